/*
 * Stands in for the host platform's ResManager: here it returns the description itself, with
 * {0}, {1}… filled from the arguments.
 */
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public class ResManager {
    public static String loadKDString(String description, String resourceId, String systemType, Object... args) {
        return MessageFormat.format(description, args);
    }
}
