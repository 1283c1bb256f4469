/*
 * Executes a parsed LockingEvent against the administrative locking interface of the runtime
 * stored in the session, then reports the outcome as a page message. Each type code maps to one
 * call. A success message follows any call that returns normally, and any exception becomes an
 * error message and a log entry instead.
 */
package com.sap.engine.webadmin.handler.locking;

import com.sap.engine.services.locking.LockingRuntimeInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LockingEventHandler extends EventHandlerBase {

    public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
        HttpSession session = request.getSession(true);
        // If no runtime is stored in the session, this is null and the first call below throws
        // inside the try, so the failure shows as an error message.
        LockingRuntimeInterface runtime = (LockingRuntimeInterface)session.getAttribute("runtime");
        
        // Events of other classes are ignored and produce no message.
        if (_event instanceof LockingEvent) {
            LockingEvent event = (LockingEvent)_event;

            try {
                if (event.getType() == LockingEvent.LOCK) {
                    runtime.getLockingContext().getAdministrativeLocking().lock(event.getOwner(), event.getArea(), event.getKey(), event.getLockingType());
                }
                else if (event.getType() == LockingEvent.UNLOCK) {
                    runtime.getLockingContext().getAdministrativeLocking().unlock(event.getOwner(), event.getArea(), event.getKey(), event.getLockingType(), true);
                }
                else if (event.getType() == LockingEvent.UNLOCK_ALL) {
                    runtime.getLockingContext().getAdministrativeLocking().unlockAll(event.getOwner(), true);
                }
                else if (event.getType() == LockingEvent.UNLOCK_MULTIPLE) {
                    // Each entry is released separately with its own owner, area, key and type. An
                    // exception stops the loop, and entries processed before it stay released.
                    LockEntryModel[] models = event.getLockEntrires();
                    
                    if (models != null) {
                        for (int i = 0; i < models.length; i++) {
                            LockEntryModel model = models[i];
                            runtime.getLockingContext().getAdministrativeLocking().unlockAllCumulativeCounts(model.getOwner(), model.getArea(), model.getKey(), model.getType(), true);
                        }
                    }
                }
                else if (event.getType() == LockingEvent.UNLOCK_ALL_GENERIC) {
                    runtime.getLockingContext().getAdministrativeLocking().unlockAllGeneric(event.getOwner(), false);
                }
                
                // This line is also reached when the type matches none of the branches, so an
                // unknown code still reports success.
                processor.setMessage("Operation executed successfully.", request);
            }
            catch (Exception re) {
                processor.setErrorMessage(re.toString(), re, request);
                processor.log(getClass().getName(),re);
            }
            
        }
    }

}
