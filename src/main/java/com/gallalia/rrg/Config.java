/*
 * Declares a NeoForge config spec with one section each for the overworld, nether and end, plus
 * three global lists of tags and blocks. It turns the raw values into an immutable ResolvedConfig
 * snapshot. The snapshot starts out built from the constants below. onConfigLoad and
 * onConfigReload replace it whenever an event for this SPEC arrives, and readers fetch the current
 * one through resolved(). Malformed or unknown ids are dropped, a bad center mode falls back to
 * the default, and each bad value is logged once.
 */
package com.gallalia.rrg;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    private static final boolean DEFAULT_DIMENSION_ENABLED = true;
    private static final CenterMode DEFAULT_CENTER_MODE = CenterMode.WORLD_SPAWN;
    private static final int DEFAULT_CENTER = 0;
    private static final int DEFAULT_OVERWORLD_RANGE = 256;
    private static final int DEFAULT_NETHER_RANGE = 256;
    private static final int DEFAULT_END_RANGE = 256;

    private static final List<String> DEFAULT_BLOCKED_TAGS = List.of("c:ores");

    /**
     * Static fields initialise top to bottom, so the builder must be declared before the define
     * calls below that use it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Each call pushes its own section, so keys end up nested, for example overworld.range or
     * end.insideBlockedBlocks.
     */
    static final DimensionConfig OVERWORLD = defineDimension("overworld", DEFAULT_OVERWORLD_RANGE);
    static final DimensionConfig NETHER = defineDimension("nether", DEFAULT_NETHER_RANGE);
    static final DimensionConfig END = defineDimension("end", DEFAULT_END_RANGE);

    /**
     * The second "c:ores" is only the value a newly added list element starts with; the default
     * list itself is DEFAULT_BLOCKED_TAGS.
     */
    static final ModConfigSpec.ConfigValue<List<? extends String>> BLOCKED_TAGS = defineStringList("blockedTags", DEFAULT_BLOCKED_TAGS, "c:ores");

    static final ModConfigSpec.ConfigValue<List<? extends String>> ADDITIONAL_BLOCKED_BLOCKS =
        defineStringList("additionalBlockedBlocks", List.of(), "");

    static final ModConfigSpec.ConfigValue<List<? extends String>> OUTSIDE_ALLOWED_BLOCKS =
        defineStringList("outsideAllowedBlocks", List.of(), "");

    /**
     * Must come after every define call so that the built spec contains all of the entries above.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Declared before resolved, so the set already exists if resolving the defaults ever needs to
     * log a warning. It is never cleared, so a value stays silenced for the rest of the run.
     */
    private static final Set<String> WARNED_INVALID_CONFIG_VALUES = ConcurrentHashMap.newKeySet();

    // Used until the config file has been loaded
    private static volatile ResolvedConfig resolved = resolveDefaultConfig();

    private Config() {
    }

    /**
     * The pop in finally keeps the builder's section path balanced even if a define throws, so
     * later entries are not nested under this dimension. Center coordinates accept any int, while
     * range is limited to 0 through Integer.MAX_VALUE.
     */
    private static DimensionConfig defineDimension(String name, int defaultRange) {
        BUILDER.push(name);
        try {
            return new DimensionConfig(
                BUILDER.define("enabled", DEFAULT_DIMENSION_ENABLED),
                BUILDER.define(
                    "centerMode",
                    DEFAULT_CENTER_MODE.configValue(),
                    CenterMode::isConfigValue
                ),
                BUILDER.defineInRange(
                    "centerX",
                    DEFAULT_CENTER,
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE
                ),
                BUILDER.defineInRange(
                    "centerZ",
                    DEFAULT_CENTER,
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE
                ),
                BUILDER.defineInRange(
                    "range",
                    defaultRange,
                    0,
                    Integer.MAX_VALUE
                ),
                defineStringList(
                    "insideBlockedBlocks",
                    List.of(),
                    ""
                )
            );
        } finally {
            BUILDER.pop();
        }
    }

    /**
     * The element check only requires a String, so a malformed id does not make the config
     * invalid; ids are checked later by resolveTags and resolveBlocks, which skip bad entries.
     */
    private static ModConfigSpec.ConfigValue<List<? extends String>> defineStringList(
        String name,
        List<String> defaults,
        String defaultElement
    ) {
        return BUILDER.defineListAllowEmpty(
            name,
            defaults,
            () -> defaultElement,
            value -> value instanceof String
        );
    }

    /**
     * Takes an immutable copy, so resolution works on a fixed list rather than on the live config
     * value.
     */
    private static List<String> rawStringList(ModConfigSpec.ConfigValue<List<? extends String>> value) {
        return List.copyOf(value.get());
    }

    /**
     * Reads the live spec values, so it is called only from the load and reload handlers.
     */
    private static ResolvedConfig resolveRawConfig() {
        Map<ResourceKey<Level>, DimensionGate> dimensions = new HashMap<>();
        dimensions.put(Level.OVERWORLD, resolveDimension("overworld", OVERWORLD));
        dimensions.put(Level.NETHER, resolveDimension("nether", NETHER));
        dimensions.put(Level.END, resolveDimension("end", END));

        return new ResolvedConfig(
            Map.copyOf(dimensions),
            resolveTags("blockedTags", rawStringList(BLOCKED_TAGS)),
            resolveBlocks("additionalBlockedBlocks", rawStringList(ADDITIONAL_BLOCKED_BLOCKS)),
            resolveBlocks("outsideAllowedBlocks", rawStringList(OUTSIDE_ALLOWED_BLOCKS))
        );
    }

    /**
     * Builds the same shape as resolveRawConfig from the constants alone, without reading any
     * ConfigValue. The block lists are empty because their defaults are empty.
     */
    private static ResolvedConfig resolveDefaultConfig() {
        Map<ResourceKey<Level>, DimensionGate> dimensions = new HashMap<>();
        dimensions.put(Level.OVERWORLD, defaultDimension(DEFAULT_OVERWORLD_RANGE));
        dimensions.put(Level.NETHER, defaultDimension(DEFAULT_NETHER_RANGE));
        dimensions.put(Level.END, defaultDimension(DEFAULT_END_RANGE));

        return new ResolvedConfig(
            Map.copyOf(dimensions),
            resolveTags("blockedTags", DEFAULT_BLOCKED_TAGS),
            Set.of(),
            Set.of()
        );
    }

    private static DimensionGate defaultDimension(int range) {
        return new DimensionGate(
            DEFAULT_DIMENSION_ENABLED,
            DEFAULT_CENTER_MODE,
            DEFAULT_CENTER,
            DEFAULT_CENTER,
            range,
            Set.of()
        );
    }

    /**
     * The dimension name prefixes the list name in warnings, giving keys such as
     * "nether.insideBlockedBlocks".
     */
    private static DimensionGate resolveDimension(String name, DimensionConfig config) {
        return new DimensionGate(
            config.enabled().getAsBoolean(),
            CenterMode.fromConfigValue(name, config.centerMode().get()),
            config.centerX().getAsInt(),
            config.centerZ().getAsInt(),
            config.range().getAsInt(),
            resolveBlocks(name + ".insideBlockedBlocks", rawStringList(config.insideBlockedBlocks()))
        );
    }

    /**
     * Only checks the syntax of each tag id. A well-formed id is kept even if no blocks carry that
     * tag, and duplicates collapse into one entry.
     */
    private static Set<TagKey<Block>> resolveTags(String listName, List<String> rawValues) {
        Set<TagKey<Block>> tags = new HashSet<>();
        for (String rawValue : rawValues) {
            ResourceLocation id = ResourceLocation.tryParse(rawValue);
            if (id != null) {
                tags.add(TagKey.create(Registries.BLOCK, id));
            } else {
                warnInvalidOnce(listName, rawValue, "malformed tag id");
            }
        }
        return Set.copyOf(tags);
    }

    /**
     * Each entry must parse and must also name a registered block. For example, "minecraft:stone"
     * resolves to its block. "Minecraft:Stone" fails tryParse because resource ids must be
     * lowercase, so it is logged as malformed. A well-formed id that is not registered is logged
     * as unknown.
     */
    private static Set<Block> resolveBlocks(String listName, List<String> rawValues) {
        Set<Block> blocks = new HashSet<>();
        for (String rawValue : rawValues) {
            ResourceLocation id = ResourceLocation.tryParse(rawValue);
            if (id == null) {
                warnInvalidOnce(listName, rawValue, "malformed block id");
            } else if (BuiltInRegistries.BLOCK.containsKey(id)) {
                blocks.add(BuiltInRegistries.BLOCK.get(id));
            } else {
                warnInvalidOnce(listName, rawValue, "unknown block id");
            }
        }
        return Set.copyOf(blocks);
    }

    // Logs each invalid entry only once per list, so reloads don't repeat the warning
    private static void warnInvalidOnce(String listName, String rawValue, String reason) {
        // An entry "bad id" in blockedTags gives the key "blockedTags|bad id"; add returns false
        // for a key already seen.
        String warningKey = listName + "|" + rawValue;
        if (WARNED_INVALID_CONFIG_VALUES.add(warningKey)) {
            RadialResourceGating.LOGGER.warn("Ignoring invalid {} entry '{}': {}", listName, rawValue, reason);
        }
    }

    /**
     * The spec identity check ignores events for other configs. A single volatile write publishes
     * the whole new snapshot, so readers see either the old snapshot or the new one, never a mix.
     */
    public static void onConfigLoad(ModConfigEvent.Loading event) {
        if (event.getConfig().getSpec() == SPEC) {
            resolved = resolveRawConfig();
        }
    }

    public static void onConfigReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            resolved = resolveRawConfig();
        }
    }

    /**
     * Each call may return a different snapshot after a reload.
     */
    public static ResolvedConfig resolved() {
        return resolved;
    }

    /**
     * Holds the live config handles for one dimension section; resolveDimension reads them into a
     * DimensionGate.
     */
    record DimensionConfig(
        ModConfigSpec.BooleanValue enabled,
        ModConfigSpec.ConfigValue<String> centerMode,
        ModConfigSpec.IntValue centerX,
        ModConfigSpec.IntValue centerZ,
        ModConfigSpec.IntValue range,
        ModConfigSpec.ConfigValue<List<? extends String>> insideBlockedBlocks
    ) {
    }

    /**
     * Config strings are lowercase and matched without regard to case, so "FIXED" is accepted as
     * fixed.
     */
    public enum CenterMode {
        WORLD_SPAWN("world_spawn"),
        FIXED("fixed");

        private final String configValue;

        CenterMode(String configValue) {
            this.configValue = configValue;
        }

        public String configValue() {
            return configValue;
        }

        static List<String> configValues() {
            return List.of(WORLD_SPAWN.configValue, FIXED.configValue);
        }

        /**
         * Used by the spec to validate centerMode. Any non-String value fails.
         */
        static boolean isConfigValue(Object value) {
            if (value instanceof String rawValue) {
                for (CenterMode mode : values()) {
                    if (mode.configValue.equalsIgnoreCase(rawValue)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * An unmatched value such as "spawn" in the end section logs under "end.centerMode" with
         * the reason "expected world_spawn or fixed", then falls back to WORLD_SPAWN.
         */
        static CenterMode fromConfigValue(String dimensionName, String rawValue) {
            for (CenterMode mode : values()) {
                if (mode.configValue.equalsIgnoreCase(rawValue)) {
                    return mode;
                }
            }

            warnInvalidOnce(
                dimensionName + ".centerMode",
                rawValue,
                "expected " + String.join(" or ", configValues())
            );
            return DEFAULT_CENTER_MODE;
        }
    }

    /**
     * Resolved settings for one dimension, stored in ResolvedConfig.dimensions keyed by level.
     */
    public record DimensionGate(
        boolean enabled,
        CenterMode centerMode,
        int centerX,
        int centerZ,
        int range,
        Set<Block> insideBlockedBlocks
    ) {
    }

    /**
     * The immutable snapshot that resolved() hands out; every collection in it is created with
     * copyOf or Set.of.
     */
    public record ResolvedConfig(
        Map<ResourceKey<Level>, DimensionGate> dimensions,
        Set<TagKey<Block>> blockedTags,
        Set<Block> additionalBlockedBlocks,
        Set<Block> outsideAllowedBlocks
    ) {
    }
}
