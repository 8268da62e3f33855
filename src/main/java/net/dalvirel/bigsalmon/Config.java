/*
 * Holds the mod's settings as named entries, saves and loads one shared copy as JSON, and encodes
 * a copy to and from a packet buffer. Loading and decoding both start from a fresh default Config
 * and overwrite only the entries they find. They then validate the size list, sort it by size,
 * give each entry a contiguous weight range and compute weightMax. Loading replaces globalConfig
 * only when every check passes. The ranges cover 0 to weightMax - 1 with no gaps, so any integer
 * in that span falls in exactly one entry's weightMin..weightMax.
 */
package net.dalvirel.bigsalmon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonWriter;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9139;
import net.dalvirel.bigsalmon.client.networking.NetworkingClient;

import org.jetbrains.annotations.Nullable;

public class Config {
    /**
     * Each entry pairs a static Name with a per-instance value, so every new Config starts from
     * these defaults and instances differ only in their values.
     */
    private static final Entry.Name ENABLED_NAME = new Entry.Name("enabled");
    public final Entry<Boolean> enabled = new Entry<>(ENABLED_NAME, true);

    private static final Entry.Name CUSTOMIZER_CLIENT_NAME = new Entry.Name("customizer_client");
    public final Entry<CustomizerClient> customizerClient = new Entry<>(CUSTOMIZER_CLIENT_NAME, CustomizerClient.OP);

    private static final Entry.Name ANY_CLIENT_CAN_READ_CONFIG_NAME = new Entry.Name("any_client_can_read_config");
    public final Entry<Boolean> anyClientCanReadConfig = new Entry<>(ANY_CLIENT_CAN_READ_CONFIG_NAME, false);

    /**
     * The size bounds are passed as translation arguments for the description text.
     */
    private static final Entry.Name BIG_SALMON_SIZE_THRESHOLD_NAME = new Entry.Name("big_salmon_size_threshold", SizeWeight.SIZE_MIN, SizeWeight.SIZE_MAX);
    public final Entry<Double> bigSalmonSizeThreshold = new Entry<>(BIG_SALMON_SIZE_THRESHOLD_NAME, 1.07142d);

    private static final Entry.Name SIZE_WEIGHTS_NAME = new Entry.Name("size_weights", SizeWeight.SIZE_MIN, SizeWeight.SIZE_MAX, 1);
    /**
     * The default weights sum to 315 + 526 + 157 = 998, which gives the ranges 0–314, 315–840 and
     * 841–997 and a weightMax of 998.
     */
    public final Entry<SizeWeight[]> sizeWeights = new Entry<>(SIZE_WEIGHTS_NAME, new SizeWeight[]{
        new SizeWeight(0.35714d, 315),
        new SizeWeight(0.71428d, 526),
        new SizeWeight(1.07142d, 157)
    });

    // total weight of size weights
    public int weightMax;

    /**
     * A mutable value with a fixed identity; the JSON key, display name and description all come
     * from the shared Name.
     */
    public static class Entry<T> {
        private final Name name;
        private T value;

        private static class Name {
            private final String internalName;
            private final class_2561 readableName;
            private final class_2561 description;

            /**
             * For "enabled" the keys are "bigsalmon.config.enabled.name" and
             * "bigsalmon.config.enabled.description", and only the description receives the extra
             * arguments.
             */
            private Name(String internalName, Object... descriptionTranslationArguments) {
                this.internalName = internalName;
                this.readableName = class_2561.method_43471("bigsalmon.config." + this.internalName + ".name");
                this.description = class_2561.method_43469("bigsalmon.config." + this.internalName + ".description", descriptionTranslationArguments);
            }
        }

        private Entry(Name name, T value) {
            this.name = name;
            this.value = value;
        }

        public void setValue(T value) { this.value = value; }

        public T getValue() { return this.value; }

        public String getInternalName() { return name.internalName; }

        public class_2561 getReadableName() { return name.readableName; }

        public class_2561 getDescription() { return name.description; }

        @Override
        public boolean equals(Object object) {
            // Two entries match only if their name parts and values all match; value must be
            // non-null or equals throws NullPointerException.
            if (object instanceof Entry<?> entry) return (
                getInternalName().equals(entry.getInternalName()) &&
                name.readableName.equals(entry.name.readableName) &&
                name.description.equals(entry.name.description) &&
                value.equals(entry.value)
            );
            // A non-Entry argument is compared against the raw value, so an Entry<Boolean> holding
            // true equals Boolean.TRUE.
            return value.equals(object);
        }
    }

    /**
     * One size with an integer weight and an inclusive weightMin..weightMax range that
     * setWeightRange assigns. size is not final so that clampPrecisions can round it in place.
     */
    public static class SizeWeight {
        /**
         * Bounds are the results method_6165 returns for negative and positive infinity; load and
         * decode reject sizes outside them.
         */
        public static final double SIZE_MIN = class_5134.field_47760.comp_349().method_6165(Double.NEGATIVE_INFINITY);
        public static final double SIZE_MAX = class_5134.field_47760.comp_349().method_6165(Double.POSITIVE_INFINITY);
        public static final int WEIGHT_MIN = 1;

        private double size;
        public static final String SIZE_INTERNAL_NAME = "size";

        private final int weight;
        public static final String WEIGHT_INTERNAL_NAME = "weight";

        private int weightMin, weightMax;

        public SizeWeight(double size, int weight) {
            // Rounded to five decimals on construction, so range and duplicate checks see the
            // rounded value: 0.357142 becomes round(35714.2) / 100000 = 0.35714.
            this.size = clampPrecision(size);
            this.weight = weight;
        }

        // returns the weightMax that can be passed to the next SizeWeight instance
        public int setWeightRange(int weightMin) {
            this.weightMin = weightMin;
            // The range is inclusive: a weight of 315 starting at 0 covers 0 to 314.
            this.weightMax = this.weightMin + this.weight - 1;
            return this.weightMax;
        }

        public double getSize() { return this.size; }

        public int getWeight() { return this.weight; }

        public int getWeightMin() { return this.weightMin; }

        public int getWeightMax() { return this.weightMax; }

        @Override
        public boolean equals(Object object) {
            // Compares sizes with exact double equality, so sizes that differ only past the fifth
            // decimal are already equal after rounding.
            if (object instanceof SizeWeight sizeWeight) return (this.size == sizeWeight.size && this.weight == sizeWeight.weight);
            return false;
        }
    }

    /**
     * Each option has a string name used as the JSON value, a class_2561 label, and an integer
     * code used on the wire.
     */
    public enum CustomizerClient {
        ANY {
            @Override
            public String toInternalName() { return ANY_INTERNAL_NAME; }

            @Override
            public class_2561 toReadableName() { return ANY_NAME; }

            @Override
            public int toInt() { return 0; }
        },
        OP {
            @Override
            public String toInternalName() { return OP_INTERNAL_NAME; }

            @Override
            public class_2561 toReadableName() { return OP_NAME; }

            @Override
            public int toInt() { return 1; }
        },
        NONE {
            @Override
            public String toInternalName() { return NONE_INTERNAL_NAME; }

            @Override
            public class_2561 toReadableName() { return NONE_NAME; }

            @Override
            public int toInt() { return 2; }
        };

        public abstract String toInternalName();

        public abstract class_2561 toReadableName();

        public abstract int toInt();

        private static final String ANY_INTERNAL_NAME = "any";
        private static final class_2561 ANY_NAME = class_2561.method_43471("bigsalmon.config.customizer_client.options.any.name");
        private static final String OP_INTERNAL_NAME = "op";
        private static final class_2561 OP_NAME = class_2561.method_43471("bigsalmon.config.customizer_client.options.op.name");
        private static final String NONE_INTERNAL_NAME = "none";
        private static final class_2561 NONE_NAME = class_2561.method_43471("bigsalmon.config.customizer_client.options.none.name");

        /**
         * Matching is exact and case-sensitive, so "OP" throws IllegalArgumentException; a null
         * argument throws NullPointerException from the switch.
         */
        public static CustomizerClient fromInternalString(String string) {
            return switch (string) {
                case ANY_INTERNAL_NAME -> CustomizerClient.ANY;
                case OP_INTERNAL_NAME -> CustomizerClient.OP;
                case NONE_INTERNAL_NAME -> CustomizerClient.NONE;
                default -> throw new IllegalArgumentException("invalid " + CUSTOMIZER_CLIENT_NAME.internalName + " value \"" + string + "\", must be either \"" + ANY_INTERNAL_NAME + "\", \"" + OP_INTERNAL_NAME + "\", or \"" + NONE_INTERNAL_NAME + "\"");
            };
        }

        /**
         * Inverse of toInt; any code other than 0, 1 or 2 throws, which makes decode return null.
         */
        public static CustomizerClient fromInt(int i) {
            return switch (i) {
                case 0 -> ANY;
                case 1 -> OP;
                case 2 -> NONE;
                default -> throw new IllegalArgumentException("invalid " + CUSTOMIZER_CLIENT_NAME.internalName + " value \"" + i + "\", must be either 0 for \"" + ANY_INTERNAL_NAME + "\", 1 for \"" + OP_INTERNAL_NAME + "\", or 2 for \"" + NONE_INTERNAL_NAME + "\"");
            };
        }
    }

    /**
     * Assigns ranges to the default sizes and sets weightMax, so a fresh instance already holds
     * 998.
     */
    public Config() {
        updateWeights(this.sizeWeights.getValue());
        initializeWeightMax();
    }

    // config file operations

    public static final Config DEFAULT_CONFIG = new Config();

    /**
     * Static initializers run in textual order, so these instances are built after the static Name
     * fields above; moving them above those fields would leave their entries with null names.
     */
    public static Config globalConfig = new Config();

    public static Config serverConfig = null;

    /**
     * Writes globalConfig under each entry's internal name, with sizes as an array of objects
     * holding size and weight. Weight ranges are not written because loading recomputes them.
     */
    public static void saveGlobalConfigToFile() {
        JsonObject configJSON = new JsonObject();

        configJSON.addProperty(globalConfig.enabled.getInternalName(), globalConfig.enabled.getValue());

        configJSON.addProperty(globalConfig.customizerClient.getInternalName(), globalConfig.customizerClient.getValue().toInternalName());

        configJSON.addProperty(globalConfig.anyClientCanReadConfig.getInternalName(), globalConfig.anyClientCanReadConfig.getValue());

        configJSON.addProperty(globalConfig.bigSalmonSizeThreshold.getInternalName(), globalConfig.bigSalmonSizeThreshold.getValue());

        // An empty list is left out of the file, so the next load keeps the default sizes; an
        // empty array in the file would be rejected.
        if (globalConfig.sizeWeights.getValue().length > 0) {
            JsonArray sizeWeightsJSONArray = new JsonArray();
            for (SizeWeight currentSizeWeight: globalConfig.sizeWeights.getValue()) {
                JsonObject currentSizeWeightJSON = new JsonObject();
                currentSizeWeightJSON.addProperty(SizeWeight.SIZE_INTERNAL_NAME, currentSizeWeight.getSize());
                currentSizeWeightJSON.addProperty(SizeWeight.WEIGHT_INTERNAL_NAME, currentSizeWeight.getWeight());
                sizeWeightsJSONArray.add(currentSizeWeightJSON);
            }
            configJSON.add(globalConfig.sizeWeights.getInternalName(), sizeWeightsJSONArray);
        }

        try {
            // Overwrites the file. An IOException is logged, not thrown, so callers cannot tell
            // whether the save worked.
            FileWriter fileWriter = new FileWriter(ModInfo.CONFIG_FILEPATH);
            JsonWriter jsonWriter = new JsonWriter(fileWriter);
            jsonWriter.setIndent("  ");
            Streams.write(configJSON, jsonWriter);
            fileWriter.close();
        } catch (IOException e) {
            Logger.LOGGER.error("Failed to write to config file {}: {}", ModInfo.CONFIG_FILEPATH, e.getMessage());
        }
    }

    private interface JSONValueGetter<T> {
        T jsonValueGetter(JsonElement jsonElement);
    }

    /**
     * A missing key leaves the default in place. A present key is removed so that any keys still
     * left afterwards count as unknown. Converter exceptions pass up to the caller.
     */
    private static <T> void setConfigEntryFromJSON(JsonObject jsonObject, Entry<T> entry, JSONValueGetter<T> jsonValueGetter) {
        if (jsonObject.has(entry.getInternalName()))
            entry.setValue(jsonValueGetter.jsonValueGetter(jsonObject.remove(entry.getInternalName())));
    }

    /**
     * Throws if any key remains. With keys "a" and "b" and location "size_weights array", the
     * message is: unknown keys in size_weights array "a", "b".
     */
    private static void unknownConfigJSONMembers(JsonObject json, @Nullable String location) throws RuntimeException {
        Set<String> keys = json.keySet();
        if (keys.isEmpty()) return;

        String exceptionString = "unknown key" + ((keys.size() > 1) ? "s" : "") + ((location != null) ? " in " + location : "");
        for (String key: keys) exceptionString = exceptionString.concat(" \"" + key + "\",");
        // Drops the trailing comma left by the last key.
        exceptionString = exceptionString.substring(0, exceptionString.length() - 1);

        throw new RuntimeException(exceptionString);
    }

    // sorts sizeWeights by size and initializes weight min and max
    public static SizeWeight[] prepareSizeWeights(ArrayList<SizeWeight> sizes) {
        sizes.sort(Comparator.comparingDouble(SizeWeight::getSize));
        SizeWeight[] sizeWeightsArray = sizes.toArray(new SizeWeight[0]);
        updateWeights(sizeWeightsArray);
        return sizeWeightsArray;
    }

    /**
     * Gives each entry a range that starts right after the previous one, in array order. With
     * weights 315, 526 and 157, the sum goes -1→0→314, 315→840, 841→997.
     */
    public static void updateWeights(SizeWeight[] sizeWeights) {
        // Starting at -1 makes the first weightMin 0 after the increment.
        int weightSum = -1;
        for (SizeWeight size : sizeWeights) {
            weightSum++;
            weightSum = size.setWeightRange(weightSum);
        }
    }

    /**
     * Rounds the threshold to five decimals (1.071424 becomes 1.07142); sizes are already rounded
     * by the constructor, so rounding them again changes nothing.
     */
    public void clampPrecisions() {
        this.bigSalmonSizeThreshold.setValue(clampPrecision(this.bigSalmonSizeThreshold.getValue()));
        for (SizeWeight sizeWeight: this.sizeWeights.getValue()) sizeWeight.size = clampPrecision(sizeWeight.size);
    }

    // must only be called after sizeWeights are updated and set
    public void initializeWeightMax() {
        // Requires a non-empty array, or indexing length - 1 throws; the last entry's weightMax +
        // 1 equals the total weight, 997 + 1 = 998 by default.
        this.weightMax = this.sizeWeights.getValue()[this.sizeWeights.getValue().length - 1].weightMax + 1;
    }

    public static void loadGlobalConfigFromFile() {
        // Everything is applied to this copy, so a failure at any step leaves globalConfig
        // unchanged.
        Config newConfig = new Config();

        try {
            // A missing file, bad JSON or a top level that is not an object all throw into the
            // catch below and only log a warning.
            JsonObject configJSON = (JsonObject) JsonParser.parseReader(new FileReader(ModInfo.CONFIG_FILEPATH));

            ArrayList<SizeWeight> sizeWeights = new ArrayList<>();

            setConfigEntryFromJSON(configJSON, newConfig.enabled, JsonElement::getAsBoolean);

            setConfigEntryFromJSON(configJSON, newConfig.customizerClient, jsonElement -> CustomizerClient.fromInternalString(jsonElement.getAsString()));

            setConfigEntryFromJSON(configJSON, newConfig.anyClientCanReadConfig, JsonElement::getAsBoolean);

            setConfigEntryFromJSON(configJSON, newConfig.bigSalmonSizeThreshold, JsonElement::getAsDouble);

            setConfigEntryFromJSON(configJSON, newConfig.sizeWeights, jsonElement -> {
                JsonArray sizeWeightsJSONArray = jsonElement.getAsJsonArray();
                // An empty array is rejected instead of keeping the defaults, since
                // initializeWeightMax needs at least one entry.
                if (sizeWeightsJSONArray.isEmpty()) throw new RuntimeException(newConfig.sizeWeights.getInternalName() + " array is empty");

                // Each remove(0) drains the array; the counter keeps the element's original index
                // for error messages.
                for (int sizeWeightsJSONArrayElement = 0; !sizeWeightsJSONArray.isEmpty(); sizeWeightsJSONArrayElement++) {
                    JsonObject arrayElement = sizeWeightsJSONArray.remove(0).getAsJsonObject();
                    if (!(arrayElement.has(SizeWeight.SIZE_INTERNAL_NAME) && arrayElement.has(SizeWeight.WEIGHT_INTERNAL_NAME)))
                        throw new RuntimeException(newConfig.sizeWeights.getInternalName() + " array element " + sizeWeightsJSONArrayElement + " does not have " + SizeWeight.SIZE_INTERNAL_NAME + " and/or " + SizeWeight.WEIGHT_INTERNAL_NAME + " member(s)");

                    // Removing both members leaves only unrecognized keys in the element for the
                    // unknown-member check.
                    SizeWeight sizeWeight = new SizeWeight(
                        arrayElement.remove(SizeWeight.SIZE_INTERNAL_NAME).getAsDouble(),
                        arrayElement.remove(SizeWeight.WEIGHT_INTERNAL_NAME).getAsInt()
                    );

                    if (sizeWeight.size < SizeWeight.SIZE_MIN || sizeWeight.size > SizeWeight.SIZE_MAX)
                        throw new RuntimeException(SizeWeight.SIZE_INTERNAL_NAME + " is not between " + SizeWeight.SIZE_MIN + " and " + SizeWeight.SIZE_MAX);
                    if (sizeWeight.weight < SizeWeight.WEIGHT_MIN)
                        throw new RuntimeException(SizeWeight.WEIGHT_INTERNAL_NAME + " is less than " + SizeWeight.WEIGHT_MIN);

                    // Duplicates are checked on rounded sizes, so 0.357141 and 0.357142 both
                    // become 0.35714 and the second is rejected.
                    for (SizeWeight sw: sizeWeights) if (sw.size == sizeWeight.size)
                        throw new RuntimeException(SizeWeight.SIZE_INTERNAL_NAME + " " + sizeWeight.size + " is already in the " + newConfig.sizeWeights.getInternalName() + " array");

                    unknownConfigJSONMembers(arrayElement, newConfig.sizeWeights.getInternalName() + " array");

                    sizeWeights.add(sizeWeight);
                }
                return prepareSizeWeights(sizeWeights);
            });

            // Must run after every setConfigEntryFromJSON call, because only removed keys count as
            // known.
            unknownConfigJSONMembers(configJSON, null);
            newConfig.clampPrecisions();

            // Since the sizes are sorted, the last one is the largest: with sizes up to 1.07142, a
            // threshold of 1.07142 passes and 1.08 fails.
            if (newConfig.sizeWeights.getValue()[newConfig.sizeWeights.getValue().length - 1].size < newConfig.bigSalmonSizeThreshold.getValue())
                throw new RuntimeException(newConfig.bigSalmonSizeThreshold.getInternalName() + " must be equal to or less than the largest size");

            // Runs after sizeWeights has its final, ranged array.
            newConfig.initializeWeightMax();

            globalConfig = newConfig;
        } catch (Exception e) {
            Logger.LOGGER.warn("Failed to read config file {}: {}", ModInfo.CONFIG_FILEPATH, e.getMessage());
        }
    }

    // packet codec

    public static final class_9139<class_2540, Config> PACKET_CODEC = new class_9139<>() {
        @Override
        public Config decode(class_2540 byteBuf) {
            try {
                Config decodedConfig = new Config();
                decodedConfig.enabled.setValue(byteBuf.readBoolean());
                decodedConfig.customizerClient.setValue(CustomizerClient.fromInt(byteBuf.readInt()));
                decodedConfig.anyClientCanReadConfig.setValue(byteBuf.readBoolean());
                decodedConfig.bigSalmonSizeThreshold.setValue(byteBuf.readDouble());

                ArrayList<SizeWeight> sizeWeights = new ArrayList<>();
                int sizeWeightsLength = byteBuf.readInt();
                // Each pair takes Double.BYTES + Integer.BYTES = 12 bytes, so 36 readable bytes
                // allow a count of at most 3, and a negative count is rejected.
                if (sizeWeightsLength < 0 || sizeWeightsLength > byteBuf.readableBytes() / (Double.BYTES + Integer.BYTES))
                    throw new RuntimeException("invalid " + SIZE_WEIGHTS_NAME.internalName + " length " + sizeWeightsLength);
                for (int i = 0; i < sizeWeightsLength; i++) {
                    double size = byteBuf.readDouble();
                    int weight = byteBuf.readInt();
                    SizeWeight sizeWeight = new SizeWeight(size, weight);

                    if (!(sizeWeight.size >= SizeWeight.SIZE_MIN && sizeWeight.size <= SizeWeight.SIZE_MAX))
                        throw new RuntimeException(SizeWeight.SIZE_INTERNAL_NAME + " is not between " + SizeWeight.SIZE_MIN + " and " + SizeWeight.SIZE_MAX);
                    if (sizeWeight.weight < SizeWeight.WEIGHT_MIN)
                        throw new RuntimeException(SizeWeight.WEIGHT_INTERNAL_NAME + " is less than " + SizeWeight.WEIGHT_MIN);

                    for (SizeWeight sw: sizeWeights) if (sw.size == sizeWeight.size)
                        throw new RuntimeException(SizeWeight.SIZE_INTERNAL_NAME + " " + sizeWeight.size + " is already in the " + SIZE_WEIGHTS_NAME.internalName + " array");

                    sizeWeights.add(sizeWeight);
                }
                // A count of zero keeps the default sizes, so initializeWeightMax still has an
                // entry to read.
                if (!sizeWeights.isEmpty()) decodedConfig.sizeWeights.setValue(prepareSizeWeights(sizeWeights));

                decodedConfig.clampPrecisions();

                decodedConfig.initializeWeightMax();

                return decodedConfig;
            } catch (Exception e) {
                // On any failure, method_52931 is called on the buffer and null is returned, so
                // callers must handle a null Config.
                byteBuf.method_52931();
                return null;
            }
        }

        @Override
        public void encode(class_2540 byteBuf, Config config) {
            byteBuf.method_52964(config.enabled.getValue());
            byteBuf.method_53002(config.customizerClient.getValue().toInt());
            byteBuf.method_52964(config.anyClientCanReadConfig.getValue());
            byteBuf.method_52940(config.bigSalmonSizeThreshold.getValue());

            byteBuf.method_53002(config.sizeWeights.getValue().length);
            for (SizeWeight sizeWeight: config.sizeWeights.getValue()) {
                byteBuf.method_52940(sizeWeight.size);
                byteBuf.method_53002(sizeWeight.weight);
            }
        }
    };

    // permissions

    @Environment(EnvType.CLIENT)
    public boolean modifiableByClient(class_310 client) {
        // Returns true when NetworkingClient.onServer reports false for this client, whatever
        // customizerClient says.
        if (!NetworkingClient.onServer(client)) return true;
        // && binds tighter than ||: ANY always allows, OP also needs field_1724 to be non-null and
        // method_5687(4) to return true, and NONE always denies.
        return (customizerClient.getValue() == CustomizerClient.ANY || customizerClient.getValue() == CustomizerClient.OP && client.field_1724 != null && client.field_1724.method_5687(4));
    }

    /**
     * Applies the same ANY/OP/NONE rule to a class_3222, with no null check or onServer shortcut.
     */
    public boolean modifiableByClient(class_3222 player) { return (customizerClient.getValue() == CustomizerClient.ANY || customizerClient.getValue() == CustomizerClient.OP && player.method_5687(4)); }

    // utils

    private static double clampPrecision(double value) { return Math.round(value * 100000d) / 100000d; }
}
