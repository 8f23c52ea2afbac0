/*
 * Keeps at most one remembered container location to outline in the world for a limited number of
 * ticks, held in shared static state. setHighlight checks a location and starts the countdown.
 * tick must run once per client tick: it counts down, drops the highlight when the world,
 * dimension, distance or block no longer match, and otherwise submits an always-on-top outline.
 * clear resets both fields and is also called from the screens.
 */
package cob.chromatic.client.highlight;

import cob.chromatic.client.config.ContainerBookConfig;
import cob.chromatic.client.memory.ContainerBookMemory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.sounds.SoundEvents;

public final class ContainerBookHighlight {
    private static final float HIGHLIGHT_PADDING = 0.02F;

    private static ContainerBookMemory.MemoryLocation highlightedLocation;
    private static int remainingTicks;

    private ContainerBookHighlight() {
    }

    public static boolean setHighlight(ContainerBookMemory.MemoryLocation location) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!ContainerBookMemory.isLocationInRenderDistance(location)) {
            return false;
        }
        if (minecraft.level == null) {
            return false;
        }
        // A remembered container that is no longer there is dropped from memory. A break sound
        // signals this, and any current highlight is cleared too.
        if (ContainerBookMemory.removeDestroyedContainer(location)) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.ITEM_BREAK, 1.0F));
            clear();
            return false;
        }
        // Stored with an immutable position, so a caller that later changes its own position
        // object cannot move the outline.
        highlightedLocation = new ContainerBookMemory.MemoryLocation(
                location.pos().immutable(),
                location.dimensionId(),
                location.blockId(),
                location.customName()
        );
        remainingTicks = ContainerBookConfig.getHighlightDurationTicks();
        return true;
    }

    public static void tick(Minecraft minecraft) {
        if (highlightedLocation == null) {
            return;
        }
        if (minecraft.level == null || minecraft.player == null) {
            clear();
            return;
        }

        // The count is decremented before the check, so a duration of N draws on N - 1 ticks. A
        // duration of 0 or 1 clears on the first tick.
        remainingTicks--;
        if (remainingTicks <= 0) {
            clear();
            return;
        }

        String currentDimension = minecraft.level.dimension().identifier().toString();
        if (!currentDimension.equals(highlightedLocation.dimensionId())) {
            clear();
            return;
        }

        if (!ContainerBookMemory.isLocationInRenderDistance(highlightedLocation)) {
            clear();
            return;
        }

        // Compares registry keys of the block now at the position, so a container replaced by any
        // other block ends the highlight.
        String currentBlockId = BuiltInRegistries.BLOCK.getKey(minecraft.level.getBlockState(highlightedLocation.pos()).getBlock()).toString();
        if (!currentBlockId.equals(highlightedLocation.blockId())) {
            clear();
            return;
        }

        // A padding of 0.02 makes the outline slightly larger than the block bounds.
        Gizmos.cuboid(highlightedLocation.pos(), HIGHLIGHT_PADDING, GizmoStyle.stroke(
                ContainerBookConfig.getHighlightColor(),
                ContainerBookConfig.getHighlightThickness()
        )).setAlwaysOnTop();
    }

    public static void clear() {
        highlightedLocation = null;
        remainingTicks = 0;
    }
}
