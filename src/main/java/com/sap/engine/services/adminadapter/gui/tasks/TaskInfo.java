/*
 * Adapts a TaskItem to the StatusInfo interface by forwarding its status, progress, name and extra
 * text to the wrapped item. The pause, resume, listener, start and finish methods do nothing, and
 * isRunning always reports true.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.ImageHolder;
import com.sap.engine.gui.status.StatusInfo;
import com.sap.engine.gui.status.TaskEventListener;
import com.sap.engine.interfaces.visual_administration.TaskItem;

import javax.swing.ImageIcon;

public class TaskInfo implements StatusInfo {
  protected TaskItem item;
  
  public TaskInfo(TaskItem item) {
    this.item = item;  
  }

  public int getStatus() {
    return item.getStatus();
  }

  public ImageIcon getImageIcon() {
    // The icon is looked up from the item's current status, so it changes when the status does.
    return ImageHolder.getIcon(item.getStatus());
  }

  public String getTitle() {
    // The title and the name both return the item's name.
    return item.getName();
  }

  public int getProgress() {
    return item.getProgress();
  }

  public String getName() {
    return item.getName();
  }

  public String getAdditionalInfo() {
    return item.getAdditionalInfo();
  }

  public void pause() {}

  public void resume() {}

  public boolean isRunning() {
    // Returns true regardless of the item's state.
    return true;
  }

  public void registerTaskEventListener(TaskEventListener taskEventListener) {}

  public void unregisterTaskEventListener(TaskEventListener taskEventListener) {}

  public void startTask() {}

  public void finished(Object result) {}

}
