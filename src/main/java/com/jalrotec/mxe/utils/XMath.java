package com.jalrotec.mxe.utils;

import com.sun.javafx.geom.Vec4f;
import com.jalrotec.mxe.worldManagement.WorldObject;

/**
 * A collection of useful math methods that might not be included in other libraries as well as some utility tools and methods.
 */
public class XMath {

    /**
     * Clamps value to from..to; if from is greater than to, the result is always from.
     */
    public static float range(float value, float from, float to){
        return StrictMath.max(StrictMath.min(value, to), from);
    }

    public static double range(double value, double from, double to){
        return StrictMath.max(StrictMath.min(value, to), from);
    }

    public static int range(int value, int from, int to){
        return StrictMath.max(StrictMath.min(value, to), from);
    }

    public static long range(long value, long from, long to){
        return StrictMath.max(StrictMath.min(value, to), from);
    }

    /**
     * Maps the given value from a given range to a new range.
     * @param value value to map.
     * @param cStart current range start.
     * @param cEnd current range end.
     * @param rStart new range start.
     * @param rEnd new range end.
     * @return mapped new value.
     */
    public static float map(float value, float cStart, float cEnd, float rStart, float rEnd){
        // The result is not clamped; if cStart equals cEnd the float division gives infinity or
        // NaN.
        return (value-cStart)/(cEnd-cStart)*(rEnd-rStart) + rStart;
    }

    /**
     * Maps the given value from a given range to a new range.
     * @param value value to map.
     * @param cStart current range start.
     * @param cEnd current range end.
     * @param rStart new range start.
     * @param rEnd new range end.
     * @return mapped new value.
     */
    public static double map(double value, double cStart, double cEnd, double rStart, double rEnd){
        return (value-cStart)/(cEnd-cStart)*(rEnd-rStart) + rStart;
    }

    /**
     * Check if object A overlaps object B.
     * @param Ax X position of A.
     * @param Ay Y position of A.
     * @param Aw width of A.
     * @param Ah height of A.
     * @param Bx X position of B.
     * @param By Y position of B.
     * @param Bw width of B.
     * @param Bh height of B.
     * @return True if A is overlapping or inside of B.
     */
    public static boolean isOverlapping(float Ax, float Ay, float Aw, float Ah, float Bx, float By, float Bw, float Bh){
        // The test uses strict inequality, so boxes that only touch at an edge do not overlap;
        // width and height are taken as non-negative extents.
        return Bx + Bw > Ax && By + Bh > Ay && Ax + Aw > Bx && Ay + Ah > By;
    }

    /**
     * Check if object A overlaps object B.
     * @param obj1 object A.
     * @param obj2 object B.
     * @return True if object A is overlapping or inside object B.
     */
    public static boolean isOverlapping(WorldObject obj1, WorldObject obj2){
        return isOverlapping(obj1.x, obj1.y, obj1.width, obj1.height, obj2.x, obj2.y, obj2.width, obj2.height);
    }

    /**
     * Check if object A overlaps object B.
     * @param mask1 mask of object A.
     * @param mask2 mask of object B.
     * @return True if object A is overlapping or inside object B.
     */
    public static boolean isOverlapping(Vec4f mask1, Vec4f mask2){
        // Vec4f fields are read as x, y, width (z) and height (w).
        return isOverlapping(mask1.x, mask1.y, mask1.z, mask1.w, mask2.x, mask2.y, mask2.z, mask2.w);
    }

    /**
     * Check if object A overlaps object B.
     * @param obj object A.
     * @param mask mask of object B.
     * @return True if object A is overlapping or inside object B.
     */
    public static boolean isOverlapping(WorldObject obj, Vec4f mask){
        return isOverlapping(obj.x, obj.y, obj.width, obj.height, mask.x, mask.y, mask.z, mask.w);
    }

    /**
     * Check if object A overlaps another area section.
     * @param obj object.
     * @param areaX x location of area.
     * @param areaY y location of area.
     * @param areaW width of area.
     * @param areaH height of area.
     * @return True if object is overlapping or inside the area.
     */
    public static boolean isOverlapping(WorldObject obj, float areaX, float areaY, float areaW, float areaH){
        return isOverlapping(obj.x, obj.y, obj.width, obj.height, areaX, areaY, areaW, areaH);
    }

    /**
     * Check if point lies inside the area. Borders x+w & y+h are included.
     * @param pointX point x location.
     * @param pointY point y location.
     * @param x top left corner x location of the area.
     * @param y top left corner y location of the area.
     * @param w width of the area.
     * @param h height of the area.
     * @return True if x & y point lie inside area, including the borders.
     */
    public static boolean pointInside(float pointX, float pointY, float x, float y, float w, float h){
        // Every border is inclusive, so a point on the right or bottom edge counts as inside.
        return pointX >= x && pointX <= x+w && pointY >= y && pointY <= y+h;
    }

    /**
     * Check if point lies inside object. Borders x+w & y+h are included.
     * @param pointX point x location.
     * @param pointY point y location.
     * @param obj object to check if point is inside.
     * @return True if x & y point lie inside the object, including the borders.
     */
    public static boolean pointInside(float pointX, float pointY, WorldObject obj){
        return pointX >= obj.x && pointX <= obj.x+obj.width && pointY >= obj.y && pointY <= obj.y+obj.height;
    }

    /**
     * calculates distance between two points
     * @param x1 x position 1
     * @param y1 y position 1
     * @param x2 x position 2
     * @param y2 y position 2
     * @return distance between the two specified points.
     */
    public static double distance(float x1, float y1, float x2, float y2){
        // abs does nothing here, since a square is never negative; for example (0,0) to (3,4)
        // gives 5.
        return StrictMath.sqrt(StrictMath.abs(StrictMath.pow(x2-x1, 2))+StrictMath.abs(StrictMath.pow(y2-y1, 2)));
    }

    /**
     * calculates angle in degrees between two points
     * @param fromx x position 1
     * @param fromy y position 1
     * @param tox x position 2
     * @param toy y position 2
     * @return angle in degrees between the two points.
     */
    public static double angle(float fromx, float fromy, float tox, float toy){
        // atan2 gets dx as its first argument, so 0 degrees points along +y and angles grow toward
        // +x; for example (0,0) to (1,0) gives 90.
        return StrictMath.toDegrees(StrictMath.atan2(tox - fromx, toy - fromy));
    }

}
