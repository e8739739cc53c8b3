/*
 * Checks the mod's blocklist config and its ender chest slot rule, after GameClassLoader.start()
 * has woven the mixins and called the mod's entrypoints once for the class. Every test starts with
 * the config file deleted. One test follows the file from written defaults to a custom list to
 * broken JSON, which restricts the dragon egg again yet leaves the file's text as written. The
 * other checks what an ender chest slot accepts.
 */
package de.brarorel;

import static org.junit.jupiter.api.Assertions.*;

import de.brarorel.config.ConfigManager;

import host.GameClassLoader;

import java.nio.file.*;
import java.util.*;

import net.minecraft.core.component.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;

import org.junit.jupiter.api.*;

class EnderChestRestrictorTest {

    static final Path CONFIG = Path.of("config/enderchestrestrictor.json");
    static final ItemStack EGG = item("dragon_egg", Map.of()).create();

    static ItemStackTemplate item(String path, Map<DataComponentType<?>, Object> components) {
        return new ItemStackTemplate(new Item(Identifier.fromNamespaceAndPath("minecraft", path)), 1, components);
    }

    @BeforeAll
    static void start() throws Exception {
        GameClassLoader.start();
    }

    @BeforeEach
    void removeConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    @Test
    void startWritesDefaultsThenReadsTheFileAndRevertsWhenUnparsable() throws Exception {
        new EnderChestRestrictor().onInitialize();
        assertTrue(Files.readString(CONFIG).contains("minecraft:nether_star") && ConfigManager.isRestricted(EGG));
        Files.writeString(CONFIG, "{\"blockedItems\": [\"minecraft:diamond\"]}");
        ConfigManager.load();
        assertTrue(ConfigManager.isRestricted(item("diamond", Map.of()).create()));
        assertFalse(ConfigManager.isRestricted(EGG));
        Files.writeString(CONFIG, "{");
        ConfigManager.load();
        assertTrue(ConfigManager.isRestricted(EGG));
        assertEquals("{", Files.readString(CONFIG));
    }

    @Test
    void enderChestSlotRefusesBlockedItemsAtAnyDepth() {
        // With the file gone, this load brings back the list that blocks the dragon egg, whatever
        // the other test left behind.
        ConfigManager.load();
        Slot enderChest = new Slot(new PlayerEnderChestContainer());
        ItemStackTemplate bundle = item("bundle", Map.of(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(item("dragon_egg", Map.of())))));
        // The egg sits two levels down, in a bundle inside a shulker box, and is still refused.
        assertFalse(enderChest.mayPlace(item("shulker_box", Map.of(DataComponents.CONTAINER, new ItemContainerContents(List.of(bundle)))).create()));
        assertFalse(enderChest.mayPlace(EGG));
        assertTrue(enderChest.mayPlace(item("dirt", Map.of()).create()));
        // Zero eggs make an empty stack (isEmpty checks count <= 0), which the slot accepts.
        assertTrue(enderChest.mayPlace(new ItemStack(EGG.item(), 0, Map.of())));
        // Only the ender chest slot refuses: a slot of another container still takes the egg.
        assertTrue(new Slot(new Container() {}).mayPlace(EGG));
    }
}
