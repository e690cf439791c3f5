/*
 * Before the operation's transaction starts, this starts the punch-card sync schedule job by hand.
 * It finds the job record by its fixed number and reads the job's JobInfo from the schedule
 * service. It dispatches the job only if the job is enabled and none of its tasks is in SCHEDULED
 * status. A waiting task or a failed dispatch cancels the operation with a message. A missing or
 * disabled job lets the operation go on without dispatching anything.
 */
package kd.wtc.wtis.opplugin.punchcarddata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.executor.JobClient;
import kd.bos.schedule.server.ScheduleService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

/**
 * 原始卡自动同步操作
 *
 */
public final class PunchCardAutoSynOp extends HRDataBaseOp {

    private static final Log LOGGER = LogFactory.getLog(PunchCardAutoSynOp.class);
    /**
     * These helpers query the schedule job and task entities. They are instance fields, so each
     * plugin instance creates its own pair.
     */
    HRBaseServiceHelper jobServiceHelper = new HRBaseServiceHelper("sch_job");
    HRBaseServiceHelper taskServiceHelper = new HRBaseServiceHelper("sch_task");

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        DynamicObject dynamicJob = jobServiceHelper.loadOne("id", new QFilter("number", "=",
                "wtis_syncPunchCardData_SKDJ_S"));
        if (dynamicJob != null) {
            JobInfo jobInfo = ScheduleService.getInstance().getObjectFactory().getJobDao()
                    .get(String.valueOf(dynamicJob.getPkValue()));
            if (jobInfo.isEnable()) {
                // A task still in SCHEDULED status means a run is already waiting, so the else
                // branch below refuses a second dispatch.
                DynamicObject task = taskServiceHelper.queryOriginalOne("id",
                        new QFilter[]{new QFilter("job.id", "=", dynamicJob.getPkValue()),
                                new QFilter("status", "=", "SCHEDULED")});
                if (task == null) {
                    try {
                        JobClient.dispatch(jobInfo);
                        if (LOGGER.isDebugEnabled()) {
                            LOGGER.debug("原始卡同步任务启动成功！");
                        }
                    } catch (Exception exception) {
                        // The dispatch exception is logged and turned into a cancel, so the
                        // operation reports a failure message instead of throwing.
                        LOGGER.warn("原始卡同步任务启动失败！", exception);
                        args.setCancel(true);
                        args.setCancelMessage(ResManager.loadKDString("原始卡同步任务失败。", "PunchCardAutoSynOp_1",
                                "wtc-wtis-opplugin"));
                    }
                } else {
                    args.setCancel(true);
                    args.setCancelMessage(ResManager.loadKDString("同步任务已存在，请稍后再试。",
                            "PunchCardAutoSynOp_2",
                            "wtc-wtis-opplugin"));
                }
            }
        }

    }
}
