/*
 * Holds one change notification for a configuration: its configuration ID, an action code, the
 * path, flags for virtual, link and inherited state, and optional sub-node hashes. Events are
 * passed on through writeToStream and readFromStream, which must handle fields in exactly the same
 * order. The detail events and the ConfigurationData reference are transient and are not written
 * by writeToStream, so they exist only on the event that was built locally. cloneEvent produces a
 * shallow copy whose arrays and path objects are the same instances as the source's.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

public class ChangeEventImpl implements ChangeEvent {

  private long m_cid;
  /**
   * Not restored by readFromStream, so a deserialized event has no details until
   * setDetailedChangeEvents is called; getDetailedChangeEvents turns null here into an empty
   * array.
   */
  private transient ChangeEvent[] m_details;
  /**
   * toString reads 0 as modified, 1 as created and 2 as deleted; any other value prints as an
   * undefined action.
   */
  private int m_action;
  private ConfigurationPath m_path;
  private transient ConfigurationData m_data;
  /**
   * Null means no hashes were set; writeToStream encodes that as a length of -1 so readFromStream
   * can tell it apart from an empty array of length 0.
   */
  private int[] m_subNodeHashs;
  /**
   * Only setInherited turns this on, and it always sets m_linkedPath at the same time; no method
   * in this class clears it.
   */
  private boolean m_inherited = false;
  private ConfigurationPath m_linkedPath;
  private boolean m_isCreatedForVirtual = false;
  private boolean m_linkChanged = false;
  private boolean m_exclusiveAccessAvailable = true;

  /**
   * Used only by cloneEvent, which assigns every field itself afterwards.
   */
  private ChangeEventImpl() {
  }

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
   * No configuration ID is given, so m_cid stays 0.
   */
  public ChangeEventImpl(int action, ConfigurationPath path) {
    m_action = action;
    m_path = path;
  }

  /**
   * Sets the field to show if the exclusive references, belonging to the change event will be available for the clients or they must be obtained.
   */
  public void setExclusiveAccessAvailable(boolean flag) {
    m_exclusiveAccessAvailable = flag;
  }

  /**
   * Returns true if the exclusive references are available for the clients or false it they must be obtained.
   */
  public boolean isExclusiveAccessAvailable(){
    return m_exclusiveAccessAvailable;
  }

  public int getAction() {
    return m_action;
  }

  public ChangeEvent[] getDetailedChangeEvents() {
    if (m_details == null) {
      // Each call returns a new empty array when no details are set, so callers never receive
      // null.
      return (new ChangeEventImpl[0]);
    } else {
      return m_details;
    }
  }

  public void setDetailedChangeEvents(ChangeEvent[] events) {
    m_details = events;
  }

  public void setAction(int action) {
    m_action = action;
  }

  public long getConfigID() {
    return m_cid;
  }

  public String getPath() {
    return m_path.getPathString();
  }

  public ConfigurationPath getPathWrapper(){
    return m_path;
  }

  public void setPathWrapper(ConfigurationPath path){
    m_path = path;
  }

	public ConfigurationData getData() {
	  return m_data;
  }

	public void releaseData() {
	  // Drops only this event's reference; getData returns null afterwards.
	  m_data = null;
	}

  /**
   * Writes the object into the given <code>ObjectOutputStream</code>
   *
   * @param	out		ObjectOutputStream into which the object will be written
   */
  public void writeToStream(ObjectOutputStream out) throws IOException {
    // This sequence is the stream format, and readFromStream reads the same fields in the same
    // order, so both methods must be changed together; paths travel as path strings, not as
    // ConfigurationPath objects.
    out.writeLong(m_cid);
    out.writeInt(m_action);
    out.writeBoolean(m_exclusiveAccessAvailable);
    out.writeObject(m_path.getPathString());
    out.writeBoolean(m_isCreatedForVirtual);
    out.writeBoolean(m_linkChanged);
    out.writeBoolean(m_inherited);
    // The linked path string is on the stream only when the inherited flag is true, and
    // readFromStream reads it only in that case.
    if (m_inherited){
      out.writeObject(m_linkedPath.getPathString());
    }
    // A length prefix is followed by each hash; for example {7, 9} is written as 2, 7, 9, and null
    // is written as -1 with nothing after it.
    if (m_subNodeHashs != null){
      out.writeInt(m_subNodeHashs.length);
      for (int subNodeHash:m_subNodeHashs){
        out.writeInt(subNodeHash);
      }
    } else {
      out.writeInt(-1);
    }

  }

  /**
   * Creates a new <code>ChangeEventImpl</code> object from the given
   * <code>ObjectInputStream</code>
   *
   * @param	in			ObjectInputStream from which the ChangeEventImpl object is read
   * @return		ChangeEventImpl object read from the stream
   */
  public static ChangeEventImpl readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
    long cid = in.readLong();
    int action = in.readInt();
    // Read here because writeToStream wrote it before the path, but applied only at the end
    // through the setter.
    boolean exclusiveAccessAvailable = in.readBoolean();

    ConfigurationPath path = ConfigurationPath.getConfigurationPath((String)in.readObject());
    ChangeEventImpl e = new ChangeEventImpl(cid, action, path);
    e.m_isCreatedForVirtual = in.readBoolean();
    e.m_linkChanged = in.readBoolean();
    boolean inherited = in.readBoolean();
    if (inherited){
      String linkedPathString = (String) in.readObject();
      // setInherited restores both the flag and the linked path that were written.
      e.setInherited(ConfigurationPath.getConfigurationPath(linkedPathString));
    }
    int noOfSubs = in.readInt();
    // A length of -1 leaves m_subNodeHashs null, while 0 yields an empty array.
    if (noOfSubs != -1){
      int[] subNodeHashs = new int[noOfSubs];
      for (int i = 0; i < noOfSubs; i++){
        subNodeHashs[i] = in.readInt();
      }
      e.setSubNodeHashs(subNodeHashs);
    }
    e.setExclusiveAccessAvailable(exclusiveAccessAvailable);
    return e;
  }

  /**
   * A human readable representation of the event...
   */
  @Override
  public String toString() {
    String actionStr = "undefined action occurred";
    if (m_action == 1) {
      actionStr = "created";
    } else if (m_action == 2) {
      actionStr = "deleted";
    } else if (m_action == 0) {
      actionStr = "modified";
    }

    // The size is only the starting capacity; the buffer grows if the path text is longer.
    StringBuffer buf = new StringBuffer(m_path.length() + 30);
    buf.append("Configuration ").append(m_path).append(" was ").append(actionStr);
    return buf.toString();
  }

  public boolean isCreatedForVirtual(){
    return m_isCreatedForVirtual;
  }

  public boolean isLinkChanged(){
    return m_linkChanged;
  }

  public void setCreatedForVirtual(boolean flag){
    this.m_isCreatedForVirtual = flag;
  }

  public void setLinkChanged(boolean flag){
    this.m_linkChanged = flag;
  }

  public void setInherited(ConfigurationPath linkedPath){
    this.m_inherited = true;
    this.m_linkedPath = linkedPath;
  }

  public boolean isInherited(){
    return m_inherited;
  }

  public ConfigurationPath getLinkedPathWrapper(){
    return m_linkedPath;
  }

  public void setSubNodeHashs(int[] subNodes){
    this.m_subNodeHashs = subNodes;
  }

  /**
   * Each element is cast to Integer and unboxed, so the Vector must hold only non-null Integer
   * values or the loop throws.
   */
  public void setSubNodeHashs(Vector subNodes){
    this.m_subNodeHashs = new int[subNodes.size()];
    Iterator it = subNodes.iterator();
    for(int i = 0; i < subNodes.size(); i++){
      this.m_subNodeHashs[i] = (Integer)it.next();
    }
  }

  /**
   * Clones the event and returns the clone.
   * 
   * @return a new ChangeEventImpl which is a clone of this ChangeEventImpl
   */
  public ChangeEventImpl cloneEvent() {
  	// The private constructor leaves all fields at their defaults, so every field is copied by
  	// hand below and any new field must be added here as well.
  	ChangeEventImpl clonedEvent = new ChangeEventImpl();
  	clonedEvent.m_action = this.m_action;
  	clonedEvent.m_cid = this.m_cid;
  	clonedEvent.m_data = this.m_data;
  	clonedEvent.m_details = this.m_details;
  	clonedEvent.m_exclusiveAccessAvailable = this.m_exclusiveAccessAvailable;
  	clonedEvent.m_inherited = this.m_inherited;
  	clonedEvent.m_path = this.m_path;
  	clonedEvent.m_linkedPath = this.m_linkedPath;
  	clonedEvent.m_linkChanged = this.m_linkChanged;
  	clonedEvent.m_isCreatedForVirtual = this.m_isCreatedForVirtual;
  	// The hash array, detail array, data and path objects are shared with the original, so
  	// changing an array's contents shows in both events.
  	clonedEvent.m_subNodeHashs = this.m_subNodeHashs;
    
    return clonedEvent;
  }
  
}
