package com.soltevan.modonomicon.research;

import com.soltevan.modonomicon.research.hook.ResearchHookService;
import com.soltevan.modonomicon.research.state.ResearchStateManager;

/**
 * Access to the server-side research services.
 */
public final class ResearchServices {
    private static final ResearchHookService HOOKS = new ResearchHookService();

    private ResearchServices() {
    }

    /**
     * Every player's research state.
     */
    public static ResearchStateManager state() {
        return ResearchStateManager.get();
    }

    /**
     * Fires research hooks and runs state changes.
     */
    public static ResearchHookService hooks() {
        return HOOKS;
    }
}
