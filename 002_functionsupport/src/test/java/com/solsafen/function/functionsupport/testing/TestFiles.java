package com.solsafen.function.functionsupport.testing;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

/**
 * Files that the test writers leave and settings files for a class loader of its own. Shared by
 * both modules' tests.
 */
public class TestFiles {

    /**
     * The text of the one file whose name holds part in folder under the file-system root, once it
     * has been written.
     */
    public static String written(String folder, String part) throws Exception {
        for (int i = 0; i < 100; i++) {
            File[] files = new File(File.listRoots()[0], folder).listFiles((dir, name) -> name.contains(part));
            if (files != null && files.length == 1 && files[0].length() > 0) {
                return new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no file *" + part + "* in /" + folder);
    }

    /**
     * Initializes type in a class loader of its own, over the code of type and of the classes
     * beside it, whose appconfig.properties and functionsupportconfig.properties are empty.
     *
     * @return what the initialization threw, or null
     */
    public static Throwable initializeWithEmptySettings(Class<?> type, Class<?>... beside) throws Exception {
        File settings = Files.createTempDirectory("settings").toFile();
        settings.deleteOnExit();
        for (String name : new String[] {"appconfig.properties", "functionsupportconfig.properties"}) {
            new FileOutputStream(new File(settings, name)).close();
            new File(settings, name).deleteOnExit();
        }
        URL[] path = new URL[beside.length + 2];
        path[0] = settings.toURI().toURL();
        path[1] = type.getProtectionDomain().getCodeSource().getLocation();
        for (int i = 0; i < beside.length; i++) {
            path[i + 2] = beside[i].getProtectionDomain().getCodeSource().getLocation();
        }
        ClassLoader loader = new URLClassLoader(path, null);
        ClassLoader original = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            Class.forName(type.getName(), true, loader);
            return null;
        } catch (ExceptionInInitializerError e) {
            return e.getCause();
        } finally {
            Thread.currentThread().setContextClassLoader(original);
        }
    }
}
