package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import javax.jmi.reflect.JmiException;
import org.omg.cwm.analysis.olap.Level;

/**
 * The descendants of a member on a level (with the members before, at or after it).
 */
public interface IBIDescendantsLevel extends IBIMemberSelection
{
    boolean isSelf() throws JmiException;

    void setSelf(boolean newValue) throws JmiException;

    boolean isBefore() throws JmiException;

    void setBefore(boolean newValue) throws JmiException;

    boolean isAfter() throws JmiException;

    void setAfter(boolean newValue) throws JmiException;

    IBIMember getMember() throws JmiException;

    void setMember(IBIMember newValue) throws JmiException;

    Level getLevel() throws JmiException;

    void setLevel(Level newValue) throws JmiException;
}
