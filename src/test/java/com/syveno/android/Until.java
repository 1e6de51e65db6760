/*
 * Lets tests wait for asynchronous results by draining queued main-looper work between checks,
 * sleeping 5 ms each round so other threads can progress.
 */
package com.syveno.android;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (10 s at most). */
public class Until {

    public static void until(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // The condition is checked once more after the deadline, so a result that lands at the
        // last moment still passes.
        assertTrue(what, done.getAsBoolean());
    }
}
