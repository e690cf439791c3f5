/*
 * Stands in for the host platform's JobInfo: here the schedule job's sch_job row.
 */
package kd.bos.schedule.api;

import kd.bos.dataentity.entity.DynamicObject;

public class JobInfo {
    private final DynamicObject job;

    public JobInfo(DynamicObject job) {
        this.job = job;
    }

    public DynamicObject getJob() {
        return job;
    }

    public boolean isEnable() {
        return job.getBoolean("enable");
    }
}
