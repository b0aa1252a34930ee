/*
 * Abstract MIDlet base that builds the game screen and wires it into the shared GameManager during
 * construction, leaving init_application and exit_application to subclasses. The constructor
 * creates the manager first, so its config is read and its rectangles exist before setCanvas uses
 * them. init_gge then creates the scene before startGame, which captures it.
 */
package Greh;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class J2ME_GrehGameEngine extends MIDlet
{
    protected Display display = null;
    protected GameScreen gameScreen = null;
    private boolean started = false;

    public J2ME_GrehGameEngine()
    {
        System.out.println("CTOR J2ME_GrehGameEngine");

        // allocate the game manager instance
        GameManager.getInstance();
        init_gge();

        System.out.println("init_gge samapt");
    }

    public void startApp()
    {
        try
        {
            // startApp can run again after a pause; the flag keeps init_application to one call.
            if(!started)
            {
                started = true;
                init_application();
            }
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }
    }

    public void pauseApp()
    {
        if (gameScreen != null)
        {
            gameScreen.pauseScene();
        }
    }

    public void destroyApp(boolean force)
    {
    }

    /**
     * Runs the subclass hook, then destroyApp, then tells the platform the MIDlet has ended.
     */
    public void exit_app()
    {
        exit_application();
        destroyApp(true);
        notifyDestroyed();
    }

    public void init_gge()
    {
        display = Display.getDisplay(this);

        gameScreen = new GameScreen(this);

        display.setCurrent(gameScreen);
        // turn on fullscreen
        gameScreen.setFullScreenMode(true);
        // let the game manager know about this
        GameManager.getInstance().engine = this;
        GameManager.getInstance().setDisplay(display);
        // give the game manager our canvas interface 
        GameManager.getInstance().setCanvas(gameScreen);

        GameManager.getInstance().createScene();

        gameScreen.startGame();
    }

    public abstract void init_application();
    public abstract void exit_application();

}
