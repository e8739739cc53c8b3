// Stand-in for Minecraft's BuiltInRegistries: each stand-in Item holds its own id.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {

    public static final ItemRegistry ITEM = new ItemRegistry();

    public static class ItemRegistry {
        /**
         * Unregistered items keep their id here; Minecraft's item registry gives minecraft:air.
         */
        public Identifier getKey(Item item) {
            return item.id();
        }
    }
}
