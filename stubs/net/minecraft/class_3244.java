// Stand-in for the game's network handler of one player.
package net.minecraft;

public class class_3244 {
    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public void onCreativeInventoryAction(class_2873 packet) {
    }

    public void onPlayerAction(class_2846 packet) {
    }
}
