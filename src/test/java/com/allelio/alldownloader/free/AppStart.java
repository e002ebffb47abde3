package com.allelio.alldownloader.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start, doing the host's part under Robolectric: starts the server stand-in, launches the
 * splash, runs its tasks and builds each screen that the app starts, printing each screen and
 * each dialog it shows, until the main screen is up. `mvn -B test -Dtest=AppStart` runs it; the
 * name matches none of the test patterns, so `mvn -B test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * This is static so that each print lists only the dialogs shown since the previous one;
     * Robolectric's list of shown dialogs grows throughout the run.
     */
    static int dialogsPrinted;

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(Satyaya_SplashActivity.class).setup().get();
        print(screen);
        // The loop follows each started screen until the main one is up; an app that stalls fails
        // through idleUntil's 30-second limit.
        while (!(screen instanceof Satyaya_MainActivity)) {
            Activity current = screen;
            // This is an effectively final copy for the lambda, because screen is reassigned on
            // each pass.
            idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            // The screen is built with the intent that started it, so it receives its extras.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("  (" + current.getClass().getSimpleName() + " finished: " + current.isFinishing() + ")");
            print(screen);
        }
    }

    static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsPrinted < dialogs.size(); dialogsPrinted++) {
            // Other kinds of dialog are skipped but still counted as printed.
            if (dialogs.get(dialogsPrinted) instanceof AlertDialog) {
                AlertDialog dialog = (AlertDialog) dialogs.get(dialogsPrinted);
                System.out.println("  Dialog: \"" + shadowOf(dialog).getTitle() + "\" " + shadowOf(dialog).getMessage()
                        + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]"
                        + " [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            }
        }
    }

    /** Runs the main looper and lets background tasks work until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // This runs posted work and timers on the paused main looper; the sleep gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
