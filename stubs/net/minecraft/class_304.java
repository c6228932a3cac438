// Stand-in for the game's key binding: counts presses until they are read.
package net.minecraft;

public class class_304 {
    private int unreadPresses;

    /**
     * Ignores all arguments, unlike the game.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
    }

    public void press() {
        unreadPresses++;
    }

    public boolean method_1436() {
        if (unreadPresses == 0) {
            return false;
        }
        unreadPresses--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
