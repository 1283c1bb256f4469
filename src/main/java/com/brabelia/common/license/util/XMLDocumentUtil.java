package com.brabelia.common.license.util;

import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Reads an element of a document by its path, the names of the elements from the root down joined
 * by dots ("license.licenseInfo.signature"; each child is looked up in its parent's namespace),
 * and writes the document without such an element: the text a signature is made over.
 */
public class XMLDocumentUtil {

    private Document document;

    public void setDocument(Document document) {
        this.document = document;
    }

    /** The document as raw XML text, the element at path left out. */
    public String getDocumentAsStringExcludingElement(String path) {
        Document copy = (Document)document.clone();
        Element element = findElement(copy, path);
        if (element != null) {
            element.detach();
        }
        return new XMLOutputter(Format.getRawFormat()).outputString(copy);
    }

    /** The trimmed text of the element at path; null where the document has no such element. */
    public String getElementContent(String path) {
        Element element = findElement(document, path);
        return element == null ? null : element.getTextTrim();
    }

    private static Element findElement(Document doc, String path) {
        StringTokenizer names = new StringTokenizer(path, "."); //$NON-NLS-1$
        Element element = doc.getRootElement();
        if (!names.hasMoreTokens() || !element.getName().equals(names.nextToken())) {
            return null;
        }
        while (element != null && names.hasMoreTokens()) {
            element = element.getChild(names.nextToken(), element.getNamespace());
        }
        return element;
    }
}
