/*
 * Runs a client Launcher through text commands and reads what it prints to find screen widgets by
 * their number and label. It checks the server config the client keeps, the Done and Reset
 * behaviour of the config screen, and what players who may not edit the config see. One launcher
 * is started for the whole class. Before each test the config file is deleted, globalConfig is
 * replaced and the screen is reset. All output goes to one shared stream, which run empties before
 * each batch of commands.
 */
package net.dalvirel.bigsalmon.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dalvirel.bigsalmon.Config;
import net.dalvirel.bigsalmon.ModInfo;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client's jobs, as its start runs them: the server config it keeps, and the config screen from ModMenu. */
class ClientTest {
    /**
     * Matches an indented widget line such as "  [12] Done #a1b2c3 (inactive)". Group 1 is the
     * number, group 2 the label, and group 3 is present only for inactive widgets.
     */
    private static final Pattern WIDGET = Pattern.compile(" {2}\\[(\\d+)] (.*) #[0-9a-f]{6}( \\(inactive\\))?");
    /**
     * The PrintStream autoflushes, so a command's output can be read as soon as the command
     * returns.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static Launcher client;

    @BeforeAll
    static void start() throws Exception {
        // Started once, so client state carries between tests unless the @BeforeEach resets it.
        client = new Launcher("client", new PrintStream(OUTPUT, true));
    }

    @BeforeEach
    void defaults() throws Exception {
        Files.deleteIfExists(Path.of(ModInfo.CONFIG_FILEPATH));
        Config.globalConfig = new Config();
        class_310.method_1551().method_1507(null);
    }

    private static List<String> run(String... commands) {
        // Resetting first means the result holds only these commands' lines.
        OUTPUT.reset();
        for (String command : commands) client.command(command);
        return OUTPUT.toString().lines().toList();
    }

    /** The widgets of the screen last printed, from the row that starts with {@code row} on, and whether each is active. */
    private static List<String> widgets(String row) {
        List<String> lines = OUTPUT.toString().lines().toList();
        List<String> widgets = new ArrayList<>();
        // Searches back from the end, so when a screen was printed more than once, the latest
        // print is used. If no line starts with row, the index goes to -1 and get throws.
        int rowIndex = lines.size() - 1;
        while (!lines.get(rowIndex).startsWith(row)) rowIndex--;
        for (String line : lines.subList(rowIndex, lines.size())) {
            Matcher matcher = WIDGET.matcher(line);
            if (matcher.matches()) widgets.add(matcher.group(1) + " " + matcher.group(2) + (matcher.group(3) == null ? "" : " inactive"));
        }
        return widgets;
    }

    /** The number of the first widget with that label from the row on. */
    private static String widget(String row, String label) {
        // Matches the label with startsWith on the text after the number, and throws when nothing
        // matches.
        return widgets(row).stream().filter(widget -> widget.split(" ", 2)[1].startsWith(label)).findFirst().orElseThrow().split(" ")[0];
    }

    private static boolean doneActive() {
        // Treats the last widget printed after the title row as Done.
        return !widgets("Big Salmon").getLast().endsWith("inactive");
    }

    @Test
    void theClientKeepsTheServersConfigUntilANoticeOrDisconnect() {
        // Connecting as an operator gives the client its own copy of the server config, separate
        // from globalConfig.
        run("connect op");
        assertNotNull(Config.serverConfig);
        assertNotSame(Config.globalConfig, Config.serverConfig);
        run("deop Player");
        assertNull(Config.serverConfig);
        run("op Player");
        assertNotNull(Config.serverConfig);
        run("disconnect");
        assertNull(Config.serverConfig);
        // A preset serverConfig must still be cleared when joining a server without the mod.
        Config.serverConfig = new Config();
        run("connect vanilla");
        assertNull(Config.serverConfig);
    }

    @Test
    void inSinglePlayerAnEditEnablesDoneWhichSavesTheFile() throws Exception {
        run("world", "menu");
        assertFalse(doneActive());
        run("click " + widget("Enabled", "Yes"));
        assertTrue(doneActive());
        run("click " + widget("Big Salmon", "Done"));
        // After Done closes the screen, the only output is "(no screen)".
        assertEquals("(no screen)", OUTPUT.toString().trim());
        assertFalse(Config.globalConfig.enabled.getValue());
        assertTrue(Files.readString(Path.of(ModInfo.CONFIG_FILEPATH)).contains("\"enabled\": false"));
    }

    @Test
    void anInvalidFieldOrAnEmptySizeRowDisablesDone() {
        run("world", "menu");
        run("click " + widget("Enabled", "Yes"));
        // The threshold field is found by its label, which starts with a quote mark.
        String threshold = widget("Big Salmon Size Threshold", "\"");
        for (String value : List.of("abc", "", "-1", "1.5")) {
            run("type " + threshold + " " + value);
            assertFalse(doneActive(), value);
        }
        run("type " + threshold + " 0.5");
        assertTrue(doneActive());
        // sizes that are saved rounded to five decimals are the same size
        String secondSize = widgets("Sizes").get(7).split(" ")[0];
        // Both values round to 1.00000 at five decimals, so they count as a repeated size.
        run("type " + widgets("Sizes").get(4).split(" ")[0] + " 1.000001", "type " + secondSize + " 1.000002");
        assertFalse(doneActive());
        run("type " + secondSize + " 0.71428");
        assertTrue(doneActive());
        // A newly added row stays empty, and Done stays inactive, until both its weight and its
        // size are typed.
        run("click " + widget("Sizes", "Add"));
        assertFalse(doneActive());
        List<String> newRow = widgets("Sizes").subList(11, 14);
        run("type " + newRow.get(2).split(" ")[0] + " 2.0", "type " + newRow.get(1).split(" ")[0] + " 4");
        assertTrue(doneActive());
        run("click " + newRow.get(0).split(" ")[0]);
        assertTrue(doneActive());
        for (int removed = 0; removed < 3; removed++) run("click " + widget("Sizes", "Remove"));
        assertFalse(doneActive());
    }

    @Test
    void resetPutsBackTheDefaults() {
        // Non-default values are set before the menu opens, with weightMax recomputed, so that the
        // screen shows them and Reset has something to undo.
        Config.globalConfig.enabled.setValue(false);
        Config.globalConfig.bigSalmonSizeThreshold.setValue(2.0);
        Config.globalConfig.sizeWeights.setValue(new Config.SizeWeight[]{new Config.SizeWeight(2.0, 1)});
        Config.globalConfig.initializeWeightMax();
        run("world", "menu");
        for (String row : List.of("Enabled", "Big Salmon Size Threshold", "Sizes")) run("click " + widget(row, "Reset"));
        run("click " + widget("Big Salmon", "Done"));
        assertTrue(Config.globalConfig.enabled.getValue());
        assertEquals(Config.DEFAULT_CONFIG.bigSalmonSizeThreshold.getValue(), Config.globalConfig.bigSalmonSizeThreshold.getValue());
        assertArrayEquals(Config.DEFAULT_CONFIG.sizeWeights.getValue(), Config.globalConfig.sizeWeights.getValue());
    }

    @Test
    void onARemoteServerDoneSendsTheUpdateThatTheServerSaves() throws Exception {
        // With an operator connection, Done sends the edit to the server instead of only saving
        // locally.
        run("connect op", "menu");
        run("click " + widget("Sizes", "Add"));
        List<String> newRow = widgets("Sizes").subList(11, 14);
        run("type " + newRow.get(2).split(" ")[0] + " 2.0", "type " + newRow.get(1).split(" ")[0] + " 4");
        Config local = Config.globalConfig;
        run("click " + widget("Big Salmon", "Done"));
        assertNotSame(local, Config.globalConfig);
        // The added size 2.0 is expected at index 3 of the sorted array.
        assertEquals(2.0, Config.globalConfig.sizeWeights.getValue()[3].getSize());
        assertTrue(Files.readString(Path.of(ModInfo.CONFIG_FILEPATH)).contains("\"size\": 2.0"));
        assertEquals(2.0, Config.serverConfig.sizeWeights.getValue()[3].getSize());
    }

    @Test
    void whoMayNotChangeTheServersConfigSeesItInactiveOrAMessage() {
        // A player without the mod's permission, and a server without the mod, each get a message
        // instead of editable fields.
        assertTrue(run("connect", "menu").contains("You are not allowed to read this server's Big Salmon config"));
        assertTrue(run("connect vanilla", "menu").contains("This server does not have Big Salmon"));
        Config.globalConfig.anyClientCanReadConfig.setValue(true);
        run("connect", "menu");
        // Once any client may read the config, the screen opens, but only Cancel is active.
        assertEquals(List.of("Cancel"), widgets("Big Salmon").stream().filter(widget -> !widget.endsWith("inactive")).map(widget -> widget.split(" ")[1]).toList());
    }
}
