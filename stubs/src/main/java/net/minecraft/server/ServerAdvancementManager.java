// Stand-in for Minecraft's ServerAdvancementManager (not served by any registry): the advancements the server knows, by id; the host adds them as data loading would.
package net.minecraft.server;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

    public void add(AdvancementHolder advancement) {
        this.advancements.put(advancement.id(), advancement);
    }

    public @Nullable AdvancementHolder get(Identifier id) {
        return this.advancements.get(id);
    }
}
