/*
 * Loads punch-card data rows of the wtis_punchcarddata entity by their ids.
 */
package kd.wtc.wtis.business.punchcarddata;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * description: 原始卡数据查询
 *
 */
public final class PunchCardDataHelper {
    public static final String PUNCH_CARD_DATA_ENTITY = "wtis_punchcarddata";

    /**
     * Only static members, so no instances.
     */
    private PunchCardDataHelper() {
    }

    /**
     * Loads every row whose id is in idList with one "in" filter. Ids with no row are simply
     * absent from the result, and the result need not follow idList's order.
     */
    public static DynamicObject[] getDataByIdList(List<Long> idList) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(PUNCH_CARD_DATA_ENTITY);
        return serviceHelper.loadDynamicObjectArray(new QFilter[]{new QFilter("id", "in", idList)});
    }
}
