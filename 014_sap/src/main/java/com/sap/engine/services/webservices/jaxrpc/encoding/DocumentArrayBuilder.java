/*
 * Gathers the run of sibling elements whose local name equals the field's local name into an
 * array, List or Set of the declared result class. readContent deserializes each element with the
 * deserializer chosen from the field's type QName and component class. A finished item goes
 * straight into arrayContent, while an unresolved one leaves a null placeholder and registers a
 * shared SOAPDeserializationState, owned by this builder, as a listener for that slot.
 * _setFieldObject later fills each placeholder, and the last one triggers fill_result, so callers
 * check isCompleted and getState to learn whether the result is ready or still waits for
 * callbacks.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.lang.reflect.Array;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

public class DocumentArrayBuilder implements InstanceCreator{
  
  private Object resultObject;
  private FieldInfo field;
  private SOAPDeserializationContext context;
  private boolean completed;
  private ArrayList arrayContent;
  private Class    resultClass;
  private SOAPDeserializationState state;
  /**
   * Count of placeholders still waiting for _setFieldObject; when it falls to zero the result is
   * built.
   */
  private int  unloaded;

  public DocumentArrayBuilder(Class resultClass, FieldInfo field, SOAPDeserializationContext context){
    this.field       = field;
    this.context     = context;
    this.resultClass = resultClass;
    arrayContent     = new ArrayList();

    completed    = false;
    resultObject = null;
    state        = null;
    unloaded     = 0;
  }


  /**
   * Lists and Sets take Object items and arrays take their component type, so String[] yields
   * String.class; any other result class raises an unmarshal exception naming the field.
   */
  private Class getComponentClass() throws XmlUnmarshalException{
    if (List.class.isAssignableFrom(resultClass)){
      return Object.class;
    }

    if (Set.class.isAssignableFrom(resultClass)){
      return Object.class;
    }

    if (resultClass.isArray()){
      return resultClass.getComponentType();
    }

    throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultClass.getName());
  }


  public boolean readContent(XMLTokenReader reader) throws UnmarshalException {
    // Starts true and is cleared by any pending item; if no matching element follows, the run is
    // complete at once with an empty result.
    completed = true;
    int index = 0;
    Object content;

    Class componentClass = getComponentClass();

    DeserializerBase deserializer = context.getDeserializer(field.getTypeQName(), componentClass.getName());
    

    // state 1: the reader is positioned at a start tag
    while ((reader.getState() == 1) && (reader.getLocalName().equals(field.fieldLocalName))){
      content = deserializer.deserialize(reader, context, componentClass);
      try{
        // Moving past the item and any character data lets the loop test see the next sibling's
        // start tag.
        reader.next();
        reader.passChars();
      }catch(ParserException p){
        throw new XmlUnmarshalException("webservices_3125", p);
      }

      // A null item is rejected unless the field is nillable; an accepted null is stored in
      // arrayContent by the last branch below.
      if (content == null){
        if (!field.nillable){
          throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
        }
      }

      if ((content != null) && (content instanceof SOAPDeserializationState)){
        SOAPDeserializationState currentState = (SOAPDeserializationState)content;
        if (currentState.isComplete()){
          if ((currentState.getInstance() == null) && (!field.nillable)){
            throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
          }
          // Index is raised once below, so the registered index matches the item's place in
          // arrayContent.
          arrayContent.add(currentState.getInstance());
        } else {
          if (state == null){
            state = new SOAPDeserializationState();
            state.setInstanceCreator(this);
          }
          // A null placeholder is added to arrayContent for a pending item; -1 marks the callback that
          // _setFieldObject acts on.
          arrayContent.add(null);
          // The index passed here comes back as fieldnum in _setFieldObject and is the slot of the
          // null placeholder just added.
          currentState.registerListener(state, index, -1);
          unloaded ++;
          completed = false;
        }
      } else {
        arrayContent.add(content);
      }
      index ++;
    }


    // While any item is pending, building the result is left to the last _setFieldObject callback.
    if (completed ){
      fill_result(componentClass);
    }

    return completed;
  }


  private void fill_result(Class componentClass){
    if (resultClass.isArray()){
      // For a primitive component type such as int, Array.set unwraps each boxed item into the new
      // array.
      Object resultArr = Array.newInstance(componentClass, arrayContent.size());
      for(int j = 0; j < arrayContent.size(); j++){
        Array.set(resultArr, j, arrayContent.get(j));
      }
      resultObject = resultArr;
    } else{
      // ArrayList and List hand out arrayContent itself, while Vector, Stack, LinkedList and
      // HashSet receive copies.
      if (resultClass == ArrayList.class){
        resultObject = arrayContent;
      }
      if (resultClass == Vector.class){
        Vector result = new Vector();
        result.addAll(arrayContent);
        resultObject = result;
      }
      if (resultClass == Stack.class){
        Stack result = new Stack();
        result.addAll(arrayContent);
        resultObject = result;
      }
      if (resultClass == LinkedList.class){
        LinkedList result = new LinkedList();
        result.addAll(arrayContent);
        resultObject = result;
      }
      if (resultClass == List.class){
        resultObject = arrayContent;
      }
      // A HashSet drops duplicate items, so its size can be smaller than the number of elements
      // read.
      if (resultClass == HashSet.class){
        HashSet result = new HashSet();
        result.addAll(arrayContent);
        resultObject = result;
      }
    }
  }


  public final void _setFieldObject(Object content, int fieldnum, int instancenum) throws UnmarshalException {
    // fieldnum is the placeholder's slot; with items 0 and 2 pending, unloaded is 2, and the
    // second callback builds the result.
    if (instancenum == -1){
      arrayContent.set(fieldnum, content);
      unloaded --;
      if (unloaded == 0){
        Class javaClass = getComponentClass();
        fill_result(javaClass);
        completed = true;
      }
    }
  }


  public boolean isCompleted(){
    return completed;
  }


  /**
   * Stays null until the content is complete.
   */
  public Object getResultObject(){
    return resultObject;
  }

  
  public SOAPDeserializationState getState(){
    return state;
  }


  public void setState(SOAPDeserializationState state){
    this.state = state;
  }
}
