/*
 * Robolectric run that drives the app through a cold start. It builds the splash and answers its
 * permission request as granted. It then waits for the splash to start the next activity and
 * builds that activity from the captured intent. Finally it prints the visible view tree and
 * renders the decor view to a PNG. The class-level NATIVE graphics mode is what makes draw produce
 * real pixels.
 */
package com.elveren.photoblender.photomixer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveren.photoblender.photomixer.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app from its launcher activity as a phone would,
 * the user allowing the storage permissions, lets the splash finish, then shows the screen it
 * reaches: its name and visible views on the console, its window in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Null when the splash made no permission request, in which case there is nothing to
        // answer.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            // Granting in the shadow first makes later checkSelfPermission calls succeed. The
            // result callback is then fed by hand, since no system dialog appears under
            // Robolectric.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        // Lets the splash's posted work run before looking for the activity it started.
        TestSupport.idle(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity only records the intent, so the screen is built here from it.
        // Passing the intent along lets its extras arrive.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Runs the new screen's posted work in many short steps.
        for (int i = 0; i < 20; i++) TestSupport.idle(100);
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        print(root, "  ");
        // setup has laid out the decor view, so its measured width and height size the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to target/start.png");
    }

    private static void print(View view, String indent) {
        // Views that are hidden or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id carry NO_ID (-1), so the positive check leaves them unnamed.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
