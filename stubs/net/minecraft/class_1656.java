// Stand-in for the game's player abilities: flying and creative.
package net.minecraft;

public class class_1656 {
    public boolean field_7479;
    public boolean creative;
}
