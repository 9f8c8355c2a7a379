/*
 * Runs the session script once through the loader's main and captures console output. It then
 * reads the newest file in the log folder with the timestamps cut off. Each test checks the
 * captured lines: which creative actions were logged, and which players, positions and items never
 * appear.
 */
package com.alravia.deeptrace;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.loader.Launcher;

import org.junit.jupiter.api.*;

// Starts the mod once, as its start command does, on the README's example session.
class DeepTraceTest {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static List<String> log;

    @BeforeAll
    static void runSession() throws Exception {
        // The server reads standard input until end of file, so the whole script has run before
        // main returns; the path is resolved from the working directory.
        System.setIn(Files.newInputStream(Path.of("../session.txt")));
        PrintStream console = System.out;
        // Console output is kept so that loads() can check that the loaded message also reaches
        // the console.
        System.setOut(new PrintStream(OUT));
        Launcher.main(new String[0]);
        System.setOut(console);
        // Cases the console cannot carry.
        TraceLogger.creative("Zed", 0, "dirt", 1);
        // An item named by a single space cannot be typed as a console word, since lines are split
        // on spaces; the Zed pattern in the skip test requires that neither call logs anything.
        TraceLogger.creative("Zed", 1, " ", 1);
        // The newest log is this run's; its lines are read without their timestamps.
        Path file = Collections.max(Files.list(Path.of("world/serverconfig/logs")).toList());
        // Any line shorter than 22 characters makes substring throw, which fails setup and so
        // every test.
        log = Files.readAllLines(file).stream().map(line -> line.substring(22)).toList();
    }

    private static void logged(String... lines) {
        for (String line : lines) {
            // Each expected line must equal a whole log line, category prefix included.
            assertTrue(log.contains("[CREATIVE] " + line));
        }
    }

    @Test
    void loads() {
        assertTrue(log.contains("[INFO] DeepTrace loaded"));
        assertTrue(OUT.toString().contains("] [INFO] DeepTrace loaded"));
    }

    @Test
    void logsItemsTakenWithSlotWhereNotNegative() {
        // The second expected line has no slot part, the form the test name ties to a negative
        // slot.
        logged("Steve took x3 stone in creative slot 5", "Steve took x2 dirt in creative");
    }

    @Test
    void logsBlocksBroken() {
        logged("Steve broke stone at 1,2,3 in creative", "Steve broke air at 4,5,6 in creative");
    }

    @Test
    void logsCreativeMode() {
        logged("Bob entered Creative mode", "Bob exited Creative mode");
    }

    @Test
    void logsCreativeFlight() {
        logged("Steve started flying in creative", "Steve stopped flying in creative");
    }

    @Test
    void skipsPlayersNotInCreativeOtherActionsAndBadItems() {
        // A line naming Alex, position 7,8,9, Zed or "x1 air" anywhere fails the test.
        assertTrue(log.stream().noneMatch(line -> line.matches(".*(Alex|7,8,9|Zed|x1 air).*")));
    }

    @Test
    void changesLogOnceAndLeavingCreativeStopsFlight() {
        // Counting exact lines shows that a repeated state is not logged twice.
        assertEquals(1, Collections.frequency(log, "[CREATIVE] Steve entered Creative mode"));
        assertEquals(1, Collections.frequency(log, "[CREATIVE] Steve started flying in creative"));
        // Bob's flight stop is expected to be logged, tying his exit from creative to the end of
        // his flight.
        logged("Bob stopped flying in creative");
    }
}
