package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/******************************************************************************
* Association interface IBIAxisOwnsAxisDimension 
* 
* The association connects IBIAxis and IBIAxisDimension.
*  
******************************************************************************/
public interface IBIAxisOwnsAxisDimension extends RefAssociation{

/**
* Query whether a link exists between two particular objects.
* 
* 
* @param firstElement The IBIAxis object or null.
* @param secondElement The IBIAxisDimension object or null.
* 	
* @return <code>true</code> if a link exists else <code>false</code>.
*/
	 boolean exists (IBIAxis firstElement, IBIAxisDimension secondElement) throws JmiException;

/**
Get the first element linked to an object of the second element's
side of the association.

@param element An object of the second element.

@return The element linked to the object.

*/
	 IBIAxis getAxis (IBIAxisDimension element) throws JmiException;

/**
Get the list of second elements linked, an the other side, to an 
object attached to the first element's side of the association.
* 
@param element The first element object.

@return The list of elements linked to the specific first element.
*/
	 List getAxisDimension (IBIAxis element) throws JmiException;

/**
Add a link between the two elements.
* 
@param firstElement The firstElement object of the tuple.
@param secondElement The secondElement object of the tuple.

@return True if the link was added.
*/
	 boolean add (IBIAxis firstElement, IBIAxisDimension secondElement) throws JmiException;

/**
Remove the link between the two elements.
* 
@param firstElement The firstElement object of the tuple.
@param secondElement The secondElement object of the tuple.

@return True if the link was removed.
*/
	 boolean remove (IBIAxis firstElement, IBIAxisDimension secondElement) throws JmiException;

}
