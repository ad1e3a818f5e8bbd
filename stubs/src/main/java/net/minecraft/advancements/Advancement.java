// Stand-in for Minecraft's Advancement (not served by any registry): an advancement's optional display and the criteria it needs.
package net.minecraft.advancements;

import java.util.Optional;

public record Advancement(Optional<DisplayInfo> display, AdvancementRequirements requirements) {
}
