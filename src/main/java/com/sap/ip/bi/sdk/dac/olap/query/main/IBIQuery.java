package com.sap.ip.bi.sdk.dac.olap.query.main;

import com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import java.util.List;
import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Cube;

/**
 * An OLAP query on a cube: its axes, slicer and variables; it executes to a data set.
 */
public interface IBIQuery extends IBIIdentifiable
{
    boolean isOptimizing() throws JmiException;

    void setOptimizing(boolean newValue) throws JmiException;

    Cube getCube() throws JmiException;

    IBIAxis getSlicer() throws JmiException;

    void setSlicer(IBIAxis newValue) throws JmiException;

    List getAxis() throws JmiException;

    List getSapVariable() throws JmiException;

    Object getNativeRepresentation() throws JmiException;

    IBIDataSet execute() throws JmiException;

    IBICommandProcessor getCommandProcessor() throws JmiException;
}
