/*
 * A new game scrolls the track and moves the oncoming train, and a station raises the level.
 */
import org.junit.Test;

public class PlayLevelTest {

    @Test
    public void newGameScrollsTheTrackAndAStationRaisesTheLevel() throws Exception {
        ChildCanvas game = Emulator.toMenu();
        Emulator.select(game, 1);
        Emulator.choose(game, game.STATE_PLAY);
        int trainY = Emulator.sprite(game, "trainSprite").getY();
        Emulator.await("the oncoming train moves", () -> Emulator.sprite(game, "trainSprite").getY() != trainY, 2000);
        Emulator.await("the track scrolls a screen", () -> game.count >= 1, 10000);
        Emulator.await("a station", () -> game.level == 2, 90000);
        Emulator.await("play goes on", () -> game.state == game.STATE_PLAY, 5000);
    }
}
