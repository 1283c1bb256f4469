/*
 * Lifecycle that ProcessManager drives: it calls setManager, setProcessName and setID, then
 * startThread. Implementations report their end through processFinished with the same ID.
 */
package com.sap.engine.services.shell.processor.managers;

import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.environment.ProcessManager;

public interface ProcessThread {
    void setManager(ProcessManager m);

    public void startThread() throws InterpreterException;

    public void destroy();

    public void setProcessName(String processName);

    public void setID(String processID);

    public String getID();

    public String toString();

}
