/*
 * Reads a deployment archive from a file path into an SduLocation. Each read checks that the path
 * names an existing, readable regular file, then parses it with the SL Util reader inside an
 * accounting measure. The parsed file then picks an SCA or SDA location builder through the inner
 * visitor, which builds the location with the temporary extracting directory. The parser and the
 * visitor are fields reused by every read on the same instance.
 */
package com.sap.engine.services.dc.util.readers.sdu_reader.impl;

import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.repo.SduLocation;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReader;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderException;
import com.sap.sl.util.sduread.api.IllFormattedSduFileException;
import com.sap.sl.util.sduread.api.ScaFile;
import com.sap.sl.util.sduread.api.SdaFile;
import com.sap.sl.util.sduread.api.SduFile;
import com.sap.sl.util.sduread.api.SduFileVisitor;
import com.sap.sl.util.sduread.api.SduReaderFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class SduReaderImpl implements SduReader {

  private final com.sap.sl.util.sduread.api.SduReader slUtilSduReader =
    SduReaderFactory.getInstance().createSduReader();

  private final SduLocBuilderFactory sduBuilderFactory =
    new SduLocBuilderFactory();

  /**
   * Stays null until setTempExtractingDir is called; read passes it to the builder either way.
   */
  private File tempExtractingDir;

  public SduLocation read(String archiveFilePathName) throws SduReaderException {
    return read(archiveFilePathName, ErrorStrategy.ON_ERROR_STOP);
  }

  public SduLocation read(String archiveFilePathName, ErrorStrategy errorStrategy)
    throws SduReaderException {
    validateArchiveFilePath(archiveFilePathName);

    SduFile sduFile = getSduFile(archiveFilePathName);

    return buildSduLocation(sduFile, errorStrategy);
  }

  /**
   * Stores the directory before trying to create it, so the field keeps the new value even when
   * mkdirs fails and the exception is thrown; an existing directory is kept as is.
   */
  public void setTempExtractingDir(File tempExtractingDir) throws SduReaderException {
    this.tempExtractingDir = tempExtractingDir;

    if (!this.tempExtractingDir.exists() && !this.tempExtractingDir.mkdirs()) {
      throw new SduReaderException("ASJ.dpl_dc.003383 " +
                                   "Cannot create the specified temporary extracting directory " + this.tempExtractingDir.getAbsolutePath());
    }
  }

  public File getTempExtractingDir() {
    return tempExtractingDir;
  }

  private void validateArchiveFilePath(String archiveFilePathName)
    throws SduReaderException {
    // A null path raises NullPointerException rather than SduReaderException.
    if (archiveFilePathName == null) {
      throw new NullPointerException("ASJ.dpl_dc.003384 " +
                                     "The specified archive path could not be null, but a path referring to an existing file with read access.");
    }

    File archive = new File(archiveFilePathName);

    // The checks run in the order existence, read access, regular file, so a readable directory
    // passes the first two and fails with dc_412.
    if (!archive.exists()) {
      throw new SduReaderException("dc_400",
          new String[]{archiveFilePathName});

    }
    if (!archive.canRead()) {
      throw new SduReaderException("dc_411",
          new String[]{archiveFilePathName});
    }
    if (!archive.isFile()) {
      throw new SduReaderException("dc_412",
          new String[]{archiveFilePathName});
    }
  }

  private SduLocation buildSduLocation(SduFile sduFile, ErrorStrategy errorStrategy)
    throws SduReaderException {
    // The visit must come first: it stores the SCA or SDA builder in the visitor's field, which
    // getSduBuilder then returns.
    sduFile.accept(sduBuilderFactory);
    SduLocationBuilder slb = sduBuilderFactory.getSduBuilder(errorStrategy);
    return slb.build(sduFile, errorStrategy, tempExtractingDir);
  }

  private SduFile getSduFile(String archiveFilePath)
    throws SduReaderException {
    // The tag is built once so the same string begins and ends the measure, and the finally block
    // closes it whether parsing returns or throws.
    String tagName = ("Read file: " + archiveFilePath);
    Accounting.beginMeasure(tagName, com.sap.sl.util.sduread.api.SduReader.class);
    try {
      return slUtilSduReader.readFile(archiveFilePath);
    } catch (IllFormattedSduFileException ifsfe) {
      // String.valueOf turns a null localized message into the text "null" instead of failing.
      throw new SduReaderException("dc_407",
          new String[]{archiveFilePath, String.valueOf(ifsfe.getLocalizedMessage())}, ifsfe);
    } catch (IOException ioe) {
      throw new SduReaderException("dc_401",
          new String[]{archiveFilePath}, ioe);
    } finally {
      Accounting.endMeasure(tagName);
    }
  }

  public InputStream getSapManifestInputStream(String archiveFilePathName)
    throws SduReaderException {

    try {
      return slUtilSduReader.getSapManifestInputStream(archiveFilePathName);
    } catch (IOException ioe) {
      // Both failure kinds map to dc_407 with only the path as argument.
      throw new SduReaderException("dc_407",
          new String[]{archiveFilePathName}, ioe);
    } catch (IllFormattedSduFileException e) {
      throw new SduReaderException("dc_407",
          new String[]{archiveFilePathName}, e);
    }
  }

  /**
   * Visitor that selects the location builder matching the type of the
   * visited archive (SCA or SDA).
   */
  private final class SduLocBuilderFactory implements SduFileVisitor {

    /**
     * Set by the visit methods and kept between reads, because one visitor instance serves every
     * read on this reader.
     */
    private SduLocationBuilder sduBuilder;
    private ErrorStrategy errorStrategy;

    SduLocationBuilder getSduBuilder(ErrorStrategy errorStrategy) {
      this.errorStrategy = errorStrategy;
      return sduBuilder;
    }

    public void visitScaFile(ScaFile scaFile) {
      sduBuilder = ScaLocationBuilder.getInstance(errorStrategy);
    }

    public void visitSdaFile(SdaFile sdaFile) {
      sduBuilder = SdaLocationBuilder.getInstance(errorStrategy);
    }

  }

}
