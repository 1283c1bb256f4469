package com.sap.engine.compilation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The compiler CompilationFactory makes: runs javac as a process with the arguments of
 * getExCommandLineParams (its options and sources files). The executable is the one set by
 * Compiler.setDefaultExe, else bin/javac of CompilationFactory.JDK_HOME, else of the running JDK.
 * Its output and error output are kept (up to outputLimit characters each); a non-zero exit is a
 * CompilerException.
 */
public class ExternalCompiler extends Compiler {

  private String output = "";
  private String error = "";
  private ExCommandLine params;

  public ExternalCompiler(String root, String name) throws IOException {
    super(root, name);
  }

  public void compile(String[] args) throws CompilerException {
    setArgs(args);
    compile();
  }

  public void compile() throws CompilerException {
    params = getExCommandLineParams();
    List command = new ArrayList();
    command.add(executable());
    for (int i = 0; i < params.commandLine.size(); i++) {
      command.add(unquote((String) params.commandLine.get(i)));
    }
    traceInfo("ExternalCompiler.compile()", "command line : " + command);
    int exit;
    try {
      Process process = new ProcessBuilder(command).start();
      process.getOutputStream().close();
      Reader err = new Reader(process.getErrorStream());
      err.start();
      output = limit(read(process.getInputStream()));
      err.join();
      error = limit(err.text);
      exit = process.waitFor();
    } catch (IOException e) {
      finishedCompilation(false);
      throw new CompilerProcessFailureException("Cannot run " + command.get(0) + ": " + e.getMessage(), e);
    } catch (InterruptedException e) {
      finishedCompilation(false);
      throw new CompilerProcessFailureException("Interrupted while waiting for " + command.get(0), e);
    }
    finishedCompilation(exit == 0);
    if (exit != 0) {
      throw new CompilerException("The compilation ended with exit code " + exit + ": " + error);
    }
  }

  /** Removes the options and sources files of the run. */
  public void finishedCompilation(boolean isSuccess) {
    if (!debug && params != null && params.isOptimized) {
      new File(params.optionsFileName).delete();
      new File(params.srcFileName).delete();
    }
  }

  public String getOutputMessage() {
    return output;
  }

  public String getErrorMessage() {
    return error;
  }

  private static String executable() {
    if (EXE_DEFAULT != null) {
      return EXE_DEFAULT;
    }
    String home = CompilationFactory.JDK_HOME != null ? CompilationFactory.JDK_HOME : System.getProperty("java.home");
    return home + File.separator + "bin" + File.separator + "javac";
  }

  /** An argument passed to a process needs no quotes around it (those of an options file do no harm). */
  private static String unquote(String arg) {
    return arg.length() > 1 && arg.startsWith("\"") && arg.endsWith("\"") ? arg.substring(1, arg.length() - 1) : arg;
  }

  private String limit(String text) {
    return text.length() > outputLimit ? text.substring(0, outputLimit) : text;
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n;
    while ((n = in.read(buffer)) > 0) {
      bytes.write(buffer, 0, n);
    }
    return bytes.toString();
  }

  private static class Reader extends Thread {
    private final InputStream in;
    String text = "";

    Reader(InputStream in) {
      this.in = in;
    }

    public void run() {
      try {
        text = read(in);
      } catch (IOException e) {
        text = e.toString();
      }
    }
  }
}
