/*
 * Runs the splash screen: onCreate sets up the window and layout, runs the startup tasks, then
 * either goes straight to loading the ad or first asks for storage permission. Once permission is
 * granted, an ad is requested and a 4-second countdown starts. The splash ends either when the
 * timer's onFinish fires or when a loaded ad is shown (which cancels the timer) and then closed.
 * Either way finishSplash opens MainActivity, but only when the StartupInfo text is empty. The
 * timerActive flag links the timer to onPause and onResume, which cancel and restart the
 * countdown.
 */
package com.elveren.photoblender.photomixer.ui.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elveren.photoblender.photomixer.R;

import unnamed.ActivityUtils;
import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.PermissionUtils;
import unnamed.StartupInfo;
import unnamed.StartupTasks;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results with any
     * other code go to super.
     */
    public final int permissionRequestCode = 457;
    public final CountDownTimer countDownTimer;
    /**
     * Starts true so that the first onResume after onCreate does not start the countdown before
     * permission is settled.
     */
    public boolean timerActive = true;

    public SplashActivity() {
        // Runs 4000 ms with a 1000 ms tick; onTick does nothing, so only onFinish matters.
        this.countDownTimer = new CountDownTimer(4000L, 1000L) {
            @Override
            public void onFinish() {
                // Cleared so that a later onResume starts the countdown again.
                SplashActivity.this.setTimerActive(false);
                SplashActivity.this.finishSplash();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityUtils.setupWindow(this);
        setContentView(R.layout.activity_splash);
        try {
            // Any failure in the startup tasks is ignored so the splash still proceeds.
            StartupTasks.run();
        } catch (Exception ignored) {
        }
        if (PermissionUtils.hasPermissions(this)) {
            loadAdAndStartTimer();
            return;
        }
        String[] permissions;
        // On API 16 and above, READ_EXTERNAL_STORAGE is requested as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        } else {
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        PermissionUtils.requestPermissions(this, this.permissionRequestCode, permissions);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.timerActive) {
            this.timerActive = true;
            // start() runs the full 4 s again, not the time that was left, because the cancel in
            // onPause discards progress.
            this.countDownTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.timerActive = false;
        this.countDownTimer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.permissionRequestCode) {
            // Empty results or a first result other than PERMISSION_GRANTED close the splash;
            // later results are not checked.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            loadAdAndStartTimer();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final CountDownTimer getCountDownTimer() {
        return this.countDownTimer;
    }

    public final void loadAdAndStartTimer() {
        AdManager.INSTANCE.isAdLoaded();
        AdManager.INSTANCE.loadAd(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SplashActivity.this.finishSplash();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Does nothing beyond super, so the countdown that is already running ends the
                // splash.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Show the ad instead of waiting for the timer
                if (!SplashActivity.this.isFinishing() && AdManager.INSTANCE.isAdLoaded()) {
                    SplashActivity.this.getCountDownTimer().cancel();
                    AdManager.INSTANCE.showAd();
                }
            }
        });
        // Started right after the ad request, so without a shown ad the splash ends after about 4
        // s. Marked active so that the onResume after a permission grant does not start it again.
        this.timerActive = true;
        this.countDownTimer.start();
    }

    public final void finishSplash() {
        // A null or empty text opens MainActivity; any other text leaves the splash open and
        // starts nothing.
        CharSequence text = StartupInfo.get(this).getText();
        if (text == null || text.length() == 0) {
            ActivityUtils.startActivity(this, MainActivity.class, true);
        }
    }

    public final void setTimerActive(boolean timerActive) {
        this.timerActive = timerActive;
    }
}
