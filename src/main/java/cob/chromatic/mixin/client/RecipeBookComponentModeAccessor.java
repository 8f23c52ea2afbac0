/*
 * Lets other code read and write the container mode flag and the selected tab index that
 * RecipeBookComponentMixin adds to the recipe book component, by casting a component to this
 * interface.
 */
package cob.chromatic.mixin.client;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RecipeBookComponent.class)
public interface RecipeBookComponentModeAccessor {
    @Accessor("container_book$containerMode")
    boolean containerBook$isContainerMode();

    @Accessor("container_book$containerMode")
    void containerBook$setContainerMode(boolean containerMode);

    @Accessor("container_book$selectedTab")
    int containerBook$getSelectedTab();

    @Accessor("container_book$selectedTab")
    void containerBook$setSelectedTab(int selectedTab);
}
