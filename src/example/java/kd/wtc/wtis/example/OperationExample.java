/*
 * The start: does the host's part for the operation plug-ins. run() calls a plug-in's events over
 * data packages in the order the platform uses, and main() runs the four operations on sample data
 * in the order a user works.
 */
package kd.wtc.wtis.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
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
 * Each call of run makes fresh event arguments, so only the rows themselves and the shared
 * HRBaseServiceHelper store carry state from one operation to the next.
 */
public final class OperationExample {

    /**
     * What an operation gave: its messages, and the rows that went through it.
     */
    public static final class Result {
        /**
         * Every message of the run: validator messages first, each with a 1-based row prefix, then
         * at most one cancel message.
         */
        public final List<String> messages = new ArrayList<>();
        /**
         * Rows with no validator message, in input order; emptied again when the operation is
         * cancelled.
         */
        public final List<DynamicObject> passed = new ArrayList<>();
    }

    /**
     * Calls the events in a fixed order: field preparation, validator registration, validation of
     * all packages, then the pre-transaction check and the transaction start on the rows that
     * passed. The transaction start is called even after a cancel, with the flag handed over, so a
     * plug-in must check that flag itself. Prints the messages, then returns them with the passing
     * rows.
     */
    public static Result run(HRDataBaseOp op, DynamicObject... rows) {
        Result result = new Result();
        op.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs validatorArgs = new AddValidatorsEventArgs();
        op.onAddValidators(validatorArgs);
        // One package per row, kept in this array and reused below, because the validator stub
        // files messages under the package object itself and a new wrapper would find none.
        ExtendedDataEntity[] packages = Arrays.stream(rows).map(ExtendedDataEntity::new)
                .toArray(ExtendedDataEntity[]::new);
        // Every validator sees every package before any message is read, so one row can collect
        // messages from several validators.
        for (AbstractValidator validator : validatorArgs.getValidators()) {
            validator.setDataEntities(packages);
            validator.validate();
        }
        // A package that gets a message leaves the operation.
        for (int i = 0; i < packages.length; i++) {
            // Messages so far: if no validator adds one for this row, the count is unchanged and
            // the row passes. With 2 messages already and 3 for this row, the size becomes 5 and
            // the row is left out.
            int messageCount = result.messages.size();
            for (AbstractValidator validator : validatorArgs.getValidators()) {
                for (String message : validator.getMessages(packages[i])) {
                    result.messages.add("row " + (i + 1) + ": " + message);
                }
            }
            if (result.messages.size() == messageCount) {
                result.passed.add(rows[i]);
            }
        }
        // Only passing rows reach the transaction events; rejected rows are never handed to them.
        DynamicObject[] entities = result.passed.toArray(new DynamicObject[0]);
        BeforeOperationArgs beforeArgs = new BeforeOperationArgs(entities);
        op.beforeExecuteOperationTransaction(beforeArgs);
        op.beginOperationTransaction(new BeginOperationTransactionArgs(entities, beforeArgs.isCancel()));
        if (beforeArgs.isCancel()) {
            result.messages.add("cancelled: " + beforeArgs.getCancelMessage());
            // A cancel drops every row, including those that passed validation.
            result.passed.clear();
        }
        result.messages.forEach(message -> System.out.println("  " + message));
        return result;
    }

    /**
     * Reads the arguments as key, value pairs: row("card", "C1", "status", "1") sets two fields.
     * An odd count fails on the missing value, and a key that is not a String fails its cast.
     */
    public static DynamicObject row(Object... keyValues) {
        DynamicObject row = new DynamicObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.set((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    /**
     * Wraps each item in its own entry row under itemKey, so entry("attitemld", a, null) gives two
     * entry rows, the second holding a null item.
     */
    public static DynamicObjectCollection entry(String itemKey, DynamicObject... items) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        for (DynamicObject item : items) {
            collection.add(row(itemKey, item));
        }
        return collection;
    }

    public static void main(String[] args) {
        // Items built as the plug-ins read them: an itemtype code and the isaccumulation flag.
        DynamicObject detailItem = row("itemtype", AttItemItemType.DETAIL_ITEM.type, "isaccumulation", false);
        DynamicObject summaryItem = row("itemtype", AttItemItemType.SUMMARY_ITEM.type, "isaccumulation", false);
        DynamicObject accumulationItem = row("itemtype", AttItemItemType.SUMMARY_ITEM.type, "isaccumulation", true);

        System.out.println("1. Save integration rules: a valid one, then one that breaks several rules");
        run(new IntegrationRuleSaveOp(),
                row("datasource", "A", "entryentity", entry("attitemld", detailItem)),
                row("datasource", "A", "issendaccmtdata", true,
                        "entryentity", entry("attitemld", accumulationItem, summaryItem),
                        "accmtentryentity", entry("accmtitemld", null, detailItem, accumulationItem)));

        System.out.println("2. Save punch-card data");
        Date punchDate = new Date();
        // The third row has neither number nor card. As the test of this operation shows, such a
        // row gets a message, so only the first two rows go on.
        Result saved = run(new PunchCardDataOp(),
                row("number", "E001", "card", "C001", "punchcarddate", punchDate, "status", "1"),
                row("card", "C002", "punchcarddate", punchDate, "status", "1"),
                row("punchcarddate", punchDate, "status", "1"));
        // Only passing rows are stored; save gives each one a new id because none has one yet.
        DynamicObject[] stored = saved.passed.toArray(new DynamicObject[0]);
        new HRBaseServiceHelper(PunchCardDataHelper.PUNCH_CARD_DATA_ENTITY).save(stored);
        for (DynamicObject data : stored) {
            System.out.println("  stored id " + data.getPkValue() + ": batch " + data.get("batchnumber")
                    + ", punch time " + data.get("punchcardtime"));
        }

        System.out.println("3. Sync the stored punch-card data, then sync it again");
        // As the sync test checks, sync writes one punch-card record per row and sets each row's
        // status to the synced value.
        run(new PunchCardDataSyncOp(), stored);
        for (DynamicObject data : stored) {
            System.out.println("  id " + data.getPkValue() + ": status " + data.get("status"));
        }
        for (DynamicObject cardRecord : new HRBaseServiceHelper(PunchCardDataService.PUNCH_CARD_RECORD_ENTITY)
                .loadDynamicObjectArray(new QFilter[0])) {
            System.out.println("  card record: number " + cardRecord.get("number") + ", card "
                    + cardRecord.get("card") + ", punch date " + cardRecord.get("punchcarddate"));
        }
        // This second sync of the same rows is cancelled, because the test shows that rows already
        // synced cannot be synced again.
        run(new PunchCardDataSyncOp(), stored);

        System.out.println("4. Start the punch-card sync schedule job by hand, twice");
        // No rows are needed: the operation dispatches its schedule job, and the schedule stub
        // records that as a SCHEDULED sch_task row. The second run finds that task and is
        // cancelled.
        run(new PunchCardAutoSynOp());
        // The task's job field holds the sch_job row itself, so the job number is read through it.
        for (DynamicObject task : new HRBaseServiceHelper("sch_task").loadDynamicObjectArray(new QFilter[0])) {
            System.out.println("  task " + task.getPkValue() + ": job " + task.getDynamicObject("job").get("number")
                    + ", status " + task.get("status"));
        }
        run(new PunchCardAutoSynOp());
    }
}
