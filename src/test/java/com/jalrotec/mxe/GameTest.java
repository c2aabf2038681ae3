/*
 * Starts a real game window through Game.createGame with a Recorder or Demo container, waits in
 * waitForFrames until enough frames are drawn, then halts the loop with stop before asserting.
 * Recorder notes each container callback the game thread makes, so a test can check the call
 * order, which loop mode ran and what typed text each step saw. Frame counts and recorded lists
 * are written on the game thread and read on the test thread, which is why the lists are
 * synchronized and the delta sum uses an adder. Wall-clock rates are checked with wide tolerances
 * because window timing varies between runs.
 */
package com.jalrotec.mxe;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.DoubleAdder;
import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import processing.core.PConstants;
import processing.core.PImage;
import processing.event.KeyEvent;

/**
 * Starts real games in a window, one after another; each game's loop is stopped before the next.
 */
class GameTest {

    /**
     * Records the calls the Game makes into it.
     */
    static class Recorder extends GameContainer {
        /**
         * Appended to on the game thread and read on the test thread, so the list is synchronized.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        /**
         * Holds readCharacters as seen at each update or tick, in order, so a test can tell which
         * step received typed text and when it was cleared.
         */
        final List<String> typed = Collections.synchronizedList(new ArrayList<>());
        public void settings(){ calls.add("settings"); }
        public void setup(){ calls.add("setup"); }
        public void init(){ calls.add("init"); }
        public void update(double delta){ calls.add("update"); typed.add(game.readCharacters); }
        public void updateTick(){ calls.add("updateTick"); typed.add(game.readCharacters); }
        public void render(){ calls.add("render"); }
        /**
         * Locks the list itself, because iterating a synchronized list, as frequency does, is not
         * atomic otherwise and could meet a concurrent add.
         */
        int count(String call){
            synchronized(calls){
                return Collections.frequency(calls, call);
            }
        }
    }

    /**
     * Waits until the container's game has drawn the given number of frames.
     */
    static Game waitForFrames(GameContainer container, int frames) throws InterruptedException {
        // Polls every 20 ms for up to 15 s; getGame stays null until the game exists, so both
        // conditions are checked.
        long deadline = System.currentTimeMillis() + 15000;
        while(container.getGame() == null || container.getGame().frameCount < frames){
            assertTrue(System.currentTimeMillis() < deadline, "game did not start");
            Thread.sleep(20);
        }
        return container.getGame();
    }

    /**
     * Stops the loop without exit(), which would end the JVM, and lets a draw in flight finish.
     */
    static void stop(Game game) throws InterruptedException {
        game.noLoop();
        game.getSurface().setVisible(false);
        // Gives a draw already running on the game thread 200 ms to finish, so counts read
        // afterwards stay stable.
        Thread.sleep(200);
    }

    @Test
    void demoGetsAboutOneSecondOfDeltaEachSecond() throws Exception {
        // An adder, because update adds from the game thread while the test reads the sum.
        DoubleAdder summed = new DoubleAdder();
        Demo demo = new Demo(){
            @Override
            public void update(double delta){
                summed.add(delta);
                super.update(delta);
            }
        };
        Game.createGame(true, 1280, 800, demo, 60);
        // The first frames are skipped so start-up time is not counted against the rate.
        Game game = waitForFrames(demo, 5);
        double before = summed.sum();
        long start = System.nanoTime();
        Thread.sleep(2000);
        // Summed delta seconds over elapsed wall-clock seconds; updates that each get their real
        // frame time give about 1, and the tolerance of 0.4 accepts 0.6 to 1.4.
        double ratio = (summed.sum() - before) / ((System.nanoTime() - start) / 1E9);
        stop(game);
        assertEquals(1.0, ratio, 0.4);
        // get returns the pixel as ARGB, so the expected value includes the opaque alpha byte FF.
        assertEquals(0xFF404040, game.get(10, 10));
    }

    @Test
    void deltaTimeLoopCallsContainerInOrder() throws Exception {
        Recorder container = new Recorder();
        // true selects the delta-time loop, which calls update(delta) and not updateTick.
        Game.createGame(true, 200, 150, container, 60);
        Game game = waitForFrames(container, 10);
        stop(game);
        assertEquals(200, game.width);
        List<String> calls = new ArrayList<>(container.calls);
        // Setup callbacks come first, and only once; the first frame then runs update before
        // render.
        assertEquals(List.of("settings", "setup", "init", "update", "render"), calls.subList(0, 5));
        assertEquals(1, Collections.frequency(calls, "init"));
        // Nothing was typed before the first update, so it sees an empty string.
        assertEquals("", container.typed.get(0));
        assertFalse(calls.contains("updateTick"));
        // Read after stop, so both counts cover the same completed frames: one update per render.
        assertEquals(container.count("update"), container.count("render"));
    }

    @Test
    void fixedStepLoopTicksOncePerStep() throws Exception {
        Recorder container = new Recorder();
        // false selects the fixed-step loop; the last argument of 30 is expected to yield 30 ticks
        // per second.
        Game.createGame(false, 200, 150, container, 30);
        Game game = waitForFrames(container, 5);
        int before = container.count("updateTick");
        long start = System.nanoTime();
        Thread.sleep(2000);
        double ticksPerSecond = (container.count("updateTick") - before) / ((System.nanoTime() - start) / 1E9);
        stop(game);
        // A tolerance of 12 accepts 18 to 42 ticks per second.
        assertEquals(30, ticksPerSecond, 12);
        assertFalse(container.calls.contains("update"));
        assertEquals(container.count("updateTick"), container.count("render"));

        // A frame too short for a tick keeps what was typed for the next tick, which then clears it.
        int ticks = container.typed.size();
        // Resets the loop clock to now and drops leftover time, so the next draw starts with
        // nothing accumulated; calling draw directly is possible because the loop is stopped.
        game.lastTime = System.nanoTime() / 1E9;
        game.unprocessedTime = 0;
        game.keyPressed(InputTest.key(KeyEvent.PRESS, 0, 'q', 81));
        // Almost no time has passed, far less than one 1/30 s step of about 33 ms, so no tick runs
        // and "q" stays in readCharacters.
        game.draw();
        Thread.sleep(40);
        // 40 ms exceeds one step, so this draw ticks once, sees "q" and clears it; the third draw
        // then ticks with "".
        game.draw();
        Thread.sleep(40);
        game.draw();
        assertEquals(List.of("q", ""), container.typed.subList(ticks, ticks + 2));
    }

    @Test
    void rendererOverloadsPassRendererAndKeepLoopMode() throws Exception {
        Recorder fixed = new Recorder();
        Game.createGame(false, 200, 150, fixed, 60, PConstants.JAVA2D);
        Game game = waitForFrames(fixed, 5);
        stop(game);
        assertEquals(PConstants.JAVA2D, game.sketchRenderer());

        // The overload without useDeltaTime keeps the fixed step chosen above.
        Recorder kept = new Recorder();
        Game.createGame(200, 150, kept, 60, PConstants.JAVA2D);
        game = waitForFrames(kept, 5);
        stop(game);
        assertEquals(PConstants.JAVA2D, game.sketchRenderer());
        assertTrue(kept.calls.contains("updateTick"));
        assertFalse(kept.calls.contains("update"));
    }

    @Test
    void changeIconSetsWindowIcon(@TempDir File dir) throws Exception {
        Recorder container = new Recorder();
        Game.createGame(true, 200, 150, container, 60);
        Game game = waitForFrames(container, 3);
        stop(game);
        // The cast assumes the default renderer's native object is an AWT component inside a
        // Frame, whose icon image changeIcon should replace.
        Frame frame = (Frame) SwingUtilities.getWindowAncestor((Component) game.getSurface().getNative());

        PImage icon = game.createImage(7, 5, PConstants.ARGB);
        game.changeIcon(icon);
        // The widths 7 and 9 differ, so each check shows which image was set.
        assertEquals(7, frame.getIconImage().getWidth(null));

        File file = new File(dir, "icon.png");
        // A blank 9 by 4 PNG in the JUnit temporary directory, which is removed afterwards,
        // exercises the path overload.
        ImageIO.write(new BufferedImage(9, 4, BufferedImage.TYPE_INT_ARGB), "png", file);
        game.changeIcon(file.getAbsolutePath());
        assertEquals(9, frame.getIconImage().getWidth(null));
    }
}
