package com.sap.ip.mmr.db.tasks;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.db.RepositoryDB;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Bytes;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.PersistenceJar;
import com.sap.ip.mmr.search.AttributesValues;
import com.sap.ip.mmr.tasks.TaskDefault;
import com.sap.tc.logging.Location;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Retrieve the model elements, objects and properties. Process information
 * and forward the data needed by repository
 * databases.
 */
public class TaskDeployToDB extends TaskDefault {

	/**
	 * Creates a new empty task.
	 */
	public TaskDeployToDB() {
		super();
	}
	
	/**
	 * If any error occurs the transacion is rolled back.
	 */
	public boolean runTask(
		IRepositoryServer repositoryServerIn,
		IConnection connectionIn,
		Collection modelElements,
		Collection objects,
		Collection modelElementsDeleted,
		Collection objectsDeleted,
		Map propertiesIn) {
		
		repositoryServer = repositoryServerIn;
		connection = connectionIn;
		properties = propertiesIn;
		boolean result = true;

		RepositoryDB pc = null;
		// Only the first component of the returned set is used; with no RepositoryDB component
		// registered, nothing is deployed and the task still returns true.
		Set set = this.repositoryServer.getPersistenceComponent("com.sap.ip.mmr.db.RepositoryDB");
		if (set != null && set.size() > 0)
			pc = (RepositoryDB) set.iterator().next();
		if (pc != null) {
			try {
				// The jar check, the data extraction and the deploy all run inside this one
				// transaction, so a failure in any of them leads to the rollback below.
				pc.transactionBegin(connection);
				
				// check jars and extract data from jars
				this.checkJars();
				// Deploy reads the maps and collections filled here through the getters, so
				// extraction has to finish first.
				this.extractData();
				
				// deploy objects
				String deployUnitName = (String) properties.get("dstpath");
				pc.deploy(connection, this, deployUnitName);
				
				// commit
				pc.transactionCommit(connection);
				return true;
			} catch (Exception e) {
				try {
					// A failing rollback is logged separately, so the original exception is still
					// logged and false is still returned.
					pc.transactionRollback(connection);
				} catch (Exception e1) {
					RepositoryServer.getCategory().errorT(location, e1.toString());
				}
				RepositoryServer.getCategory().errorT(location, e.toString());
				return false;
			}
		}
		return true;
	}
	
	// ##################################################################
	
	public Properties getIndexM2TypeInformation() {
		return this.indexM2TypeInformation;
	}

	public Map getDataM2InstanceXMI() {
		return this.dataM2InstanceXMI;
	}
	
	public Map getIndexM2QualifiedName() {
		return this.indexM2QualifiedName;
	}
	
	public Map getDataM2AssociationXMI() {
		return this.dataM2AssociationXMI;
	}
	
	public AttributesValues getAvM2() {
		return this.avM2;
	}
	
	public List getClassDataM2() {
		return this.classDataM2;
	}

	public Properties getIndexM1TypeInformation() {
		return this.indexM1TypeInformation;
	}

	public Map getDataM1InstanceXMI() {
		return this.dataM1InstanceXMI;
	}
	
	public Map getDataM1AssociationXMI() {
		return this.dataM1AssociationXMI;
	}

	public AttributesValues getAvM1() {
		return this.avM1;
	}
	
	public Collection getMofIdsToDeleteM1() {
		return this.mofIdsToDeleteM1;
	}
	
	public Collection getMofIdsToDeleteM2() {
		return this.mofIdsToDeleteM2;
	}

	// ###################################################################
	
	/**
	 * Check the jars.
	 */
	private void checkJars() {
		String srcPath = (String) properties.get("srcpath");
		// A "srcpath" holding several paths in class path form is split into single jar paths,
		// each checked on its own.
		List srcPaths = Utilities.getUtilities().splitClassPath(srcPath);
		location.infoT("checkJars()", "srcPath=" + srcPath);
		location.infoT("checkJars()", "srcPaths=" + srcPaths);
		// With no path there is nothing to check, and the deploy still goes on.
		if (srcPaths.size() <= 0)
			return;
		Iterator iterPaths = srcPaths.iterator();
		while (iterPaths.hasNext()) {
			String path = (String) iterPaths.next();
			PersistenceJar pj = new PersistenceJar(this.repositoryServer, path);
			pj.checkPersistence(this.connection);
		}
	}

	/**
	 * Extract the datafiles from jars. Store them in the given maps.
	 *
	 */
	private void extractData() {
		final String method = "extractData()";
		// The paths are split again here in the same way as in checkJars, so both steps see the
		// same jar list.
		String srcPath = (String) properties.get("srcpath");
		List srcPaths = Utilities.getUtilities().splitClassPath(srcPath);
		if (srcPaths.size() <= 0)
			return;
		Iterator iterPaths = srcPaths.iterator();
		while (iterPaths.hasNext()) {
			String path = (String) iterPaths.next();
			File f = new File(path);
			// A missing path or a directory is only logged and skipped, so the other jars are
			// still read.
			if (f.exists() == false || f.isDirectory()) {
				location.infoT(method, "JAR doesn't exist! " + path);
				continue;
			}
			location.infoT(method, "Extract data of JAR: " + path);
			JarFile jar = null;
			try {
				// The jar is opened with verification on, so a signed entry that does not match
				// its signature fails when it is read.
				jar = new JarFile(f, true);
				Enumeration enumeration = jar.entries();
				while (enumeration.hasMoreElements()) {
					JarEntry je = (JarEntry) enumeration.nextElement();
					if (je.isDirectory())
						continue;
					
					// get directory
					String dirName = this.getDirectoryOfJarEntry(je.getName());
					if (dirName == null)
						dirName = "";

					// depending on the entry name redirect the data
					if (je.getName().indexOf("IndexQualifiedName.properties") > 0) {
						// M2 - QualifiedName for           M1=?
						if (dirName.compareTo("MMR_M2") == 0) {
							if (this.indexM2QualifiedName != null) {
								Properties prop = new Properties();
								// Keys loaded here overwrite keys of the same name from jars read
								// earlier.
								prop.load(new BufferedInputStream(jar.getInputStream(je)));
								// import all values
								this.indexM2QualifiedName.putAll(prop);
							}
						}
					} else if (je.getName().indexOf("IndexSearch.xml") > 0) {
						// M1 - AttributesValues			M2=?
						if (dirName.compareTo("MMR_M1") == 0) {
							// xml import M1 attributes
							if (this.avM1 != null)
								this.avM1.xmlImport(this.getBytesOfInputStream(jar.getInputStream(je)).getData());
						} else if (dirName.compareTo("MMR_M2") == 0) {
							if (this.avM2 != null)
								this.avM2.xmlImport(this.getBytesOfInputStream(jar.getInputStream(je)).getData());
						}
					} else if (je.getName().indexOf("IndexTypeInformation.properties") > 0) {
						// M2 - TypeInformation for         M1=?
						// M1 - TypeInformation for         M2=?
						if (dirName.compareTo("MMR_M1") == 0) {
							if (this.indexM1TypeInformation != null)
								this.indexM1TypeInformation.load(new BufferedInputStream(jar.getInputStream(je)));
						} else if (dirName.compareTo("MMR_M2") == 0) {
							if (this.indexM2TypeInformation != null)
								this.indexM2TypeInformation.load(new BufferedInputStream(jar.getInputStream(je)));
						}
					} else if (je.getName().indexOf(".class") > 0) {
						// M2 - ClassFiles                  M1=?

						if (this.classDataM2 != null){
							// Backslashes are turned into '/' first, so both separator styles give
							// the same dotted type name. For example, "a\b\C.class" becomes
							// "a.b.c".
							String name = je.getName().replace('\\', '/');
							String type = null;
							int index = name.indexOf(".class");
							if (index >= 0) {
								type = name.substring(0, index).replace('/', '.');
								//  Bytes contains Bytearray and name
								Bytes b = this.getBytesOfInputStream(jar.getInputStream(je));
								// The name is stored in lower case, so anything looking it up must
								// use lower case too.
								b.setName(type.toLowerCase());
								this.classDataM2.add(b);
							}
						}
					} else if (je.getName().indexOf(".xml") > 0) {
						// model content - instances
						if (je.getName().indexOf("_I") > 0) {
							// M2 - XML instance files          M1=?
							// M1 - XML instance files          M2=?
							String mofId = this.getMofIdOfJarEntry(je.getName(), 
																   "_I");
							if (mofId != null) {
								if (dirName.compareTo("MMR_M1") == 0) {
									if (this.dataM1InstanceXMI != null)
										this.dataM1InstanceXMI.put(mofId,
																   this.getBytesOfInputStream(jar.getInputStream(je)));
								} else if (dirName.compareTo("MMR_M2") == 0) {
									if (this.dataM2InstanceXMI != null)
										this.dataM2InstanceXMI.put(mofId,
																   this.getBytesOfInputStream(jar.getInputStream(je)));
								}
							}
						} else if (je.getName().indexOf("_A") > 0) {
							// M2 - XML association files       M1=?
							// M1 - XML association files       M2=?
							String mofId = this.getMofIdOfJarEntry(je.getName(),
																   "_A");
							if (mofId != null) {
								if (dirName.compareTo("MMR_M1") == 0) {
									if (this.dataM1AssociationXMI != null) {
										// The association XML is decoded right away, and a null
										// result is dropped without a map entry.
										AssociationsOfObject aoo = AssociationsOfObject.decodeAssocXML(this.connection,
																									   this.getBytesOfInputStream(jar.getInputStream(je)).getData());
										if (aoo != null)
											this.dataM1AssociationXMI.put(mofId, aoo);
									}
								} else if (dirName.compareTo("MMR_M2") == 0) {
									if (this.dataM2AssociationXMI != null) {
										AssociationsOfObject aoo = AssociationsOfObject.decodeAssocXML(this.connection,
																									   this.getBytesOfInputStream(jar.getInputStream(je)).getData());
										if (aoo != null)
											this.dataM2AssociationXMI.put(mofId, aoo);
									}
								}
							}
						} else if (je.getName().indexOf("_D") > 0) {
							// M2 - destroy list                 M1=?
							// M1 - destroy list                 M2=?
							String mofId = this.getMofIdOfJarEntry(je.getName(),
																   "_D");
							if (mofId != null) {
								if (dirName.compareTo("MMR_M1") == 0) {
									// For a "_D" entry only the name is used as a delete mark, and
									// its content is never read.
									if (this.mofIdsToDeleteM1 != null)
										this.mofIdsToDeleteM1.add(mofId);
								} else if (dirName.compareTo("MMR_M2") == 0) {
									if (this.mofIdsToDeleteM2 != null)
										this.mofIdsToDeleteM2.add(mofId);
								}
							}
						}
					} 
				} // while()
				location.infoT(method, "Extraction of data done. JAR: " + path);
			} catch (IOException e) {
				RepositoryServer.category.errorT(TaskDeployToDB.location, e.toString());
				throw new RuntimeException(e.toString());
			} finally {
				try {
					// The jar is closed in every case, so its file handle is not kept after
					// extraction.
					if (jar != null)
						jar.close();
				} catch (IOException e1) {
					RepositoryServer.getCategory().errorT(location, method, e1.toString());
				}
			}
		}
	}	
	
	/**
	 * Get directory of jar entry.
	 *
	 * @param name - Bezeichnung des JarEntry.
	 * @return Bezeichnung des Verzeichnis.
	 */
	private String getDirectoryOfJarEntry(String name) {
		// MMR_M2/...
		// MMR_M1/...
		String dir = null;
		if (name != null) {
			// The directory counts only when it is at the very start of the entry name. For
			// example, "x/MMR_M2/a" gives null.
			int idx1 = name.indexOf("MMR_M2");
			if (idx1 == 0)
				dir = "MMR_M2";
			else {
				idx1 = name.indexOf("MMR_M1");
				if (idx1 == 0)
					dir = "MMR_M1";
			}
		}
		return dir;
	}

	/**
	 * Get the MofId of the filename.
	 * MMR_M2/MofId_RessourceKey.suffix
	 *     MofId_RessourceKey1.properties
	 *     MofId_RessourceKey1.suffix
	 *     MofId_RessourceKey2.properties
	 *     ...
	 *
	 * @param name - Bezeichnung des JarEntry.
	 * @return MOF-Id of jar-entry.
	 */
	private String getMofIdOfJarEntry(String name, String suffix) {
		String mofId = null;
		if (name != null) {
			// Only the part after the last '/' is searched, so a marker inside a directory name is
			// not used as the id.
			int idx1 = name.lastIndexOf('/');
			if (idx1 >= 0)
				mofId = name.substring(idx1 +1);
			else
				mofId = name;
			// The first occurrence of the marker ends the id, so "a_Ib_I.xml" gives "a".
			int idx2 = mofId.indexOf(suffix);
			if (idx2 < 0)
				mofId = null;
			else
				mofId = mofId.substring(0, idx2);
		}
		return mofId;
	}

	/**
	 * Retrieves the bytes of a input stream.
	 * This method close the input stream automatically.
	 * 
	 * @param is - InputStream
	 * @return Bytes
	 */
	protected Bytes getBytesOfInputStream(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bytes bytes = null;
		try {
			int size = 1024;
			byte[] data = new byte[1024];
			int n = 0;
			// read returns -1 at the end of the stream, which ends the loop. A read of 0 bytes
			// only loops again.
			while (n >= 0) {
				n = is.read(data, 0, data.length);
				if (n > 0)
					baos.write(data, 0, n);
			}
			// create byte array
			bytes = new Bytes(baos.toByteArray());
		} catch (IOException e) {
			RepositoryServer.category.errorT(TaskDeployToDB.location, e.toString());
			throw new RuntimeException(e.toString());
		} finally {
			try {
				// The stream is closed here, so callers must not read it again.
				is.close();
				baos.close();
			} catch (IOException e) {
				RepositoryServer.category.errorT(TaskDeployToDB.location, e.toString());
			}
		}
		return bytes;
	}

	private IRepositoryServer repositoryServer;
	private IConnection connection;
	private Map properties;

	/** ids of instances to delete in M1 */
	private Collection mofIdsToDeleteM1 = new ArrayList();
	
	/** ids of instances to delete in M2 */
	private Collection mofIdsToDeleteM2 = new ArrayList();	
	
	/** XML export of M1-instances : key=mofId of instance, value=Bytes */
	private Map dataM1InstanceXMI = new HashMap();
	/** XML export of M1-associations : key=mofId of instance, value=AssociationsOfObject */
	private Map dataM1AssociationXMI = new HashMap();
	
	/** XML export of M2-instances : key=mofId of instance, value=Bytes */
	private Map dataM2InstanceXMI = new HashMap();
	/** XML export of M2-associations : key=mofId of instance, value=AssociationsOfObject */
	private Map dataM2AssociationXMI = new HashMap();

	/** 
	 * The compilation results (class files). This is a list of byte arrays. They
	 * can be distinguished because the byte arrays has a name to distinguish it.
	 */
	private List classDataM2 = new ArrayList();

	/** Properties containing the M1 type information. */
	private Properties indexM1TypeInformation = new Properties();
	/** Properties containing the M2 type information. */
	private Properties indexM2TypeInformation = new Properties();

	/** Properties containing the qualified names of class instances. */
	private Properties indexM2QualifiedName = new Properties();

	/** The search informations (attributes and values) needed to seach the models */
	private AttributesValues avM1 = new AttributesValues();
	/** The search informations (attributes and values) needed to seach the models */
	private AttributesValues avM2 = new AttributesValues();	
	
	/** Logging location of this class. */
	private static final Location location = Utilities.getUtilities().getLocation(com.sap.ip.mmr.db.tasks.TaskDeployToDB.class);
}
