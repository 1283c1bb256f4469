/*
 * Exposes file archiving as a JMX MBean. triggerFileArchiving stores the input and output paths
 * and runs a new ArchivingThread on a minimum-priority thread, while the query methods report on
 * that most recent worker. The archiver, input and output fields are shared state, and the getters
 * return 0 or null unless the current worker reports it is running. registerMBean looks up the
 * MBean server under the JNDI name "jmx", removes any MBean already under the same name, then
 * registers this instance.
 */
package com.sap.engine.services.apptracing.archiving;

import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import javax.management.JMException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class FileArchiver implements FileArchiverMBean {
  private final static Location LOCATION = Location.getLocation("com.sap.engine.services.apptracing.archiving");

  private ArchivingThread archiver = null;
  private String input = null;
  private String output = null;

  public void triggerFileArchiving(String input, String output) {
    // Only one run at a time: a trigger while the worker is running is ignored and leaves input
    // and output unchanged.
    if (archiver != null && archiver.isRunning()) {
      if (LOCATION.beDebug()) {
        LOCATION.debugT("Archiving is already running");
      }
      return;
    }

    // Kept so the source and destination getters can report the paths of the current run.
    this.input = input;
    this.output = output;

    if (LOCATION.beDebug()) {
      StringBuilder sb = new StringBuilder();
      sb.append("Trying to trigger archiving. Input is: ");
      sb.append(input);
      sb.append(". Output is: ");
      sb.append(output);

      LOCATION.debugT(sb.toString());
    }

    // The new worker replaces the reference to the previous one.
    archiver = new ArchivingThread(this.input, this.output);
    Thread t = new Thread(archiver);
    // Low priority
    t.setPriority(Thread.MIN_PRIORITY);
    t.start();
  }

  public boolean isArchivingRunning() {
    return archiver != null && archiver.isRunning();
  }

  public int getArchivingState() {
    if (archiver == null || !archiver.isRunning()) {
      return 0;
    }

    // Percent done by integer division, e.g. 250 processed of 1000 gives 25.
    return (int)(archiver.getProcessedSize() * 100 / archiver.getFileSize());
  }

  public String getAcrhivingSourceFile() {
    if (archiver == null || !archiver.isRunning()) {
      return null;
    }

    return input;
  }

  public String getAcrhivingDestFile() {
    if (archiver == null || !archiver.isRunning()) {
      return null;
    }

    return output;
  }

  public void stopArchiving() {
    if (archiver != null) {
      archiver.stop();
    }

    // Logged even when no archiver was ever started.
    if (LOCATION.beDebug()) {
      LOCATION.debugT("Archiving stopped");
    }
  }
  
  public void registerMBean() throws NamingException, JMException, MBeanRegistrationException {
    InitialContext initialCtx = new InitialContext();
    MBeanServer mbs = (MBeanServer) initialCtx.lookup("jmx");
    ObjectName name = ObjectNameFactory.getNameForServerChildPerNode("FileArchiving", "FileArchivingMbean", null, null);

    try {
      // Clearing a registration left under the same name lets the register call below succeed; any
      // failure here, including nothing being registered, is only logged.
      mbs.unregisterMBean(name);
    } catch (Exception e) {
      if (LOCATION.beDebug()) {
        LOCATION.debugT("Unable to unregister MBean " + name + ". Error: " + e.getMessage());
      }
    }

    // Unlike the unregister step above, registration failures propagate to the caller.
    mbs.registerMBean(this, name);

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Archiving MBean is registered");
    }
  }

  public void unregisterMBean() throws NamingException, JMException, MBeanRegistrationException {
    InitialContext initialCtx = new InitialContext();
    MBeanServer mbs = (MBeanServer) initialCtx.lookup("jmx");
    ObjectName name = ObjectNameFactory.getNameForServerChildPerNode("FileArchiving", "FileArchivingMbean", null, null);

    try {
      // Failures are caught and only logged, so this method itself does not throw for
      // unregistration errors.
      mbs.unregisterMBean(name);

      if (LOCATION.beDebug()) {
        LOCATION.debugT("Archiving MBean is unregistered");
      }
    } catch (Exception e) {
      if (LOCATION.beDebug()) {
        LOCATION.debugT("Unable to unregister MBean " + name + ". Error: " + e.getMessage());
      }
    }
  }
}
