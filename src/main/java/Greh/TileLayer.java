/*
 * Holds a list of sprites and a table of cells that place them. load reads the header and one
 * quoted image name per sprite; loadCells reads columnCount cells of sixteen numbers each; update
 * moves the cells against the viewport. getSprite and checkCollisions position a cell's sprite,
 * chosen by the cell's mode, at that cell. load must run first, since it sets columnCount and the
 * sprite list that the other methods index.
 */
package Greh;

import java.util.Vector;

public final class TileLayer
{
    public Vector/*<Sprite>*/ sprites = null;
    private short columnCount = 0;
    private short itemCount = 0;
    private short defaultLayer = 0;
    public Vector/*<Waypoint>*/ cells = new Vector();

    public final boolean load(Vector vector, boolean hero)
    {
        try
        {
            // Field layout: 0 cell count, 1 discarded, 2 sprite count, 3 id given to every sprite,
            // 6 quoted path prefix, then the quoted sprite names from index 7 on.
            columnCount = (short) Integer.parseInt((String) vector.elementAt(0), 10);
            Integer.parseInt((String) vector.elementAt(1), 10);
            itemCount = (short) Integer.parseInt((String) vector.elementAt(2), 10);
            defaultLayer = (short) Integer.parseInt((String) vector.elementAt(3), 10);
            String pathPrefix = 
            	GameManager.stripQuotes((String) vector.elementAt(6));

            int i = 7;

            sprites = new Vector();

            for (short si = 0; si < itemCount; si++)
            {

                String sprName = 
                GameManager
                .stripQuotes((String) vector.elementAt(i++));

                // Both parts have lost their quotes, so a quoted "pre/" and "b.png" give
                // pre/b.png.
                String fullPath = new StringBuffer().append(pathPrefix).append(sprName).toString();

                try
                {
                    Sprite spr = new Sprite(fullPath);
                    
                    spr.setId(defaultLayer);

                    // Hero layers get code 4, which checkCollisions needs before it calls
                    // onTrigger; other layers get 3.
                    if (hero)
                    {
                        spr.setCode('\004');
                    }
                    else
                    {
                        spr.setCode('\003');
                    }

                    sprites.addElement(spr);

                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    // A sprite that fails to load gives false, as do the parse or index errors
                    // printed below.
                    return false;
                }
            }

            return true;
        }
        catch (Exception exception)
        {
        	exception.printStackTrace();
        }

        return false;
    }

    public final void loadCells(Vector vector)
    {
        // columnCount << 4 is columnCount times 16: with 3 cells, indices 0 to 47 are read.
        int valueCount = columnCount << 4;

        // there is sixteen items per column

        for (int i = 0; i < valueCount; i += 16)
        {
            Waypoint objCell = new Waypoint();

            objCell.mark = '\001';
            objCell.x = Integer.parseInt(vector.elementAt(i).toString(), 10);
            objCell.y = Integer.parseInt(vector.elementAt(i + 1).toString(), 10);
            // mode selects the entry in sprites, so it must be below the sprite count for
            // getSprite and checkCollisions.
            objCell.mode = (char) Integer.parseInt(vector.elementAt(i + 2).toString(), 10);
            objCell.group = (char) Integer.parseInt(vector.elementAt(i + 3).toString(), 10);
            Integer.parseInt(vector.elementAt(i + 4).toString(), 10);
            Integer.parseInt(vector.elementAt(i + 5).toString(), 10);
            // mark was set to 1 above and is now replaced by field 8, so a 0 here hides the cell.
            objCell.mark = (char) Integer.parseInt(vector.elementAt(i + 8).toString(), 10);
            Integer.parseInt(vector.elementAt(i + 9).toString(), 10);
            objCell.kind = (char) Integer.parseInt(vector.elementAt(i + 10).toString(), 10);
            Integer.parseInt(vector.elementAt(i + 15).toString(), 10);

            // group always ends up 0.
            if (objCell.group != '\0')
            {
                objCell.group = '\0';
            }

            cells.addElement(objCell);
        }

    }

    public final void update(Rect rcViewPort, Rect rcScrollBounds)
    {

        for (short i = 0; i < cells.size(); i++)
        {
            Waypoint objCell =
                (Waypoint) cells.elementAt(i);

            objCell.moveInside(rcViewPort, rcScrollBounds);
        }

    }

    /**
     * Cells with the same mode share one sprite object. The sprite is positioned before the
     * visibility check, so a hidden cell still moves it. Returns null for hidden cells and for si
     * past the last cell.
     */
    public final Sprite getSprite(short si)
    {
        Waypoint objCell = null;
        Sprite objSprite = null;

        if (si < cells.size())
        {
            objCell = (Waypoint) cells.elementAt(si);

            objSprite = (Sprite) sprites.elementAt(objCell.mode);

            objSprite.setPosition(objCell);

            if (objCell.kind == '\0' || objCell.mark == '\0')
            {
                objSprite = null;
            }

        }

        return objSprite;
    }

    /**
     * Cells whose kind or mark is 0 are skipped. A hit calls onTrigger only when this layer's
     * sprite has code 4 and other has code 2.
     */
    public final void checkCollisions(Sprite other, Waypoint otherCell, boolean flag)
    {
        for (short i = 0; i < cells.size(); i++)
        {
            Waypoint cell = (Waypoint) cells.elementAt(i);
            Sprite sprite = 
            	(Sprite) sprites.elementAt(cell.mode);

            // Placed first because the sprite object is shared by every cell with this mode.
            sprite.setPosition(cell);

            if (cell.kind != 0)
            	if(cell.mark != 0)
		            if (sprite.collidesWith(other))
		            {
		                switch (sprite.getCode())
		                {
		                    case 4:
		                        switch (other.getCode())
		                        {
		                            case 2:
		                                 GameManager.instance.currentScene
		                                 .onTrigger(other);
		                                 break;
		                        }
		                        break;
		                }
		            }
        }
    }
}
