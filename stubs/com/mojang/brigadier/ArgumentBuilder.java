// Stand-in for Brigadier's argument builders: one node of the command tree, a literal or a word argument.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

public final class ArgumentBuilder<S> {
    final String name;
    final StringArgumentType type;
    final List<ArgumentBuilder<S>> children = new ArrayList<>();
    ToIntFunction<CommandContext<S>> command;
    BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<List<String>>> suggestions;

    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<List<String>>> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    ArgumentBuilder<S> child(String word, Map<String, String> arguments) {
        for (ArgumentBuilder<S> child : children) {
            // Unlike Brigadier, which prefers a matching literal over arguments and tries other
            // branches when one fails, this stub takes the first child in registration order that
            // accepts the word, with no backtracking.
            if (child.type == null ? child.name.equals(word) : child.type.accepts(word)) {
                if (child.type != null) {
                    arguments.put(child.name, word);
                }
                return child;
            }
        }
        return null;
    }
}
