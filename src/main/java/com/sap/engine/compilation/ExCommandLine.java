package com.sap.engine.compilation;

import java.util.ArrayList;

/**
 * The arguments of a compiler run (Compiler.getExCommandLineParams): commandLine is what is
 * passed; when isOptimized, it names the options file and the sources file (optionsFileName,
 * srcFileName) and rawCommandLine holds the same arguments written out.
 */
public class ExCommandLine {

  public boolean isOptimized;

  public ArrayList commandLine;

  public ArrayList rawCommandLine;

  public String optionsFileName;

  public String srcFileName;
}
