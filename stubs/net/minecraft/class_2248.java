// Stand-in for the game's block: toString gives its name.
package net.minecraft;

public record class_2248(String name) {
    @Override
    public String toString() {
        return this.name;
    }
}
