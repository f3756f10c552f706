/*
 * The menu without a saved game, and the help, sound and about screens it opens through the
 * full-screen-ad state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

public class MenuTest {

    private static ChildCanvas game;
    /**
     * A copy-on-write list, so await can poll it while the message listener adds entries.
     */
    private static final List<String> messages = new CopyOnWriteArrayList<String>();

    @BeforeClass
    public static void toMenu() throws Exception {
        game = Emulator.toMenu();
        Message.addListener((level, title, text, throwable) -> messages.add(text));
    }

    @After
    public void backToMenu() throws InterruptedException {
        // Every test ends back on the menu, so the tests share one game and can run in any order.
        game.keyPressed(Constants.RIGHT_SOFT_KEY);
        Emulator.await("the menu", () -> game.state == game.STATE_MENU, 2000);
    }

    @Test
    public void menuWithoutSavedGameHidesContinueAndMapsEntriesToScreens() throws Exception {
        Emulator.select(game, 1);
        game.keyPressed(Constants.UP_KEY);
        assertEquals("up from new game wraps to exit", 5, game.menuCount);
        game.keyPressed(Constants.DOWN_KEY);
        // Without a saved game, continue (entry 0) is skipped, so the menu cycles through entries
        // 1 to 5.
        assertEquals("down from exit wraps to new game, not continue", 1, game.menuCount);

        // Indexed by menu entry: entries 2, 3 and 4 open help, sound and about; the first two
        // slots are unused.
        int[] screens = {0, 0, game.STATE_HELP, game.STATE_SOUND, game.STATE_ABOUT};
        for (int entry = 2; entry <= 4; entry++) {
            Emulator.select(game, entry);
            Emulator.choose(game, screens[entry]);
            backToMenu();
        }
        Emulator.touchEntry(game, 2);
        Emulator.await("help by touch", () -> game.state == game.STATE_HELP, 2000);
    }

    @Test
    public void helpShowsItsTextInLinesInsideTheBox() throws Exception {
        Emulator.select(game, 2);
        Emulator.choose(game, game.STATE_HELP);
        // Reads the private text box by reflection and splits its text the same way paint does.
        Vector lines = ((ScrollableTextFieldExt) Emulator.field(MainGameCanvas.class, "fieldExt", game)).getLines();
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        String shown = "";
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // The box is 96% of the 240-pixel screen, getPercentage(240, 96) = 23040 / 100 = 230
            // pixels, and no line may be wider.
            assertTrue(line + " fits the box", font.stringWidth(line) <= CommanFunctions.getPercentage(240, 96));
            // Lines beginning "1." or "2." followed a " # " break, so they are joined back with "
            // # " and the rest with a space; the rebuilt string must equal helpText, which shows
            // no word was lost.
            shown += (line.startsWith("1.") || line.startsWith("2.") ? " # " : " ") + line;
        }
        assertEquals("Control", lines.elementAt(0));
        assertTrue("wrapped: " + lines, lines.size() > 3);
        assertEquals(Constants.helpText, shown.trim());
    }

    @Test
    public void soundKeysAndTouchShowTheStateTheySet() throws Exception {
        Emulator.select(game, 3);
        Emulator.choose(game, game.STATE_SOUND);
        game.keyPressed(Constants.RIGHT_KEY);
        assertEquals(1, game.soundOnOffIndex);
        assertFalse(game.sound_bool);
        game.keyPressed(Constants.LEFT_KEY);
        assertEquals(0, game.soundOnOffIndex);
        assertTrue(game.sound_bool);
        // Touches at x 230 and x 10 fall on the right and left of the 240-wide screen and set
        // sound off and on, like the right and left keys.
        game.pointerPressed(230, 160);
        assertEquals(1, game.soundOnOffIndex);
        assertFalse(game.sound_bool);
        game.pointerPressed(10, 160);
        assertEquals(0, game.soundOnOffIndex);
        assertTrue(game.sound_bool);
    }

    /** The colour in the middle of the image. */
    private static int pixel(Image image) {
        int[] rgb = new int[1];
        // Reads one pixel, 1 by 1, at the image's centre.
        image.getRGB(rgb, 0, 1, image.getWidth() / 2, image.getHeight() / 2, 1, 1);
        return rgb[0];
    }

    /** The colour that the about screen shows in the middle of the privacy link. */
    private static int shownLink() {
        Image screen = Image.createImage(240, 320);
        game.paint(screen.getGraphics());
        // Paints the whole screen off-screen, then cuts out the rectangle where the link is drawn:
        // centred horizontally, at ppYcord.
        Image link = Image.createImage(screen, (240 - game.pPolicy.getWidth()) / 2, game.ppYcord, game.pPolicy.getWidth(), game.pPolicy.getHeight(), 0);
        return pixel(link);
    }

    @Test
    public void aboutOpensThePrivacyLinkOnlyWhenSelected() throws Exception {
        Emulator.select(game, 4);
        Emulator.choose(game, game.STATE_ABOUT);
        game.keyPressed(Constants.OK_KEY);
        // With the link not selected, OK goes back to the menu rather than opening it.
        assertEquals(game.STATE_MENU, game.state);

        Emulator.choose(game, game.STATE_ABOUT);
        assertEquals("the link drawn unselected", pixel(game.pPolicy), shownLink());
        game.keyPressed(Constants.DOWN_KEY);
        // Down selects the link, which is then drawn from pPolicy_sel.
        assertEquals("the link drawn selected", pixel(game.pPolicy_sel), shownLink());
        game.keyPressed(Constants.OK_KEY);
        Emulator.await("the privacy link opened", () -> messages.size() == 1, 2000);
        // Opening the link raises one message, whose text ends with the privacy policy address.
        assertTrue(messages.get(0), messages.get(0).endsWith(Constants.privacy_Policy));
    }
}
