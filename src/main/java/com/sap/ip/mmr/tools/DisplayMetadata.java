/*
 * Prints to standard output the M1-layer content of one package named in M2 form: its nested
 * packages, its classes with their stored instances, and its associations. main parses -package
 * and -dbType, opens a connection through the constructor, and then calls displayPackage and close
 * in that order. All reading happens in one local transaction that is rolled back afterwards.
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.ILocalTransaction;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

/**
 * Displays M1-layer metadata. That is the existing packages and classes which are defined by M2-layer meta models.  
 */
public class DisplayMetadata {
	
	protected static final Location location = Utilities.getUtilities().getLocation(DisplayMetadata.class); 
	/**
	 * Null when the constructor's connection attempt failed; main checks this before any use.
	 */
	private IConnection cx;
	
	
	/**
	 * Constructor
	 * 
	 * @param dbType specifies which database to use; passed on to the connection spec
	 */
	public DisplayMetadata(int dbType) {
		// Only the database type is set on the spec; a failed connection is logged, not thrown.
		ConnectionSpec cxs = new ConnectionSpec();
		cxs.setDbType(dbType);
		ConnectionFactory cxf  = new ConnectionFactory();
		try {
			cx = (IConnection) cxf.getConnection(cxs);
		} catch (ResourceException e) {
			Repository.category.errorT(location,e.toString());
		}
	}
	public static void main(String[] args) {
		// -1 is kept when no -dbType option is given and is passed to the spec as it is. The
		// -package option is required, and without it the usage is printed.
		int dbType = -1;
		String qualifiedNamePackage = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].charAt(0) != '-') {
				System.err.println("Parameter must start with a - sign: "+args[i]);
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
			else if (param.compareToIgnoreCase("package") == 0) {
				qualifiedNamePackage = value;
			}
			else if (param.compareToIgnoreCase("dbType") == 0) {
				dbType = XMIImport.getDBType(value);
			}
		}
		if (qualifiedNamePackage == null) {
			writeUsage();
			return;
		}
		DisplayMetadata dm = new DisplayMetadata(dbType);
		// Stops quietly here, since the connection error was already logged by the constructor.
		if (dm.cx == null) {
			return;
		}
		dm.displayPackage(qualifiedNamePackage);
		dm.close();
	}

	public static void writeUsage() {
		System.err.println("Usage: DisplayMetadata [-options]");
		System.err.println("where options include:");
		System.err.println("    -dbType=[no]");		
		System.err.println("    -package=[qualified name of M2-layer package]");		
	}
	
	/**
	 * Closes the connection
	 */
	public void close() {
		// cx is not checked for null, so close must only follow a successful construction, as in
		// main.
		try {
			cx.close();
		} catch (ResourceException e) {
			Repository.category.errorT(location,e.toString());
		}
	}

	/**
	 * Displays one package
	 * 
	 * @param qualifiedNamePackage qualified name of package, provided in M2 format
	 */
	public void displayPackage(String qualifiedNamePackage) {
		// Only ResourceException is caught and logged; any other exception thrown here passes to
		// the caller after the rollback.
		try {
			// The transaction is begun before reading and rolled back in the finally block, so
			// browsing commits nothing.
			ILocalTransaction lt = (ILocalTransaction) cx.getLocalTransaction();
			try {
				lt.begin();
				
				System.out.println("M1-layer, package: "+qualifiedNamePackage);
				RefPackage topM1 = cx.getTopLevelPackageM1();
				// The package is looked up by its name from the M1 top-level package.
				RefPackage refPackage = topM1.refPackage(qualifiedNamePackage);
				System.out.println("  Packages:");
				Collection c = refPackage.refAllPackages();
				Iterator iter = c.iterator();
				while (iter.hasNext()) {
					RefPackage p = (RefPackage) iter.next();
					System.out.println("     "+p.refMofId());
				}
				System.out.println("  Classes:");
				c = refPackage.refAllClasses();
				iter = c.iterator();
				while (iter.hasNext()) {
					RefClass cl = (RefClass) iter.next();
					System.out.println("    Instances: "+cl.toString());
					// Instances of each class are selected by the qualified name of its metaclass;
					// the cast expects refMetaObject to return a MofClass.
					Collection co = cx.getRepository().selectM1AllOfClass(((MofClass)cl.refMetaObject()).getQualifiedName());
					Iterator iter1 = co.iterator();
					while (iter1.hasNext()) {
						RefBaseObject ro = (RefBaseObject) iter1.next();
						System.out.println("        "+ro.toString());
					}
				}
				System.out.println("  Associations:");
				c = refPackage.refAllAssociations();
				iter = c.iterator();
				while (iter.hasNext()) {
					RefAssociation a = (RefAssociation) iter.next();
					// Associations are listed only by their MOF IDs, without their links.
					System.out.println("     "+a.refMofId());
				}
				
			}
			finally {
				lt.rollback();
			}
		}
		catch (ResourceException e) {
			Repository.category.errorT(location,e.toString());
		}
	}
}
