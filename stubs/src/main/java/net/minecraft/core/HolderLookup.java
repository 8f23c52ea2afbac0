// Stand-in for Minecraft's registry lookup handed to registry-aware codecs; the stand-in's
// registries are the built-in ones, so it carries nothing.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
