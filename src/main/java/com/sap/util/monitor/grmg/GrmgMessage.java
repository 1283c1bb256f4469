package com.sap.util.monitor.grmg;

import org.w3c.dom.Element;

/**
 * A result message of a component test: alert state, severity, message area and number, up to
 * four parameters and the text.
 */
public class GrmgMessage {

    public static final String MESSAGE_ALERT_OKAY = "OKAY";
    public static final String MESSAGE_ALERT_ERROR = "ERROR";
    /** message area of the heartbeat's own messages */
    public static final String R3_MESSAGE_CLASS = "HEARTBEAT";

    static final String MESSAGE = "message";

    private final Element element;

    GrmgMessage(Element elementParam) {
        element = elementParam;
    }

    public void setMessageParameters(String alert, String severity, String area, String number,
            String param1, String param2, String param3, String param4, String text) {
        GrmgScenario.setChildText(element, "alert", alert);
        GrmgScenario.setChildText(element, "severity", severity);
        GrmgScenario.setChildText(element, "area", area);
        GrmgScenario.setChildText(element, "number", number);
        GrmgScenario.setChildText(element, "param1", param1);
        GrmgScenario.setChildText(element, "param2", param2);
        GrmgScenario.setChildText(element, "param3", param3);
        GrmgScenario.setChildText(element, "param4", param4);
        GrmgScenario.setChildText(element, "text", text);
    }
}
