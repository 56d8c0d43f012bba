package com.ixvimex.portfolio.react;

/**
 * The JS event an RN page hears when it becomes active (active 1) or inactive (active 0).
 */
public class RNModuleActiveNotify {
    public static final String MODULE_ACTIVE_EVENT = "moduleActiveEvent";
}
