// Stand-in for Minecraft's debug shapes: a shape lasts one frame, so it is submitted every tick.
// The stand-in records what was submitted in the current tick so the client can print it.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public final class Gizmos {
    private static final List<Cuboid> SUBMITTED = new ArrayList<>();

    private Gizmos() {
    }

    public static Cuboid cuboid(BlockPos pos, float padding, GizmoStyle style) {
        Cuboid cuboid = new Cuboid(pos, padding, style);
        SUBMITTED.add(cuboid);
        return cuboid;
    }

    /** Hands over and forgets what was submitted since the last call. */
    public static List<Cuboid> takeSubmitted() {
        List<Cuboid> taken = new ArrayList<>(SUBMITTED);
        SUBMITTED.clear();
        return taken;
    }

    public static final class Cuboid {
        private final BlockPos pos;
        private final float padding;
        private final GizmoStyle style;
        private boolean alwaysOnTop;

        Cuboid(BlockPos pos, float padding, GizmoStyle style) {
            this.pos = pos;
            this.padding = padding;
            this.style = style;
        }

        public Cuboid setAlwaysOnTop() {
            alwaysOnTop = true;
            return this;
        }

        @Override
        public String toString() {
            return String.format("outline %d %d %d padding %s color #%08X thickness %s%s", pos.getX(), pos.getY(), pos.getZ(),
                    padding, style.strokeColor(), style.strokeWidth(), alwaysOnTop ? " always on top" : "");
        }
    }
}
