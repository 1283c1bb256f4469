package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIConcatenation: creates its instances, empty or with their attribute values.
 */
public interface IBIConcatenationClass extends RefClass
{
    IBIConcatenation createIBIConcatenation() throws JmiException;

    IBIConcatenation createIBIConcatenation(String conId, String conLabel, String conDescription) throws JmiException;
}
