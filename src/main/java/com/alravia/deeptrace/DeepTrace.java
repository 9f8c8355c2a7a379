/*
 * Entry point that creates the trace log file first, then writes a startup line into it.
 */
package com.alravia.deeptrace;

import net.fabricmc.api.ModInitializer;

public final class DeepTrace implements ModInitializer {
    public static final String MOD_ID = "deeptrace";

    @Override
    public void onInitialize() {
        TraceLogger.init();
        TraceLogger.info("DeepTrace loaded");
    }
}
