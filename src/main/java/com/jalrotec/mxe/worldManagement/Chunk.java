/*
 * Holds one chunk's world objects and defers changes to them: addObject and removeObject only
 * queue, and flush applies the queues to the live list that getAllObjects returns.
 */
package com.jalrotec.mxe.worldManagement;

import java.util.ArrayList;

public class Chunk {
    private ArrayList<WorldObject> objects;
    private ArrayList<WorldObject> objectsAddQueue;
    private ArrayList<WorldObject> objectsRemoveQueue;

    Chunk() {
        objects = new ArrayList<>();
        objectsAddQueue = new ArrayList<>();
        objectsRemoveQueue = new ArrayList<>();
    }

    /**
     * Uses the given list itself as the live object list.
     */
    Chunk(ArrayList<WorldObject> objects) {
        this.objects = objects;
        objectsAddQueue = new ArrayList<>();
        objectsRemoveQueue = new ArrayList<>();
    }

    public ArrayList<WorldObject> getAllObjects() {
        return objects;
    }

    public void setAllObjects(ArrayList<WorldObject> objects) {
        this.objects = objects;
        objectsAddQueue = new ArrayList<>();
        objectsRemoveQueue = new ArrayList<>();
    }

    public void addObject(WorldObject object) {
        objectsAddQueue.add(object);
    }

    public void removeObject(WorldObject object) {
        objectsRemoveQueue.add(object);
    }

    /**
     * Adds run before removals, so an object queued for both ends up absent; removeAll drops every
     * element equal to a queued one.
     */
    public void flush() {
        objects.addAll(objectsAddQueue);
        objects.removeAll(objectsRemoveQueue);
        objectsAddQueue.clear();
        objectsRemoveQueue.clear();
    }
}
