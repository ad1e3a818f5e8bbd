/*
 * Holds one player's discoveries as a set of unlocked ids plus a map of levels, and supplies the
 * disk codec and network codec that the attachment uses. Both codecs write the set as a list and
 * the map as it is, and decode back through the list constructor. An unlocked id with no level
 * entry reads as 1, and a locked one reads as 0.
 */
package net.lannono.geogenCore.discovery;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class PlayerDiscoveries {
    public static final Codec<PlayerDiscoveries> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Identifier.CODEC.listOf().fieldOf("unlocked").forGetter(d -> List.copyOf(d.unlocked)),
            Codec.unboundedMap(Identifier.CODEC, Codec.INT).fieldOf("levels").forGetter(d -> d.levels)
    ).apply(instance, PlayerDiscoveries::new));

    public static final StreamCodec<ByteBuf, PlayerDiscoveries> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC.apply(ByteBufCodecs.list()),
            PlayerDiscoveries::unlockedList,
            ByteBufCodecs.map(
                    HashMap::new,
                    Identifier.STREAM_CODEC,
                    ByteBufCodecs.INT
            ),
            PlayerDiscoveries::levels,
            PlayerDiscoveries::new
    );

    private final Set<Identifier> unlocked;
    private final Map<Identifier, Integer> levels;

    public PlayerDiscoveries() {
        this(new HashSet<>(), new HashMap<>());
    }

    /**
     * Copies into a HashSet and HashMap so that decoded data, which may be immutable, can be
     * changed; duplicate ids in the list collapse into one.
     */
    public PlayerDiscoveries(List<Identifier> unlocked, Map<Identifier, Integer> levels) {
        this(new HashSet<>(unlocked), new HashMap<>(levels));
    }

    private PlayerDiscoveries(Set<Identifier> unlocked, Map<Identifier, Integer> levels) {
        this.unlocked = unlocked;
        this.levels = levels;
    }

    public boolean unlock(Identifier id) {
        boolean changed = unlocked.add(id);
        if (changed) {
            // putIfAbsent keeps any level already stored for the id instead of lowering it to 1.
            levels.putIfAbsent(id, 1);
        }
        return changed;
    }

    public boolean progress(Identifier id, int level) {
        // Unlocking first means a new id is compared against 1: progress(id, 3) unlocks it at 1,
        // then stores 3 and returns true.
        unlock(id);

        int old = level(id);
        if (level <= old) {
            return false;
        }

        levels.put(id, level);
        return true;
    }

    public boolean has(Identifier id) {
        return unlocked.contains(id);
    }

    public int level(Identifier id) {
        return levels.getOrDefault(id, has(id) ? 1 : 0);
    }

    public void reset(Identifier id) {
        unlocked.remove(id);
        levels.remove(id);
    }

    public void resetAll() {
        unlocked.clear();
        levels.clear();
    }

    List<Identifier> unlockedList() {
        return List.copyOf(unlocked);
    }

    private Map<Identifier, Integer> levels() {
        return levels;
    }
}
