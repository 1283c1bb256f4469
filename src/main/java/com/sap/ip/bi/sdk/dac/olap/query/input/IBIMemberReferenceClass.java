package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIMemberReference: creates its instances, empty or with their attribute values.
 */
public interface IBIMemberReferenceClass extends RefClass
{
    IBIMemberReference createIBIMemberReference() throws JmiException;

    IBIMemberReference createIBIMemberReference(String id, String label, String description) throws JmiException;
}
