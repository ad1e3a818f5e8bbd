package standin;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The stand-in host, started once for all tests of a run, as the loaders start the mods once.
 */
public final class TestHost {
    private static Host host;

    private TestHost() {
    }

    public static synchronized Host get() {
        if (host == null) {
            try {
                // The config folder of this run only, and a test addon listed under the "geogenesis"
                // key, as an addon mod's fabric.mod.json would list it.
                System.setProperty(FabricLoader.CONFIG_DIR_PROPERTY, Files.createTempDirectory("config").toString());
                FabricLoader.getInstance().registerEntrypoint("geogenesis", "net.lannono.geogenCore.TestAddon");
                host = Host.start();
            } catch (Exception e) {
                throw new IllegalStateException("Host failed to start", e);
            }
        }
        return host;
    }
}
