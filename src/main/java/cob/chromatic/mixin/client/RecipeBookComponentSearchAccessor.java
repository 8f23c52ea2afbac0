/*
 * Exposes the recipe book component's search box field, so both mixins can read the search text
 * used to filter remembered items.
 */
package cob.chromatic.mixin.client;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RecipeBookComponent.class)
public interface RecipeBookComponentSearchAccessor {
    @Accessor("searchBox")
    EditBox containerBook$getSearchBox();
}
