/*
 * Runs save and share end to end under Robolectric, with native graphics so the saved PNG holds
 * real drawn pixels. The editor opens on an all-red and an all-blue image, saves and must finish.
 * The one saved file is then checked for media scanning, toast, size and blend. The share intent
 * the editor started is replayed into ShareImageActivity to check its buttons, its ad slot and the
 * intents they send.
 */
package com.elveren.photoblender.photomixer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elveren.photoblender.photomixer.ui.activity.ShareImageActivity;
import com.elveren.photoblender.photomixer.ui.activity.WeddingEffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import unnamed.ImageStorage;
import unnamed.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    @Test
    public void savingWritesTheCanvasAndTheShareScreenSendsIt() throws Exception {
        // Granted before anything starts, since the test never answers a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        WeddingEffectActivity editor = TestSupport.openEditor(TestSupport.image("red", Color.RED), TestSupport.image("blue", Color.BLUE));
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // The save ends with the editor finishing; await polls this for up to 10 s of looper time
        // while background work runs.
        TestSupport.await(editor::isFinishing);

        // Assumes the save left exactly one file in the folder.
        File saved = ImageStorage.outputDir().listFiles()[0];
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertEquals("Image successfully", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), share.getStringExtra("data"));
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved));
        View canvas = editor.findViewById(R.id.arlWeddingEffect);
        assertEquals(canvas.getWidth(), png.getWidth());
        assertEquals(canvas.getHeight(), png.getHeight());
        // Blue at 0.35 over red at 0.6 over white.
        int pixel = png.getPixel(png.getWidth() / 2, png.getHeight() / 2);
        // Red at 0.6 over white gives (255, 102, 102). Blue at 0.35 over that gives 0.65 × 255 ≈
        // 166, 0.65 × 102 ≈ 66 and 0.35 × 255 + 0.65 × 102 ≈ 156. Each channel may be 3 off for
        // rounding.
        assertEquals(166, Color.red(pixel), 3);
        assertEquals(66, Color.green(pixel), 3);
        assertEquals(156, Color.blue(pixel), 3);

        // An installed com.whatsapp package makes the WhatsApp button show; with no Instagram
        // package installed, its button stays gone.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        // Built from the very intent the editor started, so the screen gets the saved path under
        // "data".
        ShareImageActivity screen = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        ImageView image = screen.findViewById(R.id.ivImage);
        TestSupport.await(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnWhatsapp).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnInstagram).getVisibility());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.mcvNativeAds)).getChildCount());

        screen.findViewById(R.id.btnWhatsapp).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/png", send.getType());
        // The image goes out as a content Uri of the app's own provider, with a read grant so the
        // receiving app may open it.
        assertEquals(screen.getPackageName() + ".provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        screen.findViewById(R.id.btnOther).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

        // From here Robolectric throws ActivityNotFoundException for intents no installed activity
        // resolves. Tapping Instagram, which performClick does even on a gone button, therefore
        // reaches the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.btnInstagram).performClick();
        assertEquals("this app have not been installed in your device.", ShadowToast.getTextOfLatestToast());
    }
}
