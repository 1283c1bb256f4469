package org.omg.cwm.resource.record;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * JMI association that links RecordFile and RecordDef ends. The record end is returned as a List,
 * so records keep their order, while the file end comes back as an unordered Collection.
 */
public interface RecordToFile extends RefAssociation {

   /**
    * Test of the existence of a link between the two objects involved in this
    * Association.
    * @param file Instance of the association end
    * @param record Instance of the association end
    * @return True if a link exists between the two objects given.
    */
   boolean exists(RecordFile file, RecordDef record) throws JmiException;

   /**
    * Get the association end object reachable from a given association end
    * object.
    * @param record Instance of the association end
    * @return Instances of the other association end for which a link with the
    *         given instance of the association end exists in this association.
    */
   java.util.Collection getFile(RecordDef record) throws JmiException;

   /**
    * Get the association end object reachable from a given association end
    * object.
    * @param file Instance of the association end
    * @return Instances of the other association end for which a link with the
    *         given instance of the association end exists in this association.
    */
   java.util.List getRecord(RecordFile file) throws JmiException;

   /**
    * Add a link between the two objects that form this association.
    * @param file Instance of the association end
    * @param record Instance of the association end
    * @return True if the requested link could be established, false otherwise.
    */
   boolean add(RecordFile file, RecordDef record) throws JmiException;

   /**
    * Remove the link between the two objects that form this association.
    * @param file Instance of the association end
    * @param record Instance of the association end
    * @return True if the link could be removed, false otherwise.
    */
   boolean remove(RecordFile file, RecordDef record) throws JmiException;
}
