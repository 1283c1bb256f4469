/*
 * Command-line query over M1 model data. main parses the -srcpath, -package and -filter options,
 * builds a connection whose M1 workspaces hold the optional source path, runs one queryM1 call and
 * prints the resulting list. The connection is opened in the constructor and is closed by close
 * after the query. If opening fails, cx stays null and main stops before querying.
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.ip.mmr.search.QueryFilter;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.List;

import javax.resource.ResourceException;

/**
 * This class provides a query via command line.
 * It runs a query on a model and prints references to all elements matching the filter criteria.
 */
public class QueryMetadata {
	
	protected static final Location location = Utilities.getUtilities().getLocation(QueryMetadata.class);
	
    /**
     * Null when the constructor could not obtain a connection; query and close expect it to be
     * set.
     */
    private IConnection cx;
    
    public QueryMetadata(Workspace w) {
        ConnectionSpec cxs = new ConnectionSpec();
        // Without -srcpath no M1 workspace is added and the connection uses the spec's defaults.
        if(w != null) cxs.getWorkspacesM1().add(w);
        ConnectionFactory cxf = new ConnectionFactory();
        try {
        	this.cx = cxf.getConnection(cxs);
        }
        catch(ResourceException e)
        { 
            Repository.category.errorT(location, e.toString());        	
        }
    }
    
    public static void main(String[] args) {
        QueryFilters filters = new QueryFilters();
        String qualifiedNamePackage = null;
        Workspace w = null;
        for(int i = 0; i < args.length; i++) {
          // The length test comes first, so an empty argument is rejected before charAt(0) is
          // evaluated.
          if(args[i].length() == 0 || (args[i].charAt(0) != '-'))
          {
            System.err.println("Parameter must start with a - sign: " + args[i]);
            System.err.println("");
            writeUsage();
            return;
          }
          String param = XMIImport.getParameter(args[i]);
          String value = XMIImport.getValue(args[i]);
          if(param == null) { writeUsage(); return; }
          // Option names compare case-insensitively and unrecognised options are ignored. A
          // repeated option replaces the earlier value, so only the last -filter takes effect.
          if(param.compareToIgnoreCase("srcpath") == 0) {w = new Workspace(value); w.setPath(value); }
          else
          if(param.compareToIgnoreCase("package") == 0) qualifiedNamePackage = value;
          else
          if(param.compareToIgnoreCase("filter") == 0) filters = getFilters(value);
        }
        
        QueryMetadata dm = new QueryMetadata(w);
        if(dm.cx == null) return;
        
        // The package name is decoded into the list form that query expects; without -package,
        // query receives null.
        if(qualifiedNamePackage != null) {
            dm.query(Utilities.getUtilities().decodeQualifiedName(qualifiedNamePackage), filters, false);
        } else {
            dm.query(null, filters, false);
        }
        
        dm.close();
    }
    
    /**
     * Splits the option on commas, then each piece on colons: "name:a,kind:b" yields two filters,
     * (name, a) and (kind, b). Pieces with fewer than two parts are skipped, parts after the
     * second are ignored, and a null split leaves the set empty.
     */
    private static QueryFilters getFilters(String value) {
        QueryFilters filters = new QueryFilters();
        
        List l = Utilities.getUtilities().splitByChar(value, ',');
        if(l != null) {
            Iterator iter = l.iterator();
            while(iter.hasNext()) {
                String s = (String)iter.next();
                List l1 = Utilities.getUtilities().splitByChar(s, ':');
                if((l1 != null) && (l1.size() >= 2)) {
                    String an = (String)l1.get(0);
                    String av = (String)l1.get(1);
                    QueryFilter qf = new QueryFilter(an, 0, av);
                    filters.add(qf);
                }   
            }
        }
        return filters;
    }
    
    public static void writeUsage()
    {
      System.err.println("Usage: QueryMetadata [-options]");
      System.err.println("where options include:");
      System.err.println("    -srcpath=<source directory with XMI files or Jar file>");
      System.err.println("    -package=[qualified name of M2-layer package]");
      System.err.println("    -filter=[attributeName:attributevalue,[attributeName:attributevalue[,...]]]");
    }

    public void close() 
    {
        try
        {
            cx.close();
        }
        catch(ResourceException e) { 
            Repository.category.errorT(location, e.toString());
        }
    }
    
    public void query(List qualifiedNamePackage, QueryFilters filters, boolean includeSubTypes) 
    {
        try 
        {
            // The third argument is forwarded unchanged; main passes false in both of its calls.
            List l = cx.queryM1(qualifiedNamePackage, filters, includeSubTypes);
            // Prints the list's toString form; on a ResourceException the error is logged and
            // nothing is printed.
            System.out.println(l);
        }
        catch(ResourceException e) { 
            Repository.category.errorT(location, e.toString());            
        }
    }
}
