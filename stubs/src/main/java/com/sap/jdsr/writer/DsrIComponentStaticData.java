// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** What a component declares about itself before it writes records. */
public interface DsrIComponentStaticData {
    void addComponentType(String type);
    void addComponentVersion(String version);
    void addTraceFileName(String fileName);
    void addTraceFilePattern(String filePattern);
    void addActionType(int type, String name, String description);
    void addServiceType(int type, String name, String description);
    void addLinkedSystem(String system);
}
