// Replacement for the game's command library: a command word with its child words and what it runs.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import java.util.ArrayList;
import java.util.List;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public int execute(String[] words, int index, CommandContext<S> context) {
        if (index < words.length) {
            for (LiteralArgumentBuilder<S> child : children) {
                if (child.literal.equals(words[index])) {
                    return child.execute(words, index + 1, context);
                }
            }
        } else if (command != null) {
            return command.run(context);
        }
        // Unknown or incomplete input throws IllegalArgumentException in this stub, whereas
        // Brigadier's dispatcher throws CommandSyntaxException.
        throw new IllegalArgumentException("Unknown or incomplete command: " + String.join(" ", words));
    }
}
