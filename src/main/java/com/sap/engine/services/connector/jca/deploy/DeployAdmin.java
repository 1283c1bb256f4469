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
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.auth.CallerImpersonationConfiguration;
import com.sap.engine.interfaces.security.auth.ConfiguredIdentityConfiguration;
import com.sap.engine.interfaces.security.auth.CredentialsMappingConfiguration;
import com.sap.engine.interfaces.security.auth.PrincipalMappingConfiguration;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.spi.FilterPassword;
import com.sap.engine.interfaces.security.userstore.spi.FilterUsername;
import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.connector.jca.deploy.descriptor.CallerPrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConnectorUserstoreConfiguration;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResourcePrincipal;
import java.util.HashSet;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.login.AppConfigurationEntry;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.DriverInfo;
import com.sap.engine.services.connector.jca.deploy.descriptor.ManagedFactoryProperty;
import com.sap.engine.services.deploy.container.WarningException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import java.util.Set;
import java.util.StringTokenizer;
import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import com.sap.engine.frame.core.load.res.JarsResource;
import com.sap.engine.frame.core.load.res.MultipleResource;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResorceAdapterDescriptorDocument;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.naming.ContextNotEmptyException;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.lib.xml.StandardDOMParser;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.resource.ResourceException;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Manages resource adapter application deployment
 */
public class DeployAdmin {

  // tc/frame's
  private LoadContext loadContext = null;
  /**
   * Stays null until setSecurityContext is called; getMySecurityContext and
   * registerIdentitySubjects catch the resulting NullPointerException and report connector_0030
   * instead of failing with a bare error.
   */
  private SecurityContext securityContext = null;

  /**
   * Maps a connector group name to a HashSet of the application names that use the group's class
   * loader; every read and write happens inside synchronized (groupAppsMap), and removeMapping
   * unregisters the loader when a group's set becomes empty.
   */
  private Hashtable groupAppsMap = null;

  // separator char
  private char sepChar = File.separatorChar;

  // service names
  static final String CONNECTORS_CTX = "deployedAdapters";

  // name prefix
  static final String LOADER_PREFIX = "connector:";

  // JBC names
  static final String MCF_CONTEXT_NAME = "mcf/";
  /**
   * bindMCF and unbindMCF spell these three names out as string literals instead of using the
   * constants, so changing a value here alone does not move the naming bindings.
   */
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
    // The load context is used later to register class loaders and the references between loaders,
    // so it is captured once at construction time.
    loadContext = asc.getCoreContext().getLoadContext();
    init();
  } // end of constructor

  /**
   * Protected so a subclass can override it; an override that skips creating groupAppsMap leaves
   * it null, and addMapping and removeMapping would then fail when they synchronize on it.
   */
  protected void init() {
    groupAppsMap = new Hashtable();
  }

  /**
   * Must be called before registerIdentitySubjects, getMySecurityContext or
   * mergeSecurityConfigurations, since those use this context to begin modifications and to look
   * up external user stores.
   */
  public void setSecurityContext(SecurityContext securityContext) {
    String logPrefix = new StringBuffer()
                       .append("DeployAdmin.setSecurityContext(), SecurityContext: ")
                       .append(securityContext)
                       .toString();
    ConnectorResourceAccessor.location.logT(100, logPrefix);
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

    // Walks every entry of the rar once: directories outside META-INF become work directories,
    // jars outside META-INF are written to disk and stored as file entries under
    // connectors/<relativeRarName>, and each ra.xml in META-INF (plus its sibling
    // connector-j2ee-engine.xml) becomes a secure property entry under
    // SECURE-META-INF/<relativeRarName>. Any I/O failure aborts the whole extraction with
    // connector_0010.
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

    // With workAppDir "/w/app" and relativeRarName "a/b.rar" the output directory is
    // "/w/app/connectors/a/b.rar" on a system whose separator is '/'; it is the anchor for the
    // containment checks below.
    File dir = new File(outputDir);
    // The directory is created before any entry is read so that the canonical-path comparisons in
    // isInsideDir work on an existing base path.
    mkDirs(dir, false);

    BaseDeploymentException bdExc = null;
    Configuration connectorsConfig = null;
    Configuration secureMetaInfConfig = null;
    Configuration config = null;
    PropertySheet propertySheet = null;

    try {
      // Type 0 is used for the jar tree; createConfiguration creates any missing level of
      // "connectors/a/b.rar" one token at a time.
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
      // Type 1 marks the descriptor configuration; createConfiguration still creates the
      // intermediate levels ("SECURE-META-INF", "a") with type 0 and only the last level ("b.rar")
      // with type 1.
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
      // This sheet is the target for an ra.xml that sits directly in META-INF; a nested ra.xml
      // replaces it with the sheet of its own subconfiguration further down.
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
      // The archive is opened once for the whole loop and closed in the outer finally, even when
      // an entry fails.
      rarFile = new JarFile(absoluteRarName);

      Enumeration enumeration = rarFile.entries();
      JarEntry entry = null;
      String entryName = null;
      String replacedEntryName = null;

      // Entries are processed in archive order, which is also the order of the returned jar paths.
      while (enumeration.hasMoreElements()) {
        entry = (JarEntry) enumeration.nextElement();
        entryName = entry.getName();
        // Per-entry logging is only built when debug tracing is on, because this runs for every
        // archive entry.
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

        // Archive names always use '/', so they are converted to the platform separator only for
        // file-system paths; configuration paths below keep the '/' form.
        replacedEntryName = entryName.replace('/', sepChar);
        // A stream is opened for every entry, directories included, so that the inner finally can
        // close it uniformly on every path, including the continue below.
        InputStream in = new BufferedInputStream(rarFile.getInputStream(entry));
        File file = null;
        FileOutputStream fos = null;
        try {
          // Directory entries under META-INF or meta-inf are not recreated on disk; all other
          // directories are created inside the output directory.
          if(entry.isDirectory()) {
            if (!entryName.startsWith(META_INF + '/') && !entryName.startsWith(meta_inf + '/')) {
              File adapterDir = new File(new StringBuffer().append(outputDir)
            	  .append(sepChar).append(replacedEntryName).toString());
              // The canonical path of the target must equal or lie below the output directory; an
              // entry such as "../x/" resolves elsewhere, the IOException reaches the outer catch
              // and the deployment fails with connector_0010.
              if (!isInsideDir(dir, adapterDir)) {
                throw new IOException("Archive entry " + entryName + " resolves outside of " + outputDir);
              }
              mkDirs(adapterDir, false);
            }
            // The continue still passes through the inner finally, so the directory entry's stream
            // is closed.
            continue; // next entry
          }// end of if(entry.isDirectory())

          // is jar or ra.xml
          int index = entryName.lastIndexOf("/");
          // A '/' in the name means the entry sits in a subdirectory; root entries go to the else
          // branch and use connectorsConfig directly.
          if(index != -1) {
            if(!entryName.startsWith(META_INF + '/') && !entryName.startsWith(meta_inf + '/')) {
              // Only names ending in ".jar" get an output file; other files in subdirectories
              // still get their subconfiguration created but nothing is written or stored for
              // them.
              if(entryName.endsWith(".jar")) {
                file = new File(new StringBuffer().append(outputDir).append(sepChar)
                		.append(replacedEntryName).toString());
              }// end of if(entryName.endsWith(".jar"))

              // create subconfig 
              try {
                // The configuration path mirrors the entry's folder, e.g. "lib/ext/x.jar" creates
                // connectors/<rar>/lib/ext of type 0 and the jar is stored there.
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

              // From here entryName is the bare file name ("x.jar"), which becomes the key of the
              // file entry in config; the full relative path lives only in file.
              entryName = entryName.substring(index + 1); // entryName without parent dir
            }// end of if(!entryName.startsWith(META_INF + '/') 
             //&& !entryName.startsWith(meta_inf + '/'))
            else if((entryName.startsWith(META_INF + '/') || entryName.startsWith(meta_inf + '/'))
                    && entryName.substring(index + 1).equals("ra.xml")) {
              // ra.xml
              // create Configuration

              // only if ra.xml is not in root of META-INF
              if(index > 9) {
                // 9 is the length of "META-INF/" (and "meta-inf/"); index > 9 means ra.xml lies in
                // a subfolder, e.g. "META-INF/sub/ra.xml" gives index 12 and the subconfiguration
                // "sub", while "META-INF/ra.xml" gives index 8 and falls to the else branch.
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
                // For a root ra.xml, the descriptor entries go to SECURE-META-INF/<rar> itself and
                // the sheet obtained before the loop is kept.
                config = secureMetaInfConfig;
              }// end of if(index > 9)

              // reading output entry from jar file to the byte array
              byte[] b = new byte[in.available()];
              // The inner finally closes this stream again, which BufferedInputStream tolerates;
              // closing here releases the entry before the second entry is opened.
              try {
                in.read(b);
              } finally {
                in.close();
              }
              // Drops the trailing "ra.xml" (6 characters) from the full entry name, so
              // "META-INF/sub/ra.xml" looks for "META-INF/sub/connector-j2ee-engine.xml" in the
              // same folder.
              String addXmlEntryName = new StringBuffer()
                                       .append(entryName.substring(0, entryName.length() - 6))
                                       .append("connector-j2ee-engine.xml")
                                       .toString();
              // A null result means the archive has no additional descriptor beside this ra.xml;
              // only ra.xml is stored then.
              JarEntry addXmlEntry = rarFile.getJarEntry(addXmlEntryName);
              entryName = entryName.substring(index + 1); // entryName without parent dir

              // Both names share the same folder prefix of length index + 1, so the same cut
              // yields "connector-j2ee-engine.xml" as the property key.
              addXmlEntryName = addXmlEntryName.substring(index + 1); // ! without parent dir

              // The whole XML text is stored as one secure property value under the key "ra.xml";
              // the bytes are decoded with the platform default charset by new String(b).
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

              // The additional descriptor is optional; when present it is stored in the same sheet
              // as ra.xml so later readers can pair them by name.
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
             // Root-level entries, jars included, are stored directly under connectors/<rar>.
             config = connectorsConfig;
          }// end of if(index != -1)

          // file is only set for jars outside META-INF, so jars inside META-INF and all non-jar
          // files skip writing and storing.
          if(entryName.endsWith(".jar") && (file != null)) {
            // Same containment rule as for directories, applied to the resolved file path before
            // anything is written.
            if (!isInsideDir(dir, file)) {
              throw new IOException("Archive entry " + file.getPath() + " resolves outside of " + outputDir);
            }
            // The path is recorded before the copy; if the copy fails the exception aborts the
            // method, so the list is never returned half-filled.
            allJars.add(file.getPath());
            try {
              // isFile = true makes mkDirs create the parent directory, which may not exist when
              // the archive has no separate directory entry for it.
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

          // The entry is copied in 1024-byte chunks; the stream position is at the start because
          // nothing else read from it for a jar entry.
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

            // Stores the written file under its bare name in the configuration chosen above; with
            // update set, an existing entry of the same name is replaced instead of causing
            // connector_0002.
            addFileAsStreamToConfig(entryName, config, file, update);
          }// end of if(fos != null)

        } finally {
          // Close failures do not fail the deployment; they are reported as warnings and logged at
          // level 300.
          try {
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
      // Every IOException in the loop, including the containment violations and a missing archive,
      // is mapped to the same connector_0010 error naming the archive.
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
      // rarFile is null only when the JarFile constructor itself failed, so there is nothing to
      // close then.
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

    // Returns absolute-or-relative paths exactly as built from outputDir, one per extracted jar,
    // in archive order.
    return (String[]) allJars.toArray(new String[allJars.size()]);
  }

  private static boolean isInsideDir(File baseDir, File file) throws IOException {
    // Canonical paths resolve "..", "." and symbolic links, so the comparison works on where the
    // file really ends up.
    String basePath = baseDir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    // The separator is appended so that a sibling such as "/w/out2/x.jar" is not taken as inside
    // "/w/out"; the base directory itself also counts as inside.
    return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
  }


	public void writeDescriptorIntoSheet(String appName,
			Configuration rootConfig, JCDescriptor descriptor,
			String raXmlName, String addXmlName, boolean update,
			boolean defaultValue) throws DeploymentException {
		// Serializes the descriptor into ra.xml and connector-j2ee-engine.xml text and stores both
		// in the sheet of SECURE-META-INF/<rarName>. update decides whether an existing ra.xml
		// entry is required (update) or forbidden (deploy), and defaultValue decides whether
		// existing entries get the text as their default or as their custom value.
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.writeDescriptorIntoSheet(), Application: ")
				.append(appName).toString();
		ConnectorResourceAccessor.location.logT(100, logPrefix);

		Configuration config = null;
		PropertySheet sheet = null;
		// The path uses the descriptor's rar name, so it addresses the same configuration that
		// extractFiles filled for that archive.
		try {
			config = createConfiguration(
					rootConfig,
					new StringBuffer().append("SECURE-META-INF/").append(
							descriptor.getRarName()).toString(),
					1);
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = null;
			// Only the message id differs: connector_0001 on update, connector_0000 on first
			// deployment.
			if (update) {
				bdExc = new BaseDeploymentException("connector_0001",
						new String[] {
								new StringBuffer()
										.append("SECURE-META-INF/")
										.append(descriptor.getRarName())
										.toString(), rootConfig.getPath() },
						confExc);
			} else {
				bdExc = new BaseDeploymentException("connector_0000",
						new String[] {
								new StringBuffer()
										.append("SECURE-META-INF/")
										.append(descriptor.getRarName())
										.toString(), rootConfig.getPath() },
						confExc);
			}
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		try {
			sheet = config.getPropertySheetInterface();
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0073", config.getPath(), confExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		PropertyEntry raXmlPropEntry = null;
		PropertyEntry addXmlPropEntry = null;
		try {
			// On deploy an existing ra.xml entry is an error (connector_0071); on update a failed
			// lookup is an error (connector_0003), while on deploy a failed lookup just leaves
			// raXmlPropEntry null so the entry is created below.
			raXmlPropEntry = sheet.getPropertyEntry(raXmlName);
			if (!update) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0071", new String[] { raXmlName,
								config.getPath() });
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
				throw bdExc;
			}
		} catch (ConfigurationException confExc) {
			if (update) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0003", new String[] { raXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
		}
		try {
			// A missing additional descriptor is normal, so any failure here is only traced at
			// level 100 and the entry is treated as absent.
			addXmlPropEntry = sheet.getPropertyEntry(addXmlName);
		} catch (Exception exc) {
			if (ConnectorResourceAccessor.location.beLogged(100)) {
				ConnectorResourceAccessor.location.logT(100,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(Log.getStackTrace(exc))
								.toString());
			}
		}
		String raXmlToString = null;
		String addXmlToString = null;
		try {
			// Both texts are produced before any write, so a serialization failure leaves the
			// sheet unchanged.
			raXmlToString = descriptor.saveRaXmlToString();
		} catch (Exception ioExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0005", new String[] { raXmlName,
							config.getPath() }, ioExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		try {
			addXmlToString = descriptor.saveAddXmlToString();
		} catch (Exception ioExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0005", new String[] { addXmlName,
							config.getPath() }, ioExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		// A null entry, either not found or not looked up successfully, is created with the new
		// text as its initial value.
		if (raXmlPropEntry == null) {
			try {
				sheet.createSecurePropertyEntry(raXmlName, raXmlToString,
						raXmlName);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0056", new String[] { raXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
		} else {
			try {
				// The default layer holds deployed content and the custom value holds the merged
				// content; getValuesForAllPropertyEntries later prefers the custom value when
				// present.
				if (defaultValue) {
					raXmlPropEntry.setDefault(raXmlToString);
				} else {
					raXmlPropEntry.setValue(raXmlToString);
				}
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0005", new String[] { raXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
		}
		// An existing additional entry is updated in place on the layer chosen by defaultValue,
		// exactly like ra.xml.
		if (addXmlPropEntry != null) {
			try {
				if (defaultValue) {
					addXmlPropEntry.setDefault(addXmlToString);
				} else {
					addXmlPropEntry.setValue(addXmlToString);
				}
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0005", new String[] { addXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
		} else {
			try {
				// A new entry starts with the descriptor's text; with defaultValue true nothing
				// more happens.
				addXmlPropEntry = sheet.createSecurePropertyEntry(addXmlName,
						addXmlToString, addXmlName);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0056", new String[] { addXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
			// When writing a custom value into a new entry, the text becomes the custom value and
			// the default is reset to the add xml of an empty JCDescriptor, so the entry keeps
			// both layers.
			if (!defaultValue) {
				try {
					addXmlPropEntry.setValue(addXmlToString);
					// the default of a new entry is the add xml of an empty descriptor
					try {
						// Serializing a fresh JCDescriptor gives the baseline text used as the
						// default layer of the new entry.
						addXmlToString = new JCDescriptor().saveAddXmlToString();
					} catch (Exception ioExc) {
						BaseDeploymentException bdExc = new BaseDeploymentException(
								"connector_0005", new String[] { addXmlName,
										config.getPath() }, ioExc);
						if (ConnectorResourceAccessor.location
								.beLogged(500)) {
							ConnectorResourceAccessor.location.logT(
									500,
									new StringBuffer().append(logPrefix)
											.append(", Error: ").append(
													bdExc
															.getStackTraceString())
											.toString());
						}
						throw bdExc;
					}
					// The order matters: the custom value is set first with the real text, then
					// the default is overwritten with the empty-descriptor text.
					addXmlPropEntry.setDefault(addXmlToString);
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException(
							"connector_0005", new String[] { addXmlName,
									config.getPath() }, confExc);
					if (ConnectorResourceAccessor.location
							.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(
								500,
								new StringBuffer().append(logPrefix).append(
										", Error: ").append(
										bdExc.getStackTraceString())
										.toString());
					}
					throw bdExc;
				}
			}
		}
	}

	public boolean extractFiles(Configuration appConfig, String appName,
			String workAppDir, Vector connectors, Vector allJars,
			Properties props, Vector warnings) throws DeploymentException {
		// Rebuilds deployment state from stored configuration instead of an archive: descriptors
		// come from SECURE-META-INF and the list of files comes from the work directory on disk.
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.extractFiles(Configuration appConfig), Application: ")
				.append(appName).toString();
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		// Fills connectors with one JCDescriptor per stored ra.xml and props with the
		// application's stored properties; the returned flag is true for applications that are not
		// standalone.
		boolean realApp = getAllConnectors(appConfig, appName, connectors, props,
				warnings);
		// getAllFiles adds every file under workAppDir, not only jars, with absolute paths.
		getAllFiles(new File(workAppDir), allJars);
		ConnectorResourceAccessor.location.logT(100,
				new StringBuffer().append(logPrefix).append(
						" was finished successfully.").toString());
		return realApp;
	}

	private boolean getAllConnectors(Configuration appConfig, String appName,
			Vector connectors, Properties props, Vector warnings)
			throws DeploymentException {
		// Loads the stored application properties, then turns every stored ra.xml (and its
		// optional additional descriptor) into a descriptor and appends it to connectors.
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.getAllConnectors(), Application: ").append(appName)
				.toString();
		loadProperties(appName, appConfig, props);
		// realApp is true only when the stored isStandAlone property equals "false" ignoring case;
		// the property must be present because its value is dereferenced.
		boolean realApp = props.getProperty("isStandAlone").equalsIgnoreCase(
				"false");
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		Map map = new Hashtable();
		try {
			// The map receives one stream per property entry of every leaf configuration under
			// SECURE-META-INF, keyed by a path starting with "/SECURE-META-INF", with the custom
			// value preferred over the default.
			getValuesForAllPropertyEntries(appName, "/SECURE-META-INF",
					appConfig.getSubConfiguration("SECURE-META-INF"), map, false);
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0075", appConfig.getPath(), confExc);
			ConnectorResourceAccessor.location.logT(500,
					new StringBuffer().append(logPrefix).append(", Error: ")
							.append(bdExc.getStackTraceString()).toString());
			throw bdExc;
		}
		// The map is a Hashtable, so descriptors are produced in no defined order.
		Iterator fileNamesIter = map.keySet().iterator();
		while (fileNamesIter.hasNext()) {
			String fileName = (String) fileNamesIter.next();
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100,
						new StringBuffer().append(logPrefix).append(
								" FileEntryName: ").append(fileName)
								.toString());
			}
			InputStream is = (InputStream) map.get(fileName);
			// name is the last path segment, e.g. "x_ra.xml" for
			// "/SECURE-META-INF/a/b.rar/x_ra.xml".
			String name = fileName.substring(fileName.lastIndexOf("/") + 1);
			// Any name ending in "ra.xml" counts, which also covers prefixed names such as
			// "x_ra.xml"; names starting with "~" or "@" are skipped.
			if ((name.endsWith("ra.xml")) && (!name.startsWith("~"))
					&& (!name.startsWith("@"))) {
				// 17 is the length of the leading "/SECURE-META-INF/"
				String relativePath = fileName.substring(17, fileName.length()
						- (name.length() + 1));
				// Replaces the trailing "ra.xml" with "connector-j2ee-engine.xml" on the full key,
				// so "/SECURE-META-INF/a/b.rar/x_ra.xml" pairs with
				// "/SECURE-META-INF/a/b.rar/x_connector-j2ee-engine.xml"; the relative path of
				// that example is "a/b.rar".
				String addXmlName = new StringBuffer().append(
						fileName.substring(0, fileName.length() - 6)).append(
						"connector-j2ee-engine.xml").toString();
				// May be null when no additional descriptor was stored; getConnectorDescriptor
				// then marks the descriptor as having none.
				InputStream addXmlIs = (InputStream) map.get(addXmlName);
				String prefix = "";
				// Strips "_ra.xml" (7 characters) from the name, so "x_ra.xml" gives the prefix
				// "x"; a plain "ra.xml" keeps the empty prefix.
				if (name.length() > 6) {
					prefix = name.substring(0, name.length() - 6 - 1);
				}
				// The relative path is passed as the rar name, so the descriptor knows which
				// SECURE-META-INF subconfiguration it came from.
				JCDescriptor descr = getConnectorDescriptor(appName, realApp,
						relativePath, prefix, is, addXmlIs, warnings);
				if (ConnectorResourceAccessor.location.beDebug()) {
					ConnectorResourceAccessor.location.logT(
							100,
							new StringBuffer().append(logPrefix).append(
									", FileEntryName: ").append(fileName)
									.append(", RaXmlName: ").append(fileName)
									.append(", AddXmlName: ").append(
											addXmlName).append(" Prefix: ")
									.append(prefix).append(" JNDI: ").append(
											descr.getConnectorJNDIName())
									.toString());
				}
				// Descriptors are appended to the caller's vector; nothing is removed, so a reused
				// vector keeps earlier entries.
				connectors.add(descr);
			}
		}
		ConnectorResourceAccessor.location.logT(100, new StringBuffer()
				.append(logPrefix).append(" was finished successfully.")
				.toString());
		return realApp;
	}

	public void loadProperties(String appName, Configuration myContainerConfig,
			Properties props) throws DeploymentException {
		// Reads "<appName>.properties" from the "properties" subconfiguration into props; a
		// missing subconfiguration gives connector_0001, and a missing or unreadable file gives
		// connector_0012.
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.loadProperties(), Application: ").append(appName)
				.toString();
		Configuration propertiesConfig = null;
		try {
			propertiesConfig = myContainerConfig.getSubConfiguration("properties");
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0001", new String[] { "properties",
							myContainerConfig.getPath() }, confExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		try {
			// makePropertyFileName with local = false yields just "<appName>.properties", the key
			// that extractProperties writes.
			props.load(propertiesConfig.getFile(makePropertyFileName(appName,
					null, false)));
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0012", new String[] {
							makePropertyFileName(appName, null, false),
							propertiesConfig.getPath() }, confExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		} catch (IOException ioe) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0012", new String[] {
							makePropertyFileName(appName, null, false),
							propertiesConfig.getPath() }, ioe);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
	}

	public void extractProperties(Configuration rootConfig, String appName,
			String workAppDir, Properties props, boolean update)
			throws DeploymentException {
		// Creates the "properties" subconfiguration if needed and stores props there under
		// "<appName>.properties", the file loadProperties reads back.
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.extractProperties(), Application: ").append(
				appName).toString();
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		Configuration propertiesConfig = null;
		try {
			// Type 0, created level by level, so repeated deployments reuse an existing
			// configuration.
			propertiesConfig = createConfiguration(rootConfig, "properties",
					0);
		} catch (ConfigurationException conex) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0000", new String[] { "properties",
							rootConfig.getPath() }, conex);
			ConnectorResourceAccessor.location.logT(500,
					new StringBuffer().append(logPrefix).append(", Error: ")
							.append(bdExc.getStackTraceString()).toString());
			throw bdExc;
		}
		saveProperties(appName, propertiesConfig, makePropertyFileName(appName,
				null, false), props, update);
	}

	private void saveProperties(String appName, Configuration propertiesConfig,
			String configEntryName, Properties props, boolean update)
			throws DeploymentException {
		// Serializes props into memory first, so a store failure (connector_0011) happens before
		// the configuration is touched.
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.saveProperties(), Application: ").append(appName)
				.toString();
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// A null comment means Properties.store writes only its date line and the key/value
			// lines.
			props.store(baos, null);
		} catch (IOException ioExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0011", new String[] { configEntryName,
							propertiesConfig.getPath() }, ioExc);
			ConnectorResourceAccessor.location.logT(500,
					new StringBuffer().append(logPrefix).append(", Error: ")
							.append(bdExc.getStackTraceString()).toString());
			throw bdExc;
		}
		bais = new ByteArrayInputStream(baos.toByteArray());
		// With update set, an existing entry of the same name is replaced; otherwise a duplicate
		// name fails with connector_0002.
		addFileAsStreamToConfig(configEntryName, propertiesConfig, bais, update);
	}

    public void registerIdentitySubjects(String appName, ManagedConnectionFactory mcf, JCDescriptor descr, Configuration myContainerConfig) throws DeploymentException {
        // Sets up container-managed sign-on for one connector: creates the "prefix:<jndi>"
        // security configuration, registers a policy configuration named after the fixed connector
        // name, resolves or creates the user store, builds the login module entries for the
        // authentication type, and installs store and modules in the policy's authentication
        // context.
        String logPrefix = new StringBuffer().append("DeployAdmin.registerIdentitySubjects(), Application: ").append(appName).toString();
        IdentitySubject[] subjects = descr.getIdentitySubjects();
        // fixName replaces each delimiter character with '-', e.g. "eis/My Conn" becomes
        // "eis-My-Conn"; this is the policy configuration name.
        String connectorName = fixName(DeployAdmin.makeConnectorName(descr));
        String authenticationType = descr.getAuthenticationType();
        UserStore raUserStore = null;
        // Internal means the store is registered for this connector alone and filled with the
        // identity subjects' resource principals; an external store is looked up by name in the
        // global security context.
        boolean internalUS = descr.isInternalUserStore();
        String userStore = descr.getUserStore();

        ConnectorResourceAccessor.location.logT(100, logPrefix + ", AuthType: " + authenticationType);

        // Without an authentication type nothing is registered and no security configuration is
        // created; deleteConnectorSecurity stops on such descriptors in the same way.
        if (authenticationType == null) {
            return;
        }

        Configuration securityConfig = null;
        try {
            // The same "prefix:<jndi>" path is read back by deleteConnectorSecurity and
            // mergeSecurityConfigurations, so it must not change without them.
            securityConfig = createConfiguration(myContainerConfig, "prefix:" + descr.getConnectorJNDIName(), 0);
        } catch (ConfigurationException confExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000", new String[]{"prefix:" + descr.getConnectorJNDIName(), myContainerConfig.getPath()}, confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            }
            // The "ConfigError" id classifies configuration failures apart from security failures.
            bdExc.setID("ConfigError");
            throw bdExc;
        }
        // create = true registers the policy configuration before its context is fetched, so this
        // call fails if the security service rejects the name.
        SecurityContext mySecurityContext = getMySecurityContext(appName, descr, connectorName, securityConfig, true);

        ConnectorResourceAccessor.location.logT(100, logPrefix + ", UserStore: " + userStore + ", Internal: " + internalUS);
  
        if (userStore != null) {
            // Internal stores must be registered before users can be created in them by
            // addMappingInUS in the loop below.
            if (internalUS) {
                raUserStore = registerRAUserStore(appName, descr, mySecurityContext);
            } else {
                try {
                    // External stores come from the global security context; a null
                    // securityContext throws the NullPointerException handled next.
                    raUserStore = securityContext.getUserStoreContext().getUserStore(userStore);
                } catch (java.lang.NullPointerException npExc) {
                    BaseDeploymentException bdExc = new BaseDeploymentException("connector_0030", new String[]{"security", "security service"});
                    if (ConnectorResourceAccessor.location.beLogged(500)) {
                        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                    }
                    throw bdExc;
                } catch (SecurityException secExc) {
                    BaseDeploymentException bdExc = new BaseDeploymentException("connector_0032", new String[]{userStore, descr.getConnectorJNDIName(), appName}, secExc);
                    if (ConnectorResourceAccessor.location.beLogged(500)) {
                        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                    }
                    throw bdExc;
                }

                // An unknown external store name yields null rather than an exception, so it is
                // turned into connector_0032 here.
                if (raUserStore == null) {
                    BaseDeploymentException bdExc = new BaseDeploymentException("connector_0032", userStore);
                    ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                    throw bdExc;
                }
            }
        }

        // The three tables feed the options of the mapping login module; Hashtable rejects null
        // keys and values, so caller names and resource principal names must not be null.
        Hashtable userMapping = new Hashtable();
        Hashtable groupMapping = new Hashtable();
        Hashtable options = new Hashtable();
        Vector configEntries = new Vector();
        
        if(subjects == null) {
        	ConnectorResourceAccessor.location.logT(100, logPrefix + ", IdentitySubjects: " + 0);
        } else {
        	ConnectorResourceAccessor.location.logT(100, logPrefix + ", IdentitySubjects: " + subjects.length);
        }
        
        ResourcePrincipal resourcePrincipal = null;
        // Each subject pairs a caller principal with a resource principal; the loop variable
        // resourcePrincipal keeps the last subject, which the Configured Identity case below uses.
        for (int i = 0; subjects != null && i < subjects.length; i++) {
            CallerPrincipal callerPrincipal = subjects[i].getCallerPrincipal();
            resourcePrincipal = subjects[i].getResourcePrincipal();
            
            // Add the resource principal to the user store if the user store is internal
            if (internalUS) {
            	// Creates a user for the resource principal in the connector's own store, with its
            	// password or a null password.
            	addMappingInUS(appName,descr.getConnectorJNDIName(),raUserStore, subjects[i].getResourcePrincipal());
            }

			// Fill mappings
            if (authenticationType.equalsIgnoreCase("Principal Mapping")) {
                // Each caller user name maps to the resource principal's user name; a later
                // subject with the same caller overwrites the earlier mapping, e.g. subjects
                // (u1→r1) then (u1→r2) leave u1→r2.
                HashSet users = callerPrincipal.getUserNames();
                if (users != null) {
                    Iterator usersIterator = users.iterator();
                    while (usersIterator.hasNext()) {
                        Object user = usersIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                            ConnectorResourceAccessor.location.logT(300, logPrefix + ", Add User Mapping: " + user + ", " + resourcePrincipal.getUserName());
                        }
                        userMapping.put(user, resourcePrincipal.getUserName());
                    }
                }
                HashSet groups = callerPrincipal.getGroups();
                if (groups != null) {
                    Iterator groupsIterator = groups.iterator();
                    while (groupsIterator.hasNext()) {
                        Object group = groupsIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                            ConnectorResourceAccessor.location.logT(300, logPrefix + ", Add Group Mapping: " + group + ", " + resourcePrincipal.getUserName());
                        }
                        groupMapping.put(group, resourcePrincipal.getUserName());
                    }
                }
            }

        }

        // Create configuration entries
        AppConfigurationEntry configEntry = null;

        // Fill options for Principal Mapping
        if (authenticationType.equalsIgnoreCase("Principal Mapping")) {
            // Principal Mapping gets the store name plus the user and group tables under these
            // option keys; a null userStore would fail on Hashtable.put.
            options.put("User_Store", userStore);
            options.put("Users_Mapping", userMapping);
            options.put("Groups_Mapping", groupMapping);
            configEntry = new PrincipalMappingConfiguration(options);
            configEntries.add(configEntry);
        }
        else if (authenticationType.equalsIgnoreCase("Caller Impersonation")) {
            // Caller Impersonation needs no options, so the empty table is passed.
            configEntry = new CallerImpersonationConfiguration(options);
            configEntries.add(configEntry);
        }
        else if (authenticationType.equalsIgnoreCase("Credentials Mapping")) {
            // Credentials Mapping takes the store name only when one is configured.
            if (userStore != null) {
                options.put("User_Store", userStore);
            }
            configEntry = new CredentialsMappingConfiguration(options);
            configEntries.add(configEntry);
        }
        else if (authenticationType.equalsIgnoreCase("Configured Identity")) {
            // Configured Identity maps every caller to the resource principal of the last subject
            // processed in the loop above.
            Hashtable intOptions = new Hashtable();
            intOptions.put("Configured_Identity", resourcePrincipal.getUserName());
            intOptions.put("User_Store", userStore);
            configEntry = new ConfiguredIdentityConfiguration(intOptions);
            configEntries.add(configEntry);
        }
        AuthMechanism[] authMechs=descr.getAuthMechanisms();
        // isSapLogon decides whether the assertion ticket login module named below is appended
        // after the mapping module.
        boolean isSAPLogon = AuthMechanism.isSapLogon(authMechs);
        if(isSAPLogon){
		  if(!authenticationType.equalsIgnoreCase("Caller Impersonation")){	
			// The module is added for every authentication type except Caller Impersonation and
			// except Credentials Mapping with a configured user store; e.g. Principal Mapping
			// always gets it, Credentials Mapping only when userStore is null.
			if(!authenticationType.equalsIgnoreCase("Credentials Mapping") || (authenticationType.equalsIgnoreCase("Credentials Mapping") && userStore==null)){
		      Hashtable _intOptions = new Hashtable();
			  _intOptions.put("ume.configuration.active","true");
              configEntry = new AppConfigurationEntry(
			  "com.sap.security.core.server.jaas.CreateAssertionTicketLoginModule",
			  AppConfigurationEntry.LoginModuleControlFlag.REQUIRED ,
			  _intOptions);
              configEntries.add(configEntry);
			}
		  }
		}
       
        // The authentication context belongs to the policy configuration obtained above, so the
        // store and modules set next apply to this connector only.
        AuthenticationContext myAuthenticationContext = getMyAuthenticationContext(appName, descr, mySecurityContext);

        // Set authentication user store
        try {
            // raUserStore is null when the descriptor names no user store, in which case the
            // context gets a null store.
            myAuthenticationContext.setAuthenticationUserStore(raUserStore);
        } catch (SecurityException se) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0036", new String[]{userStore, connectorName}, se);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        // Set configuration entries
        try {
            // The module order is the order of addition: the type-specific module first, then the
            // optional assertion ticket module.
            myAuthenticationContext.setLoginModules((AppConfigurationEntry[]) configEntries.toArray(new AppConfigurationEntry[configEntries.size()]));
        } catch (SecurityException se) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0037", connectorName, se);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

    }

    public SecurityContext getMySecurityContext(String appName, JCDescriptor descr, String connectorName, Configuration securityConfig, boolean create) throws DeploymentException {

        // Opens a modification session on securityConfig, optionally registers the policy
        // configuration connectorName in it, and returns that policy configuration's context; a
        // null securityContext produces connector_0030.
        String logPrefix = new StringBuffer().append("DeployAdmin.getMySecurityContext(), Application: ").append(appName).toString();
        SecurityContext mySecurityContext = null;

        // Get SecurityContext for the component

        try {
            // The session ties security data to securityConfig, which is why callers pass the
            // "prefix:<jndi>" configuration; a null session result is treated like a failure
            // (connector_0031).
            mySecurityContext = securityContext.getModificationContext().beginModifications(securityConfig);
            if (mySecurityContext == null) {
                BaseDeploymentException bdExc = new BaseDeploymentException("connector_0031", securityConfig.getPath());
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                throw bdExc;
            }
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", MySecurityContext: " + mySecurityContext.getPolicyConfigurationName());
        } catch (NullPointerException npExc) {
            // The NullPointerException here comes from securityContext being unset, so it is
            // reported as the missing security service.
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0030", new String[]{"security", "security service"});
            if (ConnectorResourceAccessor.location.beLogged(500)) {
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            }
            throw bdExc;
        } catch (SecurityException sexc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0031", securityConfig.getPath(), sexc);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        // create = false is used by mergeSecurityConfigurations, where the policy configuration
        // was registered during an earlier deployment and only its context is needed.
        if(create) {
            try {
                mySecurityContext.registerPolicyConfiguration(connectorName);
            } catch (SecurityException se) {
                BaseDeploymentException bdExc = new BaseDeploymentException("connector_0039", connectorName, se);
                if (ConnectorResourceAccessor.location.beLogged(500)) {
                    ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                }
                throw bdExc;
            }
        }

        // Delegates the lookup by name to the other overload, which returns the policy
        // configuration's own context.
        return getMySecurityContext(appName, descr, connectorName, mySecurityContext);
    }

    public SecurityContext getMySecurityContext(String appName, JCDescriptor descr, String policyConfName, SecurityContext secCtx) throws DeploymentException {
        // Looks up the policy configuration context named policyConfName inside secCtx; a null
        // result or a SecurityException both give connector_0038 naming the policy, the session,
        // the connector and the application.
        String logPrefix = new StringBuffer().append("DeployAdmin.getMySecurityContext(), Application: ").append(appName).toString();
        SecurityContext mySecurityContext = null;

        try {
            // Get configuration context for my connector
            mySecurityContext = secCtx.getPolicyConfigurationContext(policyConfName);
            // A name that was never registered returns null, e.g. when create was false and the
            // policy does not exist.
            if (mySecurityContext == null) {
                BaseDeploymentException bdExc = new BaseDeploymentException("connector_0038", new String[]{policyConfName, secCtx.getPolicyConfigurationName(), descr.getConnectorJNDIName(), appName});
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                throw bdExc;
            }
        } catch (java.lang.NullPointerException npExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0030", new String[]{"security", "security service"});
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        } catch (SecurityException secExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0038", new String[]{policyConfName, secCtx.getPolicyConfigurationName(), descr.getConnectorJNDIName(), appName}, secExc);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        return mySecurityContext;
    }

    public AuthenticationContext getMyAuthenticationContext(String appName, JCDescriptor descr, SecurityContext mySecurityContext) throws DeploymentException {
        // Returns the authentication context of a connector's policy configuration; null gives
        // connector_0072 and a SecurityException gives connector_0065.
        String logPrefix = new StringBuffer().append("DeployAdmin.getMyAuthenticationContext(), Application: ").append(appName).toString();
        AuthenticationContext myAuthenticationContext = null;

        // Get authentication context for the components.
        try {
            // The context is reached through the connector's own security context, so login
            // modules set on it are scoped to that policy configuration.
            myAuthenticationContext = mySecurityContext.getAuthenticationContext();
            if (myAuthenticationContext == null) {
                BaseDeploymentException bdExc = new BaseDeploymentException("connector_0072", new String[]{mySecurityContext.getPolicyConfigurationName(), descr.getConnectorJNDIName(), appName});
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                throw bdExc;
            }
        } catch (SecurityException secExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0065", new String[]{mySecurityContext.getPolicyConfigurationName(), descr.getConnectorJNDIName(), appName}, secExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            }
            throw bdExc;
        }

        if (ConnectorResourceAccessor.location.beLogged(100)) {
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", My AuthenticationContext: " + myAuthenticationContext.getPolicyConfigurationName());
        }

        return myAuthenticationContext;
    }

    private UserStore registerRAUserStore(String appName, JCDescriptor descr, SecurityContext mySecurityContext) throws DeploymentException {
        // Registers a connector-owned user store named by the descriptor, reads it back through
        // getRAUserStore, and sets restrictions on its user name and password filters before
        // returning it.
        String logPrefix = new StringBuffer().append("DeployAdmin.registerRAUserStore(), Component: ").append(descr.getConnectorJNDIName()).append(" in Application: ").append(appName).toString();

        ConnectorResourceAccessor.location.logT(100, logPrefix);

        String userStore = descr.getUserStore();
        // The store configuration is built from the descriptor's store name, which
        // mergeDescriptors may have replaced by the fixed connector name when a prefix is used.
        ConnectorUserstoreConfiguration userStoreConfig = new ConnectorUserstoreConfiguration(userStore);

        try {
            if (ConnectorResourceAccessor.location.beLogged(100)) {
                ConnectorResourceAccessor.location.logT(100, logPrefix + ", Registering UserStore: " + userStoreConfig.getName());
            }
            // This class's loader is handed to the registration together with the store
            // configuration.
            mySecurityContext.getUserStoreContext().registerUserStore(userStoreConfig, this.getClass().getClassLoader());
            if (ConnectorResourceAccessor.location.beLogged(300)) {
                ConnectorResourceAccessor.location.logT(300, logPrefix + ", UserStore: " + userStoreConfig.getName() + " was registered successfully.");
            }
        } catch (SecurityException se) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0033", userStore, se);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        // The store is read back by name so that the returned object is the registered one; a null
        // result fails with connector_0032.
        UserStore resultUserStore = getRAUserStore(appName, descr, mySecurityContext);

        // Set the restrictions of the user name and password filters
        FilterUsername filterUsername = resultUserStore.getUserContext().getFilterUsername();
        filterUsername.setRestriction(2, 256);
        FilterPassword filterPassword = resultUserStore.getUserContext().getFilterPassword();
        filterPassword.setRestriction(2, 256);

        return resultUserStore;
    }

    public UserStore getRAUserStore(String appName, JCDescriptor descr, SecurityContext mySecurityContext) throws BaseDeploymentException {

        // Fetches the descriptor's user store by name from the given security context; both a
        // SecurityException and a null result give connector_0032.
        String logPrefix = new StringBuffer().append("DeployAdmin.getRAUserStore(), Component: ").append(descr.getConnectorJNDIName()).append(" in Application: ").append(appName).toString();
        String userStore = descr.getUserStore();
        UserStore raUserStore = null;

        try {
            if (ConnectorResourceAccessor.location.beLogged(100)) {
                ConnectorResourceAccessor.location.logT(100, logPrefix + ", Getting UserStore: " + userStore);
            }
            raUserStore = mySecurityContext.getUserStoreContext().getUserStore(userStore);
            if (ConnectorResourceAccessor.location.beLogged(100)) {
                ConnectorResourceAccessor.location.logT(100, logPrefix + ", UserStore: " + raUserStore + " was got successfully.");
            }
        } catch (SecurityException se) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0032", new String[]{userStore, descr.getConnectorJNDIName(), appName}, se);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        if (raUserStore == null) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0032", new String[]{userStore, descr.getConnectorJNDIName(), appName});
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        return raUserStore;
    }


  public void unregisterRAUserStore(String appName, JCDescriptor descr, Configuration securityConfig) throws DeploymentException {

    // Removes a connector-owned store by deleting the "userstore" subconfiguration of the
    // connector's security configuration; both lookup and delete failures are marked
    // "ConfigError".
    String logPrefix = "DeployAdmin.unregisterRAUserStore(), Component: " + descr.getConnectorJNDIName() + " in Application: " + appName;
    Configuration userStoreCfg = null;
    try {
      userStoreCfg = securityConfig.getSubConfiguration("userstore");
    } catch (ConfigurationException e) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0055", new String[] {"userstore", securityConfig.getPath()}, e);
      bdException.setID("ConfigError");
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      }
      throw bdException;
    }
    try {
      // Deleting the subconfiguration removes the store's data together with it, so it is done
      // only after deciding the store is no longer needed.
      userStoreCfg.deleteConfiguration();
    } catch (ConfigurationException e) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0054", userStoreCfg.getPath(), e);
      bdException.setID("ConfigError");
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      }
      throw bdException;
    }
  }


  public void unregisterPolicyConfiguration(String appName, JCDescriptor descr, Configuration securityConfig) throws DeploymentException {

    // Removes the policy configuration by deleting the "security" subconfiguration of the
    // connector's security configuration; failures are marked "ConfigError".
    String logPrefix = "DeployAdmin.unregisterPolicyConfiguration(), Component: " + descr.getConnectorJNDIName() + " in Application: " + appName;
    Configuration policyCfg = null;
    try {
      policyCfg = securityConfig.getSubConfiguration("security");
    } catch (ConfigurationException e) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0055", new String[] {"security", securityConfig.getPath()}, e);
      bdException.setID("ConfigError");
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      }
      throw bdException;
    }
    try {
      policyCfg.deleteConfiguration();
    } catch (ConfigurationException e) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0054", policyCfg.getPath(), e);
      bdException.setID("ConfigError");
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      }
      throw bdException;
    }
  }


  private void addMappingInUS(String appName, String compName, UserStore userStore, ResourcePrincipal resPrincipal) throws BaseDeploymentException {

    // Creates one user in the given store named after the resource principal; a SecurityException,
    // e.g. for an existing name, becomes connector_0068.
    String logPrefix = "DeployAdmin.addMappingInUS(), Component: " + compName + " in Application: " + appName;
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + ", Creating User: " + resPrincipal.getUserName());
    }
    try {
      UserInfo createdUser = userStore.getUserContext().createUser(resPrincipal.getUserName());
      // A principal without a password gets setPassword(null) rather than an empty character
      // array.
      if (resPrincipal.getPassword() != null) {
        createdUser.setPassword(resPrincipal.getPassword().toCharArray());
      } else {
        createdUser.setPassword(null);
      }
    } catch (SecurityException e) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0068", new String[] {resPrincipal.getUserName(), userStore.getConfiguration().getName(), compName, appName}, e);
      ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      throw bdException;
    }
    if (ConnectorResourceAccessor.location.beLogged(300)) {
      ConnectorResourceAccessor.location.logT(300, logPrefix + ", User: " + resPrincipal.getUserName() + " was created successfully.");
    }
  }


  public String[] extractDrivers(Configuration rootConfig, JCDescriptor descr, String workAppName, String relativeRarName, boolean update) throws DeploymentException {

    // Copies every jar of every driver in the descriptor into the work drivers directory and
    // stores each copy as a file entry under drivers/<relativeRarName>, returning the paths of the
    // copies.
    Configuration driversConfig = null;
    DriverInfo[] drivers = descr.getDrivers();
    // A descriptor without drivers returns an empty array and creates no drivers configuration.
    if (drivers == null) {
      return new String[0];
    }
    Vector allJars = new Vector();
    // E.g. workAppName "/w/app" and relativeRarName "a/b.rar" give "/w/app/drivers/a/b.rar" on a
    // '/' system.
    String workDriversDirName = makeDriversDir(workAppName) + sepChar + relativeRarName.replace('/', sepChar);
    for (int i = 0; i < drivers.length; i++) {
      HashSet jars = drivers[i].getJars();
      if (jars != null) {
        // The configuration is created lazily, only once a driver with jars is found.
        if (driversConfig == null) {
          try {
            driversConfig = createConfiguration(rootConfig, "drivers/" + relativeRarName, 0);
          } catch (ConfigurationException conex) {
            throw new BaseDeploymentException("connector_0000", new String[] {"drivers/" + relativeRarName, rootConfig.getPath()}, conex);
          }
        }
        Iterator jarsEnumeration = jars.iterator();
        while (jarsEnumeration.hasNext()) {
          String jar = (String)jarsEnumeration.next();
          File jarSourceFile = new File(jar);
          // With local = false the name is "<rarName>-<driverName>-<jar file name>", e.g.
          // "a/b.rar-ora-ojdbc.jar" for rar "a/b.rar", driver "ora" and source "/x/ojdbc.jar".
          String realDriverJarName = makeDriverJarName(workDriversDirName, descr.getRarName(), drivers[i].getDriverName(), jarSourceFile.getName(), false);
          // Both separators are normalized, so a rar name containing '/' or '\' turns into nested
          // directories below the drivers directory.
          String replacedDriverJarName = realDriverJarName.replace('\\', sepChar).replace('/', sepChar);
          // Continuing the example the copy lands at
          // "/w/app/drivers/a/b.rar/a/b.rar-ora-ojdbc.jar".
          File jarOutputFile = new File(workDriversDirName + sepChar + replacedDriverJarName);
          mkDirs(jarOutputFile, true);
          allJars.add(jarOutputFile.getPath());
          // A separator inside the generated name means it has a folder part, for which a
          // subconfiguration is created before the entry is stored.
          int index = replacedDriverJarName.lastIndexOf(sepChar);
          if (index != -1) {
            try {
              createConfiguration(driversConfig, replacedDriverJarName.substring(0, index), 0);
            } catch (ConfigurationException conex) {
              throw new BaseDeploymentException("connector_0000", new String[] {replacedDriverJarName.substring(0, index), driversConfig.getPath()}, conex);
            }
          }
          try {
            // The jar is copied from its original location; a missing or unreadable source fails
            // with connector_0013 naming the source path.
            FileUtils.copyFile(jarSourceFile, jarOutputFile);
          } catch (IOException ioe) {
            throw new BaseDeploymentException("connector_0013", jar, ioe);
          }
          // The entry key is the whole generated name, stored in driversConfig itself.
          addFileAsStreamToConfig(replacedDriverJarName, driversConfig, jarOutputFile, update);
        }
      }
    }
    // The returned paths point at the copies, not at the original driver jars.
    return (String[])allJars.toArray(new String[allJars.size()]);
  }


  public Driver instantiateDriver(ClassLoader loader, String driverClassName) throws DeploymentException {
    
    // Loads the driver class through the given loader and creates it with its public no-argument
    // constructor; each failure kind has its own message id.
    Class driverClass = null;
    try {
      driverClass = loader.loadClass(driverClassName);
      // The cast fails with ClassCastException if the class is not a java.sql.Driver, which is not
      // mapped here.
      return (Driver)driverClass.newInstance();
    } catch (ClassNotFoundException cnfe) {
      throw new BaseDeploymentException("connector_0026", driverClassName, cnfe);
    } catch (InstantiationException instExc) {
      throw new BaseDeploymentException("connector_0027", driverClass.getName(), instExc);
    } catch (IllegalAccessException illAssExc) {
      throw new BaseDeploymentException("connector_0028", driverClass.getName(), illAssExc);
    }
  }


  public void registerDriver(String appName, Driver driver) throws DeploymentException {

    // Registers the driver instance with DriverManager so JDBC lookups can find it; an
    // SQLException becomes connector_0040.
    String logPrefix = "DeployAdmin.registerDriver(), Application: " + appName;
    try {
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + ", Registering Driver : " + driver.getClass());
      }
      DriverManager.registerDriver(driver);
      if (ConnectorResourceAccessor.location.beLogged(300)) {
        ConnectorResourceAccessor.location.logT(300, logPrefix + ", Driver : " + driver.getClass() + " was registered successfully.");
      }
    } catch (SQLException sqlExc) {
      throw new BaseDeploymentException("connector_0040", driver.getClass(), sqlExc);
    }
  }


  public void unregisterDrivers(ClassLoader loader, String[] drivers) {
  }


  private String makeDriverJarName(String driverJarsDir, String rarName, String driverName, String driverJarName, boolean local) {

    // With local set, driverJarsDir is prepended directly with no separator; otherwise only
    // "<rarName>-<driverName>-<driverJarName>" is returned.
    StringBuffer result = null;
    if (local) {
      result = new StringBuffer(driverJarsDir);
    } else {
      result = new StringBuffer();
    }
    result.append(rarName).append("-").append(driverName).append("-").append(driverJarName);
    return result.toString();
  }


  public String registerReferenceToConnectorGroup(String classLoaderName, ApplicationInfo appInfo) throws DeploymentException {

    // Makes the application's class loader reference the group loader "connector:<group>" and
    // records the loader name in appInfo, which unregisterReferenceToConnectorGroup later reads
    // back.
    String logPrefix = "DeployAdmin.registerReferenceToConnectorGroup(), Application: " + appInfo.getApplicationName();
    String groupLoaderName = makeRealConnectorLoaderName(appInfo.getConnectorGroup());
    ConnectorResourceAccessor.location.logT(100, logPrefix + ", RegisterLoaderRef: " + classLoaderName + ", " + groupLoaderName);
    // The reference lets classes in classLoaderName see the group loader's resources.
    loadContext.registerReference(classLoaderName, groupLoaderName);
    appInfo.setClassLoaderName(classLoaderName);
    return groupLoaderName;
  }


  public void unregisterReferenceToConnectorGroup(ApplicationInfo appInfo) throws WarningException {

    // Removes the reference registered by registerReferenceToConnectorGroup, then every loader
    // reference that appInfo recorded for the application loader.
    String logPrefix = "DeployAdmin.unregisterReferenceToConnectorGroup(), Application: " + appInfo.getApplicationName();
    String classLoaderName = appInfo.getClassLoaderName();
    ConnectorResourceAccessor.location.logT(100, logPrefix + ", UnregisterLoaderRef: " + classLoaderName + ", " + makeRealConnectorLoaderName(appInfo.getConnectorGroup()));
    // A null name means no reference was ever registered for this application, so there is nothing
    // to remove.
    if (classLoaderName == null) {
      return;
    }
    loadContext.unregisterReference(classLoaderName, makeRealConnectorLoaderName(appInfo.getConnectorGroup()));
    // removeReferences only unregisters references that appInfo reports as its own.
    removeReferences(classLoaderName, appInfo);
  }


  public ManagedConnectionFactory instantiateMCF(ResourceLoader loader, String appName, JCDescriptor descriptor) throws DeploymentException {

    // Loads and instantiates the descriptor's managed connection factory class through the
    // connector loader, then applies each config property by calling its JavaBean setter
    // reflectively; class, setter and invocation failures each map to their own message id.
    String logPrefix = "DeployAdmin.instantiateMCF(), Application: " + appName + ", Connector : " + descriptor.getConnectorJNDIName();
    ConnectorResourceAccessor.location.logT(100, logPrefix + ", Loader : " + loader.getInfo());

    Class mcfClass = null;
    try {
      ConnectorResourceAccessor.location.logT(100, logPrefix + ", Load MCF.class : " + descriptor.getManagedConnectionFactoryClass());
      // The class must be visible to the connector loader, which holds the jars added by
      // registerConnectorLoader.
      mcfClass = loader.loadClass(descriptor.getManagedConnectionFactoryClass());

      ConnectorResourceAccessor.location.logT(100, logPrefix + ", Create new instance of MCF.class : " + descriptor.getManagedConnectionFactoryClass());
      ManagedConnectionFactory mcf = (ManagedConnectionFactory)mcfClass.newInstance();

      ManagedFactoryProperty mfp = descriptor.getManagedFactoryProperty();
      // Without a managed factory property element the factory is returned as constructed, with no
      // setters called.
      if (mfp == null) {
        return mcf;
      }
      ConfigProperty[] configProps = mfp.getConfigProperties();

      ConnectorResourceAccessor.location.logT(100, logPrefix + ", ConfigProperties: " + configProps.length);
      String property = null;
      String type = null;
      String methodName = null;
      try {
        for (int j = 0; j < configProps.length; j++) {
          property = configProps[j].getConfigPropertyName();
          type = configProps[j].getConfigPropertyType();
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", ConfigProperty[" + j + "]: " + property + ", Type : " + type);
          // Converts the property's string value into an object of the declared type; an unknown
          // type name throws ClassNotFoundException, caught below as connector_0090.
          Object value = instantiateConfigPropParam(configProps[j]);
          // E.g. property "serverName" gives the method name "setServerName".
          methodName = setMethod(property);
          // a null value is passed to a setter that takes a String
          mcfClass.getMethod(methodName, new Class[] {(value != null) ? (value.getClass()) : String.class}).invoke(mcf, new Object[] {value});
        }
        return mcf;
      } catch (ClassNotFoundException cnfe) {
        // This ClassNotFoundException comes from the property type, not from the factory class, so
        // it names the type and property.
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0090", new Object[] {type, property, descriptor.getManagedConnectionFactoryClass(), appName}, cnfe);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      } catch (NoClassDefFoundError ncdfe) {
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0090", new Object[] {type, property, descriptor.getManagedConnectionFactoryClass(), appName}, ncdfe);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      } catch (NoSuchMethodException nsmExc) {
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0091", new Object[] {methodName, property, descriptor.getManagedConnectionFactoryClass(), appName}, nsmExc);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      } catch (IllegalAccessException illAssExc) {
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0091", new Object[] {methodName, property, descriptor.getManagedConnectionFactoryClass(), appName}, illAssExc);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      } catch (InvocationTargetException itExc) {
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0092", new Object[] {methodName, property, descriptor.getManagedConnectionFactoryClass(), appName}, itExc);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      }

    } catch (InstantiationException instExc) {
      // These outer handlers cover loading and instantiating the factory class itself.
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0027", mcfClass.getName(), instExc);
      ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      throw bdException;
    } catch (ClassNotFoundException cnfe) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0026", descriptor.getManagedConnectionFactoryClass(), cnfe);
      ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      throw bdException;
    } catch (IllegalAccessException illAssExc) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0028", mcfClass.getName(), illAssExc);
      ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      throw bdException;
    }
  }

  
  public static Object instantiateConfigPropParam(ConfigProperty configProp) throws ClassNotFoundException, DeploymentException {

    // Turns a config property's string value into an object of its declared type: String values
    // pass through, Character needs exactly one character, and any other type is built with its
    // one-String constructor.
    String property = configProp.getConfigPropertyName();
    String type = configProp.getConfigPropertyType();
    String value = configProp.getConfigPropertyValue();
    // The type is resolved before the branch, so even a String property fails if the type name is
    // not a loadable class.
    Class propsClass = Class.forName(type);
    if (type.equals("java.lang.String")) {
      return value;
    } else if (type.equals("java.lang.Character")) {
      // A null or empty value becomes a single space rather than an error.
      if ((value == null) || (value.length() == 0)) {
        return new Character(' ');
      }
      // E.g. "ab" for a Character property fails with connector_0089 naming value, property and
      // type.
      if (value.length() != 1) {
        throw new BaseDeploymentException("connector_0089", new String[] {value, property, type});
      }
      return new Character(value.charAt(0));
    } else {
      // other types are built through their String constructor
      try {
        // E.g. "java.lang.Integer" with "42" yields 42, while "abc" or a null value makes the
        // constructor throw and gives connector_0089.
        return propsClass.getConstructor(new Class[] {String.class}).newInstance(new Object[] {value});
      } catch (Exception itExc) {
        throw new BaseDeploymentException("connector_0089", new String[] {value, property, type}, itExc);
      }
    }
  }

  public void registerReferences(ApplicationInfo appInfo, JCDescriptor descriptor, ResourceLoader loader) throws DeploymentException {
    // For standalone connectors, registers a reference from the connector loader to each loader
    // named in the descriptor that is not already referenced, and records each new one in appInfo
    // so removeReferences can undo exactly those.
    String logPrefix = "DeployAdmin.registerReferences(), Application: " + appInfo.getApplicationName();

    ConnectorResourceAccessor.location.logT(100, logPrefix + 
      ", Standalone : " + !descriptor.isRealApplication() +
      ", Connector : " + descriptor.getConnectorJNDIName() +
      ", Loader : " + loader.getInfo() );

    // Real applications are skipped; only standalone connectors carry loader references handled
    // here.
    if (!descriptor.isRealApplication()) {
      String[] loaderReferences = descriptor.getLoaderReferences();
      String loaderName = loader.getName();
      for (int i=0; (loaderReferences != null) && (i < loaderReferences.length); i++) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + ", LoaderReference[" + i + "]: " + loaderReferences[i]);
        // The current references are re-read for every name, so a name listed twice in the
        // descriptor is registered only once.
        String[] registeredRefs = loadContext.getReferencesFrom(loaderName);
        boolean currentlyRegistered = false;
        for (int j=0; j < registeredRefs.length; j++) {
          if ((registeredRefs[j] != null) && registeredRefs[j].equals(loaderReferences[i])) {
            currentlyRegistered = true;
            break;
          }
        }
        if (!currentlyRegistered) {
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", Register reference: " + loaderName + ", " + loaderReferences[i]);
          loadContext.registerReference(loaderName, loaderReferences[i]);
          // Only references registered here are recorded, so existing ones are left alone on
          // undeploy.
          appInfo.addLoaderReference(loaderReferences[i]);
        } else {
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", Reference: " + loaderName + ", " + loaderReferences[i] + " already exists.");
        }
      }
    }
  }

  private String setMethod(String property) {
    // Upper-cases the first character and keeps the rest, e.g. "userName" gives "setUserName"; an
    // empty name throws StringIndexOutOfBoundsException.
    return "set" + property.toUpperCase().charAt(0) + property.substring(1);
  }

  private void addFileAsStreamToConfig(String entryName, Configuration config, File in, boolean update) throws DeploymentException {
    // Adds the file under entryName; a duplicate name is replaced when update is set and rejected
    // with connector_0002 otherwise, and any other configuration failure is connector_0002 as
    // well.
    try {
      config.addFileEntryByKey(entryName, in);
    } catch (NameAlreadyExistsException nex) {
      // NameAlreadyExistsException is caught before the general ConfigurationException, so
      // duplicates get their own handling.
      if (!update) {
        throw new BaseDeploymentException("connector_0002", new String[] {entryName, config.getPath()}, nex);
      } else {
        try {
          config.updateFileByKey(entryName, in);
        } catch (ConfigurationException cexc) {
          throw new BaseDeploymentException("connector_0005", new String[] {entryName, config.getPath()}, cexc);
        }
      }
    } catch (ConfigurationException cexc) {
      throw new BaseDeploymentException("connector_0002", new String[] {entryName, config.getPath()}, cexc);
    }
  }
  
  private void addFileAsStreamToConfig(String entryName, Configuration config, InputStream in, boolean update) throws DeploymentException {
    // Stream variant of the method above with the same duplicate handling; the stream is closed
    // here only when the add fails for a reason other than a duplicate name.
    try {
      config.addFileAsStream(entryName, in);
    } catch (NameAlreadyExistsException nex) {
      if (!update) {
        throw new BaseDeploymentException("connector_0002", new String[] {entryName, config.getPath()}, nex);
      } else {
        try {
          config.updateFileAsStream(entryName, in);
        } catch (ConfigurationException cexc) {
          throw new BaseDeploymentException("connector_0005", new String[] {entryName, config.getPath()}, cexc);
        }
      }
    } catch (ConfigurationException cexc) {
      try {in.close();} catch (IOException ioe) {ConnectorServiceFrame.logException(ioe);}
      throw new BaseDeploymentException("connector_0002", new String[] {entryName, config.getPath()}, cexc);
    }
  }

  
  Configuration createConfiguration(Configuration rootConfig, String configurationName, int configType) throws ConfigurationException, InconsistentReadException, NoWriteAccessException {
    // Walks configurationName one '/' token at a time, reusing each level that exists and creating
    // the missing ones, and returns the deepest level; e.g. "SECURE-META-INF/a/b.rar" with type 1
    // creates "SECURE-META-INF" and "a" as type 0 and "b.rar" as type 1. An empty name returns
    // rootConfig.
    StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");
    while (tokenizer.hasMoreElements()) {
      String subConfigName = tokenizer.nextToken();
      try {
        // Any ConfigurationException from the lookup is taken as "missing" and leads to creation.
        rootConfig = rootConfig.getSubConfiguration(subConfigName);
      } catch (ConfigurationException ce) {
        // intermediate levels of a type 1 path are created with type 0
        if (configType == 1 && tokenizer.hasMoreElements()) {
          rootConfig =  rootConfig.createSubConfiguration(subConfigName, 0);
        } else {
          rootConfig =  rootConfig.createSubConfiguration(subConfigName, configType);
        }
      }
    }
    // The returned configuration is the last level, not the starting one.
    return rootConfig;
  }

  
  Configuration getConfiguration(Configuration rootConfig, String configurationName) throws ConfigurationException, InconsistentReadException, NoWriteAccessException {
    // Like createConfiguration but never creates: the first missing level makes
    // getSubConfiguration throw, which the callers map to their own message ids.
    StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");
    while (tokenizer.hasMoreElements()) {
      String subConfigName = tokenizer.nextToken();
      rootConfig = rootConfig.getSubConfiguration(subConfigName);
    }
    return rootConfig;
  }

  
  Configuration getConfigurationIfExists(Configuration rootConfig, String configurationName) throws ConfigurationException, InconsistentReadException, NoWriteAccessException {
    // Returns null as soon as a level is missing instead of throwing, so callers can skip entries
    // whose configuration has already gone.
    StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");
    while (tokenizer.hasMoreElements()) {
      String subConfigName = tokenizer.nextToken();
      if (!rootConfig.existsSubConfiguration(subConfigName)) {
        return null;
      } else {
        rootConfig = rootConfig.getSubConfiguration(subConfigName);
      }
    }
    return rootConfig;
  }

  
  /**
   * Creates the directories this file points to
   */
  void mkDirs(File dir, boolean isFile) throws DeploymentException {
    // For a file the parent directory is created; a bare file name has no parent and needs
    // nothing.
    if (isFile) {
      dir = dir.getParentFile();
      if (dir == null) {
        return;
      }
    }
    // An existing directory is accepted; only a failed mkdirs on a missing one raises
    // connector_0015 with the absolute path.
    if (!dir.exists() && !dir.mkdirs()) {
      throw new BaseDeploymentException("connector_0015", dir.getAbsolutePath());
    }
  } 


  void getAllFileEntryNames(String configName, Configuration config, Set set) throws DeploymentException {
    // Adds to set the names of all file entries of config and its subconfigurations, each relative
    // to the starting configuration and joined with '/', e.g. "x.jar" at the top and "lib/y.jar"
    // one level down.
    String logPrefix = "DeployAdmin.getAllFileEntryNames(), ConfigName: " + configName;
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " was started.");
    }
    String[] entryNames = null;
    try {
      entryNames = config.getAllFileEntryNames();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0004", config.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    // An empty configName marks the starting level, so its names get no leading '/'.
    for (int i = 0; i < entryNames.length; i++) {
      if (configName.equals("")) {
        set.add(entryNames[i]);
      } else {
        set.add(configName + "/" + entryNames[i]);
      }
    }
    Map configs = null;
    try {
      configs = config.getAllSubConfigurations();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0064", new String[] {config.getPath()}, confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    // Subconfigurations are visited depth first with their names appended to the path.
    Iterator keys = configs.keySet().iterator();
    while (keys.hasNext()) {
      String confName = (String) keys.next();
      if (configName.equals("")) {
        getAllFileEntryNames(confName, (Configuration) configs.get(confName), set);
      } else {
        getAllFileEntryNames(configName + "/" + confName, (Configuration) configs.get(confName), set);
      }
    }
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " was finished successfully.");
    }
  }

  
  void getAllFileEntries(String configName, Configuration config, Map map) throws ConfigurationException {
    // Collects every file entry of config and its subconfigurations into map, keyed by path;
    // unlike getAllFileEntryNames the key always gets a '/' separator, so starting with "" yields
    // "/lib/x.jar".
    Map configs = config.getAllSubConfigurations();
    Iterator keys = configs.keySet().iterator();
    while (keys.hasNext()) {
      String confName = (String) keys.next();
      getAllFileEntries(configName + "/" + confName, (Configuration) configs.get(confName), map);
    }
    // The values come straight from config.getAllFileEntries, after all subconfigurations have
    // been visited.
    Map tempMap = config.getAllFileEntries();
    keys = tempMap.keySet().iterator();
    while (keys.hasNext()) {
      String fileName = (String) keys.next();
      map.put(configName + "/" + fileName, tempMap.get(fileName));
    }
  }


  /**
   * Collects the values of the property entries of all leaf configurations into the map.
   */
  void getValuesForAllPropertyEntries(String appName, String configName, Configuration config, Map map, boolean both) throws DeploymentException {
    // Gathers the property entries of leaf configurations only: any configuration that has
    // subconfigurations contributes just the entries of its descendants, never its own.
    String logPrefix = "DeployAdmin.getValuesForAllPropertyEntries(), AppName: " + appName + ", Config Name: " + configName + ", Path: " + config.getPath() + ", Both: " + both;   
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
    }
    Map configs = null;
    try {
      configs = config.getAllSubConfigurations();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0064", new String[] {config.getPath()}, confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    // Recursion runs first, so the map is filled bottom-up.
    Iterator keys = configs.keySet().iterator();
    while (keys.hasNext()) {
      String confName = (String) keys.next();
      getValuesForAllPropertyEntries(appName, configName + "/" + confName, (Configuration) configs.get(confName), map, both);
    }
    // Returning here is what limits the collection to leaves.
    if (configs.size() != 0) {
      return;
    }
    PropertySheet myPropertySheet = null;
    try {
      myPropertySheet = config.getPropertySheetInterface();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0073", config.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    PropertyEntry[] propEntries = null;
    try {
      propEntries = myPropertySheet.getAllPropertyEntries();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0075", config.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    // Keys are "<configName>/<entry name>", e.g. "/SECURE-META-INF/a/b.rar/ra.xml" when started
    // with "/SECURE-META-INF".
    for (int i = 0; i < propEntries.length; i++) {
      PropertyEntry propEntry = propEntries[i];
      String fileName = propEntry.getName();
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        String message = logPrefix + " FileName: " + fileName + ", DefaultValue: present";
        if (propEntry.getCustom() != null) {
          message = message + ", Custom Value: present";
        } else {
          message = message + ", Custom Value: not present";
        }
        ConnectorResourceAccessor.location.logT(100, message);
      }
      ByteArrayInputStream fileCustomIS = null;
      // Values are turned back into bytes with the platform default charset, matching how
      // extractFiles built the strings.
      if (propEntry.getCustom() != null) {
        fileCustomIS = new ByteArrayInputStream(((String) propEntry.getCustom()).getBytes());
      }
      // With both set, the value is a two-element array of default and custom stream, the custom
      // one null when absent; otherwise the custom stream wins over the default.
      if (both) {
        map.put(configName + "/" + fileName, new ByteArrayInputStream [] {new ByteArrayInputStream(((String) propEntry.getDefault()).getBytes()), fileCustomIS});
      } else if (fileCustomIS != null) {
        map.put(configName + "/" + fileName, fileCustomIS);
      } else {
        map.put(configName + "/" + fileName, new ByteArrayInputStream(((String) propEntry.getDefault()).getBytes()));
      }
    }
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
    }
  }

  
  public JCDescriptor getDefaultConnectorDescriptor(String appName, JCDescriptor descr, Configuration myContainerConfig, Vector warnings) throws DeploymentException {
    // Rebuilds a connector's descriptor from the default layer of its stored entries, ignoring
    // custom values: it finds the ra.xml whose prefix matches the descriptor's and parses it with
    // the matching additional descriptor.
    String logPrefix = "DeployAdmin.getDefaultConnectorDescriptor(), AppName: " + appName + ", Path: " + myContainerConfig.getPath() + ", Connector: " + descr.getConnectorJNDIName();
    String rarName = descr.getRarName();
    boolean isRealApp = descr.isRealApplication();
    String prefix = descr.getPrefix();
    try {
      // The descriptor's rar name addresses the same SECURE-META-INF subconfiguration that
      // extractFiles and writeDescriptorIntoSheet use.
      myContainerConfig = getConfiguration(myContainerConfig, "SECURE-META-INF/" + rarName);
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0055", new String[] {"SECURE-META-INF/", rarName, myContainerConfig.getPath()}, confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    PropertySheet myPropertySheet = null;
    try {
      myPropertySheet = myContainerConfig.getPropertySheetInterface();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0073", myContainerConfig.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    PropertyEntry[] props = null;
    try {
      props = myPropertySheet.getAllPropertyEntries();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0075", myContainerConfig.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    // The first matching ra.xml ends the search; if none matches, connector_0077 is thrown after
    // the loop.
    for (int i = 0; i < props.length; i++) {
      PropertyEntry xmlProp = props[i];
      String xmlName = xmlProp.getName();
      PropertyEntry addXmlProp = null;
      if (xmlName.endsWith("ra.xml")) {
        String currentPrefix = "";
        // "x_ra.xml" gives "x" and "ra.xml" gives the empty prefix, the same rule getAllConnectors
        // uses.
        if (xmlName.length() > 6) {
          currentPrefix = xmlName.substring(0, xmlName.length() - 6 - 1);
        }
        if (currentPrefix.equals(prefix)) {//Find a second properties for the same connector
          try {
            // A missing additional entry is only traced; parsing continues without it.
            addXmlProp = myPropertySheet.getPropertyEntry(currentPrefix + "connector-j2ee-engine.xml");
          } catch (ConfigurationException confExc) {
            if (ConnectorResourceAccessor.location.beLogged(400)) {
              BaseDeploymentException bdExc = new BaseDeploymentException("connector_0076", new String[] {currentPrefix, myContainerConfig.getPath()}, confExc);
              ConnectorResourceAccessor.location.logT(100, logPrefix + ", Error: " + bdExc.getStackTraceString());
            }
          }
          // getDefault is used on purpose, so the result reflects deployed content rather than
          // values changed afterwards.
          InputStream xmlIs = new ByteArrayInputStream(((String) xmlProp.getDefault()).getBytes()); 
          InputStream addXmlIs = null;
          if (addXmlProp != null) {
            addXmlIs = new ByteArrayInputStream(((String) addXmlProp.getDefault()).getBytes());
          }
          // The stored rar name and prefix are passed on, so the returned descriptor gets the same
          // JNDI name override as during deployment.
          return getConnectorDescriptor(appName, isRealApp, rarName, prefix, xmlIs, addXmlIs, warnings);
        }
      }
    }
    BaseDeploymentException bdExc = new BaseDeploymentException("connector_0077", new String[] {myContainerConfig.getPath()});
    if (ConnectorResourceAccessor.location.beLogged(500)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + ", Error: " + bdExc.getStackTraceString());
    }
    throw bdExc;
  }
  
  void getAllFiles(File sourceDir, Vector files) {
    // listFiles returns null for a missing or unreadable directory, which the loop condition
    // treats as empty.
    File[] list = sourceDir.listFiles();
    for (int i = 0; ((list != null) && (i < list.length)); i++) {
      if (list[i].isDirectory()) {
        getAllFiles(list[i], files);
      } else {
        files.add(list[i].getAbsolutePath());
      }
    }
  }


  /**
    * Gives a name to an object. 
    *
    * @param       root  root context
    * @param       name  a String - the name this object will be bound to.
    * @param       obj  an Object - the object to be bound in the specified context.
    * @param       rebind  whether an existing binding is replaced
    *
    * @exception NamingException generic exception for some problems which will throw more specific exception.
    */
  private void bind(Context root, String name, Object obj, boolean rebind) throws NamingException {
    // Walks all tokens but the last, looking up each subcontext and creating it when the lookup
    // fails, then binds or rebinds the object under the last token; e.g. "mcf/jdbc/ds" ensures
    // "mcf" and "mcf/jdbc" and binds "ds" there. A name without '/' binds on root directly.
    Context ic = root;
    Context current = null;
    StringTokenizer st = new StringTokenizer(name, "/");
    String s; 
    while (true) {
      // An empty name throws NoSuchElementException here, since the loop expects at least one
      // token.
      s = st.nextToken();
      if (!st.hasMoreTokens()) {
        break;
      }
      try {
        // Any lookup failure, not only a missing name, leads to an attempt to create the
        // subcontext.
        current = (Context) ic.lookup(s);
      } catch (Exception e) {
        try {
          current = ic.createSubcontext(s);
        } catch (NameAlreadyBoundException nabe) {
          // If another thread created the subcontext in between, the existing one is looked up and
          // used.
          current = (Context) ic.lookup(s);
        }
      }
      ic = current;
    }
    // rebind replaces an existing binding, while bind fails with NameAlreadyBoundException if the
    // name is taken.
    if (rebind) {
      ic.rebind("/" + s, obj);
    } else {
      ic.bind("/" + s, obj);
    }
  }

  private static final void unbind(Context root, String name)
    throws NamingException
  {
    // For "mcf/jdbc/ds" the leaf "ds" is unbound from context "mcf/jdbc", after which
    // destroyContext tries to remove "mcf/jdbc" and "mcf"; a name without '/' is unbound from root
    // and no context is removed.
    int index = name.lastIndexOf('/');
    if (index == -1)   
      root.unbind(name);
    else
    {
      ((Context)root.lookup(name.substring(0, index))).unbind(name.substring(index + 1));
      destroyContext(root, name.substring(0, index));
    }
  }

  private static void destroyContext(Context root, String contextName)
  throws NamingException {
    // Recursion ends at an empty name.
    if (contextName.equals("")) return;
    // Descends first and destroys on the way back, so for "mcf/jdbc" the inner "jdbc" is destroyed
    // inside "mcf" before "mcf" is destroyed in root.
    int index = contextName.indexOf('/');
    String subcontextName = null;
    if (index == -1) subcontextName = contextName;
    else {
      subcontextName = contextName.substring(0, index);
      destroyContext((Context) root.lookup(contextName.substring(0, index)), contextName.substring(index + 1));
    }
    // A context that still holds bindings throws ContextNotEmptyException, which is only traced,
    // so shared parents survive while empty ones go.
    try {
      root.destroySubcontext(subcontextName);
    } catch (ContextNotEmptyException cneExc) {
      ConnectorResourceAccessor.location.logT(100, Log.getStackTrace(cneExc));
    } catch (NamingException nExc) {
      ConnectorResourceAccessor.location.logT(100, Log.getStackTrace(nExc));
    }
  }

  /**
   * E.g. "/w/app" gives "/w/app/connectors" on a '/' system; extractFiles and updateConnectorJars
   * build their output directories from it.
   */
  public String makeConnectorsDir(String workAppDir) {
    return new StringBuffer().append(workAppDir).append(sepChar).append("connectors").toString();
  }
  
  public String makeDriversDir(String workAppDir) {
    return new StringBuffer().append(workAppDir).append(sepChar).append("drivers").toString();
  }
  
  public String makeMetaInfDir(String workAppDir) {
    return new StringBuffer().append(workAppDir).append(sepChar).append("META-INF").toString();
  }
  
  /**
   * With local set the result is "<dir><sep><appName>.properties"; otherwise just
   * "<appName>.properties", the entry key in the properties configuration.
   */
  public String makePropertyFileName(String appName, String workPropertiesDirName, boolean local) {
    StringBuffer result = new StringBuffer();
    if (local) result.append(workPropertiesDirName).append(sepChar);
    result.append(appName).append(".properties");
    return result.toString();
  }
  
  /**
   * The connector name is its JNDI name; fixName turns it into policy configuration and internal
   * store names.
   */
  public static String makeConnectorName(JCDescriptor descriptor) {
    return descriptor.getConnectorJNDIName();
  }
  
  /**
   * Replaces every character found in delimiters with '-', e.g. "eis/a b{1}" becomes "eis-a-b-1-";
   * null stays null.
   */
  public static final String fixName(String name) {
    if (name == null) return null;
    
    StringBuffer fixedName = new StringBuffer(name);

    for (int i=0; i< fixedName.length(); i++) {
      for (int j=0; j<delimiters.length; j++) {
        if (fixedName.charAt(i) == delimiters[j]) {
          fixedName.setCharAt(i,'-');
        }
      }
    }

    return fixedName.toString();
  }
    
  public JCDescriptor getConnectorDescriptor(String appName, boolean realApp, String rarName, String prefix, InputStream raXml, InputStream addXml, Vector warnings)throws DeploymentException {
    // Parses ra.xml and the optional additional descriptor with a fresh StandardDOMParser and
    // turns them into one JCDescriptor; parse errors give connector_0018 or connector_0016, read
    // errors connector_0019 or connector_0017, and each stream is closed after reading.
    String logPrefix = new StringBuffer("DeployAdmin.getConnectorDescriptor(InputStream is), Application: ").append(appName).toString();
    ConnectorResourceAccessor.location.logT(100,logPrefix);
    
    BufferedInputStream xmlStream = null;
    // The caller's stream is closed in the finally below, so callers must not reuse it.
    xmlStream = new BufferedInputStream(raXml);
    
    Document doc = null;
        
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      
      int count = -1;
      byte[] b  = new byte[1024];

      while ((count = xmlStream.read(b)) != -1) baos.write(b, 0, count);
      
      // The whole document is buffered in memory first and then parsed from the byte array.
      doc = createStandardDOMParser().parse(new ByteArrayInputStream(baos.toByteArray()));
      
    } catch (IllegalArgumentException illae) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0018", illae);
      ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } catch (SAXException se) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0018", se);
      ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } catch (IOException ioe) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0019", ioe);
      ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } finally {
      try {
        xmlStream.close();      
      } catch (IOException ioExc) {
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
      }
    }

    // The document loader receives the rar name, application kind, prefix and the warnings vector,
    // to which it can add messages while loading.
    ResorceAdapterDescriptorDocument clientDoc = new ResorceAdapterDescriptorDocument();
    clientDoc.setRarName(rarName);
    clientDoc.setRealApp(realApp);
    clientDoc.setPrefix(prefix);
    clientDoc.setWarnings(warnings);
    
    JCDescriptor clDescriptor = clientDoc.loadDescriptorFromDocument(doc);

    // A null additional descriptor is recorded on the loader, and only ra.xml content ends up in
    // the descriptor.
    if (addXml == null) {
      clientDoc.setProvideAdditionalXML(false);
    } else {
      clientDoc.setProvideAdditionalXML(true);
      
      xmlStream = new BufferedInputStream(addXml);
      
      try {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        int count = -1;
        byte[] b  = new byte[1024];
        
        while ((count = xmlStream.read(b)) != -1) baos.write(b, 0, count);
        
        doc = createStandardDOMParser().parse(new ByteArrayInputStream(baos.toByteArray()));
                        
      } catch (IllegalArgumentException illae) {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0016", illae);
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } catch (SAXException se) {
        
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0016", se);
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } catch (IOException ioe) {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0017", ioe);
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } finally {
        try {
          xmlStream.close();      
        } catch (IOException ioExc) {
          ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
        }
      }
      
      // Additional descriptor values are added to the descriptor that was built from ra.xml.
      clientDoc.loadDescriptorAdditionalFromDocument(clDescriptor, doc);
    }
    
    // Set after both documents are loaded, so the caller's realApp value is what the descriptor
    // carries.
    clDescriptor.setRealApplication(realApp);
    
    // prefix must not be null; a non-empty prefix replaces both the JNDI name and the display
    // name, e.g. "x" for "x_ra.xml".
    if (!prefix.equals("")) {
      clDescriptor.setConnectorJNDIName(prefix);
      clDescriptor.setDisplayName(prefix);
    }
    
    clDescriptor.setApplicationName(appName);
    
    return clDescriptor;
  }

  public JCDescriptor getConnectorDescriptor(String appName, boolean realApp, String rarArchive, String relativePath, Vector warnings) throws DeploymentException {
    // Reads the two descriptors straight from an archive, preferring META-INF over meta-inf, and
    // delegates to the stream overload with an empty prefix and relativePath as the rar name.
    String logPrefix = new StringBuffer("DeployAdmin.getConnectorDescriptor(File archive), Application: ").append(appName).toString();
    ZipFile file = null;
    InputStream raXml = null;
    InputStream addXml = null;

    try {
      file = new ZipFile(rarArchive);

      String metaInfName = null;
      // The upper-case folder is tried first; the lower-case one is accepted with a warning, and
      // neither present gives connector_0020.
      ZipEntry entry = file.getEntry("META-INF/ra.xml");
      if (entry == null) {
        entry = file.getEntry("meta-inf/ra.xml");
        if (entry == null) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0020");
          ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
          throw bdExc;
        } else {
          metaInfName = "meta-inf";
          warnings.add(new StringBuffer().append(logPrefix).append(", Warning: ra.xml is not located under META-INF, but meta-inf").toString());
          ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", Warning: ra.xml is not located under META-INF, but meta-inf").toString());
        }
      } else metaInfName = "META-INF";

      raXml = file.getInputStream(entry);

      // The additional descriptor is looked up only in the folder where ra.xml was found; its
      // absence is a warning.
      entry = file.getEntry(new StringBuffer().append(metaInfName).append("/connector-j2ee-engine.xml").toString());
      if (entry == null) {
        warnings.add(new StringBuffer().append(logPrefix).append(", Cannot find").append(metaInfName).append("/connector-j2ee-engine.xml.").toString());
        ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", Cannot find").append(metaInfName).append("/connector-j2ee-engine.xml.").toString());
      } else {
        if (metaInfName.equals("meta-inf")) {
          warnings.add(new StringBuffer().append(logPrefix).append(", Warning: connector-j2ee-engine.xml is not located under META-INF, but meta-inf").toString());
          ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", Warning: connector-j2ee-engine.xml is not located under META-INF, but meta-inf").toString());
        }
        addXml = file.getInputStream(entry);
      }

      // Parsing happens before the finally closes the archive, so the entry streams are still
      // readable.
      return getConnectorDescriptor(appName, realApp, relativePath, "", raXml, addXml, warnings);
    } catch (IOException ioe) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0021", ioe);
      ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } finally {
      // A close failure is only logged, so it never hides the result or the original exception.
      if (file != null) try {
        file.close();
      } catch (IOException ioExc) {
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
      }
    }
  }

  public synchronized ResourceLoader registerConnectorLoader (ApplicationInfo appInfo, String[] allJars) throws DeploymentException {
    // Synchronized so two applications of the same group cannot both create its loader; returns
    // the group loader "connector:<group>", creating it with an empty resource set when none is
    // registered, and adds the given jars that it does not already serve.
    String logPrefix = new StringBuffer().append("DeployAdmin.registerConnectorLoader(), Application: ").append(appInfo.getApplicationName()).toString();
    String appName = appInfo.getApplicationName();
    String groupName = appInfo.getConnectorGroup();

    ResourceLoader loader = null;
    // A null group gives the name "connector:null", since StringBuffer appends null as "null".
    String loaderName = makeRealConnectorLoaderName(groupName);
    // A loader already registered under that name is reused only if it is a ResourceLoader; any
    // other type fails with connector_0024.
    ClassLoader classLoader = loadContext.getClassLoader(loaderName);
    
    if (classLoader == null) { // Create new classloader.
      // The parent of this class's own loader becomes the parent of the new group loader.
      ClassLoader frameLoader = getClass().getClassLoader().getParent();

      if (frameLoader != null) {
        loader = new ResourceLoader(loaderName, new MultipleResource(), frameLoader, null);

        try {
          if (ConnectorResourceAccessor.location.beLogged(100)) {
            ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", Registering ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader").toString());
          }

          loadContext.register(loader);

          if (ConnectorResourceAccessor.location.beLogged(300)) {
            ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader was registered successfully.").toString());
          }
        } catch (Exception exc) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0022", loaderName, exc);
          ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
          throw bdExc;
        }
      } else {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0025", "<Frame Loader>");
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      }
    } else {
      // A second application of the same group shares the existing loader and only adds its own
      // jars.
      if (classLoader instanceof ResourceLoader) {
        loader = (ResourceLoader) classLoader;
        if (ConnectorResourceAccessor.location.beInfo()) {
          ConnectorResourceAccessor.location.logT(300,new StringBuffer().append(logPrefix).append(", Using Existing ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader").toString());
        }
        if (ConnectorResourceAccessor.location.beDebug()) {
          ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", Existing Loader Info: ").append(loader.getInfo()).toString());
        }
      } else {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0024", new String[] {"ResourceLoader", classLoader.toString()});
        ConnectorResourceAccessor.location.logT(500,new StringBuffer().append(logPrefix).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      }
    }

    // A null group is not counted in groupAppsMap, so removeMapping never unregisters its loader.
    if(groupName != null) {
      addMapping(groupName, appName);
    }
    
    if ((allJars != null) && (allJars.length != 0)) {
      JarsResource jarsResource = null;

      String[] resNames = loader.getResourceNames();
      
      for (int i=0; i<allJars.length; i++) {
        String jar = allJars[i];
        String resName;
        boolean found = false;

        for (int j=0; j<resNames.length; j++) {
          resName = resNames[j];
          // Jars are compared by absolute path, so the same jar listed with a different relative
          // form is still found and not added twice.
          if ((new File(jar).getAbsolutePath().equals(new File(resName).getAbsolutePath()))) {
            found = true;
            break;
          }
        }
        
        if (!found ) {
          if (jarsResource == null) {
            jarsResource = new JarsResource();
          }
          jarsResource.addJar(jar);
        }
      }
      
      // All missing jars are added as one JarsResource in a single call.
      if (jarsResource != null) {
        loader.addResource(jarsResource);
      }
      
      // appInfo receives every jar passed in, including those already served by the loader.
      appInfo.addFilesForClassLoader(allJars);
    }
    
    return loader;
  }

  public synchronized void unregisterConnectorLoader (ApplicationInfo appInfo, Vector warnings) throws DeploymentException {
    String logPrefix = new StringBuffer().append("DeployAdmin.unregisterConnectorLoader(), Application: ").append(appInfo.getApplicationName()).toString();
    // Drops the application from its group, which unregisters the group loader when it was the
    // last one, then unregisters the loader references appInfo recorded.
    String appName = appInfo.getApplicationName();
    String groupName = appInfo.getConnectorGroup();

    String loaderName = makeRealConnectorLoaderName(groupName);

    ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", LoaderName: ").append(loaderName).toString());


    // warnings decides whether loader problems are thrown or collected; removeMapping throws only
    // when it is null.
    removeMapping(groupName, appName, loaderName, warnings);

    removeReferences(loaderName, appInfo);
  }

  public void removeReferences(String loaderName, ApplicationInfo appInfo) {
    String logPrefix = new StringBuffer().append("DeployAdmin.removeReferences(), Application: ").append(appInfo.getApplicationName()).toString();
    
    // The references are read from the load context, but only those appInfo owns are removed.
    String[] loaderRefs = loadContext.getReferences(loaderName);
    
    ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", LoaderRefs: ").append(loaderRefs).toString());

    for (int i=0;loaderRefs != null && i<loaderRefs.length;i++) {
      // removeLoaderReference returns true only for names added through
      // appInfo.addLoaderReference, so references from other applications stay.
      if (appInfo.removeLoaderReference(loaderRefs[i])) {
        ConnectorResourceAccessor.location.logT(100,new StringBuffer().append(logPrefix).append(", RemoveLoaderRef[").append(i).append("]: ").append(loaderName).append(", ").append(loaderRefs[i]).append(": true").toString());
        loadContext.unregisterReference(loaderName, loaderRefs[i]);
      }
    }
  }

  public static String makeRealConnectorLoaderName(String groupName) {
    // The literal matches LOADER_PREFIX.
    return new StringBuffer("connector:").append(groupName).toString();
  }

   /**
   * This method handles registration of connectors after deployement to the container occurs.<br>
   * @param appInfo   ApplicationInfo	object, reference from the container
   * @param rootContext  of the application in the JNDI tree
   * @param descr   JCDescriptor object, the descriptor of the connector
   * @param loader  ResourceLoader object, a reference from the container
   */
      public void registerConnector(ApplicationInfo appInfo, Context rootContext, JCDescriptor descr, ResourceLoader loader) throws DeploymentException {
            // Brings one connector online in a fixed order: create and configure the factory, bind
            // it and its references, register aliases, record the mapping, register JDBC drivers,
            // then add and start the connection factory.
            final String logPrefix = "DeployAdmin.registerConnector(), Application: " + appInfo.getApplicationName();
            ConnectorResourceAccessor.location.logT(100, logPrefix);
            // The loader must already hold the connector's jars, i.e. registerConnectorLoader has
            // run.
            ManagedConnectionFactory mcf = instantiateMCF(loader, appInfo.getApplicationName(), descr);
            // The factory is recorded before binding, so appInfo holds it even if binding fails
            // afterwards.
            appInfo.addMCF(mcf);
            final String[] aliases = descr.getAliases();
            try {
               // rebind = false, so an existing binding under the same names fails with a
               // NamingException mapped to connector_0007.
               bindMCF(appInfo.getApplicationName(), rootContext, descr, mcf, false);
               try {
                  // Aliases are registered against the JNDI name only after the bindings exist.
                  if (aliases != null) ResourceObjectFactory.registerAliases(descr.getConnectorJNDIName(), aliases);
               } catch (Exception exc) {
                  // When alias registration fails the bindings just made are removed before the
                  // error is thrown.
                  unbindMCF(appInfo.getApplicationName(), rootContext, descr.getConnectorJNDIName());
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0042", descr.getConnectorJNDIName(), exc);
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
               }
            } catch (NamingException nexc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0007", new String[]{descr.getConnectorJNDIName(), "MCF"}, nexc);
               ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
               throw toss;
            }
            // The JNDI name and its aliases are recorded in appInfo only after binding and alias
            // registration succeeded.
            appInfo.addMapping(descr.getConnectorJNDIName(), aliases);
            DriverInfo[] drivers = descr.getDrivers();
            if (drivers != null) {
               for (int j = 0; j < drivers.length; j++) {
                  // Drivers are loaded through the same loader as the factory, so driver jars from
                  // registerConnectorLoader are visible.
                  Driver driver = instantiateDriver(loader, drivers[j].getDriverClassName());
                  registerDriver(appInfo.getApplicationName(), driver);
               }
            }
            String authMechType;
            // The mechanism type passed to the factory is a fixed identifier string for isSapLogon
            // descriptors and "BasicPassword" otherwise.
            if (AuthMechanism.isSapLogon(descr.getAuthMechanisms())) {
               authMechType = "1.3.6.1.4.1.694.2.1.3.1";
            } else {
               authMechType = "BasicPassword";
            }
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", AuthMechType: " + authMechType + ", AuthType: " + descr.getAuthenticationType());
            // Container authentication counts as configured whenever an authentication type
            // exists; standalone is the inverse of the real-application flag.
            startFactory(appInfo.getApplicationName(), descr.getConnectorJNDIName(), descr.getConnectionFactoryInterface(), (descr.getAuthenticationType() != null), authMechType, (!descr.isRealApplication()));
      }
      
   /**
   * This method removes the connector's descriptor entries (ra.xml and connector-j2ee-engine.xml)
   * from the SECURE-META-INF configuration of its relative path and then removes its security settings.
   * <br>The relative path of the application is the one where the rar-file of this application is explodeded.
   */  
      public void deleteConnector(String appName, Configuration myContainerConfig, JCDescriptor descr, Hashtable newPolicyCfgToDescr, Hashtable oldPolicyCfgToDescr) throws DeploymentException {
            final String logPrefix = "DeployAdmin.deleteConnector(), Application:  " + appName;
   
            // The rar name is the relative path of the SECURE-META-INF subconfiguration that holds
            // the connector's descriptors.
            String relativePath = descr.getRarName();
   
            Configuration secureMetaInfConfig = null;
            try {
               secureMetaInfConfig = getConfiguration(myContainerConfig, "SECURE-META-INF" + '/' + relativePath);
            } catch(ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0001", new String[]{"SECURE-META-INF", myContainerConfig.getPath()}, confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.traceThrowableT(500, logPrefix, toss);
                  throw toss;
            }
            PropertySheet propertySheet = null;
            try {
               propertySheet = secureMetaInfConfig.getPropertySheetInterface();
            } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0073", secureMetaInfConfig.getPath(), confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
            }
            String prefix = descr.getPrefix();
            // A prefix "x" gives entry names "x_ra.xml" and "x_connector-j2ee-engine.xml"; an
            // empty prefix gives the plain names.
            if (!prefix.equals("")) {
               prefix = prefix + "_";
            }
            Properties props = null;
            try {
               // ra.xml must exist, so its deletion failing is an error, while the additional
               // descriptor is deleted only when present.
               propertySheet.deletePropertyEntry(prefix + "ra.xml");
            } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0058", new String[]{prefix + "ra.xml", secureMetaInfConfig.getPath()}, confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
            }
            try {
               props = propertySheet.getProperties();
            } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0075", secureMetaInfConfig.getPath(), confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
            }
            if (props.containsKey(prefix + "connector-j2ee-engine.xml")) {
               try {
                  propertySheet.deletePropertyEntry(prefix + "connector-j2ee-engine.xml");
               } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0058", new String[]{prefix + "connector-j2ee-engine.xml", secureMetaInfConfig.getPath()}, confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
               }
            }
            Vector descrsPerRelativePath = new Vector();
            // A single pair with only the first slot set makes deleteConnectorSecurity treat this
            // descriptor as the old one.
            descrsPerRelativePath.add(new JCDescriptor[]{descr, null});
            // The empty tables mean no new descriptor exists, so both the user store and the
            // policy configuration of this connector are removed.
            deleteConnectorSecurity(appName, myContainerConfig, descrsPerRelativePath, new Hashtable(), new Hashtable());
      }

   /**
   * This method removes tha configuration entries added by the container during deployment of application
   * <i>appName</i> to this container.
   * <br> The entries removed are:
   * <br>- Corresponding folder under the connectors configuration (<ra_relative_path>)
   * <br>- Corresponding folder under the SECURE-META-INF configuration (<ra_relative_path>)
   * <br>- Corresponding folder under the drivers configuration (<ra_relative_path>), if it exists
   * <br>- The user stores and policy configurations of the connectors, as far as the new descriptors no longer need them
   * @param appName applications name
   * @param containerConfig configuration of the container
   * @param relativePath relative path of the application
   * @param descrsPerRelativePath a JCDescriptor array
   * @param newPolicyCfgToDescr Hashtable that represents the new/current policy configurations per description
   * @param oldPolicyCfgToDescr Hashtable that represents the old/previous policy configurations per description
   */
      public void deleteConnectorConfiguration(String appName, Configuration containerConfig, String relativePath, Vector descrsPerRelativePath, Hashtable newPolicyCfgToDescr, Hashtable oldPolicyCfgToDescr) throws DeploymentException {
         final String logPrefix = "DeployAdmin.deleteConnectorConfiguration(), Application:  " + appName + ", RelativePath: " + relativePath;
         if (ConnectorResourceAccessor.location.beLogged(100)) {
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", Started.");
         }
      /* Deletes the connectors configuration of the relative path. */
         deleteConfiguration(appName, containerConfig, "connectors", relativePath, false);
      /* Deletes the SECURE-META-INF configuration of the relative path. */
         deleteConfiguration(appName, containerConfig, "SECURE-META-INF", relativePath, false);
         // The connectors and SECURE-META-INF paths must exist, or deleteConfiguration throws; the
         // drivers path is optional and checked first.
         try {
            // existsSubConfiguration is given the whole "drivers/<relativePath>" path.
            if (containerConfig.existsSubConfiguration("drivers" + '/' + relativePath)) {
               Configuration driversConfig = null;
               try {
                  driversConfig = getConfiguration(containerConfig, "drivers" + '/' + relativePath);
               } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{"drivers" + '/' + relativePath, containerConfig.getPath()}, confExc);
                  if (ConnectorResourceAccessor.location.beLogged(100)) {
                     ConnectorResourceAccessor.location.logT(100, logPrefix + ", Debug: " + toss.getStackTraceString());
                  }
               }
               // A failed lookup only traces the error and leaves driversConfig null, so nothing
               // is deleted then.
               if (driversConfig != null) {
                  deleteConfiguration(appName, containerConfig, "drivers", relativePath, true);
               }
            }
         } catch (ConfigurationException confExc) {
            BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{"drivers" + '/' + relativePath, containerConfig.getPath()}, confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
               ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
            }
            throw toss;
         }
      /* Deletes the user stores and security policy configurations. */
         deleteConnectorSecurity(appName, containerConfig, descrsPerRelativePath, oldPolicyCfgToDescr, newPolicyCfgToDescr);
      }
   
   /**
   * This method removes the security configuration entries defined by the specified application.
   * <br>The removed entries comprise of the security configuration, such as user store(z) and 
   * corresponding policy configuration(s).
   * <br>The information necessary for removing a configuration entry is defined in the JCDescriptor.
   * @param appName application's name
   * @param myContainerConfig the configuration of the container
   * @param descrsPerRelativePath JCDescriptor to be removed
   * @param oldPolicyCfgToDescr Hashtable that represents the old/previous policy configurations per description
   * @param newPolicyCfgToDescr Hashtable that represents the new/current policy configurations per description
   */
      private void deleteConnectorSecurity(String appName, Configuration myContainerConfig, Vector descrsPerRelativePath, Hashtable oldPolicyCfgToDescr, Hashtable newPolicyCfgToDescr) throws DeploymentException {
         final String logPrefix = "DeployAdmin.deleteConnectorsecurity(), Application:  " + appName;
         // Each element pairs descriptors for one connector; the second slot, when set, is the one
         // whose security settings are removed.
         for (int i = 0; i < descrsPerRelativePath.size(); i++) {
            JCDescriptor[] descrs = (JCDescriptor[])descrsPerRelativePath.elementAt(i);
            // Falls back to the first slot when the second is empty, as in deleteConnector.
            JCDescriptor oldDescr = descrs[1] != null ? descrs[1] : descrs[0];
         // Stops when the descriptor has no authentication type.
            if (oldDescr.getAuthenticationType() == null) {
               return;
            }
         /* Pairs the repositories and the authentication mechanisms
            between the old and new jca descriptors. */
            JCDescriptor newDescr = (JCDescriptor)newPolicyCfgToDescr.get(oldDescr.getConnectorJNDIName());
            // Without a matching new descriptor both the policy configuration and the user store
            // are removed.
            boolean unregisterPolicyCfg = true;
            boolean unregisterUserStore = true;
            // A new descriptor keeps the policy configuration if it still has an authentication
            // type and keeps the store if it still uses an internal store; the old descriptor is
            // recorded by JNDI name in oldPolicyCfgToDescr.
            if (newDescr != null) {
               unregisterPolicyCfg = (newDescr.getAuthenticationType() == null);
               unregisterUserStore = !newDescr.isInternalUserStore();
               oldPolicyCfgToDescr.put(oldDescr.getConnectorJNDIName(), oldDescr);
            }

            String fixedConnectorName = fixName(makeConnectorName(oldDescr));
            Configuration securityConfig = null;
            try {
               // The "prefix:<jndi>" path is where registerIdentitySubjects created the
               // connector's security configuration.
               securityConfig = getConfiguration(myContainerConfig, "prefix:" + oldDescr.getConnectorJNDIName());
            } catch (ConfigurationException confExc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{"prefix:" + oldDescr.getConnectorJNDIName(), myContainerConfig.getPath()}, confExc);
               toss.setID("ConfigError");
               if (ConnectorResourceAccessor.location.beLogged(100)) {
                  ConnectorResourceAccessor.location.logT(100, logPrefix + ", Error: " + toss.getStackTraceString());
               }
            }
            // A missing security configuration falls back to the container configuration; the
            // subconfiguration deletion below is then skipped.
            if (securityConfig == null) securityConfig = myContainerConfig;
         // unregister the user store previously created if any
            if (unregisterUserStore && (oldDescr.getUserStore() != null) && oldDescr.isInternalUserStore()) {
               // Only an internal store that was actually named is removed; external stores belong
               // to the security service.
               unregisterRAUserStore(appName, oldDescr, securityConfig);
            }
         // Removes the policy configuration for the removed connector.
            if (unregisterPolicyCfg) {
               try {
                  unregisterPolicyConfiguration(appName, oldDescr, securityConfig);
               } catch (SecurityException secExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0066", new String[]{fixedConnectorName, oldDescr.getConnectorJNDIName(), appName}, secExc);
                  if (ConnectorResourceAccessor.location.beLogged(500)) {
                     ConnectorResourceAccessor.location.logT(500, logPrefix + ", Warning: " + toss.getStackTraceString());
                  }
                  throw toss;
               }
            }
         // Removes the connector's security subconfiguration from the container's configuration.
            if ( unregisterPolicyCfg && unregisterUserStore && (securityConfig != myContainerConfig) ) {
               // The whole "prefix:<jndi>" configuration goes only when both policy and store were
               // removed and it was found.
               try {
                  deleteConfiguration(appName, myContainerConfig
                                        , null
                                        , "prefix:"+oldDescr.getConnectorJNDIName()
                                        , true);
               } catch (BaseDeploymentException toss) {
                  toss.setID("ConfigError");
                  throw toss;
               }
            }
         }
      }

   /**
   * This method deletes the app-specific folder from APP configuration 
   * and then its empty parents recursively.
   * @param appName Application's name
   * @param myContainerConfig ContainerConfiguration object.
   * @param configName name of the subconfiguration; may be null when deleteMain is set.
   * @param relativePath relative path inside the configuration.
   * @param deleteMain whether the configName configuration itself may be deleted once it is empty.
   */
      private void deleteConfiguration(String appName, Configuration myContainerConfig, String configName, String relativePath, boolean deleteMain) throws BaseDeploymentException {
   
         final String logPrefix = "DeployAdmin.deleteConfiguration(String confName), Application:  " + appName + ", RelativePath: " + relativePath;
         if (ConnectorResourceAccessor.location.beLogged(100)) {
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", Started.");
         }
         
         // Without deleteMain the method steps into configName first, so parent pruning stops
         // inside it and configName itself always survives.
         if (!deleteMain) {
            try {
               myContainerConfig = getConfiguration(myContainerConfig, configName);
            } catch (ConfigurationException confExc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{configName, myContainerConfig.getPath()}, confExc);
               if (ConnectorResourceAccessor.location.beLogged(500)) {
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
               }
               throw toss;
            }
         }
         
         // With deleteMain the path is resolved from the container configuration, so an emptied
         // configName level can be removed too; e.g. "drivers" and "a/b.rar" delete
         // drivers/a/b.rar, then "a" and "drivers" when they have no other subconfigurations.
         if (!deleteMain) {
            deleteConfiguration(appName, myContainerConfig, relativePath);
         } else if (configName != null) {
            deleteConfiguration(appName, myContainerConfig, configName+'/' + relativePath);
         } else {
            deleteConfiguration(appName, myContainerConfig, relativePath);
         }
      }
   
   /**
   * This method deletes the app-specific folder from APP configuration 
   * and then its empty parents recursively.
   * @param appName Application's name
   * @param rootConfig Configuration object.
   * @param pathToDelete Path to delete.
   */
      private void deleteConfiguration(String appName, Configuration rootConfig, String pathToDelete) throws BaseDeploymentException {
   
         final String logPrefix = "DeployAdmin.deleteConfiguration(Configuration config), "
                                    +"Application:  " + appName
                                    +", PathToDelete: " + pathToDelete;
         Configuration config = null;
         try {
            // The target must exist; otherwise connector_0055 is thrown before anything is
            // deleted.
            config = getConfiguration(rootConfig, pathToDelete);
         } catch (ConfigurationException confExc) {
            BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{pathToDelete, rootConfig.getPath()}, confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
               ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
            }
            throw toss;
         }
         try {
            if (ConnectorResourceAccessor.location.beLogged(100)) {
               ConnectorResourceAccessor.location.logT(100, logPrefix + ", Deleting Subconfig: " + config.getPath());
            }
            // Deletes the target with everything under it.
            config.deleteConfiguration();
            if (ConnectorResourceAccessor.location.beLogged(100)) {
               ConnectorResourceAccessor.location.logT(100, logPrefix + ", Subconfig: " + config.getPath() + " was deleted successfully.");
            }
         } catch (ConfigurationException confExc) {
            BaseDeploymentException toss = new BaseDeploymentException("connector_0054", config.getPath(), confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
               ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
            }
            throw toss;
         }
         Configuration fileConfig = null;
         // Each '/' in pathToDelete marks a parent that may now be empty; rootConfig itself is
         // never deleted.
         int index = pathToDelete.lastIndexOf("/");
         // Walks upward one level at a time and stops at the first parent that still has
         // subconfigurations.
         while (index != -1) {
            try {
               fileConfig = getConfiguration(rootConfig, pathToDelete.substring(0, index));
            } catch (ConfigurationException confExc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{pathToDelete.substring(0, index), rootConfig.getPath()}, confExc);
               if (ConnectorResourceAccessor.location.beLogged(500)) {
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
               }
               throw toss;
            }
            String[] subConfigNames = null;
            try {
               // Only subconfigurations are counted; a parent holding file or property entries but
               // no subconfigurations is still deleted.
               subConfigNames = fileConfig.getAllSubConfigurationNames();
            } catch (ConfigurationException confExc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0064", fileConfig.getPath(), confExc);
               if (ConnectorResourceAccessor.location.beLogged(500)) {
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
               }
               throw toss;
            }
            if (ConnectorResourceAccessor.location.beLogged(100)) {
               ConnectorResourceAccessor.location.logT(100, logPrefix + ", Config: " + fileConfig.getPath() + ", Subconfigs: " + subConfigNames.length);
            }
            if (subConfigNames.length == 0) {
               try {
                  if (ConnectorResourceAccessor.location.beLogged(100)) {
                     ConnectorResourceAccessor.location.logT(100, logPrefix + ", Deleting Subconfig: " + fileConfig.getPath());
                  }
                  fileConfig.deleteConfiguration();
                  if (ConnectorResourceAccessor.location.beLogged(100)) {
                     ConnectorResourceAccessor.location.logT(100, logPrefix + ", Subconfig: " + fileConfig.getPath() + " was deleted successfully.");
                  }
               } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0054", fileConfig.getPath(), confExc);
                  if (ConnectorResourceAccessor.location.beLogged(500)) {
                     ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  }
                  throw toss;
               }
               // After deleting, the parent becomes the next candidate, e.g. "a/b/c" checks "a/b"
               // and then "a".
               pathToDelete = pathToDelete.substring(0, index);
               index = pathToDelete.lastIndexOf("/");
            } else {
               break;
            }
         }
      }

  public void startFactory(String appName, String factoryName, String interfaceName, boolean isAuthConfigured, String authMech, boolean isStandAlone)
      throws DeploymentException {

    // Registers the connection factory with ResourceObjectFactory and then starts it; a failed add
    // gives connector_0041 and a failed start connector_0043, so a factory that was added but did
    // not start stays added.
    String tmpString = new StringBuffer().append("DeployAdmin.startFactory(), Application: ").append(appName).append(", factory: ").append(factoryName).append(" isAuthConfigured: ").append(isAuthConfigured).toString();
    ConnectorResourceAccessor.location.logT(100, tmpString);

    try {
      // The built factory takes the six values as one ConnectionFactoryInfo, under the same names.
      com.sap.engine.services.connector.deploy.util.ConnectionFactoryInfo cfInfo = new com.sap.engine.services.connector.deploy.util.ConnectionFactoryInfo();
      cfInfo.setApplicationName(appName);
      cfInfo.setConnectionFactoryName(factoryName);
      cfInfo.setConnectionFactoryInterface(interfaceName);
      cfInfo.setSupportContainerAuth(isAuthConfigured);
      cfInfo.setAuthenticationMechanismType(authMech);
      cfInfo.setStandAlone(isStandAlone);
      // The factory must be added before startConnectionFactory can find it by name.
      ResourceObjectFactory.addConnectionFactory(cfInfo);
    } catch (ResourceException re) {
      throw new BaseDeploymentException("connector_0041", factoryName, re);
    }
    try {
      // The factory is started by the same name it was added under.
      ResourceObjectFactory.startConnectionFactory(factoryName);
    } catch (ResourceException re) {
      throw new BaseDeploymentException("connector_0043", factoryName, re);
    }
  }

  public void stopFactory(String appName, String[] factoryInfo, Vector warnings) {

    // factoryInfo[0] is the factory name and any further elements are its aliases, so the array
    // must have at least one element.
    String tmpString = new StringBuffer().append("DeployAdmin.stopFactory(), Application: ").append(appName).append(", factory: ").append(factoryInfo[0]).toString();
    ConnectorResourceAccessor.location.logT(100, tmpString);

    try {
      // Stopping and removing failures become warnings, and the next step still runs.
      ResourceObjectFactory.stopConnectionFactory(factoryInfo[0]);
    } catch (ResourceException re) {
      warnings.add(new StringBuffer().append("Cannot stop factory '").append(factoryInfo[0]).append("', reason : ").append(re.toString()).toString());
    }
    try {
      ResourceObjectFactory.removeConnectionFactory(factoryInfo[0]);
    } catch (ResourceException re) {
      warnings.add(new StringBuffer().append("Cannot remove factory '").append(factoryInfo[0]).append("', reason : ").append(re.toString()).toString());
    }
    // Aliases are unregistered even when stopping or removing the factory failed.
    if (factoryInfo.length > 1) {
      String[] aliases = new String[factoryInfo.length - 1];
      System.arraycopy(factoryInfo, 1, aliases, 0, aliases.length);
      ResourceObjectFactory.unregisterAliases(aliases);
    }
  }

  public void bindMCF(String appName, Context root, JCDescriptor jc, ManagedConnectionFactory mcf, boolean rebind) throws NamingException {

    // Binds the factory wrapped with the descriptor's transaction and pool settings under
    // "mcf/<jndi>", plus three References under
    // "deployedAdapters/<jndi>/{shareable|unshareable|nonGlobalTx}/<jndi>", creating missing
    // subcontexts on the way.
    String tmpString = new StringBuffer().append("DeployAdmin.bindMCF(), Application: ").append(appName).toString();
    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", JNDIName: ").append(jc.getConnectorJNDIName()).toString());

    // The wrapper receives the descriptor's transaction level, aliases, maximum connections, wait
    // time, lifetime and cleanup interval, together with a fixed 0 as its fourth argument.
    MCFWrapper mcfWrapper = new MCFWrapper(mcf, jc.getTransactionLevel(), jc.getAliases(), 0, jc.getMaxConnectionsNumber(), jc.getMaxTimeToWaitConnection(), jc.getConnectionLifetime(), jc.getRunCleanupThreadTime());
    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Bind MCFWrapper").toString());
    // This is the name that unbindMCF removes first.
    bind(root, new StringBuffer().append("mcf/").append(jc.getConnectorJNDIName()).toString(), mcfWrapper, rebind);

    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Bind ShareableResRef").toString());
    // createReference is called with shareable and tx-support both true here.
    bind(root, new StringBuffer().append("deployedAdapters/").append(jc.getConnectorJNDIName()).append("/").append("shareable").append("/").append(jc.getConnectorJNDIName()).toString(), createReference(jc, true, true), rebind);

    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Bind UnshareableResRef").toString());
    // This binding also uses createReference(jc, true, true), the same arguments as the shareable
    // one.
    bind(root, new StringBuffer().append("deployedAdapters/").append(jc.getConnectorJNDIName()).append("/").append("unshareable").append("/").append(jc.getConnectorJNDIName()).toString(), createReference(jc, true, true), rebind);

    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Bind NonTransResRef").toString());
    // The nonGlobalTx reference carries sharing-scope "Unshareable" and tx-support "false".
    bind(root, new StringBuffer().append("deployedAdapters/").append(jc.getConnectorJNDIName()).append("/").append("nonGlobalTx").append("/").append(jc.getConnectorJNDIName()).toString(), createReference(jc, false, false), rebind);
  }

  private Reference createReference(JCDescriptor jc, boolean shareable, boolean txSupport) {
    // The Reference names the factory implementation class, ResourceObjectFactory as its object
    // factory, and "service:connector" as the factory location; the string addresses describe the
    // resource.
    Reference result = new Reference(jc.getConnectionFactoryImplClass(), "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");

    result.add(new StringRefAddr("res-type", jc.getConnectionFactoryInterface()));
    result.add(new StringRefAddr("res-auth", "Application"));
    result.add(new StringRefAddr("res-name", jc.getConnectorJNDIName()));
    // app-name is added only for real applications, so standalone connectors resolve without an
    // application name.
    if (jc.isRealApplication()) {
      result.add(new StringRefAddr("app-name", jc.getApplicationName()));
    }

    if (shareable) {
      result.add(new StringRefAddr("sharing-scope", "Shareable"));
    } else {
      result.add(new StringRefAddr("sharing-scope", "Unshareable"));
    }

    if (txSupport) {
      result.add(new StringRefAddr("tx-support", "true"));
    } else {
      result.add(new StringRefAddr("tx-support", "false"));
    }

    return result;
  }

  public void unbindMCF(String appName, Context root, String jndi_name) {
    // Every removal is attempted independently; failures are logged at level 500 and never thrown,
    // so one missing binding does not stop the others.
    BaseDeploymentException bdExc = null;
    String tmpString = new StringBuffer().append("DeployAdmin.unbindMCF(), Application: ").append(appName).toString();
    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", JNDIName: ").append(jndi_name).toString());

    try {
      // unbind also tries to destroy "mcf" afterwards, which fails quietly while other connectors
      // are still bound there.
      unbind(root, new StringBuffer().append("mcf/").append(jndi_name).toString());
    } catch (NamingException ne) {
      bdExc = new BaseDeploymentException("connector_0008", new String[] { jndi_name, "mcf/" }, ne);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
    }
    try {
      // Removes the leaf under "shareable" and then the "shareable" context itself if it is empty.
      unbind((Context) root.lookup(new StringBuffer().append("deployedAdapters/").append(jndi_name).toString()), new StringBuffer().append("shareable/").append(jndi_name).toString());
    } catch (NamingException ne) {
      bdExc = new BaseDeploymentException("connector_0008", new String[] { jndi_name, "deployedAdapters, shareable" }, ne);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
    }
    try {
      unbind((Context) root.lookup(new StringBuffer().append("deployedAdapters/").append(jndi_name).toString()), new StringBuffer().append("unshareable/").append(jndi_name).toString());
    } catch (NamingException ne) {
      bdExc = new BaseDeploymentException("connector_0008", new String[] { jndi_name, "deployedAdapters, unshareable" }, ne);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
    }
    try {
      unbind((Context) root.lookup(new StringBuffer().append("deployedAdapters/").append(jndi_name).toString()), new StringBuffer().append("nonGlobalTx/").append(jndi_name).toString());
    } catch (NamingException ne) {
      bdExc = new BaseDeploymentException("connector_0008", new String[] { jndi_name, "deployedAdapters, nonGlobalTx" }, ne);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
    }
    try {
      // Finally tries to remove "deployedAdapters/<jndi>" and "deployedAdapters", each only when
      // empty.
      destroyContext(root, new StringBuffer().append("deployedAdapters/").append(jndi_name).toString());
    } catch (NamingException ne) {
      ConnectorResourceAccessor.location.catching(ne);
    }
  }

  private void addMapping(String groupName, String appName) {
    String tmpString = new StringBuffer().append("DeployAdmin.addMapping(), Application: ").append(appName).toString();

    HashSet appSet = null;

    // All access to groupAppsMap goes through this monitor, which pairs with removeMapping.
    synchronized (groupAppsMap) {
      ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Group: ").append(groupName).toString());
      // A group seen for the first time gets a new set; adding the same application twice keeps
      // one entry because the value is a HashSet.
      appSet = (HashSet) groupAppsMap.get(groupName);
      if (appSet == null) {
        ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Create New Set.").toString());
        appSet = new HashSet();
        groupAppsMap.put(groupName, appSet);
      } else {
        if (ConnectorResourceAccessor.location.beDebug()) {
          ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(",  Use existing AppsSet: ").append(appSet).toString());
        }
      }
      appSet.add(appName);
    }
  }

  private void removeMapping(String group, String appName, String loaderName, Vector warnings) throws DeploymentException {
    String tmpString = new StringBuffer().append("DeployAdmin.removeMapping(), Application: ").append(appName).toString();
    HashSet setMap = null;
    BaseDeploymentException bdExc = null;

    // Uses the same monitor as addMapping, so a loader is never unregistered while another
    // application is joining its group.
    synchronized (groupAppsMap) {
      ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Group: ").append(group).toString());
      setMap = (HashSet) groupAppsMap.get(group);
      if (setMap != null) {
        if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Remove from AppsSet.").toString());
        }
        // An unknown group or application leaves everything unchanged and the loader stays
        // registered.
        setMap.remove(appName);
        // Only the last application of a group triggers removal of the group entry and the loader.
        if (setMap.isEmpty()) {
          ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", AppsSet is empty.").toString());
          groupAppsMap.remove(group);

          try {
            if (ConnectorResourceAccessor.location.beLogged(100)) {
              ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Unregistering ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader").toString());
            }
            // The loader is looked up by name instead of being kept, since registerConnectorLoader
            // may have reused one registered earlier.
            ClassLoader loader = loadContext.getClassLoader(loaderName);
            if (loader == null) {
              bdExc = new BaseDeploymentException("connector_0025", loaderName);
              ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
              // With a null warnings vector a missing or foreign loader is an error; with a vector
              // the message is collected and processing continues.
              if (warnings == null) {
                ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
                throw bdExc;
              } else {
                warnings.add(bdExc.getNestedLocalizedMessage());
                ConnectorResourceAccessor.location.logT(300, bdExc.getNestedLocalizedMessage());
              }
            } else if (!(loader instanceof ResourceLoader)) {
              bdExc = new BaseDeploymentException("connector_0024", new String[] { "ResourceLoader", loader.toString() });
              ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
              if (warnings == null) {
                ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
                throw bdExc;
              } else {
                warnings.add(bdExc.getNestedLocalizedMessage());
                ConnectorResourceAccessor.location.logT(300, bdExc.getNestedLocalizedMessage());
              }
            }
            // The cast assumes a ResourceLoader; other cases reach the catch blocks below, which
            // treat them like unregister failures.
            ResourceLoader tmpLoader = (ResourceLoader) loader;
            if (ConnectorResourceAccessor.location.beLogged(100)) {
              ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", Unregistering ClassLoader : ").append(tmpLoader.getInfo()).toString());
            }
            // After this the group loader and its jars are no longer available to other
            // deployments.
            loadContext.unregister(tmpLoader);
            if (ConnectorResourceAccessor.location.beLogged(300)) {
              ConnectorResourceAccessor.location.logT(300, new StringBuffer().append(tmpString).append(", ClassLoader: ").append(loaderName).append(", parent ClassLoader: FrameLoader was unregistered successfully.").toString());
            }
          } catch (NullPointerException npe) {
            // Unregister failures follow the same throw-or-collect rule as above, recording the
            // full stack trace as the warning.
            bdExc = new BaseDeploymentException("connector_0023", loaderName, npe);
            ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
            if (warnings == null) {
              throw bdExc;
            } else {
              warnings.add(bdExc.getStackTraceString());
              ConnectorResourceAccessor.location.logT(300, bdExc.getStackTraceString());
            }
          } catch (Exception exc) {
            bdExc = new BaseDeploymentException("connector_0023", loaderName, exc);
            ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
            if (warnings == null) {
              throw bdExc;
            } else {
              warnings.add(bdExc.getStackTraceString());
              ConnectorResourceAccessor.location.logT(300, bdExc.getStackTraceString());
            }
          }
        } else {
          if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", AppsSet :").append(setMap).toString());
          }
        }
      }
    }
  }

  public String getConnectorVersion(String appName, String archiveFile, Vector warnings) throws DeploymentException {
    // Parses the archive's ra.xml (META-INF first, then meta-inf with a logged warning) and asks
    // VersionChecker for the connector version declared in the document.
    String tmpString = new StringBuffer().append("DeployAdmin.getConnectorVersion(), Application: ").append(appName).toString();
    ConnectorResourceAccessor.location.logT(100, new StringBuffer().append(tmpString).append(", ArchiveFile: ").append(archiveFile).toString());

    Document document = null;
    ZipFile rarFile = null;
    ZipEntry rarEntry = null;
    InputStream is = null;
    BufferedInputStream entryStream = null;

    BaseDeploymentException bdExc = null;

    try {
      // The archive is closed in the finally below; the parsed document stays usable after that.
      rarFile = new ZipFile(archiveFile);

      // Unlike getConnectorDescriptor, the lower-case fallback is only logged, not added to
      // warnings.
      rarEntry = rarFile.getEntry("META-INF/ra.xml");
      if (rarEntry == null) {
        rarEntry = rarFile.getEntry("meta-inf/ra.xml");
        if (rarEntry == null) {
          bdExc = new BaseDeploymentException("connector_0020");
          ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
          throw bdExc;
        }
        ConnectorResourceAccessor.location.logT(300, new StringBuffer().append(tmpString).append(", Warning: ra.xml is not located under META-INF, but meta-inf").toString());
      }
      is = rarFile.getInputStream(rarEntry);
      entryStream = new BufferedInputStream(is);

      try {
        // The buffered entry stream is parsed directly without copying it into memory first.
        document = createStandardDOMParser().parse(entryStream);
      } catch (IllegalArgumentException illae) {
        bdExc = new BaseDeploymentException("connector_0018", illae);
        ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } catch (SAXException se) {
        bdExc = new BaseDeploymentException("connector_0018", se);
        ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } catch (IOException ioe) {
        bdExc = new BaseDeploymentException("connector_0019", ioe);
        ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
        throw bdExc;
      } finally {
        try {
          entryStream.close();
        } catch (IOException ioExc) {
          ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
        }
      }
    } catch (IOException ioe) {
      bdExc = new BaseDeploymentException("connector_0021", archiveFile, ioe);
      ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(bdExc.getStackTraceString()).toString());
      throw bdExc;
    } finally {
      if (rarFile != null) {
        try {
          rarFile.close();
        } catch (IOException ioExc) {
          ConnectorResourceAccessor.location.logT(500, new StringBuffer().append(tmpString).append(", Error: ").append(Log.getStackTrace(ioExc)).toString());
        }
      }
    }
    // The version is read from the in-memory document after the archive has been closed.
    VersionChecker checker = new VersionChecker(document);
    return checker.getConnectorVersion();
  }

  // Creates the parser with this class's loader as the thread context class loader, then restores the previous one.
  private static StandardDOMParser createStandardDOMParser() {
    // The previous context loader is saved first so it can be put back whatever happens.
    ClassLoader currentClassLoader = null;
    ClassLoader loaderClassLoader = null;
    StandardDOMParser result = null;

    try {
      currentClassLoader = Thread.currentThread().getContextClassLoader();
      loaderClassLoader = DeployAdmin.class.getClassLoader();

      // Parser classes that consult the thread context loader during construction see this class's
      // loader instead of the caller's.
      Thread.currentThread().setContextClassLoader(loaderClassLoader);
      result = new StandardDOMParser();

    } finally {
      // Restored in finally so an exception from the constructor cannot leave the thread with the
      // wrong context loader.
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }

    return result;
  }

  /**
   * Update all JAR files in connectors subconfiguration of application.<br>
   *
   * Steps:<ul>
   *   <li>Extract all jars outside META-INF from the rar into the output dir,
   *       preserving the directory structure, and collect their paths.</li>
   *   <li>Fill custom JAR files set with all file entries from config.</li>
   *   <li>Put new jars in config and take from custom jar files set the ones
   *       updated.</li>
   *   <li>Remove from config JAR files from custom jar files set, that were not
   *       updated, together with the configurations left empty.</li>
   * </ul><br>
   *
   * @param appName - application name
   * @param myContainerConfig - root configuration
   * @param workAppDir - application dir under container work dir
   * @param realApp - real application flag
   * @param absolutePath - application abs path
   * @param relativePath - path relative to work dir
   * @param warnings - vector with warnings
   * @exception DeploymentException if error occurs
   * @return Array of deployed jars
   */

  public String[] updateConnectorJars(String appName, Configuration myContainerConfig, String workAppDir,
    boolean realApp, String absolutePath, String relativePath, Vector warnings) throws DeploymentException {

    // Mirrors extractFiles for jars only: ra.xml is not touched here, and existing file entries
    // are updated or removed so connectors/<relativePath> ends up holding exactly the jars of the
    // new archive.
    String logPrefix = "DeployAdmin.updateConnectorJars(), Application: " + appName;
    // Same layout as extractFiles, e.g. "/w/app/connectors/a/b.rar" for relativePath "a/b.rar" on
    // a '/' system.
    String outputDir = makeConnectorsDir(workAppDir) + sepChar + relativePath.replace('/', sepChar);

    Configuration connectorsConfig = null;
    try {

      // Created if missing, so an update of an archive that had no jars before still works.
      connectorsConfig = createConfiguration(myContainerConfig, "connectors/" + relativePath, 0);
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000",
        new String[] {"connectors/" + relativePath, myContainerConfig.getPath()}, confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }

      throw bdExc;
    }

    int count;
    byte[] buff;
    String entryName;
    boolean update;

    // Step 1 - Collects the paths of all extracted jars.
    Vector allJars = new Vector();

    // Step 2 - Extract all jars outside META-INF from the rar.
    // Total structure preserved!
    JarFile rarFile = null;

    try {
      // Any IOException from here to the end of the loop, including entries rejected by
      // resolveInOutputDir, becomes connector_0010.
      rarFile = new JarFile(absolutePath);
      Enumeration enumeration = rarFile.entries();
      JarEntry entry = null;
      entryName = null;
      String replacedEntryName = null;
      while (enumeration.hasMoreElements()) {
        entry = (JarEntry) enumeration.nextElement();
        entryName = entry.getName();
        if (ConnectorResourceAccessor.location.beDebug()) {
          ConnectorResourceAccessor.location.logT(100, logPrefix 
            + ", ZipEntryName: " + entryName + ", Dir: " + entry.isDirectory());
        }
        replacedEntryName = entryName.replace('/', sepChar);
        // Opened for every entry, directories included, and closed in the finally below.
        InputStream in = new BufferedInputStream(rarFile.getInputStream(entry));
        File file = null;
        FileOutputStream fos = null;
        try {
          if (entry.isDirectory()) {
            if (!entryName.startsWith("META-INF/") && ! entryName.startsWith("meta-inf/")) {
              // resolveInOutputDir throws if the directory would lie outside outputDir.
              mkDirs(resolveInOutputDir(outputDir, replacedEntryName), false);
            }
          } else {
            int index = entryName.lastIndexOf("/");
            // Entries in a subfolder and root entries are both resolved against outputDir; only
            // subfolder entries under META-INF are left without a file.
            if (index != -1) {
              if (!entryName.startsWith("META-INF/") && !entryName.startsWith("meta-inf/")) {
                if (entryName.endsWith(".jar")) {
                  file = resolveInOutputDir(outputDir, replacedEntryName);
                }
                // entryName becomes the bare file name here; unlike extractFiles, no
                // subconfiguration is created during extraction, only in step 4.
                entryName = entryName.substring(index + 1);
              }
            } else {
              if (entryName.endsWith(".jar")) {
                file = resolveInOutputDir(outputDir, replacedEntryName);
              }
            }

            // Jars inside META-INF get no output file and are skipped.
            if (file != null && entryName.endsWith(".jar")) {

              // Paths are collected in archive order and drive step 4.
              allJars.add(file.getPath());

              try {
                mkDirs(file, true);
                fos = new FileOutputStream(file);
              } catch (FileNotFoundException fnfExc) {
                if (ConnectorResourceAccessor.location.beLogged(500)) {
                  ConnectorResourceAccessor.location.logT(500, logPrefix 
                    + ", Error: " + Log.getStackTrace(fnfExc));
                }

                throw fnfExc;
              }
              // Copies in 1024-byte chunks; the output stream is closed in the finally whatever
              // the outcome.
              count = 1024;
              buff = new byte[count];
              try {
                while ((count = in.read(buff)) != -1) {
                  fos.write(buff, 0, count);
                }
                fos.flush();
              } catch (EOFException eofExc) {
                if (ConnectorResourceAccessor.location.beLogged(300)) {
                  ConnectorResourceAccessor.location.logT(300, logPrefix 
                    + ", Error: " + Log.getStackTrace(eofExc));
                }

                buff = new byte[(int) entry.getSize()];
                in.read(buff);
                in.close();
                fos.flush();
              } finally {
                fos.close();
              }
            }
          }
        } finally {
          try {
            in.close();
          } catch (IOException ioExc) {
            if (ConnectorResourceAccessor.location.beLogged(300)) {
              ConnectorResourceAccessor.location.logT(300, logPrefix 
                + ", Error: " + Log.getStackTrace(ioExc));
            }

            warnings.add(logPrefix + ", Cannot close stream, reason: " + Log.getStackTrace(ioExc));
            ConnectorResourceAccessor.location.logT(300, logPrefix 
              + ", Cannot close stream, reason: " + Log.getStackTrace(ioExc));
          }
        }
      }
    } catch (IOException ioexc) {
      // The archive path is named in the error so it can be checked on disk.
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0010", absolutePath, ioexc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix 
          + ", Error: " + bdExc.getStackTraceString());
      }

      throw bdExc;
    } finally {
      if (rarFile != null) {
        try {
          rarFile.close();
        } catch (IOException ioExc) {
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + Log.getStackTrace(ioExc));
          }

          warnings.add("Cannot close rar file '" + absolutePath + "', reason : "
            + Log.getStackTrace(ioExc));
          ConnectorResourceAccessor.location.logT(300, "Cannot close rar file '"
            + absolutePath + "', reason : " + Log.getStackTrace(ioExc));
        }
      }
    }

    // Step 3 - Fill custom JAR files set with all file entries from config.
    HashSet customJarFiles = new HashSet();
    // Starts with "" so the names are relative to connectors/<relativePath> without a leading '/',
    // the same form step 4 builds.
    getAllFileEntryNames("", connectorsConfig, customJarFiles);

    // Step 4 - Put new jars in config and take from custom jar files set the
    // ones updated.
    Iterator deployJarFileNames = allJars.iterator();

    // prefixIndex + 1 also skips the separator after outputDir, e.g.
    // "/w/app/connectors/a.rar/lib/x.jar" becomes "lib/x.jar".
    int prefixIndex = (outputDir).length();
    while (deployJarFileNames.hasNext()) {
      String deployJarFileName = (String) deployJarFileNames.next();
      String replacedDeployJarFileName
        = deployJarFileName.substring(prefixIndex + 1).replace(sepChar, '/');

      // Take from custom jar files set
      update = customJarFiles.remove(replacedDeployJarFileName);
      // A '/' means the jar lives in a subconfiguration, e.g. "lib/x.jar" is stored as "x.jar"
      // under "lib".
      int index = replacedDeployJarFileName.lastIndexOf("/");
      Configuration fileConfig = null;
      if (index != -1) {
        // There is full path.
        try {
          // An entry stored under the full name "lib/x.jar" directly in connectorsConfig is
          // removed so only the nested form remains.
          if (connectorsConfig.existsFile(replacedDeployJarFileName)) {
            connectorsConfig.deleteFile(replacedDeployJarFileName);
          }
        } catch (ConfigurationException confExc) {
          throw new BaseDeploymentException("connector_0058", new String[] {replacedDeployJarFileName, connectorsConfig.getPath()}, confExc);
        }

        try {
          // Creates the folder levels of the jar's path, type 0, if they are missing.
          fileConfig = createConfiguration(connectorsConfig, replacedDeployJarFileName.substring(0, index),
            0);
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000",
            new String[] {replacedDeployJarFileName.substring(0, index),
            connectorsConfig.getPath()}, confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }
      } else {
        fileConfig = connectorsConfig; // no folders - use current connector
      }

      // update is true when the same relative name existed before, so the old content is replaced
      // instead of failing as a duplicate.
      addFileAsStreamToConfig(replacedDeployJarFileName.substring(index + 1), fileConfig,
        new File(deployJarFileName), update);
    }

    // Step 5 - Remove from config JAR files from custom jar files set that were
    // not updated.
    Iterator customJarFileNames = customJarFiles.iterator();
    // What remains in the set are stored jars that the new archive no longer contains.
    while (customJarFileNames.hasNext()) {
      Configuration fileConfig = null;
      String fileName = null;
      String customJarFileName = (String) customJarFileNames.next();
      // E.g. "a/b/x.jar" splits into file "x.jar" in subconfiguration "a/b".
      int index = customJarFileName.lastIndexOf("/");
      if (index != -1) {
        // The file lies in a subconfiguration.
        try {
          // A full-name entry left directly in connectorsConfig is removed first, as in step 4.
          if (connectorsConfig.existsFile(customJarFileName)) {
            connectorsConfig.deleteFile(customJarFileName);
          }
        } catch (ConfigurationException confExc) {
          throw new BaseDeploymentException("connector_0058",
            new String[] {customJarFileName, connectorsConfig.getPath()}, confExc);
        }

        // From here customJarFileName holds only the folder path, which the pruning loop shortens
        // step by step.
        fileName = customJarFileName.substring(index + 1);
        customJarFileName = customJarFileName.substring(0, index);
        try {
          // getConfigurationIfExists returns null when the folder is already gone, and the entry
          // is skipped.
          fileConfig = getConfigurationIfExists(connectorsConfig, customJarFileName);
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001",
            new String[] {customJarFileName, connectorsConfig.getPath()}, confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }

        try {
          // An entry that no longer exists is skipped, which also bypasses the pruning below.
          if (fileConfig == null || !fileConfig.existsFile(fileName)) {
            continue;
          }
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc = new BaseDeploymentException("connector_0003",
            new String[] {fileName, fileConfig.getPath()}, confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }

      } else {
        fileConfig = connectorsConfig;
        fileName = customJarFileName;
      }

      try {
        // For root entries index is -1 and the pruning loop below does not run.
        fileConfig.deleteFile(fileName);
      } catch (ConfigurationException confExc) {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0058",
          new String[] {fileName, fileConfig.getPath()}, confExc);
        if (ConnectorResourceAccessor.location.beLogged(500)) {
          ConnectorResourceAccessor.location.logT(500, logPrefix 
            + ", Error: " + bdExc.getStackTraceString());
        }

        throw bdExc;
      }

      // Remove the configurations left empty, walking up the path.
      while (index != -1) {
        // For "a/b/x.jar" the loop checks "a/b", then "a", deleting each one that has neither file
        // entries nor subconfigurations; connectorsConfig itself is never deleted.
        String[] fileEntryNames = null;
        String[] subConfigNames;
        try {
          fileEntryNames = fileConfig.getAllFileEntryNames();
          subConfigNames = null;
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc
            = new BaseDeploymentException("connector_0004", fileConfig.getPath(), confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }

        try {
          subConfigNames = fileConfig.getAllSubConfigurationNames();
        } catch (ConfigurationException confExc) {
          BaseDeploymentException bdExc
            = new BaseDeploymentException("connector_0064", fileConfig.getPath(), confExc);
          if (ConnectorResourceAccessor.location.beLogged(500)) {
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());
          }

          throw bdExc;
        }

        // Both counts must be zero; a folder that still holds other jars or subfolders is kept and
        // the walk continues to its parent.
        if ((fileEntryNames.length == 0) && (subConfigNames.length == 0)) {
          try {
            fileConfig.deleteConfiguration();
          } catch (ConfigurationException confExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0054",
              fileConfig.getPath(), confExc);
            ConnectorResourceAccessor.location.logT(500, logPrefix 
              + ", Error: " + bdExc.getStackTraceString());

            throw bdExc;
          }
        }

        // Moving up stops once the folder path has no '/', i.e. after the top-level folder was
        // checked.
        index = customJarFileName.lastIndexOf("/");
        if (index != -1) {
          // Move up to the parent configuration.
          customJarFileName = customJarFileName.substring(0, index);
          try {
            fileConfig = getConfiguration(connectorsConfig, customJarFileName);
          } catch (ConfigurationException confExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001",
              new String[] {customJarFileName, connectorsConfig.getPath()}, confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
              ConnectorResourceAccessor.location.logT(500, logPrefix 
                + ", Error: " + bdExc.getStackTraceString());
            }

            throw bdExc;
          }
        }
      }
    }

    return (String[]) allJars.toArray(new String[allJars.size()]);
  }

  private File resolveInOutputDir(String outputDir, String replacedEntryName) throws IOException {
    // Builds the target under outputDir and accepts it only if its canonical path equals outputDir
    // or lies below it.
    File file = new File(outputDir + sepChar + replacedEntryName);
    String basePath = new File(outputDir).getCanonicalPath();
    String targetPath = file.getCanonicalPath();
    // A canonical base that already ends with a separator, such as a root directory, is not given
    // a second one.
    String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    // E.g. "../../x.jar" resolves above outputDir and is rejected with an IOException naming the
    // entry.
    if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
      throw new IOException("Entry '" + replacedEntryName + "' resolves outside of directory '" + outputDir + "'");
    }
    return file;
  }

	public String[] updateDriverJars(String appName, JCDescriptor descr, Configuration myContainerConfig, String workAppDir,
			String relativePath, Vector warnings) throws com.sap.engine.services.deploy.container.DeploymentException {
		// Copies the driver jars of the new descriptor into the work drivers directory, then
		// reconciles drivers/<relativePath> with them: existing names are updated, new ones added,
		// and stored ones not in the new set deleted with their emptied folders.
		String logPrefix = "DeployAdmin.updateDriverJars(), Application: " + appName;

		DriverInfo[] drivers = descr.getDrivers();

		Vector allJars = new Vector(); // Here will be collected the names of the
										// copied driver jars

		// Use relativePath to create the dir. structure in the DeploymentWorkDir
		String driversWorkDirName = makeDriversDir(workAppDir) + sepChar + relativePath.replace('/', sepChar);

		// Copy each driver jar of the current RA into the work directory.
		// These copies are added to the drivers/relativePath subconfiguration
		// afterwards.
		for (int i = 0; drivers != null && i < drivers.length; i++) {
			// A driver without jars is skipped; other drivers of the same descriptor are still
			// processed.
			HashSet jars = drivers[i].getJars();

			if (jars == null) {
				continue; // Skip to next driver
			}

			Iterator jarsEnumeration = jars.iterator();

			while (jarsEnumeration.hasNext()) {
				String jar = (String) jarsEnumeration.next();

				// 1. Create File objects with and without relative name for the
				// driver jars
				File jarSourceFile = new File(jar);

				// Here the name is built from relativePath where extractDrivers uses
				// descr.getRarName(), e.g. "a/b.rar-ora-x.jar" for relativePath "a/b.rar", driver
				// "ora" and jar "x.jar".
				String realDriverJarName = makeDriverJarName(driversWorkDirName, relativePath, drivers[i].getDriverName(),
						jarSourceFile.getName(), false);

				// After separator normalization "a/b.rar-ora-x.jar" becomes a nested path with
				// folder "a".
				realDriverJarName = realDriverJarName.replace('\\', sepChar).replace('/', sepChar);

				// Continuing the example the copy is written to
				// "<work>/drivers/a/b.rar/a/b.rar-ora-x.jar".
				File jarOutputFile = new File(driversWorkDirName + sepChar + realDriverJarName);

				// Make the needed dirs for the copied driver jar
				mkDirs(jarOutputFile, true);

				allJars.add(jarOutputFile.getPath());

				try {
					// 2. Copy the driver jar file from its location
					FileUtils.copyFile(jarSourceFile, jarOutputFile);
				} catch (IOException ioExc) {
					throw new BaseDeploymentException("connector_0013", jar, ioExc);
				} // end of try-catch

			} // end of while(jarsEnumeration.hasNext())

		} // end for all drivers

		// Now work with the config in memory:
		// Get the existing subconfig for the connector, or create it if driver
		// jars are deployed
		Configuration driversConfig = null;

		// With no driver jars the existing configuration is only looked up, so every entry it
		// holds is removed below; when it does not exist there is nothing to remove and an empty
		// array is returned.
		if (allJars.size() == 0) { // The application doesn't deploy driver jars
			// Get the drivers/relativePath subconfiguration and prepare for
			// deletion of all driver archive entries
			try {
				driversConfig = getConfiguration(myContainerConfig, "drivers/" + relativePath);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001", new String[] {
						"drivers/" + relativePath, myContainerConfig.getPath() }, confExc);
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					ConnectorResourceAccessor.location.logT(100, logPrefix + ", Error: " + bdExc.getStackTraceString());
				}
				// A missing drivers configuration is normal for an archive without drivers, so it
				// is only traced at level 100.
				return new String[0];
			}
		} else {
			try {
				// Created if missing when driver jars are deployed, unlike the no-jars case.
				driversConfig = createConfiguration(myContainerConfig, "drivers/" + relativePath, 0);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000", new String[] {
						"drivers/" + relativePath, myContainerConfig.getPath() }, confExc);
				if (ConnectorResourceAccessor.location.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
				}
				throw bdExc;
			}

		}

		// Get a list of the names of all existing entries (streams) for driver
		// jars
		HashSet customDriverJarFiles = new HashSet();
		// Starting with "" gives names relative to drivers/<relativePath>, matching the names
		// built in the loop below.
		getAllFileEntryNames("", driversConfig, customDriverJarFiles);

		// For each deployed driver jar: if an entry with the same name already
		// exists, update it, otherwise add a new entry
		Iterator deployDriverJarFileNames = allJars.iterator();
		// The relative name of a copy starts after driversWorkDirName and its separator, e.g.
		// "a/b.rar-ora-x.jar".
		int prefixIndex = driversWorkDirName.length();

		while (deployDriverJarFileNames.hasNext()) {
			String deployDriverJarFileName = (String) deployDriverJarFileNames.next();

			String replacedDeployDriverJarFileName = deployDriverJarFileName.substring(prefixIndex + 1).replace(sepChar, '/');

			// Removing the name from the set both marks it as kept and tells
			// addFileAsStreamToConfig to replace the old content.
			boolean update = customDriverJarFiles.remove(replacedDeployDriverJarFileName);
			int index = replacedDeployDriverJarFileName.lastIndexOf("/");

			Configuration fileConfig = null;

			if (index != -1) {
				try {
					// Remove a file entry stored under the full name if one exists
					if (driversConfig.existsFile(replacedDeployDriverJarFileName)) {
						driversConfig.deleteFile(replacedDeployDriverJarFileName);
					}
				} catch (ConfigurationException confExc) {
					throw new BaseDeploymentException("connector_0058", new String[] { replacedDeployDriverJarFileName,
							driversConfig.getPath() }, confExc);
				}

				// Create the subconfiguration that holds the jar entry
				try {
					fileConfig = createConfiguration(driversConfig, replacedDeployDriverJarFileName.substring(0, index), 0);
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000", new String[] {
							replacedDeployDriverJarFileName.substring(0, index), driversConfig.getPath() }, confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}
			} else {
				fileConfig = driversConfig;
			}

			// The file is stored under its bare name in the folder subconfiguration, e.g.
			// "b.rar-ora-x.jar" under "a".
			addFileAsStreamToConfig(replacedDeployDriverJarFileName.substring(index + 1), fileConfig, new File(
					deployDriverJarFileName), update);
		}

		// For the remaining custom driver jars delete the entries and remove
		// the subconfigurations that become empty
		Iterator customJarFileNames = customDriverJarFiles.iterator();

		// Same deletion and upward pruning as step 5 of updateConnectorJars, applied to the
		// drivers configuration.
		while (customJarFileNames.hasNext()) {
			Configuration fileConfig = null;
			String fileName = null;

			String customJarFileName = (String) customJarFileNames.next();
			int index = customJarFileName.lastIndexOf("/");

			if (index != -1) {
				try {
					// Remove a file entry stored under the full name if one exists
					if (driversConfig.existsFile(customJarFileName)) {
						driversConfig.deleteFile(customJarFileName);
					}
				} catch (ConfigurationException confExc) {
					throw new BaseDeploymentException("connector_0058", new String[] { customJarFileName,
							driversConfig.getPath() }, confExc);
				}

				fileName = customJarFileName.substring(index + 1);
				customJarFileName = customJarFileName.substring(0, index);

				// Get the subconfiguration that holds the entry
				try {
					fileConfig = getConfigurationIfExists(driversConfig, customJarFileName);
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001", new String[] {
							customJarFileName, driversConfig.getPath() }, confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}

				// Skip entries that no longer exist
				try {
					if (fileConfig == null || !fileConfig.existsFile(fileName)) {
						continue;
					}
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0003", new String[] { fileName,
							fileConfig.getPath() }, confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}
			} else {
				fileConfig = driversConfig;
				fileName = customJarFileName;
			}

			try {
				fileConfig.deleteFile(fileName);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_0058", new String[] { fileName,
						fileConfig.getPath() }, confExc);
				if (ConnectorResourceAccessor.location.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
				}
				throw bdExc;
			}

			// Now delete the empty subconfigs if any
			while (index != -1) {
				String[] fileEntryNames = null;
				String[] subConfigNames = null;

				try {
					fileEntryNames = fileConfig.getAllFileEntryNames();
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0004", fileConfig.getPath(), confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}

				try {
					subConfigNames = fileConfig.getAllSubConfigurationNames();
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0064", fileConfig.getPath(), confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}

				if (fileEntryNames.length == 0 && subConfigNames.length == 0) {
					// The subconfiguration is now empty - delete it
					try {
						fileConfig.deleteConfiguration();
					} catch (ConfigurationException confExc) {
						BaseDeploymentException bdExc = new BaseDeploymentException("connector_0054", fileConfig.getPath(),
								confExc);
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
						throw bdExc;
					}
				}

				// Pruning moves up while the folder path still contains '/'; driversConfig itself
				// is never deleted.
				index = customJarFileName.lastIndexOf("/");

				if (index != -1) {
					customJarFileName = customJarFileName.substring(0, index);

					// Move up to the parent subconfiguration
					try {
						fileConfig = getConfiguration(driversConfig, customJarFileName);
					} catch (ConfigurationException confExc) {
						BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001", new String[] {
								customJarFileName, driversConfig.getPath() }, confExc);
						if (ConnectorResourceAccessor.location.beLogged(500)) {
							ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: "
									+ bdExc.getStackTraceString());
						}
						throw bdExc;
					}
				}
			}

		} // end while for custom driver file names

		return (String[]) allJars.toArray(new String[allJars.size()]);
	}

	// Returns an array with the currently valid custom (or default) RA
	// descriptor and the merged deployment descriptor
	public JCDescriptor[] mergeDescriptors(String appName, Configuration rootConfig, JCDescriptor defaultDescr,
			JCDescriptor customDescr, JCDescriptor deployDescr) throws DeploymentException {
		// Two copies are made: clonedDeployDescr receives the merge with the custom settings,
		// while deployDescr (now also a copy) is written unchanged as the new default layer; the
		// caller's object is not modified.
		JCDescriptor clonedDeployDescr = (JCDescriptor) deployDescr.clone();
		deployDescr = (JCDescriptor) deployDescr.clone();

		JCDescriptor[] result = new JCDescriptor[2];

		// result[0] is the descriptor the user currently works with, custom when it exists and
		// default otherwise; result[1] is the merged descriptor.
		result[0] = (customDescr != null) ? customDescr : defaultDescr;
		result[1] = clonedDeployDescr;

		// The merge steps only change the clone, and each returns at once when customDescr is
		// null.
		mergeDescriptorsConfigProps(appName, defaultDescr, customDescr, clonedDeployDescr);
		mergeDescriptorsPoolingProps(appName, defaultDescr, customDescr, clonedDeployDescr);
		mergeDescriptorsLoaderRefs(appName, customDescr, clonedDeployDescr);
		mergeDescriptorsAliases(appName, customDescr, clonedDeployDescr);

		// With a prefix the descriptors are stored under that prefix with
		// their own jndi-names and user stores
		String prefix = null;
		
		if (customDescr != null) {
			// The prefix of the existing configuration wins over the prefix the new archive would
			// give, so stored names stay the same.
			prefix = customDescr.getPrefix();
		} else {
			prefix = defaultDescr.getPrefix();
		}

		if (!prefix.equals("")) {
			// Take the JNDI and display names from the custom or default descriptor
			if (customDescr != null) {
				clonedDeployDescr.setConnectorJNDIName(customDescr.getConnectorJNDIName());
				clonedDeployDescr.setDisplayName(customDescr.getDisplayName());
				deployDescr.setConnectorJNDIName(customDescr.getConnectorJNDIName());
				deployDescr.setDisplayName(customDescr.getDisplayName());
			} else {
				clonedDeployDescr.setConnectorJNDIName(defaultDescr.getConnectorJNDIName());
				clonedDeployDescr.setDisplayName(defaultDescr.getDisplayName());
				deployDescr.setConnectorJNDIName(defaultDescr.getConnectorJNDIName());
				deployDescr.setDisplayName(defaultDescr.getDisplayName());
			}

			// An internal store of a prefixed connector is renamed to the fixed JNDI name, e.g.
			// "eis/x" gives "eis-x", so each prefixed connector gets its own store.
			if (clonedDeployDescr.isInternalUserStore() && clonedDeployDescr.getUserStore() != null) {
				clonedDeployDescr.setUserStore(fixName(makeConnectorName(clonedDeployDescr)));
			}

			if (deployDescr.isInternalUserStore() && deployDescr.getUserStore() != null) {
				deployDescr.setUserStore(fixName(makeConnectorName(deployDescr)));
			}

			// Both copies receive the same name, default flags and prefix.
			clonedDeployDescr.setToDefault("jndi-name", false);
			clonedDeployDescr.setToDefault("display-name", false);
			clonedDeployDescr.setPrefix(prefix);

			deployDescr.setToDefault("jndi-name", false);
			deployDescr.setToDefault("display-name", false);
			deployDescr.setPrefix(prefix);

			prefix += "_"; // separates the prefix from the file name to be saved
		} 

		// Written with update = true, so SECURE-META-INF/<rar> must already hold the ra.xml entry;
		// defaultValue = true puts the deployment's text into the default layer of "ra.xml" or
		// "x_ra.xml".
		writeDescriptorIntoSheet(appName, rootConfig, deployDescr, prefix + "ra.xml",
				prefix + "connector-j2ee-engine.xml", true, true);
		
		// Only with custom settings is the merged text written again, as the custom value of the
		// same entries; otherwise the entries keep only their new defaults.
		if (customDescr != null) {
			writeDescriptorIntoSheet(appName, rootConfig, clonedDeployDescr,
					prefix + "ra.xml",
					prefix + "connector-j2ee-engine.xml", true, false);
		}

		return result;

	}

  private void mergeDescriptorsConfigProps(String appName, JCDescriptor defaultDescr,
      JCDescriptor customDescr, JCDescriptor deployDescr) {
    // Merges the config properties of the custom descriptor into the deploy descriptor, using the
    // default descriptor to tell which custom values were really changed by the user. The merged
    // list replaces the deploy descriptor's managed factory property at the end.
    String logPrefix = "DeployAdmin.mergeDescriptorsConfigProps(), Application: " + appName;
    ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");

    ManagedFactoryProperty mfp = null;
    HashMap defaultConfProps = new HashMap();
    ConfigProperty[] customConfProps = new ConfigProperty[0];
    HashMap deployConfProps = new HashMap();

    // Without custom settings the deploy descriptor keeps its own properties unchanged.
    if (customDescr == null) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + 
        ", custom descriptor is not present -> merge won't be performed.");
      return;
    } // end if
    // Default and deploy properties are indexed by name; the custom properties are kept as an
    // array so entries can be nulled out.
    mfp = defaultDescr.getManagedFactoryProperty();

    if ((mfp == null) || (mfp.getConfigProperties().length == 0)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + 
        ", MFP is not present in default descriptor.");
    }
    else {
      ConfigProperty[] props = mfp.getConfigProperties(); // default conf props

      for (int i = 0; i < props.length; i++) {
        defaultConfProps.put(props[i].getConfigPropertyName(), props[i]);
      } // end for
    } // end if

    mfp = customDescr.getManagedFactoryProperty();

    if ((mfp == null) || (mfp.getConfigProperties().length == 0)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + 
        ", MFP is not present in custom descriptor.");
    }
    else {
      customConfProps = mfp.getConfigProperties();
    } // end if

    mfp = deployDescr.getManagedFactoryProperty();

    if ((mfp == null) || (mfp.getConfigProperties().length == 0)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + 
        ", MFP is not present in deploy descriptor.");
    }
    else {
      ConfigProperty[] props = mfp.getConfigProperties();

      for (int i = 0; i < props.length; i++) {
        deployConfProps.put(props[i].getConfigPropertyName(), props[i]);
      } // end for
    } // end if

    // Each custom property is classified by whether the default and the new deployment also
    // declare it.
    for (int i = 0; i < customConfProps.length; i++) {
      ConfigProperty customConfProp = customConfProps[i];
      String customPropName = customConfProp.getConfigPropertyName();
      String customPropType = customConfProp.getConfigPropertyType();
      String customPropValue = customConfProp.getConfigPropertyValue();
      String customPropDescr = customConfProp.getDescription();

      ConnectorResourceAccessor.location.logT(100, logPrefix + ", CustomPropName: " +
        customPropName + ", CustomPropType: " + customPropType);

      ConfigProperty defaultConfProp = (ConfigProperty) defaultConfProps.get(customPropName); // default corresponding
      String defaultPropName = null;
      String defaultPropType = null;
      String defaultPropValue = null;
      String defaultPropDescr = null;

      if (defaultConfProp != null) {
        defaultPropName = defaultConfProp.getConfigPropertyName();
        defaultPropType = defaultConfProp.getConfigPropertyType();
        defaultPropValue = defaultConfProp.getConfigPropertyValue();
        defaultPropDescr = defaultConfProp.getDescription();
      } // end if

      // Removing from the map marks the deploy property as handled, so the loop at the end adds
      // only deploy properties that no custom property matched.
      ConfigProperty deployConfProp = (ConfigProperty) deployConfProps.remove(customPropName); // deploy corresponding
      String deployPropType = null;
      String deployPropValue = null;
      String deployPropDescr = null;

      if (deployConfProp != null) {
        deployPropType = deployConfProp.getConfigPropertyType();
        deployPropValue = deployConfProp.getConfigPropertyValue();
        deployPropDescr = deployConfProp.getDescription();
      } // end if

      // check the difference in default and custom properties
      boolean defaultCustomTypeChanged = false;

      // A type differing between default and custom means the user changed the type, which blocks
      // the value takeover below.
      if ((defaultConfProp != null) && (!defaultPropType.equals(customPropType))) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + 
          ", Default-Custom changed, DefaultPropName: " + defaultPropName + ", " +
          defaultPropType + " != " + customPropType);
        defaultCustomTypeChanged = true;
      } // end if

      // check the difference in custom and deploy properties
      boolean customDeployTypeChanged = false;

      if ((deployConfProp != null) && (!customPropType.equals(deployPropType))) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + 
          ", Custom-Deploy changed, CustomPropName: " + customPropName + ", " +
          customPropType + " != " + deployPropType);
        customDeployTypeChanged = true;
      } // end if

      // Present in default, custom and deploy: type and value follow the deployment unless the
      // user changed them.
      if (deployConfProp != null) { // deploy is present
        if (defaultConfProp != null) { // default is present
          if ((defaultCustomTypeChanged == false) && (customDeployTypeChanged == true)) {
            ConnectorResourceAccessor.location.logT(100, logPrefix + 
              ", Default-Custom(unchanged), Custom-Deploy(changed), CustomPropName: " +
              customPropName + ", Custom Type: " + customPropType + " --> Deploy Type: " +
              deployPropType);
            // Only when the user left the type alone does a new deploy type replace it.
            customConfProp.setConfigPropertyType(deployPropType);
          } // end if

          // An untouched value (equal to the default, or both empty) is replaced by the deploy
          // value; e.g. default "1", custom "1", deploy "2" gives "2", while custom "5" stays "5".
          if (!defaultCustomTypeChanged &&
            (((defaultPropValue == null) || (defaultPropValue.equals("")))
              && ((customPropValue == null) || (customPropValue.equals(""))) ||
            (EqualUtils.equalObjects(defaultPropValue, customPropValue)))) {
            customConfProp.setConfigPropertyValue(deployPropValue);
          } // end if

          // Descriptions follow the same rule without the type check.
          if ((((defaultPropDescr == null) || (defaultPropDescr.equals("")))
            && ((customPropDescr == null) || (customPropDescr.equals(""))) ||
            (EqualUtils.equalObjects(defaultPropDescr, customPropDescr)))) {
            customConfProp.setDescription(deployPropDescr);
          } // end if
        }
        else { // default is not present
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", CustomPropName: " +
            customPropName + ", Deploy(present), Default(not present), leave the custom one unchanged.");
        } // end if
      }
      else { // deploy is not present
        if (defaultConfProp != null) { // default is present
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", CustomPropName: " +
            customPropName + ", Deploy(not present), Default(present), proceed with removing of the custom one.");
          // Declared by default and custom but dropped by the deployment: the custom property is
          // removed.
          customConfProps[i] = null;
        } // end if
      } // end if
    } // end for

    // Surviving custom properties come first, in their original order; custom-only properties (no
    // default, no deploy) are kept as they are.
    ArrayList customPropsArray = new ArrayList();

    for (int i = 0; i < customConfProps.length; i++) {
      ConfigProperty customConfProp = customConfProps[i];

      if (customConfProp != null) {
        customPropsArray.add(customConfProp);
      } // end if
    } // end for

    ConnectorResourceAccessor.location.logT(100, logPrefix + ", Added Deployed Properties.");
    // Deploy properties no custom property matched are appended, except those the default already
    // had, since the user removed them on purpose.
    Iterator props = deployConfProps.values().iterator();

    while (props.hasNext()) {
      ConfigProperty confProp = (ConfigProperty) props.next();
      ConnectorResourceAccessor.location.logT(100, logPrefix + ", DeployPropName: " +
        confProp.getConfigPropertyName() + ", DeployPropType: " + confProp.getConfigPropertyType());

      // E.g. default {a}, custom {} and deploy {a, b}: "a" is not re-added and "b" is added.
      if (defaultConfProps.containsKey(confProp.getConfigPropertyName())) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + ", DeployPropName: " + 
          confProp.getConfigPropertyName() + " Default(present), Custom(not present), will not be added.");
        continue;
      } // end if
      customPropsArray.add(confProp);
    } // end while

    // The existing managed factory property object is reused when there is one, and a new one is
    // created only when the deploy descriptor had none.
    mfp = deployDescr.getManagedFactoryProperty();
    deployDescr.clearManagedFactoryProperty();

    if (mfp == null) {
      mfp = new ManagedFactoryProperty();
    } // end if

    // The merged array replaces whatever properties the deploy descriptor had.
    mfp.setConfigProperties((ConfigProperty[]) customPropsArray.toArray(new ConfigProperty[customPropsArray.size()]));
    deployDescr.setManagedFactoryProperty(mfp);
    ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
  } // end mergeDescriptorsConfigProps()

  private void mergeDescriptorsPoolingProps(String appName, JCDescriptor defaultDescr,
      JCDescriptor customDescr, JCDescriptor deployDescr) {
    // For each of the four pool settings, the custom value replaces the deploy value only where
    // the user changed it from the default; e.g. default 10, custom 20, deploy 15 gives 20, while
    // custom 10 leaves 15.
    String logPrefix = "DeployAdmin.mergeDescriptorsPoolingProps(), Application: " + appName;

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
    } // end if

    if (customDescr == null) {
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", custom descriptor is not present -> merge won't be performed.");
      } // end if
      return;
    } // end if

    // Values are compared as plain ints, so any difference from the default counts as a user
    // change.
    int defMaxConnsNumber = defaultDescr.getMaxConnectionsNumber();
    int defMaxTimeToWait = defaultDescr.getMaxTimeToWaitConnection();
    int defConnLifeTime = defaultDescr.getConnectionLifetime();
    int defRunCleanupThread = defaultDescr.getRunCleanupThreadTime();
    int customMaxConnsNumber = customDescr.getMaxConnectionsNumber();
    int customMaxTimeToWait = customDescr.getMaxTimeToWaitConnection();
    int customConnLifeTime = customDescr.getConnectionLifetime();
    int customRunCleanupThread = customDescr.getRunCleanupThreadTime();

    if (defMaxConnsNumber != customMaxConnsNumber) {
      deployDescr.setMaxConnectionsNumber(customMaxConnsNumber);
    } // end if

    if (defMaxTimeToWait != customMaxTimeToWait) {
      deployDescr.setMaxTimeToWaitConnection(customMaxTimeToWait);
    } // end if

    if (defConnLifeTime != customConnLifeTime) {
      deployDescr.setConnectionLifetime(customConnLifeTime);
    } // end if

    if (defRunCleanupThread != customRunCleanupThread) {
      deployDescr.setRunCleanupThreadTime(customRunCleanupThread);
    } // end if
  } // end mergeDescriptorsPoolingProps()

  private void mergeDescriptorsLoaderRefs(String appName, JCDescriptor customDescr,
      JCDescriptor deployDescr) {
    // Combines loader references: when both sides have some, the result is the custom list
    // followed by the deploy names not already in it; when the deployment has none, the custom
    // list (possibly null) is used; when only the deployment has some, it is kept.
    String logPrefix = "DeployAdmin.mergeDescriptorsLoaderRefs(), Application: " + appName;

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
    } // end if

    if (customDescr == null) {
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", custom descriptor is not present -> merge won't be performed.");
      } // end if
      return;
    } // end if

    String[] customLoaderRefs = customDescr.getLoaderReferences();
    String[] deployLoaderRefs = deployDescr.getLoaderReferences();

    if ((deployLoaderRefs != null) && (deployLoaderRefs.length != 0)) { // deploy references are present
      if ((customLoaderRefs != null) && (customLoaderRefs.length > 0)) { // custom references makes sense
        if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, logPrefix +
            ", merge of deploy and custom references will be performed.");
        } // end if
        // E.g. custom ["a", "b"] and deploy ["b", "c"] give ["a", "b", "c"].
        Vector realLoaderRefs = new Vector();

        for (int i = 0; i < customLoaderRefs.length; i++) {
          realLoaderRefs.add(customLoaderRefs[i]);
        } // end for

        // Duplicates are found with equals and a linear scan, keeping the first occurrence.
        for (int i = 0; i < deployLoaderRefs.length; i++) {
          boolean found = false;

          for (int j = 0; j < realLoaderRefs.size(); j++) {
            if (realLoaderRefs.elementAt(j).equals(deployLoaderRefs[i])) {
              found = true;
              break;
            } // end if
          } // end for

          if (!found) {
            realLoaderRefs.add(deployLoaderRefs[i]);
          } // end if
        } // end for

        deployDescr.setLoaderReferences((String[]) realLoaderRefs.toArray(new String[realLoaderRefs.size()]));
      } // end if
    }
    else { // deploy references are empty
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", deploy references are not present -> will use custom.");
      } // end if
      // The custom array replaces the empty or null deploy array as is.
      deployDescr.setLoaderReferences(customLoaderRefs);
    } // end if

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
    } // end if
  } // end mergeDescriptorsLoaderRefs()

  private void mergeDescriptorsAliases(String appName, JCDescriptor customDescr,
      JCDescriptor deployDescr) {
    // Combines aliases with the same rules as mergeDescriptorsLoaderRefs: custom first, then new
    // deploy aliases, the custom list when the deployment has none, and the deploy list when the
    // custom side has none.
    String logPrefix = "DeployAdmin.mergeDescriptorsAliases(), Application: " + appName;

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
    } // end if

    if (customDescr == null) {
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", custom descriptor is not present -> merge won't be performed.");
      } // end if
      return;
    } // end if

    String[] customAliases = customDescr.getAliases();
    String[] deployAliases = deployDescr.getAliases();

    // E.g. custom ["x"] and deploy ["x", "y"] give ["x", "y"].
    if ((deployAliases != null) && (deployAliases.length != 0)) { // deploy aliases are present
      if ((customAliases != null) && (customAliases.length > 0)) { // custom aliases make sense
        if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, logPrefix +
            ", merge of deploy and custom aliases will be performed.");
        } // end if
        Vector realAliases = new Vector();

        for (int i = 0; i < customAliases.length; i++) {
          realAliases.add(customAliases[i]);
        } // end for

        for (int i = 0; i < deployAliases.length; i++) {
          boolean found = false;

          for (int j = 0; j < realAliases.size(); j++) {
            if (realAliases.elementAt(j).equals(deployAliases[i])) {
              found = true;
              break;
            } // end if
          } // end for

          if (!found) {
            realAliases.add(deployAliases[i]);
          } // end if
        } // end for

        deployDescr.setAliases((String[]) realAliases.toArray(new String[realAliases.size()]));
      } // end if
    }
    else { // deploy aliases are empty
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", deploy aliases are not present -> will use custom.");
      } // end if
      // A null custom array sets null aliases on the deploy descriptor.
      deployDescr.setAliases(customAliases);
    } // end if

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
    } // end if
  }

  /**
   * Merges the custom security configuration of a connector with the one of the new deployment.
   * Without a custom authentication type only the identity subjects of the deployment are registered.
   * If both configurations belong to the same connector, user store, user mappings and login modules
   * are updated; otherwise the custom configuration is removed and the deployment's identity subjects
   * are registered.
   */
  public void mergeSecurityConfigurations(String applicationName, JCDescriptor customDescr, JCDescriptor deployDescr, ManagedConnectionFactory mcf, Configuration myContainerConfig) throws DeploymentException {
    // The branches below depend on whether each side has an authentication type, whether the fixed
    // connector names match, and whether each side uses an internal user store.
    String loggerName = "DeployAdmin.mergeSecurityConfigurations()";
    String logMess = loggerName + ", Application: " + applicationName;
    SecurityContext mySecurityContext = null;
    // connectorName is used only for logging.
    String connectorName = DeployAdmin.makeConnectorName(deployDescr);
    String customFixedConnectorName = DeployAdmin.fixName(DeployAdmin.makeConnectorName(customDescr));
    String customAuthType = customDescr.getAuthenticationType();
    String deployFixedConnectorName = DeployAdmin.fixName(DeployAdmin.makeConnectorName(deployDescr));
    String deployAuthType = deployDescr.getAuthenticationType();
    ConnectorResourceAccessor.location.logT(100, logMess +
      ", Connector Name: " + connectorName);
    //No custom authentication type
    if (customAuthType == null) {
      // With no custom authentication type there is no old security configuration to merge, so the
      // deployment's is set up from scratch when it has one.
      if (deployAuthType != null) {
        //register identity subjects of the new deployment
        registerIdentitySubjects(applicationName, mcf, deployDescr, myContainerConfig);
      }
    }//END OF if (customAuthType == null) {
    else {
      // The custom connector's "prefix:<jndi>" configuration is looked up, not created.
      Configuration securityConfig = null;
      try {
        securityConfig = myContainerConfig.getSubConfiguration("prefix:" + customDescr.getConnectorJNDIName());
      } catch (ConfigurationException confExc) {
        BaseDeploymentException bdExc =
          new BaseDeploymentException("connector_0055", new String[]{"prefix:" + customDescr.getConnectorJNDIName(), myContainerConfig.getPath()}, confExc);
        if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, logMess + ", Error: " +
            bdExc.getStackTraceString());
        }
      }

      // Falls back to the container configuration when the custom security configuration is
      // missing; the deletions below skip it then.
      if (securityConfig == null) {
        securityConfig = myContainerConfig;
      }

      // create = false, since the policy configuration named after the custom connector must
      // already exist from the earlier deployment; a missing one fails with connector_0038.
      mySecurityContext = this.getMySecurityContext(applicationName, deployDescr, customFixedConnectorName, securityConfig, false);
      //existing custom configuration - checks deploy config type
      if (deployAuthType != null) {
        //existing deployment configuration
        //checks if connector name is same
        if (customFixedConnectorName.equals(deployFixedConnectorName)) {
          // Same connector name on both sides: the existing policy configuration is kept and only
          // its store, users and login modules are brought in line with the deployment.
          String customUserStore = customDescr.getUserStore();
          boolean customInternalUS = customDescr.isInternalUserStore();
          String deployUserStore = deployDescr.getUserStore();
          boolean deployInternalUS = deployDescr.isInternalUserStore();
          UserStore raUserStore = null;
          Hashtable userMapping = new Hashtable();
          Hashtable groupMapping = new Hashtable();
          Hashtable options = new Hashtable();
          Vector configEntries = new Vector();
          ResourcePrincipal resourcePrincipal = null;

          if (customInternalUS) {
            //Checks if new user store is same as old one
            if (!customUserStore.equals(deployUserStore)) {
              // A different store name: the old internal store is removed and the deployment's
              // store, if named, is fetched from the same context.
              unregisterRAUserStore(applicationName, customDescr, securityConfig);
              // getRAUserStore only fetches, so the deployment's store must already be registered
              // there under that name.
              if (deployUserStore != null) {
                raUserStore = getRAUserStore(applicationName, deployDescr, mySecurityContext);
              }
            }//end if (not customUserStore.equals(deployUserStore))
            else {//In case that both configurations use internal user stores -> we make a map
              // Same store name on both sides: users are reconciled in place when the deployment's
              // store is also internal.
              String password = null;

              if (deployInternalUS) {
                // The existing internal store is reused, fetched under the custom descriptor's
                // name.
                raUserStore = getRAUserStore(applicationName, customDescr, mySecurityContext);
                IdentitySubject[] customSubjects = customDescr.getIdentitySubjects();// in this case custom identity subjects are old identity subjects
                // Maps each old resource principal name to its password; names remaining after the
                // loop below are users the deployment no longer needs.
                HashMap customResPrnplNames = new HashMap();

                String customResPrnplName = null;
                ResourcePrincipal customResPrnpl = null;
                for (int i = 0; ((customSubjects != null) && (i < customSubjects.length)); i++) {
                  customResPrnpl = customSubjects[i].getResourcePrincipal();
                  customResPrnplName = customResPrnpl.getUserName();
                  password = customResPrnpl.getPassword();
                  customResPrnplNames.put(customResPrnplName, password);
                } //end for (int i = 0; (customSubjects != null) && (i < customSubjects.length); i++)) {
                IdentitySubject[] deploySubjects = deployDescr.getIdentitySubjects();
                if (deploySubjects == null) {
                  ConnectorResourceAccessor.location.logT(100, logMess +
                    ", IdentitySubjects: " + 0);
                } else {
                  ConnectorResourceAccessor.location.logT(100, logMess +
                    ", IdentitySubjects: " + deploySubjects.length);
                }

                CallerPrincipal deployCallerPrnpl = null;
                // E.g. old {u1:p1, u2:p2} and new {u1:p9, u3:p3}: u1 gets password p9, u3 is
                // created, and u2 is deleted after the loop.
                for (int i = 0; ((deploySubjects != null) && (i < deploySubjects.length)); i++) {
                  deployCallerPrnpl = deploySubjects[i].getCallerPrincipal();
                  resourcePrincipal = deploySubjects[i].getResourcePrincipal();
                  // Removing the name from the map marks the user as still used.
                  boolean userExists = customResPrnplNames.containsKey(resourcePrincipal.getUserName());
                  String customResPrnplPswd = (String)customResPrnplNames.remove(resourcePrincipal.getUserName());
                  //check the user account and password
                  if (userExists) {
                    // The first branch covers an old password that differs from the new one, which
                    // may set a null password; the second covers an old null password with a new
                    // non-null one.
                    if (!(customResPrnplPswd == null) && !(customResPrnplPswd.equals(resourcePrincipal.getPassword()))) {
                      //updates password
                      try {
                        // The existing user is fetched and only its password changes.
                        UserInfo userForUpdate = raUserStore.getUserContext().getUserInfo(resourcePrincipal.getUserName());
                        if (resourcePrincipal.getPassword() != null) {
                          userForUpdate.setPassword(resourcePrincipal.getPassword().toCharArray());
                        } else {
                          userForUpdate.setPassword(null);
                        }
                      } catch (SecurityException secExc) {
                        BaseDeploymentException bdExc =
                          new BaseDeploymentException("connector_0069", new String[]{resourcePrincipal.getUserName(), customUserStore, customDescr.getConnectorJNDIName(), applicationName}, secExc);
                        if (ConnectorResourceAccessor.location.beLogged(500)) {
                          ConnectorResourceAccessor.location.logT(500, logMess + ", Error: " +
                            bdExc.getStackTraceString());
                        }
                        throw bdExc;
                      }
                    } else if (!(resourcePrincipal.getPassword() == null) &&
                      !(resourcePrincipal.getPassword().equals(customResPrnplPswd))) {
                      //updates password
                      try {
                        // Reached only when the old password was null, so the new non-null one is
                        // set.
                        UserInfo userForUpdate = raUserStore.getUserContext().getUserInfo(resourcePrincipal.getUserName());
                        userForUpdate.setPassword(resourcePrincipal.getPassword().toCharArray());
                      } catch (SecurityException secExc) {
                        BaseDeploymentException bdExc =
                          new BaseDeploymentException("connector_0069", new String[]{resourcePrincipal.getUserName(), customUserStore, customDescr.getConnectorJNDIName(), applicationName}, secExc);
                        if (ConnectorResourceAccessor.location.beLogged(500)) {
                          ConnectorResourceAccessor.location.logT(500, logMess + ", Error: " +
                            bdExc.getStackTraceString());
                        }
                        throw bdExc;
                      }
                    }
                  } else {
                    //Create new user account
                    this.addMappingInUS(applicationName, customDescr.getConnectorJNDIName(), raUserStore, resourcePrincipal);
                  }

                  //BLOCK = fill new user mapping entries
                  if (deployAuthType.equalsIgnoreCase("Principal Mapping")) {
                    // Mappings are filled from the deployment's caller principals, as in
                    // registerIdentitySubjects.
                    HashSet users = deployCallerPrnpl.getUserNames();
                    //Loads user mappings and put them in hashtable
                    if (users != null) {
                      Iterator usersIterator = users.iterator();
                      Object user = null;

                      while (usersIterator.hasNext()) {
                        user = usersIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                          ConnectorResourceAccessor.location.logT(300, logMess + ", Add User Mapping: " + user + ", " + resourcePrincipal.getUserName());
                        }

                        userMapping.put(user, resourcePrincipal.getUserName());
                      } //END OF  while (usersIterator.hasNext()) {
                    } //END OF if (users != null)

                    HashSet groups = deployCallerPrnpl.getGroups();
                    //Loads group mappings and put them in hashtable
                    if (groups != null) {
                      Iterator groupsIterator = groups.iterator();
                      Object group = null;

                      while (groupsIterator.hasNext()) {
                        group = groupsIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                          ConnectorResourceAccessor.location.logT(300, logMess +
                            ", Add Group Mapping: " + group + ", " + resourcePrincipal.getUserName());
                        }
                        groupMapping.put(group, resourcePrincipal.getUserName());
                      } // END OF while (groupsIterator.hasNext()) {
                    }//END OF     if (groups != null) {
                  } // END OF BLOCK = fill new user mappings
                  //END OF  if (deployAuthType.equalsIgnoreCase("Principal Mapping"))
                }//END OF    for (int i = 0; (deploySubjects != null) && (i < deploySubjects.length); i++) {

                //Cut off the existing, but not used specifications
                //Removes some user specifications
                Iterator customResPrnplsForDelete = customResPrnplNames.keySet().iterator();
                // Every name left in the map is deleted from the store; a SecurityException
                // becomes connector_0070.
                String customResPrnplForDelete = null;

                while (customResPrnplsForDelete.hasNext()) {
                  customResPrnplForDelete = (String)customResPrnplsForDelete.next();
                  try {
                    raUserStore.getUserContext().deleteUser(customResPrnplForDelete);
                  } catch (SecurityException secExc) {
                    BaseDeploymentException bdExc =
                      new BaseDeploymentException("connector_0070", new String[]{customResPrnplForDelete, customUserStore, customDescr.getConnectorJNDIName(), applicationName}, secExc);
                    if (ConnectorResourceAccessor.location.beLogged(500)) {
                      ConnectorResourceAccessor.location.logT(500, logMess +
                        ", Error: " + bdExc.getStackTraceString());
                    }
                    throw bdExc;
                  }
                }
              }//end if (deployInternalUS) {
              else {
                //The previous internal user store is unregistered and the deployment's user store is used
                unregisterRAUserStore(applicationName, customDescr, securityConfig);
                // The deployment now uses an external store of the same name, which is fetched
                // after the internal one is removed.
                raUserStore = getRAUserStore(applicationName, deployDescr, mySecurityContext);
              } //end else
            }//end else - same user store name

          }//end if internal
          else { // custom user store is external
            if (deployInternalUS) { // deploy us is internal
              // Custom external, deploy internal: a new store is registered and filled with the
              // deployment's resource principals.
              raUserStore = registerRAUserStore(applicationName, deployDescr, mySecurityContext);
              IdentitySubject[] subjects = deployDescr.getIdentitySubjects();
              CallerPrincipal callerPrincipal = null;
              if (subjects == null) {
                ConnectorResourceAccessor.location.logT(100, logMess +
                  ", IdentitySubjects: " + 0);
              } else {
                ConnectorResourceAccessor.location.logT(100, logMess +
                  ", IdentitySubjects: " + subjects.length);
              }

              // Each subject creates a user and, for Principal Mapping, adds its caller mappings.
              for (int i = 0; ((subjects != null) && (i < subjects.length)); i++) {
                callerPrincipal = subjects[i].getCallerPrincipal();
                resourcePrincipal = subjects[i].getResourcePrincipal();
                //create user account
                this.addMappingInUS(applicationName, deployDescr.getConnectorJNDIName(), raUserStore, resourcePrincipal);
                //If deploy config type is Principal Mapping we need to persist mappings
                if (deployAuthType.equalsIgnoreCase("Principal Mapping")) {
                  HashSet users = callerPrincipal.getUserNames();
                  //Loads user mappings and put them in hashtable
                  if (users != null) {
                    Iterator usersIterator = users.iterator();
                    Object user = null;

                    while (usersIterator.hasNext()) {
                      user = usersIterator.next();
                      if (ConnectorResourceAccessor.location.beLogged(300)) {
                        ConnectorResourceAccessor.location.logT(300, logMess +
                          ", Add User Mapping: " + user + ", " + resourcePrincipal.getUserName());
                      }
                      userMapping.put(user, resourcePrincipal.getUserName());
                    } // END OF while (usersIterator.hasNext()) {
                  }//END OF if (users != null)

                  HashSet groups = callerPrincipal.getGroups();
                  //Loads group mappings and put them in hashtable
                  if (groups != null) {
                    Iterator groupsIterator = groups.iterator();
                    Object group = null;

                    while (groupsIterator.hasNext()) {
                      group = groupsIterator.next();
                      if (ConnectorResourceAccessor.location.beLogged(300)) {
                        ConnectorResourceAccessor.location.logT(300, logMess +
                          ", Add Group Mapping: " + group + ", " + resourcePrincipal.getUserName());
                      }
                      groupMapping.put(group, resourcePrincipal.getUserName());
                    }//END OF  while (groupsIterator.hasNext()) {
                  }//END OF if (groups != null)
                } //END OF if (deployAuthType.equalsIgnoreCase("Principal Mapping"))
              } //END OF for (int i = 0; (subjects != null) && (i < subjects.length); i++)
            }//END OF if(deployInternalUS)
            else { // deploy us is external
              if (deployUserStore != null) {
                // Both external: only a named store is fetched; without a name raUserStore stays
                // null.
                raUserStore = getRAUserStore(applicationName, deployDescr, mySecurityContext);
                //If deploy config type is Principal Mapping we need to persist mappings
                if (deployAuthType.equalsIgnoreCase("Principal Mapping")) {
                  IdentitySubject[] subjects = deployDescr.getIdentitySubjects();
                  CallerPrincipal callerPrincipal = null;
                  if (subjects == null) {
                    ConnectorResourceAccessor.location.logT(100, logMess +
                      ", IdentitySubjects: " + 0);
                  } else {
                    ConnectorResourceAccessor.location.logT(100, logMess +
                      ", IdentitySubjects: " + subjects.length);
                  }

                  for (int i = 0; (subjects != null) && (i < subjects.length); i++) {
                    callerPrincipal = subjects[i].getCallerPrincipal();
                    resourcePrincipal = subjects[i].getResourcePrincipal();
                    HashSet users = callerPrincipal.getUserNames();
                    //Loads user mappings and put them in hashtable
                    if (users != null) {
                      Iterator usersIterator = users.iterator();
                      Object user = null;
                      while (usersIterator.hasNext()) {
                        user = usersIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                          ConnectorResourceAccessor.location.logT(300, logMess +
                            ", Add User Mapping: " + user + ", " + resourcePrincipal.getUserName());
                        }
                        userMapping.put(user, resourcePrincipal.getUserName());
                      } // END OF while (usersIterator.hasNext()) {
                    } //END OF if (users != null) {

                    HashSet groups = callerPrincipal.getGroups();
                    //Loads group mappings and put them in hashtable
                    if (groups != null) {
                      Iterator groupsIterator = groups.iterator();
                      Object group = null;

                      while (groupsIterator.hasNext()) {
                        group = groupsIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                          ConnectorResourceAccessor.location.logT(300, logMess +
                            ", Add Group Mapping: " + group + ", " + resourcePrincipal.getUserName());
                        }
                        groupMapping.put(group, resourcePrincipal.getUserName());
                      }//END OF while (groupsIterator.hasNext()) {
                    } //END OF     if (groups != null) {
                  } //END OF for (int i = 0; (subjects != null) && (i < subjects.length); i++) {
                }//END OF if (deployAuthType.equalsIgnoreCase("Principal Mapping")){
                else { // if not Principal Mapping - Configured identity
                  if (deployAuthType.equalsIgnoreCase("Configured Identity")) {
                    IdentitySubject[] subjects = deployDescr.getIdentitySubjects();
                    //the last subject is used
                    if (subjects == null) {
                      ConnectorResourceAccessor.location.logT(100, logMess +
                        ", IdentitySubjects: " + 0);
                    } else {
                      ConnectorResourceAccessor.location.logT(100, logMess +
                        ", IdentitySubjects: " + subjects.length);
                      // Configured Identity uses the resource principal of the last subject; with
                      // no subjects resourcePrincipal stays null.
                      resourcePrincipal = subjects[subjects.length - 1].getResourcePrincipal();
                    }
                  }//END OF  if (deployAuthType.equalsIgnoreCase("Configured Identity"))
                } //END OF else if not Principal Mapping
              }//END OF  if (deployUserStore != null) {
            }//END OF else - deploy us is external
          }// END OF else - external user store
          //BLOCK = createdAuthenticationMethod
          AppConfigurationEntry configEntry = null;
          //if principal mapping
          if (deployAuthType.equalsIgnoreCase("Principal Mapping")) {
            // The following login module entries repeat registerIdentitySubjects but with separate
            // if statements, each keyed on the deployment's authentication type.
            options.put("User_Store", deployUserStore);
            options.put("Users_Mapping", userMapping);
            options.put("Groups_Mapping", groupMapping);
            configEntry = new PrincipalMappingConfiguration(options);
            configEntries.add(configEntry);
          }//end if principal mapping
          // Caller Impersonation gets an entry with an empty options table.
          if (deployAuthType.equalsIgnoreCase("Caller Impersonation")) {
            //if caller impersonation
            configEntry = new CallerImpersonationConfiguration(options);
            configEntries.add(configEntry);
          }//end caller impersonation
          // Credentials Mapping takes the store name only when the deployment names one.
          if (deployAuthType.equalsIgnoreCase("Credentials Mapping")) {
            //if credentials mapping
            if (deployUserStore != null) {
              options.put("User_Store", deployUserStore);
            }
            configEntry = new CredentialsMappingConfiguration(options);
            configEntries.add(configEntry);
          }//end credentials mapping
          // Configured Identity takes the name of the resource principal chosen in the branches
          // above.
          if (deployAuthType.equalsIgnoreCase("Configured Identity")) {
            //if configured identity
            Hashtable intOptions = new Hashtable();
            // resourcePrincipal is whichever principal the branch above last assigned.
            intOptions.put("Configured_Identity", resourcePrincipal.getUserName());
            intOptions.put("User_Store", deployUserStore);
            configEntry = new ConfiguredIdentityConfiguration(intOptions);
            configEntries.add(configEntry);
          }


          /**
           * Add the assertion ticket login module if the application deploys SapLogon,
           * except for Caller Impersonation and for Credentials Mapping with a user store
           */
          AuthMechanism[] authMechs = deployDescr.getAuthMechanisms();
          // Same rule as in registerIdentitySubjects: the assertion ticket module is added unless
          // the type is Caller Impersonation or Credentials Mapping with a store.
          boolean isSAPLogon = AuthMechanism.isSapLogon(authMechs);
          // The module is appended after the type-specific entry, so login modules run in that
          // order.
          if (isSAPLogon && (!deployAuthType.equalsIgnoreCase("Caller Impersonation"))) {
            if (!(deployAuthType.equalsIgnoreCase("Credentials Mapping") && (deployUserStore != null))) {
              Hashtable _intOptions = new Hashtable();
              _intOptions.put("ume.configuration.active", "true");
              configEntry = new AppConfigurationEntry("com.sap.security.core.server.jaas.CreateAssertionTicketLoginModule",
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, _intOptions);
              configEntries.add(configEntry);
            }
          }
          // The authentication context of the kept policy configuration is updated in place.
          AuthenticationContext myAuthenticationContext = getMyAuthenticationContext(applicationName, deployDescr, mySecurityContext);
          try {
            // May be null when no store applies, e.g. both stores external and no deploy store
            // named.
            myAuthenticationContext.setAuthenticationUserStore(raUserStore);
          } catch (SecurityException secExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0036", new String[]{deployUserStore, deployFixedConnectorName}, secExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
              ConnectorResourceAccessor.location.logT(500, logMess + ", Error: " +
                bdExc.getStackTraceString());
            }
            throw bdExc;
          }

          try {
            // Replaces the whole login module list of the policy configuration.
            myAuthenticationContext.setLoginModules((AppConfigurationEntry[])configEntries.toArray(new AppConfigurationEntry[configEntries.size()]));
          } catch (SecurityException secExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0037", deployFixedConnectorName, secExc);
            ConnectorResourceAccessor.location.logT(500, logMess + ", Error: " +
              bdExc.getStackTraceString());
            throw bdExc;
          }

        } else {//END OF if (customFixedConnectorName.equals(deployFixedConnectorName))
          // Different connector names: the custom configuration is torn down completely, its
          // internal store first.
          if ((customDescr.getUserStore() != null) && customDescr.isInternalUserStore()) {
            unregisterRAUserStore(applicationName, customDescr, securityConfig);
          }
          // The old policy configuration is removed before the new one is registered under the new
          // name.
          unregisterPolicyConfiguration(applicationName, customDescr, securityConfig);
          //delete the custom security configuration
          if (securityConfig != myContainerConfig) {
            deleteConfiguration(applicationName, myContainerConfig, null, "prefix:" + customDescr.getConnectorJNDIName(), true);
          }
          //register identity subjects of the new deployment
          if (deployAuthType != null) {
            // This branch already knows deployAuthType is non-null, so the new connector's
            // security is always registered here.
            registerIdentitySubjects(applicationName, mcf, deployDescr, myContainerConfig);
          }
        }
      }//END OF if deployAuthType != null)
      else {
        //If the custom user store is internal it is unregistered
        if (customDescr.getUserStore() != null && customDescr.isInternalUserStore()) {
          // No deployment authentication type: the custom security setup is removed without a
          // replacement.
          unregisterRAUserStore(applicationName, customDescr, securityConfig);
        }
        // Removes the custom policy configuration; the "prefix:<jndi>" configuration follows only
        // when it was found.
        unregisterPolicyConfiguration(applicationName, customDescr, securityConfig);
        if (securityConfig != myContainerConfig) {
          deleteConfiguration(applicationName, myContainerConfig, null, "prefix:" + customDescr.getConnectorJNDIName(), true);
        }
      }
    }//END OF else - custom authentication type is set
  }
}
