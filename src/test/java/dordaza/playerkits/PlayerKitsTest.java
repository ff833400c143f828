/*
 * Runs the kit commands end to end and checks what they print and leave behind. Before each test,
 * start() deletes the kit folder, sends System.out into a buffer and calls Main.start(). Each test
 * then types chat lines and mouse input through Main.type. The assertions cover the captured chat
 * or frame text, the kit files on disk, KitCommands.KITS and the inventories of the server and
 * client players. type() empties the buffer before each batch, so each result holds only that
 * batch's output.
 */
package dordaza.playerkits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerKitsTest {
    /**
     * Kit files live here, relative to the working directory, and start() deletes the whole tree
     * so no kit carries over from an earlier test.
     */
    private static final Path KITS = Path.of("run", "config", "PlayerKits");
    /**
     * Fills slot 0 (hotbar.0), slot 13 (inventory.4, as the main rows start at 9), slot 39
     * (armor.head) and slot 40 (weapon.offhand), then stores them as kit pvp.
     */
    private static final String[] FILL = {"/item replace entity @s hotbar.0 with minecraft:diamond_sword",
        "/item replace entity @s inventory.4 with minecraft:cobblestone 32",
        "/item replace entity @s armor.head with minecraft:iron_helmet",
        "/item replace entity @s weapon.offhand with minecraft:shield", "/pkit store pvp"};
    /**
     * This is what inventory() prints for a player holding exactly the FILL kit, trailing space
     * included.
     */
    private static final String PVP = "0=1 minecraft:diamond_sword 13=32 minecraft:cobblestone 39=1 minecraft:iron_helmet 40=1 minecraft:shield ";
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws IOException {
        if (Files.exists(KITS)) {
            try (Stream<Path> files = Files.walk(KITS)) {
                // Reverse order visits children before their folders, so each folder is already
                // empty when it is deleted, including the pvp.dat_new/locked trees that one test
                // creates.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // UTF-8 keeps the ✓ and ✗ marks intact when the captured bytes are decoded.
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

    private static String inventory(Player player) {
        StringBuilder items = new StringBuilder();
        // Slots 0 to 40 cover the hotbar, the main rows, armour in 36 to 39 and the offhand in 40.
        for (int i = 0; i < 41; i++) {
            if (!player.getInventory().getItem(i).isEmpty()) {
                items.append(i).append('=').append(player.getInventory().getItem(i)).append(' ');
            }
        }
        return items.toString();
    }

    @Test
    void helpAndListAnswerOnAFreshStart() {
        assertEquals(7, type("/pkit help").lines().count());
        assertEquals("✗ You don't have any kits in your collection yet.\n", type("/pkit list"));
    }

    @Test
    void storeWritesTheFileAndKeepsEveryFilledSlot() {
        assertTrue(type(FILL).contains("✓ Kit pvp has been stored successfully!"));
        assertTrue(Files.exists(KITS.resolve("pvp.dat")));
        // A successful store leaves neither the temporary file nor the backup file behind.
        assertFalse(Files.exists(KITS.resolve("pvp.dat_new")) || Files.exists(KITS.resolve("pvp.dat_old")));
        CompoundTag kit = KitCommands.KITS.get("pvp");
        ListTag inventory = kit.getList("Inventory").orElseThrow();
        // Only the two filled main slots are kept, in slot order, so index 1 is the cobblestone at
        // slot 13.
        assertEquals(2, inventory.size());
        assertEquals(13, inventory.getCompound(1).orElseThrow().getInt("Slot").orElseThrow());
        assertFalse(kit.getList("ArmorItems").orElseThrow().getCompound(0).orElseThrow().isEmpty());
        // Empty armour pieces stay in the list as empty compounds, so the list still reaches index
        // 3.
        assertTrue(kit.getList("ArmorItems").orElseThrow().getCompound(3).orElseThrow().isEmpty());
        assertFalse(kit.getCompound("OffhandItem").orElseThrow().isEmpty());
    }

    @Test
    void equipFromSurvivalRestoresTheKitAndTheGameMode() {
        type(FILL);
        // Swaps the sword for a stick, adds dirt at slot 5, clears the helmet and puts a torch in
        // the offhand, so equip has to both restore and remove items.
        type("/item replace entity @s hotbar.0 with minecraft:stick", "/item replace entity @s hotbar.5 with minecraft:dirt",
                "/item replace entity @s armor.head with minecraft:air", "/item replace entity @s weapon.offhand with minecraft:torch");
        assertTrue(type("/pkit equip pvp").contains("✓ Kit pvp has been equipped successfully!"));
        assertEquals(PVP, inventory(Main.server.player));
        // The client and server copies of the player must agree, and the mode must be survival
        // again afterwards.
        assertEquals(PVP, inventory(Minecraft.getInstance().player));
        assertEquals(GameType.SURVIVAL, Main.server.info.getGameMode());
    }

    @Test
    void removeDeletesTheKitFile() {
        type(FILL);
        assertTrue(type("/pkit remove pvp").contains("✗ Kit pvp has been removed from your collection!"));
        assertFalse(Files.exists(KITS.resolve("pvp.dat")));
        assertTrue(type("/pkit remove pvp").contains("✗ Could not find kit pvp in your collection."));
    }

    @Test
    void storedKitsLoadAtTheNextStart() {
        type(FILL);
        // Starts again without wiping the folder, so the kit can only come back from pvp.dat.
        Main.start();
        assertTrue(type("/pkit list").endsWith("(1):\npvp\n"));
        type("/pkit equip pvp");
        assertEquals(PVP, inventory(Main.server.player));
    }

    @Test
    void completionOffersTheKitNamesThatMatch() {
        type("/pkit store pvp", "/pkit store archer");
        // The tab asks for completions of "p", which match pvp but not archer.
        assertEquals("pvp\n", type("/pkit equip p\t"));
    }

    @Test
    void equipOfAnUnknownKitLeavesTheGameModeAlone() {
        assertEquals("✗ Kit not found in your collection.\n", type("/pkit equip nosuch"));
        assertEquals(GameType.SURVIVAL, Main.server.info.getGameMode());
    }

    @Test
    void aRefusedGameModeChangeGivesUpAfterTheTimeout() {
        type(FILL);
        type("/item replace entity @s hotbar.0 with minecraft:stick");
        Main.server.allowGameModeChange = false;
        // Four more empty inputs still show no failure, and the fifth one does, which bounds when
        // the wait gives up.
        assertFalse(type("/pkit equip pvp", "", "", "", "").contains("Creative mode is required"));
        assertTrue(type("").contains("✗ Creative mode is required to equip this kit."));
        // The client inventory is untouched: the stick is still in slot 0.
        assertEquals(PVP.replace("diamond_sword", "stick"), inventory(Minecraft.getInstance().player));
    }

    @Test
    void aStoreThatCannotWriteRollsTheKitBack() throws IOException {
        type(FILL);
        type("/item replace entity @s hotbar.0 with minecraft:stick");
        // A non-empty folder at each temporary path makes writing the kit file fail.
        Files.createDirectories(KITS.resolve("pvp.dat_new/locked"));
        Files.createDirectories(KITS.resolve("new.dat_new/locked"));
        String chat = type("/pkit store pvp", "/pkit store new", "/pkit list", "/pkit equip pvp");
        assertTrue(chat.contains("✗ Failed to store kit: pvp") && chat.contains("✗ Failed to store kit: new"));
        // The failed store of new leaves it out of the list, and the failed store of pvp keeps the
        // sword kit rather than the stick.
        assertTrue(chat.contains("(1):\npvp\n"));
        assertEquals(PVP, inventory(Main.server.player));
    }

    @Test
    void previewDrawsTheKitOnTheCopyOfThePlayer() {
        type(FILL);
        type("/item replace entity @s armor.head with minecraft:air", "/item replace entity @s weapon.offhand with minecraft:torch");
        String frame = type("/pkit preview pvp");
        assertTrue(frame.contains("text \"Viewing: pvp\" at 215,43"));
        assertTrue(frame.contains("wearing head 1 minecraft:iron_helmet offhand 1 minecraft:shield\n"));
        for (String item : new String[] {"1 minecraft:diamond_sword at 133,179", "32 minecraft:cobblestone at 205,121",
                "1 minecraft:iron_helmet at 133,45", "1 minecraft:shield at 202,99"}) {
            assertTrue(frame.contains("item " + item), item);
        }
        assertTrue(type("esc", "/pkit preview nosuch").endsWith("✗ Could not find kit nosuch in your collection.\n"));
    }

    @Test
    void rightClickWithdrawsACopyInCreativeOnly() {
        type(FILL);
        type("/pkit preview pvp");
        // Button 1 is the right button, and 205,121 is where the preview draws the cobblestone.
        assertTrue(type("click 205 121 1").contains("✗ You must be in creative mode to withdraw items."));
        assertEquals(PVP, inventory(Main.server.player));
        String frame = type("/gamemode creative", "click 205 121 1");
        assertTrue(frame.contains("✓ Item withdrawn to your inventory.\n"));
        // The preview stays open and still shows the 32 cobblestone after the withdrawal.
        assertTrue(frame.contains("item 32 minecraft:cobblestone at 205,121\ncount 32 at 205,121\ntooltip 32 minecraft:cobblestone"));
        // The copy lands in slot 1, and slot 13 keeps its own stack.
        assertEquals(PVP.replace("13=", "1=32 minecraft:cobblestone 13="), inventory(Main.server.player));
    }
}
