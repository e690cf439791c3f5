/*
 * Stands in for the host platform's BeginOperationTransactionArgs: the rows of an operation, and
 * whether the step before the transaction cancelled it.
 */
package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

public class BeginOperationTransactionArgs {
    private final DynamicObject[] dataEntities;
    private final boolean cancelOperation;

    public BeginOperationTransactionArgs(DynamicObject[] dataEntities, boolean cancelOperation) {
        this.dataEntities = dataEntities;
        this.cancelOperation = cancelOperation;
    }

    public DynamicObject[] getDataEntities() {
        return dataEntities;
    }

    public boolean isCancelOperation() {
        return cancelOperation;
    }
}
