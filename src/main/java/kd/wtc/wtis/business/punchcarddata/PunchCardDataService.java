/*
 * Syncs punch-card data rows to the attendance side: each row is written as one punch-card record
 * with its number, card and punch date, and then marked as synced (status "2").
 */
package kd.wtc.wtis.business.punchcarddata;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * description: 原始卡数据同步服务
 *
 */
public final class PunchCardDataService {
    /**
     * 考勤打卡记录实体
     */
    public static final String PUNCH_CARD_RECORD_ENTITY = "wtc_punchcardrecord";
    /**
     * 同步成功状态
     */
    public static final String STATUS_SYNC_SUCCESS = "2";

    private PunchCardDataService() {
    }

    public static void dealWithData(DynamicObject[] dataDyArr) {
        DynamicObject[] records = Arrays.stream(dataDyArr).map(data -> {
            DynamicObject record = new DynamicObject();
            record.set("number", data.get("number"));
            record.set("card", data.get("card"));
            record.set("punchcarddate", data.get("punchcarddate"));
            return record;
        }).toArray(DynamicObject[]::new);
        new HRBaseServiceHelper(PUNCH_CARD_RECORD_ENTITY).save(records);
        for (DynamicObject data : dataDyArr) {
            data.set("status", STATUS_SYNC_SUCCESS);
        }
        new HRBaseServiceHelper(PunchCardDataHelper.PUNCH_CARD_DATA_ENTITY).save(dataDyArr);
    }
}
