package com.sap.engine.services.servlets_jsp.server.runtime.client.preservation.release;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.engine.services.servlets_jsp.server.LogContext;
import com.sap.engine.services.servlets_jsp.server.ServiceContext;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestFacadeWrapper;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacadeWrapper;
import com.sap.engine.services.servlets_jsp.server.runtime.client.RequestContextObject;
import com.sap.engine.services.servlets_jsp.server.runtime.client.preservation.PreservationEntity;
import com.sap.jvm.Capabilities;
import com.sap.jvm.monitor.vm.VmDebug;
import com.sap.tc.logging.Location;

/**
 * <code>ReleaseStrategy</code> implementation, which recycles the request and response objects.
 * Unlike the <code>RecycleReturnStrategy</code> here the objects are just
 * cleaned and wait for reuse, they are not released back to the pool.
 */
public class RecycleNewStrategy implements ReleaseStrategy {
    
    private static Location currentLocation = Location.getLocation(RecycleNewStrategy.class);
    private ServiceContext serviceContext;
    
   /**
    * sets the reference to the <code>ServiceContext</code>.
    * @param context - the <code>ServiceContext</code>
    */
    public RecycleNewStrategy(ServiceContext context) {
      this.serviceContext = context;
    }

   /**
    * recycles the objects stored in <code>PreservationEntity</code> and calls <code>HttpParameters.recycleNew()</code>.
    * @param entity - the entity to be cleaned after release.
    */
    public void release(PreservationEntity entity) {
      if (location.beDebug()) {
          location.debugT("@@@@@@-Release " + toString() + " " + entity.getId());
      }
      // With timeout enabled, the request is marked as timed out before cleanup.
      if (entity.isTimeoutEnabled()) {
          entity.getRequest().setTimeout();
      }
      // The request context id is set before any cleanup step, so the resets and pool returns
      // below run under this request's id.
      RequestContextObject.setCurrentRequestContextId(entity.getRequest().getRequestContextId());

      // The parameters are read before cleanup because the request is reset and returned to the
      // pool inside cleanUP.
      HttpParameters http = entity.getRequest().getHttpParameters();

      cleanUP(entity.getRequest(), entity.getResponse());

      // recycleNew runs only after cleanUP returns; an Error rethrown from cleanUP skips it.
      http.recycleNew();
    }

    /**
     * recycles the request/response.
     * @param sreq - the request to be cleaned.
     * @param sres - the response to be cleaned.
     */
    private void cleanUP(HttpServletRequestFacadeWrapper sreq, HttpServletResponseFacadeWrapper sres) {
        // Each step is nested in finally so a failing reset cannot stop the pool returns and
        // thread cleanup that follow.
        try {
            sres.resetInternal(false);
            sres.setModifiable(false);
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable t) {
            LogContext.getCategory(2).logWarning(currentLocation, "ASJ.web.000652",
                    "Cannot reset servlet response.", t, null, null);
        } finally {
            try {
                sreq.reset();
            } catch (OutOfMemoryError e) {
                throw e;
            } catch (ThreadDeath e) {
                throw e;
            } catch (Throwable t) {
                LogContext.getCategory(2).logWarning(currentLocation, "ASJ.web.000653",
                        "Cannot reset servlet request.", t, null, null);
            } finally {
                try {
                    //close the response
                    sres.setModifiable(true);
                    // Only the pool is told; no request or response object is handed over, unlike
                    // releaseResponse in RecycleReturnStrategy.
                    serviceContext.getPoolContext().returnNewResponse();
                } finally {
                    try {
                        //close the request
                        serviceContext.getPoolContext().returnNewRequest();
                    } finally {
                        // Clearing the parameters drops only these local references; the caller's
                        // entity still holds the objects.
                        sres = null;
                        sreq = null;
                        
                        // The thread context may be null, and so may the context object, so both
                        // are checked before emptying it.
                        ThreadContext ctx = serviceContext.getThreadSystem().getThreadContext();
                        if (ctx != null) {
                            ContextObject obj = ctx.getContextObject("REQUEST_CONTEXT_OBJECT");
                            
                            if (obj != null) {
                                obj.empty();
                            }
                        }
                        
                        // Restricted debugging is removed from the thread only when the VM
                        // supports it and this thread is restricted.
                        if (Capabilities.hasRestrictedDebugging() && VmDebug.isThreadRestricted()) {
                            VmDebug.removeRestrictedDebugThread();
                        }
                    }
                }
            }
        }
    }

    /**
     * 
     * @return a <code>String</code> representation of this object.
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "RecycleNewStrategy";
    }
}
