/*
 * A concrete WorldObject for the tests, hashed by identity so sets and lists hold each instance
 * apart even when positions and sizes match.
 */
package com.jalrotec.mxe.worldManagement;

import com.jalrotec.mxe.Game;

/**
 * A world object for the tests: compared by identity, counting its updates and renders.
 */
public class TestObject extends WorldObject {
    public int updates, renders;

    public TestObject(float x, float y){ super(x, y); }
    public TestObject(float x, float y, float width, float height){ super(x, y, width, height); }
    public TestObject(float x, float y, float radius){ super(x, y, radius); }

    @Override public void update(float dt, Game game){ updates++; }
    /**
     * Does nothing, so fixed ticks leave both counters unchanged.
     */
    @Override public void updateTick(Game game){ }
    @Override public void render(Game game){ renders++; }
    @Override public int hashCode(){ return System.identityHashCode(this); }
    @Override public boolean equals(Object v){ return this == v; }
}
