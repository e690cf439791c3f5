/*
 * Stands in for the host platform's PreparePropertysEventArgs: the field keys that plug-ins ask
 * the host to load.
 */
package kd.bos.entity.plugin;

import java.util.ArrayList;
import java.util.List;

public class PreparePropertysEventArgs {
    private final List<String> fieldKeys = new ArrayList<>();

    public List<String> getFieldKeys() {
        return fieldKeys;
    }
}
