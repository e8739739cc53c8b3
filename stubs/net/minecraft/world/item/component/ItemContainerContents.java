// Stand-in for Minecraft's ItemContainerContents.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStackTemplate;

public record ItemContainerContents(List<ItemStackTemplate> items) {

    public List<ItemStackTemplate> nonEmptyItems() {
        return items.stream().filter(item -> item.count() > 0).toList();
    }
}
