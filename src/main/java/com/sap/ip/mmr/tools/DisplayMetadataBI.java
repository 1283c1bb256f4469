/*
 * Command-line tool that queries M1 objects of one type, optionally filtered by object name, and
 * prints them to standard output. main reads the -type and -objnm options and builds the filters.
 * It then opens a connection through the constructor, runs displayPackage and closes the
 * connection, in that order. The connection field carries the state between these calls; it is
 * null if opening failed, and then the later calls return without output. The query runs inside a
 * local transaction that is always rolled back.
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.ILocalTransaction;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.ip.mmr.search.QueryFilter;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.resource.ResourceException;

public class DisplayMetadataBI {

    protected static final Location location = Utilities.getUtilities().getLocation(DisplayMetadataBI.class);

    /**
     * Connection over a single fixed M1 workspace, opened by the constructor; null when opening
     * failed.
     */
    private IConnection cx;

    public DisplayMetadataBI() {

        Workspace ws = new Workspace("BI_BR8CLNT000");

        ConnectionSpec cxs = new ConnectionSpec();
        // Any workspaces already in the spec's M1 list are removed, so only the workspace added
        // next is queried.
        cxs.getWorkspacesM1().clear();
        cxs.getWorkspacesM1().add(ws);

        ConnectionFactory cxf = new ConnectionFactory();
        try {
            cx = cxf.getConnection(cxs);
        }
        catch (ResourceException e) {
            // On failure cx stays null, so the later displayPackage and close calls do nothing.
            Repository.category.errorT(location, e.toString());
        }
    }

    public static void main(String args[]) {
        List qualifiedNameOfType = null;
        String objnm = null;

        // Option names that are not recognised are ignored, and an option given twice keeps its
        // last value.
        for (int i = 0; i < args.length; i++) {

            if (args[i].charAt(0) != '-') {
                System.err.println("Parameter must start with a - sign: " + args[i]);
                System.err.println("");
                writeUsage();
                return;
            }

            String param = XMIImport.getParameter(args[i]);
            String value = XMIImport.getValue(args[i]);

            if (param == null) {
                writeUsage();
                return;
            }

            if (param.compareToIgnoreCase("type") == 0) {
                qualifiedNameOfType = Utilities.getUtilities().decodeQualifiedName(value);
            }
            else if (param.compareToIgnoreCase("objnm") == 0) {
                objnm = value;
            }
        }

        // Without -objnm the filter set stays empty, so only the type limits the query.
        QueryFilters filters = new QueryFilters();
        if (objnm != null)
            filters.add(new QueryFilter("objnm", 6, objnm));

        // Without -type the query uses the InfoObject type.
        if (qualifiedNameOfType == null)
            qualifiedNameOfType = Utilities.getUtilities().decodeQualifiedName("com.sap.ip.bi.core.InfoObject");

        DisplayMetadataBI dm = new DisplayMetadataBI();
        dm.displayPackage(qualifiedNameOfType, filters);
        dm.close();
    }

    public static void writeUsage() {
        System.err.println("Usage: DisplayMetadataBI [-options]");
        System.err.println("where options include:");
        System.err.println("    -type=[qualified name of type]");
        System.err.println("    -objnm=[object name or pattern with * or &");
    }

    public void close() {
        if (cx == null)
            return;
        try {
            cx.close();
        }
        catch (ResourceException e) {
            Repository.category.errorT(location, e.toString());
        }
    }

    /**
     * Begins a local transaction and runs queryM1 for the given type and filters. It prints the
     * number of hits, then each object's toString on its own line; a null result prints nothing.
     * The inner catch logs query errors, and the outer one logs failures to get or roll back the
     * transaction.
     */
    public void displayPackage(List qualifiedNameOfType, QueryFilters filters) {
        if (cx == null)
            return;
        try {
            ILocalTransaction lt = (ILocalTransaction) cx.getLocalTransaction();
            try {
                lt.begin();
                Collection col = cx.queryM1(qualifiedNameOfType, filters, false);
                if (col != null) {
                    System.out.println("Found this number of objects: " + col.size());
                    for (Iterator iter = col.iterator(); iter.hasNext();) {
                        Object o = iter.next();
                        System.out.println(o);
                    }
                }
            }
            catch (Exception e) {
                Repository.category.errorT(location, e.toString());
            }
            finally {
                // Rolled back in every case, because the transaction is only used for reading.
                lt.rollback();
            }
        }
        catch (ResourceException e) {
            Repository.category.errorT(location, e.toString());
        }

    }
}
