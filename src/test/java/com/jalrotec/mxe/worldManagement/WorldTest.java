/*
 * Exercises ChunkWorld and CollisionMap, whose additions and removals stay queued until flush,
 * then CollisionMap lookups by point, object, region and checker. Indexed lookups return the n-th
 * match or null when fewer exist, and the subject or excluded object is not counted as its own
 * hit.
 */
package com.jalrotec.mxe.worldManagement;

import static org.junit.jupiter.api.Assertions.*;

import com.jalrotec.mxe.worldManagement.collision.CollisionChecker;
import com.jalrotec.mxe.worldManagement.collision.CollisionMap;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class WorldTest {

    @Test
    void chunkWorldPlacesObjectsInTheirChunkOnFlush(){
        ChunkWorld world = new ChunkWorld(64);
        TestObject a = new TestObject(10, 10);
        TestObject b = new TestObject(20, 20);
        TestObject far = new TestObject(100, 10);
        world.addObject(a);
        world.addObject(b);
        world.addObject(far);
        // Adding only queues; chunks stay empty before flush.
        assertTrue(world.getChunk(0, 0).getAllObjects().isEmpty());
        world.flush();
        // The chunk index is floor(x / 64): 10 and 20 give 0 and 100 gives 1, each chunk keeping
        // the order of adding.
        assertEquals(List.of(a, b), world.getChunk(0, 0).getAllObjects());
        assertEquals(List.of(far), world.getChunk(1, 0).getAllObjects());

        world.removeObject(a);
        world.flush();
        assertEquals(List.of(b), world.getChunk(0, 0).getAllObjects());

        TestObject negative = new TestObject(-5, 10);
        world.addObject(negative);
        world.flush();
        // -5 / 64 rounds down to -1, not toward zero.
        assertEquals(List.of(negative), world.getChunk(-1, 0).getAllObjects());
        assertEquals(List.of(b), world.getChunk(0, 0).getAllObjects());
    }

    @Test
    void collisionMapQueuesChangesUntilFlush(){
        CollisionMap map = new CollisionMap();
        TestObject a = new TestObject(0, 0, 10, 10);
        TestObject b = new TestObject(5, 5, 10, 10);
        TestObject c = new TestObject(50, 50, 10, 10);
        map.add(a);
        map.add(b, c);
        // The public objects set changes only on flush.
        assertTrue(map.objects.isEmpty());
        map.flush();
        assertEquals(Set.of(a, b, c), map.objects);

        // The region 45..55 overlaps c at 50..60, so c is queued for removal.
        map.removeRange(45, 45, 10, 10);
        map.remove(a);
        map.add(a);
        // Still 3, because queued removals also wait for flush.
        assertEquals(3, map.objects.size());
        map.flush();
        // a was removed and re-added before the same flush, and the test expects it gone.
        assertEquals(Set.of(b), map.objects);

        map.add(a);
        // clearQueues drops the pending add, so this flush changes nothing.
        map.clearQueues();
        map.flush();
        assertEquals(Set.of(b), map.objects);
    }

    @Test
    void collisionMapQueries(){
        CollisionMap map = new CollisionMap();
        TestObject a = new TestObject(0, 0, 10, 10);
        TestObject b = new TestObject(5, 5, 10, 10);
        TestObject c = new TestObject(50, 50, 20, 20);
        map.add(a, b, c);
        map.flush();

        assertEquals(c, map.objectAt(60, 60));
        assertNull(map.objectAt(30, 30));
        // a (0..10) and b (5..15) both contain (7, 7), so indexes 0 and 1 return them in either
        // order and 2 gives null.
        assertEquals(Set.of(a, b), Set.of(map.objectAt(7, 7, 0), map.objectAt(7, 7, 1)));
        assertNull(map.objectAt(7, 7, 2));
        // (10, 10) lies on a's edge and inside b, so both count.
        assertEquals(2, map.objectsAt(10, 10).size());

        assertTrue(map.collision(a));
        assertFalse(map.collision(c));
        assertEquals(b, map.collisionWith(a));
        assertEquals(b, map.collisionWith(a, 0));
        // a's only hit is b, so index 1 gives null.
        assertNull(map.collisionWith(a, 1));
        assertEquals(List.of(a), map.collisionsWith(b));

        CollisionChecker rectangle = CollisionChecker.CHECKER_RECTANGLE;
        assertTrue(map.collision(a, rectangle));
        assertEquals(b, map.collisionWith(a, rectangle));
        assertNull(map.collisionWith(a, rectangle, 1));
        assertTrue(map.collisionsWith(c, rectangle).isEmpty());

        // The region 0..1 reaches only a, since b starts at 5.
        assertTrue(map.collision(0, 0, 1, 1));
        assertFalse(map.collision(20, 20, 5, 5));
        assertEquals(a, map.collisionWith(0, 0, 1, 1));
        assertNull(map.collisionWith(0, 0, 1, 1, 1));
        assertEquals(3, map.collisionsWith(0, 0, 100, 100).size());
        // The trailing object is excluded, so a region touching only a finds nothing.
        assertFalse(map.collision(0, 0, 1, 1, a));
        assertNull(map.collisionWith(0, 0, 1, 1, a));
        // Excluding c from the 100 by 100 region leaves a and b, so index 1 exists and 2 does not.
        assertNotNull(map.collisionWith(0, 0, 100, 100, c, 1));
        assertNull(map.collisionWith(0, 0, 100, 100, c, 2));
        // The region 40..55 reaches only c at 50.
        assertEquals(List.of(c), map.collisionsWith(40, 40, 15, 15, a));
    }

    @Test
    void collisionMapCheckersAndLoop(){
        CollisionMap map = new CollisionMap();
        TestObject small = new TestObject(0, 0, 10, 10);
        TestObject wide = new TestObject(50, 50, 20, 10);
        map.add(small, wide);
        map.flush();

        CollisionChecker isWide = new CollisionChecker(){
            @Override
            public boolean collides(WorldObject obj){
                // The checker judges each object alone: only wide, at width 20, passes.
                return obj.width > 15;
            }
        };
        assertTrue(map.collision(isWide));
        assertEquals(wide, map.collisionWith(isWide));
        assertNull(map.collisionWith(isWide, 1));
        assertEquals(List.of(wide), map.collisionsWith(isWide));
        assertFalse(map.collision(CollisionChecker.CHECKER_RECTANGLE));

        TestObject circle = new TestObject(0, 100, 5);
        // All three have radius 5; near is 3 from circle, within the radius sum of 10, while apart
        // is 20 and 17 away.
        TestObject near = new TestObject(3, 100, 5);
        TestObject apart = new TestObject(20, 100, 5);
        map.add(circle, near, apart);
        map.flush();
        assertEquals(List.of(near), map.collisionsWith(circle, CollisionChecker.CHECKER_CIRCLE));
        assertFalse(map.collision(apart, CollisionChecker.CHECKER_CIRCLE));

        map.remove(circle, near, apart);
        map.flush();
        // A null game suffices because TestObject ignores it; each remaining object is updated and
        // rendered once.
        map.update(0.1f, null);
        map.render(null);
        assertEquals(List.of(1, 1, 1, 1), List.of(small.updates, small.renders, wide.updates, wide.renders));
    }
}
