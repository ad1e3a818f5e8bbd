/*
 * Feeds every registered guidebook provider into a single Modonomicon runtime content batch for
 * the journal book. load() opens the batch, takes a snapshot of the guidebook providers from
 * GeogenesisProviders and wraps the batch in a ModonomiconGuidebookContext. Each provider then
 * adds its categories, entries and pages through that context.
 */
package net.lannono.geogenCore.guidebook;

import com.soltevan.modonomicon.api.ModonomiconAPI;
import com.soltevan.modonomicon.api.book.runtime.RuntimeBookContentBatch;

import net.lannono.geogenCore.GeogenesisCore;
import net.lannono.geogenCore.api.guidebook.GuidebookProvider;
import net.lannono.geogenCore.registry.GeogenesisProviders;

/**
 * Loads registered guidebook providers into Modonomicon's runtime content API.
 */
public final class GeogenesisRuntimeGuidebookLoader {
    private static boolean loaded;

    private GeogenesisRuntimeGuidebookLoader() {
    }

    public static void load() {
        // The flag is set before any work is done, so load() runs at most once, even if
        // registration throws. A later call adds nothing, and neither do providers registered
        // after the first call.
        if (loaded) return;
        loaded = true;

        // Try-with-resources closes the batch once the loop ends or throws.
        try (RuntimeBookContentBatch batch = ModonomiconAPI.get().openRuntimeContentBatch()) {
            ModonomiconGuidebookContext context = new ModonomiconGuidebookContext(batch, GeogenesisGuidebooks.JOURNAL);
            for (GuidebookProvider provider : GeogenesisProviders.guidebookProviders()) {
                provider.registerGuidebookPages(context);
            }
        } catch (Throwable throwable) {
            // A throw from one provider ends the loop, so the providers after it are skipped. The
            // error is logged here instead of reaching the caller.
            GeogenesisCore.LOGGER.error("Failed to register runtime Modonomicon guidebook content", throwable);
        }
    }
}
