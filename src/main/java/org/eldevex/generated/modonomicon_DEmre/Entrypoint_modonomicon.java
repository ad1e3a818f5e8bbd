/*
 * Forge entry class for mod id "modonomicon"; its constructor hands all setup to Modonomicon.init.
 */
package org.eldevex.generated.modonomicon_DEmre;

import com.soltevan.modonomicon.Modonomicon;

import net.minecraftforge.fml.common.Mod;

@Mod(value = "modonomicon")
public class Entrypoint_modonomicon {

    /**
     * Forge constructs this class during mod loading, which triggers the init call.
     */
    public Entrypoint_modonomicon() {
        Modonomicon.init();
    }
}
