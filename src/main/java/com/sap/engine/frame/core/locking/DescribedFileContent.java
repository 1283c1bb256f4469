package com.sap.engine.frame.core.locking;

import java.io.Serializable;

/**
 * @see AdministrativeLocking#getDescribedFileContent(DescribedFile, int, int)
 *
 *
 */
public class DescribedFileContent implements Serializable {
  /**
   * Error codes for the error-flag constructor; 0 means no error and applies when bytes were read.
   */
  public final static int ERROR_FILE_DOES_NOT_EXIST = 1;
  public final static int ERROR_IS_NOT_A_FILE = 2;
  public final static int ERROR_FILE_CAN_NOT_BE_READ = 3;

  private byte[] _fileContent;
  private int _fileLength;
  private int _errorFlag;


  /**
   * Creates a content holding the read bytes and the file length.
   */
  public DescribedFileContent(byte[] fileContent, int fileLength) {
    // fileLength is the full file length, which may exceed the length of the read slice in
    // fileContent.
    _fileContent = fileContent;
    _fileLength = fileLength;
  }


  /**
   * Creates a content holding only an error flag.
   */
  public DescribedFileContent(int errorFlag) {
    _errorFlag = errorFlag;
  }


  /**
   * Returns the read file content.
   */
  public byte[] getFileContent() {
    return _fileContent;
  }


  /**
   * Returns the file length.
   */
  public int getFileLength() {
    return _fileLength;
  }


  /**
   * @see AdministrativeLocking#getDescribedFileContent(DescribedFile, int, int)
   */
  public int getErrorFlag() {
    return _errorFlag;
  }

}
