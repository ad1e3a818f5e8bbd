/*
 * Supplies one flat map of English strings for the fixed keys the book GUI uses, built fresh on
 * every call in a fixed order. DemoDatagen merges it after the book's own texts, so a key here
 * replaces a book text with the same key. The keys fall into requirement rows, scholarship rows,
 * research group names with their descriptions, and condition tooltips.
 */
package com.soltevan.modonomicon.datagen;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * English texts of the keys the book GUI names itself: requirement and scholarship rows, research
 * groups and condition tooltips. Each %s is filled by the caller's arguments, in order.
 */
final class GuiLang {
    /**
     * Only the static lang method is meant to be used, so no instance is ever made.
     */
    private GuiLang() {
    }

    /**
     * Each call returns a new mutable LinkedHashMap, so a caller can change it without affecting
     * later calls. The insertion order below is the order of the keys in the written file.
     */
    static Map<String, String> lang() {
        Map<String, String> lang = new LinkedHashMap<>();
        // The requirements block and the scholarship block repeat many texts under two prefixes,
        // but each has keys the other lacks. For example, cost.not_held and action.receive exist
        // only here, while stage_line, grant_hint and cost.item exist only under scholarship, so a
        // key cannot be moved from one prefix to the other without adding it.
        lang.put("modonomicon.gui.requirements.title", "Requirements");
        lang.put("modonomicon.gui.requirements.next_steps", "Next steps");
        lang.put("modonomicon.gui.requirements.next", "Next: %s");
        lang.put("modonomicon.gui.requirements.complete", "Complete");
        // Two placeholders filled in order, e.g. "Stage 1" and "Gather wood" give "Stage 1: Gather
        // wood".
        lang.put("modonomicon.gui.requirements.stage_title", "%s: %s");
        // Two numbers filled in order, e.g. 3 and 5 give "3/5".
        lang.put("modonomicon.gui.requirements.progress", "%s/%s");
        lang.put("modonomicon.gui.requirements.met", "Done");
        lang.put("modonomicon.gui.requirements.not_met", "Not done yet");
        // One number, e.g. 2 gives "2 more needed".
        lang.put("modonomicon.gui.requirements.not_met.progress", "%s more needed");
        lang.put("modonomicon.gui.requirements.not_met.hint", "Complete this stage to go on.");
        lang.put("modonomicon.gui.requirements.not_met.craft", "Not crafted yet");
        lang.put("modonomicon.gui.requirements.not_met.obtain", "Not obtained yet");
        lang.put("modonomicon.gui.requirements.not_used", "Not used yet");
        lang.put("modonomicon.gui.requirements.click_to_open", "Click to open the entry");
        lang.put("modonomicon.gui.requirements.consumed_on_completion", "Used up when the stage is completed");
        lang.put("modonomicon.gui.requirements.craft_item", "Craft %s");
        lang.put("modonomicon.gui.requirements.obtain_item", "Obtain %s");
        lang.put("modonomicon.gui.requirements.use_item", "Use %s");
        lang.put("modonomicon.gui.requirements.read_entry", "Read %s");
        lang.put("modonomicon.gui.requirements.trigger.special", "Special requirement");
        lang.put("modonomicon.gui.requirements.costs", "Costs:");
        // Arguments go amount first, then item, e.g. 10 and Iron Pickaxe give "10 durability of
        // Iron Pickaxe".
        lang.put("modonomicon.gui.requirements.cost.durability", "%s durability of %s");
        lang.put("modonomicon.gui.requirements.cost.levels", "%s levels");
        lang.put("modonomicon.gui.requirements.cost.not_held", "Not in your inventory");
        lang.put("modonomicon.gui.requirements.cost.special", "Special cost");
        lang.put("modonomicon.gui.requirements.reward", "Reward: %s");
        lang.put("modonomicon.gui.requirements.reward.levels", "%s levels");
        lang.put("modonomicon.gui.requirements.reward.experience", "%s experience");
        // No space follows the plus sign, e.g. 5 and Sources give "+5 Sources".
        lang.put("modonomicon.gui.requirements.reward.value", "+%s %s");
        lang.put("modonomicon.gui.requirements.reward.special", "Special reward");
        lang.put("modonomicon.gui.requirements.reward.pending", "Given when the stage is completed");
        lang.put("modonomicon.gui.requirements.action.perform", "Perform the action");
        lang.put("modonomicon.gui.requirements.action.record", "Click to do: %s");
        lang.put("modonomicon.gui.requirements.action.receive", "Receive %s");
        lang.put("modonomicon.gui.requirements.action.receive_again", "Receive another %s");
        lang.put("modonomicon.gui.requirements.action.already_held", "You already have this item.");
        lang.put("modonomicon.gui.scholarship.title", "Requirements");
        lang.put("modonomicon.gui.scholarship.next_steps", "Next steps");
        lang.put("modonomicon.gui.scholarship.next", "Next: %s");
        lang.put("modonomicon.gui.scholarship.complete", "Complete");
        lang.put("modonomicon.gui.scholarship.stage_title", "%s: %s");
        // E.g. 2 and 3 give "Stage 2 of 3".
        lang.put("modonomicon.gui.scholarship.stage_line", "Stage %s of %s");
        lang.put("modonomicon.gui.scholarship.progress", "%s/%s");
        lang.put("modonomicon.gui.scholarship.met", "Done");
        lang.put("modonomicon.gui.scholarship.not_met", "Not done yet");
        lang.put("modonomicon.gui.scholarship.not_met.progress", "%s more needed");
        lang.put("modonomicon.gui.scholarship.not_met.hint", "Complete this stage to go on.");
        lang.put("modonomicon.gui.scholarship.click_to_open", "Click to open the entry");
        lang.put("modonomicon.gui.scholarship.consumed_on_completion", "Used up when the stage is completed");
        lang.put("modonomicon.gui.scholarship.grant_hint", "As an operator you can grant this.");
        lang.put("modonomicon.gui.scholarship.trigger.special", "Special requirement");
        lang.put("modonomicon.gui.scholarship.costs", "Costs:");
        // E.g. 4 and Oak Log give "4 x Oak Log".
        lang.put("modonomicon.gui.scholarship.cost.item", "%s x %s");
        lang.put("modonomicon.gui.scholarship.cost.durability", "%s durability of %s");
        lang.put("modonomicon.gui.scholarship.cost.levels", "%s levels");
        lang.put("modonomicon.gui.scholarship.cost.special", "Special cost");
        lang.put("modonomicon.gui.scholarship.effect.special", "Special reward");
        lang.put("modonomicon.gui.scholarship.effect.pending", "Given when the stage is completed");
        lang.put("modonomicon.gui.scholarship.action.perform", "Perform the action");
        lang.put("modonomicon.gui.scholarship.action.perform_titled", "Click to do: %s");
        lang.put("modonomicon.gui.scholarship.stage.complete", "Complete");
        lang.put("modonomicon.gui.scholarship.stage.completing", "Completing...");
        lang.put("modonomicon.gui.scholarship.stage.complete.hint", "Click to complete this stage.");
        lang.put("modonomicon.gui.scholarship.stage.manual", "Completed by hand once its requirements are met.");
        // Each research group key has the form research_group.<namespace>.<path> and has a
        // .description sibling. The effects group is labelled "Rewards".
        lang.put("research_group.modonomicon.research", "Research");
        lang.put("research_group.modonomicon.research.description", "Research steps and stages.");
        lang.put("research_group.modonomicon.items", "Items");
        lang.put("research_group.modonomicon.items.description", "Items to craft or obtain.");
        lang.put("research_group.modonomicon.knowledge", "Knowledge");
        lang.put("research_group.modonomicon.knowledge.description", "Entries to read, advancements to earn and items to use.");
        lang.put("research_group.modonomicon.progress", "Progress");
        lang.put("research_group.modonomicon.progress.description", "Counts and levels to reach.");
        lang.put("research_group.modonomicon.effects", "Rewards");
        lang.put("research_group.modonomicon.effects.description", "What completing a stage gives.");
        // One placeholder each, e.g. "Desk" gives "Read Desk to unlock this."
        lang.put("tooltip.modonomicon.condition.entry_unlocked", "Read %s to unlock this.");
        lang.put("tooltip.modonomicon.condition.item_crafted", "Craft %s to unlock this.");
        lang.put("tooltip.modonomicon.condition.item_acquired", "Obtain %s to unlock this.");
        return lang;
    }
}
