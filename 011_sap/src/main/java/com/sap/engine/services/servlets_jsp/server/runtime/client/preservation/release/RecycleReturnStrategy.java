package com.sap.engine.services.servlets_jsp.server.runtime.client.preservation.release;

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
 * Unlike the <code>RecycleNewStrategy</code> here the objects are
 * not just cleaned, they are also released to the <code>PoolContext</code>.
 */
public class RecycleReturnStrategy implements ReleaseStrategy {
    
    private transient static Location currentLocation = Location
            .getLocation(RecycleReturnStrategy.class);

    private transient ServiceContext serviceContext;

   /**
    * sets the reference to the <code>ServiceContext</code>.
    * @param context - the <code>ServiceContext</code> reference
    */
    public RecycleReturnStrategy(ServiceContext context) {
      this.serviceContext = context;
    }

   /**
    * recycles the objects stored in <code>PreservationEntity</code> and calls <code>HttpParameters.recycleReturn()</code>.
    * @param entity - the entity to be cleaned after release.
    */
    public void release(PreservationEntity entity) {
      if (location.beDebug()) {
          location.debugT("@@@@@@-Release " + toString() + " " + entity.getId());
      }

      // The parameters are read first because cleanUP releases the request to the pool;
      // recycleReturn runs only if cleanUP returns normally.
      HttpParameters http = entity.getRequest().getHttpParameters();

      cleanUP(entity.getRequest(), entity.getResponse());

      http.recycleReturn();
    }
    
    /**
     * recycles the request/response.
     * @param sreq - the request to be cleaned.
     * @param sres - the response to be cleaned.
     */
    private void cleanUP(HttpServletRequestFacadeWrapper sreq, HttpServletResponseFacadeWrapper sres) {
        // Unlike RecycleNewStrategy, the context id is set inside cleanUP and the timeout is not
        // checked.
        RequestContextObject.setCurrentRequestContextId(sreq.getRequestContextId());
        // Each step is nested in finally so later steps still run when an earlier one throws.
        try {
            sres.resetInternal(false);
            sres.setModifiable(false);
        }  catch (OutOfMemoryError e) {
            throw e;
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable t) {
            LogContext.getCategory(2).logWarning(currentLocation, "ASJ.web.000654",
                    "Cannot reset servlet response.", t, null, null);
        } finally {
            try {
                sreq.reset();
            } catch (OutOfMemoryError e) {
                throw e;
            } catch (ThreadDeath e) {
                throw e;
            } catch (Throwable t) {
                LogContext.getCategory(2).logWarning(currentLocation, "ASJ.web.000655",
                        "Cannot reset servlet request.", t, null, null);
            } finally {
                try {
                    //close the response
                    sres.setModifiable(true);                    
                        // The response is released before the request; both releases run even if
                        // the response release throws.
                        serviceContext.getPoolContext().releaseResponse(sres);
                } finally {
                    try {
                        //close the request
                            serviceContext.getPoolContext().releaseRequest(sreq);
                    } finally {
                        // Restricted debugging is removed from the thread only when supported and
                        // this thread is restricted.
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
        return "RecycleReturnStrategy";
    }
}
