/*
 * Holds two public flags, fileMode and offLine, which the constructor always overwrites; toString
 * prints them on two lines separated by CRLF.
 */
package com.sap.engine.tools.refsviewer.core.container;

public class ApplicationMode {

  public ApplicationMode(boolean fileMode, boolean offLine) {
    this.fileMode = fileMode;
    this.offLine = offLine;
  }

  public boolean fileMode = false;
  public boolean offLine = true;

  public String toString() {
    return new StringBuffer().append("fileMode = ").append(fileMode).append("\r\noffLine = ").append(offLine).toString();
  }

}
