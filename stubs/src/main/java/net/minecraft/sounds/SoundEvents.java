// Stand-in for Minecraft's sound events that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    /**
     * Minecraft keeps this one as a registry holder, not a bare SoundEvent.
     */
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent(Identifier.withDefaultNamespace("ui.button.click"));
    public static final SoundEvent ENDER_CHEST_OPEN = new SoundEvent(Identifier.withDefaultNamespace("block.ender_chest.open"));
    public static final SoundEvent ITEM_BREAK = new SoundEvent(Identifier.withDefaultNamespace("entity.item.break"));

    private SoundEvents() {
    }
}
