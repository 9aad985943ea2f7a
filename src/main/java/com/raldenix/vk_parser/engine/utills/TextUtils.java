package com.raldenix.vk_parser.engine.utills;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.commons.io.IOUtils;

public class TextUtils {
    /**
     * Reads the stream to its end and decodes it with the given charset name; the stream is left
     * open.
     */
    public static String readAllText(InputStream inputStream, String encoding) throws IOException {
        return IOUtils.toString(inputStream, encoding);
    }

    /**
     * "ClassName{field=value, ...}" of the object's own instance fields; with newLines each field
     * stands on a line of its own.
     */
    public static String getAllObjectFieldFormattedText(Object object, boolean newLines) {
        StringBuilder text = new StringBuilder(object.getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            if (newLines) text.append('\n');
            else if (!first) text.append(", ");
            first = false;
            try {
                text.append(field.getName()).append('=').append(field.get(object));
            } catch (IllegalAccessException e) {
                text.append(field.getName()).append("=?");
            }
        }
        return text.append(newLines ? "\n}" : "}").toString();
    }
}
