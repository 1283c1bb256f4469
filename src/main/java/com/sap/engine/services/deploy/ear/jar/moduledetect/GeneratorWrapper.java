package com.sap.engine.services.deploy.ear.jar.moduledetect;

import com.sap.engine.services.deploy.container.rtgen.GenerationException;
import com.sap.engine.services.deploy.container.rtgen.Generator;
import com.sap.engine.services.deploy.container.rtgen.GeneratorExt;
import com.sap.engine.services.deploy.ear.Module;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper of the Generator object.
 */
public class GeneratorWrapper implements GeneratorExt {
  
  /**
   * Instance of the proxied Generator object.
   */
  private Generator realGenerator;
  
  /**
   * Flag, which says if realGenerator is an instance of GeneratorExt class.
   */
  private boolean isGeneratorExt;
  
  /**
   * Creates Generator wrapper.
   * 
   * @param generator Generator to be proxied.
   * @param extFlag true if the generator is a GeneratorExt.
   */
  public GeneratorWrapper(Generator generator, boolean extFlag) {
    this.realGenerator = generator;
    this.isGeneratorExt = extFlag;
  }

  /**
   * {@inheritDoc}
   */
  public Module[] generate(File tempDir, String[] modules, String applicationName)	
    throws GenerationException {
    // The flag is trusted as given; if it is true for a plain Generator the cast below throws
    // ClassCastException.
    if (isGeneratorExt) {
      return ((GeneratorExt) realGenerator).generate(tempDir, modules, applicationName);
    }
    // Fallback for plain generators: one call per module, results merged into a set so a module
    // produced for several inputs appears once and output order is not kept.
    Set<Module> generatedModules = new HashSet<Module>();
    for (String module : modules) {
      Module[] tempModules = realGenerator.generate(tempDir, module);
      for (Module m : tempModules) {
        generatedModules.add(m);
      }
    }
    return generatedModules.toArray(new Module[generatedModules.size()]);
  }

  /**
   * {@inheritDoc}
   */
  public boolean removeModule(String moduleRelativeFileUri) {
    return realGenerator.removeModule(moduleRelativeFileUri);
  }

  /**
   * {@inheritDoc}
   */
  public boolean supportsFile(String moduleRelativeFileUri) {
    return realGenerator.supportsFile(moduleRelativeFileUri);
  }

  /**
   * {@inheritDoc}
   */
  public String[] supportsFile(Set<Module> modules) {
    // Collected into a set so duplicate URIs among the modules are returned once; an empty input
    // gives an empty array.
    Set<String> supportedModules = new HashSet<String>();
    for (Module m : modules) {
      if (supportsFile(m.getUri())) {
        supportedModules.add(m.getUri());
      }
    }
    return supportedModules.toArray(new String[supportedModules.size()]);
  }

  /**
   * {@inheritDoc}
   */
  public Module[] generate(File tempDir, String moduleRelativeFileUri) throws GenerationException {
    return realGenerator.generate(tempDir, moduleRelativeFileUri);
  }
  
}
