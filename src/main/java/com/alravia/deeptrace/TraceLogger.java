/*
 * Writes timestamped, level-tagged lines to a per-session text file and echoes each one to
 * standard output. init must run before anything else, because it sets the shared LOG_FILE path
 * that every write appends to. The public helpers build message text from player events and all
 * pass through write, where one lock serializes file appends.
 */
package com.alravia.deeptrace;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.loader.api.FabricLoader;

public final class TraceLogger {
    private static final Object LOCK = new Object();
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter FILE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");
    /**
     * Set only by init and null until then.
     */
    private static Path LOG_FILE;

    private TraceLogger() {
    }

    // Creates a new timestamped log file under world/serverconfig/logs in the game directory.
    public static void init() {
        try {
            Path logDir = FabricLoader.getInstance().getGameDir()
                    .resolve("world")
                    .resolve("serverconfig")
                    .resolve("logs");

            Files.createDirectories(logDir);

            // The name has one-second resolution, for example deeptrace_<date>_14-05-09.txt, so
            // two inits within the same second produce the same name.
            String fileName = "deeptrace_" + FILE_FORMATTER.format(LocalDateTime.now()) + ".txt";
            LOG_FILE = logDir.resolve(fileName);

            // Unlike the CREATE option used in write, createFile fails if the file already exists,
            // so a same-second name clash ends init with an exception.
            Files.createFile(LOG_FILE);
        } catch (IOException exception) {
            // Propagates out of onInitialize, so a failed directory or file creation aborts mod
            // loading.
            throw new UncheckedIOException(exception);
        }
    }

    public static void info(String message) {
        write("INFO", message);
    }

    public static void creative(String playerName, int count, String itemName, int slot) {
        // Non-positive counts and null or blank item names are dropped without any log line.
        if (count <= 0 || itemName == null || itemName.isBlank()) return;

        // A negative slot leaves out the slot text: slot 36 gives " slot 36", and slot -1 gives
        // nothing.
        String slotText = slot >= 0 ? " slot " + slot : "";
        write("CREATIVE", playerName + " took x" + count + " " + itemName + " in creative" + slotText);
    }

    public static void creativeModeChanged(String playerName, boolean entered) {
        write("CREATIVE", playerName + (entered ? " entered Creative mode" : " exited Creative mode"));
    }

    public static void creativeBlockBreak(String playerName, String blockName, int x, int y, int z) {
        write("CREATIVE", playerName + " broke " + blockName + " at " + x + "," + y + "," + z + " in creative");
    }

    public static void creativeFlying(String playerName, boolean started) {
        write("CREATIVE", playerName + (started ? " started flying in creative" : " stopped flying in creative"));
    }

    // Appends the line to the log file and echoes it to standard output.
    private static void write(String level, String message) {
        // The timestamp is taken outside the lock, so two threads can append lines in a slightly
        // different order from their timestamps.
        String line = "[" + FORMATTER.format(LocalDateTime.now()) + "] [" + level + "] " + message;

        synchronized (LOCK) {
            try {
                // CREATE recreates the file if it is deleted after init, and APPEND keeps earlier
                // lines.
                Files.writeString(
                        LOG_FILE,
                        line + System.lineSeparator(),
                        StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE,
                        StandardOpenOption.APPEND
                );
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }

        // Printed after the lock is released, so console order can differ from file order.
        System.out.println(line);
    }
}
