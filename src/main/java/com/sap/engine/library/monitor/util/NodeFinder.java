/*
 * Resolves a slash-separated path to a monitor node by splitting it into names and walking down
 * from the root one child name at a time.
 */
package com.sap.engine.library.monitor.util;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorObjectFactory;
import com.sap.engine.library.monitor.MonitorFactory;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Used to find a node in the tree using the provided path.
 */
public class NodeFinder {

    /**
     * StringTokenizer drops empty tokens, so "/a//b/" gives {"a", "b"} and a null or "/" path
     * gives an empty array.
     */
    public static String[] parsePath(String path) {
        String[] s_emptyArray = new String[0];
        if (path == null) return s_emptyArray;
            StringTokenizer st = new StringTokenizer(path, "/");
            Vector<String> v = new Vector<String>();
            while (st.hasMoreTokens()) v.addElement(st.nextToken());
            String[] result = new String[v.size()];
            v.copyInto(result);
            return result;
    }
    
	
    /**
     * The first name is never compared with the root's own name. A path with zero or one element
     * returns the root itself, and an unknown child name makes the result null. Each call asks
     * MonitorFactory for a new factory.
     */
    public static final IMonitorNode findNode(final String path) {
        IMonitorObjectFactory s_factory = MonitorFactory.createMonitorObjectFactory();
        String[] pathArray = parsePath(path);
        IMonitorNode current = s_factory.getRootNode();
	
        // the first path element stands for the root node itself
        for (int i = 1; i < pathArray.length; i++) {
	    // Stops once a lookup has returned null, so the loop never calls subNodeWithName on null.
	    if (current == null) break;
	    current = current.subNodeWithName(pathArray[i]);
        }
        return current;
    }
}
