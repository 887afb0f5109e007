/*
 * Helpers shared by the app-level tests. serve starts a local HTTP server on a free port and
 * publishes its base URL as the api_splash system property, so call it before a screen starts
 * fetching. startLauncher opens the activity the manifest marks as launcher. connectivityChanged
 * sends the broadcast that makes a resumed screen fetch its list. gridFilled and idleMainUntil
 * pump the main looper until that fetch's callback has set the grid's adapter, then lay the grid
 * out.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app as its host does: the manifest's launcher activity, system broadcasts, a server on 127.0.0.1. */
final class AppRun {
    private AppRun() {}

    /** Serves each path's body from answers, and 404 for a path with none; api_splash points at it. */
    static HttpServer serve(Map<String, String> answers) throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = answers.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
            // A length of -1 means no body follows, so a missing path such as "/other" gets a 404
            // with headers only, as does an empty answer.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The trailing slash lets callers append paths such as "icon.png" directly.
        System.setProperty("api_splash", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    static Activity startLauncher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is found from the manifest's MAIN/LAUNCHER entry rather than named, so the
        // tests follow whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the screen's network receiver is registered
        // before connectivityChanged is called.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    static void connectivityChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the broadcast's delivery to the registered receivers on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's grid has its list, then lays the grid out. */
    static RecyclerView gridFilled(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.rvApplist);
        // The adapter appears only after the server answers, so this waits on that condition
        // rather than for a fixed time.
        idleMainUntil(() -> grid.getAdapter() != null);
        grid.measure(0, 0);
        // Layout creates the grid's child views that texts() reads.
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    static void idleMainUntil(BooleanSupplier condition) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // Gives up after 10 seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        main.idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // poll waits up to 100 ms for messages posted from other threads, and idle then runs
            // them before the condition is checked again.
            main.poll(100);
            main.idle();
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only TextViews that are shown are collected; hidden ones are skipped.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first walk, so a parent's text comes before its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
