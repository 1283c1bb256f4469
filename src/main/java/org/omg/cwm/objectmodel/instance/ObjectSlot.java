package org.omg.cwm.objectmodel.instance;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Links a Slot (first end) to an Object (second end); one Object may have many slots, while each
 * slot belongs to a single Object.
 */
public interface ObjectSlot extends RefAssociation {

    /**
    * Returns true if the link identified by the given refs exists
    * @param object1 the Slot end of the link
    * @param object2 the Object end of the link
    * @return boolean true if the link identified by the given refs exists
    */
    public boolean exists
        (Slot object1,
         Object object2)
        throws JmiException;

    /**
    * Returns the slots linked to the given object
    * @param pair2 the Object end of the links
    * @return java.util.Collection of the slots linked to pair2
    */
    public Collection getSlot
        (Object pair2)
        throws JmiException;

    /**
    * Returns a ref to the pair2 end object of the link containing the given pair1
    * @param pair1 the Slot end of the link
    * @return Object the object referenced at pair2 of the link containing the given pair1
    */
    public Object getObject
        (Slot pair1)
        throws JmiException;

    /**
    * Creates a new link between the two object ends
    * @param object1 pair1 of the link to be created
    * @param object2 pair2 of the link to be created
    * @return boolean true if a new link was added, else false
    */
    public boolean add
        (Slot object1,
         Object object2)
        throws JmiException;

    /**
    * Removes the link defined by the two ends
    * @param object1 pair1 of the link to be removed
    * @param object2 pair2 of the link to be removed
    * @return boolean true if the link was removed, else false
    */
    public boolean remove
        (Slot object1,
         Object object2)
        throws JmiException;
}
