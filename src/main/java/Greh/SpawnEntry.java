/*
 * Holds one sprite type and the cells where copies of it appear. load reads the header fields and
 * creates the sprite; loadCells then reads count cells from a flat list of numbers; update moves
 * each cell against the viewport; getSprite places the single shared sprite at one cell for
 * drawing. load must run before loadCells, because count is set there.
 */
package Greh;

import java.util.Vector;

public final class SpawnEntry
{
    private Sprite sprite = null;
    public char  kind = '\0';
    private char   active = '\0';
    private short  count  = 0;
    public Vector/*<Waypoint>*/ cells = new Vector();

    /**
     * Field layout: 0 count, 1 kind, 2 active flag, 3 parsed and discarded, 4 quoted image path, 7
     * sprite id. A sprite that fails to load gives false; bad numbers are printed, and the call
     * still returns true.
     */
    public final boolean load(Vector vector)
    {
        StringBuffer filename =
            new StringBuffer(vector.elementAt(4).toString());

        filename.deleteCharAt(0);
        filename.deleteCharAt(filename.length() - 1);

        try
        {
            sprite = new Sprite(filename.toString());
            // Code 2 is the value TileLayer.checkCollisions looks for on the other sprite.
            sprite.setCode('\002');
        }
        catch (Exception exception)
        {
        	exception.printStackTrace();
            return false;
        }

        try
        {
            count        = (short) Integer.parseInt((String) vector.elementAt(0), 10);
            kind         = (char) Integer.parseInt((String) vector.elementAt(1), 10);
            active       = (char) Integer.parseInt((String) vector.elementAt(2), 10);
            Integer.parseInt((String) vector.elementAt(3), 10);
            sprite.setId((short) Integer.parseInt((String) vector.elementAt(7), 10));
        }
        catch (Exception exception)
        {
        	exception.printStackTrace();
        }

        return true;
    }

    public final void loadCells(Vector vector)
    {
        // Reads count times 12 values, so with count 2 the cells come from indices 0 to 23. Fields
        // 0, 1, 5 and 10 give x, y, kind and group. Fields 2, 3, 4 and 11 are parsed only, so they
        // must still be valid integers.
        int total = count * 12;

        // there is twelve items per column

        for (int i = 0; i < total; i += 12)
        {
            Waypoint objCell = new Waypoint();

            objCell.mark = '\001';
            objCell.x = Integer.parseInt(vector.elementAt(i).toString(), 10);
            objCell.y = Integer.parseInt(vector.elementAt(i + 1).toString(), 10);
            Integer.parseInt(vector.elementAt(i + 2).toString(), 10);
            Integer.parseInt(vector.elementAt(i + 3).toString(), 10);
            Integer.parseInt(vector.elementAt(i + 4).toString(), 10);
            objCell.kind = (char) Integer.parseInt(vector.elementAt(i + 5).toString(), 10);
            objCell.group = (char) Integer.parseInt(vector.elementAt(i + 10).toString(), 10);
            Integer.parseInt(vector.elementAt(i + 11).toString(), 10);

            // After this step group is 0 for every cell.
            if (objCell.group != '\0')
            {
                objCell.group = '\0';
            }

            cells.addElement(objCell);
        }

    }

    public final void  update(Rect rcViewPort, Rect rcScrollBounds)
    {

        for (short i = 0; i < cells.size(); i++)
        {
            Waypoint objCell =
                (Waypoint) cells.elementAt(i);

            objCell.moveInside(rcViewPort, rcScrollBounds);
        }
    }

    /**
     * Returns the same sprite object for every cell, so each call moves it; draw it before the
     * next call. Returns null when active is off, si is past the last cell, or the cell's kind or
     * mark is 0.
     */
    public final Sprite getSprite(short si)
    {
        if (active == '\0') //active off!
        {
            return null;
        }

        if (si < cells.size())
        {
            Waypoint objCell = (Waypoint) cells.elementAt(si);

            if (objCell.kind == '\0' || objCell.mark == '\0')
            {
                return null;
            }
            else
            {
                sprite.setPosition(objCell);
            }

        }
        else
        {
            return null;
        }

        return sprite;
    }

}
