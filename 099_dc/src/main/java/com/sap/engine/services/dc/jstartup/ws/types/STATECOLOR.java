package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/*
 * <p>Java class for STATE-COLOR simple type: the traffic light colour the control web service
 * gives a process, alert or cache (gray = unknown or stopped).</p>
 */
@XmlType(name = "STATE-COLOR")
@XmlEnum
public enum STATECOLOR {

    @XmlEnumValue("SAPControl-GRAY")
    SAP_CONTROL_GRAY("SAPControl-GRAY"),
    @XmlEnumValue("SAPControl-GREEN")
    SAP_CONTROL_GREEN("SAPControl-GREEN"),
    @XmlEnumValue("SAPControl-YELLOW")
    SAP_CONTROL_YELLOW("SAPControl-YELLOW"),
    @XmlEnumValue("SAPControl-RED")
    SAP_CONTROL_RED("SAPControl-RED");

    private final String value;

    STATECOLOR(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static STATECOLOR fromValue(String v) {
        for (STATECOLOR c: STATECOLOR.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
