package com.jalrotec.mxe;

/**
 * A class to extend for the Game class, add functions to defined methods and add variables.
 */
public abstract class GameContainer {

    /**
     * Filled in by the Game constructor; null until then.
     */
    Game game;

    public abstract void settings();
    public abstract void setup();
    /**
     * Called once, on the first draw, after settings and setup.
     */
    public abstract void init();
    /**
     * Update cycle based on passed amount of time in seconds, tick this number by updateTick if not using DeltaTime.
     * @param delta delta time in seconds.
     */
    public abstract void update(double delta);
    /**
     * Called only in fixed-step mode, once per elapsed frame step.
     */
    public abstract void updateTick();
    /**
     * Render everything from here.
     */
    public abstract void render();

    /**
     * Gets game instance (the PApplet component).
     * @return current games Game instance.
     */
    public Game getGame(){
        return game;
    }
}
