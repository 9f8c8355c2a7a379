// Stand-in for the game's item stack: empty for air or a count of 0 or less.
package net.minecraft;

public record class_1799(int method_7947, String item) {
    public boolean method_7960() {
        return this.item.equals("air") || this.method_7947 <= 0;
    }

    public class_2561 method_7964() {
        return new class_2561(this.item);
    }
}
