package com.sap.engine.services.applocking.test;

import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.services.locking.test.TestResult;

import java.util.Properties;

/**
 *
 * Purpose: Test for User-Session related functionality
 *
 * Functions of the locking API tested in this test:
 * <UL>
 * <LI>com.sap.engine.services.applocking.LogicalLocking.unlockAll()</LI>
 * </UL>
 */
public class LifetimeUserSessionTest extends BaseLogicalLockingTest {

  public String user;
  public String password;



  public LifetimeUserSessionTest() {
    super();
  }


  /**
   * Returns the short summary of this test case
   *
   * @return the name of the test case as <code>String</code>
   */
  public String getName() {
    return "LogicalLocking: Create locks for the usersession-lifetime";
  }


  /**
   * Returns a detailed description of this test case
   *
   * @return the description of the test case as <code>String</code>
   */
  public String getDescription() {
    return
      "1) Creates locks of all modes in a newly created user-session\n" +
      "2) Ends the user-session and check if locks were removed\n" +
      "\nATTENTION: In order to run this test you have to configure a TestUser\n" +
      "and a TestUserPassword property in the applocking service. You then\n" +
      "need to create a user via the security provider service for the specified values.";
  }


  /**
   * Start the test
   *
   * @param testProps  The properties for running the testcase
   * @param result     The log for the test results
   * @param locking    The locking API under test
   * @exception java.lang.Exception  in case of unexpected errors
   */
  protected void test(Properties testProps,
                      TestResult result,
                      LogicalLocking locking) throws Exception {
    // A null property set is treated as a command-line run, which has no session to log in with,
    // so the test returns after logging instead of failing.
    if (testProps == null) {
      result.log("Test cannot be executed from command line");
      return;
    }


    user = testProps.getProperty("TestUser");
    password = testProps.getProperty("TestUserPassword");
    // Both credentials come from the TestUser and TestUserPassword properties; if either is
    // missing the test only logs and returns, so an unconfigured system reports no failure.
    if ((user == null) || (password == null)) {
      result.log("Test can not be executed since there are no credentials assigned.");
      return;
    }

    String action = "X$$_TESTNAME_$$name1";
    String arg1 = "$$_TESTARGUMENT_$$argument1";
    String arg2 = "$$_TESTARGUMENT_$$argument2";
    String arg3 = "$$_TESTARGUMENT_$$argument3";

    result.log("Login");
    login(user, password);

    result.log("Create several locks of all types");

    // Repeated S and E requests on the same argument are expected to succeed, so the same session
    // may hold a mode more than once on one argument.
    locking.lock((byte) 2, action, arg1, 'S');
    locking.lock((byte) 2, action, arg1, 'S');
    locking.lock((byte) 2, action, arg1, 'S');
    locking.lock((byte) 2, action, arg2, 'E');
    locking.lock((byte) 2, action, arg2, 'E');
    locking.lock((byte) 2, action, arg2, 'E');
    locking.lock((byte) 2, action, arg3, 'X');

    result.log("Create several conflicting locks -> expect exception");

    // All three X requests must fail while this session still holds S, E and X on the arguments;
    // these checks hold only while the locks above are held.
    lockExpectException(locking, (byte) 2, action, arg1, 'X');
    lockExpectException(locking, (byte) 2, action, arg2, 'X');
    lockExpectException(locking, (byte) 2, action, arg3, 'X');

    result.log("Logout");
    // Ending the session is what must release its locks; no unlock call is made between here and
    // the X requests below.
    logout();
    result.log("");

    result.log("Login");
    login(user, password);

    result.log("Create several previously conflicting locks");

    // These X locks succeed only if logout removed every earlier lock, which is the actual check
    // of session-lifetime cleanup.
    locking.lock((byte) 2, action, arg1, 'X');
    locking.lock((byte) 2, action, arg2, 'X');
    locking.lock((byte) 2, action, arg3, 'X');

    // Clears the X locks so the S and E requests below start from no held locks.
    cleanupLocks(result, locking);

    result.log("Create several locks of all types");

    locking.lock((byte) 2, action, arg1, 'S');
    locking.lock((byte) 2, action, arg1, 'S');
    locking.lock((byte) 2, action, arg1, 'S');
    locking.lock((byte) 2, action, arg2, 'E');
    locking.lock((byte) 2, action, arg2, 'E');
    locking.lock((byte) 2, action, arg2, 'E');
    locking.lock((byte) 2, action, arg3, 'X');

    result.log("Create several conflicting locks -> expect exception");

    lockExpectException(locking, (byte) 2, action, arg1, 'X');
    lockExpectException(locking, (byte) 2, action, arg2, 'X');
    lockExpectException(locking, (byte) 2, action, arg3, 'X');
  }

  private void cleanupLocks(TestResult result,
                            LogicalLocking locking)
       throws Exception {
    result.log("Remove all locks");
    // Uses the same lifetime byte, 2, as every lock call in this test.
    locking.unlockAll((byte) 2, false);
    result.log("");
  }
}
