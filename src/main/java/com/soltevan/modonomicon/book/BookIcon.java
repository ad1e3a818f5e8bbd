package com.soltevan.modonomicon.book;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;

/**
 * An icon in the book: an item, or a texture of the given size.
 */
public class BookIcon {
    private static final Codec<Texture> TEXTURE_CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("texture").forGetter(Texture::texture),
            Codec.INT.optionalFieldOf("width", 16).forGetter(Texture::width),
            Codec.INT.optionalFieldOf("height", 16).forGetter(Texture::height)
    ).apply(i, Texture::new));

    /**
     * A texture object ({"texture", "width", "height"}) or an item template.
     */
    public static final Codec<BookIcon> CODEC = Codec.either(TEXTURE_CODEC, ItemStackTemplate.CODEC)
            .xmap(BookIcon::new, icon -> icon.value);

    public static final StreamCodec<RegistryFriendlyByteBuf, BookIcon> STREAM_CODEC = ByteBufCodecs.either(
            StreamCodec.composite(Identifier.STREAM_CODEC, Texture::texture, ByteBufCodecs.VAR_INT, Texture::width,
                    ByteBufCodecs.VAR_INT, Texture::height, Texture::new),
            ItemStackTemplate.STREAM_CODEC
    ).map(BookIcon::new, icon -> icon.value);

    private final Either<Texture, ItemStackTemplate> value;

    private BookIcon(Either<Texture, ItemStackTemplate> value) {
        this.value = value;
    }

    public BookIcon(ItemStackTemplate item) {
        this(Either.right(item));
    }

    public BookIcon(Identifier texture, int width, int height) {
        this(Either.left(new Texture(texture, width, height)));
    }

    /**
     * Draws the item, or the whole texture at its given size, with its top left corner at x, y.
     */
    public void render(GuiGraphicsExtractor guiGraphics, int x, int y) {
        this.value.map(texture -> {
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture.texture(), x, y, 0.0F, 0.0F, texture.width(),
                    texture.height(), texture.width(), texture.height(), texture.width(), texture.height());
            return null;
        }, item -> {
            guiGraphics.item(item.create(), x, y);
            return null;
        });
    }

    /**
     * The item's name for item icons, the texture id for texture icons.
     */
    @Override
    public String toString() {
        return this.value.map(texture -> texture.texture().toString(), item -> item.create().getHoverName().getString());
    }

    private record Texture(Identifier texture, int width, int height) {
    }
}
