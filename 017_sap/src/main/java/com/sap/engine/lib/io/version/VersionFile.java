/*
 * Keeps two name-keyed tables, long version numbers and typed IndexWrapper entries, and saves them
 * together as one hashed byte record, optionally in a file. getBytes builds the record, and
 * setBytes checks its trailing hash before parsing it back. writeData and readData move that
 * record to and from the file. Every mutator and every parse sets the changed flag, while a save
 * or the constructor's initial load clears it. readData skips reloading while the flag is set, so
 * file contents cannot overwrite unsaved edits.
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
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class VersionFile implements Version {
  private File versionFile = null;
  /**
   * Version number per name, read by getVersion and also by VersionComparator to order every name
   * list.
   */
  HashMapObjectLongPositive versions = new HashMapObjectLongPositive();
  /**
   * Maps an index name to its IndexWrapper, which carries the index, its type string and optional
   * data.
   */
  HashMapObjectObject indexes = new HashMapObjectObject();
  /**
   * One hash state shared by getBytes and checkCRC; each clears it before use.
   */
  private Hasher hasher = new MD5Hash();
  private boolean changed = false;

  public VersionFile(String filename) {
    versionFile = new File(filename);
    try {
      // A missing file is skipped inside readData; on an IOException the file is deleted, so the
      // next writeData creates it anew.
      readData();
    } catch (IOException ioe) {
      //ne se sjava ot tuk!
      versionFile.delete();
    }
    // setBytes marks parsed data as changed; this reset makes freshly loaded content count as
    // saved.
    changed = false;
  }

  public VersionFile(File vFile) {
    versionFile = vFile;
    try {
      readData();
    } catch (IOException ioe) {
      //ne se sjava ot tuk!
      versionFile.delete();
    }
    changed = false;
  }

  /**
   * With no file attached, writeData throws, exists and delete return false, and data can only
   * move through getBytes and setBytes.
   */
  public VersionFile() {
  }

  public long getVersion(String name) {
    if (name == null) {
      return -1;
    }
    return versions.get(name);
  }

  public Index getIndex(String name) {
    if (name == null) {
      return null;
    }
    IndexWrapper ind = (IndexWrapper) indexes.get(name);
    if (ind != null) {
      return ind.index;
    }
    return null;
  }

  /**
   * Layout: an int count, then per version an int name length, the name and an 8-byte version;
   * then an int index count and per index an int length plus the IndexWrapper bytes; last, the
   * hash of everything before it. One version named "ab" makes the first section 4 + 4 + 2 + 8 =
   * 18 bytes.
   */
  public byte[] getBytes() throws IOException {
    byte[] buff = null;
    ByteArrayOutputStream baous = new ByteArrayOutputStream();
    int i = 0;
    byte[] intBuffer = new byte[4];
    Enumeration keyEnum = null;
    IndexWrapper ind = null;
    byte[] indexBuff = null;
    String name = null;

    hasher.clear();
    // Scratch buffer of 1024 bytes per version plus 5120 spare; each entry uses 12 bytes plus its
    // name length, and the whole section has to fit here.
    byte[] writeBuff = new byte[(versions.size() + 5) * 1024];
    i = 0;
    Convert.writeIntToByteArr(writeBuff, 0, versions.size());
    i += 4;
    keyEnum = versions.keys();
    while (keyEnum.hasMoreElements()) {
      String fn = (String) keyEnum.nextElement();
      Convert.writeIntToByteArr(writeBuff, i, fn.length());
      i += 4;
      Convert.writeAStringToByteArr(writeBuff, i, fn);
      // The offset moves by fn.length(), so the layout counts one byte per name character,
      // matching how setBytes reads it back with nameLen.
      i += fn.length();
      Convert.writeLongToByteArr(writeBuff, i, versions.get(fn));
      i += 8;
    }
    baous.write(writeBuff, 0, i);
    // Only the i filled bytes are written and hashed, not the unused rest of the buffer.
    hasher.updateHash(writeBuff, 0, i);
    //zapisvane na indexi
    keyEnum = indexes.keys();
    Convert.writeIntToByteArr(intBuffer, 0, indexes.size());
    baous.write(intBuffer);
    hasher.updateHash(intBuffer);
    while (keyEnum.hasMoreElements()) {
      name = (String) keyEnum.nextElement();
      ind = (IndexWrapper) indexes.get(name);
      indexBuff = ind.getByteArray();
      Convert.writeIntToByteArr(intBuffer, 0, indexBuff.length);
      baous.write(intBuffer);
      hasher.updateHash(intBuffer);
      baous.write(indexBuff);
      hasher.updateHash(indexBuff);
    }
    writeBuff = hasher.getHash();
    baous.write(writeBuff);
    baous.flush();
    baous.close();
    buff = baous.toByteArray();
    // Producing the bytes counts as saving, so isChanged turns false even if the caller never
    // stores them.
    changed = false;
    return buff;
  }

  public void writeData() throws IOException {
    if (versionFile == null) {
      throw new IOException("No file to write to! Please construct VersionFile object with file name!");
    }
    byte[] buff = getBytes();
    // RandomAccessFile in "rw" mode does not truncate, so the old file is deleted first; otherwise
    // a shorter record would leave stale trailing bytes and checkCRC would read the wrong last 16
    // bytes.
    if (versionFile.exists()) {
      versionFile.delete();
    }
    RandomAccessFile dataFile = new RandomAccessFile(versionFile, "rw");
    try {
      dataFile.write(buff);
    } finally {
      dataFile.close();
    }
    changed = false;
  }

  /**
   * Entries are merged into the current maps with put: same-named entries are overwritten and the
   * rest stay. A null buffer is ignored and leaves changed as it was.
   */
  public void setBytes(byte[] buffer) throws CorruptedHashException {
    int i = 0;
    int j = 0;
    long version = 0;
    String name = null;
    IndexWrapper ind = null;

    if (buffer != null) {
      // The hash is checked before any parsing, so a buffer that fails it adds nothing to the
      // maps.
      if (!checkCRC(buffer)) {
        throw new CorruptedHashException();
      }
      i = 0;
      try {
        j = Convert.byteArrToInt(buffer, i);
        i += 4;
        for (; j > 0; j--) {
          int nameLen = Convert.byteArrToInt(buffer, i);
          i += 4;
          name = Convert.byteArrToAString(buffer, i, nameLen);
          i += nameLen;
          version = Convert.byteArrToLong(buffer, i);
          i += 8;
          versions.put(name, version);
        }
        j = Convert.byteArrToInt(buffer, i);
        i += 4;
        for (; j > 0; j--) {
          int indexLen = Convert.byteArrToInt(buffer, i);
          i += 4;
          // The offset advances by the stored length rather than by what setByteArray consumed, so
          // each record is skipped exactly as getBytes sized it.
          ind = IndexWrapper.setByteArray(buffer, i);
          i += indexLen;
          // Records without an index are dropped, and each kept record is keyed by its index's own
          // name.
          if (ind.index != null) {
            indexes.put(ind.index.getName(), ind);
          }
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
    // Skipped while changed is set; a missing file is treated as nothing to load.
    if (versionFile.exists() && !changed) {
      RandomAccessFile dataFile = null;
      byte[] readBuffer;
      try {
        dataFile = new RandomAccessFile(versionFile, "rw");
        // The whole file is read at once, and its length is cast to int, so the record must stay
        // within int range.
        readBuffer = new byte[(int) dataFile.length()];
        dataFile.readFully(readBuffer);
      } finally {
        if (dataFile != null)
        {
          dataFile.close();
        }
      }
      setBytes(readBuffer);
    }
  }

  public void setVersion(String name, long ver) {
    // Only a different value marks the object changed, so setting the same version again does not
    // force a save.
    if (versions.get(name) != ver) {
      versions.put(name, ver);
      changed = true;
    }
  }

  public void setIndex(Index idx, String type) {
    if (idx == null) {
      return;
    }
    IndexWrapper newIndex = new IndexWrapper();
    newIndex.index = idx;
    newIndex.type = type;
    // Replaces any earlier wrapper under the same name, together with its data.
    indexes.put(idx.getName(), newIndex);
    changed = true;
  }

  public String[] getAllIndexNames(String type) {
    Enumeration keys = indexes.keys();
    Enumeration elements = indexes.elements();
    Vector v = new Vector();
    String name = null;
    IndexWrapper ind = null;
    // Pairs the n-th key with the n-th element, so both enumerations must walk the map in the same
    // order.
    while (elements.hasMoreElements()) {
      ind = (IndexWrapper) elements.nextElement();
      name = (String) keys.nextElement();
      if (ind.type.equals(type)) {
        v.add(name);
      }
    }
    String[] result = new String[v.size()];
    System.arraycopy(v.toArray(), 0, result, 0, result.length);
    Arrays.sort(result, new VersionComparator());
    return result;
  }

  /**
   * Orders names by their value in versions, ascending. For example, with a=3 and b=1 the result
   * is [b, a]. Equal versions compare as 0 and keep the map's key order, because Arrays.sort on
   * objects is stable.
   */
  private class VersionComparator implements Comparator {
    public int compare(Object ob1, Object ob2) {
      if (ob1 instanceof String && ob2 instanceof String) {
        long v1 = versions.get((String) ob1);
        long v2 = versions.get((String) ob2);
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

  ;

  public String[] getAllVersionNames() {
    Object[] obj = versions.getAllKeys();
    String[] result = new String[obj.length];
    System.arraycopy(obj, 0, result, 0, obj.length);
    Arrays.sort(result, new VersionComparator());
    return result;
  }

  /**
   * Index names are ordered by the version stored under the same name, not by anything in the
   * index itself.
   */
  public String[] getAllIndexNames() {
    Object[] obj = indexes.getAllKeys();
    String[] result = new String[obj.length];
    System.arraycopy(obj, 0, result, 0, obj.length);
    Arrays.sort(result, new VersionComparator());
    return result;
  }

  public void setIndex(Index ind) {
    setIndex(ind, IndexWrapper.DEFAULT_TYPE);
  }

  public byte[] getIndexData(String name) {
    if (name == null) {
      return null;
    }
    IndexWrapper indx = (IndexWrapper) indexes.get(name);
    if (indx != null) {
      return indx.data;
    }
    return null;
  }

  public void setIndexData(String name, byte[] data) {
    IndexWrapper indx = (IndexWrapper) indexes.get(name);
    if (indx != null) {
      indx.data = data;
    }
  }

  public String getIndexType(String name) {
    if (name == null) {
      return null;
    }
    IndexWrapper temp = null;
    temp = (IndexWrapper) indexes.get(name);
    if (temp != null) {
      return temp.type;
    }
    return null;
  }

  /**
   * For a 100-byte buffer, bytes 0 to 83 are hashed and the result must equal bytes 84 to 99.
   */
  private boolean checkCRC(byte[] inData) {
    hasher.clear();
    try {
      // A buffer under 16 bytes gives a negative length; any exception from the hasher counts as a
      // failed check.
      hasher.updateHash(inData, 0, inData.length - 16);
    } catch (Exception ex) {
      return false;
    }
    byte[] buff = hasher.getHash();
    return compareByteArrays(buff, 0, 16, inData, inData.length - 16, 16);
  }

  public static boolean compareByteArrays(byte[] a1, int off1, int len1, byte[] a2, int off2, int len2) {
    if (len1 != len2) {
      return false;
    }
    for (int i = 0; i < len1; i++) {
      if (a1[off1 + i] != a2[off2 + i]) {
        return false;
      }
    }
    return true;
  }

  public boolean exists() {
    if (versionFile == null) {
      return false;
    } else {
      return versionFile.exists();
    }
  }

  public boolean delete() {
    if (versionFile != null) {
      return versionFile.delete();
    }
    return false;
  }

  /**
   * Reports only whether a reload raised IOException; with unsaved changes nothing is read and the
   * answer is true.
   */
  public boolean checkConsistency() {
    try {
      if (!changed) {
        readData();
      }
      return true;
    } catch (IOException ioe) {
      return false;
    }
  }

  public boolean isChanged() {
    return changed;
  }

  public boolean removeVersion(String name) {
    if (name == null) {
      return false;
    }
    // A negative result from remove counts as nothing removed and leaves changed untouched.
    if (versions.remove(name) < 0) {
      return false;
    }
    changed = true;
    return true;
  }

  public boolean removeAllVersions() {
    if (versions.size() > 0) {
      changed = true;
    }
    versions.clear();
    return true;
  }

  /**
   * Takes names from the index table by type, then removes the versions with those names; returns
   * false when no index has that type.
   */
  public boolean removeAllVersions(String type) {
    String[] names = getAllIndexNames(type);
    if (names.length == 0) {
      return false;
    }
    boolean retVal = true;
    for (int i = 0; i < names.length; i++) {
      // removeVersion is called before the && so every name is tried even after a failure; the
      // result is true only if all removals succeeded.
      retVal = removeVersion(names[i]) && retVal;
    }
    return retVal;
  }

  public boolean removeIndex(String name) {
    if (name == null) {
      return false;
    }
    if (indexes.remove(name) == null) {
      return false;
    }
    changed = true;
    return true;
  }


  public boolean removeAllIndexes() {
    if (indexes.size() > 0) {
      changed = true;
    }
    indexes.clear();
    return true;
  }

  public boolean removeAllIndexes(String type) {
    String[] names = getAllIndexNames(type);
    if (names.length == 0) {
      return false;
    }
    boolean retVal = true;
    for (int i = 0; i < names.length; i++) {
      retVal = removeIndex(names[i]) && retVal;
    }
    return retVal;
  }

  /**
   * Result bits: 1 when a version was removed, 2 when an index was; 3 means both.
   */
  public int removeEntry(String name) {
    if (name == null) {
      return 0;
    }
    int result = 0;
    result += (removeVersion(name)) ? 1 : 0;
    result += (removeIndex(name)) ? 2 : 0;
    return result;
  }

  public int removeAllEntries(String type) {
    int result = 0;
    // Versions go first because removeAllIndexes(type) deletes the index entries whose names
    // removeAllVersions(type) looks up.
    result += (removeAllVersions(type)) ? 1 : 0;
    result += (removeAllIndexes(type)) ? 2 : 0;
    return result;
  }


  public String toString() {
    StringBuffer sb = new StringBuffer();
    String location = null;
    if (versionFile != null) {
      location = versionFile.getAbsolutePath();
    } else {
      location = "";
    }
    sb.append("-[VersionFile: " + location + "]----" + "\n");
    Enumeration keyEnum = indexes.keys();
    String key = null;
    byte[] indexData = null;
    sb.append("[[[[[[ Index section ]]]]]]" + "\n");
    if (keyEnum.hasMoreElements()) {
      while (keyEnum.hasMoreElements()) {
        key = (String) keyEnum.nextElement();
        sb.append("-=[" + key + "]=-" + "\n");
        sb.append(getIndex(key) + "\n");
        sb.append("Index type: " + getIndexType(key) + "\n");
        indexData = getIndexData(key);
        if (indexData != null) {
          // new String decodes with the platform default charset.
          sb.append("Index data (as string) : " + new String(indexData) + "\n");
          sb.append("Index data (as byte[]) :");
          for (int i = 0; i < indexData.length; i++) {
            sb.append(" ");
            sb.append(indexData[i]);
          }
        } else {
          sb.append("Index contains no data (data is null).");
        }
        sb.append("\n");
        sb.append("-------------------------------------------------------------------");
        sb.append("\n");
      }
    } else {
      sb.append("<EMPTY!>" + "\n");
    }

    keyEnum = versions.keys();
    sb.append("[[[[[[ Version section ]]]]]]" + "\n");
    if (keyEnum.hasMoreElements()) {
      while (keyEnum.hasMoreElements()) {
        key = (String) keyEnum.nextElement();
        sb.append("[" + key + "] ---> " + getVersion(key) + "\n");
      }
    } else {
      sb.append("<EMPTY!>" + "\n");
    }
    sb.append("-------------------------------------------------------------------");
    sb.append("\n");
    return sb.toString();
  }
}
