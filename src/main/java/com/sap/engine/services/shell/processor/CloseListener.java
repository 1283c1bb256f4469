package com.sap.engine.services.shell.processor;

/**
 * Callback invoked when a close is performed.
 */
public interface CloseListener {
    
    public void closePerformed();
    
}
