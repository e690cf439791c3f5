/*
 * Syncs the selected punch-card records. Before the transaction, it cancels the whole batch if it
 * holds more than 10,000 rows or if any row has already synced. Inside the transaction, it reloads
 * the rows by id and hands them to PunchCardDataService, which does the sync itself.
 */
package kd.wtc.wtis.opplugin.punchcarddata;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.wtc.wtis.business.punchcarddata.PunchCardDataHelper;
import kd.wtc.wtis.business.punchcarddata.PunchCardDataService;

/**
 * description: 原始卡数据同步操作
 *
 */
public final class PunchCardDataSyncOp extends HRDataBaseOp {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        List<String> fieldKeys = args.getFieldKeys();
        // status must be loaded because the check before the transaction reads it on every row.
        fieldKeys.add("status");
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        super.beforeExecuteOperationTransaction(args);
        // 校验传入的数据行数
        DynamicObject[] entities = args.getDataEntities();
        // The limit is strict: exactly 10,000 rows pass and 10,001 cancel. The return skips the
        // status check, because the batch is already cancelled.
        if (entities.length > 10000) {
            args.setCancel(true);
            args.setCancelMessage(ResManager.loadKDString("最大同步数据不能超过1万条。", "PunchCardDataSyncOp_1",
                    "wtc-wtis-opplugin"));

            return;
        }
        // 判断勾选的单据是否有已同步成功的（状态"2"为同步成功）
        boolean anySyncSuccess = Arrays.stream(entities).anyMatch(dy -> dy.getString("status").equals(
                PunchCardDataService.STATUS_SYNC_SUCCESS));
        if (anySyncSuccess) {
            args.setCancel(true);
            args.setCancelMessage(ResManager.loadKDString("同步成功的数据不可再同步。", "PunchCardDataSyncOp_2",
                    "wtc-wtis-opplugin"));
        }

    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        // 如果在执行操作事务开始前的切面已经取消了后续操作，则直接返回
        if (args.isCancelOperation()) {
            return;
        }
        super.beginOperationTransaction(args);
        DynamicObject[] entities = args.getDataEntities();
        // The null and empty guard means the service is never called with nothing to process.
        if(entities == null || entities.length == 0){
            return;
        }
        // 同步功能
        List<Long> idList = Arrays.stream(entities).map(entity -> entity.getLong("id")).collect(Collectors.toList());
        DynamicObject[] dataDyArr = PunchCardDataHelper.getDataByIdList(idList);
        PunchCardDataService.dealWithData(dataDyArr);
    }
}
