package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.ResourceException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

/**
 * Deletes all instances of all MOF layers (M1, M2) within a database. 
 */
public class DeleteAllContent {

	
	protected static final Location location = Utilities.getUtilities().getLocation(DeleteAllContent.class); 
	
	
	public static void main(String[] args) {
		boolean verbose = false;
		for (int i = 0; i < args.length; i++) {
			if (args[i].charAt(0) != '-') {
				System.err.println("Parameter must start with a - sign: "+args[i]);
				System.err.println("");
				writeUsage();
				return;
			}
			String param = XMIImport.getParameter(args[i]);
			if (param == null) {
				writeUsage();
				return;
			}
			else if (param.compareToIgnoreCase("verbose") == 0) {
				verbose = true;
			}
		}
		ConnectionSpec cxs = new ConnectionSpec();
		Log log = Utilities.getUtilities().getConsoleLog();
		if (verbose) {
			// Verbose mode lowers the log severity threshold from 400 to 300, so more messages
			// reach the console.
			log.setEffectiveSeverity(300);
		}
		else {
			log.setEffectiveSeverity(400);
		}
		cxs.setLog(log);
		ConnectionFactory cxf  = new ConnectionFactory();
		Connection cx = null;
		try {
			cx = cxf.getConnection(cxs);
		} catch (ResourceException e) {
			Repository.category.errorT(location,e.toString());
			return;
		}
		DeleteAllContent datc = new DeleteAllContent();
		// The connection opened here is never closed by this method or by delete().
		datc.delete(cx);
	}

	public void delete(IConnection connection) {
		
		try {
			Repository rep = (Repository) Repository.getInstance(connection);
			// M2 content is deleted before M1, in a transaction (a database deletes only in one,
			// and keeps what its commit ends). Any failure is only logged, so content may be left
			// partly deleted.
			javax.resource.cci.LocalTransaction lt = connection.getLocalTransaction();
			lt.begin();
			rep.deleteAllM2();
			rep.deleteAllM1();
			lt.commit();
		} catch(Exception e) {
			Repository.category.errorT(location,e.toString());
		}

		
	}

	public static void writeUsage() {
		System.err.println("Usage: DeleteAllContent [-options]");
		System.err.println("where options include:");
		System.err.println("    -verbose");		
	}
}
