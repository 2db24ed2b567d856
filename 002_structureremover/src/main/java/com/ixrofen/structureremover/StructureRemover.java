package com.ixrofen.structureremover;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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

/**
 * StructureRemover - configurable structure filter applied to every biome.
 *
 * On each BiomeLoadingEvent, every structure in the biome's generation settings whose
 * configured-structure registry name is listed in the config is removed via removeIf().
 *
 * Set logDiscoveredStructures = true to log every structure seen in every biome with its
 * exact registry name, use that to build the removal list, then set it back to false.
 */
@Mod("structureremover")
public class StructureRemover {

    private static final Logger LOGGER = LogManager.getLogger("StructureRemover");

    // --- User configuration ---
    // Configured-structure registry names to remove, in "modid:configured_structure_name" format.
    // Example: "mvs:configured_abandonedlibrary".
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> REMOVE_STRUCTURES;

    // Set true (and check latest.log) to discover exact structure registry IDs, then
    // set back to false afterwards -- this logs a line for every structure in
    // every biome.
    public static final ForgeConfigSpec.BooleanValue LOG_DISCOVERED;

    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Keys defined between push and pop land in the [structure_remover] section of the file,
        // and pop must come before build.
        builder.push("structure_remover");

        REMOVE_STRUCTURES = builder
            .comment(
                "List of configured-structure registry names to remove from every biome.",
                "Format: \"modid:configured_structure_name\" (NOT just \"modid:structure_name\" --",
                "  see logDiscoveredStructures below to find the exact name for any mod's structure).",
                "Example: \"mvs:configured_abandonedlibrary\""
            )
            .defineList(
                "removeStructures",
                Arrays.asList(
                    "mvs:configured_abandonedlibrary", // replace/extend with your own IDs
                    "mvs:configured_ruinedbeacon"
                ),
                obj -> obj instanceof String
            );

        LOG_DISCOVERED = builder
            .comment(
                "If true, logs every structure seen in every biome to latest.log, prefixed",
                "with [StructureRemover]. Turn this on temporarily to find the exact registry",
                "name of a structure you want to add to removeStructures, then turn it back off."
            )
            .define("logDiscoveredStructures", false);

        builder.pop();
        SPEC = builder.build();
    }

    public StructureRemover() {
        // The config must be registered here, before any biome load reads it.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "structure_remover.toml");

        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, this::onBiomeLoad);
    }

    private void onBiomeLoad(BiomeLoadingEvent event) {
        // Config values are read on every biome load rather than captured once.
        HashSet<String> removalList = new HashSet<>(REMOVE_STRUCTURES.get());
        boolean logDiscovered = LOG_DISCOVERED.get();

        // Returning true drops the entry from this biome's generation settings only. Every other
        // biome is filtered separately on its own load event.
        event.getGeneration().getStructures().removeIf(supplier -> {
            StructureFeature<?, ?> structure;
            // Catching here keeps one failing supplier from aborting removeIf and leaving the rest
            // of this biome's list unfiltered.
            try {
                structure = supplier.get();
            } catch (Exception e) {
                return false; // unresolvable supplier, left alone
            }

            ResourceLocation structureId = WorldGenRegistries.field_243654_f.func_177774_c(structure);
            // A structure with no id cannot be matched against the list, so it is kept.
            if (structureId == null) {
                return false;
            }

            if (logDiscovered) {
                LOGGER.info("Seen structure {} in biome {}", structureId, event.getName());
            }

            // Matching is an exact, case-sensitive compare of the full "namespace:path" string, so
            // an entry without a namespace or with stray spaces never matches.
            if (removalList.contains(structureId.toString())) {
                if (logDiscovered) {
                    LOGGER.info("Removed {} from biome {}", structureId, event.getName());
                }
                return true;
            }
            return false;
        });
    }
}
