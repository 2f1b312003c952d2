/*
 * Stands in for the lock-screen container around a OnePieceDirector running in a Robolectric
 * activity. start() must run first, because activity and director stay null until it does. The
 * director's callbacks are recorded in requests and printed. Touches go straight to the director's
 * view. Time passes only through step, which idles the main looper in 20 ms slices and redraws
 * into the one shared screen bitmap after each slice. The run test applies the events in the order
 * they are listed.
 */
package com.fennelin.ls.theme.onepiece;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;

import com.fennelin.plugin.theme.container.callback.ContainerCallback;
import com.fennelin.plugin.theme.container.callback.request.StartActRequest;
import com.fennelin.plugin.theme.container.service.impl.LockMissedMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Does the lock-screen container's part: creates the director, shows its view, forwards the
 * events of the "events" property, draws frames and writes screenshots. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleContainer implements ContainerCallback {
    /**
     * Holds the callback messages in call order, and tests compare the whole list, so anything
     * else added here changes what they expect.
     */
    final List<String> requests = new ArrayList<>();
    /**
     * Every draw reuses this one 720x1280 bitmap, so a Bitmap returned by draw() is overwritten by
     * the next frame unless it is copied first.
     */
    final Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    Activity activity;
    OnePieceDirector director;

    ExampleContainer start() {
        // Sets the emulated SystemClock to the host's wall-clock time before the director is
        // built.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        activity = Robolectric.setupActivity(Activity.class);
        director = new OnePieceDirector(activity);
        director.setContainerCallback(this);
        activity.setContentView(director.getView());
        return this;
    }

    @Override
    public void unlock() {
        say("unlock the screen");
        // Only the activity is finished here; the director is neither paused nor released.
        activity.finish();
    }

    @Override
    public void startActivity(StartActRequest request) {
        // Only OPEN_SMS maps to the inbox; every other request, OPEN_PHONEHISTORY included, opens
        // the call log.
        Uri uri = request == StartActRequest.OPEN_SMS ? Uri.parse("content://sms/inbox") : CallLog.Calls.CONTENT_URI;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        say("start activity " + shadowOf(activity).getNextStartedActivity().getData());
    }

    private void say(String what) {
        requests.add(what);
        System.out.println("container: " + what);
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, with meta state
     * 0, and returns whether the view consumed it.
     */
    boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return director.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Between down and up, step(50) draws three frames (t=0, 20 and 40), so 60 ms pass.
     */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        step(50);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Moves in five equal steps 20 ms apart: from y=900 with dy=100 the moves reach 920, 940, 960,
     * 980 and 1000, and the up follows at 1000 with no further wait.
     */
    void drag(float x, float y, float dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            step(20);
            touch(MotionEvent.ACTION_MOVE, x, y + dy * i / 5);
        }
        touch(MotionEvent.ACTION_UP, x, y + dy);
    }

    /**
     * Lets millis pass, drawing a frame every 20 ms.
     */
    void step(long millis) {
        // Time passes in whole 20 ms slices, so step(50) lets 60 ms pass and step(0) neither waits
        // nor draws.
        for (long t = 0; t < millis; t += 20) {
            // Messages and animations due within the slice run before the frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            draw();
        }
    }

    Bitmap draw() {
        // Draws through doDraw onto a fresh Canvas over screen instead of through the view's
        // surface, so a frame exists even when no surface was ever created.
        director.doDraw(new Canvas(screen));
        return screen;
    }

    @Test
    public void run() throws IOException {
        start();
        // An unset property gives "", which splits into one empty token and prints "unknown event:
        // ".
        String events = System.getProperty("events", "");
        for (String event : events.trim().split("\\s+")) {
            // Splits only at the first '=', so "shot=a=b.png" writes to "a=b.png". A key with no
            // '=' gets an empty argument array, and cases that read a[0] then throw
            // ArrayIndexOutOfBoundsException.
            String[] kv = event.split("=", 2);
            String[] a = kv.length > 1 ? kv[1].split(",") : new String[0];
            switch (kv[0]) {
                // Charging only when the second value is exactly "charging": "battery=50,charging"
                // charges, "battery=50" does not.
                case "battery": director.onBatteryChange(a[0], a.length > 1 && a[1].equals("charging")); break;
                case "calls": director.missedCall(Integer.parseInt(a[0])); break;
                // "msgs=2" hands the director a list of two references to the same empty bean.
                case "msgs": director.missedMsg(Collections.nCopies(Integer.parseInt(a[0]), new LockMissedMsg.MsgBean())); break;
                case "time": director.onTimeChange(); break;
                case "tap": tap(Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
                case "drag": drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2])); break;
                case "wait": step(Long.parseLong(a[0])); break;
                case "pause": director.onPause(); break;
                case "resume": director.onResume(); break;
                case "restore": director.restoreUnlockBar(); break;
                case "release": director.release(); break;
                case "shot":
                    // The frame is redrawn just before writing. Android ignores the quality
                    // argument for PNG. try-with-resources closes the file even if compress
                    // throws.
                    try (OutputStream out = new FileOutputStream(a[0])) {
                        draw().compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("screenshot: " + a[0]);
                    break;
                default: System.out.println("unknown event: " + event);
            }
        }
    }
}
