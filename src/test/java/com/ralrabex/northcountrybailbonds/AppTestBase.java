package com.ralrabex.northcountrybailbonds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app from its launcher against the backend stand-in, started on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(0);
        System.setProperty("appUrl", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the app as the launcher does. */
    static MainMenuActivity mainMenu() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID));
    }

    /** Taps the view, then starts the activity that the tap asked for. */
    static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        click(from.findViewById(viewId));
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's network callbacks and delayed work (the clock moves with them) run until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Points the app's next getHttp at a server that answers one request with reply only when the returned step runs. */
    static Runnable heldReply(String reply) throws IOException {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        System.setProperty("appUrl", "http://127.0.0.1:" + server.getLocalPort() + "/app/api.php");
        return () -> {
            try (ServerSocket listening = server; Socket socket = listening.accept()) {
                socket.setSoTimeout(10000);
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + reply.length()
                        + "\r\nConnection: close\r\n\r\n" + reply).getBytes(StandardCharsets.UTF_8));
                socket.shutdownOutput();
                socket.getInputStream().readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }
}
