package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBILiteralReference: creates its instances, empty or with their attribute values.
 */
public interface IBILiteralReferenceClass extends RefClass
{
    IBILiteralReference createIBILiteralReference() throws JmiException;

    IBILiteralReference createIBILiteralReference(String id, String label, String description, Object constant) throws JmiException;
}
