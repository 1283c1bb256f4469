package com.sap.util.monitor.grmg;

import org.w3c.dom.Element;

/**
 * A component of a scenario: its name as sent, the host and instance that tested it, and the
 * messages with the test results.
 */
public class GrmgComponent {

    private static final String NAME = "name";
    private static final String HOST = "host";
    private static final String INST = "inst";
    private static final String MESSAGES = "messages";

    private final Element element;

    GrmgComponent(Element elementParam) {
        element = elementParam;
    }

    /** @return the component name, null if the component has none */
    public String getName() {
        return GrmgScenario.childText(element, NAME);
    }

    public void setHost(String host) {
        GrmgScenario.setChildText(element, HOST, host);
    }

    public void setInst(String inst) {
        GrmgScenario.setChildText(element, INST, inst);
    }

    /** Adds an empty message to the component, to be filled by the caller. */
    public GrmgMessage addMessage() {
        Element messages = GrmgScenario.child(element, MESSAGES);
        if (messages == null) {
            messages = element.getOwnerDocument().createElement(MESSAGES);
            element.appendChild(messages);
        }
        Element message = element.getOwnerDocument().createElement(GrmgMessage.MESSAGE);
        messages.appendChild(message);
        return new GrmgMessage(message);
    }
}
