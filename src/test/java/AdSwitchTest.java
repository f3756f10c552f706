/*
 * Job 2: the ad switch at start, against the stand-in switch server on a free local port. The
 * record store is kept in files, so that a second launch reads what the first stored.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AdSwitchTest {

    private static final File HOME = new File("target/home");
    private SwitchServer server;

    @BeforeClass
    public static void storesUnderTarget() {
        System.setProperty("user.home", HOME.getAbsolutePath());
    }

    @Before
    public void noStoredValue() throws IOException {
        if (HOME.exists()) {
            Files.walk(HOME.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private String switchAnswering(String word) throws IOException {
        server = new SwitchServer(word);
        return "WWWD: http://localhost:" + server.listen(0) + "/";
    }

    private static void assertAdPath(boolean on) throws InterruptedException {
        assertEquals(on ? "Yes" : "", MineTrackMidlet.isRFWP);
        assertEquals(on ? "Yes" : "", Configuration.Get("CheckADD"));
        Emulator.startScreen();
    }

    @Test
    public void replyYesIsStoredAndLaterLaunchesSkipTheRequest() throws Exception {
        String wwwd = switchAnswering("Yes");
        Emulator.launch("file", wwwd);
        assertEquals("SMID=1001&ZID=1&IA-X-appID=1", String.join(",", server.forms));
        assertAdPath(true);

        Emulator.launch("file", wwwd);
        assertEquals(1, server.forms.size());
        assertAdPath(true);
    }

    @Test
    public void anyOtherReplyOrNoServerLeavesAdsOff() throws Exception {
        Emulator.launch("file", switchAnswering("No"));
        assertEquals(1, server.forms.size());
        assertAdPath(false);

        Emulator.launch("file", Emulator.NO_SWITCH);
        assertAdPath(false);
    }

    @Test
    public void iofNoTurnsAdsOnWithoutARequest() throws Exception {
        Emulator.launch("file", switchAnswering("No"), "IOF: No");
        assertEquals(0, server.forms.size());
        assertAdPath(true);
    }
}
