/*
 * Pairs a batch of change events with the InheritanceStructure needed to map them onto derived
 * listener paths; both references are stored as given in the constructor and only read afterwards.
 */
package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.cache.InheritanceStructure;
import com.sap.engine.frame.core.configuration.ChangeEvent;

public class EventsInheritanceInfo {

    private ChangeEvent[] m_events;
    private InheritanceStructure m_inheritanceStructure;
    
    public EventsInheritanceInfo(ChangeEvent[] events, InheritanceStructure inheritanceStructure) {
        m_events = events;
        m_inheritanceStructure = inheritanceStructure;
    }
    
    public ChangeEvent[] getEvents() {
        return m_events;
    }
    
    public InheritanceStructure getInheritanceStructure() {
        return m_inheritanceStructure;
    }
}
