// Stand-in for the game's server player; its game mode is a flag of its abilities.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_3222(GameProfile method_7334, class_1937 method_37908, class_1656 method_31549) {
    public boolean method_7337() {
        return this.method_31549.creative;
    }

    public void tick() {
    }
}
