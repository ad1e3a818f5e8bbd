package com.soltevan.modonomicon.research.hook;

/**
 * What a firing game event carries to the {@link TriggerHandler} of its trigger type, e.g. the
 * used item stack.
 */
public interface TriggerContext {
}
