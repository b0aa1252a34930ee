package Greh.Greh_game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import Greh.Point;
import unnamed.AudioSettings;
import unnamed.BitmapFont;
import unnamed.ClickListener;
import unnamed.Control;
import unnamed.ControlPanel;
import unnamed.Drawable;
import unnamed.InputListener;
import unnamed.Panel;

/**
 * Implements the options menu.
 */
public final class OptionsScreen extends Drawable implements InputListener, ClickListener {

  private ControlPanel menu;
  BitmapFont font;
  private boolean closeRequested;
  private String optionsKey;
  private Point itemLayout;
  private int freeMemoryKb;
  private boolean started, active;

  OptionsScreen() {

    this.menu = null;
    this.font = null;
    this.closeRequested = false;
    this.optionsKey = this + "options";

    this.itemLayout = null;
    this.freeMemoryKb = 0;
    this.started = false;
    this.active = false;

    this.menu = new ControlPanel();
    this.menu.load("/gui/menu/options.conf");

    Control prompt = menu.getControl((short) 20);
    itemLayout = prompt.getPosition();
    itemLayout.x += prompt.getBounds().width() + 2;

    freeMemoryKb = (int) (Runtime.getRuntime().freeMemory() / 1024L);// نمایش مقدار حافظه آزاد مانده

    // Request to handle events from the input handler.
    Greh.GameManager.instance.input.addListener(this.optionsKey, this);
    // تقاضا آغاز های مدیریت کلیک روی دگمه ها
  }

  public final boolean isStarted() {

    return this.started;
  }

  public final boolean isModal() {

    return false;
  }

  public final void onPointerPressed(int absX, int absY) {

    this.menu.handleTouch(absX, absY, '\u0001', this);
  }

  public final void onPointerDragged(int absX, int absY) {

  }

  public final void onPointerReleased(int absX, int absY) {

  }

  public final void onKeyPressed(int keyCode) {

    switch (keyCode) {
      case Canvas.KEY_NUM1:
        // Toggle the Background music.

        if (!(AudioSettings.musicEnabled = !AudioSettings.musicEnabled)) Greh.GameManager.instance.sound.stop('\u0001');
        break;
      case Canvas.KEY_NUM2:
        // Toggle the Sound Effects.
        if (!(AudioSettings.effectsEnabled = !AudioSettings.effectsEnabled)) Greh.GameManager.instance.sound.stop('\u0002');
        break;
      case Canvas.KEY_NUM5:
        requestExit();
        break;
      default:
        break;
    }
  }

  public final void onKeyReleased(int keyCode) {

  }

  public final boolean isScrollable() {

    return true;
  }

  public final boolean isFocusable() {

    return false;
  }

  public final boolean isVisible() {

    return false;
  }

  public final boolean isOpaque() {

    return true;
  }

  public final boolean isDismissable() {

    return false;
  }

  public final void onClick(Panel sender) {

    switch (sender.getId()) {
      // Toggle the Background music.
      case 10:
        if (!(AudioSettings.musicEnabled = !AudioSettings.musicEnabled)) Greh.GameManager.instance.sound.stop('\u0001');
        break;
      // Toggle the Sound Effects.
      case 11:
        if (!(AudioSettings.effectsEnabled = !AudioSettings.effectsEnabled)) Greh.GameManager.instance.sound.stop('\u0002');
        break;
      case 13:
        requestExit();
        break;
      default:
        break;
    }
  }

  /**
   * Method that activate the object.
   * 
   * @return  Whether the object was activated successfully.
   */
  protected final boolean start() {

    this.started = true;
    return true;
  }

  /**
   * Paints the options menu on the device graphics.
   * 
   * @param gfx
   *    The <i>Graphics</i> that will recieve the operation.
   * @return  Returns whether a request was made to close this object.
   */
  protected final boolean paint(Graphics gfx) {

    this.menu.paint(gfx);
    // Choose the Back string depending on whether we can handle pointer events.
    if (Greh.GameManager.instance.hasPointerEvents) font.drawString("Back (touch here)", 0, 0, gfx);
    else font.drawString("Back (press 5)", 0, 0, gfx);

    // View the device information.
    int screenWidth = Greh.GameManager.instance.worldBounds.width();
    int screenHeight = Greh.GameManager.instance.worldBounds.height();
    font.drawString("[Device Information]" + "\nScreen resolution = " + screenWidth + "x"
        + screenHeight + "\n\n[Java Virtual Machine]" + "\nTotal memory = "
        + (Runtime.getRuntime().totalMemory() / 1024L) + "KB" + "\nFree Memory = "
        + this.freeMemoryKb + "KB", 0, screenHeight / 8, gfx);

    return this.closeRequested;
  }

  /**
   * Requests that this screen be closed and stops receiving input events.
   */
  private void requestExit() {

    this.closeRequested = true;

    // Stop requesting the input handler to handle our generated events.
    Greh.GameManager.instance.input.removeListener(this.optionsKey);
  }
}
