/*
 * Checks ColorFormat, Timer, Vector2 and XMath through worked numbers, including edges: touching
 * rectangles, inclusive points, reversed bounds and timer overshoot.
 */
package com.jalrotec.mxe.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.jalrotec.mxe.worldManagement.TestObject;
import com.sun.javafx.geom.Vec4f;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void colorFormatConvertsAndAdjusts(){
        ColorFormat color = new ColorFormat(128, 0, 255, 255);
        assertArrayEquals(new int[] {128, 0, 255, 255}, color.toIntArray());
        // Red 128 lands in the low byte and blue 255 in the third; with true, alpha 255 also fills
        // the top byte.
        assertEquals(0x00FF0080, color.toHexInt(false));
        assertEquals(0xFFFF0080, color.toHexInt(true));
        assertEquals(new Color(128, 0, 255, 255), color.toAWTColor());

        ColorFormat adjusted = new ColorFormat(0.8f, 0.2f, 0.5f, 1f);
        // Each channel, alpha included, moves away from 0.5 by the factor: 0.8 gives
        // (0.8-0.5)*2+0.5 = 1.1, 0.2 gives -0.1, 1 gives 1.5; nothing is clamped until fixRange.
        adjusted.contrast(2);
        assertArrayEquals(new float[] {1.1f, -0.1f, 0.5f, 1.5f}, adjusted.toFloatArray(), 1E-6f);
        adjusted.fixRange();
        assertArrayEquals(new float[] {1f, 0f, 0.5f, 1f}, adjusted.toFloatArray());
    }

    @Test
    void timerFinishesOnlyPastItsEndAndRewindKeepsOvershoot(){
        Timer timer = new Timer(1);
        // Reaching exactly the duration is not finished; 1.25 is.
        timer.update(1);
        assertFalse(timer.hasFinished());
        timer.update(0.25f);
        assertTrue(timer.hasFinished());

        // rewind keeps the 0.25 overshoot, so 0.75 more reaches 1.0 and only 0.01 further finishes
        // it.
        timer.rewind();
        assertFalse(timer.hasFinished());
        timer.update(0.75f);
        assertFalse(timer.hasFinished());
        timer.update(0.01f);
        assertTrue(timer.hasFinished());

        // restart drops the overshoot, so a full 1 is again not enough.
        timer.restart();
        timer.update(1);
        assertFalse(timer.hasFinished());

        Timer late = new Timer(2, 3);
        late.update(1.5f);
        late.rewind();
        late.update(0.4f);
        assertFalse(late.hasFinished());
    }

    @Test
    void vector2Arithmetic(){
        Vector2 a = new Vector2(1, 2);
        Vector2 b = new Vector2(3, 4);
        // add and multiply return new vectors and leave a at (1, 2); the Self forms change a: (1,
        // 2) plus (1, 1) is (2, 3), times 2 is (4, 6).
        assertEquals(new Vector2(4, 6), a.add(b));
        assertEquals(new Vector2(2, 3), a.add(1));
        assertEquals(new Vector2(3, 8), a.multiply(b));
        assertEquals(new Vector2(2, 4), a.multiply(2));
        assertEquals(new Vector2(1, 2), a);

        a.addSelf(1, 1);
        a.multiplySelf(2);
        assertEquals(new Vector2(4, 6), a);
        // 4+3+1 = 8 and 6+4+1 = 11; with no arguments the sum is the zero vector.
        assertEquals(new Vector2(8, 11), Vector2.sumOf(a, b, new Vector2(1, 1)));
        assertEquals(Vector2.getZero(), Vector2.sumOf());

        assertEquals(a.hashCode(), a.clone().hashCode());
        // The test expects 0 and -0 to make unequal vectors.
        assertNotEquals(new Vector2(0f, 1), new Vector2(-0f, 1));
    }

    @Test
    void xMath(){
        assertEquals(3, XMath.range(5, 0, 3));
        assertEquals(0, XMath.range(-1f, 0, 3));
        // With bounds given as 3 and 1, the test expects 3.
        assertEquals(3, XMath.range(2L, 3, 1));
        assertEquals(150, XMath.map(5f, 0, 10, 100, 200));
        // 15 lies beyond 0..10 and maps to 250, so map does not clamp.
        assertEquals(250, XMath.map(15.0, 0, 10, 100, 200));

        TestObject box = new TestObject(0, 0, 10, 10);
        assertTrue(XMath.isOverlapping(box, new TestObject(9, 9, 10, 10)));
        // Rectangles sharing only the edge x = 10 do not overlap; likewise the spans -5..0 and
        // 0..10 below, while height 6 reaches y = 1 and overlaps.
        assertFalse(XMath.isOverlapping(box, new TestObject(10, 0, 10, 10)));
        assertTrue(XMath.isOverlapping(box, 5, -5, 1, 6));
        assertFalse(XMath.isOverlapping(box, 5, -5, 1, 5));
        assertTrue(XMath.isOverlapping(new Vec4f(0, 0, 10, 10), new Vec4f(5, 5, 1, 1)));
        assertFalse(XMath.isOverlapping(box, new Vec4f(0, 10, 10, 10)));

        // Points on an edge count as inside.
        assertTrue(XMath.pointInside(10, 10, box));
        assertFalse(XMath.pointInside(10.5f, 5, box));
        assertTrue(XMath.pointInside(0, 0, 0, 0, 10, 10));
        assertFalse(XMath.pointInside(-0.5f, 0, 0, 0, 10, 10));

        assertEquals(5, XMath.distance(0, 0, 3, 4));
        // The test expects degrees measured from the +y axis: 90 toward +x, 0 toward +y.
        assertEquals(90, XMath.angle(0, 0, 1, 0), 1E-9);
        assertEquals(0, XMath.angle(0, 0, 0, 1), 1E-9);
    }
}
