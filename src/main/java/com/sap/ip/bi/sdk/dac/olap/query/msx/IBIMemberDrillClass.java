package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIMemberDrill: creates its instances, empty or with their attribute values.
 */
public interface IBIMemberDrillClass extends RefClass
{
    IBIMemberDrill createIBIMemberDrill() throws JmiException;

    IBIMemberDrill createIBIMemberDrill(String id, String label, String description, boolean active, IBIDrillDirectionType drillDirection, boolean zooming) throws JmiException;
}
