// Stand-in for Minecraft's MouseButtonEvent (not served by any registry): a mouse click at screen coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
