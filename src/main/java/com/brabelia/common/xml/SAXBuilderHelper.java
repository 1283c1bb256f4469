package com.brabelia.common.xml;

import org.jdom.input.SAXBuilder;

/**
 * Creates the JDOM builders the platform parses its XML documents with.
 */
public class SAXBuilderHelper {

    private SAXBuilderHelper() {
    }

    /**
     * A builder on the JAXP default SAX parser; validate asks it to validate against the DTD the
     * document names.
     */
    public static SAXBuilder createSAXBuilder(boolean validate) {
        return new SAXBuilder(validate);
    }
}
