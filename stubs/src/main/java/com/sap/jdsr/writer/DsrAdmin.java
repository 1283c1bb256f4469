// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** Finds the administration of a component registered through {@link DsrFactory#setComponentStaticData}. */
public final class DsrAdmin {
    private DsrAdmin() {
    }

    /** Null when no component of that name has given its static data. */
    public static DsrComponentAdmin getComponentAdmin(String componentName) {
        return DsrFactory.component(componentName);
    }
}
