package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIVariance: creates its instances, empty or with their attribute values.
 */
public interface IBIVarianceClass extends RefClass
{
    IBIVariance createIBIVariance() throws JmiException;

    IBIVariance createIBIVariance(String ___ivVariancePas, String ___ivValuePas, String ___ivDisplayNamePas) throws JmiException;
}
