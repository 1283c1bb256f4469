/*
 * Checked exception thrown by the import and its locking for ordering, state and lock failures,
 * optionally carrying a cause.
 */
package com.sap.engine.lib.cpt.importdb;

import com.sap.engine.lib.cpt.CPTException;

public class CPTImportException extends CPTException {

    public CPTImportException(String message) {
        super(message);
    }

    public CPTImportException(String message, Throwable root) {
        super(message, root);
    }

}
