/*
 * Robolectric tests of the splash screen, the hub ActivityMyAdvertisement and ActivityAppLeave,
 * built on ServerTest's show, app, grantPermissions and await helpers. Timing is tested by moving
 * the main looper's virtual clock by hand. Navigation is tested by reading, in order, the intents
 * each activity started, through next. The hub tests count and open the apps and banners in the
 * served answer.
 */
package com.pribelio.videomaker.teluguvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.teluguvideomaker.admanager.AdsManager;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityAppLeave;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityHome;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivityMyAdvertisement;
import com.pribelio.videomaker.teluguvideomaker.ui.ActivitySplashScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.listeners.AdvertisementUserIdHandler;
import app.listeners.MoreAppsResponseHandler;

/** Splash and permissions, the hub, exit. */
public class StartTest extends ServerTest {

    /**
     * Each call consumes one started intent, so a null after a match shows that nothing further
     * was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashWithPermissionsOpensTheHubAfterThreeSeconds() {
        grantPermissions();
        ActivitySplashScreen splash = show(ActivitySplashScreen.class);
        // 2900 ms and then 200 ms bracket the three-second delay: nothing has started at 2.9 s,
        // and the hub has started at 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ActivityMyAdvertisement.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashDuringItsDelayOpensTheHubOnceOnReturnOrNotAtAll() {
        grantPermissions();
        ActivityController<ActivitySplashScreen> returned = Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Pausing and resuming at 1 s must restart the delay. 2.9 s later, 3.9 s after creation,
        // nothing has started yet; 3.1 s after resuming the hub opens, and only once.
        returned.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next(returned.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ActivityMyAdvertisement.class.getName(), next(returned.get()).getComponent().getClassName());
        assertNull(next(returned.get()));

        ActivityController<ActivitySplashScreen> closed = Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        closed.get().onBackPressed();
        // Back, then destroy, during the delay; five more seconds must start nothing, so the
        // pending hub start must never fire.
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(next(closed.get()));
    }

    @Test
    public void splashStaysAndAsksWhileAPermissionIsMissing() {
        // Grants only the two storage permissions, leaving the splash short of a permission it
        // asks for.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySplashScreen splash = show(ActivitySplashScreen.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txt_yes).performClick();
        assertEquals(124, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Drains every started intent. Ones with no component name no activity class and are
        // allowed, but any intent that names an activity, such as the hub, fails the test.
        for (Intent started = next(splash); started != null; started = next(splash)) {
            assertNull(started.getComponent());
        }
        assertFalse(splash.isFinishing());
    }

    @Test
    public void hubListsTheServersAppsAndBannersAndRegistersTheDevice() throws Exception {
        // A fixed ANDROID_ID, which registration must store as deviceId below.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ActivityMyAdvertisement hub = show(ActivityMyAdvertisement.class);
        SharedPreferences userId = hub.getSharedPreferences("UserId", 0);
        // The apps-and-banners answer and the registration answer both arrive asynchronously, so
        // the test waits for the banner adapter and the stored Id before asserting.
        await(() -> hub.bannerAdapter != null && userId.contains("Id"));
        assertEquals(3, ActivityMyAdvertisement.moreApps.size());
        assertEquals(2, hub.bannerPager.getAdapter().getCount());
        assertTrue(AdsManager.getInstance().versionCodeMatched);
        assertEquals("device-1", userId.getString("deviceId", null));
        assertTrue(userId.getString("Id", "").startsWith("user-"));
        assertEquals(16, userId.getString("secret", "").length());

        // A raw 1000 is a MeasureSpec in UNSPECIFIED mode. Measure and layout give the list bounds
        // so it binds view holders; without them findViewHolderForAdapterPosition returns null.
        hub.moreAppsList.measure(1000, 1000);
        hub.moreAppsList.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder first = hub.moreAppsList.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.cvMain).performClick();
        Intent open = next(hub);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(ActivityMyAdvertisement.moreApps.get(0).getUrl(), open.getData().toString());

        // Builds the page for banner position 1 straight from the adapter instead of swiping the
        // pager.
        View banner = (View) hub.bannerAdapter.instantiateItem(hub.bannerPager, 1);
        banner.performClick();
        assertEquals(ActivityMyAdvertisement.banners.get(1).getUrl(), next(hub).getData().toString());

        // The third app has an empty URL: a tap opens nothing.
        hub.moreAppsList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cvMain).performClick();
        assertNull(next(hub));

        // With no app to open a link, a tap says so.
        shadowOf(app()).checkActivities(true);
        first.itemView.findViewById(R.id.cvMain).performClick();
        assertEquals("No app found to open " + ActivityMyAdvertisement.moreApps.get(0).getUrl(), ShadowToast.getTextOfLatestToast());
        banner.performClick();
        assertEquals("No app found to open " + ActivityMyAdvertisement.banners.get(1).getUrl(), ShadowToast.getTextOfLatestToast());
        // Turned off again so the explicit start of ActivityHome below is not checked against
        // resolvable activities.
        shadowOf(app()).checkActivities(false);

        hub.findViewById(R.id.tvStart).performClick();
        assertEquals(ActivityHome.class.getName(), next(hub).getComponent().getClassName());
    }

    @Test
    public void aResponseWithoutBannersKeepsTheAppsAndTheOldAdapters() throws Exception {
        // The activity is only created, not started, and the handler is fed a fixed answer
        // directly.
        ActivityMyAdvertisement hub = Robolectric.buildActivity(ActivityMyAdvertisement.class).create().get();
        RecyclerView.Adapter before = hub.moreAppsList.getAdapter();
        // The answer has version_code "2", one app and no banners key. Apps become 1 and banners
        // 0, the list keeps its adapter, no banner adapter is made, and versionCodeMatched is
        // false.
        new MoreAppsResponseHandler(hub).onSuccess(200, null, new JSONObject(
                "{\"data\": {\"version_code\": \"2\", \"moreApp\": [{\"name\": \"A\", \"logo\": \"\", \"url\": \"u\"}]}}"));
        assertEquals(1, ActivityMyAdvertisement.moreApps.size());
        assertEquals(0, ActivityMyAdvertisement.banners.size());
        assertSame(before, hub.moreAppsList.getAdapter());
        assertNull(hub.bannerAdapter);
        assertFalse(AdsManager.getInstance().versionCodeMatched);
    }

    @Test
    public void anEmptyRegistrationAnswerStoresNothing() {
        ActivityMyAdvertisement hub = Robolectric.buildActivity(ActivityMyAdvertisement.class).create().get();
        // Status 200 with an empty body: a success status alone must not store anything.
        new AdvertisementUserIdHandler(hub, "device-2").onSuccess(200, null, "");
        assertFalse(hub.getSharedPreferences("UserId", 0).contains("Id"));
    }

    @Test
    public void backAsksToLeaveAndTheAnswerDecides() {
        ActivityMyAdvertisement hub = show(ActivityMyAdvertisement.class);
        // Back does not finish the hub; it must start ActivityAppLeave, whose result decides.
        hub.onBackPressed();
        Intent exit = next(hub);
        assertEquals(ActivityAppLeave.class.getName(), exit.getComponent().getClassName());

        ActivityAppLeave leave = show(ActivityAppLeave.class, exit);
        assertNotNull(leave.moreAppList.getAdapter());
        leave.findViewById(R.id.tvNo).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(leave).getResultCode());
        assertTrue(leave.isFinishing());
        // Hands the leave screen's result back to the hub under the same intent; a cancel must
        // keep the hub open.
        shadowOf(hub).receiveResult(exit, Activity.RESULT_CANCELED, null);
        assertFalse(hub.isFinishing());

        // A fresh leave screen for the second answer, since the first has finished.
        leave = show(ActivityAppLeave.class, exit);
        leave.findViewById(R.id.tvYes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
        shadowOf(hub).receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(hub.isFinishing());
    }
}
