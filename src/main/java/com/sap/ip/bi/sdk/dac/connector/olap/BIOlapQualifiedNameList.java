/*
 * Wraps each qualified type name from BIOlapQualifiedName in its own single-element List, and adds
 * a member interface name that BIOlapQualifiedName does not define. The lists are protected, so
 * only same-package classes and subclasses can read them. Arrays.asList gives fixed-size lists, so
 * add or remove throws UnsupportedOperationException, while set would change the list shared by
 * every reader.
 */
package com.sap.ip.bi.sdk.dac.connector.olap;

import java.util.Arrays;
import java.util.List;

/**
 * Has only static fields, so callers read the lists through the class and never need an instance.
 */
public class BIOlapQualifiedNameList {
    //schema qualified name
    protected final static List QUALIFIED_SCHEMA_NAME = 
        Arrays.asList(new String[] { 
                BIOlapQualifiedName.QUALIFIED_SCHEMA_NAME });

    //cube qualified name
    protected final static List QUALIFIED_CUBE_NAME =
        Arrays.asList(new String[] { 
                BIOlapQualifiedName.QUALIFIED_CUBE_NAME });

    //dimension qualified name
    protected final static List QUALIFIED_DIMENSION_NAME =
        Arrays.asList(new String[] { 
                BIOlapQualifiedName.QUALIFIED_DIMENSION_NAME });

    //hierarchy qualified name
    protected final static List QUALIFIED_HIERARCHY_NAME =
        Arrays.asList(new String[] { 
                BIOlapQualifiedName.QUALIFIED_HIERARCHY_NAME });

    //level qualified name
    protected final static List QUALIFIED_LEVEL_NAME =
        Arrays.asList(new String[] { 
                BIOlapQualifiedName.QUALIFIED_LEVEL_NAME });

    //member qualified name
    protected final static List QUALIFIED_MEMBER_NAME =
        Arrays.asList(new String[] { 
                "com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember" });

    //measure qualified name
    protected final static List QUALIFIED_MEASURE_NAME =
        Arrays.asList(new String[] {
                BIOlapQualifiedName.QUALIFIED_MEASURE_NAME });

    //SAP variable qualified name
    protected final static List QUALIFIED_SAPVARIABLE_NAME =
        Arrays.asList(new String[] { 
                BIOlapQualifiedName.QUALIFIED_SAPVARIABLE_NAME });
}
