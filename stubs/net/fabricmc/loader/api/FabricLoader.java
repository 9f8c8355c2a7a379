// Stand-in for the Fabric loader's API: the game directory is the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of("").toAbsolutePath();
    }

    Path getGameDir();
}
