/*
 * Shows a vertically paged, full-screen feed of videos one page at a time, and lets the user like,
 * save or share the page in view. onCreate picks the data. It uses VideoFeedManager's shared
 * favourites list when the intent carries "islikevideo", and the shared prefetched list otherwise.
 * It then wires a RecyclerView with ViewPagerLayoutManager and PreviewAdapter, and gives
 * PreviewPageListener the page changes. playChild and releaseChild are static entry points that
 * start the first attached page's player and stop a given page's player. downloadAndShare either
 * reuses a file already in the app folder or runs PreviewScanHost, which downloads on a worker
 * thread and then saves or shares on the main thread. savedFile is shared state: it holds the last
 * path resolved or written, and shareToPackage reads it.
 */
package com.pribelio.videomaker.teluguvideomaker.di;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.contoller.viewpager.ViewPagerLayoutManager;
import com.pribelio.videomaker.teluguvideomaker.model.videoinfo;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.PreviewDownloadListener;
import app.listener.PreviewShareOtherListener;
import app.listener.PreviewShareWhatsAppListener;
import app.listener.PreviewShareFacebookListener;
import app.listener.PreviewShareInstagramListener;
import app.listener.PreviewLoadListener;
import app.listener.PreviewLikeListener;
import app.listener.BackClickListener;
import app.listener.PreviewPageListener;
import app.listener.PreviewPreparedListener;
import app.listener.PreviewInfoListener;
import app.listener.PreviewPlayPauseListener;
import app.listener.PreviewMediaScanListener;
import app.state.VideoFeedManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ActivityVideoPreview extends AppCompatActivity {

    public PreviewAdapter pagerAdapter;
    /**
     * Replaced in onCreate by one of VideoFeedManager's shared lists, so the adapter reads that
     * same list object and sees items added to it by later fetches.
     */
    public ArrayList<videoinfo> videoList = new ArrayList<>();
    public ViewPagerLayoutManager layoutManager;


    /**
     * Set by every PreviewHolder constructor, so it holds the VideoView of the most recently
     * created holder; onPause and onResume act on that view.
     */
    public VideoView videoView;


    public RecyclerView recyclerView;
    public MaterialProgressBar progressView;
    public ImageView backButton;
    public ImageView shareButton;
    public ImageView downloadButton;
    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView likeButton;
    public ImageView background;
    public Activity activity;

    /**
     * Page index to show first, taken from the "position" extra; it is 0 when the extra is absent.
     */
    public int currentPosition = 0;


    /**
     * Set by downloadAndShare to the plain file name and by PreviewScanHost to the timestamped
     * name it writes; shareToPackage and the save message read it.
     */
    public File savedFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        activity = ActivityVideoPreview.this;

        Button likeListvideo = findViewById(R.id.btn_likevideo);
        Button btnHome = findViewById(R.id.btn_Home);
        LinearLayout linearLayout = findViewById(R.id.Lltab);
        likeButton = findViewById(R.id.img_like);
        // Only the presence of the extra matters, not its value. Favourites mode hides the like
        // button and the tab bar, and it never fetches more, here or in onBindViewHolder.
        if (getIntent().hasExtra("islikevideo")) {
            videoList = VideoFeedManager.favoriteVideos;
            likeButton.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else {
            videoList = VideoFeedManager.prefetchedVideos;
            // An empty prefetched list starts a fetch, and PreviewLoadListener receives the
            // result.
            if (videoList.size() == 0) {
                VideoFeedManager.fetchVideos(new PreviewLoadListener(this), this);
            }
        }
        likeListvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a second instance of this screen in favourites mode, but only when there
                // is at least one favourite.
                if (VideoFeedManager.favoriteVideos.size() > 0) {
                    startActivity(new Intent(ActivityVideoPreview.this, ActivityVideoPreview.class).putExtra("islikevideo", ""));
                } else {
                    Toast.makeText(activity, "No Video Found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityVideoPreview.this, MainActivity.class));
            }
        });


        VideoFeedManager.requestStoragePermissions(activity);
        recyclerView = findViewById(R.id.recycler);
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        pagerAdapter = new PreviewAdapter();


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pagerAdapter);


        progressView = findViewById(R.id.progress);

        shareButton = findViewById(R.id.img_Share);
        downloadButton = findViewById(R.id.img_Download);
        whatsappButton = findViewById(R.id.img_Whatsapp);
        facebookButton = findViewById(R.id.img_Facebook);
        instagramButton = findViewById(R.id.img_Instagram);
        background = findViewById(R.id.imground);
        backButton = findViewById(R.id.imgback);
        if (getIntent().hasExtra("islikevideo")) {
            backButton.setVisibility(View.VISIBLE);
        }

        likeButton.setOnClickListener(new PreviewLikeListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        layoutManager.pageListener = new PreviewPageListener(this);
        // The index can be past the end, e.g. position 5 with an empty list before the fetch
        // returns. videoList.get then throws; the error is only logged and the like icon stays as
        // laid out.
        try {
            currentPosition = getIntent().getIntExtra("position", 0);
            recyclerView.scrollToPosition(currentPosition);
            // The icon shows whether the starting video is already a favourite.
            likeButton.setImageResource(VideoFeedManager.getInstance().isFavorite(videoList.get(currentPosition)) ? R.drawable.ic_like : R.drawable.ic_unlike);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is null until a holder has been created, so the catch covers pause before any
        // page exists; resume below is guarded the same way.
        try {
            videoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            videoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void playChild(ActivityVideoPreview activityHost, int position) {
        // Delegates to setupPlayers on the given activity.
        activityHost.setupPlayers();
    }

    public final void setupPlayers() {
        // Child 0 is the page the paging layout shows. At least one page must be attached, or the
        // lookups below throw.
        View view = recyclerView.getChildAt(0);

        VideoView videoView = view.findViewById(R.id.video_view);
        final ImageView playButton = view.findViewById(R.id.img_play);
        final ImageView thumbnail = view.findViewById(R.id.img_thumb);
        RelativeLayout rootView = view.findViewById(R.id.root_view);

        // A one-slot array lets PreviewInfoListener hold a player slot it can fill later.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        videoView.start();


        videoView.setOnPreparedListener(new PreviewPreparedListener(this));

        videoView.setOnInfoListener(new PreviewInfoListener(this, mediaPlayer, thumbnail));

        playButton.setOnClickListener(new PreviewPlayPauseListener(this, videoView, playButton));

        // The save and share buttons are rebound each time a page starts playing, with every
        // listener holding this activity.
        downloadButton.setOnClickListener(new PreviewDownloadListener(this));

        shareButton.setOnClickListener(new PreviewShareOtherListener(this));

        whatsappButton.setOnClickListener(new PreviewShareWhatsAppListener(this));

        facebookButton.setOnClickListener(new PreviewShareFacebookListener(this));

        instagramButton.setOnClickListener(new PreviewShareInstagramListener(this));
    }

    public static void releaseChild(ActivityVideoPreview activityHost, final int position) {
        try {

            // position is a child index among the attached views, not an adapter position. A
            // missing child throws and the error is only logged.
            View view1 = activityHost.recyclerView.getChildAt(position);

            VideoView videoView1 = view1.findViewById(R.id.video_view);
            final ImageView thumbnail1 = view1.findViewById(R.id.img_thumb);
            final ImageView playButton1 = view1.findViewById(R.id.img_play);
            videoView1.stopPlayback();

            // Fading the thumbnail back in and the play icon out gives a page that was scrolled
            // away its still image again.
            thumbnail1.animate().alpha(1f).start();
            playButton1.animate().alpha(0f).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadAndShare(String url, int i, String packageName, String appName) {
        // The target is the folder named after the app on external storage, plus the URL's last
        // path segment; e.g. a URL ending in /clip.mp4 gives clip.mp4.
        File direct = new File(Environment.getExternalStorageDirectory() + File.separator
                + getString(R.string.app_name) + File.separator);


        String filename = url.substring(url.lastIndexOf('/') + 1);


        savedFile = new File(direct, filename);
        if (savedFile.exists()) {


            // i picks the action: 0 shows where the file is, and 1 shares it. Any other value does
            // nothing.
            switch (String.valueOf(i)) {
                case "0":
                    Toast.makeText(activity, "Image save at:" + savedFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    break;
                case "1":

                    // An empty packageName shares through the system chooser; a package name sends
                    // the file to that app through shareToPackage.
                    if (packageName.equals("")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        // The file goes out as a content URI from the app's FileProvider, whose
                        // authority is the package name plus ".provider", rather than as a file
                        // path.
                        Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(savedFile.getAbsolutePath()));
                        share.putExtra(Intent.EXTRA_STREAM,
                                uri);
                        // The text extra carries a store link to this app.
                        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(share, "Share Video"));
                    } else {
                        shareToPackage(packageName, appName);
                    }
                    break;
            }


        } else {
            // The progress view stays until onPostExecute dismisses it. The four arguments travel
            // as one String array in this order: url, action, packageName, appName.
            VideoFeedManager.getInstance().showProgress(this);
            newScanHost().execute(new String[]{url, String.valueOf(i), packageName, appName});
        }
    }

    /** The download task of downloadAndShare; ActivityFunnyPlayer gives its own. */
    public PreviewScanHost newScanHost() {
        // A new task each time, since an AsyncTask instance can be executed only once.
        return new PreviewScanHost();
    }

    // Downloads the video into the app folder, then saves or shares it.
    public class PreviewScanHost extends AsyncTask {
        /**
         * Copied from the arguments in doInBackground and read in onPostExecute on the main
         * thread.
         */
        public String action;
        public String packageName;
        public String appName;
        public String fileName;

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // objects is the String array built in downloadAndShare.
                URL url = new URL(((String[]) objects)[0]);
                fileName = ((String[]) objects)[0].substring(((String[]) objects)[0].lastIndexOf('/') + 1);
                action = ((String[]) objects)[1];
                packageName = ((String[]) objects)[2];
                appName = ((String[]) objects)[3];

                // This connection only supplies the content length; the bytes are read from a
                // second stream opened by url.openStream.
                URLConnection connection = url.openConnection();
                connection.connect();

                // getContentLength returns -1 when the server sends no length.
                int lengthOfFile = connection.getContentLength();

                // The timestamp prefix gives each download its own name, so repeated downloads of
                // one URL don't overwrite each other.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                InputStream input = new BufferedInputStream(url.openStream());

                File direct = new File(Environment.getExternalStorageDirectory() + File.separator
                        + getString(R.string.app_name) + File.separator);
                // Creates the app folder and any missing parents before the file is opened.
                direct.mkdirs();


                // This assigns the outer activity's field, so shareToPackage later reads this
                // exact path.
                savedFile = new File(direct, timeStamp + fileName);


                FileOutputStream output = new FileOutputStream(savedFile);

                // Copies in 1024-byte chunks.
                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // Multiplying in long before dividing keeps small fractions from rounding to
                    // 0. E.g. 524288 of 2097152 bytes gives 25. An unknown length shows none.
                    if (lengthOfFile > 0)
                        publishProgress(new String[]{String.valueOf((int) (total * 100 / lengthOfFile))});

                    output.write(data, 0, count);
                }

                output.flush();


                output.close();
                input.close();
            } catch (Exception e) {
                // A failed download leaves no file, and onPostExecute gets the error.
                savedFile.delete();
                return e.toString();
            }
            // onPostExecute gets null once the copy finished.
            return null;
        }


        @Override
        public void onPostExecute(Object o) {
            // Runs on the main thread with doInBackground's result, which is null on success and
            // the error text on failure.
            super.onPostExecute((String) o);

            VideoFeedManager.getInstance().dismissProgress();
            if (o != null) {
                Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Registers the new file with the media store; scanListener is told when that
                // finishes.
                MediaScannerConnection.scanFile(activity, new String[]{savedFile.getAbsolutePath()}, null, scanListener());
                // The action codes are the same as in downloadAndShare.
                if (action.equals("0"))
                    Toast.makeText(activity, "Image save at:" + savedFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                else if (action.equals("1")) {

                    if (packageName.equals("")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(savedFile.getAbsolutePath()));
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(share, "Share Video"));
                    } else {
                        shareToPackage(packageName, appName);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Told when the media scanner has registered the saved file. */
        public MediaScannerConnection.OnScanCompletedListener scanListener() {
            return new PreviewMediaScanListener(this);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate((String[]) values);


            // The value is a whole percent as a string, parsed and shown with a percent sign; e.g.
            // "25" becomes "25 %".
            VideoFeedManager.getInstance().downloadText.setText(Integer.parseInt(((String[]) values)[0]) + " %");

        }
    }

    /**
     * Needs savedFile to be set first. Asking PackageManager for the package's info decides
     * whether it is installed: NameNotFoundException means it is absent and shows an install
     * message naming appName. When it is present, setPackage limits the share to that app.
     */
    public void shareToPackage(String packageName, String appName) {
        boolean isAppInstalled = false;
        Intent share = new Intent(Intent.ACTION_SEND);


        Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(savedFile.getAbsolutePath()));
        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("video/mp4");
        try {
            activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        if (isAppInstalled) {
            share.setPackage(packageName);
            startActivity(Intent.createChooser(share, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads videoList by reference, so the item count grows when fetches add to the shared list.
     */
    public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {


        @Override
        public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
            return new PreviewHolder(view);
        }

        @Override
        public void onBindViewHolder(PreviewHolder holder, int position) {


            // Each page's own thumbnail is loaded into that page's holder.
            Glide.with(activity).load(videoList.get(position).thumbnail_original).into(holder.thumbnail);
            // The URI goes to the bound holder's own page, which may be a recycled one.
            ((VideoView) holder.itemView.findViewById(R.id.video_view)).setVideoURI(Uri.parse(videoList.get(position).videourl));
            // This thumbnail goes into the single activity-wide background image, so the
            // background shows whichever item was bound last.
            Glide.with(activity).load(videoList.get(position).thumbnail).into(background);
            try {

                if (!getIntent().hasExtra("islikevideo")) {
                    // Binding the last item outside favourites mode asks for more videos. E.g.
                    // with 10 items, binding position 9 starts a fetch.
                    if (position == getItemCount() - 1) {
                        VideoFeedManager.fetchVideos(new PreviewLoadListener(ActivityVideoPreview.this), ActivityVideoPreview.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }


        /**
         * Besides caching its own views, the constructor writes the activity's videoView field.
         */
        public class PreviewHolder extends RecyclerView.ViewHolder {
            public ImageView playIcon;
            public ImageView thumbnail;
            public RelativeLayout rootView;

            public PreviewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.img_thumb);
                videoView = itemView.findViewById(R.id.video_view);
                playIcon = itemView.findViewById(R.id.img_play);
                rootView = itemView.findViewById(R.id.root_view);

            }
        }
    }
}
