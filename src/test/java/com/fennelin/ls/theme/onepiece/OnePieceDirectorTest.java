/*
 * Checks the director by reading pixels at fixed points of frames drawn by ExampleContainer. JUnit
 * builds a new instance for each test, so each test starts with a fresh activity and director.
 * Sounds are counted by reaching the SoundPool through private fields by reflection and asking
 * Robolectric's shadow how often the scream resource played. Time moves only through step, tap,
 * drag or explicit looper idling, so each assertion refers to a known number of elapsed
 * milliseconds.
 */
package com.fennelin.ls.theme.onepiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fennelin.plugin.theme.container.service.impl.LockMissedMsg;
import com.fennelin.theme.graphic.util.LockSPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OnePieceDirectorTest {
    static final int SKY = Color.rgb(120, 190, 240);
    static final int GOLD = Color.rgb(250, 200, 20);
    final ExampleContainer c = new ExampleContainer().start();

    /**
     * Each call draws a new frame without letting time pass.
     */
    int px(int x, int y) {
        return c.draw().getPixel(x, y);
    }

    int figure() {
        return px(250, 1120);
    }

    /**
     * getDeclaredField sees only fields declared on the object's own class and throws
     * NoSuchFieldException for an absent name, so renaming these private fields breaks the tests.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    int screams() throws Exception {
        // Follows director.onePieceSprite.soundPlayer.soundPool; the cast fails unless that last
        // field holds a SoundPool.
        SoundPool pool = (SoundPool) field(field(field(c.director, "onePieceSprite"), "soundPlayer"), "soundPool");
        return shadowOf(pool).getResourcePlaybacks(R.raw.onepiece_scream).size();
    }

    @Test
    public void sceneShowsEveryPart() {
        assertEquals(SKY, px(20, 600));
        assertEquals(Color.rgb(20, 40, 80), px(100, 160));
        assertEquals(Color.parseColor("#40a078"), px(130, 394));
        // The date colour must run unbroken over x 120 to 179 on row 394.
        for (int x = 120; x < 180; x++) {
            assertEquals("the date is centred", Color.parseColor("#40a078"), px(x, 394));
        }
        assertEquals(GOLD, px(172, 1214));
        assertNotEquals(SKY, figure());
        assertEquals(Color.rgb(240, 240, 250), px(100, 930));
        // After 100 frames the cloud pixel at (100, 930) must show sky again.
        c.step(2000);
        assertEquals("the cloud drifts on", SKY, px(100, 930));
    }

    @Test
    public void timeChangeShowsTheNewTime() {
        // Copies the 560x190 clock region at (80, 150), since the shared screen is redrawn later.
        Bitmap clock = Bitmap.createBitmap(c.draw(), 80, 150, 560, 190);
        // The clock passes 61 minutes, yet the drawn clock must not change until onTimeChange is
        // called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertTrue(clock.sameAs(Bitmap.createBitmap(c.draw(), 80, 150, 560, 190)));
        c.director.onTimeChange();
        assertFalse(clock.sameAs(Bitmap.createBitmap(c.draw(), 80, 150, 560, 190)));
    }

    @Test
    public void batteryShowsLevelAndCharging() {
        c.director.onBatteryChange("50", false);
        // At level 50, x 668 shows the fill colour (white, or green when charging), while x 690
        // stays dark.
        assertEquals(Color.rgb(250, 250, 250), px(668, 27));
        assertEquals(Color.rgb(60, 60, 60), px(690, 27));
        c.director.onBatteryChange("50", true);
        assertEquals(Color.rgb(60, 200, 80), px(668, 27));
    }

    @Test
    public void missedCallsShowAndOpenTheCallLog() {
        c.director.missedCall(3);
        assertEquals(Color.rgb(210, 245, 255), px(545, 1200));
        // Taps 20 px below the badge pixel that was checked.
        c.tap(545, 1220);
        assertEquals(Arrays.asList("start activity content://call_log/calls"), c.requests);
        c.director.missedCall(0);
        assertNotEquals(Color.rgb(210, 245, 255), px(545, 1200));
        // With no missed calls the same tap starts nothing, so requests keeps its single entry.
        c.tap(545, 1220);
        assertEquals(1, c.requests.size());
    }

    @Test
    public void missedMessagesShowAndOpenTheInbox() {
        c.director.missedMsg(Collections.nCopies(2, new LockMissedMsg.MsgBean()));
        assertEquals(Color.rgb(255, 245, 200), px(60, 1200));
        c.tap(60, 1220);
        assertEquals(Arrays.asList("start activity content://sms/inbox"), c.requests);
        c.director.missedMsg(Collections.emptyList());
        assertNotEquals(Color.rgb(255, 245, 200), px(60, 1200));
    }

    @Test
    public void tapExplodesScreamsOnceAndChangesTheFigure() throws Exception {
        int before = figure();
        // The tap itself takes 60 ms and step(250) takes 260 ms, so this check sees the orange
        // explosion at 320 ms, before any scream. At 580 ms there has been exactly one scream, and
        // at 1180 ms the figure has changed with still one scream and no requests.
        c.tap(360, 1000);
        c.step(250);
        assertEquals(Color.rgb(255, 160, 0), px(360, 825));
        assertEquals(0, screams());
        c.step(250);
        assertEquals(1, screams());
        c.step(600);
        assertNotEquals(before, figure());
        assertEquals(1, screams());
        assertTrue(c.requests.isEmpty());
    }

    @Test
    public void soundSettingOffKeepsTheExplosionSilent() throws Exception {
        // commit stores the setting at once, before the tap.
        LockSPUtil.getSP(c.activity).edit().putBoolean(LockSPUtil.KEY_THEME_VOICE, false).commit();
        c.tap(360, 1000);
        c.step(1000);
        assertEquals(0, screams());
    }

    @Test
    public void longDragUnlocksAndRestoreBringsTheFigureBack() {
        int colour = figure();
        // A 100 px drag unlocks, while the 50 px drag in shortDragSpringsBack does not. The drag
        // itself lets 100 ms pass.
        c.drag(360, 900, 100);
        c.step(550);
        assertNotEquals("the figure is gone", colour, figure());
        c.step(600);
        assertEquals(Arrays.asList("unlock the screen"), c.requests);
        // After an unlock, taps give no explosion until restoreUnlockBar.
        c.tap(360, 1000);
        c.step(150);
        assertNotEquals("no explosion before the restore", Color.rgb(255, 180, 0), px(360, 825));
        c.director.restoreUnlockBar();
        c.tap(360, 1000);
        c.step(150);
        assertEquals(Color.rgb(255, 180, 0), px(360, 825));
        // A second container in the same test shares the stored preferences, so its guide button
        // is no longer gold.
        assertNotEquals("no guide after the first unlock", GOLD, new ExampleContainer().start().draw().getPixel(172, 1214));
    }

    @Test
    public void shortDragSpringsBack() {
        int colour = figure();
        c.drag(360, 900, 50);
        // Right after a 50 px drag this point shows sky; after 200 ms the figure colour is back.
        assertEquals(SKY, px(360, 830));
        c.step(200);
        assertEquals(colour, px(360, 830));
        assertTrue(c.requests.isEmpty());
    }

    @Test
    public void guideOpensAnimatesAndCloses() {
        c.tap(172, 1214);
        int dark = px(20, 600);
        assertNotEquals(SKY, dark);
        c.tap(20, 600);
        // A tap while the guide is moving leaves it open; after 2 s the guide shows white at (360,
        // 700), and a tap then closes it.
        assertEquals("stays open while it moves", dark, px(20, 600));
        c.step(2000);
        assertEquals(Color.WHITE, px(360, 700));
        c.tap(20, 600);
        assertEquals(SKY, px(20, 600));
    }

    Thread drawLoop() {
        // Finds the draw thread by the name "GDirector", or null when no thread has that name.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("GDirector")).findFirst().orElse(null);
    }

    @Test
    public void pauseChangesTheFigureAndStopsDrawingAndReleaseIgnoresTouches() throws Exception {
        // Robolectric never creates the surface by itself, so the test calls surfaceCreated on
        // each registered callback to start the draw loop.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) c.director.getView().getHolder()).getCallbacks()) {
            callback.surfaceCreated(c.director.getView().getHolder());
        }
        Thread loop = drawLoop();
        assertTrue(loop.isAlive());
        int before = figure();
        c.director.onPause();
        assertNotEquals(before, figure());
        // Waits up to one second for the loop to end after onPause.
        loop.join(1000);
        assertFalse(loop.isAlive());
        c.director.onResume();
        assertTrue(drawLoop().isAlive());
        assertTrue(c.touch(MotionEvent.ACTION_DOWN, 360, 1000));
        c.touch(MotionEvent.ACTION_UP, 360, 1000);
        // The background bitmap is fetched before release so that its recycling can be checked
        // afterwards.
        Bitmap background = (Bitmap) field(field(c.director, "bgSprite"), "bitmap");
        c.director.release();
        assertTrue(background.isRecycled());
        // After release the view no longer consumes touches, and onWeatherChange(null) must not
        // throw.
        assertFalse(c.touch(MotionEvent.ACTION_DOWN, 360, 1000));
        c.director.onWeatherChange(null);
    }
}
