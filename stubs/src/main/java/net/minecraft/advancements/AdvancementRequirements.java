// Stand-in for Minecraft's AdvancementRequirements (not served by any registry): groups of criterion names; every group needs one met criterion.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public record AdvancementRequirements(List<List<String>> requirements) {
    /** Each criterion in a group of its own: all of them are needed. */
    public static AdvancementRequirements allOf(Collection<String> criteria) {
        return new AdvancementRequirements(criteria.stream().map(List::of).toList());
    }

    public Set<String> names() {
        Set<String> names = new LinkedHashSet<>();
        this.requirements.forEach(names::addAll);
        return names;
    }
}
