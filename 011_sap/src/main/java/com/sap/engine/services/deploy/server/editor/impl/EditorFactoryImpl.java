/*
 * Supplies the deployment-info editors: one shared DIWriterImpl, plus a reader and a garbage
 * collector (DIGC) for each stored Version, registered for FIRST and SECOND.
 * getDIReader(Configuration) reads the "version" entry of the given configuration, treats a
 * missing entry as FIRST, and looks up the matching reader. The maps are filled only in the
 * constructor and never modified afterwards, and an unregistered version makes a lookup return
 * null.
 */
package com.sap.engine.services.deploy.server.editor.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.deploy.server.dpl_info.module.Version;
import com.sap.engine.services.deploy.server.editor.DIGC;
import com.sap.engine.services.deploy.server.editor.DIReader;
import com.sap.engine.services.deploy.server.editor.DIWriter;
import com.sap.engine.services.deploy.server.editor.EditorFactory;
import com.sap.engine.services.deploy.server.editor.impl.first.DIGCImpl1;
import com.sap.engine.services.deploy.server.editor.impl.first.DIReaderImpl1;
import com.sap.engine.services.deploy.server.editor.impl.second.DIGCImpl2;
import com.sap.engine.services.deploy.server.editor.impl.second.DIReaderImpl2;
import com.sap.engine.services.deploy.server.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

public final class EditorFactoryImpl extends EditorFactory {

  /**
   * Readers and collectors are keyed by the layout version they understand, and getDIGC is what
   * DIWriterImpl uses to remove older-layout data.
   */
  private final Map<Version, DIReader> diReaders;
  private final Map<Version, DIGC> diGCs;

  private final DIWriter diWriter;

  public EditorFactoryImpl() {
    // A single writer serves all versions because it always writes the last version's layout.
    this.diWriter = new DIWriterImpl();
    this.diReaders = new HashMap<Version, DIReader>(2);
    this.diReaders.put(Version.FIRST, new DIReaderImpl1());
    this.diReaders.put(Version.SECOND, new DIReaderImpl2());
    this.diGCs = new HashMap<Version, DIGC>(2);
    this.diGCs.put(Version.FIRST, new DIGCImpl1());
    this.diGCs.put(Version.SECOND, new DIGCImpl2());
  }

  @Override
  public DIWriter getDIWriter() {
    return this.diWriter;
  }

  @Override
  public DIReader getDIReader(Configuration cfg) throws ConfigurationException {
    Version version = readVersion(cfg);
    return getDIReader(version);
  }

  @Override
  public DIReader getDIReader(Version version) {
    // A null version is rejected here before the map lookup.
    ValidateUtils.nullValidator(version, "version");
    return this.diReaders.get(version);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DIGC getDIGC(Version version) {
    return this.diGCs.get(version);
  }

  /**
   * Reads the version of the stored deployment info.
   *
   * @param appCfg the configuration where the version is stored
   * @return the version of the deployment info 
   * @throws ConfigurationException
   */
  private Version readVersion(Configuration appCfg) throws ConfigurationException {
    Version version = null;
    //if the version entry is missing the deployment info is of the first version
    if(appCfg.existsConfigEntry("version")) {
      String versionName = (String)appCfg.getConfigEntry("version");
      // Expects the exact constant name written by DIWriterImpl through
      // Version.getLastVersion().name().
      version = Version.valueOf(versionName);
    } else {
      version = Version.FIRST;
    }
    return version;
  }
}
