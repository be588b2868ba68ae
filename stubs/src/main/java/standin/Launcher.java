// Stand-in host (the game and NeoForge are not served): starts the mod as NeoForge would, with its
// mixins woven into the stand-in game classes by the real Mixin library.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    /** Mixin boots once per JVM and allows one transformer, so each run shares it. */
    private static IMixinTransformer transformer;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        run(Path.of(args.length > 0 ? args[0] : "run"), System.in, System.out);
    }

    /** Runs the console in a new transforming class loader, so each run has fresh game and mod classes. */
    public static void run(Path gameDir, InputStream in, PrintStream out) throws Exception {
        ClassLoader loader = new TransformingLoader(bootMixin());
        Class<?> console = Class.forName("standin.Console", true, loader);
        // Loads every target now, so a mixin that fails to apply fails the start.
        for (org.spongepowered.asm.mixin.transformer.Config config : Mixins.getConfigs()) {
            for (String target : config.getConfig().getTargets()) {
                Class.forName(target, false, loader);
            }
        }
        Method run = console.getMethod("run", Path.class, InputStream.class, PrintStream.class);
        run.invoke(null, gameDir, in, out);
    }

    private static synchronized IMixinTransformer bootMixin() throws Exception {
        if (transformer == null) {
            MixinBootstrap.init();
            try (InputStream modsToml = MixinHostService.LOADER.getResourceAsStream("META-INF/neoforge.mods.toml")) {
                for (Config mixins : new TomlParser().parse(modsToml).<List<Config>>get("mixins")) {
                    Mixins.addConfiguration(mixins.get("config"));
                }
            }
            // Configs added this way are selected only once Mixin has left its PREINIT phase.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinHostService) MixinService.getService()).createTransformer();
        }
        return transformer;
    }

    /**
     * Child-first for the game's stand-in classes, the mod and the console, whose bytes pass through
     * Mixin; everything else comes from the launcher's loader.
     */
    private static final class TransformingLoader extends ClassLoader {
        private final IMixinTransformer transformer;

        TransformingLoader(IMixinTransformer transformer) {
            super(MixinHostService.LOADER);
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("net.minecraft.") && !name.startsWith("com.gallalia.") && !name.startsWith("standin.Console")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                try {
                    byte[] woven = transformer.transformClassBytes(name, name, MixinHostService.classBytes(name));
                    return defineClass(name, woven, 0, woven.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        }
    }
}
