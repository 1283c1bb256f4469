/*
 * Checks the stored instances of the M1 and M2 layers of a metadata repository and prints a text
 * report in which problems start with "!". The constructor opens one repository connection
 * covering every available workspace, plus an optional workspace built from a path, and creates a
 * writer that defaults to standard output. check() runs check(int) for layer 1 and then layer 2,
 * and then closes both. Each layer run reads all instances inside a local transaction and verifies
 * their constraints. It then loads their association records and checks that each record points at
 * known instances, that every instance is referenced, and that association counts fit the
 * metamodel's multiplicities, before rolling the transaction back.
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.ILocalTransaction;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.Association;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.AssociationEnd;
import javax.jmi.model.MofClass;
import javax.jmi.model.Reference;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.resource.ResourceException;

/**
 * Tool to check the consistency of an instantiated MOF model. 
 */
public class CheckConsistency {
	
	/**
	 * Logging location used with Repository.category for every error this class reports; errors
	 * are logged rather than thrown to the caller.
	 */
	protected static final Location location = Utilities.getUtilities().getLocation(CheckConsistency.class); 
	
	/**
	 * Connection to the meta data repository
	 */
	private IConnection cx;
	/**
	 * Result is written on this writer.
	 */
	private PrintWriter writer;

	
	/**
	 * Constructor
	 * 
	 * @param path path of a set of Java classes. The set of Java classes can be defined in 
	 *   a single JAR file or a set of Java class files in a folder. The path points then to 
	 *   the root folder of these Java class files. If set to null only the workspaces already 
	 *   available in the metadata repository are used.
	 * @param os the result is written to this output stream
	 */
	public CheckConsistency(String path, OutputStream os) {
		// A null stream sends the report to standard output, so writer is never null after
		// construction.
		if (os != null) {
			writer = new PrintWriter(os);
		}
		else {
			writer = new PrintWriter(System.out);
		}
		// The class loader of this class is given to the spec, and the console log is used for
		// connection messages.
		ConnectionSpec cxs = new ConnectionSpec();
		cxs.setComponentClassLoader(getClass().getClassLoader());
		cxs.setLog(Utilities.getUtilities().getConsoleLog());
		ConnectionFactory cxf  = new ConnectionFactory();
		try {
			// If getConnection throws, the error is only logged and cx stays null; check(int) then
			// fails at cx.getLocalTransaction, and its catch logs that too.
			cx = (IConnection) cxf.getConnection(cxs);
			// The spec's workspace lists are filled after the connection has been obtained from
			// that same spec, first with every M2 and then every M1 workspace the connection
			// reports as available.
			cxs.getWorkspacesM2().addAll(cx.getWorkspacesAvailableM2());
			cxs.getWorkspacesM1().addAll(cx.getWorkspacesAvailableM1());
			// With a path, one Workspace for that jar or class folder is added to both lists and
			// registered with the repository server for layer 2 and then layer 1.
			if (path != null) {
				Workspace w = new Workspace(path);
				w.setPath(path);
				cxs.getWorkspacesM2().add(w);
				((RepositoryServer)RepositoryServer.getRepositoryServer()).registerWorkspace(w, 2);
				cxs.getWorkspacesM1().add(w);
				((RepositoryServer)RepositoryServer.getRepositoryServer()).registerWorkspace(w, 1);
			}
		} catch (ResourceException e) {
			Repository.category.errorT(location,e.toString());
		}
	}
	/**
	 * Cleans up all resources (close connection to repository, close result stream).
	 */
	public void close() {
		// cx is null when the constructor could not connect, so it is closed only if present; a
		// failing close is logged and the writer is still flushed.
		if (cx != null) {
			try {
				cx.close();
			} catch (ResourceException e) {
				Repository.category.errorT(location,e.toString());
			}
		}
		// This PrintWriter has no automatic flushing, so the report may stay buffered until this
		// flush. Closing it also closes the wrapped stream, which is System.out when no stream was
		// given or when main passes it.
		if (writer != null) {
			writer.flush();
			writer.close();
		}
	}
	/**
	 * Reads options of the form -name=value through the XMIImport helpers, and only path is used.
	 * An argument without a leading minus, or one whose name cannot be parsed, prints the usage
	 * and stops.
	 */
	public static void main(String[] args) {
		String path = null;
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
			else if (param.compareToIgnoreCase("path") == 0) {
				path = value;
			}
		}
		// check() closes the connection and System.out when it finishes, so cc cannot be used
		// again.
		CheckConsistency cc = new CheckConsistency(path, System.out);
		cc.check();
	}

	public static void writeUsage() {
		System.err.println("Usage: CheckConsistency [-options]");
		System.err.println("where options include:");
		System.err.println("    -path=[path to jar or folder]");		
	}
	
	/**
	 * Layer 1 is reported before layer 2, and close() runs last, so this must be the final call on
	 * an instance. A failure within one layer is logged inside check(int) and does not stop the
	 * other layer.
	 */
	public void check() {
		check(1);
		check(2);
		close();
	}
	
	/**
	 * mofLayer selects M1 (1) or M2 (2); the header, the query and the format of the association
	 * name all depend on it.
	 */
	public void check(int mofLayer) {
		switch (mofLayer) {
			case 1: {
				writer.println("================");
				writer.println("M1 Metadata  ...");
				writer.println("================");
			}
			break;
			case 2: {
				writer.println("");
				writer.println("=================");
				writer.println("M2 Metamodels  ...");
				writer.println("=================");
			}
			break;
		}
		
		try {
			// All reads of one layer run in a single local transaction that the finally block
			// rolls back, so the check commits nothing even when it succeeds.
			ILocalTransaction lt = (ILocalTransaction) cx.getLocalTransaction();
			try {
				lt.begin();
				//
				//  Select all instances
				//
				writer.println("Reading all instances ...");
				List listInstances = null;
				switch (mofLayer) {
					case 1: {
						listInstances = cx.getRepository().queryM1(null, null, false);
					}
					break;
					case 2: {
						listInstances = cx.getRepository().queryM2(null, null, false);
					}
					break;
				}
				writer.println("   # instances read = "+listInstances.size());
				// Maps each instance's MOF ID to the instance; later steps use it to test whether
				// an association's second end exists and to find the instance that owns a record.
				// A repeated MOF ID keeps the last instance.
				Map mapInstances = new HashMap();
				//
				//  verify constraints
				//
				writer.println("Verifying constraints ...");
				Iterator iter = listInstances.iterator();
				while (iter.hasNext()) {
					RefBaseObject rbo = (RefBaseObject) iter.next();
					mapInstances.put(rbo.refMofId(), rbo);
					// A null result from refVerifyConstraints counts as ok; any returned
					// collection, even an empty one, is printed as a failure with its contents.
					Collection col = rbo.refVerifyConstraints(true);
					if ( col == null ) {
						writer.println("   ok " + rbo.refMofId());
					}
					else {
						writer.println("   !failed " + rbo.refMofId() + col.toString());
					}
				}
				//
				//  Select all assocations for these instances
				//
				Set mofIdsReferenced = new HashSet();   // MOF IDs referenced by other instances
				Set aoos = new HashSet();      // AssociationsOfObject(s)
				writer.println("Reading associations ...");
				iter = listInstances.iterator();
				while (iter.hasNext()) {
					RefBaseObject rbo = (RefBaseObject) iter.next();
					// Records are loaded per instance by layer and MOF ID. A null result is
					// reported and leaves that instance out of every association check below, but
					// it is still tested for being referenced.
					AssociationsOfObject aoo = cx.getRepository().selectAssoc(mofLayer, null, rbo.refMofId());
					if (aoo == null) {
						writer.println("   !Can't read associations of "+rbo.refMofId());
					}
					else {
						writer.println("   ok "+rbo.refMofId());
						aoos.add(aoo);
					}
				}
				//
				//  verify generic association properties (e.g. instances exist for each association)
				//
				writer.println("Checking associations ...");
				iter = aoos.iterator();
				while (iter.hasNext()) {
					AssociationsOfObject aoo = (AssociationsOfObject) iter.next();
					boolean isOk = true;
					// Forward and backward records are checked alike: the first MOF ID must be the
					// owner's, and the second must belong to an instance read above. Every second
					// MOF ID is added to mofIdsReferenced, whether or not the record passes.
					for (Iterator iterForward = aoo.getMofIdsForward().iterator(); iterForward.hasNext();) {
						Association a = (Association) iterForward.next();
						mofIdsReferenced.add(a.getMofId2());
						if (a.getMofId1().compareTo(aoo.getMofId()) != 0) {
							writer.println("   !First MOF ID "+a.getMofId1()+" not equal to "+aoo.getMofId());
							isOk = false;
						}
						if (!mapInstances.containsKey(a.getMofId2())) {
							writer.println("   !No instance for forward MOF ID "+a.getMofId2()+" of "+aoo.getMofId());
							isOk = false;
						}
					}
					for (Iterator iterBackward = aoo.getMofIdsBackward().iterator(); iterBackward.hasNext();) {
						Association a = (Association) iterBackward.next();
						mofIdsReferenced.add(a.getMofId2());
						if (a.getMofId1().compareTo(aoo.getMofId()) != 0) {
							writer.println("   !First MOF ID "+a.getMofId1()+" not equal to "+aoo.getMofId());
							isOk = false;
						}
						if (!mapInstances.containsKey(a.getMofId2())) {
							writer.println("   !No instance for backward MOF ID "+a.getMofId2()+" of "+aoo.getMofId());
							isOk = false;
						}
					}
					if (isOk) {
						writer.println("   ok associations of "+aoo.getMofId());
					}
				}
				//
				//  each instance must be referenced by at least one association
				//
				writer.println("Checking non-referenced instances ...");
				// An instance passes only if some record names it as its second MOF ID. For
				// example, with instances A and B and one forward record A to B, A is reported
				// unless another record names A as its second MOF ID.
				boolean isOk = true;
				iter = listInstances.iterator();
				while (iter.hasNext()) {
					RefBaseObject rbo = (RefBaseObject) iter.next();
					if (!mofIdsReferenced.contains(rbo.refMofId())) {
						writer.println("   !instance not referenced "+rbo.toString());
						isOk = false;
					}
				}
				if (isOk) {
					writer.println("   all instances are referenced");
				}
				//
				//  Consistency of associations
				//
				writer.println("Checking consistency of associations ...");
				for (Iterator iter1 = aoos.iterator(); iter1.hasNext(); ) {
					AssociationsOfObject aoo = (AssociationsOfObject) iter1.next(); 
					isOk = true;
					//
					//  get instance for association
					//
					RefBaseObject rbo = (RefBaseObject) mapInstances.get(aoo.getMofId());
					// The owner's metaclass supplies the references to check. A missing or
					// non-MofClass meta object skips this record with a message and without the ok
					// line.
					RefObject metaObject = rbo.refMetaObject();
					if (metaObject == null) {
						writer.println("   !Can't read meta object of instance "+rbo.toString());
						continue;
					}
					if (!(metaObject instanceof MofClass)) {
						writer.println("   !Meta object of instance is of unexpected type "+metaObject.getClass().getName());
						continue;
					}
					MofClass mc = (MofClass) metaObject;
					// Only Reference elements among the class content from getAllContent are
					// checked; each one leads through its referenced end to the association that
					// contains it.
					Iterator iter2 = Utilities.getUtilities().getAllContent(mc).iterator();
					while (iter2.hasNext()) {
						Object element = null;
						element = iter2.next();
						if (element instanceof Reference) { 
							Reference reference = (Reference) element;
							AssociationEnd aeReferenced = reference.getReferencedEnd();
							javax.jmi.model.Association association = (javax.jmi.model.Association) aeReferenced.getContainer();
							AssociationEnd ae1 = null;
							AssociationEnd ae2 = null;
							String associationQn = null;
							// Record association IDs are compared with the encoded qualified name
							// on M1 and with the plain association name on M2.
							switch (mofLayer) {
								case 1: {
									associationQn=Utilities.getUtilities().encodeQualifiedName(association.getQualifiedName());
								}
								break;
								case 2: {
									associationQn=association.getName();
								}
								break;
							}
							// ae1 becomes the first AssociationEnd in the association's contents,
							// and later ends do not replace it.
							for (Iterator contentIter = association.getContents().iterator(); contentIter.hasNext();) {
								Object content = contentIter.next();
								if (content instanceof AssociationEnd) {
									if (ae1 == null) {
										ae1 = (AssociationEnd)content;
									}
									else if (ae2 == null) {
										ae2 = (AssociationEnd)content;
									}
								}
							}
							// If the referenced end is the first end, the owner's backward records
							// are counted; otherwise its forward records are. Only records whose
							// association ID equals associationQn count.
							if (aeReferenced.equals(ae1)) {
								int n = 0;
								for (Iterator iter3 = aoo.getMofIdsBackward().iterator(); iter3.hasNext(); ) {
									Association a = (Association) iter3.next();
									if (associationQn.compareTo(a.getAssociationId()) == 0) {
										n++;
									}
								}
								if (n < aeReferenced.getMultiplicity().getLower()) {
									writer.println("   !too few associations found in "+aoo.getMofId()+" of kind "+association.getName()+"."+aeReferenced.getName()+", "+rbo.toString());
									isOk = false;
								}
								// An upper bound of zero or less turns the too-many test off. For
								// example, with multiplicity 1..3, n=0 reports too few and n=4 too
								// many; with an upper of -1, n=10 passes as long as the lower
								// bound is met.
								if (n > aeReferenced.getMultiplicity().getUpper() &&
									aeReferenced.getMultiplicity().getUpper() > 0) {
									writer.println("   !too many associations found in "+aoo.getMofId()+" of kind "+association.getName()+"."+aeReferenced.getName()+", "+rbo.toString());
									isOk = false;
								}
							}
							else {
								int n = 0;
								for (Iterator iter3 = aoo.getMofIdsForward().iterator(); iter3.hasNext(); ) {
									Association a = (Association) iter3.next();
									if (associationQn.compareTo(a.getAssociationId()) == 0) {
										n++;
									}
								}
								if (n < aeReferenced.getMultiplicity().getLower()) {
									writer.println("   !too few associations found in "+aoo.getMofId()+" of kind "+association.getName()+"."+aeReferenced.getName()+", "+rbo.toString());
									isOk = false;
								}
								// The same bounds test as for the first end, applied to the
								// forward count.
								if (n > aeReferenced.getMultiplicity().getUpper() &&
									aeReferenced.getMultiplicity().getUpper() > 0) {
									writer.println("   !too many associations found in "+aoo.getMofId()+" of kind "+association.getName()+"."+aeReferenced.getName()+", "+rbo.toString());
									isOk = false;
								}
							}
						}
					}
					// ok is printed only when no reference of the class failed for this record.
					if (isOk) {
						writer.println("   ok association consistency of "+aoo.getMofId());
					}
				}
				writer.println("done.");
			}
			finally {
				// Rolls back on success and on exception alike; an exception then reaches the
				// outer catch, is logged, and ends this layer's report without the done line.
				lt.rollback();
			}
		}
		catch(Exception e) {
			Repository.category.errorT(location,e.toString());
		}
	}

}
