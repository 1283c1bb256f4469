package org.omg.cwm.management.warehouseoperation;

import javax.jmi.reflect.JmiException;

/**
 *	ModelElementChangeRequestType. Association between model elements and change requests.
 */
public  interface ModelElementChangeRequest extends javax.jmi.reflect.RefAssociation   {


       /**
        * Whether the association instance with a ModelElement instance and a ChangeRequest instance does exist.
        *
        * @param modelElement The ModelElement instance at one end of the link of the association instance to be checked
        *            for existence.
        * @param changeRequest The ChangeRequest instance at one end of the link of the association instance to be checked
        *            for existence.
        * @exception JmiException (generic standardized exception)
        *
        * @return 'true' if there exists the association instance and so the objects participate in the association.
        *         'false' if there does not exist the association instance and so the objects do not participate in the
        *         association.
        */
        public
        boolean exists (org.omg.cwm.objectmodel.core.ModelElement modelElement, ChangeRequest changeRequest) throws JmiException;


       /**
        * Get the ModelElement instance at one end of the link of an association instance for an instance.
        *
        * @param changeRequest The ChangeRequest instance at one end of the link of the association instance to be
        *            navigated.
        * @exception JmiException (generic standardized exception)
        *
        * @return The collection of the ModelElement instance at the other end of the links of the association instance.
        */
        public
        java.util.Collection getModelElement (ChangeRequest changeRequest) throws JmiException;


       /**
        * Get the ChangeRequest instance at one end of the link of an association instance for an instance.
        *
        * @param modelElement The ModelElement instance at one end of the link of the association instance to be navigated.
        * @exception JmiException (generic standardized exception)
        *
        * @return The collection of the ChangeRequest instance at the other end of the links of the association instance.
        */
        public
        java.util.List getChangeRequest (org.omg.cwm.objectmodel.core.ModelElement modelElement) throws JmiException;


       /**
        * Add a new link with the passed instances to the link space of the association instance.
        *
        * @param modelElement The ModelElement instance that is added to a link of the association instance.
        * @param changeRequest The ChangeRequest instance that is added to a link of the association instance.
        * @exception JmiException (generic standardized exception)
        *
        * @return 'true' if the new link has been added to the association.
        */
        public
        boolean add (org.omg.cwm.objectmodel.core.ModelElement modelElement, ChangeRequest changeRequest) throws JmiException;


       /**
        * Remove the association instance consisting of the ModelElement instance and the ChangeRequest instance.
        *
        * @param modelElement The ModelElement instance that is removed from a link of the association instance.
        * @param changeRequest The ChangeRequest instance that is removed from a link of the association instance.
        * @exception JmiException (generic standardized exception)
        *
        * @return 'true' if the association instance has been removed.
        *         'false' if the association instance did not exist and was not removed.
        */
        public
        boolean remove (org.omg.cwm.objectmodel.core.ModelElement modelElement, ChangeRequest changeRequest) throws JmiException;


}
