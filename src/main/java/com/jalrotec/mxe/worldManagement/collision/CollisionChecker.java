/*
 * Pluggable collision test passed to CollisionMap's query methods, with two ready-made checkers
 * for rectangle overlap and circle distance.
 */
package com.jalrotec.mxe.worldManagement.collision;

import com.jalrotec.mxe.utils.XMath;
import com.jalrotec.mxe.worldManagement.WorldObject;

public interface CollisionChecker {
    default boolean collides(WorldObject obj1, WorldObject obj2) {
        return XMath.isOverlapping(obj1, obj2);
    }
    /**
     * With this default, the single-object queries in CollisionMap match nothing unless a checker
     * overrides it.
     */
    default boolean collides(WorldObject obj) { return false; }

    /**
     * Same test as the two-argument default.
     */
    CollisionChecker CHECKER_RECTANGLE = new CollisionChecker() {
        @Override
        public boolean collides(WorldObject obj1, WorldObject obj2) {
            return XMath.isOverlapping(obj1, obj2);
        }
    };
    CollisionChecker CHECKER_CIRCLE = new CollisionChecker() {
        @Override
        public boolean collides(WorldObject obj1, WorldObject obj2) {
            // Circles touch when their centres are closer than the sum of their radii.
            return XMath.distance(obj1.x, obj1.y, obj2.x, obj2.y) < obj1.radius + obj2.radius;
        }
    };
}
