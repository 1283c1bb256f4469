/*
 * Adapts a localized ResultInterface to JLinEEResult. Name, severity, message and message key are
 * read from the wrapped result, and file, line and column from its position, cast to FilePosition.
 * The two text forms are built on first use under the object's lock and cached, so repeated calls
 * return the same string.
 */
package com.sap.engine.jlinee.lib.impl;

import com.sap.engine.jlinee.lib.JLinEEResult;
import com.sap.tc.jtools.jtci.response.ResultInterface;
import com.sap.tc.jtools.jtci.testobject.FilePosition;

/**
 * Implementation of JLinEEResult wrapping a localized ResultInterface.
 *
 */
public class EngineResult implements JLinEEResult {

    private ResultInterface result;
    /**
     * Both caches stay null until their first request.
     */
    private String simpleString, formattedString;

    public EngineResult(ResultInterface result) {
        this.result = result;
    }

    public String getTestName() {
        return result.getTestName();
    }

    public int getSeverity() {
        return result.getSeverity();
    }

    public String getMessage() {
        return result.getErrorText();
    }

    public String getFileName() {
        // The cast throws ClassCastException when the position is not a FilePosition; the same
        // applies to column and line.
        return ((FilePosition) result.getResultPosition()).getFile();
    }

    public int getColumn() {
        return ((FilePosition) result.getResultPosition()).getColumn();
    }

    public int getLine() {
        return ((FilePosition) result.getResultPosition()).getLine();
    }

    public String toString() {
        synchronized (this) {
            if (simpleString != null) {
                return simpleString;
            }
            else {
                StringBuffer buf = new StringBuffer(getTestName());

                buf.append(": ");
                buf.append(getMessage());
                buf.append(", file: ");
                buf.append(getFileName());

                int line = getLine();
                int column = getColumn();

                if (line != 0 && column != 0) {
                    buf.append(", column ");
                    buf.append(String.valueOf(column));
                    buf.append(", line ");
                    buf.append(String.valueOf(line));
                }
                buf.append(", severity: ");
                // A severity of 1 prints as "error"; any other value prints as "warning".
                buf.append(result.getSeverity() == 1 ? "error" : "warning");

                return simpleString = buf.toString();
            }
        }
    }

    public String getMessageKey() {
        // Returns the "__MSG_KEY" entry of the result's error parameters, or null when there is no
        // such entry.
        return result.getErrorParameters().getProperty("__MSG_KEY");
    }

    /**
     * Same text as toString without line and column; it is cached separately.
     */
    public String getFormattedString() {
        synchronized (this) {
            if (formattedString != null) {
                return formattedString;
            }
            else {
                StringBuffer buf = new StringBuffer(getTestName());

                buf.append(": ");
                buf.append(getMessage());
                buf.append(", file: ");
                buf.append(getFileName());
                buf.append(", severity: ");
                buf.append(result.getSeverity() == 1 ? "error" : "warning");

                return formattedString = buf.toString();
            }
        }
    }
}
