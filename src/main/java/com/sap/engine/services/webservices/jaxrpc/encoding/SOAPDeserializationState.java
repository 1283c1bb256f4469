/*
 * Stands in for one referenced object during deserialization and hands the object to its parents
 * once it exists. Parents register with registerListener, giving the index and subIndex where they
 * expect the value; setInstance then calls notify on each in registration order. A parent with an
 * InstanceCreator stores the value there and, when the creator reports completion, sets its own
 * instance, so completion can cascade up a chain of states.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import java.rmi.UnmarshalException;

/**
 * A temporary state for a referenced element during deserialization.
 * It stands for the actual object until that object becomes available;
 * parent states register as listeners and are notified once the instance is set.
 */
public class SOAPDeserializationState {
  private Object instance = null;
  private boolean complete = false;
  private DeserializerBase deserializer = null;
  private SOAPDeserializationState parentStates[];
  private int[] parentIndex;
  private int[] parentSubIndex;
  private int parentCount = 0;
  /**
   * topParent counts registered listeners, while parentCount is the capacity of the three parallel
   * arrays.
   */
  private int topParent = 0;
  private InstanceCreator creator = null;
  private Class resultClass;

  /**
   * The first use allocates exactly size slots; later growth adds half the old capacity, so
   * capacities go 1, then 2+1=3, then 4+2=6.
   */
  private void resizeParents(int size) {
    if (parentCount == 0) {
      parentIndex = new int[size];
      parentSubIndex = new int[size];
      parentStates = new SOAPDeserializationState[size];
      parentCount = size;
      return;
    }
    if (size > parentCount) {
      size = size + (parentCount+1)/2;
      int[] pIndexPerm = new int[size];
      int[] pSubIndexPerm = new int[size];
      SOAPDeserializationState[] pStatesPerm = new SOAPDeserializationState[size];
      System.arraycopy(parentIndex, 0, pIndexPerm, 0, parentCount);
      System.arraycopy(parentSubIndex, 0, pSubIndexPerm, 0, parentCount);
      System.arraycopy(parentStates, 0, pStatesPerm, 0, parentCount);
      parentIndex = pIndexPerm;
      parentSubIndex = pSubIndexPerm;
      parentStates = pStatesPerm;
      parentCount = size;
    }
  }
  
  public SOAPDeserializationState(){
  }
  
  public void setInstance(Object instance)
      throws UnmarshalException{
    this.instance = instance;
    this.complete = true;
    this.deserializer = null;
    this.creator = null;
    // Each registered parent is notified once; resetting topParent afterwards drops them, while
    // the arrays are kept for reuse.
    for(int i=0, end = topParent; i<end; i++) {
      parentStates[i].notify(instance, parentIndex[i], parentSubIndex[i]);
    }
    topParent = 0;
  }

  public Object getInstance(){
    return instance;
  }

  
  public void setDeserializer(DeserializerBase deserializer, Class clazz){
    this.resultClass = clazz;
    this.deserializer = deserializer;
  }
  
  public DeserializerBase getDeserializer(){
    return this.deserializer;
  }
  
  public Class getResultClass(){
    return this.resultClass;
  }
  
  public void registerListener(SOAPDeserializationState parentState, int index, int subIndex){
    if (topParent == parentCount) {
      resizeParents(parentCount + 1);
    }
    parentStates[topParent] = parentState;
    parentIndex[topParent] = index;
    parentSubIndex[topParent] = subIndex;
    topParent++;
  }
  
  public void notify(Object source, int index, int subIndex)
     throws UnmarshalException {
    // Without an InstanceCreator the notification is ignored.
    if (creator != null) {
      creator._setFieldObject(source, index, subIndex);
      if (creator.isCompleted()) {
        setInstance(creator.getResultObject());
      }
    } 
  }

  public void doneReading(){
  }

  public boolean isComplete(){
    return complete;
  }
  
  public void setInstanceCreator(InstanceCreator creator){
    this.creator = creator;
  }
}
