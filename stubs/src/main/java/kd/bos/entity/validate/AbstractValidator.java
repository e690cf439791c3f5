/*
 * Stands in for the host platform's AbstractValidator: the host hands it the data packages, and
 * addMessage records an error against a package, which the host reads back.
 */
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {
    private ExtendedDataEntity[] dataEntities;
    private final Map<ExtendedDataEntity, List<String>> messages = new HashMap<>();

    public abstract void validate();

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public void addMessage(ExtendedDataEntity dataEntity, String message) {
        messages.computeIfAbsent(dataEntity, key -> new ArrayList<>()).add(message);
    }

    public List<String> getMessages(ExtendedDataEntity dataEntity) {
        return messages.getOrDefault(dataEntity, Collections.emptyList());
    }
}
