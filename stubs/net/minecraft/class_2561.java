// Stand-in for the game's text.
package net.minecraft;

public record class_2561(String getString) {
}
