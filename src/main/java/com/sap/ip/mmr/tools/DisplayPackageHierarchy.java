/*
 * Command-line tool that prints the M2 package tree as an indented text listing, one element per
 * line followed by its MOF id. main reads -depth and -path and constructs the tool, which opens a
 * connection, sets up the M2 workspaces and fetches the root package. It then calls
 * getPackageHierarchy and close, in that order. getPackageHierarchy walks the tree recursively
 * from the top level inside a local transaction. Each level is sorted by name, and only packages
 * are descended into, down to the depth limit. Both cx and rootPackage are null when setup failed,
 * and the walk then returns without output.
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.ILocalTransaction;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.FilterTypes;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.resource.ResourceException;

/**
 * Prints the package hierarchy of the M2 repository.
 */
public class DisplayPackageHierarchy {
    protected static final Location location = Utilities.getUtilities().getLocation(DisplayPackageHierarchy.class);

    /** The connection */
    private IConnection cx;

    /**
     * Root of the M2 packages, used to decide which elements are printed with their full qualified
     * name.
     */
    private MofPackage rootPackage;

    /**
     * With a null path, every M2 workspace the connection reports is added. Otherwise a single
     * workspace named "directory" at that path is added and registered with the repository server.
     * The root package is fetched only if a connection exists.
     */
    public DisplayPackageHierarchy(String path) {
        ConnectionSpec cxs = new ConnectionSpec();

        // Console log, so that connection messages appear on the terminal.
        Log log = Utilities.getUtilities().getConsoleLog();
        cxs.setLog(log);

        ConnectionFactory cxf = new ConnectionFactory();
        try {
            cx = cxf.getConnection(cxs);

            if (path == null) {
                cxs.getWorkspacesM2().addAll(cx.getWorkspacesAvailableM2());
            }
            else {
                Workspace w = new Workspace("directory");
                w.setPath(path);
                cxs.getWorkspacesM2().add(w);
                RepositoryServer.getRepositoryServer().registerWorkspace(w, 2);
            }
        }
        catch (ResourceException e) {
            Repository.category.errorT(location, e.toString());
        }

        if (cx != null) {
            try {
                rootPackage = cx.getMofPackageRootM2();
            }
            catch (ResourceException e) {
                Repository.category.errorT(location, e.toString());
            }
        }
    }

    /**
     * Close connection.
     */
    public void close() {
        if (cx != null) {
            try {
                cx.close();
            }
            catch (ResourceException e) {
                Repository.category.errorT(location, e.toString());
            }
        }
    }

    public static void main(String args[]) {
        // Number of levels shown below the top before the listing is cut off with "...".
        int depth = 3;
        String path = null;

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

            if (param.compareToIgnoreCase("depth") == 0) {
                // A non-numeric value makes parseInt throw NumberFormatException, which is not
                // caught here.
                depth = Integer.parseInt(value);
            }
            else if (param.compareToIgnoreCase("path") == 0) {
                path = value;
            }
        }

        DisplayPackageHierarchy packageHierarchy = new DisplayPackageHierarchy(path);
        packageHierarchy.getPackageHierarchy(depth);
        packageHierarchy.close();
    }

    public static void writeUsage() {
        System.err.println("Usage: DisplayPackageHierarchy [-options]");
        System.err.println("where options include:");
        System.err.println("    -dbType=[no]");
        System.err.println("    -depth=[1|2|...]");
    }

    /**
     * Does nothing if no connection was opened. The commit sits in the finally block, so the
     * transaction is ended even if the walk throws.
     */
    public void getPackageHierarchy(int depth) {
        if (cx == null)
            return;
        try {
            ILocalTransaction lt = (ILocalTransaction) cx.getLocalTransaction();

            try {
                lt.begin();

                readChildren(depth);
            }
            finally {
                lt.commit();
            }
        }
        catch (ResourceException e) {
            Repository.category.errorT(location, e.toString());
        }
    }

    private void readChildren(int depth) {
        readChildrenRec(null, 0, depth);
    }

    /**
     * Prints the children of modelElement at an indent of level*2 and recurses one level deeper
     * into each package. Once level reaches depth, only an indented "..." is printed. With depth
     * 3, the top level prints at indent 0, sub-packages at indents 2 and 4, and the next level
     * shows "..." at indent 6.
     */
    private void readChildrenRec(ModelElement modelElement, int level, int depth) {

        if (level >= depth) {
            System.out.println(getSpace(level * 2) + "...");
            return;
        }

        Collection col = getChildrenOfModelElement(modelElement, 1);

        // The children are copied so they can be sorted.
        ArrayList list = new ArrayList(col);

        if (list.size() > 0) {
            // Sorted with the name comparator so that siblings are listed by name.
            Collections.sort(list, new ModelElementImpl.ModelElementComparatorName());

            for (Iterator iter = list.iterator(); iter.hasNext();) {
                ModelElement me = (ModelElement) iter.next();

                String txt = me.getName();
                // Elements with no container, or directly inside the root package, show their
                // encoded qualified name. Deeper elements show only their simple name, and the
                // indentation gives their context.
                if ((me.getContainer() == null) || me.getContainer().equals(rootPackage)) {
                    txt = Utilities.getUtilities().encodeQualifiedName(me.getQualifiedName());
                }

                // Pads the text so the MOF id starts at column 60. At level 1, a 3-character name
                // gets 2 spaces of indent and 60 - 2 - 3 = 55 spaces of padding. Names too long
                // for this get a single space.
                int nSpace = 60 - level * 2 - txt.length();
                if (nSpace < 1)
                    nSpace = 1;
                System.out.println(getSpace(level * 2) + txt + getSpace(nSpace) + "[" + me.refMofId() + "]");

                if (me instanceof MofPackage)
                    readChildrenRec(me, level + 1, depth);
            }
        }
    }

    /**
     * Builds a string of blanks of the given length. Callers pass level*2 or a padding of at least
     * 1, so the length is never negative.
     */
    private String getSpace(int length) {
        StringBuffer buf = new StringBuffer(length);

        for (int i = 0; i < length; i++) {
            buf.append(' ');
        }

        return buf.toString();
    }

    /**
     * Collects the Class, Package and Association elements linked by "Contains" to the given
     * element; the start list is null at the top level. A ResourceException is logged and an empty
     * list is returned, so that branch prints nothing.
     */
    private Collection getChildrenOfModelElement(ModelElement modelElement, int depth) {
        List list = null;

        try {
            ArrayList elementSearch = null;
            if (modelElement != null) {
                elementSearch = new ArrayList(1);
                elementSearch.add(modelElement);
            }

            FilterTypes filterTypes = new FilterTypes();
            filterTypes.add("Model.Class");
            filterTypes.add("Model.Package");
            filterTypes.add("Model.Association");

            list = cx.collectM2(elementSearch, "Contains", filterTypes, depth, true, null);
        }
        catch (ResourceException e) {
            Repository.category.errorT(location, e.toString());
        }

        return list != null ? list : Collections.EMPTY_LIST;
    }
}
