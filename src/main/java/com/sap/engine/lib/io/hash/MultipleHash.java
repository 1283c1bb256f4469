/*
 * Builds and maintains a tree of content hashes for a folder: each node keeps a list of file
 * entries and a list of child folder nodes, and its own hash digests both. A `changed` flag marks
 * the stored hash as stale; every mutation sets it, and `getHash`,
 * `calculateExpectedByteArraySize` or `iterateEntries` recompute lazily, sorting both lists as a
 * side effect. Path-based edits resolve a chain of nodes from this root with `getFolder` and mark
 * every node on that chain changed, so ancestor hashes follow. Nodes serialize recursively to a
 * CRC-checked byte record, and `compare` walks two trees to list deleted, changed and new paths.
 */
package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.LinkedList;
import com.sap.engine.lib.util.iterators.RootIterator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public class MultipleHash extends SingleHashAdapter implements Index {

  static final long serialVersionUID = -8423615317441771121L;
    
  /**
   * Entries of this folder's files; `calculateHash` sorts them in place, so order after any hash
   * refresh is by name.
   */
  ArrayObject files = new ArrayObject();
  /**
   * Child folder nodes, each itself a `MultipleHash`; sorted in place like `files`.
   */
  ArrayObject folders = new ArrayObject();
  
  /**
   * True while the stored `hash` may not match the current lists; starts true so a fresh node
   * computes its hash on first use.
   */
  protected boolean changed = true; 
  
  /**
   * A doubled platform separator, searched for by `getFileHash` to collapse runs of separators.
   */
  private static final String SEPARATOR_REPLACER = File.separator + File.separator;
  
  public MultipleHash() {
  }
  
  protected MultipleHash(final InDepthIterator iter) throws IOException {
    // The iterator fills this node through its add methods; the hash is then computed once from
    // the complete contents.
    iterateEntries(iter);
  }
  
  protected MultipleHash(final byte[] data, final int offset) throws CorruptedHashException {
    decodeFromByteArray(data, offset);
  }
  
  protected MultipleHash(final String name) {
    // Hash is left unset here and `setChanged` forces it to be computed on first `getHash`.
    init(name, null); //null as hash is incorrect, but do not calculate it
    setChanged();
  }
  
  private MultipleHash(final File f) throws IOException {
    iterateEntries(new FolderInDepthIterator(f));
  }
  
  private void iterateEntries(final InDepthIterator iterator) throws IOException {
    iterator.addEntries(this);
    // The add methods called by the iterator set `changed`, so this normally recomputes and stores
    // name and hash together.
    if (changed) {
      init(iterator.getName(), calculateHash());
    }
  }
  
  @Override
  public byte[] getHash() {
    // Lazy refresh: the hash is only recomputed after a mutation, and recomputation also recurses
    // into changed child folders through their `getHash`.
    if (changed) {
      hash = calculateHash();
    }
    return hash;
  }
  
  @Override
  protected void decodeFromByteArray(final byte[] data, int offset) throws CorruptedHashException {
    // CRC is checked before anything is decoded, so a corrupted record throws
    // `CorruptedHashException` without touching this node.
    utils.verifyCRC(data, offset);
    decodeHeaderData(data, offset);
    // Fresh lists make decoding replace any previous contents instead of appending to them.
    files = new ArrayObject();
    folders = new ArrayObject();
    decodeAdditionalData(data, offset + calculateAdditionalDataOffset());
  }

  /**
   * Reads two sections laid out as [section size][count][records…], first files then folders,
   * matching `encodeAdditionalData`.
   */
  protected void decodeAdditionalData(final byte[] data, final int additionalDataOffset) throws CorruptedHashException {
    int index = additionalDataOffset;
    //not interested in size
    index += 4;
    int count = Convert.byteArrToInt(data, index);
    index += 4;
    for (int i = 0; i < count; i++) {
      files.add(new FileHash(data, index));
      // Advances by the int stored at the start of each member record, so each record must begin
      // with its own total length.
      index += Convert.byteArrToInt(data, index);
    }
    
    //not interested in size
    index += 4;
    count = Convert.byteArrToInt(data, index);
    index += 4;
    for (int i = 0; i < count; i++) {
      // Child folders decode recursively, each verifying its own CRC.
      folders.add(new MultipleHash(data, index));
      index += Convert.byteArrToInt(data, index); 
    }

  }

  @Override
  protected void encodeToByteArray(final byte[] data, int offset, final int recordSize) {
    encodeHeaderData(data, offset, recordSize);
    encodeAdditionalData(data, offset + calculateAdditionalDataOffset());
    // CRC is written last because it must cover the header and all member records already placed
    // in the buffer.
    utils.encodeCRC(data, offset, recordSize);
  }
  
  /**
   * Digests file count, folder count, then name bytes and hash of every file and every folder in
   * name order; sorting makes the result independent of insertion order. Returns the hash without
   * storing it, but clears `changed`, so callers must store the result.
   */
  protected byte[] calculateHash() {
    Hasher localHasher =  utils.getHasher();
    
    localHasher.updateHash(files.size());
    localHasher.updateHash(folders.size());
    
    files.sort();
    
    RootIterator iter = files.elementsIterator();
    Entry hashEntry = null;
    
    while(!iter.isAtEnd()) {
      hashEntry = (Entry)iter.next();
      localHasher.updateHash(hashEntry.getNameBytes());
      localHasher.updateHash(hashEntry.getHash());
    }
    
    // Folders are sorted separately, so a file and a folder with the same name never interleave.
    folders.sort();
    
    iter = folders.elementsIterator();
    while(!iter.isAtEnd()) {
      hashEntry = (Entry)iter.next();
      // A child's `getHash` recomputes it first if that child is changed, so the refresh cascades
      // down the tree.
      localHasher.updateHash(hashEntry.getNameBytes());
      localHasher.updateHash(hashEntry.getHash());
    }
    
    final byte[] localHash = localHasher.getHash();
    // The hasher is taken from and returned to `utils`; the digest is read before it is released.
    utils.releaseHasher(localHasher);
    changed = false;
    return localHash;
  }
  
  public int getFilesCount() {
    return files.size();
  }
  
  public int getFoldersCount() {
    return folders.size();
  }
  
  /**
   * Paths in the result are built from an empty root prefix, so each one starts with the platform
   * separator, e.g. "/docs/a.txt". The other index must itself be a `MultipleHash` or the cast
   * fails.
   */
  public FolderCompareResult compare(final Index otherIndex, boolean traverseDeletedFolders) {
    final FolderCompareResult fcr = new FolderCompareResult(getName(), otherIndex.getName());
    internalCompare("", this, (MultipleHash)otherIndex, fcr, traverseDeletedFolders);
    
    return fcr;
  }
  
  protected void internalCompare(final String currentPath, final MultipleHash first, final MultipleHash second, FolderCompareResult fcr, boolean traverseDeletedFolders) {
    // Equal hashes mean equal subtrees, so the whole subtree is skipped without walking its
    // entries.
    if (HashCompare.compareHash(first.getHash(), second.getHash())) {
      return;
    }
    
    // Type 1 means file entries and type 2 folder entries, matching the type checks in
    // `internalEntryAdd` and `internalEntryDelete`.
    differentiateEntries(currentPath, first.getFilesIterator(), second.getFilesIterator(), (byte) 1, fcr, traverseDeletedFolders);
    differentiateEntries(currentPath, first.getFoldersIterator(), second.getFoldersIterator(), (byte) 2, fcr, traverseDeletedFolders);
  }
  
  protected RootIterator getFilesIterator() {
    return files.elementsIterator();
  }
  
  protected RootIterator getFoldersIterator() {
    return folders.elementsIterator();
  }
  
  /**
   * Merge-walks two name-ordered lists in step. For example, first [a, c] against second [b, c]: a
   * < b reports "/a" deleted, c > b reports "/b" (a file) in changedEntries, then c = c is
   * compared by `equals`. Files present only in the second tree go to changedEntries, not
   * newEntries.
   */
  protected void differentiateEntries(final String currentPath, final RootIterator first, final RootIterator second, final byte type, final FolderCompareResult compareResult, boolean traverseDeletedFolders) {
    Entry firstEntry = null;
    Entry secondEntry = null;
    while(!first.isAtEnd() && !second.isAtEnd()) {
      final int fileComp = IndexUtils.compareNames(first.get(), second.get());
      switch (fileComp) {
        case -1 :
          firstEntry = (Entry)first.next();
          // With `traverseDeletedFolders`, every file and subfolder beneath a removed folder is
          // listed as deleted ahead of the folder itself.
          if (type == 2 && traverseDeletedFolders) {
            internalEntriesAdd(currentPath + File.separator + firstEntry.getName(), (MultipleHash)firstEntry, compareResult.deletedEntries, compareResult.deletedEntries);
          }
          compareResult.deletedEntries.addLast(currentPath + File.separator + firstEntry.getName());
         
          break;
        case 0 :
          firstEntry = (Entry)first.next();
          secondEntry = (Entry)second.next();
          // Same name on both sides: differing folders recurse so only the changed leaves are
          // reported, while differing files are reported by path.
          if (!firstEntry.equals(secondEntry)) {
            if (type == 2) {
              internalCompare(currentPath + File.separator + firstEntry.getName(), (MultipleHash)firstEntry, (MultipleHash)secondEntry, compareResult, traverseDeletedFolders);
            } else {
              compareResult.changedEntries.addLast(currentPath + File.separator + firstEntry.getName());
            }
          }
          break;
        case 1 :
          secondEntry = (Entry)second.next();
          if (type == 2) {
            // A folder present only in the second tree is listed as new, then its files are listed
            // as changed and its subfolders as new.
            compareResult.newEntries.addLast(currentPath + File.separator + secondEntry.getName());
            internalEntriesAdd(currentPath + File.separator + secondEntry.getName(), (MultipleHash)secondEntry, compareResult.changedEntries, compareResult.newEntries);
          } else {
            compareResult.changedEntries.addLast(currentPath + File.separator + secondEntry.getName());
          }          
          
          break;
        default:
      }
    }  
    
    // One iterator may still hold entries once the other is exhausted; they are handled exactly as
    // in the -1 and 1 cases.
    if (first.isAtEnd() && second.isAtEnd()) {
      return;
    } else if (first.isAtEnd()) {
      while(!second.isAtEnd()) {
        secondEntry = (Entry)second.next();
        if (type == 2) {
          compareResult.newEntries.addLast(currentPath + File.separator + secondEntry.getName());
          internalEntriesAdd(currentPath + File.separator + secondEntry.getName(), (MultipleHash)secondEntry, compareResult.changedEntries, compareResult.newEntries);
        } else {
          compareResult.changedEntries.addLast(currentPath + File.separator + secondEntry.getName());
        }
      }
    } else {
      while(!first.isAtEnd()) {
        firstEntry = (Entry)first.next();
        if (type == 2 && traverseDeletedFolders) {
          internalEntriesAdd(currentPath + File.separator + firstEntry.getName(), (MultipleHash)firstEntry, compareResult.deletedEntries, compareResult.deletedEntries);
        }
        compareResult.deletedEntries.addLast(currentPath + File.separator + firstEntry.getName());
      }
    }
    
  }
  
  /**
   * Depth-first: a folder's files are added first, then each subfolder's contents are added before
   * the subfolder's own path, so "/x/y/f" precedes "/x/y".
   */
  private void internalEntriesAdd(final String currentPath, final MultipleHash entry, final LinkedList fileList, final LinkedList folderList) {
    RootIterator iter = entry.getFilesIterator();
    while(!iter.isAtEnd()) {
      final SingleHashAdapter next = (SingleHashAdapter)iter.next();
      fileList.addLast(currentPath + File.separator + next.getName());
    }
    
    iter = entry.getFoldersIterator();
    while(!iter.isAtEnd()) {
      final MultipleHash next = (MultipleHash)iter.next();
      internalEntriesAdd(currentPath + File.separator + next.getName(), next, fileList, folderList);
      folderList.addLast(currentPath + File.separator + next.getName());
    }
  }

  /**
   * Reserves 8 bytes (section size, count) before each section and back-fills them once the
   * members are written, because the size is only known afterwards; the size excludes those 8
   * bytes.
   */
  protected void encodeAdditionalData(final byte[] data, final int additionalDataOffset) {
    int index = additionalDataOffset;
    int sectionSizeOffset = index;
    index += 8;
    int sectionSize = 0;
    
    RootIterator iter = files.elementsIterator();
    SingleHashAdapter member = null;
    
    while(!iter.isAtEnd()) {
      member = (SingleHashAdapter)iter.next();
      final int memberSize = member.calculateExpectedByteArraySize();
      // Each member writes its own full record, including its CRC, at the current index.
      member.encodeToByteArray(data, index, memberSize);
      
      index += memberSize;
      sectionSize += memberSize;
    }
    Convert.writeIntToByteArr(data, sectionSizeOffset, sectionSize);
    Convert.writeIntToByteArr(data, sectionSizeOffset + 4, files.size());
    
    // The folder section header starts right after the last file record.
    sectionSizeOffset = index;
    sectionSize = 0;
    index += 8;
    
    iter = folders.elementsIterator();
    while(!iter.isAtEnd()) {
      member = (MultipleHash)iter.next();
      final int memberSize = member.calculateExpectedByteArraySize();
      member.encodeToByteArray(data, index, memberSize);
      
      index += memberSize;
      sectionSize += memberSize;
    }
    Convert.writeIntToByteArr(data, sectionSizeOffset, sectionSize);
    Convert.writeIntToByteArr(data, sectionSizeOffset + 4, folders.size());
  }

  @Override
  protected int calculateExpectedByteArraySize() {
    // The header holds name and hash, so the hash is refreshed before sizing or encoding depends
    // on it.
    if (changed) {
      init(name, calculateHash());
    }  
    // Starts from the header size plus 16 + 16 bytes, then adds the size of every member record,
    // recursing through child folders.
    int expectedSize = calculateAdditionalDataOffset() + 16 + 16;
    RootIterator iter = files.elementsIterator();
    SingleHashAdapter member = null;
    
    while(!iter.isAtEnd()) {
      member = (SingleHashAdapter)iter.next();
      expectedSize += member.calculateExpectedByteArraySize();
    }
    
    iter = folders.elementsIterator();
    while(!iter.isAtEnd()) {
      member = (MultipleHash)iter.next();
      expectedSize += member.calculateExpectedByteArraySize();
    }
    
    return expectedSize;
  }

  @Override
  public String toString() {
    return internalToString("");
  }
  
  /**
   * One line per node with name and hex hash, followed by children; because the prefix is appended
   * before each child's own prefixed output, indentation grows at each level.
   */
  @Override
  public String internalToString(final String prefix) {
    final StringBuffer sb = new StringBuffer();
    
    // `getHash` here may recompute the hash, and with it the sorted order of the lists.
    sb.append(prefix).append("[").append(name).append("] <").append(Convert.byteArrToHexString(getHash())).append(">\n");
    
    for (int i = 0; i < files.size(); i++) {
      sb.append(prefix).append(((SingleHashAdapter)files.elementAt(i)).internalToString(prefix + " "));
    }
    
    for (int i = 0; i < folders.size(); i++) {
      sb.append(prefix).append(((MultipleHash)folders.elementAt(i)).internalToString(prefix + " "));
    }
    
    return sb.toString();
  }
  
  protected void setChanged() {
    changed = true;
  }
  
  /**
   * Returns an array built from the list's current contents.
   */
  public Entry[] getFiles() {
    return (Entry[])files.toArray(new Entry[files.size()]);
  }
  
  /**
   * First tries the whole argument as a plain file name in this folder, then treats it as a path:
   * "a\\b/c.txt" becomes folder path "a/b" and name "c.txt". A missing intermediate folder throws
   * `PathNotFoundException`, while a missing file returns null.
   */
  public Entry getFile(String path) throws PathNotFoundException {
    String relativePath = null;
    String fileName = path;
    
    MultipleHash startIndex = this;
  
    RootIterator iter = startIndex.files.elementsIterator();
    Entry hashEntry = null;
    while(!iter.isAtEnd()) {
      hashEntry = (Entry)iter.next();
      if (hashEntry.getName().equals(fileName)) {
        return hashEntry;
      }
    } 
    
    //the path is not plain filename - lets check..
    path = path.replace("\\", "/");
    
    int index = path.lastIndexOf("/");
    
    if (index != -1) {
      relativePath = path.substring(0, index);
      fileName = path.substring(index + 1);
    }
    
    if (relativePath != null) {
      // The last element of the resolved chain is the target folder; nothing is created on the
      // way.
      startIndex = (MultipleHash)getFolder(this, relativePath, false).getLast();
    }
    
    iter = startIndex.files.elementsIterator();
    hashEntry = null;
    while(!iter.isAtEnd()) {
      hashEntry = (Entry)iter.next();
      if (hashEntry.getName().equals(fileName)) {
        return hashEntry;
      }
    } 
    
    return null;
  }
  
  /**
   * Splits on the last slash after turning backslashes into "/", resolves the parent without
   * creating it, then returns the direct child with that name or null.
   */
  public Index getFolder(String path) throws PathNotFoundException {
    String relativePath = null;
    String folderName = path;

    MultipleHash startIndex = this;
    path = path.replace("\\", "/");
    
    int index = path.lastIndexOf("/");
    
    if (index != -1) {
      relativePath = path.substring(0, index);
      folderName = path.substring(index + 1);
    }
    
    if (relativePath != null) {
      startIndex = (MultipleHash)getFolder(this, relativePath, false).getLast();
    }    
    
    RootIterator iter = startIndex.folders.elementsIterator();
    MultipleHash hashEntry = null;
    while(!iter.isAtEnd()) {
      hashEntry = (MultipleHash)iter.next();
      if (hashEntry.getName().equals(folderName)) {
        return hashEntry;
      }
    }
    
    return null;
  }
  
  public Index[] getFolders() {
    return (Index[])folders.toArray(new Index[folders.size()]);
  }
  
  /**
   * Every node on the path, from this root to the target, is marked changed so all ancestor hashes
   * are recomputed after the add.
   */
  protected boolean internalEntryAdd(final String relativePath, final Entry entry, final boolean recursiveCreate, final boolean replace) throws PathNotFoundException {
    LinkedList index = getFolder(this, relativePath, recursiveCreate);
    boolean result = false;
    if (index != null) {
      setNodesChanged(index);
      result = ((MultipleHash)index.getLast()).internalEntryAdd(entry, replace);
    }
    
    return result;
  }
  
  private void setNodesChanged(LinkedList index) {
    RootIterator itr = index.elementsIterator(); 
    while(!itr.isAtEnd()) {
      MultipleHash next = (MultipleHash)itr.next();
      next.setChanged();
    }
  }
  
  /**
   * Type 1 selects the file list and anything else the folder list. On a name already present,
   * `replace` overwrites it in place, otherwise nothing changes and false is returned. New entries
   * are appended, so order stays unsorted until the next hash refresh.
   */
  protected boolean internalEntryAdd(final Entry entry, final boolean replace) {
    ArrayObject list = null;
    if (entry.getType() == 1) {
      list = files;
    } else {
      list = folders;
    }
    
    for (int i = 0; i < list.size(); i++) {
      if (((SingleHashAdapter)list.elementAt(i)).getName().equals(entry.getName())) {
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
  
  /**
   * Normalises both slash kinds to the platform separator, collapses repeated separators and drops
   * leading ones; on a system using "/" as its separator, "/dir\\sub//f.txt" becomes
   * "dir/sub/f.txt".
   */
  public byte[] getFileHash(String fullFileName) throws PathNotFoundException {
    fullFileName = fullFileName.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    int replaceIndex = -1;
    // Repeats until no doubled separator remains, so a run such as "a///b" shrinks to "a/b".
    while((replaceIndex = (fullFileName.indexOf(SEPARATOR_REPLACER))) != -1) {
      fullFileName = fullFileName.substring(0, replaceIndex) + File.separator + fullFileName.substring(replaceIndex + 2);
    }
    while(fullFileName.startsWith(File.separator)) {
      fullFileName = fullFileName.substring(1);
    }
    
    return getFileHashInternal(fullFileName, fullFileName);
  }
  
  /**
   * Descends one folder per leading segment. A missing folder throws, naming the caller's full
   * path, and a missing file at the end returns null.
   */
  private byte[] getFileHashInternal(final String fullFileName, final String originalFullName) throws PathNotFoundException {
    if (fullFileName.indexOf(File.separator) == -1) {
      //seems like it is plain name
      SingleHashAdapter adapter = null;
      for (int i = 0; i < files.size(); i++) {
        adapter = (SingleHashAdapter)files.elementAt(i);
        if (adapter.getName().equals(fullFileName)) {
          return adapter.getHash();
        }
      }  
      return null;
      
    } else {
      MultipleHash adapter = null;
      String searchedFolder = fullFileName.substring(0, fullFileName.indexOf(File.separator));
      for (int i = 0; i < folders.size(); i++) {
        adapter = (MultipleHash)folders.elementAt(i);
        if (adapter.getName().equals(searchedFolder)) {
          return adapter.getFileHashInternal(fullFileName.substring(searchedFolder.length() + 1), originalFullName);
        }  
      }
      
      throw new PathNotFoundException("Unable to find folder [" + searchedFolder + "] in [" + originalFullName + "]");
    }
  }
  
  /**
   * Marks the resolved chain changed before deleting, so ancestors are flagged even when the name
   * is not found.
   */
  protected boolean internalEntryDelete(final String relativePath, final String name, final byte type) throws PathNotFoundException {
    LinkedList index = getFolder(this, relativePath, false);
    boolean result = false;
    if (index != null) {
      RootIterator itr = index.elementsIterator(); 
      while(!itr.isAtEnd()) {
        MultipleHash next = (MultipleHash)itr.next();
        next.setChanged();
      }
      result = ((MultipleHash)index.getLast()).internalEntryDelete(name, type);
    }    
    
    return result;
  }
  
  /**
   * Removes only the first entry with that name; adds keep names unique within a list.
   */
  protected boolean internalEntryDelete(final String name, final byte type) {
    ArrayObject list = null;
    if (1 == type) {
      list = files;
    } else {
      list = folders;
    }
    
    for (int i = 0; i < list.size(); i++) {
      if (((SingleHashAdapter)list.elementAt(i)).getName().equals(name)) {
        list.removeAt(i);
        setChanged();
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Returns the chain of nodes from `start` to the folder named by the path, with `start` first.
   * Tokens split on both slash kinds, so empty segments are skipped and an empty path yields just
   * `start`. A missing segment throws unless `recursiveCreate` is set, in which case an empty
   * folder is created and inserted.
   */
  protected LinkedList getFolder(final MultipleHash start, final String relativePath, boolean recursiveCreate) throws PathNotFoundException {
    final LinkedList affectedIndexes = new LinkedList();
    
    affectedIndexes.addLast(start);
    
    StringTokenizer st = new StringTokenizer(relativePath, "/\\");
    
    MultipleHash worker = start;
    MultipleHash iteratingFolder = null;
    RootIterator iter = null; 
    
    String currentFolderName = null;
    
    while(st.hasMoreTokens()) {
      boolean breakFlag = true;
      currentFolderName = st.nextToken();
      iter = worker.getFoldersIterator();
      while(!iter.isAtEnd()) {
        iteratingFolder = (MultipleHash)iter.next();
        if (iteratingFolder.getName().equals(currentFolderName)) {
          breakFlag = false;
          break;
        }
      }
      
      if (breakFlag) {
        if (!recursiveCreate) {
          throw new PathNotFoundException("Unable to find folder [" + currentFolderName + "] in [" + relativePath + "]");
        }
        
        // The new node starts with `changed` set, so its hash is computed when first needed.
        iteratingFolder = new MultipleHash(currentFolderName);
        
        worker.internalEntryAdd(iteratingFolder, false);
      }
      
      affectedIndexes.addLast(iteratingFolder);
      worker = iteratingFolder;
    }
    
    return affectedIndexes;
  }
  
  /**
   * Looks up a file (type 1) or folder (any other type) by name; null when absent.
   */
  protected SingleHashAdapter getElementByName(final String name, final byte type) {
    ArrayObject list = null;
    if (1 == type) {
      list = files;
    } else {
      list = folders;
    }
    
    for (int i = 0; i < list.size(); i++) {
      if (((SingleHashAdapter)list.elementAt(i)).getName().equals(name)) {
        return (SingleHashAdapter)list.elementAt(i);
      }
    }
    
    return null;
  }
  
  public byte getType() {
    // 2 is the folder type value, matching the branch `internalEntryAdd` uses for folders.
    return 2;
  }
  
  /**
   * Decodes a single file record starting at offset 0 of the array.
   */
  public boolean addFile(byte[] singleHashByteArray, boolean replace) throws CorruptedHashException {
    return internalEntryAdd(new FileHash(singleHashByteArray, 0), replace);
  }
  
  public boolean addFile(File file, boolean replace) throws IOException {
    // The stream is closed in `finally`, even if hashing the file throws.
    final FileInputStream fis = new FileInputStream(file);
    try {
      return internalEntryAdd(new FileHash(file.getName(), fis), replace);
    } finally {
      fis.close();
    }
  }
  
  public boolean addFile(String name, InputStream stream, boolean replace) throws IOException {
    return internalEntryAdd(new FileHash(name, stream), replace);
  }
  
  public boolean addFile(String name, byte[] calculatedHash, boolean replace) throws IOException {
    return internalEntryAdd(new FileHash(name, calculatedHash), replace);
  }
  
  public boolean addFileTo(String relativePath, byte[] singleHashByteArray, boolean createRecursive, boolean replace) throws CorruptedHashException, PathNotFoundException {
    return internalEntryAdd(relativePath, new FileHash(singleHashByteArray, 0), createRecursive, replace);
  } 
  
  public boolean addFileTo(String relativePath, File file, boolean createRecursive, boolean replace) throws IOException, PathNotFoundException {
    final FileInputStream fis = new FileInputStream(file);
    try {
      return internalEntryAdd(relativePath, new FileHash(file.getName(), fis), createRecursive, replace);
    } finally {
      fis.close();
    }
  }
  
  public boolean addFileTo(String relativePath, String name, InputStream stream, boolean createRecursive, boolean replace) throws IOException, PathNotFoundException {
    return internalEntryAdd(relativePath, new FileHash(name, stream), createRecursive, replace);
  }
  
  public boolean addFileTo(String relativePath, String name, byte[] calculatedHash, boolean createRecursive, boolean replace) throws IOException, PathNotFoundException {
    return internalEntryAdd(relativePath, new FileHash(name, calculatedHash), createRecursive, replace);
  }
  
  public boolean deleteFile(String name) throws PathNotFoundException {
    return internalEntryDelete(name, (byte) 1);
  }
  
  public boolean deleteFileFrom(String relativePath, String name) throws PathNotFoundException {
    return internalEntryDelete(relativePath, name, (byte) 1);
  }
  
  /**
   * Folder adds always pass `replace` false, so an existing folder of the same name is kept and
   * false is returned.
   */
  public boolean addFolder(byte[] indexByteArray) throws CorruptedHashException {
    return internalEntryAdd(new MultipleHash(indexByteArray, 0), false);
  }
  
  public boolean addFolder(File folder) throws IOException {
    return internalEntryAdd(new MultipleHash(folder), false);
  }
  
  public boolean addFolder(InDepthIterator iter) throws IOException {
    return internalEntryAdd(new MultipleHash(iter), false);
  }
  
  public boolean addFolderTo(String relativePath, byte[] indexByteArray, boolean createRecursive) throws CorruptedHashException, PathNotFoundException {
    return internalEntryAdd(relativePath, new MultipleHash(indexByteArray, 0), createRecursive, false);
  } 
  
  public boolean addFolderTo(String relativePath, File folder, boolean createRecursive) throws IOException, PathNotFoundException {
    return internalEntryAdd(relativePath, new MultipleHash(folder), createRecursive, false);
  }
  
  public boolean addFolderTo(String relativePath, InDepthIterator iter, boolean createRecursive) throws IOException, PathNotFoundException {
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
  
  /**
   * Resolves or creates the parent chain, marks it changed, then adds the empty folder at its end.
   */
  public boolean addEmptyFolderTo(String relativePath, String name, boolean createRecursive) throws PathNotFoundException {
    LinkedList index = getFolder(this, relativePath, createRecursive);
    setNodesChanged(index);
    MultipleHash mh = (MultipleHash)index.getLast();
    return mh.addEmptyFolder(name);
  }
  
  /**
   * Returns true whenever it does not throw; only the resolved chain's change flags are affected.
   */
  public boolean ensurePath(String path, boolean createRecursive) throws PathNotFoundException {
    LinkedList index = getFolder(this, path, createRecursive);
    setNodesChanged(index);
    return true;
  }
  
  /**
   * With `filesOnly` only the file list is cleared and child folders stay intact.
   */
  public void deleteAll(boolean filesOnly) {
    if (filesOnly) {
      files.clear();
      setChanged();
    } else {
      clear();
    }
  } 
  
  /**
   * Resolves without creating, so a missing path throws instead of being built.
   */
  public void deleteAllFrom(String path, boolean filesOnly) throws PathNotFoundException {
    LinkedList index = getFolder(this, path, false);
    setNodesChanged(index);
    ((MultipleHash)index.getLast()).deleteAll(filesOnly);
  }
  
  private void clear() {
    files.clear();
    folders.clear();
    setChanged();
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    return deepClone();
  }
  
  /**
   * Creates the copy reflectively through the runtime class's no-arg constructor, deep-copies both
   * lists, then computes the copy's hash, which is recomputed because the new instance starts
   * changed. If instantiation fails the stack trace is printed and null is returned.
   */
  @Override
  public Object deepClone() {
    final Class c = getClass();
    MultipleHash clonning = null;
    
    try {
      clonning = (MultipleHash)c.newInstance();
      
      clonning.files = (ArrayObject)files.deepClone();
      clonning.folders = (ArrayObject)folders.deepClone();
      clonning.init(name, clonning.getHash());
      
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    return clonning;
  }
}
