package com.sap.ip.bi.sdk.dac.olap.query.msx;

import java.util.List;
import javax.jmi.reflect.JmiException;

/**
 * A list of members.
 */
public interface IBIMemberList extends IBIMemberSelection
{
    List getMember() throws JmiException;
}
