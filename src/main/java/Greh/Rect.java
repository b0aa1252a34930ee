/*
 * Mutable integer rectangle stored as edges, with width as right minus left and height as bottom
 * minus top. Adds overlap tests and helpers for intersection, shifting and mapping points between
 * rectangles.
 */
package Greh;

public final class Rect
{
    public int left;
    public int right;
    public int top;
    public int bottom;

    /**
     * The default is a 1x1 rectangle at the origin.
     */
    public Rect()
    {
        left = 0;
        right = 1;
        top = 0;
        bottom = 1;
    }

    public Rect(int l, int t, int r, int b)
    {
        set(l, t, r, b);
    }

    public final void set(int l, int t, int r, int b)
    {
        left = l;
        right = r;
        top = t;
        bottom = b;
    }

    public final int width()
    {
        return right - left;
    }

    public final int height()
    {
        return bottom - top;
    }

    public final void setWidth(int w)
    {
        right = left + w;
    }

    public final void setHeight(int h)
    {
        bottom = top + h;
    }

    /**
     * Edges are inclusive: rectangles that only touch, such as a right edge of 10 against a left
     * edge of 10, count as intersecting.
     */
    public final boolean intersectsCoords(int l, int t, int r, int b)
    {
        if (l  > right)  return false;
        if (r  < left)   return false;
        if (t  > bottom) return false;
        if (b  < top)    return false;
        return true;
    }

    public final boolean intersects(Rect rAreaC)
    {
        if (rAreaC.left   > right)  return false;
        if (rAreaC.right  < left)   return false;
        if (rAreaC.top    > bottom) return false;
        if (rAreaC.bottom < top)    return false;
        return true;
    }

    /**
     * When rA and rB do not overlap, rAreaC comes out with zero or negative width or height.
     */
    public static void intersection(Rect rA, Rect rB, Rect rAreaC)
    {
        rAreaC.set
        (Math.max(rA.left,   rB.left),
         Math.max(rA.top,    rB.top),
         Math.min(rA.right,  rB.right),
         Math.min(rA.bottom, rB.bottom));
    }

    /**
     * Subtracts left and top from every edge, moving r into coordinates whose origin is that
     * point.
     */
    public static void offset(int left, int top, Rect r)
    {
        r.right  -= left;
        r.bottom -= top;
        r.left   -= left;
        r.top    -= top;
    }

    // maps a point from the coordinate space of rA into that of rB
    public static void scalePoint(Rect rA, Point pointA, Rect rB)
    {
        // Uses only the sizes, not the left or top edges: the point is taken as a fraction of rA's
        // size. With rA 100 wide, rB 240 wide and x 50, x becomes 120.
        float width_b = (float) rB.width();
        float heig_b = (float) rB.height();
        float width_a = (float) rA.width();
        float heig_a = (float) rA.height();

        // A zero-size source sends the point to 0,0 instead of dividing by zero.
        if(width_a==0||heig_a==0)
        {
            pointA.x = 0;
            pointA.y = 0;
            return;
        }

        if(width_a == width_b && heig_a == heig_b)
        {
            return;
        }

        float xi = (float) pointA.x;
        float yi = (float) pointA.y;

        float radWidth = (float) (xi / width_a);
        float radHeight = (float) (yi / heig_a);

        float newPointX = radWidth * width_b;
        float newPointY = radHeight * heig_b;

        pointA.x = GameManager.scaleToInt(newPointX,0.5F);
        pointA.y = GameManager.scaleToInt(newPointY,0.5F);
    }
    
}
