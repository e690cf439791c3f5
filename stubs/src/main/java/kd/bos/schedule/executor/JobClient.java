/*
 * Stands in for the host platform's JobClient, a plain stand-in for the schedule server: dispatch
 * records a sch_task row for the job in SCHEDULED status. No executor runs the task.
 */
package kd.bos.schedule.executor;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.schedule.api.JobInfo;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class JobClient {
    public static void dispatch(JobInfo jobInfo) {
        DynamicObject task = new DynamicObject();
        task.set("job", jobInfo.getJob());
        task.set("status", "SCHEDULED");
        new HRBaseServiceHelper("sch_task").save(new DynamicObject[]{task});
    }
}
