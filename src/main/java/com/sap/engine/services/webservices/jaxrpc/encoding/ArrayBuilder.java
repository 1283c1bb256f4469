package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayIterator;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.lang.reflect.Array;
import java.rmi.UnmarshalException;

/**
 * Helps in the deserialization of arrays.
 */
public class ArrayBuilder implements InstanceCreator {
  
  private Class resultComponentClass;
  private Object result;
  private SOAPDeserializationContext context;
  private DeserializerBase deserializer;
  private SOAPDeserializationState state;
  private boolean complete = true;
  private int[] arrayDimensions;
  private int[] arrayPosition;
  private int lefttoload = 0;
  private ArrayIterator iterator;

  /** buffered instances. */
  public static int   POOL_COUNT = 5;
  /**
   * Pool slots below used hold idle builders; getArrayBuilder takes from the top and reuse pushes
   * back, so it behaves as a stack.
   */
  private static ArrayBuilder[] array = new ArrayBuilder[POOL_COUNT];
  /** count of the objects in the pool */
  private static int used = 0;

  /**
   * Creates new ArrayBuilder.
   *
   * @param componentClass class of the array items (if array is ont-dimensional) or class of
   *                       <code>n - 1</code>-dim. array's items (if this array is
   *                       <code>n</code>-dimensional).
   * @param dim            array dimensions; for one-dimensional arrays this is an int[1] array
   *                       holding number of elements; for <code>n</code>-dim. arrays this is the
   *                       same as the above <code>dim</code> array extended with <code>n</code>
   *                       new items (representing the proper dimensions).
   */
  public ArrayBuilder(Class componentClass, int[] dim, SOAPDeserializationContext context, DeserializerBase deserializer) {
    
    this.deserializer = deserializer;
    resultComponentClass = componentClass;
    arrayDimensions = dim;
    arrayPosition = new int[arrayDimensions.length];
    this.context = context;
  }

  public void init(Class componentClass, int[] dim, SOAPDeserializationContext context, DeserializerBase deserializer){
    result = null;
    this.deserializer = deserializer;
    resultComponentClass = componentClass;
    arrayDimensions = dim;
    arrayPosition = new int[arrayDimensions.length];
    this.context = context;
  }

  /**
   * Builders taken from the pool keep their old state and complete flag; only the fields set below
   * are replaced.
   */
  public static synchronized ArrayBuilder getArrayBuilder(Class componentClass, int[] dim, SOAPDeserializationContext context, DeserializerBase deserializer){
    if (used == 0) {
      return new ArrayBuilder(componentClass, dim, context, deserializer);
    }
    used--;
    array[used].deserializer = deserializer;
    array[used].resultComponentClass = componentClass;
    array[used].arrayDimensions = dim;
    array[used].arrayPosition = new int[dim.length];
    array[used].context = context;
    return array[used];
  }

  /**
   * When the pool is full the builder is simply dropped. Returning the same builder twice would
   * put it in two slots.
   */
  public static synchronized void reuse(ArrayBuilder ab) {
    if (used < POOL_COUNT) {
      ab.result = null;
      ab.iterator = null;
      array[used] = ab;
      used++;
    }
  }

  public static void printContent() {
    System.out.println(used);
  }

  /**
   * Sets value to an array's item. This value is either array item itself, or is a sub-array
   * (for multi-dimensional arrays) Both cases are reflected in the {@link #arrayPosition}
   * field - its lenght is dimmension of the array, and it holds indexes in every dimmension
   *
   * @param instance a newly deserialized item.
   * @param fieldnum the a serial number of the set operation.
   */
  public void _setFieldObject(Object instance, int fieldnum, int instanceNum
                              ) throws UnmarshalException {
    
    // fieldnum is split into per-dimension indexes, with arrayDimensions[0] as the
    // fastest-changing one, written to the last position. Example: dims {3,2}, fieldnum 4 gives
    // position {0,1}.
    int carry = fieldnum;
    // compute the values of the arrayPosition array
    for (int i = 0; i < arrayDimensions.length; i++) {
      arrayPosition[arrayDimensions.length - i - 1] = carry % arrayDimensions[i];
      carry /= arrayDimensions[i];
    }
    
    // result is only set at the end of readContent, so this method is meant for late assignments
    // after reading has finished.
    Object curArr = result;
    int i;
    // cycle for all arrays except the lowest-one
    for (i = 0; i < (arrayDimensions.length - 1); i++) {
      curArr = Array.get(curArr, arrayPosition[i]);
    }
    // at the last iteration, curArr is a 1-dim. array to which the instance is assigned
    Array.set(curArr, arrayPosition[i], instance);
    // Once every pending item has been assigned, the array is reported complete.
    lefttoload --;
    if ( lefttoload == 0 )
      complete = true;
  }

  public void setArrayIterator(ArrayIterator iterator){
    this.iterator = iterator;
  }

  /**
   * Retrieves XML array data and creates a Java array of deserialized items.
   *
   * @param reader           DOM-like reader of the XML data. At the beginning it should be
   *                         positioned at the item 0
   *
   * @throws XmlUnmarshalException if underlying XML propcessing problems occur
   */
  public boolean readContent(XMLTokenReader reader) throws UnmarshalException {
    int fieldnum = 0;
    Object content;

    try{
      reader.passChars();
    }catch(ParserException p){
      throw new XmlUnmarshalException("webservices_3125", p);
    }

    // for every XML array element deserialize the corresponding item and pass it to the
    // iterator; items not yet complete are registered for later assignment.

    complete = true;
    // state 1: the reader is positioned at a start tag
    while(reader.getState() == 1){
      content = deserializer.deserialize(reader, context, resultComponentClass);
      
      // More XML elements than array slots are an error.
      if (iterator.hasMoreElements()){
        if (content == null){
          iterator.setNext(null);
        } else {
          if (content instanceof SOAPDeserializationState){
            SOAPDeserializationState cState = (SOAPDeserializationState)content;
            if (cState.isComplete()){
              iterator.setNext(((SOAPDeserializationState)content).getInstance());
            } else {
              // An unfinished item is left as a gap: the listener records fieldnum so that
              // _setFieldObject can fill it later, and nextPosition moves past the slot.
              complete = false;
              if (state == null){
                state = new SOAPDeserializationState();
                state.setInstanceCreator(this);
              }
              cState.registerListener(state,fieldnum, 0);
              lefttoload++;
              iterator.nextPosition();
            }
          } else {
            iterator.setNext(content);
          }
        }
      } else {
        throw new XmlUnmarshalException("webservices_3131");
      }
      // fieldnum counts every element, including null and pending ones, so that it stays in step
      // with the slot order.
      try{
        reader.next();
        reader.passChars();
        fieldnum++;
      }catch(ParserException p){
        throw new XmlUnmarshalException("webservices_3125", p);
      }
    }

    // all the items of the array are created -> verify it
    if (iterator.hasMoreElements()){
      throw new XmlUnmarshalException("webservices_3131");
    }

    result = iterator.getArray();

    return complete;
  }

  public boolean isCompleted(){
    return complete;
  }

  public SOAPDeserializationState getState(){
    return state;
  }

  public void setState(SOAPDeserializationState state){
    // The given state is tied to this builder before it is stored, so that later completions come
    // back here.
    state.setInstanceCreator(this);
    this.state = state;
  }

  public Object getResultObject(){
    return result;
  }

}
