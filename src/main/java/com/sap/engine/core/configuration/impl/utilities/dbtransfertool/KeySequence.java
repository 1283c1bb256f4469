/*
 * Serializable holder of a sequence id and its increment value; Import reads these from the object
 * stream and writes each one as a J2EE_KEYSEQUENCE row.
 */
package com.sap.engine.core.configuration.impl.utilities.dbtransfertool;

import java.io.Serializable;

public class KeySequence implements Serializable {

    int m_SequenceId;
    long m_IncValue;
    
    public void setSequenceId(int argSequenceId) {
        m_SequenceId = argSequenceId;
    }
    
    public int getSequenceId() {
        return m_SequenceId;
    }
    
    public void setIncValue(long argIncValue) {
        m_IncValue = argIncValue;
    }
    
    public long getIncValue() {
        return m_IncValue;
    }
}
