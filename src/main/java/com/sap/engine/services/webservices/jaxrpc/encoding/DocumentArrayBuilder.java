/*
 * Assembles one array, List or Set value from a run of sibling elements that carry the field's
 * local name, deserializing each with the deserializer for the field's XML type. Elements whose
 * deserialization is still pending get a null slot and register a shared SOAPDeserializationState,
 * whose instance creator is this builder, as listener; each later _setFieldObject call with
 * subindex -1 fills a slot, and when the last arrives the result is built. readContent must run
 * first, since it creates the state, counts pending slots and registers the listeners.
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
import java.util.Stack;
import java.util.Vector;

public class DocumentArrayBuilder implements InstanceCreator{
			
	private Object resultObject;

	private FieldInfo field;
	
	private SOAPDeserializationContext context;

	private boolean completed;

	private ArrayList arrayContent;
	
	private Class resultClass;
	
	private SOAPDeserializationState state; 
	
	/**
	 * Number of placeholder slots still waiting for _setFieldObject; the result is built when it
	 * drops back to zero.
	 */
	private int unloaded;
	
	public DocumentArrayBuilder(
	        Class resultClass,
			FieldInfo field,
			SOAPDeserializationContext context) {
        this.field = field;
        this.context = context;
		this.resultClass = resultClass;
		arrayContent = new ArrayList();
		completed = false;
		resultObject = null;
		state = null;
		unloaded = 0;
	}
	
	/**
	 * Lists and Sets hold Object elements; only arrays give a concrete component type, e.g. int
	 * for int[]; any other result class is rejected.
	 */
	private Class getComponentClass() throws XmlUnmarshalException {		
		if (java.util.List.class.isAssignableFrom(resultClass)) {
			return Object.class;
		} else if (java.util.Set.class.isAssignableFrom(resultClass)) {
				return Object.class;
			} else if (resultClass.isArray()) {
				return resultClass.getComponentType();	
			} else {
				throw new XmlUnmarshalException("webservices_3132", 
						field.fieldJavaName, resultClass.getName());
			}								
	}
	
	
	public boolean readContent(XMLTokenReader reader) throws UnmarshalException {
		// Starts as complete and is cleared when any element is left pending, so a run with zero
		// matching elements completes at once with an empty result.
		completed = true;
		Object content;
		int index = 0;
		Class componentClass = getComponentClass();
		DeserializerBase deserializer = 
			context.getDeserializer(field.getTypeQName(), componentClass.getName());

		// state 1: the reader is positioned on an element
		while(reader.getState() == 1 &&
			  reader.getLocalName().equals(field.fieldLocalName)){
			content = deserializer.deserialize(reader, context, componentClass);
			try {
				// Moves past the end tag and skips character data so the loop condition sees the
				// next sibling.
				reader.next(); // close 
				reader.passChars();
			} catch (ParserException p) {
				throw new XmlUnmarshalException("webservices_3125", p);
			}
			
			if (content == null && !field.nillable) {
				throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
			}
			
			if (content != null && content instanceof SOAPDeserializationState) {
				//content is SOAP Deserialization State
				SOAPDeserializationState currentState = (SOAPDeserializationState) content;
				if (currentState.isComplete()) {
					if (currentState.getInstance() == null && !field.nillable) {
						throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
					}
					arrayContent.add(currentState.getInstance());
				} else{	
					if (state == null) {
						state = new SOAPDeserializationState();
						state.setInstanceCreator(this);
					}
					// placeholder, filled later by _setFieldObject
					arrayContent.add(null);
					// The index passed here is the slot position later handed back to
					// _setFieldObject; -1 as subindex is the only value that method acts on.
					currentState.registerListener(state, index, -1);
					unloaded++;
					completed = false;
				}				
			} else {
				//content is an filled object
				arrayContent.add(content);
			}
			index++;
		} 
		if (completed) {
			fill_result(componentClass);
		}
		return completed;
	}
	
	private void fill_result(Class componentClass) {
		// Array.set unwraps values for primitive component types, e.g. an Integer into an int[]
		// slot.
		if (resultClass.isArray()) { // Is Array
			Object resultArr = Array.newInstance(componentClass, arrayContent.size());
			for(int j = 0; j < arrayContent.size(); j++){				
				Array.set(resultArr, j, arrayContent.get(j));
			}
			resultObject = resultArr;
		} else { // Is collection
		  if(resultClass == ArrayList.class){
			// ArrayList and List results reuse arrayContent itself, while Vector, Stack and
			// LinkedList receive copies.
			resultObject = arrayContent;
		  }
		  if(resultClass == Vector.class){
			Vector result = new Vector(); 
			result.addAll(arrayContent);
			resultObject = result;
		  }
		  if(resultClass == Stack.class){
			Stack result = new Stack();
			result.addAll(arrayContent);
			resultObject = result;
		  }
		  if(resultClass == LinkedList.class){
			LinkedList result = new LinkedList();
			result.addAll(arrayContent);
			resultObject = result;
		  }
		  if(resultClass == java.util.List.class){
			resultObject = arrayContent;
		  }
		  if (resultClass == java.util.HashSet.class){
			  HashSet result = new HashSet();
			  result.addAll(arrayContent);
			  resultObject = result;
		  } else if (java.util.Set.class.isAssignableFrom(resultClass)) {
			  java.util.Set result = null;
			  // Interfaces such as Set that HashSet implements get a HashSet; other Set classes
			  // are created by their no-argument constructor, and if that fails resultObject stays
			  // null.
			  if (resultClass.isAssignableFrom(HashSet.class)) {
				  result = new HashSet();
			  } else {
				  try {
					  result = (java.util.Set) resultClass.newInstance();
				  } catch (Exception e) {
					  result = null;
				  }
			  }
			  if (result != null) {
				  result.addAll(arrayContent);
				  resultObject = result;
			  }
		  }
		}
	}

	public final void _setFieldObject(Object content, int index, int subindex)
	        throws UnmarshalException {
		// Each call fills one placeholder; the result is built from the current arrayContent only
		// after the final pending slot is set.
		if (subindex == -1) {
			arrayContent.set(index, content);
			unloaded--;
			if (unloaded == 0) {
				Class javaClass = getComponentClass();				
				fill_result(javaClass);
				completed = true;
			}			
		}
	}
	
	public boolean isCompleted() {
		return completed;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public SOAPDeserializationState getState() {
		return state;
	}

	public void setState(SOAPDeserializationState state) {
		this.state = state;
	}
}
