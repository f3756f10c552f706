/*
 * In play: the last station, pause, leave and continue, interruption, and the record store that
 * keeps the level.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

    /**
     * Shared by the tests; aLevelSavedBeforeTheLaunchContinuesByTouch replaces it with each new
     * launch.
     */
    private static ChildCanvas game;

    @BeforeClass
    public static void toMenu() throws Exception {
        // A fresh directory for each run, so file record stores from earlier runs are not read.
        System.setProperty("user.home", Files.createTempDirectory(Paths.get("target"), "home").toString()); // for file record stores
        game = Emulator.toMenu();
    }

    private static void newGame() throws InterruptedException {
        Emulator.select(game, 1);
        Emulator.choose(game, game.STATE_PLAY);
    }

    private static void leave() {
        game.keyPressed(Constants.RIGHT_SOFT_KEY);
        // Leaving play reaches the menu at once, so the state is checked without waiting.
        assertEquals(game.STATE_MENU, game.state);
    }

    private static int trackY() {
        return Emulator.sprite(game, "trackSprite").getY();
    }

    private static void assertHeld() throws InterruptedException {
        int y = trackY();
        Thread.sleep(400);
        // If the track's y stays unchanged over 400 ms, the game is taken as held.
        assertEquals("the track is held", y, trackY());
    }

    private static void assertMoving() throws InterruptedException {
        int y = trackY();
        Emulator.await("the track moving", () -> trackY() != y, 2000);
    }

    /** Touches continue (0) or new game (1) in the menu as drawn with a saved game, and waits for play. */
    private static void touchToPlay(int entry) throws InterruptedException {
        int entryHeight = game.menuImages[0].getHeight();
        // With a saved game, continue sits in the first slot, so the middle of entry e lies at
        // menuStartY + e*h + h/2; with h = 32, new game (1) is touched at menuStartY + 48.
        game.pointerPressed(game.menuStartX + 10, game.menuStartY + entry * entryHeight + entryHeight / 2);
        Emulator.await("play", () -> game.state == game.STATE_PLAY, 5000);
    }

    private static int timers() {
        // Counts live threads whose names start with "Timer-", the default name that
        // java.util.Timer gives its threads.
        return (int) Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    private static String stored() {
        DataStore store = new DataStore();
        store.openRecStore("MineTrack");
        // The store's records as a Vector's text, for example "[4]" for a single saved level.
        String records = store.readRecords().toString();
        store.closeRecStore();
        return records;
    }

    @Test
    public void pauseKeyAndTouchHoldAndResumeTheGame() throws Exception {
        newGame();
        game.keyPressed(Constants.LEFT_SOFT_KEY);
        // Pausing sets both pause_bool and bsuspend.
        assertTrue(game.pause_bool && game.bsuspend);
        assertHeld();
        game.keyPressed(Constants.LEFT_SOFT_KEY);
        assertFalse(game.bsuspend);
        assertMoving();

        // (10, 310) is near the bottom-left corner of the 240x320 screen; a touch there toggles
        // pause the way the left soft key does.
        game.pointerPressed(10, 310);
        assertTrue(game.bsuspend);
        assertHeld();
        game.pointerPressed(10, 310);
        assertFalse(game.bsuspend);
        assertMoving();
        leave();
    }

    @Test
    public void leavingSavesTheLevelAndContinueResumesIt() throws Exception {
        newGame();
        int timersInPlay = timers();
        game.level = 4; // as the fourth station leaves it
        leave();
        // Leaving play stores the level as the MineTrack store's single record.
        assertEquals("[4]", stored());

        Emulator.select(game, 1);
        game.keyPressed(Constants.UP_KEY);
        // Once a level is saved, up from new game reaches continue (0) instead of wrapping to
        // exit.
        assertEquals("continue is shown above new game", 0, game.menuCount);
        Emulator.select(game, 2);
        Emulator.choose(game, game.STATE_HELP);
        game.keyPressed(Constants.RIGHT_SOFT_KEY);
        // Visiting help and coming back first shows the saved game survives another screen before
        // continue.
        Emulator.select(game, 0);
        Emulator.choose(game, game.STATE_PLAY);
        assertEquals(4, game.level);
        assertTrue("rain on level 4", Emulator.sprite(game, "rainSprite1").isVisible());
        // Level 4 shows both rain and fog.
        assertTrue("fog above level 3", Emulator.sprite(game, "fogSprite").isVisible());
        assertMoving();
        // After continue, the timer count returns to what it was during the first play, so
        // resuming leaves no extra game timer running.
        Emulator.await("one game timer", () -> timers() == timersInPlay, 2000);
        leave();
    }

    @Test
    public void newGameOverASavedGameStartsAtLevelOneByKeyAndTouch() throws Exception {
        newGame();
        game.level = 4;
        leave();
        newGame();
        assertEquals(1, game.level);
        // Starting a new game over a saved one empties the store.
        assertEquals("the saved game is dropped", "[]", stored());
        game.level = 3;
        leave();
        // Touching new game with a saved game shown also starts at level 1.
        touchToPlay(1);
        assertEquals(1, game.level);
        leave();
    }

    @Test
    public void aLevelSavedBeforeTheLaunchContinuesByTouch() throws Exception {
        // The "file" kind keeps records between launches, so the second launch reads the level the
        // first one stored.
        Emulator.launch("file", Emulator.NO_SWITCH);
        game = Emulator.pastStartScreen();
        newGame();
        game.level = 3;
        leave();
        Emulator.launch("file", Emulator.NO_SWITCH);
        game = Emulator.pastStartScreen();
        touchToPlay(0);
        assertEquals(3, game.level);
        leave();
    }

    @Test
    public void hidingTheCanvasSavesTheLevelAndHoldsTheGameUntilResumed() throws Exception {
        newGame();
        game.level = 2;
        // Being hidden both suspends the game and stores the current level.
        game.hideNotify();
        assertTrue(game.hide_bool && game.bsuspend);
        assertEquals("[2]", stored());
        assertHeld();
        game.keyPressed(Constants.LEFT_SOFT_KEY);
        // The left soft key resumes from hiding as it does from pause, clearing both flags.
        assertFalse(game.hide_bool || game.bsuspend);
        assertMoving();

        game.hideNotify();
        // A touch at the pause spot also resumes a hidden game.
        game.pointerPressed(10, 310);
        assertFalse(game.hide_bool || game.bsuspend);
        assertMoving();
        leave();
    }

    @Test
    public void theStationAfterLevelFiveLeadsBackToTheMenu() throws Exception {
        newGame();
        game.level = 5;
        // One track before the station at level 5, so the next station ends the game and resets
        // the level to 1.
        game.count = game.totalCount - 1; // the last track before the station
        Emulator.await("the menu at level 1", () -> game.state == game.STATE_MENU && game.level == 1, 30000);
    }

    @Test
    public void dataStoreReadsRecordsOfAnySizeInIdOrder() {
        DataStore store = new DataStore();
        // Deleting first gives an empty store, so only the three records below are read back.
        store.deleteRecStore("Records");
        store.openRecStore("Records");
        store.writeRecords("abc");
        store.writeRecords("0123456789");
        store.writeRecords("xyzuvw");
        // Records of 3, 10 and 6 characters come back whole and in the order they were written.
        assertEquals("[abc, 0123456789, xyzuvw]", store.readRecords().toString());
        store.closeRecStore();
    }
}
