/*
 * Command-line consistency check that opens a default repository connection, wraps the path given
 * as the first argument in a persistence object and prints whether that persistence is consistent.
 * A directory is read through a file-system workspace and anything else as a Jar. The open
 * connection is passed into checkPersistence, whose boolean result picks the message.
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IPersistence;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.ResourceException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.PersistenceFS;
import com.sap.ip.mmr.persistence.PersistenceJar;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;

import java.io.File;

/**
 * This class allows to invoke the consistency check on the Jar or directory via
 * command line.
 * The parameter specifies the path to the Jar or directory.
 */
public class JarOrDirectoryCheck {

	protected static final Location location = Utilities.getUtilities().getLocation(JarOrDirectoryCheck.class);
	
    public static void main(String[] args) {
        // Without an argument the tool prints an error and returns before any connection is
        // opened.
        if(args.length < 1) {
            System.err.println("Path to jar or directory is missing!");
            return;
        }
        
        String path = args[0];
        
        ConnectionSpec cxs = new ConnectionSpec();
        ConnectionFactory cxf = new ConnectionFactory();
        try {
            IConnection cx = cxf.getConnection(cxs);
     
            boolean flag = false;
            
            IPersistence p = null;
            File f = new File(path);
            // File.isDirectory is false for a path that does not exist, so a missing path goes to
            // the Jar branch too.
            if(f.isDirectory()) {
                Workspace ws = new Workspace(path);
                ws.setPath(path);
                p = new PersistenceFS(RepositoryServer.getRepositoryServer(), ws);                
            } else {
                p = new PersistenceJar(RepositoryServer.getRepositoryServer(), path);
            }
            
            flag = p.checkPersistence(cx);          

            if(flag) {
                System.out.println("Jar content is consistent.");
            } else {
                System.err.println("Jar content is inconsistent!");
            }
            
        } 
        catch (ResourceException e) { 
            // Connection or check failures are passed to the repository log category, and main
            // returns without setting an exit status.
            Repository.category.errorT(location, e.toString());         
        }
    }
}
