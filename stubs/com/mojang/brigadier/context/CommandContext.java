// Replacement for the game's command library: the context a command runs with.
package com.mojang.brigadier.context;

public record CommandContext<S>(S source) {
}
