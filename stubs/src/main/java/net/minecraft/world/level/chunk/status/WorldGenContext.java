// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.chunk.status;

import net.minecraft.server.level.ServerLevel;

public record WorldGenContext(ServerLevel level) {
}
