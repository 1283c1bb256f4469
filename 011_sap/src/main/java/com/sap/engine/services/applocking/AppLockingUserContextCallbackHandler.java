/*
 * Releases an owner's locks when a session callback arrives. handle accepts only
 * AppLockingUserContextCallback instances. It reads the owner stored in the callback's lifetime
 * data and asks the AdministrativeLocking given to the constructor to unlock all locks for that
 * owner. A failed unlock is logged rather than thrown, so the caller never sees the failure.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.session.callback.Callback;
import com.sap.engine.session.callback.CallbackException;
import com.sap.engine.session.callback.CallbackHandler;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

class AppLockingUserContextCallbackHandler implements CallbackHandler 
{
    private static final Location LOCATION = Location.getLocation(AppLockingUserContextCallbackHandler.class);
    private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
    
    /**
     * The constant is also returned by AppLockingUserContextCallback.handlerName, so the callback
     * and this handler always report the same name.
     */
    public final static String HANDLER_NAME = "Applocking_Handler";
    
    AdministrativeLocking locking;
    
    AppLockingUserContextCallbackHandler(AdministrativeLocking locking)
    {
        this.locking = locking;
    }
    
    /**
     * @see com.sap.engine.session.callback.CallbackHandler#handle(Callback)
     */   
    @Override
    public void handle(Callback callback) throws CallbackException 
    {
        final String METHOD = "handle(Callback)";
        
        // Any other callback type is logged at info level and ignored, and no locks are released.
        if(!(callback instanceof AppLockingUserContextCallback) )
        {
            LOCATION.infoT(METHOD, "callback is not of type ApplockingUserContextCallback");
            return;
        }
        
        AppLockingUserContextCallback acallback = (AppLockingUserContextCallback)callback;
        
        // The user is read only for the trace output; the unlock goes by owner alone.
        String user = acallback.getUser();
        String owner = acallback.getOwner();
        
        try
        {
            try
            {
                LOCATION.pathT(METHOD, "begin");
                LOCATION.pathT(METHOD, "user={0}, owner={1}", new Object[]{user, owner});
                locking.unlockAll(owner, true);
                LOCATION.pathT(METHOD, "successfully removed all locks for owner");
            }
            catch (Exception e)
            {
                // only logged; the locks then have to be removed manually
                CATEGORY.errorT(LOCATION, METHOD, "Failed to remove all locks for owner {0}. They must be removed manually by the administrator.", new Object[]{owner});
                // The exception is traced at level 200 in addition to the error entry above, so
                // the stack trace is kept.
                LoggingHelper.traceThrowable(200, 
                                             LOCATION, 
                                             METHOD, 
                                             e);
            }
        }
        finally
        {        
            callback = null;
        }
    }    

    /**
     * @see com.sap.engine.session.callback.CallbackHandler#handlerName()
     */   
    @Override
    public String handlerName() 
    {
        return HANDLER_NAME;
    }
}
