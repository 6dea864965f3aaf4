/*
 * Robolectric tests that drive the start screen and the main screen through clicks and the main
 * looper, checking the banner, the fallback ad log, the rating prompt with its saved choice, the
 * boost progress and its done dialog, and the resume ad request. The open helper returns a fully
 * set-up MainActivity, and idleUntil keeps running posted main-thread work until the boost's
 * worker finishes. The ad calls answer with no ad, so their effects are checked through log lines.
 */
package ram.booster;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import ram.booster.acelerador.es.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * setup() runs create, start, resume and makes the window visible, so the rating prompt and
     * the resume ad request have already run when this returns.
     */
    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper while the boost's worker thread sleeps, until done holds or a minute passes. */
    private static void idleUntil(BooleanSupplier done) {
        // The one-minute deadline ends the loop if the condition never holds, so a stuck boost
        // fails an assertion instead of hanging the run.
        long end = SystemClock.uptimeMillis() + 60000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            idleMainLooper();
        }
    }

    @Test
    public void startScreenShowsBannerAndStartImageOpensMainScreen() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        assertTrue(((ViewGroup) first.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof AdView);
        // Returning false means First leaves the back key to the default handling.
        assertFalse(first.onKeyDown(KeyEvent.KEYCODE_BACK, null));

        first.findViewById(R.id.imageView2).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The interstitial has no fill: First falls back to a StartApp ad.
        idleMainLooper();
        assertEquals("no ad to show", ShadowLog.getLogsForTag("StartApp").get(1).msg);
    }

    @Test
    public void ratingPromptYesSavesAndOpensStoreOnce() {
        MainActivity main = open();
        assertTrue(main.rateDialog.isShowing());
        assertEquals("Help Me. Give us 5 Stars", shadowOf(main.rateDialog).getMessage().toString());

        main.rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // MEM2 set to 1 records the rating, and the fresh activity opened below reads it and keeps
        // the prompt closed.
        assertEquals(1, main.getPreferences(Context.MODE_PRIVATE).getInt("MEM2", 0));
        assertEquals("market://details?id=ram.booster.acelerador.es",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(open().rateDialog.isShowing());
    }

    @Test
    public void ratingPromptNoClosesAndShowsAgain() {
        MainActivity main = open();
        main.rateDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(main.rateDialog.isShowing());
        // Choosing No records nothing, so a new MainActivity shows the prompt again.
        assertTrue(open().rateDialog.isShowing());
    }

    @Test
    public void boostRunsToDone() {
        MainActivity main = open();
        main.findViewById(R.id.button).performClick();
        assertTrue(main.progressBara.isShowing());
        assertEquals(100, main.progressBara.getMax());

        // The progress dialog closing marks the end of the worker's steps, and one more idle runs
        // what is still queued, such as showing the done dialog.
        idleUntil(() -> !main.progressBara.isShowing());
        idleMainLooper();
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your RAM memory is boosted", shadowOf(done).getMessage().toString());
        assertTrue(done.isShowing());
        assertEquals(100, main.progressBara.getProgress());
    }

    @Test
    public void boostShowsNoDialogOnClosedScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.button).performClick();
        // Finishing and destroying the screen before the worker ends checks that the done dialog
        // is skipped once the activity is gone.
        main.finish();
        controller.pause().stop().destroy();

        // An enabled boost button signals that the worker has finished.
        idleUntil(main.boostButton::isEnabled);
        assertNotEquals("Done!!", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void boostStepAdvancesInSteps() {
        MainActivity main = open();
        int[] steps = new int[8];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = main.boostStep();
        }
        // Eight calls give uneven steps, jumping 50 to 70 and 80 to 100.
        assertArrayEquals(new int[]{10, 20, 30, 40, 50, 70, 80, 100}, steps);
    }

    @Test
    public void resumeAsksPresageAndLogsAnswer() {
        open();
        // The ad request made on resume gets its not-found answer at once, which is logged under
        // PRESAGE.
        assertEquals("ad not found", ShadowLog.getLogsForTag("PRESAGE").get(0).msg);
    }
}
