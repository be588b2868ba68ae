/*
 * Walks OreVeinGenerationContext's static registry and its enter and exit nesting in order. Chunks
 * are registered with gates and then entered and exited like a stack, and currentGate is expected
 * to report the gate of the innermost entered chunk that has one.
 */
package com.gallalia.rrg.worldgen;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Set;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;

import org.junit.jupiter.api.Test;

class OreVeinGenerationContextTest {
    @Test
    void theInnermostEnteredChunkDecidesTheGate() {
        ChunkAccess outer = new ChunkAccess();
        ChunkAccess gateless = new ChunkAccess();
        ChunkAccess inner = new ChunkAccess();
        ResolvedOreGate outerGate = new ResolvedOreGate(Level.OVERWORLD, 0, 0, 10, Set.of());
        ResolvedOreGate innerGate = new ResolvedOreGate(Level.OVERWORLD, 5, 5, 10, Set.of());
        OreVeinGenerationContext.registerChunk(outer, outerGate);
        OreVeinGenerationContext.registerChunk(inner, innerGate);

        // Exiting with nothing entered leaves no gate and raises no error.
        OreVeinGenerationContext.exitNoiseChunk(outer);
        assertNull(OreVeinGenerationContext.currentGate());

        OreVeinGenerationContext.enterNoiseChunk(outer);
        // gateless was never registered, so it does not hide the outer gate.
        OreVeinGenerationContext.enterNoiseChunk(gateless);
        assertSame(outerGate, OreVeinGenerationContext.currentGate());
        OreVeinGenerationContext.enterNoiseChunk(inner);
        assertSame(innerGate, OreVeinGenerationContext.currentGate());
        OreVeinGenerationContext.exitNoiseChunk(inner);
        OreVeinGenerationContext.exitNoiseChunk(gateless);
        assertSame(outerGate, OreVeinGenerationContext.currentGate());
        OreVeinGenerationContext.exitNoiseChunk(outer);
        assertNull(OreVeinGenerationContext.currentGate());

        // Once the chunk is unregistered, entering it no longer yields its gate.
        OreVeinGenerationContext.unregisterChunk(outer);
        OreVeinGenerationContext.enterNoiseChunk(outer);
        assertNull(OreVeinGenerationContext.currentGate());
        OreVeinGenerationContext.exitNoiseChunk(outer);
    }
}
