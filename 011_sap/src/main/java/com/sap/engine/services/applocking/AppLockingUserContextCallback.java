package com.sap.engine.services.applocking;

import com.sap.engine.session.callback.Callback;
import com.sap.engine.session.usr.UserContext;

/**
 * Passes no transaction and no managed connection, so the lifetime recorded by the base class is
 * always 2, the session lifetime.
 */
class AppLockingUserContextCallback extends LifetimeDescription implements Callback 
{
    /**
     * The user context is not used; the lifetime data is initialised
     * by the base class without transaction and managed connection.
     */
    AppLockingUserContextCallback(AbstractBaseLocking locking, String owner, UserContext userContext)
    {
        // Owner and user are still taken by the base constructor; the user comes from the current
        // thread's user context, not from userContext.
        super(locking, owner, null, null);
    }    
    
    
    /**
     * @see com.sap.engine.session.callback.Callback#handlerName()
     */
    @Override
    public String handlerName()
    {
        return AppLockingUserContextCallbackHandler.HANDLER_NAME;
    }
}
