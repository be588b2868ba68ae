/*
 * Carries a chunk's resolved gate into ore-vein code that only sees the current thread. Chunks are
 * registered in a shared map. Enter and exit calls push and pop entries on per-thread stacks, so
 * nested entries restore the outer gate when they exit. currentGate reads the innermost gate. Each
 * enter must be matched by one exit on the same thread.
 */
package com.gallalia.rds.worldgen;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.chunk.ChunkAccess;

public final class OreVeinGenerationContext {
    /**
     * Shared across threads; an entry stays until unregisterChunk or a null registration removes
     * it.
     */
    private static final Map<ChunkAccess, ResolvedOreGate> CHUNK_GATES = new ConcurrentHashMap<>();
    // One entry per enter call, recording whether a gate was pushed, so exits stay balanced.
    private static final ThreadLocal<Deque<Boolean>> ENTERED_NOISE_CHUNKS = new ThreadLocal<>();
    /**
     * Only gates for entered chunks that had a registration, innermost on top.
     */
    private static final ThreadLocal<Deque<ResolvedOreGate>> CURRENT_GATES = new ThreadLocal<>();

    private OreVeinGenerationContext() {
    }

    public static void registerChunk(ChunkAccess chunk, ResolvedOreGate gate) {
        if (gate == null) {
            CHUNK_GATES.remove(chunk);
        } else {
            CHUNK_GATES.put(chunk, gate);
        }
    }

    public static void unregisterChunk(ChunkAccess chunk) {
        CHUNK_GATES.remove(chunk);
    }

    public static void enterNoiseChunk(ChunkAccess chunk) {
        Deque<Boolean> entries = ENTERED_NOISE_CHUNKS.get();
        if (entries == null) {
            entries = new ArrayDeque<>();
            ENTERED_NOISE_CHUNKS.set(entries);
        }

        // A chunk with no gate still pushes FALSE, so its matching exit pops its own entry without
        // touching the gate stack.
        ResolvedOreGate gate = CHUNK_GATES.get(chunk);
        if (gate != null) {
            entries.push(Boolean.TRUE);
            Deque<ResolvedOreGate> gates = CURRENT_GATES.get();
            if (gates == null) {
                gates = new ArrayDeque<>();
                CURRENT_GATES.set(gates);
            }
            gates.push(gate);
        } else {
            entries.push(Boolean.FALSE);
        }
    }

    public static void exitNoiseChunk(ChunkAccess chunk) {
        Deque<Boolean> entries = ENTERED_NOISE_CHUNKS.get();
        // An exit with no matching enter on this thread is ignored.
        if (entries == null || entries.isEmpty()) {
            return;
        }

        boolean pushedGate = entries.pop();
        if (entries.isEmpty()) {
            // Removing the emptied deque clears thread-local state once the outermost chunk exits.
            ENTERED_NOISE_CHUNKS.remove();
        }
        if (!pushedGate) {
            return;
        }

        Deque<ResolvedOreGate> gates = CURRENT_GATES.get();
        if (gates != null && !gates.isEmpty()) {
            gates.pop();
        }
        if (gates == null || gates.isEmpty()) {
            CURRENT_GATES.remove();
        }
    }

    public static ResolvedOreGate currentGate() {
        Deque<ResolvedOreGate> gates = CURRENT_GATES.get();
        // Null when no gated chunk is entered on this thread; otherwise the gate of the innermost
        // gated chunk.
        return gates == null ? null : gates.peek();
    }
}
