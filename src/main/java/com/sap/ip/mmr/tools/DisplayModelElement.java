/*
 * Command-line tool that resolves one qualified name against the M2 root package and prints the
 * matching model element. main reads the -name option and constructs the tool, which opens a
 * connection and fetches the root package. It then calls display and close, in that order. The cx
 * and root fields carry this state between the calls; both stay null if no connection could be
 * opened. The lookup runs inside a local transaction that is always rolled back.
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.NameNotResolvedException;
import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

/**
 * Displays the model element with a given qualified name.
 */
public class DisplayModelElement {
    protected static final Location location = Utilities.getUtilities().getLocation(DisplayModelElement.class);

    /** The connection */
    Connection cx = null;

    /** Root package */
    MofPackage root = null;

    public static void main(String args[]) {

        // With no arguments at all, or without -name (checked below), only the usage text is
        // printed.
        if (args.length == 0) {
            writeUsage();
            return;
        }

        String qualifiedName = null;

        // Options other than -name are ignored; if -name is given twice, the last value wins.
        for (int i = 0; i < args.length; i++) {

            if (args[i].charAt(0) != '-') {
                System.err.println("Parameter must start with a - sign: " + args[i]);
                System.err.println("");
                writeUsage();
                return;
            }

            String param = XMIImport.getParameter(args[i]);
            if (param.compareToIgnoreCase("name") == 0)
                qualifiedName = XMIImport.getValue(args[i]);
        }

        if (qualifiedName == null) {
            writeUsage();
            return;
        }

        DisplayModelElement dme = new DisplayModelElement();
        dme.display(qualifiedName);
        dme.close();
    }

    public static void writeUsage() {
        System.err.println("Usage: DisplayModelElement [-options]");
        System.err.println("where options include:");
        System.err.println("    -name=[qualified name]");
    }

    /**
     * Opens a connection on a workspace named after the tool, then fetches the M2 root package
     * through it. Any ResourceException is logged and leaves cx or root null.
     */
    public DisplayModelElement() {
        try {
            ConnectionSpec cxs = new ConnectionSpec();
            Workspace workspace = new Workspace("DisplayModelElement");
            cxs.setWorkspace(workspace);
            ConnectionFactory cxf = new ConnectionFactory();
            this.cx = cxf.getConnection(cxs);
            // the metamodels stored in the repository's workspaces too, as CheckConsistency reads them
            cxs.getWorkspacesM2().addAll(cx.getWorkspacesAvailableM2());

            root = cx.getMofPackageRootM2();
        }
        catch (ResourceException e) {
            Repository.category.errorT(location, e.toString());
        }
    }

    /**
     * Close connection.
     */
    protected void close() {
        if (cx != null) {
            try {
                cx.close();
            }
            catch (ResourceException e) {
                Repository.category.errorT(location, e.toString());
            }
        }
    }

    /**
     * Prints the model element with the given qualified name.
     * 
     */
    public void display(String qualifiedName) {
        // Declared outside the try so the finally block can roll back any transaction that was
        // started.
        LocalTransaction lt = null;
        try {
            lt = cx.getLocalTransaction();
            lt.begin();
            try {
                // The text name is first decoded into a list of name segments, which is the form
                // resolveQualifiedName takes.
                ModelElement me = root.resolveQualifiedName(Utilities.getUtilities().decodeQualifiedName(qualifiedName));
                if (me != null) {
                    // Repository elements write themselves into a buffer with an initial capacity
                    // of 1024; other elements fall back to toString. A null result prints nothing.
                    if (me instanceof IModelElement) {
                        StringBuffer sb = new StringBuffer(1024);
                        ((IModelElement) me).toString(sb);
                        System.out.println(sb.toString());
                    }
                    else
                        System.out.println(me.toString());
                }
            }
            catch (NameNotResolvedException e) {
                Repository.category.errorT(location, e.toString());
            }
        }
        catch (Exception e) {
            Repository.category.errorT(location, e.toString());
        }
        finally {
            try {
                // lt stays null when getting the transaction failed, so no rollback is tried in
                // that case.
                if (lt != null) {
                    lt.rollback();
                }
            }
            catch (ResourceException e) {
                Repository.category.errorT(location, e.toString());
            }
        }
    }
}
