/*
 * Static 2D helpers on float coordinates: clamping, vector length, point distance, a segment
 * intersection test, the rectangle point nearest a given point, and projection onto a line. The
 * rectangle test clamps the point into the rectangle, then uses distance to check that nearest
 * point against a radius.
 */
package Greh;

public final class Geometry {

    /**
     * Returns value when it lies in [min, max]; otherwise returns the bound it passed.
     */
    private static float clamp(float value, float min, float max) {

        if ((value <= max) && (value >= min)) {

            return value;

        }

        if (value > max) {

            return max; // cap

        }

        if (value < min) {

            return min; // push

        }

        return value;

    }


    //pythagorean thm
    public static float length(float x, float y) {


        return (float)Math.sqrt(x*x + y*y);


    }


    //euclidean distance
    public static float distance(float x1, float y1, float x2, float y2) {

        float dx = x2 - x1;
        float dy = y2 - y1;

        return (float)Math.sqrt(dx*dx + dy*dy);


    }

    public static boolean segmentsIntersect(
        float a0, float a1, // individual x and y
        float b0, float b1,
        float c0, float c1,
        float d0, float d1,
        boolean wrapLineEnds) {

        // Cross product of the directions of AB and CD; zero means the two are parallel.
        float denom = (b0 - a0)*(d1 - c1) - (b1 - a1)*(d0 - c0);

        //parallel?
        if (denom == 0) {

            //on the same line?
            if ((a1 - c1)*(d0 - c0) - (a0 - c0)*(d1 - c1) == 0) {

                return true;

            }

            return false;

        }

        // ua and ub are the positions of the crossing along AB and along CD, where 0 is the first
        // point and 1 the second.
        float ua = ((a1 - c1)*(d0 - c0) - (a0 - c0)*(d1 - c1))/denom;
        float ub = ((a1 - c1)*(b0 - a0) - (a0 - c0)*(b1 - a1))/denom;


        // ua accepts both ends of AB, while ub drops one end of CD. When c1 < d1, ub = 1 (the
        // crossing at D) is rejected; otherwise ub = 0 (at C) is rejected.
        if ( c1 < d1 ) {

            //endpoint check
            if ( (ub >= 0) && (ub <  1) && (ua >= 0) && (ua <= 1) ) {

                return true;

            }

            return false;

        } else {

            //endpoint check
            if ( (ub > 0) && (ub <=  1) && (ua >= 0) && (ua <= 1) ) {

                return true;

            }

            return false;

        }
        
        
    }



    //closest point of the rect to (x, y); true if it lies within r
    public static boolean nearestPointOnRect(
        float x, float y, float r,
        float left, float top, float right, float bottom,

        Vector2 p) {

        // Clamping each coordinate gives the rectangle's nearest point. For example, (15, 5)
        // against left 0, top 0, right 10, bottom 10 gives (10, 5), at distance 5, which counts as
        // in range for r = 5.
        float px = clamp(x, left, right);
        float py = clamp(y, top, bottom);

        //in range?
        if (distance(px, py, x, y) <= r) {

            // p may be null when only the in-range answer is wanted. p is left untouched when the
            // test fails.
            if (p != null) {

                p.x = px;
                p.y = py;

            }

            return true;

        }

        return false;

    }



    public static void projectOntoLine(

        float x, float y,
        float x1, float y1, float x2, float y2,
        Vector2 p, boolean dirUp) {

        float ax = x - x1;
        float ay = y - y1;
        float bx = x2 - x1;
        float by = y2 - y1;
        float d = ax*bx + ay*by;
        float e = bx*bx + by*by;

        // f is the dot product with the line direction over that direction's squared length. It is
        // not clamped, so the point can land beyond either end. For example, point (2, 3) on the
        // line (0, 0) to (4, 0) gives f = 8/16 = 0.5 and p = (2, 0). If both ends coincide, e is 0
        // and the float division yields NaN or infinity.
        float f = d/e;

        p.x = x1 + f*bx;
        p.y = y1 + f*by;


    }


}
