/*
 * Keeps one shared instance holding the display, the game canvas, the current scene, the input
 * queue, the timers and values derived from the screen size, plus static helpers for image
 * scaling, rounding and number parsing. getInstance creates the instance on first use and reads
 * the scroll-area size from /greh.conf. setDisplay and setCanvas then attach the MIDP objects, and
 * setCanvas derives worldBounds and the scale values from the canvas size. createScene writes
 * through the static instance field, so getInstance must have run first.
 */
package Greh;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import unnamed.FrameTimer;
import unnamed.InputHandler;
import unnamed.ObjectRegistry;
import unnamed.Overlay;
import unnamed.Timer;

/**
 * Singleton holding the shared display, canvas, current scene, input, timers, sound and
 * screen-derived scale values.
 */
public final class GameManager
{
    public J2ME_GrehGameEngine engine = null;

    // singleton instance
    public static GameManager instance = null;
    private Display display = null;
    public GameScreen canvas = null;

    public Rect viewport = null;
    /**
     * Canvas-sized rectangle at the origin, filled by setCanvas.
     */
    public Rect worldBounds = null;
    /**
     * Width and height come from the two config keys read in getInstance; the origin stays at 0,0.
     */
    public Rect scrollBounds = null;
    
    /**
     * Set by GameScreen.run after its start-up delay; until then paint only clears the screen to
     * black.
     */
    public boolean canvasReady = false;

    public Greh.Greh_game.GameScene currentScene = null;

    public ObjectRegistry timers = new ObjectRegistry();

    public InputHandler input = new InputHandler();
    public Timer sound = new Timer();
    public Overlay overlay = new Overlay(0);

    public boolean hasPointerEvents = false;

    public FrameTimer frameTimer = new FrameTimer();

    /**
     * One percent of the canvas width and height, set by setCanvas; a 176-pixel-wide canvas gives
     * 1.76.
     */
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public int scaledWidth = 1;
    public int scaledHeight = 1;
    
    private GameManager()
    {
    }

    /**
     * Lazily builds the instance; synchronized so that concurrent first calls create only one. The
     * config must define both size keys with integer values: a missing key makes getValues return
     * null, and elementAt then throws.
     */
    public static synchronized GameManager getInstance()
    {
        if (instance == null)
        {
            instance = new GameManager();

            instance.viewport = new Rect();

            instance.worldBounds = new Rect();

            instance.scrollBounds = new Rect();

            ConfigReader config =
                new ConfigReader();

            config.read("/greh.conf");

            Vector xs =
                config.getValues("nakli_screen_ki_chaudai");

            Vector ys =
                config.getValues("nakli_screen_ki_unchai");

            instance.scrollBounds.setWidth
            (Integer.parseInt(xs.elementAt(0).toString()));

            instance.scrollBounds.setHeight
                (Integer.parseInt(ys.elementAt(0).toString()));
        }
        return instance;
    }

    public static void createScene()
    {
        instance.currentScene =
            new Greh.Greh_game.GameScene();

    }

    /**
     * Only the first display is kept; later calls are ignored.
     */
    public final void setDisplay(Display d)
    {
        if (this.display != null)
        {
            return;
        }
        display = d;
    }

    /**
     * Only the first canvas is taken; later calls return at once and leave the derived values as
     * they were.
     */
    public final void setCanvas(GameScreen screen)
    {
        if (canvas != null)
        {
            return;
        }
        canvas = screen;
        hasPointerEvents = canvas.hasPointerEvents();
        worldBounds.set
        		(0, 0, 
        		canvas.getWidth(),
            	canvas.getHeight());
        scaleX = 
        worldBounds.width() * 
        		0.01f;
        
        scaleY =
        worldBounds.height() * 
        		0.01f;
        // both dimensions are derived from the horizontal scale
        scaledWidth = 
        scaleToInt(
        		scaleX,
        		0.4F
        		);
        		        scaledHeight = 
        scaleToInt(
        		scaleX,
        		0.4F
        		);
        // With 0.4, scaleToInt rounds up once the fraction reaches about 0.4, so 1.76 gives 2. A
        // canvas under about 40 pixels wide gives a value below 0.4 and a result of 0, hence the
        // floor of 1.
        if(scaledWidth  < 1) scaledWidth = 1;
        if(scaledHeight < 1) scaledHeight = 1;
        System.out.println("Screen size: "+canvas.getWidth()+" "+canvas.getHeight());
    }

    public final GameScreen getCanvas()
    {
        return canvas;
    }

    /**
     * Nearest-neighbour resize: each target pixel copies the source pixel at the same relative
     * position. Scaling 16 pixels wide to 32 maps target column 5 to source column 2 (5/32*16 =
     * 2.5, truncated). The new image keeps alpha.
     */
    public static Image scaleImage(Image img,int width, int height)
    {
        int index = 0;
        int[] pixels = new int[img.getWidth() * img.getHeight()];
        int[] temp = new int[width * height];
        img.getRGB(pixels, 0, img.getWidth(), 0, 0,img.getWidth(),img.getHeight());
        float xrate = img.getWidth();
        float yrate = img.getHeight();
        for (int i = 0; i < height; i++)
        {
            int h = (int)(((float) i / height) * yrate);
            for (int j = 0; j < width; j++)
            {
                int x = (int)(((float) j / width) * xrate);
                temp[index++] = pixels[h * (int)xrate + x];
            }
        }
        return Image.createRGBImage(temp,width,height,true); // recreates the image
    }

    /**
     * Drops the first and last characters whatever they are; the string needs at least two
     * characters, or deleteCharAt throws.
     */
    public static String stripQuotes(String s)
    {
        StringBuffer str =
            new StringBuffer(s);

        str.deleteCharAt(0);
        str.deleteCharAt(str.length() - 1);

        return str.toString();
    }

    public static void visitAll(Vector vector)
    {
    	for(int i = 0;
    			i < vector.size();
    			i++)
    	{
    	}
    	
    }
    
    /**
     * Rounds val up when its fractional part is at least decimalDisparity and down otherwise. With
     * 0.4, 2.6 gives 3 because (int)(2.6-0.4) still equals 2, while 2.3 gives 2 because (int)1.9
     * is 1. With 0.5 it rounds half up for positive values.
     */
    public static int scaleToInt(float val, float decimalDisparity)
    {
        int truncated = (int) val;
        int lowered = (int) (val - decimalDisparity);
        int raised = (int) (val + 1 - decimalDisparity);
        if (truncated == lowered)
        {
            return raised;
        }
        else
        {
            return truncated;
        }
    }

    /**
     * Returns 0 for a null or empty vector, which is what getValues gives for an absent key.
     * Otherwise it parses the first element, which throws NumberFormatException if that is not an
     * integer.
     */
    public static int firstInt(Vector vector)
    {
        if (vector == null)
        {
            return 0;
        }

        if (vector.size() == 0)
        {
            return 0;
        }

        return Integer.parseInt(vector.elementAt(0).toString());
    }

    /**
     * Same rule as firstInt, giving 0.0 for a null or empty vector.
     */
    public static float firstFloat(Vector vector)
    {
        if (vector == null)
        {
            return 0.0F;
        }

        if (vector.size() == 0)
        {
            return 0.0F;
        }

        return Float.parseFloat(vector.elementAt(0).toString());
    }

    /**
     * value percent of standard: percentOf(50, 240) is 120.
     */
    public static float percentOf(float value, float standard)
    {
        return (value * standard) / 100F;
    }
}
