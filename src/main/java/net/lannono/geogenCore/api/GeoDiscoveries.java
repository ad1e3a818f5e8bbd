/*
 * Public facade for each player's discovery state; every method passes its arguments straight to
 * DiscoveryManager, so return values and the handling of unknown ids come from there.
 */
package net.lannono.geogenCore.api;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.lannono.geogenCore.discovery.DiscoveryManager;

public final class GeoDiscoveries {
	private GeoDiscoveries() {
	}

	public static boolean unlock(ServerPlayer player, Identifier id) {
		return DiscoveryManager.unlock(player, id);
	}

	/**
	 * targetLevel is passed on as given; any clamping or rejection of it happens in
	 * DiscoveryManager.
	 */
	public static boolean progress(ServerPlayer player, Identifier id, int targetLevel) {
		return DiscoveryManager.progress(player, id, targetLevel);
	}

	public static boolean has(ServerPlayer player, Identifier id) {
		return DiscoveryManager.has(player, id);
	}

	public static int level(ServerPlayer player, Identifier id) {
		return DiscoveryManager.level(player, id);
	}

	public static void reset(ServerPlayer player, Identifier id) {
		DiscoveryManager.reset(player, id);
	}

	public static void resetAll(ServerPlayer player) {
		DiscoveryManager.resetAll(player);
	}
}
