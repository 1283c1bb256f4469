package com.sap.engine.services.jndi.shellcmd;

import javax.naming.directory.DirContext;

/**
 * State the naming shell commands share: the naming context they open once and reuse, and the
 * working context that a location not starting with "/" is taken relative to.
 */
public class ServCLUtils {

  public static String newLineSeparator = System.getProperty("line.separator", "\n");

  /**
   * The context the commands work through; null until a command first connects.
   */
  public static DirContext ctx = null;

  /**
   * The working context, as an absolute path ("/" is the root).
   */
  public static String relativePath = "/";

  /**
   * The name of a location for the naming context: a location starting with "/" is absolute,
   * any other is taken relative to the working context; "." and ".." steps are resolved, "\" is
   * taken as "/", and the name is given without its leading "/" (the root is "").
   */
  public String modifyPath(String loc) {
    if (loc == null) {
      loc = "";
    }
    loc = loc.replace('\\', '/');
    String path = loc.startsWith("/") ? loc : relativePath + "/" + loc;
    java.util.LinkedList<String> steps = new java.util.LinkedList<String>();
    java.util.StringTokenizer st = new java.util.StringTokenizer(path, "/");
    while (st.hasMoreTokens()) {
      String step = st.nextToken();
      if (step.equals(".")) {
        continue;
      }
      if (step.equals("..")) {
        if (!steps.isEmpty()) {
          steps.removeLast();
        }
        continue;
      }
      steps.add(step);
    }
    StringBuilder result = new StringBuilder();
    for (String step : steps) {
      if (result.length() > 0) {
        result.append('/');
      }
      result.append(step);
    }
    return result.toString();
  }
}
