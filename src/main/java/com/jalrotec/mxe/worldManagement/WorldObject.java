/*
 * Base type for objects placed in the world: a position plus either a width and height or a
 * radius, with isCircle recording which shape the constructor set. Subclasses supply per-frame and
 * per-tick behaviour, rendering, and the equality that the object collections rely on.
 */
package com.jalrotec.mxe.worldManagement;

import com.jalrotec.mxe.Game;

public abstract class WorldObject {
    public float x, y, width, height, radius;
    boolean isCircle;
    public int depth;

    public WorldObject(float x, float y) {
        this.x = x;
        this.y = y;
        this.isCircle = false;
    }

    public WorldObject(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.isCircle = false;
    }

    public WorldObject(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.isCircle = true;
    }

    public abstract void update(float dt, Game game);
    public abstract void updateTick(Game game);
    public abstract void render(Game game);
    public abstract int hashCode();
    public abstract boolean equals(Object v);
}
