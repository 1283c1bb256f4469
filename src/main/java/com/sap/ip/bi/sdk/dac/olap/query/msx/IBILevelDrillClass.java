package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBILevelDrill: creates its instances, empty or with their attribute values.
 */
public interface IBILevelDrillClass extends RefClass
{
    IBILevelDrill createIBILevelDrill() throws JmiException;

    IBILevelDrill createIBILevelDrill(String id, String label, String description, boolean active, IBIDrillDirectionType drillDirection) throws JmiException;
}
