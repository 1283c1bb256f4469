package com.sap.engine.services.deploy.container;

import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class performs comparison between a set of zip files and a final zip file. As result, info
 * for changes between the zip files could be obtained. The comparison is done based on the stored by the 
 * zip format meta-data about every zip entry. In general this class is helpful after a deployment of an 
 * application or a standlone module. It stores the result from a deployment process and provides the 
 * info about the updated, added and removed jars.
 * 
 */
public class JarComparator {

	/**
	 * Contains the names of changed entries for all the zip files that have been compared 
	 * with oldJar.
	 */
	protected Vector changedEntries = new Vector();

	/**
	 * Contains the names of added entries for all the zip files that have been compared 
	 * with oldJar
	 */
	protected Vector newEntries = new Vector();

	/**
	 * Contains the names of deleted entries for all the zip files that have been compared 
	 * with oldJar
	 */
	protected Vector deletedEntries = new Vector();

	/**
	 * The zip files after deployment process.
	 */
	protected ZipFile[] newJars;

	/**
	 * The zip file from the end deployment.
	 */
	protected ZipFile oldJar;



	/**
	 * Compares two zip files.
	 * @param newJar the resulted zip file from deployment.
	 * @param oldJar the zip file that represents the end deployment process.
	 */
	public JarComparator(ZipFile newJar, ZipFile oldJar){
		// A single new jar is wrapped in a one-element array so both constructors share the same
		// comparison code.
		this.newJars = new ZipFile[1];
		this.newJars[0] = newJar;
		this.oldJar = oldJar;
		// All results are computed once in the constructor; the getters only read the stored
		// vectors and never rescan the zips.
		compare();
	}



	/**
	 * Compares a set of zip files with a final zip file.
	 * @param newJars the resulted zip file from deployment.
	 * @param oldJar the zip file that represents the end deployment process.
	 */
	public JarComparator(ZipFile[] newJars, ZipFile oldJar){
		this.newJars = newJars;
		this.oldJar = oldJar;
		compare();
	}		



	/**
	 * When the class is initialized the comparison is done.
	 */ 
	private void compare(){
		ZipEntry entry1;
		ZipEntry entry2;
		// Every non-directory entry of the old jar starts as deleted and is removed when a new jar
		// has an entry of the same name, so this must run before the loop.
		initDeletedEntries();
		for (int i = 0; i < newJars.length; i++){
			Enumeration enumeration = newJars[i].entries();
			while( enumeration.hasMoreElements() ){
				entry1 = (ZipEntry)enumeration.nextElement();
				// Directory entries are ignored on both sides, so an added or removed empty
				// directory is not reported.
				if (entry1.isDirectory()) {
					continue;
				}
				entry2 = oldJar.getEntry(entry1.getName());
				if (entry2 != null){
					// An entry counts as changed only if its size or CRC differs; equal size and
					// CRC with different content or timestamps are not detected.
					if ((entry1.getSize() != entry2.getSize()) || (entry1.getCrc() != entry2.getCrc()))
						changedEntries.add(entry1.getName());
					// A name found in several new jars is only removed once, and if it differs in
					// several it is added to changedEntries more than once.
					deletedEntries.remove(entry2.getName());
				} else
					newEntries.add(entry1.getName());
			}
		}
	}



	/**
	 * Returns true if there aren't differences between the old jar and all new jars.
	 * This is done by checking the size and the crc of every entry.
	 * @return boolean true if there aren't differences.
	 */
	public boolean equalJars(){
		// True only when no entry was added, changed or deleted across all compared new jars.
		return changedEntries.size() == 0
			&& newEntries.size() == 0
			&& deletedEntries.size() == 0;
	}


	/**
	 * Initializes the deletedEntries with all the names of all the entries in the old jar. 
	 * These entries are cleared from the vector for every match with a new zip file.
	 */
	private void initDeletedEntries(){
		ZipEntry entry;
		Enumeration enumeration = oldJar.entries();
		while( enumeration.hasMoreElements() ){
			entry = (ZipEntry)enumeration.nextElement();
			if (entry.isDirectory())
				continue;
			deletedEntries.add(entry.getName());
		}
	}



	/**
	 * Returns the names of the changed entries for all the zip files, that have been deployed.
	 * @return String[] - the names of the changed entries.
	 */
	public String[] getChangedEntries(){
		return convertVectorToArray(changedEntries);
	}


	/**
	 * Returns the names of the changed entries for all the zip files, that have been deployed.
	 * @return Vector - the names of the changed entries.
	 */
	public Vector getChangedEntriesAsVector(){
		// Returns the internal vector itself, so changes by the caller alter what later getters
		// report.
		return changedEntries;
	}


	/**
	 * Returns the names of the new entries for all the zip files, that have been deployed.
	 * @return String[] the names of the new entries.
	 */	
	public String[] getNewEntries(){
		return convertVectorToArray(newEntries);
	}


	/**
	 * Returns the names of the new entries for all the zip files, that have been deployed.
	 * @return Vector the names of the new entries.
	 */	
	public Vector getNewEntriesAsVector(){
		return newEntries;
	}


	/**
	 * Returns the names of the deleted entries for all the zip files, that have been deployed.
	 * @return String[] the names of the deleted entries.
	 */		
	public String[] getDeletedEntries(){
		return convertVectorToArray(deletedEntries);
	}


	/**
	 * Returns the names of the deleted entries for all the zip files, that have been deployed.
	 * @return Vector the names of the deleted entries.
	 */		
	public Vector getDeletedEntriesAsVector(){
		return deletedEntries;
	}


	private String[] convertVectorToArray(Vector entries){
		String[] res = new String[entries.size()];
		entries.toArray(res);
		return res;
	}


}
