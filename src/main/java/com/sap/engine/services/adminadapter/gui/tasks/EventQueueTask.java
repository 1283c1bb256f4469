/*
 * Runs one of three jobs for the admin GUI, picked by which constructor built the task, as a
 * Runnable that can be posted to the event queue. The reboot job passes the stored service and
 * node names to the manager. The copy job takes the "security" context object from the thread that
 * builds the task and, when run, sets it on the running thread and records its principal name in
 * AdminViewManager. The check job compares the current principal with that recorded name, stops
 * the ping thread and tells the manager when they differ, then wakes every thread waiting on the
 * ping thread.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.frame.client.ClientException;
import com.sap.engine.frame.client.ClientFactory;
import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.AdminViewManager;
import com.sap.engine.services.adminadapter.gui.PingThread;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class EventQueueTask implements Runnable {

  public static final byte REBOOT_SERVICE = 1;
  public static final byte COPY_THREAD_CONTEXT = 2;
  public static final byte CHECK_SESSION_EXPIRATION = 3;

  /**
   * Used only by the reboot job.
   */
  private int element;
  private String serviceName;
  private String serviceDisplayName;
  private String clusterNodeName;
  private AdminManager manager;
  private int type;
  /**
   * The copy job captures this at construction and the check job overwrites it on each run.
   */
  private ContextObject co = null;
  private PingThread pingThread;

  private static final Location location = Location.getLocation(EventQueueTask.class);
  private  static final Category category = EditorViewManager.category;

  public EventQueueTask(int element, String serviceName, String serviceDisplayName, String clusterNodeName, AdminManager manager) {
    this.element = element;
    this.manager = manager;
    this.type = REBOOT_SERVICE;
    this.serviceName = serviceName;
    this.serviceDisplayName = serviceDisplayName;
    this.clusterNodeName = clusterNodeName;
  }

  /**
   * Build this on the thread whose security context is to be copied, and run it on the target
   * thread, as LoginTask does with EventQueue.invokeLater. If the lookup fails, co stays null, and
   * run then clears both the context object and the recorded principal name.
   */
  public EventQueueTask() {
    this.type = COPY_THREAD_CONTEXT;
    try {
      ClientThreadContext threadContext = ClientFactory.getThreadContextFactory().getThreadContext();
      this.co = threadContext.getContextObject("security");
    } catch (ClientException ce) {
      location.traceThrowableT(Severity.ERROR, "Error while trying to get security context object from client thread context: " + ce.getMessage(), ce);
      category.logT(Severity.ERROR, location, "Error while trying to get security context object from client thread context: " + ce.getMessage());
    }
  }

  public EventQueueTask(AdminManager manager, PingThread pingThread) {
    this.type = CHECK_SESSION_EXPIRATION;
    this.manager = manager;
    this.pingThread = pingThread;
  }

  public void run() {
    // Only the constructors set type, so only these three cases occur.
    switch (type) {
      case REBOOT_SERVICE:
        manager.reboot(serviceName, element, serviceDisplayName, clusterNodeName);
        break;
      case COPY_THREAD_CONTEXT:
        try {
          ClientThreadContext threadContext = ClientFactory.getThreadContextFactory().getThreadContext();
          threadContext.setContextObject("security", co);
          if (co != null) {
            AdminViewManager.setSecurityPrincipalName(((SecurityContextObject) co).getSession().getPrincipal().getName());
          } else {
            AdminViewManager.setSecurityPrincipalName(null);
          }
        } catch (Exception e) {
          location.traceThrowableT(Severity.ERROR, "Error while trying to set security context object to client thread context: " + e.getMessage(), e);
          category.logT(Severity.ERROR, location, "Error while trying to set security context object to client thread context: " + e.getMessage());
        }
        break;
      case CHECK_SESSION_EXPIRATION:
        try {
          // notifyAll needs the ping thread's monitor, and holding it also keeps the principal
          // check and setStopped together for any thread waiting on that object.
          synchronized (pingThread) {
            ClientThreadContext threadContext = ClientFactory.getThreadContextFactory().getThreadContext();
            co = threadContext.getContextObject("security");
            if (co != null) {
              // the principal differs from the one recorded at login
              if (!(((SecurityContextObject)co).getSession().getPrincipal().getName()).equals(AdminViewManager.getSecurityPrincipalName())) {
                // The ping thread is stopped before the manager hears of the change.
                pingThread.setStopped(true);
                manager.principalChanged();
              }
            }
            // Waiters are woken whether or not the principal changed, and also when no security
            // context is present.
            pingThread.notifyAll();
          }
        } catch (ClientException ce) {
          location.traceThrowableT(Severity.ERROR, "Error while trying to get security context object from client thread context: " + ce.getMessage(), ce);
          category.logT(Severity.ERROR, location, "Error while trying to get security context object from client thread context: " + ce.getMessage());
        }
        break;
    }
  }
}
