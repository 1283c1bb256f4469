/*
 * Adapts the engine's server-internal locking to the IServerLocking interface. When the static
 * lockingContext is still null, a constructor fetches it from the service context; later instances
 * share it. Each instance then creates its own ServerInternalLocking for an underscore-prefixed
 * namespace. Runtime exceptions pass through unchanged, while checked exceptions from the engine
 * are wrapped in WebDynproRuntimeException.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.tc.webdynpro.spi.IServerLocking;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

public class WebDynproServerLocking implements IServerLocking {

	/**
	 * Static and assigned only while it is null, so every later instance reuses the context
	 * obtained from the first service context passed in.
	 */
	private static LockingContext lockingContext;
	
	private final ServerInternalLocking serverLocking;
	
    public WebDynproServerLocking(ApplicationServiceContext appServiceContext, String namespace, String description) throws WebDynproRuntimeException {
        if (WebDynproServerLocking.lockingContext == null) {
            // The null check is repeated inside the block so that an assignment made by another
            // instance is not overwritten.
            synchronized (this) {
                if (WebDynproServerLocking.lockingContext == null) {
                	WebDynproServerLocking.lockingContext = ((ServiceContext)appServiceContext).getCoreContext().getLockingContext();                
                }
            }
        }

        try {
        	// The namespace gets a leading underscore, so namespace "app" is registered as "_app".
        	this.serverLocking = WebDynproServerLocking.lockingContext.createServerInternalLocking("_"+namespace, description);
        }
        catch (RuntimeException e){
            // Runtime exceptions are rethrown as they are; only checked exceptions are wrapped
            // below.
            throw e;
        }
        catch (Exception e){
            throw new WebDynproRuntimeException("Failed to create server locking instance for namespace ''"+namespace+"'' and description ''"+description+"''",e);
        }
    }

    public void lock(String name, String argument, char mode) throws WebDynproRuntimeException {
    	try {
    		// '_' plus a String is string concatenation, so name "res" is locked as "_res",
    		// matching the prefix used by unlock.
    		this.serverLocking.lock('_'+name,argument,mode);
        }
        catch (RuntimeException e){
            throw e;
        }
        catch (Exception e){
            throw new WebDynproRuntimeException("Failed to lock ''"+name+"'' and argument ''"+argument+"'' in mode ''"+mode+"''",e);
        }
    }

    public void unlock(String name, String argument, char mode) throws WebDynproRuntimeException {
    	try {
    		// The same underscore prefix as lock is applied, so a name passed to lock can be
    		// passed here unchanged.
    		this.serverLocking.unlock('_'+name,argument,mode);
        }
        catch (RuntimeException e){
            throw e;
        }
        catch (Exception e){
            throw new WebDynproRuntimeException("Failed to unlock ''"+name+"'' and argument ''"+argument+"'' in mode ''"+mode+"''",e);
        }
    }

    public void unlockAll() throws WebDynproRuntimeException {
    	try {
    		// Releases every lock held through this instance's ServerInternalLocking.
    		this.serverLocking.unlockAll();
        }
        catch (RuntimeException e){
            throw e;
        }
        catch (Exception e){
            throw new WebDynproRuntimeException("Failed to unlockAll",e);
        }
    }
}
