/*
 * Mod initializer that wires up the shared backend. It sets up discovery attachments, then runs
 * every entrypoint declared under the geogenesis key with the shared context. It then passes the
 * collected discovery providers to the discovery registry, loads the runtime guidebook and hooks
 * up the command tree. It logs a warning when no addon registered itself.
 */
package net.lannono.geogenCore;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.lannono.geogenCore.api.DiscoveryRegistry;
import net.lannono.geogenCore.api.GeogenesisEntrypoint;
import net.lannono.geogenCore.command.GeogenesisCommand;
import net.lannono.geogenCore.discovery.DiscoveryAttachments;
import net.lannono.geogenCore.guidebook.GeogenesisRuntimeGuidebookLoader;
import net.lannono.geogenCore.impl.GeogenesisContextImpl;
import net.lannono.geogenCore.registry.GeogenesisProviders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Geogenesis Core.
 * <p>
 * The core is intentionally content-free. It provides the shared backend used
 * by all Geogenesis addons.
 */
public class GeogenesisCore implements ModInitializer {
	public static final String MOD_ID = "geogen_core";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		DiscoveryAttachments.init();
		// Runs before the hasAnyAddon check below, so addons registered by entrypoints are already
		// in place when it runs.
		loadGeogenesisEntrypoints();
		DiscoveryRegistry.registerProviders(GeogenesisProviders.discoveryProviders());
		GeogenesisRuntimeGuidebookLoader.load();

		if (!GeogenesisAddons.hasAnyAddon())
			LOGGER.warn("Geogenesis Core is installed without any Geogenesis addon modules. It does nothing by itself.");

		// Registration waits for Fabric's callback, which supplies the dispatcher; the build
		// context and environment are not used.
		CommandRegistrationCallback.EVENT.register((CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext, Commands.CommandSelection environment) -> {
			GeogenesisCommand.register(dispatcher);
		});
	}

	private static void loadGeogenesisEntrypoints() {
		for (GeogenesisEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("geogenesis", GeogenesisEntrypoint.class))
			entrypoint.onInitializeGeogenesis(GeogenesisContextImpl.INSTANCE);
	}

	/**
	 * Builds an identifier in the geogen_core namespace; for example, id("materials/iron") gives
	 * geogen_core:materials/iron.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
