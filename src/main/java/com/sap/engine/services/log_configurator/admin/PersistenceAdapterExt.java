/*
 * Reads, writes and removes log configuration XML entries, choosing the storage by a persistence
 * type byte that the constructor passes to the superclass. Each constructor fills only the field
 * its storage needs and leaves the others null. The private read and write methods switch on that
 * type: offline-deployed and kernel types go to the descriptor container, online-deployed opens
 * the configuration at appConfigPath through a handler from the factory, user-defined goes to the
 * persistent container, and other types fall back to the superclass. Failures are traced, so reads
 * return null and writes or removals are dropped without an exception reaching the caller.
 */
package com.sap.engine.services.log_configurator.admin;

import com.sap.engine.frame.container.monitor.DescriptorContainer;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.lib.logging.descriptors.PersistenceAdapter;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PersistenceAdapterExt extends PersistenceAdapter {

  /**
   * Used by the offline-deployed and kernel types; null for every other constructor.
   */
  private final DescriptorContainer descriptorContainer;
  private final PersistentContainer persistentContainer;
  /**
   * Used with appConfigPath only by the online-deployed type to obtain a fresh handler for each
   * read, write or removal.
   */
  private final ConfigurationHandlerFactory factory;
  private final String appConfigPath;

  /**
   * Compared against super.type in every switch; the File constructors let the superclass pick the
   * type, which may match none of these.
   */
  protected static final byte PERSISTENCE_TYPE_OFFLINE_DEPLOYED = 0x01;
  protected static final byte PERSISTENCE_TYPE_ONLINE_DEPLOYED = 0x02;
  protected static final byte PERSISTENCE_TYPE_KERNEL = 0x03;
  protected static final byte PERSISTENCE_TYPE_USER_DEFINED = 0x04;

  /**
   * The Class is cached in persistenceAdapterExtClass; that field has no initializer, so the value
   * assigned here during static initialization is kept.
   */
  private static final Location TRACER = Location.getLocation(
	  PersistenceAdapterExt.persistenceAdapterExtClass == null
	  ? (PersistenceAdapterExt.persistenceAdapterExtClass = classForName("com.sap.engine.services.log_configurator.admin.PersistenceAdapterExt"))
	  : PersistenceAdapterExt.persistenceAdapterExtClass);
  static Class persistenceAdapterExtClass;

  /**
   * Wraps the checked ClassNotFoundException in an error so the lookup can run inside a static
   * field initializer.
   */
  static Class classForName(final String name) {
	try {
	  return Class.forName(name);
	} catch (ClassNotFoundException classnotfoundexception) {
	  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	}
  }

  /**
   * Only appConfigPath and factory are set, so this instance depends on the online-deployed
   * branches never touching the container fields.
   */
  public PersistenceAdapterExt(String appConfigPath, ConfigurationHandlerFactory factory)
  {
    super(PERSISTENCE_TYPE_ONLINE_DEPLOYED);

    this.appConfigPath = appConfigPath;
    this.factory = factory;
    descriptorContainer = null;
    persistentContainer = null;
  }

  public PersistenceAdapterExt(DescriptorContainer descriptorContainer)
  {
    this(descriptorContainer, false);
  }

  /**
   * The flag chooses between kernel and offline-deployed; both read and write through the same
   * descriptor container, but kernel also mirrors entries to files under KERNEL_CONFIG_DIR on
   * removal.
   */
  public PersistenceAdapterExt(DescriptorContainer descriptorContainer,
                               boolean isKernelComponent)
  {
    super(isKernelComponent ? PERSISTENCE_TYPE_KERNEL : PERSISTENCE_TYPE_OFFLINE_DEPLOYED);
    this.descriptorContainer = descriptorContainer;
    persistentContainer = null;
    appConfigPath = null;
    factory = null;
  }

  public PersistenceAdapterExt(PersistentContainer persistentContainer)
  {
    super(PERSISTENCE_TYPE_USER_DEFINED);
    this.persistentContainer = persistentContainer;
    descriptorContainer = null;
    appConfigPath = null;
    factory = null;
  }

  public PersistenceAdapterExt(File persistentEntry)
  {
    super(persistentEntry);
    descriptorContainer = null;
    persistentContainer = null;
    appConfigPath = null;
    factory = null;
  }

  public PersistenceAdapterExt(File persistentEntry, File defaultPersistentEntry)
  {
    super(persistentEntry, defaultPersistentEntry);
    descriptorContainer = null;
    persistentContainer = null;
    appConfigPath = null;
    factory = null;
  }

  /**
   * All storage fields stay null, so the type given here must be one the superclass handles
   * itself, or the container branches would dereference null.
   */
  protected PersistenceAdapterExt(byte type)
  {
    super(type);
    descriptorContainer = null;
    persistentContainer = null;
    appConfigPath = null;
    factory = null;
  }

  public InputStream getDefaultPersistentEntryStream()
  {
    return getPersistentEntryStream("log-configuration.xml", true);
  }

  public InputStream getPersistentEntryStream()
  {
    return getPersistentEntryStream("custom-log-configuration.xml", false);
  }

  /**
   * Kernel components read a differently named file in common scope; for example, type 0x03 reads
   * global-custom-log-configuration.xml, while type 0x01 reads custom-log-configuration.xml with
   * common set to true.
   */
  InputStream getCommonPersistentEntryStream()
  {
    if (super.type == PERSISTENCE_TYPE_KERNEL)
      return getPersistentEntryStream("global-custom-log-configuration.xml", true);
    else
      return getPersistentEntryStream("custom-log-configuration.xml", true);
  }

  /**
   * Returns null for online-deployed and user-defined types when the entry is missing or any step
   * fails; for unmatched types configFile is ignored.
   */
  private InputStream getPersistentEntryStream(String configFile, boolean common)
  {
    switch (super.type) {

      case PERSISTENCE_TYPE_OFFLINE_DEPLOYED:
      case PERSISTENCE_TYPE_KERNEL:
        return descriptorContainer.getPersistentEntryStream(configFile, common);

      case PERSISTENCE_TYPE_ONLINE_DEPLOYED:
        ConfigurationHandler config = null;
        try {
          // Getting the handler can fail before anything is opened, so this returns at once
          // without a close.
          config = factory.getConfigurationHandler();
        } catch (Exception e) {
          TRACER.traceThrowableT(500, "", e);
          return null;
        }

        try {
          // Opens with 0 here, while the write and removal paths open with 1 before committing.
          Configuration inCfg = config.openConfiguration(appConfigPath, 0);

          // copy the file into memory before the configurations are closed
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          InputStream in = inCfg.getFile(configFile);
          // Copies in 256-byte chunks; a 600-byte file is read as 256, 256 and 88 bytes before
          // read returns -1.
          byte[] buff = new byte[256];
          int l = -1;
          while ((l=in.read(buff)) != -1) {
            out.write(buff, 0, l);
          }
          in.close();
          out.close();
          return new ByteArrayInputStream(out.toByteArray());

        } catch (NameNotFoundException e) {
          TRACER.traceThrowableT(200, "", e);
          return null;
        } catch (Exception e) {
          TRACER.traceThrowableT(500, "", e);
          return null;
        } finally {
          // Runs on every path after the handler exists, including after the return value is
          // built, which is why the file is copied into memory first.
          try {
            config.closeAllConfigurations();
          } catch (Exception e) {
            TRACER.traceThrowableT(500, "", e);
          }
        }

      case PERSISTENCE_TYPE_USER_DEFINED:
        try {
          return this.persistentContainer.getPersistentEntryStream(configFile, common);
        } catch (NameNotFoundException e) {
          TRACER.traceThrowableT(200, "", e);
          return null;
        } catch (Exception e) {
          TRACER.traceThrowableT(500, "", e);
          return null;
        }
    }

    // Reached only for types none of the cases match; common selects the superclass default entry,
    // otherwise its custom entry.
    return (common ? super.getDefaultPersistentEntryStream() : super.getPersistentEntryStream());
  }

  /**
   * Set as PersistentEntryStream.
   * @param entryInputStream - InputStream.
   */
  public void setPersistentEntryStream(InputStream entryInputStream)
  {
    // Writes the custom entry in non-common scope; for the online-deployed type this does nothing,
    // since that branch only writes common entries.
    setPersistentEntryStream("custom-log-configuration.xml", entryInputStream, false);
  }

  public void setPersistentEntryStream(InputStream entryInputStream, String customFileName)
  {
    setPersistentEntryStream(customFileName, entryInputStream, false);
  }

  /**
   * Package-private writers for the common scope, which every type except online-deployed honors
   * as given.
   */
  void setCommonPersistentEntryStream(InputStream entryInputStream)
  {
    setPersistentEntryStream("custom-log-configuration.xml", entryInputStream, true);
  }

  void setCommonPersistentEntryStream(InputStream entryInputStream, String customFileName)
  {
    setPersistentEntryStream(customFileName, entryInputStream, true);
  }

  void setDefaultPersistentEntryStream(InputStream entryInputStream)
  {
    setPersistentEntryStream("log-configuration.xml", entryInputStream, true);
  }

  private void setPersistentEntryStream(String configFile, InputStream entryInputStream, boolean common)
  {
    switch (super.type) {

      case PERSISTENCE_TYPE_OFFLINE_DEPLOYED:
      case PERSISTENCE_TYPE_KERNEL:
        descriptorContainer.setPersistentEntryStream(configFile, entryInputStream, common);
        break;

      case PERSISTENCE_TYPE_ONLINE_DEPLOYED:
        // Non-common writes are ignored for the online-deployed type, so only the common, default
        // and custom-name common setters have an effect there.
        if (common) {
          ConfigurationHandler config = null;
          try {
            config = factory.getConfigurationHandler();
          } catch (Exception e) {
            TRACER.traceThrowableT(500, "", e);
            return;
          }

          try {
            Configuration inCfg = config.openConfiguration(appConfigPath, 1);
            
            // The commit after the update runs only if the update succeeds; an exception skips it
            // and is traced at 500, then the finally block still closes the configurations.
            inCfg.updateFileAsStream(configFile, entryInputStream, true);

            config.commit();
          } catch (Exception e) {
            TRACER.traceThrowableT(500, "", e);
          } finally {
            try {
              config.closeAllConfigurations();
            } catch (Exception e) {
              TRACER.traceThrowableT(500, "", e);
            }
          }
        }
        break;

      case PERSISTENCE_TYPE_USER_DEFINED:
        try {
          this.persistentContainer.setPersistentEntryStream(configFile, entryInputStream, common);
        } catch (Exception e) {
          TRACER.traceThrowableT(500, "", e);
        }
        break;

      // The superclass writer receives only the stream, so configFile and common are dropped for
      // unmatched types.
      default:
        super.setPersistentEntryStream(entryInputStream);
    }
  }

  //INFO: remove personal configuration (and common, if requested)
  void removePersistentEntryStream(boolean customFlag)
  {
    // Every matched type except online-deployed removes the non-common custom entry; customFlag
    // additionally removes the common one. Types not listed here are left untouched.
    switch (super.type) {

      case PERSISTENCE_TYPE_OFFLINE_DEPLOYED:
        try {
          if (customFlag) {
            try {
              descriptorContainer.removePersistentEntry("custom-log-configuration.xml", true);
            } catch (NameNotFoundException e) {
              TRACER.traceThrowableT(200, "", e);
            }
          }

          // Runs even when the common entry was missing, because that NameNotFoundException is
          // caught by the inner handler.
          descriptorContainer.removePersistentEntry("custom-log-configuration.xml", false);
        } catch (NameNotFoundException e) {
          TRACER.traceThrowableT(200, "", e);
        } catch (Exception e) {
          TRACER.traceThrowableT(500, "", e);
        }
        break;

      case PERSISTENCE_TYPE_ONLINE_DEPLOYED:
        // Without customFlag the online-deployed type changes nothing; with it, the custom file is
        // deleted and log-configuration.xml is restored from default-log-configuration.xml in a
        // single commit.
        if (customFlag) {
          ConfigurationHandler config = null;
          try {
            config = factory.getConfigurationHandler();
          } catch (Exception e) {
            TRACER.traceThrowableT(500, "", e);
            return;
          }

          try {
            Configuration inCfg = config.openConfiguration(appConfigPath, 1);

            try {
              inCfg.deleteFile("custom-log-configuration.xml");
            } catch (NameNotFoundException e) {
              TRACER.traceThrowableT(200, "", e);
            }

            try {
              // If default-log-configuration.xml does not exist, getFile throws before the update,
              // so log-configuration.xml is kept and the backup delete is skipped.
              inCfg.updateFileAsStream("log-configuration.xml", inCfg.getFile("default-log-configuration.xml"));
              inCfg.deleteFile("default-log-configuration.xml");
            } catch (NameNotFoundException e) {
              TRACER.traceThrowableT(200, "", e);
            }

            config.commit();
          } catch (Exception e) {
            TRACER.traceThrowableT(500, "", e);
          } finally {
            try {
              config.closeAllConfigurations();
            } catch (Exception e) {
              TRACER.traceThrowableT(500, "", e);
            }
          }
        }
        break;

      case PERSISTENCE_TYPE_KERNEL:
        try {
          // With customFlag the kernel file and the common entry are both deleted; the boolean
          // result of File.delete is ignored.
          if (customFlag) {
            (new File(KERNEL_CONFIG_DIR + "custom-log-configuration.xml")).delete();

            try {
              descriptorContainer.removePersistentEntry("custom-log-configuration.xml", true);
            } catch (NameNotFoundException e) {
              TRACER.traceThrowableT(200, "", e);
            }
          }
          else {
            // Without customFlag the file under KERNEL_CONFIG_DIR is rewritten from the common
            // custom entry, or deleted when there is no such entry, so the file follows the
            // container.
            InputStream personalDataIn = descriptorContainer.
            getPersistentEntryStream("custom-log-configuration.xml", true);
            if (personalDataIn != null) {
              FileOutputStream out = null;
              try {
                out = new FileOutputStream(PersistenceAdapter.KERNEL_CONFIG_DIR + "custom-log-configuration.xml");
                byte[] buf = new byte[256];
                // The loop body is empty; the update clause writes each chunk just read, 256 bytes
                // at most.
                for(int l = -1; (l=personalDataIn.read(buf)) != -1; out.write(buf, 0, l)) ;
              } finally {
                personalDataIn.close();
                if (out != null) {
                  out.close();
                }
              }
            }
            else {
              (new File(PersistenceAdapter.KERNEL_CONFIG_DIR + "custom-log-configuration.xml")).delete();
            }
          }

          // The non-common entry is removed after either branch succeeds.
          descriptorContainer.removePersistentEntry("custom-log-configuration.xml", false);
        } catch (NameNotFoundException e) {
          TRACER.traceThrowableT(200, "", e);
        } catch (Exception e) {
          TRACER.traceThrowableT(500, "", e);
        }
        break;

      case PERSISTENCE_TYPE_USER_DEFINED:
        try {
          if (customFlag) {
            try {
              persistentContainer.removePersistentEntry("custom-log-configuration.xml", true);
            } catch (NameNotFoundException e) {
              TRACER.traceThrowableT(200, "", e);
            }
          }

          persistentContainer.removePersistentEntry("custom-log-configuration.xml", false);
        } catch (NameNotFoundException e) {
          TRACER.traceThrowableT(200, "", e);
        } catch (Exception e) {
          TRACER.traceThrowableT(500, "", e);
        }
        break;
    }
  }

  /**
   * Exposes the type chosen at construction to callers in this package, which may pick behavior by
   * it.
   */
  byte getPersistenceType()
  {
	return super.type;
  }
}
