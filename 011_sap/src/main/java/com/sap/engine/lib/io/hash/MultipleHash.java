/*
 * Builds a tree of digests for a directory: each node holds file entries and subfolder nodes, and
 * its own digest is computed from the counts, names and digests of its children. The changed flag
 * marks a node's digest as stale, and getHash and calculateExpectedByteArraySize recompute it only
 * when needed. Methods that change a subfolder mark every node on the path from this node down to
 * it, so ancestor digests are refreshed too. Trees are written by encodeToByteArray as a header, a
 * files section and a folders section with a CRC, and read back recursively. compare walks two
 * trees side by side, descends only where digests differ, and collects changed, new and deleted
 * paths.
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

/** Aggregates Hash for single files and/or others MultipleHash for folders (in this way creating a hierarchy of Hash objects).
 * This structure may be used for presenting an entire directory tree information in a compact way.
 * May be created using only the name as parameter (represents an empty folder) or given the File object - the newly
 * created object will represent all the files and folders within the given folder.*/
public class MultipleHash extends SingleHashAdapter implements Index {
  static final long serialVersionUID = -8423615317441771121L;
  /** Keeps the hash entries of the files directly contained in this folder*/
  ArrayObject files = new ArrayObject();
  /** Keeps MultipleHash objects - these are the subfolders of this folder*/
  ArrayObject folders = new ArrayObject();
  /**
   * Starts true so that a new node computes its digest on the first getHash; calculateHash is the
   * only place that resets it.
   */
  protected boolean changed = true;
  /**
   * Two separators in a row; getFileHash collapses each such pair into one.
   */
  private static final String SEPARATOR_REPLACER = File.separator + File.separator;

  /** Creates an empty, unnamed folder hash*/
  public MultipleHash() {
  }

  /**
   * The iterator fills this node's children first, then iterateEntries gives the node its name and
   * digest.
   */
  protected MultipleHash(InDepthIterator iter) throws IOException {
    iterateEntries(iter);
  }

  /**
   * Rebuilds a node and, recursively, its whole subtree from an encoded record that starts at
   * offset.
   */
  protected MultipleHash(byte [] data, int offset) throws CorruptedHashException{
    decodeFromByteArray(data, offset);
  }

  /**
   * A named node with no children; its digest is left null here and is computed later because the
   * node is marked changed.
   */
  protected MultipleHash(String name) {
    init(name, null);
    setChanged();
  }

  private MultipleHash(File f) throws IOException {
    iterateEntries(new FolderInDepthIterator(f));
  }

  /**
   * Unless addEntries has cleared the changed flag, the node takes the iterator's name and a
   * digest computed over the entries just added.
   */
  private void iterateEntries(InDepthIterator iterator) throws IOException{
    iterator.addEntries(this);
    if(changed) {
      init(iterator.getName(), calculateHash());
    }
  }

  /**
   * Lazy: the stored digest is reused until a change sets the flag again, so any code that edits
   * files or folders directly must also call setChanged.
   */
  public byte[] getHash(){
    if(changed){
      hash = calculateHash();
    }
    return hash;
  }

  /**
   * The CRC is checked before anything is decoded, so a damaged record fails early with
   * CorruptedHashException. The lists are replaced so decoded children are not appended to entries
   * already held.
   */
  protected void decodeFromByteArray(byte[] data, int offset) throws CorruptedHashException{
    utils.verifyCRC(data, offset);
    decodeHeaderData(data, offset);

    files = new ArrayObject();
    folders = new ArrayObject();

    decodeAdditionalData(data, offset + calculateAdditionalDataOffset());
  }

  /**
   * Each section is a 4-byte total size (skipped here), a 4-byte count, then the records. The code
   * relies on each record starting with its own length, which is how it advances: with count 2 and
   * records of 60 and 44 bytes, index moves from the section start to +8, then +68, then +112.
   */
  protected void decodeAdditionalData(byte[] data, int additionalDataOffset) throws CorruptedHashException{
    int index = additionalDataOffset;
    //read files (the section size is skipped)
    index += 4;
    int count = Convert.byteArrToInt(data, index);
    index += 4;

    for (int i = 0; i < count; i++) {
      files.add(new FileHash(data, index));
      index += Convert.byteArrToInt(data, index);
    }

    //read folders (the section size is skipped)
    index += 4;
    count = Convert.byteArrToInt(data, index);
    index += 4;

    for (int i = 0; i < count; i++) {
      folders.add(new MultipleHash(data, index));
      index += Convert.byteArrToInt(data, index);
    }
  }

  /**
   * The CRC is written last so that it covers the header and child bytes already in place;
   * recordSize is expected to match calculateExpectedByteArraySize.
   */
  protected void encodeToByteArray(byte[] data, int offset, int recordSize){
    encodeHeaderData(data, offset, recordSize);
    encodeAdditionalData(data, offset + calculateAdditionalDataOffset());
    utils.encodeCRC(data, offset, recordSize);
  }

  /**
   * The digest input is the file count, the folder count, then name and digest of each file, then
   * of each folder. Example: files a, b and folder c give 2, 1, a, h(a), b, h(b), c, h(c). Sorting
   * first makes the result independent of insertion order; it also reorders the lists in place.
   * Calling getHash on a child recomputes that child if it is stale.
   */
  protected byte[] calculateHash(){
    Hasher localHasher = utils.getHasher();

    localHasher.updateHash(files.size());
    localHasher.updateHash(folders.size());

    files.sort();
    RootIterator iter = files.elementsIterator();
    Entry hashEntry = null;
    while(!iter.isAtEnd()){
      hashEntry = (Entry)iter.next();
      localHasher.updateHash(hashEntry.getNameBytes());
      localHasher.updateHash(hashEntry.getHash());
    }

    folders.sort();
    iter = folders.elementsIterator();
    while(!iter.isAtEnd()){
      hashEntry = (Entry)iter.next();
      localHasher.updateHash(hashEntry.getNameBytes());
      localHasher.updateHash(hashEntry.getHash());
    }

    // The hasher is borrowed from utils and returned to it before the result is handed back.
    byte[] localHash = localHasher.getHash();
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

  /** Retrieves differences between the current folder hash and the one given as argument (otherIndex)*/
  public FolderCompareResult compare(Index otherIndex, boolean traverseDeletedFolders) {
    FolderCompareResult fcr = new FolderCompareResult(getName(), otherIndex.getName());
    internalCompare("", this, (MultipleHash)otherIndex, fcr, traverseDeletedFolders);
    return fcr;
  }

  /** Analyzes differentiated branches of the Hash structure*/
  protected void internalCompare(String currentPath, MultipleHash first, MultipleHash second, FolderCompareResult fcr,
      boolean traverseDeletedFolders) {
    // Equal digests mean identical subtrees, so the whole branch is skipped without looking at its
    // children.
    if(HashCompare.compareHash(first.getHash(), second.getHash())){
      return;
    }

    // Files are compared as type 1 and then folders as type 2; the type code decides how
    // differentiateEntries reports each mismatch.
    differentiateEntries(currentPath, first.getFilesIterator(), second.getFilesIterator(), (byte) 1, fcr,
        traverseDeletedFolders);
    differentiateEntries(currentPath, first.getFoldersIterator(), second.getFoldersIterator(), (byte) 2,
        fcr, traverseDeletedFolders);
  }

  protected RootIterator getFilesIterator(){
    return files.elementsIterator();
  }

  protected RootIterator getFoldersIterator(){
    return folders.elementsIterator();
  }

  /** Compares entities in Hash tree - either sub-Hash objects (of type MultipleHash) or leaf objects - representing
   * files.*/
  protected void differentiateEntries(String currentPath, RootIterator first, RootIterator second, byte type, FolderCompareResult compareResult,
      boolean traverseDeletedFolders){
    // A merge walk over two lists. It assumes both iterators return entries in the order
    // IndexUtils.compareNames uses, and it only handles the results -1, 0 and 1. A name found in
    // both lists advances both sides, a name found only in first is treated as deleted, and a name
    // found only in second is treated as added.
    Entry firstEntry = null;
    Entry secondEntry = null;
    int fileComp = 0;
    while(!first.isAtEnd() && !second.isAtEnd()){
      fileComp = IndexUtils.compareNames(first.get(), second.get());
      switch(fileComp){
        case 0:
          firstEntry = (Entry)first.next();
          secondEntry = (Entry)second.next();
          // Same name but a different entry: a changed folder is compared recursively, while a
          // changed file is reported as one path.
          if(!firstEntry.equals(secondEntry)){
            //folder
            if(type == 2){
              internalCompare(currentPath + File.separator + firstEntry.getName(),
                  (MultipleHash)firstEntry, (MultipleHash)secondEntry, compareResult, traverseDeletedFolders);
            }else{ /*file*/
              compareResult.changedEntries.addLast(currentPath + File.separator + firstEntry.getName());
            }
          }
          break;
        case -1:
          firstEntry = (Entry)first.next();
          //deleted
          if(type == 2 && traverseDeletedFolders){
            internalEntriesAdd(currentPath + File.separator + firstEntry.getName(), ((MultipleHash)firstEntry), //first and second are of same type
              compareResult.deletedEntries, compareResult.deletedEntries);
          }
          compareResult.deletedEntries.addLast(currentPath + File.separator + firstEntry.getName());
          break;
        case 1:
          secondEntry = (Entry)second.next();
          //added
          if(type == 2){
            compareResult.newEntries.addLast(currentPath + File.separator + secondEntry.getName());
            internalEntriesAdd(currentPath + File.separator + secondEntry.getName(), ((MultipleHash)secondEntry),
              compareResult.changedEntries, compareResult.newEntries);
          }else{/*file*/
            compareResult.changedEntries.addLast(currentPath + File.separator + secondEntry.getName());
          }
          break;
      }
    }
    // Once one side runs out, everything left on the other side is all additions or all deletions,
    // and it is reported the same way as in cases 1 and -1.
    if(!(first.isAtEnd() && second.isAtEnd())){
      if(first.isAtEnd()){//not both
        while(!second.isAtEnd()){
          secondEntry = (Entry)second.next();
          if(type == 2){
            compareResult.newEntries.addLast(currentPath + File.separator + secondEntry.getName());
            internalEntriesAdd(currentPath + File.separator + secondEntry.getName(), ((MultipleHash)secondEntry),
              compareResult.changedEntries, compareResult.newEntries);
          }else{/*file*/
            compareResult.changedEntries.addLast(currentPath + File.separator + secondEntry.getName());
          }
        }
      }else{ //second.isAtEnd()
        while(!first.isAtEnd()){
          firstEntry = (Entry)first.next();
          //deleted
          if(type == 2 && traverseDeletedFolders){
            internalEntriesAdd(currentPath + File.separator + firstEntry.getName(), ((MultipleHash)firstEntry),
              compareResult.deletedEntries, compareResult.deletedEntries);
          }
          compareResult.deletedEntries.addLast(currentPath + File.separator + firstEntry.getName());
        }
      }
    }
  }

  /**
   * Lists the files of entry into fileList, then handles each subfolder by recursing into it
   * before appending its path to folderList. Every folder therefore appears after its own
   * descendants.
   */
  private void internalEntriesAdd(String currentPath, MultipleHash entry, LinkedList fileList, LinkedList folderList){
    RootIterator iter = entry.getFilesIterator();
    while(!iter.isAtEnd()){
      SingleHashAdapter next = (SingleHashAdapter)iter.next();
      fileList.addLast(currentPath + File.separator + next.getName());
    }

    iter = entry.getFoldersIterator();
    while(!iter.isAtEnd()){
      MultipleHash next = (MultipleHash)iter.next();
      internalEntriesAdd(currentPath + File.separator + next.getName(), next, fileList, folderList);
      folderList.addLast(currentPath + File.separator + next.getName());
    }
  }

  /**
   * Reserves 8 bytes at the start of each section, writes the child records after them, and then
   * fills in the section size and child count. For two files of 60 and 44 bytes the section holds
   * size 104 and count 2, followed by 104 bytes of records.
   */
  protected void encodeAdditionalData(byte[] data, int additionalDataOffset){
    int index = additionalDataOffset;
    //write files
    int sectionSizeOffset = index;
    int sectionSize = 0;
    index += 8;
    RootIterator iter = files.elementsIterator();
    SingleHashAdapter member = null;
    int memberSize = 0;
    while(!iter.isAtEnd()){
      member = (SingleHashAdapter)iter.next();
      memberSize = member.calculateExpectedByteArraySize();
      member.encodeToByteArray(data, index, memberSize);
      index += memberSize;
      sectionSize += memberSize;
    }
    Convert.writeIntToByteArr(data, sectionSizeOffset, sectionSize);
    Convert.writeIntToByteArr(data, sectionSizeOffset + 4, files.size());

    //write folders
    sectionSizeOffset = index;
    sectionSize = 0;
    index += 8;
    iter = folders.elementsIterator();
    while(!iter.isAtEnd()){
      // Each child is sized before it is encoded, so a stale child refreshes its own digest before
      // writing itself.
      member = (MultipleHash)iter.next();
      memberSize = member.calculateExpectedByteArraySize();
      member.encodeToByteArray(data, index, memberSize);
      index += memberSize;
      sectionSize += memberSize;
    }
    Convert.writeIntToByteArr(data, sectionSizeOffset, sectionSize);
    Convert.writeIntToByteArr(data, sectionSizeOffset + 4, folders.size());
  }

  /** Calculates expected size of the byte array if encoded*/
  protected int calculateExpectedByteArraySize(){
    // A stale node first stores a fresh digest through init, so the size and the later encode use
    // current data. The total then adds the sizes of all children recursively.
    if(changed){
      init(name, calculateHash());
    }
    int expectedSize = calculateAdditionalDataOffset() + 16 + 16;
    RootIterator iter = files.elementsIterator();
    SingleHashAdapter member = null;
    while(!iter.isAtEnd()){
      member = (SingleHashAdapter)iter.next();
      expectedSize += member.calculateExpectedByteArraySize();
    }
    iter = folders.elementsIterator();
    while(!iter.isAtEnd()){
      member = (MultipleHash)iter.next();
      expectedSize += member.calculateExpectedByteArraySize();
    }
    return expectedSize;
  }

  public String toString(){
    return internalToString("");
  }

  /**
   * Writes one line per node with its hex digest and prints children with the prefix grown by one
   * space, so the nesting depth shows as indentation.
   */
  public String internalToString(String prefix){
    StringBuffer sb = new StringBuffer();
    sb.append(prefix).append("[").append(name).append("] <").append(Convert.byteArrToHexString(getHash())).append(">\n");
    for(int i = 0; i < files.size(); i++){
      sb.append(prefix).append(((SingleHashAdapter)files.elementAt(i)).internalToString(prefix + " "));
    }
    for(int i = 0; i < folders.size(); i++){
      sb.append(prefix).append(((MultipleHash)folders.elementAt(i)).internalToString(prefix + " "));
    }
    return sb.toString();
  }

  protected void setChanged(){
    changed = true;
  }

  public Entry[] getFiles() {
    return (Entry[])files.toArray(new Entry[files.size()]);
  }

  /**
   * The whole path is first tried as the name of a direct file. After that, backslashes become '/'
   * and the path is split at the last '/', so "a\\b\\c.txt" becomes folder path "a/b" and name
   * "c.txt". A missing folder throws PathNotFoundException from getFolder, while a missing file
   * returns null.
   */
  public Entry getFile(String path) throws PathNotFoundException {
    String relativePath = null, fileName = path;
    MultipleHash startIndex = this;
    RootIterator iter = startIndex.files.elementsIterator();
    Entry hashEntry = null;
    while(!iter.isAtEnd()){
      hashEntry = (Entry)iter.next();
      if(hashEntry.getName().equals(fileName)){
        return hashEntry;
      }
    }
    path = path.replace("\\", "/");
    int index = path.lastIndexOf("/");
    if(index != -1){
      relativePath =  path.substring(0, index);
      fileName = path.substring(index + 1);
    }
    if(relativePath != null){
      startIndex = (MultipleHash)getFolder(this, relativePath, false).getLast();
    }
    iter = startIndex.files.elementsIterator();
    hashEntry = null;
    while(!iter.isAtEnd()){
      hashEntry = (Entry)iter.next();
      if(hashEntry.getName().equals(fileName)){
        return hashEntry;
      }
    }
    return null;
  }

  /**
   * Same split as getFile, and the last part is looked up among the subfolders of the parent
   * folder. A path without a separator searches only direct subfolders, and no match returns null.
   */
  public Index getFolder(String path) throws PathNotFoundException {
    String relativePath = null, folderName = path;
    MultipleHash startIndex = this;

    path = path.replace("\\", "/");
    int index = path.lastIndexOf("/");
    if(index != -1){
      relativePath =  path.substring(0, index);
      folderName = path.substring(index + 1);
    }
    if(relativePath != null){
      startIndex = (MultipleHash)getFolder(this, relativePath, false).getLast();
    }
    RootIterator iter = startIndex.folders.elementsIterator();
    MultipleHash hashEntry = null;
    while(!iter.isAtEnd()){
      hashEntry = (MultipleHash)iter.next();
      if(hashEntry.getName().equals(folderName)){
        return hashEntry;
      }
    }
    return null;
  }

  public Index[] getFolders() {
    return (Index[])folders.toArray(new Index[folders.size()]);
  }

  /**
   * Every node from this node down to the target is marked changed, so each ancestor digest is
   * recomputed once the entry is added. With recursiveCreate false, a missing folder throws
   * instead of being created.
   */
  protected boolean internalEntryAdd(String relativePath, Entry entry, boolean recursiveCreate, boolean replace)
      throws PathNotFoundException{
    LinkedList index = getFolder(this, relativePath, recursiveCreate);
    boolean result = false;
    if(index != null){
      setNodesChanged(index);
      result = ((MultipleHash)index.getLast()).internalEntryAdd(entry, replace);
    }
    return result;
  }

  private void setNodesChanged(LinkedList index) {
    RootIterator itr = index.elementsIterator();
    while(!itr.isAtEnd()){
      MultipleHash next = (MultipleHash)itr.next();
      next.setChanged();
    }
  }

  /**
   * A type of 1 selects the files list and any other type selects folders. A name that is already
   * present is replaced only when replace is true, and otherwise nothing changes and false is
   * returned. A new entry is appended at the end and keeps that place until the next calculateHash
   * sorts the list.
   */
  protected boolean internalEntryAdd(Entry entry, boolean replace){
    ArrayObject list = null;
    if(entry.getType() == 1){
      list = files;
    }else{
      list = folders;
    }
    for(int i = 0; i < list.size(); i++){
      if(((SingleHashAdapter)list.elementAt(i)).getName().equals(entry.getName())){
        if(replace){
          list.setElementAt(entry, i);
          setChanged();
          return true;
        }else{
          return false;
        }
      }
    }
    setChanged();
    list.add(entry);
    return true;
  }

  /**
   * Turns both slash kinds into the platform separator, collapses doubled separators and strips
   * leading ones. Where the separator is '/', "//a\\b//c" becomes "//a/b//c", then "/a/b/c", then
   * "a/b/c".
   */
  public byte[] getFileHash(String fullFileName) throws PathNotFoundException {
    fullFileName = fullFileName.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    int replaceIndex = -1;
    while((replaceIndex = fullFileName.indexOf(SEPARATOR_REPLACER)) != -1) {
      fullFileName = fullFileName.substring(0, replaceIndex) + File.separator + fullFileName.substring(replaceIndex + 2);
    }

    while(fullFileName.startsWith(File.separator)) {
      fullFileName = fullFileName.substring(1);
    }

    return getFileHashInternal(fullFileName, fullFileName);
  }

  /**
   * Takes the first path part as a direct subfolder name and recurses on the rest. A missing
   * folder throws with the caller's full path in the message, while a missing file at the end
   * returns null.
   */
  private byte[] getFileHashInternal(String fullFileName, String originalFullName) throws PathNotFoundException {
    if(fullFileName.indexOf(File.separator) == -1) {
      SingleHashAdapter adapter = null;
      for (int i = 0; i < files.size(); i++) {
        adapter = ((SingleHashAdapter)files.elementAt(i));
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
   * Every node on the path is marked changed before the delete, so ancestor digests are recomputed
   * even when no entry matches.
   */
  protected boolean internalEntryDelete(String relativePath, String name, byte type) throws PathNotFoundException{
    LinkedList index = getFolder(this, relativePath, false);
    boolean result = false;
    if(index != null){
      RootIterator itr = index.elementsIterator();
      while(!itr.isAtEnd()){
        MultipleHash next = (MultipleHash)itr.next();
        next.setChanged();
      }
      result = ((MultipleHash)index.getLast()).internalEntryDelete(name, type);
    }
    return result;
  }

  /**
   * Removes the first entry with the given name from the list chosen by type (1 for files). Only a
   * real removal marks the node changed; no match returns false.
   */
  protected boolean internalEntryDelete(String name, byte type){
    ArrayObject list = null;
    if(1 == type){
      list = files;
    }else{
      list = folders;
    }
    for(int i = 0; i < list.size(); i++){
      if(((SingleHashAdapter)list.elementAt(i)).getName().equals(name)){
        list.removeAt(i);
        setChanged();
        return true;
      }
    }
    return false;
  }

  /**
   * Returns start followed by each folder along relativePath, in order, which callers use to mark
   * every node on the path changed. Both '/' and '\\' split the path and empty parts are skipped,
   * so "a//b" is treated like "a/b", and an empty path returns a list holding only start.
   */
  protected LinkedList getFolder(MultipleHash start, String relativePath, boolean recursiveCreate)
        throws PathNotFoundException {
    LinkedList affectedIndexes = new LinkedList();
    affectedIndexes.addLast(start);
    StringTokenizer st = new StringTokenizer(relativePath, "/\\");
    MultipleHash worker = start, iteratingFolder = null;
    RootIterator iter = null;
    String currentFolderName = null;
    boolean breakFlag;
    while(st.hasMoreTokens()){
      breakFlag = true;
      currentFolderName = st.nextToken();
      iter = worker.getFoldersIterator();
      while(!iter.isAtEnd()){
        iteratingFolder = (MultipleHash)iter.next();
        if(iteratingFolder.getName().equals(currentFolderName)){
          breakFlag = false;
          break;
        }
      }
      if(breakFlag){
        if(!recursiveCreate){
          throw new PathNotFoundException("Unable to find folder [" + currentFolderName + "] in [" + relativePath + "]");
        }else{
          // A created folder is added through internalEntryAdd, which marks its parent changed.
          iteratingFolder = new MultipleHash(currentFolderName);
          worker.internalEntryAdd(iteratingFolder, false);
        }
      }
      affectedIndexes.addLast(iteratingFolder);
      worker = iteratingFolder;
    }
    return affectedIndexes;
  }

  /** Finds a direct file or folder entry of this folder by name*/
  protected SingleHashAdapter getElementByName(String name, byte type){
    // Type 1 searches files and any other value searches folders; no match returns null.
    ArrayObject list = null;
    if(1 == type){
      list = files;
    }else{
      list = folders;
    }
    for(int i = 0; i < list.size(); i++){
      if(((SingleHashAdapter)list.elementAt(i)).getName().equals(name)){
        return (SingleHashAdapter)list.elementAt(i);
      }
    }
    return null;
  }

  /**
   * Type code 2 places this node in a parent's folders list in internalEntryAdd, where 1 means a
   * file.
   */
  public byte getType(){
    return 2;
  }

  public boolean addFile(byte[] singleHashByteArray, boolean replace) throws CorruptedHashException{
    return internalEntryAdd(new FileHash(singleHashByteArray, 0), replace);
  }

  public boolean addFile(File file, boolean replace) throws IOException{
    // The stream is closed in the finally block even when hashing the file fails.
    FileInputStream fis = new FileInputStream(file);
    try{
      return internalEntryAdd(new FileHash(file.getName(), fis), replace);
    }finally{
      fis.close();
    }
  }

  public boolean addFile(String name, InputStream stream, boolean replace) throws IOException{
    return internalEntryAdd(new FileHash(name, stream), replace);
  }

  public boolean addFile(String name, byte [] calculatedHash, boolean replace) throws IOException{
    return internalEntryAdd(new FileHash(name, calculatedHash), replace);
  }

  public boolean addFileTo(String relativePath, byte[] singleHashByteArray, boolean createRecursive, boolean replace)
      throws CorruptedHashException, PathNotFoundException{
    return internalEntryAdd(relativePath, new FileHash(singleHashByteArray, 0), createRecursive, replace);
  }

  public boolean addFileTo(String relativePath, File file, boolean createRecursive, boolean replace) throws IOException,
      PathNotFoundException{
    FileInputStream fis = new FileInputStream(file);
    try{
      return internalEntryAdd(relativePath, new FileHash(file.getName(), fis), createRecursive, replace);
    }finally{
      fis.close();
    }
  }

  public boolean addFileTo(String relativePath, String name, InputStream stream, boolean createRecursive, boolean replace)
      throws IOException, PathNotFoundException{
    return internalEntryAdd(relativePath, new FileHash(name, stream), createRecursive, replace);
  }

  public boolean addFileTo(String relativePath, String name, byte [] calculatedHash, boolean createRecursive, boolean replace)
      throws IOException, PathNotFoundException{
    return internalEntryAdd(relativePath, new FileHash(name, calculatedHash), createRecursive, replace);
  }

  public boolean deleteFile(String name) throws PathNotFoundException{
    return internalEntryDelete(name, (byte) 1);
  }

  public boolean deleteFileFrom(String relativePath, String name) throws PathNotFoundException{
    return internalEntryDelete(relativePath, name, (byte) 1);
  }

  public boolean addFolder(byte[] indexByteArray) throws CorruptedHashException{
    // Folders are never replaced, so a subfolder with the same name makes every addFolder variant
    // return false.
    return internalEntryAdd(new MultipleHash(indexByteArray, 0), false);
  }

  public boolean addFolder(File folder) throws IOException{
    return internalEntryAdd(new MultipleHash(folder), false);
  }

  public boolean addFolder(InDepthIterator iter) throws IOException{
    return internalEntryAdd(new MultipleHash(iter), false);
  }

  public boolean addFolderTo(String relativePath, byte[] indexByteArray, boolean createRecursive)
      throws CorruptedHashException, PathNotFoundException{
    return internalEntryAdd(relativePath, new MultipleHash(indexByteArray, 0), createRecursive, false);
  }

  public boolean addFolderTo(String relativePath, File folder, boolean createRecursive) throws IOException,
      PathNotFoundException{
    return internalEntryAdd(relativePath, new MultipleHash(folder), createRecursive, false);
  }

  public boolean addFolderTo(String relativePath, InDepthIterator iter, boolean createRecursive) throws IOException,
      PathNotFoundException{
    return internalEntryAdd(relativePath, new MultipleHash(iter), createRecursive, false);
  }

  public boolean deleteFolder(String name) throws PathNotFoundException{
    return internalEntryDelete(name, (byte) 2);
  }

  public boolean deleteFolderFrom(String relativePath, String name) throws PathNotFoundException{
    return internalEntryDelete(relativePath, name, (byte) 2);
  }

  public boolean addEmptyFolder(String name){
    return internalEntryAdd(new MultipleHash(name), false);
  }

  public boolean addEmptyFolderTo(String relativePath, String name, boolean createRecursive) throws PathNotFoundException{
    // The path's nodes are marked changed before the folder is added, so a new empty folder also
    // changes the digests above it.
    LinkedList index = getFolder(this, relativePath, createRecursive);
    setNodesChanged(index);
    MultipleHash mh = (MultipleHash)index.getLast();
    return mh.addEmptyFolder(name);
  }

  public boolean ensurePath(String path, boolean createRecursive) throws PathNotFoundException{
    // Always returns true; a missing folder either throws or, with createRecursive, is created.
    LinkedList index = getFolder(this, path, createRecursive);
    setNodesChanged(index);
    return true;
  }

  public void deleteAll(boolean filesOnly){
    // With filesOnly the subfolders stay; otherwise clear empties both lists.
    if(filesOnly){
      files.clear();
      setChanged();
    }else{
      clear();
    }
  }

  public void deleteAllFrom(String path, boolean filesOnly) throws PathNotFoundException{
    // The whole path is marked changed before its last folder is emptied.
    LinkedList index = getFolder(this, path, false);
    setNodesChanged(index);
    ((MultipleHash)index.getLast()).deleteAll(filesOnly);
  }

  private void clear(){
    files.clear();
    folders.clear();
    setChanged();
  }

  public Object clone() throws CloneNotSupportedException{
    return deepClone();
  }

  public Object deepClone(){
    // Needs an accessible no-argument constructor on the runtime class; if reflection fails, the
    // stack trace is printed and null is returned. The copy's digest is computed from the cloned
    // lists.
    Class c = this.getClass();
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
