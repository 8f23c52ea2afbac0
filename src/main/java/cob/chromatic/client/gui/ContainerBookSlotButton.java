/*
 * An invisible 25x25 click target whose behaviour comes from two suppliers that are read each time
 * an event arrives. One supplier decides whether a click is accepted at all. The other swaps the
 * normal press sound for the ender chest opening sound. Because both are polled rather than fixed,
 * the owning screen can keep one button per cell while the entry in that cell changes.
 */
package cob.chromatic.client.gui;

import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class ContainerBookSlotButton extends Button {
    private final BooleanSupplier clickable;
    private final BooleanSupplier enderChest;

    public ContainerBookSlotButton(int x, int y, BooleanSupplier clickable, BooleanSupplier enderChest, OnPress onPress) {
        super(x, y, 25, 25, Component.empty(), onPress, DEFAULT_NARRATION);
        this.clickable = clickable;
        this.enderChest = enderChest;
    }

    // Invisible hit area; the recipe book draws the slot contents.
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void playDownSound(SoundManager handler) {
        if (enderChest.getAsBoolean()) {
            handler.play(SimpleSoundInstance.forUI(SoundEvents.ENDER_CHEST_OPEN, 1.0F));
        } else {
            super.playDownSound(handler);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        // Returning false before reaching the superclass lets the click fall through to other
        // widgets, with no press sound and no onPress call.
        if (!clickable.getAsBoolean()) {
            return false;
        }
        return super.mouseClicked(click, doubleClick);
    }
}
