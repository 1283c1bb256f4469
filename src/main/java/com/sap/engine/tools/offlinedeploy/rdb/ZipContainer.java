package com.sap.engine.tools.offlinedeploy.rdb;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Indexes a zip's non-directory entries by lower-cased name: an exact match against files maps
 * name to ZipEntry, otherwise the first matching dir prefix maps to a Vector of ZipEntries.
 */
public class ZipContainer {
	
	private String [] dirs  = null;
	private String [] files = null;
	private ZipFile zf      = null;
	private Hashtable ht    = null;
	private HashSet _f      = new HashSet();			//hashset form files[]
	
	/*
	 *key = file name, value = ZipEntry
	 * key = dir name,  value = Vector of ZipEntries
	 */
	
	public ZipContainer(ZipFile zf, String [] dirs, String [] files){
		this.zf    = zf;
		this.dirs  = dirs;
		this.files = files;
		ht = new Hashtable();
	
		/*
		 * put files lower case into set
		 */
		for(int i=0;i<files.length;i++){
			// Names are lower-cased so lookups ignore case; a null element is kept as null so it
			// never matches an entry name.
			_f.add(files[i] == null ? null : files[i].toLowerCase());
		}
		
		// The zip is scanned once here, so entries added to the ZipFile later are not seen.
		processZip();
	}

	private void processZip(){
		Enumeration en = zf.entries();
		while(en.hasMoreElements()){
				ZipEntry ze = (ZipEntry) en.nextElement();
				String zen = ze.getName().toLowerCase();
				
				/*
				 * ignore directories
				 */
				if(zen.endsWith("/") == true) 
				{
					continue;
				}
				
				
				// A file match wins: an entry that is both a listed file and under a listed dir is
				// stored only under its file name.
				if(addToFiles(ze, zen) == true) {
					/*no need in dir check*/
					}
				else {
					addToDirs(ze, zen);
				}
		}//while
		
	}
	
	/*
	 * add zipEntry to hashtable or/and return true for found otherwise return false
	 */
	private boolean addToDirs(ZipEntry ze, String zen){
		if(dirs == null) return false;
					
		for(int i=0; i<dirs.length;i++){
			// The key is the lower-cased dir, so getDir must be asked with any case of the same
			// string.
			String dir = dirs[i].toLowerCase();
			// This is a plain prefix test, so dir "lib" also takes "library/x.jar"; only the first
			// matching dir in array order gets the entry.
			if(zen.startsWith(dir) == true){
				Vector v = (Vector)ht.get(dir);
				if(v==null) {
					v = new Vector();
					v.add(ze);
					ht.put(dir, v);
				}
				else {
					v.add(ze);
				}
			     return true;
			}//startsWith
		}//for
			
		return false;
	}
	
	/*
	 * add ze to hashtable or/and return true for found otherwise return false
	 */
	private boolean addToFiles(ZipEntry ze, String zen){
		
		if(files == null) return false;
		
		if(_f.contains(zen) == true){
			ht.put(zen, ze);
			return true;
		}
		
						
		return false;
	}

	/**
	 * Returns null if the name was not listed or not in the zip; a dir name here yields a Vector
	 * and fails the cast.
	 */
	public ZipEntry getFile(String filename){
		ZipEntry ze = null;
		Object ob = ht.get(filename.toLowerCase());
		ze = (ZipEntry) ob;
		
		return ze;	
	}
	
	public Vector getDir(String dirname){
		Vector v = null;
		Object ob = ht.get(dirname.toLowerCase());
		v = (Vector) ob;
		
		return v;
	}
	
	public void printHash(){
		if ( ht.size() > 0 ) {
			System.out.println("printing...");
		
				Enumeration en = ht.keys();
				while(en.hasMoreElements()){
					String key = (String) en.nextElement();
					System.out.println(key);
					// values are either a ZipEntry (file) or a Vector (dir)
					Object v = ht.get(key);
					System.out.println("vector: "+ v);
					
				}
		}//size()
		
	}

}
