/*
 * Tracks which gate applies to ore veins while a chunk's noise is generated. A shared concurrent
 * map links each chunk to its resolved gate, and per-thread stacks let nested enterNoiseChunk and
 * exitNoiseChunk calls restore the enclosing gate. Each enter must be matched by one exit on the
 * same thread; currentGate returns the innermost pushed gate, or null.
 */
package com.gallalia.rrg.worldgen;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.chunk.ChunkAccess;

public final class OreVeinGenerationContext {
    /**
     * Entries stay until unregisterChunk, or registerChunk with a null gate, removes them.
     */
    private static final Map<ChunkAccess, ResolvedOreGate> CHUNK_GATES = new ConcurrentHashMap<>();
    // One entry per entered noise chunk; true when a gate was pushed onto CURRENT_GATES for it.
    private static final ThreadLocal<Deque<Boolean>> ENTERED_NOISE_CHUNKS = new ThreadLocal<>();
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

        // The gate is read once on entry, so a later registerChunk does not change the gate
        // already pushed for this entry.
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
        // An exit with no matching enter is ignored.
        if (entries == null || entries.isEmpty()) {
            return;
        }

        boolean pushedGate = entries.pop();
        if (entries.isEmpty()) {
            // Emptied deques are cleared from the thread-local, so the next enter on this thread
            // starts fresh.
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
        return gates == null ? null : gates.peek();
    }
}
