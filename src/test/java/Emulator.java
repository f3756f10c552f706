/*
 * Test helper: starts MineTrackMidlet the way MicroEmulator starts it, headless, from a copy of the
 * built JAD, and waits for what the game shows.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

final class Emulator {

    /** No switch server listens here, so the ad switch's request fails at once. */
    static final String NO_SWITCH = "WWWD: http://localhost:1/";

    /** Launches the MIDlet on a 240x320 screen with the given record store kind ("memory" or "file") and JAD lines replaced. */
    static void launch(String rms, String... settings) throws Exception {
        String jad = new String(Files.readAllBytes(Paths.get("target/MineTrack.jad")), "UTF-8");
        for (String setting : settings) {
            jad = jad.replaceAll("(?m)^" + setting.substring(0, setting.indexOf(':')) + ":.*$", setting);
        }
        File file = File.createTempFile("MineTrack", ".jad", new File("target"));
        file.deleteOnExit();
        Files.write(file.toPath(), jad.getBytes("UTF-8"));
        if (MineTrackMidlet.childCanvas != null) {
            ((MainGameCanvas) MineTrackMidlet.childCanvas).mainThread = false; // the launch before this one ends its game loop
        }
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "--resizableDevice", "240", "320",
                "MineTrackMidlet", "--propertiesjad", file.getPath()});
    }

    static Displayable current() {
        return MineTrackMidlet.display.getCurrent();
    }

    static void await(String what, BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("waited " + millis + " ms for " + what, done.getAsBoolean());
    }

    /** Launches (with no switch server, and JAD lines replaced), passes the start screen with a key once its prompt shows, and waits for the menu. */
    static ChildCanvas toMenu(String... settings) throws Exception {
        String[] all = new String[settings.length + 1];
        all[0] = NO_SWITCH;
        System.arraycopy(settings, 0, all, 1, settings.length);
        launch("memory", all);
        return pastStartScreen();
    }

    /** Passes the start screen with a key once its prompt shows, and waits for the menu. */
    static ChildCanvas pastStartScreen() throws InterruptedException {
        LoadingCanvas loading = startScreen();
        await("the start screen's prompt", () -> paints(loading) > 5, 10000);
        loading.keyPressed(Constants.OK_KEY);
        ChildCanvas game = MineTrackMidlet.childCanvas;
        await("the menu", () -> game.state == game.STATE_MENU, 10000);
        return game;
    }

    /** Presses down until the menu's selected entry is the given one. */
    static void select(ChildCanvas game, int entry) {
        for (int i = 0; i < 7 && game.menuCount != entry; i++) {
            game.keyPressed(Constants.DOWN_KEY);
        }
    }

    /** Touches the middle of the menu entry (1 new game .. 5 exit) as drawn without a saved game. */
    static void touchEntry(ChildCanvas game, int entry) {
        int entryHeight = game.menuImages[0].getHeight();
        game.pointerPressed(game.menuStartX + 10, game.menuStartY + entryHeight / 2 + (entry - 1) * entryHeight + entryHeight / 2);
    }

    /** Waits for the start screen that lets the player on, and returns it. */
    static LoadingCanvas startScreen() throws InterruptedException {
        await("a start screen that lets the player on", () -> current() instanceof LoadingCanvas && ((LoadingCanvas) current()).flag, 2000);
        return (LoadingCanvas) current();
    }

    /** The game's private sprite of that name. */
    static javax.microedition.lcdui.game.Sprite sprite(ChildCanvas game, String name) {
        return (javax.microedition.lcdui.game.Sprite) field(ChildCanvas.class, name, game);
    }

    static int paints(LoadingCanvas canvas) {
        return (Integer) field(LoadingCanvas.class, "count", canvas);
    }

    static Object field(Class<?> type, String name, Object owner) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses fire on the menu and waits until the full-screen-ad state has handed on to the chosen screen. */
    static void choose(ChildCanvas game, int state) throws InterruptedException {
        game.keyPressed(Constants.OK_KEY);
        await("screen " + state, () -> game.state == state, 5000);
    }
}
