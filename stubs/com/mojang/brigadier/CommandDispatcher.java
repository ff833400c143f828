// Stand-in for Brigadier's command dispatcher: runs and completes a command word by word through the tree.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public boolean has(String name) {
        return root.child(name, new HashMap<>()) != null;
    }

    public void execute(String input, S source) {
        Map<String, String> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = walk(words, words.length, arguments);
        if (node == null || node.command == null) {
            // Brigadier reports this as a CommandSyntaxException and returns the command's int
            // result; this stub throws an IllegalArgumentException and drops the result.
            throw new IllegalArgumentException("Unknown or incomplete command");
        }
        node.command.applyAsInt(new CommandContext<>(source, arguments));
    }

    public List<String> complete(String input, S source) {
        Map<String, String> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        String typed = words[words.length - 1];
        ArgumentBuilder<S> node = walk(words, words.length - 1, arguments);
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S> child : node == null ? List.<ArgumentBuilder<S>>of() : node.children) {
            if (child.type == null && child.name.startsWith(typed)) {
                result.add(child.name);
            } else if (child.suggestions != null) {
                result.addAll(child.suggestions.apply(new CommandContext<>(source, arguments), new SuggestionsBuilder(typed)).join());
            }
        }
        return result;
    }

    private ArgumentBuilder<S> walk(String[] words, int count, Map<String, String> arguments) {
        ArgumentBuilder<S> node = root;
        for (int i = 0; i < count && node != null; i++) {
            node = node.child(words[i], arguments);
        }
        return node;
    }
}
