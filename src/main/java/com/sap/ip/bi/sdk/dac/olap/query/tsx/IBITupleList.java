package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import java.util.List;
import javax.jmi.reflect.JmiException;

/**
 * A selection of listed tuples.
 */
public interface IBITupleList extends IBITupleSelection
{
    List getTuple() throws JmiException;
}
