/*
 * Runs the command lines of a function file as the player. The file is looked up as a class path
 * resource under a path built from the identifier. lines() loads and filters it, and isAvailable
 * uses its presence as the test. apply loads it again and sends each line, in order, to the
 * server's command dispatcher.
 */
package com.soltevan.modonomicon.research.effect;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.registry.ResearchEffectTypeRegistry;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Runs a data pack function as the player: each command line of
 * {@code data/<namespace>/function/<path>.mcfunction}, skipping blank lines and # comments.
 */
public record FunctionEffect(Identifier function) implements ResearchEffect {
    public static final MapCodec<FunctionEffect> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Identifier.CODEC.fieldOf("function").forGetter(FunctionEffect::function)
    ).apply(i, FunctionEffect::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, FunctionEffect> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, FunctionEffect::function,
            FunctionEffect::new);

    @Override
    public ResearchEffectType<?> type() {
        return ResearchEffectTypeRegistry.FUNCTION;
    }

    /**
     * Only a function the data packs hold can run.
     */
    @Override
    public boolean isAvailable(ServerPlayer player, ResearchEffectContext context) {
        return this.lines() != null;
    }

    @Override
    public boolean apply(ServerPlayer player, ResearchEffectContext context) {
        var lines = this.lines();
        if (lines == null) {
            Modonomicon.LOG.warn("Unknown function {} run by research {}", this.function, context.sourceId());
            return false;
        }
        // The command source is built from the player, so commands run at the player's position
        // with the player's permission level.
        var source = player.createCommandSourceStack();
        for (var line : lines) {
            player.getServer().getCommands().performPrefixedCommand(source, line);
        }
        // Returns true whenever the file was found, even if it held no command lines.
        return true;
    }

    private List<String> lines() {
        // For example, the identifier example:setup/start becomes
        // data/example/function/setup/start.mcfunction, fetched through this class's class loader.
        var path = "data/" + this.function.getNamespace() + "/function/" + this.function.getPath() + ".mcfunction";
        try (InputStream in = FunctionEffect.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            // Each line is stripped before the blank and # tests, so indented comment lines are
            // dropped too. Line order is kept.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                    .map(String::strip).filter(line -> !line.isEmpty() && !line.startsWith("#")).toList();
        } catch (IOException e) {
            Modonomicon.LOG.error("Could not read function {}", this.function, e);
            // A read failure is logged and then treated like a missing file, so isAvailable
            // reports false and apply logs and returns false.
            return null;
        }
    }
}
