/*
 * Callback that adds guidebook categories, entries and pages through a GuidebookContext.
 */
package net.lannono.geogenCore.api.guidebook;

public interface GuidebookProvider {
	void registerGuidebookPages(GuidebookContext context);
}
