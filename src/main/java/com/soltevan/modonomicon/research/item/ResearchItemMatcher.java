/*
 * Describes the items a research hook or display refers to, as either one item stack template or
 * an item tag. In data it is read as a template object or as an object with a single "tag" field.
 * On the network it is sent as an either of the template and tag stream codecs. Matching, the item
 * identity used for indexing, the icon stack and the display name each branch on which side is
 * present.
 */
package com.soltevan.modonomicon.research.item;

import com.soltevan.modonomicon.book.associated.AssociatedItemMatcher;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Util;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

public record ResearchItemMatcher(Either<ItemStackTemplate, TagKey<Item>> value) {
    /**
     * Wrapping the tag in a "tag" field makes tag entries objects such as {"tag": "..."}, which
     * keeps them apart from templates when Codec.either tries the template codec first and then
     * this one.
     */
    private static final Codec<TagKey<Item>> TAG_FIELD_CODEC = TagKey.codec(Registries.ITEM).fieldOf("tag").codec();

    public static final Codec<ResearchItemMatcher> CODEC = Codec.either(ItemStackTemplate.CODEC, TAG_FIELD_CODEC)
            .xmap(ResearchItemMatcher::new, ResearchItemMatcher::value);

    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchItemMatcher> STREAM_CODEC = ByteBufCodecs.either(
            ItemStackTemplate.STREAM_CODEC,
            TagKey.streamCodec(Registries.ITEM).cast()
    ).map(ResearchItemMatcher::new, ResearchItemMatcher::value);

    public static ResearchItemMatcher of(ItemStackTemplate template) {
        return new ResearchItemMatcher(Either.left(template));
    }

    public static ResearchItemMatcher of(ItemLike item) {
        return of(new ItemStackTemplate(item.asItem()));
    }

    public static ResearchItemMatcher tag(TagKey<Item> tag) {
        return new ResearchItemMatcher(Either.right(tag));
    }

    public boolean matches(ItemStack stack) {
        return this.value.map(
                template -> AssociatedItemMatcher.matches(template, stack),
                tag -> stack.is(tag)
        );
    }

    @Nullable
    public Identifier itemId() {
        // Only the template side names one item, so a tag matcher returns null, as does a template
        // whose item holder carries no key.
        return this.value.left()
                .flatMap(template -> template.item().unwrapKey())
                .map(ResourceKey::identifier)
                .orElse(null);
    }

    public ItemStack displayStack() {
        // An empty or unknown tag has no first entry and falls through to ItemStack.EMPTY.
        return this.value.map(ItemStackTemplate::create, tag -> {
            // Tags are shown by their first entry
            for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
                return new ItemStack(holder);
            }
            return ItemStack.EMPTY;
        });
    }

    public Component displayName() {
        return this.value.map(
                template -> template.create().getHoverName(),
                tag -> Component.translatableWithFallback(tagTranslationKey(tag), "#" + tag.location())
        );
    }

    public static String tagTranslationKey(TagKey<Item> tag) {
        return Util.makeDescriptionId("tag.item", tag.location());
    }
}
