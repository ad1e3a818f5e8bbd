package standin;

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
                host = Host.start();
            } catch (Exception e) {
                throw new IllegalStateException("Host failed to start", e);
            }
        }
        return host;
    }
}
