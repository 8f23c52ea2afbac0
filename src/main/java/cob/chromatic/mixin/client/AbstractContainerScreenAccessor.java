/*
 * Mixin accessor that writes a container screen's leftPos and reads its imageWidth, so the screen
 * can be shifted beside the book.
 */
package cob.chromatic.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("leftPos")
    void containerBook$setLeftPos(int leftPos);

    @Accessor("imageWidth")
    int containerBook$getImageWidth();
}
