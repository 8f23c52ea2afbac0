/*
 * Invokes a screen's addRenderableWidget, which registers a widget with the screen and returns it
 * as its own type. The bound on T therefore requires a listener that can also be rendered and
 * narrated.
 */
package cob.chromatic.mixin.client;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenAccessor {
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable & NarratableEntry> T containerBook$addRenderableWidget(T widget);
}
