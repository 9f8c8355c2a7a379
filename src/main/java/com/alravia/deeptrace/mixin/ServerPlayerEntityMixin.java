/*
 * Keeps per-player state on class_3222 across ticks and logs only changes, comparing each tick's
 * method_7337 result and flight flag with two unique booleans. Both flags start false, so a player
 * for whom method_7337 is already true on the first tick logs an "entered" line at once.
 */
package com.alravia.deeptrace.mixin;

import com.alravia.deeptrace.TraceLogger;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {
    /**
     * Hold the last state seen for this instance, so a new player instance starts from false
     * again.
     */
    @Unique private boolean deeptraceTrackCreative = false;
    @Unique private boolean deeptraceTrackFlying = false;

    // Logs transitions into and out of creative mode and creative flight.
    @Inject(method = "tick", at = @At("HEAD"))
    private void deeptrace$onTick(CallbackInfo ci) {
        class_3222 self = (class_3222)(Object)this;

        boolean nowCreative = self.method_7337();

        // Mode changes are logged before flight changes within the same tick.
        if (nowCreative && !this.deeptraceTrackCreative) {
            this.deeptraceTrackCreative = true;
            TraceLogger.creativeModeChanged(self.method_7334().getName(), true);
        } else if (!nowCreative && this.deeptraceTrackCreative) {
            this.deeptraceTrackCreative = false;
            TraceLogger.creativeModeChanged(self.method_7334().getName(), false);
        }

        // Flight counts only while nowCreative is true: if field_7479 is true but nowCreative is
        // false, nowFlying is false, so leaving the mode also logs "stopped flying" when flying
        // was tracked.
        boolean nowFlying = nowCreative && self.method_31549().field_7479;

        if (nowFlying && !this.deeptraceTrackFlying) {
            this.deeptraceTrackFlying = true;
            TraceLogger.creativeFlying(self.method_7334().getName(), true);
        } else if (!nowFlying && this.deeptraceTrackFlying) {
            this.deeptraceTrackFlying = false;
            TraceLogger.creativeFlying(self.method_7334().getName(), false);
        }
    }
}
