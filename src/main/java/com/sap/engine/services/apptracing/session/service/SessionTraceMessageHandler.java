package com.sap.engine.services.apptracing.session.service;

import com.sap.engine.services.apptracing.session.activity.Activity;
import com.sap.engine.services.apptracing.session.activity.ActivityManager;
import com.sap.engine.services.apptracing.session.activity.ActivityStateListener;
import com.sap.engine.services.apptracing.session.activity.SessionTraceConfig;

import java.util.Properties;

/**
 * Message handler reacting on incoming session trace messages.
 */
public class SessionTraceMessageHandler implements SessionTraceMessageListener, ActivityStateListener {
  
  private SessionTraceService service;
  
  private ActivityManager manager;

  private ClusterNotificationSupport notifier;
  
  private ThreadLocal guard = new ThreadLocal();
  
  public SessionTraceMessageHandler(ClusterNotificationSupport notifier,
          SessionTraceService service, ActivityManager manager) {
    this.service = service;
    this.manager = manager;
    this.notifier = notifier;
    manager.addListener(this);		
  }

  /**
   * Handles incoming session trace messages within the cluster. Possible values for the message
   * type are the ones defined in {@link com.sap.engine.services.apptracing.session.service.SessionTraceMessage}.
   * There are two possible handling ways:
   * <ul>
   *   <li> apply settings sent from another server node. No need to notify listeners in this case. </li>
   *   <li> register activity in the manager. In this case listeners are notified.
   * </ul>
   *
   * @param msg incoming cluster message.
   */
  public void handleMessage(SessionTraceMessage msg) {
    if(msg.getType() == SessionTraceMessage.TYPE_SETTINGS) {
      service.applySettings((Properties)msg.getObj());
    } else if (msg.getType() == SessionTraceMessage.TYPE_ACTIVITY_CREATED) {
      guard.set(this);
      try {
        Activity a = (Activity)msg.getObj();
        manager.registerActivity(a);
      } finally {
        guard.set(null);
      }
    } else if (msg.getType() == SessionTraceMessage.TYPE_ACTIVITY_DROPED) {
      guard.set(this);
      try {
        Activity a = (Activity)msg.getObj();
        manager.unregisterActivity(a);
      } finally {
        guard.set(null);
      }
    } else if (msg.getType() == SessionTraceMessage.TYPE_ACTIVITY_UPDATED) {
      guard.set(this);
      try {
        Object[] oarr = (Object[])msg.getObj();
        Activity a = (Activity)oarr[0];
        SessionTraceConfig nc = (SessionTraceConfig)oarr[1];
        manager.updateActivity(a, nc);
      } finally {
        guard.set(null);
      }
    } else if (msg.getType() == SessionTraceMessage.TYPE_ACTIVITY_DELETED) {
      guard.set(this);
      try {
        Activity a = (Activity)msg.getObj();
        manager.removeFromHistory(a);
      } finally {
        guard.set(null);
      }
    }
  }

  /**
   * Sends a notification message after creating a new activity.
   * 
   * @see ActivityStateListener#activityCreated(Activity)
   */
  public void activityCreated(Activity a) {
    if (guard.get() != null) {
      return;
    }
    notifier.sendMessage(new SessionTraceMessage(SessionTraceMessage.TYPE_ACTIVITY_CREATED, a));    
  }

  /**
   * Sends a notification message after dropping an activity.
   * 
   * @see ActivityStateListener#activityDropped(Activity)
   */
  public void activityDropped(Activity a) {
    if (guard.get() != null) {
      return;
    }
    notifier.sendMessage(new SessionTraceMessage(SessionTraceMessage.TYPE_ACTIVITY_DROPED, a));
  }
  
  public void activityDeleted(Activity a) {
    if (guard.get() != null) {
      return;
    }
    notifier.sendMessage(new SessionTraceMessage(SessionTraceMessage.TYPE_ACTIVITY_DELETED, a));
  }  

  /**
   * Sedns a notification message for updating the config of an activity:
   *
   * @see ActivityStateListener#activityConfigChanged(SessionTraceConfig, SessionTraceConfig)
   */
  public void activityConfigChanged(SessionTraceConfig oldConfig, SessionTraceConfig newConfig) {
    if (guard.get() != null) {
      return;
    }
    Activity a = manager.getCurrentActivity();
    if (a != null) {
      notifier.sendMessage(new SessionTraceMessage(SessionTraceMessage.TYPE_ACTIVITY_UPDATED, new Object[]{a, newConfig}));
    }
  }

}
