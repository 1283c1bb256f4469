package org.omg.cwm.foundation.keysindexes;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.MOFClass;

/**
 * Typed access to the IndexSpansClass association. Elsewhere in this code the index is stored on
 * the second end and the spanned class on the first.
 */
public interface IndexSpansClass extends RefAssociation
{
/** Tests whether a (spannedClass, index)-pair exists in the 
 *association.
 *@param spannedClass The end instance of the association at the position
 *capitalized in the method name.
 *@param index The other end of the association.
 * @return true if the objects are connected through the association
 *@throws javax.jmi.reflect.JmiException
*/
 boolean exists(MOFClass spannedClass,Index index) throws JmiException;

 /** getSpannedClass, gets the end of the association for the given object
 *at the position opposite to the one capitalized in the method name.
 *@param index - A parameter of the association
 *@return The instance of the association that refers to the
 *incoming parameter, at the opposite position.
 *@throws javax.jmi.reflect.JmiException
*/
 MOFClass getSpannedClass(Index index) throws JmiException;

 /** getIndex, gets the end of the association for this object
 *at the position opposite to the one capitalized in the method name.
 *@param spannedClass - A parameter of the association
 *@return The existing instances of the association that refer to the
 *incoming parameter, at the opposite position.
 *@throws javax.jmi.reflect.JmiException
*/
 Collection getIndex(MOFClass spannedClass) throws JmiException;

 /** Creates a (spannedClass, index)-pair in the association.
 *@param spannedClass - the end instance of the association
 *@param index - the other end of the association
 *@return true if the objects are connected through the association,
 *@throws javax.jmi.reflect.JmiException
*/
 boolean add(MOFClass spannedClass,Index index) throws JmiException;

 /** Deletes a (spannedClass, index)-pair from the association.
 *@param spannedClass - the end instance of the association
 *@param index - the other end of the association
 *@return true if the objects were connected through the association,
  before this call.
 *@throws javax.jmi.reflect.JmiException
 */
 boolean remove(MOFClass spannedClass, Index index) throws JmiException;

}
