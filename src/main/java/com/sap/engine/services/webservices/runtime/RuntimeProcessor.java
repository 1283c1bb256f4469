/*
 * Drives each incoming web service request from transport to response. It resolves the endpoint
 * definition, builds a RuntimeContextImpl with its protocol chain, runs the protocols on the
 * request, and deserializes parameters using classes loaded through the implementation's class
 * loader. It then invokes the operation on the implementation container and passes the result or
 * fault back through the protocols and the transport binding. Operations carrying the one-way
 * feature are handed to OneWayProcessor, which the constructor wires to this processor. Runtime
 * contexts, protocol contexts and protocol chains come from three static pools shared by all
 * instances and are returned to them after a request.
 */
package com.sap.engine.services.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.EventObject;
import com.sap.engine.interfaces.webservices.runtime.Feature;
import com.sap.engine.interfaces.webservices.runtime.ImplementationContainer;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.ParameterNode;
import com.sap.engine.interfaces.webservices.runtime.ProtocolContext;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.interfaces.webservices.runtime.component.ComponentInstantiationException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.component.ImplementationContainerManager;
import com.sap.engine.services.webservices.runtime.definition.JavaImplConstants;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.interfaces.RuntimeTransportBinding;
import com.sap.engine.services.webservices.runtime.monitor.WSMonitor;
import com.sap.engine.services.webservices.runtime.monitor.WSRequest;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.tools.ExceptionManager;
import com.sap.tc.logging.Location;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is Runtime Processor. It is main class that processes incoming web service
 * requests and sends back the responses.
 */
public final class  RuntimeProcessor {
  
  public static final String JNDI_NAME = "RuntimeProcessor";
  
  /**
   * Pool of reusable RuntimeContextImpl instances. getInstance returns null when the pool is
   * empty, and callers then create a new instance; reuseRuntimeContext returns instances here.
   */
  private static InstancesPool runtimeContextPool = null; 
  
  /**
   * Pool of ProtocolContextImpl instances. One is taken per protocol ID when a chain is built, and
   * each is cleared and returned in reuseRuntimeContext.
   */
  private static InstancesPool protocolContextPool = null;
   
  /**
   * Pool of ProtocolChainImpl instances; a pooled chain has its contexts replaced instead of being
   * constructed again.
   */
  private static InstancesPool protocolChainPool = null;
  
  private static final Location LOCATION = Location.getLocation(RuntimeProcessor.class);
 
  private static final String EXCEPTION_PROCESSING_LOG = "exception_processing_log";
  
  private static final String RUNTIME_EXCEPTION_LOG = "runtime_exception_log";

  /**
   * Feature name that isOneWay matches against an operation's features to choose asynchronous
   * processing.
   */
  private static final String ONE_WAY_OPERATION_FEATURE = "http://www.sap.com/webas/630/soap/features/mep/one-way";
  
  
  /**
   * Looked up from WSContainer in the constructor; it finds the implementation container for each
   * request context and takes cache-clearing calls.
   */
  ImplementationContainerManager implementationManager;
  
  static {
    // The pools are created once when the class loads, so every RuntimeProcessor instance and the
    // static initilizeRuntimeContext share them.
    runtimeContextPool = new InstancesPool();
    protocolContextPool = new InstancesPool();
    protocolChainPool = new InstancesPool();
  }  
  
  /**
   * Receives each request's runtime context before the transport binding and the protocols work on
   * it.
   */
  ApplicationWebServiceContextImpl threadContextManipulator = null;
  
  public RuntimeProcessor(ApplicationWebServiceContextImpl manipulator) {    
    implementationManager = WSContainer.getImplementationContainerManager();    
    threadContextManipulator = manipulator;
    // OneWayProcessor's fields are static, so the most recently constructed processor and its
    // thread system serve every one-way request.
    OneWayProcessor.rtProcessor = this;
    OneWayProcessor.threadSystem = WSContainer.getServiceContext().getCoreContext().getThreadSystem();
  }   
  
  public final void process(Transport transport) throws Exception {
    process(transport, null);
  }
  
  /**
   * When metaData is not null, it is attached to the runtime context. Any Throwable is caught,
   * logged, reported to the implementation container and sent as a server error; it is rethrown
   * only if it is an Exception and sending the error failed.
   */
  public final void process(Transport transport, Hashtable metaData) throws Exception {
    long prePrcssStart = 0;
    long prePrcssEndImplStart = 0;
    long implPrcssEndPostPrcssStart = 0;
    long postPrcssEnd = 0;
    
    RuntimeContextImpl context = null;
    ImplementationContainer implContainer = null;
    ClassLoader implLoader = null;
    boolean isFaultBuild = false;
    ServiceEndpointDefinition definition = null;
    WSRequest requestMonitor = null;
    try {       
      // The transport's entry point ID selects the endpoint definition that drives the rest of the
      // request.
      definition = WSContainer.getRuntimeRegistry().getServiceEndpoint(transport.getEntryPointID());
      // Timestamps are taken only while the monitor service runs; otherwise all four stay zero and
      // endRequest is called without timings.
      boolean beMeasured = WSContainer.isMonitorServiceStarted();
      if (beMeasured) {
        prePrcssStart = SystemTime.currentTimeStamp();
      }      
      context = initilizeRuntimeContextInstance(definition, metaData);
      requestMonitor = WSMonitor.startRequest(definition);
      context.requestMonitor = requestMonitor;
      context.beMeasured = beMeasured;
      context.prePrcssStart = prePrcssStart;
      context.transport = transport;
      context.transportBinding = getTransportBindingInstance(definition);          
      // The context is attached before the protocols see the request, so it is in place during
      // both the protocol handling and the implementation call.
      threadContextManipulator.attachRuntimeContext(context);
      context.transportBinding.setRuntimeContext(context);      
      context.transportBinding.setGlobalConfiguration(definition.getTrBindingConfig());
      context.transportBinding.setMappingRegistries(context.javaToQNameMappingRegistry, context.typeMappingRegistry);      
      context.transportBinding.setTransport(transport);
      // A false result means a protocol stopped the request. The binding sends whatever response
      // exists, the request counts as unsuccessful, and the context is recycled without invoking
      // the implementation.
      if (!ProtocolChainProcessor.protocolsHandleRequest(context)) {        
        context.transportBinding.sendResponse();
        notifyUbnormalProcessing(context, null, getLocation(context));
        requestMonitor.endRequest(false);
        reuseRuntimeContext(context);
        return;
      }
      OperationDefinition operationDefinition = context.getOperation();
      // One-way operations are handed to OneWayProcessor with the live context; this method then
      // returns without ending the request monitor or recycling the context.
      if (isOneWay(operationDefinition)){
        //process the operation asynchronously
        new OneWayProcessor().process(context);
        return;
      }            
      context.transportBinding.setVirtualOperation(operationDefinition);
      
      // The implementation container supplies the class loader, so parameter and return classes
      // are resolved as the implementation sees them.
      implContainer = implementationManager.getImplementationContainer(context);
      implLoader = implContainer.getImplementationLoader(context);
      Class[] paramClasses = loadParameterClasses(operationDefinition, implLoader);
      if (LOCATION.beDebug()) {
        LOCATION.debugT("Runtime processor attempts to deserialize [" 
            + (paramClasses == null ? "nulll" : paramClasses.length + "")
            + "] object as follows; implementatioLoader is [" + implLoader + "]");
        for (int i = 0; i < paramClasses.length; i++) {
          LOCATION.debugT("[" + paramClasses[i] + "]");        
        }
      }
      // The binding deserializes the message into objects that match paramClasses, in the order of
      // the operation's input parameters.
      Object[] paramObject = context.transportBinding.getParameters(paramClasses, implLoader);
      if (LOCATION.beDebug()) {
        LOCATION.debugT("Runtime processor received [" 
            + (paramObject == null ? "nulll" : paramObject.length + "")
            + "] deserialized objects");
        for (int i = 0; i < paramObject.length; i++) {
          LOCATION.debugT("[" + paramObject[i] + "]");        
        }
      }
      
      if (beMeasured) {
        prePrcssEndImplStart = SystemTime.currentTimeStamp();
      }
      Object result = null;
      try {
        if (LOCATION.beDebug()) {
          LOCATION.debugT("Runtime processor invokes [" 
              + operationDefinition.getJavaOperationName() + "]");        
        }
        
        // paramClasses serves both to select the Java method by name and signature and as the
        // argument types for paramObject.
        result = implContainer.invokeMethod(operationDefinition.getJavaOperationName(), 
            paramClasses, paramObject, context);
      } catch (InvocationTargetException invE) {  
        logImplemException(invE,transport.getEntryPointID(), context.getLogLocation());
        context.transportBinding.createFaultMessage(invE.getTargetException());
        isFaultBuild = true;
      }      
      if (beMeasured) {
        implPrcssEndPostPrcssStart = SystemTime.currentTimeStamp();
      }
      // When a fault was built, no normal response is created, but the fault still passes through
      // the protocols and is sent below.
      if (!isFaultBuild) {
        context.transportBinding.createResponseMessage(result, getReturnClass(operationDefinition, implLoader), paramObject, paramClasses);
      }
      ProtocolChainProcessor.protocolsHandleResponse(context);  
      
      // Any non-null value for the send-no-reply environment property suppresses sending the
      // response, while protocol handling and monitoring still run.
      if (context.getEnvironment().getProperty("http://www.sap.com/webas/630/soap/features/java/runtime/send-no-reply") == null) {
        context.transportBinding.sendResponse();
      }
      
      if (beMeasured) {
        postPrcssEnd = SystemTime.currentTimeStamp();
        // Reports three phase durations in microseconds: pre-processing up to the call, the
        // implementation call, and response building through sending. For example, stamps 400,
        // 1000 and 100 microseconds apart give phases of 400, 1000 and 100.
        requestMonitor.endRequest(true, operationDefinition.getOperationName(), 
            SystemTime.calculateTimeStampDeltaInMicros(prePrcssStart, prePrcssEndImplStart),
            SystemTime.calculateTimeStampDeltaInMicros(prePrcssEndImplStart, 
                implPrcssEndPostPrcssStart),                        
            SystemTime.calculateTimeStampDeltaInMicros(implPrcssEndPostPrcssStart, postPrcssEnd));
      } else {
        requestMonitor.endRequest(true);
      }
      reuseRuntimeContext(context);
    } catch (Throwable e) {
      // requestMonitor is still null if the failure happened before startRequest, for example
      // while looking up the definition or building the context.
      if (requestMonitor != null) {
        requestMonitor.endRequest(false);
      }               
      // context may be null here, so getLocation falls back to the general runtime location.
      Location location = getLocation(context);
      ExceptionManager.logThrowable(300, 
          LoggingHelper.SYS_SERVER, location, "RuntimeProcessor.process()", e);
      notifyUbnormalProcessing(context, e, location);      
      // If the error could not be sent, the context is recycled and an Exception is rethrown to
      // the caller; any other Throwable is only logged and the method returns.
      if (!sendError(e, context, location)) {
        reuseRuntimeContext(context);
        if (e instanceof Exception) {
          throw (Exception) e;
        }
        return;
      }
      // The context reaches here only when the error was sent, and it is recycled then.
      reuseRuntimeContext(context);
    }            
  }
  
  /**
   * Prefers the endpoint's own log location from the context. It falls back to the general runtime
   * location when there is no context yet or the context has no location.
   */
  Location getLocation(RuntimeContextImpl context) {
    Location location;
    if (context == null || context.getLogLocation() == null) {
      location = Location.getLocation(WSLogging.RUNTIME_LOCATION);
    } else {
      location = context.getLogLocation();
    } 
    return location;
  }
  
  /**
   * Each protocol context is cleared and pooled, and the chain is emptied before it is pooled so
   * it no longer references them. The runtime context itself is cleared and pooled last. A null
   * context is ignored, so error paths can call this before a context exists.
   */
  void reuseRuntimeContext(RuntimeContextImpl runtimeContext) {
    if (runtimeContext == null) {
      return;
    }
    ProtocolChainImpl pChain = runtimeContext.protocolChain;
    ProtocolContext[] pContexts = pChain.getProtocolContexts();
    for (int i = 0; i < pContexts.length; i++) {
      pContexts[i].clear();
      protocolContextPool.rollBackInstance(pContexts[i]);
    }
    pChain.setProtocolContexts(null);
    protocolChainPool.rollBackInstance(pChain);
    runtimeContext.clear();
    runtimeContextPool.rollBackInstance(runtimeContext);
  }
  
  public void clearApplicationCaches(String applicationName) {
    implementationManager.clearApplicationCaches(applicationName);   
  }
  
  /**
   * Tells the implementation container that a request ended abnormally; thr is null when a
   * protocol stopped the request. Any failure here, including finding the container, is only
   * logged so the caller's handling carries on.
   */
  private void notifyUbnormalProcessing(RuntimeContext context, Throwable thr, Location location) {
    EventObject event = new EventObject("http://www.sap.com/webas/630/soap/features/java/implevent/ubnormal-processing", thr);
    ImplementationContainer implContainer = null;
    try {
      implContainer = implementationManager.getImplementationContainer(context);
      implContainer.notify(event, context);
    } catch (Exception e) {
      ExceptionManager.logThrowable(300, 
          LoggingHelper.SYS_SERVER, location, "RuntimeProcessor.notifyUbnormalProcessing()", e);
    }
  }

  /**
   * Sends error(SOAP fault if is soap binding) back to remote side.<br>
   * 
   * @param thr
   * @return true if the error was sent, false otherwise
   */
  private boolean sendError(Throwable thr, RuntimeContextImpl rntContext, Location location) {
    // Success means sendServerError returned without throwing; in process, the result decides
    // whether the original exception is rethrown.
    try {
      rntContext.transportBinding.sendServerError(thr);
      return true;
    } catch (Exception trExc1) {
      ExceptionManager.logThrowable(300,
          LoggingHelper.SYS_SERVER, location, "RuntimeProcessor.sendError()", trExc1);
    }
    return false;
  }
  
  /**
   * Initializes and creates new instance from RuntimeContext interface; also initializes ProtocolChain 
   * instance for processing the request.<br>
   * <code>RuntimeContext</code> will be used for transferring information between different modules
   * such as protocols, transport binding, implementations container and so on...
   * 
   * @param definition - metadata for runtime context
   * @return - new RuntimeContext instance
   * @throws WSWarningException 
   */
  private final RuntimeContextImpl initilizeRuntimeContextInstance(ServiceEndpointDefinition definition, 
      Hashtable metaData) throws WSWarningException {    
    // Builds and fills the context through the static method, then adds the instance's container
    // manager.
    RuntimeContextImpl rc = (RuntimeContextImpl) RuntimeProcessor.initilizeRuntimeContext(definition);
    if (metaData != null) {
      rc.metaData = metaData;
    }
    rc.instanceManager = implementationManager;
    return rc;
  }
  
  /**
   * Initializes and creates new instance from RuntimeContext interface; also initializes ProtocolChain 
   * instance for processing the request.<br>
   * <code>RuntimeContext</code> will be used for transferring information between different modules
   * such as protocols, transport binding, implementations container and so on...
   * 
   * @param definition - metadata for runtime context
   * @return - new RuntimeContext instance
   * @throws WSWarningException 
   */
  public static final RuntimeContext initilizeRuntimeContext(ServiceEndpointDefinition definition)
      throws WSWarningException {    
    Vector warnings = new Vector();
    RuntimeContextImpl runtimeContext = null;
    
    // Reuses a pooled context if one is available, otherwise creates one.
    if ((runtimeContext = (RuntimeContextImpl) runtimeContextPool.getInstance()) == null) {
      runtimeContext = new RuntimeContextImpl();
    }
    
    // A failure to build the protocol chain is recorded as a warning, not thrown at once, so the
    // remaining fields are still filled before the WSWarningException at the end.
    try {
      ProtocolChainImpl protocolChain = initializeProtocolChain(runtimeContext, definition);
      runtimeContext.protocolChain = protocolChain;      
    } catch (ComponentInstantiationException e) {
      String msg = "Exception occurred during initializing runtime context. Web Service: " 
        + definition.getOwner().getWSIdentifier() + ". WS Configurarion: " + 
        definition.getConfigurationName() + ". ";
      msg += "Unable to initialize protocols chain. ";
      warnings.add(msg);
    }
    
    runtimeContext.implementationLink = definition.getImplLink();
    
    runtimeContext.operationRegistry = definition.getOperationMappingRegistry();
    runtimeContext.applicationName = definition.getOwner().getApplicationName();
    runtimeContext.typeMappingRegistry = definition.getOwner().getTypeMappingRegistry();
    runtimeContext.javaToQNameMappingRegistry = definition.getOwner().getJavaToQNameMappingRegistry();
    runtimeContext.wsLocation = definition.getOwner().getWsLocation();
    
    runtimeContext.wsdName = definition.getOwner().getWsdName();
    runtimeContext.viName = definition.getvInterfaceName();
    runtimeContext.configurationName = definition.getConfigurationName();
    runtimeContext.webServiceName = definition.getOwner().getWSIdentifier().getServiceName();
    runtimeContext.endpointOperations = definition.getOperations();
    
    // The security policy has the form application name, '*', suffix. For EJB implementations the
    // suffix is the web service's jar name; otherwise it is the endpoint ID.
    if (runtimeContext.implementationLink.getImplId().equals("ejb-impllink")) {
      runtimeContext.securityPolicy = new StringBuffer().append(runtimeContext.implementationLink.getProperties().
        getProperty("application-name")).append("*").append(definition.getOwner().
            getWSIdentifier().getJarName()).toString();
    } else {
      // The endpoint ID loses one leading slash and its slashes become underscores. For example,
      // '/ctx/svc' becomes 'ctx_svc', giving the policy 'app*ctx_svc' for application name 'app'.
      String endPId = definition.getServiceEndpointId();
      if (endPId.startsWith("/")) {
        endPId = definition.getServiceEndpointId().substring(1);
      }
      endPId = endPId.replace('/', '_').replace('/', '_');
      
      runtimeContext.securityPolicy = new StringBuffer().append(runtimeContext.implementationLink.getProperties().
          getProperty(JavaImplConstants.APPLICATION_NAME)).append("*").append(endPId).toString();
    }
      
    // Fast EJB endpoints are marked by setting this environment property to 'true'.
    if (definition.isFastEJB()) {
      runtimeContext.environmentProperties.setProperty("http://www.sap.com/webas/630/soap/features/fast-ejb", "true");
    }
    // Any collected warning becomes a WSWarningException, so in that case the caller receives no
    // context.
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
    
    return runtimeContext;    
  }
    
  
  /**
   * Using metadata in service endpoint definition creates instances of protocols, set them in 
   * correct order; sets the <code>RuntimeContext</code> in every protocol context
   * so protocols can get metaData and environment properties from context.
   *   
   * @param runtimeContext
   * @param definition
   * @return the protocol chain with the ordered protocol contexts
   * @throws ComponentInstantiationException
   */
  private static final ProtocolChainImpl initializeProtocolChain(RuntimeContextImpl 
      runtimeContext, ServiceEndpointDefinition definition) throws ComponentInstantiationException {
    
    // Feature arrays are looked up by protocol ID; an ID with no mapping gets null global
    // features.
    Hashtable protocolsFeatures = definition.getProtocolIDFeatureMappings();
    String[] protocolIDsOrder = definition.getOrderedProtocolIDs();
    // A missing order yields an empty context array, so the chain holds no protocols.
    if (protocolIDsOrder == null) {
      protocolIDsOrder = new String[0];
    }
    
    ProtocolContext[] orderedContexts = new ProtocolContext[protocolIDsOrder.length];
    // Index i in the ordered IDs becomes index i in the chain, which keeps the configured protocol
    // order.
    for (int i = 0; i < protocolIDsOrder.length; i++) {
      ProtocolContextImpl tmpPContext = (ProtocolContextImpl) 
              protocolContextPool.getInstance();      
      if (tmpPContext == null) {
        tmpPContext = new ProtocolContextImpl();
      }
      tmpPContext.setRuntimeContext(runtimeContext);
      // Each protocol instance comes from the component factory and is initialized before use. An
      // instantiation failure propagates as ComponentInstantiationException.
      tmpPContext.setProtocolInstance(WSContainer.getComponentFactory().
          getProtocolInstance(protocolIDsOrder[i]));          
      (tmpPContext.getProtocolInstance()).init();
      tmpPContext.setGlobalFeatures((Feature[]) protocolsFeatures.get(protocolIDsOrder[i]));      
      orderedContexts[i] = tmpPContext;
    }
    
    // A pooled chain is reused by swapping in the new contexts; otherwise a new chain is
    // constructed around them.
    ProtocolChainImpl pChain = (ProtocolChainImpl) protocolChainPool.getInstance();
    if (pChain == null) {
      pChain = new ProtocolChainImpl(orderedContexts);
    } else {
      pChain.setProtocolContexts(orderedContexts);
    }
    return pChain;
  }
  
  /**
   * Loads corresponding transport binding that will be used for this particular message.
   * 
   * @param definition - Runtime metadata for web service
   * @return real instance of transport binding
   * @throws Exception 
   */
  private final RuntimeTransportBinding getTransportBindingInstance(ServiceEndpointDefinition 
      definition) throws Exception {
    //create and then return new transport binding instance    
    String transportBindingId = definition.getTransportBindingId();
    // The component factory maps the endpoint's transport binding ID to the binding instance used
    // for this request.
    return (RuntimeTransportBinding) WSContainer.getComponentFactory().
        getTransportBindingInstance(transportBindingId);    
  }
  
  /**
   * According operation's specified parameters loads corresponding java class types in 
   * created class loader
   * 
   * @param operation
   * @param implLoader
   * @return Class[] - classes loaded
   * @throws ClassNotFoundException
   */
  public static Class[] loadParameterClasses(OperationDefinition operation, ClassLoader implLoader)
        throws ClassNotFoundException {
    // Loads one class per input parameter, in declaration order, so the array lines up with the
    // deserialized argument array in process.
    ParameterNode[] params = operation.getInputParameters();
    Class[] result = new Class[params.length];
    for (int i = 0; i < params.length; i++) {
      result[i] = loadClass(params[i].getOriginalClassName(), implLoader);
    }
    return result;
  }
  
  /**
   * Loads return class type using operation's as loader output parameter or throws 
   * <code>ClassNotFoundException</code>.
   * 
   * @param operation
   * @param loader
   * @return the return class, or void.class if the operation has no output parameters
   * @throws ClassNotFoundException
   */
  public static Class getReturnClass(OperationDefinition operation, ClassLoader loader)
    throws ClassNotFoundException {
    ParameterNode[] outParams = operation.getOutputParameters();
    // Only the first output parameter defines the return type; an operation with none returns
    // void.
    if (outParams == null || outParams.length == 0) {
      return void.class;
    }
    return loadClass(outParams[0].getOriginalClassName(), loader);
  }
  
  /**
   * Loads class using specified java class declaration.
   * 
   * @param clDecl
   * @param loader
   * @return the loaded class
   * @throws ClassNotFoundException
   */
  private static Class loadClass(String clDecl, ClassLoader loader)
        throws ClassNotFoundException {
    // Array declarations such as 'int[][]' are split at the first '[]'; any other string is a
    // primitive name or a class name.
    int ind = clDecl.indexOf("[]");
    if (ind == -1) {
      // Primitive names are matched by hand because ClassLoader.loadClass cannot resolve them.
      if (clDecl.equals("byte")) {
        return byte.class;
      }
      if (clDecl.equals("char")) {
        return char.class;
      }
      if (clDecl.equals("boolean")) {
        return boolean.class;
      }
      if (clDecl.equals("short")) {
        return short.class;
      }
      if (clDecl.equals("int")) {
        return int.class;
      }
      if (clDecl.equals("float")) {
        return float.class;
      }
      if (clDecl.equals("long")) {
        return long.class;
      }
      if (clDecl.equals("double")) {
        return double.class;
      }
      if (clDecl.equals("void")) {
        return void.class;
      }
      return loader.loadClass(clDecl);
    }
    // Each '[]' pair counts as one dimension. For 'int[][]', the length is 7 and ind is 3, giving
    // (7 - 3) / 2 = 2.
    int[] arrDim = new int[(clDecl.length() - ind) / 2];
    Class compClass = loadClass(clDecl.substring(0, ind), loader);
    // Creating an empty array with those dimensions and taking its class yields the array type,
    // for example int[][].class, from the recursively loaded component class.
    return Array.newInstance(compClass, arrDim).getClass();
  }
  
  /**
   * Logs exception that thrown by the invoked implementation method.
   * 
   * @param invE
   * @param entryPoint
   */
  void logImplemException(InvocationTargetException invE, String entryPoint, final Location loc) {    
    // The wrapped target exception, not the wrapper, is logged together with the entry point ID.
    ExceptionManager.logThrowable(300, 
        LoggingHelper.SYS_SERVER, loc, "RuntimeProcessor.logImplemException()", 
        "EntryPoint: [" + entryPoint + "]. " + 
        "Implementation exception occurs. Please check implementation container(e.g. EJB)" + 
        " logs for additional information!", invE.getTargetException());    
  }

  /**
   * verifies whether operation is one way or not
   * 
   * @param opD -- operation definition
   * @return true if the operation has the one-way feature
   */
  private boolean isOneWay(OperationDefinition opD) {
    // The first feature whose name equals the one-way feature name marks the operation as one-way;
    // all other features are ignored.
    Feature[] fs = opD.getFeatures();
    for (int i = 0; i < fs.length; i++) {
      if (fs[i].getFeatureName().equals(ONE_WAY_OPERATION_FEATURE)){
        return true;
      }
    }
    return false;
  }
}
