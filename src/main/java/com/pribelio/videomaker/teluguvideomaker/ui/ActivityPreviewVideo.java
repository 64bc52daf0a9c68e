/*
 * Plays a looping preview of either a saved video or an effect's sample video. For a saved video
 * it lets the user delete or share the file. For an effect it fetches the effect's assets before
 * opening the editor. onCreate reads the intent extras: with no effect, the player starts at once;
 * with an effect, LoadEffectTask finds the asset folder name on a background thread and prefers a
 * local output.mp4 over the remote video URL, and initializePlayer then runs on the main thread.
 * The create button reads the fileName that task writes, and either opens the editor or shows the
 * download dialog and queues a download. The player and downloader are released by stopAndRelease
 * and also in onDestroy.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;

import app.state.FileUtils;
import app.state.VideoBaseActivity;
import app.listeners.DeleteVideoListener;
import app.listeners.DismissDialogListener;
import app.listeners.HidePreviewRunnable;
import app.listeners.PreviewCancelClickListener;
import app.listeners.PreviewDismissListener;
import app.listeners.PreviewDownloadListener;
import app.listeners.PreviewPlayerListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import org.parceler.Parcels;

public class ActivityPreviewVideo extends VideoBaseActivity {
    /**
     * initializePlayer seeks to this window at playbackPosition; both start at 0, so playback
     * begins at the start of the first window.
     */
    public int currentWindow = 0;
    public DownloadManager downloader;
    public EffectClass previewEffect;
    /**
     * Empty until LoadEffectTask sets it from the effect's asset name. The create button appends
     * it both to the base directory and to the download folder.
     */
    public String fileName = "";
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public Handler handler2 = new Handler();
    /**
     * Starts true because initializePlayer sets playWhenReady. The full-player button reads it to
     * choose pause or resume, then flips it.
     */
    public boolean playing = true;
    public ImageView pauseButton, playButton, shareButton, deleteButton;
    public LinearLayout createButton;
    public LinearLayout actionLayout;
    public FrameLayout videoFrame;
    public MediaSource mediaSource;
    public ExtractorsFactory extractorsFactory;
    public DefaultHttpDataSourceFactory httpDataSourceFactory;
    public boolean isInitialized = false;
    public TrackSelector trackSelector;
    public int lastProgress = 0;
    /**
     * Holds the intent's saved_file_path for a saved video. For an effect it is replaced by the
     * effect's video URL, and later by the absolute path of a local output.mp4 if one is found.
     */
    public String videoPath = "";
    public long playbackPosition = 0L;
    public AlertDialog downloadDialog;
    public int downloadId;
    public RoundedHorizontalProgressBar progressBar;
    public Handler delayHandler = new Handler();
    public ProgressBar loadingProgressBar;

    /**
     * Teardown order: pause the view and player, release the download manager, stop and release
     * the player, and only then go back. Playback has therefore ended before the screen closes.
     */
    public void stopAndRelease() {
        // ActivitySavedVideo.isActive is a static flag set in that activity's onCreate.
        if (ActivitySavedVideo.isActive) {
            pauseVideo();
            if (this.player != null) {
                this.player.setPlayWhenReady(false);
            }
            DownloadManager downloadManager = this.downloader;
            if (downloadManager != null) {
                downloadManager.release();
            }
            if (this.player != null) {
                this.player.stop();
                this.player.release();
            }
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        pauseVideo();
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
        DownloadManager downloadManager2 = this.downloader;
        if (downloadManager2 != null) {
            downloadManager2.release();
        }
        if (this.player != null) {
            this.player.stop();
            this.player.release();
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.previewvideo_activity);
        loadBanner(this, (LinearLayout) findViewById(R.id.admobBanner));
        this.loadingProgressBar = (ProgressBar) findViewById(R.id.pb_loader);
        this.pauseButton = (ImageView) findViewById(R.id.iv_pause);
        this.deleteButton = (ImageView) findViewById(R.id.cv_delete);
        // No "effect" extra means a saved file is previewed. previewEffect decides which buttons
        // show and whether the download machinery is built.
        this.previewEffect = (EffectClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));
        this.videoPath = getIntent().getStringExtra("saved_file_path");
        // Shows a confirmation dialog whose yes and no text views carry their own listener
        // classes.
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ActivityPreviewVideo activityPreviewVideo = ActivityPreviewVideo.this;
                final Dialog dialog = new Dialog(activityPreviewVideo);
                // ColorDrawable(0) is fully transparent, so only the dialog layout's own
                // background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before
                // setContentView.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_delete);
                // setCancelable(false) blocks back presses and outside taps, so the dialog's own
                // buttons are the way out.
                dialog.setCancelable(false);
                TextView textView = (TextView) dialog.findViewById(R.id.txt_no);
                TextView textView2 = (TextView) dialog.findViewById(R.id.txt_yes);
                textView.setOnClickListener(new DismissDialogListener(activityPreviewVideo, dialog));
                textView2.setOnClickListener(new DeleteVideoListener(activityPreviewVideo, dialog));
                dialog.show();
            }
        });
        this.createButton = (LinearLayout) findViewById(R.id.create_button);
        this.createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                ActivityPreviewVideo activityPreviewVideo = ActivityPreviewVideo.this;
                boolean added = false;
                boolean granted = true;
                // Both storage permissions must be granted (0 is PERMISSION_GRANTED). If either is
                // missing, only a toast is shown and no permission request is made here.
                if (!(ContextCompat.checkSelfPermission(activityPreviewVideo, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(activityPreviewVideo, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)) {
                    granted = false;
                }
                if (granted) {
                    SimpleExoPlayer exoPlayer = activityPreviewVideo.player;
                    if (exoPlayer != null) {
                        // Playback stops before the editor opens or the download dialog covers the
                        // screen.
                        exoPlayer.setPlayWhenReady(false);
                    }
                    // If fileName is still empty because LoadEffectTask has not finished, this
                    // path is just the base directory. The download below is written to a
                    // different folder under the external storage root, not to this one.
                    String effectFolder = FileUtils.getBaseDirectory(activityPreviewVideo) + activityPreviewVideo.fileName;
                    if (new File(effectFolder).exists()) {
                        activityPreviewVideo.openEditor(activityPreviewVideo.previewEffect);
                    } else {
                        // downloadDialog is non-null here: it is built when previewEffect is set,
                        // and createButton is GONE otherwise.
                        activityPreviewVideo.downloadDialog.show();
                        // The download folder is the external storage root joined with the
                        // download_directory string resource.
                        StringBuilder t = new StringBuilder(Environment.getExternalStorageDirectory().toString());
                        t.append(File.separator);
                        t.append(activityPreviewVideo.getResources().getString(R.string.download_directory));
                        File downloadFolder = new File(t.toString());
                        if (!downloadFolder.exists()) {
                            // mkdir creates only the last path level, and its result is not
                            // checked.
                            downloadFolder.mkdir();
                        }
                        StringBuilder t2 = new StringBuilder(downloadFolder.getAbsolutePath());
                        t2.append(File.separator);
                        t2.append(activityPreviewVideo.fileName);
                        DownloadManager downloadManager = activityPreviewVideo.downloader;
                        String destinationPath = t2.toString();
                        // Only http and https URLs are accepted, and a destination that names a
                        // directory (fileName still empty) is refused: both throw out of the click
                        // handler before a request is queued.
                        DownloadRequest downloadRequest = new DownloadRequest.Builder()
                                .url(activityPreviewVideo.previewEffect.getAsset_url())
                                .retryTime(5)
                                .retryInterval(2, TimeUnit.SECONDS)
                                .progressInterval(1, TimeUnit.SECONDS)
                                .priority(Priority.HIGH)
                                .destinationFilePath(destinationPath)
                                .downloadCallback(new PreviewDownloadListener(activityPreviewVideo))
                                .build();
                        // -1 when a request with the same URL is already queued, otherwise the new
                        // request's id.
                        activityPreviewVideo.downloadId = downloadManager.add(downloadRequest);
                    }
                } else {
                    Activity activity = ActivityPreviewVideo.this;
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity, activity.getString(R.string.no_permission_text), 1).show();
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.ib_icon_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon uses the same teardown as the system back key.
                ActivityPreviewVideo.this.stopAndRelease();
            }
        });
        this.playButton = (ImageView) findViewById(R.id.iv_play);
        this.videoFrame = (FrameLayout) findViewById(R.id.fm_video_frame);
        this.playerView = (PlayerView) findViewById(R.id.pv_video_player);
        this.shareButton = (ImageView) findViewById(R.id.cv_share);
        this.actionLayout = (LinearLayout) findViewById(R.id.ll_video_action);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(ActivityPreviewVideo.this.videoPath);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/mp4");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(String.valueOf(file))));
                ActivityPreviewVideo.this.startActivity(Intent.createChooser(intent, "Share Magical Video With"));
            }
        });
        ((Button) findViewById(R.id.bt_full_player)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityPreviewVideo activityPreviewVideo = ActivityPreviewVideo.this;
                // While the video is playing, a tap pauses. Otherwise
                // playback resumes, and HidePreviewRunnable is posted 1000 ms later. Visibility 8
                // is GONE and 0 is VISIBLE.
                if (activityPreviewVideo.playing) {
                    activityPreviewVideo.pauseVideo();
                } else {
                    activityPreviewVideo.playButton.setVisibility(8);
                    activityPreviewVideo.pauseButton.setVisibility(0);
                    activityPreviewVideo.player.setPlayWhenReady(true);
                    new Handler().postDelayed(new HidePreviewRunnable(activityPreviewVideo), 1000);
                }
                // The flip happens after either branch. A tap while playing leaves playing false,
                // and a tap while paused leaves it true.
                ActivityPreviewVideo.this.playing ^= true;
            }
        });
        EffectClass effectClass = this.previewEffect;
        // A saved file needs no lookup, so the player is built right away on the main thread.
        if (effectClass == null) {
            this.actionLayout.setVisibility(View.VISIBLE);
            this.createButton.setVisibility(View.GONE);
            initializePlayer();
        } else {
            // The remote URL is the fallback. LoadEffectTask swaps it for a local output.mp4
            // before initializePlayer runs.
            this.videoPath = effectClass.getVideo_url();
            this.actionLayout.setVisibility(View.GONE);
            new LoadEffectTask().execute(new Void[0]);
        }
        if (this.previewEffect != null) {
            // The download manager uses an OkHttp-backed downloader and runs up to 3 downloads at
            // once. It exists only for effect previews.
            DownloadManager.Builder downloadManagerBuilder2 = new DownloadManager.Builder();
            downloadManagerBuilder2.context(this);
            OkHttpDownloader okHttpDownloader = OkHttpDownloader.create(new OkHttpClient.Builder().build());
            downloadManagerBuilder2.downloader(okHttpDownloader);
            downloadManagerBuilder2.threadPoolSize(3);
            this.downloader = downloadManagerBuilder2.build();
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            View inflate2 = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.download_dialog, null);
            builder2.setView(inflate2);
            this.downloadDialog = builder2.create();
            // The dialog ignores outside taps and back presses, so the cancel text view and the
            // download listener are what end it.
            this.downloadDialog.setCanceledOnTouchOutside(false);
            this.downloadDialog.setCancelable(false);
            this.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The native ad is requested when the dialog is built, before it is first shown.
            AdsManager.getInstance().loadNativeAd(this, (LinearLayout) inflate2.findViewById(R.id.native_ad_container));
            this.downloadDialog.setOnDismissListener(new PreviewDismissListener(this));
            ((TextView) inflate2.findViewById(R.id.tv_effect_name)).setText(this.previewEffect.getName());
            this.progressBar = (RoundedHorizontalProgressBar) inflate2.findViewById(R.id.rh_progress_bar);
            ((TextView) inflate2.findViewById(R.id.txt_cancel)).setOnClickListener(new PreviewCancelClickListener(this));
        }
    }

    /**
     * Called once the effect's template has been unzipped into its folder: goes on to the editor
     * with that effect.
     */
    public void playEffect(EffectClass effect) {
        // This only hands off to openEditor, so it shares that method's behaviour.
        openEditor(effect);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any runnables still queued on the two field handlers so none run against a
        // destroyed screen.
        this.handler2.removeCallbacksAndMessages((Object) null);
        this.delayHandler.removeCallbacksAndMessages((Object) null);
        // The player and downloader go with the screen, whether or not back was pressed.
        if (this.player != null) {
            this.player.release();
        }
        if (this.downloader != null) {
            this.downloader.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        // The video is paused now, so the next tap plays it.
        if (this.player != null) {
            this.playing = false;
        }
    }

    @Override
    public void onBackPressed() {
        // System back is routed through the same teardown as the back icon.
        stopAndRelease();
    }

    @SuppressLint({"WrongConstant"})
    public void pauseVideo() {
        // Before LoadEffectTask finishes and initializePlayer runs, player is null, so a pause
        // (for example from onPause) changes nothing.
        if (this.player != null) {
            this.pauseButton.setVisibility(8);
            this.playButton.setVisibility(0);
            this.player.setPlayWhenReady(false);
            // The play icon is hidden again after 1000 ms, so the paused state shows it only
            // briefly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityPreviewVideo.this.playButton.setVisibility(8);
                }
            }, 1000);
        }
    }

    @SuppressLint({"WrongConstant"})
    public void initializePlayer() {
        try {
            // The adaptive track selection is driven by a bandwidth meter whose estimate is always
            // 0 bits per second.
            this.player = ExoPlayerFactory.newSimpleInstance(this, this.trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new BandwidthMeter() {
                @Override
                public long getBitrateEstimate() {
                    return 0L;
                }
            })));
        } catch (Exception e) {
            StringBuilder t = new StringBuilder("exp_player");
            t.append(e.toString());
            Log.e("videoActivity", t.toString());
        }
        this.httpDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        this.extractorsFactory = new DefaultExtractorsFactory();
        Uri parse = Uri.parse(this.videoPath);
        // videoPath is treated as local when a file exists at that exact string. For example, a
        // found output.mp4 path is read through DefaultDataSourceFactory, while an https URL
        // matches no file and is streamed via the HTTP factory.
        if (new File(parse.toString()).exists()) {
            this.mediaSource = new ExtractorMediaSource(parse, new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory(), null, null);
        } else {
            this.mediaSource = new ExtractorMediaSource(parse, this.httpDataSourceFactory, this.extractorsFactory, null, null);
        }
        this.playerView.setPlayer(this.player);
        SimpleExoPlayer exoPlayer = this.player;
        MediaSource mediaSource2 = this.mediaSource;
        // The arguments are resetPosition true and resetState false.
        exoPlayer.prepare(mediaSource2, true, false);

        // Repeat mode 2 is REPEAT_MODE_ALL, so the preview loops.
        this.player.setRepeatMode(2);
        this.player.setPlayWhenReady(true);
        this.player.addListener(new PreviewPlayerListener(this));
        this.player.seekTo(this.currentWindow, this.playbackPosition);
        SimpleExoPlayer exoPlayer2 = this.player;
        exoPlayer2.prepare(this.mediaSource, true, false);
    }

    /**
     * Runs the folder lookup off the main thread; the player is always built afterwards in
     * onPostExecute.
     */
    private class LoadEffectTask extends AsyncTask<Void, Void, Void> {
        private LoadEffectTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void[] ignored) {
            EffectClass effectClass = ActivityPreviewVideo.this.previewEffect;
            if (effectClass != null) {
                ActivityPreviewVideo.this.fileName = FileUtils.getAssetFolderName(effectClass.getAsset_name());
                File file = new File(FileUtils.getBaseDirectory(ActivityPreviewVideo.this) + ActivityPreviewVideo.this.fileName);
                // With no asset folder yet, videoPath stays the remote URL and the preview
                // streams.
                if (!file.exists()) {
                    return null;
                }
                // Takes the first entry named exactly output.mp4 and stops there; other files are
                // ignored.
                for (File file2 : file.listFiles()) {
                    if (file2.getName().equals("output.mp4")) {
                        ActivityPreviewVideo.this.videoPath = file2.getAbsolutePath();
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void ignored) {
            // onPostExecute runs on the main thread, so the player is built there with the final
            // videoPath.
            ActivityPreviewVideo.this.initializePlayer();
        }
    }
}
