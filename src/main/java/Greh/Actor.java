/*
 * Holds one stage actor built from config values. load parses a description row into a sprite plus
 * count, kind and speed. loadWaypoints then reads count five-field records into Waypoint objects,
 * and transformAll rescales each waypoint from one rect's space into another's. loadWaypoints must
 * run after load, since before load count is 0 and no records are read.
 */
package Greh;

import java.util.Vector;

public final class Actor {

    private short count = 0;

    private float speed = 0f;

    public Vector waypoints = new Vector();


    public char kind = 0;

    private Sprite sprite = null;


    public final boolean load(Vector descVals){

        boolean result = true;

        StringBuffer sb;

        // Element 4 is a quoted resource name, copied into a buffer so its first and last
        // characters can be removed. An element shorter than two characters makes deleteCharAt
        // throw outside any try.
        sb = new StringBuffer(descVals.elementAt(4).toString()); //copy value
        sb.deleteCharAt(0); //strip quotes from start
        sb.deleteCharAt(sb.length()-1); //and end

        try {

           sprite = new Sprite(sb.toString());
           sprite.setCode((char)1);

        } catch (Exception ex) {

            // A failure while building the sprite returns false before any numeric field is
            // parsed.
            return false;

        }

        try {

        count = (short)Integer.parseInt((String)descVals.elementAt(0), 10);
        int layerCount = Integer.parseInt((String)descVals.elementAt(1), 10);

        kind = (char)Integer.parseInt((String)descVals.elementAt(2), 10);
        speed = Integer.parseInt((String)descVals.elementAt(3), 10);

        sprite.setId((short)Integer.parseInt((String)descVals.elementAt(5), 10));

        // Speed is read as an integer and scaled, so a value of 250 becomes 0.25.
        speed *= 0.001f;

        } catch (Exception ex) {

            // A parse failure is printed, and fields parsed before it keep their values. load
            // still returns true.
            ex.printStackTrace();

        }

        return result;

    }



    public final void loadWaypoints(Vector bindVals) {

        Waypoint waypoint = null;

        // Each waypoint takes five consecutive values: x, y, two values that are parsed and
        // discarded, and kind. A count of 3 reads indices 0 through 14.
        int max = count*5;

        for (int i = 0; i < max; i += 5) {

            waypoint = new Waypoint();

            waypoint.x = Integer.parseInt(bindVals.elementAt(i).toString(), 10);
            waypoint.y = Integer.parseInt(bindVals.elementAt(i + 1).toString(), 10);
            Integer.parseInt(bindVals.elementAt(i + 2).toString(), 10);
            Integer.parseInt(bindVals.elementAt(i + 3).toString(), 10);
            waypoint.kind = (char)Integer.parseInt(bindVals.elementAt(i + 4).toString(), 10);

            waypoints.addElement(waypoint);

        }

    }



    public final void transformAll(Rect from, Rect to) {

        for (short i = 0; i < waypoints.size(); i++) {

            ((Waypoint)(waypoints.elementAt(i))).moveInside(from, to);

        }

    }



}
