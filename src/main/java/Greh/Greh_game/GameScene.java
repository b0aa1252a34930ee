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
  private NamedItem frameClock, levelClock;
  BitmapFont spriteFont;
  private TileLayer hero;
  private Waypoint heroCell;
  Phase1Screen phase1;
  PhaseOneScreen phase2;
  public char nextState;
  public char savedNextState;
  public char savedScreenState;
  /** Active screen: 1 = activeScreen, 2 = main menu, 3 = level phase. */
  public char screenState;
  Drawable activeScreen;
  MainMenuScreen mainMenu;
  public boolean paused;
  private RecordStorage records;
  public int levelReached;
  private int heroStepX;
  private int heroStepY;

  public GameScene() {

    Greh.GameManager.getInstance();
    level = null;
    frameClock = Greh.GameManager.getInstance().timers.createEntry();
    levelClock = Greh.GameManager.getInstance().timers.createEntry();
    this.spriteFont = new BitmapFont();
    hero = null;
    heroCell = null;
    phase1 = null;
    phase2 = null;
    this.nextState = '\u0002';
    screenState = '\u0001';
    savedNextState = '\u0002';
    savedScreenState = '\u0001';
    activeScreen = null;
    mainMenu = null;
    this.paused = false;
    records = null;
    this.levelReached = 1;
    this.heroStepX = -5;
    this.heroStepY = -5;
  }

  /**
   * Loads the font and the saved record and creates the main menu.
   * */
  public final boolean initialize() {

    this.hasPointerEvents = Greh.GameManager.getInstance().getCanvas().hasPointerEvents();
    Greh.GameManager.getInstance().getCanvas().gameLoop.active = false;
    this.spriteFont.load("/font/font.uvconf");
    this.spriteFont.charSpacing = 1;
    records = new RecordStorage();
    this.records.open("GGE_CNS_records");
    byte[] recordArray = this.records.getRecord(1);
    if (recordArray != null) {
      this.levelReached = recordArray[0];
      System.out.println("kull padav paar: " + this.levelReached);
    } else this.levelReached = 1;
    this.mainMenu = new MainMenuScreen(this);
    this.screenState = '\u0002';

    Greh.GameManager.getInstance().getCanvas().gameLoop.active = false;
    return true;
  }

  public final void resume(char state) {

    this.screenState = '\u0003';
    this.mainMenu.close();
    if (this.phase1 != null) this.phase1.setPaused(false);
    else if (this.phase2 != null) this.phase2.setPaused(false);
  }

  public final void openMenu() {

    this.screenState = '\u0002';
    this.mainMenu.open();
  }

  /**
   * Reads the elapsed frame time from the frame clock and derives the tick multiplier from it.
   * */
  public final void updateFrameTime() {

    this.tickDelta = frameClock.elapsed();
    // Cap the frame time at 66 ms.
    if (this.tickDelta > 66) this.tickDelta = 66;
    this.tickMultiplier = this.tickDelta / 100f;
  }

  /**
   * Stores the current screen states and returns to the main menu.
   * */
  public final void suspend() {

    this.savedNextState = this.nextState;
    this.savedScreenState = this.screenState;
    Greh.GameManager.getInstance().timers.setPaused(true);
    openMenu();
    if (this.phase1 != null) this.phase1.setPaused(false);
    if (this.phase2 != null) this.phase2.setPaused(false);
  }

  public final void releaseLevel() {

    this.heroCell = null;
    this.hero = null;
    // Nulling the level means that the objects of the level can be snatched by garbage collector and removed them from the
    // mem
    Runtime.getRuntime().gc();
  }

  public final void loadLevel() {

    this.level = Greh.GameManager.getInstance().getCanvas().gameLoop.level;
    this.hero = (TileLayer) this.level.heroes.elementAt(0);
    this.heroCell = (Waypoint) hero.cells.elementAt(0);
    ((Sprite) this.hero.sprites.elementAt(heroCell.mode)).reset();
    this.levelClock.reset();
    Runtime.getRuntime().gc();
  }

  public final void moveHeroCell(Waypoint cell) {

    cell.startX = heroStepX;
    cell.startY = heroStepY;

    cell.x += cell.startX;
    cell.y += cell.startY;
  }

  public final void onTrigger(Sprite activeSprite) {

    switch (activeSprite.getId()) {

      case 100:
        this.heroStepX = -this.heroStepX;
        break;
      case 101:
        this.heroStepY = -this.heroStepY;
        break;

      default:
        break;
    }
  }

  public final void render(Graphics graphics) {

    switch (this.screenState) {
      // Paints the active screen until it reports completion, then moves on to the next state.
      case '\u0001':

        if (this.activeScreen != null && this.activeScreen.render(graphics) == '\u0004') {

          this.screenState = this.nextState;
          this.activeScreen = null;
        }
        break;
      // Main menu.
      case '\u0002':
        this.mainMenu.render(graphics);
        break;
      case '\u0003':
        if (this.phase1 != null) this.phase1.render(graphics, this.tickMultiplier);
        else if (this.phase2 != null) this.phase2.paint(graphics, this.tickMultiplier);
        break;
    }
  }

  public final void startPhase1(String phase1File) {

    if (this.phase1 != null) {

      this.phase1.stop();
      this.phase1 = null;
    }
    this.phase1 = new Phase1Screen(this, this.spriteFont);
    this.phase1.loadLevel(phase1File);
    if (this.phase2 != null) {

      this.phase2.stop();
      this.phase2 = null;
    }
    Runtime.getRuntime().gc();
  }

  public final void startPhase2(String phase2File) {

    this.phase2 = new PhaseOneScreen(this, this.spriteFont);
    this.phase2.loadLevel(phase2File);

    this.phase2.whiteBallCount = this.phase1.whiteCaught;
    this.phase2.redBallCount = this.phase1.redCaught;
    this.phase2.greenBallCount = this.phase1.greenCaught;
    this.phase2.totalBallCount = phase2.whiteBallCount + phase2.redBallCount + phase2.greenBallCount;

    this.phase1.stop();
    this.phase1 = null;
    Runtime.getRuntime().gc();
  }

  public final void saveScore(int scoreRecord) {

    if (this.levelReached <= scoreRecord) {
      byte[] recordArray = { (byte) scoreRecord };
      this.records.setRecord(1, recordArray, 0, 1);
      this.levelReached = scoreRecord;
    }
  }

  public final void setScreen(Drawable screen, char next) {

    this.screenState = '\u0001';
    this.activeScreen = screen;
    this.nextState = next;
  }
}
