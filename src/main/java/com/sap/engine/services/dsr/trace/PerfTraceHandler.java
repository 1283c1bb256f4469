/*
 * Tracing handler that times instrumented methods per thread and passes each finished call to its
 * DSR component as a trace message. methodStart pushes a timing record onto a per-thread stack.
 * methodEnd pops that record, fills in class, method and module data, stops the clock and charges
 * the call's gross time to the caller's record. It then writes the record if a passport exists and
 * the relevance filter accepts the method. Both methods do nothing while the trace flag (the
 * passport's, or else the component's level) is zero; initialize must run first to set the plugin
 * pattern and register the handler.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.frame.RuntimeProperties;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.library.bytecode.misc.PackageSystemPropertiesTree;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPattern;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.library.bytecode.tracing.patterns.PropertiesTreeTracingPattern;
import com.sap.engine.services.dsr.DSRComponent;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;

/**
 * Tracing maintainer for DSR components. Measures method calls and writes
 * them as trace messages of the DSR component.
 */
public class PerfTraceHandler extends TracingHandler {

  private final int MAX_WAIT_QUEUE_LENGTH = 1000;
  private final String PLUGIN_NAME_BASE = "Performance Trace: ";

  /**
   * Holds each thread's Stack of open MethodPerfRecords; it is static, so all handler instances
   * share one stack per thread.
   */
  protected static ThreadLocal callStackContainer = new ThreadLocal();

  /**
   * Count of plugged handlers across all instances, guarded by handlersCountLock.
   */
  protected static int handlersCount = 0;
  protected static Object handlersCountLock = new Object();

  private static DSRResourceAccessor resAccessor = DSRResourceAccessor.getResourceAccessor();
  private static final Category category = DSRLoggingManager.getCategory(null);
  private static final Location location = DSRLoggingManager.getLocation(null);
  private final DSRComponent dsrComponent;
  /**
   * When non-null, only calls whose RuntimeProperties.get(2) equals it are written; guarded by
   * writeLock.
   */
  private String userId = null;
  private Object writeLock = new Object();

  /**
   * Timestamp of the last plugWith, used as the start time for an end with no matching start.
   */
  private long lastStarted;

  public PerfTraceHandler(DSRComponent _comp) {
    if (_comp == null) {
      throw new IllegalArgumentException("DSRComponent can not be null!");
    }
    this.dsrComponent = _comp;
  }

  public void methodStart(int _classId,
                          int _methodId,
                          Object _thisPointer,
                          Object[] _args) throws Exception {

    if (!checkTraceFlag()) {
      return;
    }

    long callTimeStamp = SystemTime.currentTimeStamp();

    MethodPerfRecord mPerf = new MethodPerfRecord();
    mPerf.setStart(callTimeStamp);
    mPerf.setArgs(_args);

    // The stack is created lazily, once per thread.
    Stack stack = (Stack) callStackContainer.get();
    if (stack == null) {
      stack = new Stack();
      callStackContainer.set(stack);
    }
    stack.push(mPerf);
  }

  public void methodEnd(int _classId,
                        int _methodId,
                        Object _retValue,
                        Throwable _thrown) throws Exception {

    if (!checkTraceFlag()) {
      return;
    }

    long returnTimeStamp = SystemTime.currentTimeStamp();

    MethodPerfRecord mPerf = null;
    Stack stack = (Stack) callStackContainer.get();
    if (stack == null || stack.size() == 0) {
      // no matching methodStart recorded; measure from plugin start
      mPerf = new MethodPerfRecord();
      // Such a record still gets the current class and method data, but its time runs from
      // lastStarted.
      mPerf.setStart(lastStarted);
    } else {
      mPerf = (MethodPerfRecord) stack.pop();
    }

    Tracer.getMethodDescriptor(_classId, _methodId);
    mPerf.setClassName(Tracer.getClassName(_classId));
    mPerf.setMethodName(Tracer.getMethodName(_classId, _methodId));
    mPerf.setMethodDescriptor(Tracer.getMethodDescriptor(_classId, _methodId));

    // Uses the overridable getters, so each subclass supplies its own module name and type.
    mPerf.setModuleName(getModuleName());
    mPerf.setModuleType(getModuleType());

    synchronized (writeLock) {
      // A call rejected by the user filter has already been popped, so its time is not charged to
      // its caller.
      if ((userId != null) && !RuntimeProperties.get(2).equals(userId)) {
        return;
      }
    }

    mPerf.setEnd(returnTimeStamp);
    if (_thrown != null) {
      mPerf.setTraceMessage(_thrown.toString());
    } else {
      mPerf.setTraceMessage("method returned normally");
    }

    mPerf.setThreadName(Thread.currentThread().getName());

    // Read after the pop, so the top here is the caller's record, if there is one.
    Stack callStack = (Stack) callStackContainer.get();

    if (callStack != null) {
      if (callStack.size() > 0) {
        MethodPerfRecord top = (MethodPerfRecord) callStack.peek();
        // Charges this call's gross time to the caller so the caller's getDuration excludes it;
        // for example, a caller with gross 1000 and a 300 child reports 700.
        top.addSubcomponentsTime(mPerf.getBrutoTime());
      }
    }

    DsrIPassport passport = DsrRegistry.getDsrPassportProvider().getDSRPassport();
    String methodNameAndDescriptor = new StringBuffer().append(mPerf.getMethodName()).append(
        mPerf.getMehtodDescriptor()).toString();
    // Nothing is written without a passport, even when the component's own trace level enabled
    // timing.
    if (passport != null && isMehodRelevantForTrace(mPerf.getClassName(), methodNameAndDescriptor, mPerf.getArgs())) {
      mPerf.setPassport(passport);
      writeTrace(mPerf);
    }
  }

  private boolean checkTraceFlag() {
    DsrIPassport passport = DsrRegistry.getDsrPassportProvider().getDSRPassport();
    int traceFlag = 0;

    if (passport == null) {
      traceFlag = dsrComponent.getTraceLevel();
    } else {
      traceFlag = passport.getTraceFlag();
    }

    // Any nonzero flag enables tracing, and a passport's flag takes precedence over the component
    // level.
    return (traceFlag != 0);
  }

  public void plugWith(TracingPlugin _plugin) throws Exception {
    DSRLoggingManager.dump("Trace Writer " + getModuleType() + " started");
    synchronized (handlersCountLock) {
      handlersCount++;
    }

    lastStarted = SystemTime.currentTimeStamp();
  }

  public void unplugWith(TracingPlugin _plugin) throws Exception {
    synchronized (handlersCountLock) {
      handlersCount--;
      // When the last handler unplugs, the unplugging thread's pending records are closed by
      // calling methodEnd once per entry with IDs 0. This happens only while the trace flag is
      // still nonzero; other threads' stacks stay as they are.
      if (handlersCount == 0) {
        Stack stack = (Stack) callStackContainer.get();

        if (stack != null) {
          if (stack.size() > 0) {
            int pending = stack.size();
            for (int i = 0; i < pending; i++) {
              methodEnd(0, 0, null, null);
            }
          }
        }
      }
    }
    DSRLoggingManager.dump("Trace Writer " + getModuleType() + " stopped");
  }

  public final void initialize(TracingPlugin _plugin, PackageSystemPropertiesTree _patternTree)
      throws PerfTraceException {
    // A null plugin raises PerfTraceException with message key 19.
    checkPlugin(_plugin);

    // Methods are selected by the pattern-tree entries for this handler's module type.
    TracingPattern methodFilter = new PropertiesTreeTracingPattern(_patternTree,
                                                                   getModuleType());

    _plugin.setPattern(methodFilter);
    _plugin.setName(PLUGIN_NAME_BASE + getModuleType());
    _plugin.addHandler(this);
  }

  // should be overriden
  public String getModuleName() {
    // The default name is the component's own; the subclasses return a fixed module name.
    return dsrComponent.getName();
  }

  // should be overriden
  public String getModuleType() {
    // The default type comes from the component's static data and is also used for the plugin name
    // and the pattern lookup.
    return dsrComponent.getStaticData().getType();
  }

  public void setUserId(String _userId) {
    synchronized (writeLock) {
      userId = _userId;
      // An empty string is stored as null, which turns the user filter off.
      if ((userId != null) && userId.equals("")) {
        userId = null;
      }
    }
  }

  public String getUserId() {
    return userId;
  }

  protected void checkPlugin(TracingPlugin _plugin) throws PerfTraceException {
    if (_plugin == null) {
      throw new PerfTraceException(19);
    }
  }

  protected boolean isMehodRelevantForTrace(String _className, String _methodNameAndDescriptor,
                                            Object[] _inputArguments) {
    // The base filter accepts every method; subclasses narrow it.
    return true;
  }

  public void writeTrace(MethodPerfRecord mPerf) {
    if (mPerf == null) {
      return;
    }

    try {
      // The duration passed is the net time, or -1 when the timing is incomplete.
      dsrComponent.writeTraceMessage(mPerf.getPassport(), mPerf.getClassName(), mPerf.getMethodName(), mPerf.getArgs(),
                                     mPerf.getModuleName(),
                                     mPerf.getModuleType(), mPerf.getTraceMessage(), mPerf.getDuration());
    } catch (Exception e) {
      // Write failures are dumped rather than thrown, so they do not propagate into the traced
      // call.
      dumpException(e);
    }
  }

  private void dumpException(Exception e) {
    // The stack trace goes through the dump channel, so it is dropped while dumps are off.
    StringWriter sW = new StringWriter();
    e.printStackTrace(new PrintWriter(sW));
    DSRLoggingManager.dump(sW.getBuffer().toString());
  }
}
