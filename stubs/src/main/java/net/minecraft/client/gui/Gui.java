// Stand-in for Minecraft's in-game GUI: the open screen, initialised at a fixed GUI size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;

    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // This stub always uses the fixed 480x270 size; the game sizes screens from the window's
        // scaled size.
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
        System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\""));
    }
}
