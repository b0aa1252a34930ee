package Greh.Greh_game;

import javax.microedition.lcdui.Graphics;

import Greh.Sprite;
import Greh.Stage;
import Greh.TileLayer;
import Greh.Waypoint;
import unnamed.BitmapFont;
import unnamed.Drawable;
import unnamed.NamedItem;
import unnamed.RecordStorage;

public final class GameScene {

  private Stage level;
  private boolean hasPointerEvents;
  private long tickDelta;
  private float tickMultiplier;
  private NamedItem clock, clocks;
  BitmapFont spriteFont;
  private TileLayer entityLayer;
  private Waypoint tileLayer;
  Phase1Screen phase1;
  PhaseOneScreen phase2;
  public char nextState;
  public char bonusState;
  public char scoreState;
  /** Active screen: 1 = animated drawable, 2 = main menu, 3 = level phase. */
  public char screenState;
  Drawable animatedSprite;
  MainMenuScreen phases;
  public boolean paused;
  private RecordStorage data;
  public int waypoint;
  private int waterPlantX;
  private int waterPlantY;

  public GameScene() {

    Greh.GameManager.getInstance();
    Greh.GameManager.getInstance();
    level = null;
    clock = Greh.GameManager.getInstance().audio.createEntry();
    clocks = Greh.GameManager.getInstance().audio.createEntry();
    this.spriteFont = new BitmapFont();
    entityLayer = null;
    tileLayer = null;
    phase1 = null;
    phase2 = null;
    this.nextState = '\u0002';
    screenState = '\u0001';
    bonusState = '\u0002';
    scoreState = '\u0001';
    animatedSprite = null;
    phases = null;
    this.paused = false;
    data = null;
    this.waypoint = 1;
    this.waterPlantX = -5;
    this.waterPlantY = -5;
  }

  /**
   * Loads the font and the saved record and creates the main menu.
   * */
  public final boolean initialize() {

    this.hasPointerEvents = Greh.GameManager.getInstance().getCanvas().hasPointerEvents();
    Greh.GameManager.getInstance().getCanvas().gameLoop.active = false;
    this.spriteFont.load("/font/font.uvconf");
    this.spriteFont.charSpacing = 1;
    data = new RecordStorage();
    this.data.open("GGE_CNS_records");
    byte[] recordArray;
    if ((recordArray = this.data.getRecord(1)) != null) {
      this.waypoint = recordArray[0];
      System.out.println("kull padav paar: " + this.waypoint);
    } else this.waypoint = 1;
    this.phases = new MainMenuScreen(this);
    this.screenState = '\u0002';

    Greh.GameManager.getInstance().getCanvas().gameLoop.active = false;
    return true;
  }

  public final void onKeyPressed(char keyPressed) {

    this.screenState = '\u0003';
    this.phases.close();
    if (this.phase1 != null) this.phase1.setPaused(false);
    else if (this.phase2 != null) this.phase2.setSoundEnabled(false);
  }

  public final void startGameplay() {

    this.screenState = '\u0002';
    this.phases.open();
  }

  /**
   * Reads the elapsed frame time from the clock and derives the tick multiplier from it.
   * */
  public final void updateFrameTime() {

    this.tickDelta = clock.elapsed();
    // Cap the frame time at 66 ms.
    if (this.tickDelta > 66) this.tickDelta = 66;
    this.tickMultiplier = this.tickDelta / 100f;
  }

  /**
   * Stores the current screen states and returns to the main menu.
   * */
  public final void suspend() {

    this.bonusState = this.nextState;
    this.scoreState = this.screenState;
    Greh.GameManager.getInstance().audio.setPaused(true);
    startGameplay();
    if (this.phase1 != null) this.phase1.setPaused(false);
    if (this.phase2 != null) this.phase2.setSoundEnabled(false);
  }

  public final void releaseLevel() {

    this.tileLayer = null;
    this.entityLayer = null;
    // Nulling the level means that the objects of the level can be snatched by garbage collector and removed them from the
    // mem
    Runtime.getRuntime().gc();
  }

  public final void loadLevel() {

    this.level = Greh.GameManager.getInstance().getCanvas().gameLoop.level;
    this.entityLayer = (TileLayer) this.level.heroes.elementAt(0);
    this.tileLayer = (Waypoint) entityLayer.cells.elementAt(0);
    ((Sprite) this.entityLayer.sprites.elementAt(tileLayer.mode)).reset();
    this.clocks.reset();
    Runtime.getRuntime().gc();
  }

  public final void moveUnit(Waypoint player) {

    player.startX = waterPlantX;
    player.startY = waterPlantY;

    player.x += player.startX;
    player.y += player.startY;
  }

  public final void onTrigger(Sprite activeSprite) {

    switch (activeSprite.getId()) {

      case 100:
        this.waterPlantX = -this.waterPlantX;
        break;
      case 101:
        this.waterPlantY = -this.waterPlantY;
        break;

      default:
        break;
    }
  }

  public final void render(Graphics graphics) {

    switch (this.screenState) {
      // Paints the animated drawable until it reports completion, then moves on to the next state.
      case '\u0001':

        if (this.animatedSprite != null && this.animatedSprite.render(graphics) == '\u0004') {

          this.screenState = this.nextState;
          this.animatedSprite = null;
        }
        break;
      // Main menu.
      case '\u0002':
        this.phases.render(graphics);
        break;
      case '\u0003':
        if (this.phase1 != null) this.phase1.render(graphics, this.tickMultiplier);
        else if (this.phase2 != null) this.phase2.paint(graphics, this.tickMultiplier);
        break;
    }
  }

  public final void beginIntro(String phase1Name) {

    if (this.phase1 != null) {

      this.phase1.stop();
      this.phase1 = null;
    }
    this.phase1 = new Phase1Screen(this, this.spriteFont);
    this.phase1.loadLevel(phase1Name);
    if (this.phase2 != null) {

      this.phase2.stopSound();
      this.phase2 = null;
    }
    Runtime.getRuntime().gc();
  }

  public final void beginOutro(String phase2Name) {

    this.phase2 = new PhaseOneScreen(this, this.spriteFont);
    this.phase2.loadLevel(phase2Name);

    this.phase2.whiteBallCount = this.phase1.whiteCaught;
    this.phase2.redBallCount = this.phase1.redCaught;
    this.phase2.greenBallCount = this.phase1.greenCaught;
    this.phase2.totalBallCount = phase2.whiteBallCount + phase2.redBallCount + phase2.greenBallCount;

    this.phase1.stop();
    this.phase1 = null;
    Runtime.getRuntime().gc();
  }

  public final void saveScore(int scoreRecord) {

    if (this.waypoint <= scoreRecord) {
      byte[] recordArray;

      (recordArray = new byte[1])[0] = (byte) scoreRecord;
      this.data.setRecord(1, recordArray, 0, 1);
      this.waypoint = scoreRecord;
    }
  }

  public final void setScreen(Drawable wait, char gamePlay) {

    this.screenState = '\u0001';
    this.animatedSprite = wait;
    this.nextState = gamePlay;
  }
}
