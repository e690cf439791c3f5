/*
 * Punch-card data operation whose only job is to register PunchCardDataValidator, so every package
 * in the operation is checked by it.
 */
package kd.wtc.wtis.opplugin.punchcarddata;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.wtc.wtis.opplugin.punchcarddata.validator.PunchCardDataValidator;

/**
 * description: 原始卡数据操作
 *
 */
public final class PunchCardDataOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs evt) {
        evt.addValidator(new PunchCardDataValidator());
    }
}
