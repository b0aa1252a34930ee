package Greh.Greh_game;

import Greh.ConfigReader;
import Greh.GameManager;
import Greh.Geometry;
import Greh.Point;
import Greh.Rect;
import Greh.Sprite;
import Greh.Vector2;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BitmapFont;
import unnamed.ClickListener;
import unnamed.EventListener;
import unnamed.InputListener;
import unnamed.IntervalTimer;
import unnamed.MessageQueue;
import unnamed.Panel;

public final class PhaseOneScreen implements InputListener, ClickListener, EventListener {

	
	private char state=OPENING;
	private char nextState=OPENING;
	private static final char OPENING =1;
	private static final char PLAY =2;
	private static final char CLOSING =3;
	private Sprite background = null;
	private Sprite ballBarIndicator = null;
	private Sprite crosshair = null;
	private Sprite redBallImage = null;
	private Sprite greenBallImage = null;
	private Sprite whiteBallImage = null;
	private Ball ballShooter = new Ball();
	
		
	private Vector tiles = new Vector();
	
	
    private int tileCount=0,tileGfxCount=0;
    int  redBallCount=0,greenBallCount=0,whiteBallCount=0,
    totalBallCount=0;
    private int bonusTileCount=0;
    private GameScene game=null;
    private Point aim=new Point(),limit=new Point();
    private String nextLevelFile;
    public String retryLevelFile;
    private int levelNumber=0,stepX=0, stepY=0, dx=0, dy=0, screenWidth=0, screenHeight=0,
    redX,redY,whiteX,whiteY,greenX,greenY,greenLevel;
    private Vector2 shotDirection=new Vector2(),hitPoint;
    private boolean ballInFlight=false,greenRising=true;
    private String listenerKey=""+this+"phase2";
    private boolean started=false, quitRequested=false;
    private short countdownSeconds=1;
    private IntervalTimer phaseTimer=null;
    private BitmapFont font=null,digitFont=new BitmapFont();
    private GuiControlsPanel controlsPanel=null;
    private boolean pointerHandled=false;
    private MessageQueue messageQueue=new MessageQueue(10);
    private PulseEffect pulse;
	    
    public PhaseOneScreen (GameScene game,BitmapFont font) {
       screenWidth = GameManager.instance.worldBounds.width();
       screenHeight = GameManager.instance.worldBounds.height();
       this.game=game;
       this.font=font;
       redX=(int)GameManager.percentOf(63.0f, screenWidth);
	   redY=(int)GameManager.percentOf(1.2f, screenHeight);
	   whiteX=(int)GameManager.percentOf(72.5f, screenWidth);
	   whiteY=(int)GameManager.percentOf(1.2f, screenHeight);
	   greenX=(int)GameManager.percentOf(82.0f, screenWidth);
	   greenY=(int)GameManager.percentOf(1.2f, screenHeight);
	   pulse=new PulseEffect();
	   hitPoint=new Vector2();
	   limit.y=(int)GameManager.percentOf(95.0f, screenHeight);

		try {
		background = new Sprite( "/drishya/phase1_bkg.chitra" );
		redBallImage = new Sprite( "/chitra/ball_red.chitra" );
		greenBallImage = new Sprite( "/chitra/ball_green.chitra" );
		whiteBallImage = new Sprite( "/chitra/ball_white.chitra" );
		crosshair = new Sprite( "/drishya/crosshair.chitra" );
		ballBarIndicator = new Sprite( "/drishya/ball_bar_indicator.chitra" );
		digitFont.load("/font/Phase1_digits_font.uvconf");
	    	}
	catch ( IOException ex ) {
	    ex.printStackTrace();
	}

	background.setPosition( 0,0);
	ballBarIndicator.setPosition( 0,0);
	aim.set(screenWidth/2,(int)GameManager.percentOf(90.0f, screenHeight));
	crosshair.setPosition( screenWidth/2, screenHeight/2 );
	stepX=GameManager.instance.scaledWidth<<1;
	stepY=GameManager.instance.scaledHeight<<1;
	if (GameManager.instance.hasPointerEvents) {
	    controlsPanel=new GuiControlsPanel(game);
	}
	GameManager.instance.input.addListener(listenerKey,this);
	phaseTimer=new IntervalTimer();
	phaseTimer.setListener(this);
	phaseTimer.setInterval(1000);
	ballShooter.attach(whiteBallImage, '\u0003');
	ballShooter.setStopped(true);
	Ball.setGravity(0,0);
    }

  public final void loadLevel(String levelFile) {
  	ConfigReader reader=new ConfigReader();
  	reader.read(levelFile);
  	GameManager.stripQuotes(reader.getValues("phase_ka_naam").elementAt(0).toString());
  	levelNumber=GameManager.firstInt(reader.getValues("phase_sankhya"));
  	nextLevelFile=GameManager.stripQuotes(reader.getValues("phase1_file").elementAt(0).toString());
  	retryLevelFile=GameManager.stripQuotes(reader.getValues("pichli_phase1_file").elementAt(0).toString());
  	tileGfxCount=GameManager.firstInt(reader.getValues("kull_tiles_gfx"));
  	tileCount=GameManager.firstInt(reader.getValues("kull_tiles"));
  	if (tileCount!=0) { tiles=new Vector(); }
  	Vector tileGfxFiles=new Vector();
    int i=0,col=0,row=0;
    Vector tokens=null;
    for (i=0;i<tileGfxCount;i++) {
       tokens=reader.getValues("tile_gfx_"+(i+1));
       try {
       tileGfxFiles.addElement(new Sprite(GameManager.stripQuotes((String)tokens.elementAt(0))));
       }
        catch (Exception ex) {
       ex.printStackTrace(); }
    }
    //tile boxzone
    Rect boxZone=new Rect();
    boxZone.left=0; boxZone.right=GameManager.firstInt(reader.getValues("padav_chaudai"));
    boxZone.top=0; boxZone.bottom=GameManager.firstInt(reader.getValues("padav_unchai"));
    //add tiles to screen
    Point point=new Point();
    for (i=1;i<=tileCount;i++) {
       tokens=reader.getValues("tile_"+i);
       try {
       FadingSprite tmpTile=new FadingSprite();
       ((Sprite)tileGfxFiles.elementAt(Integer.parseInt(((String)tokens.elementAt(0)),10)-1)).copyTo(tmpTile);
       col=Integer.parseInt(((String)tokens.elementAt(1)),10);
       row=Integer.parseInt(((String)tokens.elementAt(2)),10);
       int tileZIndex=Integer.parseInt(((String)tokens.elementAt(3)),10);
      point.set(col,row);
       Rect.scalePoint(boxZone,point,GameManager.instance.worldBounds);
       tmpTile.setPosition(point.x,point.y);
       tmpTile.setLayer(tileZIndex);
        switch (tileZIndex) {
        	case 200: 
        	tmpTile.setRemaining(1000);
        	tmpTile.setLives(0);
        	break;  
        	case 201:
        	case 202:
        	case 203:
        	tmpTile.setRemaining(tileZIndex-200);
        	tmpTile.setLives(tileZIndex-200);
        	break;
        	case 300:
        	tmpTile.setRemaining(1);
        	tmpTile.setLives(0);
        	bonusTileCount+=1;
		break;
        }
       tiles.addElement(tmpTile);
       
       }
        catch (Exception ex) {
        	
       ex.printStackTrace(); }
    }
  
  }

	public final void stop() {
	    GameManager.instance.input.removeListener(listenerKey);
	    if (controlsPanel != null) GameManager.instance.input.removeListener(controlsPanel.controlsKey);
	}

	public final void onPointerPressed( int x, int y ) {
		pointerHandled=false;
		controlsPanel.controls.handleTouch(x,y,'\u0003',this);
		if (!pointerHandled) {
		aim.set(x-crosshair.getFrameWidth()/2,y-crosshair.getFrameHeight()/2);
         }
	}

	public final void onPointerDragged( int x, int y ) {
	aim.set(x-crosshair.getFrameWidth()/2,y-crosshair.getFrameHeight()/2);
	}
	

	public final void onPointerReleased( int x, int y ) {
	dy=0;
	dx=0;
	}

	public final void onKeyPressed( int keyCode ) {
	switch ( keyCode ) {
	case '0': {
	game.openMenu();
	setPaused(true);
	}
	return;
	case '1': {
	if (!ballInFlight) {
	switch(Ball.advanceState(ballShooter.getTag())) {
	case '\u0001': 
	ballShooter.attach(redBallImage,'\u0001');
	return;
	case '\u0002':
	ballShooter.attach(greenBallImage,'\u0002');
	return;
	case '\u0003':
	ballShooter.attach(whiteBallImage,'\u0003');
	}
	}
	}
	return;
	case '2': {
	dy=-stepY;
	}
	return;
	case '4': {
	dx=-stepX;
	}
	return;
	case '5': { shootBall(); }
	return;
	case '6': {
	dx=stepX;
	}
	return;
	case '8': {
	dy=stepY;
	}
	return;
	case '#': {
	if (ballInFlight) {
	resetShot();
	}
	}
	return;
	}
		if (!ballInFlight) {
		switch( GameManager.instance.canvas.getGameAction( keyCode ) ) {
		case Canvas.DOWN  : {
		dy=stepY;
		}
		return;
		case Canvas.UP  : {
		dy=-stepY;
		}
		return;
		case Canvas.LEFT  : {
		dx=-stepX;
		}
		return;
		case Canvas.RIGHT  : {
		dx=stepX;
		}
		return;
		}
		}
	}
	
	public final void onKeyReleased( int keyCode ) {
	dy=0;
	dx=0;
	}

	
	public final boolean isStarted() {
	    return started;
	}

	public final boolean isModal() {
	    return false;
	}

	public final boolean isScrollable() {
	    return true;
	}


	public final boolean isFocusable() {
	    return true;
	}

	public final boolean isVisible() {
	    return true;
	}


	public final boolean isOpaque() {
	    return true;
	}


	public final boolean isDismissable() {
	    return true;
	}


	
	//private methods
	
	private void shootBall() {
			
			if (ballInFlight) { return; }
			switch(ballShooter.getTag()) {
					case '\u0001':
					if (redBallCount==0) { 
					messageQueue.post(0,"No more red balls",
					(screenWidth/5),(int)(screenHeight-(font.getHeight()<<1)),true,font,
					0,1000,null); 
					return;
					} 
					ballShooter.setSpeed(2);
					ballShooter.setLives(2);
					break;
					case '\u0002':
					if (greenBallCount==0) { 
					messageQueue.post(0,"No more green balls",
					(screenWidth/5),(int)(screenHeight-(font.getHeight()<<1)),true,font,
					0,1000,null);
					return;
					} 
					ballShooter.setSpeed(3);
					ballShooter.setLives(3);
					break;
					case '\u0003':
					if (whiteBallCount==0) { 
					messageQueue.post(0,"No more White balls",
					(screenWidth/5),(int)(screenHeight-(font.getHeight()<<1)),true,font,
					0,1000,null);
					return;
					} 
					ballShooter.setSpeed(1);
					ballShooter.setLives(1);
					break;
					default:
					return;
			}
			int crossHairCenterX=crosshair.getX()+(crosshair.getFrameWidth()/2);
			int crossHairCenterY=crosshair.getY()+(crosshair.getFrameHeight()/2);
			int ballBottomX=screenWidth/2,ballBottomY=screenHeight;
			shotDirection.set(crossHairCenterX-ballBottomX,crossHairCenterY-ballBottomY);
			ballShooter.setPosition(ballBottomX-(ballShooter.getSprite().getFrameWidth()/2),
									ballBottomY-(ballShooter.getSprite().getFrameHeight()/2));
			
			float directionLength=Geometry.length(shotDirection.x,shotDirection.y);
			shotDirection.x/=directionLength;
			shotDirection.y/=directionLength;
			float speed=(float)screenWidth/20.0f;
			ballShooter.setVelocity(shotDirection.x*speed,shotDirection.y*speed);
			ballShooter.setStopped(false);
			ballInFlight=true;
			
	}
	
	
	private void resetShot() {	

			ballShooter.setStopped(true);
			ballInFlight=false;
			int ballLives=1;
			switch (ballShooter.getTag()) {
			case '\u0001': ballLives=2; if (redBallCount>0) { redBallCount--; }			
			break;
			case '\u0002': ballLives=3; if (greenBallCount>0) { greenBallCount--; }			
			break;
			case '\u0003': ballLives=1; if (whiteBallCount>0) { whiteBallCount--; }			
			break;
			}
			ballShooter.setLives(ballLives);
			totalBallCount=whiteBallCount+redBallCount+greenBallCount;
			
	}
	
	private void moveSprite(boolean moveSide,int moveBy,Point point,
	Sprite sprite) {
	if (moveSide) {
	if (point.x>=0 && point.x<=(screenWidth-sprite.getFrameWidth())) {
	point.translate(moveBy,0);
	}
	if (point.x<0) { point.translate(1,0); }
	if (point.x>(screenWidth-sprite.getFrameWidth())) { point.translate(-1,0); }
	sprite.setPosition(point.x,point.y);
	return;
	}
	if (point.y>=0 && point.y<=(screenHeight-sprite.getFrameHeight())) {
	point.translate(0,dy);
	}
    if (point.y<0) { point.translate(0,1); }
	if (point.y>(screenHeight-sprite.getFrameHeight())) { point.translate(0,-1); }
	sprite.setPosition(point.x,point.y);
	}
	
	private void setState(char scrnState,char nextScrnState,int countDown) {
	 state=scrnState;
	 nextState=nextScrnState;
	 countdownSeconds=(short)countDown;
	}
	
	
private void update(float interval) {	
if (totalBallCount==0) { 
setState(OPENING,CLOSING,3);
return; 
}
if (ballInFlight) {
ballShooter.update(interval);
if ((ballShooter.getSprite().getY()<0) || (ballShooter.getSprite().getY()>screenHeight)) {
resetShot();
return;
}
if (ballShooter.getSprite().getX()>screenWidth) {
resetShot();
return;
} 
if ((ballShooter.getSprite().getX()+ballShooter.getSprite().getFrameWidth())<0) {
resetShot();
return;
} 	
FadingSprite tile=null;
boolean doHitCheck=true;
FadingSprite explodingTile=null;

for (int i=0;i<tiles.size();i++) {
tile=(FadingSprite)tiles.elementAt(i);
if (tile.getRemaining()>=1) {

if (tile.getLayer()==300) {
ballShooter.saveOrRestoreVelocity(false);
}
if (tile.getLayer()>303 && tile.getLayer()<307) { 
ballShooter.saveOrRestoreVelocity(false);
}
if (ballShooter.sweptCollide(tile,doHitCheck,hitPoint)) {
pulse.start((int)hitPoint.x,(int)hitPoint.y,screenWidth/10,screenWidth/50);
switch (tile.getLayer()) {
case 201:
case 202:
case 203:
tile.hit(ballShooter.getSpeed());
if (!ballShooter.loseLife(tile.getLives())) { //if no lives resetShot
resetShot();
}
break;
case 303:
resetShot();
break;
case 304: 
tile.kill();
ballShooter.saveOrRestoreVelocity(true);
messageQueue.post(0,"+2 white ball",
ballShooter.getSprite().getX(),ballShooter.getSprite().getY(),true,font,
0,1000,null);
whiteBallCount+=2;
totalBallCount=whiteBallCount+redBallCount+greenBallCount;
break;
case 306: 
tile.kill();
ballShooter.saveOrRestoreVelocity(true);
messageQueue.post(0,"+2 green ball",
ballShooter.getSprite().getX(),ballShooter.getSprite().getY(),true,font,
0,1000,null);
greenBallCount+=2;
totalBallCount=whiteBallCount+redBallCount+greenBallCount;
break;
case 305: 
tile.kill();
ballShooter.saveOrRestoreVelocity(true);
messageQueue.post(0,"+2 red ball",
ballShooter.getSprite().getX(),ballShooter.getSprite().getY(),true,font,
0,1000,null);
redBallCount+=2;
totalBallCount=whiteBallCount+redBallCount+greenBallCount;
break;
case 300: bonusTileCount-=1;
tile.kill();
ballShooter.saveOrRestoreVelocity(true);
if (bonusTileCount<1) {
setState(OPENING,PLAY,3);
}
break;
case 302: 
//exploding tile handling
explodingTile=tile; 
//kill up to three layer 200 tiles overlapping the enlarged area around it
int howManyTiles=0;
int w=tile.getFrameWidth();
int h=tile.getFrameHeight();
int left=tile.getX();
int top=tile.getY();
int right=left+w;
int bottom=top+h;
left-=(w/2);
top-=(h/2);
right+=(w/2);
bottom+=(h/2);
for (int j=0;j<tiles.size();j++) {
	tile=(FadingSprite)tiles.elementAt(j);
	 int layer=tile.getLayer();
	if (layer==200) {
		int tileW=tile.getFrameWidth();
		int tileH=tile.getFrameHeight();
		int tileX=tile.getX();
		int tileY=tile.getY();
		int tileXWidth=tileX+tileW;
		int tileYHeight=tileY+tileH;
		if ((left>tileXWidth) || (right<tileX) || (top>tileYHeight) || 
		(bottom<tileY)) { continue; }
		tile.kill();
		++howManyTiles;
		if (howManyTiles==3) { break; }
	}
}
tile=explodingTile;
tile.kill();
break;
case 310:
case 312:
case 314:
case 316:
case 318:
//paired tiles: the partner has the next layer number
int partnerLayer=tile.getLayer()+1;
tile.kill(); 
FadingSprite partner=null;
for (int partnerIndex=0;partnerIndex<tiles.size();partnerIndex++) {
partner=(FadingSprite)tiles.elementAt(partnerIndex);
if (partner.getLayer()==partnerLayer) { break; }
} 
if (partner!=null && partner.getLayer()==partnerLayer) { partner.kill(); }
break;
default: break;
}
doHitCheck=false;
}
}
}
}
else  {
moveSprite(true,dx,aim,crosshair);
moveSprite(false,dy,aim,crosshair);
}
}


public final void paint(Graphics g,float interval) {
    if (!started) {
	started=true; }
	
	
	if (state==OPENING) {
	    phaseTimer.update();
	    background.draw(g);
	    ballBarIndicator.draw( g );
	    switch(nextState) {
	    case OPENING:
	    font.drawString("Starting Phase 2 in "+countdownSeconds+" sec",
	    screenWidth/10,screenHeight/2,g);
	    if (countdownSeconds<1) {
	    	setState(PLAY,(char)0,0);
	    }
	    break;
	    case PLAY:
	    font.drawString("You Won :-) starting next level",
	    screenWidth/12,screenHeight/2,g);
	    if (countdownSeconds<1) { 
	    game.saveScore(levelNumber);
	    game.startPhase1(nextLevelFile);
	    }
	    break;
	    case CLOSING:
	    font.drawString("You loose, please try again",
	    screenWidth/10,screenHeight/2,g);
	    if (countdownSeconds<1) { 
	    game.startPhase1(retryLevelFile);
	    }
	    break;
	    }
	    return;
	}
	
	update(interval);
    background.draw( g );
    ballBarIndicator.draw( g );
    crosshair.draw(g);
    if (!ballInFlight) {
    crosshair.draw(g);
    int crossHairCenterX=crosshair.getX()+(crosshair.getFrameWidth()/2);
    int crossHairCenterY=crosshair.getY()+(crosshair.getFrameHeight()/2);
    int ballBottomX=screenWidth/2,ballBottomY=screenHeight;
    if (greenRising) {
     	greenLevel+=5; 
     }
    else { greenLevel-=5; }
    if (greenLevel>254) {
     greenRising=false; 
     }
    else if (greenLevel<1) {
     greenRising=true; 
     }
    g.setColor(0,greenLevel,0);
    g.drawLine(ballBottomX,ballBottomY,crossHairCenterX,crossHairCenterY);
    int dotX=crossHairCenterX-(ballShooter.getSprite().getFrameWidth()/2);
	int dotY=crossHairCenterY-(ballShooter.getSprite().getFrameHeight()/2);
	switch(ballShooter.getTag()) {
					case '\u0001': redBallImage.drawAt(g,dotX,dotY);break;
					case '\u0002': greenBallImage.drawAt(g,dotX,dotY); break;
					case '\u0003': whiteBallImage.drawAt(g,dotX,dotY); 
					break;
					
		}
    }else {
    ballShooter.render(g);
    }
    digitFont.drawString(""+greenBallCount,greenX,greenY,g);
    digitFont.drawString(""+redBallCount,redX,redY,g);
    digitFont.drawString(""+whiteBallCount,whiteX,whiteY,g);
    digitFont.drawString(""+totalBallCount,(int)GameManager.percentOf(35.0f, screenWidth),
    (int)GameManager.percentOf(3.0f, screenHeight),g);
    FadingSprite tile=null;
    for (int idx=0;idx<tiles.size();idx++) {
    tile=(FadingSprite)tiles.elementAt(idx);
	    if (tile.paintFade(g)) { 
	    tiles.removeElement(tile); 
	    --idx;
	    }
	}
	if (GameManager.instance.hasPointerEvents) { 
		controlsPanel.render(g); 
	}
	messageQueue.paint(g);
	pulse.drawRing(g);
}

	public final void onEvent(String tag) {
    countdownSeconds-=1;
	}

public final void setPaused(boolean paused) {
if (phaseTimer !=null) {
phaseTimer.setPaused(paused);
GameManager.getInstance().timers.setPaused(paused);
}
}

public final void onClick(Panel panelPressed) {
		switch(panelPressed.getId()) {
		case 10 :
		pointerHandled=true;
		game.openMenu();
		setPaused(true);
		break;
		case 12 :
		pointerHandled=true;
		shootBall();
		break;
		case 13 :
		if (ballInFlight) { return; }
		pointerHandled=true;
		ballShooter.attach(redBallImage,'\u0001');
		break;
		case 15 :
		if (ballInFlight) { return; }
		pointerHandled=true;
		ballShooter.attach(greenBallImage,'\u0002');
		break;
		case 14 :
		if (ballInFlight) { return; }
		pointerHandled=true;
		ballShooter.attach(whiteBallImage,'\u0003');
		break;
		case 16 :
		pointerHandled=true;
		if (ballInFlight) { resetShot(); }
		break;
		} 
	} 

}
