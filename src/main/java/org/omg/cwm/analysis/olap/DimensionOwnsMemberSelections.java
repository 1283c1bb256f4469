package org.omg.cwm.analysis.olap;

/** 
 * Interface for Association class DimensionOwnsMemberSelections.
 * For detailed interface information refer to Reflective interface DimensionOwnsMemberSelections
 * 
 */
public interface DimensionOwnsMemberSelections extends javax.jmi.reflect.RefAssociation  {

	/** 
	* Checks whether a link exists between the given objects
	*  @param Dimension defines the object on the first end
	* @param MemberSelection defines the object on the second end
	*/
	boolean exists(Dimension Dimension, MemberSelection MemberSelection) throws javax.jmi.reflect.JmiException;

	/** 
	* Returns the Dimension linked to the given MemberSelection
	*  @param MemberSelection defines the object on the second end
	*/
	Dimension getDimension(MemberSelection MemberSelection) throws javax.jmi.reflect.JmiException;

	/** 
	* Returns the MemberSelections linked to the given Dimension
	*  @param Dimension defines the object on the first end
	*/
	java.util.Collection getMemberSelection(Dimension Dimension) throws javax.jmi.reflect.JmiException;

	/** 
	* Method for adding links to this Association
	*  @param Dimension defines the object on the first end
	* @param MemberSelection defines the object on the second end
	*/
	boolean add(Dimension Dimension, MemberSelection MemberSelection) throws javax.jmi.reflect.JmiException;

	/** 
	* Method for removing links from this Association
	*  @param Dimension defines the object on the first end
	* @param MemberSelection defines the object on the second end
	*/
	boolean remove(Dimension Dimension, MemberSelection MemberSelection) throws javax.jmi.reflect.JmiException;

}
