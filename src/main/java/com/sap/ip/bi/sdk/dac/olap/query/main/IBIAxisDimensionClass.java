package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIAxisDimension: creates its instances, empty or with their attribute values.
 */
public interface IBIAxisDimensionClass extends RefClass
{
    IBIAxisDimension createIBIAxisDimension() throws JmiException;

    IBIAxisDimension createIBIAxisDimension(String id, String label, String description) throws JmiException;
}
