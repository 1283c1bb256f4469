/*
 * Turns a message filter's scenario, correlation or reference-to-message ids, plus its start and
 * end dates, into a parameterised select clause on an archive index. It then runs that clause as a
 * recursive SELECT against the archive search path and collects the URIs of the matching
 * resources. Three shared handler instances each bind one index name, one column name and one
 * accessor that pulls the matching id array out of the filter; the rest of the code is common to
 * all three. Callers can ask whether any handler has ids set, take a handler from the list, and
 * call retrieveArchivedResourcesForIdAndTimestampFilter on it, which builds the clause first and
 * queries only when a clause exists.
 */
package com.sap.engine.messaging.impl.core.job.archiving.access.filter;

import com.sap.archtech.archconn.ArchCommand;
import com.sap.archtech.archconn.ArchResponse;
import com.sap.archtech.archconn.ArchSession;
import com.sap.archtech.archconn.values.ResourceData;
import com.sap.archtech.archconn.values.SelectClause;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.messaging.impl.core.job.archiving.access.Utils;
import com.sap.engine.messaging.impl.util.Trace;

import java.net.URI;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class IdAndTimestampFilterHandler {

    /**
     * Lets each handler read its own id array from the filter without subclassing; the three
     * anonymous implementations below are the only ones.
     */
    private interface FilterIdValueRetrieval {
        public String[] retrieve(MessageDataFilter mdf);
    }

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/access/filter/IdAndTimestampFilterHandler.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * A handler holds nothing but its three final fields, so one shared instance per kind of id
     * serves all callers.
     */
    private static final IdAndTimestampFilterHandler SCENARIOID_HANDLER =
            new IdAndTimestampFilterHandler("index_bc_msg_scen_id", "SCENARIO_ID", new FilterIdValueRetrieval() {
            public String[] retrieve(MessageDataFilter mdf) {
                return mdf.getScenarioIds();
        }});

    private static final IdAndTimestampFilterHandler CORRELATIONID_HANDLER =
            new IdAndTimestampFilterHandler("index_bc_msg_corr_id2", "CORRELATION_ID", new FilterIdValueRetrieval() {
            public String[] retrieve(MessageDataFilter mdf) {
                return mdf.getCorrelationIds();
        }});

    private static final IdAndTimestampFilterHandler REFTOID_HANDLER =
            new IdAndTimestampFilterHandler("index_bc_msg_ref_id2", "REF_TO_MSG_ID", new FilterIdValueRetrieval() {
            public String[] retrieve(MessageDataFilter mdf) {
                return mdf.getRefToMsgIds();
        }});    

    /**
     * The order is scenario, correlation, reference; isFilterIdAndTimestampIndexRelevant stops at
     * the first handler whose ids are set.
     */
    private static final List<IdAndTimestampFilterHandler> HANDLER_LIST =
            Arrays.asList(SCENARIOID_HANDLER, CORRELATIONID_HANDLER, REFTOID_HANDLER);

    public static final List<IdAndTimestampFilterHandler> GET_HANDLER_LIST() {
        return HANDLER_LIST;
    }


    /**
     * Returns false when none of the three id arrays is set, even if the filter carries dates.
     */
    public static final boolean isFilterIdAndTimestampIndexRelevant(MessageDataFilter mdf) {
        for (IdAndTimestampFilterHandler handler : GET_HANDLER_LIST()) {
            if (handler.isFilterIdValueSet(mdf)) {
                return true;
            }
        }
        return false;
    }
    
    private final String indexName;

    private final FilterIdValueRetrieval filterIdValues;

    private final String columnName;

    /**
     * Package-private, so code outside this package can only use the three shared instances.
     */
    IdAndTimestampFilterHandler(String indexName, String columnName, FilterIdValueRetrieval filterIdValues) {
        this.indexName = indexName;
        this.filterIdValues = filterIdValues;
        this.columnName = columnName;
    }

    public String getCorrespondingIndexName() {
        return this.indexName;
    }

    private String getCorrespondingColumnName() {
        return this.columnName;
    }

    private String[] getFilterIdValues(MessageDataFilter mdf) {
        return this.filterIdValues.retrieve(mdf);
    }

    public boolean isFilterIdValueSet(MessageDataFilter mdf) {
        String[] values = getFilterIdValues(mdf);
        // Only the first element is examined: {"", "X"} counts as unset, while {"X", null} counts
        // as set.
        return (values != null && values.length > 0 && values[0] != null && values[0].length() > 0);
    }

    /**
     * Returns null for a null filter, or when neither ids nor dates add any text; otherwise the
     * clause targets this handler's index.
     */
    private SelectClause createDASSelectClauseForIdAndTimestampFilter(MessageDataFilter filter) {

        final String SIGNATURE = "createDASSelectClauseForIdAndTimestampFilter(MessageDataFilter)";

        if (TRACE.beLogged(200)) { TRACE.entering(SIGNATURE, filter); }

        String selClauseStr = "";
        // Holds the bind values in the order their terms are appended: ids first, then the start
        // date, then the end date.
        LinkedList<Object> clauseParams = new LinkedList<Object>();
        SelectClause selectClause = null;

        if (filter == null) {
            TRACE.debugT(SIGNATURE, "Filter object is null. Cannot create select clause.");
            return null;
        }

        String[] ids = getFilterIdValues(filter);

        // Null or empty ids are skipped one by one below, so only non-empty ids add a term and a
        // parameter.
        if (ids != null && ids.length > 0) {
            if (selClauseStr.length() > 0) {
                selClauseStr += " AND ";
            }
            selClauseStr += " (";
            int i = 0;
            for (String id : ids) {
                if (id != null && id.length() > 0) {
                    // i counts only the ids actually added, so OR goes between terms and never
                    // before the first one, even when earlier array entries were empty.
                    if (i++ > 0) {
                        selClauseStr += " OR ";
                    }
                    selClauseStr += getCorrespondingColumnName() + Utils.checkForWildCard(id);

                    // The column text from checkForWildCard and the bound value from
                    // replaceWildCard come from the same id, which keeps each term and its
                    // parameter aligned.
                    clauseParams.add(Utils.replaceWildCard(id));
                }
            }
            selClauseStr += ")";
        }

        if (filter.getStartDate() != null) {
            // The Date is rebuilt as a Timestamp with the same millisecond value so it can be
            // bound with setTimestamp.
            Timestamp fvStartTS = new Timestamp(filter.getStartDate().getTime());

            if (selClauseStr.length() > 0) {
                selClauseStr += " AND ";
            }
            // Both date bounds are inclusive, and they join the id group with AND.
            selClauseStr += "SENT_RECV_TIME >= ? ";
            clauseParams.add(fvStartTS);
        }

        if (filter.getEndDate() != null) {
            Timestamp fvEndTS = new Timestamp(filter.getEndDate().getTime());

            if (selClauseStr.length() > 0) {
                selClauseStr += " AND ";
            }
            selClauseStr += "SENT_RECV_TIME <= ? ";
            clauseParams.add(fvEndTS);
        }

        if (selClauseStr.length() > 0) {
            selectClause = new SelectClause(getCorrespondingIndexName(), selClauseStr, null);

            // Bind positions are 1-based: with ids {"A","B"} and a start date, positions 1 and 2
            // receive the ids as strings and position 3 receives the start timestamp.
            for (int i = 0; i < clauseParams.size(); i++) {
                Object param = clauseParams.get(i);

                if (param instanceof String) {
                    selectClause.setString(i + 1, (String) param);
                } else if (param instanceof Timestamp) {
                    selectClause.setTimestamp(i + 1, (Timestamp) param);
                }
            }
        }
        if (TRACE.beLogged(100)) { TRACE.debugT(SIGNATURE, "created select clause for: {0}", selClauseStr); }

        if (TRACE.beLogged(200)) { TRACE.exiting(SIGNATURE, selectClause); }

        return selectClause;
    }
    
    /**
     * Retrieves the resource data for a given MessageDataFilter by querying the XML DAS
     * @param archSession
     * @param filter MessageDataFilter
     * @return Set<URI> URI-set containing the resource URIs.
     * @throws Exception
     */
    public Set<URI> retrieveArchivedResourcesForIdAndTimestampFilter(ArchSession archSession, MessageDataFilter filter)
            throws Exception {

        final String SIGNATURE = "retrieveArchivedResourcesForIdAndTimestampFilter(ArchSession, MessageDataFilter)";

        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, archSession, filter);
        }

        // Stays null when no clause could be built or the response lists no resource data, so
        // callers must handle null as well as an empty set.
        Set<URI> queryResult = null;

        ArchCommand selectCommand = archSession.createCommand(ArchCommand.AC_SELECT);
        selectCommand.addParam(Utils.getSearchPathURI(archSession));
        selectCommand.addParam("recursive", "Y");
        // maxhits comes from the filter through Utils and caps how many resources the archive
        // returns.
        selectCommand.addParam("maxhits", String.valueOf(Utils.getMaxHits(filter)));

        SelectClause selClause = createDASSelectClauseForIdAndTimestampFilter(filter);
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Querying archive with result restriction of {0} results", Integer.valueOf(Utils
                    .getMaxHits(filter)));
        }

        // No query runs in this branch; the method falls through and returns null.
        if (selClause == null) {
            TRACE.warningT(SIGNATURE,
                    "Could not create select clause for archiving command because of insufficient filter criteria.");
            // empty/invalid filter - don't need to execute any query
        } else {
            selectCommand.addParam(selClause);
            selectCommand.execute();

            ArchResponse resp = selectCommand.getResponse();

            int stcode = resp.getStatusCode();
            // Any status other than 200 counts as a failure and is raised as a plain Exception
            // carrying the code and the error text.
            if (stcode != 200) {
                String error = "XML DAS SELECT command failed with ErrorCode: " + resp.getStatusCode() + "; ErrorText: "
                        + resp.getErrorMessage();

                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            List<ResourceData> results = resp.getResourceData();
            if (results != null) {
                // The HashSet merges resources whose converted URIs are equal.
                queryResult = new HashSet<URI>();

                for (ResourceData rd : results) {
                    queryResult.add(Utils.archiveURI2JavaURI(rd.getUri()));
                }
            }
        }

        if (TRACE.beLogged(200)) {
            return TRACE.exiting(SIGNATURE, queryResult);
        }

        return queryResult;
    }
}
