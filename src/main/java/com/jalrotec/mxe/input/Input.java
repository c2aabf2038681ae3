/*
 * Tracks keyboard and mouse state for Game, which forwards Processing events into the handlers and
 * calls update once per loop cycle after rendering. Each key code and button has a current and a
 * previous flag; update copies current into previous, so a press or release shows as an edge only
 * until the next update. Per-cycle values such as currentChar, scroll and the last pressed and
 * released codes are reset there too.
 */
package com.jalrotec.mxe.input;

import com.jalrotec.mxe.Game;

import processing.core.PConstants;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class Input {

    private final Game game;

    public final int NUM_KEYS = 256;
    public boolean[] keys = new boolean[NUM_KEYS];
    public boolean[] keysLast = new boolean[NUM_KEYS];
    public int lastKeyReleased;
    public int lastKeyPressed;
    public int lastKey;
    public char lastChar;
    public boolean holdingShift;
    public char currentChar;
    public char pressingChar;

    public Input(Game game){
        this.game = game;
    }

    public void update(){
        for(int i = 0; i < NUM_KEYS; i++){
            keysLast[i] = keys[i];
        }
        for(int i = 0; i < NUM_BUTTONS; i++){
            buttonsLast[i] = buttons[i];
        }
        currentChar = 0;
        // -1 marks that no key was pressed or released in this cycle.
        lastKeyReleased = -1;
        lastKeyPressed = -1;
        scroll = 0;
    }

    /**
     * keyCode must be 0 to 255, or the array access throws.
     */
    public boolean isKey(int keyCode){
        return keys[keyCode];
    }

    public boolean isKeyUp(int keyCode){
        // True only from a release until the next update copies the state over.
        return !keys[keyCode] && keysLast[keyCode];
    }

    public boolean isKeyDown(int keyCode){
        return keys[keyCode] && !keysLast[keyCode];
    }

    public final int NUM_BUTTONS = 255;
    public boolean[] buttons = new boolean[NUM_BUTTONS];
    public boolean[] buttonsLast = new boolean[NUM_BUTTONS];
    public float scroll;

    public boolean isButton(int button){
        return buttons[button];
    }

    public boolean isButtonUp(int button){
        return !buttons[button] && buttonsLast[button];
    }

    public boolean isButtonDown(int button){
        return buttons[button]&&!buttonsLast[button];
    }

    public boolean mouseInsideFrame;

    public void keyPressed(KeyEvent e){
        holdingShift = e.isShiftDown();
        lastChar = e.getKey();
        pressingChar = e.getKey();
        if(e.getKey() == PConstants.ESC){
            // Clear the applet's key so that ESC doesn't close the window
            game.key = 0;
            // ESC is stored under its character value, 27, and the early return leaves currentChar
            // unset for it.
            keys[PConstants.ESC] = true;
            lastKeyPressed = PConstants.ESC;
            lastKey = PConstants.ESC;
            return;
        }
        currentChar = lastChar;
        // Key codes of 256 and up are not tracked, though the character fields above are still
        // updated.
        if(e.getKeyCode() < NUM_KEYS) {
            keys[e.getKeyCode()] = true;
            lastKeyPressed = e.getKeyCode();
            lastKey = e.getKey();
        }
    }

    public void keyReleased(KeyEvent e){
        holdingShift = e.isShiftDown();
        currentChar = 0;
        pressingChar = 0;
        if(e.getKey() == PConstants.ESC){
            keys[PConstants.ESC] = false;
            lastKeyReleased = PConstants.ESC;
            return;
        }

        if(e.getKeyCode() < NUM_KEYS) {
            keys[e.getKeyCode()] = false;
            lastKeyReleased = e.getKeyCode();
        }
    }

    public boolean dragging;
    public float draggingStartX;
    public float draggingStartY;

    public void mousePressed(MouseEvent e){
        draggingStartX = game.mouseX;
        draggingStartY = game.mouseY;
        // The button number indexes the array directly, so it must be below 255.
        buttons[e.getButton()] = true;
        dragging = true;
    }

    public void mouseReleased(MouseEvent e){
        buttons[e.getButton()] = false;
        dragging = false;
    }

    public void mouseEntered(MouseEvent event){
        mouseInsideFrame = true;
    }

    public void mouseExited(MouseEvent event){
        mouseInsideFrame = false;
    }

    public void mouseWheel(MouseEvent e){
        // Holds the count of the latest wheel event in this cycle; update sets it back to 0.
        scroll = e.getCount();
    }

}
