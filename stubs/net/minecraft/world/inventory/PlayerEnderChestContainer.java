// Stand-in for Minecraft's PlayerEnderChestContainer.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class PlayerEnderChestContainer implements Container {
}
