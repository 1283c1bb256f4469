package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Typed view of the association between IBIMultiplication and IBIInputReference on top of the
 * generic JMI RefAssociation.
 */
public interface IBIMultiplicationReferenceInputReferenceFactor1 extends RefAssociation {
    
     /**
      * True if a link between exactly this multiplication and this input reference exists.
      */
     public boolean exists(IBIMultiplication multiplication ,IBIInputReference inputReference) throws JmiException ;

	 /**
	  * Returns the <code>IBIMultiplication</code> objects linked to the given input reference.
      * <p>
      * Declared in <code>com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMultiplicationReferenceInputReferenceFactor1</code> .
      * </p> 
      * 
	  * @param inputReference
	  * @return <code> Collection </code> of <code> IBIMultiplication </code> (s)
	  */
	 public Collection getMultiplication(IBIInputReference inputReference) throws JmiException ;
	 /**
	  * Returns the single input reference linked to the given multiplication, or null when none is
	  * linked.
	  */
	 public IBIInputReference getInputReference(IBIMultiplication multiplication) throws JmiException;
     
     /**
      * add and remove return the boolean result of the underlying link operation.
      */
     public boolean add(IBIMultiplication multiplication,IBIInputReference inputReference) throws JmiException;
     public boolean remove(IBIMultiplication multiplication,IBIInputReference inputReference) throws JmiException;
    
} // END-INTERFACE: public interface IBIMultiplicationReferenceInputReferenceFactor1
// ------------------------------
