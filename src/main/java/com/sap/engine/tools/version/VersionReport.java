/*
 * Scans the working directory and its direct subdirectories for jars and writes
 * VersionReport.html, with one HTML table built from each jar's META-INF/SAP_MANIFEST.MF and one
 * from its META-INF/MANIFEST.MF. Each table is a growable String matrix: row 0 holds the attribute
 * names, column 0 the jar paths. getDetailedInfo reads each manifest through readResourceFromJar
 * and stores its name: value lines with putInMatrix, and printMatrixHTML renders the result.
 * getVersionHeaderDetails separately parses the kernel version file into Properties.
 */
package com.sap.engine.tools.version;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Creates and displays the version report
 */
public class VersionReport {

  /**
   * Chunk size, in bytes, for copying a jar entry in readResourceFromJar.
   */
  private final int BUFFER_SIZE = 1024;

  public static void main(String[] args) {

    VersionReport vr = new VersionReport();

    // Wrong arguments only print the usage text; the jar report below runs whatever the arguments
    // are.
    if (args.length > 1 || (args.length == 1 && !args[0].toLowerCase().equals("-more")))
      System.out.println(vr.getUsage());

    vr.getAloneJars();
  }

  public String getUsage() {
    return new String(" Displays the version release of the cluster. \n Usage: Version [more] \n"
        + " Parameters: \n     [more]  -  generates and displays a detailed information of all jars. ");
  }

  /**
   * Reads the version header details from cfg/kernel/version.txt.
   *
   * @exception  java.lang.Exception
   */
  public Properties getVersionHeaderDetails() throws Exception {
    // The path is resolved against the working directory, and a missing file makes the FileReader
    // constructor throw.
    BufferedReader reader = new BufferedReader(new FileReader(new StringBuffer()
        .append(".").append(File.separator).append("cfg").append(File.separator)
        .append("kernel").append(File.separator).append("version.txt").toString()));

    Properties result = new Properties();
    String versionFileLine = reader.readLine();

    while (versionFileLine != null) {

      // Lines starting with # are skipped. Each substring offset equals its prefix length, so for
      // 'Build-On: abc' substring(9) leaves ' abc' and trim stores 'abc'.
      if (!versionFileLine.startsWith("#")) {

        if (versionFileLine.startsWith("Cluster-Version:"))
          result.put("Cluster Version", versionFileLine.substring(16).trim());

        if (versionFileLine.startsWith("Stand Alone-Version:"))
          result.put("Stand Alone Version", versionFileLine.substring(20).trim());

        if (versionFileLine.startsWith("Build-On:"))
          result.put("Build-On", versionFileLine.substring(9).trim());

        if (versionFileLine.startsWith("Perfroce-Server:"))
          result.put("Perfroce-Server", versionFileLine.substring(16).trim());

        if (versionFileLine.startsWith("Project-Dir:"))
          result.put("Project-Dir", versionFileLine.substring(12).trim());

        if (versionFileLine.startsWith("AppServer Change-List:"))
          result.put("AppServer Change-List", versionFileLine.substring(22).trim());

        if (versionFileLine.startsWith("XMLInstall Change-List:"))
          result.put("XMLInstall Change-List", versionFileLine.substring(23).trim());
      }
      versionFileLine = reader.readLine();
    }
    reader.close();
    return result;
  }

  /**
   * Depth 1 from '.' covers the working directory and its direct subdirectories, but no deeper.
   */
  private void getAloneJars() {
    Vector jars = new Vector();

    fillJars(jars, ".", 1);

    generateResult(jars);
  }

  private void generateResult(Vector jars) {
    String[][] result = null;

    try {
      // Each section builds its own matrix, so each table lists only the columns found in its own
      // manifest kind.
      PrintWriter pr = new PrintWriter(new FileOutputStream("VersionReport.html"));

      pr.println(new StringBuffer().append("<p> Automatically generated " +
          "Version Report on ").append(new Date()).append(" </p>").toString());

      pr.println("<p> SAP Builded Jars' Data (SAP_MANIFEST.MF): </p>");
      result = getDetailedInfo(jars, "META-INF/SAP_MANIFEST.MF");
      printMatrixHTML(result, pr);

      pr.println("<p> Original Jars' Data (MANIFEST.MF): </p>");
      result = getDetailedInfo(jars, "META-INF/MANIFEST.MF");
      printMatrixHTML(result, pr);

      pr.close();

      System.out.println(" File VersionReport.html is created.");

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Matching is case-insensitive, and the row search stops before header row 0. Example on [[""]]
   * with ("a.jar", "Version", "1.0"): no row matches, so rows grow to 2x1 and [1][0] becomes
   * a.jar; no column matches, so columns grow to 2x2, [0][1] becomes Version and [1][1] becomes
   * 1.0. A repeated column for the same row overwrites the earlier value.
   */
  private String[][] putInMatrix(String[][] matrix, String rowName,
      String columnName, String value) {
    int rowIndex = matrix.length;

    for (int i = matrix.length - 1; i > 0; i--) {
      if (matrix[i][0].toLowerCase().equals(rowName.toLowerCase())) {
        rowIndex = i;
        break;
      }
    }
    if (rowIndex == matrix.length) {
      matrix = expandMatrixRows(matrix);

      matrix[rowIndex][0] = rowName;
    }

    // A null column only makes sure the row exists, which gives jars without the manifest an empty
    // row.
    if (columnName == null)
      return matrix;

    int columnIndex = matrix[0].length;

    for (int i = 0; i < matrix[0].length; i++)
      if (matrix[0][i].toLowerCase().equals(columnName.toLowerCase())) {
        columnIndex = i;
        break;
      }

    if (columnIndex == matrix[0].length) {
      matrix = expandMatrixColums(matrix);
      matrix[0][columnIndex] = columnName;
    }
    matrix[rowIndex][columnIndex] = value;

    return matrix;
  }

  /**
   * Copies each row into an array one cell wider, leaving the new cell null; widths come from row
   * 0, so the rows must share its length.
   */
  private String[][] expandMatrixColums(String[][] matrix) {
    String[][] newMatrix = new String[matrix.length][];

    for (int i = 0; i < matrix.length; i++) {
      newMatrix[i] = new String[matrix[0].length + 1];

      for (int j = 0; j < matrix[0].length; j++)
        newMatrix[i][j] = matrix[i][j];
    }

    return newMatrix;
  }

  /**
   * Keeps the existing row arrays and appends one null row as wide as row 0.
   */
  private String[][] expandMatrixRows(String[][] matrix) {
    String[][] newMatrix = new String[matrix.length + 1][];

    for (int i = 0; i < matrix.length; i++)
      newMatrix[i] = matrix[i];

    newMatrix[matrix.length] = new String[matrix[0].length];

    return newMatrix;
  }

  /**
   * Nulls become a space in the matrix itself, and the text is encoded with the platform default
   * charset.
   */
  private void printMatrixXLS(String[][] matrix) {
    String result = "";

    for (int i = 0; i < matrix.length; i++) {
      for (int j = 0; j < matrix[0].length; j++) {
        if (matrix[i][j] == null)
          matrix[i][j] = " ";

        result = new StringBuffer().append(result).append(matrix[i][j])
            .append("\t").toString();
      }
      result = new StringBuffer().append(result).append("\n").toString();
    }

    try {
      FileOutputStream fs = new FileOutputStream("VersionReport.xls");

      fs.write(result.getBytes());
      fs.flush();
      fs.close();
      System.out.println(" File VersionReport.xls is created.");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Null cells are overwritten in place with &nbsp; so they still render, and < and > become
   * spaces so manifest text cannot form tags.
   */
  private void printMatrixHTML(String[][] matrix, PrintWriter pr) {
    pr.println("<table border=\"1\">");

    for (int i = 0; i < matrix.length; i++) {
      pr.println("  <tr>");
      for (int j = 0; j < matrix[0].length; j++) {
        if (matrix[i][j] == null)
          matrix[i][j] = "&nbsp;";

        pr.println(new StringBuffer().append("    <td>").append(
            matrix[i][j].replace('<', ' ').replace('>', ' ')).append("</td>")
            .toString());
      }
      pr.println("  </tr>");
    }
    pr.println("</table>");
  }

  /**
   * Retrieves information about all jars in matrix
   *
   * row - jars' names
   * column - fields of the manifest
   *
   * @param jars    vector with all jars
   * @param manifest    name of the manifest: SAP_MANIFEST.MF or MANIFEST.MF
   */
  private String[][] getDetailedInfo(Vector jars, String manifest) {

    // The corner must be non-null because the column search in putInMatrix also calls toLowerCase
    // on index 0.
    String[][] matrix = new String[1][1];
    matrix[0][0] = "";

    byte[] metaBytes = null;

    for (int i = 0; i < jars.size(); i++) {
      metaBytes = null;

      try {
        // A jar that cannot be opened is printed and then handled like one without the manifest.
        metaBytes = readResourceFromJar(manifest, (File) jars.elementAt(i));
      } catch (IOException ex) {
        System.out.println(ex);
      }

      if (metaBytes == null ) {
        String rowName = ((File) jars.elementAt(i)).getPath();
        matrix = putInMatrix(matrix, rowName, null, null);
      } else {

        BufferedReader bufReader = new BufferedReader(new InputStreamReader(
            new ByteArrayInputStream(metaBytes)));

        String line = "";
        int separator;

        try {
          while ((line = bufReader.readLine()) != null) {

            separator = line.indexOf(":");

            // Lines without a colon, such as blank lines, are skipped; the split is at the first
            // colon, so 'Version: 1.0' stores ' 1.0' with its leading space.
            if (separator == -1)
              continue;

            String rowName = ((File) jars.elementAt(i)).getPath();
            String columnName = line.substring(0, separator);
            String value = line.substring(separator + 1);

            matrix = putInMatrix(matrix, rowName, columnName, value);
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }

    return matrix;
  }

  /**
   * Finds all files which end with extension ".jar"
   *
   * @param jars        vector in which the result will be added
   * @param directory    starting directory for searching
   * @param deep        number of subdirectory levels to search
   */
  private void fillJars(Vector jars, String directory, int deep) {
    File thisDir = new File(directory);
    // listFiles returns null when the path is not a readable directory, which then adds no jars.
    File[] allFiles = thisDir.listFiles();
    if (allFiles == null)
      return;

    // Names ending in .jar in any letter case are collected; other directories are entered while
    // deep is above zero.
    for (int i = 0; i < allFiles.length; i++)
      if (allFiles[i].getName().toLowerCase().endsWith(".jar")) {
        jars.add(allFiles[i]);
      } else if (allFiles[i].isDirectory() && deep > 0) {
        fillJars(jars, allFiles[i].getName(), (deep - 1));
      }
  }

  /**
   * Reads the content of a specified resource in a specified jar.
   *
   * @param name             the name of the resource.
   * @param jarFile        the jar file which has to contain the resource.
   * @return byte[] the content of the required resource.
   * @exception java.io.IOException
   */
  private byte[] readResourceFromJar(String name, File jarFile)
      throws IOException {

    JarFile jar = new JarFile(jarFile);

    JarEntry entry = jar.getJarEntry(name);

    // A jar without the entry returns null; the JarFile is closed first.
    if (entry == null) {
      jar.close();
      return null;
    }

    byte[] byteBuffer = new byte[BUFFER_SIZE];
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    try {
      int read;
      InputStream in = jar.getInputStream(entry);

      // Reads until -1, so entries of any length are gathered.
      read = in.read(byteBuffer, 0, BUFFER_SIZE);

      while (read != -1) {
        buffer.write(byteBuffer, 0, read);
        read = in.read(byteBuffer, 0, BUFFER_SIZE);
      }
      in.close();

    } catch (IOException ioException) {
      ioException.printStackTrace();
      // getDetailedInfo treats this null like a missing entry.
      return null;
    }

    try {
      byteBuffer = buffer.toByteArray();
      buffer.close();
    } catch (IOException ioException) {
      ioException.printStackTrace();
    }
    jar.close();

    return byteBuffer;
  }

}
