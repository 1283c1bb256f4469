package com.brabelia.common.xml;

import java.io.PrintStream;
import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Helpers for JDOM documents.
 */
public class JdomHelper {

    private JdomHelper() {
    }

    /**
     * Prints the structure of the document: one line per element, indented by its depth, with its
     * attributes and its trimmed text.
     */
    public static void print(PrintStream stream, Document doc) {
        if (doc == null) {
            stream.println("null"); //$NON-NLS-1$
            return;
        }
        print(stream, doc.getRootElement(), 0);
    }

    private static void print(PrintStream stream, Element element, int depth) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < depth; i++) {
            line.append("  "); //$NON-NLS-1$
        }
        line.append(element.getQualifiedName());
        for (Iterator it = element.getAttributes().iterator(); it.hasNext();) {
            Attribute attr = (Attribute)it.next();
            line.append(' ').append(attr.getQualifiedName()).append("=\"").append(attr.getValue()).append('"'); //$NON-NLS-1$
        }
        String text = element.getTextTrim();
        if (text.length() > 0) {
            line.append(": ").append(text); //$NON-NLS-1$
        }
        stream.println(line);
        for (Iterator it = element.getChildren().iterator(); it.hasNext();) {
            print(stream, (Element)it.next(), depth + 1);
        }
    }
}
