// Stand-in for Minecraft's utilities: replacing a file through a backup.
package net.minecraft.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Util {
    private Util() {
    }

    public static void safeReplaceFile(Path current, Path latest, Path backup) throws IOException {
        Files.deleteIfExists(backup);
        if (Files.exists(current)) {
            Files.move(current, backup);
        }
        Files.move(latest, current);
        Files.deleteIfExists(backup);
    }
}
