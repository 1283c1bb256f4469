/*
 * Times the cluster sends and receives reported through these callbacks and writes diagnostics
 * about slow or large messages to a log file of its own. init reads the properties, decides
 * whether this node is active, parses the per-service logging rules, opens the log and starts the
 * thread. Each ...Enter call builds an AnalyzerState, stores it in currentRequests and returns it.
 * The caller hands that state to the matching ...Exit call, which removes it, computes the elapsed
 * milliseconds and dumps the thread when logThisMessage's rules match. Meanwhile run wakes
 * periodically to report entries still in flight past the delay threshold, and close interrupts it
 * to stop the scan.
 */
package com.sap.engine.core.cluster.analysis;

import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as both the callback target and the background scanner thread. It must be set up through
 * init, which also starts it. Every callback does nothing when init left it inactive.
 */
public class ClusterCommAnalyzer extends Thread implements ClusterCallback {

  private static final String PROP_TRAFFIC_LOGGING_LOGFILE = "traffic.logging.logfile";
  private static final String PROP_TRAFFIC_LOGGING_FINALIZERS = "traffic.logging.finalizers";
  private static final String PROP_TRAFFIC_LOGGING_NODES = "traffic.logging.nodes";
  private static final String PROP_TRAFFIC_LOGGING_SERVICES = "traffic.logging.services";
  private static final String PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME = "traffic.logging.thread.sleep.time";
  private static final String PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME = "traffic.logging.message.delay.time";

  private static final String DEFAULT_PROP_TRAFFIC_DEBUG_LOGFILE = "log/cluster/cluster.log";
  private static final String DEFAULT_PROP_TRAFFIC_FINALIZERS = "false";
  private static final String DEFAULT_PROP_TRAFFIC_LOGGING_NODES = "*";
  private static final String DEFAULT_PROP_TRAFFIC_LOGGING_SERVICES = "*:*";
  private static final long DEFAULT_PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME = 10000;
  private static final long DEFAULT_PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME = 10000;

  /**
   * Divisor that turns System.nanoTime differences into milliseconds, e.g. 2,500,000,000 ns /
   * MILLION = 2500 ms.
   */
  private static final long MILLION = 1000000;

  /**
   * A zero time or size in a DebugCondition disables the threshold test in logThisMessage, so
   * every enabled message is logged.
   */
  private static final int DEFAULT_TIME = 0;
  private static final int DEFAULT_SIZE = 0;

  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  private static final Location loc = Location.getLocation(ClusterCommAnalyzer.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

  /**
   * Timestamp for each log line. It is shared by all calling threads, so log synchronizes on it
   * because SimpleDateFormat is not thread-safe.
   */
  private DateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd HH-mm-ss-SSS");

  /**
   * Used only in init, to prefix the log file name with the start time.
   */
  private DateFormat dateFormatter1 = new SimpleDateFormat("yyyy.MM.dd_HH-mm-ss");

  /**
   * Requests in flight, keyed and valued by the same AnalyzerState, so the map works as a
   * concurrent set. AnalyzerState does not override equals, so entries match by identity. Callback
   * threads add and remove entries while the scanner thread iterates, which ConcurrentHashMap
   * allows without locking.
   */
  private ConcurrentHashMap<AnalyzerState, Object> currentRequests = new ConcurrentHashMap<AnalyzerState, Object>();

  private long counter = 0;

  /**
   * Per-service rules built by parseConfigurationString. An entry here takes precedence over
   * globalDebugCondition even when it does not enable the request type.
   */
  private HashMap<String, DebugCondition> debugServices;

  /**
   * Rule from a "*" service entry; it stays null when the configuration has none.
   */
  private DebugCondition globalDebugCondition;

  private boolean trafficLoggingFinalizers;

  private long trafficLoggingThreadSleepTime;

  private long trafficLoggingMessageDelayTime;

  private PrintStream out;

  /**
   * Decided once in init. When false, every callback returns at once (Enter methods return null)
   * and the thread is never started.
   */
  private boolean active;

  /**
   * Synchronized because callbacks on many threads draw numbers. Post-increment makes the first id
   * 0. finAnalysis draws its own numbers, so request ids need not be consecutive.
   */
  private synchronized long getCounter() {
    return counter++;
  }

  /**
   * Interrupting the thread ends the wait in run, which then logs the stop and closes the output
   * stream.
   */
  public void close() {
    interrupt();
  }

  public void run() {
    try {
      while (true) {
        synchronized (this) {
          // Pauses between scans. A sleep time of 0 becomes wait(0), which waits until notified or
          // interrupted. Waiting on this monitor also lets the interrupt from close break the
          // loop.
          wait(trafficLoggingThreadSleepTime);
        }
        dumpSuspiciousRequests();
      }
    } catch (InterruptedException e) {
      // Interruption is the only exit from the loop. The stack trace, a trace message and a final
      // log line are written before the stream is closed.
      log(e);
      loc.debugT("Cluster analysis stopped: " + this);
      log("Cluster analysis stopped: " + this);
      out.close();
    }
  }

  /**
   * Prefixes the text with the formatted current time and flushes after every entry, so the file
   * stays current.
   */
  private void log(String s) {
    StringBuilder buf = new StringBuilder();
    synchronized (dateFormatter) {
      buf.append(dateFormatter.format(new Date()));
    }
    buf.append(" ").append(s);
    out.println(buf.toString());
    out.flush();
  }

  private void log(Throwable t) {
    t.printStackTrace(out);
    out.flush();
  }

  /**
   * Does anything only when traffic.logging.finalizers is true. It scans the calling thread's
   * stack and, if any frame's text contains "finalize", logs the whole stack under a fresh counter
   * value. Only the send Enter methods call it, so it reveals sends whose call path passes through
   * such a frame.
   */
  private void finAnalysis() {
    if (!trafficLoggingFinalizers) {
      return;
    }
    boolean dump = false;
    StackTraceElement[] elem = Thread.currentThread().getStackTrace();
    for (StackTraceElement e : elem) {
      // Matches anywhere in the frame's string form, so a class, method or file name containing
      // the text counts.
      if (e.toString().indexOf("finalize") != -1) {
        dump = true;
        break;
      }
    }
    if (!dump) {
      return;
    }

    long counter = getCounter();

    StringBuilder msg = new StringBuilder();
    msg.append(counter).append(":").append("Finalize Used:").append(LINE_SEPARATOR);
    for (StackTraceElement e : elem) {
      msg.append("   ").append(e.toString()).append(LINE_SEPARATOR);
    }
    log(msg.toString());
  }

  private void addSendRequest(AnalyzerState as) {
    currentRequests.put(as, as);
  }

  private void removeSendRequest(AnalyzerState as) {
    currentRequests.remove(as);
  }

  /**
   * Measures from st.start. For a received request, start is reset once processing finishes, so in
   * the reply phase only that phase is measured. Example: with a delay of 10000, a request started
   * 12 s ago gives 12000 > 10000 and is reported. dumped then keeps it from being reported again
   * on later scans, even after its start is reset.
   */
  private void dumpSuspiciousRequests() {
    long currentTime = System.nanoTime();
    for (AnalyzerState st : currentRequests.keySet()) {
      long duration = (currentTime - st.start) / MILLION;
      if (!st.dumped && duration > trafficLoggingMessageDelayTime) {
        log("Request ID = " + st.counter + " took longer than " + trafficLoggingMessageDelayTime + " milliseconds.");
        // Only receiveRequestMessageProcessed sets answer, so only received requests past
        // processing show a reply buffer here.
        if (st.answer == null) {
          dumpThread(st, duration, null, -1, -1, st.messageProcessingDuration);
        } else {
          dumpThread(st, duration, st.answer.body, st.answer.offset, st.answer.length, st.messageProcessingDuration);
        }
        st.dumped = true;
      }
    }
  }

  /**
   * Builds one log entry: a header with id, thread, service, elapsed ms, type and sizes, then
   * optional hex dumps of request and reply, then the stack of startState.thread. That stack is
   * taken now, so from the scanner it shows where the thread currently is, and from an Exit call
   * it shows the current exit path.
   */
  private void dumpThread(AnalyzerState startState, long duration, byte[] reply, int repoff, int replen, long repDuration) {
    String serviceName = startState.serviceName;
    StringBuilder msg = new StringBuilder();
    msg.append("Message ID = ").append(startState.counter).append(" Thread \"").append(startState.thread.getName()).append("\" for service ").append(serviceName)
        .append(" blocked for ").append(duration).append(" milliseconds").append(", type ").append(startState.requestType).append(", size: ")
        .append(startState.length).append(" ");
    // -1 marks no reply, so the size is left out. For broadcasts replen carries the summed answer
    // length even though reply is null.
    if (replen != -1) {
      msg.append(", reply size: ").append(replen);
    }
    if (repDuration != -1) {
      msg.append(", reply duration: ").append(repDuration);
    }
    msg.append(LINE_SEPARATOR);
    if (startState.body != null) {
      msg.append("Message buffer:").append(LINE_SEPARATOR);
      msg.append(dumpRequest(startState.body, startState.offset, startState.length));
    }
    if (reply != null) {
      msg.append("Reply buffer:").append(LINE_SEPARATOR);
      msg.append(dumpRequest(reply, repoff, replen));
    }
    StackTraceElement[] elem = startState.thread.getStackTrace();
    for (StackTraceElement e : elem) {
      msg.append("   ").append(e.toString()).append(LINE_SEPARATOR);
    }
    log(msg.toString());
  }

  /**
   * Start of a peer-to-peer request; the returned state must be passed to sendRequestExit.
   */
  public AnalyzerState sendRequestEnter(int serviceId, String serviceName, int clusterId, int messageType, byte[] body, int offset, int length, long timeout) {
    if (!active) {
      return null;
    }
    AnalyzerState as = new AnalyzerState();
    as.counter = getCounter();
    as.start = System.nanoTime();
    as.thread = Thread.currentThread();
    as.requestType = REQUEST_TYPES.PR;
    as.serviceId = serviceId;
    as.serviceName = serviceName;
    as.body = body;
    as.offset = offset;
    as.length = length;
    addSendRequest(as);
    finAnalysis();
    return as;
  }

  /**
   * Removes the entry before logging so the scanner cannot report it again. The size tested is the
   * larger of request and reply: a 200-byte request with a 5000-byte reply tests 5000.
   */
  public void sendRequestExit(Object state, Exception exception, AnalysisMessageAnswer answer) {
    if (!active) {
      return;
    }
    AnalyzerState as = (AnalyzerState) state;
    removeSendRequest(as);
    long duration = System.nanoTime() - as.start;
    duration /= MILLION;
    byte[] reply = null;
    int repoff = -1;
    int replen = -1;
    if (answer != null) {
      reply = answer.getBody();
      repoff = answer.getOffset();
      replen = answer.getLength();
    }
    if (logThisMessage(as.serviceName, REQUEST_TYPES.PR, duration, Math.max(as.length, replen))) {
      dumpThread(as, duration, reply, repoff, replen, -1);
    }
  }

  /**
   * Same steps as sendRequestEnter with type BR. The group id, node type and timeout are not
   * recorded.
   */
  public AnalyzerState sendBroadcastRequestEnter(int serviceId, String serviceName, int groupId, byte nodeType, int messageType, byte[] body, int offset, int length,
      long timeout) {
    if (!active) {
      return null;
    }
    AnalyzerState as = new AnalyzerState();
    as.counter = getCounter();
    as.start = System.nanoTime();
    as.thread = Thread.currentThread();
    as.requestType = REQUEST_TYPES.BR;
    as.serviceId = serviceId;
    as.serviceName = serviceName;
    as.body = body;
    as.offset = offset;
    as.length = length;
    addSendRequest(as);
    finAnalysis();
    return as;
  }

  /**
   * Sums the lengths of all non-null answers: answers of 100, null and 250 bytes give 350. Only
   * that total is logged; no reply buffer is dumped.
   */
  public void sendBroadcastRequestExit(Object state, Exception exception, AnalysisMultipleAnswer answer) {
    if (!active) {
      return;
    }
    AnalyzerState as = (AnalyzerState) state;
    removeSendRequest(as);
    long duration = System.nanoTime() - as.start;
    duration /= MILLION;
    int answerLength = 0;
    if (answer != null) {
      for (AnalysisMessageAnswer a : answer.getAnswers()) {
        if (a != null) {
          answerLength += a.getLength();
        }
      }
    }
    if (logThisMessage(as.serviceName, REQUEST_TYPES.BR, duration, Math.max(as.length, answerLength))) {
      dumpThread(as, duration, null, -1, answerLength, -1);
    }
  }

  /**
   * One-way peer message (PM). There is no reply, so the exit tests only the request length.
   */
  public AnalyzerState sendOnewayMessageEnter(int serviceId, String serviceName, int clusterId, int messageType, byte[] body, int offset, int length) {
    if (!active) {
      return null;
    }
    AnalyzerState as = new AnalyzerState();
    as.counter = getCounter();
    as.start = System.nanoTime();
    as.thread = Thread.currentThread();
    as.requestType = REQUEST_TYPES.PM;
    as.serviceId = serviceId;
    as.serviceName = serviceName;
    as.body = body;
    as.offset = offset;
    as.length = length;
    addSendRequest(as);
    finAnalysis();
    return as;
  }

  public void sendOnewayMessageExit(Object state, Exception exception) {
    if (!active) {
      return;
    }
    AnalyzerState as = (AnalyzerState) state;
    removeSendRequest(as);
    long duration = System.nanoTime() - as.start;
    duration /= MILLION;
    if (logThisMessage(as.serviceName, REQUEST_TYPES.PM, duration, as.length)) {
      dumpThread(as, duration, null, -1, -1, -1);
    }
  }

  /**
   * One-way broadcast (BM). Like the peer variant, only the request length is tested at exit.
   */
  public AnalyzerState sendOnewayBroadcastEnter(int serviceId, String serviceName, int groupId, byte nodeType, int messageType, byte[] body, int offset, int length) {
    if (!active) {
      return null;
    }
    AnalyzerState as = new AnalyzerState();
    as.counter = getCounter();
    as.start = System.nanoTime();
    as.thread = Thread.currentThread();
    as.requestType = REQUEST_TYPES.BM;
    as.serviceId = serviceId;
    as.serviceName = serviceName;
    as.body = body;
    as.offset = offset;
    as.length = length;
    addSendRequest(as);
    finAnalysis();
    return as;
  }

  public void sendOnewayBroadcastExit(Object state) {
    if (!active) {
      return;
    }
    AnalyzerState as = (AnalyzerState) state;
    removeSendRequest(as);
    long duration = System.nanoTime() - as.start;
    duration /= MILLION;
    if (logThisMessage(as.serviceName, REQUEST_TYPES.BM, duration, as.length)) {
      dumpThread(as, duration, null, -1, -1, -1);
    }
  }

  /**
   * Bytes shown per hex-dump line.
   */
  private static final int DISPLAY_BYTES = 24;

  /**
   * Hex dump of at most the first 1000 bytes, 24 per line with a space after every 8th byte,
   * followed by the printable characters with control characters shown as '.'. Padding aligns the
   * text column. A full line has 48 hex digits plus 3 spaces, so pos is 51 and spaces = 50-51+1 =
   * 0. A 5-byte line has pos 10 and gets 41 spaces, which again totals 51. A length of -1 puts end
   * below offset, so nothing is written.
   */
  private String dumpRequest(byte[] body, int offset, int length) {
    StringBuilder request = new StringBuilder();
    int i = offset;
    if (length > 1000) {
      length = 1000;
    }
    int end = offset + length;
    int width = 50;

    while (i < end) {
      StringBuilder tmp = new StringBuilder();
      int pos = 0;
      for (int a = 1; a <= DISPLAY_BYTES && i < end; i++, a++) {
        char c = (char) body[i];
        String str = Integer.toHexString(body[i] & 0xff);
        if (str.length() == 1) {
          request.append('0');
        }
        request.append(str.toUpperCase(Locale.ENGLISH));
        pos += 2;

        if (a % 8 == 0) {
          request.append(' ');
          pos++;
        }

        if (!Character.isISOControl(c)) {
          tmp.append(c);
        } else {
          tmp.append('.');
        }
      }
      int spaces = width - pos + 1;
      for (int j = 0; j < spaces; j++) {
        request.append(' ');
      }
      request.append("  ").append(tmp).append(LINE_SEPARATOR);
    }

    return request.toString();
  }

  /**
   * Uses the service's own rule if present, otherwise the global one; with neither, it returns
   * false. Within a rule the type must be enabled. Then a zero time or size logs unconditionally;
   * otherwise either threshold is enough. With time 500 and size 2048: 600 ms logs, 100 ms with
   * 4096 bytes logs, and 100 ms with 100 bytes does not.
   */
  private boolean logThisMessage(String sname, REQUEST_TYPES requestType, long duration, int messageLength) {
    DebugCondition c = debugServices.get(sname);
    // A service rule that does not enable this type suppresses logging without falling back to the
    // global rule.
    if (c != null) {
      if (c.requestTypes[requestType.ordinal()]) {
        if ((c.time == 0) || (c.size == 0)) {
          return true;
        } else {
          if ((duration >= c.time) || (messageLength >= c.size)) {
            return true;
          }
        }
      }
    } else if (globalDebugCondition != null) {
      if (globalDebugCondition.requestTypes[requestType.ordinal()]) {
        if ((globalDebugCondition.time == 0) || (globalDebugCondition.size == 0)) {
          return true;
        } else {
          if ((duration >= globalDebugCondition.time) || (messageLength >= globalDebugCondition.size)) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Entries are split by ';', and each has the form "service:types:time:size". types is a comma
   * list of REQUEST_TYPES names or "*". Without types nothing is logged for that service; time and
   * size default to 0, as do negative or non-numeric values. A later entry for the same service
   * replaces an earlier one, and service "*" sets globalDebugCondition. The default "*:*" enables
   * every type globally with zero thresholds, so every message is logged at exit.
   */
  private void parseConfigurationString(String conf) {
    StringTokenizer lineTokenizer = new StringTokenizer(conf, ";");
    debugServices = new HashMap<String, DebugCondition>();
    while (lineTokenizer.hasMoreTokens()) {
      // StringTokenizer skips empty fields, so "svc::500" reads "500" as the types field, not as a
      // time of 500.
      StringTokenizer serviceUnitTokenizer = new StringTokenizer(lineTokenizer.nextToken().trim(), ":");
      if (serviceUnitTokenizer.hasMoreTokens()) {
        String serviceName = serviceUnitTokenizer.nextToken().trim();
        boolean[] requestTypes = new boolean[REQUEST_TYPES.values().length];
        int time = DEFAULT_TIME;
        int size = DEFAULT_SIZE;
        if (serviceUnitTokenizer.hasMoreTokens()) {
          StringTokenizer requestTypeTokenizer = new StringTokenizer(serviceUnitTokenizer.nextToken().trim(), ",");
          while (requestTypeTokenizer.hasMoreTokens()) {
            String requestType = requestTypeTokenizer.nextToken().trim();
            // "*" enables every type, and the rest of the list is skipped.
            if (requestType.equals("*")) {
              Arrays.fill(requestTypes, true);
              break;
            }
            try {
              // valueOf matches the short enum names such as PR, not the long toString texts.
              requestTypes[REQUEST_TYPES.valueOf(requestType).ordinal()] = true;
            } catch (IllegalArgumentException e) {
              loc.traceThrowableT(500, "Invalid request type: '" + requestType + "' for service: '"
                  + "' " + serviceName, e);
            }
          }
        }
        if (serviceUnitTokenizer.hasMoreTokens()) {
          try {
            // A non-numeric value leaves time at DEFAULT_TIME because the assignment never
            // happens.
            time = Integer.parseInt(serviceUnitTokenizer.nextToken().trim());
            if (time < 0) {
              loc.logT(500, "Invalid max delay time value: '" + time + "' for service: '" + "' "
                  + serviceName);
              time = DEFAULT_TIME;
            }
          } catch (NumberFormatException e) {
            loc.traceThrowableT(500, "Invalid max delay time value for service: '" + serviceName + "' ", e);
          }
        }
        if (serviceUnitTokenizer.hasMoreTokens()) {
          try {
            size = Integer.parseInt(serviceUnitTokenizer.nextToken().trim());
            if (size < 0) {
              loc.logT(500, "Invalid max message size value: '" + size + "' for service: '" + "' "
                  + serviceName);
              size = DEFAULT_SIZE;
            }
          } catch (NumberFormatException e) {
            loc.traceThrowableT(500, "Invalid max message size value for service: '" + serviceName + "' ",
                e);
          }
        }
        if (serviceName.equals("*")) {
          globalDebugCondition = new DebugCondition(requestTypes, time, size);
        } else {
          debugServices.put(serviceName, new DebugCondition(requestTypes, time, size));
        }
      }
    }
  }

  /**
   * Must be called once before use; it starts the thread at the end. The nodes property "*" (the
   * default) activates every node; otherwise it is a ';' list compared with the cluster_id
   * property.
   */
  public void init(Properties properties) {
    String myClusterID;
    String loggingNodes;

    loggingNodes = properties.getProperty(PROP_TRAFFIC_LOGGING_NODES, DEFAULT_PROP_TRAFFIC_LOGGING_NODES);
    myClusterID = properties.getProperty("cluster_id");

    // Only the exact text "*" means all nodes; "*;n1" is treated as a list.
    active = loggingNodes.equals(DEFAULT_PROP_TRAFFIC_LOGGING_NODES);

    if (!active) {
      StringTokenizer tokenizer = new StringTokenizer(loggingNodes, ";");
      while (tokenizer.hasMoreTokens()) {
        if (tokenizer.nextToken().trim().equals(myClusterID)) {
          active = true;
          break;
        }
      }
    }

    if (!active) {
      return;
    }

    String trafficLoggingLogfile = properties.getProperty(PROP_TRAFFIC_LOGGING_LOGFILE, DEFAULT_PROP_TRAFFIC_DEBUG_LOGFILE);

    trafficLoggingFinalizers = Boolean.valueOf(properties.getProperty(PROP_TRAFFIC_LOGGING_FINALIZERS, DEFAULT_PROP_TRAFFIC_FINALIZERS));

    String debugServicesStr = properties.getProperty(PROP_TRAFFIC_LOGGING_SERVICES, DEFAULT_PROP_TRAFFIC_LOGGING_SERVICES);

    try {
      // A missing property reaches parseLong as null, which throws NumberFormatException, so the
      // default is used.
      trafficLoggingThreadSleepTime = Long.parseLong(properties.getProperty(PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME));
    } catch (NumberFormatException e) {
      loc.traceThrowableT(500, "Error parsing property \"" + PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME + "\" using default: "
          + DEFAULT_PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME, e);
      trafficLoggingThreadSleepTime = DEFAULT_PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME;
    }

    if (trafficLoggingThreadSleepTime < 0) {
      loc.logT(500, "Error negative value of property \"" + PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME + "\" using default: "
          + DEFAULT_PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME);
      trafficLoggingThreadSleepTime = DEFAULT_PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME;
    }

    try {
      trafficLoggingMessageDelayTime = Long.parseLong(properties.getProperty(PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME));
    } catch (NumberFormatException e) {
      loc.traceThrowableT(500, "Error parsing property \"" + PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME + "\" using default: "
          + DEFAULT_PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME, e);
      trafficLoggingMessageDelayTime = DEFAULT_PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME;
    }

    if (trafficLoggingMessageDelayTime < 0) {
      loc.logT(500, "Error negative value of property \"" + PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME + "\" using default: "
          + DEFAULT_PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME);
      trafficLoggingMessageDelayTime = DEFAULT_PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME;
    }

    parseConfigurationString(debugServicesStr);

    long now = System.currentTimeMillis();

    // Prefixes the start time to the file name. "log/cluster/cluster.log" becomes a file in
    // log/cluster named timestamp + "_cluster.log", after the directories are created. A bare name
    // is resolved against the working directory.
    File logFileName = new File(trafficLoggingLogfile);
    File dir = logFileName.getParentFile();
    if (dir != null) {
      dir.mkdirs();
      logFileName = new File(dir, dateFormatter1.format(new Date(now)) + "_" + logFileName.getName());
    } else {
      logFileName = new File(dateFormatter1.format(new Date(now)) + "_" + trafficLoggingLogfile);
    }

    try {
      out = new PrintStream(logFileName);
    } catch (FileNotFoundException e) {
      loc.traceThrowableT(500, "Error opening cluster analysis log file.", e);
      // If the file cannot be opened, log output goes to System.err.
      out = System.err;
    }
    setName("Cluster analysis thread: " + getName() + " log file: " + logFileName.getAbsolutePath());

    log(PROP_TRAFFIC_LOGGING_LOGFILE + " = " + trafficLoggingLogfile);
    log(PROP_TRAFFIC_LOGGING_FINALIZERS + " = " + trafficLoggingFinalizers);
    log(PROP_TRAFFIC_LOGGING_SERVICES + " = " + debugServicesStr);
    log(PROP_TRAFFIC_LOGGING_NODES + " = " + loggingNodes);
    log(PROP_TRAFFIC_LOGGING_THREAD_SLEEP_TIME + " = " + trafficLoggingThreadSleepTime);
    log(PROP_TRAFFIC_LOGGING_MESSAGE_DELAY_TIME + " = " + trafficLoggingMessageDelayTime);
    loc.debugT("Cluster analysis started: " + this);
    log("Cluster analysis started: " + this);
    log("The following values are set for cluster communication debugging globalDebugCondition: " + globalDebugCondition + " debugServices: " + debugServices);
    // All configuration fields are written before start, so the new thread sees them.
    start();
  }

  /**
   * Ordinals index DebugCondition.requestTypes, the names are the configuration tokens, and
   * toString gives the log text. NA has no case and prints "Impossible".
   */
  private enum REQUEST_TYPES {
    BR, BM, PM, PR, RR, RM, NA;

    public String toString() {
      switch (this) {
      case BR:
        return "BroadcastRequest";
      case BM:
        return "BroadcastMessage";
      case PR:
        return "Peer2PeerRequest";
      case PM:
        return "Peer2PeerMessage";
      case RR:
        return "ReceiveRequest";
      case RM:
        return "ReceiveMessage";
      }
      return "Impossible";
    }
  }

  /**
   * Unlike the send side, the receive Enter methods do not call finAnalysis.
   */
  public Object receiveOnewayMessageEnter(int serviceId, String serviceName, int clusterId, AnalysisMessageObject message) {
    if (!active) {
      return null;
    }
    AnalyzerState as = new AnalyzerState();
    as.counter = getCounter();
    as.start = System.nanoTime();
    as.thread = Thread.currentThread();
    as.requestType = REQUEST_TYPES.RM;
    as.serviceId = serviceId;
    as.serviceName = serviceName;
    as.body = message.body;
    as.offset = message.offset;
    as.length = message.length;
    addSendRequest(as);
    return as;
  }

  public void receiveOnewayMessageExit(Object state, Exception e) {
    if (!active) {
      return;
    }
    AnalyzerState as = (AnalyzerState) state;
    removeSendRequest(as);
    long duration = System.nanoTime() - as.start;
    duration /= MILLION;
    if (logThisMessage(as.serviceName, REQUEST_TYPES.RM, duration, as.length)) {
      dumpThread(as, duration, null, -1, -1, -1);
    }
  }

  /**
   * Expected order: receiveRequestEnter, then receiveRequestMessageProcessed, then
   * receiveRequestExit, all with the returned state.
   */
  public Object receiveRequestEnter(int serviceId, String serviceName, int clusterId, AnalysisMessageObject message) {
    if (!active) {
      return null;
    }
    AnalyzerState as = new AnalyzerState();
    as.counter = getCounter();
    as.start = System.nanoTime();
    as.thread = Thread.currentThread();
    as.requestType = REQUEST_TYPES.RR;
    as.serviceId = serviceId;
    as.serviceName = serviceName;
    as.body = message.body;
    as.offset = message.offset;
    as.length = message.length;
    addSendRequest(as);
    return as;
  }

  /**
   * Splits the timing. It stores enter-to-now as the processing time and restarts start, so Exit
   * and the scanner measure only the reply phase. A null answer becomes
   * AnalysisMessageAnswer(null, -1, -1) so later code can read its fields.
   */
  public void receiveRequestMessageProcessed(Object state, AnalysisMessageAnswer answer) {
    if (!active) {
      return;
    }
    AnalyzerState as = (AnalyzerState) state;
    long duration = System.nanoTime() - as.start;
    duration /= MILLION;
    as.start = System.nanoTime();
    as.messageProcessingDuration = duration;
    as.answer = answer == null ? new AnalysisMessageAnswer(null, -1, -1) : answer;
  }

  /**
   * Reads as.answer unconditionally, so receiveRequestMessageProcessed must have run first. It
   * tests the larger phase duration and the larger of the request and reply sizes. With 300 ms of
   * processing and a 20 ms reply phase, 300 is tested, while the header shows 20 with reply
   * duration 300.
   */
  public void receiveRequestExit(Object state, Exception exception) {
    if (!active) {
      return;
    }
    AnalyzerState as = (AnalyzerState) state;
    removeSendRequest(as);
    long duration = System.nanoTime() - as.start;
    duration /= MILLION;
    if (logThisMessage(as.serviceName, REQUEST_TYPES.RR, Math.max(duration, as.messageProcessingDuration), Math.max(as.length, as.answer.length))) {
      dumpThread(as, duration, as.answer.body, as.answer.offset, as.answer.length, as.messageProcessingDuration);
    }
  }

  /**
   * One logging rule: time in ms and size in bytes, both compared in logThisMessage, and
   * requestTypes indexed by ordinal. The array is kept as passed in.
   */
  private static class DebugCondition {
    public int time;
    public int size;
    public boolean[] requestTypes;

    public DebugCondition(boolean[] requestTypes, int time, int size) {
      this.requestTypes = requestTypes;
      this.time = time;
      this.size = size;
    }

    public String toString() {
      return "Methods: " + printRequestTypes(requestTypes) + " time: " + time + " size: " + size;
    }

    /**
     * Lists each enabled type followed by a comma, in ordinal order; BR and PR give
     * "BroadcastRequest,Peer2PeerRequest,".
     */
    private String printRequestTypes(boolean[] t) {
      String res = "";
      for (REQUEST_TYPES p : REQUEST_TYPES.values()) {
        if (t[p.ordinal()]) {
          res += p;
          res += ',';
        }
      }
      return res;
    }

  }

  /**
   * Per-call record passed from Enter to Exit and read by the scanner; -1 means a field is not
   * set.
   */
  public static class AnalyzerState {
    public AnalyzerState() {
    }

    public long counter = -1;
    public long start = -1;
    public Thread thread;
    /**
     * Set by the scanner after reporting, so each entry is reported at most once.
     */
    public volatile boolean dumped = false;
    public REQUEST_TYPES requestType;
    public int serviceId = -1;
    public String serviceName;
    public int length = -1;
    public byte[] body;
    public int offset = -1;
    /**
     * Stays -1 until receiveRequestMessageProcessed, and then dumpThread omits the reply duration.
     */
    public long messageProcessingDuration = -1;
    public AnalysisMessageAnswer answer;
  }

}
