package de.brarorel.mixin;

import de.brarorel.config.ConfigManager;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Runs before vanilla mayPlace. Setting false cancels the placement; otherwise vanilla decides.
 */
@Mixin(Slot.class)
public class SlotMixin {

    /**
     * Intercepts slot placement checks.
     * Returns false if a blocked item or a container loaded with blocked items is placed into an Ender Chest slot.
     */
    @Inject(method = "mayPlace", at = @At("HEAD"), cancellable = true)
    private void restrictEnderChest(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // The cast goes through Object because this mixin class is not a Slot subtype at compile
        // time.
        Slot slot = (Slot) (Object) this;

        // Execute strict validations exclusively for Ender Chest inventory slot types
        if (!(slot.container instanceof PlayerEnderChestContainer)) {
            return;
        }

        if (hasRestrictedItemInside(stack)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Recursively checks an ItemStackTemplate and its nested containers for restricted items.
     */
    @Unique
    private static boolean hasRestrictedItemInside(ItemStackTemplate template) {
        if (template == null || template.count() <= 0) {
            return false;
        }

        if (ConfigManager.isRestricted(template)) {
            return true;
        }

        // Check Bundle contents
        BundleContents bundleData = template.get(DataComponents.BUNDLE_CONTENTS);
        if (bundleData != null) {
            for (ItemStackTemplate contentItemTemplate : bundleData.items()) {
                if (hasRestrictedItemInside(contentItemTemplate)) {
                    return true;
                }
            }
        }

        // Check Container contents
        ItemContainerContents containerData = template.get(DataComponents.CONTAINER);
        if (containerData != null) {
            // nonEmptyItems skips empty slots, so only real contents are checked.
            for (ItemStackTemplate contentItemTemplate : containerData.nonEmptyItems()) {
                if (hasRestrictedItemInside(contentItemTemplate)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Recursively checks an ItemStack and its nested containers (Bundles or Shulkers) for restricted items.
     */
    @Unique
    private static boolean hasRestrictedItemInside(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        if (ConfigManager.isRestricted(stack)) {
            return true;
        }

        // Check Bundle contents
        BundleContents bundleData = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (bundleData != null) {
            for (ItemStackTemplate containerItemTemplate : bundleData.items()) {
                if (hasRestrictedItemInside(containerItemTemplate)) {
                    return true;
                }
            }
        }

        // Check Container contents
        ItemContainerContents containerData = stack.get(DataComponents.CONTAINER);
        if (containerData != null) {
            for (ItemStackTemplate containerItemTemplate : containerData.nonEmptyItems()) {
                if (hasRestrictedItemInside(containerItemTemplate)) {
                    return true;
                }
            }
        }

        return false;
    }
}
