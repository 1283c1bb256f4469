/*
 * An Ant task that loads a properties configuration and runs CFModifier over one or more input
 * files, writing each result to the output file at the same position in a semicolon-separated
 * list. Before modifying, it can check that the classes and methods named in the configuration
 * exist in the inputs. The failonerror flag decides whether problems end the build with a
 * BuildException or are skipped.
 */
package com.sap.engine.library.bytecode.modifier;

import com.sap.engine.library.bytecode.misc.PackageSystemPropertiesTree;
import com.sap.engine.library.bytecode.misc.ResourceManager;
import com.sap.engine.library.bytecode.misc.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public final class ModifierTask extends Task {
  private File conf;
  private String inputFile, outputFile;
  /**
   * Verbosity ranges from 0 to 2; above 0 prints progress messages, and 2 also prints the
   * end-of-check message.
   */
  private int verbosity = 2;
  private boolean failonerror = true, check = true;

  public void setConf(final File conf) {
    this.conf = conf;
  }

  public void setVerbose(final boolean verbose) {
    // Maps the boolean form onto the two extreme levels, 2 for true and 0 for false.
    this.verbosity = verbose ? 2 : 0;
  }

  public void setVerbosity(final int verbosity) {
    // Values outside 0 to 2 are rejected here.
    if (verbosity < 0 || verbosity > 2) throw new IllegalArgumentException();
    this.verbosity = verbosity;
  }


  public void setFailonerror(final boolean failonerror) {
    this.failonerror = failonerror;
  }

  public void setCheck(final boolean check) {
    this.check = check;
  }

  public void setInputFile(final String inputFile) {
    this.inputFile = inputFile;
  }

  public void setOutputFile(final String outputFile) {
    this.outputFile = outputFile;
  }

  public void execute() throws BuildException {
    // All three attributes must be set before anything is read or modified.
    if (this.inputFile == null) throw new BuildException("Attribute \"inputFile\" is required for this task.");
    if (this.outputFile == null) throw new BuildException("Attribute \"outputFile\" is required for this task.");
    if (this.conf == null) throw new BuildException("Attribute \"conf\" is required for this task.");

    if (verbosity > 0) System.out.println("Loading bytecode modifier configuration from " + conf);

    Properties props;


    // loading the properties file
    try {
      props = new Properties();
      FileInputStream in = new FileInputStream(conf);
      try {
        props.load(in);
      } finally {
        // The stream is closed even when load fails; the IOException still reaches the catch
        // below.
        in.close();
      }
    } catch (IOException e) {
      // Without failonerror, an unreadable configuration ends the task quietly, with no files
      // modified.
      if (failonerror) throw new BuildException(ResourceManager.get(33, conf), e);
      else return;
    }


    long time = System.currentTimeMillis();
    CFModifier modifier = new CFModifier();
    modifier.setVerbosity(verbosity);
    // The modifier itself never fails the build or checks the configuration; this task performs
    // the check itself and decides on failure through its own flags.
    modifier.setFailOnError(false);
    modifier.setCheck(false);

    String[] inputFiles = StringUtils.splitAndTrim(inputFile, ';');
    String[] outputFiles = StringUtils.splitAndTrim(outputFile, ';');

    if (inputFiles.length != outputFiles.length) {
      // throw BuildException only when failonerror = true
      if (failonerror) throw new BuildException(
        ResourceManager.get(37, inputFiles.length, outputFiles.length)
      );
      // Without failonerror, the longer list is cut to the shorter one's length; with 3 inputs and
      // 2 outputs the third input is ignored.
      if (inputFiles.length > outputFiles.length) {
        String[] oldInputFiles = inputFiles;
        inputFiles = new String[outputFiles.length];
        System.arraycopy(oldInputFiles, 0, inputFiles, 0, outputFiles.length);
      } else {
        String[] oldOutputFiles = outputFiles;
        outputFiles = new String[inputFiles.length];
        System.arraycopy(oldOutputFiles, 0, outputFiles, 0, inputFiles.length);
      }
    }

    if (check) {
      if (verbosity > 0) System.out.println("Checking whether all classes and methods mentioned in the configuration file exist...");
      try {
        URL[] inputURLs = new URL[inputFiles.length];
        for (int i = 0; i < inputFiles.length; i++) {
          inputURLs[i] = new File(inputFiles[i]).toURL();
          // Jar files are addressed by their root entry through a "jar:...!/" URL, so entries
          // inside the archive can be looked up.
          if (inputURLs[i].toString().endsWith(".jar")) inputURLs[i] = new URL("jar:" + inputURLs[i] + "!/");
        }

        PackageSystemPropertiesTree tree = new PackageSystemPropertiesTree(props);
        ArrayList list = tree.getErrorsAboutNonExistingEntries(inputURLs);
        int nErrors = list.size();

        if (nErrors != 0) {
          System.out.println("  Some of the entries described in " + conf.getAbsolutePath() + " do not exist in the input files");
          System.out.println("  List of input files:");
          for (int i = 0; i < inputFiles.length; i++) System.out.println("    " + inputFiles[i]);
          System.out.println("  List of errors:");
          for (int i = 0; i < nErrors; i++) System.out.println("    " + list.get(i));
          // This BuildException is thrown inside the try, so the catch below prints it and
          // rethrows it wrapped in a new BuildException with an empty message.
          if (failonerror) throw new BuildException("Checking of the bytecode modifier's configuration file failed.");
        }


      } catch (Exception e) {
        // Without failonerror, any check error, including a failed URL conversion, is only
        // printed, and modification still goes ahead.
        if (failonerror) {e.printStackTrace(); throw new BuildException("", e);}
        else e.printStackTrace();
      }
      if (verbosity > 1) System.out.println("Checking finished.");
    }



    try {
      for (int i = 0; i < inputFiles.length; i++) {
        // Files are processed pair by pair in list order; an IOException stops the remaining
        // pairs.
        modifier.modify(new File(inputFiles[i]), new File(outputFiles[i]), props);
      }
    } catch (IOException e) {
      if (failonerror) throw new BuildException(e);
      else return;
    }

    // The reported time covers the check and all modifications, not just the modifying step.
    time = System.currentTimeMillis() - time;
    if (verbosity > 0) {
      System.out.println(ResourceManager.get(39, new Long(time)));
    }

  }

}
