/*
 * Mutable integer x,y pair; translate shifts it in place by the given deltas.
 */
package Greh;

public final class Point
{
    public int x;
    public int y;

    public Point()
    {
        x = 0;
        y = 0;
    }

    public Point(int newX, int newY)
    {
        set(newX, newY);
    }

    public final void set(int newX, int newY)
    {
        x = newX;
        y = newY;
    }

    public final void translate(int dx, int dy)
    {
        x += dx;
        y += dy;
    }
}
