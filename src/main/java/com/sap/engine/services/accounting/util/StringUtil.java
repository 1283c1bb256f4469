/*
 * Turns a measurement or an accounting table into indented XML text. Each public method builds a
 * DOM document through XmlUtil and then serializes it with an identity Transformer into a string.
 * A null input, a null document or a transformation error gives null, and the errors are traced
 * with message IDs.
 */
package com.sap.engine.services.accounting.util;

import com.sap.engine.services.accounting.AccountingTable;
import com.sap.engine.services.accounting.measurement.AMeasurement;

import java.io.StringWriter;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class StringUtil {

    private static final String YES = "yes";
    private static final String INDENT_NUMBER = "indent-number";
    /**
     * Passed as the factory's indent-number attribute, so nested elements are indented four spaces
     * when the factory supports it.
     */
    private static final Integer INDENT_SIZE = new Integer(4);

    private StringUtil() {
        // no code
    }

    public static String toString(final AMeasurement measurement) {
        if (measurement == null) {
            return null;
        }
        final Document document = XmlUtil.toDocument(measurement);
        return toString(document);
    }

    public static String toString(final AccountingTable table,
            final Map<String, String> additionalAtttributes) {
        if (table == null) {
            return null;
        }
        final Document document = XmlUtil.toDocument(table,
                additionalAtttributes);
        return toString(document);
    }

    public static String toString(final AccountingTable table) {
        return toString(table, null);
    }

    /**
     * A new factory and transformer are built on every call; newTransformer() without a stylesheet
     * copies the document unchanged except for the output settings.
     */
    private static String toString(final Document document) {
        try {
            if (document == null) {
                return null;
            }

            final TransformerFactory factory = TransformerFactory.newInstance();
            setIdentNumber(factory);
            final Transformer transformer = factory.newTransformer();
            // Without this property, the indent-number attribute alone does not turn on line
            // breaks and indentation.
            transformer.setOutputProperty(OutputKeys.INDENT, YES);

            final StreamResult result = new StreamResult(new StringWriter());

            final DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
            return result.getWriter().toString();
        } catch (final TransformerFactoryConfigurationError e) {
            LogUtil.traceErrorThrowable("ASJ.acc_in.000007",
                    "Error occurred while transforming document to string: ",
                    null, e);
        } catch (final TransformerException e) {
            LogUtil.traceErrorThrowable("ASJ.acc_in.000008",
                    "Error occurred while transforming document to string: ",
                    null, e);
        }
        // Reached only after one of the caught errors has been traced.
        return null;
    }

    /**
     * Factories that do not recognise the attribute throw IllegalArgumentException; the output is
     * then still indented, but with the factory's default width.
     */
    private static void setIdentNumber(final TransformerFactory factory) {
        try {
            factory.setAttribute(INDENT_NUMBER, INDENT_SIZE);
        } catch (final IllegalArgumentException iea) {
            if (LogUtil.isDebugTraceable()) {
                LogUtil.traceDebug("ASJ.acc_in.000009",
                        "Attribute [indent-number] is not suppoted by the parser and will not be used.");
            }
        }
    }
}
