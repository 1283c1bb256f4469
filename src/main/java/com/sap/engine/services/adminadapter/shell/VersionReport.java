/*
 * Builds a version report for jar files in the working directory and its direct subdirectories.
 * getAloneJars collects the jars with fillJars and passes them to generateResult. For each jar,
 * readResourceFromJar fetches SAP_MANIFEST.MF and then MANIFEST.MF. The attributes go into a
 * string matrix with one row per jar path and one column per attribute name, and the result is
 * written as HTML tables. getVersionHeaderDetails separately parses version.txt into display
 * properties.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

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

public class VersionReport {
  private final int BUFFER_SIZE = 1024;
  /**
   * The relative path makes version.txt resolve against the process's working directory.
   */
  private static final String fileName = "."+File.separator+"version.txt";
	private static final Location location = Location.getLocation(VersionReport.class);

  public VersionReport() {
  }

  public static void main(String args[]) {
    VersionReport vr = new VersionReport();
    // Usage is printed for more than one argument, or for one argument other than -more compared
    // case-insensitively; the report is generated afterwards in every case.
    if ((args.length > 1) || ((args.length == 1) && !"-more".equals(args[0].toLowerCase()))) {
      System.out.println(vr.getUsage());
    }
    vr.getAloneJars();
  }

  public String getUsage() {
    return new String(" Displays the version release of the cluster. \n"
                                       +" Usage: Version [more] \n"
                                       +" Parameters: \n     [more]  -  generates and displays a detailed information of all jars. ");
  }

  /**
   * Skips lines starting with #, and for each known prefix stores the trimmed rest of the line
   * under a display key. Each substring offset equals its prefix length, so "Build-On:  abc"
   * yields Build-On = abc. A repeated prefix overwrites the earlier value, and a missing file
   * raises the reader's exception to the caller.
   */
  public Properties getVersionHeaderDetails() throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        Properties result = new Properties();

        String versionFileLine = reader.readLine();
        while (versionFileLine != null) {
          if (!versionFileLine.startsWith("#")) {
            if (versionFileLine.startsWith("Cluster-Version:")) {
              result.put("Cluster Version", versionFileLine.substring(16).trim());
            }
            if (versionFileLine.startsWith("Stand Alone-Version:")) {
              result.put("Stand Alone Version", versionFileLine.substring(20).trim());
            }
            if (versionFileLine.startsWith("Build-On:")) {
              result.put("Build-On", versionFileLine.substring(9).trim());
            }
            if (versionFileLine.startsWith("Perfroce-Server:")) {
              result.put("Perfroce-Server", versionFileLine.substring(16).trim());
            }
            if (versionFileLine.startsWith("Project-Dir:")) {
              result.put("Project-Dir", versionFileLine.substring(12).trim());
            }
            if (versionFileLine.startsWith("AppServer Change-List:")) {
              result.put("AppServer Change-List", versionFileLine.substring(22).trim());
            }
            if (versionFileLine.startsWith("XMLInstall Change-List:")) {
              result.put("XMLInstall Change-List", versionFileLine.substring(23).trim());
            }
          }
          versionFileLine = reader.readLine();
        }

        reader.close();
        return result;
    }

    private void getAloneJars() {
      Vector jars = new Vector();
      fillJars(jars, ".", 1);
      generateResult(jars);
    }

    /**
     * The two manifests are tabulated separately, so each table holds only the columns its own
     * manifest supplies.
     */
    private void generateResult(Vector jars) {

      String[][] result = null;

      try {
        PrintWriter pr = new PrintWriter(new FileOutputStream("VersionReport.html"));
        pr.println("<p> Automatically generated Version Report on "+(new Date())+" </p>");

        pr.println("<p> SAP Builded Jars' Data (SAP_MANIFEST.MF): </p>");
        result = getDetailedInfo(jars, "META-INF/SAP_MANIFEST.MF");
        printMatrixHTML(result, pr);

        pr.println("<p> Original Jars' Data (MANIFEST.MF): </p>");
        result = getDetailedInfo(jars, "META-INF/MANIFEST.MF");
        printMatrixHTML(result, pr);

        pr.close();

        System.out.println(" File VersionReport.html is created.");
				location.logT(Severity.INFO," File VersionReport.html is created.");
      } catch (Exception ex) {
				// Failures are traced at DEBUG level and not rethrown.
				location.traceThrowableT(Severity.DEBUG, "Error while writing to VersionReport.html", ex);
      }

    }

    /**
     * Row 0 holds column headers and column 0 holds row names, and both are matched
     * case-insensitively. A missing row or column is appended. From [[""]], putting ("a.jar",
     * "Version", " 1") gives [["", "Version"], ["a.jar", " 1"]]. Callers must keep the returned
     * array, because it can be a new one.
     */
    private String[][] putInMatrix(String[][] matrix, String rowName, String columnName, String value) {

      // row 0 holds the column headers, so it is not searched for a row name
      int rowIndex = matrix.length;
      for (int i = matrix.length-1; i > 0; i--) {
        if (matrix[i][0].toLowerCase().equals(rowName.toLowerCase())) {
          rowIndex = i;
          break;
        }
      }
      if (rowIndex == matrix.length) {
        matrix = expandMatrixRows(matrix);
        matrix[rowIndex][0] = rowName;
      }

      // A null column only ensures that the row exists, which is how a jar without the manifest
      // still gets a row.
      if (columnName == null) {
        return matrix;
      }

      int columnIndex = matrix[0].length;
      for (int i = 0; i < matrix[0].length; i++) {
        if (matrix[0][i].toLowerCase().equals(columnName.toLowerCase())) {
          columnIndex = i;
          break;
        }
      }
      if (columnIndex == matrix[0].length) {
        matrix = expandMatrixColums(matrix);
        matrix[0][columnIndex] = columnName;
      }

      // Overwrites any earlier value, so for an attribute repeated within one jar the last value
      // wins.
      matrix[rowIndex][columnIndex] = value;

      return matrix;
    }

    /**
     * Rebuilds every row one cell wider, so all rows keep equal width; the new cells are null
     * until set.
     */
    private String[][] expandMatrixColums(String[][] matrix) {
      String[][] newMatrix = new String[matrix.length][];

      for (int i = 0; i < matrix.length; i++) {
        newMatrix[i] = new String[matrix[0].length+1];
        for (int j = 0; j < matrix[0].length; j++) {
          newMatrix[i][j] = matrix[i][j];
        }
      }
      return newMatrix;
    }

    /**
     * Reuses the existing row arrays and appends one null-filled row as wide as the header row.
     */
    private String[][] expandMatrixRows(String[][] matrix) {
      String[][] newMatrix = new String[matrix.length+1][];

      for (int i = 0; i < matrix.length; i++) {
        newMatrix[i] = matrix[i];
      }
      newMatrix[matrix.length] = new String[matrix[0].length];

      return newMatrix;
    }

    /**
     * Writes tab-separated rows to VersionReport.xls using the platform default charset, first
     * replacing null cells in the matrix itself with a space.
     */
    private void printMatrixXLS(String[][] matrix) {

      String result = "";

      for (int i = 0; i < matrix.length; i++) {
        for (int j = 0; j < matrix[0].length; j++) {
          if (matrix[i][j] == null) {
            matrix[i][j] = " ";
          }
          result = result + matrix[i][j] + "\t";
        }
        result = result + "\n";
      }
      try {
        FileOutputStream fs = new FileOutputStream("VersionReport.xls");
        fs.write(result.getBytes());
        fs.flush();
        fs.close();

        System.out.println(" File VersionReport.xls is created.");
				location.logT(Severity.INFO," File VersionReport.xls is created.");
      } catch (Exception ex) {
				location.traceThrowableT(Severity.DEBUG, "Error while writing to VersionReport.xls", ex);
      }
    }

    /**
     * The caller owns and closes the writer. Null cells become &nbsp; in the matrix itself. The
     * later replacement of < and > by spaces leaves that entity intact.
     */
    private void printMatrixHTML(String[][] matrix, PrintWriter pr) {

      pr.println("<table border=\"1\">");
      for (int i = 0; i < matrix.length; i++) {
        pr.println("  <tr>");
        for (int j = 0; j < matrix[0].length; j++) {
          if (matrix[i][j] == null) {
            matrix[i][j] = "&nbsp;";
          }
          pr.println("    <td>"+matrix[i][j].replace('<', ' ').replace('>', ' ')+"</td>");
        }
        pr.println("  </tr>");
      }
      pr.println("</table>");

    }

    /**
     * Each jar whose manifest is missing or unreadable gets a row holding only its path. Otherwise
     * every line is split at its first colon into column name and value. The value keeps the space
     * after the colon, and lines without a colon are skipped.
     */
    private String[][] getDetailedInfo(Vector jars, String manifest) {
      String[][] matrix = new String[1][1];
      matrix[0][0] = "";

      byte[] metaBytes = null;
      for (int i = 0; i < jars.size(); i++) {
        metaBytes = null;
        try {
          metaBytes = readResourceFromJar(manifest, (File)jars.elementAt(i));
        } catch (IOException ex) {
					location.traceThrowableT(Severity.DEBUG, "Error while reading manifest file from jar "+((File)jars.elementAt(i)).getName(), ex);
        }

        if (metaBytes == null) {
          String rowName = ((File)jars.elementAt(i)).getPath();
          matrix = putInMatrix(matrix, rowName, null, null);
        } else {
          BufferedReader bufReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(metaBytes)));
          String line = "";

          try {
            while ((line = bufReader.readLine()) != null) {
              int separator = line.indexOf(":");
              if (separator == -1) {
                continue;
              }

              String rowName = ((File)jars.elementAt(i)).getPath();
              String columnName = line.substring(0, separator);
              String value = line.substring(separator+1);
              matrix = putInMatrix(matrix, rowName, columnName, value);
            }
          } catch (Exception ex) {
						location.traceThrowableT(Severity.DEBUG, "Error while reading from manifest file stream reader", ex);
          }

        }
      }

      return matrix;
    }

    /**
     * Adds entries ending in .jar in any letter case and recurses into directories while deep is
     * above zero. listFiles gives null for a path that is not a readable directory, which ends
     * that branch. The recursive call passes only the entry's name, which resolves against the
     * working directory.
     */
    private void fillJars(Vector jars, String directory, int deep) {
      File thisDir = new File(directory);
      File[] allFiles = thisDir.listFiles();

      if (allFiles == null) {
        return;
      }
      for (int i = 0; i < allFiles.length; i++) {
        if (allFiles[i].getName().toLowerCase().endsWith(".jar")) {
          jars.add(allFiles[i]);
        } else if ((allFiles[i].isDirectory()) && (deep > 0)) {
          fillJars(jars, allFiles[i].getName(), deep-1);
        }
      }
    }

		/**
		 * Description : read a given resource from a jar file as a byte array
		 * @param name the resource name
		 * @param jarFile the jar file
		 * @return the resources as byte array
		 * @exception java.io.IOException if something goes wrong with reading from the file
		 */

		private byte[] readResourceFromJar(String name, File jarFile) throws IOException
		{
			// An IOException from opening the jar propagates to getDetailedInfo, which traces it.
			JarFile jar = new JarFile(jarFile);
			JarEntry entry = jar.getJarEntry(name);
			// The jar is closed before returning when the entry is missing.
			if (entry == null) {
				jar.close();
				return null;
			}

			byte[] byteBuffer = new byte[BUFFER_SIZE];
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();

			try
			{
				InputStream in = jar.getInputStream(entry);

				// Copies the entry in BUFFER_SIZE chunks until read returns -1.
				int read = in.read(byteBuffer, 0, BUFFER_SIZE);
				while (read != -1)
				{
					buffer.write(byteBuffer, 0, read);
					read = in.read(byteBuffer, 0, BUFFER_SIZE);
  			}
  			in.close();
  		}
  		catch (IOException ioException)
  		{
  			location.traceThrowableT(Severity.DEBUG, "Error while reading file "+name+" from jar file "+jarFile.getName(), ioException);
  			// Reports a read failure as null, the same result a missing entry gives.
  			return null;
  		}

			try
			{
				byteBuffer = buffer.toByteArray();
				buffer.close();
			}
			catch (IOException ioException)
			{
				location.traceThrowableT(Severity.DEBUG, "Error while closing stream for file "+name, ioException);
			}

			jar.close();

			return byteBuffer;
		}

}
