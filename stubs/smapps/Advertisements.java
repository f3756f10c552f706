/*
 * Stand-in for the ad SDK (package smapps), which can't be had. It has no banners and no
 * full-screen ads: banner heights are 0, nothing is drawn or selected, and drawFullScreenAdd
 * answers that it drew no ad, so the game moves on to the chosen screen.
 */
package smapps;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {

    public static final int skipAddCode = 0;
    private static Advertisements instance;

    public static Advertisements getInstanse(MIDlet midlet, int width, int height,
            AdvertisementsListner callBack, AdvertisementsListner addCallBack, String isRFWP) {
        if (instance == null) {
            instance = new Advertisements();
        }
        return instance;
    }

    public static void setIsTouchSupport(boolean touch) {
    }

    public int getTopAddHeight() {
        return 0;
    }

    public int getBottomAddHeight() {
        return 0;
    }

    public void setShowFullScreenAdd(boolean show) {
    }

    /** Returns whether an ad was drawn: never, here. */
    public boolean drawFullScreenAdd(Graphics g) {
        return false;
    }

    public void drawAdds(Graphics g, int x, int y) {
    }

    public void selectAdds(boolean up, boolean down) {
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }
}
