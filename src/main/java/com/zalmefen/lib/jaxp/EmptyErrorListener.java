/*
 * Reports JAXP transform warnings to standard output and errors to standard error without
 * stopping; only fatal errors are rethrown.
 */
package com.zalmefen.lib.jaxp;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

public final class EmptyErrorListener implements ErrorListener {

    public void warning(TransformerException t) throws TransformerException {
        System.out.println("Warning: " + t);
    }
    public void error(TransformerException t) throws TransformerException {
        System.err.println("Error: " + t);
    }

    public void fatalError(TransformerException t) throws TransformerException {
        // Rethrowing aborts the transformation with the original exception.
        throw t;
    }
}
