package com.sap.ip.bi.sdk.dac.connector.olap;

/**
 * Fully qualified metamodel class names used as string keys for OLAP object kinds; the list class
 * wraps these same values.
 */
public class BIOlapQualifiedName {
    //schema qualified name
    public final static String QUALIFIED_SCHEMA_NAME = "org.omg.cwm.analysis.olap.Schema";

    //cube qualified name
    public final static String QUALIFIED_CUBE_NAME = "org.omg.cwm.analysis.olap.Cube";

    //dimension qualified name
    public final static String QUALIFIED_DIMENSION_NAME = "org.omg.cwm.analysis.olap.Dimension";

    //hierarchy qualified name
    public final static String QUALIFIED_HIERARCHY_NAME = "org.omg.cwm.analysis.olap.LevelBasedHierarchy";

    //level qualified name
    public final static String QUALIFIED_LEVEL_NAME = "org.omg.cwm.analysis.olap.Level";

    //measure qualified name
    public final static String QUALIFIED_MEASURE_NAME = "org.omg.cwm.analysis.olap.Measure";

    //SAP variable qualified name
    public final static String QUALIFIED_SAPVARIABLE_NAME = "com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable";
}
