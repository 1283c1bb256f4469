package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBISignInversion: creates its instances, empty or with their attribute values.
 */
public interface IBISignInversionClass extends RefClass
{
    IBISignInversion createIBISignInversion() throws JmiException;

    IBISignInversion createIBISignInversion(String id, String label, String description) throws JmiException;
}
