/*
 * Declares the remote operations a JAX-WS client can call on the service, as one SOAP port type.
 * Each method maps to one operation named by its operationName. The method's inputs are wrapped in
 * a request bean, and its outputs come back in a response bean; both bean classes live in the
 * types package. A method returns a value only when its @WebResult names a single response
 * element. Where an operation answers with several elements, it is declared void instead, and each
 * element comes back through a Holder parameter marked OUT. For example, getStartProfile sends an
 * empty GetStartProfile element, and the runtime then sets the value of both the name Holder and
 * the lines Holder from the GetStartProfileResponse element.
 */
package com.sap.engine.services.dc.jstartup.ws;

import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfAccessPoint;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfAlert;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfAlertNode;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfDirEntry;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfEnqLock;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfGCInfo;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfGCInfo2;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfHeapInfo;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfICMCacheEntry;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfICMConnection;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfICMProxyConnection;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfICMThread;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfInstanceProperties;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfInstanceVersionInfo;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfInt;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEApplicationAlias;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EECache;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EECache2;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEClusterMsg;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEComponentInfo;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEEJBSession;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEProcess;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEProcess2;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EERemoteObject;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EESession;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EESharedTableInfo;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEThread;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEThread2;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEWebSession;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfJ2EEWebSession2;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfLogFile;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfOSProcess;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfProfileParameter;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfRawSyslogEntry;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfSAPInstance;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfSetProfileParameter;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfSnapshotInfo;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfString;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfSyslogEntry;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfTaskHandlerQueue;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfWebDispServer;
import com.sap.engine.services.dc.jstartup.ws.types.ArrayOfWorkProcess;
import com.sap.engine.services.dc.jstartup.ws.types.STATECOLOR;
import com.sap.engine.services.dc.jstartup.ws.types.StartStopOption;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The document/literal wrapped binding puts every call's arguments inside one element named after
 * the operation, and every reply inside the element named by its response wrapper. That reply
 * element is usually the operation name plus Response, but EnqGetStatistic replies in
 * EnqStatistic. The wire name of each element comes from its WebParam name, not from the Java
 * parameter. So readDeveloperTrace sends name as filename and fills name0 from the reply's name,
 * and requestTicket sends serverip as host. Renaming a Java parameter changes nothing on the wire,
 * but changing a WebParam name or targetNamespace breaks the contract. The empty targetNamespace
 * makes the child elements unqualified.
 */
@WebService(targetNamespace = "urn:SAPControl", name = "SAPControlPortType")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.WRAPPED, style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL)
public interface SAPControlPortType {


    /**
     * Start instance
     */
    @WebMethod(operationName = "Start")
    @RequestWrapper(localName = "Start", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.Start")
    @ResponseWrapper(localName = "StartResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.StartResponse")
    public void start();


    /**
     * @param softtimeout
     * @param isSystemStop
     */
    @WebMethod(operationName = "Stop")
    @RequestWrapper(localName = "Stop", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.Stop")
    @ResponseWrapper(localName = "StopResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.StopResponse")
    public void stop(
            @WebParam(name = "softtimeout", targetNamespace = "")
            int softtimeout,
            @WebParam(name = "IsSystemStop", targetNamespace = "")
            int isSystemStop);


    /**
     * @param isSystemStop
     */
    @WebMethod(operationName = "Shutdown")
    @RequestWrapper(localName = "Shutdown", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.Shutdown")
    @ResponseWrapper(localName = "ShutdownResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ShutdownResponse")
    public void shutdown(
            @WebParam(name = "IsSystemStop", targetNamespace = "")
            int isSystemStop);


    /**
     * @param parameter
     * @return returns value
     */
    @WebMethod(operationName = "ParameterValue")
    @WebResult(name = "value", targetNamespace = "")
    @RequestWrapper(localName = "ParameterValue", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ParameterValue")
    @ResponseWrapper(localName = "ParameterValueResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ParameterValueResponse")
    public String parameterValue(
            @WebParam(name = "parameter", targetNamespace = "")
            String parameter);


    /**
     * @return returns process
     */
    @WebMethod(operationName = "GetProcessList")
    @WebResult(name = "process", targetNamespace = "")
    @RequestWrapper(localName = "GetProcessList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetProcessList")
    @ResponseWrapper(localName = "GetProcessListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetProcessListResponse")
    public ArrayOfOSProcess getProcessList();


    /**
     * @param name
     * @param lines
     */
    @WebMethod(operationName = "GetStartProfile")
    @RequestWrapper(localName = "GetStartProfile", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetStartProfile")
    @ResponseWrapper(localName = "GetStartProfileResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetStartProfileResponse")
    public void getStartProfile(
            @WebParam(name = "name", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> name,
            @WebParam(name = "lines", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ArrayOfString> lines);


    /**
     * @param name  Name of the trace
     * @param lines Content of the trace
     */
    @WebMethod(operationName = "GetTraceFile")
    @RequestWrapper(localName = "GetTraceFile", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetTraceFile")
    @ResponseWrapper(localName = "GetTraceFileResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetTraceFileResponse")
    public void getTraceFile(
            @WebParam(name = "name", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> name,
            @WebParam(name = "lines", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ArrayOfString> lines);


    /**
     * @return tree
     */
    @WebMethod(operationName = "GetAlertTree")
    @WebResult(name = "tree", targetNamespace = "")
    @RequestWrapper(localName = "GetAlertTree", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetAlertTree")
    @ResponseWrapper(localName = "GetAlertTreeResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetAlertTreeResponse")
    public ArrayOfAlertNode getAlertTree();


    /**
     * @param rootTid     Identifier (tid) of root alert.
     * @param rootTidName
     * @param alert
     */
    @WebMethod(operationName = "GetAlerts")
    @RequestWrapper(localName = "GetAlerts", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetAlerts")
    @ResponseWrapper(localName = "GetAlertsResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetAlertsResponse")
    public void getAlerts(
            @WebParam(name = "RootTid", targetNamespace = "")
            String rootTid,
            @WebParam(name = "RootTidName", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> rootTidName,
            @WebParam(name = "alert", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ArrayOfAlert> alert);


    /**
     * Restart service
     */
    @WebMethod(operationName = "RestartService")
    @RequestWrapper(localName = "RestartService", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.RestartService")
    @ResponseWrapper(localName = "RestartServiceResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.RestartServiceResponse")
    public void restartService();


    /**
     * StopService takes no arguments, and its response wrapper carries no return value or OUT
     * Holder. A caller therefore learns only that the call completed; an error reported by the
     * service reaches the caller as the exception thrown by the JAX-WS proxy. Unlike
     * restartService just above, this operation has no doc comment. Its wrapper class names still
     * have to match the StopService and StopServiceResponse beans in the types package.
     */
    @WebMethod(operationName = "StopService")
    @RequestWrapper(localName = "StopService", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.StopService")
    @ResponseWrapper(localName = "StopServiceResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.StopServiceResponse")
    public void stopService();


    /**
     * @return env
     */
    @WebMethod(operationName = "GetEnvironment")
    @WebResult(name = "env", targetNamespace = "")
    @RequestWrapper(localName = "GetEnvironment", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetEnvironment")
    @ResponseWrapper(localName = "GetEnvironmentResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetEnvironmentResponse")
    public ArrayOfString getEnvironment();


    /**
     * list all dev trace files
     *
     * @return file
     */
    @WebMethod(operationName = "ListDeveloperTraces")
    @WebResult(name = "file", targetNamespace = "")
    @RequestWrapper(localName = "ListDeveloperTraces", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ListDeveloperTraces")
    @ResponseWrapper(localName = "ListDeveloperTracesResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ListDeveloperTracesResponse")
    public ArrayOfDirEntry listDeveloperTraces();


    /**
     * @param name     Name of the file
     * @param size
     * @param name0
     * @param lines
     */
    @WebMethod(operationName = "ReadDeveloperTrace")
    @RequestWrapper(localName = "ReadDeveloperTrace", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ReadDeveloperTrace")
    @ResponseWrapper(localName = "ReadDeveloperTraceResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ReadDeveloperTraceResponse")
    public void readDeveloperTrace(
            @WebParam(name = "filename", targetNamespace = "")
            String name,
            @WebParam(name = "size", targetNamespace = "")
            int size,
            @WebParam(name = "name", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> name0,
            @WebParam(name = "lines", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ArrayOfString> lines);


    /**
     * @param softtimeout
     */
    @WebMethod(operationName = "RestartInstance")
    @RequestWrapper(localName = "RestartInstance", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.RestartInstance")
    @ResponseWrapper(localName = "RestartInstanceResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.RestartInstanceResponse")
    public void restartInstance(
            @WebParam(name = "softtimeout", targetNamespace = "")
            int softtimeout);


    /**
     * @param pid
     * @param signal
     */
    @WebMethod(operationName = "SendSignal")
    @RequestWrapper(localName = "SendSignal", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.SendSignal")
    @ResponseWrapper(localName = "SendSignalResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.SendSignalResponse")
    public void sendSignal(
            @WebParam(name = "pid", targetNamespace = "")
            int pid,
            @WebParam(name = "signal", targetNamespace = "")
            String signal);


    /**
     * Version info
     *
     * @return version
     */
    @WebMethod(operationName = "GetVersionInfo")
    @WebResult(name = "version", targetNamespace = "")
    @RequestWrapper(localName = "GetVersionInfo", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetVersionInfo")
    @ResponseWrapper(localName = "GetVersionInfoResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetVersionInfoResponse")
    public ArrayOfInstanceVersionInfo getVersionInfo();


    /**
     * @return queue
     */
    @WebMethod(operationName = "GetQueueStatistic")
    @WebResult(name = "queue", targetNamespace = "")
    @RequestWrapper(localName = "GetQueueStatistic", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetQueueStatistic")
    @ResponseWrapper(localName = "GetQueueStatisticResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetQueueStatisticResponse")
    public ArrayOfTaskHandlerQueue getQueueStatistic();


    /**
     * @return properties
     */
    @WebMethod(operationName = "GetInstanceProperties")
    @WebResult(name = "properties", targetNamespace = "")
    @RequestWrapper(localName = "GetInstanceProperties", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetInstanceProperties")
    @ResponseWrapper(localName = "GetInstancePropertiesResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetInstancePropertiesResponse")
    public ArrayOfInstanceProperties getInstanceProperties();


    /**
     * @param command
     * @param async
     * @param timeout
     * @param protocolfile
     * @param exitcode
     * @param pid
     * @param lines
     */
    @WebMethod(operationName = "OSExecute")
    @RequestWrapper(localName = "OSExecute", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.OSExecute")
    @ResponseWrapper(localName = "OSExecuteResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.OSExecuteResponse")
    public void osExecute(
            @WebParam(name = "command", targetNamespace = "")
            String command,
            @WebParam(name = "async", targetNamespace = "")
            int async,
            @WebParam(name = "timeout", targetNamespace = "")
            int timeout,
            @WebParam(name = "protocolfile", targetNamespace = "")
            String protocolfile,
            @WebParam(name = "exitcode", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> exitcode,
            @WebParam(name = "pid", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> pid,
            @WebParam(name = "lines", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ArrayOfString> lines);


    /**
     * @param fileName
     * @param filter
     * @param language
     * @param maxentries
     * @param statecookie
     * @param format
     * @param startcookie
     * @param endcookie
     * @param fields
     */
    @WebMethod(operationName = "ReadLogFile")
    @RequestWrapper(localName = "ReadLogFile", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ReadLogFile")
    @ResponseWrapper(localName = "ReadLogFileResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ReadLogFileResponse")
    public void readLogFile(
            @WebParam(name = "filename", targetNamespace = "")
            String fileName,
            @WebParam(name = "filter", targetNamespace = "")
            String filter,
            @WebParam(name = "language", targetNamespace = "")
            String language,
            @WebParam(name = "maxentries", targetNamespace = "")
            int maxentries,
            @WebParam(name = "statecookie", targetNamespace = "")
            String statecookie,
            @WebParam(name = "format", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> format,
            @WebParam(name = "startcookie", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> startcookie,
            @WebParam(name = "endcookie", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> endcookie,
            @WebParam(name = "fields", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ArrayOfString> fields);


    /**
     * @return file
     */
    @WebMethod(operationName = "ListLogFiles")
    @WebResult(name = "file", targetNamespace = "")
    @RequestWrapper(localName = "ListLogFiles", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ListLogFiles")
    @ResponseWrapper(localName = "ListLogFilesResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ListLogFilesResponse")
    public ArrayOfLogFile listLogFiles();


    /**
     * @param starttime
     * @param endtime
     * @param severitylevel
     * @param maxentries
     * @param format
     * @param fields
     */
    @WebMethod(operationName = "AnalyseLogFiles")
    @RequestWrapper(localName = "AnalyseLogFiles", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.AnalyseLogFiles")
    @ResponseWrapper(localName = "AnalyseLogFilesResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.AnalyseLogFilesResponse")
    public void analyseLogFiles(
            @WebParam(name = "starttime", targetNamespace = "")
            String starttime,
            @WebParam(name = "endtime", targetNamespace = "")
            String endtime,
            @WebParam(name = "severity-level", targetNamespace = "")
            int severitylevel,
            @WebParam(name = "maxentries", targetNamespace = "")
            int maxentries,
            @WebParam(name = "format", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> format,
            @WebParam(name = "fields", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ArrayOfString> fields);


    /**
     * @return accesspoint
     */
    @WebMethod(operationName = "GetAccessPointList")
    @WebResult(name = "accesspoint", targetNamespace = "")
    @RequestWrapper(localName = "GetAccessPointList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetAccessPointList")
    @ResponseWrapper(localName = "GetAccessPointListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetAccessPointListResponse")
    public ArrayOfAccessPoint getAccessPointList();


    /**
     * @return instance
     */
    @WebMethod(operationName = "GetSystemInstanceList")
    @WebResult(name = "instance", targetNamespace = "")
    @RequestWrapper(localName = "GetSystemInstanceList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetSystemInstanceList")
    @ResponseWrapper(localName = "GetSystemInstanceListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetSystemInstanceListResponse")
    public ArrayOfSAPInstance getSystemInstanceList();


    /**
     * @param options
     * @param prioritylevel
     * @param waittimeout
     */
    @WebMethod(operationName = "StartSystem")
    @RequestWrapper(localName = "StartSystem", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.StartSystem")
    @ResponseWrapper(localName = "StartSystemResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.StartSystemResponse")
    public void startSystem(
            @WebParam(name = "options", targetNamespace = "")
            StartStopOption options,
            @WebParam(name = "prioritylevel", targetNamespace = "")
            String prioritylevel,
            @WebParam(name = "waittimeout", targetNamespace = "")
            int waittimeout);


    /**
     * @param options
     * @param prioritylevel
     * @param softtimeout
     * @param waittimeout
     */
    @WebMethod(operationName = "StopSystem")
    @RequestWrapper(localName = "StopSystem", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.StopSystem")
    @ResponseWrapper(localName = "StopSystemResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.StopSystemResponse")
    public void stopSystem(
            @WebParam(name = "options", targetNamespace = "")
            StartStopOption options,
            @WebParam(name = "prioritylevel", targetNamespace = "")
            String prioritylevel,
            @WebParam(name = "softtimeout", targetNamespace = "")
            int softtimeout,
            @WebParam(name = "waittimeout", targetNamespace = "")
            int waittimeout);


    /**
     * @param options
     * @param prioritylevel
     * @param softtimeout
     * @param waittimeout
     */
    @WebMethod(operationName = "RestartSystem")
    @RequestWrapper(localName = "RestartSystem", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.RestartSystem")
    @ResponseWrapper(localName = "RestartSystemResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.RestartSystemResponse")
    public void restartSystem(
            @WebParam(name = "options", targetNamespace = "")
            StartStopOption options,
            @WebParam(name = "prioritylevel", targetNamespace = "")
            String prioritylevel,
            @WebParam(name = "softtimeout", targetNamespace = "")
            int softtimeout,
            @WebParam(name = "waittimeout", targetNamespace = "")
            int waittimeout);


    /**
     * @param function
     */
    @WebMethod(operationName = "AccessCheck")
    @RequestWrapper(localName = "AccessCheck", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.AccessCheck")
    @ResponseWrapper(localName = "AccessCheckResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.AccessCheckResponse")
    public void accessCheck(
            @WebParam(name = "function", targetNamespace = "")
            String function);


    /**
     * @param processtype
     * @param pid
     * @return returns parameter
     */
    @WebMethod(operationName = "GetProcessParameter")
    @WebResult(name = "parameter", targetNamespace = "")
    @RequestWrapper(localName = "GetProcessParameter", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetProcessParameter")
    @ResponseWrapper(localName = "GetProcessParameterResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetProcessParameterResponse")
    public ArrayOfProfileParameter getProcessParameter(
            @WebParam(name = "processtype", targetNamespace = "")
            String processtype,
            @WebParam(name = "pid", targetNamespace = "")
            int pid);


    /**
     * @param processtype
     * @param pid
     * @param parameter
     */
    @WebMethod(operationName = "SetProcessParameter")
    @RequestWrapper(localName = "SetProcessParameter", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.SetProcessParameter")
    @ResponseWrapper(localName = "SetProcessParameterResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.SetProcessParameterResponse")
    public void setProcessParameter(
            @WebParam(name = "processtype", targetNamespace = "")
            String processtype,
            @WebParam(name = "pid", targetNamespace = "")
            int pid,
            @WebParam(name = "parameter", targetNamespace = "")
            ArrayOfSetProfileParameter parameter);


    /**
     * ShmDetach also sends an empty request element and gets back an empty ShmDetachResponse, so
     * the method is void and has no Holder parameters. Adding an argument or a result here means
     * changing the matching ShmDetach or ShmDetachResponse bean in the types package too, because
     * the runtime builds the messages from those classes. It also means the service itself must
     * accept the new elements, or calls will fail.
     */
    @WebMethod(operationName = "ShmDetach")
    @RequestWrapper(localName = "ShmDetach", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ShmDetach")
    @ResponseWrapper(localName = "ShmDetachResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ShmDetachResponse")
    public void shmDetach();


    /**
     * @param serviceip
     * @param serviceport
     * @param version
     * @param challenge
     * @param key
     * @param proof
     */
    @WebMethod(operationName = "GetSecNetworkId")
    @RequestWrapper(localName = "GetSecNetworkId", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetSecNetworkId")
    @ResponseWrapper(localName = "GetSecNetworkIdResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetSecNetworkIdResponse")
    public void getSecNetworkId(
            @WebParam(name = "service-ip", targetNamespace = "")
            String serviceip,
            @WebParam(name = "service-port", targetNamespace = "")
            int serviceport,
            @WebParam(name = "version", targetNamespace = "")
            int version,
            @WebParam(name = "challenge", targetNamespace = "")
            String challenge,
            @WebParam(name = "key", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> key,
            @WebParam(name = "proof", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> proof);


    /**
     * @param serviceip
     * @param serviceport
     * @param version
     * @return key
     */
    @WebMethod(operationName = "GetNetworkId")
    @WebResult(name = "key", targetNamespace = "")
    @RequestWrapper(localName = "GetNetworkId", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetNetworkId")
    @ResponseWrapper(localName = "GetNetworkIdResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.GetNetworkIdResponse")
    public String getNetworkId(
            @WebParam(name = "service-ip", targetNamespace = "")
            String serviceip,
            @WebParam(name = "service-port", targetNamespace = "")
            int serviceport,
            @WebParam(name = "version", targetNamespace = "")
            int version);


    /**
     * @param description
     * @param datcolParam
     * @param analyseSeverityLevel
     * @param analyseStarttime
     * @param analyseEndtime
     * @param analyzeMaxentries
     * @param maxentries
     * @param logfiles
     * @return filename
     */
    @WebMethod(operationName = "CreateSnapshot")
    @WebResult(name = "filename", targetNamespace = "")
    @RequestWrapper(localName = "CreateSnapshot", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.CreateSnapshot")
    @ResponseWrapper(localName = "CreateSnapshotResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.CreateSnapshotResponse")
    public String createSnapshot(
            @WebParam(name = "description", targetNamespace = "")
            String description,
            @WebParam(name = "datcol-param", targetNamespace = "")
            String datcolParam,
            @WebParam(name = "analyse-severity-level", targetNamespace = "")
            int analyseSeverityLevel,
            @WebParam(name = "analyse-starttime", targetNamespace = "")
            String analyseStarttime,
            @WebParam(name = "analyse-endtime", targetNamespace = "")
            String analyseEndtime,
            @WebParam(name = "analyze-maxentries", targetNamespace = "")
            int analyzeMaxentries,
            @WebParam(name = "maxentries", targetNamespace = "")
            int maxentries,
            @WebParam(name = "logfiles", targetNamespace = "")
            ArrayOfString logfiles);


    /**
     * @param filename
     * @return snapshot
     */
    @WebMethod(operationName = "ReadSnapshot")
    @WebResult(name = "snapshot", targetNamespace = "")
    @RequestWrapper(localName = "ReadSnapshot", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ReadSnapshot")
    @ResponseWrapper(localName = "ReadSnapshotResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ReadSnapshotResponse")
    public byte[] readSnapshot(
            @WebParam(name = "filename", targetNamespace = "")
            String filename);


    /**
     * @return snapshots
     */
    @WebMethod(operationName = "ListSnapshots")
    @WebResult(name = "snapshots", targetNamespace = "")
    @RequestWrapper(localName = "ListSnapshots", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ListSnapshots")
    @ResponseWrapper(localName = "ListSnapshotsResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ListSnapshotsResponse")
    public ArrayOfSnapshotInfo listSnapshots();


    /**
     * @param snapshots
     */
    @WebMethod(operationName = "DeleteSnapshots")
    @RequestWrapper(localName = "DeleteSnapshots", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.DeleteSnapshots")
    @ResponseWrapper(localName = "DeleteSnapshotsResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.DeleteSnapshotsResponse")
    public void deleteSnapshots(
            @WebParam(name = "snapshots", targetNamespace = "")
            ArrayOfString snapshots);


    /**
     * Syslog
     *
     * @return log
     */
    @WebMethod(operationName = "ABAPReadSyslog")
    @WebResult(name = "log", targetNamespace = "")
    @RequestWrapper(localName = "ABAPReadSyslog", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ABAPReadSyslog")
    @ResponseWrapper(localName = "ABAPReadSyslogResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ABAPReadSyslogResponse")
    public ArrayOfSyslogEntry abapReadSyslog();


    /**
     * Raw syslog
     *
     * @return log
     */
    @WebMethod(operationName = "ABAPReadRawSyslog")
    @WebResult(name = "log", targetNamespace = "")
    @RequestWrapper(localName = "ABAPReadRawSyslog", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ABAPReadRawSyslog")
    @ResponseWrapper(localName = "ABAPReadRawSyslogResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ABAPReadRawSyslogResponse")
    public ArrayOfRawSyslogEntry abapReadRawSyslog();


    /**
     * ABAP workprocess table
     *
     * @return workprocess
     */
    @WebMethod(operationName = "ABAPGetWPTable")
    @WebResult(name = "workprocess", targetNamespace = "")
    @RequestWrapper(localName = "ABAPGetWPTable", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ABAPGetWPTable")
    @ResponseWrapper(localName = "ABAPGetWPTableResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ABAPGetWPTableResponse")
    public ArrayOfWorkProcess abapGetWPTable();


    /**
     * Acknowledge given Alerts
     *
     * @param r3Client
     * @param r3User
     * @param r3Password
     * @param aid
     * @return alert
     */
    @WebMethod(operationName = "ABAPAcknowledgeAlerts")
    @WebResult(name = "alert", targetNamespace = "")
    @RequestWrapper(localName = "ABAPAcknowledgeAlerts", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ABAPAcknowledgeAlerts")
    @ResponseWrapper(localName = "ABAPAcknowledgeAlertsResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ABAPAcknowledgeAlertsResponse")
    public ArrayOfInt abapAcknowledgeAlerts(
            @WebParam(name = "R3Client", targetNamespace = "")
            String r3Client,
            @WebParam(name = "R3User", targetNamespace = "")
            String r3User,
            @WebParam(name = "R3Password", targetNamespace = "")
            String r3Password,
            @WebParam(name = "Aid", targetNamespace = "")
            ArrayOfString aid);


    /**
     * @param serverip
     * @param instancenr
     * @param peerkey
     */
    @WebMethod(operationName = "RequestTicket")
    @RequestWrapper(localName = "RequestTicket", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.RequestTicket")
    @ResponseWrapper(localName = "RequestTicketResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.RequestTicketResponse")
    public void requestTicket(
            @WebParam(name = "host", targetNamespace = "")
            String serverip,
            @WebParam(name = "nr", targetNamespace = "")
            int instancenr,
            @WebParam(name = "challenge", targetNamespace = "")
            String peerkey);


    /**
     * @param mykey
     * @param peerchallenge
     */
    @WebMethod(operationName = "SendTicket")
    @RequestWrapper(localName = "SendTicket", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.SendTicket")
    @ResponseWrapper(localName = "SendTicketResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.SendTicketResponse")
    public void sendTicket(
            @WebParam(name = "proof", targetNamespace = "")
            String mykey,
            @WebParam(name = "challenge", targetNamespace = "")
            String peerchallenge);


    /**
     * P4 process list
     *
     * @return p4 process list
     */
    @WebMethod(operationName = "J2EEGetProcessList")
    @WebResult(name = "process", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetProcessList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetProcessList")
    @ResponseWrapper(localName = "J2EEGetProcessListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetProcessListResponse")
    public ArrayOfJ2EEProcess j2EEGetProcessList();


    /**
     * P4 process list
     *
     * @return process
     */
    @WebMethod(operationName = "J2EEGetProcessList2")
    @WebResult(name = "process", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetProcessList2", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetProcessList2")
    @ResponseWrapper(localName = "J2EEGetProcessList2Response", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetProcessList2Response")
    public ArrayOfJ2EEProcess2 j2EEGetProcessList2();


    /**
     * @param processname
     * @param function
     */
    @WebMethod(operationName = "J2EEControlProcess")
    @RequestWrapper(localName = "J2EEControlProcess", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEControlProcess")
    @ResponseWrapper(localName = "J2EEControlProcessResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEControlProcessResponse")
    public void j2EEControlProcess(
            @WebParam(name = "processname", targetNamespace = "")
            String processname,
            @WebParam(name = "function", targetNamespace = "")
            String function);


    /**
     * Executes the control functionality per cluster.
     *
     * @param processname
     * @param function
     * @param host
     * @param port
     */
    @WebMethod(operationName = "J2EEControlCluster")
    @RequestWrapper(localName = "J2EEControlCluster", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEControlCluster")
    @ResponseWrapper(localName = "J2EEControlClusterResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEControlClusterResponse")
    public void j2EEControlCluster(
            @WebParam(name = "processname", targetNamespace = "")
            String processname,
            @WebParam(name = "function", targetNamespace = "")
            String function,
            @WebParam(name = "host", targetNamespace = "")
            String host,
            @WebParam(name = "nr", targetNamespace = "")
            int port);


    /**
     * Java thread list
     *
     * @return thread
     */
    @WebMethod(operationName = "J2EEGetThreadList")
    @WebResult(name = "thread", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetThreadList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetThreadList")
    @ResponseWrapper(localName = "J2EEGetThreadListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetThreadListResponse")
    public ArrayOfJ2EEThread j2EEGetThreadList();


    /**
     * Java thread list
     *
     * @return thread
     */
    @WebMethod(operationName = "J2EEGetThreadList2")
    @WebResult(name = "thread", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetThreadList2", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetThreadList2")
    @ResponseWrapper(localName = "J2EEGetThreadList2Response", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetThreadList2Response")
    public ArrayOfJ2EEThread2 j2EEGetThreadList2();


    /**
     * Http session list
     *
     * @return session
     */
    @WebMethod(operationName = "J2EEGetSessionList")
    @WebResult(name = "session", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetSessionList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetSessionList")
    @ResponseWrapper(localName = "J2EEGetSessionListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetSessionListResponse")
    public ArrayOfJ2EESession j2EEGetSessionList();


    /**
     * Web session list
     *
     * @return session
     */
    @WebMethod(operationName = "J2EEGetWebSessionList")
    @WebResult(name = "session", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetWebSessionList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetWebSessionList")
    @ResponseWrapper(localName = "J2EEGetWebSessionListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetWebSessionListResponse")
    public ArrayOfJ2EEWebSession j2EEGetWebSessionList();


    /**
     * Web session list
     *
     * @return session
     */
    @WebMethod(operationName = "J2EEGetWebSessionList2")
    @WebResult(name = "session", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetWebSessionList2", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetWebSessionList2")
    @ResponseWrapper(localName = "J2EEGetWebSessionList2Response", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetWebSessionList2Response")
    public ArrayOfJ2EEWebSession2 j2EEGetWebSessionList2();


    /**
     * P4 Cache statistic
     *
     * @return cache
     */
    @WebMethod(operationName = "J2EEGetCacheStatistic")
    @WebResult(name = "cache", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetCacheStatistic", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetCacheStatistic")
    @ResponseWrapper(localName = "J2EEGetCacheStatisticResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetCacheStatisticResponse")
    public ArrayOfJ2EECache j2EEGetCacheStatistic();


    /**
     * P4 Cache statistic
     *
     * @return cache
     */
    @WebMethod(operationName = "J2EEGetCacheStatistic2")
    @WebResult(name = "cache", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetCacheStatistic2", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetCacheStatistic2")
    @ResponseWrapper(localName = "J2EEGetCacheStatistic2Response", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetCacheStatistic2Response")
    public ArrayOfJ2EECache2 j2EEGetCacheStatistic2();


    /**
     * Application alias list
     *
     * @return alias
     */
    @WebMethod(operationName = "J2EEGetApplicationAliasList")
    @WebResult(name = "alias", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetApplicationAliasList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetApplicationAliasList")
    @ResponseWrapper(localName = "J2EEGetApplicationAliasListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetApplicationAliasListResponse")
    public ArrayOfJ2EEApplicationAlias j2EEGetApplicationAliasList();


    /**
     * Java GC history
     *
     * @return gc
     */
    @WebMethod(operationName = "J2EEGetVMGCHistory")
    @WebResult(name = "gc", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetVMGCHistory", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetVMGCHistory")
    @ResponseWrapper(localName = "J2EEGetVMGCHistoryResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetVMGCHistoryResponse")
    public ArrayOfGCInfo j2EEGetVMGCHistory();


    /**
     * Java GC history
     *
     * @return gc
     */
    @WebMethod(operationName = "J2EEGetVMGCHistory2")
    @WebResult(name = "gc", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetVMGCHistory2", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetVMGCHistory2")
    @ResponseWrapper(localName = "J2EEGetVMGCHistory2Response", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetVMGCHistory2Response")
    public ArrayOfGCInfo2 j2EEGetVMGCHistory2();


    /**
     * Java heap info
     *
     * @return heap
     */
    @WebMethod(operationName = "J2EEGetVMHeapInfo")
    @WebResult(name = "heap", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetVMHeapInfo", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetVMHeapInfo")
    @ResponseWrapper(localName = "J2EEGetVMHeapInfoResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetVMHeapInfoResponse")
    public ArrayOfHeapInfo j2EEGetVMHeapInfo();


    /**
     * EJB session list
     *
     * @return ejbsession
     */
    @WebMethod(operationName = "J2EEGetEJBSessionList")
    @WebResult(name = "ejbsession", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetEJBSessionList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetEJBSessionList")
    @ResponseWrapper(localName = "J2EEGetEJBSessionListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetEJBSessionListResponse")
    public ArrayOfJ2EEEJBSession j2EEGetEJBSessionList();


    /**
     * EJB remote object list
     *
     * @return remoteobject
     */
    @WebMethod(operationName = "J2EEGetRemoteObjectList")
    @WebResult(name = "remoteobject", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetRemoteObjectList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetRemoteObjectList")
    @ResponseWrapper(localName = "J2EEGetRemoteObjectListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetRemoteObjectListResponse")
    public ArrayOfJ2EERemoteObject j2EEGetRemoteObjectList();


    /**
     * Cluster message queue
     *
     * @return msg
     */
    @WebMethod(operationName = "J2EEGetClusterMsgList")
    @WebResult(name = "msg", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetClusterMsgList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetClusterMsgList")
    @ResponseWrapper(localName = "J2EEGetClusterMsgListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetClusterMsgListResponse")
    public ArrayOfJ2EEClusterMsg j2EEGetClusterMsgList();


    /**
     * Java shared table
     *
     * @return jsf
     */
    @WebMethod(operationName = "J2EEGetSharedTableInfo")
    @WebResult(name = "jsf", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetSharedTableInfo", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetSharedTableInfo")
    @ResponseWrapper(localName = "J2EEGetSharedTableInfoResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetSharedTableInfoResponse")
    public ArrayOfJ2EESharedTableInfo j2EEGetSharedTableInfo();


    /**
     * @param processname
     * @param flags
     * @param client
     * @param serverkey
     * @param adminport
     */
    @WebMethod(operationName = "J2EEEnableDbgSession")
    @RequestWrapper(localName = "J2EEEnableDbgSession", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEEnableDbgSession")
    @ResponseWrapper(localName = "J2EEEnableDbgSessionResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEEnableDbgSessionResponse")
    public void j2EEEnableDbgSession(
            @WebParam(name = "processname", targetNamespace = "")
            String processname,
            @WebParam(name = "flags", targetNamespace = "")
            String flags,
            @WebParam(name = "client", targetNamespace = "")
            String client,
            @WebParam(name = "key", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> serverkey,
            @WebParam(name = "port", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> adminport);


    /**
     * @param serverkey
     */
    @WebMethod(operationName = "J2EEDisableDbgSession")
    @RequestWrapper(localName = "J2EEDisableDbgSession", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEDisableDbgSession")
    @ResponseWrapper(localName = "J2EEDisableDbgSessionResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEDisableDbgSessionResponse")
    public void j2EEDisableDbgSession(
            @WebParam(name = "key", targetNamespace = "")
            String serverkey);


    /**
     * @param threadid
     * @param name
     * @param lines
     */
    @WebMethod(operationName = "J2EEGetThreadCallStack")
    @RequestWrapper(localName = "J2EEGetThreadCallStack", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetThreadCallStack")
    @ResponseWrapper(localName = "J2EEGetThreadCallStackResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetThreadCallStackResponse")
    public void j2EEGetThreadCallStack(
            @WebParam(name = "index", targetNamespace = "")
            int threadid,
            @WebParam(name = "name", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> name,
            @WebParam(name = "lines", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ArrayOfString> lines);


    /**
     * @param threadid
     * @param name
     * @param lines
     */
    @WebMethod(operationName = "J2EEGetThreadTaskStack")
    @RequestWrapper(localName = "J2EEGetThreadTaskStack", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetThreadTaskStack")
    @ResponseWrapper(localName = "J2EEGetThreadTaskStackResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetThreadTaskStackResponse")
    public void j2EEGetThreadTaskStack(
            @WebParam(name = "index", targetNamespace = "")
            int threadid,
            @WebParam(name = "name", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<String> name,
            @WebParam(name = "lines", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ArrayOfString> lines);


    /**
     * @return component
     */
    @WebMethod(operationName = "J2EEGetComponentList")
    @WebResult(name = "component", targetNamespace = "")
    @RequestWrapper(localName = "J2EEGetComponentList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetComponentList")
    @ResponseWrapper(localName = "J2EEGetComponentListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEGetComponentListResponse")
    public ArrayOfJ2EEComponentInfo j2EEGetComponentList();


    /**
     * @param processName
     * @param operation
     * @param componentType
     * @param componentNames
     */
    @WebMethod(operationName = "J2EEControlComponents")
    @RequestWrapper(localName = "J2EEControlComponents", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEControlComponents")
    @ResponseWrapper(localName = "J2EEControlComponentsResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.J2EEControlComponentsResponse")
    public void j2EEControlComponents(
            @WebParam(name = "processName", targetNamespace = "")
            String processName,
            @WebParam(name = "operation", targetNamespace = "")
            String operation,
            @WebParam(name = "componentType", targetNamespace = "")
            String componentType,
            @WebParam(name = "componentNames", targetNamespace = "")
            String componentNames);


    /**
     * Icm worker threads
     *
     * @return thread
     */
    @WebMethod(operationName = "ICMGetThreadList")
    @WebResult(name = "thread", targetNamespace = "")
    @RequestWrapper(localName = "ICMGetThreadList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ICMGetThreadList")
    @ResponseWrapper(localName = "ICMGetThreadListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ICMGetThreadListResponse")
    public ArrayOfICMThread icmGetThreadList();


    /**
     * Icm connections
     *
     * @return connection
     */
    @WebMethod(operationName = "ICMGetConnectionList")
    @WebResult(name = "connection", targetNamespace = "")
    @RequestWrapper(localName = "ICMGetConnectionList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ICMGetConnectionList")
    @ResponseWrapper(localName = "ICMGetConnectionListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ICMGetConnectionListResponse")
    public ArrayOfICMConnection icmGetConnectionList();


    /**
     * Icm cache entries
     *
     * @return entry
     */
    @WebMethod(operationName = "ICMGetCacheEntries")
    @WebResult(name = "entry", targetNamespace = "")
    @RequestWrapper(localName = "ICMGetCacheEntries", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ICMGetCacheEntries")
    @ResponseWrapper(localName = "ICMGetCacheEntriesResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ICMGetCacheEntriesResponse")
    public ArrayOfICMCacheEntry icmGetCacheEntries();


    /**
     * Get the proxy connection list
     *
     * @return connection
     */
    @WebMethod(operationName = "ICMGetProxyConnectionList")
    @WebResult(name = "connection", targetNamespace = "")
    @RequestWrapper(localName = "ICMGetProxyConnectionList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ICMGetProxyConnectionList")
    @ResponseWrapper(localName = "ICMGetProxyConnectionListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.ICMGetProxyConnectionListResponse")
    public ArrayOfICMProxyConnection icmGetProxyConnectionList();


    /**
     * Web dispatcher server list
     *
     * @return server
     */
    @WebMethod(operationName = "WebDispGetServerList")
    @WebResult(name = "server", targetNamespace = "")
    @RequestWrapper(localName = "WebDispGetServerList", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.WebDispGetServerList")
    @ResponseWrapper(localName = "WebDispGetServerListResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.WebDispGetServerListResponse")
    public ArrayOfWebDispServer webDispGetServerList();


    /**
     * Enqueue Serverlocktable
     *
     * @return lock
     */
    @WebMethod(operationName = "EnqGetLockTable")
    @WebResult(name = "lock", targetNamespace = "")
    @RequestWrapper(localName = "EnqGetLockTable", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.EnqGetLockTable")
    @ResponseWrapper(localName = "EnqGetLockTableResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.EnqGetLockTableResponse")
    public ArrayOfEnqLock enqGetLockTable();


    /**
     * Enqueue Serverremovelocklist
     *
     * @param lock
     */
    @WebMethod(operationName = "EnqRemoveLocks")
    @RequestWrapper(localName = "EnqRemoveLocks", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.EnqRemoveLocks")
    @ResponseWrapper(localName = "EnqRemoveLocksResponse", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.EnqRemoveLocksResponse")
    public void enqRemoveLocks(
            @WebParam(name = "lock", targetNamespace = "")
            ArrayOfEnqLock lock);


    /**
     * Enqueue server statistic
     *
     * @param ownernow
     * @param ownerhigh
     * @param ownermax
     * @param ownerstate
     * @param argumentsnow
     * @param argumentshigh
     * @param argumentsmax
     * @param argumentsstate
     * @param locksnow
     * @param lockshigh
     * @param locksmax
     * @param locksstate
     * @param enqueuerequests
     * @param enqueuerejects
     * @param enqueueerrors
     * @param dequeuerequests
     * @param dequeueerrors
     * @param dequeueallrequests
     * @param cleanuprequests
     * @param backuprequests
     * @param reportingrequests
     * @param compressrequests
     * @param verifyrequests
     * @param locktime
     * @param lockwaittime
     * @param servertime
     * @param replicationstate
     */
    @WebMethod(operationName = "EnqGetStatistic")
    @RequestWrapper(localName = "EnqGetStatistic", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.EnqGetStatistic")
    @ResponseWrapper(localName = "EnqStatistic", targetNamespace = "urn:SAPControl", className = "com.sap.engine.services.dc.jstartup.ws.types.EnqStatistic")
    public void enqGetStatistic(
            @WebParam(name = "owner-now", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> ownernow,
            @WebParam(name = "owner-high", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> ownerhigh,
            @WebParam(name = "owner-max", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> ownermax,
            @WebParam(name = "owner-state", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<STATECOLOR> ownerstate,
            @WebParam(name = "arguments-now", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> argumentsnow,
            @WebParam(name = "arguments-high", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> argumentshigh,
            @WebParam(name = "arguments-max", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> argumentsmax,
            @WebParam(name = "arguments-state", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<STATECOLOR> argumentsstate,
            @WebParam(name = "locks-now", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> locksnow,
            @WebParam(name = "locks-high", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> lockshigh,
            @WebParam(name = "locks-max", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Integer> locksmax,
            @WebParam(name = "locks-state", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<STATECOLOR> locksstate,
            @WebParam(name = "enqueue-requests", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> enqueuerequests,
            @WebParam(name = "enqueue-rejects", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> enqueuerejects,
            @WebParam(name = "enqueue-errors", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> enqueueerrors,
            @WebParam(name = "dequeue-requests", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> dequeuerequests,
            @WebParam(name = "dequeue-errors", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> dequeueerrors,
            @WebParam(name = "dequeue-all-requests", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> dequeueallrequests,
            @WebParam(name = "cleanup-requests", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> cleanuprequests,
            @WebParam(name = "backup-requests", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> backuprequests,
            @WebParam(name = "reporting-requests", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> reportingrequests,
            @WebParam(name = "compress-requests", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> compressrequests,
            @WebParam(name = "verify-requests", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Long> verifyrequests,
            @WebParam(name = "lock-time", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Double> locktime,
            @WebParam(name = "lock-wait-time", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Double> lockwaittime,
            @WebParam(name = "server-time", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<Double> servertime,
            @WebParam(name = "replication-state", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<STATECOLOR> replicationstate);
}
