// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** Takes namespace:path or a bare path (namespace minecraft); null when either part is malformed. */
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            return null;
        }
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
