/*
 * Supplies Mod Menu with a config screen factory that builds the settings screen, passing in the
 * current screen as its parent.
 */
package cob.chromatic.client;

import cob.chromatic.client.config.ContainerBookConfigScreen;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ContainerBookModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ContainerBookConfigScreen::new;
    }
}
