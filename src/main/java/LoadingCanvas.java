/*
 * Shows a full-screen splash that a Timer schedules with a LoadingAnimation, at once and then
 * every 1000 ms. Each paint raises count: the first two paints show the banner and later ones the
 * splash. Once count passes limit (5) and flag is true, a prompt appears, and any key or touch
 * cancels the timer and calls the midlet's callMainCanvas. While flag is false the screen ignores
 * input.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Advertisements;

public class LoadingCanvas extends Canvas {

    private int HH;
    private int WW;
    private Timer t;
    private Image splash;
    private Image smBanner;
    private MineTrackMidlet mmd;
    private Font font;
    private int count;
    public boolean flag;
    private int limit;
    private int nameX;
    private int nameY;
    private int nameAnchor;
    public static boolean isTouchEnable = false;

    public LoadingCanvas(MineTrackMidlet md, boolean flg) {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        count = 0;
        flag = false;
        limit = 5;
        setFullScreenMode(true);
        flag = flg;
        mmd = md;
        HH = this.getHeight();
        WW = this.getWidth();
        nameX = WW / 2;
        nameY = 20;
        nameAnchor = Graphics.HCENTER | Graphics.TOP;
        try {
            // Both loads share one try, so if the splash fails the banner is never loaded either;
            // paint then skips the null images and draws only black.
            splash = Image.createImage("/splash.png");
            smBanner = Image.createImage("/res/splash/main.png");
            if (HH != 320 || WW != 240) {
                System.out.println("scale image");
                splash = CommanFunctions.scale(splash, WW, HH);
            }
        } catch (Exception e) {
        }
        startTimer();

    }

    public void setNameXYCord(int x, int y) {
        nameX = x;
        nameY = y;
    }

    public void setNameAnchor(int anchr) {
        nameAnchor = anchr;
    }

    private void startTimer() {
        if (t == null) {
            t = new Timer();
            t.schedule(new LoadingAnimation(this), 0, 1000);
        }
    }

    private void endTimer() {
        System.out.println("call logo");

        if (t != null) {
            t.cancel();
            t = null;
        }
    }

    public void paint(Graphics g) {
        g.setFont(font);
        // count counts paints, not timer ticks, so any extra repaint also brings the prompt
        // closer.
        count++;
        g.setColor(0x00000000);
        g.fillRect(0, 0, WW, HH);
        if (splash != null && count > 2) {
            g.drawImage(splash, WW / 2, HH / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (count <= 2 && smBanner != null) {
            g.drawImage(smBanner, WW / 2, HH / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (flag == true && count > limit) {
            // Screens 128 pixels wide or less get a shorter prompt on a thinner strip.
            if (WW > 128) {
                g.setColor(0x000000);
                g.fillRect(0, HH - (font.getHeight() + 20), WW, font.getHeight() + 20);
                g.setColor(0x00FFFFFF);
                g.drawString("Press Any Key/Touch Screen", WW / 2, HH - (font.getHeight() + 10), Graphics.HCENTER | Graphics.TOP);
            } else {
                g.setColor(0x000000);
                g.fillRect(0, HH - (font.getHeight() + 5), WW, font.getHeight() + 5);
                g.setColor(0x00FFFFFF);
                g.drawString("Press Any Key", WW / 2, HH - (font.getHeight() + 8), Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        if (count > limit) {
            // The first accepted touch records touch support, both in isTouchEnable and for
            // Advertisements.
            Advertisements.setIsTouchSupport(true);
            isTouchEnable = true;
            if (flag) {
                endTimer();
                mmd.callMainCanvas();
            }
        }
    }

    protected void keyPressed(int keyCode) {
        if (count > limit) {
            if (flag) {
                endTimer();
                mmd.callMainCanvas();
            }
        }
    }

    public void myPaint() {
        this.repaint();
    }
}
