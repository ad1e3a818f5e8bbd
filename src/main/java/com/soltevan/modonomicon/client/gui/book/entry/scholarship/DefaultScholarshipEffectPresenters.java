/*
 * Registers a client presenter for each built-in research effect type, turning an effect into a
 * reward row whose title is mostly wrapped in the shared reward translation key. Most presenters
 * only override present. The give-item presenter also supplies a one-line action text and a reason
 * the action is unavailable. Each presenter casts the effect to its concrete class and falls back
 * to a generic ScholarshipIcons icon when the effect gives no usable icon of its own.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.registry.ResearchEffectTypeRegistry;
import com.soltevan.modonomicon.research.data.ResearchDisplay;
import com.soltevan.modonomicon.research.data.ResearchValueDefinition;
import com.soltevan.modonomicon.research.effect.AddValueEffect;
import com.soltevan.modonomicon.research.effect.ExperienceEffect;
import com.soltevan.modonomicon.research.effect.GiveItemEffect;
import com.soltevan.modonomicon.research.effect.GrantFactEffect;
import com.soltevan.modonomicon.research.effect.ResearchEffect;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Presenters for the built-in research effect types:
 * {@link ResearchEffectTypeRegistry#GIVE_ITEM},
 * {@link ResearchEffectTypeRegistry#EXPERIENCE},
 * {@link ResearchEffectTypeRegistry#GRANT_FACT},
 * {@link ResearchEffectTypeRegistry#ADD_VALUE} and
 * {@link ResearchEffectTypeRegistry#FUNCTION}.
 */
final class DefaultScholarshipEffectPresenters {

    private DefaultScholarshipEffectPresenters() {
    }

    static void register() {
        ScholarshipEffectPresenterRegistry.register(ResearchEffectTypeRegistry.GIVE_ITEM.id(), new ScholarshipEffectPresenter() {
            @Override
            public ScholarshipRow present(ResearchEffect effect, ScholarshipContext ctx) {
                // The stack comes from the effect's stack definition; an empty stack falls back to
                // the generic give-item icon instead of an empty slot.
                ItemStack stack = ((GiveItemEffect) effect).stack().create();
                ScholarshipIcon icon = stack.isEmpty() ? ScholarshipIcons.icon(ScholarshipIcons.EFFECT_GIVE_ITEM)
                        : ScholarshipIcon.of(stack);
                return ScholarshipRow.of(List.of(icon),
                        Component.translatable("modonomicon.gui.requirements.reward", stack.getHoverName()));
            }

            @Override
            public Component line(ResearchEffect effect, ScholarshipActionContext ctx) {
                ItemStack stack = ((GiveItemEffect) effect).stack().create();
                // The receive-again wording is used only when the action is repeatable and has
                // already been performed; a non-repeatable or first-time action always reads as
                // receive.
                String key = ctx.action().repeatable() && ctx.performed()
                        ? "modonomicon.gui.requirements.action.receive_again"
                        : "modonomicon.gui.requirements.action.receive";
                return Component.translatable(key, stack.getHoverName());
            }

            @Override
            public @Nullable Component unavailableReason(ResearchEffect effect, Player player) {
                GiveItemEffect give = (GiveItemEffect) effect;
                ItemStack stack = give.stack().create();
                // A reason is returned only when the effect requires the item to be absent, the
                // stack is non-empty and the inventory already contains it; null means this effect
                // raises no objection.
                if (give.requireAbsent() && !stack.isEmpty() && player.getInventory().contains(stack)) {
                    return Component.translatable("modonomicon.gui.requirements.action.already_held");
                }
                return null;
            }
        });

        ScholarshipEffectPresenterRegistry.register(ResearchEffectTypeRegistry.EXPERIENCE.id(), new ScholarshipEffectPresenter() {
            @Override
            public ScholarshipRow present(ResearchEffect effect, ScholarshipContext ctx) {
                ExperienceEffect exp = (ExperienceEffect) effect;
                // The levels flag picks between a levels wording and a raw experience wording for
                // the same amount, and that text is then nested inside the generic reward text.
                MutableComponent amount = exp.levels()
                        ? Component.translatable("modonomicon.gui.requirements.reward.levels", exp.amount())
                        : Component.translatable("modonomicon.gui.requirements.reward.experience", exp.amount());
                return ScholarshipRow.of(List.of(ScholarshipIcons.icon(ScholarshipIcons.EFFECT_EXPERIENCE)),
                        Component.translatable("modonomicon.gui.requirements.reward", amount));
            }
        });

        ScholarshipEffectPresenterRegistry.register(ResearchEffectTypeRegistry.GRANT_FACT.id(), new ScholarshipEffectPresenter() {
            @Override
            public ScholarshipRow present(ResearchEffect effect, ScholarshipContext ctx) {
                Identifier factId = ((GrantFactEffect) effect).factId();
                // Reuses the shared fact row and only rewraps its title in the reward text, so the
                // fact row's icon and other fields are kept.
                ScholarshipRow fact = ScholarshipRows.factWithFallbackIcon(factId, ctx, false,
                        ScholarshipIcons.icon(ScholarshipIcons.EFFECT_GRANT_FACT));
                return fact.withTitle(Component.translatable("modonomicon.gui.requirements.reward", fact.title()));
            }
        });

        ScholarshipEffectPresenterRegistry.register(ResearchEffectTypeRegistry.ADD_VALUE.id(), new ScholarshipEffectPresenter() {
            @Override
            public ScholarshipRow present(ResearchEffect effect, ScholarshipContext ctx) {
                AddValueEffect add = (AddValueEffect) effect;
                // The value definition may be absent from the research data or have no display;
                // icon and name each fall back on their own, so a display with a title but no icon
                // still gets the generic add-value icon.
                ResearchValueDefinition def = ctx.data().valueDefinitions().get(add.valueId());
                ResearchDisplay display = def != null ? def.display().orElse(null) : null;
                ScholarshipIcon icon = display != null && display.icon().isPresent()
                        ? ScholarshipIcon.of(display.icon().get())
                        : ScholarshipIcons.icon(ScholarshipIcons.EFFECT_ADD_VALUE);
                // Without a display title the name is just the path of the value id, so an id like
                // example:mana shows as mana.
                Component name = display != null && display.title().isPresent()
                        ? display.title().get()
                        : Component.literal(add.valueId().getPath());
                Component value = Component.translatable("modonomicon.gui.requirements.reward.value", add.amount(), name);
                return ScholarshipRow.of(List.of(icon),
                        Component.translatable("modonomicon.gui.requirements.reward", value));
            }
        });

        ScholarshipEffectPresenterRegistry.register(ResearchEffectTypeRegistry.FUNCTION.id(), new ScholarshipEffectPresenter() {
            @Override
            public ScholarshipRow present(ResearchEffect effect, ScholarshipContext ctx) {
                // Function effects carry nothing to show, so the row uses a generic special-reward
                // text instead of the reward wrapper.
                return ScholarshipRow.of(List.of(ScholarshipIcons.icon(ScholarshipIcons.EFFECT_FUNCTION)),
                        Component.translatable("modonomicon.gui.requirements.reward.special"));
            }
        });
    }
}
