/*
 * Answers call-list and call-detail queries for traced web service calls by loading CallEntryImpl
 * records from the ESBTracerImpl singleton and reshaping them into the SAP_ITSAMWSLT model
 * objects. getCallList normalizes the search criteria, runs the search and maps each entry through
 * the per-entry convert. getCallDetails loads one entry by id and splits its log records into log
 * records and status traces by location name, filtered by the caller's level arrays. It also
 * derives an S/E/N status for each processing step. Any exception in either public method becomes
 * a response with result code 1; code 4 marks more than SEVERITY_STEP items, and code 5 marks log
 * records that failed to convert.
 */
package com.sap.engine.interfaces.sca.logtrace.impl.frame;

import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.sca.logtrace.impl.CallEntryImpl;
import com.sap.engine.interfaces.sca.logtrace.impl.ESBTracerImpl;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMLocale;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTCall;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTCallDataProviderJava_Impl;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTCallDetails;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTGetCallDetailsResponse;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTGetCallListResponse;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTHeader;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTLogRecord;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTPerfTrace;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTProcessingStep;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTQName;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTSearchCriteria;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTStatusTrace;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Adds no instance fields, so each call works only from its arguments and the tracer singleton.
 */
public class SAP_ITSAMWSLTCallDataProvider_Impl extends SAP_ITSAMWSLTCallDataProviderJava_Impl
{
        /** Tracing Location for this class */
        private static final Location LOCATION = Location.getLocation(SAP_ITSAMWSLTCallDataProvider_Impl.class);
        
        /**
         * Used as the 100-item threshold for result code 4, not as a severity unit;
         * severityToLevel divides by a literal 100 of its own.
         */
        public final static int SEVERITY_STEP = 100;
        
	/**
	 * Never returns null: it returns either a response built from the search results or, after any
	 * exception, a fresh response with result code 1 and the exception message. The locale
	 * argument is not read.
	 */
	public SAP_ITSAMWSLTGetCallListResponse getCallList(SAP_ITSAMLocale locale, SAP_ITSAMWSLTSearchCriteria sc)
	{

                SAP_ITSAMWSLTGetCallListResponse res = null;

                try {
                    // A null criteria object is replaced by an empty one so the getters below can
                    // be called on it.
                    if(sc == null)
                    {
                        sc = new SAP_ITSAMWSLTSearchCriteria();
                    }

                    // get status
                    String statusStr = sc.getCallStatus();
                    CallEntry.Status status = null;
                    // Both null and "*" leave status null, so no status value is handed to the
                    // search.
                    if (statusStr != null && !statusStr.equals("*")) {
                        status = CallEntry.Status.getStatusByStringRepresentation(statusStr);
                    }

                    // get direction
                    String wsRoleStr = sc.getWSRole();
                    CallEntry.Direction wsRole = null;
                    // Same wildcard rule as the status: null or "*" passes a null role to the
                    // search.
                    if (wsRoleStr != null && !wsRoleStr.equals("*")) {
                        wsRole = CallEntry.Direction.getDirectionByWSRole(wsRoleStr);
                    }
                    
                    // default Connectivity Type is WS
                    String connectivityType = sc.getConnectivityType();
                    // Only null and "" fall back to "WS"; any other value, including "*", is
                    // passed on unchanged.
                    if (connectivityType==null || connectivityType.length() == 0)
                    	connectivityType = "WS";

                    // get QNames
                    SAP_ITSAMWSLTQName[] qNames = sc.getInterfaceQNames();
                    QName[] interfaceQNames = null;
                    // A null array stays null; otherwise each model name is copied into a javax
                    // QName, e.g. namespace "urn:a" with local part "Foo" becomes {urn:a}Foo.
                    if (qNames != null) {
                        interfaceQNames = new QName[qNames.length];
                        for(int i=0; i<qNames.length; i++)
                            interfaceQNames[i] = new QName(qNames[i].getNamespace(), qNames[i].getLocalpart());
                    }

                    // convert user name to upper case
                    String userName = sc.getUser();
                    // The search receives the upper-cased value, so a criterion of "admin" is
                    // searched as "ADMIN"; toUpperCase() without an argument uses the default
                    // locale.
                    if(userName != null)
                        userName = userName.toUpperCase();

                    // The arguments are positional, so their order must match the parameter list
                    // of searchCallEntries.
                    CallEntryImpl[] callEntries = ESBTracerImpl.getInstance().searchCallEntries(
                            sc.getAppServer(),
                            sc.getMessageID(),
                            sc.getNettoTime(),
                            sc.getTraceKey(),
                            sc.getFrom(),
                            sc.getTo(),
                            userName,
                            wsRole,
                            sc.getInterfaceDefinitionNames(),
                            interfaceQNames,
                            status,
                            connectivityType);

                    SAP_ITSAMWSLTCall[] ces = convert(callEntries);

                    res = new SAP_ITSAMWSLTGetCallListResponse(ces, (byte)0);
                    // The test is strictly greater, so 100 entries give code 0 and 101 give code
                    // 4; every found entry is still returned in ces.
                    if(callEntries.length > SEVERITY_STEP) {
	            	res.setResultCode(4);
	            	res.setErrorMessage("More than 100 entries are found. Please, refine your search criteria.");
	            }

                } catch (Exception e) {
	            // The exception is recorded in the trace, and a new response replaces any partly
	            // built one.
	            LOCATION.catching(e);
	            res = new SAP_ITSAMWSLTGetCallListResponse();
	            res.setResultCode(1);
	            res.setErrorMessage(e.getMessage());
	        }

		return res;
	}
        
        /**
         * Keeps the order and length of the input array; a null input yields null.
         */
        private SAP_ITSAMWSLTCall[] convert(CallEntryImpl[] callEntries){
        
            if(callEntries == null)
                return null;
            
            SAP_ITSAMWSLTCall[] res = new SAP_ITSAMWSLTCall[callEntries.length];
            for (int i = 0; i < callEntries.length; i++) {
                SAP_ITSAMWSLTCall call = convert(callEntries[i]);
                res[i] = call;
            }
            
            return res;
        }

    /**
     * Fills one call row from an entry, using null or "" constants for fields the entry does not
     * supply. AppServer is the server node number as a decimal string, and TimeStamp comes from
     * the begin timestamp in milliseconds. mapDirectionToWSRole throws for any direction other
     * than INBOUND or OUTBOUND, and that exception aborts the whole getCallList with code 1.
     */
    private SAP_ITSAMWSLTCall convert(CallEntryImpl ce)
    {

        String Id = ce.getCallID(); 
        String User = ce.getUserName(); 
        String SAPClient = null; 
        String AppServer = Integer.toString(ce.getServerNode()) ;  
        Date TimeStamp = new Date(ce.getBeginTimestamp()); 
        String role = mapDirectionToWSRole(ce.getDirection()); 
        String InterfaceDefinitionName = ce.getInterfaceInternalName(); 
        // The result always gets a QName object; it stays empty unless both the local part and the
        // namespace are non-null.
        SAP_ITSAMWSLTQName interfaceQName = new SAP_ITSAMWSLTQName(); 
        if(ce.getInterfaceQName() != null)
        {
            String interfaceName = ce.getInterfaceQName().getLocalPart();
            String interfaceNamespace = ce.getInterfaceQName().getNamespaceURI();
            if(interfaceName != null && interfaceNamespace != null)
            {
                interfaceQName.setLocalpart(interfaceName);
                interfaceQName.setNamespace(interfaceNamespace);
            }
        } 
        String ApplicationComponent = "";
        String SoftwareComponent = ""; 
        String TraceKey = ce.getTransactionID();  
        String TracePattern = ""; 
        String ReqMsgID = ce.getReqMessageId(); 
        String RespMsgID = ce.getRespMessageId(); 
        String WSRMSeqID = ""; 
        String SOAPSeqId = ""; 
        String callStatus = ce.getCallStatus()==null?null:ce.getCallStatus().toString(); 
        String IsPreScheduling = null; 
        String CommunicationPattern = ce.getSemantics(); 
        String MethodParametersId = null; 
        String Caption = null; 
        String Description = null; 
        String ElementName = null; 
        String ErrorType = null;
        String ErrorArea = null;

        // Elapsed milliseconds are reported only when an end timestamp is positive, e.g. begin
        // 1000 and end 1250 give 250; an entry without an end time reports 0.
        int NettoTime = 0; 
        
        if(ce.getEndTimestamp() > 0)
            NettoTime = (int) (ce.getEndTimestamp() - ce.getBeginTimestamp()); 

        // The constructor is positional, so the order of these arguments must match its parameter
        // list.
        SAP_ITSAMWSLTCall dst = new SAP_ITSAMWSLTCall(
            Id,
            User,
            SAPClient,
            AppServer,
            TimeStamp,
            role,
            InterfaceDefinitionName,
            ApplicationComponent,
            SoftwareComponent,
            TraceKey,
            TracePattern,
            ReqMsgID,
            RespMsgID,
            WSRMSeqID,
            SOAPSeqId,
            callStatus,
            ErrorType,
            ErrorArea,
            IsPreScheduling,
            CommunicationPattern,
            NettoTime,
            MethodParametersId,
            Caption,
            Description,
            ElementName);
            
        // The interface QName and the connectivity type are set through setters after construction
        // rather than passed to the constructor.
        dst.setInterfaceQName(interfaceQName);
        dst.setConnectivityType(ce.getConnectivityType());
        return dst; 
    }
    

	/**
	 * Reads only the id and the three filter arrays; locale and idx are unused. If getDetails
	 * returns null for the id, the response still carries a details object with every array null,
	 * and no result code is set.
	 */
	public SAP_ITSAMWSLTGetCallDetailsResponse getCallDetails(SAP_ITSAMLocale locale, java.lang.String id, byte idx, java.lang.String[] states, byte[] loglevels, byte[] tracelevels)
	{
        	// This initial value is replaced on every path before the method returns.
        	SAP_ITSAMWSLTGetCallDetailsResponse res = new SAP_ITSAMWSLTGetCallDetailsResponse();
                try {

                    CallEntryImpl ce = ESBTracerImpl.getInstance().getDetails(id);

                    SAP_ITSAMWSLTHeader[] Headers = null;
                    SAP_ITSAMWSLTLogRecord[] Logs = null;
                    SAP_ITSAMWSLTStatusTrace[] StatusTraces = null;
                    SAP_ITSAMWSLTPerfTrace[] PerfTraces = null;
                    SAP_ITSAMWSLTProcessingStep[] Steps = null;
                    String MethodParametersId = null;
                    String Caption = null;
                    String Description = null;
                    String ElementName = null;

                    boolean addWarningExitCode = false;
                    boolean errorsOccurred = false;
                    
                    if(ce != null)
                    {

                        ArrayList<SAP_ITSAMWSLTLogRecord> logs = new ArrayList<SAP_ITSAMWSLTLogRecord>();
                        ArrayList<SAP_ITSAMWSLTStatusTrace> traces = new ArrayList<SAP_ITSAMWSLTStatusTrace>();
                        ArrayList<SAP_ITSAMWSLTHeader> headers = new ArrayList<SAP_ITSAMWSLTHeader>();

                        LogRecord[] logRecs = ce.getLogRecords();
                        // Fills logs and traces in place and returns true if at least one record
                        // failed to convert.
                        errorsOccurred = convert(logRecs,  logs, traces, states, loglevels, tracelevels);
                        // An empty list becomes a null array, not a zero-length one.
                        if(!logs.isEmpty()) {
                            Logs = logs.toArray(new SAP_ITSAMWSLTLogRecord[logs.size()]);
                        }
                        if(!traces.isEmpty()) {
                            StatusTraces = traces.toArray(new SAP_ITSAMWSLTStatusTrace[traces.size()]);
                        }

                        // The count is taken before level filtering, so an entry with 150 records
                        // of which only 10 pass the filters still gets code 4.
                        addWarningExitCode = logRecs.length>SEVERITY_STEP;

                        // Each header map entry becomes one model header; its key is passed twice,
                        // first and fourth, and the other descriptive fields are null.
                        for(Map.Entry<String, String> header : ce.getHeaders().entrySet())
                            headers.add(new SAP_ITSAMWSLTHeader(header.getKey(), header.getValue(), Description, header.getKey(), MethodParametersId, Caption, ElementName));

                        if(!headers.isEmpty()) {
                            Headers = headers.toArray(new SAP_ITSAMWSLTHeader[headers.size()]);
                        }

                        // add processing states
                        String[] processingSteps = ce.getProcessingSteps();
                        if(processingSteps != null && processingSteps.length > 0){
                        	Steps = new SAP_ITSAMWSLTProcessingStep[processingSteps.length];
                            // Failed step indices arrive as strings; a non-numeric value makes
                            // Integer.parseInt throw, and the whole call then returns code 1.
                            String[] failedStepsStr = ce.getFailureStep();
                            int[] failedSteps = null;
                            int failedStepsLen = -1;
                            if(failedStepsStr != null && failedStepsStr.length>0) {
                                failedStepsLen = failedStepsStr.length;
                                failedSteps = new int[failedStepsLen];
                                for(int i=0; i<failedStepsLen; i++)
                                    failedSteps[i] = Integer.parseInt(failedStepsStr[i]);
                            }
                            int lastExecuted = ce.getLastExecutedStep();
                            // j walks failedSteps alongside i, so a failure index is matched only
                            // if the indices are ascending. Example: 5 steps, failed ["1","3"] and
                            // lastExecuted 3 give S, E, S, E, N.
                            int j = 0;
                            for(int i=0; i<processingSteps.length; i++) {
                                String status = "S"; // success by default
                                // The error test comes before the not-executed test, so a failed
                                // index beyond lastExecuted is still reported as E.
                                if(failedStepsLen>0 && (j<failedStepsLen) && i == failedSteps[j]) {
                                    status = "E"; // error
                                    j++;
                                }
                                else if(i > lastExecuted) {
                                    status = "N"; // not executed
                                }
                                	
                                Steps[i] = new SAP_ITSAMWSLTProcessingStep();
                                Steps[i].setName(processingSteps[i]);
                                Steps[i].setStatus(status);
                            }
                        }

                    }

                        // Built even when no entry was found; PerfTraces is always null.
                        SAP_ITSAMWSLTCallDetails details = new SAP_ITSAMWSLTCallDetails(
                                Headers,
                                Logs,
                                StatusTraces,
                                PerfTraces,
                                MethodParametersId,
                                Caption,
                                Description,
                                ElementName);
                        
                        details.setProcessingSteps(Steps);

                        res = new SAP_ITSAMWSLTGetCallDetailsResponse(details);
                    
                        // Code 5 takes precedence over code 4 when both conditions hold.
                        if(errorsOccurred) {
                            res.setResultCode(5);
                            res.setErrorMessage("There were errors during processing and not all log records for this call entry will be displayed."
                            + "Please check logs for details");
                        } else if(addWarningExitCode) {
                            res.setResultCode(4);
                            res.setErrorMessage("More than 100 log records are found. Only the first 100th of them are listed.");
                        }

                    
                } catch (Exception e) {
                	// Any failure, including one from the step parsing above, discards the partial
                	// details and returns code 1 with the exception message.
                	LOCATION.catching(e);
                    res = new SAP_ITSAMWSLTGetCallDetailsResponse();
                    res.setResultCode(1);
                    res.setErrorMessage(e.getMessage());
                }

		return res;
	}


    /**
     * Records whose location name does not start with a single backslash become status traces
     * filtered by tracelevels; the rest become log records filtered by loglevels. A record whose
     * processing throws, e.g. one with a null location name, is traced at ERROR and skipped, and
     * the remaining records are still processed. The return value is true if any record was
     * skipped this way.
     */
    private boolean convert(LogRecord[] logRecords, ArrayList<SAP_ITSAMWSLTLogRecord> logs, 
                         ArrayList<SAP_ITSAMWSLTStatusTrace> traces,
                         String[] states, byte[] loglevels, byte[] tracelevels){
        
        if(logRecords==null)
            return false;
        
        boolean result = false;
        for(LogRecord logRecord : logRecords) {
            try {
                if(!logRecord.getLocationName().startsWith("\\"))
                {
                    if(checkLevel(tracelevels, logRecord.getSeverity()))
                    {
                        SAP_ITSAMWSLTStatusTrace statusTrace = toStatusTrace(logRecord);
                        traces.add(statusTrace);
                    }
                }
                else
                {
                    if(checkLevel(loglevels, logRecord.getSeverity()))
                    {
                        SAP_ITSAMWSLTLogRecord itsamLogRecord = toLogRecord(logRecord);
                        logs.add(itsamLogRecord);
                    }
                }
            } catch (Exception e) {
                    /* LOG AN ERROR ABOUT THE FAILED ATTEMPT TO PROCESS */
                result = true;
                LOCATION.traceThrowableT(
                    Severity.ERROR,
                    "An error has occurred while processing logRecords", e);
            }
        } //for
        return result;

    }

    /**
     * The text comes from getMessage and the level from the severity; the processor fields and the
     * status are null, and IsRequest is false.
     */
    private SAP_ITSAMWSLTStatusTrace toStatusTrace(LogRecord src){
	Date Timestamp = src.getTime();
        String Location= src.getLocationName();

        String ProcessorId = null; 

        String ProcessorName = null; 

        byte TraceLevel = severityToLevel(src.getSeverity());

        String Status=null; 

        String Text = src.getMessage();
        boolean IsRequest = false;
        String MethodParametersId = null;
        String Caption = null;
        String Description = null;
        String ElementName = null;

        SAP_ITSAMWSLTStatusTrace trace = new SAP_ITSAMWSLTStatusTrace(
            Timestamp,
            Location,
            ProcessorId,
            ProcessorName,
            TraceLevel,
            Status,
            Text,
            IsRequest,
            MethodParametersId,
            Caption,
            Description,
            ElementName);

        return trace;
	
    }

    /**
     * Unlike toStatusTrace, the text comes from getMsgDefault, and all four parameters are null.
     */
    private SAP_ITSAMWSLTLogRecord toLogRecord(LogRecord src){
        Date Timestamp = src.getTime();

        String ProcessorId = null;
        String ProcessorName = null;
        String StepId = null;
        String RecordType = null;
        String StepName = null;
        byte LogLevel = severityToLevel(src.getSeverity());
        String Status = null;
        String Text = src.getMsgDefault();
        String Param1 = null;
        String Param2 = null;
        String Param3 = null;
        String Param4 = null;
        boolean IsRequest = false;
        String MethodParametersId = null;
        String Caption = null;
        String Description = null;
        String ElementName = null;

        return new SAP_ITSAMWSLTLogRecord(
            Timestamp,
            ProcessorId,
            ProcessorName,
            StepId,
            RecordType,
            StepName,
            LogLevel,
            Status,
            Text,
            Param1,
            Param2,
            Param3,
            Param4,
            IsRequest,
            MethodParametersId,
            Caption,
            Description,
            ElementName);
    }


    /*param 1 is array of levels to check*/ /*param 2 is a severity type to convert to level*/
    public static boolean checkLevel(byte[] allowedLevels, int severity)
    {   byte actualLevel = severityToLevel(severity);
        // A null array accepts every severity, while an empty array accepts none. Example:
        // severity 400 maps to level 4 and is accepted by {3, 4}.
        if(allowedLevels == null)
            return true;

        for(int i=0; i<allowedLevels.length; i++) {
            byte allowedLevel = allowedLevels[i];
            if(actualLevel == allowedLevel) {
                return true;
            }
        }
        return false;
    }

    

    /**
     * Integer division truncates before the byte cast, e.g. 350 gives 3 and 99 gives 0.
     */
    private static byte severityToLevel(int severity) {
        // one level per 100 severity units
        return (byte)(severity / 100);
        
    }

    /**
     * Converts a WSRole String to a direction String: 
     * P -> I (inbound), C -> O (outbound)
     * @param wsRole
     * @return direction
     * @throws IllegalArgumentException
     */
    private static String mapWSRoleToDirection(String wsRole) throws IllegalArgumentException
    {
        if(wsRole.equals("P"))
            return "I";
        if(wsRole.equals("C"))
            return "O";
        else
            throw new IllegalArgumentException("The search criteria contains illegal WSRole");   
    }
    
    /**
     * Converts direction to WSRole String: 
     * INBOUND -> P, OUTBOUND -> C
     * @param direction
     * @return WSRole
     * @throws IllegalArgumentException
     */
    private static String mapDirectionToWSRole(CallEntry.Direction direction) throws IllegalArgumentException
    {
        // equals is called on the constants, so a null direction reaches the exception instead of
        // throwing NullPointerException.
        if(CallEntry.Direction.INBOUND.equals(direction))
            return "P";
        if(CallEntry.Direction.OUTBOUND.equals(direction))
            return "C";
        else
            throw new IllegalArgumentException("Backend returned invalid CallDirection");
    }
}
