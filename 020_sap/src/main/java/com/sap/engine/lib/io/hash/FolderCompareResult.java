package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.util.LinkedList;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;

import java.io.Serializable;

/**
 * Holder class for the result of the comparison between the folders
 */

public class FolderCompareResult implements Serializable {
	static final long serialVersionUID = 2046524813716544724L;
	//Entries that are missing in the target folder (existing in the source folder)
	protected LinkedList newEntries = null;
	//Entries that exist in the target folder and are missing in the source folder
	protected LinkedList deletedEntries = null;
	//Entries that exist in the target folder and differ from those in the source folder
	protected LinkedList changedEntries = null;
	//Name of the first folder
	private final String name1;
	//Name of the second folder
	private final String name2;
	/**
	 * Initailizes this class
	 * @param n1 - The name of the first folder
	 * @param n2 - The name of the second folder
	 */
	protected FolderCompareResult(String n1, String n2) {
		newEntries = new LinkedList();
		deletedEntries = new LinkedList();
		changedEntries = new LinkedList();
		name1 = n1;
		name2 = n2;
	}
	/**
	 * Getter method for the empty folders that should be
	 * created in the target ( <b>second </b> ) folder
	 * @return Enumeration of the folder entries that should be created in the target folder
	 * <i>( <b>Enumeration of IndexEntrys</b> - each entry represents the full name of the folder 
	 * relative to the location of the folder (which acts like a root)</i>
	 */
	public ArrayEnumeration getNewFolders() {
		// Each call returns a fresh enumeration over newEntries, so it can be walked again from
		// the start.
		return (ArrayEnumeration) newEntries.elementsEnumeration();
	}
	/**
	 * Getter method for all the files that should be deleted from the target ( <b>second </b> ) folder
	 * @return Enumeration of all the file/folder entries that should be deleted from the target folder <i>( <b>Enumeration of IndexEntrys</b> )</i>
	 */
	public ArrayEnumeration getDeletedEntries() {
		return (ArrayEnumeration) deletedEntries.elementsEnumeration();
	}
	/**
	 * Getter method for the files that should be downloaded into the target folder
	 * @return Enumeration of the files that should be cloned in the target folder
	 * <i>( <b>Enumeration of IndexEntrys</b> - each entry represents the full name of the file 
	 * relative to the location of the folder (which acts like a root)</i>
	 */
	public ArrayEnumeration getFilesForDownload() {
		return (ArrayEnumeration) changedEntries.elementsEnumeration();
	}
	/**
	 *  Flag that determines if this instance of results contains at least one transition action.
	 * @return <b>true</b> if any of the self details had been changed
	 * <i>( same as comparing the length of all results with ZERO and adding
	 * the values up, then returning TRUE if the sum is > 0 )</i>
	 */
	public boolean isChanged() {
		// True as soon as any one of the three lists holds an entry; all three empty means the
		// folders match.
		return !(deletedEntries.isEmpty() && changedEntries.isEmpty() && newEntries.isEmpty());
	}
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Every list is printed even when empty, so an unchanged result still shows its three
		// headings.
		sb.append("\n-------[Comparison results for ["+name1+"] and ["+name2+"]-------");
		sb.append("\n * Files to download from the database: ");
		ArrayEnumeration wrk = getFilesForDownload();
		while(wrk.hasNext()) {
			sb.append("\n   "+wrk.next());
		}
		sb.append("\n * Files to delete: ");
		wrk = getDeletedEntries();
		while(wrk.hasNext()) {
			sb.append("\n   "+wrk.next());
		}
		sb.append("\n * Folders to create: ");
		wrk = getNewFolders();
		while(wrk.hasNext()) {
			sb.append("\n   "+wrk.next());
		}
		sb.append("\n-------------[C ya! :o) ]-------------");
		return sb.toString();
	}
}
