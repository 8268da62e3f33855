// Stand-in for Minecraft's MutableText (class_5250). Translations come from assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.jetbrains.annotations.Nullable;

public class class_5250 implements class_2561 {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();

    private final @Nullable String key;
    private final Object[] args;
    private final @Nullable String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(@Nullable String key, Object[] args, @Nullable String literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    /** append */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(key, args, literal).method_10862(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public @Nullable String method_54160() {
        return literal != null && siblings.isEmpty() && style.equals(class_2583.field_24360) ? literal : null;
    }

    @Override
    public String getString() {
        StringBuilder string = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(sibling -> string.append(sibling.getString()));
        return string.toString();
    }

    private String translate() {
        // A key is looked up only in its own namespace's file, the text before the first dot,
        // unlike Minecraft's language, which merges every namespace.
        JsonObject language = LANGUAGES.computeIfAbsent(key.substring(0, Math.max(0, key.indexOf('.'))), namespace -> {
            InputStream in = class_5250.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        });
        if (!language.has(key)) return key;
        Object[] strings = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)).toArray();
        try {
            // Minecraft parses only %s and %n$s itself and shows the raw pattern when it is bad,
            // not the key.
            return String.format(language.get(key).getAsString(), strings);
        } catch (IllegalFormatException e) {
            return key;
        }
    }
}
