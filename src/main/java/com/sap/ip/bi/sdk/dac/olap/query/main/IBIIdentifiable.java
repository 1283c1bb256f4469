package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefObject;

/**
 * An object of the query model with an id, a label and a description.
 */
public interface IBIIdentifiable extends RefObject
{
    String getId() throws JmiException;

    void setId(String newValue) throws JmiException;

    String getLabel() throws JmiException;

    void setLabel(String newValue) throws JmiException;

    String getDescription() throws JmiException;

    void setDescription(String newValue) throws JmiException;
}
