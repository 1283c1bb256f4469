/*
 * Keeps named long version numbers and named index wrappers in memory and persists them as one
 * binary file closed by a 16-byte hash trailer. The file holds a version count with each name's
 * length, bytes and 8-byte version, then an index count with each wrapper's length and bytes, then
 * the hash over everything before it. Constructors load the file through readData and setBytes,
 * getBytes and writeData serialize it, and the changed flag tracks edits so that readData and
 * checkConsistency do not overwrite them. Name queries return names sorted by their stored
 * version.
 */
package com.sap.engine.lib.io.version;

import com.sap.engine.lib.io.hash.CorruptedHashException;
import com.sap.engine.lib.io.hash.Hasher;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.MD5Hash;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.HashMapObjectLongPositive;
import com.sap.engine.lib.util.HashMapObjectObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class VersionFile implements Version {

	private File versionFile = null;
	/**
	 * Version per name; these names need not match index names.
	 */
	HashMapObjectLongPositive versions = new HashMapObjectLongPositive();
	/**
	 * Maps each index's own name to its IndexWrapper.
	 */
	HashMapObjectObject indexes = new HashMapObjectObject();
	/**
	 * Shared by getBytes and checkCRC, each of which clears it before use.
	 */
	private Hasher hasher = new MD5Hash();
	/**
	 * Set by edits and by setBytes; cleared by getBytes, writeData and the file-reading
	 * constructors.
	 */
	private boolean changed = false;

	public VersionFile(String filename) {
		versionFile = new File(filename);
		try {
			readData();
		} catch (IOException e) {
			// A file that cannot be read is removed, leaving an empty store that the next
			// writeData recreates.
			versionFile.delete();
		}
		// Loading through setBytes sets changed, so it is reset to mark the freshly read data as
		// saved.
		changed = false;
	}

	public VersionFile(File file) {
		versionFile = file;
		try {
			readData();
		} catch (IOException e) {
			versionFile.delete();
		}
		changed = false;
	}

	public VersionFile() {
	}

	//public
	public long getVersion(String name) {
		if (name == null)
			return -1;
		return versions.get(name);
	}

	public Index getIndex(String name) {
		if (name == null)
			return null;
		IndexWrapper ind = (IndexWrapper) indexes.get(name);
		if (ind != null)
			return ind.index;
		return null;
	}

	public byte[] getBytes() throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] intBuffer = new byte[4];
		byte[] indexBuff = null;
		hasher.clear();

		// Sized from the count plus, per version, its length, name and 8-byte version.
		int buffSize = 4;
		// For names "a" and "bc" the buffer is 4 + 13 + 14 = 31 bytes.
		Enumeration sizeKeys = versions.keys();
		while (sizeKeys.hasMoreElements()) {
			buffSize += 12 + ((String) sizeKeys.nextElement()).length();
		}
		byte[] writeBuff = new byte[buffSize];
		int dataFileIndex = 0;
		Convert.writeIntToByteArr(writeBuff, 0, versions.size());
		dataFileIndex += 4;

		String name = null;
		Enumeration enumKeys = versions.keys();
		while (enumKeys.hasMoreElements()) {
			name = (String) enumKeys.nextElement();

			Convert.writeIntToByteArr(writeBuff, dataFileIndex, name.length());
			dataFileIndex += 4;
			Convert.writeAStringToByteArr(writeBuff, dataFileIndex, name);
			dataFileIndex += name.length();

			Convert.writeLongToByteArr(writeBuff, dataFileIndex, versions.get(name));
			dataFileIndex += 8;
		}
		data.write(writeBuff, 0, dataFileIndex);
		// Only the used part of the buffer goes into the output and the hash.
		hasher.updateHash(writeBuff, 0, dataFileIndex);

		//Now write indexes...
		enumKeys = indexes.keys();
		IndexWrapper ind = null;
		Convert.writeIntToByteArr(intBuffer, 0, indexes.size());
		data.write(intBuffer);
		hasher.updateHash(intBuffer);
		while (enumKeys.hasMoreElements()) {
			name = (String) enumKeys.nextElement();
			ind = (IndexWrapper) indexes.get(name);
			// Each wrapper is length-prefixed so the reader can skip it without parsing it.
			indexBuff = ind.getByteArray();

			Convert.writeIntToByteArr(intBuffer, 0, indexBuff.length);
			data.write(intBuffer);
			hasher.updateHash(intBuffer);

			data.write(indexBuff);
			hasher.updateHash(indexBuff);
		}
		// The hash of all preceding bytes is appended as the trailer that checkCRC verifies.
		writeBuff = hasher.getHash();

		data.write(writeBuff);
		data.flush();
		data.close();

		changed = false;

		return data.toByteArray();
	}

	public void writeData() throws IOException {
		if (versionFile == null)
			throw new IOException("No file to write to! Please construct VersionFile object with file name!");

		// Serialized before the old file is deleted, so a failure in getBytes leaves the existing
		// file in place.
		byte[] bytes = getBytes();
		if (versionFile.exists()) {
			versionFile.delete();
		}

		RandomAccessFile dataFile = new RandomAccessFile(versionFile, "rw");
		try {
			dataFile.write(bytes);
		} finally {
			dataFile.close();
		}
		changed = false;
	}

	/**
	 * Verifies the trailer first, then merges entries into the current maps and replaces
	 * same-named ones; a null buffer is ignored. Reading past the buffer end is reported as a
	 * corrupted hash.
	 */
	public void setBytes(byte[] buffer) throws CorruptedHashException {
		if (buffer != null) {
			if (checkCRC(buffer) == false) {
				throw new CorruptedHashException();
			}

			try {
				int readIndex = 0;
				int work = Convert.byteArrToInt(buffer, readIndex);
				String name = null;
				long version = -1;
				IndexWrapper ind = null;

				readIndex += 4; //shift to read next integer - length of the first name

				for (int i = work; i > 0; i--) { //versions
					work = Convert.byteArrToInt(buffer, readIndex);
					readIndex += 4;
					name = Convert.byteArrToAString(buffer, readIndex, work);
					readIndex += work;

					version = Convert.byteArrToLong(buffer, readIndex);
					readIndex += 8;

					versions.put(name, version);

				}

				work = Convert.byteArrToInt(buffer, readIndex);
				readIndex += 4;

				for (int i = work; i > 0; i--) { //indexes
					work = Convert.byteArrToInt(buffer, readIndex);
					readIndex += 4;
					ind = IndexWrapper.setByteArray(buffer, readIndex);
					// Advances by the stored length, so the next wrapper is found even if parsing
					// consumed a different amount.
					readIndex += work;
					// Wrappers without an index are dropped because the key is the index's own
					// name.
					if (ind.index != null)
						indexes.put(ind.index.getName(), ind);
				}
			} catch (IndexOutOfBoundsException ioobe) {
				throw new CorruptedHashException();
			}

			changed = true;
		}
	}

	private void readData() throws IOException, CorruptedHashException {
		if (versionFile == null) {
			return;
		}
		// Skipped when there are unsaved edits so that file contents are not merged into them.
		if (versionFile.exists() && !changed) {
			RandomAccessFile dataFile = null;
			byte[] readBuffer;
			try {
				dataFile = new RandomAccessFile(versionFile, "r");
				readBuffer = new byte[(int) dataFile.length()];
				dataFile.readFully(readBuffer);
			} finally {
				if (dataFile != null)
					dataFile.close();
			}
			setBytes(readBuffer);
		}
	}

	public void setVersion(String name, long ver) {
		// Marks changed only when the value actually differs.
		if (versions.get(name) != ver) {
			versions.put(name, ver);
			changed = true;
		}
	}

	public void setIndex(Index idx, String type) {
		if (idx == null)
			return;

		// Replaces any wrapper with the same index name, so data attached to the old one is lost.
		IndexWrapper newIndex = new IndexWrapper();
		newIndex.index = idx;
		newIndex.type = type;

		indexes.put(idx.getName(), newIndex);
		changed = true;
	}

	public String[] getAllIndexNames(String type) {
		Enumeration keys = indexes.keys();
		Enumeration elements = indexes.elements();
		Vector v = new Vector();
		String name = null;
		IndexWrapper ind = null;

		// Walks keys and values in parallel and relies on both enumerations visiting entries in
		// the same order; a null type matches only wrappers whose type is null.
		while (elements.hasMoreElements()) {
			ind = (IndexWrapper) elements.nextElement();
			name = (String) keys.nextElement();
			if (type == null ? ind.type == null : type.equals(ind.type))
				v.add(name);
		}
		String[] result = new String[v.size()];
		System.arraycopy(v.toArray(), 0, result, 0, result.length);
		// Results are ordered by ascending stored version.
		Arrays.sort(result, new VersionComparator());
		return result;
	}

	//private
	private class VersionComparator implements Comparator {

		/**
		 * Compares the versions stored under the two names, which gives an ascending order by
		 * version.
		 */
		public int compare(Object o1, Object o2) {
			if ((o1 instanceof String) && (o2 instanceof String)) {
				long v1 = versions.get((String) o1);
				long v2 = versions.get((String) o2);
				if (v1 > v2) {
					return 1;
				}
				if (v2 > v1) {
					return -1;
				}
				return 0;
			} else {
				throw new ClassCastException("Objects passed are not strings !");
			}
		}
	}

	public String[] getAllVersionNames() {
		Object[] keys = versions.getAllKeys();
		String[] result = new String[keys.length];
		System.arraycopy(keys, 0, result, 0, keys.length);
		Arrays.sort(result, new VersionComparator());
		return result;
	}

	public String[] getAllIndexNames() {
		Object[] keys = indexes.getAllKeys();
		String[] result = new String[keys.length];
		System.arraycopy(keys, 0, result, 0, keys.length);
		Arrays.sort(result, new VersionComparator());
		return result;
	}

	public void setIndex(Index ind) {
		setIndex(ind, IndexWrapper.DEFAULT_TYPE);
	}

	public byte[] getIndexData(String name) {
		if (name == null)
			return null;
		IndexWrapper indx = (IndexWrapper) indexes.get(name);
		if (indx != null)
			return indx.data;
		return null;
	}

	/**
	 * Ignored when no index with that name exists, since data lives only inside a wrapper.
	 */
	public void setIndexData(String name, byte[] data) {
		IndexWrapper indx = (IndexWrapper) indexes.get(name);
		if (indx != null) {
			indx.data = data;
			changed = true;
		}
	}

	public String getIndexType(String name) {
		if (name == null)
			return null;
		IndexWrapper wrapper = (IndexWrapper) indexes.get(name);
		if (wrapper != null)
			return wrapper.type;
		return null;
	}

	//private
	private boolean checkCRC(byte[] inData) {
		byte[] buff = null;
		hasher.clear();
		try {
			// Hashes everything but the last 16 bytes; any exception while hashing yields false
			// instead of propagating.
			hasher.updateHash(inData, 0, inData.length - 16);

		} catch (java.lang.Exception e) {
			return false;
		}
		buff = hasher.getHash();
		// The recomputed 16 bytes must match the trailer exactly.
		return compareByteArrays(buff, 0, 16, inData, inData.length - 16, 16);
	}

	//static
	public static boolean compareByteArrays(byte[] array1, int from1, int len1, byte[] array2, int from2, int len2) {
		// Ranges of different lengths are unequal; the ranges are not checked against the array
		// bounds beyond normal array access.
		if (len1 != len2)
			return false;
		for (int i = 0; i < len1; i++) {
			if (array1[from1 + i] != array2[from2 + i])
				return false;
		}
		return true;
	}

	public boolean exists() {
		if (versionFile == null)
			return false;
		return versionFile.exists();
	}

	public boolean delete() {
		if (versionFile != null)
			return versionFile.delete();
		return false;
	}

	public boolean checkConsistency() {
		try {
			// Rereads the file only when there are no unsaved edits; true means the read raised no
			// IOException or there was nothing to read.
			if (!changed) {
				readData();
				changed = false;
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean isChanged() {
		return changed;
	}

	public boolean removeVersion(String name) {
		if (name == null)
			return false;
		boolean removed = versions.remove(name) >= 0;
		if (removed)
			changed = true;
		return removed;
	}

	public boolean removeAllVersions() {
		versions.clear();
		changed = true;
		return true;
	}

	/**
	 * Removes the versions whose names match indexes of the given type, and returns false if no
	 * such index exists.
	 */
	public boolean removeAllVersions(String type) {
		boolean flag = true;
		String[] names = getAllIndexNames(type);
		if (names.length == 0)
			return false;
		for (int i = 0; i < names.length; i++) {
			// The call sits left of the && so every name is still removed after an earlier
			// failure.
			flag = removeVersion(names[i]) && flag;
		}
		return flag;
	}

	public boolean removeIndex(String name) {
		if (name == null)
			return false;
		boolean removed = indexes.remove(name) != null;
		if (removed)
			changed = true;
		return removed;
	}

	public boolean removeAllIndexes() {
		indexes.clear();
		changed = true;
		return true;
	}

	public boolean removeAllIndexes(String type) {
		boolean flag = true;
		String[] names = getAllIndexNames(type);
		if (names.length == 0)
			return false;
		for (int i = 0; i < names.length; i++) {
			flag = removeIndex(names[i]) && flag;
		}
		return flag;
	}

	/**
	 * Returns a bit set: 1 when a version was removed, 2 when an index was removed, 3 for both,
	 * and 0 for neither or a null name.
	 */
	public int removeEntry(String name) {
		if (name == null)
			return 0;

		int result = 0;
		result += removeVersion(name) ? 1 : 0;
		result += removeIndex(name) ? 2 : 0;
		return result;
	}

	/**
	 * Uses the same 1 and 2 bits as removeEntry; both steps select names through indexes of the
	 * given type.
	 */
	public int removeAllEntries(String type) {
		int result = 0;
		result += removeAllVersions(type) ? 1 : 0;
		result += removeAllIndexes(type) ? 2 : 0;
		return result;
	}

	/**
	 * Lists each index with its type and its data, both as UTF-8 text and as signed byte values,
	 * then every version.
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer();

		String location = null;
		if (versionFile != null)
			location = versionFile.getAbsolutePath();
		else
			location = "";

		sb.append("-[VersionFile: " + location + "]----" + "\n");

		Enumeration enumKeys = indexes.keys();
		sb.append("[[[[[[ Index section ]]]]]]\n");
		if (!enumKeys.hasMoreElements()) {
			sb.append("<EMPTY!>\n");
		} else {
			while (enumKeys.hasMoreElements()) {
				String key = (String) enumKeys.nextElement();
				sb.append("-=[" + key + "]=-" + "\n");
				sb.append(getIndex(key) + "\n");
				sb.append("Index type: " + getIndexType(key) + "\n");
				byte[] indexData = getIndexData(key);
				if (indexData != null) {
					try {
						sb.append("Index data (as string) : " + new String(indexData, "UTF-8") + "\n");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						sb.append("Index data (as string) : " + new String(indexData) + "\n");
					}
					sb.append("Index data (as byte[]) :");
					for (int i = 0; i < indexData.length; i++) {
						sb.append(" ");
						sb.append(indexData[i]);
					}
				} else {
					sb.append("Index contains no data (data is null).");
				}
				sb.append("\n");
				sb.append("-------------------------------------------------------------------\n");
			}
		}

		enumKeys = versions.keys();
		sb.append("[[[[[[ Version section ]]]]]]\n");
		if (!enumKeys.hasMoreElements()) {
			sb.append("<EMPTY!>\n");
		} else {
			while (enumKeys.hasMoreElements()) {
				String key = (String) enumKeys.nextElement();
				sb.append("[" + key + "] ---> " + getVersion(key) + "\n");
			}
		}
		sb.append("-------------------------------------------------------------------\n");
		return sb.toString();
	}
}
