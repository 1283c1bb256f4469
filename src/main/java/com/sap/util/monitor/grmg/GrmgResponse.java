package com.sap.util.monitor.grmg;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The response to a heartbeat request: the scenario as received, with the host, instance and
 * messages its components got, as UTF-8 XML.
 */
public class GrmgResponse {

    private final GrmgScenario scenario;

    public GrmgResponse(GrmgScenario scenarioParam) {
        scenario = scenarioParam;
    }

    public ByteArrayOutputStream getOutput() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(scenario.getDocument()), new StreamResult(out));
        } catch (TransformerException exc) {
            throw new IllegalStateException("scenario could not be written: " + exc.getMessage(), exc);
        }
        return out;
    }
}
