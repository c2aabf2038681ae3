package com.jalrotec.mxe.utils;

import java.awt.Color;

/**
 * A Class used to dynamically manage properties of a color. Useful for mixing, blending, fixing constraints etc.
 */
public class ColorFormat {

    /**
     * Channels are floats, nominally from 0 to 1; the int constructors divide by 255, so 255
     * becomes 1.0.
     */
    private float red;
    private float green;
    private float blue;
    private float alpha;

    /**
     * Alpha defaults to 0 here, fully transparent, in every constructor that does not take an
     * alpha.
     */
    public ColorFormat(){
        this.red = 0;
        this.green = 0;
        this.blue = 0;
    }

    public ColorFormat(float red, float green, float blue){
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ColorFormat(int red, int green, int blue){
        // Integer channels are scaled to 0..1, for example 128 becomes about 0.502.
        this.red = red/255f;
        this.green = green/255f;
        this.blue = blue/255f;
    }

    public ColorFormat(float red, float green, float blue, float alpha){
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public ColorFormat(int red, int green, int blue, int alpha){
        this.red = red/255f;
        this.green = green/255f;
        this.blue = blue/255f;
        this.alpha = alpha/255f;
    }

    /**
     * Constructor for grayscale
     * @param gray value of r, g, and b.
     */
    public ColorFormat(float gray){
        this.blue = gray;
        this.green = gray;
        this.red = gray;
    }

    /**
     * Constructor for grayscale
     * @param gray value of r, g, and b.
     * @param alpha value of alpha.
     */
    public ColorFormat(float gray, float alpha){
        this.blue = gray;
        this.green = gray;
        this.red = gray;
        this.alpha = alpha;
    }

    /**
     * Fixes the saved colors color range of 0 to 1 by clamping it.
     */
    public void fixRange(){
        // Clamps alpha too, so run this before the int conversions; out-of-range values make new
        // Color throw and spill into the neighbouring byte fields of toHexInt.
        this.red = XMath.range(red, 0, 1);
        this.green = XMath.range(green, 0, 1);
        this.blue = XMath.range(blue, 0, 1);
        this.alpha = XMath.range(alpha, 0, 1);
    }

    /**
     * Multiply the saved float color including the alpha by an amount.
     * @param amount amount to multiply by.
     */
    public void multiply(float amount){
        // Alpha is scaled along with the colour channels.
        this.red *= amount;
        this.green *= amount;
        this.blue *= amount;
        this.alpha *= amount;
    }

    /**
     * Increase/decrease the pixels around the mid-point (0.5 as float color value) to increase/decrease contrast.
     * @param amount amount to apply the value to the contrast adjustment.
     */
    public void contrast(float amount){
        // Pivots each channel around 0.5, for example 0.8 with amount 2 gives 1.1, so call
        // fixRange afterwards.
        this.red = (red-0.5f)*amount+0.5f;
        this.green = (green-0.5f)*amount+0.5f;
        this.blue = (blue-0.5f)*amount+0.5f;
        this.alpha = (alpha-0.5f)*amount+0.5f;
    }

    /**
     * Adds amount to the float value of the color including alpha.
     * @param amount amount to add.
     */
    public void add(float amount){
        // Results can leave 0..1; nothing clamps them here.
        this.red += amount;
        this.green += amount;
        this.blue += amount;
        this.alpha += amount;
    }

    /**
     * Gets the autoformatted class as a AWT color class.
     * @return AWT color of this formatted color.
     */
    public Color toAWTColor(){
        // Throws if any rounded channel falls outside 0..255, so call fixRange first when the
        // values may have drifted.
        return new Color(StrictMath.round(red*255f), StrictMath.round(green*255f), StrictMath.round(blue*255f), StrictMath.round(alpha*255f));
    }

    /**
     * Gets the float array of this color including the alpha value.
     * @return float array of the {red, green, blue, alpha}.
     */
    public float[] toFloatArray(){
        return new float[] { red, green, blue, alpha };
    }

    /**
     * Gets the int array of this color including the alpha value.
     * @return int array of the {red, green, blue, alpha}.
     */
    public int[] toIntArray(){
        // Each channel is rounded to nearest, for example 0.502 times 255 gives 128.
        return new int[] {StrictMath.round(red*255f), StrictMath.round(green*255f), StrictMath.round(blue*255f), StrictMath.round(alpha*255f)};
    }

    /**
     * Gets the float array of this color with the option to include alpha in the set or not.
     * @param includeAlpha decides if the float array should include the value for alpha.
     * @return float array of {red, green, blue} or {red, green, blue, alpha}.
     */
    public float[] toFloatArray(boolean includeAlpha){
        if(includeAlpha){
            return new float[] { red, green, blue, alpha };
        }else{
            return new float[] { red, green, blue };
        }
    }

    /**
     * Gets the int array of this color with the option to include alpha in the set or not.
     * @param includeAlpha decides if the array should include the value for alpha.
     * @return int array of {red, green, blue} or {red, green, blue, alpha}.
     */
    public int[] toIntArray(boolean includeAlpha){
        if(includeAlpha){
            return new int[] { StrictMath.round(red*255f), StrictMath.round(green*255f), StrictMath.round(blue*255f), StrictMath.round(alpha*255f) };
        }else{
            return new int[] { StrictMath.round(red*255f), StrictMath.round(green*255f), StrictMath.round(blue*255f) };
        }
    }

    /**
     * Gets the color in hex int form.
     * @param includeAlpha decides if the hex int should include the alpha value.
     * @return a hex int with red in the lowest byte, then green, blue and (optionally) alpha in the highest byte.
     */
    public int toHexInt(boolean includeAlpha){
        // Layout is alpha in bits 24..31, blue 16..23, green 8..15 and red 0..7, for example red
        // 1, green 0, blue 0 with alpha 1 gives 0xFF0000FF. Because & binds looser than <<, each
        // value is shifted and then masked.
        int result = 0;
        if(includeAlpha){
            // An alpha of 255 sets the sign bit, so the result is negative.
            result |= StrictMath.round(alpha*255f) << 24 & 0xFF000000;
        }
        result |= StrictMath.round(blue*255f) << 16 & 0x00FF0000;
        result |= StrictMath.round(green*255f) << 8 & 0x0000FF00;
        result |= StrictMath.round(red*255f) & 0x000000FF;
        return result;
    }

}
