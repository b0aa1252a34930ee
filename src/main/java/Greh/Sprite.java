/*
 * Loads a sprite from a config resource, sizing it as a percentage of the world bounds, and draws
 * either one frame of a sheet or a grid of tile images. Each sprite registers a frame timer in
 * GameManager's shared timer registry, plus an action timer when restTime is non-zero.
 * updateTimers alternates action and rest phases, and the draw methods and collidesWith act only
 * while it reports the action phase. Positions are world coordinates: draw converts them to screen
 * coordinates through the viewport and clips them to the world bounds.
 */
package Greh;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.NamedItem;

public class Sprite {

    private int layer = 0;

    private Image img = null;

    /**
     * Starts true and stays true unless load finds tiles or an image name. While it is true, draw,
     * drawAt and drawTinted return at once.
     */
    private boolean empty = true;

    private boolean disabled = false;

    /**
     * Source rectangles inside img, one per frame, indexed by frameIndex. A tiled sprite holds a
     * single rect of the frame size.
     */
    private Rect[] frameRects;
    private short frameCount = 0;
    private short frameIndex = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private short frameDelay = 0; // frame cycle time

    /**
     * True during the action phase, and for static sprites always. False during the rest phase.
     */
    private boolean timerReady = true;
    /**
     * Set by setTimers: true only when restTime is non-zero.
     */
    private boolean animated = false;
    private short actionTime = 0;
    private short restTime = 0;

    // frame timer, keyed by this sprite's string form
    private NamedItem frameTimer = GameManager.getInstance().timers.addEntry("spr_ft=" + this);

    private NamedItem actionTimer = null; //setTimers creates it

    private int id = -1;

    private char code = 0;

    /**
     * setPosition keeps bounds in step with these.
     */
    protected int x = 0; // top-left
    protected int y = 0;

    private int screenX = 0; // used to render
    private int screenY = 0;

    /**
     * Shared rect: setPosition fills it in world coordinates, while draw and drawAt overwrite it
     * in screen coordinates. collidesWith compares whichever was written last.
     */
    private Rect bounds = new Rect();

    // visible part of the sprite
    private Rect clipRect = new Rect();

    private boolean paused = false;

    private Sprite linked = null;

    private NamedItem spareTimer = null;

    private long timestamp = 0L;

    private boolean visible = true;

    private int spareA = 0;
    private int spareB = 0;



    //for tiled (not animated) images
    private Image[] tileImages = null; // unique images
    private boolean tiled = false;
    private int tileCount = 0; // # unique images
    private int tilesAcross = 0; // columns
    private int tilesDown = 0; // rows
    /**
     * Row-major, with tilesAcross entries per row. Each entry is a zero-based index into
     * tileImages.
     */
    private short[] tileMap = null; // the picture is cut into a grid
    // the grid references which pieces will be re-assembled
    private short tileWidth = 0;
    private short tileHeight = 0;


    
    /**
     * An unloaded sprite stays empty, so it never draws. Its field initialisers still register a
     * frame timer.
     */
    public Sprite() {

    }



    /**
     * Throws an IOException from image creation to the caller.
     */
    public Sprite(String resName) throws IOException {

        load(resName);


    }



    public final void setLayer(int value) {

        layer = value;


    }



    public final int getLayer() {

        return layer;


    }



    private boolean load(String resName) throws IOException {
        
        boolean result = true;
        
        ConfigReader reader = new ConfigReader();
        reader.read(resName);

        Image image = null;
        Image tile = null;

        Vector vals;
        
        // The value is used without its quotes. With tiling off, a name of one character or less
        // leaves the sprite empty.
        String fileName = GameManager.stripQuotes((String)reader.getValues("image_file").elementAt(0));
        
        int square = GameManager.firstInt(reader.getValues("square_hai"));

        //expressed as 0.0-100.0% of the world size
        float imageWidthPercent = GameManager.firstFloat(reader.getValues("image_chaudai"));
        float imageHeightPercent = GameManager.firstFloat(reader.getValues("image_unchai"));

        //expressed as 0.0-100.0% of the image size
        float frameWidthPercent = GameManager.firstFloat(reader.getValues("frame_chaudai"));
        float frameHeightPercent = GameManager.firstFloat(reader.getValues("frame_unchai"));

        // Minimum time between frame steps, measured by frameTimer.
        frameDelay = (short)GameManager.firstInt(reader.getValues("frame_viraam_samay"));

        actionTime = (short)GameManager.firstInt(reader.getValues("chitran_takrav_kriya_samay"));
        restTime = (short)GameManager.firstInt(reader.getValues("chitran_viraam_samay"));

        // Timers are set before any image is created, so they exist even when a later createImage
        // throws.
        setTimers(actionTime, restTime);

        //image dimensions
        int imageWidth = (int)(GameManager.instance.worldBounds.width() * imageWidthPercent / 100.0);
        // Each side is the world size scaled by a percentage and truncated. For example, a world
        // height of 320 at 25.0 gives 80.
        int imageHeight = (int)(GameManager.instance.worldBounds.height() * imageHeightPercent / 100.0);

        // A non-zero value turns the image into a square whose side is the diagonal of the
        // computed size; 30 by 40 becomes 50 by 50.
        if (square != 0) {

            int newSize = (int)Math.sqrt(imageWidth*imageWidth + imageHeight*imageHeight); //diagonal

            imageWidth = newSize;
            imageHeight = newSize;

        }


        //frame dimensions
        frameWidth = (int)(imageWidth * frameWidthPercent / 100.0);
        // Frame size is a percentage of the scaled image. For example, 120 wide at 25.0 gives
        // 30-wide frames, four per row.
        frameHeight = (int)(imageHeight * frameHeightPercent / 100.0);

        // Default of one frame. Only splitFrames raises it.
        frameCount = 1;



        int tiles = GameManager.firstInt(reader.getValues("tiled_hai"));

        // The tiled image is rebuilt from tileCount images on a tilesAcross by tilesDown grid.
        // Tile sizes truncate, so 100 wide over 3 columns gives 33.
        if (tiles != 0) {

            tiled = true;
            tileCount = GameManager.firstInt(reader.getValues("kull_tiles"));
            tilesAcross = GameManager.firstInt(reader.getValues("chaudai_me_kull_tiles"));
            tilesDown = GameManager.firstInt(reader.getValues("unchai_me_kull_tiles"));

            tileImages = new Image[tileCount];
            tileMap = new short[tilesAcross * tilesDown];

            tileWidth = (short)(imageWidth/tilesAcross);
            tileHeight = (short)(imageHeight/tilesDown);

            // Config keys count from 1 while tileImages counts from 0, hence tile_idx - 1.
            for (int tile_idx = 1; tile_idx <= tileCount; tile_idx++) {

                vals = reader.getValues("tile_" + tile_idx);
                fileName = GameManager.stripQuotes((String)vals.elementAt(0));
                tile = GameManager.scaleImage(Image.createImage(fileName), tileWidth, tileHeight);

                tileImages[tile_idx - 1] = tile;

            }

            int mapLen = tileMap.length;

            vals = reader.getValues("tile_map");

            for (int m = 0; m < mapLen; m++) {

                tileMap[m] = (short)(Integer.parseInt(vals.elementAt(m).toString(), 10) - 1); // map entries are 1-based, 0 becomes -1 (no tile)

            }

            empty = false;

            // A tiled sprite gets one frame rect and no img; the draw methods check tiled instead
            // of img for it.
            frameRects = new Rect[frameCount];
            frameRects[0] = new Rect();
            frameRects[0].set(0, 0, frameWidth, frameHeight);


        } else if (fileName.length() > 1) {

            empty = false;
            
            image = Image.createImage(fileName);

            image = GameManager.scaleImage(image, imageWidth, imageHeight);

            //sprite has single full-size frame?
            if ((frameWidthPercent >= 99.9) && (frameHeightPercent >= 99.9)) {

                //store reference
                frameRects = new Rect[frameCount];

                frameRects[0] = new Rect();

                frameRects[0].set(0, 0, frameWidth, frameHeight);

                img = image;

            } else {

                // Cuts the scaled image into whole frames. This also sets img, frameCount, the
                // frame size and frameDelay.
                splitFrames(image, frameWidth, frameHeight, frameDelay);

            }

        } else {
            
            // Without tiles or a usable file name, nothing is drawn.
            empty = true;
            
        }



        return result;
        
    }



    /**
     * Copies the configuration but shares the tile arrays, frame rects and image by reference, so
     * changes to those arrays show in both sprites. Position, id, code, layer and frameIndex are
     * not copied. dest gets its own action timer through setTimers when restTime is non-zero.
     */
    public final void copyTo(Sprite dest) {

        dest.frameDelay = frameDelay;
        dest.actionTime = actionTime;
        dest.restTime = restTime;

        dest.setTimers(actionTime, restTime);

        dest.frameWidth = frameWidth;
        dest.frameHeight = frameHeight;

        dest.frameCount = frameCount;

        dest.tiled = tiled;
        dest.tileCount = tileCount;
        dest.tilesAcross = tilesAcross;
        dest.tilesDown = tilesDown;
        dest.tileImages = tileImages;
        dest.tileMap = tileMap;
        dest.tileWidth = tileWidth;
        dest.tileHeight = tileHeight;

        dest.empty = empty;
        dest.frameRects = frameRects;
        dest.img = img;

    }



    //assumes order: left to right, top to bottom
    private void splitFrames(Image img, int fw, int fh, short frameDelay) {

        int refWidth = img.getWidth();
        int refHeight = img.getHeight();

        // Only whole frames count: a 130-wide image with 30-wide frames gives maxC = 4 and ignores
        // the last 10 pixels. A frame size of 0 throws ArithmeticException.
        int maxC = refWidth/fw;
        int maxR = refHeight/fh;



        int c = 0;
        int r = 0;

        int row;
        int col;

        int frameIdx = 0;

        // Frames are stored row by row, so frame index = r * maxC + c.
        frameCount = (short)(maxC*maxR);
        frameRects = new Rect[frameCount];



        for (r = 0; r < maxR; r++) {

            row = r * fh;

            for (c = 0; c < maxC; c++) {

                col = c * fw;

                frameRects[frameIdx] = new Rect(col, row, col + fw, row + fh);

                frameIdx++;

            }

        }



        this.img = img;
        
        frameWidth = fw;
        frameHeight = fh;
        this.frameDelay = frameDelay;

    }



    public final void setCode(char value) {

        code = value;

    }



    public final char getCode() {

        return code;

    }



    public final void setId(int value) {

        id = value;

    }



    public final int getId() {

        return id;

    }



    public final int getFrameWidth() {

        return frameWidth;

    }



    public final int getFrameHeight() {

        return frameHeight;

    }



    /**
     * Returns a new holder on each call.
     */
    public final IntHolder getSize() {

        return new IntHolder(frameWidth, frameHeight);

    }



    /**
     * Once disabled, collidesWith returns false; drawing is unaffected, and nothing here clears
     * the flag.
     */
    public final void disable(boolean permanently) {

        disabled = true;

    }



    public final boolean isEnabled() {

        return !disabled;
        
    }

    
    
    public final boolean collidesWith(Sprite other) {
        
        boolean result = false;

        if (disabled) {
            return false;
        }

        // Calling this advances both sprites' action/rest phases. Because && short-circuits, the
        // other sprite's timers are not advanced while this one rests.
        if (updateTimers() && other.updateTimers()) {
            result = bounds.intersects(other.bounds);
        }

        return result;
    }



    public final int getX() {

        return x;

    }



    public final int getY() {

        return y;

    }



    /**
     * bounds uses the current frame size, so a sprite positioned before load has zero-size bounds.
     */
    public final void setPosition(int newX, int newY) {

        x = newX;
        y = newY;

        bounds.set(x, y, x + frameWidth, y + frameHeight);
        
    }



    public final void setPosition(Point pos) {

        x = pos.x;
        y = pos.y;

        bounds.set(x, y, x + frameWidth, y + frameHeight);

    }



    public final void setPosition(Waypoint bind) {

        x = bind.x;
        y = bind.y;

        bounds.set(x, y, x + frameWidth, y + frameHeight);

    }



    /**
     * Steps at most one frame per call, however long it has been, and wraps after the last; with 4
     * frames, index 3 goes to 0.
     */
    private void advanceFrame() {

        if (frameTimer.elapsed() >= frameDelay) {

            frameIndex++;

            if (frameIndex >= frameCount) {

                frameIndex = 0;
                
            }

            frameTimer.reset();

        }

    }



    /**
     * Starts the animation and the action cycle over.
     */
    public final void reset() {

        frameIndex = 0;
        frameTimer.reset();

        if (actionTimer != null) {

            actionTimer.reset();

        }

        timerReady = true;

    }



    /**
     * A restTime of 0 makes the sprite static and always drawn; otherwise it alternates action and
     * rest phases on a pooled timer. addEntry and removeEntry get the same "spr_vk=" key from this
     * object.
     */
    private void setTimers(int newActionTime, int newRestTime) {

        actionTime = (short)newActionTime;
        restTime = (short)newRestTime;

        // A restTime of 0 also forces actionTime to 0, whatever was passed.
        if (restTime == 0) { // no action

            actionTime = 0;
            animated = false;

            actionTimer = null; // return it to the registry

            GameManager.getInstance().timers.removeEntry("spr_vk=" + this);

        } else {

            animated = true;

            // The timer is registered once; later calls keep the existing one.
            if (actionTimer == null) {

                actionTimer = GameManager.getInstance().timers.addEntry("spr_vk=" + this);

            }

        }

        timerReady = true;

    }



    /**
     * Reports the action phase, switching phase on the first call after the current phase's time
     * has elapsed. With actionTime 500 and restTime 200, it returns true for 500 timer units, then
     * false for 200, and repeats.
     */
    private boolean updateTimers() {

        if (animated) {

            //currently in action phase?
            if (timerReady) {

                //did the action time expire?
                if (actionTimer.elapsed() >= actionTime) {

                    actionTimer.reset();
                    timerReady = false;

                }

            //currently in rest phase?
            } else {

                //did the rest time expire?
                if (actionTimer.elapsed() >= restTime) {

                    actionTimer.reset();
                    timerReady = true;

                }

            }

        } else { // static sprite

            timerReady = true;

        }

        return timerReady;

    }



    /**
     * Checks run in the order empty, timer, image (a tiled sprite has none), so a resting sprite
     * neither draws nor advances its frame.
     */
    public final void draw(Graphics g) {

        int worldX = 0;
        int worldY = 0;

        if (empty) {

            return;

        }

        if (!updateTimers()) {

            return;

        }

        if (img == null && !tiled) {

            return;

        }

        // Single-frame sprites skip the frame timer.
        if (frameCount > 1) {

            advanceFrame();

        }

        // World to screen: subtracts the viewport's top-left. From here on, bounds holds screen
        // coordinates.
        screenX = x - GameManager.instance.viewport.left;
        screenY = y - GameManager.instance.viewport.top;

        bounds.set(screenX, screenY, screenX + frameWidth, screenY + frameHeight);

        // A sprite wholly outside the world bounds draws nothing, though its frame has already
        // advanced.
        if (bounds.intersects(GameManager.instance.worldBounds)) {

            Rect.intersection(bounds, GameManager.instance.worldBounds, clipRect);

            // make the clip rect relative to the sprite
            Rect.offset(bounds.left, bounds.top, clipRect);


            // Screen position of the visible corner. If the world bounds start at 0, a sprite at
            // screen x -10 gets clipRect.left 10, so drawing starts at x 0.
            worldX = bounds.left + clipRect.left;
            worldY = bounds.top + clipRect.top;

            // Each non-empty cell whose rect meets clipRect is drawn whole, offset from worldX and
            // worldY.
            if (tiled) {

                int tileX = 0;
                int tileY = 0;

                int right = 0;
                int bottom = 0;

                int tile_idx;

                for (int row = 0; row < tilesDown; row++) {

                    tileY = row * tileHeight;
                    bottom = tileY + tileHeight;

                    for (int col = 0; col < tilesAcross; col++) {

                        tile_idx = row * tilesAcross + col;

                        if (tileMap[tile_idx] > -1) { // -1 is transparent

                            tileX = col * tileWidth;
                            right = tileX + tileWidth;

                            if (clipRect.intersectsCoords(tileX, tileY, right, bottom)) {

                                g.drawImage(tileImages[tileMap[tile_idx]], worldX + tileX, worldY + tileY, Graphics.TOP | Graphics.LEFT);

                            }

                        }

                    }

                }

            } else {

                // The source origin is the current frame's corner plus the clip offset. An
                // exception from drawRegion only skips this draw.
                try {

                    g.drawRegion(img, // src img
                    frameRects[frameIndex].left + clipRect.left, // src X
                    frameRects[frameIndex].top + clipRect.top, // src Y
                    clipRect.width(), // src width
                    clipRect.height(), // src height
                    0, // transform
                    worldX, // dest X
                    worldY, // dest Y
                    Graphics.TOP | Graphics.LEFT); // anchor

                } catch (Exception ex) {

                }

            }

        }
        
        
        
    }



    //does not move the sprite
    public final void drawAt(Graphics g, int screenX, int screenY) {

        if (empty) {

            return;

        }

        if (!updateTimers()) {

            return;

        }

        if (img == null && !tiled) {

            return;

        }

        if (frameCount > 1) {

            advanceFrame();

        }

        // Screen coordinates come straight from the arguments, bypassing the viewport. x and y
        // keep their values, but bounds is overwritten.
        bounds.set(screenX, screenY, screenX + frameWidth, screenY + frameHeight);

        if (bounds.intersects(GameManager.instance.worldBounds)) {

            Rect.intersection(bounds, GameManager.instance.worldBounds, clipRect);

            // make the clip rect relative to the sprite
            Rect.offset(bounds.left, bounds.top, clipRect);


            if (tiled) {

                int tileX = 0;
                int tileY = 0;

                int right = 0;
                int bottom = 0;

                int tile_idx;


                for (int row = 0; row < tilesDown; row++) {

                    tileY = row * tileHeight;
                    bottom = tileY + tileHeight;

                    for (int col = 0; col < tilesAcross; col++) {

                        tile_idx = row * tilesAcross + col;

                        if (tileMap[tile_idx] > -1) { // -1 is transparent

                            tileX = col * tileWidth;
                            right = tileX + tileWidth;

                            if (clipRect.intersectsCoords(tileX, tileY, right, bottom)) {

                                // Tiles here are offset from the sprite's screen corner, not the
                                // clip corner.
                                g.drawImage(tileImages[tileMap[tile_idx]], bounds.left + tileX, bounds.top + tileY, Graphics.TOP | Graphics.LEFT);

                            }

                        }

                    }

                }

            } else {

                try {

                    g.drawRegion(img, // src img
                    frameRects[frameIndex].left + clipRect.left, // src X
                    frameRects[frameIndex].top + clipRect.top, // src Y
                    clipRect.width(), // src width
                    clipRect.height(), // src height
                    0, // transform
                    bounds.left + clipRect.left, // dest X
                    bounds.top + clipRect.top, // dest Y
                    Graphics.TOP | Graphics.LEFT); // anchor


                } catch (Exception ex) {

                }

            }

        
        }
                
    }



    public final void drawTinted(
        Graphics g, char alpha,
        int worldX, int worldY) {
        
        if (empty) {

            return;

        }

        if (img == null) {

            return;

        }

        // Works on the whole image, not the current frame, so a frame sheet is drawn in full. It
        // takes a fresh width-by-height int array on each call and leaves timers and frames alone.
        // A tiled sprite has no img and draws nothing.
        int imageWidth = img.getWidth();
        int imageHeight = img.getHeight();


        int[] imgRGB = new int[imageWidth*imageHeight];
        img.getRGB(imgRGB, 0, imageWidth, 0, 0, imageWidth, imageHeight);


        for (int i = 0; i < imgRGB.length; i++) {

            if ((imgRGB[i] & 0xff000000) != 0) {

                // Pixels with any alpha get theirs replaced; fully transparent ones stay so. Alpha
                // 128 turns 0xFF336699 into 0x80336699.
                imgRGB[i] = (alpha << 24) | (imgRGB[i] & 0xffffff);
                
            }
            
        }



        g.drawRGB(imgRGB, 0, imageWidth, worldX, worldY, imageWidth, imageHeight, true);
        
        
    }

}
