/*
 * Runs the four operations through the example's host part and checks their messages, cancel
 * messages and stored rows.
 */
package kd.wtc.wtis.opplugin;

import static kd.wtc.wtis.example.OperationExample.entry;
import static kd.wtc.wtis.example.OperationExample.row;
import static kd.wtc.wtis.example.OperationExample.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.wtc.wtbs.wtbd.common.attitem.AttItemItemType;
import kd.wtc.wtis.business.punchcarddata.PunchCardDataHelper;
import kd.wtc.wtis.business.punchcarddata.PunchCardDataService;
import kd.wtc.wtis.opplugin.integration.IntegrationRuleSaveOp;
import kd.wtc.wtis.opplugin.punchcarddata.PunchCardAutoSynOp;
import kd.wtc.wtis.opplugin.punchcarddata.PunchCardDataOp;
import kd.wtc.wtis.opplugin.punchcarddata.PunchCardDataSyncOp;

/**
 * All tests share one in-memory store per JVM, so rows saved in one test stay visible in the
 * others. autoSync changes the preset sch_job row in place and puts its fields back before it
 * ends.
 */
class OperationsTest {
    /**
     * Items without isaccumulation read as false, since getBoolean parses the string "null" for a
     * missing value.
     */
    private static final DynamicObject DETAIL = row("itemtype", AttItemItemType.DETAIL_ITEM.type);
    private static final DynamicObject SUMMARY = row("itemtype", AttItemItemType.SUMMARY_ITEM.type);
    private static final DynamicObject ACCUMULATION = row("itemtype", AttItemItemType.SUMMARY_ITEM.type, "isaccumulation", true);

    /** Each message must hold the matching expected part, in order. */
    private static void assertMessages(HRDataBaseOp op, DynamicObject[] rows, String... parts) {
        List<String> messages = run(op, rows).messages;
        // The count is checked first, with the full list shown on failure. Then each message must
        // contain its part, so parts may be fragments but must come in order.
        assertEquals(parts.length, messages.size(), messages.toString());
        for (int i = 0; i < parts.length; i++) {
            assertTrue(messages.get(i).contains(parts[i]), messages.get(i));
        }
    }

    private static DynamicObject[] rows(DynamicObject... rows) {
        return rows;
    }

    private static int count(String entityName, QFilter filter) {
        return new HRBaseServiceHelper(entityName).loadDynamicObjectArray(new QFilter[]{filter}).length;
    }

    @Test
    void integrationRuleSave() {
        IntegrationRuleSaveOp op = new IntegrationRuleSaveOp();
        // A valid rule: a null item in the entry gives no message.
        assertMessages(op, rows(row("datasource", "A", "entryentity", entry("attitemld", DETAIL, null))));
        assertMessages(op, rows(row("issendaccmtdata", true, "entryentity", entry("attitemld"))),
                "row 1: 请填写“推送考勤项目分录”");
        // Row 1, with data source A, gets one message per bad entry line: the accumulation item
        // first, the summary item second. Row 2, with source B, is rejected only at the detail
        // item in its second line.
        assertMessages(op, rows(row("datasource", "A", "entryentity", entry("attitemld", ACCUMULATION, SUMMARY)),
                row("datasource", "B", "entryentity", entry("attitemld", SUMMARY, DETAIL))),
                "row 1: 推送考勤项目第1行：推送考勤项目分录不支持", "row 1: 推送考勤项目第2行：数据来源选择日明细",
                "row 2: 推送考勤项目第2行：数据来源选择期间汇总");
        // With issendqtdata set, the same source and item pairs that were rejected above pass
        // without a message.
        assertMessages(op, rows(row("datasource", "A", "issendqtdata", true, "entryentity", entry("attitemld", SUMMARY)),
                row("datasource", "B", "issendqtdata", true, "entryentity", entry("attitemld", DETAIL))));
        // Accumulation lines are checked one by one: a null item, a detail item and, under source
        // A, an accumulation item each give a message. Row 2 asks for accumulation data but has no
        // accumulation entry.
        assertMessages(op, rows(row("datasource", "A", "issendaccmtdata", true, "entryentity", entry("attitemld", DETAIL),
                "accmtentryentity", entry("accmtitemld", null, DETAIL, ACCUMULATION)),
                row("issendaccmtdata", true, "entryentity", entry("attitemld", DETAIL))),
                "row 1: 推送累计项目第1行：累计项目不可为空", "row 1: 推送累计项目第2行：推送累计项目分录只支持",
                "row 1: 推送累计项目第3行：数据来源选择日明细", "row 2: 请填写“推送累计项目分录”");
        // With no data source and no send flags, a detail item passes.
        assertMessages(op, rows(row("entryentity", entry("attitemld", DETAIL))));
    }

    @Test
    void punchCardSave() {
        // In GregorianCalendar month 0 is January; the time part 08:30:15 is what punchcardtime
        // must hold below.
        DynamicObject[] rows = rows(row("number", "E1", "punchcarddate", new GregorianCalendar(2026, 0, 2, 8, 30, 15).getTime()),
                row("card", "C1"), row("number", ""));
        // Only row 3, with an empty number and no card, is rejected; a row with just a card
        // passes.
        assertMessages(new PunchCardDataOp(), rows, "row 3: 工号和考勤卡号不能同时为空");
        assertNotNull(rows[0].get("batchnumber"));
        // Every row carries the same batch number, the rejected third row included.
        assertTrue(Arrays.stream(rows).allMatch(data -> rows[0].get("batchnumber").equals(data.get("batchnumber"))));
        assertEquals("08:30:15", rows[0].get("punchcardtime"));
    }

    @Test
    void punchCardSync() {
        HRBaseServiceHelper store = new HRBaseServiceHelper(PunchCardDataHelper.PUNCH_CARD_DATA_ENTITY);
        DynamicObject[] rows = rows(row("card", "S1", "status", "1"), row("card", "S2", "status", "1"));
        // Saving gives both rows ids, which the checks below use to reload them.
        store.save(rows);
        assertMessages(new PunchCardDataSyncOp(), rows);
        for (DynamicObject data : rows) {
            assertEquals(PunchCardDataService.STATUS_SYNC_SUCCESS, store.loadOne("status", new QFilter("id", "=", data.getPkValue())).get("status"));
            // Exactly one record per card shows that each row was synced once.
            assertEquals(1, count(PunchCardDataService.PUNCH_CARD_RECORD_ENTITY, new QFilter("card", "=", data.get("card"))));
        }

        // One row over the 10,000 limit. Arrays.fill puts the same row object in every slot, which
        // is enough for a count check.
        DynamicObject[] tooMany = new DynamicObject[10001];
        Arrays.fill(tooMany, row("status", "1"));
        assertMessages(new PunchCardDataSyncOp(), tooMany, "cancelled: 最大同步数据不能超过1万条");

        DynamicObject fresh = row("card", "S3", "status", "1");
        store.save(rows(fresh));
        // A batch that mixes a fresh row with an already synced one is cancelled as a whole, so
        // the fresh row gets no record.
        assertMessages(new PunchCardDataSyncOp(), rows(fresh, rows[0]), "cancelled: 同步成功的数据不可再同步");
        assertEquals(0, count(PunchCardDataService.PUNCH_CARD_RECORD_ENTITY, new QFilter("card", "in", Collections.singleton("S3"))));
    }

    @Test
    void autoSync() {
        QFilter scheduled = new QFilter("status", "=", "SCHEDULED");
        assertMessages(new PunchCardAutoSynOp(), rows());
        // job.number is resolved through the task's job row.
        assertEquals(1, count("sch_task", new QFilter("job.number", "=", "wtis_syncPunchCardData_SKDJ_S")));
        assertMessages(new PunchCardAutoSynOp(), rows(), "cancelled: 同步任务已存在");

        // Job 1001 is the preset sch_job row. The helper returns the stored object itself, so the
        // changes below reach the store directly.
        DynamicObject job = new HRBaseServiceHelper("sch_job").loadOne("id", new QFilter("id", "=", 1001L));
        job.set("enable", false);
        // A disabled job starts without any message.
        assertMessages(new PunchCardAutoSynOp(), rows());
        job.set("enable", true);
        job.set("number", "missing");
        assertMessages(new PunchCardAutoSynOp(), rows());
        // Neither the disabled job nor the one with another number added a task, so there is still
        // only one SCHEDULED task.
        assertEquals(1, count("sch_task", scheduled));
        // Restores the number so that later runs in the same JVM find the job again.
        job.set("number", "wtis_syncPunchCardData_SKDJ_S");
    }
}
