/*
 * Stands in for the host platform's LogFactory: here a Log over the java.util.logging logger
 * named after the class.
 */
package kd.bos.logging;

import java.util.logging.Logger;

public class LogFactory {
    public static Log getLog(Class<?> clazz) {
        return new Log(Logger.getLogger(clazz.getName()));
    }
}
