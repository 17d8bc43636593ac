/*
 * Tests the three promo screens against a local HTTP server on a free port, and points Globals'
 * promo URLs at it before each test. With AsyncTasks inline, the one-second idle in open lets
 * LoadAppList fetch, store and refill the shared list before the assertions. The tests cover
 * listing, link taps, the screen buttons, reloading on connectivity broadcasts, falling back to
 * the stored answer offline, and the Globals preference and image-listing helpers.
 */
package tools.photo.video.apps.calculator.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import tools.photo.video.apps.calculator.MainActivity;
import tools.photo.video.apps.calculator.R;
import tools.photo.video.apps.calculator.splashexit.activity.ExitActivity;
import tools.photo.video.apps.calculator.splashexit.activity.SkipActivity;
import tools.photo.video.apps.calculator.splashexit.activity.SplashActivity;
import tools.photo.video.apps.calculator.splashexit.adapter.AppListAdapterSkip;
import tools.photo.video.apps.calculator.splashexit.global.Globals;

/** The promo service is played by the files of stubs/promo-service, or by `answer` when set. */
@RunWith(RobolectricTestRunner.class)
public class PromoScreensTest {
    HttpServer server;
    /**
     * JUnit makes a new instance for each test, so answer starts null every time and can be set
     * part-way through to change what the next fetch returns.
     */
    String answer;

    @Before
    public void startService() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port, which is read back below to build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer != null ? answer.getBytes()
                    : Files.readAllBytes(Paths.get("stubs/promo-service" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before any screen opens; LoadAppList appends each screen's half URL to strURL.
        Globals.strURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/service";
        Globals.strBanner = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/images/";
    }

    @After
    public void stopService() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // One virtual second drains the looper, so the inline fetch's onPostExecute has refilled
        // the list before the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    static void assertOpened(Activity from, String what) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Screen starts are compared by class name, and link starts by their data URI.
        assertEquals(what, next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString());
    }

    static void tapCard(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The card must be laid out, because a view holder is found only for positions already
        // bound.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void skipScreenShowsItsListAndGoesOnToSplash() {
        SkipActivity skip = open(SkipActivity.class);
        GridView grid = skip.findViewById(R.id.gridview);
        // The three entries and their names come from the stub skip list.
        assertEquals(3, grid.getCount());
        assertEquals("Video Maker", Globals.skipAppLists.get(1).getAppName());
        assertEquals(Globals.strBanner + "app2.png", Globals.skipAppLists.get(1).getAppImage());
        grid.performItemClick(null, 1, 1);
        assertOpened(skip, "market://details?id=tools.example.videomaker");
        // With its two boolean flags reversed, the skip adapter is still expected to fill txtName
        // from the same list.
        View exitRow = new AppListAdapterSkip(skip, Globals.skipAppLists, false, true).getView(1, null, grid);
        assertEquals("Video Maker", ((TextView) exitRow.findViewById(R.id.txtName)).getText().toString());

        skip.findViewById(R.id.btnSkip).performClick();
        assertOpened(skip, SplashActivity.class.getName());
        assertTrue(skip.isFinishing());
    }

    @Test
    public void splashScreenCardsOpenTheirLinkOrToastAndGoOnToMain() {
        SplashActivity splash = open(SplashActivity.class);
        assertEquals("QR Scanner", Globals.splashAppLists.get(1).getAppName());
        tapCard(splash, 1);
        assertOpened(splash, "market://details?id=tools.example.qrscanner");

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapCard(splash, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        splash.findViewById(R.id.btnStart).performClick();
        assertOpened(splash, MainActivity.class.getName());
    }

    @Test
    public void exitScreenShowsThankYouCardsAndCloses() {
        ExitActivity exit = open(ExitActivity.class);
        tapCard(exit, 2);
        assertOpened(exit, "market://details?id=tools.example.stickermaker");
        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void networkChangeReloadsTheListAndOfflineTheKeptAnswerShows() {
        open(SplashActivity.class);
        answer = "[{\"app_name\":\"New\",\"app_image\":\"n.png\",\"app_url\":\"market://n\"}]";
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast reaches the receiver the open splash registered in onResume, which reloads
        // through setNetworkdetail.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New", Globals.splashAppLists.get(0).getAppName());

        // With no active network, the test expects the second open to skip the fetch, so "[]" is
        // never read and the list is rebuilt from the answer the broadcast reload stored.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        answer = "[]";
        open(SplashActivity.class);
        assertEquals("New", Globals.splashAppLists.get(0).getAppName());
    }

    @Test
    public void preferenceStoresAreApartAndOnlyImagesOverOneKilobyteAreListed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Two sets of flag helpers: the test expects a key written through one pair not to show
        // through the other.
        Globals.setBoolPref(app, "seen", true);
        Globals.setPrefBoolean(app, "rated", true);
        assertEquals(false, Globals.getPrefBoolean(app, "seen"));
        assertEquals(false, Globals.getBoolPref(app, "rated"));
        assertEquals(true, Globals.getPrefBoolean(app, "rated"));

        File dir = Files.createTempDirectory("images").toFile();
        // 1025 bytes is listed and exactly 1024 is not, and big.txt is left out despite its size,
        // per the assertions below.
        Files.write(new File(dir, "big.jpg").toPath(), new byte[1025]);
        Files.write(new File(dir, "small.png").toPath(), new byte[1024]);
        Files.write(new File(dir, "big.txt").toPath(), new byte[2000]);
        Globals.imagePaths.clear();
        Globals.listAllImages(dir);
        assertEquals(1, Globals.imagePaths.size());
        assertTrue(Globals.imagePaths.get(0).endsWith("big.jpg"));
    }
}
