// Stand-in for Blaze3D's RenderPipeline (not served by any registry): names how something is drawn; nothing is drawn headless.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
