package com.sap.engine.lib.jar.event;

/**
 * Listener to track the progress of searching for files. It accepts events when new file in a group is found, when a file is analyzed and when all files in given group are read.
 */
public interface AnalyzeProgressListener {
  /**
   * invoked whenever a file is processed
   * 
   * @param fileType
   *          the type of the file
   * @param aFile
   *          the name of the file
   */
  void currentFileFinished(String fileType, String aFile);

  /**
   * invoked whenever a new file is found
   * 
   * @param numberOfNewFiles
   *          the number of newly found files
   */
  void newFilesFound(int numberOfNewFiles);

  /**
   * invoked when analyzing is done
   */
  void processFinished();

  /**
   * invoked when a file cannot be found
   * 
   * @param aFile
   *          the name of the file
   */
  void fileNotFound(String aFile);

  /**
   * invoked when a file cannot be opened
   * 
   * @param aFile
   *          the name of the file
   */
  void fileNotReadProperly(String aFile);

  /**
   * invoked when given group is starting to be processed
   * 
   * @param typeOfProgress
   *          the name of the group
   */
  void groupStarted(String typeOfProgress);
}
