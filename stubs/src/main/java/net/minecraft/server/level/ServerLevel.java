// Stand-in for Minecraft's ServerLevel (not served by any registry): the server's world; particles are no-ops in the headless stand-in.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        super(server);
    }

    /** Returns how many particles were sent to players: none here. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        return 0;
    }
}
