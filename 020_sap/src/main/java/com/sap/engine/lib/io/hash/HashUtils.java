package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.io.FilenameFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Common point for managing the hash entries and collections
 */

public class HashUtils {
	/**
	 * Compares a folder with a serialized index and generates a FolderCompareResult instance that afterwards can be used to build "patch" logs
	 * @param d1		the first folder
	 * @param indexArr  the serialized index of the second folder
	 */
	public static FolderCompareResult compareFolders(File d1, byte[] indexArr) throws IOException {
		// Only the local side must be a folder; the second side is already an index in the array.
		if(!d1.isDirectory()) {
			Thread.dumpStack();
			throw new IllegalArgumentException("This compare is only for folders!");
		}
		Index fh1 = null;
		Index fh2 = null;
		try {
			fh1 = getIndex(d1);
			// The index array is decoded from offset 0, so it must hold one whole serialized index
			// starting there.
			fh2 = getIndex(indexArr,0);
		} catch (CorruptedHashException che) {
			che.printStackTrace();
			// A damaged index yields null instead of an exception, so callers must check for null.
			return null;
		}
		// The folder index drives the comparison, so the result lists what the serialized side
		// lacks or has different.
		return fh1.compare(fh2,true);
	}
	/**
	 * Compares two serialized indexes and generates a FolderCompareResult instance that afterwards can be used to build "patch" logs
	 * @param indexArr1  1st serialized index
	 * @param indexArr2  2nd serialized index
	 */
	public static FolderCompareResult compareFolders(byte[] indexArr1, byte[] indexArr2) {
		MultipleHash fh1 = null;
		MultipleHash fh2 = null;
		try {
			// Both arrays are decoded from offset 0; if either fails the CRC check the method
			// returns null.
			fh1 = new MultipleHash(indexArr1,0);
			fh2 = new MultipleHash(indexArr2,0);
		} catch (CorruptedHashException che) {
			che.printStackTrace();
			return null;
		}
		return fh1.compare(fh2,true);
	}

	/**
	 * Method that compares two folders and returns the result as a FolderCompareResult instance 
	 * that depending the subfiles/folders could be very very large
	 * 
	 * @param d1    - One of the folders to compare ( ideally this one should be the RULING folder of the comparison )
	 * @param d2    - The second folder 
	 * @return FolderCompareResult - encapsulating the result from the comparison
	 * @exception IOException - In case of IO problem with either of the files including if one of the files does not exist
	 * @see com.sap.engine.lib.io.hash.FolderCompareResult
	 */
	public static FolderCompareResult compareFolders(File d1, File d2) throws IOException {
		// Both arguments must be folders; a file or a missing path on either side is rejected
		// before any hashing.
		if(!(d1.isDirectory() && d2.isDirectory())) {
			Thread.dumpStack();
			throw new IllegalArgumentException("This compare is only for folders!");
		}
		Index fh1 = null;
		Index fh2 = null;
		fh1 = getIndex(d1);
		fh2 = getIndex(d2);
		return fh1.compare(fh2,true);
	}
	
	/**
	 * Method that compares two files by generating their MD5 hashes and comparing them.
	 * @param f1    - One of the files to compare ( ideally this one should be the RULING file of the comparison )
	 * @param f2    - The second file 
	 * @return boolean - true if the hashes of the two files are equal
	 * @exception IOException - In case of IO problem with either of the files including if one of the files does not exist
	 * @see com.sap.engine.lib.io.hash.FileHash
	 */
	public static boolean compareFiles(File f1, File f2) throws IOException {
		if(f1.isDirectory() || f2.isDirectory()) {
			Thread.dumpStack();
			throw new IllegalArgumentException("This compare is only for files!");
		}
		FileHash fh1 = null;
		// The second stream is opened inside the try, so if its open fails the first one is still
		// closed.
		FileInputStream fis1 = new FileInputStream(f1);
		FileHash fh2 = null;
		FileInputStream fis2 = null;
		try {
			fis2 = new FileInputStream(f2);
			fh1 = (FileHash) getEntry(f1.getName(),fis1);
			fh2 = (FileHash)getEntry(f2.getName(), fis2);
		} finally {
			// If closing fis1 throws, fis2 stays open.
			fis1.close();
			if (fis2 != null) {
				fis2.close();
			}
		}
		// Equality compares the file hash entries, not the file bytes.
		return fh1.equals(fh2);
	}
	
	/**
	 * This method serializes the contents of the (folder) index into a new array.
	 * If the folder argument is not a folder but a file an IllegalArgumentException is thrown
	 * @param folder - the folder for which an index should be calculated
	 * @return byte[] - the array containing the serialized index 
	 * @exception IllegalArgumentException If the File argument is not a folder 
	 * @see com.sap.engine.lib.io.hash.Index
	 */
	public static byte[] getIndexForFolder(File folder) {
		if(!folder.isDirectory()) {
			Thread.dumpStack();
			throw new IllegalArgumentException("This index is for folders!!!");
		}
		Index fh = null;
		try {
			fh = getIndex(folder);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return fh.toByteArr();
	}
	
	/**
	 * Generates MD5 hash of the specified file. If the hash could not be generated
	 * due to some IO exception, an IOException is thrown
	 * @param file - file for which the MD5 should be generated
	 */
	public static byte[] generateFileHash(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		byte[] toReturn = null;
		try {
			// The stream is closed here even if hashing fails; the caller gets only the 16-byte
			// MD5.
			toReturn = ((FileHash) getEntry(file.getName(),fis)).getHash();
		} finally {
			fis.close();
		}
		return toReturn;
	}
	
	/**
	 * Generates MD5 hash of the data read from the specified stream. If the hash
	 * could not be generated due to some IO exception, an IOException is thrown
	 * @param name - the name of the entry
	 * @param fis - stream from which the MD5 should be generated
	 */
	public static byte[] generateFileHash(String name, InputStream fis) throws IOException {
		// The stream is read to its end but left open; closing it is the caller's job.
		byte[] toReturn = null;
		toReturn = ((FileHash) getEntry(name,fis)).getHash();
		return toReturn;
	}
	
	/**
	 * Generates hash for the entire directory path, specified 
	 * in the file argument. If the hash could not be generated due to some
	 * IO exception, an IOException is thrown
	 * @param folder - folder for which the MD5 should be generated
	 */
	public static byte[] generateDirHash(File folder) throws IOException {
			return getIndex(folder).getHash();
	}

	/**
	 * Compares two byte arrays, because the hashes are represented by raw byte arrays,
	 * and this is the only method that will do the comparison  
	 * @param hash1 - the first hash
 	 * @param hash2 - the second hash
	 * @return true if the hashes of both hash1 and hash2 are completely equal
	 * @see #generateFileHash(File)
	 * @see #generateDirHash(File)
	 **/
	public static boolean compareHash(byte[] hash1, byte[] hash2) {
		// Only the first 16 bytes of each array are compared, so both must be at least 16 bytes
		// long.
		return HashCompare.compareByteArrays(hash1, 0, 16, hash2, 0, 16);
	}

	/**
	 * Decodes an index that was serialized into a byte array.
	 * @param indexByteArray - the source of the index creation ( array )
  	 * @param start - position in the byte[] to start decoding
   	 * @return Index - the decoded index
	 **/
	public static Index getIndex(byte[] indexByteArray, int start) throws CorruptedHashException {
		return new MultipleHash(indexByteArray, start);
	}

	/**
	 * Decodes an index that is read from an InputStream.
	 * @param is - the source of the index creation ( not byte[] )
   	 * @return Index - the decoded index
   	 * @see IndexUtils#getInstance()
	 **/
	public static Index getIndex(InputStream is) throws IOException, CorruptedHashException {
		// The whole stream is buffered in memory before decoding starts at offset 0.
		return new MultipleHash(IndexUtils.getInstance().readFromStream(is), 0);
	}
	/**
	 * Creates an index for the specified file or folder
	 * @param file - the file/folder for which the index should be created
	 * @return  Index - the resulting index
	 * @see FolderInDepthIterator
	 * @see Index
	 */
	public static Index getIndex(File file) throws IOException {
		return getIndex(file,null);
	}
	
	/**
	 * Creates a Hash index for the path that the specifed iterator provides
	 *
	 * @param ii - the iterator for the depth-first search ( doesn't matter of what kind it is 
	 * - can create index of zip, tar or local fs
	 * @return Index - the resulting index
	 */
	public static Index getIndex(InDepthIterator ii) throws IOException {
		return new MultipleHash(ii);
	}
	
	/**
	 * Creates a hash entry for the data provided by the specified stream
	 *
 	 * @param name - the name of the path
	 * @param is - InputStream for extracting the hash
	 * @return Entry - the resulting entry
	 */
	public static Entry getEntry(String name, InputStream is) throws IOException {
		return new FileHash(name, is);
	}
	
	/**
	 * Creates an index for a folder, or for a zip archive if the file is not a folder
	 * @param file - the file/folder for which the index should be created
	 * @param filter - filter out the types file one wants to see in the index
	 * @return  Index - the resulting index
	 * @see FolderInDepthIterator
	 * @see Index
	 */
	public static Index getIndex(File file, String filter) throws IOException {
		// Anything that is not a directory is treated as a zip archive, so a plain non-zip file
		// fails while iterating.
		if(file.isDirectory()) {
			// A null filter means every entry goes into the index.
			if (filter != null) {
				return new MultipleHash(new FolderInDepthIterator(file, new FilenameFilter(filter, true)));
			}
			return new MultipleHash(new FolderInDepthIterator(file));
		} else {
			return new MultipleHash(new ZipInDepthIterator(file));
		}
	}
}
