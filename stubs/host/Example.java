// The game's part, only to try the mod here: puts each named item into an ender chest slot, alone and in a shulker box.
package host;

import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.ItemContainerContents;

public class Example {

    public static void main(String[] args) throws Exception {
        GameClassLoader.start();
        Slot slot = new Slot(new PlayerEnderChestContainer());
        for (String id : args) {
            String[] name = id.split(":");
            ItemStackTemplate item = new ItemStackTemplate(new Item(Identifier.fromNamespaceAndPath(name[0], name[1])), 1, Map.of());
            boolean alone = slot.mayPlace(item.create());
            boolean inBox = slot.mayPlace(new ItemStack(new Item(Identifier.fromNamespaceAndPath("minecraft", "shulker_box")), 1, Map.of(DataComponents.CONTAINER, new ItemContainerContents(List.of(item)))));
            System.out.printf("%s: alone %s, in a shulker box %s%n", id, alone ? "allowed" : "refused", inBox ? "allowed" : "refused");
        }
    }
}
