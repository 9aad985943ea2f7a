/*
 * Saves Java-serialized objects to files, reads them back, and deep-copies objects by serializing
 * into memory and reading back. Exceptions are caught: saving prints the stack trace, while
 * loading and copying return null, so a null result can mean a missing file, a broken stream or a
 * stored null.
 */
package com.raldenix.vk_parser.engine.utills;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtils {
    public static void serializeObject(Serializable object, String path) {
        try {
            File file = new File(path);
            if (!file.exists()) file.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(path);
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(object);

                objectOutputStream.flush();
                objectOutputStream.close();
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends Serializable> T loadSerializedObject(String path) {
        try {
            FileInputStream fis = new FileInputStream(path);
            try {
                // The cast is unchecked, so a stored object of another type surfaces as
                // ClassCastException at the caller, outside this catch.
                return (T) new ObjectInputStream(fis).readObject();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static <T extends Serializable> T copy(T obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            // Reading back yields a separate object graph, e.g. a copied list can be cleared
            // without changing the original.
            T copied = (T) ois.readObject();

            bos.close();
            bis.close();
            return copied;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasObjectOnDisc(String path) {
        return new File(path).exists();
    }
}
