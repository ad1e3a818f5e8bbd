// Stand-in for Minecraft's AdvancementProgress (not served by any registry): which criteria of one advancement a player has met.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancementProgress {
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();
    private AdvancementRequirements requirements = new AdvancementRequirements(List.of());

    /** Takes the advancement's criteria; criteria it no longer has are dropped, met ones stay met. */
    public void update(AdvancementRequirements requirements) {
        this.requirements = requirements;
        this.criteria.keySet().retainAll(requirements.names());
        requirements.names().forEach(name -> this.criteria.putIfAbsent(name, false));
    }

    /** True if the criterion exists and was not met yet. */
    public boolean grantProgress(String criterion) {
        return this.criteria.replace(criterion, false, true);
    }

    /** True if the criterion exists and was met. */
    public boolean revokeProgress(String criterion) {
        return this.criteria.replace(criterion, true, false);
    }

    /** Done once every group of the requirements has a met criterion (and there is any group). */
    public boolean isDone() {
        return !this.requirements.requirements().isEmpty() && this.requirements.requirements().stream()
                .allMatch(group -> group.stream().anyMatch(name -> this.criteria.getOrDefault(name, false)));
    }

    /** A snapshot, so criteria can be granted while iterating it. */
    public Iterable<String> getRemainingCriteria() {
        return names(false);
    }

    /** A snapshot, so criteria can be revoked while iterating it. */
    public Iterable<String> getCompletedCriteria() {
        return names(true);
    }

    private List<String> names(boolean met) {
        List<String> names = new ArrayList<>();
        this.criteria.forEach((name, done) -> {
            if (done == met) {
                names.add(name);
            }
        });
        return names;
    }
}
