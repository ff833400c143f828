package dordaza.playerkits;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.util.Util;

final class KitStorage {
	/**
	 * Made absolute and normalized so that kitPath can compare it directly with the parent of a
	 * resolved kit path.
	 */
	private static final Path DIRECTORY = FabricLoader.getInstance().getConfigDir()
			.resolve("PlayerKits").toAbsolutePath().normalize();

	private KitStorage() {
	}

	static boolean save(String kitName) {
		CompoundTag kit = KitCommands.KITS.get(kitName);
		if (kit == null) {
			return false;
		}

		try {
			Files.createDirectories(DIRECTORY);
			Path primary = kitPath(kitName, ".dat");
			Path replacement = kitPath(kitName, ".dat_new");
			Path backup = kitPath(kitName, ".dat_old");

			CompoundTag file = new CompoundTag();
			file.put("KitData", kit);
			// The tag is written to the .dat_new file first, and Util.safeReplaceFile then puts it
			// in place of .dat, with .dat_old as the backup.
			NbtIo.write(file, replacement);
			Util.safeReplaceFile(primary, replacement, backup);
			return true;
		} catch (IOException | IllegalArgumentException exception) {
			System.err.println("[Player Kits] Failed to store kit " + kitName + ": "
					+ exception.getMessage());
			return false;
		}
	}

	static void load() {
		// Clearing first means a kit whose file has gone disappears from memory, and a missing
		// directory leaves the map empty.
		KitCommands.KITS.clear();
		if (!Files.isDirectory(DIRECTORY)) {
			return;
		}

		// The "*.dat" glob leaves out the .dat_new and .dat_old files.
		try (DirectoryStream<Path> files = Files.newDirectoryStream(DIRECTORY, "*.dat")) {
			for (Path file : files) {
				try {
					CompoundTag tag = NbtIo.read(file);
					if (tag == null) continue;
					CompoundTag kit = tag.getCompound("KitData").orElse(null);
					if (kit != null) {
						String fileName = file.getFileName().toString();
						// Drops the four-character ".dat" suffix, so "starter.dat" becomes kit
						// "starter".
						KitCommands.KITS.put(fileName.substring(0, fileName.length() - 4), kit);
					}
				} catch (IOException exception) {
					System.err.println("[Player Kits] Failed to load " + file.getFileName()
							+ ": " + exception.getMessage());
				}
			}
		} catch (IOException exception) {
			// Only a failure to list the directory reaches the player; failures on single files
			// are only logged.
			PlayerKitsMod.sendMessage("§c✗ Failed to load kits: §e" + exception.getMessage());
		}
	}

	/**
	 * Returns true even when none of the three files existed.
	 */
	static boolean delete(String kitName) {
		try {
			Files.deleteIfExists(kitPath(kitName, ".dat_old"));
			Files.deleteIfExists(kitPath(kitName, ".dat_new"));
			Files.deleteIfExists(kitPath(kitName, ".dat"));
			return true;
		} catch (IOException | IllegalArgumentException exception) {
			System.err.println("[Player Kits] Failed to remove kit " + kitName + ": "
					+ exception.getMessage());
			return false;
		}
	}

	// Rejects names that would resolve outside the kit directory.
	private static Path kitPath(String kitName, String extension) {
		Path result = DIRECTORY.resolve(kitName + extension).normalize();
		// For example, "../x" or "a/b" gives a parent other than DIRECTORY, so the name is
		// rejected.
		if (!DIRECTORY.equals(result.getParent())) {
			throw new IllegalArgumentException("Invalid kit name");
		}
		return result;
	}
}
