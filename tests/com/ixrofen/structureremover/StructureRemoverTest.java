/*
 * Tests the StructureRemover mod through the game host by rewriting its TOML file in a temporary
 * folder, reloading every registered config and checking stored values, kept structures and log
 * lines. The mod is constructed once before all tests, so whatever it registers is shared by every
 * test, and each config call replaces the file before reloading it.
 */
package com.ixrofen.structureremover;

import static java.util.Arrays.asList;
import static net.minecraftforge.fml.StandInGame.loadBiome;
import static net.minecraftforge.fml.StandInGame.register;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.gen.feature.StructureFeature;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in each part, through its mod as the stand-in game joins it. */
class StructureRemoverTest {
    static final String LIB = "mvs:configured_abandonedlibrary";
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        StandInGame.start(StructureRemover.class);
    }

    static String config(String remove, String log) throws Exception {
        Path file = dir.resolve("structure_remover.toml");
        // Deleting first means a null remove leaves no file, so load writes every key's default
        // and comment.
        Files.deleteIfExists(file);
        if (remove != null) {
            Files.write(file, ("[structure_remover]\nremoveStructures=" + remove + "\nlogDiscoveredStructures=" + log + "\n").getBytes());
        }
        StandInGame.loadConfigs(dir);
        // The returned text is the file after load has reset any key that failed its check.
        return new String(Files.readAllBytes(file));
    }

    @Test
    void configFile() throws Exception {
        // With no file, the defaults are two configured ids and false, each under its comment.
        String written = config(null, null);
        assertEquals(true, written.matches("(?s)\\[structure_remover]\n\t#List of .*\n\tremoveStructures = \\[\"" + LIB
                + "\", \"mvs:configured_ruinedbeacon\"]\n\t#If true, .*\n\tlogDiscoveredStructures = false\n"), written);
        config("[\"a:b\"]", "true");
        assertEquals(asList("a:b"), StructureRemover.REMOVE_STRUCTURES.get());
        assertEquals(true, StructureRemover.LOG_DISCOVERED.get());
        // The list element 5 and the string "yes" both fail their checks, so both keys go back to
        // defaults and the file matches the first one written.
        assertEquals(written, config("[\"a:b\", 5]", "\"yes\""));
    }

    @Test
    void removal() throws Exception {
        config("[\"" + LIB + "\"]", "false");
        // unnamed was never registered, so the registry gives it a null id, and failing throws
        // when its structure is read.
        Supplier<StructureFeature<?, ?>> a = register("a:b"), lib = register(LIB), unnamed = StructureFeature::new;
        Supplier<StructureFeature<?, ?>> failing = () -> {
            throw new IllegalStateException();
        };
        List<Supplier<StructureFeature<?, ?>>> kept = asList(a, failing, unnamed,
                register("mvs:abandonedlibrary"), register("MVS:configured_abandonedlibrary"));
        // Of seven entries, only the two exact lib entries go, leaving five: a throwing supplier
        // and a null id are kept, and the id matching is exact and case-sensitive, so the
        // lowercase id without "configured_" and the upper-case "MVS:" id stay.
        assertEquals(kept, loadBiome("plains", asList(a, lib, failing, unnamed, kept.get(3), lib, kept.get(4))));
        config("[\"a:b\"]", "false");
        // After the config changes to a:b, lib stays and a goes, so the mod reads the value on
        // each biome load.
        assertEquals(asList(lib), loadBiome("plains", asList(a, lib)));
    }

    static String logOf(String logDiscovered) throws Exception {
        config("[\"" + LIB + "\"]", logDiscovered);
        Path log = Paths.get("logs/latest.log");
        // Only bytes written after this offset are compared, and the prefix up to the mod's tag is
        // stripped from each line.
        int start = Files.readAllBytes(log).length;
        loadBiome("plains", asList(register(LIB), register("a:b")));
        return new String(Files.readAllBytes(log)).substring(start).replaceAll("(?m)^.*\\[StructureRemover]: ", "");
    }

    @Test
    void log() throws Exception {
        String removed = "Removed " + LIB + " from biome plains\n";
        // With discovery on, each structure gets a seen line, and the removal line follows right
        // after the removed structure's line.
        assertEquals("Seen structure " + LIB + " in biome plains\n" + removed + "Seen structure a:b in biome plains\n", logOf("true"));
        // Part 001 logs each removal always, part 002 only while discovery is on.
        assertEquals(Paths.get("").toAbsolutePath().endsWith("001_structureremover") ? removed : "", logOf("false"));
    }
}
