/*
 * Reads a recipe book page's private current page index from outside the page.
 */
package cob.chromatic.mixin.client;

import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RecipeBookPage.class)
public interface RecipeBookPageAccessor {
    @Accessor("currentPage")
    int containerBook$getCurrentPage();
}
