package com.sap.engine.messaging.impl.core.job.archiving.access;

import com.sap.archtech.archconn.ArchCommand;
import com.sap.archtech.archconn.ArchResponse;
import com.sap.archtech.archconn.ArchSession;
import com.sap.archtech.archconn.ArchSessionFactory;
import com.sap.archtech.archconn.exceptions.ArchServiceException;
import com.sap.archtech.archconn.exceptions.SessionHandlingException;
import com.sap.archtech.archconn.exceptions.UnsupportedCommandException;
import com.sap.archtech.archconn.values.IndexPropValues;
import com.sap.archtech.archconn.values.ResourceData;
import com.sap.archtech.archconn.values.SelectClause;
import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccessException;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogVersion;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.MonitorData;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;
import com.sap.engine.messaging.impl.api.logger.LogVersionHandler;
import com.sap.engine.messaging.impl.api.logger.RawLogVersion;
import com.sap.engine.messaging.impl.api.message.MonitorDataImpl;
import com.sap.engine.messaging.impl.core.job.archiving.ArchMessageDataSAXParser;
import com.sap.engine.messaging.impl.core.job.archiving.ArchivingMessage;
import com.sap.engine.messaging.impl.core.job.archiving.LogVersionInfoSAXParser;
import com.sap.engine.messaging.impl.core.job.archiving.RawLogVersionSAXParser;
import com.sap.engine.messaging.impl.core.job.archiving.RawMsgVersionSAXParser;
import com.sap.engine.messaging.impl.core.job.archiving.access.filter.IdAndTimestampFilterHandler;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.io.ChunkedByteArrayOutputStreamImpl;

import java.io.IOException;
import java.net.URI;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for accessing the archive: Implements the retrieval of data relevant for the message monitoring
 * UI as well as message logs and the raw message versions.<br> 
 * - Retrieving stripped XML message headers without payload/attachments is implemented via the GETSTREAM
 *   command - and also a SAX parser implementation for the stripped XML message headers<br> 
 * - Retrieving full XML message format including payload/attachments is implemented via the
 *   GET command - and also a SAX parser implementation for the message XML<br>
 * This implementation uses the XML DAS driver for java (i.e. package com.sap.archtech.archconn.*)<br>
 * <br><br>
 * <i>Prerequisite:</i>To access the archive, the correct factory configuration for the corresponding archiving
 * session must be deployed, and the XML DAS driver for java needs to be installed.
 */
public class ArchivedMessageDataAccessor {

    /** Length of the leading chunk of the stripped XML header to read */
    private static final int MESSAGE_HEADER_SIZE = 8192;

    /** Version ID */
    final private static String VERSION_ID =
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/access/ArchivedMessageDataAccessor.java#1 $";

    /** Trace instance*/
    final private static Trace TRACE = new Trace(VERSION_ID);

    /**
     * Retrieves the current set of archived message data objects matching the passed filter.
     * 
     * @param startRow
     * @param endRow
     * @param filter
     * @return standard MonitorData object of the Messaging API as known from search runs against non-archived messages
     */
    public static MonitorData getArchivedMessageDataForFilter(int startRow, int endRow, MessageDataFilter filter)
        throws Exception {
        final String SIGNATURE = "getArchivedMessageDataForFilter(startRow, endRow, filter)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, startRow, endRow, filter);
        }

        int archivedMessagesCount = 0;
        LinkedList<MessageData> archiveMessages = new LinkedList<MessageData>();

        // this session is used internally only, no credentials are required
        ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
        ArchSession archSession = null;
        archSession = archSessionFactory.getSession("archuser", "xi_af_msg");
        try {
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Unqualified archiving session created, working on archset home/search path {0}.",
                new Object[] { Utils.getSearchPathURI(archSession) });
        }

        // Getting results list with URI's: whenever an ID value is filled in the filter object,
        // the id-and-timestamp indices are used instead of the standard index
        List<URI> resultList;

        if (IdAndTimestampFilterHandler.isFilterIdAndTimestampIndexRelevant(filter)) {
            resultList = ArchivedMessageDataAccessor.getArchivedResourcesForIdAndTimestampFilters(archSession, filter);
        } else {
            resultList = ArchivedMessageDataAccessor.getArchivedResourcesForStandardFilter(archSession, filter);
        }

        // This is the total number of matching resources, not the page size. It is passed to
        // MonitorDataImpl as the overall count.
        archivedMessagesCount = (resultList != null) ? resultList.size() : 0;
        int i = 0;
        // The loop treats a null resultList as empty, like the line above. Both lookup
        // methods shown return a list on every path except the id-and-timestamp path, which can
        // return null when no handler contributes a result.
        for (URI resourceURI : (resultList != null) ? resultList : new ArrayList<URI>()) {
            if ((i >= startRow) && (i < endRow)) {
                try {
                    // Only rows in the half-open range [startRow, endRow) of the result list are
                    // read; rows outside it are counted but never fetched. Example: startRow 20
                    // and endRow 40 read at most 20 headers, positions 20 to 39.
                    archiveMessages.add(ArchivedMessageDataAccessor.readMessageDataFromArchivedResourceHeader(archSession,
                        Utils.javaURI2ArchiveURI(resourceURI)));
                    // The counter only advances on a successful read, so after a failed read the
                    // next URI takes the same position and the window moves on by one. Keep this
                    // in mind before moving the increment.
                    i++;
                } catch (Exception e) {
                    TRACE
                        .errorT(
                            SIGNATURE,
                            "Cannot read resource from {0} from archive due to {1}",
                            new Object[] { resourceURI, e });
                }
            } else {
                // skipping this one, but increase i
                i++;
            }
        }

        TRACE
            .debugT(
                SIGNATURE,
                "Retrieved {0} messages from the database for monitoring. Returning {1} MessageData objects.",
                new Object[] { new Integer(archivedMessagesCount), new Integer(archiveMessages.size()) });

        } finally {
            // The session is closed on the normal path and when an exception is thrown.
            archSession.close();
        }

        MonitorData monitorData = new MonitorDataImpl(archiveMessages, new Integer(archivedMessagesCount));
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, monitorData);
        }

        return monitorData;
    }

    /**
     * @param archSession
     * @param filter
     * @return
     * @throws Exception
     */
    private static List<URI> getArchivedResourcesForIdAndTimestampFilters(ArchSession archSession, MessageDataFilter filter)
        throws Exception {
        final String SIGNATURE = "getArchivedResourcesForIdAndTimestampFilters(ArchSession, MessageDataFilter)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, archSession, filter);
        }

        //This method consumes the different id-timestamp index queries, i.e. it calls each handler and intersects
        //its result with the previous ones. As soon as the intersection is empty, the remaining queries are skipped.
        List<URI> resultList = null;
        for (IdAndTimestampFilterHandler handler : IdAndTimestampFilterHandler.GET_HANDLER_LIST()) {
            // Once an intersection is empty, no later index can add anything back, so the
            // remaining lookups are skipped.
            if ((resultList != null) && (resultList.size() == 0)) {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Skipping further queries as one of the required index queries returned no matches");
                }
                break; //skip further queries
            }
            //else: check for the corresponding value and execute the index lookup
            if (handler.isFilterIdValueSet(filter)) {
                // A handler whose id value is set but whose index is missing makes the whole
                // search fail. Its criterion is never silently dropped.
                if (ArchivedMessageDataAccessor.checkIfIndexExists(archSession, handler.getCorrespondingIndexName())) {
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "Getting resource links from archive for index {0}",
                            new Object[] { handler.getCorrespondingIndexName() });
                    }
                    Set<URI> queryResult = handler.retrieveArchivedResourcesForIdAndTimestampFilter(archSession, filter);
                    // A null query result counts as "no restriction from this handler", not as "no
                    // match". An empty set, by contrast, empties the intersection.
                    if (queryResult != null) {
                        // resultList stays null until the first handler returns a set, so null
                        // means "no criterion applied yet", which is different from an empty list.
                        if (resultList == null) { //z.B. beim erstenmal
                            if (TRACE.beLogged(100)) {
                                TRACE.debugT(SIGNATURE,
                                    "Archive query returned {0} resource links for first id-timestamp filter",
                                    new Object[] { queryResult.size() });
                            }
                            resultList = new ArrayList<URI>(queryResult);
                        } else { //-> intersect
                            resultList = getIntersection(resultList, queryResult);
                            if (TRACE.beLogged(100)) {
                                TRACE
                                    .debugT(
                                        SIGNATURE,
                                        "Archive query returned {0} resource links for subsequent id-timestamp filter. Size of intersecting result list: {1}",
                                        new Object[] { queryResult.size(), resultList.size() });
                            }
                        }
                    }
                } else {
                    if (TRACE.beLogged(200)) {
                        throw TRACE.throwing(SIGNATURE,
                            new Exception("Index not available: " + handler.getCorrespondingIndexName()));
                    } else {
                        throw new Exception("Index not available: " + handler.getCorrespondingIndexName());
                    }
                }
            }
        }
        // The standard-index query is only worth running when the id indices left candidates,
        // because intersecting with an empty list stays empty.
        if ((resultList != null) && (resultList.size() > 0)) {
            if (checkFilterForStandardIndexRelevance(filter) == true) {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Querying the standard index, too, and returning the intersecting set");
                }
                // The standard result is built across both standard indices and may hold
                // duplicates. The set-based intersection removes them.
                resultList = getIntersection(resultList, ArchivedMessageDataAccessor
                    .getArchivedResourcesForStandardFilter(archSession, filter));
            }
        } else {
            if (TRACE.beLogged(100)) {
                TRACE
                    .debugT(SIGNATURE,
                        "Skipping query against standard index because result from id indices is already empty");
            }
        }
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, resultList);
        }
        return resultList;
    }

    /**
     * @param first
     * @param second
     * @return a {@link java.util.ArrayList} with all URIs that are common to the first and the second collection
     */
    private static ArrayList<URI> getIntersection(Collection<URI> first, Collection<URI> second) {
        // The intersection goes through HashSets, so duplicates are removed and the original order
        // of the first collection is lost.
        Set<URI> temp = new HashSet<URI>(first);
        temp.retainAll(new HashSet<URI>(second));
        return new ArrayList<URI>(temp);
    }

    /**
     * Checks whether one of the values used in the Java filter is relevant for the archive standard index
     * 
     * @param filter
     * @return true iff the standard index is relevant
     */
    private static boolean checkFilterForStandardIndexRelevance(MessageDataFilter filter) {
        // Directions, dates and message ids are left out of this check. Only party, service and
        // action criteria make the extra standard-index query necessary.
        return (((filter.getToParty() != null) && (filter.getToParty().getName() != null) && (filter
            .getToParty().getName().length() > 0))
            || ((filter.getFromParty() != null) && (filter.getFromParty().getName() != null) && (filter
                .getFromParty().getName().length() > 0))
            || ((filter.getToService() != null) && (filter.getToService().getName() != null) && (filter
                .getToService().getName().length() > 0))
            || ((filter.getFromService() != null) && (filter.getFromService().getName() != null) && (filter
                .getFromService().getName().length() > 0))
            || ((filter.getAction() != null) && (filter.getAction().getName() != null) && (filter.getAction()
                .getName().length() > 0)) || ((filter.getAction() != null) && (filter.getAction().getType() != null) && (filter
            .getAction().getType().length() > 0)));
    }

    /**
     * Returns the comparison operator for the condition, LIKE if the value contains a wild card
     * 
     * @param value
     * @return
     */
    private static String checkForWildCard(String value) {
        String ret = " = ? ";
        // Any '*' in the value switches the comparison to LIKE. The value itself is translated
        // separately by Utils.replaceWildCard, so both calls must see the same string.
        if (value.indexOf('*') >= 0) {
            ret = " LIKE ? ";
        }
        return ret;
    }

    /**
     * Creates and returns a DAS SelectClause based on the passed search criteria
     * 
     * @param filter
     * @param indexName the index name to use for the select clause
     * @return
     */
    private static SelectClause createStandardFilterDASSelectClause(MessageDataFilter filter, String indexName) {
        final String SIGNATURE = "createDASSelectClause(MessageDataFilter, String)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, filter, indexName);
        }

        // Conditions are appended in a fixed order, and clauseParams receives one value per '?' in
        // the same order. Any new condition must add its text and its parameter together, or the
        // positional binding further down shifts.
        String selClauseStr = "";
        LinkedList<Object> clauseParams = new LinkedList<Object>();
        SelectClause selectClause = null;

        if (filter == null) {
            TRACE.debugT(SIGNATURE, "Filter object is null. Cannot create select clause.");
            return null;
        }

        String[] fvMessageIds = filter.getMessageIds();
        // An array that holds only null or empty ids adds no condition and no parameter.
        if ((fvMessageIds != null) && (fvMessageIds.length > 0)) {
            if (selClauseStr.length() > 0) {
                selClauseStr += " AND ";
            }
            selClauseStr += " (";
            int i = 0;
            for (String fvMessageId : fvMessageIds) {
                if ((fvMessageId != null) && (fvMessageId.length() > 0)) {
                    if (i++ > 0) {
                        selClauseStr += " OR ";
                    }
                    selClauseStr += "MSG_ID" + checkForWildCard(fvMessageId);
                    clauseParams.add(Utils.replaceWildCard(fvMessageId));
                }
            }
            selClauseStr = (i > 0) ? selClauseStr + ")" : "";
        }

        int fvDirection = filter.getDirection();
        // Direction codes 8, 1/3 and 4/6 map to "no restriction", INBOUND and OUTBOUND. Every
        // other code binds "x", so the direction condition is always present unless the code is 8.
        if (fvDirection == 8) {
            // no restriction on the direction
        } else if ((fvDirection == 1) || (fvDirection == 3)) {
            if (selClauseStr.length() > 0) {
                selClauseStr += " AND ";
            }
            selClauseStr += "DIRECTION = ?";
            clauseParams.add("INBOUND");
        } else if ((fvDirection == 4) || (fvDirection == 6)) {
            if (selClauseStr.length() > 0) {
                selClauseStr += " AND ";
            }
            selClauseStr += "DIRECTION = ?";
            clauseParams.add("OUTBOUND");
        } else {
            if (selClauseStr.length() > 0) {
                selClauseStr += " AND ";
            }
            selClauseStr += "DIRECTION = ?";
            clauseParams.add("x");
        }

        Party fvMessageTP = filter.getToParty();
        if (fvMessageTP != null) {
            String partyName = fvMessageTP.getName();
            if ((partyName != null) && (partyName.length() > 0)) {
                if (selClauseStr.length() > 0) {
                    selClauseStr += " AND ";
                }
                selClauseStr += "TO_PARTY_NAME" + checkForWildCard(partyName);
                clauseParams.add(Utils.replaceWildCard(partyName));
            }
        }

        Party fvMessageFP = filter.getFromParty();
        if (fvMessageFP != null) {
            String partyName = fvMessageFP.getName();
            if ((partyName != null) && (partyName.length() > 0)) {
                if (selClauseStr.length() > 0) {
                    selClauseStr += " AND ";
                }
                selClauseStr += "FROM_PARTY_NAME" + checkForWildCard(partyName);
                clauseParams.add(Utils.replaceWildCard(partyName));
            }
        }
        Service fvMessageTS = filter.getToService();
        if (fvMessageTS != null) {
            String serviceName = fvMessageTS.getName();
            if ((serviceName != null) && (serviceName.length() > 0)) {
                if (selClauseStr.length() > 0) {
                    selClauseStr += " AND ";
                }
                selClauseStr += "TO_SERVICE_NAME" + checkForWildCard(serviceName);
                clauseParams.add(Utils.replaceWildCard(serviceName));
            }
        }

        Service fvMessageFS = filter.getFromService();
        if (fvMessageFS != null) {
            String serviceName = fvMessageFS.getName();
            if ((serviceName != null) && (serviceName.length() > 0)) {
                if (selClauseStr.length() > 0) {
                    selClauseStr += " AND ";
                }
                selClauseStr += "FROM_SERVICE_NAME" + checkForWildCard(serviceName);
                clauseParams.add(Utils.replaceWildCard(serviceName));
            }
        }

        Action fvMessageAction = filter.getAction();
        if (fvMessageAction != null) {
            String actionName = fvMessageAction.getName();
            if ((actionName != null) && (actionName.length() > 0)) {
                if (selClauseStr.length() > 0) {
                    selClauseStr += " AND ";
                }
                selClauseStr += "ACTION_NAME" + checkForWildCard(actionName);
                clauseParams.add(Utils.replaceWildCard(actionName));
            }
        }

        if (fvMessageAction != null) {
            String actionType = fvMessageAction.getType();
            if ((actionType != null) && (actionType.length() > 0)) {
                //the legacy index handles action types of at most 60 characters
                if ((actionType.length() > 60) && (indexName == "index_bc_msg")) {
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "Chopping action type to {0}, because "
                            + "original {1} of length {2} cannot be handled by archive index {3}", new Object[] {
                            actionType.substring(0, 60), actionType, new Integer(actionType.length()), indexName });
                    }
                    actionType = actionType.substring(0, 60);
                }
                if (selClauseStr.length() > 0) {
                    selClauseStr += " AND ";
                }
                selClauseStr += "ACTION_TYPE" + checkForWildCard(actionType);
                clauseParams.add(Utils.replaceWildCard(actionType));
            }
        }

        if (filter.getStartDate() != null) {
            Timestamp fvStartTS = new Timestamp(filter.getStartDate().getTime());
            if (selClauseStr.length() > 0) {
                selClauseStr += " AND ";
            }
            selClauseStr += "SENT_RECV_TIME" + " >= ? ";
            clauseParams.add(fvStartTS);
        }

        if (filter.getEndDate() != null) {
            Timestamp fvEndTS = new Timestamp(filter.getEndDate().getTime());
            if (selClauseStr.length() > 0) {
                selClauseStr += " AND ";
            }
            selClauseStr += "SENT_RECV_TIME" + " <= ? ";
            clauseParams.add(fvEndTS);
        }

        // put everything together, add param values
        if (selClauseStr.length() > 0) {
            selectClause = new SelectClause(indexName, selClauseStr, null);
            // Parameters are bound by position starting at 1, matching the order of the '?'
            // placeholders appended above. Types other than the ones listed are not bound.
            for (int i = 0; i < clauseParams.size(); i++) {
                Object param = clauseParams.get(i);
                if (param instanceof String) {
                    selectClause.setString(i + 1, (String) param);
                } else if (param instanceof Double) {
                    selectClause.setDouble(i + 1, ((Double) param).doubleValue());
                } else if (param instanceof Integer) {
                    selectClause.setInt(i + 1, ((Integer) param).intValue());
                } else if (param instanceof Short) {
                    selectClause.setShort(i + 1, ((Short) param).shortValue());
                } else if (param instanceof Long) {
                    // The long value is cast to int before binding, so values outside the int
                    // range wrap around.
                    selectClause.setLong(i + 1, (int)((Long) param).longValue());                   
                } else if (param instanceof Float) {
                    selectClause.setFloat(i + 1, ((Float) param).floatValue());
                } else if (param instanceof Timestamp) {
                    selectClause.setTimestamp(i + 1, (Timestamp) param);
                }  
            }
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, selectClause);
        }
        return selectClause;
    }

    /**
     * Checks whether an index with the passed name is available in the archive
     * 
     * @param archSession
     * @param indexName
     * @return true iff the Index was available
     * @throws ArchServiceException
     * @throws UnsupportedCommandException
     * @throws SessionHandlingException
     * @throws IOException 
     */
    public static boolean checkIfIndexExists(ArchSession archSession, String indexName) throws ArchServiceException,
        UnsupportedCommandException, SessionHandlingException, IOException {
        final String SIGNATURE = "checkIfIndexExists(ArchSession archSession, String indexName)";
        TRACE.entering(SIGNATURE, archSession, indexName);

        int stcode = 0;
        ArchCommand indexDescribe = archSession.createCommand("INDEXDESCRIBE");
        indexDescribe.addParam("index_name", indexName);
        indexDescribe.execute();
        ArchResponse resp = indexDescribe.getResponse();
        stcode = resp.getStatusCode();
        TRACE.debugT(SIGNATURE, "Command IndexDescribe returned with response {0} and statusCode {1}.", new Object[] { resp,
            new Integer(stcode) });

        // Status 200 means the index exists and 488 means it does not. Any other status is treated
        // as an error, not as absence.
        if ((stcode != 200) && (stcode != 488)) {
            throw new ArchServiceException("Could not check index. Reason: " + stcode + ":" + resp.getProtMessage());
        }

        //status == 200 or 488
        boolean exists = (stcode != 488);
        TRACE.exiting(SIGNATURE, exists);
        return exists;
    }

    /**
     * Retrieves a list of all archived messages matching the search criteria given by the filter object
     * 
     * @param archSession
     * @param filter
     * @return a list with the URIs (location/references) within the archive of the currently matching messages
     * @throws Exception
     */
    private static List<URI> getArchivedResourcesForStandardFilter(ArchSession archSession, MessageDataFilter filter)
        throws Exception {
        final String SIGNATURE = "getArchivedResourcesForStandardFilter(ArchSession, MessageDataFilter)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, archSession, filter);
        }

        List<URI> resultList = new ArrayList<URI>();
        List<String> indices = new ArrayList<String>();

        //First check, which indices are available
        if (ArchivedMessageDataAccessor.checkIfIndexExists(archSession, "index_bc_msg")) {
            indices.add("index_bc_msg");
        }
        if (ArchivedMessageDataAccessor.checkIfIndexExists(archSession, "index_bc_msg_new")) {
            indices.add("index_bc_msg_new");
        }
        for (String indexName : indices) {
            // create the select command and add the required parameters
            ArchCommand selectCommand = archSession.createCommand(ArchCommand.AC_SELECT);
            selectCommand.addParam(Utils.getSearchPathURI(archSession));
            selectCommand.addParam("recursive", "Y");
            // The hit limit applies to each index query separately, so up to twice that number of
            // URIs can come back.
            selectCommand.addParam("maxhits", String.valueOf(Utils.getMaxHits(filter)));

            SelectClause selClause = ArchivedMessageDataAccessor.createStandardFilterDASSelectClause(filter, indexName);
            if (selClause == null) {
                TRACE
                    .debugT(SIGNATURE,
                        "Could not create select clause for archiving command because of insufficient filter criteria.");
                continue;
            }

            selectCommand.addParam(selClause);
            selectCommand.execute();
            ArchResponse resp = selectCommand.getResponse();
            int stcode = resp.getStatusCode();
            // A failing select on either index aborts the whole lookup, even when the other index
            // already returned hits.
            if (stcode != 200) {
            	String error = "XML DAS SELECT command failed with ErrorCode: " + resp.getStatusCode() + "; ErrorText: "+ resp.getErrorMessage();
            	TRACE.errorT(SIGNATURE, error);
            	throw new Exception(error);
            }
            List<ResourceData> results = resp.getResourceData();
            
            if (results != null) {
                Iterator iterator = results.iterator();
                while (iterator.hasNext()) {
                    ResourceData rd = (ResourceData) iterator.next();
                    resultList.add(Utils.archiveURI2JavaURI(rd.getUri()));
                } 
            }
        }
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, resultList);
        }
        return resultList;
    }

    /**
     * Retrieves the complete (raw) message for the passed resourceURI and creates/returns
     * the corresponding message data object, based on the passed archSession
     * 
     * @param archSession
     * @param resourceURI the URI of the archived resource
     * @return a message data object from the archived resource
     * @throws Exception in case anything fails or is wrong
     */
    private static MessageData readMessageDataFromArchivedResource(ArchSession archSession,
        com.sap.archtech.archconn.util.URI resourceURI) throws Exception {
        final String SIGNATURE = "readMessageDataFromArchivedResource(ArchSession, ResourceData)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, archSession, resourceURI);
        }

        ArchCommand getCommand = archSession.createCommand("GET");
        getCommand.addParam(resourceURI);
        getCommand.addParam("checksum", "Y");
        getCommand.addParam("mode", "DELIVER");
        getCommand.addParam("check_level", "NO");
        getCommand.execute();
        // 488 is preset so that a missing response is treated as a failure. The error message
        // built below does not read resp in that case.
        int stcode = 488;
        ArchResponse resp = getCommand.getResponse();
        if (resp != null) {
            stcode = resp.getStatusCode();
        }
        if (stcode != 200) {
            String error = "XML DAS GET command failed with ErrorCode: " + stcode + "; ErrorText: "
                + ((resp != null) ? resp.getErrorMessage() : null);
            TRACE.errorT(SIGNATURE, error);
            if (TRACE.beLogged(200)) {
                throw TRACE.throwing(SIGNATURE, new Exception(error));
            } else {
                throw new Exception(error);
            }
        }

        // The body is decoded as UTF-8. The archived message XML is expected to be stored in that
        // encoding.
        ChunkedByteArrayOutputStreamImpl cbaos = new ChunkedByteArrayOutputStreamImpl();
        cbaos.write(resp.getBody());
        String archivedMsgXML = cbaos.toString("UTF-8");
        cbaos.close();

        ArchivingMessage archMessage = new ArchivingMessage(archivedMsgXML);
        MessageData msgData = archMessage.getMessageData();

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Constructed message data {0} for message {1}.", new Object[] { msgData,
                msgData.getMessageKey() });
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, msgData);
        }
        return msgData;
    }

    /**
     * Reads a stripped XML die (header) from archive and creates the corresponding message data object. This procedure
     * is more performant than the version reading the complete message, since only a fixed chunk of the header is
     * transmitted. However, only the attributes already available within this chunk are used to create the MessageData
     * object, all other attributes remain empty.<br>
     * This method is intended to be used for message monitoring only, it should not be used for the use cases handled
     * via the other methods of this class, since those require the full message file.<br>
     * The number of bytes read from the original message file is defined by this class'
     * {@link ArchivedMessageDataAccessor#MESSAGE_HEADER_SIZE} constant.
     * 
     * @param archSession
     * @param resourceURI
     * @return a MessageData object built from the stripped XML die
     * @throws Exception
     */
    private static MessageData readMessageDataFromArchivedResourceHeader(ArchSession archSession,
        com.sap.archtech.archconn.util.URI resourceURI) throws Exception {
        final String SIGNATURE = "readMessageDataFromArchivedResource(ArchSession, ResourceData)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, archSession, resourceURI);
        }

        ArchCommand archCommGet = archSession.createCommand(ArchCommand.AC_GETSTREAM);
        archCommGet.addParam(resourceURI);
        // This command takes its options as "name:value" strings, while the GET commands in this
        // class pass name and value separately.
        archCommGet.addParam("checksum:Y");
        archCommGet.addParam("mode:DELIVER");
        archCommGet.addParam("check_level:NO");
        // Only the first MESSAGE_HEADER_SIZE bytes (8192) are fetched. The SAX parser therefore
        // sees truncated XML and can fill in only the fields found within that prefix.
        archCommGet.addParam("offset", String.valueOf(0));
        archCommGet.addParam("length", String.valueOf(MESSAGE_HEADER_SIZE));
        archCommGet.execute();
        int stcode = 488;
        ArchResponse resp = archCommGet.getResponse();
        if (resp != null) {
            stcode = resp.getStatusCode();
        }
        if (stcode != 200) {
            String error = "XML DAS GET command failed with ErrorCode: " + stcode + "; ErrorText: "
                + ((resp != null) ? resp.getErrorMessage() : null);
            TRACE.errorT(SIGNATURE, error);
            if (TRACE.beLogged(200)) {
                throw TRACE.throwing(SIGNATURE, new Exception(error));
            } else {
                throw new Exception(error);
            }
        }

        ChunkedByteArrayOutputStreamImpl cbaos = new ChunkedByteArrayOutputStreamImpl();
        cbaos.write(resp.getBody());
        String archivedMsgXML = cbaos.toString("UTF-8");
        cbaos.close();

        ArchMessageDataSAXParser messageDataParser = new ArchMessageDataSAXParser(archivedMsgXML);
        MessageData msgData = messageDataParser.getMessageData();

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Constructed message data {0} for message {1}.", new Object[] { msgData,
                msgData.getMessageKey() });
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, msgData);
        }
        return msgData;
    }

    /**
     * Reads from the archived message a list of raw log versions and returns the first matching one.
     * 
     * @param messageKey
     * @param location the logStage, in which a corresponding log version is to be found
     * @return The message log version data valid for requested message key and corresponding to the passed location
     * @throws ArchiveAccessException in case anything fails or is wrong
     */
    public static MessageLogVersion getArchivedMessageLogVersionByLocation(MessageKey messageKey, String location) throws ArchiveAccessException {
        final String SIGNATURE = "getArchivedMessageLogVersionByLocation(MessageKey, String)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, messageKey, location);
        }
        // A missing key or an empty location yields null without touching the archive, and without
        // the exiting trace.
        if ((messageKey == null) || (location == null) || (location.length() < 1)) {
            return null;
        }
        MessageLogVersion msgLogVersion = null;
        try {
            String archivedMsgXML = getArchivedMessageXML(messageKey);
            if (archivedMsgXML == null) {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Message for key {0} not available in archive.", new Object[] { messageKey });
                }
            } else {
                LogVersionInfoSAXParser logInfoParser = new LogVersionInfoSAXParser(archivedMsgXML, true);
                // The archive holds log data in one of two layouts. Versioned messages are
                // searched by stage, and the others are filtered by location inside the parser.
                if (logInfoParser.areLogVersionsArchivedAsVersions()) {
                    int maxNbr = logInfoParser.getLastVersionNumber();
                    //Iterate backwards from last version
                    for (int versNbr = maxNbr - 1; versNbr >= 0; versNbr--) {
                        RawMsgVersionSAXParser rawVersionParser = new RawMsgVersionSAXParser(archivedMsgXML, versNbr);
                        RawVersion rawVersion = rawVersionParser.getRawVersion();
                        if ((rawVersion != null)
                            && (location.equals(rawVersion.getMessageVersionInfo().getStage()))) {
                            msgLogVersion = LogVersionHandler.createMessageLogVersion(rawVersion);
                            if (TRACE.beLogged(100)) {
                                TRACE.debugT(SIGNATURE, "Successfully retrieved raw versions for key {0}.",
                                    new Object[] { messageKey });
                            }
                            break; //iteration over versionNumbers
                        }
                    }
                } else {
                    RawLogVersionSAXParser rawLogVersionsParser = new RawLogVersionSAXParser(archivedMsgXML, location);
                    List<RawLogVersion> rawLogVersions = rawLogVersionsParser.getRawLogVersions();
                    // Only the first raw log version for the location is used, and any others are
                    // ignored.
                    if (rawLogVersions.size() > 0) {
                        msgLogVersion = LogVersionHandler.createMessageLogVersion(rawLogVersions.get(0));
                        if (TRACE.beLogged(100)) {
                            TRACE.debugT(SIGNATURE, "Successfully retrieved raw log versions for key {0}.", 
                                new Object[] { messageKey });
                        }
                    }
                }
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Failed to parse raw log versions for key " + messageKey + " from archive. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new ArchiveAccessException(error, ex);
        }

        // return the data read from the archived messages to the caller
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, msgLogVersion);
        }
        return msgLogVersion;
    }
    
    /**
     * Reads an archived message and returns the corresponding list of MessageLogVersion objects.
     * This method should be used only when the whole XML version of an archived message (with all payload data
     * and attachments) is available.
     * 
     * @param messageKey
     * @return List with all MessageLogVersions for the passed key.
     * @throws ArchiveAccessException if the archive access or the XML parsing fails
     */
    public static List<MessageLogVersion> getArchivedMessageLogVersions(MessageKey messageKey) throws ArchiveAccessException {
        final String SIGNATURE = "getArchivedMessageLogVersions(MessageKey)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, messageKey);
        }
        if (messageKey == null) {
            return null;
        }
        List<MessageLogVersion> msgLogVersions = new ArrayList<MessageLogVersion>();
        try {
            String archivedMsgXML = getArchivedMessageXML(messageKey);
            // A message that is not in the archive yields an empty list rather than null. Null is
            // returned only for a null key.
            if (archivedMsgXML == null) {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Message for key {0} not available in archive.", new Object[] { messageKey });
                }
            } else {
                LogVersionInfoSAXParser versionInfoParser = new LogVersionInfoSAXParser(archivedMsgXML, true);
                if (versionInfoParser.areLogVersionsArchivedAsVersions()) {
                    int maxNbr = versionInfoParser.getLastVersionNumber();
                    //iterate backwards from last version
                    for (int versNbr = maxNbr - 1; versNbr >= 0; versNbr--) {
                        RawMsgVersionSAXParser rawVersionParser = new RawMsgVersionSAXParser(archivedMsgXML, versNbr);
                        RawVersion rawVersion = rawVersionParser.getRawVersion();
                        if (rawVersion != null) {
                            msgLogVersions.add(LogVersionHandler.createMessageLogVersion(rawVersion));
                        }
                    }
                } else {
                    RawLogVersionSAXParser rawLogVersionsParser = new RawLogVersionSAXParser(archivedMsgXML);
                    List<RawLogVersion> rawLogVersions = rawLogVersionsParser.getRawLogVersions();
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "Successfully retrieved {0} raw log versions for key {1}.", 
                            new Object[] {new Integer(rawLogVersions.size()), messageKey});
                    }
                    for (RawLogVersion rawLogVersion : rawLogVersions) {
                        msgLogVersions.add(LogVersionHandler.createMessageLogVersion(rawLogVersion));
                    }
                }
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Failed to parse raw log versions for key " + messageKey + " from archive. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new ArchiveAccessException(error, ex);
        }

        // return the data read from the archived messages to the caller
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, msgLogVersions);
        }
        return msgLogVersions;
    }
    
    /**
     * Reads an archived message and returns the corresponding list of MessageLogInfo objects.
     * This method should be used only when the whole XML version of an archived message (with all payload data
     * and attachments) is available.
     * 
     * @param messageKey
     * @return List with all MessageLogInfos for the passed key.
     * @throws ArchiveAccessException if the archive access or the XML parsing fails
     */
    public static List<MessageLogInfo> getArchivedMessageLogInfos(MessageKey messageKey) throws ArchiveAccessException {
        final String SIGNATURE = "getArchivedMessageLogInfos(MessageKey)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, messageKey);
        }
        if (messageKey == null) {
            return null;
        }

        List<MessageLogInfo> msgLogInfos = new ArrayList<MessageLogInfo>();
        try {
            String archivedMsgXML = getArchivedMessageXML(messageKey);
            if (archivedMsgXML == null) {
                TRACE.debugT(SIGNATURE, "Message for key {0} not available in archive.", new Object[] { messageKey });
            } else {
                // false selects the parser mode that collects log infos, where the version lookups
                // in this class pass true.
                LogVersionInfoSAXParser logVersionInfoParser = new LogVersionInfoSAXParser(archivedMsgXML, false);
                msgLogInfos.addAll(logVersionInfoParser.getMessageLogInfos());
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Failed to parse log version infos for key " + messageKey + " from archive. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new ArchiveAccessException(error, ex);
        }

        // return the data read from the archived messages to the caller
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, msgLogInfos);
        }
        return msgLogInfos;
    }
    
    /**
     * Reads an archived message and returns the raw message version with the passed number.
     * This method should be used only when the whole XML version of an archived message (with all payload data
     * and attachments) is available.
     * 
     * @param msgKey
     * @param versionNumber  
     * @return the corresponding raw message version, read from the message body
     * @throws ArchiveAccessException in case the archive access fails or if the XML parsing fails 
     */
    public static RawVersion getArchivedRawMessageVersion(MessageKey msgKey, int versionNumber) throws ArchiveAccessException {
        final String SIGNATURE = "getArchivedRawMessageVersion(MessageKey, int)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, msgKey, new Integer(versionNumber));
        }
        RawVersion rawVersion = null;
        if (msgKey == null) {
            return null;
        }
        try {
            String archivedMsgXML = getArchivedMessageXML(msgKey);
            // A message that is not in the archive returns null, and this is not treated as an
            // error.
            if (archivedMsgXML == null) {
                TRACE.debugT(SIGNATURE, "Message for key {0} not available in archive.", new Object[] { msgKey });
            } else {
                RawMsgVersionSAXParser rawMsgVersParser = new RawMsgVersionSAXParser(archivedMsgXML, versionNumber);
                rawVersion = rawMsgVersParser.getRawVersion();
                TRACE.debugT(SIGNATURE, "Successfully retrieved raw message version {0} for key {1}.", 
                        new Object[] {new Integer(versionNumber), msgKey});
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Failed to parse raw message version " + versionNumber + " for key " + msgKey + " from archive. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new ArchiveAccessException(error, ex);
        }

        // return the data read from the archived messages to the caller
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, rawVersion);
        }
        return rawVersion;
    }

    /**
     * Retrieves the current (full) archived message for the passed message key and creates an <code>ArchivingMessage</code> using getArchivedMessageXML().
     * 
     * @param msgKey The key of the message to be retrieved
     * @return archived message for the passed key
     * @throws Exception in case the archive access fails or if the XML parsing fails 
     */
    public static ArchivingMessage getArchivingMessage(MessageKey msgKey) throws Exception {
        final String SIGNATURE = "getArchivingMessage(MessageKey)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, msgKey);
        }
        ArchivingMessage archMessage = null;
        if (msgKey == null) {
            return null;
        }

        String archivedMsgXML = ArchivedMessageDataAccessor.getArchivedMessageXML(msgKey);
        if (archivedMsgXML == null) {
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Message for key {0} not available in archive.", new Object[] { msgKey });
            }
        } else {
            archMessage = new ArchivingMessage(archivedMsgXML);
            if (TRACE.beLogged(200)) {
                TRACE.debugT(SIGNATURE, "Successfully retrieved archived message for key {0}.", new Object[] { msgKey });
            }
        }
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, archMessage);
        }
        return archMessage;
    }

    /** 
     * This method retrieves the full XML version of an archived message (with all payload data
     * and attachments), via the GET command of the xml das driver, and returns it as a single string
     * 
     * @param msgKey
     * @return the full XML version of a message from the archive
     * @throws Exception in case the archive access fails
     */
    private static String getArchivedMessageXML(MessageKey msgKey) throws Exception {
        final String SIGNATURE = "getArchivedMessageXML(MessageKey)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, msgKey);
        }
        String archivedMsgXML = null;

        ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
        ArchSession archSession = null;
        ArrayList resultList = null;
        com.sap.archtech.archconn.util.URI resulturi = null;
        // this session is used internally only, no credentials are required
        archSession = archSessionFactory.getSession("archuser", "xi_af_msg");
        try {
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Unqualified archiving session created, working on archset home/search path {0}.",
                new Object[] { Utils.getSearchPathURI(archSession) });
        }

        // create the select command and add the required parameters
        ArchCommand selectCommand = archSession.createCommand(ArchCommand.AC_SELECT);
        selectCommand.addParam(Utils.getSearchPathURI(archSession));
        selectCommand.addParam("recursive", "Y");
        // 10000 is a fixed hit limit here, and this lookup does not use the filter-based limit.
        selectCommand.addParam("maxhits", String.valueOf(10000));

        //First check if the given index exists in the archive...
        boolean defaultIndexExists = ArchivedMessageDataAccessor.checkIfIndexExists(archSession,
            "index_bc_msg");

        if (defaultIndexExists) {
            //We take the default index first
            SelectClause selClause = new SelectClause("index_bc_msg",
                "MSG_ID" + Utils.checkForWildCard(msgKey.getMessageId()) + "AND DIRECTION = ?", null);
            selClause.setString(1, Utils.replaceWildCard(msgKey.getMessageId()));
            // The direction enum's string form must match the DIRECTION values stored in the
            // index, as INBOUND and OUTBOUND are bound elsewhere.
            selClause.setString(2, msgKey.getDirection().toString());
            selectCommand.addParam(selClause);
            selectCommand.execute();
            ArchResponse resp = selectCommand.getResponse();
            int stcode = resp.getStatusCode();
            if (stcode != 200) {
                String error = "XML DAS SELECT command failed with ErrorCode: " + resp.getStatusCode()
                    + "; ErrorText: " + resp.getErrorMessage();
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            } else {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Msg {0} was found in index {1}", new Object[] { msgKey,
                        "index_bc_msg" });
                }
                resultList = resp.getResourceData();
            }
        }
        // Nothing found in the default index or the default index does not exist -> try the temporary one
        if (((resultList != null) && (resultList.isEmpty())) || (!defaultIndexExists)) {
            if (TRACE.beLogged(100)) {
                TRACE
                    .debugT(SIGNATURE,
                        "No entry for given msg key in default index (or default index doesn't exist). Trying the temporary one...");
            }

            //check if it exists
            if (ArchivedMessageDataAccessor.checkIfIndexExists(archSession,
                "index_bc_msg_new")) {
                ArchCommand secondSelectCommand = archSession.createCommand(ArchCommand.AC_SELECT);
                secondSelectCommand.addParam(Utils.getSearchPathURI(archSession));
                secondSelectCommand.addParam("recursive", "Y");
                secondSelectCommand.addParam("maxhits", String.valueOf(10000));

                //Change the select clause to target the new index
                SelectClause secondSelClause = new SelectClause("index_bc_msg_new",
                    "MSG_ID" + Utils.checkForWildCard(msgKey.getMessageId()) + "AND DIRECTION = ?", null);
                secondSelClause.setString(1, Utils.replaceWildCard(msgKey.getMessageId()));
                secondSelClause.setString(2, msgKey.getDirection().toString());
                secondSelectCommand.addParam(secondSelClause);
                secondSelectCommand.execute();
                ArchResponse resp = secondSelectCommand.getResponse();
                int stcode = resp.getStatusCode();
                if (stcode != 200) {
                    String error = "XML DAS SELECT command failed with ErrorCode: " + resp.getStatusCode()
                        + "; ErrorText: " + resp.getErrorMessage();
                    TRACE.errorT(SIGNATURE, error);
                    throw new Exception(error);
                } else {
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "Msg {0} was found in index {1}", new Object[] { msgKey,
                            "index_bc_msg_new" });
                    }
                    resultList = resp.getResourceData();
                }
            }
        }

        // fetch the message for the first found resource
        if ((resultList != null) && (resultList.size() > 0)) {
            // should be just one result at this point...
            resulturi = ((ResourceData) resultList.get(0)).getUri();
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Found archived resource with uri {0}.", new Object[] { resulturi });
            }
            // fetch the corresponding archived message
            ArchCommand getCommand = archSession.createCommand("GET");
            getCommand.addParam(resulturi);
            getCommand.addParam("checksum", "Y");
            getCommand.addParam("mode", "DELIVER");
            getCommand.addParam("check_level", "NO");
            getCommand.execute();

            // As in the other GET calls, a missing response counts as failure, and the error text
            // then does not read from resp.
            int stcode = 488;
            ArchResponse resp = getCommand.getResponse();
            if (resp != null) {
                stcode = resp.getStatusCode();
            }
            if (stcode != 200) {

                String error = "XML DAS GET command failed with ErrorCode: " + stcode + "; ErrorText: "
                    + ((resp != null) ? resp.getErrorMessage() : null);
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // the file content is now retrieved from the success response
            ChunkedByteArrayOutputStreamImpl cbaos = new ChunkedByteArrayOutputStreamImpl();
            cbaos.write(resp.getBody());
            archivedMsgXML = cbaos.toString("UTF-8");
            cbaos.close();
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Successfully retrieved archived message XML from XML DAS for key {0}.",
                    new Object[] { msgKey });
            }
        } else {
            TRACE.warningT(SIGNATURE, "No archived message found for the given msg key");
        }

        } finally {
            // walk out
            archSession.close();
        }
        // return the data read from the archived messages to the caller
        if (TRACE.beLogged(0)) {
            TRACE.exiting(SIGNATURE, archivedMsgXML);
        } else if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, "<archivedMsgXML>");
        }
        return archivedMsgXML;
    }

    /** 
     * Retrieves all message IDs found in the archive, which match one of the given search IDs.
     * If the parameter <i>direction</i> is not <code>null</code>, the direction of the archived messages is considered as
     * an additional attribute in the target search condition.
     * 
     * @param searchIDs The given search IDs
     * @param direction The requested direction of the found messages
     * @return the set of message IDs found in the archive
     * @throws Exception in case the archive access fails
     */
    public static Set<String> getArchivedMessageIDs(Collection<String> searchIDs, MessageDirection direction) throws Exception {
        final String SIGNATURE = "getArchivedMessageIDs(List<String>, MessageDirection)";
        if (TRACE.beLogged(200)) {
            // A null searchIDs collection is traced as null here; the null check further down handles it.
            TRACE.entering(SIGNATURE, (searchIDs != null) ? new Integer(searchIDs.size()) : null, direction);
        }

        // The result is obtained always as a set, in order to avoid multiple entries in the result in case 
        // two ID indexes exist and contain the same ID
        Set<String> foundIDs = new HashSet<String>();

        ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
        ArchSession archSession = null;
        // this session is used internally only, no credentials are required
        archSession = archSessionFactory.getSession("archuser", "xi_af_msg");
        try {
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Unqualified archiving session created, working on archset home/search path {0}.",
                new Object[] { Utils.getSearchPathURI(archSession) });
        }

        List<String> indices = new ArrayList<String>();

        //First check, which indices are available
        if (ArchivedMessageDataAccessor.checkIfIndexExists(archSession, "index_bc_msg")) {
            indices.add("index_bc_msg");
        }
        if (ArchivedMessageDataAccessor.checkIfIndexExists(archSession, "index_bc_msg_new")) {
            indices.add("index_bc_msg_new");
        }

        for (String indexName : indices) {
    
            // create the select command and add the required parameters
            ArchCommand selectCommand = archSession.createCommand(ArchCommand.AC_SELECTWITHPROPERTIES);
            selectCommand.addParam(Utils.getSearchPathURI(archSession));
            selectCommand.addParam("recursive", "Y");
    
            String selClauseStr = "";
            SelectClause selectClause = null;
    
            if ((searchIDs != null) && (searchIDs.size() > 0)) {
                selClauseStr += " (";
                // One "MSG_ID = ?" is added per search id, without wildcard handling, so ids are
                // matched exactly. The number of ORs grows with the input size.
                for (int i = 0; i < searchIDs.size(); i++) {
                    if (i > 0) {
                        selClauseStr += " OR ";
                    }
                    selClauseStr += "MSG_ID" + " = ? ";
                }
                selClauseStr += ")";
    
                // The direction placeholder comes after all id placeholders, and its binding below
                // relies on that order.
                if (direction != null) {
                    selClauseStr += " AND " + "DIRECTION" + " = ?";
                }
    
                selectClause = new SelectClause(indexName, selClauseStr, null);
                int i = 0;
                for (String messageId : searchIDs) {
                    i++;
                    selectClause.setString(i, messageId);
                }
                if (direction != null) {
                    i++;
                    selectClause.setString(i, direction.toString());
                }
            }
            // An empty or null id collection builds no clause, so every index is skipped and an
            // empty set is returned.
            if (selectClause == null) {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE,
                        "Could not create select clause for archiving command because of insufficient filter criteria.");
                }
                continue;
            }
            // Created select clause is now passed to DAS
            selectCommand.addParam(selectClause);
            selectCommand.execute();
            ArchResponse resp = selectCommand.getResponse();
            int stcode = resp.getStatusCode();
            if (stcode != 200) {
                String error = "XML DAS SELECT command failed with ErrorCode: " + resp.getStatusCode() + "; ErrorText: "
                    + resp.getErrorMessage();
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }
    
            HashMap<String, ArrayList<IndexPropValues>> hm = resp.getIndexValuesMap();
            for (Map.Entry<String, ArrayList<IndexPropValues>> entry : hm.entrySet()) {
                String key = entry.getKey();
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Key found: " + key);
                }
    
                ArrayList<IndexPropValues> values = entry.getValue();
                for (IndexPropValues ipv : values) {
                    // Only the msg_id property goes into the result. The direction value is read
                    // only for tracing.
                    String id = (ipv.getProperty("msg_id") != null) ? ipv.getProperty(
                        "msg_id").toString() : null;
                    String dir = (ipv.getProperty("direction") != null) ? ipv.getProperty(
                        "direction").toString() : null;
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "IndexPropValues - Message ID: " + id + "; Direction: " + dir);
                    }
                    if (id != null) {
                        foundIDs.add(id);
                    }
                }
            }
        }

        } finally {
            // walk out
            archSession.close();
        }
        // return the data read from the archived messages to the caller
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, new Integer(foundIDs.size()));
        }
        return foundIDs;
    }
}
