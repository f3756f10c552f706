/*
 * Exit from the menu, without ads and, on the ad path, through the end ad.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    private static void awaitExit() throws InterruptedException {
        // The MIDlet counts as destroyed once the emulator's current MIDlet is no longer the one
        // the game stored.
        Emulator.await("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != MineTrackMidlet.midlet, 5000);
    }

    @Test
    public void exitKeyEndsTheGame() throws Exception {
        ChildCanvas game = Emulator.toMenu();
        Emulator.select(game, 5);
        game.keyPressed(Constants.OK_KEY);
        awaitExit();
        // Exiting also clears mainThread, so the game loop stops.
        assertFalse("the game loop ends", ((MainGameCanvas) game).mainThread);
    }

    @Test
    public void exitTouchOnTheAdPathEndsTheGameAfterTheEndAd() throws Exception {
        // "IOF: No" puts the game on the ad path, so exit passes through the end ad, which the
        // Advertisements class here never draws.
        ChildCanvas game = Emulator.toMenu("IOF: No");
        Emulator.touchEntry(game, 5);
        awaitExit();
    }
}
