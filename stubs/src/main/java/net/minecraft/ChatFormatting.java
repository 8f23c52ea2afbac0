// Stand-in for Minecraft's text colours; only the one the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY
}
