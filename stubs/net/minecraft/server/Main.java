// Stand-in for the game's dedicated server: each console line is one thing a player does.
package net.minecraft.server;

import java.io.*;
import java.util.*;

import com.mojang.authlib.GameProfile;

import net.minecraft.*;

public final class Main {
    /**
     * The real dedicated server starts the game from its arguments, but this one ignores them and
     * treats each console line as a player step; for example, "take Steve 5 3 stone" is slot 5,
     * count 3, item stone.
     */
    public static void main(String[] args) throws IOException {
        class_1937 world = new class_1937();
        // Join order is tick order.
        Map<String, class_3244> handlers = new LinkedHashMap<>();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));

        for (String line; (line = console.readLine()) != null; ) {
            String[] word = line.split(" ");
            class_3244 handler = handlers.get(word[word.length > 1 ? 1 : 0]);
            switch (word[0]) {
                case "join" -> handlers.put(word[1],
                        new class_3244(new class_3222(new GameProfile(word[1]), world, new class_1656())));
                case "gamemode" -> handler.field_14140.method_31549().creative = word[2].equals("creative");
                case "fly" -> handler.field_14140.method_31549().field_7479 = word[2].equals("on");
                case "tick" -> handlers.values().forEach(each -> each.field_14140.tick());
                case "setblock" -> world.setBlockState(position(word, 1), new class_2680(new class_2248(word[4])));
                case "take" -> handler.onCreativeInventoryAction(new class_2873(
                        Integer.parseInt(word[2]), new class_1799(Integer.parseInt(word[3]), word[4])));
                case "action" -> handler.onPlayerAction(
                        new class_2846(class_2846.class_2847.valueOf(word[2]), position(word, 3)));
                default -> System.out.println("Unknown command: " + word[0]);
            }
        }
    }

    private static class_2338 position(String[] word, int at) {
        return new class_2338(
                Integer.parseInt(word[at]), Integer.parseInt(word[at + 1]), Integer.parseInt(word[at + 2]));
    }
}
