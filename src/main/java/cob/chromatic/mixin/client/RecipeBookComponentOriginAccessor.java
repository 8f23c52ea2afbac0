/*
 * Calls the recipe book component's getXOrigin and getYOrigin, the panel origin from which both
 * mixins place the tabs and the item grid.
 */
package cob.chromatic.mixin.client;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(RecipeBookComponent.class)
public interface RecipeBookComponentOriginAccessor {
    @Invoker("getXOrigin")
    int containerBook$getXOrigin();

    @Invoker("getYOrigin")
    int containerBook$getYOrigin();
}
