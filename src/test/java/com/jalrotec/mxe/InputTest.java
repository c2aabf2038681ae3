/*
 * Builds a real game, stops its loop, then calls its key and mouse handlers directly on the test
 * thread and checks the game's Input state after each call. A press sets a held flag and a
 * one-frame down flag; Input.update clears the down and up flags, while held state lasts until
 * release.
 */
package com.jalrotec.mxe;

import static org.junit.jupiter.api.Assertions.*;

import com.jalrotec.mxe.input.Input;

import org.junit.jupiter.api.Test;

import processing.core.PConstants;
import processing.event.Event;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * Drives the Game's input handlers directly, with the game's loop stopped so it doesn't race them.
 */
class InputTest {

    /**
     * Three frames are enough for the game and its input to exist.
     */
    static Game stoppedGame() throws InterruptedException {
        GameTest.Recorder container = new GameTest.Recorder();
        Game.createGame(true, 200, 150, container, 60);
        Game game = GameTest.waitForFrames(container, 3);
        GameTest.stop(game);
        return game;
    }

    static KeyEvent key(int action, int modifiers, char key, int keyCode){
        // Null native event and zero time; only action, modifiers, key and code reach the
        // handlers' checks.
        return new KeyEvent(null, 0, action, modifiers, key, keyCode);
    }

    static MouseEvent mouse(int action, int button, int count){
        // Position is left at 0; for WHEEL events the count argument carries the scroll amount.
        return new MouseEvent(null, 0, action, 0, 0, 0, button, count);
    }

    @Test
    void keyboard() throws Exception {
        Game game = stoppedGame();
        Input input = game.input;

        // The SHIFT modifier on the event sets holdingShift; the release below carries no
        // modifiers and clears it.
        game.keyPressed(key(KeyEvent.PRESS, Event.SHIFT, 'A', 65));
        assertTrue(input.isKey(65));
        assertTrue(input.isKeyDown(65));
        assertEquals('A', input.lastKey);
        assertTrue(input.holdingShift);
        input.update();
        assertTrue(input.isKey(65));
        assertFalse(input.isKeyDown(65));

        // isKeyUp stays true until the next update.
        game.keyReleased(key(KeyEvent.RELEASE, 0, 'a', 65));
        assertFalse(input.isKey(65));
        assertTrue(input.isKeyUp(65));
        assertFalse(input.holdingShift);
        input.update();
        assertFalse(input.isKeyUp(65));

        // ESC counts as key 27 whatever its code, and is kept from closing the window.
        game.key = PConstants.ESC;
        // The handler resets game.key to 0 and records code 27 although the event's code is 0.
        game.keyPressed(key(KeyEvent.PRESS, 0, (char) 27, 0));
        assertEquals(0, game.key);
        assertTrue(input.isKeyDown(27));
        input.update();
        game.keyReleased(key(KeyEvent.RELEASE, 0, (char) 27, 0));
        assertTrue(input.isKeyUp(27));
        input.update();

        // A code of 300 leaves lastKeyPressed at -1, yet its character is still appended.
        game.keyPressed(key(KeyEvent.PRESS, 0, 'x', 300));
        assertEquals(-1, input.lastKeyPressed);
        // update does not clear readCharacters, so all three typed characters remain.
        assertEquals("A" + (char) 27 + "x", game.readCharacters);
    }

    @Test
    void mouse() throws Exception {
        Game game = stoppedGame();
        Input input = game.input;

        game.mouseEntered(mouse(MouseEvent.ENTER, 0, 0));
        assertTrue(input.mouseInsideFrame);

        // The drag start comes from the game's mouseX and mouseY, not from the event, which
        // carries 0, 0.
        game.mouseX = 12;
        game.mouseY = 34;
        game.mousePressed(mouse(MouseEvent.PRESS, PConstants.LEFT, 1));
        assertTrue(input.isButton(PConstants.LEFT));
        assertTrue(input.isButtonDown(PConstants.LEFT));
        assertTrue(input.dragging);
        assertEquals(12, input.draggingStartX);
        assertEquals(34, input.draggingStartY);
        input.update();
        assertFalse(input.isButtonDown(PConstants.LEFT));

        game.mouseReleased(mouse(MouseEvent.RELEASE, PConstants.LEFT, 1));
        assertFalse(input.isButton(PConstants.LEFT));
        assertTrue(input.isButtonUp(PConstants.LEFT));
        assertFalse(input.dragging);

        // -2 passed as the event count becomes the scroll value until update resets it to 0.
        game.mouseWheel(mouse(MouseEvent.WHEEL, 0, -2));
        assertEquals(-2, input.scroll);
        input.update();
        assertEquals(0, input.scroll);
        assertFalse(input.isButtonUp(PConstants.LEFT));

        game.mouseExited(mouse(MouseEvent.EXIT, 0, 0));
        assertFalse(input.mouseInsideFrame);
    }
}
