// Stand-in for the game's creative inventory packet.
package net.minecraft;

public record class_2873(int comp_2609, class_1799 comp_2610) {
}
