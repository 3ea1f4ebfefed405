package com.callelin.app6;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per JVM on a free loopback port and points the app's address at it. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /** The running stand-in, back at its seed data; call it in each test's set-up. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("app6.server", server.url());
        }
        server.reset();
        return server;
    }

    /** Idles the main looper until the condition holds (network and image results arrive meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
