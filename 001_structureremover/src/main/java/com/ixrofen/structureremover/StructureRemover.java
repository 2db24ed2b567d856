/*
 * Removes configured structures from biomes as they load, driven by a Forge config file. A static
 * block builds the config spec with a list of names to remove and a flag for logging every
 * structure seen. The constructor registers that spec and subscribes the biome handler. For each
 * biome, the handler reads the current config values, looks up each structure's registry name, and
 * drops those whose name is listed, logging each removal.
 */
package com.ixrofen.structureremover;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.gen.feature.StructureFeature;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("structureremover")
public class StructureRemover {
    private static final Logger LOGGER = LogManager.getLogger("StructureRemover");

    /**
     * The element check accepts only String entries.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> REMOVE_STRUCTURES;
    public static final ForgeConfigSpec.BooleanValue LOG_DISCOVERED;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Pushing a section nests both keys under structure_remover in the file; the matching pop
        // must come before build.
        builder.push("structure_remover");
        REMOVE_STRUCTURES = builder.comment(
                "List of configured-structure registry names to remove from every biome.",
                "Format: \"modid:configured_structure_name\" (NOT just \"modid:structure_name\" --",
                "  see logDiscoveredStructures below to find the exact name for any mod's structure).",
                "Example: \"mvs:configured_abandonedlibrary\""
        ).defineList(
                "removeStructures",
                Arrays.asList("mvs:configured_abandonedlibrary", "mvs:configured_ruinedbeacon"),
                o -> o instanceof String
        );
        LOG_DISCOVERED = builder.comment(
                "If true, logs every structure seen in every biome to latest.log, prefixed",
                "with [StructureRemover]. Turn this on temporarily to find the exact registry",
                "name of a structure you want to add to removeStructures, then turn it back off."
        ).define("logDiscoveredStructures", false);
        builder.pop();
        SPEC = builder.build();
    }

    public StructureRemover() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "structure_remover.toml");
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, this::onBiomeLoad);
    }

    private void onBiomeLoad(BiomeLoadingEvent event) {
        // Values are read on every biome event rather than cached, so the set is rebuilt each
        // time; duplicate list entries collapse in it.
        Set<String> toRemove = new HashSet<>(REMOVE_STRUCTURES.get());
        boolean logAll = LOG_DISCOVERED.get();

        // removeIf edits the biome's structure list in place, and returning true drops that
        // supplier.
        event.getGeneration().getStructures().removeIf(supplier -> {
            StructureFeature<?, ?> feature;
            try {
                feature = supplier.get();
            } catch (Exception e) {
                // Keep structures whose supplier cannot be resolved
                return false;
            }
            // A structure whose lookup yields no name is kept, since nothing can match it.
            ResourceLocation id = WorldGenRegistries.field_243654_f.func_177774_c(feature);
            if (id == null) return false;
            if (logAll) LOGGER.info("Seen structure {} in biome {}", id, event.getName());
            // Matching uses the full namespaced string, so "mvs:configured_ruinedbeacon" matches
            // but a bare "configured_ruinedbeacon" never does.
            if (toRemove.contains(id.toString())) {
                LOGGER.info("Removed {} from biome {}", id, event.getName());
                return true;
            }
            return false;
        });
    }
}
