package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;
import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Dimension;

/**
 * A member of a dimension.
 */
public interface IBIMember extends IBIIdentifiable, org.omg.cwm.objectmodel.instance.Object
{
    Dimension getDimension() throws JmiException;
}
