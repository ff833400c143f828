/*
 * Keeps named snapshots of the player's main inventory, armor and offhand as NBT kits and lets
 * client chat commands store, list, remove, preview and re-equip them. Storing encodes the current
 * items into KITS and persists them through KitStorage, rolling the map back if that fails.
 * Equipping only records the request. Each later call to tick() then moves the request one step:
 * it asks the server for creative mode and waits for it, writes the kit locally and sends each
 * slot to the server, then restores the old game mode after a short delay. The preview screen
 * draws a kit over the vanilla inventory texture and lets a creative player right-click to copy
 * single items out.
 */
package dordaza.playerkits;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.serialization.DataResult;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

final class KitCommands {
    /**
     * Counted down once per tick() call after the kit is written. With 4, the calls go 4→3, 3→2,
     * 2→1 and 1→0, so the game-mode restore command goes out on the fifth call after the apply
     * step.
     */
    private static final int GAME_MODE_RESTORE_DELAY_TICKS = 4;
    /**
     * Number of tick() calls to wait for the creative ability after sending the gamemode command.
     * It is set to 100 on the sending call and pre-decremented on each later call, so the
     * hundredth later call reaches 0 and abandons the equip.
     */
    private static final int GAME_MODE_CHANGE_TIMEOUT_TICKS = 100;

    /**
     * Kits by name, each a CompoundTag with "Inventory", "ArmorItems" and "OffhandItem" entries.
     * Values put here are never null, so a get() returning null means the name is absent. It is
     * package-visible, and its keys feed the command suggestions.
     */
    static final Map<String, CompoundTag> KITS = new HashMap<>();
    /**
     * True while an equip request is pending. tick() does nothing while it is false.
     */
    private static boolean loadKit = false;
    /**
     * Set once this equip has sent "gamemode creative". It stops the command from being resent
     * while the code waits, and it tells the finishing phase that the old mode must be restored.
     */
    private static boolean shouldChangeBack = false;
    /**
     * Game mode read from the player-list entry before switching, or SURVIVAL if there is no
     * entry. It is only assigned together with shouldChangeBack, so it is set whenever the restore
     * switch reads it.
     */
    private static GameType oldGM = null;
    private static String equipName = null;
    /**
     * -1 means no restore countdown is running.
     */
    private static int restoreDelayTicks = -1;
    /**
     * -1 means no creative-mode wait is running.
     */
    private static int gameModeChangeTicks = -1;
    /**
     * Splits an equip into two phases. While it is false, tick() applies the kit; once it is true,
     * tick() only handles the delayed game-mode restore.
     */
    private static boolean kitApplied = false;
    /**
     * The command context is kept past execution, and tick() reads the player and client from it
     * on every call.
     */
    private static CommandContext<FabricClientCommandSource> equipContext = null;

    private KitCommands() {
    }

    /**
     * Builds the /pkit tree. Every name argument is StringArgumentType.word(), so kit names cannot
     * contain spaces. Only equip, remove and preview suggest the existing KITS keys. Each executor
     * returns 1 whatever the outcome, and failures are reported through chat messages instead.
     */
    static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(
                        ClientCommands.literal("pkit")
                                .then(ClientCommands.literal("store").then(ClientCommands.argument("name", StringArgumentType.word()).executes(context -> {
                                    handleSaveCommand(context, StringArgumentType.getString(context, "name"));
                                    return 1;
                                }))
                                ).then(ClientCommands.literal("equip").then(ClientCommands.argument("name", StringArgumentType.word()).suggests((context, builder) -> SharedSuggestionProvider.suggest(KITS.keySet(),builder)).executes(context -> {
                                    // The kit is applied later from tick()
                                    loadKit = true;
                                    // A second equip while one is pending overwrites the name and
                                    // context and restarts the apply phase. Both counters go back
                                    // to their inactive -1.
                                    equipName = StringArgumentType.getString(context, "name");
                                    equipContext = context;
                                    kitApplied = false;
                                    restoreDelayTicks = -1;
                                    gameModeChangeTicks = -1;
                                    return 1;
                                }))
                                ).then(ClientCommands.literal("remove").then(ClientCommands.argument("name", StringArgumentType.word()).suggests((context, builder) -> SharedSuggestionProvider.suggest(KITS.keySet(),builder)).executes(context -> {
                                    handleDeleteCommand(StringArgumentType.getString(context, "name"));
                                    return 1;
                                }))
                                ).then(ClientCommands.literal("preview").then(ClientCommands.argument("name", StringArgumentType.word()).suggests((context, builder) -> SharedSuggestionProvider.suggest(KITS.keySet(),builder)).executes(context -> {
                                    handlePreviewCommand(StringArgumentType.getString(context, "name"));
                                    return 1;
                                }))
                                ).then(ClientCommands.literal("list").executes(context -> {
                                    handleListCommand();
                                    return 1;
                                })
                                ).then(ClientCommands.literal("help").executes(context -> {
                                    showHelpCommand();
                                    return 1;
                                }))
                )
        );
    }

    /**
     * Wraps NbtOps with the connection's registry access so the item codec can resolve
     * registry-backed data. This needs getConnection() to be non-null, which is why the preview
     * checks the connection before decoding.
     */
    private static RegistryOps<Tag> registryOps(Minecraft client) {
        return RegistryOps.create(NbtOps.INSTANCE, client.getConnection().registryAccess());
    }

    /**
     * If encoding fails, an empty compound comes back instead. The result is cast to CompoundTag
     * so callers can merge it with extra keys such as "Slot".
     */
    private static CompoundTag encodeItem(Minecraft client, ItemStack stack) {
        DataResult<Tag> result = ItemStack.CODEC.encodeStart(registryOps(client), stack);
        return (CompoundTag) result.result().orElse(new CompoundTag());
    }

    /**
     * Parse failures become ItemStack.EMPTY, and every caller treats that as nothing to place.
     */
    private static ItemStack decodeItem(Minecraft client, CompoundTag tag) {
        return ItemStack.CODEC.parse(registryOps(client), tag).result().orElse(ItemStack.EMPTY);
    }

    /**
     * Snapshots the player into three parts. "Inventory" is a sparse list of the non-empty stacks
     * at container indices 0-35, each tagged with its index. "ArmorItems" is a positional
     * four-entry list from HEAD to FEET. "OffhandItem" is a single compound. In every part, an
     * empty compound stands for an empty slot.
     */
    private static void handleSaveCommand(CommandContext<FabricClientCommandSource> context, String name) {
        CompoundTag fullPlayerData = new CompoundTag();

        ListTag inventoryList = new ListTag();
        Inventory playerInventory = context.getSource().getPlayer().getInventory();
        Minecraft client = context.getSource().getClient();

        // Capped at 36 so only the main grid and hotbar indices are stored here. Armor and offhand
        // are captured separately through equipment slots below.
        for (int i = 0; i < Math.min(36, playerInventory.getContainerSize()); i++) {
            ItemStack stack = playerInventory.getItem(i);
            if (!stack.isEmpty()) {
                CompoundTag itemTag = new CompoundTag();
                // The Slot key is written first and the encoded item is merged in after it. If
                // encoding failed, the entry holds only Slot, and on equip it decodes to EMPTY and
                // is skipped.
                itemTag.putInt("Slot", i);

                itemTag.merge(encodeItem(client, stack));

                inventoryList.add(itemTag);
            }
        }

        fullPlayerData.put("Inventory", inventoryList);

        ListTag armorItems = new ListTag();
        EquipmentSlot[] armorSlots = {
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        };

        for (EquipmentSlot slot : armorSlots) {
            ItemStack armorItem = context.getSource().getPlayer().getItemBySlot(slot);
            if (!armorItem.isEmpty()) {
                CompoundTag armorTag = new CompoundTag();
                armorTag.merge(encodeItem(client, armorItem));
                armorItems.add(armorTag);
            } else {
                // The placeholder keeps each position tied to its slot. A kit with only boots
                // stores [{}, {}, {}, {boots}], and on equip index 3 maps back to FEET.
                armorItems.add(new CompoundTag());
            }
        }

        fullPlayerData.put("ArmorItems", armorItems);
        ItemStack offhandItem = context.getSource().getPlayer().getOffhandItem();
        CompoundTag offhandTag = new CompoundTag();
        if (!offhandItem.isEmpty()) {
            offhandTag.merge(encodeItem(client, offhandItem));
        }
        fullPlayerData.put("OffhandItem", offhandTag);

        // Roll back the in-memory kit if it could not be written
        CompoundTag previousKit = KITS.put(name, fullPlayerData);
        // The map already holds the new data when save is called. A false result triggers the
        // rollback below.
        if (KitStorage.save(name)) {
            PlayerKitsMod.sendMessage("§a✓ Kit §e" + name + "§a has been stored successfully! §7(Use §f/pkit equip " + name + "§7 to use it)");
        } else {
            // If put returned null, the name was new, so removing it returns the map to its
            // earlier state. Otherwise the overwritten kit is put back.
            if (previousKit == null) {
                KITS.remove(name);
            } else {
                KITS.put(name, previousKit);
            }
            PlayerKitsMod.sendMessage("§c✗ Failed to store kit: §e" + name);
        }
    }

    /**
     * The map entry is removed only after KitStorage.delete succeeds, so a kit whose file could
     * not be removed stays listed and can still be equipped.
     */
    private static void handleDeleteCommand(String name) {
        if (KITS.get(name) != null) {

            if (KitStorage.delete(name)) {
                KITS.remove(name);
                PlayerKitsMod.sendMessage("§c✗ Kit §e" + name + "§c has been removed from your collection!");
            } else {
                PlayerKitsMod.sendMessage("§c✗ Failed to remove kit file: §e" + name);
            }
        } else {
            PlayerKitsMod.sendMessage("§c✗ Could not find kit §e" + name + "§c in your collection.");
        }
    }

    /**
     * The screen gets the map's own tag, which it reads when the screen initialises. Opening is
     * scheduled through the client's executor, so the chat message below may appear before the
     * screen is shown.
     */
    private static void handlePreviewCommand(String name) {
        if (KITS.get(name) != null) {
            CompoundTag kitData = KITS.get(name);
            Minecraft.getInstance().execute(() -> Minecraft.getInstance().gui.setScreen(new PreviewScreen(name, kitData)));
            PlayerKitsMod.sendMessage("§b⚒ Opening preview for kit §e" + name + "§b...");
        } else {
            PlayerKitsMod.sendMessage("§c✗ Could not find kit §e" + name + "§c in your collection.");
        }
    }

    /**
     * Names come out in HashMap iteration order, which is neither sorted nor stable across
     * changes.
     */
    private static void handleListCommand() {
        if (KITS.isEmpty()) {
            PlayerKitsMod.sendMessage("§c✗ You don't have any kits in your collection yet.");
        } else {
            PlayerKitsMod.sendMessage("§6✦ Your kit collection §7(§e" + KITS.size() + "§7)§6:");
            StringBuilder kitList = new StringBuilder();
            int count = 0;
            for (String kitName : KITS.keySet()) {
                // A separator goes before every name except the first. For a, b, c the line is
                // "§ea§7, §eb§7, §ec".
                if (count > 0) kitList.append("§7, ");
                kitList.append("§e").append(kitName);
                count++;
            }
            PlayerKitsMod.sendMessage(kitList.toString());
        }
    }

    private static void showHelpCommand() {
        PlayerKitsMod.sendMessage("§d✦ §6=== §bPlayer Kits Help §6=== §d✦");
        PlayerKitsMod.sendMessage("§b/pkit store <name> §7- Store your current inventory as a kit");
        PlayerKitsMod.sendMessage("§b/pkit equip <name> §7- Equip a stored kit");
        PlayerKitsMod.sendMessage("§b/pkit remove <name> §7- Remove a kit from your collection");
        PlayerKitsMod.sendMessage("§b/pkit preview <name> §7- Preview a kit before equipping");
        PlayerKitsMod.sendMessage("§b/pkit list §7- View all kits in your collection");
        PlayerKitsMod.sendMessage("§b/pkit help §7- Show this help message");
    }

    /**
     * Advances a pending equip by at most one step per call and then returns. The steps are: guard
     * the context, look up the kit, wait for creative if needed, apply the items, count down and
     * restore the game mode. reset() ends every path, whether it succeeds, times out or finds no
     * kit.
     */
    static void tick() {
        if (loadKit) {
            // If the player or client has gone, the request is dropped without any message.
            if (equipContext == null || equipContext.getSource().getPlayer() == null || equipContext.getSource().getClient() == null) {
                reset();
                return;
            }

            if (!kitApplied) {
                // The kit is looked up when it is applied, not when the command runs. A kit
                // removed in between therefore gives the not-found message.
                CompoundTag kitData = KITS.get(equipName);
                if (kitData == null) {
                    PlayerKitsMod.sendMessage("§c✗ Kit not found in your collection.");
                    reset();
                    return;
                }
                // Switch to creative first and wait until the server confirms it
                if (!equipContext.getSource().getPlayer().getAbilities().instabuild) {
                    if (!shouldChangeBack) {
                        PlayerInfo playerListEntry = equipContext.getSource().getClient().getConnection().getPlayerInfo(equipContext.getSource().getPlayer().getUUID());
                        // The mode comes from the tab-list entry, not from the local abilities. If
                        // there is no entry, SURVIVAL is assumed.
                        oldGM = playerListEntry != null ? playerListEntry.getGameMode() : GameType.SURVIVAL;
                        equipContext.getSource().getPlayer().connection.sendCommand("gamemode creative");
                        shouldChangeBack = true;
                        gameModeChangeTicks = GAME_MODE_CHANGE_TIMEOUT_TICKS;
                    } else if (--gameModeChangeTicks <= 0) {
                        PlayerKitsMod.sendMessage("§c✗ Creative mode is required to equip this kit.");
                        reset();
                    }
                    return;
                }

                Inventory tempInv = equipContext.getSource().getPlayer().getInventory();
                Minecraft client = equipContext.getSource().getClient();
                // Every container index is emptied locally first, so any slot the kit does not
                // mention ends up empty.
                for (int i = 0; i < tempInv.getContainerSize(); i++) {
                    tempInv.setItem(i, ItemStack.EMPTY);
                }

                if (kitData.contains("Inventory")) {
                    ListTag inventoryData = kitData.getList("Inventory").orElse(new ListTag());
                    for (int i = 0; i < inventoryData.size(); i++) {
                        CompoundTag itemData = inventoryData.getCompound(i).orElse(new CompoundTag());
                        if (!itemData.isEmpty()) {
                            // A missing Slot gives -1, which fails the range check. Indices of 36
                            // and above are ignored, matching what store writes.
                            int slot = itemData.getInt("Slot").orElse(-1);
                            if (slot >= 0 && slot < Math.min(36, tempInv.getContainerSize())) {
                                ItemStack stack = decodeItem(client, itemData);
                                if (!stack.isEmpty()) {
                                    tempInv.setItem(slot, stack);
                                }
                            }
                        }
                    }
                }
                // Sync every inventory-backed menu slot to the server
                NonNullList<Slot> slots = equipContext.getSource().getPlayer().inventoryMenu.slots;
                // Menu slot numbers differ from container indices, so each slot backed by the
                // inventory is looked up through getContainerSlot. Its stack is then sent under
                // the menu index i. Because the inventory was cleared first, slots absent from the
                // kit are sent as EMPTY and cleared on the server too.
                for (int i = 0; i < slots.size(); i++) {
                    if (slots.get(i).container == equipContext.getSource().getPlayer().getInventory()) {
                        ItemStack itemStack = tempInv.getItem(slots.get(i).getContainerSlot());
                        client.gameMode.handleCreativeModeItemAdd(itemStack, i);
                    }
                }

                EquipmentSlot[] armorSlots = {
                        EquipmentSlot.HEAD,
                        EquipmentSlot.CHEST,
                        EquipmentSlot.LEGS,
                        EquipmentSlot.FEET
                };

                ListTag armorItems = kitData.getList("ArmorItems").orElse(new ListTag());
                // Math.min handles short lists and caps the count at four. An empty entry yields
                // EMPTY, so an empty kit slot also takes off the armor currently worn there.
                for (int i = 0; i < Math.min(armorItems.size(), armorSlots.length); i++) {
                    CompoundTag armorNbt = armorItems.getCompound(i).orElse(new CompoundTag());
                    ItemStack armorStack = armorNbt.isEmpty() ? ItemStack.EMPTY : decodeItem(client, armorNbt);
                    equipContext.getSource().getPlayer().setItemSlot(armorSlots[i], armorStack);
                    // Armor occupies menu slots 5-8
                    int armorSlotIndex = 5 + i;
                    client.gameMode.handleCreativeModeItemAdd(armorStack, armorSlotIndex);
                }

                // A missing or empty OffhandItem yields EMPTY, which clears the current offhand.
                CompoundTag offhandNbt = kitData.getCompound("OffhandItem").orElse(new CompoundTag());
                ItemStack offhandStack = offhandNbt.isEmpty() ? ItemStack.EMPTY : decodeItem(client, offhandNbt);
                equipContext.getSource().getPlayer().setItemSlot(EquipmentSlot.OFFHAND, offhandStack);
                // Menu slot 45 is the offhand
                client.gameMode.handleCreativeModeItemAdd(offhandStack, 45);

                equipContext.getSource().getPlayer().inventoryMenu.broadcastChanges();
                // From here on, later calls skip the apply branch and only run the restore branch,
                // and only if a mode change was made.
                kitApplied = true;

                if (shouldChangeBack) {
                    restoreDelayTicks = GAME_MODE_RESTORE_DELAY_TICKS;
                } else {
                    PlayerKitsMod.sendMessage("§a✓ Kit §e" + equipName + "§a has been equipped successfully!");
                    reset();
                }
                return;
            }

            if (shouldChangeBack) {
                if (restoreDelayTicks > 0) {
                    restoreDelayTicks--;
                    return;
                }
                String gameModeName;
                // CREATIVE is not listed and falls to the default, which gives an empty name, so
                // no restore command is sent for it.
                switch (oldGM) {
                    case SURVIVAL:
                        gameModeName = "survival";
                        break;
                    case ADVENTURE:
                        gameModeName = "adventure";
                        break;
                    case SPECTATOR:
                        gameModeName = "spectator";
                        break;
                    default:
                        gameModeName = "";
                        break;
                }

                if (!gameModeName.isEmpty()) {
                    equipContext.getSource().getPlayer().connection.sendCommand("gamemode " + gameModeName);
                }

                PlayerKitsMod.sendMessage("§a✓ Kit §e" + equipName + "§a has been equipped successfully!");
                reset();
            }
        }
    }

    /**
     * Returns every equip field to its idle value. With loadKit false, tick() stays inert until
     * the next equip command.
     */
    private static void reset() {
        loadKit = false;
        shouldChangeBack = false;
        equipName = null;
        equipContext = null;
        oldGM = null;
        restoreDelayTicks = -1;
        gameModeChangeTicks = -1;
        kitApplied = false;
    }

    /**
     * Shows one kit laid out like the vanilla inventory screen, with a player model wearing the
     * kit's armor and offhand. Right-clicking a slot copies that stack into the real inventory.
     */
    private static final class PreviewScreen extends Screen {
        private final CompoundTag kitData;
        // 0-35 inventory, 36-39 armor (head to feet), 40 offhand
        private final ItemStack[] kitItems = new ItemStack[41];
        /**
         * Size of the drawn part of the 256x256 inventory texture. It is used to centre the panel,
         * and every slot position is an offset from that centre.
         */
        private static final int BACKGROUND_WIDTH = 176;
        private static final int BACKGROUND_HEIGHT = 166;
        private static final Identifier INVENTORY_TEXTURE = Identifier.fromNamespaceAndPath("minecraft",
                "textures/gui/container/inventory.png");
        /**
         * A stand-alone entity built from the local player's profile to wear the kit's equipment.
         * It stays null when there is no level or player, and rendering then falls back to the
         * real player.
         */
        private RemotePlayer fakePlayer;

        private PreviewScreen(String name, CompoundTag kitData) {
            super(Component.empty()
                    .append(Component.literal("Viewing: ").withStyle(style -> style.withColor(0xFF1EA6B8).withBold(true)))
                    .append(Component.literal(name).withStyle(style -> style.withColor(0xFF2C9E3E).withBold(true)))
            );
            this.kitData = kitData;
        }

        /**
         * Items are decoded before the fake player is built, because the fake player copies its
         * equipment out of kitItems.
         */
        @Override
        protected void init() {
            initializeKitItems();
            initializeFakePlayer();
        }

        /**
         * Every entry starts as EMPTY so the render and click code can call isEmpty without null
         * checks. Without a live connection nothing can be decoded, so all slots stay empty.
         */
        private void initializeKitItems() {
            for (int i = 0; i < kitItems.length; i++) {
                kitItems[i] = ItemStack.EMPTY;
            }
            if (kitData == null) {
                return;
            }

            if (kitData.contains("Inventory")) {
                ListTag inventoryData = kitData.getList("Inventory").orElse(new ListTag());
                for (int i = 0; i < inventoryData.size(); i++) {
                    CompoundTag itemData = inventoryData.getCompound(i).orElse(new CompoundTag());
                    if (!itemData.isEmpty()) {
                        int slot = itemData.getInt("Slot").orElse(-1);
                        if (slot >= 0 && slot < 36) {
                            // Decoding goes through registryOps, which calls getConnection(), so a
                            // missing connection must be caught here first.
                            ItemStack stack = (minecraft != null && minecraft.getConnection() != null)
                                    ? decodeItem(minecraft, itemData)
                                    : ItemStack.EMPTY;
                            kitItems[slot] = stack;
                        }
                    }
                }
            }

            if (kitData.contains("ArmorItems")) {
                ListTag armorItems = kitData.getList("ArmorItems").orElse(new ListTag());
                for (int i = 0; i < Math.min(armorItems.size(), 4); i++) {
                    CompoundTag armorNbt = armorItems.getCompound(i).orElse(new CompoundTag());
                    if (!armorNbt.isEmpty()) {
                        ItemStack armorStack = (minecraft != null && minecraft.getConnection() != null)
                                ? decodeItem(minecraft, armorNbt)
                                : ItemStack.EMPTY;
                        kitItems[36 + i] = armorStack;
                    }
                }
            }

            if (kitData.contains("OffhandItem")) {
                CompoundTag offhandNbt = kitData.getCompound("OffhandItem").orElse(new CompoundTag());
                if (!offhandNbt.isEmpty()) {
                    ItemStack offhandStack = (minecraft != null && minecraft.getConnection() != null)
                            ? decodeItem(minecraft, offhandNbt)
                            : ItemStack.EMPTY;
                    kitItems[40] = offhandStack;
                }
            }
        }

        /**
         * Pose and rotation are copied from the local player so the preview model faces the same
         * way. Only non-empty kit slots are equipped.
         */
        private void initializeFakePlayer() {
            if (minecraft == null || minecraft.level == null || minecraft.player == null) {
                return;
            }

            ClientLevel world = minecraft.level;
            fakePlayer = new RemotePlayer(world, minecraft.player.getGameProfile());
            fakePlayer.setId(-1);
            fakePlayer.setPose(minecraft.player.getPose());
            fakePlayer.setYRot(minecraft.player.getYRot());
            fakePlayer.setXRot(minecraft.player.getXRot());

            if (!kitItems[36].isEmpty()) {
                fakePlayer.setItemSlot(EquipmentSlot.HEAD, kitItems[36]);
            }
            if (!kitItems[37].isEmpty()) {
                fakePlayer.setItemSlot(EquipmentSlot.CHEST, kitItems[37]);
            }
            if (!kitItems[38].isEmpty()) {
                fakePlayer.setItemSlot(EquipmentSlot.LEGS, kitItems[38]);
            }
            if (!kitItems[39].isEmpty()) {
                fakePlayer.setItemSlot(EquipmentSlot.FEET, kitItems[39]);
            }

            if (!kitItems[40].isEmpty()) {
                fakePlayer.setItemSlot(EquipmentSlot.OFFHAND, kitItems[40]);
            }
        }

        @Override
        public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
            super.extractRenderState(context, mouseX, mouseY, delta);
            // Centres the panel. For a screen 427 wide, left = (427 - 176) / 2 = 125 after integer
            // division.
            int left = (width - BACKGROUND_WIDTH) / 2;
            int top = (height - BACKGROUND_HEIGHT) / 2;

            context.blit(RenderPipelines.GUI_TEXTURED, INVENTORY_TEXTURE, left, top, 0.0F, 0.0F, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, 256, 256);
            context.text(font, title, left + 90, top + 6, 0xFF2F2F2F, false);
            if (minecraft != null && minecraft.player != null) {
                InventoryScreen.extractEntityInInventoryFollowsMouse(context,
                        left + 26,
                        top + 8,
                        left + 75,
                        top + 78,
                        30,
                        0.0625F,
                        mouseX,
                        mouseY,
                        fakePlayer != null ? fakePlayer : minecraft.player);
            }

            // Indices 0-8 form the hotbar row at top+142, and 9-35 form three rows starting at
            // top+84, 18 pixels apart. Trace for i = 20: idx = 11, column 11 % 9 = 2 gives x =
            // left+44, and row 11 / 9 = 1 gives y = top+102.
            for (int i = 0; i < 36; i++) {
                if (!kitItems[i].isEmpty()) {
                    int slotX, slotY;
                    if (i < 9) {
                        slotX = left + 8 + i * 18;
                        slotY = top + 142;
                    } else {
                        int idx = i - 9;
                        slotX = left + 8 + (idx % 9) * 18;
                        slotY = top + 84 + (idx / 9) * 18;
                    }
                    context.item(kitItems[i], slotX, slotY);
                    context.itemDecorations(font, kitItems[i], slotX, slotY);

                    if (isHovering(mouseX, mouseY, slotX, slotY)) {
                        context.setTooltipForNextFrame(font, kitItems[i], mouseX, mouseY);
                    }
                }
            }

            // One column at left+8, with index 36 (head) at the top and each later piece 18 pixels
            // lower.
            int[] armorX = {left + 8, left + 8, left + 8, left + 8};
            int[] armorY = {top + 8, top + 26, top + 44, top + 62};
            for (int i = 0; i < 4; i++) {
                ItemStack stack = kitItems[36 + i];
                if (!stack.isEmpty()) {
                    int ax = armorX[i];
                    int ay = armorY[i];
                    context.item(stack, ax, ay);
                    context.itemDecorations(font, stack, ax, ay);

                    if (isHovering(mouseX, mouseY, ax, ay)) {
                        context.setTooltipForNextFrame(font, stack, mouseX, mouseY);
                    }
                }
            }

            ItemStack offhand = kitItems[40];
            if (!offhand.isEmpty()) {
                // Offhand slot position within the panel, at the same height as the feet slot.
                int ox = left + 77;
                int oy = top + 62;
                context.item(offhand, ox, oy);
                context.itemDecorations(font, offhand, ox, oy);

                if (isHovering(mouseX, mouseY, ox, oy)) {
                    context.setTooltipForNextFrame(font, offhand, mouseX, mouseY);
                }
            }
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // Right click withdraws the item under the cursor
            if (event.button() != 1) {
                // Button 1 is the right mouse button. Every other click, and any click that misses
                // all slots, goes on to the default handling.
                return super.mouseClicked(event, doubleClick);
            }

            int mouseX = (int) event.x();
            int mouseY = (int) event.y();
            // The geometry below repeats the render method's layout so that hit areas match the
            // drawn slots. Any change must be made in both places.
            int left = (width - BACKGROUND_WIDTH) / 2;
            int top = (height - BACKGROUND_HEIGHT) / 2;

            for (int i = 0; i < 36; i++) {
                int slotX, slotY;
                if (i < 9) {
                    slotX = left + 8 + i * 18;
                    slotY = top + 142;
                } else {
                    int idx = i - 9;
                    slotX = left + 8 + (idx % 9) * 18;
                    slotY = top + 84 + (idx / 9) * 18;
                }

                if (isHovering(mouseX, mouseY, slotX, slotY)) {
                    // A hit always consumes the click, even on an empty slot, because withdrawItem
                    // simply returns for an empty stack.
                    withdrawItem(kitItems[i]);
                    return true;
                }
            }

            int[] armorX = {left + 8, left + 8, left + 8, left + 8};
            int[] armorY = {top + 8, top + 26, top + 44, top + 62};
            for (int i = 0; i < 4; i++) {
                int ax = armorX[i];
                int ay = armorY[i];
                if (isHovering(mouseX, mouseY, ax, ay)) {
                    withdrawItem(kitItems[36 + i]);
                    return true;
                }
            }
            int ox = left + 77;
            int oy = top + 62;
            if (isHovering(mouseX, mouseY, ox, oy)) {
                withdrawItem(kitItems[40]);
                return true;
            }

            return super.mouseClicked(event, doubleClick);
        }

        /**
         * Requires creative and a present player and game mode. The target is the lowest empty
         * container index, or the selected hotbar slot if none is empty, which replaces whatever
         * that slot holds. The index is mapped to its menu slot and then sent the same way the
         * equip path does.
         */
        private void withdrawItem(ItemStack stack) {
            if (stack.isEmpty())
                return;
            if (minecraft == null || minecraft.player == null || minecraft.gameMode == null)
                return;
            if (!minecraft.player.getAbilities().instabuild) {
                PlayerKitsMod.sendMessage("§c✗ You must be in creative mode to withdraw items.");
                return;
            }

            NonNullList<Slot> slots = minecraft.player.inventoryMenu.slots;

            // First empty inventory slot, otherwise the selected hotbar slot
            int targetInventoryIndex = -1;
            for (int i = 0; i < minecraft.player.getInventory().getContainerSize(); i++) {
                if (minecraft.player.getInventory().getItem(i).isEmpty()) {
                    targetInventoryIndex = i;
                    break;
                }
            }
            if (targetInventoryIndex == -1)
                targetInventoryIndex = minecraft.player.getInventory().getSelectedSlot();

            int targetSlotId = -1;
            // If no menu slot exposes the chosen container index, targetSlotId stays -1 and the
            // withdrawal fails with a message.
            for (int i = 0; i < slots.size(); i++) {
                if (slots.get(i).container == minecraft.player.getInventory()) {
                    if (slots.get(i).getContainerSlot() == targetInventoryIndex) {
                        targetSlotId = i;
                        break;
                    }
                }
            }

            if (targetSlotId != -1) {
                // A copy is written so the preview keeps its own stack. Each repeated withdrawal
                // gets a separate instance.
                ItemStack copy = stack.copy();

                minecraft.player.getInventory().setItem(targetInventoryIndex, copy);

                minecraft.player.inventoryMenu.broadcastChanges();

                minecraft.gameMode.handleCreativeModeItemAdd(copy, targetSlotId);

                PlayerKitsMod.sendMessage("§a✓ Item withdrawn to your inventory.");
            } else {
                PlayerKitsMod.sendMessage("§c✗ Could not find a valid slot.");
            }
        }

        /**
         * Hit test for a 16x16 item square, half-open on the far edges. With x = 100, mouse x
         * values 100 to 115 hit and 116 misses.
         */
        private boolean isHovering(int mx, int my, int x, int y) {
            return mx >= x && mx < x + 16 && my >= y && my < y + 16;
        }
    }
}
