/*
 * Holds a world seed in shared static state, where Long.MIN_VALUE means no seed has been set or it
 * was cleared.
 */
package cob.chromatic.client.memory;

public final class ContainerBookWorldIdentity {
    private static long worldSeed = Long.MIN_VALUE;

    private ContainerBookWorldIdentity() {
    }

    public static void setWorldSeed(long seed) {
        worldSeed = seed;
    }

    public static long getWorldSeed() {
        return worldSeed;
    }

    public static void clear() {
        worldSeed = Long.MIN_VALUE;
    }
}
