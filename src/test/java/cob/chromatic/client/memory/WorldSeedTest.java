/*
 * Joins with seed 7, checks that the login stores that seed in ContainerBookWorldIdentity, and
 * that a chest opened afterwards is remembered.
 */
package cob.chromatic.client.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cob.chromatic.Client;

import org.junit.jupiter.api.Test;

class WorldSeedTest {
    @Test
    void theLoginSetsTheSeedSoAnOpenedChestIsRemembered() {
        Client.run("disconnect", "join seed 7", "place chest 2 64 0", "put 2 64 0 0 diamond 5", "open 2 64 0", "tick", "key escape");

        assertEquals(7L, ContainerBookWorldIdentity.getWorldSeed());
        assertEquals(1, ContainerBookMemory.getPageItems("", 0, 0).size());
        // A search for diamond finds the one entry, with the 5 items the chest held.
        assertEquals(5, ContainerBookMemory.getPageItems("diamond", 0, 0).get(0).stack().getCount());
    }
}
