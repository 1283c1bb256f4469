/*
 * Reader side of the write_read_test pair. Each pass opens write_read_test/write and, when its
 * value1, value2 and value3 entries are all true, toggles a sub-configuration named after this
 * thread, creating it if absent and deleting it if present, then commits. NameNotFoundException
 * and InconsistentReadException are retried after 50 ms, while other configuration errors end the
 * loop. All configurations are closed after every pass.
 */
package com.sap.engine.services.configuration.command.test;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

public class ReaderThread extends TestThread {


  private boolean m_stop = false;
  /**
   * Set by kill from another thread and copied into m_stop only after a delete, so after a kill
   * the loop keeps running until this reader has removed its own sub-configuration.
   */
  private volatile boolean m_lastRun = false;

  public ReaderThread(ConfigurationHandlerFactory factory, String name, String[] params) {
    super(factory, name, params);
  }

  public void run() {
    ConfigurationHandler ch = null;
    try {
    ch = getFactory().getConfigurationHandler();

    while(!m_stop) {
      Configuration write_read_test = null;
      try {
        write_read_test = ch.openConfiguration("write_read_test/write", 0);
        Boolean value1 = (Boolean)write_read_test.getConfigEntry("value1");
        Boolean value2 = (Boolean)write_read_test.getConfigEntry("value2");
        Boolean value3 = (Boolean)write_read_test.getConfigEntry("value3");
        if(value1.booleanValue() && value2.booleanValue() && value3.booleanValue()) {
          Configuration test = null;
          try {
            // A name clash means an earlier pass created it, so the catch below deletes it
            // instead.
            test = ch.createSubConfiguration("write_read_test/" + getName());
            System.out.println("created: " + getName());
          } catch(NameAlreadyExistsException e) {
            try {
              test = ch.openConfiguration("write_read_test/" + getName(), 1);
              test.deleteConfiguration();
              System.out.println("deleted: " + getName());
              m_stop = m_lastRun;
            } catch(ConfigurationLockedException ee) {
            System.out.println("locked... ");
            }
          } catch(ConfigurationLockedException ee) {
            System.out.println("locked... ");
          }
          ch.commit();
        }
      } catch(ConfigurationException e) {
        // These two are treated as transient and retried after a pause; any other configuration
        // error stops the loop.
        if(e instanceof NameNotFoundException || e instanceof InconsistentReadException) {
          hangOut(50);
        } else {
          e.printStackTrace();
          m_stop = true;
        }
      } finally {
        try {
          // Closing in finally releases what this pass opened whether it succeeded or failed, so
          // the next pass starts fresh.
          ch.closeAllConfigurations();
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    }
    } catch(Throwable t) {
    t.printStackTrace();
    try {
    ch.closeAllConfigurations();
    } catch(Exception e) {
    e.printStackTrace();
    }
    }
  }
  /**
   * Timed wait on this object's monitor; nothing in these classes calls notify, so it acts as a
   * pause of the given milliseconds.
   */
  private void hangOut(int time) {
    try {
      synchronized(this) {
        wait(time);
      }
    } catch(InterruptedException ie) {
      ie.printStackTrace();
    }
  }

  public void kill() {
    m_lastRun = true;
  }
}
