/*
 * Base activity for the video screens. It keeps the chosen effect and saved file path as fields
 * and creates a preference store on create. Helpers open the editor, the share screen or, behind
 * an ad, the preview. A static helper fills a banner container for any activity, and queued tasks
 * on the shared Handler are cleared when the activity stops.
 */
package app.state;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdHolder;
import app.prefs.PreferenceStore;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.model.EffectClass;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityShareVideo;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityVideoEditor;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import org.parceler.Parcels;

public class VideoBaseActivity extends AppCompatActivity {

    public enum LaunchMode {
        CREATE_VIDEO,
        VIDEO_PLAYER,
        SAVED_VIDEO,
        MUSIC_LIST,
        NONE
    }

    /**
     * Created in onCreate, so it is null until this onCreate has run.
     */
    public PreferenceStore settings;
    public String savedFilePath;
    public EffectClass effect;
    public Handler handler = new Handler();

    public VideoBaseActivity() {
        LaunchMode mode = LaunchMode.NONE;
    }

    /**
     * Passes the current file path and effect to the share screen and finishes this one, so back
     * does not return here.
     */
    public void openShareScreen() {
        Intent intent = new Intent(this, ActivityShareVideo.class);
        intent.putExtra("saved_file_path", savedFilePath);
        intent.putExtra("effect", Parcels.wrap(effect));
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        settings = new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing every callback and message with a null token keeps delayed work posted to this
        // handler from running after the screen stops.
        handler.removeCallbacksAndMessages(null);
    }

    public void openEditor(EffectClass effect) {
        LaunchMode mode = LaunchMode.CREATE_VIDEO;
        this.effect = effect;
        Intent intent = new Intent(this, ActivityVideoEditor.class);
        intent.putExtra("effect", Parcels.wrap(this.effect));
        startActivity(intent);
    }

    /**
     * The fields are set before the ad is shown because PreviewLaunchCallback reads them when the
     * ad completes. An exception from the first showAd leads to one more attempt.
     */
    public void openPlayer(EffectClass effect, String savedFilePath) {
        LaunchMode mode = LaunchMode.VIDEO_PLAYER;
        this.effect = effect;
        this.savedFilePath = savedFilePath;
        try {
            AdsManager.getInstance().showAd(this, new PreviewLaunchCallback(this));
        } catch (Exception e) {
            AdsManager.getInstance().showAd(this, new PreviewLaunchCallback(this));
        }
    }

    public static void loadBanner(Activity activity, LinearLayout container) {
        AdsManager manager = AdsManager.getInstance();
        if (!manager.adsEnabled) {
            // 4 is View.INVISIBLE, so the container keeps its space in the layout.
            container.setVisibility(4);
            return;
        }
        AdView adView = new AdView(activity);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Width in dp is pixels divided by density; for example, 1080 px at density 3.0 gives an
        // adaptive banner 360 dp wide.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        // alternate between the two banner unit ids
        if (manager.bannerIndex == 0) {
            manager.bannerIndex = 1;
            adView.setAdUnitId(manager.Banner1());
        } else {
            manager.bannerIndex = 0;
            adView.setAdUnitId(manager.Banner2());
        }
        Bundle bundle = new Bundle();
        // These network extras limit AdMob ads to the G content rating.
        bundle.putString("max_ad_content_rating", "G");
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        adView.loadAd(builder.build());
        adView.setAdListener(new BannerAdHolder(manager, container, adView));
    }
}
