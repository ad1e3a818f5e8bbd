// Stand-in for Minecraft's ClientAdvancements (not served by any registry): the advancements the client knows; in the one-process stand-in these are the server's.
package net.minecraft.client.multiplayer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ServerAdvancementManager;
import org.jetbrains.annotations.Nullable;

public class ClientAdvancements {
    private final ServerAdvancementManager advancements;

    public ClientAdvancements(ServerAdvancementManager advancements) {
        this.advancements = advancements;
    }

    public @Nullable AdvancementHolder get(Identifier id) {
        return this.advancements.get(id);
    }
}
