/*
 * Abstract full-screen game canvas that runs a screen state machine (logo, splash, menu, help,
 * sound, about, play, exit and a full-screen ad) and leaves the game itself to subclasses through
 * abstract hooks. The constructor starts a worker thread that moves logo to splash to menu on
 * timed delays. During play, that thread calls runGame whenever GameTimerTask has raised the tick
 * counter timetaken above zero. paint dispatches on state and then draws banner ads and soft-key
 * icons, while keyPressed changes state, pause flags and the menu selection. Menu picks go through
 * FULLADD_SCREEN, and the ad callback then applies skipActionCode. state, bsuspend, timetaken and
 * mainThread are shared by the UI thread, the worker thread and the timer, which is why they are
 * volatile.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public abstract class MainGameCanvas extends GameCanvas implements Runnable, AdvertisementsListner {

    /**
     * Codes 1 to 6 line up with the menuItems rows: when the continue row is shown, row index + 1
     * gives the state for help, sound, about and exit (row 2 gives 3 = STATE_HELP).
     */
    public final int STATE_CONTINUE = 1;
    public final int STATE_PLAY = 2;
    public final int STATE_SOUND = 4;
    public final int STATE_HIGHSCORE = 7;
    public final int STATE_HELP = 3;
    public final int STATE_ABOUT = 5;
    public final int STATE_EXIT = 6;
    public final int STATE_LOGO = 8;
    public final int STATE_MENU = 9;
    public final int STATE_SPLASH = 10;
    public final int FULLADD_SCREEN = 11;
    /**
     * Written by key handling and the ad callback, and read by the worker thread and
     * GameTimerTask; volatile so each thread sees the latest screen.
     */
    public volatile int state;
    /**
     * Target state applied by advertisementsCallBack once the full-screen ad ends; -1 means no
     * pending target.
     */
    public int skipActionCode = -1;
    MineTrackMidlet emidlet;
    Player menusound = null;
    Player IngameSound = null;
    Player collisionSound = null;
    DataStore rmsStore;
    /**
     * A non-empty vector counts as a saved game: it makes the continue row appear, shifts menu
     * indexing to start at 0, and triggers continueRmsRead.
     */
    Vector rms_Vec;
    Vector scoreVec;
    PlayerListener pl;
    Timer timer;
    TimerTask timertask;
    int soundVal;
    /**
     * The order defines menuCount indices and the image file numbers; the length (6) drives the
     * menu loops.
     */
    String menuItems[] = {"continue", "newgame", "help", "sound", "about", "exit"};
    /**
     * Normal row images, index-matched with SmenuImages, which holds the highlighted versions.
     */
    protected Image menuImages[] = new Image[6];
    private Image SmenuImages[] = new Image[6];

    Image upImg, leftImg, rightImg, downImg, entImg, pauImg, fireImg1, menuBg;
    /**
     * Top y of the first menu row used by drawMenu; this class never assigns it, so it stays 0
     * unless a subclass sets it.
     */
    int menuStartY, menuStartX;
    int level = 1;
    /**
     * Index of the highlighted menu row; starts at 1 because row 0 (continue) is hidden until a
     * save exists.
     */
    int menuCount;
    int mGap = 50;
    /**
     * Pending play ticks added by GameTimerTask and cleared by run after each runGame call, so
     * several ticks that pile up produce one game step.
     */
    volatile int timetaken;
    int count = 0, totalCount = 12;
    /**
     * Multiplied by 20 for VolumeControl.setLevel, whose range is 0 to 100, so 5 gives full
     * volume.
     */
    int voLevel = 5;
    /**
     * Graphics of the GameCanvas off-screen buffer, taken when the field is initialised.
     */
    Graphics g = getGraphics();
    /**
     * Global sound switch: the sound screen sets it, and soundOn1/2/3 start or stop the players
     * according to it.
     */
    boolean sound_bool = true;
    /**
     * Set by a left-soft-key pause; together with bsuspend it selects the paused overlay and the
     * Play icon.
     */
    boolean pause_bool;
    /**
     * True while gameplay is halted (pause, hide, game over, or leaving for the menu); run, the
     * timer task and key forwarding all skip game work while it is set.
     */
    volatile boolean bsuspend;
    /**
     * Set by hideNotify when play was interrupted before game over; while set, only the left soft
     * key (resume) and right soft key (exit) act.
     */
    boolean hide_bool;
    boolean lBool;
    boolean rBool;
    /**
     * Loop condition of run; drawExit clears it so the worker thread ends.
     */
    volatile boolean mainThread = true;
    public Font FONT_LARGE = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public Font FONT_SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    Sprite fireSprite;
    VolumeControl control1, control2, control3;
    protected Advertisements advertisements;
    /**
     * Layout is built for a 240-pixel width; for any other width, xSpace holds the difference used
     * to centre the play area.
     */
    protected int screenWidth = 0;
    protected int screenHeight;
    /**
     * y of the privacy-policy row, recorded by drawAboutScreen on each paint.
     */
    protected int ppYcord;
    protected int xSpace;
    /**
     * Whether the privacy-policy row on the about screen is focused; the UP and DOWN key codes
     * toggle it.
     */
    private boolean iPPolicySel = false;

    protected Image pPolicy;
    protected Image pPolicy_sel;
    protected Image gamePau;
    protected Image Play;

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private ScrollableTextFieldExt fieldExt;
    /**
     * Banner heights reported by the ad component; used to fit the help text between the ads.
     */
    private int topAddHeight;
    private int bottomAddHeight;
    private Image soundOnOff[] = new Image[2];
    /**
     * Index into soundOnOff: 0 shows the On image and 1 shows the Off image.
     */
    protected int soundOnOffIndex = 0;
    private Image Logo;
    private Image splash;
    private Image gameOver;
    private Image menuBackground;

    /**
     * super(false) keeps normal key events flowing to keyPressed. Example: on a 320-wide screen,
     * xSpace = 80 and play drawing is shifted 40 pixels right; on a 176-wide screen, xSpace = -64
     * and it shifts 32 left.
     */
    public MainGameCanvas(boolean fullScreen) {
        super(false);
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        if (screenWidth != 240) {
            xSpace = screenWidth - 240;
        }

        // Must run before the height queries below, because advertisements is null until it does.
        initilizeAdd();

        topAddHeight = advertisements.getTopAddHeight();
        bottomAddHeight = advertisements.getBottomAddHeight();
        // Height left between the banners; for example, a 320 screen with 50-pixel top and bottom
        // ads leaves 220, so the help field gets 210.
        int gameArea = screenHeight - (topAddHeight + bottomAddHeight);

        fieldExt = new ScrollableTextFieldExt();
        fieldExt.setWidthHeight(CommanFunctions.getPercentage(screenWidth, 96), gameArea - 10);
        fieldExt.setXYCordinate(CommanFunctions.getPercentage(screenWidth, 2), topAddHeight + 6 + 25);

        fieldExt.setText(Constants.helpText);

        // The worker thread reads state as soon as it starts, so the logo state must be set before
        // start().
        state = STATE_LOGO;
        rmsStore = new DataStore();
        rms_Vec = new Vector();
        loadLogo();
        loadMenuImages();
        menuCount = 1;
        sound();
        // Started last, after images and players are prepared, because run and paint use them at
        // once.
        start();
    }

    /**
     * Builds the menu background from the splash image and each row image pair, using img0 to img5
     * for normal rows and img6 to img11 for selected rows. All are scaled to sizes from
     * getPercentage(58) of the width and getPercentage(10) of the height. An IOException stops the
     * loop, leaving the later entries null.
     */
    private void loadMenuImages() {
        try {

            menuBg = Image.createImage("/splash.png");
            menuBg = CommanFunctions.scale(menuBg, screenWidth, screenHeight);

            for (int i = 0; i < menuItems.length; i++) {
                menuImages[i] = Image.createImage("/menu/img" + i + ".png");
                menuImages[i] = CommanFunctions.scale(menuImages[i], CommanFunctions.getPercentage(screenWidth, 58), CommanFunctions.getPercentage(screenHeight, 10));
                SmenuImages[i] = Image.createImage("/menu/img" + (i + 6) + ".png");
                SmenuImages[i] = CommanFunctions.scale(SmenuImages[i], CommanFunctions.getPercentage(screenWidth, 58), CommanFunctions.getPercentage(screenHeight, 10));
                System.out.println(" i " + i + "Image " + SmenuImages[i]);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Passes this canvas as both listener arguments, so ad events come back through
     * advertisementsCallBack.
     */
    private void initilizeAdd() {
        advertisements = Advertisements.getInstanse(MineTrackMidlet.midlet, this.getWidth(), this.getHeight(), this/*advertisements call back*/, this/*Add call back */, MineTrackMidlet.isRFWP);
    }

    /**
     * One catch covers every load, so a failing resource leaves that image and all images after it
     * null.
     */
    public void loadLogo() {
        try {

            soundOnOff[0] = Image.createImage("/On.png");
            soundOnOff[1] = Image.createImage("/Off.png");
            pPolicy = Image.createImage("/privacyPolicy.png");
            pPolicy_sel = Image.createImage("/privacyPolicy_sel.png");
            gamePau = Image.createImage("/paused.png");
            Play = Image.createImage("/play.png");
            Logo = Image.createImage("/logo.png");
            splash = Image.createImage("/splash.png");
            gameOver = Image.createImage("/gameover.png");
            menuBackground = Image.createImage("/menubackground.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the menu MIDI player only when none exists, set to loop endlessly and at voLevel *
     * 20 volume. If creation fails, menusound stays null and the method returns before adding the
     * listener.
     */
    public void creatSound1(String soundName) {
        if (menusound == null) {
            InputStream inputstream = getClass().getResourceAsStream("/sound/" + soundName);
            try {
                menusound = Manager.createPlayer(inputstream, "audio/midi");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (menusound == null) {
                return;
            }
            // The listener ignores every event; it is attached but does no work.
            pl = new PlayerListener() {
                public void playerUpdate(Player player, String event,
                        Object eventData) {
                }
            };
            menusound.addPlayerListener(pl);
            try {
                menusound.realize();
                menusound.setLoopCount(-1);
                control1 = (VolumeControl) menusound
                        .getControl("VolumeControl");
                control1.setLevel(voLevel * 20);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Same lazy creation for the in-game loop. If realize or the volume step throws after
     * createPlayer succeeded, IngameSound stays assigned, so later calls do not rebuild it.
     */
    public void creatSound2(String soundName) {
        System.out.println(soundName);
        if (IngameSound == null) {
            InputStream is = (this.getClass().getResourceAsStream("/sound/" + soundName));
            try {
                IngameSound = Manager.createPlayer(is, "audio/midi");

                IngameSound.realize();
                IngameSound.setLoopCount(-1);
                control2 = (VolumeControl) IngameSound
                        .getControl("VolumeControl");
                control2.setLevel(voLevel * 20);
            } catch (MediaException me) {
                me.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Collision player: no loop count is set, so each start plays the clip once.
     */
    public void creatSound3(String soundName) {
        System.out.println(soundName);
        if (collisionSound == null) {
            InputStream ist = (this.getClass().getResourceAsStream("/sound/" + soundName));
            try {
                collisionSound = Manager.createPlayer(ist, "audio/midi");
                collisionSound.realize();
                control3 = (VolumeControl) collisionSound.getControl("VolumeControl");
                control3.setLevel(voLevel * 20);

            } catch (MediaException me) {
                me.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Calls the subclass hook sound() first, then starts or stops the menu player according to
     * sound_bool; a null player is skipped.
     */
    public void soundOn1() {
        sound();
        try {
            if (sound_bool) {
                if (menusound != null) {
                    menusound.start();
                }
            } else {
                if (menusound != null) {
                    menusound.stop();
                }
            }
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }

    public void soundOn2() {
        sound();
        try {
            if (sound_bool) {
                if (IngameSound != null) {
                    IngameSound.start();
                }
            } else {
                if (IngameSound != null) {
                    IngameSound.stop();
                }
            }
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }

    public void soundOn3() {
        sound();
        try {
            if (sound_bool) {
                if (collisionSound != null) {
                    collisionSound.start();
                }
            } else {
                if (collisionSound != null) {
                    collisionSound.stop();
                }
            }
        } catch (MediaException me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and deallocates the player, then nulls it, so the next creatSound1 call builds a fresh
     * one.
     */
    public void soundOff1() {
        try {
            if (menusound != null) {
                menusound.stop();
                menusound.deallocate();
                menusound = null;
            }
        } catch (MediaException me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void soundOff2() {
        try {
            if (IngameSound != null) {
                IngameSound.stop();
                IngameSound.deallocate();
                IngameSound = null;
            }
        } catch (MediaException me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void soundOff3() {
        try {
            if (collisionSound != null) {
                collisionSound.stop();
                collisionSound.deallocate();
                collisionSound = null;
            }
        } catch (MediaException me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void init();

    public abstract void loadImages();

    abstract void clearScreen();

    /**
     * Clears the screen to white, draws the current state, then overlays banner ads and soft-key
     * icons. Play drawing is wrapped in its own try, so a subclass exception only skips that
     * frame.
     */
    public void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        switch (state) {
            // Code 0 comes from the continue row (skipActionCode 0) and shares the continue path.
            case 0:
            case STATE_CONTINUE:
                // Switches from menu music to in-game music, restarts the timer if play was
                // suspended, and loads the saved game when one exists. It then calls init and
                // moves to STATE_PLAY, so this case runs once per entry into play.
                pause_bool = false;
                soundVal = 0;
                soundOff1();
                soundOn2();
                if (bsuspend) {
                    timerStart();
                    bsuspend = false;
                }
                if (rms_Vec.size() > 0) {
                    continueRmsRead();
                    System.out.println("contin  " + rms_Vec.size());
                }
                init();
                state = STATE_PLAY;
                break;
            case STATE_PLAY:
                if (!bsuspend) {
                    try {
                        // Fills the whole screen black, then shifts the origin by half of xSpace
                        // so the 240-wide game is centred. The translate is undone right after
                        // drawGame so the ads and icons below use screen coordinates.
                        if (screenWidth != 240) {
                            g.setColor(0x00);
                            g.fillRect(0, 0, screenWidth, screenHeight);
                            g.translate(xSpace / 2, 0);                            
                        }
                        drawGame(g);
                        if (screenWidth != 240) {
                            g.translate(-(xSpace / 2), 0);
                        }

                    } catch (Exception e) {
                        System.out.println("Exception in drawGame  " + e);
                    }
                }

                // A paused game (pause_bool with bsuspend) and a hidden game (hide_bool) both get
                // the paused overlay.
                if (pause_bool && bsuspend) {
                    drawgamepause(g);
                }
                if (hide_bool) {
                    drawgamepause(g);
                } else {
                    // A suspended game with a visible fireSprite is treated as finished and gets
                    // the game-over image.
                    if (bsuspend && fireSprite.isVisible()) {
                        System.out.println("checkCollision 322");
                        drawGameOver(g);
                    }
                }
                g.drawImage(rightImg, getWidth() - rightImg.getWidth(), (getHeight() - rightImg.getHeight()) / 2, 0);


                break;
            case STATE_HELP:
                drawHelp(g);
                break;
            case STATE_SOUND:
                drawSound(g);
                break;
            case STATE_ABOUT:
                drawAboutScreen(g);
                break;
            case STATE_EXIT:
                drawExit(g);
                break;
            case FULLADD_SCREEN:
                System.out.println("come inside full add");
                // If drawFullScreenAdd returns false, the callback is invoked directly so the
                // pending skipActionCode is still applied.
                advertisements.setShowFullScreenAdd(true);

                if (!advertisements.drawFullScreenAdd(g)) {
                    advertisementsCallBack(Advertisements.skipAddCode);
                }
                break;
            case STATE_LOGO:
                drawLogo(g);
                break;
            case STATE_MENU:
                drawMenu(g);
                break;
            case STATE_SPLASH:
                drawSplash(g);
                break;
        }
        /**
         * draw the banner ads on every screen except the full screen ad
         */
        if (state != FULLADD_SCREEN) {
            // Resets any clip a screen may have narrowed before the banners are drawn across the
            // full screen.
            g.setClip(0, 0, screenWidth, screenHeight);
            advertisements.setShowFullScreenAdd(false);
            advertisements.drawAdds(g, 0, 0);
        }
        
         // While playing, draws the Play icon when paused, otherwise the pause icon unless the
         // child canvas reports a touch pause or the game is hidden.
         if (state == STATE_PLAY) {
            if (pause_bool && bsuspend) {
                g.drawImage(Play, 0, getHeight() - Play.getHeight(), 0);
            } else if (!MineTrackMidlet.childCanvas.touchPaused && !hide_bool) {
                g.drawImage(pauImg, 0, getHeight() - pauImg.getHeight(), 0);
            }
        }
        // States below STATE_LOGO are codes 1 to 7 (continue through high score); logo, menu,
        // splash and the full-screen ad do not get the corner icon.
        if (state < STATE_LOGO && !hide_bool) {
            g.drawImage(entImg, getWidth() - entImg.getWidth(), getHeight() - entImg.getHeight(), 0);
        }

    }

    /**
     * Set on each ad callback; nothing in this class reads it.
     */
    boolean isCallBackCall = false;

    /**
     * The code argument is not used. Example: choosing help stores skipActionCode 3 and shows
     * state 11, then this callback sets state to 3 and clears the target to -1.
     */
    public void advertisementsCallBack(int code) {
        isCallBackCall = true;
        System.out.println("inside advertisementsCallBack" + skipActionCode);
        if (skipActionCode != -1) {
            this.state = skipActionCode;
        }
        skipActionCode = -1;
        repaint();
    }

    /**
     * serviceRepaints blocks until the pending paint has finished, unlike a plain repaint.
     */
    public void doRepaint() {
        repaint();
        serviceRepaints();
    }

    abstract void timerStart();

    abstract void continueRmsRead();

    public void exitdraw(Graphics g) {
        try {
            drawGame(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the game frame beneath the paused image; any exception is swallowed so the overlay
     * never interrupts paint.
     */
    public void drawgamepause(Graphics g) {
        try {
            System.out.println("Game paused");
            drawGame(g);
            g.drawImage(gamePau, (getWidth() - gamePau.getWidth()) / 2, getHeight() / 2, 0);
        } catch (Exception e) {
        }
    }

    public void drawLogo(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        try {
            g.drawImage(Logo, getWidth() / 2, getHeight() / 2, Graphics.VCENTER
                    | Graphics.HCENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawSplash(Graphics g) {
        try {
            g.drawImage(splash, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a saved game, rows 1 to 5 are drawn starting half a row lower. Example: with
     * 32-pixel rows and menuStartY 0, "newgame" sits at 16 and "help" at 48. With a save, all six
     * rows start at menuStartY, and the row equal to menuCount uses its highlighted image.
     */
    public void drawMenu(Graphics g) {
        try {


            g.drawImage(menuBg, 0, 0, 0);
            int yCord = menuStartY;
            // without a saved game the "continue" entry is skipped
            if (!bsuspend && rms_Vec.size() <= 0) {
                yCord += (menuImages[0].getHeight() / 2);
                for (int i = 1; i < menuItems.length; i++) {
                    if (i == menuCount) {
                        g.drawImage(SmenuImages[i], screenWidth / 2, yCord, Graphics.HCENTER | Graphics.TOP);
                    } else {
                        g.drawImage(menuImages[i], screenWidth / 2, yCord, Graphics.HCENTER | Graphics.TOP);
                    }
                    yCord += menuImages[i].getHeight();
                }
            } else {

                for (int i = 0; i < menuItems.length; i++) {
                    if (i == menuCount) {
                        g.drawImage(SmenuImages[i], screenWidth / 2, yCord, Graphics.HCENTER | Graphics.TOP);
                    } else {
                        g.drawImage(menuImages[i], screenWidth / 2, yCord, Graphics.HCENTER | Graphics.TOP);
                    }
                    yCord += menuImages[i].getHeight();
                }

            }
            // Subclass hook run after every menu frame.
            menuChanges();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    abstract void menuChanges();

    abstract void sound();

    public void drawGameOver(Graphics g) {

        try {
            g.drawImage(gameOver, getWidth() / 2, getHeight() / 2, Graphics.VCENTER
                    | Graphics.HCENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    abstract void timerCancel();

    /**
     * Reads the HighScore record store on every call, listing entries at y = (i + 1) * 35, so the
     * first is at 35 and the third at 105. The vector is then emptied so the next call starts
     * fresh.
     */
    public void drawHighscore(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        try {
            g.drawImage(menuBackground, 0, 0, 0);
            rmsStore.openRecStore("HighScore");
            scoreVec = rmsStore.readHighscoreRecords();
            rmsStore.closeRecStore();
            System.out.println(scoreVec.size());
            for (int i = 0; i < scoreVec.size(); i++) {
                int val = (i + 1) * 35;
                g.setColor(0xff0000);
                g.drawString(String.valueOf(i + 1)+ ")"+scoreVec.elementAt(i).toString(),
                        getWidth() / 2 - 10, val, Graphics.HCENTER
                        | Graphics.TOP);
            }
            scoreVec.removeAllElements();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the arrow images from resources on each call, with the On or Off image centred
     * between them.
     */
    public void drawSound(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        try {
            g.drawImage(menuBackground, 0, 0, 0);
            g.drawImage(Image.createImage("/leftarrow.png"), 0, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Image.createImage("/rightarrow.png"), getWidth(), getHeight() / 2, Graphics.TOP | Graphics.RIGHT);
            g.drawImage(soundOnOff[soundOnOffIndex], getWidth() / 2, getHeight() / 2, Graphics.HCENTER
                    | Graphics.TOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The help text is painted by fieldExt inside the area set up in the constructor; the clip is
     * reset afterwards because the field may narrow it.
     */
    public void drawHelp(Graphics g) {
        System.out.println(" draw help ");
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        try {
            fieldExt.paint(g);

            g.drawImage(entImg, getWidth() - entImg.getWidth(), getHeight() - entImg.getHeight(), 0);
        }
        catch (Exception e) {
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    private void drawAboutScreen(Graphics g) {
        g.setColor(0x00);
        if (pPolicy != null) {
            int abtYcord = (screenHeight / 2) - (font.getHeight() * 2 + pPolicy.getHeight());
            g.drawString(ConfigValue.AppName, screenWidth / 2, abtYcord, Graphics.HCENTER | Graphics.TOP);
            g.drawString(ConfigValue.AppVer, screenWidth / 2, abtYcord + font.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Developed By", screenWidth / 2, abtYcord + 2 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            g.drawString(ConfigValue.VenderName, screenWidth / 2, abtYcord + 3 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            ppYcord = abtYcord + 4 * (font.getHeight() + 5);
            if (iPPolicySel) {
                g.drawImage(pPolicy_sel, screenWidth / 2, abtYcord + 4 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(pPolicy, screenWidth / 2, abtYcord + 4 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            }

        } else {
            int abtYcord = (screenHeight / 2) - (font.getHeight() * 2);
            g.drawString(ConfigValue.AppName, screenWidth / 2, abtYcord, Graphics.HCENTER | Graphics.TOP);
            g.drawString(ConfigValue.AppVer, screenWidth / 2, abtYcord + font.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Developed By", screenWidth / 2, abtYcord + 2 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            g.drawString(ConfigValue.VenderName, screenWidth / 2, abtYcord + 3 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
        }
    }

    abstract void drawGame(Graphics g);

    /**
     * Runs when paint reaches STATE_EXIT. It releases all three players, cancels the timer and
     * clears mainThread so run exits, then hands over to the subclass exit1.
     */
    public void drawExit(Graphics g) {
        soundOff1();
        soundOff2();
        soundOff3();
        try {
            timerCancel();
            mainThread = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        exit1();
    }

    abstract void exit1();

    abstract void writeRms();

    /** For a new game: at level 1, writeRms drops the saved game, so the continue state starts afresh. */
    void dropSavedGame() {
        level = 1;
        writeRms();
    }

    /**
     * Called when the canvas leaves the screen. During play it suspends the game, and if
     * fireSprite is not visible (game not over) it saves and sets hide_bool so the resume prompt
     * appears. Every player is then released.
     */
    public void hideNotify() {
        try {
            if (state == STATE_PLAY) {
                bsuspend = true;
                if (!fireSprite.isVisible()) {
                    writeRms();
                    hide_bool = true;
                }
                timerCancel();
            }
            soundVal = 0;
            if (menusound != null) {
                soundOff1();
                menusound = null;
            }
            if (IngameSound != null) {
                soundOff2();
                IngameSound = null;
            }
            if (collisionSound != null) {
                soundOff3();
                collisionSound = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles keys in three passes: soft-key pause, resume and leave logic; per-state actions;
     * then raw key codes that move focus between the about screen and the ads. The key is finally
     * forwarded to the ad component.
     */
    public void keyPressed(int keyCode) {
        int gameKey = getGameAction(keyCode);
        Graphics g = getGraphics();
        try {
            // After hideNotify, the left soft key resumes play and the right soft key exits the
            // game.
            if (hide_bool) {
                if ((state == STATE_PLAY) && (keyCode == Constants.LEFT_SOFT_KEY) && bsuspend) {
                    soundVal = 0;
                    timerStart();
                    bsuspend = false;
                    pause_bool = false;
                    hide_bool = false;
                    repaint();
                } else if (keyCode == Constants.RIGHT_SOFT_KEY) {
                    drawExit(g);
                    repaint();
                }
            } else {
                // The first left soft key pauses and releases all sound, a second one resumes the
                // timer, and the right soft key during unsuspended play saves and returns to the
                // menu.
                if (!bsuspend && !pause_bool
                        && (state == STATE_PLAY) && (keyCode == Constants.LEFT_SOFT_KEY)) {
                    soundVal = 0;
                    pause_bool = true;
                    bsuspend = true;
                    soundOff1();
                    soundOff2();
                    soundOff3();
                    timerCancel();
                    repaint();
                } else if ((pause_bool) && (keyCode == Constants.LEFT_SOFT_KEY)
                        && (state == STATE_PLAY)) {
                    timerStart();
                    pause_bool = false;
                    bsuspend = false;

                    repaint();
                } else if ((keyCode == Constants.RIGHT_SOFT_KEY) && (state == STATE_PLAY)
                        && !bsuspend) {
                    try {
                        if (state == STATE_PLAY) {
                            bsuspend = true;
                            timerCancel();
                            writeRms();
                            soundOff2();
                            soundOff3();
                            soundOff1();
                        }
                        soundVal = 0;
                        state = STATE_MENU;
                        repaint();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (state) {
            case STATE_PLAY:
                if (!bsuspend) {
                    keyPressInGame(keyCode);
                }
                break;
            case STATE_HELP:
                if ((gameKey == Canvas.FIRE) || (keyCode == '5') || (keyCode == Constants.RIGHT_SOFT_KEY)) {
                    state = STATE_MENU;
                    repaint();
                }
                break;
            case STATE_SOUND:
                if ((gameKey == Canvas.FIRE) || (keyCode == Constants.RIGHT_SOFT_KEY)) {
                    state = STATE_MENU;
                    repaint();
                }
                // RIGHT selects Off and releases every player; LEFT selects On and starts all
                // three through soundOn1/2/3.
                if (gameKey == Canvas.RIGHT) {
                    soundOnOffIndex = 1;
                    sound_bool = false;
                    soundOff1();
                    soundOff2();
                    soundOff3();
                    state = STATE_SOUND;
                    repaint();
                } else if (gameKey == Canvas.LEFT) {
                    soundOnOffIndex = 0;
                    sound_bool = true;
                    soundOn1();
                    soundOn2();
                    soundOn3();
                    state = STATE_SOUND;
                    repaint();
                }
                break;
            case STATE_ABOUT:
                // Confirming while the privacy-policy row is focused opens
                // Constants.privacy_Policy before returning to the menu.
                if (((gameKey == Canvas.FIRE) || (keyCode == '5') || (keyCode == Constants.RIGHT_SOFT_KEY))) {
                    if (state == STATE_ABOUT && iPPolicySel) {
                        MineTrackMidlet.midlet.iOpenUrl(Constants.privacy_Policy);
                    }
                    state = STATE_MENU;
                    repaint();
                }
                break;
            case STATE_HIGHSCORE:
                if (((gameKey == Canvas.FIRE) || (keyCode == '5') || (keyCode == Constants.RIGHT_SOFT_KEY))) {
                    state = STATE_MENU;
                    repaint();
                }
                break;
            case STATE_MENU:
                if (gameKey == Canvas.DOWN || keyCode == '8') {
                    // Down wraps past the last row: without a save, rows 1 to 5 go from 5 back to
                    // 1; with a save, rows 0 to 5 go from 5 back to 0. The ad component is told
                    // the new focus through selectAdds.
                    if (!bsuspend && rms_Vec.size() <= 0) {
                        if (menuCount > 4) {
                            menuCount = 1;
                            advertisements.selectAdds(true, false);
                        } else {
                            menuCount++;
                            advertisements.selectAdds(false, false);
                        }
                    } else {
                        if (menuCount > 4) {
                            menuCount = 0;
                        } else {
                            menuCount++;
                            advertisements.selectAdds(true, false);
                        }
                    }
                }
                // Up wraps from the first visible row (1 without a save, 0 with one) to row 5.
                if (gameKey == Canvas.UP || keyCode == '2') {
                    menuCount--;
                    advertisements.selectAdds(false, false);
                    if (!bsuspend && rms_Vec.size() <= 0) {
                        if (menuCount < 1) {
                            menuCount = 5;
                            advertisements.selectAdds(false, true);
                        }
                    } else {
                        if (menuCount < 0) {
                            menuCount = 5;
                            advertisements.selectAdds(false, true);
                        }
                    }
                }
                // Maps the row to a target state. Without a save, rows 2 to 5 map explicitly to
                // help, sound, about and exit, and row 1 maps to 1 (STATE_CONTINUE), which starts
                // play through paint. With a save, rows 2 to 5 map to menuCount + 1 (3 to 6), row
                // 0 maps to 0, and row 1 first drops the saved game.
                if ((gameKey == Canvas.FIRE) || (keyCode == '5')) {
                    System.out.println("Fire pressed" + menuCount);
                    if (!bsuspend && rms_Vec.size() <= 0) {
                        if (menuCount == 2) {
                            skipActionCode = STATE_HELP;
                        } else if (menuCount == 3) {
                            skipActionCode = STATE_SOUND;
                        } else if (menuCount == 4) {
                            skipActionCode = STATE_ABOUT;
                        } else if (menuCount == 5) {
                            skipActionCode = STATE_EXIT;
                        } else {
                            skipActionCode = menuCount;
                        }
                    } else {
                        if (menuCount > 1) {
                            skipActionCode = (menuCount + 1);
                        } else {
                            if (menuCount == 1) {
                                dropSavedGame();
                            }
                            skipActionCode = menuCount;
                        }
                    }
                    System.out.println("skipActionCode " + skipActionCode);
                    // Every branch above assigns skipActionCode, so the full-screen ad is shown
                    // and the target is applied when its callback fires.
                    if (skipActionCode != -1) {
                        this.state = FULLADD_SCREEN;
                    } else {
                        this.state = menuCount;
                    }

                    System.out.println("this.state  " + state);
                    if (state == STATE_PLAY) {
                        timetaken = 0;
                        level = 1;
                        soundOff1();
                        if (bsuspend) {
                            bsuspend = false;
                        }
                        init();
                    }
                }

                repaint();
                break;

        }
        // Raw key codes: on the about screen, UP and DOWN toggle focus between the policy row and
        // the ads; on other non-menu screens they pass focus to the ads.
        switch (keyCode) {
            case Constants.DOWN_KEY:
                if (state == STATE_ABOUT) {
                    if (iPPolicySel) {
                        iPPolicySel = false;
                        advertisements.selectAdds(false, true);
                    } else {
                        advertisements.selectAdds(false, false);
                        iPPolicySel = true;

                    }
                } else if (state != STATE_MENU) {
                    advertisements.selectAdds(false, true);
                }
                break;
            case Constants.UP_KEY:
                if (state == STATE_ABOUT) {
                    if (iPPolicySel) {
                        iPPolicySel = false;
                        advertisements.selectAdds(true, false);
                    } else {
                        advertisements.selectAdds(false, false);
                        iPPolicySel = true;
                    }

                } else {
                    if (state != STATE_MENU) {
                        advertisements.selectAdds(true, false);
                    }
                }
                break;
            case Constants.RIGHT_KEY:
            case Constants.LEFT_KEY:
                advertisements.selectAdds(false, false);
                break;
        }
        advertisements.keyPressed(keyCode);
        repaint();
    }

    abstract void keyPressInGame(int keyCode);

    public void start() {
        Thread thread = new Thread(this);
        thread.start();
    }

    public void delay(int delay) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * While not suspended, the thread shows the logo for 3 seconds and the splash for 2, then
     * reaches the menu. In play it runs one game step per batch of pending ticks and repaints.
     */
    public void run() {
        while (mainThread) {
            if (!bsuspend) {
                if (state == STATE_LOGO) {
                    delay(3000);
                    state = STATE_SPLASH;
                    repaint();
                }
                if (state == STATE_SPLASH) {
                    delay(2000);
                    state = STATE_MENU;
                    repaint();
                }
                if (state == STATE_PLAY && !bsuspend && timetaken > 0) {
                    runGame();
                    timetaken = 0;
                    repaint();
                }
            }
        }
    }

    abstract void runGame();

    /**
     * Released and repeated keys reach the game only during unsuspended play, so the pause and
     * hidden states ignore them.
     */
    protected void keyReleased(int keyCode) {
        if (state == STATE_PLAY && !bsuspend) {
            keyReleaseInGame(keyCode);
        }
    }

    abstract void keyReleaseInGame(int keyCode);

    protected void keyRepeated(int keyCode) {
        if (state == STATE_PLAY && !bsuspend) {
            keyRepeatInGame(keyCode);
        }
    }

    abstract void keyRepeatInGame(int keyCode);

    /**
     * Each run adds one pending tick while play is active and not suspended; the worker thread
     * consumes the ticks in run.
     */
    static class GameTimerTask extends TimerTask {

        private final MainGameCanvas canvas;

        GameTimerTask(MainGameCanvas canvas) {
            this.canvas = canvas;
        }

        public void run() {
            if (!canvas.bsuspend && canvas.state == canvas.STATE_PLAY) {
                canvas.timetaken++;
            }
        }
    }
}
