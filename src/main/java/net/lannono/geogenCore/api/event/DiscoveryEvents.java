/*
 * Declares four Fabric events for discovery changes: unlock, level progress, single reset and full
 * reset. Each one is array-backed, so its invoker calls the registered listeners one after another
 * with the same arguments. None of them returns a value.
 */
package net.lannono.geogenCore.api.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class DiscoveryEvents {
	private DiscoveryEvents() {
	}

	public static final Event<Unlocked> UNLOCKED = EventFactory.createArrayBacked(
			Unlocked.class,
			listeners -> (player, discovery) -> {
				// Nothing catches exceptions here, so a listener that throws prevents the
				// listeners after it from running.
				for (Unlocked listener : listeners) {
					listener.onUnlocked(player, discovery);
				}
			}
	);

	public static final Event<Progressed> PROGRESSED = EventFactory.createArrayBacked(
			Progressed.class,
			listeners -> (player, discovery, oldLevel, newLevel) -> {
				for (Progressed listener : listeners) {
					listener.onProgressed(player, discovery, oldLevel, newLevel);
				}
			}
	);

	public static final Event<Reset> RESET = EventFactory.createArrayBacked(
			Reset.class,
			listeners -> (player, discovery) -> {
				for (Reset listener : listeners) {
					listener.onReset(player, discovery);
				}
			}
	);

	public static final Event<ResetAll> RESET_ALL = EventFactory.createArrayBacked(
			ResetAll.class,
			listeners -> (player) -> {
				for (ResetAll listener : listeners) {
					listener.onResetAll(player);
				}
			}
	);

	@FunctionalInterface
	public interface Unlocked {
		void onUnlocked(ServerPlayer player, Identifier discovery);
	}

	@FunctionalInterface
	public interface Progressed {
		void onProgressed(ServerPlayer player, Identifier discovery, int oldLevel, int newLevel);
	}

	@FunctionalInterface
	public interface Reset {
		void onReset(ServerPlayer player, Identifier discovery);
	}

	@FunctionalInterface
	public interface ResetAll {
		void onResetAll(ServerPlayer player);
	}
}
