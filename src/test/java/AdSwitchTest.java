/*
 * The ad switch at start, against the stand-in switch server on a free local port. The
 * record store is kept in files, so that a second launch reads what the first stored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each test in this class launches with the "file" record store kind, so the CheckADD value that
 * one launch stores is read back by the next launch within the same test.
 */
public class AdSwitchTest {

    private static final File HOME = new File("target/home");
    private SwitchServer server;

    @BeforeClass
    public static void storesUnderTarget() {
        // Runs before any launch in this class, so the file record stores are written under
        // target/home, the directory that noStoredValue clears.
        System.setProperty("user.home", HOME.getAbsolutePath());
    }

    @Before
    public void noStoredValue() throws IOException {
        if (HOME.exists()) {
            // Sorting the walked paths in reverse puts each entry before its parent directory, so
            // files are deleted before the directories that hold them; every test then starts with
            // no stored CheckADD.
            Files.walk(HOME.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    @After
    public void stopServer() {
        // The slow-switch test opens its own socket and never sets server, so only a started
        // server is stopped here.
        if (server != null) {
            server.stop();
        }
    }

    private String switchAnswering(String word) throws IOException {
        server = new SwitchServer(word);
        // Port 0 is passed to listen, and the port it returns is put into the WWWD line that
        // replaces the JAD's.
        return "WWWD: http://localhost:" + server.listen(0) + "/";
    }

    /** Waits for the start screen, which the ad switch's answer leads to, then checks that answer. */
    private static void assertAdPath(boolean on) throws InterruptedException {
        Emulator.startScreen();
        // On the ad path both the flag and the stored value are "Yes"; otherwise both are empty,
        // Configuration.Get giving "" for a key never set.
        assertEquals(on ? "Yes" : "", MineTrackMidlet.isRFWP);
        assertEquals(on ? "Yes" : "", Configuration.Get("CheckADD"));
    }

    @Test
    public void replyYesIsStoredAndLaterLaunchesSkipTheRequest() throws Exception {
        String wwwd = switchAnswering("Yes");
        Emulator.launch("file", wwwd);
        assertAdPath(true);
        // Exactly one form is posted, carrying SmId 1001, Zid 1 and innerID 1 from the JAD.
        assertEquals("SMID=1001&ZID=1&IA-X-appID=1", String.join(",", server.forms));

        Emulator.launch("file", wwwd);
        // The second launch finds "Yes" already stored, so it posts nothing and the server still
        // holds one form.
        assertEquals(1, server.forms.size());
        assertAdPath(true);
    }

    @Test
    public void anyOtherReplyOrNoServerLeavesAdsOff() throws Exception {
        Emulator.launch("file", switchAnswering("No"));
        assertAdPath(false);
        assertEquals(1, server.forms.size());

        // With no server listening the request fails, and the ad path stays off just as it does
        // for a reply of "No".
        Emulator.launch("file", Emulator.NO_SWITCH);
        assertAdPath(false);
    }

    @Test
    public void iofNoTurnsAdsOnWithoutARequest() throws Exception {
        // "IOF: No" in the JAD turns the ad path on without any request reaching the server.
        Emulator.launch("file", switchAnswering("No"), "IOF: No");
        assertAdPath(true);
        assertEquals(0, server.forms.size());
    }

    @Test
    public void theStartScreenShowsWhileTheSwitchsReplyIsAwaited() throws Exception {
        // Port 0 makes the socket take a free port, which the WWWD line below uses.
        ServerSocket slowSwitch = new ServerSocket(0);
        // A one-element array, so the reply thread can hand its count back; -1 stays if the thread
        // fails before counting.
        int[] paintsBeforeReply = {-1};
        Thread reply = new Thread(() -> {
            try (Socket socket = slowSwitch.accept()) {
                // Holding the reply for 3000 ms gives the start screen time to paint while the ad
                // switch waits.
                Thread.sleep(3000);
                paintsBeforeReply[0] = Emulator.paints((LoadingCanvas) Emulator.current());
                // A bare HTTP/1.0 reply whose two-byte body "No" leaves the ad path off.
                socket.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nNo".getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        reply.start();
        Emulator.launch("file", "WWWD: http://localhost:" + slowSwitch.getLocalPort() + "/");
        // Joining first makes the count written by the reply thread visible before it is checked.
        reply.join();
        slowSwitch.close();
        assertTrue("painted " + paintsBeforeReply[0] + " times before the reply", paintsBeforeReply[0] > 0);
        assertAdPath(false);
    }
}
