package com.sap.engine.services.dsr;

/**
 * Package user write operations for a component.
 */
public interface ComponentStaticDataW {

    /**
     * Adds an action type to the defined ones. If the target type already exists inside the
     * actions types, it is overwritten.
     */
    public void addActionType(String _action_type, int _aggregation_id, String _action_desc);

    /**
     * Adds a service type to the defined ones. If the target type already exists inside the
     * service types, it is overwritten.
     */
    public void addServiceType(String _service_type, int _service_id, String _service_desc);

    /**
     * Adds a J2EE Server instance to linked systems set.
     */
    public void addLinkedSystem(String _systemID);

    /**
     * Sets a trace file name.
     */
    public void setTraceFileName(String _traceFileName);

    /**
     * Sets a trace file path.
     */
    public void setTraceFilePath(String _traceFilePath);

    /**
     * Sets a trace file pattern.
     */
    public void setTraceFilePattern(String _traceFilePattern);

    /**
     * Sets a type.
     */
    public void setType(String _type);

    /**
     * Sets a version.
     */
    public void setVersion(String _version);
}
