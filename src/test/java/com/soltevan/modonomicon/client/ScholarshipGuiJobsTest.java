/*
 * Drives the book entry screen that shows scholarship rows. A capturing GuiGraphicsExtractor draws
 * a frame and reads back its text and tooltip lines, and slots are clicked at their coordinates.
 * Host commands such as give, open, click and advancement stand in for player actions. Every test
 * except the layout one checks research state through ResearchStateManager after acting. Each test
 * changes Minecraft's current screen, so restoreScreen puts back the one held in previous.
 */
package com.soltevan.modonomicon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltevan.modonomicon.client.gui.BookGuiManager;
import com.soltevan.modonomicon.client.gui.book.entry.BookEntryScreen;
import com.soltevan.modonomicon.client.gui.book.entry.EntryScholarshipRenderer;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipRow;
import com.soltevan.modonomicon.integration.ForgePatchouliHelper;
import com.soltevan.modonomicon.platform.Services;
import com.soltevan.modonomicon.research.state.ResearchStateManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.TestHost;

/**
 * The scholarship rows of a book entry as the player sees and clicks them, an operator's grants
 * and the stage's Complete button, and the Patchouli helper opening an entry.
 */
class ScholarshipGuiJobsTest {
    private static final Identifier BOOK = Identifier.parse("modonomicon_test:scholarship_gui");
    private static final Identifier ENTRY = Identifier.parse("modonomicon_test:gui_study/notes");
    private static final Identifier NOTE = Identifier.parse("modonomicon_test:gui_jotted_note");

    private final Host host = TestHost.get();
    /** Put back afterwards, as the other client tests expect the screen the start left. */
    private final Screen previous = Minecraft.getInstance().screen;

    @AfterEach
    void restoreScreen() {
        Minecraft.getInstance().screen = this.previous;
    }

    /** The lines drawn as text and the tooltip lines of one frame with the mouse at the slot's middle. */
    private static List<String> hover(BookEntryScreen screen, EntryScholarshipRenderer.Slot slot) {
        // Offsets the slot's top-left corner by 8 on each axis; a slot at (40, 60) is hovered at
        // (48, 68).
        return drawn(screen, slot.x() + 8, slot.y() + 8);
    }

    private static List<String> drawn(Screen screen, int mouseX, int mouseY) {
        List<String> drawn = new ArrayList<>();
        // Only text and component tooltips are overridden. Any other drawing goes to the base
        // class and is not recorded.
        screen.extractRenderState(new GuiGraphicsExtractor() {
            @Override
            public void text(Font font, String text, int x, int y, int color, boolean shadow) {
                drawn.add(text);
            }

            @Override
            public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
                lines.forEach(line -> drawn.add(line.getString()));
            }
        }, mouseX, mouseY, 0);
        return drawn;
    }

    @Test
    void scholarshipEntryShowsItsRowsAndClickingAnAffordableActionPerformsIt() {
        Services.NETWORK.connect(this.host.server, this.host.player);
        // One paper, so the first row's action can be paid for when it is clicked.
        this.host.run("give minecraft:paper 1");
        BookGuiManager.get().openEntry(BOOK, ENTRY, 0);
        // One client tick runs before the screen is read, and the assertion expects an entry
        // screen to be current after it.
        Minecraft.getInstance().tick();
        var screen = assertInstanceOf(BookEntryScreen.class, Minecraft.getInstance().screen);

        var slots = screen.getShownSlots();
        // limit(2) keeps any rows past the first two out of the check.
        assertEquals(List.of("Jot down a note", "Bind a folio"), slots.stream().limit(2).map(slot -> slot.row().title().getString()).toList());
        var note = slots.get(0);
        assertFalse(note.row().met());
        List<String> drawn = hover(screen, note);
        assertTrue(drawn.containsAll(List.of("Your notes", "Jot down a note", "Not done yet",
                "Costs:")), drawn::toString);

        // Button 0 at the slot's middle. mouseClicked must report the click as handled, and the
        // player must then hold the note fact.
        assertTrue(screen.mouseClicked(new MouseButtonEvent(note.x() + 8, note.y() + 8, 0), false));
        assertTrue(ResearchStateManager.get().getStateFor(this.host.player).hasFact(NOTE));
        var redrawn = screen.getShownSlots().get(0);
        assertTrue(redrawn.row().met());
        // Once met, the row has no action left, and its tooltip shows "Done" where it showed "Not
        // done yet" before.
        assertNull(redrawn.row().action());
        assertTrue(hover(screen, redrawn).contains("Done"));
    }

    @Test
    void operatorGrantsUnmetRowsAndTheCompleteButtonCompletesTheManualStageOnlyWhenPaid() {
        var player = this.host.player;
        var node = Identifier.parse("modonomicon:generated/demo/nodes/entry_progression/scholarship_notes");
        Services.NETWORK.connect(this.host.server, player);
        this.host.run("give minecraft:paper 2");
        this.host.run("give minecraft:shears");
        this.host.run("open modonomicon:demo modonomicon:scholarship/notes");
        // "click n" clicks the nth shown slot, matching screenRow(n), which reads index n - 1. Row
        // 1 is clicked twice while the player holds two paper.
        this.host.run("click 1");
        this.host.run("click 1");
        // At permission level 0 the click on row 2 must leave rows 2 and 3 unmet. At level 4 the
        // same click grants, and so does row 3.
        player.setPermissionLevel(0);
        this.host.run("click 2");
        assertEquals(List.of(false, false), List.of(screenRow(2).met(), screenRow(3).met()));
        player.setPermissionLevel(4);
        this.host.run("click 2");
        this.host.run("click 3");
        var state = ResearchStateManager.get().getStateFor(player);
        assertTrue(state.hasFact(Identifier.parse("modonomicon:demo/scholarship/notes_read")));
        // The grants move the node to stage index 2, which is the manual stage the Complete button
        // acts on.
        assertEquals(2, state.currentStageIndex(node));

        // Read before completing, so the one-emerald reward is checked as a difference and does
        // not depend on earlier tests.
        int emeralds = player.getInventory().countItem(Items.EMERALD);
        this.host.run("click complete");
        // Without iron ingots the Complete click changes nothing. After two ingots are given it
        // advances to stage 3, takes both ingots and adds one emerald.
        assertEquals(2, state.currentStageIndex(node));
        this.host.run("give minecraft:iron_ingot 2");
        this.host.run("click complete");
        assertEquals(3, state.currentStageIndex(node));
        assertEquals(0, player.getInventory().countItem(Items.IRON_INGOT));
        assertEquals(emeralds + 1, player.getInventory().countItem(Items.EMERALD));
    }

    @Test
    void entryScreenLaysOutOnlyThePagesUnlockedForThePlayer() {
        Services.NETWORK.connect(this.host.server, this.host.player);
        List<String> before = bothSpreads("modonomicon:scholarship/condition_advancement");
        // Before the advancement, the entry's heading is drawn but the "Goat afloat" page is not.
        assertTrue(before.contains("Advancement conditions") && !before.contains("Goat afloat"), before::toString);
        // Earning this advancement must make the "Goat afloat" page appear when the entry is laid
        // out again.
        this.host.run("advancement minecraft:husbandry/ride_a_boat_with_a_goat");
        assertTrue(bothSpreads("modonomicon:scholarship/condition_advancement").contains("Goat afloat"));
    }

    /** What the entry's first two spreads draw, as other tests may have earned the page before. */
    private List<String> bothSpreads(String entry) {
        List<String> drawn = new ArrayList<>();
        // Opening at pages 0 and 2 shows the first two spreads. Each open replaces the current
        // screen, so the screen is read again each time.
        for (int page : new int[] {0, 2}) {
            this.host.run("open modonomicon:demo " + entry + " " + page);
            drawn.addAll(drawn(Minecraft.getInstance().screen, 0, 0));
        }
        return drawn;
    }

    private static ScholarshipRow screenRow(int n) {
        // n is 1-based: screenRow(1) is the first shown slot's row.
        return ((BookEntryScreen) Minecraft.getInstance().screen).getShownSlots().get(n - 1).row();
    }

    @Test
    void patchouliHelperOpensTheEntry() {
        // Asks for page 1 but expects openPagesIndex 0, because page 1 shares the first spread
        // with page 0, just as bothSpreads opens the spreads at 0 and 2.
        new ForgePatchouliHelper().openEntry(BOOK, ENTRY, 1);
        var screen = assertInstanceOf(BookEntryScreen.class, Minecraft.getInstance().screen);
        assertEquals(ENTRY, screen.getEntry().getId());
        assertEquals(0, screen.openPagesIndex);
    }
}
