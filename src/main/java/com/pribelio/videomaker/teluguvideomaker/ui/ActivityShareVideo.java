/*
 * Shows an exported video in an ExoPlayer view sized to the screen, with one tap target that plays
 * or pauses it, a download button that saves it, and share buttons whose listener classes receive
 * this activity. onCreate reads the effect and video path from the intent, sizes the player card,
 * builds two confirm dialogs and then calls initPlayer. saveVideo copies the file, points
 * videoPath at the copy and rebuilds the player through initPlayer. The public fields are state
 * shared with those listener classes; playing tracks the play/pause toggle and saved changes what
 * the back and download buttons do.
 */
package com.pribelio.videomaker.teluguvideomaker.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pribelio.videomaker.teluguvideomaker.R;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.contoller.CustomTextView;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import app.listeners.FacebookClickListener;
import app.listeners.HideSharePauseRunnable;
import app.listeners.InstagramClickListener;
import app.listeners.MoreClickListener;
import app.listeners.PlaybackStateListener;
import app.listeners.ShareStayListener;
import app.listeners.ShareSaveAndCloseListener;
import app.listeners.ShareCloseListener;
import app.listeners.ShareExitListener;
import app.listeners.WhatsappClickListener;
import app.state.FileUtils;
import app.state.VideoBaseActivity;

import org.parceler.Parcels;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ActivityShareVideo extends VideoBaseActivity {
    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView moreButton;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public TrackSelector trackSelector;
    /**
     * Cleared of pending callbacks in onDestroy, together with backHandler and playbackHandler.
     */
    public Handler videoHandler = new Handler();
    public Handler backHandler = new Handler();
    public ImageView playButton;
    public ImageView pauseButton;
    public EffectClass shareEffect;
    public LinearLayout downloadButton;
    public LinearLayout creationButton;
    public MediaSource mediaSource;
    /**
     * initPlayer seeks to this window and to positionMs after preparing. Both start at 0, so a new
     * player starts at the beginning.
     */
    public int windowIndex = 0;
    /**
     * Starts true because initPlayer sets play-when-ready. Each tap on the full-player button
     * flips it, and onPause forces it to false.
     */
    public boolean playing = true;
    /**
     * Set by saveVideo once the copy is written. After that, back skips the exit dialog and
     * download only shows the path.
     */
    public boolean saved = false;
    public long positionMs = 0;
    public Handler playbackHandler = new Handler();
    public ExtractorsFactory extractorsFactory;
    public CardView playerParent;
    /**
     * Filled from the "saved_file_path" extra, and replaced by exportPath after a successful save.
     */
    public String videoPath = "";
    public String exportPath;
    public Dialog exitDialog;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public Dialog goBackDialog;

    /**
     * Used by the back button once the video is saved; unlike onBackPressed it clears the whole
     * task.
     */
    @SuppressLint("WrongConstant")
    public void openMyAdvertisement() {
        Intent intent = new Intent(this, ActivityMyAdvertisement.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * Stops playback without releasing the player: the pause icon is set GONE and the play icon
     * VISIBLE, then the play icon is hidden again after one second, so it only flashes. It does
     * nothing while player is null, and it leaves playing for callers to set.
     */
    @SuppressLint("WrongConstant")
    public void pausePlayback() {
        if (player != null) {
            pauseButton.setVisibility(8);
            playButton.setVisibility(0);
            player.setPlayWhenReady(false);
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    playButton.setVisibility(8);
                }
            }, 1000);
        }
    }

    /**
     * Copies the current video to a fresh export path, deletes the source and reloads the player
     * on the copy. saved is set only once the copy is made; an IOException says the video could
     * not be saved.
     */
    public void saveVideo() {
        // Declared outside the try so that finally can close a stream that is still open when the
        // copy throws partway.
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            // exportPath takes the new path before any copying, so it holds that path even when
            // the copy fails.
            String finalPath = exportPath = FileUtils.newExportPath(this);
            String initialPath = videoPath;
            in = new FileInputStream(initialPath);
            out = new FileOutputStream(finalPath);

            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();

            // Copies the whole source in one call, from offset 0 for inChannel.size() bytes.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();
            // Every IOException in this method comes before this line, so saved stays false on any
            // failure. The download handler relies on that to decide whether to show its success
            // toast.
            saved = true;

            // Asks the media scanner to index the copy so other apps can list it.
            File finalFile = new File(finalPath);
            Intent intent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(finalFile);
            intent.setData(contentUri);
            sendBroadcast(intent);

            // The source is deleted only after the copy and the scan request. The result is not
            // checked, so a failed delete still counts as a saved video.
            boolean deleted = (new File(videoPath)).delete();
            new StringBuilder().append("").append(deleted);

            // The player is released and rebuilt so that it reads from the copy once the original
            // is gone. windowIndex and positionMs are not changed here.
            videoPath = exportPath;
            player.stop();
            player.release();
            player = null;
            initPlayer();

        } catch (IOException ex) {
            Log.e("Error: ", ex.toString());
            Toast.makeText(this, "Video could not be saved", Toast.LENGTH_LONG).show();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ex) {
                Log.e("Error: ", ex.toString());
            }
        }

    }

    /**
     * Builds a new SimpleExoPlayer and chooses a data source by whether videoPath names an
     * existing file. It then attaches the player to playerView, starts playback and registers a
     * PlaybackStateListener. An exception while creating the player is caught and dropped, so
     * player keeps its previous value.
     */
    public void initPlayer() {
        try {
            // Bandwidth meter that always reports a zero bitrate estimate
            BandwidthMeter bandwidthMeter = new BandwidthMeter() {
                @Override
                public long getBitrateEstimate() {
                    return 0L;
                }
            };
            // The adaptive factory takes its bitrate estimate from the meter above.
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        } catch (Exception e) {
            new StringBuilder().append("exp_player").append(e.toString());
        }

        dataSourceFactory =
                new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();

        // Uri.parse(...).toString() gives back the same path string. A path to an existing file
        // uses DefaultDataSourceFactory, which reads local files. Anything else, such as an http
        // URL, goes to the HTTP factory with the user agent "exoplayer_video".
        if (new File(Uri.parse(videoPath).toString()).exists())
            mediaSource = new ExtractorMediaSource(Uri.parse(videoPath),
                    new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory(), null, null);
        else
            mediaSource = new ExtractorMediaSource(Uri.parse(videoPath),
                    dataSourceFactory, extractorsFactory, null, null);


        playerView.setPlayer(player);
        // Arguments are resetPosition true and resetState false. setPlayWhenReady(true) then makes
        // playback start as soon as the player is ready.
        player.prepare(mediaSource, true, false);
        player.setPlayWhenReady(true);
        // The listener gets this activity so it can act on the fields above.
        player.addListener(new PlaybackStateListener(this));
        player.seekTo(windowIndex, positionMs);
        player.prepare(mediaSource, true, false);
    }

    /**
     * Returns to ActivityMyAdvertisement with CLEAR_TOP, which reuses that screen if it is already
     * in the task, and finishes this one. Unlike the on-screen back button, it never shows
     * exitDialog, even when the video is unsaved.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ActivityMyAdvertisement.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.exportmagicalvideo_activity);

        // Keeps the display awake while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LinearLayout adsBanner = (LinearLayout) findViewById(R.id.admobBanner);
        loadBanner(this, adsBanner);
        CustomTextView customTextView = (CustomTextView) findViewById(R.id.txt_creation);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animblink);
        customTextView.setAnimation(anim);
        downloadButton = findViewById(R.id.iv_download);
        pauseButton = findViewById(R.id.iv_pause);
        playButton = findViewById(R.id.iv_play);
        playerParent = findViewById(R.id.cv_player_parent);
        playerView = findViewById(R.id.pv_video_player);

        Button bt_full_player = findViewById(R.id.bt_full_player);

        PreferenceManager.getDefaultSharedPreferences(this);
        // The intent must carry an "effect" extra, because its width chooses the layout below.
        shareEffect = (EffectClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));
        videoPath = getIntent().getStringExtra("saved_file_path");

        // Width 540 gives a 9:16 portrait card: height is screen height minus 254 dp, and width is
        // height*9/16. For example, with 1920 px and 254 dp = 762 px, height is 1158 and width is
        // 10422/16 = 651. Any other width gives a 16:9 card: 1080 px minus 96 px is 984, and
        // 984*9/16 = 553.
        if (shareEffect.getWidth() == 540) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int paramsHeight = (dm.heightPixels - FileUtils.dpToPx(this, 254));
            int paramsWidth = (paramsHeight * 9) / 16;

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) playerParent.getLayoutParams();
            marginParams.width = paramsWidth;
            marginParams.height = paramsHeight;
            playerParent.setLayoutParams(marginParams);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int paramsWidth = (dm.widthPixels - FileUtils.dpToPx(this, 32));
            int paramsHeight = (paramsWidth * 9) / 16;

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) playerParent.getLayoutParams();
            marginParams.width = paramsWidth;
            marginParams.height = paramsHeight;
            playerParent.setLayoutParams(marginParams);
        }


        // Shown by the back button while the video is unsaved. It is not cancelable, so the user
        // must choose: No goes to ShareCloseListener and Yes to ShareSaveAndCloseListener.
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_without_save);
        exitDialog.setCancelable(false);
        TextView noButton = exitDialog.findViewById(R.id.txt_no);
        noButton.setOnClickListener(new ShareCloseListener(this));
        TextView yesButton = exitDialog.findViewById(R.id.txt_yes);
        yesButton.setOnClickListener(new ShareSaveAndCloseListener(this));

        // Not cancelable. No goes to ShareStayListener and Yes to ShareExitListener, each with
        // this activity.
        goBackDialog = new Dialog(this);
        goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        goBackDialog.setContentView(R.layout.dialog_go_back);
        goBackDialog.setCancelable(false);
        TextView buttonNo = goBackDialog.findViewById(R.id.txt_no);
        buttonNo.setOnClickListener(new ShareStayListener(this));
        TextView buttonYes = goBackDialog.findViewById(R.id.txt_yes);
        buttonYes.setOnClickListener(new ShareExitListener(this));

        // Must run after playerView and videoPath are set, because initPlayer reads both.
        initPlayer();

        whatsappButton = findViewById(R.id.iv_whatsapp);
        facebookButton = findViewById(R.id.iv_facebook);
        instagramButton = findViewById(R.id.iv_instagram);
        moreButton = findViewById(R.id.iv_more);
        facebookButton.setOnClickListener(new FacebookClickListener(this));
        whatsappButton.setOnClickListener(new WhatsappClickListener(this));
        instagramButton.setOnClickListener(new InstagramClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));

        // Branches on playing before flipping it, so taps alternate between pause and resume.
        // Resuming shows the pause icon and posts HideSharePauseRunnable one second later.
        bt_full_player.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                if (playing) {
                    pausePlayback();
                } else {
                    playButton.setVisibility(8);
                    pauseButton.setVisibility(0);
                    player.setPlayWhenReady(true);
                    new Handler().postDelayed(new HideSharePauseRunnable(ActivityShareVideo.this), 1000);
                }

                playing = !playing;
            }
        });


        // Once saved, leaves through openMyAdvertisement. Otherwise it pauses first, so the video
        // stops behind exitDialog.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                if (saved) {
                    openMyAdvertisement();
                } else {
                    pausePlayback();
                    exitDialog.show();
                }
            }
        });

        // Saving runs only inside the ad callback's onComplete, so the copy starts after the ad
        // flow finishes. A tap after saving shows videoPath, which by then is the export path.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                AdsManager.getInstance().showAd(ActivityShareVideo.this, new AdsManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        if (saved)
                            Toast.makeText(ActivityShareVideo.this, getString(R.string.video_is_saved) + " " + ActivityShareVideo.this.videoPath, Toast.LENGTH_LONG).show();
                        else {
                            saveVideo();
                            // Checked again because saveVideo reports failure only through its own
                            // toast and by leaving saved false.
                            if (saved)
                                Toast.makeText(ActivityShareVideo.this, "Video Saved to " + videoPath, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        creationButton = findViewById(R.id.btn_creation);

        creationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                Intent intent = new Intent(ActivityShareVideo.this, ActivitySavedVideo.class);

                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops callbacks still queued on the three handler fields before the player is released.
        videoHandler.removeCallbacksAndMessages(null);
        playbackHandler.removeCallbacksAndMessages(null);
        backHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        // The video is paused now, so the next tap plays it.
        playing = false;
    }
}
