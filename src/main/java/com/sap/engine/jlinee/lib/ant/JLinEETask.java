/*
 * Validates one archive as an Ant task. Setters, called by Ant from attributes and nested
 * classpath elements or directly by a caller, store the archive path, type, extracted directory,
 * temp directory and extra classpath. execute() turns these into an ApplicationInfo via
 * AppInfoBuilder, runs the validator from JLinEEValidatorFactory, and logs the merged warnings and
 * errors of both steps. Any error found fails the build with a BuildException, while the
 * validator's results stay readable through getResults(). The builder's resources are released on
 * every exit path of execute().
 */
package com.sap.engine.jlinee.lib.ant;

import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.JLinEEValidator;
import com.sap.engine.jlinee.lib.JLinEEValidatorFactory;
import com.sap.engine.jlinee.lib.ResultsDescriptor;
import com.sap.engine.jlinee.lib.impl.ResultsDescriptorImpl;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.EnumeratedAttribute;
import org.apache.tools.ant.types.Path;

/**
 * Basic task which validates a J2EE archive (ear, sar, rar, war).
 */
public class JLinEETask extends Task {
  private String sdaPath = null;
  private String archiveType = null;
  private String extractedRootDir;
  private String tempDir = null;
  private Path addtlClassPath = null;

  private ResultsDescriptor results;

  /**
   * Values accepted for the archiveType attribute; getModuleType maps each one to the module type
   * passed on to AppInfoBuilder.
   */
  private static final String[] MODULE_TYPES = { "ejb", "web", "java", "connector", "ear" };

  /**
   * Ant's enumerated attribute rejects any archiveType value not in MODULE_TYPES before
   * setArchiveType is called.
   */
  public static final class ArchiveTypeValue extends EnumeratedAttribute {
    public String[] getValues() {
      return MODULE_TYPES;
    }
  }

  /**
   * Sets name of the main archive (ear, sar, rar, war) using a string representation of the fully qualified path to the
   * file.
   * 
   * @param sda
   * 
   */
  public void setSdafile(String sda) {
    sdaPath = sda;
  }

  public void setExtractedRootDir(String extractedSdaRootDir) {
    this.extractedRootDir = extractedSdaRootDir;
  }

  /**
   * Adds an additional Java classpath. This method is called by the Ant framework (if the property is set).
   * 
   * @param cp
   *          Java classpath with additional jar/zip files.
   */
  public void addConfiguredClasspath(Path cp) {
    // Created lazily against this task's project; repeated nested classpath elements are appended
    // into the same Path, so all of them take effect.
    if (addtlClassPath == null) {
      addtlClassPath = new Path(getProject());
    }
    addtlClassPath.append(cp);
  }

  /**
   * Sets the directory for temporary files.
   * 
   * @param tempDir
   */
  public void setTempDir(String tempDir) {
    this.tempDir = tempDir;
  }

  /**
   * Sets the archive type, i.e. ejb,web,ear,java (for pure java components like services and interfaces) or connector
   */
  public void setArchiveType(ArchiveTypeValue archiveType) {
    this.archiveType = archiveType.getValue();
  }

  /**
   * Executes the checks.
   * 
   * @throws BuildException
   *           if an execution error occurred.
   */
  public void execute() throws BuildException {
    initialize();

    log("Validating J2EE application archive " + sdaPath);
    log("extracted root dir:" + extractedRootDir, Project.MSG_VERBOSE);
    log("additional classpath: " + addtlClassPath, Project.MSG_VERBOSE);
    AppInfoBuilder appBuilder = new AppInfoBuilder();
    if (tempDir != null) {
      log("Using temporary directory " + tempDir, Project.MSG_VERBOSE);
      appBuilder.setTempDirectory(tempDir);
    }
    ApplicationInfo appInfo = null;
    try {
      try {
        // A null module type, from no archiveType set or from "java", is passed through unchanged.
        appInfo = appBuilder.createAppInfo(sdaPath, getModuleType(archiveType), extractedRootDir,
            getAddtlClassPath());
        // Not a recognized archive: the task ends quietly at verbose level, without validating,
        // failing or setting results.
        if (appInfo == null) {
          log("Archive " + sdaPath + " not recognized as J2EE archive.", Project.MSG_VERBOSE);
          return;
        }
        log("application info object: " + appInfo.toString(), Project.MSG_VERBOSE);
      } catch (ExecutionException e) {
        // On a builder failure only the builder's own problems are reported, paired with an empty
        // validation result; if they contain errors, logResults fails the build.
        logResults(new ResultsDescriptorImpl(Collections.EMPTY_LIST, Collections.EMPTY_LIST, null), appBuilder.getProblemResults());
        return;
      }

      JLinEEValidator validator = JLinEEValidatorFactory.getInstance();
      // results is assigned before logResults runs, so it stays available through getResults()
      // even when logResults throws for found errors.
      results = null;
      try {
        results = validator.validateApplication(appInfo, null);
      } catch (ExecutionException e) {
        throw new BuildException(e);
      }

      logResults(results, appBuilder.getProblemResults());
    } finally {
      if (appBuilder != null)
        appBuilder.releaseResources();
    }
  }

  private String getModuleType(String archiveType) {
    if (archiveType == null) {
      return null;
    }
    // Example: "ejb" becomes "EJBContainer" and "web" becomes "servlet_jsp", while "ear" and
    // "connector" pass through unchanged.
    if ("ear".equals(archiveType)) {
      return archiveType;
    } else if ("ejb".equals(archiveType)) {
      return "EJBContainer";
    } else if ("web".equals(archiveType)) {
      return "servlet_jsp";
    } else if ("connector".equals(archiveType)) {
      return "connector";
    } else if ("java".equals(archiveType)) {
      // Pure Java components and any unknown value map to null, meaning no module type.
      return null;
    } else {
      return null;
    }
  }

  /**
   * Resets the results.
   */
  private void initialize() {
    results = null;
  }

  private File[] getAddtlClassPath() {
    if (addtlClassPath == null) {
      return null;
    }
    String[] cpStrings = addtlClassPath.list();
    Project proj = getProject();
    File[] cpFiles = new File[cpStrings.length];
    for (int i = 0; i < cpFiles.length; i++) {
      // resolveFile makes relative entries absolute against the project's base directory.
      cpFiles[i] = proj.resolveFile(cpStrings[i]);
    }
    return cpFiles;
  }

  private void logResults(ResultsDescriptor validationResults, ResultsDescriptor appBuilderResults) {
    List warningList = new ArrayList();
    // In each list the builder's messages come before the validator's.
    warningList.addAll(toList(appBuilderResults.getWarnings()));
    warningList.addAll(toList(validationResults.getWarnings()));
    if (warningList.size() > 0) {
      log("WARNINGS:", Project.MSG_WARN);
      Iterator iter = warningList.iterator();
      while (iter.hasNext()) {
        log(iter.next().toString(), Project.MSG_WARN);
      }
    }

    List errorList = new ArrayList();
    errorList.addAll(toList(appBuilderResults.getErrors()));
    errorList.addAll(toList(validationResults.getErrors()));
    if (errorList.size() > 0) {
      log("ERRORS:", Project.MSG_ERR);
      Iterator iter = errorList.iterator();
      while (iter.hasNext()) {
        log(iter.next().toString(), Project.MSG_ERR);
      }
      // Thrown only after every error has been logged, so the whole list is visible before the
      // build fails.
      throw new BuildException("One or more error(s) found during validation of archive \"" + sdaPath + "\"");
    }
  }

  private static List toList(Object[] items) {
    // A null array from a descriptor counts as no messages.
    return items == null ? Collections.EMPTY_LIST : Arrays.asList(items);
  }

  public ResultsDescriptor getResults() {
    return results;
  }
}
