package Greh.Greh_game;

import javax.microedition.lcdui.Graphics;

import unnamed.TimedTrigger;

/**
 * <b>PulseEffect</b> implements a growing pulse ring effect.
 */
public final class PulseEffect {

  /** The timed trigger driving the pulse effect. */
  private TimedTrigger timer;

  /** The x coordinate for start of the pulse effect. */
  private int centerX;

  /** The y coordinate for start of the pulse effect. */
  private int centerY;

  /** The maximum radius of the pulse effect. */
  private int maxRadius;

  /** The current radius of the pulse effect. */
  private int radius;

  /** The increment rate of the current pulse effect. */
  private int growthRate;

  private int startDelay;

  /** The current green level of the current pulse. */
  private int greenLevel;

  private int minRadius;

  /**
   * Creates a timed trigger used to control the pulse effect.
   */
  public PulseEffect() {

    this.timer = new TimedTrigger(this);
    this.growthRate = 1;
    this.startDelay = 0;
    this.greenLevel = 254;
    this.minRadius = 0;
  }

  /**
   * Starts the pulse effect with a predefined start point and radius.
   * 
   * @param startCenterX
   *    The x coordinate of the start point of the pulse effect.
   * @param startCenterY
   *    The y coordinate of the start point of the pulse effect.
   * @param maxRadius
   *    The maximum radius of the pulse effect.
   * @param increment
   *    The amount the radius grows by on each step.
   */
  public final void start(int startCenterX, int startCenterY, int maxRadius, int increment) {

    this.centerX = startCenterX;
    this.centerY = startCenterY;
    // Restarting always grows again from the centre.
    this.radius = 0;
    this.maxRadius = maxRadius;
    this.growthRate = increment;
    this.timer.setEnabled(true);
  }

  /**
   * Increemts the pulse effect.
   */
  public final void grow() {

    // A zero or negative increment never reaches a positive maxRadius.
    this.radius += this.growthRate;
  }

  /**
   * Draws the pulse effect ring.
   * 
   * @param g
   *      the device graphics.
   * @return Whether pulse effect has ended.
   */
  public final boolean drawRing(Graphics g) {

    if (timer.isEnabled()) {

      timer.update();
      // The check runs after update, so the ring is not drawn once the radius reaches maxRadius.
      // It returns true only once, since the trigger is then disabled.
      if (this.radius >= maxRadius) {

        this.timer.setEnabled(false);
        return true;
      }
      g.setColor(0, this.greenLevel, 0);
      // drawArc takes a bounding box, so the corner is centre minus radius and the size is twice
      // the radius: radius 10 at (50,50) gives a 20x20 box at (40,40).
      g.drawArc(this.centerX - radius, this.centerY - radius, radius << 1, radius << 1, 0, 360);
    }
    return false;
  }
}
