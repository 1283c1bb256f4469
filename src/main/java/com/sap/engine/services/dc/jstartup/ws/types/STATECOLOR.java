package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/*
 * <p>Java class for the state colour simple type: the traffic light the control web service
 * gives a process, alert or cache (gray = unknown or stopped). The values are written as the
 * constant names; the tree does not say what the service puts on the wire.</p>
 */
@XmlType(name = "STATE-COLOR")
@XmlEnum
public enum STATECOLOR {

    GRAY,
    GREEN,
    YELLOW,
    RED;

    public String value() {
        return name();
    }

    public static STATECOLOR fromValue(String v) {
        return valueOf(v);
    }
}
