/*
 * Writer side of the write_read_test pair. Each pass opens write_read_test, creates a "write"
 * child holding three true entries, commits, keeps it for 500 ms, then deletes it and commits. A
 * name clash or lock is retried after 10 ms, and other configuration errors end the loop. Every
 * pass then closes all configurations and pauses another 500 ms.
 */
package com.sap.engine.services.configuration.command.test;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;

public class WriterThread extends TestThread {

  private volatile boolean m_stop = false;

  public WriterThread(ConfigurationHandlerFactory factory, String name, String[] params) {
    super(factory, name, params);
  }

  public void run() {
    ConfigurationHandler ch = null;
    try {
    ch = getFactory().getConfigurationHandler();

    while(!m_stop) {
      try {
        Configuration root = ch.openConfiguration("write_read_test", 1);
        Configuration write_test = root.createSubConfiguration("write");
        // ReaderThread acts only while all three of these entries are true.
        write_test.addConfigEntry("value1", new Boolean(true));
        write_test.addConfigEntry("value2", new Boolean(true));
        write_test.addConfigEntry("value3", new Boolean(true));
        ch.commit();
        System.out.println("created: " + getName());
        hangOut(500);
        write_test.deleteConfiguration();
        ch.commit();
        System.out.println("deleted: " + getName());
      } catch(ConfigurationException e) {
        if(e instanceof NameAlreadyExistsException || e instanceof ConfigurationLockedException) {
          hangOut(10);
        } else {
          e.printStackTrace();
          m_stop = true;
        }
      } finally {
        try {
          ch.closeAllConfigurations();
          // The pause is in finally, so a retried pass also waits these 500 ms after its 10 ms.
          hangOut(500);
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
    m_stop = true;
  }
}
