/*
 * Static file store that serializes objects into the app's files or cache directory. Each object
 * is addressed by a filename under that directory. init must run first to capture both directories
 * from the application context. Loads fall back to a caller-supplied default when SerializeUtils
 * returns null.
 */
package com.raldenix.vk_parser.core.disc;

import android.content.Context;

import com.raldenix.vk_parser.engine.utills.SerializeUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.io.FileUtils;

public class Disc {

    private static File filesDir;
    private static File cacheDir;

    public static void init(Context context){
        // Both directories are read once here. Every later call builds its path as directory +
        // separator + filename.
        context = context.getApplicationContext();
        filesDir = context.getFilesDir();
        cacheDir = context.getCacheDir();
    }

    public static boolean hasObjectOnLocal(String filename) {
        return SerializeUtils.hasObjectOnDisc(filesDir + File.separator + filename);
    }

    public static boolean hasObjectOnCache(String filename) {
        return SerializeUtils.hasObjectOnDisc(cacheDir + File.separator + filename);
    }

    public static void saveObjectToLocal(Serializable object, String filename) {
        SerializeUtils.serializeObject(object, filesDir + File.separator + filename);
    }

    public static <T extends Serializable> T loadObjectFromLocal(String filename, T elseValue) {
        // Unchecked cast: a stored object of another type is not caught here and fails where the
        // caller uses it as T.
        T obj = (T) SerializeUtils.loadSerializedObject(filesDir + File.separator + filename);
        return obj == null ? elseValue : obj;
    }

    public static void saveObjectToCache(Serializable object, String filename) {
        SerializeUtils.serializeObject(object, cacheDir + File.separator + filename);
    }

    public static <T extends Serializable> T loadObjectFromCache(String filename, T elseValue) {
        T obj = (T) SerializeUtils.loadSerializedObject(cacheDir + File.separator + filename);
        return obj == null ? elseValue : obj;
    }

    public static boolean removeObjectFromLocal(String filename){
        // delete returns false when the file is missing or cannot be removed.
        return new File(filesDir + File.separator + filename).delete();
    }

    public static boolean removeObjectFromCache(String filename){
        return new File(cacheDir + File.separator + filename).delete();
    }

    public static void clearCache() throws IOException {
        // Removes the cache directory itself along with everything in it, and throws IOException
        // if deletion fails.
        FileUtils.deleteDirectory(cacheDir);
    }

    public static void clearLocal() throws IOException {
        FileUtils.deleteDirectory(filesDir);
    }
}
