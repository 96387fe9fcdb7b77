/*
 * A JUnit test that doubles as a command-line program. main runs it through JUnitCore, and start
 * sets up the SIM and the permission, builds MainAcitivy, prints its view tree, then replays the
 * -Dclicks steps. Each screen that opens replaces the current one, so later ids are looked up on
 * it.
 */
package com.auth.sdk.demo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: the gateway stand-in on loopback, a SIM with a carrier
 * (-Dsim.operator, 46001 CUCC by default) and a number (-Dsim.number), READ_PHONE_STATE granted.
 * Prints the main screen, then clicks each view id given in -Dclicks (space separated), or types
 * into it for "id=text", printing each screen that a click opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        // Failures go to stderr with their traces, and the exit status is 0 only when the run
        // succeeded.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephonyManager = app.getSystemService(TelephonyManager.class);
        shadowOf(telephonyManager).setSimOperator(System.getProperty("sim.operator", "46001"));
        shadowOf(telephonyManager).setLine1Number(System.getProperty("sim.number", "13800138000"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity screen = Robolectric.buildActivity(MainAcitivy.class).setup().get();
        print(screen);
        // An empty property trims and splits to one empty string, which the next check skips.
        for (String click : System.getProperty("clicks", "").trim().split("\\s+")) {
            if (click.isEmpty()) {
                continue;
            }
            System.out.println("click " + click);
            // Limit 2 lets the text contain '=', so "name=a=b" types "a=b"; the text cannot
            // contain spaces, because steps are split on whitespace.
            String[] idText = click.split("=", 2);
            View view = screen.findViewById(app.getResources().getIdentifier(idText[0], "id", app.getPackageName()));
            if (idText.length == 2) {
                ((TextView) view).setText(idText[1]);
                print(screen);
                continue;
            }
            view.performClick();
            // If no activity starts within the wait, the current screen stays in place.
            Intent next = Screens.waitForStart(app);
            if (next != null) {
                // The same intent is passed in, so the new screen's onCreate sees its extras.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                print(screen);
            }
        }
    }

    public static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Only app resource ids, whose top byte is 0x7f (for example 0x7f0a0012), get a name;
        // framework and generated ids print without one.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        // Children print one level deeper, indented two more spaces each.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
