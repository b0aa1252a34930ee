/*
 * Integer position with char tags. moveInside maps the position from one rect's space into
 * another's through Rect.scalePoint.
 */
package Greh;

public final class Waypoint{

    public int x = 0;
    public int y = 0;

    public char kind = 0;
    public char group = 0;

    public char mark = 0;

    public char mode = 0;

    public int startX = 0;
    public int startY = 0;


    public final void moveInside(Rect from, Rect to) {

        Point p = new Point(x, y);
        
        Rect.scalePoint(from, p, to);
        
        x = p.x;
        y = p.y;
        
    }
    
}
