/*
 * Checks integration rules before they are saved. validate() walks every data package, and the
 * per-package overload adds error messages instead of throwing, so one package can collect several
 * row errors. The attendance-item entry is always checked and must not be empty. The
 * cumulative-item entry is checked only when issendaccmtdata is set. Row numbers in the messages
 * are one-based.
 */
package kd.wtc.wtis.opplugin.integration.validator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.wtbd.common.attitem.AttItemItemType;

/**
 * description: 集成规则保存校验器
 *
 */
public class IntegrationRuleValidator extends AbstractValidator {
    /**
     * 校验表单的数据包
     */
    @Override
    public void validate() {
        // 遍历单据数据包
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        for (ExtendedDataEntity entity : dataEntities) {
            // Each package is checked on its own, so messages from one package never stop the loop
            // over the rest.
            validate(entity);
        }
    }

    /**
     * 校验单个数据包
     * @param entity
     */
    public void validate(ExtendedDataEntity entity) {
        DynamicObject dataEntity = entity.getDataEntity();
        String dataSource = dataEntity.getString("datasource");
        boolean isSendQtData = dataEntity.getBoolean("issendqtdata");
        //是否推送累计项目分录
        boolean isSendAccmtData = dataEntity.getBoolean("issendaccmtdata");
        DynamicObjectCollection collection = dataEntity.getDynamicObjectCollection("entryentity");
        // An empty attendance entry ends the check early, so that package gets this single message
        // and its cumulative entry is never looked at.
        if (collection == null || collection.size() == 0) {
            addMessage(entity, ResManager.loadKDString("请填写“推送考勤项目分录”。", "IntegrationRuleValidator_0", "wtc-wtis-opplugin"));
            return;
        }
        for (int i = 0; i < collection.size(); i++) {
            DynamicObject object = collection.get(i).getDynamicObject("attitemld");
            // Rows with no item are skipped here, unlike the cumulative entry below, where an
            // empty item is an error.
            if (object == null) continue;
            // 选择的项目不为空
            if (object.getBoolean("isaccumulation")) {
                // 判断选择的项目累计字段是否为累计项目
                addMessage(entity, ResManager.loadKDString("推送考勤项目第{0}行：推送考勤项目分录不支持选择累计项目，请重新选择。", "IntegrationRuleValidator_3", "wtc-wtis-opplugin", i + 1));
            } else if (!isSendQtData && "A".equals(dataSource) && AttItemItemType.SUMMARY_ITEM.type.equals(object.get("itemtype"))) {
                addMessage(entity, ResManager.loadKDString("推送考勤项目第{0}行：数据来源选择日明细时，不支持选择汇总项目，请重新选择。", "IntegrationRuleValidator_1", "wtc-wtis-opplugin", i + 1));
            } else if (!isSendQtData && "B".equals(dataSource) && AttItemItemType.DETAIL_ITEM.type.equals(object.get("itemtype"))) {
                addMessage(entity, ResManager.loadKDString("推送考勤项目第{0}行：数据来源选择期间汇总时，不支持选择明细项目，请重新选择。", "IntegrationRuleValidator_2", "wtc-wtis-opplugin", i + 1));
            }
        }

        if (isSendAccmtData) {
            DynamicObjectCollection accmtCollection = dataEntity.getDynamicObjectCollection("accmtentryentity");
            // This works like the early return above: an empty cumulative entry gives one message
            // and skips the row loop.
            if (WTCCollections.isEmpty(accmtCollection)) {
                addMessage(entity, ResManager.loadKDString("请填写“推送累计项目分录”。", "IntegrationRuleValidator_4", "wtc-wtis-opplugin"));
                return;
            }

            for (int i = 0; i < accmtCollection.size(); i++) {
                DynamicObject object = accmtCollection.get(i).getDynamicObject("accmtitemld");
                // At most one message is reported per row, in this order: empty item, then
                // non-cumulative item, then an item type that does not match the data source.
                if (object == null) {
                    addMessage(entity, ResManager.loadKDString("推送累计项目第{0}行：累计项目不可为空，请选择。", "IntegrationRuleValidator_5", "wtc-wtis-opplugin", i + 1));
                } else if (!object.getBoolean("isaccumulation")) {
                    addMessage(entity, ResManager.loadKDString("推送累计项目第{0}行：推送累计项目分录只支持选择累计项目，请重新选择。", "IntegrationRuleValidator_6", "wtc-wtis-opplugin", i + 1));
                } else if ("A".equals(dataSource) && AttItemItemType.SUMMARY_ITEM.type.equals(object.get("itemtype"))) {
                    addMessage(entity, ResManager.loadKDString("推送累计项目第{0}行：数据来源选择日明细时，不支持选择汇总项目，请重新选择。", "IntegrationRuleValidator_7", "wtc-wtis-opplugin", i + 1));
                } else if ("B".equals(dataSource) && AttItemItemType.DETAIL_ITEM.type.equals(object.get("itemtype"))) {
                    addMessage(entity, ResManager.loadKDString("推送累计项目第{0}行：数据来源选择期间汇总时，不支持选择明细项目，请重新选择。", "IntegrationRuleValidator_8", "wtc-wtis-opplugin", i + 1));
                }
            }
        }
    }
}
