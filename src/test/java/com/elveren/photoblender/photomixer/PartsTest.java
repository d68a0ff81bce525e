/*
 * Robolectric tests of small parts, each built on its own, without the editor or home screens: the
 * Gson Date adapter, the message dialog, the slide-fade animator, the rotation gesture detector,
 * the lockable bottom-sheet behaviour, the aspect-ratio layout and App's lazy Gson. Each test
 * feeds hand-made values, touch events or measure specs and checks the results directly.
 */
package com.elveren.photoblender.photomixer;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.daimajia.androidanimations.library.YoYo;
import com.elveren.photoblender.photomixer.helper.bottomsheet.LockableBottomSheetBehavior;
import com.elveren.photoblender.photomixer.view.AspectRatioLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateTypeAdapter;
import unnamed.MessageDialogFragment;
import unnamed.RotationGestureDetector;
import unnamed.SlideFadeAnimator;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    @Test
    public void dateTypeAdapterRoundTripsDatesAndReadsIso8601() throws Exception {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(DateTypeAdapter.FACTORY).create();
        // The factory serves only java.util.Date itself. Other types, even the java.sql.Date
        // subclass, get null, so Gson falls back to its other adapters.
        assertNull(DateTypeAdapter.FACTORY.create(gson, TypeToken.get(String.class)));
        assertNull(DateTypeAdapter.FACTORY.create(gson, TypeToken.get(java.sql.Date.class)));
        // The same instant as the ISO 8601 text parsed below, as the equality check shows.
        Date date = new Date(1_600_000_000_000L);
        assertEquals(date, gson.fromJson(gson.toJson(date), Date.class));
        assertEquals(date, new DateTypeAdapter().parse("2020-09-13T12:26:40Z"));
        try {
            // Unparseable text throws a JsonSyntaxException whose message is the text itself.
            new DateTypeAdapter().parse("not a date");
            fail();
        } catch (JsonSyntaxException e) {
            assertEquals("not a date", e.getMessage());
        }
        // Null passes through both ways: it is written as JSON null and read back as null.
        assertEquals("null", gson.toJson(null, Date.class));
        assertNull(gson.fromJson("null", Date.class));
    }

    private AlertDialog showMessage(AppCompatActivity activity, String title, String message) {
        // The fragment tag is the title, so each call adds a separate fragment.
        MessageDialogFragment fragment = MessageDialogFragment.newInstance(title, message);
        fragment.show(activity.getSupportFragmentManager(), title);
        // Showing a DialogFragment is a fragment transaction, so the looper must run before
        // getDialog returns the dialog.
        TestSupport.idle(10);
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void messageDialogShowsWhatIsGivenAndOkDismissesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = showMessage(activity, "Title", "Message");
        assertEquals("Title", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        assertFalse(dialog.isShowing());
        // An empty title hides the whole title area.
        dialog = showMessage(activity, "", "Only a message");
        assertEquals(View.GONE, dialog.findViewById(androidx.appcompat.R.id.title_template).getVisibility());
    }

    @Test
    public void slideFadeAnimatorEndsInPlaceAndOpaque() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The view starts hidden and 50 px down. After 500 ms, past the 300 ms duration, it must
        // rest at translation 0 and alpha 1.
        view.setAlpha(0f);
        view.setTranslationY(50f);
        YoYo.with(new SlideFadeAnimator()).duration(300).playOn(view);
        TestSupport.idle(500);
        assertEquals(0f, view.getTranslationY(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);
    }

    /** Two fingers 100 px apart, the second at the given angle from the first. */
    private static MotionEvent fingers(int action, double degrees) {
        double radians = Math.toRadians(degrees);
        // The first finger is at the origin and the second on a 100 px circle around it, so at 30
        // degrees the second is at (86.6, 50).
        return TestSupport.event(action, 0, 0, (float) (100 * Math.cos(radians)), (float) (100 * Math.sin(radians)));
    }

    @Test
    public void rotationBeginsPastFiveDegreesAndMeasuresFromTheLastAcceptedAngle() {
        List<String> calls = new ArrayList<>();
        // accept[0] is what onRotationBegin returns and accept[1] what onRotationChanging returns.
        boolean[] accept = {false, true};
        RotationGestureDetector detector = new RotationGestureDetector(null, new RotationGestureDetector.RotationListener() {
            public boolean onRotationBegin(RotationGestureDetector d) {
                calls.add("begin");
                return accept[0];
            }

            public void onRotationEnd(RotationGestureDetector d) {
                calls.add("end");
            }

            public boolean onRotationChanging(RotationGestureDetector d) {
                // Rounded so the recorded deltas are whole degrees.
                calls.add(String.valueOf(Math.round(d.getRotationDelta())));
                return accept[1];
            }
        });
        // A refused begin: no changes, no end. Then an accepted one, whose third change is refused.
        for (int[] run : new int[][]{{4, 6, 20}, {6, 10, 15, 20}}) {
            // Each run puts the second finger down at 0 degrees, moves it through the listed
            // angles, then lifts it at 20.
            detector.onTouchEvent(fingers(TestSupport.POINTER_DOWN, 0));
            for (int angle : run) {
                // Only the change at 15 degrees is refused.
                accept[1] = angle != 15;
                detector.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, angle));
                // 4 degrees is under the start threshold, so nothing has been called yet.
                if (angle == 4) assertEquals(List.of(), calls);
            }
            detector.onTouchEvent(fingers(TestSupport.POINTER_UP, 20));
            // From the second run on, a begin is accepted.
            accept[0] = true;
        }
        // Run one: 6 degrees fires a begin that is refused, after which 20 does nothing. Run two:
        // the gesture begins at 6, then 10 gives 4, and 15 gives 5. That change is refused, so 10
        // stays the reference and 20 gives 10. Lifting the finger ends the gesture.
        assertEquals(List.of("begin", "begin", "4", "5", "10", "end"), calls);
    }

    @Test
    public void lockedBottomSheetTakesNoTouchAndDeclinesNestedScrolls() {
        CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        FrameLayout sheet = new FrameLayout(RuntimeEnvironment.getApplication());
        LockableBottomSheetBehavior<FrameLayout> behavior = new LockableBottomSheetBehavior<>();
        // With the default enabled flag, the behaviour accepts a vertical nested scroll.
        assertTrue(behavior.onStartNestedScroll(parent, sheet, sheet, sheet, View.SCROLL_AXIS_VERTICAL, 0));
        // With enabled false, every touch and nested-scroll hook declines: no intercept, no touch
        // handling, nothing consumed and no fling.
        behavior.enabled = false;
        assertFalse(behavior.onStartNestedScroll(parent, sheet, sheet, sheet, View.SCROLL_AXIS_VERTICAL, 0));
        MotionEvent down = TestSupport.event(MotionEvent.ACTION_DOWN, 10, 10);
        assertFalse(behavior.onInterceptTouchEvent(parent, sheet, down));
        assertFalse(behavior.onTouchEvent(parent, sheet, down));
        int[] consumed = new int[2];
        behavior.onNestedPreScroll(parent, sheet, sheet, 0, 50, consumed, 0);
        // None of the 50 px pre-scroll is consumed by the sheet.
        assertEquals(0, consumed[1]);
        assertFalse(behavior.onNestedPreFling(parent, sheet, sheet, 0, 500));
    }

    @Test
    public void aspectRatioLayoutFollowsItsRatio() {
        AspectRatioLayout layout = new AspectRatioLayout(RuntimeEnvironment.getApplication());
        int width = View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY);
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(width, free);
        // The ratio starts at 1:1, so an exact width of 320 px gives a height of 320.
        assertEquals(320, layout.getMeasuredHeight());
        layout.setRatio(16, 9);
        // setRatio requests a new layout so the next measure uses the new ratio.
        assertTrue(layout.isLayoutRequested());
        layout.measure(width, free);
        // 16:9 at 320 px wide gives 320 × 9 / 16 = 180.
        assertEquals(180, layout.getMeasuredHeight());
        layout.measure(free, View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
        // With only the height fixed, the width follows: 90 × 16 / 9 = 160.
        assertEquals(160, layout.getMeasuredWidth());
    }

    @Test
    public void appServesOneGsonThroughItsLazyProperty() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.getGson());
        // The same instance on every call, so the lazy delegate builds it only once.
        assertSame(app.getGson(), app.getGson());
        // App's companion holds the running application.
        assertSame(app, App.Companion.getInstance());
        assertEquals("gson", App.propertyDelegates[0].getName());
    }
}
