package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBISubtraction: creates its instances, empty or with their attribute values.
 */
public interface IBISubtractionClass extends RefClass
{
    IBISubtraction createIBISubtraction() throws JmiException;

    IBISubtraction createIBISubtraction(String IBIMemberIdNavQ, String IBIMemberLabelNavQ, String IBIMeasureLabelNavQ) throws JmiException;
}
