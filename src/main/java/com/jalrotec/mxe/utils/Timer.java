/*
 * Counts time upward from a start value by added deltas and flags when it passes an end value;
 * restart and rewind clear the flag.
 */
package com.jalrotec.mxe.utils;

public class Timer {

    float startTime;
    float currentTime;
    float endTime;
    private boolean finished;

    public Timer(float endTime){
        this.endTime = endTime;
        this.currentTime = 0;
        this.startTime = 0;
    }

    public Timer(float startAt, float endTime){
        this.endTime = endTime;
        this.startTime = startAt;
        this.currentTime = startAt;
    }

    public void update(float delta){

        currentTime += delta;

        // Strictly greater, so reaching exactly endTime does not finish the timer.
        if(currentTime > endTime){
            finished = true;
        }

    }

    public void restart(){
        currentTime = startTime;
        finished = false;
    }

    public void rewind(){
        // Keeps the overshoot: start 0, end 1 and current 1.2 become 0.2.
        currentTime -= endTime - startTime;
        finished = false;
    }

    public void restart(float startAt){
        currentTime = startAt;
        finished = false;
    }

    public boolean hasFinished() {
        return finished;
    }

}
