package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIMultiplication: creates its instances, empty or with their attribute values.
 */
public interface IBIMultiplicationClass extends RefClass
{
    IBIMultiplication createIBIMultiplication() throws JmiException;

    IBIMultiplication createIBIMultiplication(String id, String label, String description) throws JmiException;
}
