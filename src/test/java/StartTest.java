/*
 * The JAD's settings at start, and the start screens up to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    private static LoadingCanvas loading;

    @BeforeClass
    public static void launch() throws Exception {
        // In-memory record store, with WWWD pointed where nothing listens so the ad request fails
        // at once.
        Emulator.launch("memory", Emulator.NO_SWITCH);
        loading = Emulator.startScreen();
    }

    @Test
    public void startUpSettingsComeFromTheJad() {
        assertEquals("MineTrack", ConfigValue.AppName);
        assertEquals("Version 1.0.0", ConfigValue.AppVer);
        assertEquals("Example Apps", ConfigValue.VenderName);
        assertEquals(1001, ConfigValue.SmIdint);
        // WwwPath is the replaced JAD line; the other values come unchanged from the built JAD.
        assertEquals("http://localhost:1/", ConfigValue.WwwPath);
    }

    @Test
    public void startScreenPromptsAfterFivePaintsThenAKeyLeadsToTheMenu() throws Exception {
        assertTrue(Emulator.paints(loading) <= 5);
        loading.keyPressed(Constants.OK_KEY);
        // Up to the fifth paint no prompt is shown and a key leaves the start screen in place.
        assertSame("a key before the prompt is ignored", loading, Emulator.current());

        Emulator.await("the prompt", () -> Emulator.paints(loading) > 5, 10000);
        loading.keyPressed(Constants.OK_KEY);
        ChildCanvas game = MineTrackMidlet.childCanvas;
        Emulator.await("the game canvas", () -> Emulator.current() == game, 2000);
        Emulator.await("the menu after logo and splash", () -> game.state == game.STATE_MENU, 10000);
        // The entry images are scaled from the screen size: 58% of 240 = 13920 / 100 = 139
        // (rounded down), and 10% of 320 = 32.
        assertEquals("menu entries are 58% wide", 139, game.menuImages[0].getWidth());
        assertEquals("and 10% high", 32, game.menuImages[0].getHeight());
    }

    @Test
    public void scaleStretchesEachPixelAndKeepsTransparency() {
        // A 2x1 source: one opaque red pixel, then one fully transparent pixel.
        Image source = Image.createRGBImage(new int[] {0xFFFF0000, 0x00000000}, 2, 1, true);
        Image scaled = CommanFunctions.scale(source, 4, 2);
        int[] pixels = new int[8];
        scaled.getRGB(pixels, 0, 4, 0, 0, 4, 2);
        for (int i = 0; i < 8; i++) {
            // Scaling to 4x2 maps x 0 and 1 to source pixel 0 (x * 2 / 4) and x 2 and 3 to source
            // pixel 1; for the transparent pixels only the alpha byte is compared, through the
            // 0xFF000000 mask.
            assertEquals("pixel " + i, i % 4 < 2 ? 0xFFFF0000 : 0, pixels[i] & (i % 4 < 2 ? -1 : 0xFF000000));
        }
    }
}
