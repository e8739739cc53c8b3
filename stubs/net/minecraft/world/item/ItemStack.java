// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public record ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {

    /**
     * Unlike Minecraft, an air item does not count as empty here.
     */
    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }
}
