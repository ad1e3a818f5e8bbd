// Stand-in for Minecraft's AdvancementHolder (not served by any registry): an advancement with its id.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Advancement value) {
}
