package de.brarorel.config;

import java.util.ArrayList;
import java.util.List;

public class Config {

    private List<String> blockedItems = new ArrayList<>();

    /**
     * Appends rather than replaces, so a second call adds duplicates; the lookup set collapses
     * them.
     */
    public void setupDefaults() {
        // By default, block the Dragon Egg and Nether Star from enderchests.
        blockedItems.add("minecraft:dragon_egg");
        blockedItems.add("minecraft:nether_star");
    }

    /**
     * Returns the live list. Gson sets it to null if the JSON gives null, which callers must
     * handle.
     */
    public List<String> getBlockedItems() {
        return blockedItems;
    }
}
