/*
 * Mixin accessor that exposes the recipe book component's client instance and its page widget.
 * Injected code reads the current page index from the widget and closes screens through the
 * client.
 */
package cob.chromatic.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RecipeBookComponent.class)
public interface RecipeBookComponentAccessor {
    @Accessor("minecraft")
    Minecraft containerBook$getMinecraft();
    @Accessor("recipeBookPage")
    RecipeBookPage containerBook$getRecipeBookPage();
}
