/*
 * Stands in for the host platform's ScheduleService: getInstance().getObjectFactory().getJobDao()
 * reads a job's JobInfo from its sch_job row. The nested classes stand in for the object factory
 * and the job store, which callers never name.
 */
package kd.bos.schedule.server;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.JobInfo;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ScheduleService {
    private static final ScheduleService INSTANCE = new ScheduleService();

    public static ScheduleService getInstance() {
        return INSTANCE;
    }

    public ObjectFactory getObjectFactory() {
        return new ObjectFactory();
    }

    public static class ObjectFactory {
        public JobDao getJobDao() {
            return new JobDao();
        }
    }

    public static class JobDao {
        public JobInfo get(String id) {
            DynamicObject job = new HRBaseServiceHelper("sch_job").loadOne("id,enable",
                    new QFilter("id", "=", Long.valueOf(id)));
            return job == null ? null : new JobInfo(job);
        }
    }
}
