/*
 * Reports the outcome of a component version synchronization: total, failed and successful counts,
 * a status and a text.
 */
package com.sap.engine.services.dc.compvers;

public interface CompVersSynchResult {

    public int getTotal();

    public int getFailed();

    public int getSuccesses();

    public CompVersSynchStatus getCompVersSynchStatus();

    public String getResultText();
}
