package dordaza.playerkits;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerKitsTest {
    private static final Path KITS = Path.of("run", "config", "PlayerKits");
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws IOException {
        if (Files.exists(KITS)) {
            try (Stream<Path> files = Files.walk(KITS)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        Main.start();
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    private String type(String... lines) {
        out.reset();
        for (String line : lines) {
            Main.type(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void helpAndListAnswerOnAFreshStart() {
        assertEquals(7, type("/pkit help").lines().count());
        assertEquals("✗ You don't have any kits in your collection yet.\n", type("/pkit list"));
    }
}
