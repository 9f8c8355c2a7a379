// Stand-in for the Fabric loader and its Mixin service: it adds the mod's mixin configs, calls its main
// entrypoints, then starts the server with the game's classes woven by the real Mixin library.
package net.fabricmc.loader;

import java.io.*;
import java.net.URL;
import java.util.*;

import com.google.gson.Gson;

import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class Launcher extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformerFactory factory;
    private static IMixinTransformer transformer;

    // Defines each game class woven; the rest comes from the parent.
    static final ClassLoader GAME = new ClassLoader(Launcher.class.getClassLoader()) {
        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Only net.minecraft classes are woven here, whereas the real loader's class loader
            // also applies mixins to the classes of mods.
            if (!name.startsWith("net.minecraft.")) return super.loadClass(name, resolve);
            // Created here, not in offer: there it would pin the PREINIT phase.
            if (transformer == null) transformer = factory.createTransformer();
            try (InputStream in = this.getResourceAsStream(name.replace('.', '/') + ".class")) {
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return this.defineClass(name, bytes, 0, bytes.length);
            } catch (IOException exception) {
                throw new ClassNotFoundException(name, exception);
            }
        }
    };

    // What the loader reads of fabric.mod.json.
    private static class Mod {
        List<String> mixins;
        Map<String, List<String>> entrypoints;
    }

    public static void main(String[] args) throws Exception {
        Mod mod = new Gson().fromJson(
                new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), "UTF-8"), Mod.class);

        MixinBootstrap.init();
        Mixins.addConfigurations(mod.mixins.toArray(new String[0]));
        // Only the main entrypoints run, and each one must be a plain class name string; the real
        // loader also accepts entrypoint objects with an adapter and, on a dedicated server, runs
        // server entrypoints as well.
        for (String entrypoint : mod.entrypoints.get("main")) {
            ((ModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitialize();
        }

        Class.forName("net.minecraft.server.Main", true, GAME)
                .getMethod("main", String[].class)
                .invoke(null, (Object) args);
    }

    private record Key(String name) implements IPropertyKey {
    }

    public String getName() {
        return "stand-in";
    }

    public boolean isValid() {
        return true;
    }

    public Phase getInitialPhase() {
        return Phase.DEFAULT;
    }

    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory offered) factory = offered;
    }

    public IClassProvider getClassProvider() {
        return this;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(this.getName());
    }

    public InputStream getResourceAsStream(String name) {
        return GAME.getResourceAsStream(name);
    }

    public URL[] getClassPath() {
        return new URL[0];
    }

    public Class<?> findClass(String name) throws ClassNotFoundException {
        return this.findClass(name, true);
    }

    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, GAME);
    }

    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return this.findClass(name, initialize);
    }

    public ClassNode getClassNode(String name) throws IOException {
        return this.getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
        return this.getClassNode(name, runTransformers, 0);
    }

    // The bytes as they stand on the class path: no other transformer runs here.
    public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(name).accept(node, flags);
        return node;
    }

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    public <T> T getProperty(IPropertyKey key) {
        return this.getProperty(key, null);
    }

    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(PROPERTIES.get(key), defaultValue);
    }
}
