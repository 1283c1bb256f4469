package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.LogController;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Manages resource adapter application deployment
 */
public class DeployAdmin {

  // tc/frame's
  private LoadContext loadContext = null;
  private SecurityContext securityContext = null;

  private Hashtable groupAppsMap = null;

  // separator char
  private char sepChar = File.separatorChar;

  // service names
  static final String CONNECTORS_CTX = "deployedAdapters";

  // name prefix
  static final String LOADER_PREFIX = "connector:";

  // JBC names
  static final String MCF_CONTEXT_NAME = "mcf/";
  static final String RES_REF_SHAREABLE_CTX = "shareable";
  static final String RES_REF_UNSHAREABLE_CTX = "unshareable";
  static final String RES_REF_NON_TRANSACTIONAL_CTX = "nonGlobalTx";
  static final String DESCRIPTOR_CONTEXT_NAME = "descriptor/connector/";
  static final String CONNECTORS = "connectors";
  static final String PROPERTIES = "properties";

  // other names
  static final String DRIVERS = "drivers";
  static final String META_INF = "META-INF";
  static final String SECURE_META_INF = "SECURE-META-INF";
  static final String meta_inf = "meta-inf";

  // delimiters array
  static final char[] delimiters = {'\\', '/', ' ', '_', ';', ',', '{', '}', '\"', '\'', '?', '!'};

  static final int DEPLOY_PHASE = 1;

  static final int LOAD_PHASE = 2;

  static final int UPDATE_PHASE = 3;

  /**
   * DeployAdmin constructor.
   *
   * @param       asc ApplicationServiceContext. A container context.
   */
  public DeployAdmin(ApplicationServiceContext asc) {
    loadContext = asc.getCoreContext().getLoadContext();
    init();
  } // end of constructor

  /**
   * The constructor calls this, so a subclass that overrides it must still set up groupAppsMap.
   */
  protected void init() {
    groupAppsMap = new Hashtable();
  }

  public void setSecurityContext(SecurityContext securityContext) {
    String logPrefix = new StringBuffer()
                       .append("DeployAdmin.setSecurityContext(), SecurityContext: ")
                       .append(securityContext)
                       .toString();
    ConnectorResourceAccessor.location.logT(100, logPrefix);
    // The security context is only stored here; nothing in this class checks it for null.
    this.securityContext = securityContext;
  }

  /**
   * Extracts the jars of the rar file to the work dir and stores them in /connectors;
   * ra.xml and connector-j2ee-engine.xml are stored in SECURE-META-INF.
   *
   * @return paths of the extracted jars
   */
  public String[] extractFiles(String appName, Configuration rootConfig,
                               String workAppDir, String absoluteRarName,
                               String relativeRarName, Vector warnings,
                               boolean update)
  throws DeploymentException {

    String logPrefix = new StringBuffer()
                       .append("DeployAdmin.extractFiles(File archive), Application: ")
                       .append(appName)
                       .toString();
    ConnectorResourceAccessor.location.logT(100, logPrefix);

    // dir where the extracted jars are
    String outputDir = new StringBuffer()
                       .append(makeConnectorsDir(workAppDir)).append(sepChar)
                       .append(relativeRarName.replace('/', sepChar))
                       .toString();

    File dir = new File(outputDir);
    mkDirs(dir, false);

    BaseDeploymentException bdExc = null;
    Configuration connectorsConfig = null;
    Configuration secureMetaInfConfig = null;
    Configuration config = null;
    PropertySheet propertySheet = null;

    try {
      // The connectors configuration is created first, and the SECURE-META-INF one second. If
      // either fails, nothing has been extracted yet.
      connectorsConfig = createConfiguration(rootConfig, CONNECTORS + '/' + relativeRarName, 0);
    } catch (ConfigurationException confExc) {
      bdExc = new BaseDeploymentException("connector_0000",
                                          new String[]{CONNECTORS + '/' + relativeRarName, rootConfig.getPath()},
                                          confExc);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                          .append(logPrefix)
                                          .append(", Error: ")
                                          .append(bdExc.getStackTraceString())
                                          .toString());
      throw bdExc;
    }

    try {
      secureMetaInfConfig = createConfiguration(rootConfig,
              SECURE_META_INF + '/' + relativeRarName, 1);
    } catch (ConfigurationException conex) {
      bdExc = new BaseDeploymentException("connector_0000",
                                          new String[]{SECURE_META_INF + '/' + relativeRarName, rootConfig.getPath()},
                                          conex);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                          .append(logPrefix)
                                          .append(", Error: ")
                                          .append(bdExc.getStackTraceString())
                                          .toString());
      throw bdExc;
    }

    try {
      // The root SECURE-META-INF property sheet is the default target for an ra.xml at the top
      // level of META-INF; it is replaced when ra.xml is found in a subdirectory.
      propertySheet = secureMetaInfConfig.getPropertySheetInterface();
    } catch (ConfigurationException confExc) {
      bdExc = new BaseDeploymentException("connector_0073",
                                          rootConfig.getPath(),
                                          confExc);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                          .append(logPrefix)
                                          .append(", Error: ")
                                          .append(bdExc.getStackTraceString())
                                          .toString());
      throw bdExc;
    }

    Vector allJars = new Vector();
    JarFile rarFile = null;
    try {
      rarFile = new JarFile(absoluteRarName);

      Enumeration enumeration = rarFile.entries();
      JarEntry entry = null;
      String entryName = null;
      String replacedEntryName = null;

      while (enumeration.hasMoreElements()) {
        entry = (JarEntry) enumeration.nextElement();
        entryName = entry.getName();
        if (((LogController) ConnectorResourceAccessor.location).beDebug()) {
          ConnectorResourceAccessor.location.logT(100,
                  new StringBuffer()
                  .append(logPrefix)
                  .append(", ZipEntryName: ")
                  .append(entryName)
                  .append(", Dir: ")
                  .append(entry.isDirectory())
                  .toString());
        }// end of if (beDebug())

        // Zip entry names always use '/', so they are converted to the platform separator before
        // building file paths.
        replacedEntryName = entryName.replace('/', sepChar);
        InputStream in = new BufferedInputStream(rarFile.getInputStream(entry));
        File file = null;
        FileOutputStream fos = null;
        try {
          if(entry.isDirectory()) {
            // META-INF directories are not recreated on disk, because their descriptors go into
            // the configuration and not the work directory.
            if (!entryName.startsWith(META_INF + '/') && !entryName.startsWith(meta_inf + '/')) {
              File adapterDir = new File(new StringBuffer().append(outputDir)
            	  .append(sepChar).append(replacedEntryName).toString());
              // Directory entries are resolved and checked against the output directory before
              // anything is created, so a name with ".." segments cannot make directories outside
              // it.
              if (!isInsideDir(dir, adapterDir)) {
                throw new IOException("Archive entry " + entryName + " resolves outside of " + outputDir);
              }
              mkDirs(adapterDir, false);
            }
            continue; // next entry
          }// end of if(entry.isDirectory())

          // is jar or ra.xml
          int index = entryName.lastIndexOf("/");
          if(index != -1) {
            // Entries outside META-INF get a connectors sub-configuration named after their
            // directory path, whether or not they are jars. Only jars are written to disk.
            if(!entryName.startsWith(META_INF + '/') && !entryName.startsWith(meta_inf + '/')) {
              if(entryName.endsWith(".jar")) {
                file = new File(new StringBuffer().append(outputDir).append(sepChar)
                		.append(replacedEntryName).toString());
              }// end of if(entryName.endsWith(".jar"))

              // create subconfig 
              try {
                config = createConfiguration(connectorsConfig, entryName.substring(0, index), 0);
              } catch (ConfigurationException confExc) {
                bdExc = new BaseDeploymentException("connector_0000",
                                                    new String[]{entryName.substring(0, index), connectorsConfig.getPath()},
                                                    confExc);
                ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                                    .append(logPrefix)
                                                    .append(", Error: ")
                                                    .append(bdExc.getStackTraceString())
                                                    .toString());
                throw bdExc;
              }

              // This is cut after the configuration is created, so the configuration gets the
              // directory and the stored file gets only its simple name.
              entryName = entryName.substring(index + 1); // entryName without parent dir
            }// end of if(!entryName.startsWith(META_INF + '/') 
             //&& !entryName.startsWith(meta_inf + '/'))
            else if((entryName.startsWith(META_INF + '/') || entryName.startsWith(meta_inf + '/'))
                    && entryName.substring(index + 1).equals("ra.xml")) {
              // ra.xml
              // create Configuration

              // only if ra.xml is not in root of META-INF
              if(index > 9) {
                try {
                  config = createConfiguration(secureMetaInfConfig, entryName.substring(9, index), 1);
                } catch (ConfigurationException confExc) {
                  bdExc = new BaseDeploymentException("connector_0000",
                                                      new String[]{entryName.substring(9, index), secureMetaInfConfig.getPath()},
                                                      confExc);
                  ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                                      .append(logPrefix)
                                                      .append(", Error: ")
                                                      .append(bdExc.getStackTraceString())
                                                      .toString());
                  throw bdExc;
                }

                try {
                  propertySheet = config.getPropertySheetInterface();
                } catch (ConfigurationException confExc) {
                  bdExc = new BaseDeploymentException("connector_0073",
                                                      config.getPath(),
                                                      confExc);
                  ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                                      .append(logPrefix)
                                                      .append(", Error: ")
                                                      .append(bdExc.getStackTraceString())
                                                      .toString());
                  throw bdExc;
                }
              } else {
                // An ra.xml directly under META-INF is stored in the SECURE-META-INF root
                // configuration, using the property sheet obtained before the loop.
                config = secureMetaInfConfig;
              }// end of if(index > 9)

              // reading output entry from jar file to the byte array
              byte[] b = new byte[in.available()];
              try {
                in.read(b);
              } finally {
                in.close();
              }
              // Dropping the last 6 characters ("ra.xml") keeps the directory, so
              // "META-INF/sub/ra.xml" looks for "META-INF/sub/connector-j2ee-engine.xml" beside
              // it.
              String addXmlEntryName = new StringBuffer()
                                       .append(entryName.substring(0, entryName.length() - 6))
                                       .append("connector-j2ee-engine.xml")
                                       .toString();
              JarEntry addXmlEntry = rarFile.getJarEntry(addXmlEntryName);
              // The property is keyed by the bare file name, so ra.xml files in different META-INF
              // subdirectories are kept apart only by their separate configurations.
              entryName = entryName.substring(index + 1); // entryName without parent dir

              // The same index applies because both names share the same directory prefix, which
              // leaves "connector-j2ee-engine.xml".
              addXmlEntryName = addXmlEntryName.substring(index + 1); // ! without parent dir

              try {
                // add entry in config
                propertySheet.createSecurePropertyEntry(entryName, new String(b), entryName);
              } catch (ConfigurationException confExc) {
                bdExc = new BaseDeploymentException("connector_0056",
                                                    new String[]{entryName, config.getPath()},
                                                    confExc);
                ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                                    .append(logPrefix)
                                                    .append(", Error: ")
                                                    .append(bdExc.getStackTraceString())
                                                    .toString());
                throw bdExc;
              }// end of catch

              // connector-j2ee-engine.xml is optional; without it only ra.xml is stored.
              if (addXmlEntry != null) {
                // connector-j2ee-engine.xml
                in = new BufferedInputStream(rarFile.getInputStream(addXmlEntry));
                b = new byte[in.available()];
                try {
                  in.read(b);
                } finally {
                  in.close();
                }

                try {
                  // add entry in config
                  propertySheet.createSecurePropertyEntry(addXmlEntryName, new String(b), addXmlEntryName);
                } catch (ConfigurationException confExc) {
                    bdExc = new BaseDeploymentException("connector_0056",
                                                        new String[]{entryName, config.getPath()},
                                                        confExc);
                    ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                                        .append(logPrefix)
                                                        .append(", Error: ")
                                                        .append(bdExc.getStackTraceString())
                                                        .toString());
                    throw bdExc;
                }// end of catch
              }// end of if (addXmlEntry != null)

            }// end of else if((entryName.startsWith(META_INF + '/') || entryName.startsWith(meta_inf + '/'))
             // && entryName.substring(index + 1).equals("ra.xml"))

          } else {
            // entry in the root of the archive
            if(entryName.endsWith(".jar")) {
              file = new File(new StringBuffer().append(outputDir).append(sepChar)
            		  .append(replacedEntryName).toString());
            }// end of if(entryName.endsWith(".jar"))
             // Root-level entries are attached straight to the connectors configuration for this
             // rar.
             config = connectorsConfig;
          }// end of if(index != -1)

          if(entryName.endsWith(".jar")) {
            // The same containment check is made for jar files before any bytes are written; the
            // whole deployment then fails through the IOException handler below.
            if (!isInsideDir(dir, file)) {
              throw new IOException("Archive entry " + file.getPath() + " resolves outside of " + outputDir);
            }
            allJars.add(file.getPath());
            try {
              mkDirs(file, true);
              fos = new FileOutputStream(file);
            } catch (FileNotFoundException fnfe) {
              ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                                  .append(logPrefix)
                                                  .append(", Error: ")
                                                  .append(Log.getStackTrace(fnfe))
                                                  .toString());
              throw fnfe;
            }// end of catch
          }// end of if(entryName.endsWith(".jar"))

          // fos is set only for jar entries, so every other file (and ra.xml, which was handled
          // above) is skipped here.
          if(fos != null) {
            int count = 1024;
            byte[] buff = new byte[count];
            try {
              while ((count = in.read(buff)) != -1) {
                fos.write(buff, 0, count);
              }// end of while
              fos.flush();
            } catch (EOFException ex) {
              buff = new byte[(int) entry.getSize()];
              in.read(buff);
              in.close();
              fos.flush();
            } finally {
              fos.close();
            }// end of finally

            // This is called only after the stream is closed, so the file on disk is complete when
            // it is added to the configuration.
            addFileAsStreamToConfig(entryName, config, file, update);
          }// end of if(fos != null)

        } finally {
          try {
            // in may already be closed by the ra.xml branch, and a failure to close only adds a
            // warning instead of stopping the deployment.
            in.close();
          } catch (IOException ioe) {
            warnings.add(new StringBuffer()
                         .append(logPrefix)
                         .append(", Cannot close stream, reason: ")
                         .append(Log.getStackTrace(ioe))
                         .toString());
            ConnectorResourceAccessor.location.logT(300, new StringBuffer()
                                                .append(logPrefix)
                                                .append(", Cannot close stream, reason: ")
                                                .append(Log.getStackTrace(ioe))
                                                .toString());
          } // end of catch
        } // end of finally

      } //end of while entries enumeration
    } catch (IOException ioexc) {
      // Every I/O failure while reading the archive, including containment violations, is reported
      // as one deployment error for the whole rar.
      bdExc = new BaseDeploymentException("connector_0010",
                                          absoluteRarName,
                                          ioexc);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer()
                                          .append(logPrefix)
                                          .append(", Error: ")
                                          .append(bdExc.getStackTraceString())
                                          .toString());
      throw bdExc;
    } finally {
      // The rar is always closed, even on failure; a close error becomes a warning so it does not
      // hide the real result.
      if (rarFile != null) {
        try {
          rarFile.close();
        } catch (IOException ioe) {
          warnings.add(new StringBuffer()
                       .append("Cannot close '")
                       .append(absoluteRarName)
                       .append("' rar file, reason : ")
                       .append(Log.getStackTrace(ioe))
                       .toString());
          ConnectorResourceAccessor.location.logT(300, new StringBuffer()
                                              .append("Cannot close '")
                                              .append(absoluteRarName)
                                              .append("' rar file, reason : ")
                                              .append(Log.getStackTrace(ioe))
                                              .toString());
        }// end of catch
      }// end of if (rarFile != null)
    }// end of finally

    // Returns the disk paths of the extracted jars in archive order, or an empty array if the rar
    // has no jars.
    return (String[]) allJars.toArray(new String[allJars.size()]);
  }

  /**
   * Both paths are made canonical before comparing, so ".." segments and links are resolved first
   * and an entry name like "../../x.jar" is caught after resolution.
   */
  private static boolean isInsideDir(File baseDir, File file) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    // The separator is appended so that a sibling such as "/work/rarX" does not pass as inside
    // "/work/rar"; an exact match admits the base directory itself.
    return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
  }
}
