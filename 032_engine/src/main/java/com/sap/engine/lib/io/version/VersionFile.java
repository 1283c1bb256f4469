/*
 * Keeps a version number and an Index per name, and persists both to one file that ends in a
 * 16-byte checksum. The file holds a count, then for each version the name length, the name bytes
 * and an int value. Next come an index count and, for each index, its byte length and encoded
 * bytes. Last comes the hasher's 16-byte hash of all that came before. The name constructor loads
 * the file at once and deletes it if loading fails. setVersion and setIndex mark the object
 * changed, writeData rewrites the whole file and clears the flag, and readData and
 * checkConsistency skip reading while changes are unsaved.
 */
package com.sap.engine.lib.io.version;

import com.sap.engine.lib.io.hash.CorruptedHashException;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Hasher;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.MD5Hash;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.HashMapObjectIntPositive;
import com.sap.engine.lib.util.HashMapObjectObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;

public class VersionFile implements Version{

	private File versionFile = null;
	HashMapObjectIntPositive versions = new HashMapObjectIntPositive();
	HashMapObjectObject indexes = new HashMapObjectObject();
	/**
	 * Shared by writeData and checkCRC; each clears it before use, so one must finish before the
	 * other starts.
	 */
	private Hasher hasher = new MD5Hash();
	/**
	 * True when memory holds values not yet written; while it is set, readData will not overwrite
	 * them from disk.
	 */
	private boolean changed = false;
	
	/**
	 * @param filename Name of the version file
	 */
	public VersionFile(String filename){
		versionFile = new File(filename);
		// readData skips a missing file; a failed read deletes the file, and changed is cleared
		// afterwards because loading counts as no change.
		try {
			readData();
		} catch (IOException e) {
			versionFile.delete();
		}
		changed = false;		
	}

	public VersionFile() throws IOException {
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.lib.io.version.Version#getVersion(java.lang.String)
	 */
	public int getVersion(String name){
		
		int ver = versions.get(name);
		return ver;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.lib.io.version.Version#getIndex(java.lang.String)
	 */
	public Index getIndex(String name){
		Index ind = (Index) indexes.get(name);
		return ind;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.lib.io.version.Version#writeData()
	 */
	public void writeData() throws IOException {
		// The file is rebuilt from scratch on every write.
		if (versionFile.exists()) 
			versionFile.delete();
		
		RandomAccessFile dataFile; 
		String name;
		Index ind;
		Enumeration enumeration;
		int dataFileIndex = 0;
		byte[] intBuffer = new byte[4];
		byte[] writeBuff;
		hasher.clear();
		dataFile = new RandomAccessFile(versionFile, "rw");
		try {
		// The buffer gets 1024 bytes per version plus 5120 spare. Each version entry uses 8 bytes
		// plus its name length, so "a"→1 and "bc"→3 take 4 + 9 + 10 = 23 bytes, including the
		// leading count.
		writeBuff = new byte[(versions.size() + 5) * 1024];
		
		Convert.writeIntToByteArr(writeBuff, 0, versions.size());
		dataFileIndex += 4;
		enumeration = versions.keys();
		while(enumeration.hasMoreElements()){
			name = (String) enumeration.nextElement();
			// The char count of the name serves both as the stored length and as the step past its
			// bytes.
			Convert.writeIntToByteArr(writeBuff, dataFileIndex, name.length());
			dataFileIndex += 4;
			Convert.writeAStringToByteArr(writeBuff, dataFileIndex, name);
			dataFileIndex += name.length();
			Convert.writeIntToByteArr(writeBuff, dataFileIndex, versions.get(name));
			dataFileIndex += 4;
		}

		dataFile.write(writeBuff, 0, dataFileIndex);
		// Every byte written is also fed to the hasher in the same order, so the trailing hash
		// covers exactly the file content before it.
		hasher.updateHash(writeBuff, 0, dataFileIndex);

		enumeration = indexes.keys();
		Convert.writeIntToByteArr(intBuffer, 0, indexes.size());
		dataFile.write(intBuffer);
		hasher.updateHash(intBuffer);
		while (enumeration.hasMoreElements()) {
			name = (String) enumeration.nextElement();
			ind = (Index) indexes.get(name);
			// Each index is prefixed by its encoded length, so readData can step over it without
			// knowing its inner layout.
			writeBuff = ind.toByteArr();
			Convert.writeIntToByteArr(intBuffer, 0, writeBuff.length);
			dataFile.write(intBuffer);
			hasher.updateHash(intBuffer);
			dataFile.write(writeBuff);
			hasher.updateHash(writeBuff);
		}		
		writeBuff = hasher.getHash();
		dataFile.write(writeBuff);
		} finally {
			dataFile.close();
		}
		// Cleared only when the whole write succeeded; an exception leaves the object marked
		// changed.
		changed = false;
	}

	/**
	 * Parses the file into the maps, adding to or replacing the entries already there rather than
	 * starting empty. It does nothing when the file is missing or when unsaved changes exist.
	 */
	private void readData() throws IOException, CorruptedHashException {
		if ((!versionFile.exists()) || changed)
			return;
		
		int readIndex = 0;
		int work;
		byte[] readBuffer = null;
		Index ind;
		String name;
		RandomAccessFile dataFile = null;
		try {
			dataFile = new RandomAccessFile(versionFile, "rw");
			readBuffer = new byte[(int) dataFile.length()];
			dataFile.readFully(readBuffer);
		} finally {
			if (dataFile != null)
				dataFile.close();
		}
		
		// A file that fails the checksum raises an IOException, leaving the maps as they were.
		if (checkCRC(readBuffer)) {
			work = Convert.byteArrToInt(readBuffer, readIndex);
			readIndex += 4;
			for(int i = work; i > 0; i--){
				work = Convert.byteArrToInt(readBuffer, readIndex);
				readIndex += 4;
				name = Convert.byteArrToAString(readBuffer, readIndex, work);
				readIndex += work;
				work = Convert.byteArrToInt(readBuffer, readIndex);
				readIndex += 4;
				versions.put(name, work);
			}

			work = Convert.byteArrToInt(readBuffer, readIndex);
			readIndex += 4;
			for(int i = work; i > 0; i--){
				work = Convert.byteArrToInt(readBuffer, readIndex);
				readIndex += 4;
				// Indexes are keyed by the name decoded from their own bytes, and the stored
				// length, not the parser, decides where the next one starts.
				ind = HashUtils.getIndex(readBuffer, readIndex);
				readIndex += work;
				indexes.put(ind.getName(), ind);
			}
		} else {
			throw new IOException("Version file checksum mismatch");
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.lib.io.version.Version#setVersion(java.lang.String, int)
	 */
	public void setVersion(String name, int ver){
		// Marks the object changed only when the new value differs from the one get returns for
		// this name.
		int k = versions.get(name);
		if (k != ver) {
			versions.put(name, ver);
			changed = true;
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.lib.io.version.Version#setIndex(com.sap.engine.lib.io.hash.Index)
	 */
	public void setIndex(Index ind) {
		if (ind == null)
			return;
		
		// An index replaces the stored one under its own name when there was none or when equals
		// reports a difference; a null index was already ignored above.
		Index oldIndex = (Index) indexes.get(ind.getName());
		if ((oldIndex == null) || ((oldIndex != null) && !ind.equals(oldIndex))) {
			indexes.put(ind.getName(), ind);
			changed = true;
		}
	}
	
	/**
	 * Checks the trailing 16-byte hash against the hash of the preceding data.
	 */
	private boolean checkCRC(byte[] inData){
		
		// Any exception while hashing the data before the last 16 bytes counts as a mismatch.
		hasher.clear();
		try {
			hasher.updateHash(inData, 0, inData.length - 16);
		} catch (Exception e) {
			return false;
		}
		byte[] buff = hasher.getHash();
		return compareByteArrays(buff, 0, 16, inData, inData.length - 16, 16);
	}
	
	public static boolean compareByteArrays(byte[] array1, int from1, int len1, 
			byte[] array2, int from2, int len2) {
		// Arrays of different lengths never match; otherwise the bytes in the two ranges are
		// compared one by one.
		if (len1 != len2) return false;
		for (int i = 0; i < len1; i++) {
			if (array1[from1+i] != array2[from2+i]) 
				return false;
		}
		return true;
	}

	public boolean exists(){
		return versionFile.exists();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.lib.io.version.Version#delete()
	 */
	public boolean delete(){
		return versionFile.delete();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.lib.io.version.Version#checkConsistency()
	 */
	public boolean checkConsistency(){
		// With unsaved changes nothing is read and the result is true; otherwise the result is
		// false only when reading raises an IOException, such as a checksum mismatch.
		try {
			if (!changed)
				readData();
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.lib.io.version.Version#isChanged()
	 */
	public boolean isChanged(){
		return changed;
	}
	
	/**
	 * Lists the index section and then the version section, printing <EMPTY!> for a section with
	 * no entries.
	 */
	public String toString(){
		
		StringBuffer sb = new StringBuffer();
		Enumeration enumeration;
		String key;
		
		sb.append(new StringBuffer().append("-[VersionFile: ").append(versionFile.getAbsolutePath()).append("]----").append("\n").toString());
		enumeration = indexes.keys();
		sb.append("[[[[[[ Index section ]]]]]]\n");
		if (enumeration.hasMoreElements()){
			while( enumeration.hasMoreElements() ) {
				key = (String) enumeration.nextElement();
				sb.append(new StringBuffer().append("-=[").append(key).append("]=-").append("\n").toString());
				sb.append(new StringBuffer().append(getIndex(key)).append("\n").toString());
				sb.append("-------------------------------------------------------------------\n");
			}
		} else
			sb.append("<EMPTY!>\n");

		enumeration = versions.keys();
		sb.append("[[[[[[ Version section ]]]]]]\n");
		if (enumeration.hasMoreElements()){
			while( enumeration.hasMoreElements() ) {
				key = (String) enumeration.nextElement();
				sb.append(new StringBuffer().append("[").append(key).append("] ---> ").append(getVersion(key)).append("\n").toString());
			}
		} else
			sb.append("<EMPTY!>\n");
		sb.append("-------------------------------------------------------------------\n");
				
		return sb.toString();
	}
}
