/*
 * Two-component float vector whose plain methods return a new Vector2 and whose Self methods
 * change this one in place.
 */
package com.jalrotec.mxe.utils;

public class Vector2 {

    public float x, y;

    public Vector2(float x, float y){
        this.x = x;
        this.y = y;
    }

    public Vector2 multiply(float amount){
        return new Vector2(x * amount, y * amount);
    }
    public Vector2 multiply(Vector2 amount){
        return new Vector2(x * amount.x, y * amount.y);
    }

    public void multiplySelf(float amount){
        x *= amount;
        y *= amount;
    }
    public void multiplySelf(Vector2 amount){
        x *= amount.x;
        y *= amount.y;
    }

    public Vector2 add(float amount){
        return new Vector2(x + amount, y + amount);
    }

    public Vector2 add(float x, float y){
        return new Vector2(this.x + x, this.y + y);
    }

    public Vector2 add(Vector2 amount){
        return new Vector2(x + amount.x, y + amount.y);
    }
    public void addSelf(float amount){
        x += amount;
        y += amount;
    }
    public void addSelf(Vector2 amount){
        x += amount.x;
        y += amount.y;
    }
    public void addSelf(float x, float y){
        this.x += x;
        this.y += y;
    }

    @Override
    public Vector2 clone(){
        return new Vector2(x, y);
    }

    @Override
    public boolean equals(Object o){
        if (this == o) { return true; }

        // Needs an exact class match, so a subclass instance never equals a Vector2.
        if (o == null || getClass() != o.getClass()) { return false; }

        Vector2 vector2 = (Vector2) o;

        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0.
        if (Float.compare(vector2.x, x) != 0) { return false; }

        return Float.compare(vector2.y, y) == 0;
    }

    @Override
    public int hashCode(){
        // Both +0.0 and -0.0 pass the != test as zero and hash to 0, so vectors that equals
        // matches always share a hash.
        int result = x != +0.0f ? Float.floatToIntBits(x) : 0;
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        return result;
    }

    public static Vector2 getZero(){
        return new Vector2(0, 0);
    }

    public static Vector2 sumOf(Vector2... vectors){
        // With no arguments the result is the zero vector; each call returns a fresh object, so
        // callers may change it.
        Vector2 sum = getZero();

        for(Vector2 vec : vectors){
            sum.addSelf(vec);
        }

        return sum;
    }

}
