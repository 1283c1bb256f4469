/*
 * Implements the run_applocking_tests shell command, which runs logical-locking tests and prints a
 * summary. exec parses three flag options and rejects any leftover arguments with the usage text;
 * then getTestResults runs the chosen test set through runLockingContextTests and counts each
 * result without an exception as a success. The tests share the locking context, thread system,
 * security context and logical locking factory taken from the frame and runtime that the base
 * command supplies.
 */
package com.sap.engine.services.applocking.command;

import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.applocking.AppLockingApplicationFrame;
import com.sap.engine.services.applocking.LogicalLockingFactory;
import com.sap.engine.services.applocking.test.AllTests;
import com.sap.engine.services.applocking.test.ILogicalLockingTest;
import com.sap.engine.services.locking.command.OptionParser;
import com.sap.engine.services.locking.test.TestResult;
import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class RunTestsCommand extends AbstractCommand {

  // ////////////////////////// static variables ////////////////////////////

  private static final String NAME = "run_applocking_tests";

  private static final String DESCRIPTION = "Runs several tests to check the applocking.";

  private static final String USAGE = "Usage: run_applocking_tests [options]"
    + "\n"
    + "\n"
    + "where options include:"
    + "\n"
    + "    -d  -detail          Display detailed results"
    + "\n"
    + "    -nf -nofunctional    Do not run the functional tests"
    + "\n"
    + "    -nl -noload          Do not run the load tests"
    + "\n"
    + "\n";

  // ////////////////////////// initialization ////////////////////////////

  public RunTestsCommand(AppLockingApplicationFrame lockingApplicationFrame) {
    super(lockingApplicationFrame);
  }

  // ////////////////////////// public methods ////////////////////////////

  public final String getName() {
    return RunTestsCommand.NAME;
  }

  public final String getUsage() {
    return RunTestsCommand.USAGE;
  }

  public final String getDescription() {
    return RunTestsCommand.DESCRIPTION;
  }

  public void exec(Environment env, InputStream input, OutputStream output, String[] params) {
    PrintStream out = new PrintStream(output);

    OptionParser.FlagOption detail = new OptionParser.FlagOption(new String[] { "d", "detail" });
    OptionParser.FlagOption nofunctional = new OptionParser.FlagOption(new String[] { "nf", "nofunctional" });
    OptionParser.FlagOption noload = new OptionParser.FlagOption(new String[] { "nl", "noload" });
    OptionParser.Option[] options = { detail, nofunctional, noload };

    try {
      // Any parse failure or any non-option argument ends as a syntax error followed by the usage;
      // the exception thrown for leftovers exists only to reach that catch.
      String[] remaining = OptionParser.parse(params, options);
      if (remaining.length > 0) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0006");
      }
    }
    catch (Exception e) {
      out.println("Syntax error in command " + getName());
      out.println(getUsage());
      return;
    }

    // Failures while running tests or building the report go to the base class's displayException
    // instead of the usage text.
    try {
      String testResults = getTestResults(detail.getValue(), nofunctional.getValue(), noload.getValue());
      out.println(testResults);
    }
    catch (Exception e) {
      displayException(out, e);
    }
  }

  // ////////////////////////// private methods ////////////////////////////

  private String getTestResults(boolean detail, boolean nofunctional, boolean noload) throws Exception {
    TestResult[] result = runLockingContextTests(nofunctional, noload);

    StringBuffer sb = new StringBuffer(1024);

    int successfulTests = 0;

    // A test counts as successful exactly when its result carries no exception; with -d, each
    // result's log is appended in test order before the summary line.
    for (int i = 0; i < result.length; i++) {
      if (result[i].getException() == null) {
        successfulTests++;
      }
      if (detail) {
        sb.append(result[i].getLog());
      }
    }

    // With both -nf and -nl there are zero results, so 0 equals 0 and the summary reads "SUCCESS:
    // All 0 tests finished successfully".
    if (successfulTests == result.length) {
      sb.append("SUCCESS: All " + result.length + " tests finished successfully");
    }
    else {
      // For example, 5 results of which 3 have no exception print "ERROR: Only 3 of 5 tests
      // finished successfully".
      sb.append("ERROR: Only " + successfulTests + " of " + result.length + " tests finished successfully");
    }

    return sb.toString();
  }

  private TestResult[] runLockingContextTests(boolean nofunctional, boolean noload) throws Exception {
    // Both flags set leaves no test set to run, so an empty array is returned before the frame or
    // runtime is touched.
    if (nofunctional && noload) {
      return new TestResult[0];
    }

    ILogicalLockingTest[] test = null;
    if (nofunctional && !noload) {
      test = AllTests.getLoadLogicalLockingTests();
    }
    else if (!nofunctional && noload) {
      test = AllTests.getFunctionalLogicalLockingTests();
    }
    else {
      // Neither flag set runs every test; each one-flag branch above selects only load or only
      // functional tests.
      test = AllTests.getAllLogicalLockingTests();
    }

    LockingContext lockingContext = getLockingFrame().getLockingContext();
    ThreadSystem threadSystem = getLockingFrame().getThreadSystem();
    SecurityContext securityContext = getLockingFrame().getSecurityContext();
    LogicalLockingFactory logicalLockingFactory = getLockingRuntime().getLogicalLockingFactory();

    TestResult[] result = new TestResult[test.length];
    for (int i = 0; i < test.length; i++) {
      // Tests run one after another on the calling thread, each with the same shared services, and
      // the last argument is always passed as null.
      result[i] = test[i].start(lockingContext, threadSystem, securityContext, logicalLockingFactory, null);
    }

    return result;
  }

}
