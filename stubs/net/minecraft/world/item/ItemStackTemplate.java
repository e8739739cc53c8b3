// Stand-in for Minecraft's ItemStackTemplate.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public record ItemStackTemplate(Item item, int count, Map<DataComponentType<?>, Object> components) {

    public ItemStack create() {
        return new ItemStack(item, count, components);
    }

    public <T> T get(DataComponentType<T> type) {
        return create().get(type);
    }
}
