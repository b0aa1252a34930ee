package Greh.Greh_game;

import Greh.Rect;
import Greh.ResourceReader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.ClickListener;
import unnamed.Control;
import unnamed.ControlPanel;
import unnamed.Drawable;
import unnamed.InputListener;
import unnamed.Panel;

public final class MainMenuScreen extends Drawable implements InputListener, ClickListener {

    // ids of the menu controls
    private final static short GUI_START_CHOICE = 10;
    private final static short GUI_START_GAME = 11;
    private final static short GUI_START_HELP = 12;
    private final static short GUI_START_OPTIONS = 13;
    private final static short GUI_START_ABOUT = 14;
    private final static short GUI_START_EXIT = 15;
    private final static short GUI_START_CONTINUE = 16;

    // main menu GUI
    ControlPanel menu = null;

    // state related
    private short selectedItem = GUI_START_GAME;
    private String screenKey = this + "main menu";
    private boolean shown = false;
    private boolean transitioning = false;
    private boolean cancelled = false;
    private GameScene game = null;
    private boolean loaded = false;

    public MainMenuScreen(GameScene game) {
        this.game = game;
        Greh.GameManager.instance.input.addListener(screenKey, this);
    }

    public final void open() {
        if(loaded) return;
        menu = new ControlPanel();
        menu.load("/gui/menu/menu.conf");
        loaded = true;
        cancelled = false;

        if (game.paused) {
            menu.setControlState(GUI_START_CONTINUE, true, true);
        }
        selectItem(GUI_START_GAME);
    }

    public final void close() {
        if(loaded == false) return;

        menu = null;
        loaded = false;
        detach();
        shown = false;
    }

    /** Moves the selection cursor next to the given menu item. */
    private void selectItem(short item) {
        Control target = menu.getControl(item);
        if(target == null) return;

        Control cursor = menu.getControl(GUI_START_CHOICE);
        
        Rect cursorbox = cursor.getBounds();
        Rect itembox = target.getBounds();

        final int rx = itembox.left;
        final int ry = itembox.top + (itembox.height() / 2);
        cursor.setPosition(rx - cursorbox.width(), ry - (cursorbox.height() / 2));
        selectedItem = item;
    }

    protected final boolean start() {
        open();
        shown = true;
        return true;
    }

    protected final boolean paint(Graphics graphics) {
        if(loaded) {
            menu.paint(graphics);
        }

        return false;
    }

    /* (@InputListener) */
    public final void onPointerPressed(int x, int y) {
    }

    public final void onPointerDragged(int x, int y) {
    }

    public final void onPointerReleased(int x, int y) {
        menu.handleTouch(x, y, '\u0003', this);
    }

    public final void onKeyPressed(int keyCode) {
            boolean click = false;
            switch (Greh.GameManager.instance.canvas.getGameAction(keyCode)) {
                case Canvas.UP: {
                    short item;
                    switch(selectedItem) {
                        case GUI_START_GAME:
                            item = game.paused ? GUI_START_CONTINUE : GUI_START_EXIT;
                            break;
                        case GUI_START_HELP:
                            item = GUI_START_GAME;
                            break;
                        case GUI_START_OPTIONS:
                            item = GUI_START_HELP;
                            break;
                        case GUI_START_ABOUT:
                            item = GUI_START_OPTIONS;
                            break;
                        case GUI_START_EXIT:
                            item = GUI_START_ABOUT;
                            break;
                        case GUI_START_CONTINUE:
                            item = GUI_START_EXIT;
                            break;
                        default:
                            item = selectedItem;
                            break;
                    }
                    selectItem(item);
                    break;
                }
                case Canvas.DOWN: {
                    short item;
                    switch(selectedItem) {
                        case GUI_START_GAME:
                            item = GUI_START_HELP;
                            break;
                        case GUI_START_HELP:
                            item = GUI_START_OPTIONS;
                            break;
                        case GUI_START_OPTIONS:
                            item = GUI_START_ABOUT;
                            break;
                        case GUI_START_ABOUT:
                            item = GUI_START_EXIT;
                            break;
                        case GUI_START_EXIT:
                            item = game.paused ? GUI_START_CONTINUE : GUI_START_GAME;
                            break;
                        case GUI_START_CONTINUE:
                            item = GUI_START_GAME;
                            break;
                        default:
                            item = selectedItem;
                            break;
                    }
                    selectItem(item);
                    break;
                }
                case Canvas.FIRE:
                    click = true;
                    break;
            }

            switch(keyCode) {
                case Canvas.KEY_NUM5: click = true;
            }

            if(click) {
                switch(selectedItem) {
                    case GUI_START_GAME:
                        startGame();
                        return;
                    case GUI_START_HELP:
                        showHelp();
                        return;
                    case GUI_START_OPTIONS:
                        showOptions();
                        return;
                    case GUI_START_ABOUT:
                        showAbout();
                        return;
                    case GUI_START_EXIT:
                        Greh.GameManager.instance.canvas.gameLoop.loaded = false;
                        return;
                    case GUI_START_CONTINUE:
                        continueLevel();
                        return;
                }
            }
    }

    public final void onKeyReleased(int keyCode) {
    }


    public final boolean isStarted() { return shown; }

    public final boolean isPaused() { return false; }

    public final boolean isEnabled() {
        return false;
    }

    public final boolean isRightEnabled() {
        return false;
    }

    public final boolean isFireEnabled() {
        return true;
    }

    public final boolean isVisible() { return true; }

    public final boolean isSelectEnabled() {
        return true;
    }

    /* (@ClickListener) */
    public final void onClick(Panel sender) {
        switch(sender.getId()) {
            case GUI_START_GAME:
                startGame();
                return;
            case GUI_START_HELP:
                showHelp();
                return;
            case GUI_START_OPTIONS:
                showOptions();
                return;
            case GUI_START_ABOUT:
                showAbout();
                return;
            case GUI_START_EXIT:
                ((CatchNSnatch) Greh.GameManager.instance.engine).show_ads_and_exit();
                break;
            case GUI_START_CONTINUE:
                continueLevel();
                return;
        }
    }

    private void startGame() {
        if (game.paused) {
            game.resume('\u0003');
            return;
        }
        game.phase1 = null;
        game.phase2 = null;
        Runtime.getRuntime().gc();
        Greh.GameManager.getInstance().getCanvas().gameLoop.active = true;
        menu.setPanelState(false, false);
        game.screenState = '\u0001';
        LevelSelectScreen m = new LevelSelectScreen('\u0003');
        m.setLevelAction('\u0001', "/padav/phase1/phase1_pdv1.pdv");
        m.levelLabel = game.spriteFont;
        game.activeScreen = m;
        menu.setControlState(GUI_START_CONTINUE, true, true);
        game.paused = true;

        close();
    }

    private void showHelp() {
            System.out.println("credits clicked");

            CreditsScreen m = new CreditsScreen('\u0002');
            m.textBox = game.spriteFont;
            m.drawText((new ResourceReader()).readResource("/gui/info.txt"), 10, 0, 0);
            game.setScreen(m, '\u0002');

            close();
    }

    private void showOptions() {
        OptionsScreen m = new OptionsScreen();

        m.font = game.spriteFont;
        game.setScreen(m, '\u0002');
        close();
    }

    private void showAbout() {
        System.out.println("credits clicked");
        CreditsScreen m = new CreditsScreen('\u0002');
        m.textBox = game.spriteFont;
        String aboutText = "Catch N Snatch\nVersion: 1.0.0\n\nAuthor, programmer:\nAlex Morgan\n\nGfx, Game idea & design:\nJordan Lee\n\nMarketing, PR:\nSam Taylor\n\nSoftware credits:\nGIMP for graphics, SFXR for sfx\n\nSupport:\nhttp://support.example";
        m.drawText(aboutText, 25, 0, 0);
        game.setScreen(m, '\u0002');

        close();
    }

    private void continueLevel() {
        if( game.phase2 != null)
            game.startPhase1(game.phase2.retryLevelFile);
        else if(game.phase1 != null)
            game.startPhase1(game.phase1.levelFile);
            
        game.resume('\u0003');
    }

} // end class MainMenuScreen
