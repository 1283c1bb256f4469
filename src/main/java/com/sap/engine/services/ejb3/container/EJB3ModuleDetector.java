package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.deploy.container.rtgen.AnnotationsSupportingModuleDetector;
import com.sap.engine.services.deploy.container.rtgen.GenerationException;
import com.sap.engine.services.deploy.ear.Module;
import com.sap.engine.services.deploy.ear.modules.EJB;
import com.sap.engine.services.ejb3.model.builders.EJB3ModuleDetectorUtils;
import com.sap.lib.javalang.tool.ReadResult;

import java.io.File;
import java.io.IOException;

/**
 * The EJB container's module detector: a jar of the application is an EJB module when it has an
 * ejb-jar.xml or annotated beans (see EJB3ModuleDetectorUtils); other files are left to the other
 * containers.
 */
public class EJB3ModuleDetector extends AnnotationsSupportingModuleDetector {

  static final long serialVersionUID = 1L;

  public Module detectModule(File tempDir, String fileName, ReadResult parameters) throws GenerationException {
    if (!fileName.endsWith(".jar")) {
      return null;
    }
    try {
      if (EJB3ModuleDetectorUtils.detectModule(new File(tempDir, fileName), parameters)) {
        return new EJB(tempDir, fileName);
      }
    } catch (IOException e) {
      throw new GenerationException("Cannot detect whether " + fileName + " is an EJB module.", e);
    }
    return null;
  }

}
