/*
 * Polls up to 100 times with 50 ms sleeps, which makes the five seconds: each round runs the main
 * looper's queued work, then takes the next started activity from Robolectric's shadow
 * application.
 */
package com.auth.sdk.demo;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper while the SDK's answers arrive from its worker threads.
 */
public final class Screens {

    /**
     * The next activity that the app starts, waiting up to five seconds; null if none.
     */
    public static Intent waitForStart(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
