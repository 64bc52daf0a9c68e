/*
 * Fetches pages of feed videos over Retrofit and keeps them, together with the user's favorites,
 * in static lists shared by every caller. fetchVideos sends one request at a time, either a
 * path-based page request or a JSON POST for the selected language. It appends the parsed
 * videoinfo entries to prefetchedVideos and then reports once through a stored FeedCallback.
 * Favorites are matched by video URL and saved as JSON in the default shared preferences. The
 * instance holds a progress dialog plus permission and VPN helpers.
 */
package app.state;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.network.ApiClient;
import app.network.VideoApi;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.model.videoinfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFeedManager {
    public static VideoFeedManager instance;
    public static ArrayList<videoinfo> feedVideos = new ArrayList<>();
    /**
     * Every successfully parsed entry is appended here, and nothing in this class clears it, so
     * pages accumulate in arrival order.
     */
    public static ArrayList<videoinfo> prefetchedVideos = new ArrayList<>();
    /**
     * Held in memory; toggleFavorite rewrites the whole list into preferences under "MyObject"
     * after each change.
     */
    public static ArrayList<videoinfo> favoriteVideos = new ArrayList<>();
    public static boolean canFetch = true;
    /**
     * When true, a path-based request is sent for page feedPage; when false, a JSON body is posted
     * to baseUrl + feedPath.
     */
    public static boolean useCreatedEndpoint = false;
    public static int feedPage = 0;
    public static String baseUrl = "https://videofeed.example/";
    public static String feedPath = "";
    public static String createdFeedPrefix = "";
    public static String cachedToken;
    public static String cachedLocale;
    public static String cachedRegion;
    /**
     * Holds at most one waiting caller. It is cleared right after being notified, so each callback
     * fires no more than once.
     */
    public static FeedCallback feedCallback;
    /**
     * Parallel to languageNames and languageIcons, all 15 long and in the same order. These
     * entries already carry quotes so they can be pasted straight into JSON text.
     */
    public static String[] quotedLanguages = {"\"Telugu\"", "\"Kannada\"", "\"Gujarati\"", "\"Hindi\"",
            "\"Marathi\"", "\"Tamil\"", "\"Punjabi\"", "\"Bhojpuri\"", "\"Malayalam\"",
            "\"Bengali\"", "\"Haryanvi\"", "\"Urdu\"", "\"Rajasthani\"", "\"Odia\"",
            "\"Assamese\""};
    public static String[] languageNames = {"Telugu", "Kannada", "Gujarati", "Hindi",
            "Marathi", "Tamil", "Punjabi", "Bhojpuri", "Malayalam",
            "Bengali", "Haryanvi", "Urdu", "Rajasthani", "Odia",
            "Assamese"};
    public static int[] languageIcons = {R.drawable.telugu, R.drawable.kannada,
            R.drawable.gujarati, R.drawable.hindi,
            R.drawable.marathi, R.drawable.tamil,
            R.drawable.punjabi, R.drawable.bhojpuri,
            R.drawable.malayalam, R.drawable.bangali,
            R.drawable.haryanvi, R.drawable.urdu,
            R.drawable.rajasthani, R.drawable.odia,
            R.drawable.assamese};
    /**
     * Index into the three language arrays. It must stay between 0 and 14, or building the POST
     * body throws ArrayIndexOutOfBoundsException.
     */
    public static int languageIndex = 0;
    public AlertDialog progressDialog;
    public TextView downloadText;

    public static VideoFeedManager getInstance() {
        if (instance == null) {
            instance = new VideoFeedManager();
        }
        return instance;
    }

    /**
     * Lets fetchVideos send again, even while an earlier request is still running.
     */
    public static void reset() {
        canFetch = true;
    }

    /**
     * Starts at most one request and returns the shared prefetchedVideos list right away. New
     * entries arrive later on Retrofit's callback, so the list holds this page only after
     * FeedCallback.onFinished runs. No request is sent while a VPN-style interface is up.
     */
    public static ArrayList<videoinfo> fetchVideos(FeedCallback callback, Activity activity) {
        JSONObject requestJson;
        // Stored before the guard, so a call made while another request runs replaces the earlier
        // callback, and the running request then notifies this newer one.
        feedCallback = callback;
        // canFetch is false while a request runs, and goes back to true once its reply or failure
        // arrives.
        if (canFetch && !getInstance().isVpnActive()) {
            canFetch = false;
            // A one-element array lets the anonymous callbacks change the flag. It starts true and
            // becomes false only after a full parse; that value is what onFinished receives.
            final boolean[] success = {true};
            VideoApi videoApi = ApiClient.getRetrofit().create(VideoApi.class);
            if(useCreatedEndpoint) {
                // With feedPage 2 the path is createdFeedPrefix, then 2, then the fixed suffix.
                String endPoint = createdFeedPrefix + feedPage + "/created/0/YOUR_API_KEY/no/";
                videoApi.getCreatedFeed(endPoint).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        // On a network failure the guard is reopened and the callback gets the
                        // initial true.
                        canFetch = true;
                        if (feedCallback != null) {
                            feedCallback.onFinished(success[0]);
                            feedCallback = null;
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.code();
                        if (response.isSuccessful()) {
                            try {
                                // The body Retrofit already converted is turned back into JSON
                                // text with Gson and re-read with org.json; this branch expects a
                                // top-level array.
                                String json = new Gson().toJson(response.body());
                                try {
                                    JSONArray array = new JSONArray(json);
                                    // The page counter moves on as soon as the text parses as an
                                    // array, before any entry is read.
                                    feedPage++;
                                    canFetch = true;
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject video = array.getJSONObject(i);
                                        // Entries whose titles equal or contain fixed exclusion
                                        // strings are skipped. getString throws JSONException when
                                        // a key is missing.
                                        if (!video.getString("title").equalsIgnoreCase("Qaafirana")
                                                && !video.getString("title").contains("Phir Bhi Tumko Chaahungi")
                                                && !video.getString("title").contains("Tere Sang Yaara")
                                                && !video.getString("title").contains("Mein Hoon Sath Tere")
                                                && !video.getString("title").contains("Kalank Title Track")
                                                && !video.getString("title").contains("Kalank")) {

                                            videoinfo feedVideo = new videoinfo();
                                            // Reply keys map as image to thumbnail_original, video
                                            // to videourl, thumbnail to thumbnail and title to
                                            // user.
                                            feedVideo.setThumbnail_original(video.getString("image"));
                                            feedVideo.setVideourl(video.getString("video"));
                                            feedVideo.setThumbnail(video.getString("thumbnail"));
                                            feedVideo.setUser(video.getString("title"));
                                            prefetchedVideos.add(feedVideo);
                                        }
                                    }
                                    success[0] = false;
                                } catch (JSONException e) {
                                    // A partly read array reports true and keeps the entries
                                    // added before the error.
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                // Any non-JSON exception from the conversion or the loop reports
                                // true.
                                success[0] = true;
                            }
                        } else {
                            success[0] = true;
                        }
                        // Reached on every response path, so the guard reopens and the waiting
                        // callback is notified exactly once.
                        canFetch = true;
                        if (feedCallback != null) {
                            feedCallback.onFinished(success[0]);
                            feedCallback = null;
                        }
                    }
                });
            } else {
                try {
                    SharedPreferences preferences = activity.getSharedPreferences("UserId", 0);
                    String userId = preferences.getString("Id", "YOUR_USER_ID");
                    String passCode = preferences.getString("secret", "YOUR_SECRET");
                    String deviceId = preferences.getString("deviceId", "YOUR_DEVICE_ID");
                    // JSONObject.quote escapes and quotes the stored strings, while lang is
                    // inserted as is because its array entry is already quoted. With languageIndex
                    // 3 the message carries "lang":"Hindi".
                    requestJson = new JSONObject("{\"appVersion\":52,\"bn\":\"broker1\",\"client\":\"android\",\"deviceId\":" + JSONObject.quote(deviceId) + ",\"message\":{\"adData\":{\"adsShown\":0,\"firstFeed\":false},\"lang\":" + quotedLanguages[languageIndex] + ",\"playEvents\":[],\"r\":\"VideoFeed_Prefetch\"},\"passCode\":" + JSONObject.quote(passCode) + ",\"resTopic\":\"response/YOUR_RESPONSE_TOPIC\",\"userId\":" + JSONObject.quote(userId) + "}");
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestJson = null;
                }
                RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), requestJson.toString());
                videoApi.postFeed(baseUrl + feedPath, requestBody).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        canFetch = true;
                        if (feedCallback != null) {
                            feedCallback.onFinished(success[0]);
                            feedCallback = null;
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.code();
                        if (response.isSuccessful()) {
                            try {
                                String json = new Gson().toJson(response.body());
                                try {
                                    JSONObject root = new JSONObject(json);
                                    // payload arrives as a string that holds JSON, so it is parsed
                                    // a second time before its "d" array is read.
                                    JSONObject payload = new JSONObject(root.getString("payload"));
                                    canFetch = true;
                                    JSONArray videos = payload.getJSONArray("d");
                                    for (int i = 0; i < videos.length(); i++) {
                                        JSONObject video = videos.getJSONObject(i);
                                        videoinfo feedVideo = new videoinfo();
                                        // Here the short keys map as b to thumbnail_original, v to
                                        // videourl, y to thumbnail and n to user, and no titles
                                        // are filtered.
                                        feedVideo.setThumbnail_original(video.getString("b"));
                                        feedVideo.setVideourl(video.getString("v"));
                                        feedVideo.setThumbnail(video.getString("y"));
                                        feedVideo.setUser(video.getString("n"));
                                        prefetchedVideos.add(feedVideo);
                                    }
                                    success[0] = false;
                                } catch (JSONException e) {
                                    // A missing key keeps the entries added so far and reports
                                    // true.
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                success[0] = true;
                            }
                        } else {
                            success[0] = true;
                        }
                        canFetch = true;
                        if (feedCallback != null) {
                            feedCallback.onFinished(success[0]);
                            feedCallback = null;
                        }
                    }
                });
            }
        }
        // Returned even when no request was started, for example while canFetch is false or a VPN
        // is detected.
        return prefetchedVideos;
    }

    /**
     * Asks for read storage, write storage and camera through Dexter, but only when write storage
     * is not yet granted. onSameThread delivers the listener calls on the calling thread.
     */
    public static void requestStoragePermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            Dexter.withActivity(activity)
                    .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA")
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continuing the token lets the system dialog appear without a
                            // rationale being shown first.
                            permissionToken.continuePermissionRequest();
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            multiplePermissionsReport.areAllPermissionsGranted();
                        }
                    }).onSameThread().check();
        }
    }

    /**
     * Toggles by video URL. If an entry with the same URL is stored, it is removed and false is
     * returned; otherwise the video is appended and true is returned. Either way the whole list is
     * written as JSON under "MyObject" with commit, which writes synchronously. For example,
     * favorites [A, B] and toggling B leaves [A] and returns false.
     */
    public boolean toggleFavorite(videoinfo video, Activity activity) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        Gson gson = new Gson();
        if (favoriteVideos.size() > 0) {
            for (int i = 0; i < favoriteVideos.size(); i++) {
                if (favoriteVideos.get(i).getVideourl().equals(video.videourl)) {
                    favoriteVideos.remove(i);
                    String json = gson.toJson(favoriteVideos);
                    editor.putString("MyObject", json);
                    editor.commit();
                    return false;
                }
            }
            favoriteVideos.add(video);
            String json = gson.toJson(favoriteVideos);
            editor.putString("MyObject", json);
            editor.commit();
            return true;
        }
        favoriteVideos.add(video);
        String favJson = gson.toJson(favoriteVideos);
        editor.putString("MyObject", favJson);
        editor.commit();
        return true;
    }

    /**
     * Does nothing when no dialog exists or it is hidden; any exception from dismiss is printed
     * and swallowed.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan comparing each stored URL with the video's videourl; an empty list gives false.
     */
    public boolean isFavorite(videoinfo video) {
        if (favoriteVideos.size() > 0) {
            for (int i = 0; i < favoriteVideos.size(); i++) {
                if (favoriteVideos.get(i).getVideourl().equals(video.videourl)) {
                    return true;
                }
            }
        }
        return false;
    }

    // tun/ppp/pptp interfaces indicate an active VPN
    public boolean isVpnActive() {
        // Returns true at the first name match; a SocketException while listing interfaces gives
        // false.
        try {
            String iface = "";
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    iface = networkInterface.getName();
                }
                Log.d("DEBUG", "IFACE NAME: " + iface);
                if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds and shows a dialog that neither a back press nor an outside tap can close, so it
     * stays until dismissProgress. ColorDrawable(0) makes the window background transparent.
     */
    public void showProgress(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.progressdialog, null);
        downloadText = (TextView) view.findViewById(R.id.download);
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.show();
    }

    /**
     * onFinished receives false after a reply was fully parsed, and true after a failure, an
     * unsuccessful response or a parse error.
     */
    public interface FeedCallback {
        void onFinished(boolean z);
    }
}
