/*
 * Tests Config's JSON file loading and saving, its packet codec, and the inputs both of them
 * reject. Each test starts with no config file on disk and a fresh default instance in
 * Config.globalConfig. Tests that load a file compare identity with assertSame, because a rejected
 * or missing file must leave the very same object in place. The two helpers build configs from
 * flat arguments and compare them field by field.
 */
package net.dalvirel.bigsalmon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.Unpooled;
import net.minecraft.class_2540;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class ConfigTest {
    /**
     * Relative paths resolve against the working directory of the test run.
     */
    private static final Path FILE = Path.of(ModInfo.CONFIG_FILEPATH);

    @BeforeEach
    void defaults() throws IOException {
        // Creates the parent folder so that Files.writeString in the tests does not fail with
        // NoSuchFileException.
        Files.createDirectories(FILE.getParent());
        Files.deleteIfExists(FILE);
        // A new instance per test, so the assertSame checks compare against this test's own
        // defaults.
        Config.globalConfig = new Config();
    }

    /**
     * Compares values, not identity, because loading and decoding build new instances; weightMax
     * is a plain field, so it is read directly.
     */
    static void assertSameValues(Config expected, Config actual) {
        assertEquals(expected.enabled.getValue(), actual.enabled.getValue());
        assertEquals(expected.customizerClient.getValue(), actual.customizerClient.getValue());
        assertEquals(expected.anyClientCanReadConfig.getValue(), actual.anyClientCanReadConfig.getValue());
        assertEquals(expected.bigSalmonSizeThreshold.getValue(), actual.bigSalmonSizeThreshold.getValue());
        assertArrayEquals(expected.sizeWeights.getValue(), actual.sizeWeights.getValue());
        assertEquals(expected.weightMax, actual.weightMax);
    }

    /**
     * Takes sizes and weights as flat pairs, with each weight cast to int: 3.0, 7, 0.25, 2 gives
     * SizeWeight(3.0, 7) and SizeWeight(0.25, 2). An odd count throws at i + 1.
     * initializeWeightMax runs after the prepared array is set, because weightMax is computed from
     * it.
     */
    static Config config(boolean enabled, Config.CustomizerClient customizer, double threshold, double... sizesAndWeights) {
        Config config = new Config();
        config.enabled.setValue(enabled);
        config.customizerClient.setValue(customizer);
        config.bigSalmonSizeThreshold.setValue(threshold);
        ArrayList<Config.SizeWeight> sizeWeights = new ArrayList<>();
        for (int i = 0; i < sizesAndWeights.length; i += 2) sizeWeights.add(new Config.SizeWeight(sizesAndWeights[i], (int) sizesAndWeights[i + 1]));
        config.sizeWeights.setValue(Config.prepareSizeWeights(sizeWeights));
        config.initializeWeightMax();
        return config;
    }

    @Test
    void loadsAValidFileWithSortedSizesAndWeightRanges() throws IOException {
        // The sizes are out of order, and the threshold has six decimals.
        Files.writeString(FILE, """
            {"enabled": false, "customizer_client": "any", "any_client_can_read_config": true, "big_salmon_size_threshold": 2.000004,
             "size_weights": [{"size": 2.0, "weight": 3}, {"size": 0.5, "weight": 1}]}""");
        Config.loadGlobalConfigFromFile();

        Config config = Config.globalConfig;
        assertEquals(false, config.enabled.getValue());
        assertEquals(Config.CustomizerClient.ANY, config.customizerClient.getValue());
        assertEquals(true, config.anyClientCanReadConfig.getValue());
        // 2.000004 rounded to five decimals is 2.00000.
        assertEquals(2.0, config.bigSalmonSizeThreshold.getValue());
        Config.SizeWeight[] sizeWeights = config.sizeWeights.getValue();
        // Entries come back sorted by ascending size.
        assertEquals(List.of(0.5, 2.0), List.of(sizeWeights[0].getSize(), sizeWeights[1].getSize()));
        // Each entry covers as many consecutive integers as its weight, counted on from the
        // previous entry: weight 1 gives 0..0, then weight 3 gives 1..3. The weightMax of 4 is the
        // total weight.
        assertEquals(List.of(0, 0, 1, 3), List.of(sizeWeights[0].getWeightMin(), sizeWeights[0].getWeightMax(), sizeWeights[1].getWeightMin(), sizeWeights[1].getWeightMax()));
        assertEquals(4, config.weightMax);
    }

    /**
     * Rejected, in order: an unknown key, no sizes, a repeated size, a size of 16.5, a weight of
     * 0, an unknown key inside an entry, an unknown customizer, a threshold above the largest
     * size, and text that is not JSON.
     */
    @ParameterizedTest
    @ValueSource(strings = {
        "{\"colour\": \"silver\"}",
        "{\"size_weights\": []}",
        "{\"size_weights\": [{\"size\": 1.0, \"weight\": 1}, {\"size\": 1.0, \"weight\": 2}]}",
        "{\"size_weights\": [{\"size\": 16.5, \"weight\": 1}]}",
        "{\"size_weights\": [{\"size\": 1.0, \"weight\": 0}]}",
        "{\"size_weights\": [{\"size\": 1.0, \"weight\": 1, \"colour\": 1}]}",
        "{\"customizer_client\": \"everyone\"}",
        "{\"big_salmon_size_threshold\": 3.0, \"size_weights\": [{\"size\": 2.0, \"weight\": 1}]}",
        "not json"
    })
    void aRejectedFileKeepsTheDefaults(String json) throws IOException {
        Config defaults = Config.globalConfig;
        Files.writeString(FILE, json);
        Config.loadGlobalConfigFromFile();
        assertSame(defaults, Config.globalConfig);
    }

    @Test
    void noFileKeepsTheDefaults() {
        Config defaults = Config.globalConfig;
        Config.loadGlobalConfigFromFile();
        assertSame(defaults, Config.globalConfig);
    }

    @Test
    void savedConfigLoadsBack() {
        // The threshold 3.0 equals the largest size, which is accepted, unlike the rejected 3.0
        // over 2.0.
        Config saved = config(false, Config.CustomizerClient.NONE, 3.0, 3.0, 7, 0.25, 2);
        Config.globalConfig = saved;
        Config.saveGlobalConfigToFile();
        Config.loadGlobalConfigFromFile();
        // The load builds a new object even though the values are equal.
        assertNotSame(saved, Config.globalConfig);
        assertSameValues(saved, Config.globalConfig);
    }

    @Test
    void packetCodecRoundTrip() {
        Config config = config(true, Config.CustomizerClient.ANY, 0.5, 0.5, 1, 4.0, 9);
        class_2540 buf = new class_2540(Unpooled.buffer());
        Config.PACKET_CODEC.encode(buf, config);
        assertSameValues(config, Config.PACKET_CODEC.decode(buf));
    }

    @ParameterizedTest(name = "customizer {0}, length {1}, sizes {2} {4}, weights {3} {5}")
    @CsvSource({
        "3, 2, 0.5, 1, 1.0, 1",
        "1, -1, 0.5, 1, 1.0, 1",
        "1, 3, 0.5, 1, 1.0, 1",
        "1, 2, 20.0, 1, 1.0, 1",
        "1, 2, 0.5, 0, 1.0, 1",
        "1, 2, 0.5, 1, 0.5, 2"
    })
    void aRejectedBufferDecodesToNull(int customizer, int length, double size1, int weight1, double size2, int weight2) {
        // The buffer is written by hand in the parameters' order: customizer, length, then size
        // and weight pairs. The other fields are fixed at true, false and 0.5.
        class_2540 buf = new class_2540(Unpooled.buffer());
        // Each row differs from 1, 2, 0.5, 1, 1.0, 1 in one place, except the last, which repeats
        // the size 0.5 with weight 2. A length of 3 promises more entries than are written.
        buf.method_52964(true).method_53002(customizer).method_52964(false).method_52940(0.5).method_53002(length);
        buf.method_52940(size1).method_53002(weight1).method_52940(size2).method_53002(weight2);
        assertNull(Config.PACKET_CODEC.decode(buf));
    }
}
