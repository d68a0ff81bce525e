/*
 * Tests how SplashActivity hands over to MainActivity. With storage already granted, the ad that
 * loads and closes opens it. With the request answered as granted and no ad, it opens only after
 * four seconds. With the request refused, a toast shows and the splash closes. Started intents are
 * read one at a time from the shadow, so a null proves nothing else was started.
 */
package com.elveren.photoblender.photomixer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.elveren.photoblender.photomixer.ui.activity.MainActivity;
import com.elveren.photoblender.photomixer.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import unnamed.AdManager;
import unnamed.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Granting before setup lets the splash find the permissions already held; the other tests
     * build without them and answer its request by hand.
     */
    private SplashActivity startWithPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void theClosedAdOpensTheHomeScreen() {
        SplashActivity splash = startWithPermissions();
        // Ten milliseconds suffice because the InterstitialAd stub posts its load and its close as
        // undelayed main-looper messages.
        TestSupport.idle(10);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash also makes itself the activity that CustomActivityOnCrash restarts after a
        // crash.
        assertEquals(SplashActivity.class, CustomActivityOnCrash.getConfig().getRestartActivityClass());
    }

    @Test
    public void allowedPermissionsWithoutAnAdOpenTheHomeScreenAfterFourSeconds() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Pausing, granting and resuming mimic the system permission dialog covering the splash.
        controller.pause();
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        // Drops the recorded permission-request intent so later checks see only new starts.
        shadowOf(splash).getNextStartedActivity();
        // 0 is PackageManager.PERMISSION_GRANTED, one per requested permission; the -1 in the
        // refusal test is PERMISSION_DENIED.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        controller.resume();
        AdManager.INSTANCE.release();
        // 3900 ms pass with nothing started. 200 more make 4100, past the four-second delay, and
        // exactly one start follows.
        TestSupport.idle(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestSupport.idle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionsToastAndCloseTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        assertEquals(splash.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
