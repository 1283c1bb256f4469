package com.sap.util.monitor.grmg;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A heartbeat request: an XML document whose root element is the scenario to run.
 *
 * <pre>
 * &lt;scenario&gt;
 *   &lt;instance&gt;001&lt;/instance&gt;
 *   &lt;component&gt;&lt;name&gt;...&lt;/name&gt;&lt;/component&gt; ...
 * &lt;/scenario&gt;
 * </pre>
 */
public class GrmgRequest {

    private final GrmgScenario scenario;

    /**
     * Reads the scenario from the stream.
     *
     * @throws GrmgRequestException if the stream holds no well-formed scenario document
     */
    public GrmgRequest(InputStream in) throws GrmgRequestException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(in);
        } catch (ParserConfigurationException exc) {
            throw new GrmgRequestException("XML parser not available: " + exc.getMessage(), exc);
        } catch (SAXException exc) {
            throw new GrmgRequestException("scenario not readable: " + exc.getMessage(), exc);
        } catch (IOException exc) {
            throw new GrmgRequestException("request not readable: " + exc.getMessage(), exc);
        }
        if (doc.getDocumentElement() == null
                || !GrmgScenario.SCENARIO.equals(doc.getDocumentElement().getNodeName())) {
            throw new GrmgRequestException("root element is not <" + GrmgScenario.SCENARIO + ">");
        }
        scenario = new GrmgScenario(doc);
    }

    public GrmgScenario getScenario() {
        return scenario;
    }
}
