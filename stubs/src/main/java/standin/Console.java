// Stand-in host (the game and NeoForge are not served): loads the mod as FML does, loads its config
// as NeoForge does, and runs console commands on a stand-in server. Loaded through the transforming
// loader, so the game classes it calls carry the mod's mixins. It never decides what is gated.
package standin;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.gallalia.rrg.RadialResourceGating;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatusTask;
import net.minecraft.world.level.chunk.status.ChunkStep;
import net.minecraft.world.level.chunk.status.WorldGenContext;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.ScatteredOreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

public final class Console {
    /**
     * Each ore is tried once per chunk at the centre column and at a fixed height, unlike the
     * game, whose placement modifiers choose counts and positions at random.
     */
    private static final Map<ResourceKey<Level>, List<OrePlacement>> ORE_FEATURES = Map.of(
        Level.OVERWORLD, List.of(
            ore("coal_ore", 64, "coal_ore"),
            ore("iron_ore", 16, "iron_ore", "deepslate_iron_ore"),
            ore("diamond_ore", -32, "diamond_ore", "deepslate_diamond_ore")
        ),
        Level.NETHER, List.of(
            ore("nether_gold_ore", 40, "nether_gold_ore"),
            ore("nether_quartz_ore", 60, "nether_quartz_ore"),
            new OrePlacement("ancient_debris", new ScatteredOreFeature()::place, 16, config("ancient_debris"))
        ),
        Level.END, List.of()
    );

    private Console() {
    }

    public static void run(Path gameDir, InputStream in, PrintStream out) throws IOException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(RadialResourceGating.MODID);
        new RadialResourceGating(modBus, container);
        for (ModConfig config : container.getConfigs()) {
            load(gameDir, config);
            modBus.post(new ModConfigEvent.Loading(config));
        }

        MinecraftServer server = new MinecraftServer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        for (String line = reader.readLine(); line != null && !line.trim().equals("stop"); line = reader.readLine()) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "setworldspawn" -> {
                    BlockPos spawn = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                    server.overworld().setDefaultSpawnPos(spawn);
                    out.println("Set the world spawn point to " + spawn.getX() + ", " + spawn.getY() + ", " + spawn.getZ());
                }
                case "generate" -> generate(server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.tryParse(words[1]))), Integer.parseInt(words[2]), Integer.parseInt(words[3]), out);
                case "reload" -> {
                    for (ModConfig config : container.getConfigs()) {
                        load(gameDir, config);
                        modBus.post(new ModConfigEvent.Reloading(config));
                        out.println("Reloaded config " + config.getFileName());
                    }
                }
                case "" -> { }
                default -> out.println("Unknown command: " + words[0]);
            }
        }
    }

    /**
     * Reads the file into the spec; a missing file is written out with the defaults.
     */
    private static void load(Path gameDir, ModConfig config) throws IOException {
        Path file = gameDir.resolve("config").resolve(config.getFileName());
        Files.createDirectories(file.getParent());
        boolean exists = Files.exists(file);
        try (FileConfig data = FileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build()) {
            data.load();
            config.getSpec().acceptConfig(data);
            // The file is saved only when it did not exist before, so values corrected in an
            // existing file change in memory but are not written back.
            if (!exists) {
                data.save();
            }
        }
    }

    /**
     * Runs a noise step and a features step on the chunk, each through ChunkStep.apply as the game
     * does, and prints the vein blocks placed and each ore feature's outcome.
     */
    private static void generate(ServerLevel level, int chunkX, int chunkZ, PrintStream out) {
        int minX = chunkX * 16;
        int minZ = chunkZ * 16;
        ChunkAccess chunk = new ChunkAccess();
        WorldGenContext context = new WorldGenContext(level);

        Map<String, Integer> veins = new TreeMap<>();
        step(context, chunk, () -> {
            NoiseChunk noise = NoiseChunk.forChunk(chunk, null, null, level.noiseSettings(), null, null);
            for (int x = minX; x < minX + 16; x++) {
                for (int z = minZ; z < minZ + 16; z++) {
                    // Only these two heights are sampled in each column, so a vein block anywhere
                    // else in the column is not counted.
                    for (int y : new int[] {32, -32}) {
                        // Null is the dimension's regular block, not a vein block.
                        BlockState state = noise.getInterpolatedState(new DensityFunction.SinglePointContext(x, y, z));
                        if (state != null) {
                            veins.merge(state.getBlock().toString(), 1, Integer::sum);
                        }
                    }
                }
            }
        });
        out.println("veins: " + (veins.isEmpty() ? "none" : veins.toString().replaceAll("[{}]", "")));

        step(context, chunk, () -> {
            for (OrePlacement ore : ORE_FEATURES.get(level.dimension())) {
                BlockPos origin = new BlockPos(minX + 8, ore.y(), minZ + 8);
                boolean placed = ore.feature().test(new FeaturePlaceContext<>(context.level(), origin, ore.config()));
                out.println(ore.name() + " at " + origin.getX() + " " + origin.getY() + " " + origin.getZ() + ": " + (placed ? "placed" : "skipped"));
            }
        });
    }

    private static void step(WorldGenContext context, ChunkAccess chunk, Runnable work) {
        ChunkStatusTask task = (taskContext, step, cache, taskChunk) -> {
            work.run();
            return CompletableFuture.completedFuture(taskChunk);
        };
        new ChunkStep(task).apply(context, null, chunk).join();
    }

    private static OrePlacement ore(String name, int y, String... targets) {
        return new OrePlacement(name, new OreFeature()::place, y, config(targets));
    }

    private static OreConfiguration config(String... targets) {
        return new OreConfiguration(Arrays.stream(targets).map(target -> new OreConfiguration.TargetBlockState(Block.byName(target))).toList());
    }

    private record OrePlacement(String name, Predicate<FeaturePlaceContext<OreConfiguration>> feature, int y, OreConfiguration config) {
    }
}
