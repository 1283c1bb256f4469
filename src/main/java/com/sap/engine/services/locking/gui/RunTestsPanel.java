package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.services.locking.test.TestResult;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The page "Run Tests" of the locking editor: a functional test of the node's lock table (a lock set
 * by one owner is listed, refused to another owner and gone once released), with test names and
 * arguments the "Testlocks" filter of the locks page finds if a run leaves one behind.
 */
public class RunTestsPanel extends BasePanel implements ActionListener {

  static final String NAME = "X$$_TESTNAME_$$LOCKING";
  static final String ARGUMENT = "$$_TESTARGUMENT_$$";

  private final AdministrativeLocking _locking;
  private final JButton _runButton = ComponentFactory.createButton("Run Functional Test", this, "Locks, lists and releases a test lock");
  private final JTextArea _result = ComponentFactory.createTextArea(null);

  /**
   * @param locking the AdministrativeLocking
   */
  public RunTestsPanel(AdministrativeLocking locking) {
    _locking = locking;
    setLayout(new BorderLayout());
    add(ComponentFactory.createVerticalPanel(ComponentFactory.createHorizontalPanel(null, null, _runButton), new JScrollPane(_result), null), BorderLayout.CENTER);
  }

  public void actionPerformed(ActionEvent event) {
    _result.setText(runTest().getLog());
  }

  /** Runs the functional test once: its log ends in TEST FINISHED SUCCESSFULLY or TEST FAILED. */
  public TestResult runTest() {
    TestResult result = new TestResult();
    String argument = ARGUMENT + System.currentTimeMillis();
    String owner = null;
    try {
      owner = _locking.createUniqueOwner();
      String other = _locking.createUniqueOwner();
      result.log("owners " + owner + ", " + other);
      _locking.lock(owner, NAME, argument, LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE);
      LockEntry[] held = _locking.getLocks(NAME, argument);
      result.log("locked " + NAME + " " + argument + ": " + held.length + " lock(s) listed");
      if (held.length != 1 || !owner.equals(held[0].getOwner())) {
        throw new IllegalStateException("the lock is not listed for its owner");
      }
      try {
        _locking.lock(other, NAME, argument, LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE);
        _locking.unlockAll(other, false);
        throw new IllegalStateException("another owner got the same exclusive lock");
      } catch (LockException expected) {
        result.log("refused to another owner");
      }
      _locking.unlock(owner, NAME, argument, LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE, false);
      owner = null;
      int left = _locking.getLocks(NAME, argument).length;
      result.log("released: " + left + " lock(s) listed");
      if (left != 0) {
        throw new IllegalStateException("the lock is still listed after its release");
      }
      result.close(null);
    } catch (Exception e) {
      result.close(e);
      if (owner != null) {
        try {
          _locking.unlockAll(owner, false);
        } catch (Exception ignored) {
          // the lock stays; the locks page's Testlocks finds it
        }
      }
    }
    return result;
  }
}
