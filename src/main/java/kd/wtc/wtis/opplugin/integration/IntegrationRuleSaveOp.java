/*
 * Save operation for integration rules: it has the framework load the push flags, both entry
 * collections and the item reference inside each row, then registers IntegrationRuleValidator so
 * every rule is checked against those fields before it is saved.
 */
package kd.wtc.wtis.opplugin.integration;

import java.util.List;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.wtc.wtis.opplugin.integration.validator.IntegrationRuleValidator;

/**
 * description: 对集成规则单据进行的保存操作插件
 *
 */
public final class IntegrationRuleSaveOp extends HRDataBaseOp {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        // The base class's requested fields are kept, and the keys below are appended to them.
        super.onPreparePropertys(args);
        List<String> fieldKeys = args.getFieldKeys();
        fieldKeys.add("issendqtdata");
        fieldKeys.add("entryentity");
        fieldKeys.add("attitemld");
        fieldKeys.add("issendaccmtdata");
        fieldKeys.add("accmtentryentity");
        fieldKeys.add("accmtitemld");
        // The dotted keys load the item referenced by each entry row, which the validator reads
        // row by row.
        fieldKeys.add("entryentity.attitemld");
        fieldKeys.add("accmtentryentity.accmtitemld");
    }

    /**
     * 添加校验器
     * @param evt
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs evt ) {
        evt.addValidator(new IntegrationRuleValidator());
    }
}
