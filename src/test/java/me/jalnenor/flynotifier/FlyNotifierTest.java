/*
 * Runs the plug-in as the stand-in server loads it and feeds it console lines: one test a job,
 * then the rules and error paths those jobs rest on.
 */
package me.jalnenor.flynotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test gets a new server on a new temporary plugins folder, so config.yml and kicked.log are
 * absent when every test starts.
 */
class FlyNotifierTest {
    
    /**
     * The exact kick reason that the tests treat as a fly kick; a kick with any other reason, such
     * as Spamming, gives no alert and no log line.
     */
    private static final String FLYING = "Flying is not enabled on this server";
    /**
     * Matches two two-digit fields and a four-digit field split by slashes, then hh:mm:ss and one
     * trailing space; the nflist test trims that space because there the stamp is a line of its
     * own.
     */
    private static final String DATE = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d ";
    
    @TempDir
    File plugins;
    
    /**
     * Holds all that the server prints, messages and stack traces alike, because the server writes
     * both to this one stream.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    
    @BeforeEach
    void start() throws ReflectiveOperationException {
        // Autoflush sends each printed line to the buffer at once. The constructor also points the
        // static Bukkit accessor at the new server, which matters when start runs again after
        // stop.
        server = new Server(plugins, new PrintStream(out, true));
        // The plug-in is found through the test class loader, which reads its plugin.yml and
        // enables it straight away.
        server.load(getClass().getClassLoader());
    }
    
    // Runs console lines and gives what the server printed for them.
    private List<String> run(String... lines){
        // Clearing first drops the Enabled line from loading and any earlier output, so the result
        // holds only what these lines caused.
        out.reset();
        for(String line : lines){
            server.dispatch(line);
        }
        // An empty buffer gives an empty list, which is how the tests assert that a command
        // printed nothing.
        return out.toString().lines().toList();
    }
    
    private List<String> log() throws IOException {
        // Throws NoSuchFileException if nothing has been logged yet.
        return Files.readAllLines(new File(plugins, "FlyNotifier/kicked.log").toPath());
    }
    
    @Test
    void enablingWritesTheConfigAndBindsTheCommands(){
        // Run with no arguments, each command answers with its usage line; colour codes are
        // stripped from the printed text.
        assertTrue(new File(plugins, "FlyNotifier/config.yml").exists());
        assertEquals(List.of("[CONSOLE] [FlyNotifier] /nftp <x> <y> <z> <world>", "[CONSOLE] /nflist <amount>"), run("nftp", "nflist"));
    }
    
    @Test
    void notifyFlySwitchesAlertsOnAndOffAndTheChoiceSurvivesARestart() throws ReflectiveOperationException {
        // alice is never made op, yet the toggle still answers her, so notifyfly is not held back
        // by permission the way nftp and nflist are.
        assertEquals(List.of("[alice] [FlyNotifier] FlyNotifier enabled", "[alice] [FlyNotifier] FlyNotifier disabled", "[alice] [FlyNotifier] FlyNotifier enabled"),
                run("join alice world 0 64 0", "as alice notifyfly", "as alice notifyfly", "as alice notifyfly"));
        // Stopping runs onDisable, and start builds a new server on the same folder, so the
        // disabled answer afterwards shows that the third toggle's on state was read back from
        // disk.
        server.stop();
        start();
        assertEquals(List.of("[alice] [FlyNotifier] FlyNotifier disabled"), run("join alice world 0 64 0", "as alice notifyfly"));
    }
    
    @Test
    void aFlyKickAlertsOptedInStaffAndIsLogged() throws IOException {
        // alice is op and opted in, bob is op but not opted in, carol opted in but is not op, and
        // dave rides a boat; only alice should hear of the kick.
        run("join alice world 0 64 0", "op alice", "as alice notifyfly",
                "join bob world 0 64 0", "op bob",
                "join carol world 0 64 0", "as carol notifyfly",
                "join dave world 10.5 64.25 -3.75 BOAT");
        // The chat alert shows the exact coordinates with a /nftp command, while the log line
        // rounds them down: 10.5 to 10, 64.25 to 64 and -3.75 to -4.
        assertEquals(List.of("[alice] [FlyNotifier] dave has been kicked for flying! Riding: BOAT /nftp 10.5 64.25 -3.75 world"), run("kick dave " + FLYING));
        assertEquals(1, log().size());
        // \Q and \E quote the text, so its parentheses and colons match literally after the
        // timestamp.
        assertTrue(log().get(0).matches(DATE + "\\Qdave has been kicked for flying! Riding: BOAT ( world : 10 64 -4 )\\E"), log().get(0));
    }
    
    @Test
    void otherKicksAreIgnoredAndAPlayerOnFootRidesNothing() throws IOException {
        // erin will be kicked for another reason; dave stands in the nether on no vehicle.
        run("join alice world 0 64 0", "op alice", "as alice notifyfly", "join erin world 1 2 3", "join dave world_nether 1 2 3");
        assertEquals(List.of(), run("kick erin Spamming"));
        // Whole coordinates print as 1.0 in chat, as doubles, but as 1 in the log.
        assertEquals(List.of("[alice] [FlyNotifier] dave has been kicked for flying! Riding: Nothing /nftp 1.0 2.0 3.0 world_nether"), run("kick dave " + FLYING));
        assertEquals(1, log().size());
        assertTrue(log().get(0).endsWith(" dave has been kicked for flying! Riding: Nothing ( world_nether : 1 2 3 )"), log().get(0));
    }
    
    @Test
    void nftpTeleports(){
        // The teleport line is printed before the plug-in's reply, so the move happens before
        // Teleporting... is sent.
        assertEquals(List.of("alice teleported to world_nether 1.5 70.0 -2.0", "[alice] [FlyNotifier] Teleporting..."),
                run("join alice world 0 64 0", "op alice", "as alice nftp 1.5 70 -2 world_nether"));
    }
    
    @Test
    void nftpRefusesAWrongArgumentCountAnUnknownWorldAndAPlayerWithoutPermission(){
        run("join alice world 0 64 0", "op alice", "join bob world 0 64 0");
        // Three arguments is a wrong count and gives usage; a fourth argument naming no world
        // gives Invalid world.
        assertEquals(List.of("[alice] [FlyNotifier] /nftp <x> <y> <z> <world>", "[alice] [FlyNotifier] Invalid world"),
                run("as alice nftp 1 2 world", "as alice nftp 1 2 3 moon"));
        // A player who is not op gets no reply at all, not even a refusal.
        assertEquals(List.of(), run("as bob nftp 1 2 3 world"));
    }
    
    @Test
    void nflistShowsTheNewestEntriesOldestFirst(){
        // Three fly kicks log p1, p2 and p3 in that order; p2's -4.5 becomes -5 because the log
        // rounds down.
        run("join alice world 0 64 0", "op alice",
                "join p1 world 1 2 3", "kick p1 " + FLYING,
                "join p2 world_nether -4.5 5 6 HORSE", "kick p2 " + FLYING,
                "join p3 world_the_end 7 8 9", "kick p3 " + FLYING);
        // Each entry takes three lines: name and vehicle, the timestamp alone, then world, rounded
        // coordinates and a /nftp command; two entries make six.
        List<String> lines = run("as alice nflist 2");
        assertEquals(6, lines.size());
        assertEquals("[alice] [FlyNotifier] p2 - Riding: HORSE", lines.get(0));
        assertTrue(lines.get(1).matches("\\[alice\\] " + DATE.trim()), lines.get(1));
        assertEquals("[alice] world_nether : -5 5 6 /nftp -5 5 6 world_nether", lines.get(2));
        // p1, the oldest entry, is left out, and the newer p3 follows p2.
        assertEquals("[alice] [FlyNotifier] p3 - Riding: Nothing", lines.get(3));
        assertEquals("[alice] world_the_end : 7 8 9 /nftp 7 8 9 world_the_end", lines.get(5));
    }
    
    @Test
    void nflistHandlesNoLogNoAmountABadAmountTooLargeAnAmountAndAPlayerWithoutPermission(){
        run("join alice world 0 64 0", "op alice", "join bob world 0 64 0");
        // Before any kick there is no log file, which nflist reports as unreadable.
        assertEquals(List.of("[alice] [FlyNotifier] Could not read kicked.log"), run("as alice nflist 3"));
        run("join dave world 1 2 3", "kick dave " + FLYING);
        // A missing amount and a non-numeric one both give the usage line, here without the
        // prefix.
        assertEquals(List.of("[alice] /nflist <amount>", "[alice] /nflist <amount>"), run("as alice nflist", "as alice nflist ten"));
        // Asking for more entries than exist shows them all: the single entry's three lines.
        assertEquals(3, run("as alice nflist 50").size());
        assertEquals(List.of(), run("as bob nflist 1"));
    }
    
}
