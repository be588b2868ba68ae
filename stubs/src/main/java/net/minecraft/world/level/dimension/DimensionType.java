// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.dimension;

public record DimensionType(double coordinateScale) {
    public static double getTeleportationScale(DimensionType from, DimensionType to) {
        return from.coordinateScale() / to.coordinateScale();
    }
}
