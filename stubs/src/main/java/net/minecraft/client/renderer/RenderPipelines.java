// Stand-in for Minecraft's render pipelines; the stand-in draws nothing, so a name is enough.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";

    private RenderPipelines() {
    }
}
