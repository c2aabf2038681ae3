/*
 * Divides the world into square chunks of chunkSize units, stored in a map keyed by integer chunk
 * coordinates. Each object goes to the chunk that holds its x and y, found through pxToCoords and
 * created on demand. It waits in that chunk's queues until flush applies any queued chunk changes
 * and then flushes every chunk.
 */
package com.jalrotec.mxe.worldManagement;

import java.util.HashMap;

public class ChunkWorld {
    private final int chunkSize;

    private HashMap<Coordinates, Chunk> chunks;
    private HashMap<Coordinates, Chunk> chunksAddQueue;
    private HashMap<Coordinates, Chunk> chunksRemoveQueue;

    public ChunkWorld(int chunkSize) {
        this.chunkSize = chunkSize;
        chunks = new HashMap<>();
        chunksAddQueue = new HashMap<>();
        chunksRemoveQueue = new HashMap<>();
    }

    public Chunk getChunk(long x, long y) {
        return chunks.get(new Coordinates(x, y));
    }

    public Chunk getOrCreateChunk(long x, long y) {
        Coordinates coords = new Coordinates(x, y);
        if (chunks.containsKey(coords)) {
            return chunks.get(coords);
        } else {
            Chunk chunk = new Chunk();
            chunks.put(coords, chunk);
            return chunk;
        }
    }

    /**
     * Replaces any chunk already at these coordinates with an empty one, dropping its objects.
     */
    public void putChunk(long x, long y) {
        chunks.put(new Coordinates(x, y), new Chunk());
    }

    public void removeChunk(long x, long y) {
        chunks.remove(new Coordinates(x, y));
    }

    public Chunk getChunk(Coordinates coords) {
        return chunks.get(coords);
    }

    public Chunk getOrCreateChunk(Coordinates coords) {
        if (chunks.containsKey(coords)) {
            return chunks.get(coords);
        } else {
            Chunk chunk = new Chunk();
            chunks.put(coords, chunk);
            return chunk;
        }
    }

    public void putChunk(Coordinates coords) {
        chunks.put(coords, new Chunk());
    }

    public void removeChunk(Coordinates coords) {
        chunks.remove(coords);
    }

    public void addObject(WorldObject object) {
        getOrCreateChunk(pxToCoords(object.x, object.y)).addObject(object);
    }

    /**
     * The removal goes to the chunk for the object's current position, so it reaches the chunk the
     * object was added to only if the object has not since crossed a chunk boundary.
     */
    public void removeObject(WorldObject object) {
        getOrCreateChunk(pxToCoords(object.x, object.y)).removeObject(object);
    }

    /**
     * Queued chunks are merged into existing ones or installed before queued removals run, and
     * every chunk is flushed last so its own object queues take effect.
     */
    public void flush() {
        for (Coordinates coords : chunksAddQueue.keySet()) {
            if (chunks.containsKey(coords)) {
                chunks.get(coords).getAllObjects().addAll(chunksAddQueue.get(coords).getAllObjects());
            } else {
                chunks.put(coords, chunksAddQueue.get(coords));
            }
        }
        for (Coordinates coords : chunksRemoveQueue.keySet()) {
            chunks.get(coords).getAllObjects().removeAll(chunksRemoveQueue.get(coords).getAllObjects());
        }

        chunksAddQueue.clear();
        chunksRemoveQueue.clear();
        chunks.values().forEach(Chunk::flush);
    }

    /**
     * A position's chunk is the floor of the division, so with chunkSize 16, x = -5 gives chunk -1
     * and x = 5 gives chunk 0.
     */
    public Coordinates pxToCoords(float x, float y) {
        return new Coordinates((long) StrictMath.floor(x / chunkSize), (long) StrictMath.floor(y / chunkSize));
    }

    /**
     * Value equality lets the fresh instance built for each lookup find the same map entry.
     */
    private static class Coordinates {
        private long x;
        private long y;

        public Coordinates(long x, long y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Coordinates that = (Coordinates) o;

            if (x != that.x) return false;
            return y == that.y;
        }

        @Override
        public int hashCode() {
            // Folds each 64-bit coordinate into 32 bits by XORing its halves, then combines them
            // as 31 * x-hash + y-hash; for x = 1, y = 2 that gives 31 * 1 + 2 = 33.
            int result = (int) (x ^ (x >>> 32));
            result = 31 * result + (int) (y ^ (y >>> 32));
            return result;
        }
    }
}
