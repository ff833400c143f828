// Stand-in for the local game server that the client joins: game modes, the item command and creative slot updates.
package net.minecraft.client.server;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public final class IntegratedServer {
    private static final Pattern GAME_MODE = Pattern.compile("gamemode (survival|creative|adventure|spectator)");
    /**
     * Only these two command forms are understood, with an optional count of at most two digits;
     * other targets, item components and every other command get the unknown-command reply.
     */
    private static final Pattern ITEM = Pattern.compile("item replace entity @s (\\S+) with (?:minecraft:)?([a-z0-9_]+)(?: ([0-9]{1,2}))?");
    private static final Map<String, Integer> SLOTS = new HashMap<>(Map.of("armor.feet", 36, "armor.legs", 37,
            "armor.chest", 38, "armor.head", 39, "weapon.offhand", 40));
    public final Player player;
    public final PlayerInfo info = new PlayerInfo();
    public boolean allowGameModeChange = true;

    static {
        for (int i = 0; i < 27; i++) {
            SLOTS.put("inventory." + i, 9 + i);
            if (i < 9) {
                SLOTS.put("hotbar." + i, i);
            }
        }
    }

    public IntegratedServer(GameProfile profile) {
        player = new Player(profile);
    }

    public void handleCommand(String command) {
        Matcher gameMode = GAME_MODE.matcher(command);
        Matcher item = ITEM.matcher(command);
        if (gameMode.matches() && !allowGameModeChange) {
            tell("§cYou do not have permission to change your game mode");
        } else if (gameMode.matches()) {
            info.gameMode = GameType.valueOf(gameMode.group(1).toUpperCase(Locale.ROOT));
            // The client player's instabuild ability is set directly, where the real server sends
            // the change to the client over the connection.
            Minecraft.getInstance().player.getAbilities().instabuild = info.gameMode == GameType.CREATIVE;
            tell("Set own game mode to " + gameMode.group(1));
        } else if (item.matches() && SLOTS.containsKey(item.group(1))) {
            ItemStack stack = new ItemStack("minecraft:" + item.group(2), item.group(3) == null ? 1 : Integer.parseInt(item.group(3)));
            player.getInventory().setItem(SLOTS.get(item.group(1)), stack);
            Minecraft.getInstance().player.getInventory().setItem(SLOTS.get(item.group(1)), stack.copy());
            tell("Replaced a slot on " + player.getGameProfile().name() + " with " + stack);
        } else {
            tell("§cUnknown or incomplete command");
        }
    }

    public void handleCreativeModeItemAdd(ItemStack stack, int menuSlot) {
        if (info.gameMode == GameType.CREATIVE) {
            Slot slot = player.inventoryMenu.slots.get(menuSlot);
            slot.container.setItem(slot.getContainerSlot(), stack.copy());
        }
    }

    private static void tell(String message) {
        Minecraft.getInstance().player.displayClientMessage(Component.literal(message), false);
    }
}
