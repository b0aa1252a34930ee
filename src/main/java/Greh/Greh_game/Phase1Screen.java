package Greh.Greh_game;

import Greh.ConfigReader;
import Greh.GameManager;
import Greh.Point;
import Greh.Rect;
import Greh.Sprite;
import Greh.StringHelper;
import Greh.Vector2;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BitmapFont;
import unnamed.ClickListener;
import unnamed.EventListener;
import unnamed.IntervalTimer;
import unnamed.Panel;
import unnamed.InputListener;

public final class Phase1Screen implements InputListener, ClickListener, EventListener {
	private Sprite background = null;
	private Sprite catcher = null;
	private Sprite emitter = null;
	private Sprite barIndicator = null;
	private Sprite redBall = null;
	private Sprite greenBall = null;
	private Sprite whiteBall;
	private Vector balls = new Vector();
	private Vector tiles = new Vector();
	private int spawnCount = 0;
	private int targetCount = 20;
	private int dropInterval = 1600;
	private int tileCount = 0;
	private int tileGfxCount = 0;
	int redCaught = 0;
	int greenCaught = 0;
	int whiteCaught = 0;
	private GameScene game = null;
	private Point catcherPos = new Point();
	private String phase2File;
	public String levelFile = null;
	private int moveSpeed = 0;
	private int moveDir = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int redCountX;
	private int redCountY;
	private int whiteCountX;
	private int whiteCountY;
	private int greenCountX;
	private int greenCountY;
	private int levelNumber = 0;
	private String levelName = null;
	private String phaseKey = this + "phase1";
	private boolean painted = false;
	private boolean unusedFlag = false;
	private boolean introShowing = true;
	private boolean ballsPaused = true;
	private short delayTicks = 9999;
	private IntervalTimer timer = null;
	private GuiControlsPanel controlsPanel = null;
	private Vector2 storage = new Vector2();
	private BitmapFont textRenderer;
	private BitmapFont digitRenderer;

	public Phase1Screen( GameScene game, BitmapFont textRenderer ) {
		this.screenWidth = GameManager.instance.worldBounds.width();
		this.screenHeight = GameManager.instance.worldBounds.height();
		this.game = game;
		this.textRenderer = textRenderer;
		this.digitRenderer = new BitmapFont();
		this.redCountX = (int)GameManager.percentOf( 63.0F, this.screenWidth );
		this.redCountY = (int)GameManager.percentOf( 1.2F, this.screenHeight );
		this.whiteCountX = (int)GameManager.percentOf( 72.5F, this.screenWidth );
		this.whiteCountY = (int)GameManager.percentOf( 1.2F, this.screenHeight );
		this.greenCountX = (int)GameManager.percentOf( 82.0F, this.screenWidth );
		this.greenCountY = (int)GameManager.percentOf( 1.2F, this.screenHeight );

		try {
			this.background = new Sprite( "/drishya/phase1_bkg.chitra" );
			this.catcher = new Sprite( "/khiladi/catcher.chitra" );
			this.emitter = new Sprite( "/chitra/emitter.chitra" );
			this.redBall = new Sprite( "/chitra/ball_red.chitra" );
			this.greenBall = new Sprite( "/chitra/ball_green.chitra" );
			this.whiteBall = new Sprite( "/chitra/ball_white.chitra" );
			this.barIndicator = new Sprite( "/drishya/ball_bar_indicator.chitra" );
			this.digitRenderer.load( "/font/Phase1_digits_font.uvconf" );
		} catch ( IOException e ) {
			e.printStackTrace();
		}

		this.background.setPosition( 0, 0 );
		this.barIndicator.setPosition( 0, 0 );
		this.catcherPos.set( this.screenWidth / 2, this.screenHeight - this.catcher.getFrameHeight() );
		this.catcher.setPosition( this.catcherPos );
		this.emitter.setPosition( this.screenWidth / 2 - this.emitter.getFrameWidth() / 2, this.screenHeight / 2 );
		this.moveSpeed = GameManager.instance.scaledWidth << 2;
		GameManager.instance.input.addListener( this.phaseKey, this );
		if ( GameManager.instance.hasPointerEvents ) {
			this.controlsPanel = new GuiControlsPanel( game );
			this.controlsPanel.controls.removeControl( (short)14 );
			this.controlsPanel.controls.removeControl( (short)15 );
			this.controlsPanel.controls.removeControl( (short)13 );
			this.controlsPanel.controls.removeControl( (short)12 );
			this.controlsPanel.controls.removeControl( (short)16 );
			this.controlsPanel.controls.removeControl( (short)11 );
		}

		this.timer = new IntervalTimer();
		this.timer.setListener( this );
		this.timer.setInterval( 1000L );
		Ball.setGravity( 0.0F, 9.8F );
	}

	public final void loadLevel( String levelFile ) {
		this.levelFile = levelFile;
		ConfigReader config = new ConfigReader();
		config.read( levelFile );
		this.levelName = GameManager.stripQuotes( config.getValues( "phase_ka_naam" ).elementAt( 0 ).toString() );
		this.levelNumber = (short)GameManager.firstInt( config.getValues( "phase_sankhya" ) );
		this.phase2File = GameManager.stripQuotes( config.getValues( "phase2_file" ).elementAt( 0 ).toString() );
		this.dropInterval = GameManager.firstInt( config.getValues( "gaind_fenkne_ka_samay" ) );
		this.targetCount = GameManager.firstInt( config.getValues( "kull_gaind" ) );
		this.tileGfxCount = GameManager.firstInt( config.getValues( "kull_tiles_gfx" ) );
		this.tileCount = GameManager.firstInt( config.getValues( "kull_tiles" ) );
		if ( this.tileCount != 0 ) {
			this.tiles = new Vector();
		}

		this.levelName = new StringHelper().replaceAll( this.levelName, "\\n", "\n" ).toString();
		Vector tileSprites = new Vector();

		for ( int index = 0; index < this.tileGfxCount; ++index ) {
			Vector values = config.getValues( "tile_gfx_" + ( index + 1 ) );

			try {
				tileSprites.addElement( new Sprite( GameManager.stripQuotes( (String)values.elementAt( 0 ) ) ) );
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}

		Rect tileArea = new Rect();
		tileArea.left = 0;
		tileArea.right = GameManager.firstInt( config.getValues( "padav_chaudai" ) );
		tileArea.top = 0;
		tileArea.bottom = GameManager.firstInt( config.getValues( "padav_unchai" ) );
		Point position = new Point();

		// each tile entry: graphic index (1-based), x, y, layer
		for ( int index = 0; index < this.tileCount; ++index ) {
			Vector values = config.getValues( "tile_" + ( index + 1 ) );

			try {
				FadingSprite tile = new FadingSprite();
				( (Sprite)tileSprites.elementAt( Integer.parseInt( (String)values.elementAt( 0 ), 10 ) - 1 ) ).copyTo( tile );
				int tileX = Integer.parseInt( (String)values.elementAt( 1 ), 10 );
				int tileY = Integer.parseInt( (String)values.elementAt( 2 ), 10 );
				int layer = Integer.parseInt( (String)values.elementAt( 3 ), 10 );
				position.set( tileX, tileY );
				Rect.scalePoint( tileArea, position, GameManager.instance.worldBounds );
				tile.setPosition( position.x, position.y );
				tile.setLayer( layer );
				this.tiles.addElement( tile );
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}

	}

	public final void stop() {
		GameManager.instance.input.removeListener( this.phaseKey );
		if ( this.controlsPanel != null ) {
			GameManager.instance.input.removeListener( this.controlsPanel.controlsKey );
		}
	}

	public final void onPointerDragged( int x, int y ) {
		if ( this.delayTicks > 0 ) {
			this.delayTicks = 0;
			this.ballsPaused = false;
		}

		if ( x < this.catcherPos.x ) {
			this.moveDir = -this.moveSpeed;
		} else if ( x > this.catcherPos.x ) {
			this.moveDir = this.moveSpeed;
		}

	}

	public final void onPointerReleased( int x, int y ) {
	}

	public final void onPointerPressed( int x, int y ) {
		this.moveDir = 0;
		this.controlsPanel.controls.handleTouch( x, y, '\u0003', this );
	}

	public final void onKeyPressed( int keyCode ) {
		if ( this.introShowing ) {
			this.delayTicks = 0;
			this.ballsPaused = false;
		}

		switch ( GameManager.instance.canvas.getGameAction( keyCode ) ) {
			case Canvas.LEFT:
				this.moveDir = -this.moveSpeed;
				return;
			case Canvas.RIGHT:
				this.moveDir = this.moveSpeed;
				return;
			default:
				switch ( keyCode ) {
					case Canvas.KEY_NUM0:
						this.game.openMenu();
						this.setPaused( true );
						return;
					case Canvas.KEY_NUM4:
						this.moveDir = -this.moveSpeed;
						return;
					case Canvas.KEY_NUM6:
						this.moveDir = this.moveSpeed;
						return;
					default:
						return;
				}
		}
	}

	public final void onKeyReleased( int keyCode ) {
		this.moveDir = 0;
	}

	public final boolean isStarted() {
		return this.painted;
	}

	public final boolean isPersistent() {
		return true;
	}

	public final boolean isModal() {
		return false;
	}

	public final boolean isFocusable() {
		return true;
	}

	public final boolean isResizable() {
		return true;
	}

	public final boolean isVisible() {
		return true;
	}

	public final boolean isPaused() {
		return false;
	}

	public final void setPaused( boolean paused ) {
		if ( this.timer != null ) {
			this.timer.setPaused( paused );
			GameManager.getInstance().timers.setPaused( paused );
		}

	}

	private void updateBalls( float delta ) {
		if ( this.catcherPos.x >= 0 && this.catcherPos.x <= this.screenWidth - this.catcher.getFrameWidth() ) {
			this.catcherPos.translate( this.moveDir, 0 );
		}

		if ( this.catcherPos.x < 0 ) {
			this.catcherPos.translate( 1, 0 );
		}

		if ( this.catcherPos.x > this.screenWidth - this.catcher.getFrameWidth() ) {
			this.catcherPos.translate( -1, 0 );
		}

		int stoppedCount = 0;

		for ( int index = 0; index < this.balls.size(); ++index ) {
			Ball ball = (Ball)this.balls.elementAt( index );
			int ballX = ball.getSprite().getX();
			int ballY = ball.getSprite().getY();
			if ( ballY > this.screenHeight || ballY < -ball.getSprite().getFrameHeight() || ballX < -ball.getSprite().getFrameWidth() || ballX > this.screenWidth ) {
				ball.setStopped( true );
			}

			if ( ball.isStopped() ) {
				++stoppedCount;
			} else {
				ball.update( delta );
				if ( this.catcher.collidesWith( ball.getSprite() ) ) {
					switch ( ball.getTag() ) {
						case 1:
							++this.redCaught;
							break;
						case 2:
							++this.greenCaught;
							break;
						case 3:
							++this.whiteCaught;
						default:
					}

					ball.setStopped( true );
				}

				for ( int tileIndex = 0; tileIndex < this.tiles.size(); ++tileIndex ) {
					ball.reflectOff( (FadingSprite)this.tiles.elementAt( tileIndex ) );
				}
			}
		}

		if ( stoppedCount == this.targetCount ) {
			this.game.startPhase2( this.phase2File );
		}

	}

	public final void render( Graphics graphics, float delta ) {
		if ( !this.painted ) {
			this.painted = true;
		}

		this.timer.update();
		if ( this.introShowing ) {
			// levels from 26 on show the secret hint instead of the level intro
			if ( this.levelNumber < 26 ) {
				this.textRenderer.drawString( "Level " + this.levelNumber, 0, 0, graphics );
				this.textRenderer.drawString( this.levelName, 0, this.textRenderer.getHeight(), graphics );
				if ( GameManager.instance.hasPointerEvents ) {
					this.textRenderer.drawString( "(Tap to continue)", 0, this.textRenderer.getHeight() * 5, graphics );
				} else {
					this.textRenderer.drawString( "(Press any key to continue)~", 0, this.textRenderer.getHeight() * 5, graphics );
				}
			} else {
				String secret = "\n\nSECRET!\n";
				if ( GameManager.instance.hasPointerEvents ) {
					secret = secret + "In level selection touching the\nscreen for 10sec unlocks all levels";
				} else {
					secret = secret + "In level selection keeping 0\npressed for 10sec unlocks all levels";
				}

				this.textRenderer.drawString( this.levelName + secret, 0, this.textRenderer.getHeight(), graphics );
			}

		} else {
			this.updateBalls( delta );
			this.background.draw( graphics );
			this.barIndicator.draw( graphics );
			this.emitter.draw( graphics );
			this.catcher.setPosition( this.catcherPos );
			this.catcher.draw( graphics );
			this.digitRenderer.drawString( "" + this.greenCaught, this.greenCountX, this.greenCountY, graphics );
			this.digitRenderer.drawString( "" + this.redCaught, this.redCountX, this.redCountY, graphics );
			this.digitRenderer.drawString( "" + this.whiteCaught, this.whiteCountX, this.whiteCountY, graphics );
			this.digitRenderer.drawString( "" + ( this.targetCount - this.spawnCount ), (int)GameManager.percentOf( 35.0F, this.screenWidth ), (int)GameManager.percentOf( 3.0F, this.screenHeight ), graphics );
			int index;
			for ( index = 0; index < this.tiles.size(); ++index ) {
				( (FadingSprite)this.tiles.elementAt( index ) ).draw( graphics );
			}

			for ( index = 0; index < this.balls.size(); ++index ) {
				( (Ball)this.balls.elementAt( index ) ).render( graphics );
			}

			if ( GameManager.instance.hasPointerEvents ) {
				this.controlsPanel.render( graphics );
			}

		}
	}

	public final void onEvent( String name ) {
		if ( this.introShowing ) {
			--this.delayTicks;
			if ( this.delayTicks < 1 ) {
				this.delayTicks = 1;
				if ( this.levelNumber < 26 ) {
					this.timer.reset();
					this.introShowing = false;
					this.timer.setInterval( this.dropInterval );
				} else {
					this.setPaused( true );
					this.game.phase1.stop();
					this.game.phase2 = null;
					this.game.phase1 = null;
					this.game.paused = false;
					this.game.openMenu();
					this.game.mainMenu.menu.setControlState( (short)16, false, false );
					Runtime.getRuntime().gc();
				}

				return;
			}
		}

		if ( !this.ballsPaused && this.spawnCount != this.targetCount ) {
			++this.spawnCount;
			Ball ball = null;
			Random random = new Random();

			try {
				switch ( Math.abs( random.nextInt() % 4 ) ) {
					case 1:
						ball = new Ball( this.whiteBall, '\u0003' );
						break;
					case 2:
						ball = new Ball( this.greenBall, '\u0002' );
						break;
					case 3:
						ball = new Ball( this.redBall, '\u0001' );
						break;
					default:
						ball = new Ball( this.whiteBall, '\u0003' );
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}

			float scaleX = GameManager.instance.scaleX;
			float scaleY = GameManager.instance.scaleY;
			float horizontal = random.nextFloat();
			float vertical = random.nextFloat();
			if ( random.nextFloat() > random.nextFloat() ) {
				horizontal = -horizontal;
			}

			if ( vertical < 0.5D ) {
				vertical += 0.5F;
			}

			ball.setVelocity( scaleX * 2.0F * horizontal, scaleY * -5.0F * vertical );
			ball.setPosition( (int)GameManager.percentOf( 40.0F, this.screenWidth ), this.screenHeight / 2 );
			this.balls.addElement( ball );
		}
	}

	public final void onClick( Panel panel ) {
		switch ( panel.getId() ) {
			case 10:
				this.game.openMenu();
				this.setPaused( true );
			default:
		}
	}
}
