/*
 * Checks the counting and latching rules behind the rating prompt, the interstitial turn and the
 * cloud setting. Each rule is fixed only by what Robolectric records: the dialogs shown, the log
 * lines written and the intents started.
 */
package com.allelio.alldownloader.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void ratingPromptShowsEverySecondCallUntilRated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Shown-dialog counts of 0, 1, 1 and 2 after four calls mean the prompt appears on every
        // second call.
        RatePrompt.promptRating(activity);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        RatePrompt.promptRating(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        RatePrompt.promptRating(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        RatePrompt.promptRating(activity);
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting opens the store page for this app's package, checked through the started
        // intent's data.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        RatePrompt.promptRating(activity);
        RatePrompt.promptRating(activity);
        // The count stays at 2 after two more calls, so once rated the prompt stays hidden even on
        // what would be its turn.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialLoadsOnItsTurnAndStartAppFollowsItsError() {
        Context context = RuntimeEnvironment.getApplication();
        // A counter of 3 places the next call just before the ad's turn: that call logs nothing,
        // and the one after it writes two lines.
        InterstitialManager.counter = 3;
        InterstitialManager.showInterstitial(context);
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
        InterstitialManager.showInterstitial(context);
        // The second "InterstitialAd" line is "load". The "StartAppAd" line appears only after the
        // looper runs, so it follows a posted ad error, not the load call itself.
        assertEquals("load", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
        assertEquals(0, ShadowLog.getLogsForTag("StartAppAd").size());
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());

        // After the loaded turn, four calls add no lines and the fifth adds two, so here the ad
        // loads on every fifth call.
        for (int i = 0; i < 4; i++) {
            InterstitialManager.showInterstitial(context);
        }
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        InterstitialManager.showInterstitial(context);
        assertEquals(4, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void cloudEnabledLatchesUnlessForceDisabled() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings();
        // Once turned on, cloud stays on even when later set to false, until force-disable
        // overrides it.
        settings.setCloudEnabled(context, true);
        settings.setCloudEnabled(context, false);
        assertTrue(settings.isCloudEnabled(context));

        settings.setForceDisable(context, true);
        assertFalse(settings.isCloudEnabled(context));
    }

    @Test
    public void enablingWhileForceDisabledDoesNotLatch() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings();
        // Enabling while force-disabled still reports enabled but does not latch: once
        // force-disable is cleared, setting false turns it off.
        settings.setForceDisable(context, true);
        settings.setCloudEnabled(context, true);
        assertTrue(settings.isCloudEnabled(context));

        settings.setForceDisable(context, false);
        settings.setCloudEnabled(context, false);
        assertFalse(settings.isCloudEnabled(context));
    }
}
