package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIMemberSet: creates its instances, empty or with their attribute values.
 */
public interface IBIMemberSetClass extends RefClass
{
    IBIMemberSet createIBIMemberSet() throws JmiException;

    IBIMemberSet createIBIMemberSet(String id, String label, String description, boolean distinct, boolean hierarchized) throws JmiException;
}
