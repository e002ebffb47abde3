/*
 * Drives the app's launch and search paths under Robolectric against the local HTTP server that
 * StubServer.start() brings up before each test. Tests build screens directly and then use
 * AppStart.idleUntil to run the main looper until background work posts its result. That result
 * can be the splash starting its next screen or a list gaining an adapter. Stored settings are
 * shared through the application context. serveOnce supplies one-off raw replies for cases such as
 * a cut-off body.
 */
package com.allelio.alldownloader.free;

import static com.allelio.alldownloader.free.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndSearchTest {

    /**
     * settings writes and reads through the application context, so values stored in a test are
     * the ones the screens built later in that test see.
     */
    Context context = RuntimeEnvironment.getApplication();
    AppSettings settings = new AppSettings();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void launchLoadsConfigAndSettingsThenOpensMainScreen() throws Exception {
        // Clearing both ids first means the asserts below can pass only if this launch filled them
        // in from the fetched config, not if an earlier test did.
        AppConfig.facebookInterstitialId = null;
        AppConfig.serverJsonUrl = null;
        Satyaya_SplashActivity splash = Robolectric.buildActivity(Satyaya_SplashActivity.class).setup().get();
        // The asserts below expect config and settings to be loaded once the splash has started
        // its next screen, so waiting on that start is enough.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals("facebook-interstitial-1", AppConfig.facebookInterstitialId);
        assertEquals("http://localhost:8080/settings.json", AppConfig.serverJsonUrl);
        // Any of the three ids listed by the settings is accepted, so which one gets stored is not
        // pinned down.
        assertTrue(Arrays.asList("cloud-id-1", "cloud-id-2", "cloud-id-3").contains(settings.getCloudId(context)));
        assertTrue(settings.isCloudEnabled(context));
        assertTrue(settings.getSearchRate(context));
        assertTrue(settings.hasPromotion(context));
        assertEquals("Get it", settings.getPromoYes(context));
        // Each library start is seen through its logged message, and get(0) is the first line
        // under each tag. This shows the fetched ids reached the right place.
        assertEquals("developer startapp-developer-1, app startapp-app-1", ShadowLog.getLogsForTag("StartAppSDK").get(0).msg);
        assertEquals("project 100000000001, app onesignal-app-1", ShadowLog.getLogsForTag("OneSignal").get(0).msg);
        assertEquals("app id facebook-app-1", ShadowLog.getLogsForTag("FacebookSdk").get(0).msg);
        assertEquals(Satyaya_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineLaunchShowsDialogWhoseOkCloses() {
        // With no active network, AppConfig.isConnected returns false, and the splash shows the
        // "Network Not Available" dialog instead of loading.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Satyaya_SplashActivity splash = Robolectric.buildActivity(Satyaya_SplashActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Network Not Available"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's effect is delivered through the main looper, so the looper must run before
        // the splash reports that it is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void soundCloudSearchListsTracksWithArtworkAndTapOpensPlayer() throws Exception {
        // The cloud search runs only when it is enabled. Its id, cloud-id-2, then appears as
        // client_id in the stream url checked below.
        settings.setCloudEnabled(context, true);
        settings.setCloudId(context, "cloud-id-2");
        ListView list = search("rain");
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("Aurora Lane - Morning Rain", ((SearchResult) rows.getItem(0)).getTitle());
        assertEquals("The Quiet Hours - Rain on Glass", ((SearchResult) rows.getItem(1)).getTitle());

        ImageView thumbnail = rows.getView(0, null, list).findViewById(R.id.imageView);
        // Artwork loads in the background. The wait ends once the thumbnail holds the
        // 32-pixel-wide bitmap the server sends, and times out after 30 seconds otherwise.
        idleUntil(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 32);

        list.performItemClick(null, 0, 0);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Satyaya_PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The url joins track id 1 with the stored cloud id.
        assertEquals("http://api.soundcloud.com/tracks/1/stream?client_id=cloud-id-2", player.getStringExtra("url"));
        assertEquals("Aurora Lane - Morning Rain", player.getStringExtra("title"));
        assertEquals("http://localhost:8080/artwork/1.png", player.getStringExtra("image"));

        TrackSearcher searcher = new TrackSearcher();
        // The query holds "&" and spaces, so matching "Nova Tide - Night & Day" shows they reach
        // the server intact.
        searcher.search(list.getContext(), list, "night & day", false, true);
        // A new searcher has its own adapter, so identity with getAdapter() shows that this
        // search, not the earlier one, filled the list.
        idleUntil(() -> list.getAdapter() == searcher.getAdapter());
        assertEquals("Nova Tide - Night & Day", ((SearchResult) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void archiveIsScrapedWhenCloudIsDisabled() throws Exception {
        // No cloud setting is stored here, so the search scrapes the archive pages. Each row then
        // links to the archive's mp3.
        ListView list = search("aurora");
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        SearchResult first = (SearchResult) rows.getItem(0);
        assertEquals("Aurora Lane - Morning Rain", first.getTitle());
        assertEquals("http://freemusicarchive.org/music/download/1.mp3", first.getUrl());
        assertEquals("Aurora Lane - City Lights", ((SearchResult) rows.getItem(1)).getTitle());

        TrackSearcher searcher = new TrackSearcher();
        searcher.search(list.getContext(), list, "aurora", false, false);
        idleUntil(() -> list.getAdapter() == searcher.getAdapter());
        // Right after the second call the list still holds the old 2 rows. The list is therefore
        // not cleared before the new result arrives.
        searcher.search(list.getContext(), list, "night & day", false, false);
        assertEquals(2, list.getAdapter().getCount());
        // The same searcher already owns the list's adapter, so identity cannot mark the new
        // result. The drop from 2 rows to 1 does.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Nova Tide - Night & Day", ((SearchResult) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void cutOffConfigFailsAndSettingsWithoutCloudIdsSaveTheRest() throws Exception {
        // The chunked reply announces 0x40 = 64 bytes but sends only 22 and then closes, so
        // fetchUrl sees a broken body and returns null.
        assertNull(new PageFetcher().fetchUrl(serveOnce("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n40\r\n{\"Satyaya_Os_Id\":\"1\"}\n")));

        settings.setCloudId(context, "cloud-id-2");
        JSONObject json = new JSONObject(new String(StubServer.class.getResourceAsStream("settings.json").readAllBytes(), StandardCharsets.UTF_8));
        // The settings file is served with an empty cloudid list and promotion_yes set to "Open".
        // The HTTP/1.0 reply has no length, so its body ends when the connection closes.
        AppConfig.serverJsonUrl = serveOnce("HTTP/1.0 200 OK\r\n\r\n" + json.put("cloudid", new JSONArray()).put("promotion_yes", "Open"));
        // The activity is only constructed, not created. doInBackground runs on this thread, so
        // the reply is stored before the asserts without any looper run.
        Robolectric.buildActivity(Satyaya_SplashActivity.class).get().new ServerConfigTask().doInBackground();
        // The empty id list leaves the earlier id in place, while the other fields are still
        // saved, as "Open" shows.
        assertEquals("cloud-id-2", settings.getCloudId(context));
        assertEquals("Open", settings.getPromoYes(context));
    }

    @Test
    public void refusedSearchEndsInEmptyListWithDialogClosed() throws Exception {
        settings.setCloudEnabled(context, true);
        // The server refuses this id. The search must still end in an empty adapter, or the wait
        // in search would time out, and the dialog it showed must be closed.
        settings.setCloudId(context, "unknown-id");
        assertEquals(0, search("rain").getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    ListView search(String query) throws Exception {
        Intent intent = new Intent(context, Satyaya_ResultActivity.class).putExtra("query", query);
        Satyaya_ResultActivity results = Robolectric.buildActivity(Satyaya_ResultActivity.class, intent).setup().get();
        // The wait ends as soon as resultList gets an adapter, so callers rely on that adapter
        // already holding the finished result.
        idleUntil(() -> results.resultList.getAdapter() != null);
        return results.resultList;
    }

    /** Answers one request on a free loopback port with the given raw reply, then closes. */
    static String serveOnce(String reply) throws IOException {
        // Port 0 picks a free port, and a backlog of 1 suffices for the single client. Binding to
        // loopback keeps the socket local.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket server = socket; Socket client = server.accept()) {
                // A single read of up to 8192 bytes takes in the request before the reply goes
                // out. The request's content is never checked.
                client.getInputStream().read(new byte[8192]);
                client.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }).start();
        return "http://localhost:" + socket.getLocalPort() + "/";
    }
}
