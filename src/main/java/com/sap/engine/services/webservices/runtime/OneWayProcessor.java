/*
 * Runs a one-way web service call on a separate thread after the HTTP request has been
 * acknowledged. process stores the request context, sets the response status to 202 Accepted and
 * hands this object to the thread system. run then resolves the operation, loads parameter classes
 * through the implementation's class loader and decodes the parameters. It invokes the
 * implementation, builds a response or fault message, runs the protocol response handlers and
 * reports to the request monitor. The static rtProcessor and threadSystem must be assigned before
 * process is called.
 */
package com.sap.engine.services.webservices.runtime;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.webservices.runtime.ImplementationContainer;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport;
import com.sap.engine.lib.time.SystemTime;
import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletResponse;

public class OneWayProcessor implements Runnable {

  /**
   * Shared by all instances; run uses it for the implementation manager, logging, thread-context
   * handling and returning the context for reuse.
   */
  static RuntimeProcessor rtProcessor;

  static ThreadSystem threadSystem;

  private RuntimeContextImpl context;

  private static final String ONE_WAY_PROCESSING_LOG = "one-way_exception_log"; //$NON-NLS-1$

  void process(RuntimeContextImpl rc) {
    this.context = rc;
    HTTPTransport http = (HTTPTransport)rc.transport;
    HttpServletResponse response = http.getResponse(); 
    // The status is set before the work is dispatched, so it does not depend on how the invocation
    // turns out.
    response.setStatus(HttpServletResponse.SC_ACCEPTED);
    threadSystem.startThread(this, false, true);
  }

  public void run() {
    boolean isFaultBuild = false;
    HTTPTransport http = (HTTPTransport)context.transport;
    // These stay 0 unless the context is measured.
    long prePrcssEndImplStart = 0, implPrcssEndPostPrcssStart = 0, postPrcssEnd = 0;
    try {
      OperationDefinition od = context.getOperation();
      context.transportBinding.setVirtualOperation(od);
      ImplementationContainer ic = rtProcessor.implementationManager.getImplementationContainer(context);
      ClassLoader icl = ic.getImplementationLoader(context);
      Class[] pCls = RuntimeProcessor.loadParameterClasses(od, icl);
      Object[] pObj = context.transportBinding.getParameters(pCls, icl);
      if(context.beMeasured) {
        prePrcssEndImplStart = SystemTime.currentTimeStamp();
      }
      Object returnVal = null;
      try {
        returnVal = ic.invokeMethod(od.getJavaOperationName(), pCls, pObj, context);
      } catch (InvocationTargetException invE) {
        rtProcessor.logImplemException(invE, http.getEntryPointID(), context.getLogLocation());
        context.transportBinding.createFaultMessage(invE.getTargetException());
        isFaultBuild = true;
      }
      if(context.beMeasured) {
        implPrcssEndPostPrcssStart = SystemTime.currentTimeStamp();
      }
      // A fault already built must not be overwritten by a normal response.
      if(!isFaultBuild) {
        context.transportBinding.createResponseMessage(returnVal, RuntimeProcessor.getReturnClass(od, icl), pObj, pCls);
      }
      // Protocol handlers run on both the normal and the fault path.
      ProtocolChainProcessor.protocolsHandleResponse(context);
      if(context.beMeasured) {
        postPrcssEnd = SystemTime.currentTimeStamp();
        // The three deltas, in microseconds, are pre-processing from prePrcssStart to the
        // invocation, implementation time, and post-processing.
        context.requestMonitor.endRequest(true, od.getOperationName(),
          SystemTime.calculateTimeStampDeltaInMicros(context.prePrcssStart, prePrcssEndImplStart),
          SystemTime.calculateTimeStampDeltaInMicros(prePrcssEndImplStart, implPrcssEndPostPrcssStart),
          SystemTime.calculateTimeStampDeltaInMicros(implPrcssEndPostPrcssStart, postPrcssEnd));
      } else {
        context.requestMonitor.endRequest(true);
      }      
    } catch (Exception e) {
      // The request is recorded as failed and the exception is only logged, tagged with the entry
      // point.
      context.requestMonitor.endRequest(false);
      Location loc = rtProcessor.getLocation(context);
      loc.catching(ONE_WAY_PROCESSING_LOG + " EntryPoint: [" + http.getEntryPointID() + "]", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    } finally {
      // Runs on every path: the thread's runtime context is detached and the context is handed
      // back for reuse, so it must not be used here afterwards.
      rtProcessor.threadContextManipulator.attachRuntimeContext(null);
      rtProcessor.reuseRuntimeContext(context);
    }
  }

}
