package com.sap.engine.jlinee.lib.ant;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

/**
 * Convenience wrapper.
 */
public class JLinEEApplication {
  private String[] args;
  private String sdaFile;
  private String extractedSdaRootDir;
  private Path additionalPath = null;

  private JLinEETask jlineeTask;

  /**
   * Static and shared by every instance; the constructor creates it only when unset, while
   * setLoggerObject always replaces it, so the logger in effect is the one set last before
   * execute().
   */
  private static ProjectLog projectLog; //may be overwritten by each invocation

  /**
   * Stores command line arguments.
   * 
   * @param args
   *          the arguments
   */
  public JLinEEApplication(String[] args) {
    if (projectLog == null)
      projectLog = new ProjectLog(null);
    this.args = args;
  }

  /**
   * Parses the command line arguments. Currently supported: 'sdaFile=<AbsolutePath>' 'extractedRootDir=<Dir>'
   * 'classPath=<ClassPath>'
   * 
   * @return true if successfull
   */
  private boolean parseArguments() {
    for (int i = 0; i < args.length; i++) {
      // Only the text after the first '=' becomes the value, so "classPath=a=b" yields "a=b"; an
      // argument without '=' aborts parsing with an exception instead of being logged.
      int equalsPos = args[i].indexOf((int) '=');
      if (equalsPos == -1)
        throw new IllegalArgumentException("separator '=' expected: " + args[i]);
      // Matching is by prefix, so a key like "sdaFileX=..." is still taken as sdaFile; a key given
      // twice keeps its last value.
      if (args[i].startsWith("sdaFile")) {
        sdaFile = args[i].substring(equalsPos + 1).trim();
      } else if (args[i].startsWith("extractedRootDir")) {
        extractedSdaRootDir = args[i].substring(equalsPos + 1).trim();
      } else if (args[i].startsWith("classPath")) {
        // Each classPath argument replaces the previous path, so only the last one given reaches
        // the task.
        parseClassPath(args[i].substring(equalsPos + 1).trim());
      } else {
        projectLog.log("unrecognized argument: \"" + args[i] + "\"", Project.MSG_ERR);
      }
    }
    // sdaFile is the only mandatory key; unrecognized keys are logged but do not stop execution.
    if (sdaFile == null) {
      projectLog.log("Missing mandatory argument: 'sdaFile=<ABSOLUTE_PATH_TO_SDA_FILE>'", Project.MSG_ERR);
      return false;
    } else {
      return true;
    }
  }

  private void parseClassPath(String cp) {
    // The path is bound to the shared ProjectLog, which resolves its entries and receives its log
    // output.
    additionalPath = new Path(projectLog, cp);
  }

  /**
   * Allows to set an alternative logger. By default a SystemOut logger is used which prints to System.err or System.out.
   */
  public static void setLoggerObject(Object aLogger) {
    // Replaces the shared project for every later instance; the wrapper reads the logger's methods
    // once, here.
    projectLog = new ProjectLog(new LogWrapper(aLogger));
  }

  /**
   * main method, creates an instance with the command line arguments and invokes execute()
   */
  public static void main(String[] args) {
    JLinEEApplication jlinEEApp = new JLinEEApplication(args);
    jlinEEApp.execute();
  }

  /**
   * Does the work. Basically the same as invoking the jlinee-task from Ant.
   */
  public void execute() {
    // Returns without creating a task when sdaFile is missing, so getJLineeTask() then still
    // returns null.
    if (!parseArguments())
      return;
    jlineeTask = new JLinEETask();
    jlineeTask.setTaskName("jlinee");
    // The task logs through this project, so its output goes to the logger set with
    // setLoggerObject or to the console.
    jlineeTask.setProject(projectLog);
    jlineeTask.setSdafile(sdaFile);
    jlineeTask.setExtractedRootDir(extractedSdaRootDir);
    if (additionalPath != null)
      jlineeTask.addConfiguredClasspath(additionalPath);
    // Errors found during validation arrive as a BuildException from the task and are not caught
    // here.
    jlineeTask.execute();
  }

  /**
   * A Project object which can be used in the JLinEETask class.
   * 
   * This implementation of the org.apache.tools.ant.Project class logs not to the System.out or System.err but to the
   * logger set with the setLoggerObject() method.
   * 
   * If no user logger is set, then the default logging to System.err or System.out is performed.
   */
  public static class ProjectLog extends Project {
    private LogWrapper logger;

    /**
     * Creates a new instance with the given logger.
     * 
     * @param logger
     *          the logger
     */
    public ProjectLog(LogWrapper logger) {
      this.logger = logger;
    }

    /**
     * Just invokes log(msg, MSG_INFO).
     */
    public void log(String msg) {
      log(msg, Project.MSG_INFO);
    }

    /**
     * Just invokes log(msg, msgLevel).
     */
    public void log(Task task, String message, int msgLevel) {
      log(message, msgLevel);
    }

    /**
     * Just invokes log(msg, msgLevel).
     */
    public void log(Target target, String message, int msgLevel) {
      log(message, msgLevel);
    }

    /**
     * Logs via the set logger. If no logger is set then logs to System.out or System.err.
     */
    public void log(String msg, int severity) {
      // Without a logger, errors, warnings and unknown levels go to System.err and the remaining
      // levels to System.out; with one, unknown levels are passed to Info.
      switch (severity) {
      case Project.MSG_ERR:
        if (logger != null)
          logger.Error(msg);
        else
          System.err.println(msg);
        break;
      case Project.MSG_WARN:
        if (logger != null)
          logger.Warning(msg);
        else
          System.err.println(msg);
        break;
      case Project.MSG_INFO:
        if (logger != null)
          logger.Info(msg);
        else
          System.out.println(msg);
        break;
      case Project.MSG_VERBOSE:
        if (logger != null)
          logger.Verbose(msg);
        else
          System.out.println(msg);
        break;
      case Project.MSG_DEBUG:
        if (logger != null)
          logger.Debug(msg);
        else
          System.out.println(msg);
        break;
      default:
        if (logger != null)
          logger.Info(msg);
        else
          System.err.println(msg);
        break;
      }
    }
  }

  /**
   * Returns the internally used jlinee-task instance, e.g. to access the results.
   * 
   * @return the internally used jlinee task or null if the execute() method hasn't created one.
   */
  public JLinEETask getJLineeTask() {
    return jlineeTask;
  }
}
