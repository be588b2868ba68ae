/*
 * Turns the per-dimension gate config into a ResolvedOreGate with a concrete center, or null when
 * the dimension has no enabled gate. FIXED mode copies the configured center; any other mode
 * scales the overworld shared spawn position into the target dimension. A spawn-based center that
 * cannot be resolved is logged once per dimension and reason.
 */
package com.gallalia.rrg.worldgen;

import com.gallalia.rrg.Config;
import com.gallalia.rrg.RadialResourceGating;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public final class OreGateResolver {
    /**
     * Holds keys of the form "dimension id|reason"; add returns false for a key already present,
     * which suppresses the repeat warning, and the concurrent key set lets several generation
     * threads record warnings.
     */
    private static final Set<String> WARNED_UNRESOLVED_CENTERS = ConcurrentHashMap.newKeySet();

    private OreGateResolver() {
    }

    public static ResolvedOreGate resolve(ServerLevel level) {
        return resolve(Config.resolved(), level);
    }

    public static ResolvedOreGate resolve(Config.ResolvedConfig config, ServerLevel level) {
        ResourceKey<Level> dimension = level.dimension();
        Config.DimensionGate gate = findEnabledGate(config, dimension);
        if (gate == null) {
            return null;
        }

        // Every center mode other than FIXED takes the world-spawn path.
        if (gate.centerMode() == Config.CenterMode.FIXED) {
            return resolveFixedGate(dimension, gate);
        }

        return resolveWorldSpawnGate(level, gate);
    }

    static Config.DimensionGate findEnabledGate(Config.ResolvedConfig config, ResourceKey<Level> dimension) {
        Config.DimensionGate gate = config.dimensions().get(dimension);
        if (gate == null || !gate.enabled()) {
            return null;
        }

        return gate;
    }

    static ResolvedOreGate resolveFixedGate(ResourceKey<Level> dimension, Config.DimensionGate gate) {
        return new ResolvedOreGate(
            dimension,
            gate.centerX(),
            gate.centerZ(),
            gate.range(),
            gate.insideBlockedBlocks()
        );
    }

    private static ResolvedOreGate resolveWorldSpawnGate(ServerLevel level, Config.DimensionGate gate) {
        ServerLevel overworld = level.getServer().overworld();
        // Ratio of the two dimensions' coordinate scales; e.g. with an overworld scale of 1 and a
        // target scale of 8 it is 0.125, so a spawn x of 800 becomes 100.
        double scale = DimensionType.getTeleportationScale(overworld.dimensionType(), level.dimensionType());
        // A NaN or infinite scale gives no usable center, so null is returned just as for a
        // disabled dimension.
        if (!Double.isFinite(scale)) {
            warnUnresolvedCenter(level.dimension(), "invalid dimension coordinate scale");
            return null;
        }

        return resolveWorldSpawnGate(level.dimension(), gate, overworld.getSharedSpawnPos(), scale);
    }

    /**
     * Takes the spawn and scale as arguments, so this step needs no live server; only the center
     * is scaled, while range stays in the dimension's own block units.
     */
    static ResolvedOreGate resolveWorldSpawnGate(
        ResourceKey<Level> dimension,
        Config.DimensionGate gate,
        BlockPos spawn,
        double scale
    ) {
        int centerX = scaleCoordinate(spawn.getX(), scale);
        int centerZ = scaleCoordinate(spawn.getZ(), scale);

        return new ResolvedOreGate(
            dimension,
            centerX,
            centerZ,
            gate.range(),
            gate.insideBlockedBlocks()
        );
    }

    // Scales an overworld coordinate into the target dimension, clamped to the int range.
    private static int scaleCoordinate(int coordinate, double scale) {
        // Clamping happens before flooring; flooring rounds toward negative infinity, so -5 *
        // 0.125 = -0.625 gives -1, not 0.
        double scaled = coordinate * scale;
        if (scaled > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (scaled < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return Mth.floor(scaled);
    }

    private static void warnUnresolvedCenter(ResourceKey<Level> dimension, String reason) {
        String warningKey = dimension.location() + "|" + reason;
        if (WARNED_UNRESOLVED_CENTERS.add(warningKey)) {
            RadialResourceGating.LOGGER.warn(
                "Could not resolve world-spawn ore gate center for dimension {}: {}",
                dimension.location(),
                reason
            );
        }
    }
}
