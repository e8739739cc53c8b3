// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;

public class DataComponents {
    /**
     * Unlike Minecraft's, these types are not registered and carry no codec.
     */
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>();
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>();
}
