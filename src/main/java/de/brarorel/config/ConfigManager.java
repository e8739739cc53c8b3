/*
 * Reads a JSON list of blocked item ids from config/enderchestrestrictor.json, writing defaults
 * when the file is absent, and copies it into a static set used by the restriction checks. The set
 * starts empty, so nothing counts as restricted until load has run. getConfig calls load lazily. A
 * read or parse failure falls back to in-memory defaults and leaves the file untouched.
 */
package de.brarorel.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import de.brarorel.EnderChestRestrictor;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public class ConfigManager {

    private static final File CONFIG_FILE = new File("config/enderchestrestrictor.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Set of blocked item ids, so lookups don't iterate over the configured list on every interaction
    private static final Set<String> blockedCache = new HashSet<>();
    /**
     * Null until loaded; Gson returns null for an empty file, which updateCache tolerates.
     */
    private static Config currentConfig;

    /**
     * Checks if an individual runtime item stack is marked as restricted in the configuration cache.
     */
    public static boolean isRestricted(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }

        // Uses the registry key string, such as minecraft:dragon_egg, and matches it exactly, so
        // configured ids without a namespace or with different case never match.
        String itemKey = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return blockedCache.contains(itemKey);
    }

    public static boolean isRestricted(ItemStackTemplate template) {
        // A count of zero or less counts as empty before any stack is created.
        if (template == null || template.count() <= 0) return false;

        // Create a stack from the template to read its item id
        ItemStack stack = template.create();
        if (stack.isEmpty()) return false;

        String itemKey = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return blockedCache.contains(itemKey);
    }

    /**
     * Loads the configuration file from disk, or creates the default configuration if it is missing.
     */
    public static void load() {
        // Only a missing file is regenerated; an existing file that cannot be read is neither
        // rewritten nor deleted.
        if (!CONFIG_FILE.exists()) {
            createDefaultConfig();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            currentConfig = GSON.fromJson(reader, Config.class);
            updateCache();
            EnderChestRestrictor.LOGGER.info("Successfully loaded restriction configuration containing {} blocked items.", blockedCache.size());
        } catch (IOException | JsonParseException e) {
            EnderChestRestrictor.LOGGER.error("Failed to parse configuration file, reverting to default parameters!", e);
            currentConfig = new Config();
            currentConfig.setupDefaults();
            updateCache();
        }
    }

    private static void createDefaultConfig() {
        currentConfig = new Config();
        currentConfig.setupDefaults();

        // Ensure the configs parent directory layout exists
        File parent = CONFIG_FILE.getParentFile();
        // The mkdirs result is ignored; if it fails, the FileWriter below throws and the error is
        // logged.
        if (parent != null && !parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }

        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(currentConfig, writer);
            updateCache();
            EnderChestRestrictor.LOGGER.info("Generated default configuration file at: {}", CONFIG_FILE.getPath());
        } catch (IOException e) {
            EnderChestRestrictor.LOGGER.error("Failed to write default entries to local configuration file!", e);
        }
    }

    private static void updateCache() {
        // Clearing first makes a reload replace earlier entries rather than add to them; duplicate
        // ids collapse into one entry.
        blockedCache.clear();
        if (currentConfig != null && currentConfig.getBlockedItems() != null) {
            blockedCache.addAll(currentConfig.getBlockedItems());
        }
    }

    public static Config getConfig() {
        // Loads only when no config is held yet; once one is set, even by the fallback, later
        // calls return it without rereading.
        if (currentConfig == null) {
            load();
        }
        return currentConfig;
    }
}
