/*
 * Runs a three-track train game on a full-screen canvas: it loads images, builds sprites into a
 * LayerManager in init, and starts a timer that schedules a GameTimerTask for this canvas every
 * 100 ms. runGame replays touch-driven turn keys and calls checkCollision, and drawGame scrolls
 * the track, respawns the oncoming train with arrows, signals and cars, and paints the frame.
 * checkCollision either ends the run on a crash or, when the station platform arrives, advances
 * the level and adds seven more track loops. Shared state from the superclass (level, count,
 * totalCount, bsuspend, state, skipActionCode) ties these paths together, and clearScreen nulls
 * every sprite, so init must run again before the next frame. The reached level is kept in the
 * "MineTrack" record store, and touch input drives menus, sound settings, pausing and turns.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class ChildCanvas extends MainGameCanvas 
{
	MineTrackMidlet mineTrackMidlet;
	private Thread thread=null;
	protected Font FONT_LARGE = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_LARGE);
	protected Font FONT_SMALL = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public final int			STATE_BOMB		= 16;
	
	public boolean makeMove = false;
	
	public boolean animBool = false;
	public int frameIncr =1;
	public long timeTaken=0;
	private MainGameCanvas.GameTimerTask task;
	public int totalTime;
	public int animVal=0;
	/**
	 * Half-size in pixels of the touch band around each edge arrow image; the band spans 120
	 * pixels centred on the image's top edge (and, for the right arrow, on its left edge).
	 */
	public int arrowTouchRange = 60;
	  
	// Game Assets
	private Image trackImg;
	private Image trainImg;
	private Image carImg;
	private Image engineImg;
	private Image platformImg;
	private Image rightTurnImg;
	private Image leftTurnImg;
	private Image rainImg;
	private Image signalImg;
	private Image redImg;
	private Image flyImg;
	private Image fogImg;
	private Image yesImg,noImg,tryImg,timeoutImg,exitRight,fireImg,arrowImg,levelImg,exitImg;
	
	private Sprite trackSprite;
	private Sprite trackSprite1;
	private Sprite engineSprite;
	private Sprite trainSprite;
	private Sprite carSprite;
	
	private Sprite arrowLeftSprite;
	private Sprite arrowRightSprite;
	private Sprite platformSprite;			//platform sprite
	
	private Sprite signalSprite;
	private Sprite orSignalSprite;
	
	private Sprite rainSprite1;
	private Sprite rainSprite2;
	
	private Sprite flySprite;
	private Sprite fogSprite;
	public boolean touchPaused;

 	private boolean mainThread;
 	private boolean soundBool;
  private boolean levelCompBool;
	private Timer timer ;
	private int voLevel = 5;
	private int sound;
	/**
	 * Ramps by one per frame from 0 up to 12 + 3 * level and is eased back down while the platform
	 * is on screen.
	 */
	private int speed;//engine speed
	private int ranNum;
	/**
	 * Random 0..2: any nonzero value puts a signal over the escape track, and 0 moves the train
	 * onto that track instead.
	 */
	private int trackNum;
	/**
	 * Indexed by engineTrack, so only indices 0..2 are valid.
	 */
	private int [] xPosition = new int[]{38,105,174};// x-position of each track
	/**
	 * Index into xPosition of the engine's track, kept within 0..2 by the turn code and reset to
	 * the middle track by init.
	 */
	private int engineTrack;
	int [] signalPos = new int[]{22, 90, 159}; // x-position of signals as per the road
	public Vector vec;
	Player sound1; // sound variable for different sound values
	VolumeControl control;
	
	// menu item width used for touch detection
	int mWidth  = 143;
	
	// used for keyPressed events.
	int lVal=0;
	/**
	 * Counts ticks in which runGame re-sends the right key after a touch; lVal does the same for
	 * the left key.
	 */
	int rVal = 0;
	Random randomPos;
	public LayerManager manager; 
	static Hashtable configHashTable;
	int topAddHeight; 
	/**
	 * Reads saved records into rms_Vec first, because getMenuTouch and pointerPressed choose the
	 * menu layout by whether rms_Vec is empty.
	 */
	public   ChildCanvas(MineTrackMidlet midlet)
	{
		super(false);
		lBool = false;
		rBool = false;
		this.mineTrackMidlet=midlet;
		
		rmsStore.openRecStore("MineTrack");
		rms_Vec = rmsStore.readRecords();
		rmsStore.closeRecStore();

		int _10PerH = CommanFunctions.getPercentage(screenHeight, 10);
		int gameArea = getHeight() - (advertisements.getTopAddHeight() + advertisements.getBottomAddHeight());
		int menuArea = ((_10PerH + 5) * menuItems.length);
		
		if(gameArea > menuArea) {	
			menuStartY = (gameArea - menuArea)/2;
		} else {
			menuStartY = topAddHeight;
		}

		// The final menu top is one fifth of the canvas height, e.g. 64 on a 320-pixel canvas.
		menuStartY = getHeight()/5;
		// Centres the menu horizontally: on a 240-wide canvas with a 143-wide item, 120 - 71 = 49.
		menuStartX =  getWidth()/2 - menuImages[0].getWidth()/2;
		// Row height for touch hit-testing in getMenuTouch and pointerPressed.
		mGap = menuImages[0].getHeight();

		vec = new Vector();
		randomPos = new Random();
		setFullScreenMode(true);
		/*************** Load the Images and Store *****************/
		topAddHeight = 60;
		mainThread = true;
		animBool = false;
		// Images must exist before init, which builds every sprite from these fields.
		loadImages();
		
		soundBool =  true;
		sound = 0;
	
	}

	/**
	 * Prepares the background and collision clips through the superclass helpers.
	 */
	public void sound() 
	{
		creatSound2("backgroundSound.mid");
		creatSound3("collide.mid");
	
	}
	
	/**
	 * Moves every sprite one step, recycles anything that has left the screen, then paints the
	 * layers, the overlay sprites and the edge arrows.
	 */
	public void drawGame(Graphics g) 
	{	// Hide the turn arrows once they scroll below the screen
		if (arrowLeftSprite != null) 
		{
			if (arrowLeftSprite.getY() > (getHeight())) {
				arrowLeftSprite.setVisible(false);
			}
		}
		if (arrowRightSprite != null) 
		{
			if (arrowRightSprite.getY() > (getHeight())) {
				arrowRightSprite.setVisible(false);
			}
		}	
		// The train is respawned only after it has fully passed below the bottom edge.
		if (trainSprite.getY() > (getHeight())) 
		{
			randomPos.setSeed(System.currentTimeMillis());
			// No train is spawned on the first loop or on the last loop before the platform; count
			// rises each time trackSprite1 wraps.
			if(count>=1 && count<(totalCount-1))
			{
				// Gives 0..11; only 0, 1 and 2 pick that track directly, so 9 draws in 12 end up
				// on engineTrack.
				int pos = Math.abs(randomPos.nextInt() % 12);
				if (pos > 2) {
					// most of the time the oncoming train uses the player's current track
					pos =engineTrack;
				} 
				// Spawns two train heights plus 5 * level above the top, e.g. a 60-pixel train at
				// level 2 starts at y = -130.
				trainSprite.setPosition(xPosition[pos],0 - (trainImg.getHeight() + trainImg.getHeight()+(5*level)));
				
				// An escape route is set up only when the train shares the engine's column, so the
				// switch below always runs with pos equal to engineTrack.
				if(engineSprite.getX()==trainSprite.getX())
				{
					trackNum = Math.abs(randomPos.nextInt() % 3);
					
	            	// Track 0 can only escape right and track 2 only left, so pos + 1 and pos - 1
	            	// stay within the three-entry arrays; track 1 chooses a side with val.
	            	switch (pos) 
	            	{
					case 0:
						arrowRightSprite.setPosition(engineSprite.getX(), -trainImg.getHeight());
						arrowRightSprite.setVisible(true);
						if (trackNum > 0) 
						{
							signalSprite.setPosition(signalPos[pos + 1], topAddHeight);
						} 
						else 
						{
							// With trackNum 0 the train moves to the escape track itself and
							// starts a further engine-y above the top, so the player must stay
							// put.
							trainSprite.setPosition(xPosition[pos + 1],(0 - (trainImg.getHeight() + engineSprite.getY())));
							signalSprite.setFrame(1);
							// The second signal appears only from level 2 upward.
							if (level > 1) 
							{
								orSignalSprite.setPosition(signalPos[pos + 1], topAddHeight);
								orSignalSprite.setVisible(true);
							}
						}
						 ranNum = 0;
						break;

	            	case 1:
						randomPos.setSeed(System.currentTimeMillis());
						// val 0 offers a right turn and val 1 a left turn.
						int val = Math.abs(randomPos.nextInt() % 2);
						if (val == 0) {
							
							arrowRightSprite.setPosition(engineSprite.getX(),-trainImg.getHeight()); // Set the Right Symbol near the engine
							arrowRightSprite.setVisible(true);
							// From level 3 both arrows are shown, and a car blocks the other side.
							if (level > 2) 
							{
								arrowLeftSprite.setPosition(xPosition[pos - 1], -trainImg.getHeight()); // Set the Left symbol near the engine

								arrowLeftSprite.setVisible(true);
							}
							if (trackNum > 0) 
							{
								signalSprite.setPosition(signalPos[pos + 1],topAddHeight);
								if (level > 2) 
								{
									carSprite.setPosition(xPosition[pos - 1],(0 - (trainImg.getHeight() + engineSprite.getY())));
									carSprite.setVisible(true);
									// Picks frame 0 or 1 of the three-frame car strip; the
									// left-turn branch at trackNum > 0 can also pick frame 2.
									carSprite.setFrame(Math.abs(randomPos.nextInt() % 2));
								}
							} 
							else 
							{
								trainSprite.setPosition(xPosition[pos+1],(0 - (trainImg.getHeight() + engineSprite.getY())));
								signalSprite.setFrame(1);
								if (level > 2) 
								{
									carSprite.setPosition(xPosition[pos - 1],(0 - (trainImg.getHeight() + engineSprite.getY())));

									carSprite.setVisible(true);
									carSprite.setFrame(Math.abs(randomPos.nextInt() % 2));
								}
								if (level > 1) 
								{
									orSignalSprite.setPosition(signalPos[pos-1],topAddHeight);
									orSignalSprite.setVisible(true);
								}
							}

						}
						if (val == 1) {
							arrowLeftSprite.setPosition(xPosition[pos - 1],-trainImg.getHeight());
							arrowLeftSprite.setVisible(true);
							if (level > 2) 
							{
								arrowRightSprite.setPosition(engineSprite.getX(),-trainImg.getHeight());
								arrowRightSprite.setVisible(true);
							}
							if (trackNum > 0) 
							{
								signalSprite.setPosition(signalPos[pos - 1],topAddHeight);
								if (level > 2) 
								{
									carSprite.setPosition(xPosition[pos + 1],(0 - (trainImg.getHeight() + engineSprite.getY())));
									carSprite.setVisible(true);
									carSprite.setFrame(Math.abs(randomPos.nextInt() % 3));
								}
							} 
							else 
							{
								trainSprite.setPosition(xPosition[pos-1],(0 - (trainImg.getHeight() + engineSprite.getY())));
								signalSprite.setFrame(1);
								if (level > 2) 
								{
									carSprite.setPosition(xPosition[pos + 1],(0 - (trainImg.getHeight() + engineSprite.getY())));
									carSprite.setVisible(true);
									carSprite.setFrame(Math.abs(randomPos.nextInt() % 2));
								}
								if (level > 1) {
									orSignalSprite.setPosition(signalPos[pos - 1],topAddHeight);
									orSignalSprite.setVisible(true);
								}
							}
						}
						
						 ranNum = 0;
						break;
					case 2:
						arrowLeftSprite.setPosition(xPosition[pos - 1],-trainImg.getHeight());
						arrowLeftSprite.setVisible(true);
						if (trackNum > 0) 
						{
							signalSprite.setPosition(signalPos[pos - 1],topAddHeight);
						} 
						else 
						{
							trainSprite.setPosition(xPosition[pos-1],(0 - (trainImg.getHeight() + engineSprite.getY())));
							signalSprite.setFrame(1);
							if (level > 1) 
							{
								orSignalSprite.setPosition(signalPos[pos - 1],topAddHeight);
								orSignalSprite.setVisible(true);
							}
						}
						 ranNum = 0;
						break;
	            	}
				}
			}
		}

		// Once count reaches totalCount the platform and roof enter from above, once, at speed 8.
		if (platformSprite != null && (count == totalCount) && !platformSprite.isVisible())
		{
			speed = 8;
			platformSprite.setVisible(true);
			platformSprite.setPosition(0,(0 - (platformImg.getHeight())));
			flySprite.setPosition(0,(0 - (flyImg.getHeight())));
			flySprite.setVisible(true);
		}	
		
		// After the last loop the train slows by one per frame while the platform top is below y
		// 0; otherwise it accelerates to the level cap, 15 at level 1 and 27 at level 5.
		if ((count > (totalCount-1)) && speed > 0 && platformSprite.getY() > 0)
		{
			speed--;
			
		}	
		else if (speed < (12 + (3 * level)))
		{
			speed++;
			
		}
		// While suspended nothing scrolls, but rain and fog below keep drifting.
		if (!bsuspend) 
		{	
			// The train moves 3 faster than the track, so it closes on the engine.
			trainSprite.move(0, speed + 3);
			carSprite.move(0, speed);
			// During a turn animation the arrows move a fixed 10 per frame instead of following
			// the speed.
			if (!animBool) {
				arrowLeftSprite.move(0, speed + 3);
				arrowRightSprite.move(0, speed + 3);
			} else {
				arrowLeftSprite.move(0, 10);
				arrowRightSprite.move(0, 10);
			}
			trackSprite.move(0, speed);
			trackSprite1.move(0, speed);
			if (platformSprite != null && platformSprite.isVisible()) 
			{
				platformSprite.move(0, speed);
				flySprite.move(0, speed);
			}
		}
		// Rain slides left by speed + 150 per frame; at speed 15 that is 165 pixels.
		rainSprite1.move(-speed - 150, 0);
		rainSprite2.move(-speed - 150, 0);
		fogSprite.move(-5, 0);
		// The two screen-high track images leapfrog: whichever drops below the bottom is placed
		// one screen height above the other.
		if (trackSprite.getY() > (getHeight())) {
			trackSprite.setPosition(trackSprite.getX(), (trackSprite1.getY() - getHeight()));
			
		}
		if (trackSprite1.getY() > (getHeight())) {
			trackSprite1.setPosition(trackSprite1.getX(), (trackSprite.getY() - getHeight()));
			count++;
		}

		if ((rainSprite1 != null) && rainSprite1.getX() < -getWidth()) {
			rainSprite1.setPosition(rainSprite2.getX() + (getWidth()), rainSprite1.getY());
			
		}
		if (fogSprite != null && fogSprite.getX() < -getWidth()) {
			// nextInt % width keeps its sign, so the fog re-enters at an x between 1 and twice the
			// width.
			fogSprite.setPosition((getWidth())+ (randomPos.nextInt() % (getWidth())), (-(fogSprite.getHeight() / 4)));
			
		}
		if (rainSprite1 != null && rainSprite2.getX() < -getWidth()) 
		{

			rainSprite2.setPosition(rainSprite1.getX() + (getWidth()),rainSprite2.getY());
			
		}
		// The extra signal is hidden as soon as the train's top passes y = -height.
		if (orSignalSprite.isVisible() && trainSprite.getY() > -trainSprite.getHeight()) 
		{
			orSignalSprite.setVisible(false);
			
		}
		// Layers first, then the overlay sprites that are not in the manager, then the touch
		// arrows centred on the left and right edges.
		manager.paint(g, 0, 0);
		g.drawImage(redImg, 0, topAddHeight, 0);

		signalSprite.paint(g);
		orSignalSprite.paint(g);
		flySprite.paint(g);
		rainSprite1.paint(g);
		rainSprite2.paint(g);
		fogSprite.paint(g);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawImage(leftImg, 0, ((getHeight()-leftImg.getHeight())/2), 0);
		g.drawImage(rightImg,(getWidth()-rightImg.getWidth()), ((getHeight()-rightImg.getHeight())/2), 0);
	}

// Handling collisions 
	private void checkCollision() 
	{	
		try
		{
			// Uses pixel-level checks, and the engine's collision rectangle is only the top tenth
			// of its frame (set in init), so only its nose can hit.
			if (engineSprite.collidesWith(trainSprite, true)
				|| engineSprite.collidesWith(carSprite, true)) // Engine collide with train/car
				{	
					// Stops drawGame from scrolling while the explosion plays.
					bsuspend = true;
					System.out.println("checkCollision 1");
					Graphics g = getGraphics();	
					soundOff1();
					soundOff2();
					soundOn3();
			
					if (engineSprite.collidesWith(trainSprite, true)) //hit with train
					{
						
						fireSprite.setPosition((trainSprite.getX()-(fireSprite.getWidth()/2)),(engineSprite.getY()-(fireImg.getHeight()/2)));
					} 
					else //hit with car
					{
					
						fireSprite.setPosition((carSprite.getX()-(fireSprite.getWidth()/2)),(engineSprite.getY()-(fireImg.getHeight()/2)));
					}		
					// On screens that are not 240 wide the background is cleared and the drawing
					// is shifted by half of xSpace; the shift is undone after the animation.
					if (screenWidth != 240) 
					{
						g.setColor(0);
						g.fillRect(0, 0, screenWidth, screenHeight);
						g.translate(xSpace / 2, 0);
					}
					fireSprite.setVisible(true);
					// Three fire frames at 100 ms each, then a one-second hold before teardown.
					for (int i = 0; i < 3; i++) 
					{
						drawGame(g);
						fireSprite.paint(g);
						fireSprite.nextFrame();
						flushGraphics();
						Thread.sleep(100);
					}
				
					if (screenWidth != 240) 
					{
					
						g.translate(-(xSpace / 2), 0);
					}
					Thread.sleep(1000);	
					g.setColor(255, 255, 255);
					g.setFont(FONT_LARGE);
					System.out.println("checkCollision 2");
					flushGraphics(); 
					soundOff3();
					soundVal=0;
					timerCancel();
					// clearScreen nulls platformSprite, so after a crash the platform checks later
					// in this call are skipped.
					clearScreen();
					bsuspend = false;
					// A crash restarts from level 1 and leaves for the menu via FULLADD_SCREEN,
					// with STATE_MENU kept in skipActionCode.
					level = 1;	
					menuCount = 1;
					System.out.println("checkCollision 3");
					state = FULLADD_SCREEN;
					skipActionCode = STATE_MENU;
					repaint();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// The level is cleared once the platform's top is on screen and more than two loops have
		// passed; each cleared level adds seven loops to totalCount.
		if (platformSprite != null && platformSprite.getY() > 0 && count > 2) 
		{
			try 
			{
				Graphics g = getGraphics();
				
				level++;
			
				totalCount = totalCount + 7;
			
				manager.paint(g, 0, 0);
				
				g.drawImage(redImg, 0, topAddHeight, 0);
				
				signalSprite.paint(g);
				
				orSignalSprite.paint(g);
				flySprite.paint(g);
				rainSprite1.paint(g);
				rainSprite2.paint(g);
				try 
				{
					
					// Draws the level picture centred horizontally, a quarter of a roof height
					// plus 10 below the roof's top; a missing picture is ignored.
					g.drawImage(getCurrentLevelImg(), ((getWidth() / 2)), ((flySprite.getY() + +(flySprite.getHeight() / 4) + 10)), Graphics.TOP | Graphics.HCENTER);
				} 
				catch (Exception e) 
				{}
				fogSprite.paint(g);
				flushGraphics(); 
				// Holds the level picture for two seconds before play goes on.
				Thread.sleep(2000);
			
				// Weather for the new level: rain on levels 3 and 4, fog from level 4.
				if (level == 3 || level == 4) 
				{
					rainSprite1.setVisible(true);
					rainSprite2.setVisible(true);
				} 
				else 
				{
					rainSprite1.setVisible(false);
					rainSprite2.setVisible(false);
				}
				if (level > 3) 
				{
					fogSprite.setVisible(true);
				} 
				else 
				{
					fogSprite.setVisible(false);
				}
				// Keeps the current state in skipActionCode while showing FULLADD_SCREEN, unlike
				// the crash path, which stores STATE_MENU.
				skipActionCode = state;
				state = FULLADD_SCREEN;
		
			}	catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			// The next level starts from rest, and the loop count starts over toward the new
			// totalCount.
			count = 0;
			speed = 0;
			ranNum = 0;
			
			// Clearing level 5 (level is now 6) ends the game: sounds stop, sprites are cleared
			// and, after two seconds, the menu returns at level 1.
			if (level > 5) 
			{
				soundOff2();
				soundOff3();
				soundOff1();
				timerCancel();
				clearScreen();
				bsuspend = false;
				level = 1;
				menuCount = 1;
				try 
				{
					Thread.sleep(2000);
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
				state = STATE_MENU;
				repaint();
			}
		}
		// When the platform leaves the bottom it is hidden and parked above the top again,
		// together with the roof.
		if (platformSprite != null && platformSprite.getY() > (getHeight())) 
		{
			
			platformSprite.setVisible(false);
			platformSprite.setPosition(0,(0 -(platformImg.getHeight()))); // Reset the initial position of the platform sprite
			flySprite.setVisible(false);
		}
	}
	/**
	 * Loads "/dist" + level + ".png"; on an IOException it returns null, and the caller's
	 * drawImage call inside its own try absorbs that.
	 */
	private Image getCurrentLevelImg() {
		try {
			return Image.createImage("/dist"+ level +".png");
		} catch (IOException ex) 
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Resets run flags and counters, then rebuilds all sprites from the loaded images and starts
	 * the timer last, so no tick sees a missing sprite.
	 */
	public void init() 
	{
		soundVal = 0;
		lBool= false;
		rBool = false;
		lVal=0;
		rVal = 0;
		bsuspend = false;
		pause_bool = false;
		hide_bool = false;
		try {
			engineTrack = 1;
			speed = 0;
			count = 0;
			animVal = 0;
			ranNum = 0;
			trackNum = 0;
			System.out.println("The level is "+level);
				levelCompBool = false;
			manager = new LayerManager();
			trackSprite = new Sprite(trackImg);
			trackSprite1 = new Sprite(trackImg);
			trackSprite.setPosition(0, 0);
			trackSprite1.setPosition(0, (0 - (getHeight())));
			
			// The engine image is a strip of three frames, and frame 1 is the straight pose used
			// on every track.
			engineSprite = new Sprite(engineImg, (engineImg.getWidth())/3, (engineImg.getHeight()));
			engineSprite.defineCollisionRectangle(0, 0,(engineImg.getWidth())/3, (engineImg.getHeight())/10);
			engineSprite.setFrame(1);
			engineSprite.setPosition(xPosition[1], ((getHeight()) - engineImg.getHeight()));
			
			trainSprite = new Sprite(trainImg);
			// Mirror plus 180-degree rotation flips the train vertically so it faces the engine.
			trainSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);

			trainSprite.setPosition(xPosition[0], (0 - trainImg.getHeight()));

			carSprite = new Sprite(carImg,carImg.getWidth()/3, carImg.getHeight());
			carSprite.setPosition(xPosition[0], -trainImg.getHeight());
			carSprite.setVisible(false);
			
			arrowLeftSprite = new Sprite(arrowImg);
			arrowLeftSprite.setTransform(Sprite.TRANS_MIRROR);
		
			arrowRightSprite = new Sprite(arrowImg);
			arrowLeftSprite.setVisible(false);
			arrowRightSprite.setVisible(false);

			platformSprite = new Sprite(platformImg);
			platformSprite.setVisible(false);

			flySprite = new Sprite(flyImg);
			flySprite.setVisible(false);

			fogSprite = new Sprite(fogImg);
			// Fog starts one screen width to the right and a quarter of its height above the top.
			fogSprite.setPosition(fogSprite.getX() + (getWidth()),-(fogSprite.getHeight() / 4));
			fogSprite.setVisible(false);
			
			signalSprite = new Sprite(signalImg, signalImg.getWidth() / 3, signalImg.getHeight());
			signalSprite.setPosition(signalPos[1], topAddHeight);
			signalSprite.setFrame(1);

			orSignalSprite = new Sprite(signalImg, signalImg.getWidth() / 3, signalImg.getHeight());
			orSignalSprite.setPosition(signalPos[1], topAddHeight);
			orSignalSprite.setFrame(2);
			orSignalSprite.setVisible(false);
			// The fire sprite stays out of the manager and is painted only by the crash animation.
			fireSprite= new Sprite(fireImg, fireImg.getWidth()/3, fireImg.getHeight());

			fireSprite.setVisible(false);
		

			rainSprite1 = new Sprite(rainImg);
			rainSprite2 = new Sprite(rainImg);
					
			rainSprite1.setPosition(0, 0);
			rainSprite2.setPosition((getWidth()), 0);
			rainSprite1.setVisible(false);
			rainSprite2.setVisible(false);
		
			
			// layer management
			manager.append(engineSprite);
			manager.append(trainSprite);
			manager.append(carSprite);
			manager.append(arrowLeftSprite);
			manager.append(arrowRightSprite);
			manager.append(platformSprite);
			manager.append(trackSprite);
			manager.append(trackSprite1);

			// Weather follows the same level rules as a level change in checkCollision.
			if (level == 3 || level == 4) {
				rainSprite1.setVisible(true);
				rainSprite2.setVisible(true);
			} else {
				rainSprite1.setVisible(false);
				rainSprite2.setVisible(false);
			}
			if (level > 3) {
				fogSprite.setVisible(true);
			} else {
				fogSprite.setVisible(false);
			}
			timerStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The track, platform and roof images are scaled to screen height so two track copies tile the
	 * screen vertically; an exception stops the loading and leaves later images null.
	 */
	public void loadImages() 
	{	
		try 
		{
			trackImg = Image.createImage("/railPath.png");
			
			trackImg = CommanFunctions.scale(trackImg, trackImg.getWidth(), screenHeight);
			
			trainImg = Image.createImage("/player.png");
			
			engineImg = Image.createImage("/railgadi.png");
			
			carImg = Image.createImage("/ObjectImages.png");
			
			arrowImg = Image.createImage("/crossJoad.png");
			
			platformImg = Image.createImage("/Way.png");
			
			platformImg = CommanFunctions.scale(platformImg, platformImg.getWidth(), screenHeight);
					
			rightTurnImg = Image.createImage("/turn3.png");
			
			fireImg= Image.createImage("/fireEffect.png");
			
			leftTurnImg = Image.createImage("/turn2.png");
			signalImg = Image.createImage("/signalLight.png");

			redImg = Image.createImage("/Singlered.png");

			rainImg = Image.createImage("/rainEffect.png");

			flyImg = Image.createImage("/StationRoof.png");

			flyImg = CommanFunctions.scale(flyImg, flyImg.getWidth(), screenHeight);

			fogImg = Image.createImage("/fogEffect.png");

			upImg = Image.createImage("/up.png");

			leftImg = Image.createImage("/left.png");

			rightImg = Image.createImage("/right.png");

			downImg = Image.createImage("/down.png");
			fireImg1 = Image.createImage("/enterImg.png");
			pauImg = Image.createImage("/pauseIcon.png");
			entImg = Image.createImage("/menu1.png");
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * The timer is cancelled first so no tick runs against the nulled sprites.
	 */
	public void clearScreen() 
	{
		timerCancel();
		trackSprite = null;
		trackSprite1 = null;
		engineSprite = null;
		trainSprite = null;
		carSprite = null;
		arrowLeftSprite = null;
		arrowRightSprite = null;
		platformSprite = null;
		rainSprite1 = null;
		rainSprite2 = null;
		orSignalSprite = null;
		signalSprite = null;
		fogSprite = null;
		flySprite = null;
		fireSprite=null;
		if (manager != null)
		{	
			manager = null;
		}
		// vec is emptied and set to null only when it held elements.
		if (vec.size() > 0) 
		{
			vec.removeAllElements();
			vec = null;
			System.out.println("Screen cleared ");
		}
	}


	/**
	 * Called once per tick: switches from the crash sound to the in-game sound after soundVal is
	 * reset, replays a touched turn direction, then checks collisions.
	 */
	public void runGame() 
	{
		if (soundVal == 0) 
		{
			soundOff3();
			soundOn2();
			soundVal = 1;
		}
		
		// A touch sets lBool, and KEY_NUM4 is then sent through keyPressed on each of 11 ticks
		// (lVal 1 through 11) before the flag clears; left takes priority over right.
		if (lBool)//leftKey Pressed
		{
			lVal++;
			keyPressed(KEY_NUM4);
			if(lVal>10)
			{
				lBool = false;
			}
		}
		else if (rBool) //right key pressed
		{
			rVal++;
			keyPressed(KEY_NUM6);
			if(rVal>10)
			{
				rBool = false;
			}
		}
		checkCollision();
	}

	
	/**
	 * Cancelling first keeps at most one timer alive; the first tick waits timetaken ms, then
	 * ticks follow every 100 ms.
	 */
	public void timerStart() 
	{
		System.out.println("timer start");
		timerCancel();
		timer = new Timer();
		timertask = new GameTimerTask(this);
		timer.schedule(timertask, timetaken, 100);
	}

	public void timerCancel() 
	{
		System.out.println("timer stop");
		if (timer != null) 
		{
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Starts the menu sound once per soundVal reset.
	 */
	public void menuChanges() 
	{
		if (soundVal == 0) 
		{
			soundOn1();
			soundVal = 1;
		}
	}

	/**
	 * A turn counts only if the matching arrow is visible, touches the engine and the engine's top
	 * is below the arrow's midpoint; otherwise the key is ignored.
	 */
	public void keyPressInGame(int keyCode) 
	{
		
		int actionKey = this.getGameAction(keyCode);
		if (!bsuspend  && (actionKey == LEFT || keyCode == 4))// left turn key is pressed
		{
			if (arrowLeftSprite.isVisible()&& engineSprite.collidesWith(arrowLeftSprite, true)
					&& engineSprite.getY() > arrowLeftSprite.getY()
							+ arrowLeftSprite.getHeight() / 2)
			{
				System.out.println("Left key pressed");
				animBool = true;

				// Clamps to track 0 so xPosition is never indexed below zero.
				if (engineTrack > 0)
				{
					engineTrack--;
				}

				if (screenWidth != 240) {
					g.translate(xSpace / 2, 0);
				}
				engineSprite.setImage(leftTurnImg, leftTurnImg.getWidth(), leftTurnImg.getHeight());
				engineSprite.defineCollisionRectangle(0, 0, leftTurnImg.getWidth(), leftTurnImg.getHeight() / 10);
				// The turn image is shifted left by a fifth of its width and placed at the arrow's
				// midpoint; the right turn shifts by half its width.
				engineSprite.setPosition(engineSprite.getX() - (leftTurnImg.getWidth() / 5),
						(arrowLeftSprite.getY() + (arrowLeftSprite.getHeight() / 2)));

				// Ten blocking steps of 5 pixels (50 pixels in about 200 ms), each drawing,
				// flushing and checking collisions, and each step is skipped once a crash suspends
				// play or clears the engine.
				for (int i = 0; i < 10; i++) 
				{

					if (!bsuspend && engineSprite != null)
					{
						engineSprite.move(-5, 0);
						drawGame(g);
						flushGraphics();
						threadSleep(20);
						checkCollision();
					}
				}
				if (screenWidth != 240) {
					g.translate(-(xSpace / 2), 0);
				}
				// After the slide the engine snaps back to the straight frame exactly on
				// xPosition[engineTrack], so the track index and the drawn x agree again.
				if (!bsuspend && (engineSprite != null)) 
				{
					
					engineSprite.setImage(engineImg, (engineImg.getWidth()) / 3, (engineImg.getHeight()));
					engineSprite.defineCollisionRectangle(0, 0, (engineImg.getWidth()) / 3, (engineImg.getHeight()) / 10);
					engineSprite.setFrame(1);
					engineSprite.setPosition(xPosition[engineTrack], ((getHeight()) - engineSprite.getHeight()));
				}
				if (arrowLeftSprite != null) 
				{
					arrowLeftSprite.setVisible(false);
				}
				animBool = false;
			}
		}

		// Right mirrors the left branch, accepting the RIGHT game action or raw key code 32, and
		// clamps engineTrack at 2.
		if (!bsuspend && (actionKey == RIGHT || keyCode == 32))// right turn key is pressed
		{

			if (arrowRightSprite.isVisible()&& engineSprite.collidesWith(arrowRightSprite, true)
					&& engineSprite.getY() > (arrowRightSprite.getY()
							+ (arrowRightSprite.getHeight() / 2))) {
				animBool = true;

				if (engineTrack < 2) {
					engineTrack++;
				}
				engineSprite.setImage(rightTurnImg, rightTurnImg.getWidth(),
						rightTurnImg.getHeight());
				engineSprite.defineCollisionRectangle(0, 0,
						rightTurnImg.getWidth(), rightTurnImg.getHeight() / 10);
				engineSprite.setPosition(engineSprite.getX()
						- (rightTurnImg.getWidth() / 2), (arrowRightSprite.getY()
						+ (arrowRightSprite.getHeight() / 2)));

				for (int j = 0; j < 10; j++) {

					if (!bsuspend && (engineSprite != null)) 
					{
						engineSprite.move(5, 0);
						drawGame(g);
						flushGraphics();
						threadSleep(20);
						checkCollision();
					}
				}

				if (!bsuspend && (engineSprite != null)) {
					engineSprite.setImage(engineImg,
							(engineImg.getWidth()) / 3,
							(engineImg.getHeight()));
					engineSprite.defineCollisionRectangle(0, 0,
							(engineImg.getWidth()) / 3,
							(engineImg.getHeight()) / 10);
					engineSprite.setFrame(1);
					engineSprite.setPosition(xPosition[engineTrack], ((getHeight())
							- engineSprite.getHeight()));
				}
				if (arrowRightSprite != null) {
					arrowRightSprite.setVisible(false);
				}
				animBool = false;
			}
		}
	
		// Resetting soundVal makes the next runGame tick restart the in-game sound.
		if (actionKey == FIRE) {
			soundVal=0;
		}
	}

	private void threadSleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void keyReleaseInGame(int keyCode) 
	{
	}

	public void keyRepeatInGame(int keyCode) {
	}

	/**
	 * Asks the midlet to stop; exceptions are only printed.
	 */
	public void exit1() {
		System.out.println(" drawExit ");
		try {
			
			mineTrackMidlet.midpStop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The store holds at most the current level: any existing store is deleted, and the level is
	 * written back only when it is above 1.
	 */
	public void writeRms() 
	{
		rmsStore.openRecStore("MineTrack");
		rms_Vec = rmsStore.readRecords();
		rmsStore.closeRecStore();
		if (rms_Vec.size() > 0) {
			rmsStore.deleteRecStore("MineTrack");
			rms_Vec.removeAllElements();
		}
		if (level > 1)
		{
			rmsStore.openRecStore("MineTrack");
			rmsStore.writeRecords(String.valueOf(level));
			rmsStore.closeRecStore();
			
		}

	}

	/**
	 * Requires rms_Vec to hold at least one record (read in the constructor); the store is deleted
	 * after parsing, so a saved level resumes only once.
	 */
	public void continueRmsRead()
	{
		level = Integer.parseInt((rms_Vec.elementAt(0).toString()));
		rmsStore.deleteRecStore("MineTrack");
		rms_Vec.removeAllElements();
	}

	/**
	 * Clears the "MineTrack" store when saved records were read, then writes the level to
	 * "HighScore".
	 */
	public void WriteScore() 
	{
		if (rms_Vec.size() > 0) 
		{
			rmsStore.deleteRecStore("MineTrack");
		}
		rmsStore.openRecStore("HighScore");
		rmsStore.writeRecords(String.valueOf(level));
		rmsStore.closeRecStore();
	}
	
	/**
	 * Maps a touch to a menu row, or -1 if none. With no suspended game and no saved record, row 0
	 * is skipped and hit-testing starts half an item lower; e.g. with menuStartY 64 and 40-pixel
	 * items, row 1 spans y 84 to 124.
	 */
	private int getMenuTouch(int x, int y)
	{
    	int yCord = menuStartY;
    	if (!bsuspend && rms_Vec.size() <= 0) 
    	{
            yCord = yCord + menuImages[0].getHeight() / 2;
            for (int i = 1; i < menuItems.length; i++) 
            {
                if (x >= menuStartX && x <= menuStartX + mWidth && y > yCord && y < (yCord + mGap)) 
                {
                    return i;
                }
                yCord += menuImages[i].getHeight();
            }
        }
    	else
    	{
    		for (int i = 0; i < menuItems.length; i++)
    		{
    			if (x >= menuStartX && x <= menuStartX + mWidth && y > yCord && y < (yCord + mGap))
    			{
                    return i;
                }
                yCord += menuImages[i].getHeight();
    		}
    	}
    	return -1;
	}
	
	protected void pointerPressed(int x, int y) 
	{
		Graphics g = getGraphics();
		
		if (state == STATE_MENU)
		{
			// While a game is suspended, touching the top row resumes it through STATE_CONTINUE.
			if(bsuspend && x >= menuStartX && x < (menuStartX+mWidth) && y >= menuStartY && y < (menuStartY+mGap))
			{
				skipActionCode=STATE_CONTINUE;
				state=FULLADD_SCREEN;
			}
			int selectedIndex = getMenuTouch(x, y);
			System.out.println(" selectedIndex "+ selectedIndex);
			
			if (selectedIndex != -1) {
				// In the layout without row 0, rows 2 to 5 map to help, sound, about and exit, and
				// row 1 passes through as is.
				if (!bsuspend && rms_Vec.size() <= 0)
				{	
					if (selectedIndex == 2)
					{
						this.skipActionCode = STATE_HELP;
					} 
					else if (selectedIndex == 3)
					{
						this.skipActionCode = STATE_SOUND;
					} 
					else if (selectedIndex == 4)
					{
						this.skipActionCode = STATE_ABOUT;
					} 
					else if (selectedIndex == 5)
					{
						this.skipActionCode = STATE_EXIT;
					} 
					else 
					{
						this.skipActionCode = selectedIndex;
					}
					}
					else
					{
						// In the full layout, rows above 1 are shifted by one (row 2 gives 3), and
						// row 1 first discards the saved game.
						if(selectedIndex>1){
							this.skipActionCode = selectedIndex + 1;
						}
						else {
							if (selectedIndex == 1) {
								dropSavedGame();
							}
							this.skipActionCode = selectedIndex;
						}

					}
					
				}
			if (skipActionCode >= 0)
			{
				// Row 5 stops the midlet at once instead of going to the ad screen.
				if(selectedIndex ==5){
					MineTrackMidlet.midlet.midpStop();
				}
				else{
				state = FULLADD_SCREEN;
				
				}
			}
			if (state == STATE_PLAY)
			{
				// Starting play resets the elapsed time and level before init rebuilds the
				// sprites.
				timetaken = 0;
				level = 1;
				soundOff1();
				if(bsuspend)
					bsuspend = false;
				init();
			}
		
			System.out.println("the value of mcount"+menuCount);
			repaint();
		}
		else if (state == STATE_SOUND) 
		{
			// Touching a 40-pixel strip at the left edge turns all three sounds on, the right
			// strip turns them off, and the bottom-right corner returns to the menu.
			if (x < 40 && (y > 50 && y < (screenHeight - 50))) 
			{
				keyPressed(KEY_NUM4);
				soundOnOffIndex = 0;
				sound_bool = true;
				soundOn1();
				soundOn2();
				soundOn3();
			} 
			else if (x > screenWidth - 40 &&(y > 50 && y < (screenHeight - 50))) 
			{
				 keyPressed(KEY_NUM6);
				soundOnOffIndex = 1;
				sound_bool = false;
				soundOff1();
				soundOff2();
				soundOff3();
			} 
			else if (x > getWidth() - 40 && y > (getHeight() - 40) ) 
			{
					
		    	keyPressed(KEY_NUM5);
		    	state=STATE_MENU;
				repaint();
				return;
			}
		} 
		else if(state == STATE_HELP || state == STATE_ABOUT)
		{
			// The privacy link's hit box is the pPolicy image centred horizontally at ppYcord.
			if(pPolicy != null && x > screenWidth/2-pPolicy.getWidth()/2 && x < (screenWidth/2+pPolicy.getWidth()/2) && y > ppYcord && y < (ppYcord+pPolicy.getHeight()))
			{
				MineTrackMidlet.midlet.iOpenUrl(Constants.privacy_Policy);
			}
			if(x > getWidth() - 40 && y > (getHeight() - 40) ) 
			{
				keyPressed(KEY_NUM5);
				return;
			}
			
		}
		else if (state == STATE_PLAY)
		{
			 // The left touch zone is 40 pixels wide on 240-wide screens and 100 elsewhere.
			 int leftTouchWidth = 40;
				if(screenWidth != 240)
					leftTouchWidth = 100;
			// Besides attempting the turn now, the flag lets runGame keep retrying it on later
			// ticks.
			if (!bsuspend && x < leftTouchWidth && y > ((getHeight() - leftImg.getHeight()) / 2) - arrowTouchRange&& y < ((getHeight() - leftImg.getHeight()) / 2) + arrowTouchRange)
			{	
				lVal=0;
				rVal = 0;
				lBool = true;
				rBool = false;
				keyPressInGame(Constants.LEFT_KEY);
				
			}
			else if (!bsuspend && x > getWidth() - rightImg.getWidth() - arrowTouchRange 
				&& x < (getWidth() - rightImg.getWidth() + arrowTouchRange)
				&& y > ((getHeight() - rightImg.getHeight()) / 2) - arrowTouchRange 
				&& y < ((getHeight() - rightImg.getHeight())/ 2) + arrowTouchRange) 
			{
				lVal=0;
				rVal = 0;
				lBool = false;
				rBool = true;
				keyPressInGame(Constants.RIGHT_KEY);
			}
			else if (x < 40 && y > (getHeight() - 40) )
			{
				// The bottom-left corner toggles pause; in the hide_bool state it instead deletes
				// the saved store and resumes.
				try
				{
				if(hide_bool)
				{
					rmsStore.openRecStore("MineTrack");
					rmsStore.closeRecStore();
					rmsStore.deleteRecStore("MineTrack");
					timerStart();
					if (sound_bool && IngameSound != null) 
					{
						soundOn2();
					}
					bsuspend = false;
					hide_bool = false;
					touchPaused = false;
				}
				else if (!bsuspend && !touchPaused) 
				{
					timerCancel();
					if (sound_bool && IngameSound != null) 
					{
						soundOff2();
					}
					touchPaused = true;
					bsuspend = true;
					pause_bool = true;
					repaint();
				}	
				else if (touchPaused) 
				{
					timerStart();
					System.out.println("sound on");
					if (sound_bool) 
					{
						soundOn2();
						}
					bsuspend = false;
					touchPaused = false;
				}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}		
			//For exiting from the game   
			else if (x > getWidth() - 40 && y > (getHeight() - 40) ) 
			{
				if (!hide_bool) 
				{
					try 
					{
						
						if (sound_bool && IngameSound != null) 
						{
							soundOff2();
							soundOn1();
						}
						if (state == STATE_PLAY)
						{
							timerCancel();
							bsuspend = true;
						}
						state = STATE_MENU;
						repaint();
						return;
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
				} 
				else 
				{
					drawExit(g);
				}
			} 
		}
		// Every touch, whatever the state, is also passed to the advertisements object, except
		// where a branch above has already returned.
		advertisements.pointerPressed(x, y);
	}

}
