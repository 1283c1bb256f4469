package com.sap.engine.services.appclient.server;

import com.sap.engine.services.deploy.container.rtgen.GenerationException;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.ear.Module;
import com.sap.engine.services.deploy.ear.modules.Java;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * The application client container takes a jar as its module when the jar has the client's
 * descriptor META-INF/application-client.xml or names a main class in its manifest; any other
 * archive is left to the other containers (null).
 */
public class AppClientModuleDetector implements ModuleDetector {

  private static final long serialVersionUID = 1L;

  public Module detectModule(File tempDir, String relativeFileName) throws GenerationException {
    if (!relativeFileName.endsWith(".jar")) {
      return null;
    }
    try {
      JarFile jar = new JarFile(new File(tempDir, relativeFileName));
      try {
        Manifest manifest = jar.getManifest();
        if (jar.getEntry("META-INF/application-client.xml") != null
            || (manifest != null && manifest.getMainAttributes().getValue("Main-Class") != null)) {
          return new Java(tempDir, relativeFileName);
        }
        return null;
      } finally {
        jar.close();
      }
    } catch (IOException e) {
      throw new GenerationException("Cannot read the archive '" + relativeFileName + "' under '" + tempDir.getAbsolutePath() + "'.", e);
    }
  }
}
