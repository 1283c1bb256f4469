package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBITupleDrill: creates its instances, empty or with their attribute values.
 */
public interface IBITupleDrillClass extends RefClass
{
    IBITupleDrill createIBITupleDrill() throws JmiException;

    IBITupleDrill createIBITupleDrill(String id, String label, String description, boolean active, IBIDrillDirectionType drillDirection, boolean zooming) throws JmiException;
}
