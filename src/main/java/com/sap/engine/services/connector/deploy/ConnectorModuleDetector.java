/*
 * Recognizes connector archives during deployment: a module whose relative URI ends in ".rar"
 * becomes a Connector module rooted at the temporary directory, and any other URI yields null.
 */
package com.sap.engine.services.connector.deploy;

import com.sap.engine.services.deploy.container.rtgen.GenerationException;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.ear.Module;
import com.sap.engine.services.deploy.ear.modules.Connector;

import java.io.File;

public class ConnectorModuleDetector implements ModuleDetector {

  public  Module detectModule(File aTempDir, String aModuleRelativeFileUri) throws GenerationException {

    // The suffix check is case-sensitive, so "adapter.RAR" is not detected and null is returned
    // for other detectors.
    if (!aModuleRelativeFileUri.endsWith(".rar")) {
      return null;
    }
    return new Connector(aTempDir, aModuleRelativeFileUri);
  }

}
