// Stand-in for Brigadier's string argument type: a single word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name);
    }

    public boolean accepts(String word) {
        return word.matches("[0-9A-Za-z_.+-]+");
    }
}
