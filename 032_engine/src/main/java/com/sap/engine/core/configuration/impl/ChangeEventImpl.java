package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 *         Implementation of ChangeEvent
 *  
 */
public class ChangeEventImpl implements ChangeEvent {

  private long m_cid;
  private int m_action;
  /**
   * Transient fields are not written by writeToStream; the path is written as its path string and
   * rebuilt when the event is read back.
   */
  private transient ConfigurationPath m_path;
  private boolean m_exclusiveAccessAvailable = true; // default is true
  //memo-holder field if one wants to send data along
  private transient ConfigurationData m_data;
  private transient ChangeEvent[] m_details;
  

  /**
   * Creates new change event for specified configuration.
   * 
   * @param cid -
   *            configuration id
   * @param action -
   *            action
   * @param path -
   *            configuration path
   */
  public ChangeEventImpl(long cid, int action, ConfigurationPath path) {
    m_cid = cid;
    m_action = action;
    m_path = path;
  }

  public ChangeEventImpl(long cid, int action, ConfigurationPath path, ConfigurationData data) {
    this(cid, action, path);
    m_data = data;
  }

  /**
   * Creates new ChangeEvent for a configuration which does not exist yet.
   * 
   * @param action -
   *            action
   * @param path -
   *            path
   */
  public ChangeEventImpl(int action, ConfigurationPath path) {
    m_action = action;
    m_path = path;
  }

  /**
   * set flag whether exclusive access (e.g. to the database or file) is
   * available and thus can be granted to the receiver of the event
   */
  public void setExclusiveAccessAvailable(boolean flag) {
    m_exclusiveAccessAvailable = flag;
  }

  /**
   * @see ChangeEvent
   */
  public boolean isExclusiveAccessAvailable() {
    return m_exclusiveAccessAvailable;
  }

  /**
   * @see ChangeEvent
   */
  public int getAction() {
    return m_action;
  }

  /**
   * @see ChangeEvent
   */
  public ChangeEvent[] getDetailedChangeEvents() {
    // Never returns null; without details an empty array is returned.
    if(m_details == null){
      return new ChangeEventImpl[0]; 
    }
    return m_details; 
  }

  public void setDetailedChangeEvents(ChangeEvent[] events) {
    m_details = events;
  }

  /**
   * @param action
   *            the action to set
   */
  public void setAction(int action) {
    m_action = action;
  }

  /**
   * @see ChangeEvent
   */
  public long getConfigID() {
    return m_cid;
  }

  /**
   * @see ChangeEvent
   */
  public String getPath() {
    return m_path.getPathString();
  }

  public ConfigurationPath getPathWrapper() {
    return m_path;
  }
  
  public ConfigurationData getData() {
    return m_data;
  }

  /**
   * write this change event to the specified ObjectOutputStream
   */
  public void writeToStream(ObjectOutputStream out) throws IOException {
    out.writeLong(this.m_cid);
    out.writeInt(this.m_action);
    out.writeBoolean(this.m_exclusiveAccessAvailable);
    out.writeObject(this.m_path.getPathString());

  }

  /**
   * read all change events from stream until its end is reached
   */
  public static ChangeEventImpl[] readAllFromStream(ObjectInputStream in) throws Exception {
    boolean eof = false;
    Vector v = new Vector();
    while (eof == false) {
      try {
        ChangeEventImpl e = readFromStream(in);
        v.addElement(e);
      } catch (EOFException e) {
        //trace eof
        Environment.getInstance().getLogging().traceThrowable(3, null, e);
        // end of file reached
        eof = true;
      }
    }
    return (ChangeEventImpl[]) v.toArray(new ChangeEventImpl[0]);
  }

  /**
   * read one change event from stream
   * 
   * @return a new ChangeEventImpl instance with the readed data
   */
  public static ChangeEventImpl readFromStream(ObjectInputStream in) throws IOException,
      ClassNotFoundException {
    long cid = in.readLong();
    int action = in.readInt();
    boolean exclusiveAccessAvailable = in.readBoolean();
    ConfigurationPath path = ConfigurationPath.getConfigurationPath((String) in.readObject());

    ChangeEventImpl e = new ChangeEventImpl(cid, action, path);
    e.setExclusiveAccessAvailable(exclusiveAccessAvailable);

    return e;
  }

  public String toString() {
    // Action codes: 0 modified, 1 created, 2 deleted; any other value is reported as undefined.
    String actionStr = "undefined action occurred";
    if (m_action == 1) {
      actionStr = "created";
    } else if (m_action == 2) {
      actionStr = "deleted";
    } else if (m_action == 0) {
      actionStr = "modified";
    }
    return "Configuration " + m_path + " was " + actionStr;
  }

}
