/*
 * Holds the error and warning lists and the application info given at construction, keeping the
 * lists as passed. The results can be rendered two ways: toString prints each result's own
 * toString under headers, and getAllMessages prints each result's formatted string under a heading
 * that names the application.
 */
package com.sap.engine.jlinee.lib.impl;

import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.JLinEEResult;
import com.sap.engine.jlinee.lib.ResultsDescriptor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of type ResultsDescriptor holding the errors and warnings reported for an application.
 *
 */
public class ResultsDescriptorImpl implements ResultsDescriptor {

    private List errors, warnings;
    private ApplicationInfo info;

    public ResultsDescriptorImpl(List errors, List warnings, ApplicationInfo appInfo) {
        this.errors = errors;
        this.warnings = warnings;
        this.info = appInfo;
    }

    public JLinEEResult[] getErrors() {
        // Each list element must be a JLinEEResult, or toArray throws ArrayStoreException; the
        // same holds for getWarnings.
        return (JLinEEResult[]) errors.toArray(new JLinEEResult[0]);
    }

    public JLinEEResult[] getWarnings() {
        return (JLinEEResult[]) warnings.toArray(new JLinEEResult[0]);
    }

    /**
     * A section header appears only when its list has at least one entry, so two empty lists give
     * an empty string.
     */
    public String toString() {
        StringWriter sw = new StringWriter();
        PrintWriter out = new PrintWriter(sw);
        Iterator iter = errors.iterator();

        if (iter.hasNext()) {
            out.println();
            out.println("ERRORS:");
            out.println();
        }
        while (iter.hasNext()) {
            out.println(iter.next());
        }

        iter = warnings.iterator();
        if (iter.hasNext()) {
            out.println();
            out.println("WARNINGS:");
            out.println();
        }
        while (iter.hasNext()) {
            out.println(iter.next());
        }
        out.flush();

        return sw.toString();
    }

    /**
     * The heading line naming the application is always printed, even when there are no messages.
     */
    public String getAllMessages() {

        StringWriter sw = new StringWriter();
        PrintWriter out = new PrintWriter(sw);
        out.print("Messages for application \"");
        out.print(info.getApplicationName());
        out.println("\" reported by JLinEE checks:");

        if (hasErrors()) {
            out.println("ERRORS:");
            for (Iterator iter = errors.iterator(); iter.hasNext();) {
                out.println(((JLinEEResult) iter.next()).getFormattedString());
            }
        }

        // This is the same null-and-size test that hasErrors applies to errors.
        if (warnings != null && warnings.size() > 0) {
            out.println("WARNINGS:");
            for (Iterator iter = warnings.iterator(); iter.hasNext();) {
                out.println(((JLinEEResult) iter.next()).getFormattedString());
            }
        }
        out.flush();
        return sw.toString();
    }

    /**
     * A null list counts as having no errors.
     */
    public boolean hasErrors() {
        return errors != null && errors.size() > 0;
    }

    public ApplicationInfo getAppInfo() {
        return info;
    }
}
