/*
 * Runs a game on Processing by passing a GameContainer's callbacks through PApplet's life cycle.
 * createGame stores size, frame rate, renderer and container in static fields and then starts
 * Processing, which builds Game through its no-argument constructor. Processing then calls
 * settings, setup and draw, and Game forwards each of them to the container, running init on the
 * first draw. Each later draw either passes a frame delta to update or runs a number of fixed
 * updateTick steps, and each cycle ends by rolling input state over and clearing the typed text.
 */
package com.jalrotec.mxe;

import com.jalrotec.mxe.input.Input;

import processing.core.PApplet;
import processing.core.PImage;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * An API that extends the processing PApplet class in an attempt to make it easier and more intuitive to
 * program games in Java. This API provides assistance with DeltaTime implementations (and updateTick cycles), input and more utilities.
 * If you are looking to extend this library, use processing classes, the input class or use your own libraries.
 */
public class Game extends PApplet {

    public final int width, height;
    private final GameContainer gameContainer;
    public final Input input;
    public String readCharacters = "";
    private static int targetWidth, targetHeight;
    private static float targetFrameRate;
    private static GameContainer targetGameContainer;

    /**
     * Processing creates this instance itself, so its values can only arrive through the static
     * fields that createGame sets beforehand.
     */
    public Game(){
        this.width = targetWidth;
        this.height = targetHeight;
        this.gameContainer = targetGameContainer;
        gameContainer.game = this;
        this.input = new Input(this);
    }

    private static String targetRenderer = null;
    private static boolean useDeltaTime = true;

    public static void createGame(boolean useDeltaTime, int width, int height, GameContainer gameContainer, float targetFrameRate){
        Game.useDeltaTime = useDeltaTime;
        targetWidth = width;
        targetHeight = height;
        targetGameContainer = gameContainer;
        Game.targetFrameRate = targetFrameRate;
        // All statics are set before this call because main constructs Game by class name.
        main("com.jalrotec.mxe.Game");
    }

    /**
     * Leaves useDeltaTime unchanged, so it stays true unless an earlier call set it false.
     */
    public static void createGame(int width, int height, GameContainer gameContainer, float targetFrameRate, String renderer){
        targetWidth = width;
        targetHeight = height;
        targetGameContainer = gameContainer;
        Game.targetFrameRate = targetFrameRate;
        targetRenderer = renderer;
        main("com.jalrotec.mxe.Game");
    }

    public static void createGame(boolean useDeltaTime, int width, int height, GameContainer gameContainer, float targetFrameRate, String renderer){
        Game.useDeltaTime = useDeltaTime;
        targetWidth = width;
        targetHeight = height;
        targetGameContainer = gameContainer;
        Game.targetFrameRate = targetFrameRate;
        targetRenderer = renderer;
        main("com.jalrotec.mxe.Game");
    }

    /**
     * Changes the Icon of the applications window.
     * @param icon PImage of new icon.
     */
    public void changeIcon(PImage icon){
        surface.setIcon(icon);
    }
    /**
     * Changes the Icon of the applications window.
     * @param name file path of new icon.
     */
    public void changeIcon(String name){
        PImage icon = loadImage(name);
        surface.setIcon(icon);
    }

    @Override
    public void settings(){
        // A null renderer selects Processing's default one.
        if(targetRenderer == null){
            size(width, height);
        }else{
            size(width, height, targetRenderer);
        }
        gameContainer.settings();
    }

    @Override
    public void setup(){
        frameRate(targetFrameRate);
        gameContainer.setup();
    }

    private void init(){
        gameContainer.init();
    }

    double prevLoopTime = -3.0;
    boolean initialized = false;

    double firstTime = 0.0;
    double lastTime = System.nanoTime()/1E9;
    double passedTime = 0.0;
    double unprocessedTime = 0;

    @Override
    public void draw(){

        // The first frame only runs init and records the frame stamp, so the first update gets a
        // delta between two real frames.
        if(!initialized){
            init();
            prevLoopTime = frameRateLastNanos;
            initialized = true;
            return;
        }

        if(useDeltaTime){

            firstTime = System.nanoTime()/1E9;
            passedTime = firstTime - lastTime;
            lastTime = firstTime;

            // Seconds between Processing's last two frame stamps; at 60 frames per second about
            // 16,666,667 ns gives about 0.0167.
            double delta = (frameRateLastNanos - prevLoopTime)/1E9;

            gameContainer.update(delta);
            gameContainer.render();
            // Input rolls over after render, so one-cycle edges such as isKeyDown stay visible to
            // both update and render.
            input.update();
            readCharacters = "";

            prevLoopTime = frameRateLastNanos;

        }else{

            // Length of one fixed step; at a target of 60 it is about 0.01667 s.
            final double frameTime = 1.0f/targetFrameRate;

            firstTime = System.nanoTime()/1E9;
            passedTime = firstTime - lastTime;
            lastTime = firstTime;

            // Real time builds up here and is spent in whole steps: 0.04 s at 60 runs two ticks
            // and carries about 0.0067 s over, while a shorter frame runs none.
            unprocessedTime += passedTime;

            while (unprocessedTime >= frameTime){

                unprocessedTime -= frameTime;

                gameContainer.updateTick();
                gameContainer.render();
                input.update();
                readCharacters = "";

            }

            prevLoopTime = frameRateLastNanos;

        }

    }

    @Override
    public void keyPressed(KeyEvent event){
        input.keyPressed(event);
        // Typed characters collect here until the next loop cycle clears them.
        readCharacters += input.lastChar;
    }

    @Override
    public void keyReleased(KeyEvent event){
        input.keyReleased(event);
    }

    @Override
    public void mousePressed(MouseEvent event){
        input.mousePressed(event);
    }

    @Override
    public void mouseReleased(MouseEvent event){
        input.mouseReleased(event);
    }

    @Override
    public void mouseEntered(MouseEvent event){
        input.mouseEntered(event);
    }

    @Override
    public void mouseExited(MouseEvent event){
        input.mouseExited(event);
    }

    @Override
    public void mouseWheel(MouseEvent event){
        input.mouseWheel(event);
    }

}
