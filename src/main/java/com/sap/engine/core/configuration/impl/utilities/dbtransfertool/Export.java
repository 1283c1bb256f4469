/*
 * Dumps three configuration tables from a JDBC connection into one zip archive. Each row is copied
 * into a Config, ConfigEntry or KeySequence object and serialized into a temporary "objects" file,
 * while file blob contents stream straight into numbered zip entries. process reads the tables in
 * a fixed order, configs, then entries, then key sequences, so the object stream holds them in
 * that order. close then appends the objects file as the last zip entry and empties and deletes
 * the temporary folder.
 */
package com.sap.engine.core.configuration.impl.utilities.dbtransfertool;

import com.sap.engine.core.configuration.impl.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Export {

  private static String SELECT_CONFIG = "SELECT \"CID\", \"PARENTCID\", \"PATHPREFIX\", \"CPATH\", \"PATHHASH\", \"CACHEMODE\", \"CTYPE\" FROM \"J2EE_CONFIG\"";

  private static String SELECT_CONFIGENTRY = "SELECT \"CID\", \"NAMEHASH\", \"ISFILE\", \"NAME\", \"DTYPE\", \"VBIGINT\", \"VDOUBLE\", \"VSTR\", \"VBYTES\", \"FBLOB\" FROM \"J2EE_CONFIGENTRY\"";

  private static String SELECT_KEYSEQUENCE = "SELECT \"SEQUENCE_ID\", \"INC_VALUE\" FROM \"J2EE_KEYSEQUENCE\"";

  private Connection m_con;

  private String m_exportFileName;

  private ObjectOutputStream m_exportOos;

  private ZipOutputStream m_exportZos;

  private int m_fileCounter = 0;

  private File m_tempFolder;

  /**
   * Opens both output files up front, so the temporary folder and the archive exist before any
   * query runs; a name without ".zip" gets the suffix, so "backup" becomes "backup.zip".
   */
  public Export(Connection argConnection, String exportFileName) throws Throwable {
    m_exportFileName = exportFileName;
    m_tempFolder = new File(Transfer.TEMP_FOLDER);
    // The result of mkdir is not checked; the FileOutputStream below fails if the folder cannot be
    // used.
    m_tempFolder.mkdir();
    FileOutputStream exportFos = new FileOutputStream(Transfer.TEMP_FOLDER + "objects");
    m_exportOos = new ObjectOutputStream(exportFos);
    if (!m_exportFileName.endsWith(".zip")) {
      m_exportFileName += ".zip";
    }
    FileOutputStream fos = new FileOutputStream(m_exportFileName);
    m_exportZos = new ZipOutputStream(fos);
    m_con = argConnection;
  }

  /**
   * close runs in finally, so even after a failed query the partial objects are zipped and the
   * temporary files removed before the throwable is rethrown.
   */
  public void process() throws Throwable {
    try {
      unloadConfig();
      unloadConfigEntry();
      unloadKeySequence();
    } catch (Throwable t) {
      throw t;
    } finally {
      close();
    }
  }

  private void unloadConfig() throws Throwable {
    PreparedStatement selectStmt = m_con.prepareStatement(SELECT_CONFIG);
    ResultSet result = selectStmt.executeQuery();
    while (result.next()) {
      Config config = new Config();
      config.setCid(result.getLong(1));
      config.setParentCid(result.getLong(2));
      config.setPathPrefix(result.getString(3));
      config.setCpath(result.getString(4));
      config.setPathHash(result.getInt(5));
      config.setCacheMode(result.getInt(6));
      config.setCtype(result.getInt(7));
      m_exportOos.writeObject(config);
      m_exportOos.flush();
    }
  }

  private void unloadConfigEntry() throws Throwable {
    PreparedStatement selectStmt = m_con.prepareStatement(SELECT_CONFIGENTRY);
    ResultSet result = selectStmt.executeQuery();
    while (result.next()) {
      ConfigEntry configEntry = new ConfigEntry();
      configEntry.setCid(result.getLong(1));
      configEntry.setNamehash(result.getInt(2));
      configEntry.setIsFile(result.getInt(3));
      configEntry.setName(result.getString(4));
      configEntry.setDtype(result.getInt(5));
      configEntry.setVbigint(result.getLong(6));
      configEntry.setVdouble(result.getDouble(7));
      configEntry.setVstr(result.getString(8));
      configEntry.setVbytes(result.getBytes(9));

      // The blob is streamed in 2000-byte chunks straight into the archive rather than held in the
      // object, keeping large files out of memory and out of the serialized stream.
      InputStream fblob = result.getBinaryStream(10);
      int length = 0;
      if (fblob != null) {
        // Numbering starts at 1 so that 0 can mark an entry without a file blob.
        m_fileCounter++;
        configEntry.setFblobNo(m_fileCounter);
        String fileName = Transfer.TEMP_FOLDER + "temp" + m_fileCounter;
        ZipEntry entry = new ZipEntry("temp" + m_fileCounter);
        m_exportZos.putNextEntry(entry);
        int received = 0;
        byte[] buf = new byte[2000];
        while ((received = fblob.read(buf)) != -1) {
          m_exportZos.write(buf, 0, received);
        }
        // The zip entry stays open until the next putNextEntry closes it.
        m_exportZos.flush();
      } else {
        configEntry.setFblobNo(0);
      }

      // Written after its blob entry, so the blob number it carries already exists in the archive.
      m_exportOos.writeObject(configEntry);
      m_exportOos.flush();
    }
  }

  private void unloadKeySequence() throws Throwable {
    PreparedStatement selectStmt = m_con.prepareStatement(SELECT_KEYSEQUENCE);
    ResultSet result = selectStmt.executeQuery();
    while (result.next()) {
      KeySequence keySequence = new KeySequence();
      keySequence.setSequenceId(result.getInt(1));
      keySequence.setIncValue(result.getLong(2));
      m_exportOos.writeObject(keySequence);
      m_exportOos.flush();
    }
  }

  /**
   * Errors here are printed and logged but not rethrown, so they never hide a throwable already
   * propagating from process.
   */
  private void close() {
    try {
      m_exportOos.close();
      // The object stream is closed first so every serialized row reaches the file before it is
      // copied into the archive.
      zipObjectFile();
      removeTempFolder();
    } catch (Throwable t) {
      t.printStackTrace();
      Environment.getInstance().getLogging().logThrowable(t);
    }
  }

  private void zipObjectFile() throws Throwable {
    ZipEntry entry = new ZipEntry("objects");
    m_exportZos.putNextEntry(entry);
    FileInputStream fis = new FileInputStream(Transfer.TEMP_FOLDER + "objects");
    int received = 0;
    byte[] buf = new byte[2000];
    while ((received = fis.read(buf)) != -1) {
      m_exportZos.write(buf, 0, received);
    }
    m_exportZos.flush();
    fis.close();
    // Closing the zip stream writes the archive's central directory, so this must stay the last
    // write.
    m_exportZos.close();
  }

  private void removeTempFolder() throws Throwable {
    // Deletes each file directly inside the folder, then the folder itself, which is only removed
    // if that left it empty.
    File[] files = m_tempFolder.listFiles();
    for (int i = 0; i < files.length; i++) {
      files[i].delete();
    }
    m_tempFolder.delete();
  }
}
