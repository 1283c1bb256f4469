// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** One trace message of a component, written at a trace level through {@link DsrFactory}. */
public interface DsrITrace {
    int getTraceLevel();
    String getComponentName();
    String getModuleName();
    String getModuleType();
    int getVersion();
    String getExternalAccess();
    String GetTransId();
    int getDuration();
    String getMessage();
}
