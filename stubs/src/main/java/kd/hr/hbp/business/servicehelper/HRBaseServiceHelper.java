/*
 * Stands in for the host platform's HRBaseServiceHelper: here an in-memory store of rows per
 * entity, shared within the JVM. When it first serves an entity, it loads that entity's preset
 * row from the resource preset/<entity>.properties, if there is one.
 */
package kd.hr.hbp.business.servicehelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {
    private static final Map<String, Map<Long, DynamicObject>> STORE = new HashMap<>();

    private final Map<Long, DynamicObject> rows;

    public HRBaseServiceHelper(String entityName) {
        rows = STORE.computeIfAbsent(entityName, HRBaseServiceHelper::loadPreset);
    }

    private static Map<Long, DynamicObject> loadPreset(String entityName) {
        Map<Long, DynamicObject> rows = new LinkedHashMap<>();
        try (InputStream in = HRBaseServiceHelper.class.getResourceAsStream("/preset/" + entityName + ".properties")) {
            if (in != null) {
                Properties properties = new Properties();
                properties.load(in);
                DynamicObject row = new DynamicObject();
                properties.stringPropertyNames().forEach(key -> row.set(key, properties.getProperty(key)));
                row.set("id", Long.valueOf(properties.getProperty("id")));
                rows.put(row.getLong("id"), row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    /**
     * This stub ignores the select list and returns the whole stored row, whereas the platform's
     * helper loads only the selected fields.
     */
    public DynamicObject loadOne(String select, QFilter filter) {
        return queryOriginalOne(select, new QFilter[]{filter});
    }

    public DynamicObject queryOriginalOne(String select, QFilter[] filters) {
        DynamicObject[] found = loadDynamicObjectArray(filters);
        return found.length == 0 ? null : found[0];
    }

    /**
     * This stub returns the stored objects themselves, so changing a result changes the store; the
     * platform loads new objects from the database.
     */
    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return rows.values().stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.match(row)))
                .toArray(DynamicObject[]::new);
    }

    public void save(DynamicObject[] dataEntities) {
        for (DynamicObject row : dataEntities) {
            if (row.getLong("id") == 0L) {
                row.set("id", rows.keySet().stream().max(Long::compare).orElse(0L) + 1);
            }
            rows.put(row.getLong("id"), row);
        }
    }
}
