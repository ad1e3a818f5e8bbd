// Stand-in for Minecraft's Level (not served by any registry): the world a player is in; sounds are no-ops in the headless stand-in.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

import java.util.Random;

public class Level {
    private final MinecraftServer server;
    private final Random random = new Random();

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public RegistryAccess registryAccess() {
        return this.server.registryAccess();
    }

    public Random getRandom() {
        return this.random;
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
