/*
 * Common mod entry point; its initializer has an empty body.
 */
package cob.chromatic;

import net.fabricmc.api.ModInitializer;

public class containerbook implements ModInitializer {

    @Override
    public void onInitialize() {}
}
