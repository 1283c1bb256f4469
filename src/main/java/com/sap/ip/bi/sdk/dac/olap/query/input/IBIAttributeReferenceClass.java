package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIAttributeReference: creates its instances, empty or with their attribute values.
 */
public interface IBIAttributeReferenceClass extends RefClass
{
    IBIAttributeReference createIBIAttributeReference() throws JmiException;

    IBIAttributeReference createIBIAttributeReference(String id, String label, String description) throws JmiException;
}
