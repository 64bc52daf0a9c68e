/*
 * Shows a template video, lets the user swap the template's images for cropped photos and pick
 * audio, then renders a new video with FFmpeg in two passes. onCreate builds the dialogs and click
 * handlers and starts LoadVideoTask. That task reads the asset folder's output.mp4, image files
 * and system_log JSON into shared fields, then sizes and starts the ExoPlayer preview. The create
 * button turns systemLog and imagePaths into one FFmpeg argument list for runWatermarkMerge. A
 * successful first pass starts runFFmpegCommand, which overlays a watermark and then opens the
 * share screen through openSavedVideo. onActivityResult feeds crop and audio results back into
 * imagePaths and selectedAudio before the next render.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.google.android.exoplayer2.ui.PlayerView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.model.AudioClass;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.gson.Gson;

import app.adapter.ImageSelectionAdapter;
import app.listeners.AudioPickerAdCallback;
import app.listeners.EditorDismissListener;
import app.listeners.EditorExitClickListener;
import app.listeners.EditorPlayerListener;
import app.listeners.ZeroBandwidthMeter;
import app.state.FileUtils;
import app.state.VideoBaseActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

/*
  Video Editor Screen
 */
public class ActivityVideoEditor extends VideoBaseActivity {

    /**
     * Adapter for the horizontal strip of template images; it receives imagePaths once loading
     * finishes and again after each crop.
     */
    public ImageSelectionAdapter imageAdapter;
    /**
     * Audio chosen by the user, or null for none. When set, the render adds it as an input after
     * the watermark and uses the "p" arguments in place of "c".
     */
    public AudioClass selectedAudio;
    /**
     * Folder name derived from the effect's asset name in LoadVideoTask; appended to
     * FileUtils.getBaseDirectory it locates the template files and the "initial_inputs" entries.
     */
    public String assetFolder = "";
    public File mediaDir;
    public ImageView musicButton;
    /**
     * Value 11, the same request code onActivityResult checks to read back an audio pick.
     */
    public static int audioRequestCode = 11;
    public LinearLayout nextCreateLayout;

    /**
     * Absolute paths of the template images, matched by index to the "images" entries of
     * systemLog. A crop replaces one element in place, so the size stays as loaded.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public RelativeLayout playerContainer;
    public RelativeLayout previewContainer;
    public RecyclerView imageRecyclerView;
    public CardView playerCard;
    public PlayerView playerView;

    /**
     * Drives the full-player toggle: while true the next click pauses and shows the preview
     * overlay, while false it hides the overlay and resumes playback.
     */
    public boolean previewShown = true;
    /**
     * When true, the create button opens the share screen instead of rendering again.
     */
    public boolean outputReady = false;

    public TextView progressText;
    public TextView messageText;

    /**
     * Output of the first FFmpeg pass, taken from FileUtils.getOutputVideoPath; the second pass
     * reads it as its input video.
     */
    public String inputVideoPath;
    public String outputFolder;
    public String outputFileName;
    /**
     * Final watermarked file under external storage; openSavedVideo passes it on to the share
     * screen.
     */
    public String mergedOutputPath;
    public Dialog goBackDialog;

    /**
     * Non-cancelable dialog shown while FFmpeg runs; only the cancel and failure paths of the two
     * passes dismiss it.
     */
    public AlertDialog progressDialog;

    public SimpleExoPlayer player;

    public TrackSelector trackSelector;
    /**
     * With windowIndex, the position given to seekTo when the player starts; both stay 0, so
     * playback begins at the start.
     */
    public long playbackPosition = 0;
    public MediaSource mediaSource;

    public EffectClass editorEffect;

    public Handler uiHandler = new Handler();
    /**
     * Crop aspect ratio. Defaults to 16:9 and becomes 9:16 when the effect width is 540, so
     * replacement images match the video frame.
     */
    public float aspectWidth = 16, aspectHeight = 9;
    public Handler delayHandler = new Handler();
    public int windowIndex = 0;
    public Handler timerHandler = new Handler();

    /**
     * Offset passed to FFmpeg as "-ss" before the audio input, read from the audio result's
     * "start_time" extra.
     */
    public String audioStartTime = "";
    /**
     * Index in imagePaths that the next crop result replaces.
     */
    public int selectedImageIndex = 0;
    /**
     * Overwritten by the effect's duration in LoadVideoTask.
     */
    public int videoDuration = 23;
    /**
     * Starts as the effect's remote URL and is replaced by the local output.mp4 path when the
     * asset folder has one; onPostExecute picks the data source by whether this path exists as a
     * file.
     */
    public String videoUrl = "";
    /**
     * Parsed system_log file of the template; its arrays supply the FFmpeg arguments. It stays
     * null when the folder or file is missing, and a create tap then fails into its catch with a
     * toast.
     */
    public JSONObject systemLog;

    public ExtractorsFactory extractorsFactory;
    public DefaultHttpDataSourceFactory mediaDataSourceFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editmagicalvideo_activity);

        playerContainer = findViewById(R.id.rl_video_player);
        imageRecyclerView = findViewById(R.id.rv_image_selection);
        musicButton = findViewById(R.id.musicFramelayout);
        playerCard = findViewById(R.id.cv_player_parent);
        playerView = findViewById(R.id.pv_video_player);
        previewContainer = findViewById(R.id.rl_video_preview);

        Button fullPlayerButton = findViewById(R.id.bt_full_player);
        RelativeLayout backLayout = findViewById(R.id.ib_icon_back);
        nextCreateLayout = findViewById(R.id.cv_nextcreate);

        // The "effect" extra is required: its video URL, asset name, duration and width drive
        // loading, layout and rendering.
        this.editorEffect = (EffectClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));
        videoUrl = editorEffect.getVideo_url();

        // Progress dialog built from a custom layout; it can't be closed by the user, so it stays
        // up until a render pass ends in cancel or failure, or the share screen opens.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_creating_video, null);


        builder.setView(layout);
        progressDialog = builder.create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout nativeAdContainer = layout.findViewById(R.id.native_ad_container);
        // The native ad goes into the progress dialog's layout, so it is visible while a render
        // runs.
        AdsManager.getInstance().loadNativeAd(this, nativeAdContainer);


        messageText = layout.findViewById(R.id.txt_msg);
        progressText = layout.findViewById(R.id.txt_progess);

        goBackDialog = new Dialog(this);
        goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        goBackDialog.setContentView(R.layout.dialog_go_back);

        goBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        goBackDialog.setCancelable(false);

        TextView cancel = goBackDialog.findViewById(R.id.txt_no);
        // No and Yes of the leave dialog are handled by listener classes bound to this activity.
        cancel.setOnClickListener(new EditorDismissListener(ActivityVideoEditor.this));

        ((TextView) goBackDialog.findViewById(R.id.txt_yes)).setOnClickListener(new EditorExitClickListener(ActivityVideoEditor.this));

        // Created vertical, then switched to horizontal, so the image strip scrolls sideways.
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        horizontalLayout.setOrientation(RecyclerView.HORIZONTAL);
        this.imageRecyclerView.setLayoutManager(horizontalLayout);
        this.imageAdapter = new ImageSelectionAdapter(this);
        imageRecyclerView.setAdapter(this.imageAdapter);
        // Loading runs off the main thread; systemLog and imagePaths stay empty until the task
        // ends, so a create tap before that lands in the catch below.
        new ActivityVideoEditor.LoadVideoTask().execute();

        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pauses playback so the video doesn't keep running behind the confirm dialog.
                ActivityVideoEditor.this.player.setPlayWhenReady(false);
                ActivityVideoEditor.this.goBackDialog.show();
            }
        });

        fullPlayerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The click first checks, then flips previewShown, so successive clicks alternate
                // between paused preview and playing.
                if (ActivityVideoEditor.this.previewShown) {
                    ActivityVideoEditor.this.showPreview();
                } else {
                    ActivityVideoEditor.this.previewContainer.setVisibility(View.GONE);
                    ActivityVideoEditor.this.player.setPlayWhenReady(true);
                }
                ActivityVideoEditor.this.previewShown = !ActivityVideoEditor.this.previewShown;
            }
        });

        nextCreateLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A finished render is reused rather than rebuilt.
                if (ActivityVideoEditor.this.outputReady) {
                    ActivityVideoEditor.this.openSavedVideo();
                    return;
                }
                // Arguments go in FFmpeg input order: "initial_inputs" files, template images,
                // watermark, optional audio, then the templated option arrays, fixed encoder flags
                // and the output path. FFmpeg numbers inputs by the order of their -i options, so
                // reordering shifts the input indexes the templated arrays may refer to.
                List<String> command = new ArrayList();
                FileUtils.getOutputVideoPath(ActivityVideoEditor.this);
                ActivityVideoEditor.this.inputVideoPath = FileUtils.getOutputVideoPath(ActivityVideoEditor.this);
                try {
                    int i;
                    JSONObject entry;
                    // Each entry adds its "prefix" strings, then the file path base + assetFolder
                    // + separator + "name", then its "postfix" strings. Example: name "bg.mp4"
                    // yields base + assetFolder + "/bg.mp4". A missing key throws JSONException
                    // into the catch.
                    JSONArray bArray = ActivityVideoEditor.this.systemLog.getJSONArray("initial_inputs");
                    for (i = 0; i < bArray.length(); i++) {
                        entry = bArray.getJSONObject(i);
                        JSONArray nestedPrefixArray = entry.getJSONArray("prefix");
                        if (nestedPrefixArray.length() > 0) {
                            for (int j = 0; j < nestedPrefixArray.length(); j++) {
                                command.add(nestedPrefixArray.getString(j));
                            }
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append(FileUtils.getBaseDirectory(ActivityVideoEditor.this));
                        sb.append(ActivityVideoEditor.this.assetFolder);
                        command.add(sb.toString() + File.separator + entry.getString("name"));
                        JSONArray postfixArray = entry.getJSONArray("postfix");
                        if (postfixArray.length() > 0) {
                            for (int j2 = 0; j2 < postfixArray.length(); j2++) {
                                command.add(postfixArray.getString(j2));
                            }
                        }
                    }
                    JSONArray imageArray = ActivityVideoEditor.this.systemLog.getJSONArray("images");
                    // Entries in "images" pair with imagePaths by index. With fewer paths than
                    // entries, get throws, the catch says so, and nothing is rendered.
                    for (i = 0; i < imageArray.length(); i++) {
                        entry = imageArray.getJSONObject(i);
                        JSONArray prefixArray = entry.getJSONArray("prefix");
                        if (prefixArray.length() > 0) {
                            for (int j = 0; j < prefixArray.length(); j++) {
                                command.add(prefixArray.getString(j));
                            }
                        }
                        command.add(ActivityVideoEditor.this.imagePaths.get(i));
                        JSONArray secondPostfixArray = entry.getJSONArray("postfix");
                        if (secondPostfixArray.length() > 0) {
                            for (int j2 = 0; j2 < secondPostfixArray.length(); j2++) {
                                command.add(secondPostfixArray.getString(j2));
                            }
                        }
                    }
                    // The watermark image is the input right after the template images.
                    String watermarkImagePath = FileUtils.getBaseDirectory(ActivityVideoEditor.this) + ActivityVideoEditor.this.getString(R.string.app_mark);
                    command.add("-i");
                    command.add(watermarkImagePath);

                    // Placing "-ss" before "-i" makes FFmpeg apply the offset to this input, so
                    // the song starts at audioStartTime.
                    if (selectedAudio != null) {
                        command.add("-ss");
                        command.add(audioStartTime);
                        command.add("-i");
                        command.add(selectedAudio.getAudioPath());
                    }

                    // The single-letter arrays are appended in a fixed order: m, r, n, o, then c
                    // or p, then g, d, f, l, q, s. Each string passes through expandTokens. Any
                    // missing key throws and aborts the render into the catch.
                    JSONArray cArray = ActivityVideoEditor.this.systemLog.getJSONArray("m");
                    if (cArray.length() > 0) {
                        for (i = 0; i < cArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(cArray.getString(i)));
                        }
                    }


                    JSONArray caArray = ActivityVideoEditor.this.systemLog.getJSONArray("r");
                    if (caArray.length() > 0) {
                        for (i = 0; i < caArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(caArray.getString(i)));
                        }
                    }

                    JSONArray cbArray = ActivityVideoEditor.this.systemLog.getJSONArray("n");
                    if (cbArray.length() > 0) {
                        for (i = 0; i < cbArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(cbArray.getString(i)));
                        }
                    }


                    JSONArray ccArray = ActivityVideoEditor.this.systemLog.getJSONArray("o");
                    if (ccArray.length() > 0) {
                        for (i = 0; i < ccArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(ccArray.getString(i)));
                        }
                    }
                    // Only one of "c" and "p" is used: "c" without chosen audio, "p" with it,
                    // matching whether the audio input was added above.
                    if (selectedAudio == null){
                        JSONArray cdArray = ActivityVideoEditor.this.systemLog.getJSONArray("c");
                        if (cdArray.length() > 0) {
                            for (i = 0; i < cdArray.length(); i++) {
                                command.add(ActivityVideoEditor.this.expandTokens(cdArray.getString(i)));
                            }
                        }
                    } else {
                        JSONArray audioArray = ActivityVideoEditor.this.systemLog.getJSONArray("p");
                        if (audioArray.length() > 0) {
                            for (int i3 = 0; i3 < audioArray.length(); i3++) {
                                command.add(ActivityVideoEditor.this.expandTokens(audioArray.getString(i3)));
                            }
                        }
                    }

                    JSONArray ceArray = ActivityVideoEditor.this.systemLog.getJSONArray("g");
                    if (ceArray.length() > 0) {
                        for (i = 0; i < ceArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(ceArray.getString(i)));
                        }
                    }
                    JSONArray cfArray = ActivityVideoEditor.this.systemLog.getJSONArray("d");
                    if (cfArray.length() > 0) {
                        for (i = 0; i < cfArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(cfArray.getString(i)));
                        }
                    }


                    JSONArray cgArray = ActivityVideoEditor.this.systemLog.getJSONArray("f");
                    if (cgArray.length() > 0) {
                        for (i = 0; i < cgArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(cgArray.getString(i)));
                        }
                    }

                    JSONArray chArray = ActivityVideoEditor.this.systemLog.getJSONArray("l");
                    if (chArray.length() > 0) {
                        for (i = 0; i < chArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(chArray.getString(i)));
                        }
                    }



                    JSONArray ciArray = ActivityVideoEditor.this.systemLog.getJSONArray("q");
                    if (ciArray.length() > 0) {
                        for (i = 0; i < ciArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(ciArray.getString(i)));
                        }
                    }

                    JSONArray cjArray = ActivityVideoEditor.this.systemLog.getJSONArray("s");
                    if (cjArray.length() > 0) {
                        for (i = 0; i < cjArray.length(); i++) {
                            command.add(ActivityVideoEditor.this.expandTokens(cjArray.getString(i)));
                        }
                    }
                    // Fixed encoder flags; the last argument, inputVideoPath, is where FFmpeg
                    // writes this pass's result.
                    command.add("-flags");
                    command.add("+global_header");
                    command.add("-preset:v");
                    command.add("ultrafast");
                    command.add(inputVideoPath);
                    Log.e("#DEBUG", "  FFMPEG  " + new Gson().toJson(command));
                    // runWatermarkMerge returns at once because execution is asynchronous, so the
                    // dialog and paused preview appear while FFmpeg works.
                    runWatermarkMerge(command.toArray(new String[command.size()]));
                    ActivityVideoEditor.this.progressDialog.show();
                    ActivityVideoEditor.this.showPreview();
                    return;
                } catch (Exception e) {
                    Log.e("JSONParser>>>", Log.getStackTraceString(e));
                    Toast.makeText(ActivityVideoEditor.this, "Video could not be created", Toast.LENGTH_LONG).show();
                }
            }
        });

        musicButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LaunchMode launchMode = LaunchMode.MUSIC_LIST;
                try {
                    // Shows an ad through AdsManager with a callback bound to this activity; an
                    // audio pick comes back through onActivityResult under code 11.
                    AdsManager.getInstance().showAd(ActivityVideoEditor.this, new AudioPickerAdCallback(ActivityVideoEditor.this));
                } catch (Exception e) {
                    AdsManager.getInstance().showAd(ActivityVideoEditor.this, new AudioPickerAdCallback(ActivityVideoEditor.this));
                }
            }
        });
    }

    /**
     * Loads the template's local files in the background, then sets up the player and image strip
     * on the main thread.
     */
    public class LoadVideoTask extends AsyncTask<Void, Void, Void> {
        public LoadVideoTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Writes assetFolder, videoDuration, mediaDir, videoUrl, imagePaths and systemLog on
            // the activity. AsyncTask makes these writes visible to onPostExecute, which is where
            // the main thread first relies on them.
            ActivityVideoEditor.this.assetFolder = FileUtils.getAssetFolderName(ActivityVideoEditor.this.editorEffect.getAsset_name());
            ActivityVideoEditor.this.videoDuration = ActivityVideoEditor.this.editorEffect.getDuration();
            Log.w("msg", "videoDuration " + ActivityVideoEditor.this.videoDuration);
            ActivityVideoEditor.this.mediaDir = new File(FileUtils.getBaseDirectory(ActivityVideoEditor.this) + ActivityVideoEditor.this.assetFolder);
            // With no folder, nothing loads and the remote videoUrl is kept.
            if (ActivityVideoEditor.this.mediaDir.exists()) {
                for (File lf : ActivityVideoEditor.this.mediaDir.listFiles()) {
                    // The exact name is checked first, then substrings, so a name containing both
                    // "image" and "system_log" counts as an image.
                    if (lf.getName().equals("output.mp4")) {
                        ActivityVideoEditor.this.videoUrl = lf.getAbsolutePath();
                    } else if (lf.getName().contains("image")) {
                        ActivityVideoEditor.this.imagePaths.add(lf.getAbsolutePath());
                    } else if (lf.getName().contains("system_log")) {
                        try {
                            // Reads the whole file as UTF-8 into a JSONObject; a read or parse
                            // failure is logged and leaves systemLog null.
                            ActivityVideoEditor.this.systemLog = new JSONObject(new String(Files.readAllBytes(lf.toPath()), StandardCharsets.UTF_8));
                            Log.e("JSONObject", "" + ActivityVideoEditor.this.systemLog);
                        } catch (Throwable t) {
                            Log.e("JSONParser>>>", Log.getStackTraceString(t));
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (ActivityVideoEditor.this.editorEffect.getWidth() == 540) {
                // Portrait: fit the player card to the screen height
                DisplayMetrics metrics = new DisplayMetrics();
                ActivityVideoEditor.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Example: heightPixels 2000 and 508 px for 254 dp gives height 1492 and width
                // 1492 * 9 / 16 = 839 after integer division.
                int height = metrics.heightPixels - FileUtils.dpToPx(ActivityVideoEditor.this, 254.0F);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ActivityVideoEditor.this.playerCard.getLayoutParams();
                layoutParams.width = height * 9 / 16;
                layoutParams.height = height;
                ActivityVideoEditor.this.playerCard.setLayoutParams(layoutParams);
                ActivityVideoEditor.this.playerCard.setVisibility(View.VISIBLE);
                ActivityVideoEditor.this.aspectWidth = 9;
                ActivityVideoEditor.this.aspectHeight = 16;
            } else {
                // Landscape: fit the player card to the screen width
                DisplayMetrics metrics = new DisplayMetrics();
                ActivityVideoEditor.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Example: widthPixels 1080 and 64 px for 32 dp gives width 1016 and height 1016 *
                // 9 / 16 = 571 after integer division.
                int width = metrics.widthPixels - FileUtils.dpToPx(ActivityVideoEditor.this, 32.0F);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ActivityVideoEditor.this.playerCard.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width * 9 / 16;
                ActivityVideoEditor.this.playerCard.setLayoutParams(layoutParams);
                ActivityVideoEditor.this.playerCard.setVisibility(View.VISIBLE);
            }
            try {
                // If building the player throws, the error is only logged and player stays null
                // for the lines below.
                ActivityVideoEditor.this.trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new ZeroBandwidthMeter(ActivityVideoEditor.this)));
                ActivityVideoEditor.this.player = ExoPlayerFactory.newSimpleInstance(ActivityVideoEditor.this, ActivityVideoEditor.this.trackSelector);
            } catch (Exception e) {
                Log.e("videoActivity", "exp_player" + e.toString());
            }
            ActivityVideoEditor.this.mediaDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ActivityVideoEditor.this.extractorsFactory = new DefaultExtractorsFactory();
            Uri videoUri = Uri.parse(ActivityVideoEditor.this.videoUrl);
            // A path that exists as a file is read with DefaultDataSourceFactory; anything else is
            // fetched over HTTP with user agent "exoplayer_video".
            if (new File(videoUri.toString()).exists()) {
                ActivityVideoEditor.this.mediaSource = new ExtractorMediaSource(videoUri, new DefaultDataSourceFactory(ActivityVideoEditor.this, "ua"), new DefaultExtractorsFactory(), null, null);
            } else {
                ActivityVideoEditor.this.mediaSource = new ExtractorMediaSource(Uri.parse(ActivityVideoEditor.this.videoUrl), ActivityVideoEditor.this.mediaDataSourceFactory, ActivityVideoEditor.this.extractorsFactory, null, null);
            }
            ActivityVideoEditor.this.playerView.setPlayer(ActivityVideoEditor.this.player);
            ActivityVideoEditor.this.player.prepare(ActivityVideoEditor.this.mediaSource, true, false);
            // 2 is ExoPlayer's REPEAT_MODE_ALL, so the preview loops.
            ActivityVideoEditor.this.player.setRepeatMode(2);
            ActivityVideoEditor.this.player.setPlayWhenReady(true);
            ActivityVideoEditor.this.player.addListener(new EditorPlayerListener(ActivityVideoEditor.this));
            ActivityVideoEditor.this.player.seekTo(windowIndex, playbackPosition);
            ActivityVideoEditor.this.player.prepare(mediaSource, true, false);
            if (imagePaths.size() > 0) {
                // The adapter gets the same list object, so in-place changes made by later crops
                // show after notifyDataSetChanged.
                imageAdapter.imagePaths = imagePaths;
                imageAdapter.notifyDataSetChanged();
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending handler work and releases the player, which is still null if loading never
        // finished.
        this.uiHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses playback and shows the preview overlay.
        showPreview();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; leaving goes through the
        // dialog's Yes listener.
        player.setPlayWhenReady(false);
        goBackDialog.show();
    }


    /**
     * Maps template placeholders to FFmpeg options and filter names, e.g. "{dashcode}" becomes
     * "-map" and "{system}" becomes "-filter_complex". Every token ends with "}", so "{system}"
     * does not match inside "{systembeta}". Text without tokens passes through unchanged.
     */
    public String expandTokens(String part) {
        return part.replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    public final void runWatermarkMerge(final String[] commands) {
        // Logs each FFmpeg output line and the frame number and time of every statistics update.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(final LogMessage message) {
                Log.e("mobile-ffmpeg", message.getText());
            }
        });
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                Log.e("mobile-ffmpeg",
                        String.format("frame: %d, time: %d",
                                newStatistics.getVideoFrameNumber(),
                                newStatistics.getTime()));
            }
        });

        // On success, names the final file "musicaloutput" + yyyyMMdd_HHmmss + ".mp4" in "/Magic
        // Video Editor/" under external storage. It then starts the second pass, overlaying
        // appwatermark.png from that folder at x=0, y=4 onto inputVideoPath. Cancel dismisses the
        // dialog; any other code dismisses it and shows a toast.
        long executionId = FFmpeg.executeAsync(commands, (executionId1, returnCode) -> {
            if (returnCode == RETURN_CODE_SUCCESS) {
                String watermarkPath = Environment.getExternalStorageDirectory().getPath().toString() + "/Magic Video Editor/appwatermark.png";
                SimpleDateFormat timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String timestampNew = timestamp.format(new Date());
                outputFolder = "/Magic Video Editor/";
                outputFileName = "musicaloutput" + timestampNew + ".mp4";
                mergedOutputPath = Environment.getExternalStorageDirectory().getPath().toString() + outputFolder + outputFileName;
                runFFmpegCommand(new String[]{"-i", inputVideoPath, "-i", watermarkPath, "-filter_complex", "overlay=0:4", mergedOutputPath});
            } else if (returnCode == RETURN_CODE_CANCEL) {
                Log.e("ActivityVideoEditor", "Async command execution cancelled by user.");
                progressDialog.dismiss();
            } else {
                Log.e("ActivityVideoEditor", String.format("Async command execution failed with returnCode=%d.", returnCode));
                progressDialog.dismiss();
                Toast.makeText(this, "Video could not be created", Toast.LENGTH_LONG).show();
            }
        });
        // The execution id is only logged; nothing keeps it to cancel the run.
        Log.e("ActivityVideoEditor", "execFFmpegMergeVideo executionId-" + executionId);
    }

    /**
     * Second pass. On success it opens the share screen for mergedOutputPath. A cancel or failure
     * closes the progress dialog, and a failure says so.
     */
    public final void runFFmpegCommand(final String[] commands) {
        // The same logging pair as the first pass is installed again before this run starts.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(final LogMessage message) {
                Log.e("mobile-ffmpeg", message.getText());
            }
        });
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                Log.e("mobile-ffmpeg",
                        String.format("frame: %d, time: %d",
                                newStatistics.getVideoFrameNumber(),
                                newStatistics.getTime()));
            }
        });

        long executionId = FFmpeg.executeAsync(commands, (executionId1, returnCode) -> {
            if (returnCode == RETURN_CODE_SUCCESS) {
                openSavedVideo();
            } else if (returnCode == RETURN_CODE_CANCEL) {
                Log.e("ActivityVideoEditor", "Async command execution cancelled by user.");
                progressDialog.dismiss();
            } else {
                Log.e("ActivityVideoEditor", String.format("Async command execution failed with returnCode=%d.", returnCode));
                progressDialog.dismiss();
                Toast.makeText(this, "Video could not be created", Toast.LENGTH_LONG).show();
            }
        });
        Log.e("ActivityVideoEditor", "execFFmpegMergeVideo executionId-" + executionId);
    }

    /**
     * Copies mergedOutputPath and editorEffect into fields inherited from VideoBaseActivity, then
     * calls openShareScreen.
     */
    public void openSavedVideo() {
        this.savedFilePath = mergedOutputPath;
        this.effect = editorEffect;
        LaunchMode launchMode = LaunchMode.SAVED_VIDEO;
        try {
            openShareScreen();
        } catch (Exception e) {
            openShareScreen();
        }
    }

    @SuppressLint("WrongConstant")
    public void showPreview() {
        if (player != null) {
            previewContainer.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (resultCode == -1) {
            Uri resultUri = null;
            // Code 1: the picked image goes to CropImageActivity locked to
            // aspectWidth:aspectHeight, for example 9:16 for portrait, and comes back under 203.
            // With no data Uri a toast is shown instead.
            if (requestCode == 1) {
                Uri source = data.getData();
                if (source != null) {
                    Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    CropImageOptions options = new CropImageOptions();
                    options.aspectRatioX = (int)aspectWidth;
                    options.aspectRatioY = (int)aspectHeight;
                    options.fixAspectRatio = true;
                    options.validate();
                    options.validate();
                    Intent intent = new Intent();
                    intent.setClass(this, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    startActivityForResult(intent, 203);
                    return;
                }
                Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
                return;
            } else if (requestCode == 203) {
                // Code 203: the crop result's Uri is read from the "CROP_IMAGE_EXTRA_RESULT"
                // extra.
                resultUri = (data != null ? (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null).getUri();
                if (resultUri != null) {
                    String path = resultUri.getPath();
                    FileUtils.handleCroppedImage(this, new File(path));
                    // Remove, then add at the same index, keeps the size and the pairing with
                    // "images" entries; e.g. [a, b, c] with index 1 becomes [a, cropped, c].
                    this.imagePaths.remove(this.selectedImageIndex);
                    this.imagePaths.add(this.selectedImageIndex, path);
                    ImageSelectionAdapter imageSelectionAdapter = this.imageAdapter;
                    imageSelectionAdapter.imagePaths = imagePaths;
                    imageSelectionAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            } else if (requestCode == 11){
                // Code 11: the offset and audio are stored and take effect on the next render.
                this.audioStartTime = data.getStringExtra("start_time");
                this.selectedAudio = (AudioClass) Parcels.unwrap(data.getParcelableExtra("audio_path"));
            }
        }
    }

}
