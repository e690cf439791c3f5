/*
 * Prepares punch-card records during an operation's validation step: every record in the call gets
 * the same batch number, records lacking both employee number and card number get an error
 * message, and the time of day from the punch date is copied into the punch time field. The batch
 * number is built once before the loop, so one call yields one batch.
 */
package kd.wtc.wtis.opplugin.punchcarddata.validator;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class PunchCardDataValidator extends AbstractValidator{
    public static final String DATE_FORMAT = "yyyyMMddHHmmsss";
    public static final DecimalFormat df = new DecimalFormat("0000");

    @Override
    public void validate() {
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        // Computed once outside the loop so every entity validated in this call shares one batch
        // number.
        String batchNumber = getBatchNumber();
        for (ExtendedDataEntity entity : dataEntities) {
            DynamicObject dynamicObject=entity.getDataEntity();
            dynamicObject.set("batchnumber",batchNumber);
            //工号和考勤卡号判空
            nullCardCheck(entity);
            setCardTime(entity);
        }
    }

    /**
     * 工号和考勤卡号判空
     * @param dataEntity
     */
    private void nullCardCheck(ExtendedDataEntity dataEntity) {
        DynamicObject dataEntityDy = dataEntity.getDataEntity();
        // An error is raised only when both are empty; either one alone is enough to pass.
        if(HRStringUtils.isEmpty(dataEntityDy.getString("number")) &&
                HRStringUtils.isEmpty(dataEntityDy.getString("card"))) {
            String msg = ResManager.loadKDString("工号和考勤卡号不能同时为空。",
                    "PunchCardDataValidator_1",
                    "wtc-wtis-opplugin");
            this.addMessage(dataEntity,  msg);
        }
    }

    // 从打卡日期中取出时分秒写入打卡时间
    private void setCardTime(ExtendedDataEntity dataEntity) {
        DynamicObject dataEntityDy = dataEntity.getDataEntity();
        Date date = dataEntityDy.getDate("punchcarddate");
        String time = WTCDateUtils.date2Str(date, "HH:mm:ss");
        dataEntityDy.set("punchcardtime", time);
    }

    private String getBatchNumber(){
        // Appends a random suffix from 0 to 9999, zero-padded by a copy of df,
        // as DecimalFormat is not thread-safe; for example 7 becomes "0007".
        return WTCDateUtils.date2Str(new Date(),DATE_FORMAT)+ ((DecimalFormat) df.clone()).format(new SecureRandom().nextInt(10000));
    }
}
