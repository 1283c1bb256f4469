package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIAddition: creates its instances, empty or with their attribute values.
 */
public interface IBIAdditionClass extends RefClass
{
    IBIAddition createIBIAddition() throws JmiException;

    IBIAddition createIBIAddition(String id, String label, String description) throws JmiException;
}
