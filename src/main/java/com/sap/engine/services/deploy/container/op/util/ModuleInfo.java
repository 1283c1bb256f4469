/*
 * Immutable description of one module: its J2EE module type, its URI and the files it contains.
 * The constructor groups the files by FileType into a map of arrays, so getFileInfo answers per
 * type without scanning, while getFileInfos returns the whole array. The hash code and printed
 * form are computed once, after the grouping. Equality ignores the order of the files.
 */
package com.sap.engine.services.deploy.container.op.util;

import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.CAConvertor;
import com.sap.engine.services.deploy.container.util.PrintIt;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Title: ModuleInfo
 * </p>
 */

public class ModuleInfo implements Serializable, PrintIt {

  static final long serialVersionUID = 9023121293463052043L;

  private final J2EEModule.Type j2eeModuleType;
  private final String moduleUri;
  /**
   * Kept as passed in and possibly null; getFileInfos returns this same array, or an empty one for
   * null.
   */
  private final FileInfo[] fileInfos;

  /**
   * Holds a FileInfo[] per type once the constructor has finished; while the constructor runs, the
   * values are ArrayLists.
   */
  private final Map fileType2fileInfo = new HashMap();

  //cached values
  private final int hashCode;
  private final String toString;

  public ModuleInfo(J2EEModule.Type _j2eeModuleType, String _moduleUri,
      FileInfo[] _fileInfos) {
    j2eeModuleType = _j2eeModuleType;
    moduleUri = _moduleUri;
    fileInfos = _fileInfos;

    ArrayList fileInfosArr = null;
    // A null array leaves the map empty, while a null element would fail at getFileType. Files
    // keep their input order within each type, so [a:X, b:Y, c:X] gives X->[a, c] and Y->[b].
    if (fileInfos != null) {
      FileInfo fInfo = null;
      for (int i = 0; i < fileInfos.length; i++) {
        fInfo = fileInfos[i];
        fileInfosArr = (ArrayList) fileType2fileInfo.get(fInfo.getFileType());
        if (fileInfosArr == null) {
          fileInfosArr = new ArrayList();
        }
        fileInfosArr.add(fInfo);
        fileType2fileInfo.put(fInfo.getFileType(), fileInfosArr);
      }
    }

    // replace the collected lists by arrays
    Set ftSet = fileType2fileInfo.keySet();
    Iterator ftIter = ftSet.iterator();
    FileType fType = null;
    while(ftIter.hasNext()) {
      fType = (FileType)(ftIter.next());
      fileInfosArr = (ArrayList) fileType2fileInfo.get(fType);

      FileInfo[] fInfos = new FileInfo[fileInfosArr.size()];
      fileInfosArr.toArray(fInfos);

      // Replacing the value of a key already in the map is not a structural change, so iterating
      // its key set while doing this does not fail.
      fileType2fileInfo.put(fType, fInfos);
    }

    hashCode = generateHashCode();
    toString = generateToString();
  }

  public J2EEModule.Type getJ2eeModuleType() {
    return j2eeModuleType;
  }

  public String getModuleUri() {
    return moduleUri;
  }

  public FileInfo[] getFileInfos() {
    return getNotNullableFileInfoAsArr(fileInfos);
  }

  /**
   * A type with no files, or an unknown type, gives an empty array rather than null.
   */
  public FileInfo[] getFileInfo(FileType fileType) {
    return getNotNullableFileInfoAsArr((FileInfo[]) fileType2fileInfo.get(fileType));
  }

  private static FileInfo[] getNotNullableFileInfoAsArr(FileInfo[] source) {
    return (source != null) ? source : new FileInfo[0];
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    if (getClass() != obj.getClass())  {
      return false;
    }

    ModuleInfo other = (ModuleInfo) obj;

    if (!EqualUtils.equalUnOrderedArrays(getFileInfos(), other.getFileInfos())) {
      return false;
    }

    if (!EqualUtils.equalObjects(getJ2eeModuleType(), other.getJ2eeModuleType()))  {
      return false;
    }

    if (!EqualUtils.equalObjects(getModuleUri(), other.getModuleUri())) {
      return false;
    }

    return true;
  }

  public String toString() {
    return toString;
  }

  public int hashCode() {
    return hashCode;
  }

  /**
   * Module URI and type must be non-null, or this throws during construction. The result is ((17 +
   * uriHash) * 59 + sum of file hashes) * 59 + typeHash.
   */
  private int generateHashCode() {
    final int offset = 17;
    final int multiplier = 59;
    int result = offset;
    result += getModuleUri().hashCode();
    result *= multiplier;
    // order-independent, matching the unordered comparison in equals
    FileInfo[] infos = getFileInfos();
    for (int i = 0; i < infos.length; i++) {
      result += infos[i].hashCode();
    }
    result *= multiplier;
    result += getJ2eeModuleType().hashCode();
    return result;
  }

  private String generateToString() {
    return print("");
  }

  public String print(String shift) {
    StringBuffer sb = new StringBuffer(CAConstants.EOL);
    sb.append(shift + "   J2eeModuleType = " + getJ2eeModuleType() + CAConstants.EOL);
    sb.append(shift + "   ModuleUri = " + getModuleUri() + CAConstants.EOL);
    sb.append(shift + "   FileInfos = " + CAConvertor.toString(getFileInfos(),
      shift + shift) + CAConstants.EOL);
    return sb.toString();
  }

}
