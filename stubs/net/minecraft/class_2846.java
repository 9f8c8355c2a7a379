// Stand-in for the game's player action packet.
package net.minecraft;

public record class_2846(class_2846.class_2847 method_12363, class_2338 method_12362) {
    public enum class_2847 {
        field_12968, field_12973, field_12970
    }
}
