/*
 * Sample game that runs Game in delta-time mode at 1280x800 and 60 frames per second, builds a
 * ChunkWorld on init, clears to gray each frame and prints timing figures to the console.
 */
package com.jalrotec.mxe;

import com.jalrotec.mxe.worldManagement.ChunkWorld;

public class Demo extends GameContainer {

    private long last;
    private float timer;
    ChunkWorld chunkWorld;
    private int timerTick;

    public static void main(String[] args){
        Game.createGame(true, 1280, 800, new Demo(), 60);
    }

    @Override
    public void settings() {

    }

    @Override
    public void setup() {

    }

    @Override
    public void init() {
        chunkWorld = new ChunkWorld(4*64);
    }

    @Override
    public void update(double delta) {

        // Sums the seconds passed each frame, so with a steady loop the value printed about once
        // per wall-clock second lands near 1.0.
        timer += delta;
        if(System.currentTimeMillis() - last > 1000){
            System.out.println(timer);
            timer = 0;
            last = System.currentTimeMillis();
        }
    }

    @Override
    public void updateTick() {

        timerTick++;

        // Runs only in the fixed-step loop, which Game uses when createGame gets useDeltaTime
        // false.
        if(timerTick >= 60){
            timerTick = 0;
            System.out.println("60 Ticks");
        }

    }

    @Override
    public void render() {

        game.loadPixels();

        game.background(0x404040);

    }

}
