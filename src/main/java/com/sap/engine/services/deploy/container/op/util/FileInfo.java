/*
 * Immutable description of one file of a module: its type, path and URI. The hash code and printed
 * form are computed once in the constructor and then only returned. Every field is final, so these
 * cached values always match the state.
 */
package com.sap.engine.services.deploy.container.op.util;

import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.PrintIt;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;

/**
 * <p>
 * Title: FileInfo
 * </p>
 */

public class FileInfo implements Serializable, PrintIt {

  static final long serialVersionUID = -9011408873572543631L;

  private final FileType fileType;
  private final String filePath;
  private final String fileUri;

  //cached values
  private final int hashCode;
  private final String toString;


  /**
   * Path, URI and type must all be non-null, because generateHashCode calls hashCode on each of
   * them here and would throw otherwise.
   */
  public FileInfo(FileType _fileType, String _filePath, String _fileUri) {
    fileType = _fileType;
    filePath = _filePath;
    fileUri = _fileUri;

    hashCode = generateHashCode();
    toString = generateToString();
  }

  public String getFilePath() {
    return filePath;
  }

  public FileType getFileType() {
    return fileType;
  }

  public String getFileUri() {
    return fileUri;
  }

  /**
   * Two instances are equal when both have exactly the same class and their path, type and URI all
   * match through EqualUtils.
   */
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

    FileInfo other = (FileInfo) obj;

    if (!EqualUtils.equalObjects(getFilePath(), other.getFilePath())) {
      return false;
    }

    if (!EqualUtils.equalObjects(getFileType(), other.getFileType()))  {
      return false;
    }

    if (!EqualUtils.equalObjects(getFileUri(), other.getFileUri())) {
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
   * Folds the three hashes as ((17 + pathHash) * 59 + uriHash) * 59 + typeHash, letting int
   * overflow wrap around.
   */
  private int generateHashCode() {
    final int offset = 17;
    final int multiplier = 59;
    int result = offset;
    result += getFilePath().hashCode();
    result *= multiplier;
    result += getFileUri().hashCode();
    result *= multiplier;
    result += getFileType().hashCode();
    return result;
  }

  private String generateToString() {
    return print("");
  }

  /**
   * Starts with a line break, then writes one line per field, each prefixed by shift and three
   * spaces; the constructor caches print("") as the toString value.
   */
  public String print(String shift) {
    StringBuffer sb = new StringBuffer(CAConstants.EOL);
    sb.append(shift + "   FilePath = " + getFilePath() + CAConstants.EOL);
    sb.append(shift + "   FileUri = " + getFileUri() + CAConstants.EOL);
    sb.append(shift + "   FileType = " + getFileType() + CAConstants.EOL);
    return sb.toString();
  }

}
