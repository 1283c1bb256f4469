package com.sap.engine.lib.io;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Utility class to start the data collector process and retrieve its answer (i.e. the
 * name of the data collection result).
 */
public final class DataCollectorHelper {


  /**
   * The output must be drained while the process runs; otherwise a full pipe buffer could block
   * the child and waitFor would never return.
   */
  private static class StreamGobbler extends Thread {
    // Reads all lines of the given stream into memory

    InputStream is;
    private final List<String> lines = new ArrayList<String>();

    StreamGobbler(InputStream is) {
      this.is = is;
    }

    public void run()  {
      try  {
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String line=null;
        while ( (line = br.readLine()) != null)
          lines.add(line);
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }

    public String getMessage()  {
      final StringBuilder buf = new StringBuilder();
      for (String line : lines) buf.append(line).append("\n");
      return buf.toString();
    }

    /**
     * This is the live list, with no synchronization. It is only safe to read once this thread has
     * ended.
     */
    public List<String> getLines() {
      return lines;
    }
  }

  private final static Location LOG_LOCATION = Location.getLocation(DataCollectorHelper.class);

  private final static String PROP_DIR_CLUSTER = "jstartup/DIR_CLUSTER";
  private final static String PROP_DIR_INSTANCE = "DIR_INSTANCE";
  private final static String PROP_JSTART_EXE_PATH = "exe/j2ee";
  private final static String PROP_PROFILE_PATH = "SAPPROFILE_IN_EFFECT";
  private final static String STARTUP_FILE_NAME = "collector.jstart";
  private final static List<String> buildCommandArray(String description, String dataset, Map<String, String> parameters) throws IOException {
    final List<String> answer = new ArrayList<String>();
    answer.add(JStartupFramework.getParam(PROP_JSTART_EXE_PATH));
    answer.add("-launch");
    answer.add("-nodename=collector");
    // This can throw IOException when the cluster and instance directories both come back empty.
    answer.add("-file=" + getStartupFilePath());
    answer.add("pf=" + JStartupFramework.getParam(PROP_PROFILE_PATH));
    answer.add("-nr");
    answer.add(JStartupFramework.getParam("SAPSYSTEM"));
    answer.add("-function");
    answer.add("CreateSnapshot");                         //  function
    if (description != null)
      answer.add(description);                            //  instance name
    else
      answer.add(MessageFormat.format("Collection: {0}", dataset));//  instance name

    if (parameters == null || parameters.isEmpty()) {
      //  no parameters
      answer.add(dataset);                                //  key
    } else {
      //  Add all the map hierarchy parameters to the "collection request"
      //  Collection requests are composed like this: key[?key=value[&key=value]*]
      StringBuilder params = new StringBuilder();
      // Every pair ends with "&". For example, dataset "post_mortem" with EXIT_CODE=-13 produces
      // "post_mortem?EXIT_CODE=-13&".
      params.append(dataset).append("?");

      for (Map.Entry<String, String> entry : parameters.entrySet()) {
        // A null key or value becomes an empty string, so only "=" is written for it.
        if (entry.getKey() != null)
          params.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
        params.append("=");
        if (entry.getValue() != null)
          params.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        params.append("&");
      }

      answer.add(params.toString());
    }

    // Trace level 100 writes the full command, including parameter values, to the trace.
    SimpleLogger.trace(100, LOG_LOCATION, "Begin Command Array");
    for (String entry : answer) {
      SimpleLogger.trace(100, LOG_LOCATION, entry);
    }
    SimpleLogger.trace(100, LOG_LOCATION, "End Command Array");

    return answer;
  }

  private final static String getStartupFilePath() throws IOException {
    final File dirCluster;

    String dirClusterPath = JStartupFramework.getParam(PROP_DIR_CLUSTER);
    if (dirClusterPath != null) {
      // An empty value is treated differently from null: empty falls back to
      // DIR_INSTANCE/j2ee/cluster, and null falls back to the parent of the working directory.
      if (dirClusterPath.length() == 0) {
        //  empty cluster directory: derive it from the instance directory
        SimpleLogger.trace(400, LOG_LOCATION, "Property not found: [{0}], will try to workaround it using [{1}]", PROP_DIR_CLUSTER, new Object[] {PROP_DIR_INSTANCE});
        final String dirInstancePath = JStartupFramework.getParam(PROP_DIR_INSTANCE);
        if (dirInstancePath == null || dirInstancePath.length() == 0)
          throw new IOException("Cannot launch Data Collector: JStartupFramework.getParam(String) return empty-strings for [" + PROP_DIR_CLUSTER + "] and [" + PROP_DIR_INSTANCE + "]");
        else {
          //  <DIR_INSTANCE>/j2ee/cluster
          dirClusterPath = dirInstancePath + File.separatorChar + "j2ee" + File.separatorChar + "cluster";
        }
      }

      if (SimpleLogger.isWritable(100, LOG_LOCATION))
        SimpleLogger.trace(100, LOG_LOCATION, "dirClusterPath is [{0}]", dirClusterPath);

      dirCluster = new File(dirClusterPath);
    } else {
      //  no cluster directory: use the parent of the current directory
      SimpleLogger.trace(400, LOG_LOCATION, "JStartupFramework.getParam(String) returns null for [{0}], will try to workaround it using current dir", PROP_DIR_CLUSTER);

      // This assumes the working directory is a server node directory directly under the cluster
      // directory.
      final File dirServerNode = new File(".").getAbsoluteFile();
      if (SimpleLogger.isWritable(100, LOG_LOCATION))
        SimpleLogger.trace(100, LOG_LOCATION, "dirServerNode is [{0}]", new Object[] {dirServerNode});

      dirCluster = dirServerNode.getParentFile();
    }

    final File dirBootstrapScripts = new File(dirCluster, "bootstrap" + File.separatorChar + "scripts");
    final File startupFile = new File(dirBootstrapScripts, STARTUP_FILE_NAME);
    if (SimpleLogger.isWritable(100, LOG_LOCATION))
      SimpleLogger.trace(100, LOG_LOCATION, "The expected startup property file is [{0}]", new Object[] {startupFile});
    // Returns the canonical path; the file is not checked for existence here.
    return startupFile.getAbsoluteFile().getCanonicalPath();
  }

  /**
   * Variant of {@link #createSnapshot(String, String, Map)} taking its
   * parameters as a {@link Properties} object.
   *
   * @param resultId
   * @param datasetName
   * @param parameters
   * @throws IOException
   * @see Properties
   * @deprecated this method does nothing
   */
  @Deprecated
  public static void collectData(String resultId, String datasetName, Properties parameters) throws IOException {

  }

  /**
   * Variant of {@link #createSnapshot(String, String, Map)} that does not
   * return a result.
   *
   * @param resultId
   * @param datasetName
   * @param parameters
   * @throws IOException
   * @see #createSnapshot(String, String, Map)
   * @deprecated this method does nothing
   */
  @Deprecated
  public static void collectData(String resultId, String datasetName, Map<String, String> parameters) throws IOException {

  }

  /**
   * Collects data by launching the data collector process and returns the name
   * of the result file it reports.
   * 
   * <p>
   * This method blocks until the collector process has finished.
   * </p>
   * 
   * <p>
   * The <code>description</code> is a string that should describe the result of
   * this collection. If it is <code>null</code>, a description is derived from
   * the dataset.
   * </p>
   * 
   * <p>
   * The <code>dataset</code> is a string that contains a key for the current
   * collection (e.g. post_mortem).
   * </p>
   * 
   * <p>
   * The <code>parameters</code> fields are used to express additional information
   * on the current collection request. For instance, in post-mortem analysis you
   * might pass the exit code.
   * 
   * Sensitive information should not be passed at this level: the parameters
   * are not encrypted and are written to the trace.
   * </p>
   * 
   * @param description
   * @param dataset
   * @param parameters
   * @throws IOException
   *           if the collection has not been successful or if any technical error
   *           has occurred.
   * @see #collectData
   */
  public static String createSnapshot(String description, String dataset, Map<String, String> parameters) throws IOException {
		// Checked first because the dataset is needed for both the key and the default
		// description.
		if (dataset == null)
			throw new NullPointerException("<dataset> is null");

    if (SimpleLogger.isWritable(300, LOG_LOCATION))
      SimpleLogger.traceThrowable(
          300,
          LOG_LOCATION,
          MessageFormat.format("Data collection requested (description={0},dataset={1},parameters={2})",
              description, dataset, parameters != null ? parameters.toString() : ""), new RuntimeException(
              "See caller in stacktrace"));

    // Errors are merged into stdout so that a single gobbler can drain both streams.
    final Process process = new ProcessBuilder(buildCommandArray(description, dataset, parameters)).redirectErrorStream(
        true).start();

    // collect the merged output and error stream of the process
    final StreamGobbler gobbler = new StreamGobbler(process.getInputStream());
    gobbler.start();
    try {
      int status = process.waitFor();
      // the lines are read once the gobbler has drained the whole output
      gobbler.join();
      // A non-zero exit status is reported together with the captured output.
      if (status != 0)
        throw new IOException(MessageFormat.format("Data collection process finished with {0}.\n\n{1}", status,
            gobbler.getMessage()));
			else {
				// Collection performed, try to get the OK message and the filename
				boolean isOk = false;
				String filename = null;
				// The filename counts only on or after an "OK" line. A "filename: " line before
				// "OK" is ignored, and if there are several, the last one wins.
				for (String line : gobbler.getLines()) {
					if ("OK".equals(line))
						isOk = true;

					if (isOk)
						if (line.startsWith("filename: "))
							filename = line.substring("filename: ".length());
				}

				if (filename == null)
					throw new IOException(MessageFormat.format("Cannot find result file of data collection.\n\n{0}",
							gobbler.getMessage()));
				else
					return filename;
      }
    } catch (InterruptedException e) {
      // Kills the collector on interrupt. The interrupt flag is not restored, and the cause is
      // dropped from the IOException.
      process.destroy();
      throw new IOException("Data collector thread interrupted.");
    }
  }

  public static void main(String[] args) throws IOException {
    final Map<String, String> parameters = new HashMap<String, String>();
    // The null value and null key exercise the empty-encoding branches in buildCommandArray.
    parameters.put("EXIT_CODE", "-13");
    parameters.put("SOME", null);
    parameters.put(null, "hello");
    System.out.println(">" + createSnapshot("some snapshot", "post_mortem", parameters)+ "<");
  }

  private DataCollectorHelper() {
    //  DataCollectorHelper is a final class with static methods (like java.lang.Math)
  }
}
