/*
 * Runs full sessions through Launcher.run: run writes the config into a fresh game directory,
 * feeds the commands as console input and returns standard output, while System.err is captured
 * into log. The assertions expect chunk n to place its features at block x n*16+8, so chunk 0
 * gives 8, chunk 10 gives 168 and chunk 62 gives 1000.
 */
package com.gallalia.rrg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;

/** Runs the stand-in host with the mixins woven, as a user runs it, and reads its console. */
class RadialResourceGatingTest {
    /**
     * Keys appended after this text fall inside the [overworld] table, because TOML assigns keys
     * to the last header; keys written before it stay top-level.
     */
    private static final String FIXED_GATE = "[overworld]\ncenterMode = \"fixed\"\nrange = 100\n";

    /**
     * JUnit gives each test its own empty directory, so a config written by one test never reaches
     * another.
     */
    @TempDir
    Path gameDir;

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /** Writes the config, then runs the commands; editedConfig replaces the file once the session has started. */
    private String run(String config, String editedConfig, String... commands) throws Exception {
        Path file = gameDir.resolve("config/radialresourcegating-common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, config);
        // pos stays 0 until command bytes are consumed, so the edited file is written when the
        // launcher first reads input, before any command runs.
        ByteArrayInputStream in = new ByteArrayInputStream(String.join("\n", commands).getBytes()) {
            @Override
            public synchronized int read(byte[] buffer, int offset, int length) {
                try {
                    if (pos == 0 && editedConfig != null) {
                        Files.writeString(file, editedConfig);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return super.read(buffer, offset, length);
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // The finally restores the real stream even when the launcher throws, so later tests do
        // not write into this log.
        System.setErr(new PrintStream(log, true));
        try {
            Launcher.run(gameDir, in, new PrintStream(out, true));
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    void aFixedGateFromTheFileIsInForce() throws Exception {
        // Chunk 62 puts iron at x 1000, the centre; chunk 0 puts it at x 8, 992 away and beyond
        // range 100.
        String out = run("[overworld]\ncenterMode = \"FIXED\"\ncenterX = 1000\nrange = 100\n", null,
            "generate overworld 62 0", "generate overworld 0 0");
        assertTrue(out.contains("iron_ore at 1000 16 8: placed"), out);
        assertTrue(out.contains("iron_ore at 8 16 8: skipped"), out);
    }

    @Test
    void oreFeaturesAreGatedByTheSquareAndTheBlockLists() throws Exception {
        // At x 8 iron passes but diamond is inside-blocked; at x 168 iron is skipped while the
        // allowed coal is placed.
        String out = run("outsideAllowedBlocks = [\"coal_ore\"]\n" + FIXED_GATE + "insideBlockedBlocks = [\"diamond_ore\"]\n", null,
            "generate overworld 0 0", "generate overworld 10 0");
        assertTrue(out.contains("iron_ore at 8 16 8: placed"), out);
        assertTrue(out.contains("diamond_ore at 8 -32 8: skipped"), out);
        assertTrue(out.contains("iron_ore at 168 16 8: skipped"), out);
        assertTrue(out.contains("coal_ore at 168 64 8: placed"), out);
    }

    @Test
    void oreVeinsStayInsideTheSquareWithoutInsideBlockedBlocks() throws Exception {
        String out = run(FIXED_GATE + "insideBlockedBlocks = [\"raw_copper_block\"]\n", null,
            "generate overworld 0 0", "generate overworld 10 0");
        String[] veins = out.lines().filter(line -> line.startsWith("veins:")).toArray(String[]::new);
        assertTrue(veins[0].contains("minecraft:copper_ore=32") && veins[0].contains("minecraft:raw_iron_block=32"), veins[0]);
        assertFalse(veins[0].contains("raw_copper_block"), veins[0]);
        assertEquals("veins: none", veins[1]);
    }

    @Test
    void theNetherCentreIsTheWorldSpawnScaled() throws Exception {
        // No centerMode is written; the assertions expect spawn x 800 divided by the nether scale
        // 8, a centre of 100, so quartz at 104 is within 20 and quartz at 8 is 92 away.
        String out = run("[nether]\nrange = 20\n", null,
            "setworldspawn 800 64 0", "generate the_nether 6 0", "generate the_nether 0 0");
        assertTrue(out.contains("nether_quartz_ore at 104 60 8: placed"), out);
        assertTrue(out.contains("nether_quartz_ore at 8 60 8: skipped"), out);
    }

    @Test
    void aReloadAppliesTheEditedFile() throws Exception {
        // The file already holds range 200 before the first command, yet x 168 stays skipped until
        // reload, so only reload re-reads it.
        String out = run(FIXED_GATE, FIXED_GATE.replace("100", "200"),
            "generate overworld 10 0", "reload", "generate overworld 10 0");
        String[] halves = out.split("Reloaded config radialresourcegating-common.toml\n");
        assertTrue(halves[0].contains("iron_ore at 168 16 8: skipped"), out);
        assertTrue(halves[1].contains("iron_ore at 168 16 8: placed"), out);
    }

    @Test
    void invalidEntriesWarnOnceAndTheRestStillApplies() throws Exception {
        String config = "additionalBlockedBlocks = [\"Raw Iron\", \"minecraft:nope\", \"granite\"]\n" + FIXED_GATE;
        String out = run(config, config, "generate overworld 10 0", "reload");
        assertTrue(out.contains("iron_ore at 168 16 8: skipped"), out);
        // Split parts minus one count the warnings, and the limit -1 keeps a match at the very
        // end; 2 means each bad entry warned once although reload parsed the file again.
        assertEquals(2, log.toString().split("Ignoring invalid", -1).length - 1, log.toString());
        assertTrue(log.toString().contains("'Raw Iron': malformed block id"), log.toString());
        assertTrue(log.toString().contains("'minecraft:nope': unknown block id"), log.toString());
    }
}
