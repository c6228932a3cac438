// Stand-in for the game's mutable chat text: its plain string is its text, a click command, then its appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = new class_2583(null);

    class_5250(String text) {
        this.text = text;
    }

    /**
     * Formatting is ignored here, unlike the game, which applies it to the text's style.
     */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> restyle) {
        style = restyle.apply(style);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(text);
        if (style.clickEvent() instanceof class_2558.class_10609 runCommand) {
            builder.append('(').append(runCommand.command()).append(')');
        }
        siblings.forEach(builder::append);
        return builder.toString();
    }
}
