package com.sap.engine.compilation;

/**
 * A file to be stored in the compiler's result jar: its entry name and the path it is read from.
 */
class InfoObject {

  private final String entryName;
  private final String filePath;

  InfoObject(String entryName, String filePath) {
    this.entryName = entryName;
    this.filePath = filePath;
  }

  String getEntryName() {
    return entryName;
  }

  String getFilePath() {
    return filePath;
  }
}
