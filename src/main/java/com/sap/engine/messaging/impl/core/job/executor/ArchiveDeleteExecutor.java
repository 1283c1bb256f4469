/*
 * Deletes archived messages whose send/receive time is older than a per-job retention period, in
 * batches of at most 10000 hits per index query. doExecute calls doArchiveDelete, which repeatedly
 * calls selectArchResources; that reads the retention and the job's rule filters, validates the
 * filters with checkValidFilter, and lets queryArchiveIndices query either the scenario index or
 * the two message indices through retrieveDataFromArchiveIndex. Each selected resource is deleted
 * through the XMLDASUtil helper, and each deletion yields a message key for an archive-deleted
 * event and a parent collection, which processEmptiedCollections removes once it is empty. The
 * instance fields numberDeleted and warningText accumulate across batches and are reported through
 * the overridden getters.
 */
package com.sap.engine.messaging.impl.core.job.executor;

import com.sap.archtech.archconn.ArchCommand;
import com.sap.archtech.archconn.ArchResponse;
import com.sap.archtech.archconn.ArchSession;
import com.sap.archtech.archconn.exceptions.ArchConfigException;
import com.sap.archtech.archconn.exceptions.MethodNotApplicableException;
import com.sap.archtech.archconn.exceptions.SessionHandlingException;
import com.sap.archtech.archconn.exceptions.UnsupportedCommandException;
import com.sap.archtech.archconn.util.URI;
import com.sap.archtech.archconn.values.IndexPropValues;
import com.sap.archtech.archconn.values.ResourceData;
import com.sap.archtech.archconn.values.SelectClause;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobParameterDescription;
import com.sap.engine.interfaces.messaging.api.job.JobParameterType;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilter;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.job.JobManagement;
import com.sap.engine.messaging.impl.core.job.JobParameterDescriptionImpl;
import com.sap.engine.messaging.impl.core.job.archiving.access.ArchivedMessageDataAccessor;
import com.sap.engine.messaging.impl.core.job.archiving.access.Utils;
import com.sap.engine.messaging.impl.core.job.monitor.SubTask;
import com.sap.engine.messaging.impl.core.job.monitor.Task;
import com.sap.engine.messaging.impl.core.job.util.XMLDASUtil;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ArchiveDeleteExecutor extends AbstractJobExecutor {

    /**
     * Passed to the single static Trace instance below, through which every trace call in this
     * class goes.
     */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/executor/ArchiveDeleteExecutor.java#3 $";
    private static final Trace TRACE = new Trace(VERSION_ID);

    // keys for message monitoring tasks and subtasks
    private static final String ARCHIVE_DELETE = "ARCHIVE_DELETE";
    /**
     * The SELECT_KEYS, DELETE and CALLBACKS keys start subtasks, and each matching _END key closes
     * one normally; ARCHIVE_DELETE_ERROR closes whichever subtask was open when an exception
     * aborted the run.
     */
    private static final String ARCHIVE_DELETE_SELECT_KEYS = "ARCHIVE_DELETE_SELECT_KEYS";
    private static final String ARCHIVE_DELETE_SELECT_KEYS_END = "ARCHIVE_DELETE_SELECT_KEYS_END";
    private static final String ARCHIVE_DELETE_DELETE = "ARCHIVE_DELETE_DELETE";
    private static final String ARCHIVE_DELETE_DELETE_END = "ARCHIVE_DELETE_DELETE_END";
    private static final String ARCHIVE_DELETE_CALLBACKS = "ARCHIVE_DELETE_CALLBACKS";
    private static final String ARCHIVE_DELETE_CALLBACKS_END = "ARCHIVE_DELETE_CALLBACKS_END";
    private static final String ARCHIVE_DELETE_ERROR = "ARCHIVE_DELETE_ERROR";

    
    /**
     * Declared as Integer, and read back by getArchiveRetentionDays through the same
     * "ARCHIVE-RETENTION" literal, so both names must change together.
     */
    private static final JobParameterDescription ARCHIVE_DELETE_JOB_RETENTION_PARAM =
            new JobParameterDescriptionImpl("ARCHIVE-RETENTION", JobParameterType.Integer);
    /**
     * Read by getDeleteMode through the "DELETE_MODE" literal, which reduces any configured value
     * to one of two accepted modes.
     */
    private static final JobParameterDescription ARCHIVE_DELETE_JOB_DELETE_MODE_PARAM = 
            new JobParameterDescriptionImpl("DELETE_MODE", JobParameterType.String);

    /**
     * Holds the two descriptions in the order retention, then delete mode.
     */
    public static final LinkedList<JobParameterDescription> ARCHIVE_DELETE_JOB_SUPPORTED_PARAMS =
                new LinkedList<JobParameterDescription>(Arrays.asList(
                    new JobParameterDescription[] {
                        ARCHIVE_DELETE_JOB_RETENTION_PARAM,
                         ARCHIVE_DELETE_JOB_DELETE_MODE_PARAM
                    }));

    
    /**
     * jobId is not used, and every job gets the same two name/value pairs.
     * TimeUnit.DAYS.toDays(365) is 365, so the retention default is 365*100 = "36500" days, which
     * still fits the Integer.valueOf parse in getArchiveRetentionDays. The delete mode default is
     * "default".
     */
    public final static List<String[]> getDefaultParameter(String jobId) {
    	return Arrays.asList(
    			new String[][] {{ ARCHIVE_DELETE_JOB_RETENTION_PARAM.getParameterName(), 
    								Long.toString(TimeUnit.DAYS.toDays(365)*100) },
    							{ ARCHIVE_DELETE_JOB_DELETE_MODE_PARAM.getParameterName(), 
    								"default" }});
    }
    
    // attribute holding warning text to return as job run result
    private String warningText = null;

    // attribute holding number of processed messages
    private long numberDeleted = 0L;

    // helper util class which executes archive API calls
    private XMLDASUtil das = new XMLDASUtil();
    
    
    /**
     * Holds the job whose id is used to read the retention and delete-mode parameters and the rule
     * filters on each lookup.
     */
    private final Job delArchJob;

    public ArchiveDeleteExecutor(Job job, JobManagement jobMgmt) {
        super(job, jobMgmt);
        
        this.delArchJob = job;
    }

    /**
     * Method executes the DeleteArchive job.
     * 
     * @return Total number of archived messages deleted
     * @throws Exception If job execution fails
     */
    public long doArchiveDelete() throws Exception {
        // Runs batches of select, delete, collection cleanup and event firing until a selection
        // returns fewer than MAX_HITS resources, and returns the total deleted across all batches.
        final String SIGNATURE = "doArchiveDelete()";
        TRACE.entering(SIGNATURE);

        long start = System.currentTimeMillis();

        // prepare timestamp formatting
        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // The monitoring task created next records the retention and a cutoff of now minus
        // days*24*3600*1000 ms, shown in UTC. The long literals keep the product out of int range,
        // e.g. 30 days = 2,592,000,000 ms.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Obtain the number of days after which the archive should be cleared
        long archiveRetentionDays = getArchiveRetentionDays();
        
        // Obtain delete mode
        String delete_mode = getDeleteMode();

        //Record basic job task
        Task archiveDeleteTask = getTaskMonitor().createTask(ARCHIVE_DELETE, archiveRetentionDays, 
                dateFormat.format(new Timestamp(System.currentTimeMillis() 
                    - archiveRetentionDays * 24L * 3600L * 1000L)));
        
        // record monitoring subtask for look up of expired messages to delete
        SubTask currentSubTask = null;

        // Declared outside the try so the finally block can close whatever session was opened.
        ArchSession archSession = null;
        try {
            // Delete archived entries in selected batches
            final int MAX_HITS = 10000;
            
            // If opening the session fails, currentSubTask is still null, so the catch block ends
            // no subtask and only the task is ended in finally.
            archSession = das.createArchSessionForDelete();
            
            // Kept outside the loop because the while condition reads the size of the last batch.
            int selected = 0;
            
            // Each pass selects anew. A full batch in which nothing could be deleted throws below,
            // so the run does not repeat the same selection endlessly.
            do {
                currentSubTask = archiveDeleteTask.startSubTask(ARCHIVE_DELETE_SELECT_KEYS, "xi_af_msg");
                // Returns null when the retention is zero or negative. The batch then counts as
                // empty and the loop ends after this pass, which still fires an event with an
                // empty key array.
                Map<String, ArrayList<IndexPropValues>> resultMap = selectArchResources(archSession, MAX_HITS);
                archiveDeleteTask.endSubTask(currentSubTask, ARCHIVE_DELETE_SELECT_KEYS_END, 
                        resultMap != null ? resultMap.size() : "<none>");
                // Cleared after each endSubTask so the catch block never ends an already closed
                // subtask a second time.
                currentSubTask = null;

                int currentDeletedCount = 0;
                LinkedList<MessageKey> deletedKeys = new LinkedList<MessageKey>();
                
                if (resultMap != null && resultMap.size() > 0) {
                    
                    // record monitoring task for deletion of those messages
                    currentSubTask = archiveDeleteTask.startSubTask(ARCHIVE_DELETE_DELETE, "xi_af_msg");
                    // A set, so a collection holding many deleted resources is checked and removed
                    // only once per batch.
                    HashSet<String> processedCollections = new HashSet<String>();

                    // Counts distinct resource URIs. With both message indices queried, each
                    // capped at MAX_HITS, the merged map can hold up to twice MAX_HITS keys.
                    selected = resultMap.size();

                    Iterator<Map.Entry<String, ArrayList<IndexPropValues>>> iter = resultMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, ArrayList<IndexPropValues>> entry = iter.next();
                        String resURI = entry.getKey();
                        // A false result is not an error here; the resource is just left out of
                        // the count, the event and the collection cleanup.
                        boolean deleted = das.deleteArchivedResource(archSession, resURI, delete_mode);
                        if (deleted) {
                            currentDeletedCount++;

                            // May be null when no index property set carries both msg_id and
                            // direction; the resource still counts as deleted but fires no event
                            // for its key.
                            MessageKey key = getMessageKeyFromIndex(entry);
                            if (key != null) {
                                deletedKeys.add(key);
                            }

                            // add collection to backlog
                            int endIndex = resURI.lastIndexOf('/');
                            // Keeps the parent path including its trailing slash, e.g. "/a/b/res"
                            // gives endIndex 4 and "/a/b/". URIs without a slash (-1) or with only
                            // a leading one (0) add nothing.
                            if (endIndex > 0 ) {
                                processedCollections.add(resURI.substring(0,endIndex + 1 ));
                            }
                        }
                    } // deleting resources

                    if (processedCollections.size() > 0) {
                        // Runs only after all deletions of the batch, so each collection is
                        // examined once its resources in this batch are gone.
                        processEmptiedCollections(archSession, processedCollections);
                    }

                    archiveDeleteTask.endSubTask(currentSubTask, ARCHIVE_DELETE_DELETE_END, currentDeletedCount);
                    currentSubTask = null;
                } else {
                    // Zero ends the do-while after this pass.
                    selected = 0;
                }

                TRACE.infoT(SIGNATURE, "Delete Archive job deleted {0} messages out of {1} selected.", 
                        new Object[]{ currentDeletedCount, selected });
                // Accumulates across batches, and is also what
                // getProcessedMsgCountBeforeJobFailure reports if a later batch fails.
                this.numberDeleted += currentDeletedCount;

                // The callback subtask and the event run for every batch, even when no keys were
                // collected.
                currentSubTask = archiveDeleteTask.startSubTask(ARCHIVE_DELETE_CALLBACKS);
                // trigger event for all messages which have been deleted from the archive
                MessageKey[] array = deletedKeys.toArray(new MessageKey[deletedKeys.size()]);
                TRACE.debugT(SIGNATURE, "Triggering MessagesArchiveDeletedEvent(s) for " + array.length + " message keys...");
                // One event per batch, carrying only the keys of resources actually deleted in
                // that batch.
                EventTrigger.triggerMessagesArchiveDeletedEvent(array);
                archiveDeleteTask.endSubTask(currentSubTask, ARCHIVE_DELETE_CALLBACKS_END);
                currentSubTask = null;

                // fail if nothing of a full batch could be deleted
                if (selected >= MAX_HITS && currentDeletedCount == 0) {
                    // Only a full batch with zero deletions aborts the run. A smaller batch with
                    // zero deletions ends the loop normally, with just the warning below.
                    throw new JobException("None of selected " + MAX_HITS + " archived messages were successfully deleted from archive store. Check logs and traces for more details.");
                }
                // Once set, the warning stays for the whole run even if later batches delete
                // everything they select.
                if (selected > currentDeletedCount) {
                    this.warningText = "Failed to delete some obsolete archived messages. Check logs and traces for more details.";
                }
            } while (selected >= MAX_HITS);
        } catch (Exception ex) {
            // Logs, closes the open subtask with the error, then rethrows, so the job run fails
            // with the original exception.
            TRACE.traceThrowable(500, SIGNATURE,
                    "Failed to remove expired messages from the archive. Reason: {0}", new Object[]{ex}, ex);
            // Non-null only when the exception came from inside a started subtask.
            if (currentSubTask != null) {
                archiveDeleteTask.endSubTask(currentSubTask, ARCHIVE_DELETE_ERROR, ex);
            }
            throw TRACE.throwing(SIGNATURE, ex);            
        } finally {
            // Elapsed time uses integer division, so 2500 ms is reported as 2 seconds.
            TRACE.infoT(SIGNATURE, "Delete Archive job deleted total of {0} messages from archive store in {1} seconds.",
                new Object[]{ this.numberDeleted, ( System.currentTimeMillis() - start ) / 1000   });
            
            // Ends the monitoring task on success and on failure alike.
            getTaskMonitor().endTask(archiveDeleteTask);

            // make sure we close the archive session in any case
            try {
                // Close errors are only logged, so they neither replace an exception already
                // thrown nor change the returned count.
                if (archSession != null) {
                    archSession.close();
                }
            } catch (Exception e) {
                TRACE.errorT(SIGNATURE, "Error while closing archiving session. Details: " + e.toString());
            }
        }

        return TRACE.exiting(SIGNATURE, numberDeleted);
    }


    /**
     * Extracts the MessageKey from the index properties of an archived message resource.
     * 
     * @param entry Index properties of an archived message resource
     * @return Message key - MessageKey(<ID>, <DIRECTION>)
     */
    private MessageKey getMessageKeyFromIndex(
            Map.Entry<String, ArrayList<IndexPropValues>> entry) {
        final String SIGNATURE =  "getMessageKeyFromIndex(Map.Entry<String, ArrayList<IndexPropValues>>)";
        TRACE.entering(SIGNATURE);
        
        MessageKey msgKey = null;

        // Goes through the property sets of one resource and takes the first that carries both
        // msg_id and direction.
        for (IndexPropValues ipv : entry.getValue()) {
            String id = ipv.getProperty("msg_id") != null ? 
                    ipv.getProperty("msg_id").toString() : null;
            String dir = ipv.getProperty("direction") != null ? 
                    ipv.getProperty("direction").toString() : null;
            // The level check avoids building the debug string when that trace level is off.
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "IndexPropValues - Message ID: " + id + "; Direction: " + dir);
            }
            // Incomplete property sets are skipped rather than failing the deletion.
            if (id == null || dir == null) {
                continue;
            }            
            msgKey = new MessageKey(id, MessageDirection.valueOf(dir));
            break;
        }
        
        // Returns null when no property set had both values.
        return TRACE.exiting(SIGNATURE, msgKey);
    }
    
    /**
     * Checks validity of filters to be used for ArchiveDeleteJob 
     * 
     * @param jobRuleFilterOption
     * @throws Exception
     */
    private void checkValidFilter(JobRuleFilterOption jobRuleFilterOption) throws Exception {

        // Carried across filters, so the check depends on order: a header-only filter rejects the
        // run only if an earlier or the same filter had a scenario ID, not if the scenario filter
        // comes later.
        boolean scenarioIdDetected = false;
        
        // With no filter option or no filter list, every message past the retention cutoff is
        // eligible.
        if (jobRuleFilterOption == null || jobRuleFilterOption.getFilterList() == null) {
            return;
        }
        
        for (JobRuleFilter filter : jobRuleFilterOption.getFilterList()) {

            // Filters using none of the five unsupported fields pass, apart from the
            // scenario/header mix checked next.
            if (filter.getConnection() == null && filter.getDeliverySemantics() == null
             && filter.getProtocol() == null && filter.getTransport() == null
             && filter.getSequenceId() == null) {
                scenarioIdDetected = scenarioIdDetected || filter.getScenarioId() != null;
                if (scenarioIdDetected && (filter.getAction() != null
                        || filter.getFromParty() != null || filter.getFromService() != null
                        || filter.getToParty() != null || filter.getToService() != null)) {
                    throw new JobException(
                    		"Archive Deletion does not support filters with a combination of headers and Scenario ID");
                }
                continue;
            }
            
            // Lists every unsupported field set on this filter, e.g. connection and protocol give
            // "...filter for [Connection] [Protocol] ".
            StringBuilder builder = new StringBuilder("Archive Deletion does not support filter for ");
            
            if (filter.getConnection() != null) {
                builder.append("[Connection] ");
            }
            if (filter.getDeliverySemantics() != null) {
                builder.append("[Delivery Semantics] ");
            }
            if (filter.getProtocol() != null) {
                builder.append("[Protocol] ");
            }
            if (filter.getTransport() != null) {
                builder.append("[Transport] ");
            }
            if (filter.getSequenceId() != null) {
                builder.append("[Sequence ID] ");
            }
            
            // Throws on the first filter that uses any unsupported field, so later filters are not
            // examined.
            throw new JobException(builder.toString());
        }        
    }

    /**
     * Selects messages that have to be deleted from archived indices.
     *
     * @param archSession Archive session
     * @return Resource URIs and associated index properties collected from message resources
     * @throws UnsupportedCommandException 
     * @throws SessionHandlingException 
     * @throws MethodNotApplicableException 
     * @throws ArchConfigException 
     * @throws JobException If selection fails
     */
    private Map<String, ArrayList<IndexPropValues>> selectArchResources(
            ArchSession archSession, int maxHits) throws UnsupportedCommandException, SessionHandlingException, MethodNotApplicableException, ArchConfigException, IOException, Exception {
        final String SIGNATURE = "selectArchResources(ArchSession, int)";
        TRACE.entering(SIGNATURE);

        // Re-read on every batch. A missing parameter yields 0, which returns null here and ends
        // the run with nothing deleted.
        int archiveRetention = getArchiveRetentionDays();
        if (archiveRetention <= 0) {
            // retention time not valid
            return null;
        }
        TRACE.debugT(SIGNATURE, "Archive retention days: " + archiveRetention);
       
        JobController jobCtrl = MessagingSystem.getJobController();
        // The rule filter is fetched and validated again on each batch before the query uses its
        // SQL.
        JobRuleFilterOption jobRuleFilterOption = jobCtrl.getRulesFilterForJob(this.delArchJob.getJobId());
       
        checkValidFilter(jobRuleFilterOption);
        
        Map<String, ArrayList<IndexPropValues>> resultMap =
                queryArchiveIndices(archSession, maxHits, archiveRetention, jobRuleFilterOption);
        

        // queryArchiveIndices always returns a map, so size() is safe to call here.
        TRACE.exiting(SIGNATURE, resultMap.size());
        return resultMap;
    }

    /**
     * Queries the different archive indices.
     * 
     * @param archSession Archive session
     * @param maxHits Max. hits per query
     * @param archiveRetention Retention time in days
     * @return Resource URIs and associated index properties collected from message resources
     * 
     * @throws Exception
     */
    private Map<String, ArrayList<IndexPropValues>> queryArchiveIndices(
            ArchSession archSession, int maxHits,
            int archiveRetention, JobRuleFilterOption jobRuleFilterOption) throws Exception {
        
        final String SIGNATURE = "queryArchiveIndices()";
        TRACE.entering(SIGNATURE);

        // The filter's SQL text is appended after the time condition as given, so it has to begin
        // with its own connective.
        String sql = jobRuleFilterOption != null ? jobRuleFilterOption.getSql() : null;
        if (sql == null) {
            sql = "";
        }
        
        // Switches to the scenario index whenever the SQL text contains "SCENARIO_ID" anywhere.
        boolean scenarioIdFilter = sql.indexOf("SCENARIO_ID") > -1; 
        
        // holds result
        Map<String, ArrayList<IndexPropValues>> resultMap = new HashMap<String, ArrayList<IndexPropValues>>();
        
        // the base SQL query is extended by the creation timestamp condition
        String selectClause = "SENT_RECV_TIME <= ? " + sql;
        
        // The cutoff is now minus the retention in milliseconds; the 36500-day default gives
        // 36500*86,400,000 = 3,153,600,000,000 ms, computed in long. It fills the single "?" of
        // the clause.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis()
                - TimeUnit.MILLISECONDS.convert(archiveRetention, TimeUnit.DAYS));

        // With a scenario filter only the scenario index is queried, not the message indices.
        if (scenarioIdFilter) {
        	resultMap.putAll(queryByScenarioId(archSession, maxHits, selectClause, timestamp));
        } else {
            // identify all archive indices present
            List<String> indices = new ArrayList<String>();
            
            // Only indices that exist are queried. If neither exists the result stays empty and
            // the run deletes nothing.
            if (ArchivedMessageDataAccessor.checkIfIndexExists(archSession, "index_bc_msg")) {
                indices.add("index_bc_msg");
            }
            if (ArchivedMessageDataAccessor.checkIfIndexExists(archSession, "index_bc_msg_new")) {
                indices.add("index_bc_msg_new");
            }

            // Each index is queried with the full maxHits, and putAll merges by URI, so a URI
            // found in both keeps the later index's properties.
            for (String indexName : indices) {
                TRACE.infoT(SIGNATURE, "Messages for deletion from archive selected with clause: {0}; timestamp: {1}; index: {2}", 
                        selectClause, timestamp.toString(), indexName);
                
                SelectClause selClause = new SelectClause(indexName, selectClause, null);
                // Binds the cutoff to the first and only placeholder in the clause.
                selClause.setTimestamp(1, timestamp);
                Map<String, ArrayList<IndexPropValues>> indexResults = retrieveDataFromArchiveIndex(archSession, maxHits, selClause);
                
                resultMap.putAll(indexResults);
            }
        }

        TRACE.exiting(SIGNATURE, resultMap.size());
        return resultMap;
    }

    /**
     * Queries the different archive indices for Scenario IDs.
     * 
     * @param archSession Archive session
     * @param maxHits Max. hits per query
     * @param selectClause SQL query with timestamp condition
     * @param timestamp Timestamp for selecting message
     * @return Resource URIs and associated index properties collected from message resources
     *
     * @throws Exception
     */
    private HashMap<String, ArrayList<IndexPropValues>> queryByScenarioId(
            ArchSession archSession, int maxHits, String selectClause,
            Timestamp timestamp) throws Exception {
        final String SIGNATURE = "queryByScenarioId()";
        TRACE.entering(SIGNATURE);
        HashMap<String, ArrayList<IndexPropValues>> scenIdValues;
        ArrayList<IndexPropValues> ipvList;
        String indexName = "index_bc_msg_scen_id";
        TRACE.infoT(SIGNATURE, "Messages for deletion from archive selected with clause: {0}; timestamp: {1}; index: {2}",
                selectClause, timestamp.toString(), indexName);
        SelectClause selClause = new SelectClause(indexName, selectClause, null);
        selClause.setTimestamp(1, timestamp);
        // Yields the URIs matching the clause, with scenario-index properties that are replaced
        // just below.
        scenIdValues = retrieveDataFromArchiveIndex(archSession, maxHits, selClause);
        // Swaps each URI's properties for those of the header indices, which
        // getMessageKeyFromIndex later reads for msg_id and direction.
        for (String uri : scenIdValues.keySet()) {
            ipvList = getIndexPropValuesForUri(archSession, "index_bc_msg", uri);
            // A null from the first index means the URI is not there, so the second index is
            // tried.
            if(ipvList == null) {
                ipvList = getIndexPropValuesForUri(archSession, "index_bc_msg_new", uri);
            }
            if(ipvList == null) {
                // A URI found in neither header index aborts the whole batch, and with it the run.
                throw new JobException("Unable to retrieve index property for archived resource with URI: " + uri); 
            }
            // put on an existing key only replaces the value, so the map keeps the same set of
            // URIs.
            scenIdValues.put(uri, ipvList);
        }
        TRACE.exiting(SIGNATURE, scenIdValues.size());
        return scenIdValues;
    }

    /**
     * Queries an archive index to get the headers of archived messages based on URI.
     * 
     * @param archSession Archive session
     * @param index index to be used
     * @param uri URI of archived message
     * @return ArrayList with index properties of archived message
     * @throws Exception
     */
    private ArrayList<IndexPropValues> getIndexPropValuesForUri(
            ArchSession archSession, String index, String uri) throws Exception {
        ArrayList<IndexPropValues> ipvList;
        // Reads the index properties of one resource from the named index.
        ArchCommand archCommIndexGet = archSession.createCommand(ArchCommand.AC_INDEXGET);
        archCommIndexGet.addParam(new URI(uri));
        archCommIndexGet.addParam("index_name", index);
        archCommIndexGet.execute();
        ArchResponse archResp = archCommIndexGet.getResponse();
        int stcode = archResp.getStatusCode();
        // Status 200 returns the list, status 488 returns null so the caller can try another
        // index, and any other status throws.
        if(stcode == 200) {
            ipvList = archResp.getIndexValuesList();
        } else if(stcode == 488) {
            ipvList = null;
        } else {
            throw new JobException("Failed to retrieve index property for archived resource with URI " 
                    + uri + ". ErrorCode: " + stcode + "; " + archResp.getErrorMessage());
        }
        return ipvList;
    }
    

    /**
     * Queries a single archive index.
     * 
     * @param archSession Archive session
     * @param maxHits Max. hits per query
     * @param selClause Select clause containing index name, condition and parameters
     *              
     * @return Resource URIs and associated index properties collected from message resources
     * @throws JobException If selection fails
     * 
     * @throws Exception
     */
    private HashMap<String, ArrayList<IndexPropValues>> retrieveDataFromArchiveIndex(
            ArchSession archSession, int maxHits,  SelectClause selClause) throws Exception  {
        
        final String SIGNATURE = "retrieveDataFromArchiveIndex()";
        TRACE.entering(SIGNATURE);
        
        ArchCommand command = null;
    
        // Builds a recursive select from the search root of the session, capped at maxHits
        // results.
        command = archSession.createCommand(ArchCommand.AC_SELECTWITHPROPERTIES);
        command.addParam(Utils.getSearchPathURI(archSession));
        command.addParam("recursive", "Y");
        command.addParam("maxhits", String.valueOf(maxHits));
        // Passed as one literal parameter string rather than as a name/value pair like the two
        // above.
        command.addParam("del_only:Y");
        command.addParam(selClause);
        command.execute();
        
        ArchResponse resp = command.getResponse();
        int stcode = resp.getStatusCode();
        // Any status other than 200 fails the batch with the status and error text.
        if (stcode != 200) {
            String error = "XML DAS SELECT command failed with ErrorCode: " + stcode + 
                    "; ErrorText: " + resp.getErrorMessage();
            TRACE.errorT(SIGNATURE, error);
            throw new JobException(error);
        }
        
        HashMap<String, ArrayList<IndexPropValues>> result = resp.getIndexValuesMap();
        // A null map becomes an empty one, so callers can call size() and putAll without checks.
        if (result == null) {
            result = new HashMap<String, ArrayList<IndexPropValues>>();
        }
        
        TRACE.exiting(SIGNATURE, result.size());
        return result;
    }  

    /**
     * Loop over processed collections and select for deletion those, which 
     * were emptied in the course of the latest archive delete run.
     * Delete all empty collections using the given archive session.
     * 
     * @param archSession
     * @param collections
     */
    private void processEmptiedCollections(ArchSession archSession, Set<String> collections) {
        final String SIG = "processEmptiedCollections(ArchSession,  Set<String>)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIG, archSession, collections.size());
        }

        int deletedCount = 0;
        long start = System.currentTimeMillis();

        // A failed check or deletion is logged inside the helpers and just leaves the collection
        // in place, so one bad collection never stops the loop.
        for (String uriStr : collections) {
            URI uri = new URI(uriStr);
            if (collectionIsEmptied(archSession, uri)) {
                if (deleteEmptyCollection(archSession, uri)) {
                    deletedCount++;
                }
            }
        }

        if (TRACE.beLogged(300)) {
            // Reported only at that trace level; seconds are truncated by integer division.
            TRACE.infoT(SIG, "Deleted {0} out of {1} processed collections from archive store in {2} seconds",
                new Object[] { deletedCount, collections.size(), ( System.currentTimeMillis() - start ) / 1000 });
        }

        TRACE.exiting(SIG);
    }

    /**
     * Returns true if the given collection URI points to a collection
     * containing no resources.
     * 
     * @param archSession Archive session
     * @param uri         URI of collection to check
     * @return True if collection is no longer containing resources
     */
    private boolean collectionIsEmptied(ArchSession archSession, URI uri) {
        final String SIG = "collectionIsEmptied(ArchSession, URI)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIG, archSession, uri);
        }

        boolean result = false;
        
        try {
            // Asks for the collection's header to learn how many resources it still holds.
            ArchCommand command = archSession.createCommand(ArchCommand.AC_HEAD);
            command.addParam(uri);
            command.execute();
            ArchResponse resp = command.getResponse();
            int statusCode = resp.getStatusCode();
            
            // Only a 200 response with at least one resource-data entry can mark the collection as
            // empty, based on the count in its first entry.
            if (200 == statusCode) {
                ArrayList<ResourceData> resultList = resp.getResourceData();
                if (resultList != null && resultList.size() > 0) {
                    ResourceData resData = resultList.get(0);
                    int nrOfResources = resData.getNrOfResources();
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIG, "Number of resources found in collection {0}: {1}.", new Object[]{ uri, nrOfResources });
                    }
                    result = (nrOfResources == 0);
                }            
            } else {
                // The "{1}" placeholder and the second argument are both added only when the error
                // text is non-empty, so the pattern and the argument array stay aligned.
                String errorMessage = resp.getErrorMessage();
                TRACE.errorT(SIG, "Unexpected status code returned from archive service: {0}" 
                    + (errorMessage != null && errorMessage.length() > 0
                        ? "; {1}. " : ". ") 
                    + "Collection cannot be deleted."
                , (errorMessage != null && errorMessage.length() > 0) 
                    ? new Object[]{ statusCode, errorMessage }
                    : new Object[]{ statusCode });
            }

        } catch (Exception e) {
            // Any exception is logged and leaves the result false, so the collection is kept.
            TRACE.traceThrowable(500, SIG, "Error while checking archive collection {0} for deletion: {1}",
                new Object[] { uri, e }, e);
        }
        
        TRACE.exiting(SIG, result);
        return result;
    }    

    /**
     * Delete the given collection completely from archive.
     * 
     * @param archSession Archive session
     * @param colURI      Resource URI of collection to delete
     * @return True if deletion was successful
     */
    private boolean deleteEmptyCollection(ArchSession archSession, URI colURI) {
        final String SIG = "deleteEmptyCollection(ArchSession, URI)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIG, archSession, colURI);
        }
        
        // Uses the same delete mode as the resource deletions, read again for each collection.
        String delete_mode = getDeleteMode();
        boolean deleted = false;
        
        try {
            // A false result or an exception both leave deleted false, so the caller just does not
            // count this collection.
            deleted = das.destroyCollection(archSession, colURI, delete_mode);
        } catch (Exception e) {
            TRACE.traceThrowable(500, "Failed to delete empty collection {0} from archive", 
                    new Object[] { colURI }, e);
        }

        TRACE.exiting(SIG, deleted);
        return deleted;
    }
    
    
    private int getArchiveRetentionDays() throws Exception {
        final String SIGNATURE = "getArchiveRetentionDays()";
        
        try {
            JobController jobCtrl = MessagingSystem.getJobController();
            JobParameter timeJobParameter = 
                  jobCtrl.readParameter(this.delArchJob.getJobId(), "ARCHIVE-RETENTION");
            int archiveRetention;
            if ( timeJobParameter != null) {
                // A non-numeric value throws NumberFormatException, which the JobException catch
                // below does not handle, so it propagates to the caller.
                archiveRetention = Integer.valueOf(timeJobParameter.getParameterValue());
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "archive retention parameter present for this job: {0}", archiveRetention);
                }
            } else {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "No archive retention is configured for this job.");
                }
                // Zero makes selectArchResources return null, so the job deletes nothing.
                archiveRetention = 0;
            }
            return archiveRetention;
        } catch (JobException ex) {
            // Logged and rethrown, so a failed parameter read aborts the run.
            String error = "Could not read archive retention parameter for this job. Reason: " + ex.toString();
            TRACE.traceThrowable(500, SIGNATURE, error, new Object[0], ex);
            throw ex;
        }
    }

    private String getDeleteMode() {
        final String SIGNATURE = "getDeleteMode()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }
        // Used whenever the parameter is missing or cannot be read.
        String deleteModeValue = "default";
        
        try {
            JobController jobCtrl = MessagingSystem.getJobController();
            JobParameter timeJobParameter = jobCtrl.readParameter(this.delArchJob.getJobId(), "DELETE_MODE");
            if (timeJobParameter != null) {
            	deleteModeValue = timeJobParameter.getParameterValue();
            	// Matches case-insensitively and normalizes the value, e.g. "IGNORE_IO_ERROR"
            	// becomes "ignore_io_error"; any other text, e.g. "strict", becomes "default".
            	if (deleteModeValue.equalsIgnoreCase("ignore_io_error")) {
            		deleteModeValue = "ignore_io_error";
            	} else {
            		deleteModeValue = "default";
            	}
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Archive delete mode parameter present for this job: {0}", deleteModeValue);
                }
            } else {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "No archive delete mode is configured for this job.");
                }
            }
        } catch (JobException ex) {
        	// Unlike a failed retention read, a failed delete-mode read does not fail the job; it
        	// only traces and falls back to "default".
        	String error = "Could not read archive delete mode parameter for this job and the default mode will be used. Reason: " + ex.toString();
            TRACE.traceThrowable(400, SIGNATURE, error, new Object[0], ex);
        }
    	return TRACE.exiting(SIGNATURE, deleteModeValue);
    }
    
    @Override
    protected long doExecute() throws Exception {
    	
        final String SIGNATURE = "doExecute()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }
        
        // Does all the work in doArchiveDelete and returns its total of deleted resources.
        long totalDeletedArchiveEntries = doArchiveDelete();

        return TRACE.exiting(SIGNATURE, totalDeletedArchiveEntries);
    }

    @Override
	protected String getClusterLockId() {
		// The lock id includes the job id, so each delete-archive job gets its own lock.
		return "ARCH_DEL_JOB_EXE_" + this.getJob().getJobId();
	}

	@Override
    protected JobType getExecutorType() {
        return JobType.DELETE_ARCHIVE;
    }

    @Override
    protected String getSystemMatrixVector() {
        return "MS.JOB.DELETEARCHIVE";
    }


	@Override
	protected String getWarningText() {
        // Null unless some batch selected more resources than it deleted.
        return warningText;
	}


	@Override
	protected long getProcessedMsgCountBeforeJobFailure() {
		// Returns the count accumulated so far, including batches completed before an exception
		// aborted the run.
		return this.numberDeleted;
	}

}
