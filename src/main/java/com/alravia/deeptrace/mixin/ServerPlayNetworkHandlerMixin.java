/*
 * Hooks the head of two server packet handlers on class_3244 and turns selected packets from the
 * player in field_14140 into TraceLogger entries. Both handlers return early unless field_14140 is
 * set and its method_7337 returns true. The injections run before the handler's own code, so they
 * record what a packet requests, not whether the server then accepted it.
 */
package com.alravia.deeptrace.mixin;

import com.alravia.deeptrace.TraceLogger;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2846;
import net.minecraft.class_2873;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerPlayNetworkHandlerMixin {
    /**
     * Shadow of the handler's player field, which both injections read.
     */
    @Shadow public class_3222 field_14140;

    // Logs items a creative-mode player takes from the creative inventory.
    @Inject(method = "onCreativeInventoryAction", at = @At("HEAD"))
    private void deeptrace$onCreativeInventoryAction(class_2873 packet, CallbackInfo ci) {
        if (this.field_14140 == null || !this.field_14140.method_7337()) return;

        class_1799 stack = packet.comp_2610();
        // Stacks for which method_7960 is true are skipped, and TraceLogger.creative also drops
        // counts of zero or less.
        if (stack.method_7960()) return;

        // comp_2609 is passed as the slot, and a negative value prints no slot suffix.
        TraceLogger.creative(
                this.field_14140.method_7334().getName(),
                stack.method_7947(),
                stack.method_7964().getString(),
                packet.comp_2609()
        );
    }

    // Logs block-breaking actions performed by a creative-mode player.
    @Inject(method = "onPlayerAction", at = @At("HEAD"))
    private void deeptrace$onPlayerAction(class_2846 packet, CallbackInfo ci) {
        if (this.field_14140 == null || !this.field_14140.method_7337()) return;

        class_2846.class_2847 action = packet.method_12363();
        // Only the two action constants field_12968 and field_12973 reach the log; every other
        // action returns here.
        if (action != class_2846.class_2847.field_12968
                && action != class_2846.class_2847.field_12973) return;

        class_2338 pos = packet.method_12362();
        // Read at HEAD, before the packet is handled, so the state is whatever sits at pos at that
        // moment.
        class_2680 state = this.field_14140.method_37908().method_8320(pos);

        // The block name comes from toString on the method_26204 result, not from getString as in
        // the item case.
        TraceLogger.creativeBlockBreak(
                this.field_14140.method_7334().getName(),
                state.method_26204().toString(),
                pos.method_10263(),
                pos.method_10264(),
                pos.method_10260()
        );
    }
}
