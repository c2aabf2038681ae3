/*
 * Keeps a set of world objects for hit and overlap queries, plus add and remove queues that flush
 * applies. Every query scans the live set linearly, so queued changes stay invisible until flush.
 * The queries come in families: a boolean, the first match, the nth match counted from zero, and a
 * list of all matches. Each family is tested against a point, another object, a CollisionChecker
 * or an area. update and render pass each object in the set its per-frame call.
 */
package com.jalrotec.mxe.worldManagement.collision;

import com.jalrotec.mxe.Game;
import com.jalrotec.mxe.utils.XMath;
import com.jalrotec.mxe.worldManagement.WorldObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class CollisionMap {
    /**
     * Because this is a HashSet, membership uses the objects' own equals and hashCode and
     * duplicates are ignored. Every first or nth match below follows the set's iteration order,
     * not insertion order.
     */
    public HashSet<WorldObject> objects = new HashSet<>();

    public HashSet<WorldObject> addQueue = new HashSet<>();
    public HashSet<WorldObject> removeQueue = new HashSet<>();

    /**
     * Matching objects are only queued, and they stay in objects and in query results until flush.
     */
    public void removeRange(float x, float y, float w, float h) {
        for (WorldObject obj : objects) {
            if (XMath.isOverlapping(obj, x, y, w, h)) {
                removeQueue.add(obj);
            }
        }
    }

    public void add(WorldObject object) {
        addQueue.add(object);
    }

    public void remove(WorldObject object) {
        removeQueue.add(object);
    }

    public void add(WorldObject... objects) {
        addQueue.addAll(Arrays.asList(objects));
    }

    public void remove(WorldObject... objects) {
        removeQueue.addAll(Arrays.asList(objects));
    }

    /**
     * Adds are applied before removals, so an object queued for both in the same cycle ends up
     * removed.
     */
    public void flush() {
        objects.addAll(addQueue);
        addQueue.clear();
        objects.removeAll(removeQueue);
        removeQueue.clear();
    }

    /**
     * Drops pending changes without touching objects.
     */
    public void clearQueues() {
        addQueue.clear();
        removeQueue.clear();
    }

    // These all functions loop the objects and return something about the objects.

    public WorldObject objectAt(float x, float y) {
        for (WorldObject obj : objects) {
            if (XMath.pointInside(x, y, obj)) {
                return obj;
            }
        }
        // Reached only when no object contains the point.
        return null;
    }

    /**
     * k starts at -1, so n = 0 returns the first hit; with three hits, n = 2 returns the third,
     * and n = 3 or any negative n returns null.
     */
    public WorldObject objectAt(float x, float y, int n) {
        int k = -1;

        for (WorldObject obj : objects) {
            if (XMath.pointInside(x, y, obj)) {
                k++;
                if (k == n) {
                    return obj;
                }
            }
        }
        return null;
    }

    /**
     * Collects every object containing the point in set iteration order, and is empty when none
     * do.
     */
    public ArrayList<WorldObject> objectsAt(float x, float y) {
        ArrayList<WorldObject> result = new ArrayList<>();

        for (WorldObject obj : objects) {
            if (XMath.pointInside(x, y, obj)) {
                result.add(obj);
            }
        }
        return result;
    }



    /**
     * Skips obj1 by reference, so an equal but distinct instance in the set still counts as a hit.
     */
    public boolean collision(WorldObject obj1) {
        for (WorldObject obj : objects) {
            if (obj != obj1 && XMath.isOverlapping(obj, obj1)) {
                return true;
            }
        }
        return false;
    }

    public WorldObject collisionWith(WorldObject obj1) {
        for (WorldObject obj : objects) {
            if (obj != obj1 && XMath.isOverlapping(obj, obj1)) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Only matches that pass the same identity check are counted, so obj1 itself never uses up an
     * index.
     */
    public WorldObject collisionWith(WorldObject obj1, int n) {
        int k = -1;

        for (WorldObject obj : objects) {
            if (obj != obj1 && XMath.isOverlapping(obj, obj1)) {
                k++;
                if (k == n) {
                    return obj;
                }
            }
        }
        return null;
    }

    public ArrayList<WorldObject> collisionsWith(WorldObject obj1) {
        ArrayList<WorldObject> result = new ArrayList<>();

        for (WorldObject obj : objects) {
            if (obj != obj1 && XMath.isOverlapping(obj, obj1)) {
                result.add(obj);
            }
        }
        return result;
    }



    /**
     * Same as the overlap queries above, but the test is delegated to checker, which is called
     * with the set member first and obj1 second.
     */
    public boolean collision(WorldObject obj1, CollisionChecker checker) {
        for (WorldObject obj : objects) {
            if (obj != obj1 && checker.collides(obj, obj1)) {
                return true;
            }
        }
        return false;
    }

    public WorldObject collisionWith(WorldObject obj1, CollisionChecker checker) {
        for (WorldObject obj : objects) {
            if (obj != obj1 && checker.collides(obj, obj1)) {
                return obj;
            }
        }
        return null;
    }

    public WorldObject collisionWith(WorldObject obj1, CollisionChecker checker, int n) {
        int k = -1;

        for (WorldObject obj : objects) {
            if (obj != obj1 && checker.collides(obj, obj1)) {
                k++;
                if (k == n) {
                    return obj;
                }
            }
        }
        return null;
    }

    public ArrayList<WorldObject> collisionsWith(WorldObject obj1, CollisionChecker checker) {
        ArrayList<WorldObject> result = new ArrayList<>();

        for (WorldObject obj : objects) {
            if (obj != obj1 && checker.collides(obj, obj1)) {
                result.add(obj);
            }
        }
        return result;
    }



    /**
     * Asks the checker about each object alone; with a checker that keeps the default one-argument
     * collides, this is always false.
     */
    public boolean collision(CollisionChecker checker) {
        for (WorldObject obj : objects) {
            if (checker.collides(obj)) {
                return true;
            }
        }
        return false;
    }

    public WorldObject collisionWith(CollisionChecker checker) {
        for (WorldObject obj : objects) {
            if (checker.collides(obj)) {
                return obj;
            }
        }
        return null;
    }

    public WorldObject collisionWith(CollisionChecker checker, int n) {
        int k = -1;

        for (WorldObject obj : objects) {
            if (checker.collides(obj)) {
                k++;
                if (k == n) {
                    return obj;
                }
            }
        }
        return null;
    }

    public ArrayList<WorldObject> collisionsWith(CollisionChecker checker) {
        ArrayList<WorldObject> result = new ArrayList<>();

        for (WorldObject obj : objects) {
            if (checker.collides(obj)) {
                result.add(obj);
            }
        }
        return result;
    }



    /**
     * Tests each object against the given area through XMath.isOverlapping, excluding nothing.
     */
    public boolean collision(float areaX, float areaY, float areaW, float areaH) {
        for (WorldObject obj : objects) {
            if (XMath.isOverlapping(obj, areaX, areaY, areaW, areaH)) {
                return true;
            }
        }
        return false;
    }

    public WorldObject collisionWith(float areaX, float areaY, float areaW, float areaH) {
        for (WorldObject obj : objects) {
            if (XMath.isOverlapping(obj, areaX, areaY, areaW, areaH)) {
                return obj;
            }
        }
        return null;
    }

    public WorldObject collisionWith(float areaX, float areaY, float areaW, float areaH, int n) {
        int k = -1;

        for (WorldObject obj : objects) {
            if (XMath.isOverlapping(obj, areaX, areaY, areaW, areaH)) {
                k++;
                if (k == n) {
                    return obj;
                }
            }
        }
        return null;
    }

    public ArrayList<WorldObject> collisionsWith(float areaX, float areaY, float areaW, float areaH) {
        ArrayList<WorldObject> result = new ArrayList<>();

        for (WorldObject obj : objects) {
            if (XMath.isOverlapping(obj, areaX, areaY, areaW, areaH)) {
                result.add(obj);
            }
        }
        return result;
    }



    /**
     * Same area test, skipping except by reference, so an object probing an area that covers its
     * own bounds does not find itself.
     */
    public boolean collision(float areaX, float areaY, float areaW, float areaH, WorldObject except) {
        for (WorldObject obj : objects) {
            if (obj != except && XMath.isOverlapping(obj, areaX, areaY, areaW, areaH)) {
                return true;
            }
        }
        return false;
    }

    public WorldObject collisionWith(float areaX, float areaY, float areaW, float areaH, WorldObject except) {
        for (WorldObject obj : objects) {
            if (obj != except && XMath.isOverlapping(obj, areaX, areaY, areaW, areaH)) {
                return obj;
            }
        }
        return null;
    }

    /**
     * With n = 1, the second matching object other than except is returned.
     */
    public WorldObject collisionWith(float areaX, float areaY, float areaW, float areaH, WorldObject except, int n) {
        int k = -1;

        for (WorldObject obj : objects) {
            if (obj != except && XMath.isOverlapping(obj, areaX, areaY, areaW, areaH)) {
                k++;
                if (k == n) {
                    return obj;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty list, never null, when nothing overlaps.
     */
    public ArrayList<WorldObject> collisionsWith(float areaX, float areaY, float areaW, float areaH, WorldObject except) {
        ArrayList<WorldObject> result = new ArrayList<>();

        for (WorldObject obj : objects) {
            if (obj != except && XMath.isOverlapping(obj, areaX, areaY, areaW, areaH)) {
                result.add(obj);
            }
        }
        return result;
    }

    // Functions above loop to find something about a point or objects

    public void update(float delta, Game game) {
        // Objects must not change objects directly from inside update, because changing a HashSet
        // while forEach iterates it can throw ConcurrentModificationException; add and remove only
        // touch the queues.
        objects.forEach(o -> o.update(delta, game));
    }

    public void render(Game game) {
        // Renders in set iteration order without sorting.
        objects.forEach(o -> o.render(game));
    }
}
