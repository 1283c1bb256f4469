/*
 * Stand-in for the software logistics archive reader library (com.sap.sl.util.sduread), outside
 * code: reads a deployment archive (a zip) and the attributes of its SAP manifest. See SduReader.
 */
package com.sap.sl.util.sduread.api;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a deployment archive. An archive whose file name ends in ".sca" is a software component
 * archive: the ".sda" entries it holds are its contents. Any other archive is a development
 * component archive. The identity of both comes from the main attributes of
 * META-INF/SAP_MANIFEST.MF: keyname, keyvendor, keylocation, keycounter (the version); an SDA's
 * also from softwaretype, softwaresubtype, csncomponent, archivetype, dependencies (a comma
 * separated list of vendor/name), and scname and scvendor naming the software component it belongs
 * to. An archive without that manifest, or without keyname, keyvendor or keycounter (business
 * content, archivetype BUSINESSCNT, needs none), is ill formatted.
 */
public interface SduReader {

  public SduFile readFile(String pathName) throws IOException, IllFormattedSduFileException;

  /**
   * The same as readFile(pathName); the flag is taken for archives extracted from an SCA.
   */
  public SduFile readFile(String pathName, boolean extracted) throws IOException, IllFormattedSduFileException;

  public InputStream getSapManifestInputStream(String pathName) throws IOException, IllFormattedSduFileException;
}
