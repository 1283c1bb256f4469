/*
 * Immutable trace record handed out through the DsrITrace getters. The constructor checks its
 * inputs once, stores all nine values, and the fields are never written again afterwards.
 */
package com.sap.engine.services.dsr;

import com.sap.jdsr.writer.DsrITrace;

public class DsrTraceImpl0 implements DsrITrace {

    private int traceLevel;
    private int version;
    private int duration;
    private String componentName, moduleName, moduleType, externalAccess, transID, message;

    public DsrTraceImpl0(String _transID, String _componentName, String _moduleName, String _moduleType, int _version, int _traceLevel, int _duration, String _message, String _externalAccess) {
        // A null or empty transaction ID is rejected before any field is set, so no half-filled
        // instance can exist.
        if (_transID == null || _transID.equals("")) {
            throw new IllegalArgumentException("Transaction ID can not be NULL.");
        }
        // At least one of the two names must be non-empty. For example, componentName null with
        // moduleName "" throws, while componentName "" with moduleName "x" is accepted.
        if ((_componentName == null || _componentName.equals("")) && (_moduleName == null || _moduleName.equals(""))) {
            throw new IllegalArgumentException("Component name or Module name has to supplied.");
        }
        transID = _transID;
        componentName = _componentName;
        moduleName = _moduleName;
        moduleType = _moduleType;
        version = _version;
        traceLevel = _traceLevel;
        duration = _duration;
        message = _message;
        externalAccess = _externalAccess;
    }

    public int getTraceLevel() {
        return traceLevel;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public int getVersion() {
        return version;
    }

    public String getExternalAccess() {
        return externalAccess;
    }


    /**
     * The constructor guarantees this value is neither null nor empty.
     */
    public String GetTransId() {
        return transID;
    }

    public int getDuration() {
        return duration;
    }

    public String getMessage ( ) {
        return message;
    }
}
