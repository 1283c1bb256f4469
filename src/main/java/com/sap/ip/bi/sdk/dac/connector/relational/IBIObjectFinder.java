package com.sap.ip.bi.sdk.dac.connector.relational;

import com.sap.ip.mmr.foundation.Utilities;

import java.util.Collections;
import java.util.List;

/**
 * The types the relational object finders query the repository for.
 */
public interface IBIObjectFinder
{
    /**
     * The qualified name of the CWM table class; queries for tables must pass this very list.
     */
    List QUALIFIED_TABLE_NAME =
        Collections.unmodifiableList(Utilities.getUtilities().decodeQualifiedName("org.omg.cwm.resource.relational.Table"));
}
