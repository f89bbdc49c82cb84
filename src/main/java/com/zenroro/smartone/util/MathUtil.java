/*
 * Plane geometry helpers: the straight-line distance between two points, and a vector's angle in
 * degrees.
 */
package com.zenroro.smartone.util;

public class MathUtil {

	public static double distance(double x1, double y1, double x2, double y2) {
        double a = Math.abs(x1 - x2) * Math.abs(x1 - x2);
        double b = Math.abs(y1 - y2) * Math.abs(y1 - y2);
        return Math.sqrt(a + b);
    }
	
	//计算点指向点的角度
    public static double pointTotoDegrees(double x, double y) {
        // atan2 receives x first, so the angle is measured from the y axis: (1,0) gives 90 and
        // (0,1) gives 0.
        return Math.toDegrees(Math.atan2(x, y));
    }
}
