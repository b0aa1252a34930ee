/*
 * Full-screen game canvas that turns pointer and key callbacks into events on the shared input
 * queue and runs the gameplay thread. startGame must come first: it builds the
 * GameLevelController, loads the level and captures the current scene, and run needs that
 * controller. The thread waits half a second and marks the canvas ready. It then calls updateLevel
 * and repaint each time the frame timer is ready, until the level is no longer loaded, and finally
 * asks the MIDlet to exit. paint draws the level's background colour and the scene, or black
 * before the canvas is ready, and draws the overlay last in both cases.
 */
package Greh;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas
implements Runnable,CommandListener
{
	private J2ME_GrehGameEngine midlet;
	
    public GameLevelController gameLoop = null;
    private Greh.Greh_game.GameScene scene = null;
    private Thread thread = null;
    /**
     * True while the game loop runs; pause and resume handling act only then.
     */
    private boolean running = false;

    public GameScreen(J2ME_GrehGameEngine _midlet)
    {
        // false keeps key events flowing to keyPressed and keyReleased.
        super(false);
        
        midlet = _midlet;
    }

    public final void paint(Graphics g)
    {
        if (GameManager.instance.canvasReady &&
            gameLoop != null
            )
        {
            // The background colour comes from the first three entries of the level's rgba array.
            g.setColor(
                gameLoop.level.rgba[0],
                gameLoop.level.rgba[1],
                gameLoop.level.rgba[2])
            ;g.fillRect(0, 0, getWidth(), getHeight());

            // Render failures are printed, so the overlay below is still drawn.
            try
            {
                GameManager.instance.currentScene.render(g);
            }
            catch (Exception exception)
            {
            	exception.printStackTrace();
            }
        }
        else
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        GameManager.instance
		.overlay.draw(g);
    }

    protected final void hideNotify()
    {
        // Leaving the screen suspends the scene, but only while the loop is running.
        pauseScene();
    }

    protected final void showNotify()
    {
        // Only while the loop runs: restores screenState and nextState from savedScreenState and
        // savedNextState, and unpauses the timers.
        if (scene  != null && running)
        {
            scene.screenState = scene.savedScreenState;
            scene.nextState  = scene.savedNextState;
            // - - - - -
            GameManager.getInstance().timers.setPaused(false);
        }
    }

    public final void commandAction(Command c, Displayable d)
    {
    }

    /////////////////////////////////////////////////////////////////////
    // Components on Pda
    /////////////////////////////////////////////////////////////////////
    protected final void pointerPressed(int x, int y)
    {
        // Event type codes used here: 1 press, 3 drag and 2 release for the pointer, with key 0; 4
        // and 5 for key press and release, with coordinates 0.
        GameManager.getInstance().input.addEvent
        (1, 0, x, y);
    }

    protected final void pointerDragged(int x, int y)
    {
        GameManager.getInstance().input.addEvent
        (3, 0, x, y);
    }

    protected final void pointerReleased(int x, int y)
    {
        GameManager.getInstance().input.addEvent
        (2, 0, x, y);
    }

    protected final void keyPressed(int keyCode)
    {
        getGameAction(keyCode);

        GameManager.getInstance().input.addEvent
        (4, keyCode, 0, 0);
    }

    protected final void keyReleased(int keyCode)
    {
        getGameAction(keyCode);

        GameManager.getInstance().input.addEvent
        (5, keyCode, 0, 0);
    }

    /////////////////////////////////////////////////////////////////////
    // Threading
    /////////////////////////////////////////////////////////////////////
    public final void startThread()
    {
        // Starts at most one thread; run clears the field when the loop ends normally.
        if (thread == null)
        {
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void pauseScene()
    {
        if ((scene != null) && running)
        {
            scene.suspend();
        }
    }

    ////////////////////////
    // start the scene
    // (load content)
    ////////////////////////
    public final boolean startGame()
    {
        try
        {
            // Any exception while building the controller or loading the level is swallowed and
            // reported as false.
            gameLoop = new GameLevelController();

            // Captures the scene made by createScene, so createScene must run before this.
            scene = GameManager.instance.currentScene;

            gameLoop.loadLevel();

            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /////////////////////////
    // main gameplay thread
    /////////////////////////
    public final void run()
    {
    	try
    	{
            // Half-second delay before the canvas is marked ready; an interrupt is only printed,
            // and the method goes on.
            Thread.sleep(500);
    	}
        catch (java.lang.InterruptedException ignore) 
        {
        	ignore.printStackTrace();
        }
        GameManager.instance.canvasReady = true;        
        running = true;
        try
        {
            Runtime  rntime = Runtime.getRuntime();
            rntime.gc();
            getGraphics();
            while (gameLoop.loaded)
            {
                // Polls the frame timer without sleeping; only ready ticks update and repaint.
                if (GameManager.instance.frameTimer.isReady())
                {
                    gameLoop.updateLevel();
                    repaint();
                }
            }
            running = false;
            scene = null;
            thread = null;
        }
        catch (Exception exception)
        {
        	exception.printStackTrace();
        }
        // Reached after a normal end or a caught exception, so the MIDlet exits either way.
        midlet.exit_app();
    }

}
