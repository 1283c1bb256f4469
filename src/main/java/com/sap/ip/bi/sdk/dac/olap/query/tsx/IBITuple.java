package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;
import java.util.List;
import javax.jmi.reflect.JmiException;

/**
 * A tuple: an ordered list of members of different dimensions.
 */
public interface IBITuple extends IBIIdentifiable
{
    List getMember() throws JmiException;
}
