/*
 * Tests the start screen (EnterActivity) and exit screen (EndActivity) against a local server.
 * Each test puts an answer under the path a screen requests, starts the screen, sends a
 * connectivity broadcast to trigger the fetch and reads the grid. The tests cover showing and
 * caching the lists, an empty list when the server fails, opening the app link on a card tap, and
 * the exit screen's Yes and No buttons. They also cover offline use of the cached exit list and
 * clearing the grid on a bad answer. setUp resets the static Common.exitAppLists so no test sees
 * another's list.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.Common;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.PreferencesUtils;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.EndActivity;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppData;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String ANSWER = "{\"privacy_link\":\"http://p\",\"ac_link\":\"http://a\",\"data\":["
            + "{\"application_name\":\"%s\",\"application_link\":\"market://details?id=%<s\",\"icon_link\":\"http://127.0.0.1:1/i.png\"}]}";
    /**
     * Filled by each test before its screen fetches; any path left out answers 404.
     */
    private final Map<String, String> answers = new HashMap<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.serve(answers);
        // Static and shared, so it is reset before each test.
        Common.exitAppLists = new ArrayList<>();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startScreenShowsTheSplashListAndCachesIt() throws Exception {
        // The path the start screen's "creative_splash" request reaches.
        answers.put("/creative_splash/188", String.format(ANSWER, "Notes"));
        Activity start = AppRun.startLauncher();
        AppRun.connectivityChanged();

        // The grid's only text is the app name, so one card gives exactly ["Notes"].
        assertEquals(List.of("Notes"), AppRun.texts(AppRun.gridFilled(start)));
        assertEquals("Notes", Common.splashAppLists.get(0).getAppName());
        assertEquals("http://p", Common.privacyPolicy);
        // The raw answer is cached under "splash_json".
        assertTrue(PreferencesUtils.getInstance(start).getPrefString("splash_json").contains("Notes"));
    }

    @Test
    public void startScreenKeepsAnEmptyListWhenTheServerFails() throws Exception {
        // With no answer registered the request gets a 404, yet the screen still sets an adapter
        // with zero items.
        Activity start = AppRun.startLauncher();
        AppRun.connectivityChanged();

        assertEquals(0, AppRun.gridFilled(start).getAdapter().getItemCount());
        assertTrue(Common.splashAppLists.isEmpty());
    }

    @Test
    public void cardTapOpensTheAppLinkOrToastsWhenNothingOpensIt() throws Exception {
        answers.put("/creative_splash/188", String.format(ANSWER, "Notes"));
        Activity start = AppRun.startLauncher();
        AppRun.connectivityChanged();
        RecyclerView grid = AppRun.gridFilled(start);

        // By default Robolectric does not check that an activity handles the intent, so the VIEW
        // intent is recorded as started.
        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=Notes", opened.getDataString());

        // From here startActivity fails when nothing handles the intent, and the card shows a
        // toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitScreenYesClosesTheStartScreenNoAndBackDoNot() throws Exception {
        // Yes must finish the start screen; No must leave it open.
        assertTrue(answerExitScreen(R.id.btnYes).isFinishing());
        assertFalse(answerExitScreen(R.id.btnNo).isFinishing());

        EndActivity end = Robolectric.setupActivity(EndActivity.class);
        // Back alone does not close the exit screen.
        end.onBackPressed();
        assertFalse(end.isFinishing());
    }

    private Activity answerExitScreen(int button) throws Exception {
        Activity start = AppRun.startLauncher();
        start.onBackPressed();
        // The intent EnterActivity started for a result when Back was pressed.
        Intent exit = shadowOf(start).getNextStartedActivityForResult().intent;
        Activity end = Robolectric.buildActivity(EndActivity.class, exit).setup().get();
        end.findViewById(button).performClick();
        assertTrue(end.isFinishing());
        // Passes the exit screen's result code back to the start screen, which runs its
        // onActivityResult.
        shadowOf(start).receiveResult(exit, shadowOf(end).getResultCode(), null);
        return start;
    }

    @Test
    public void exitScreenShowsTheExitListAndCachesIt() {
        answers.put("/creative_exit/188", String.format(ANSWER, "Chess"));
        EndActivity end = Robolectric.setupActivity(EndActivity.class);
        // The broadcast reaches the resumed exit screen, which requests "creative_exit".
        AppRun.connectivityChanged();

        assertEquals(List.of("Chess"), AppRun.texts(AppRun.gridFilled(end)));
        assertTrue(PreferencesUtils.getInstance(end).getPrefString("exit_json").contains("Chess"));
    }

    @Test
    public void exitScreenOfflineShowsTheCachedExitListAndKeepsItOverAMalformedOne() {
        Context context = RuntimeEnvironment.getApplication();
        // The cache is seeded before the screen starts, and the network is then removed, so the
        // screen can only show cached data.
        PreferencesUtils.getInstance(context).setPrefString("exit_json", String.format(ANSWER, "Cached"));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EndActivity end = Robolectric.setupActivity(EndActivity.class);
        AppRun.connectivityChanged();

        assertEquals(List.of("Cached"), AppRun.texts(AppRun.gridFilled(end)));

        // This entry has no application_link or icon_link; the grid is expected to keep "Cached"
        // after reading it.
        PreferencesUtils.getInstance(context).setPrefString("exit_json", "{\"data\":[{\"application_name\":\"X\"}]}");
        AppRun.connectivityChanged();
        assertEquals(List.of("Cached"), AppRun.texts(AppRun.gridFilled(end)));
    }

    @Test
    public void exitScreenClearsTheGridOnAMalformedEntryOrAnErrorAnswer() {
        // Two cases: an entry missing fields, and null, which leaves the path unanswered so the
        // server sends a 404.
        for (String answer : new String[] {"{\"privacy_link\":\"\",\"ac_link\":\"\",\"data\":[{\"application_name\":\"X\"}]}", null}) {
            answers.put("/creative_exit/188", answer);
            // Starting with one entry means an empty list afterwards shows that the screen cleared
            // it.
            Common.exitAppLists = new ArrayList<>(List.of(new AppData()));
            EndActivity end = Robolectric.setupActivity(EndActivity.class);
            AppRun.connectivityChanged();
            RecyclerView grid = end.findViewById(R.id.rvApplist);

            // Waits on the item count rather than the adapter, which the pre-filled list may
            // already have set.
            AppRun.idleMainUntil(() -> grid.getAdapter().getItemCount() == 0);
            assertTrue(Common.exitAppLists.isEmpty());
        }
    }
}
