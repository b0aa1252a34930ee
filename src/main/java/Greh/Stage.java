/*
 * Loads a stage config in order. It releases the current scene's level, sets the viewport and
 * padding rectangles and derives a camera rectangle. It then builds actors, images, effects,
 * players and heroes from numbered config entries, rescaling each from padding space to camera
 * space. Last, it asks the current scene to load its level. The public lists are only appended to,
 * so a second load adds to what a first one left.
 */
package Greh;

import java.util.Vector;

import unnamed.Emitter;

public final class Stage {

    private boolean loaded = false;

    private boolean ready = false;

    /**
     * Whole-number ratios of padding size to scroll size; they scale the world size into
     * cameraBounds.
     */
    private int cameraWidth = 0;
    private int cameraHeight = 0;
    private Rect cameraBounds = null;
    private Rect paddingBounds = null;


    public int[] rgba = new int[4]; //r, g, b, alpha

    public Vector actors = new Vector();
    public Vector images = new Vector();
    public Vector players = new Vector();
    public Vector heroes = new Vector();
    public Vector effects = new Vector();


    /**
     * Always returns true. Errors from releaseLevel and loadLevel are printed and ignored, but an
     * exception from the reading in between escapes and skips loadLevel.
     */
    public final boolean load(String resName) {

        try {

            GameManager.instance.currentScene.releaseLevel();
            
        } catch (Exception ex) {
            
            ex.printStackTrace();
            
        }


        ConfigReader reader = new ConfigReader();

        reader.read(resName);

        int stageNumber = 0;
        boolean scrMode = false;
        String stageName = "";
        String nextStage = "";


        //camera screen bounds
        GameManager.instance.viewport.left = GameManager.firstInt(reader.getValues("camera_left"));
        GameManager.instance.viewport.right = GameManager.firstInt(reader.getValues("camera_right"));
        GameManager.instance.viewport.top = GameManager.firstInt(reader.getValues("camera_top"));
        GameManager.instance.viewport.bottom = GameManager.firstInt(reader.getValues("camera_bottom"));

        // Padding space starts at 0, 0, with its size taken from config.
        paddingBounds = new Rect();

        //padding screen bounds
        paddingBounds.left = 0;
        paddingBounds.right = GameManager.firstInt(reader.getValues("padav_chaudai"));
        paddingBounds.top = 0;
        paddingBounds.bottom = GameManager.firstInt(reader.getValues("padav_unchai"));


        // The float quotient is truncated: padding 960 over a scroll width of 240 gives 4, and any
        // ratio below 1 gives 0.
        cameraWidth = (int)((float)paddingBounds.width()/GameManager.instance.scrollBounds.width());
        cameraHeight = (int)((float)paddingBounds.height()/GameManager.instance.scrollBounds.height());

        cameraBounds = new Rect();

        // Camera size is the world size times that ratio; a world width of 240 times 4 gives 960.
        cameraBounds.setWidth(GameManager.instance.worldBounds.width() * cameraWidth);
        cameraBounds.setHeight(GameManager.instance.worldBounds.height() * cameraHeight);

        // The configured viewport corner is mapped from padding space into camera space; right and
        // bottom are then derived from it.
        Point p = new Point(GameManager.instance.viewport.left, GameManager.instance.viewport.top);
        Rect.scalePoint(paddingBounds, p, cameraBounds);
        GameManager.instance.viewport.left = p.x;
        GameManager.instance.viewport.top = p.y;

        //position the viewport on the padding
        GameManager.instance.viewport.right = GameManager.instance.viewport.left + GameManager.instance.worldBounds.width();
        GameManager.instance.viewport.bottom = GameManager.instance.viewport.top + GameManager.instance.worldBounds.height();


        //read but not used
        stageNumber = GameManager.firstInt(reader.getValues("padav_sankhya"));
        scrMode = (GameManager.firstInt(reader.getValues("aayaam_kriya_lagu")) != 0);
        stageName = GameManager.stripQuotes(reader.getValues("padav_ka_naam").elementAt(0).toString());
        nextStage = GameManager.stripQuotes(reader.getValues("agla_padav").elementAt(0).toString());

        rgba[0] = GameManager.firstInt(reader.getValues("red"));
        rgba[1] = GameManager.firstInt(reader.getValues("green"));
        rgba[2] = GameManager.firstInt(reader.getValues("blue"));
        rgba[3] = GameManager.firstInt(reader.getValues("alpha"));

        short actorCount = (short)GameManager.firstInt(reader.getValues("kitne_drishya"));

        Actor actor = null;
        Vector descVals = null;
        Vector bindVals = null;

        // Actor i reads sgo_i for its description and sgo_i_sthan for waypoints. load must precede
        // loadWaypoints, because the waypoint count comes from the description.
        for (int i = 0; i < actorCount; i++) {

            String propRef = "sgo_" + (i + 1);

            actor = new Actor();
            descVals = reader.getValues(propRef);
            bindVals = reader.getValues(propRef + "_sthan");

            actor.load(descVals);
            actor.loadWaypoints(bindVals);
            actor.transformAll(paddingBounds, cameraBounds);
            actors.addElement(actor);

        }


        short imageCount = (short)GameManager.firstInt(reader.getValues("kitne_chitra"));

        SpawnEntry img = null;

        for (int i = 0; i < imageCount; i++) {

            String objRef = "go_" + (i + 1);

            img = new SpawnEntry();
            descVals = reader.getValues(objRef);
            bindVals = reader.getValues(objRef + "_sthan");

            img.load(descVals);
            GameManager.visitAll(descVals);

            img.loadCells(bindVals);
            GameManager.visitAll(bindVals);
            
            // Like actors, each image is rescaled from padding space into camera space once its
            // cells are read.
            img.update(paddingBounds, cameraBounds);
            images.addElement(img);

        }


        short effectCount = (short)GameManager.firstInt(reader.getValues("kitne_pfx"));

        Emitter emitter = null;

        for (int i = 0; i < effectCount; i++) {

            emitter = new Emitter();
            
            // An effect uses only the unquoted first value of pfx_i as its resource name and has
            // no _sthan entry.
            emitter.load(
                GameManager.stripQuotes( (String)(reader.getValues("pfx_" + (i + 1)).elementAt(0)) ), (short)0 );

            emitter.update(paddingBounds, cameraBounds);

            effects.addElement(emitter);

        }


        short playerCount = (short)GameManager.firstInt(reader.getValues("kitne_samanya_khiladi"));

        TileLayer layer = null;

        // Players and heroes load the same way. They differ only in the flag passed to
        // TileLayer.load and in the list they join.
        for (int i = 0; i < playerCount; i++) {

            String plyRef = "sk_" + (i + 1);

            layer = new TileLayer();
            descVals = reader.getValues(plyRef);
            bindVals = reader.getValues(plyRef + "_sthan");
            layer.load(descVals, false);
            layer.loadCells(bindVals);

            layer.update(paddingBounds, cameraBounds);

            players.addElement(layer);

        }



        short heroCount = (short)GameManager.firstInt(reader.getValues("kitne_khiladi"));

        for (int i = 0; i < heroCount; i++) {

            String plyRef = "nayak_" + (i + 1);

            layer = new TileLayer();
            descVals = reader.getValues(plyRef);
            bindVals = reader.getValues(plyRef + "_sthan");
            layer.load(descVals, true);
            layer.loadCells(bindVals);

            layer.update(paddingBounds, cameraBounds);

            heroes.addElement(layer);

        }


        

        try {

            // Runs only after all five lists are built.
            GameManager.instance.currentScene.loadLevel();
            
        } catch (Exception ex) {
            
            ex.printStackTrace();
            
        }
        
        
        return true;
        
    }

    
}
