/*
 * Builds single screens under Robolectric and checks what each one shows and starts. The cases are
 * the search hand-off, the stored promotion dialog, the player's play, pause and download, and the
 * results screen's banner area. The asserts read the intents, dialogs, toasts and download
 * requests that Robolectric's shadows record.
 */
package com.allelio.alldownloader.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void searchOpensResultsWithQuery() {
        Satyaya_MainActivity main = Robolectric.buildActivity(Satyaya_MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editQuery)).setText("rain song");
        main.findViewById(R.id.buttonSearch).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Satyaya_ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rain song", next.getStringExtra("query"));
    }

    @Test
    public void storedPromotionShowsAndYesOpensItsUrl() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings();
        // With hasPromotion stored as true, the main screen's onCreate shows this promotion when
        // it is built below.
        settings.setHasPromotion(context, true);
        settings.setPromoTitle(context, "New app");
        settings.setPromoMessage(context, "Try it");
        settings.setPromoUrl(context, "http://example.com/promo");

        Satyaya_MainActivity main = Robolectric.buildActivity(Satyaya_MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try it", shadowOf(dialog).getMessage());
        // The dialog is not cancelable, so it can be left only through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effect is delivered through the main looper, so the looper is idled before
        // the started intent is read.
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/promo", opened.getDataString());

        // With checkActivities(true), starting an intent that no activity resolves throws. The
        // empty url therefore takes the app's path for links no app can open, which shows the
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.setPromoUrl(context, "");
        PromotionDialog.show(main);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerPlaysPausesAndDownloadsAsMp3() {
        // A default MediaInfo lets the shadow player accept any data source, so prepareAsync can
        // complete.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Satyaya_PlayerActivity.class)
                .putExtra("url", "http://localhost/track.mp3")
                .putExtra("title", "Song")
                .putExtra("image", "default");
        Satyaya_PlayerActivity player = Robolectric.buildActivity(Satyaya_PlayerActivity.class, intent).setup().get();
        // Preparation completes through the looper. After idling, the prepared callback has
        // already started playback.
        ShadowLooper.idleMainLooper();

        Button play = player.findViewById(R.id.buttonPlay);
        assertTrue(player.player.isPlaying());
        assertEquals("Pause", play.getText());
        play.performClick();
        assertFalse(player.player.isPlaying());
        assertEquals("Play", play.getText());

        player.findViewById(R.id.buttonDownload).performClick();
        DownloadManager dm = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("http://localhost/track.mp3", shadowOf(request).getUri().toString());
        // Only the ending /Music/Song.mp3 is checked, built from the "Song" title and the Music
        // directory.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Music/Song.mp3"));
        assertEquals("Downloading Song.mp3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsBannerAreaGetsStartAppBannerAfterFacebookError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Satyaya_ResultActivity.class)
                .putExtra("query", "rain");
        Satyaya_ResultActivity results = Robolectric.buildActivity(Satyaya_ResultActivity.class, intent).setup().get();
        // The title carries the query as "Search: rain" as soon as setup returns.
        assertEquals("Search: rain", results.getTitle());
        // The first ad's error arrives through the looper. Only after that is the last child of
        // the banner area a Banner, while the positive height shows the list still gets space.
        ShadowLooper.idleMainLooper();

        RelativeLayout area = results.findViewById(R.id.adViewbh);
        assertTrue(area.getChildAt(area.getChildCount() - 1) instanceof Banner);
        assertTrue(results.resultList.getHeight() > 0);
    }
}
