/*
 * Starts a dedicated server Launcher with a config file written beforehand, so that its start
 * loads that file. Tests spawn salmon by command and parse each printed scale and saved data. They
 * check how sizes are picked by weight, the Big flag at the threshold, the disabled setting and
 * bucketing. Tests other than the first replace the config through use, so the first one puts back
 * the config captured at start.
 */
package net.dalvirel.bigsalmon.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dalvirel.bigsalmon.Config;
import net.dalvirel.bigsalmon.ModInfo;
import net.fabricmc.loader.impl.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The salmon jobs, as the dedicated server start runs them. */
class SalmonTest {
    /**
     * A line reads like "salmon 17: scale 2.0, saves {FromBucket:0b,Big:1b}". Group 2 is null when
     * there is no Big tag.
     */
    private static final Pattern SPAWNED = Pattern.compile("salmon \\d+: scale ([\\d.]+), saves \\{FromBucket:0b(?:,Big:(\\d)b)?}");
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static Launcher server;
    private static Config fromFile;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of(ModInfo.CONFIG_FILEPATH), """
            {"big_salmon_size_threshold": 2.0, "size_weights": [{"size": 0.5, "weight": 1}, {"size": 2.0, "weight": 1}, {"size": 4.0, "weight": 2}]}""");
        server = new Launcher("server", new PrintStream(OUTPUT, true));
        fromFile = Config.globalConfig;
    }

    private static List<String> run(String command) {
        OUTPUT.reset();
        server.command(command);
        return Arrays.asList(OUTPUT.toString().split("\n"));
    }

    /**
     * A rejected file keeps the previous config, as ConfigTest shows, so a bad JSON here would
     * silently reuse the last test's sizes.
     */
    private static void use(String json) throws Exception {
        Files.writeString(Path.of(ModInfo.CONFIG_FILEPATH), json);
        Config.loadGlobalConfigFromFile();
    }

    @Test
    void spawnedSalmonTakeTheConfiguredSizesByWeightAndAreBigFromTheThreshold() {
        Config.globalConfig = fromFile;
        Map<Double, Integer> counts = new TreeMap<>();
        for (String line : run("spawn 400")) {
            Matcher matcher = SPAWNED.matcher(line);
            assertTrue(matcher.matches(), line);
            double scale = Double.parseDouble(matcher.group(1));
            counts.merge(scale, 1, Integer::sum);
            // The threshold is inclusive: scale 2.0 with threshold 2.0 gets Big:1b.
            assertEquals(scale >= 2.0 ? "1" : "0", matcher.group(2), line);
        }
        assertEquals(List.of(0.5, 2.0, 4.0), List.copyOf(counts.keySet()));
        // Weights 1, 1 and 2 make a total of 4, so 4.0 should come up about 400 × 2/4 = 200 times.
        // The 150 to 250 bounds leave room for random spread.
        assertTrue(counts.get(4.0) > 150 && counts.get(4.0) < 250, counts::toString);
    }

    @Test
    void aSingleSizeIsEverySalmonsSize() throws Exception {
        use("{\"big_salmon_size_threshold\": 0.5, \"size_weights\": [{\"size\": 3.0, \"weight\": 5}]}");
        for (String line : run("spawn 30")) assertTrue(line.contains("scale 3.0, saves {FromBucket:0b,Big:1b}"), line);
    }

    @Test
    void disabledSizesLeaveTheDefaultScaleAndNoBig() throws Exception {
        use("{\"enabled\": false, \"big_salmon_size_threshold\": 0.5, \"size_weights\": [{\"size\": 3.0, \"weight\": 5}]}");
        // Disabled means the default scale and no Big key, even though 3.0 is above the 0.5
        // threshold.
        for (String line : run("spawn 30")) assertTrue(line.endsWith("scale 1.0, saves {FromBucket:0b}"), line);
    }

    @Test
    void aBucketedSalmonKeepsItsSize() throws Exception {
        use("{\"big_salmon_size_threshold\": 0.5, \"size_weights\": [{\"size\": 3.5, \"weight\": 1}]}");
        String spawned = run("spawn 1").getFirst();
        // The id sits between "salmon " and the first colon.
        String caught = spawned.substring("salmon ".length(), spawned.indexOf(':'));
        // the released salmon spawns with a size of the new config before its bucket data is read
        use("{\"big_salmon_size_threshold\": 0.5, \"size_weights\": [{\"size\": 0.5, \"weight\": 1}]}");
        // The bucket stores the size as a double tag, and the release restores 3.5 even though the
        // config now offers only 0.5.
        assertEquals(List.of("salmon " + caught + ": scale 3.5, bucket entity data {BucketSizeAttributeBaseTag:3.5d}, released: scale 3.5"), run("bucket " + caught));
    }
}
