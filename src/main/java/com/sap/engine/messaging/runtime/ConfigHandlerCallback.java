package com.sap.engine.messaging.runtime;

/*
 * Callback which has be used if a listener wants to
 * be informed about property changes.
*/
public interface ConfigHandlerCallback
{
    /*
     * 
     * @param propertyname Name of the changed property. 
     */
    public void propertyChanged(String propertyname);

}
