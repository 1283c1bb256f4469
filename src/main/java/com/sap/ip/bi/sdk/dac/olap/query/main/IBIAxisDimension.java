package com.sap.ip.bi.sdk.dac.olap.query.main;

import java.util.Collection;
import java.util.List;
import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Dimension;

/**
 * A dimension placed on an axis, with its member set, selected attributes and calculated members.
 */
public interface IBIAxisDimension extends IBIIdentifiable
{
    Dimension getDimension() throws JmiException;

    IBIAxis getAxis() throws JmiException;

    IBIMemberSet getMemberSet() throws JmiException;

    void setMemberSet(IBIMemberSet newValue) throws JmiException;

    Collection getSelectedAttribute() throws JmiException;

    List getCalculatedMember() throws JmiException;
}
