package com.syrovia.support;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.stubs.StandInServer;
import com.syrovia.example.GameActivity;
import com.syrovia.yfsdk.YFSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the example game against the stand-in servers and waits on what it gets. */
public final class GameHost {

    /**
     * shared lives for the whole JVM. lastLogin is the wall-clock time of the last sharedGame
     * hand-out, and is 0 before the first one.
     */
    private static GameActivity shared;
    private static long lastLogin;

    private GameHost() {
    }

    /**
     * The game shared by one test class's methods (YFSDK.init runs once a JVM), returned once
     * YHSdk's 3-second login throttle has passed since the previous call.
     */
    public static GameActivity sharedGame() throws InterruptedException {
        if (shared == null) {
            shared = startGame();
        }
        // 3100 ms leaves 100 ms over the 3-second throttle. For example, lastLogin 1000 and now
        // 2500 give a wait of 1600 ms.
        long wait = lastLogin + 3100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        // The stamp is taken after any sleep, so the next call measures from when this game was
        // handed out.
        lastLogin = System.currentTimeMillis();
        return shared;
    }

    /** Starts the stand-ins and the example game, which inits YFSDK, and waits for initCallback. */
    public static GameActivity startGame() {
        StandInServer.start();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        awaitCallback(game, "initCallback");
        return game;
    }

    /** Logs in through a one-key registration in MainDialog; returns YFLoginCallback's line. */
    public static String login(GameActivity game) {
        YFSDK.getInstance(game).login(game);
        dialogWith("pj_main_regist_onekey").findViewById(id("pj_main_regist_onekey")).performClick();
        return awaitCallback(game, "YFLoginCallback");
    }

    /** Waits until the game has a callback starting with prefix that was not returned before. */
    public static String awaitCallback(final GameActivity game, final String prefix) {
        // A one-element array lets the anonymous Callable pass the match out.
        final String[] line = new String[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < game.callbacks.size(); i++) {
                    if (game.callbacks.get(i).startsWith(prefix)) {
                        // Removing the match means a later wait for the same prefix needs a new
                        // callback and cannot return this one again.
                        line[0] = game.callbacks.remove(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return line[0];
    }

    /** Waits for a showing dialog that holds the view with this id name. */
    public static Dialog dialogWith(final String viewId) {
        final Dialog[] found = new Dialog[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The loop does not stop at the first hit, so if several showing dialogs hold the
                // view, the last one listed is returned.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.findViewById(id(viewId)) != null) {
                        found[0] = d;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    public static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    public static String text(Dialog dialog, String viewId) {
        View v = dialog.findViewById(id(viewId));
        // The view must exist and be a TextView, or this throws.
        return ((TextView) v).getText().toString();
    }

    /** Runs the main looper until the condition holds; the stand-ins answer on other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 20 seconds of real time. The condition is tested after each idle, and 50
        // ms pass before the next try.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling runs work posted to the main thread, such as replies handed back from
                // network threads, before the condition is tested.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // Exceptions from the condition or the sleep become assertion failures, so callers
            // declare none.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }
}
