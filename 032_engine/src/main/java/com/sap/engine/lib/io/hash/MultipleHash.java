package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.LinkedList;
import com.sap.engine.lib.util.iterators.RootIterator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

/**
 * Class representation of the a container for multiple entities in the hash structure of the
 * applications.<br>
 * 
 * 
 */
public class MultipleHash extends SingleHashAdapter implements Index {

	static final long serialVersionUID = -8423615317441771121L;

	/**
	 * Elements that are file-like
	 */
	ArrayObject files = new ArrayObject();

	/**
	 * Elements that are folder-like
	 */
	ArrayObject folders = new ArrayObject();

	/**
	 * Indicates whether this structure has changed and the hash needs to be recalculated
	 */
	protected boolean changed = true;

	/**
	 * If the MultipleHash is constructed with a File, then this Filename filter is used for the
	 * iteration
	 */
	transient FilenameFilter filter = null;

	/**
	 * Used by deepClone for the reflection construction of a MultipleHash
	 */
	protected MultipleHash() {
		setChanged();
	}

	/**
	 * Standard constructor that accepts a InDepthIterator and builds a MultipleHash
	 * 
	 * @param iter
	 *            the InDepthIterator to be enumerated to build the container structure
	 * @throws IOException
	 *             if there is trouble while iterating the data
	 */
	protected MultipleHash(InDepthIterator iter) throws IOException {
		if (iter instanceof FilteredInDepthIterator) {
			filter = ((FilteredInDepthIterator) iter).getFilter();
		} else {
			filter = null;
		}
		iterateEntries(iter);
	}

	/**
	 * Standard decoding constructor
	 * 
	 * @param data
	 *            the byte array of a serialized MultiHash
	 * @param offset
	 *            the offset in the byte array where the serialized MultiHash array begins
	 * @throws CorruptedHashException
	 *             if the decoding process fails for some reason
	 */
	protected MultipleHash(byte[] data, int offset) throws CorruptedHashException {
		decodeFromByteArray(data, offset);
	}

	/**
	 * Standard constructor used to build a single hash structure upon
	 * 
	 * @param name
	 *            the name of the MultipleHash to be built
	 */
	private MultipleHash(String name) {
		init(name, null);
		setChanged();
	}

	/**
	 * Standard constructor that accepts a File and builds a MultipleHash
	 * out of this File using the globally set filter
	 * 
	 * @param f
	 *            the File to be enumerated to build the container structure
	 * @throws IOException
	 *             if there is trouble while iterating the data
	 */
	private MultipleHash(File f) throws IOException {
		iterateEntries(new FolderInDepthIterator(f, filter));
	}

	/**
	 * Standard constructor that accepts a File and builds a MultipleHash
	 * out of this File using the given FilenameFilter
	 * 
	 * @param f
	 *            the File to be enumerated to build the container structure
	 * @param filter
	 *            the FilenameFilter to be used for the iteration
	 * @throws IOException
	 *             if there is trouble while iterating the data
	 */
	private MultipleHash(File f, FilenameFilter filter) throws IOException {
		this.filter = filter;
		iterateEntries(new FolderInDepthIterator(f, filter));
	}

	/**
	 * Internal iteration method that adds all entries found by the iterator and sets the name and
	 * hash of the instance
	 * 
	 * @param iterator
	 *            a InDepthIterator to enumerate the entries
	 * @throws IOException
	 *             if there is trouble while iterating the data
	 */
	private void iterateEntries(InDepthIterator iterator) throws IOException {
		iterator.addEntries(this);
		if (changed) {
			init(iterator.getName(), calculateHash());
		}
	}

	public byte[] getHash() {
		if (changed) {
			hash = calculateHash();
		}
		return hash;
	}

	/**
	 * Decoding method that decodes the instance from the given byte array
	 * 
	 * @param data
	 *            the byte array of a serialized MultiHash
	 * @param offset
	 *            the offset in the byte array where the serialized MultiHash array begins
	 * @throws CorruptedHashException
	 *             if the decoding process fails for some reason
	 */
	protected void decodeFromByteArray(byte[] data, int offset) throws CorruptedHashException {
		// first step is to confirm its validity using the CRC
		utils.verifyCRC(data, offset);

		// continuing by decoding the header data such as name
		decodeHeaderData(data, offset);

		// initializing files and folders
		files = new ArrayObject();
		folders = new ArrayObject();

		// decode files and folders
		decodeAdditionalData(data, offset + calculateAdditionalDataOffset());
	}

	/**
	 * Decodes the file and folder data of the serialized instance
	 * 
	 * @param data
	 *            the serialized structure
	 * @param additionalDataOffset
	 *            the offset in the byte array where the decoding should be started
	 * @throws CorruptedHashException
	 *             if the decoding process fails for some reason
	 */
	protected void decodeAdditionalData(byte[] data, int additionalDataOffset) throws CorruptedHashException {
		int index = additionalDataOffset;
		// decoding the files section
		index += 4;
		// number of files
		int count = Convert.byteArrToInt(data, index);
		index += 4;
		for (int i = 0; i < count; i++) {
			files.add(new FileHash(data, index));
			index += Convert.byteArrToInt(data, index);
		}

		// decoding the folders section
		index += 4;
		// number of folders
		count = Convert.byteArrToInt(data, index);
		index += 4;
		for (int i = 0; i < count; i++) {
			folders.add(new MultipleHash(data, index));
			index += Convert.byteArrToInt(data, index);
		}
	}

	protected void encodeToByteArray(byte[] data, int offset, int recordSize) {
		// encode the header data
		encodeHeaderData(data, offset, recordSize);
		// encode the files and folders section
		encodeAdditionalData(data, offset + calculateAdditionalDataOffset());
		// encode the crc
		utils.encodeCRC(data, offset, recordSize);
	}

	protected byte[] calculateHash() {
		Hasher localHasher = utils.getHasher();

		// start by putting the number of files and folders
		localHasher.updateHash(files.size());
		localHasher.updateHash(folders.size());

		// add the name and hash of each and every file in the files list
		files.sort();
		RootIterator iter = files.elementsIterator();
		Entry hashEntry = null;
		while (!iter.isAtEnd()) {
			hashEntry = (Entry) iter.next();
			localHasher.updateHash(hashEntry.getNameBytes());
			localHasher.updateHash(hashEntry.getHash());
		}

		// add the name and hash of each and every folder in the folders list
		folders.sort();
		iter = folders.elementsIterator();
		while (!iter.isAtEnd()) {
			hashEntry = (Entry) iter.next();
			localHasher.updateHash(hashEntry.getNameBytes());
			localHasher.updateHash(hashEntry.getHash());
		}

		// uninitialize the hasher
		byte[] localHash = localHasher.getHash();
		utils.releaseHasher(localHasher);

		// caching the result and setting the changed flag to false
		changed = false;
		return localHash;
	}

	public int getFilesCount() {
		return files.size();
	}

	public int getFoldersCount() {
		return folders.size();
	}

	public FolderCompareResult compare(Index otherIndex, boolean traverseDeletedFolders) {
		FolderCompareResult fcr = new FolderCompareResult(getName(), ((Entry) otherIndex).getName());
		internalCompare("", this, (MultipleHash) otherIndex, fcr, traverseDeletedFolders);
		return fcr;
	}

	protected void internalCompare(String currentPath, MultipleHash first, MultipleHash second, FolderCompareResult fcr,
			boolean traverseDeletedFolders) {
		if (HashCompare.compareHash(first.getHash(), second.getHash())) {
			return;
		} else {
			differentiateEntries(currentPath, first.getFilesIterator(), second.getFilesIterator(),
					(byte) 1, fcr, traverseDeletedFolders);
			differentiateEntries(currentPath, first.getFoldersIterator(), second.getFoldersIterator(),
					(byte) 2, fcr, traverseDeletedFolders);
		}
	}

	protected RootIterator getFilesIterator() {
		return files.elementsIterator();
	}

	protected RootIterator getFoldersIterator() {
		return folders.elementsIterator();
	}

	protected void differentiateEntries(String currentPath, RootIterator first, RootIterator second, byte type,
			FolderCompareResult compareResult, boolean traverseDeletedFolders) {
		int fileComp;
		Entry firstEntry = null;
		Entry secondEntry = null;

		while (!first.isAtEnd() && !second.isAtEnd()) {
			fileComp = IndexUtils.compareNames(first.get(), second.get());
			switch (fileComp) {
			case -1:
				// going to the next element of the first iterator and adding the name of the current
				// to the deleted entries
				firstEntry = (Entry) first.next();
				if (type == 2 && traverseDeletedFolders) {
					internalEntriesAdd(currentPath + File.separator + firstEntry.getName(), (MultipleHash) firstEntry,
							compareResult.deletedEntries, compareResult.deletedEntries);
				}
				compareResult.deletedEntries.addLast(currentPath + File.separator + firstEntry.getName());
				break;
			case 1:
				// going to the next element of the second iterator and adding the name of the
				// current
				// to the new entries
				secondEntry = (Entry) second.next();
				if (type == 2) {
					compareResult.newEntries.addLast(currentPath + File.separator + secondEntry.getName());
					// if this is a folder then add all its entries to the compareResult
					internalEntriesAdd(currentPath + File.separator + secondEntry.getName(), (MultipleHash) secondEntry,
							compareResult.changedEntries, compareResult.newEntries);
				} else {
					compareResult.changedEntries.addLast(currentPath + File.separator + secondEntry.getName());
				}
				break;
			case 0:
				// going deeper if it is a folder and the hashes are different
				firstEntry = (Entry) first.next();
				secondEntry = (Entry) second.next();
				if (!firstEntry.equals(secondEntry)) {
					if (type == 2) {
						internalCompare(currentPath + File.separator + firstEntry.getName(),
								(MultipleHash) firstEntry, (MultipleHash) secondEntry, compareResult,
								traverseDeletedFolders);
					} else { // the same story for the files
						compareResult.changedEntries.addLast(currentPath + File.separator + firstEntry.getName());
					}
				}
				break;
			}
		}
		// if both iterators have reached the end, then no processing is needed
		if (first.isAtEnd() && second.isAtEnd()) {
			return;
		}

		// if the first iterator is at the end, all the remaining elements in the second iterator are
		// new
		if (first.isAtEnd()) {
			while (!second.isAtEnd()) {
				secondEntry = (Entry) second.next();
				if (type == 2) {
					compareResult.newEntries.addLast(currentPath + File.separator + secondEntry.getName());
					// if this is a folder then add all its entries to the compareResult
					internalEntriesAdd(currentPath + File.separator + secondEntry.getName(), (MultipleHash) secondEntry,
							compareResult.changedEntries, compareResult.newEntries);
				} else {
					compareResult.changedEntries.addLast(currentPath + File.separator + secondEntry.getName());
				}
			}
			// if the second iterator is at the end, all the remaining elements in the first iterator are
			// deleted
		} else {
			while (!first.isAtEnd()) {
				firstEntry = (Entry) first.next();
				if (type == 2 && traverseDeletedFolders) {
					internalEntriesAdd(currentPath + File.separator + firstEntry.getName(), (MultipleHash) firstEntry,
							compareResult.deletedEntries, compareResult.deletedEntries);
				}
				compareResult.deletedEntries.addLast(currentPath + File.separator + firstEntry.getName());
			}
		}
	}

	private void internalEntriesAdd(String currentPath, MultipleHash entry, LinkedList fileList,
			LinkedList folderList) {
		RootIterator iter = entry.getFilesIterator();
		while (!iter.isAtEnd()) {
			SingleHashAdapter next = (SingleHashAdapter) iter.next();
			fileList.addLast(currentPath + File.separator + next.getName());
		}
		iter = entry.getFoldersIterator();
		while (!iter.isAtEnd()) {
			MultipleHash next = (MultipleHash) iter.next();
			internalEntriesAdd(currentPath + File.separator + next.getName(), next, fileList, folderList);
			folderList.addLast(currentPath + File.separator + next.getName());
		}
	}

	/**
	 * Internal method for the encoding of a MultipleHash structure
	 * 
	 * @param data
	 *            an empty byte array where the data should be put in
	 * @param additionalDataOffset
	 *            the offset where the encoding of the files and folders should begin
	 */
	protected void encodeAdditionalData(byte[] data, int additionalDataOffset) {

		int index = additionalDataOffset;
		// place holder for the size of the files section
		int sectionSizeOffset = index;
		index += 8;
		int sectionSize = 0;

		// encoding the files sections
		RootIterator iter = files.elementsIterator();
		SingleHashAdapter member = null;
		int memberSize;
		while (!iter.isAtEnd()) {
			member = (SingleHashAdapter) iter.next();
			memberSize = member.calculateExpectedByteArraySize();
			member.encodeToByteArray(data, index, memberSize);
			index += memberSize;
			sectionSize += memberSize;
		}

		// putting the size of the files section
		Convert.writeIntToByteArr(data, sectionSizeOffset, sectionSize);
		// putting the number of files
		Convert.writeIntToByteArr(data, sectionSizeOffset + 4, files.size());

		// placeholder for the size of the folders section
		sectionSizeOffset = index;
		sectionSize = 0;
		index += 8;

		// encoding the folders sections
		iter = folders.elementsIterator();
		while (!iter.isAtEnd()) {
			member = (MultipleHash) iter.next();
			memberSize = member.calculateExpectedByteArraySize();
			member.encodeToByteArray(data, index, memberSize);
			index += memberSize;
			sectionSize += memberSize;
		}

		// putting the size of the folders section
		Convert.writeIntToByteArr(data, sectionSizeOffset, sectionSize);
		// putting the number of folders
		Convert.writeIntToByteArr(data, sectionSizeOffset + 4, folders.size());
	}

	protected int calculateExpectedByteArraySize() {
		// this is already done in the getHash method, so no need to recalculate it if
		// it is already asked for
		if (changed) {
			init(this.name, calculateHash());
		}
		// the total size includes the header size plus room for the section headers
		// of the files and folders
		int expectedSize = calculateAdditionalDataOffset() + 16 + 16;

		// storing all the sizes of the files
		RootIterator iter = files.elementsIterator();
		SingleHashAdapter member = null;
		while (!iter.isAtEnd()) {
			member = (SingleHashAdapter) iter.next();
			expectedSize += member.calculateExpectedByteArraySize();
		}

		// storing all the sizes of the folders
		iter = folders.elementsIterator();
		while (!iter.isAtEnd()) {
			member = (MultipleHash) iter.next();
			expectedSize += member.calculateExpectedByteArraySize();
		}
		return expectedSize;
	}

	public String toString() {
		return internalToString("");
	}

	public String internalToString(String prefix) {
		StringBuffer sb = new StringBuffer();
		sb.append(prefix + "[" + name + "] <" + Convert.byteArrToHexString(getHash()) + ">\n");
		for (int i = 0; i < files.size(); i++) {
			sb.append(prefix + ((SingleHashAdapter) files.elementAt(i)).internalToString(prefix + " "));
		}
		for (int i = 0; i < folders.size(); i++) {
			sb.append(prefix + ((MultipleHash) folders.elementAt(i)).internalToString(prefix + " "));
		}
		return sb.toString();
	}

	protected void setChanged() {
		changed = true;
	}

	public Entry[] getFiles() {
		return (Entry[]) files.toArray(new Entry[files.size()]);
	}

	public Index[] getFolders() {
		return (Index[]) folders.toArray(new Index[folders.size()]);
	}

	protected boolean internalEntryAdd(String relativePath, Entry entry, boolean recursiveCreate, boolean replace)
			throws PathNotFoundException {
		LinkedList index = getFolder(this, relativePath, recursiveCreate);
		boolean result = false;
		if (index != null) {
			// setting all the nodes to changed
			setNodesChanged(index);
			result = ((MultipleHash) index.getLast()).internalEntryAdd(entry, replace);
		}
		return result;
	}

	private void setNodesChanged(LinkedList index) {
		RootIterator itr = index.elementsIterator();
		MultipleHash next = null;
		while (!itr.isAtEnd()) {
			next = (MultipleHash) itr.next();
			next.setChanged();
		}
	}

	protected boolean internalEntryAdd(Entry entry, boolean replace) {
		ArrayObject list = null;
		if (entry.getType() == 1) {
			list = files;
		} else {
			list = folders;
		}

		for (int i = 0; i < list.size(); i++) {
			if (((SingleHashAdapter) list.elementAt(i)).getName().equals(entry.getName())) {
				if (replace) {
					list.setElementAt(entry, i);
					setChanged();
					return true;
				} else {
					return false;
				}
			}
		}
		setChanged();
		list.add(entry);
		return true;
	}

	protected boolean internalEntryDelete(String relativePath, String name, byte type) throws PathNotFoundException {
		LinkedList index = getFolder(this, relativePath, false);
		boolean result = false;
		if (index != null) {
			RootIterator itr = index.elementsIterator();
			MultipleHash next;

			// this instance and all of its ancestors in the search tree should be set as changed
			while (!itr.isAtEnd()) {
				next = (MultipleHash) itr.next();
				next.setChanged();
			}
			result = ((MultipleHash) index.getLast()).internalEntryDelete(name, type);
		}
		return result;
	}

	protected boolean internalEntryDelete(String name, byte type) {
		ArrayObject list = null;

		if (1 == type) {
			list = files;
		} else {
			list = folders;
		}

		for (int i = 0; i < list.size(); i++) {
			if (((SingleHashAdapter) list.elementAt(i)).getName().equals(name)) {
				list.removeAt(i);
				setChanged();
				return true;
			}
		}
		return false;
	}

	protected LinkedList getFolder(MultipleHash start, String relativePath, boolean recursiveCreate)
			throws PathNotFoundException {
		LinkedList affectedIndexes = new LinkedList();
		// the starting point is also in the list in order to set it as changed too.
		affectedIndexes.addLast(start);
		StringTokenizer st = new StringTokenizer(relativePath, "/\\");
		MultipleHash worker = start;
		MultipleHash iteratingFolder = null;
		RootIterator iter = null;
		boolean breakFlag = true;
		String currentFolderName = null;

		while (st.hasMoreTokens()) {
			breakFlag = true;
			currentFolderName = st.nextToken();
			iter = worker.getFoldersIterator();
			while (!iter.isAtEnd()) {
				iteratingFolder = (MultipleHash) iter.next();
				if (iteratingFolder.getName().equals(currentFolderName)) {
					breakFlag = false;
					break;
				}
			}
			if (breakFlag) {
				if (recursiveCreate) {
					iteratingFolder = new MultipleHash(currentFolderName);
					worker.internalEntryAdd(iteratingFolder, false);
				} else {
					throw new PathNotFoundException();
				}
			}
			affectedIndexes.addLast(iteratingFolder);
			worker = iteratingFolder;
		}
		return affectedIndexes;
	}

	protected SingleHashAdapter getElementByName(String name, byte type) {
		ArrayObject list = null;
		if (1 == type) {
			list = files;
		} else {
			list = folders;
		}

		for (int i = 0; i < list.size(); i++) {
			if (((SingleHashAdapter) list.elementAt(i)).getName().equals(name)) {
				return (SingleHashAdapter) list.elementAt(i);
			}
		}
		return null;
	}

	public byte getType() {
		return 2;
	}

	public boolean addFile(byte[] singleHashByteArray, boolean replace) throws CorruptedHashException {
		return internalEntryAdd(new FileHash(singleHashByteArray, 0), replace);
	}

	public boolean addFile(File file, boolean replace) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		try {
			return internalEntryAdd(new FileHash(file.getName(), fis), replace);
		} finally {
			fis.close();
		}
	}

	public boolean addFile(String name, InputStream stream, boolean replace) throws IOException {
		return internalEntryAdd(new FileHash(name, stream), replace);
	}

	public boolean addFileTo(String relativePath, byte[] singleHashByteArray, boolean createRecursive, boolean replace)
			throws CorruptedHashException, PathNotFoundException {
		return internalEntryAdd(relativePath, new FileHash(singleHashByteArray, 0), createRecursive, replace);
	}

	public boolean addFileTo(String relativePath, File file, boolean createRecursive, boolean replace)
			throws IOException, PathNotFoundException {
		FileInputStream fis = new FileInputStream(file);
		try {
			return internalEntryAdd(relativePath, new FileHash(file.getName(), fis), createRecursive, replace);
		} finally {
			fis.close();
		}
	}

	public boolean addFileTo(String relativePath, String name, InputStream stream, boolean createRecursive,
			boolean replace) throws IOException, PathNotFoundException {
		return internalEntryAdd(relativePath, new FileHash(name, stream), createRecursive, replace);
	}

	public boolean deleteFile(String name) throws PathNotFoundException {
		return internalEntryDelete(name, (byte) 1);
	}

	public boolean deleteFileFrom(String relativePath, String name) throws PathNotFoundException {
		return internalEntryDelete(relativePath, name, (byte) 1);
	}

	public boolean addFolder(byte[] indexByteArray) throws CorruptedHashException {
		return internalEntryAdd(new MultipleHash(indexByteArray, 0), false);
	}

	public boolean addFolder(File folder) throws IOException {
		return internalEntryAdd(new MultipleHash(folder, filter), false);
	}

	public boolean addFolder(InDepthIterator iter) throws IOException {
		return internalEntryAdd(new MultipleHash(iter), false);
	}

	public boolean addFolderTo(String relativePath, byte[] indexByteArray, boolean createRecursive)
			throws CorruptedHashException, PathNotFoundException {
		return internalEntryAdd(relativePath, new MultipleHash(indexByteArray, 0), createRecursive, false);
	}

	public boolean addFolderTo(String relativePath, File folder, boolean createRecursive) throws IOException,
			PathNotFoundException {
		return internalEntryAdd(relativePath, new MultipleHash(folder, filter), createRecursive, false);
	}

	public boolean addFolderTo(String relativePath, InDepthIterator iter, boolean createRecursive) throws IOException,
			PathNotFoundException {
		return internalEntryAdd(relativePath, new MultipleHash(iter), createRecursive, false);
	}

	public boolean deleteFolder(String name) throws PathNotFoundException {
		return internalEntryDelete(name, (byte) 2);
	}

	public boolean deleteFolderFrom(String relativePath, String name) throws PathNotFoundException {
		return internalEntryDelete(relativePath, name, (byte) 2);
	}

	public boolean addEmptyFolder(String name) {
		return internalEntryAdd(new MultipleHash(name), false);
	}

	public boolean addEmptyFolderTo(String relativePath, String name, boolean createRecursive)
			throws PathNotFoundException {
		return ensurePath(relativePath + File.separatorChar + name, createRecursive);
	}

	public boolean ensurePath(String path, boolean createRecursive) throws PathNotFoundException {
		LinkedList index = getFolder(this, path, createRecursive);
		setNodesChanged(index);
		return true;
	}

	public void deleteAll(boolean filesOnly) {
		if (filesOnly) {
			files.clear();
			setChanged();
		} else {
			clear();
		}
	}

	/**
	 * Method for recursive deletion of the folders and files.
	 */
	private void clear() {
		files.clear();
		RootIterator iter = folders.elementsIterator();
		MultipleHash ind;
		while (!iter.isAtEnd()) {
			ind = (MultipleHash) iter.next();
			ind.clear();
		}
		folders.clear();
		setChanged();
	}

	protected Object clone() throws CloneNotSupportedException {
		return deepClone();
	}

	/**
	 * Method to clone this MultipleHash using reflection
	 * 
	 * @return a new clone instance that is initialized using the fields of this
	 */
	public Object deepClone() {
		Class c = getClass();
		MultipleHash clonning = null;
		try {
			clonning = (MultipleHash) c.newInstance();
			clonning.files = (ArrayObject) files.deepClone();
			clonning.folders = (ArrayObject) folders.deepClone();
			clonning.init(name, clonning.getHash());
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return clonning;
	}

}
