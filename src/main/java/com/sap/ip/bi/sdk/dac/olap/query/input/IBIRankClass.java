package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIRank: creates its instances, empty or with their attribute values.
 */
public interface IBIRankClass extends RefClass
{
    IBIRank createIBIRank() throws JmiException;

    IBIRank createIBIRank(String id, String label, String description) throws JmiException;
}
