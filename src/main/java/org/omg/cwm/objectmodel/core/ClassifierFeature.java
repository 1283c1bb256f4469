package org.omg.cwm.objectmodel.core;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 *  This reflective interface is used to access the association 
 *  instances of the related association "ClassifierFeature". 
 * 
 *  @generated
 */

public interface ClassifierFeature extends RefAssociation
{

    /** 
     *  Test for existance of specific link between the instances of 
     *  type {@link org.omg.cwm.objectmodel.core.Classifier} and 
     *  type {@link org.omg.cwm.objectmodel.core.Feature}. 
     *   
     *  @param instance 
     *    Instance of type {@link org.omg.cwm.objectmodel.core.Classifier } 
     *    linked with 'related' 
     *  @param related 
     *    Instance of type {@link org.omg.cwm.objectmodel.core.Feature } 
     *    linked with 'instance' 
     *  @return Returns true if a link exists between instances 
     *  @throws JmiException 
     */
    public boolean exists( Classifier instance, Feature related )
        throws JmiException; 

    /**
     * Get the instance of type {@link org.omg.cwm.objectmodel.core.Classifier }
     * that is currently linked with the specified 
     * {@link org.omg.cwm.objectmodel.core.Feature }. 
     *
     * @param related 
     *        {@link org.omg.cwm.objectmodel.core.Feature } instance that 
     *        is linked with 'instance'.
     * @return
     *        {@link org.omg.cwm.objectmodel.core.Classifier } instance 
     *        linked with the specified 
     *        {@link org.omg.cwm.objectmodel.core.Feature } instance. 
     * @throws javax.jmi.reflect.JmiException
     */
    public Classifier getOwner( Feature related ) throws JmiException;
    
    
    /**
     * Get instances of type {@link org.omg.cwm.objectmodel.core.Feature } 
     * related to the specified {@link org.omg.cwm.objectmodel.core.Classifier }
     * instance that are currently linked with the specified 
     * {@link org.omg.cwm.objectmodel.core.Classifier }. 
     *
     * @param instance 
     *        {@link org.omg.cwm.objectmodel.core.Classifier } instance 
     *        that is linked with 'related'.
     * @return
     *        Collection of {@link org.omg.cwm.objectmodel.core.Feature } instances 
     *        linked the specified {@link org.omg.cwm.objectmodel.core.Classifier } 
     *        instance. 
     * @throws javax.jmi.reflect.JmiException
     */
    public List getFeature( Classifier instance ) throws JmiException;
    
    

    /** 
     * Establish a link between instances of type
     * {@link org.omg.cwm.objectmodel.core.Classifier } and {@link org.omg.cwm.objectmodel.core.Feature }.  
     * If one of the end types is composite, it is mandatory to always 
     * specify the existance of the instance of this composition end type. 
     * 
     * @param instance 
     *        Instance of type {@link org.omg.cwm.objectmodel.core.Classifier } 
     *        that shall be linked with 'related'
     * @param related 
     *        Instance of type {@link org.omg.cwm.objectmodel.core.Feature } 
     *        that shall be linked with 'instance'
     * @return 
     *        Returns true: if the links between the objects can be created.
     * @throws JmiException: if operation is not definded over this association 
     *         or if instances do not exist in the local repository
     *        
     */
    public boolean add( Classifier instance, Feature related )
        throws JmiException; 

    
    /** 
     * Remove a link between instances of type
     * {@link org.omg.cwm.objectmodel.core.Classifier } and {@link org.omg.cwm.objectmodel.core.Feature }.  
     * If one of the end types is composite, it is mandatory to always 
     * specify the existance of the instance of this composition end type. 
     * 
     * @param instance 
     *        Instance of type {@link org.omg.cwm.objectmodel.core.Classifier } 
     *        that is linked with 'related'
     * @param related 
     *        Instance of type {@link org.omg.cwm.objectmodel.core.Feature } 
     *        that is linked with 'instance'
     * @return 
     *        Returns true: if the link between the objects can be removed.
     * @throws JmiException: if operation is not definded over this association 
     *         or if instances do not exist in the local repository
     *        
     */
    public boolean remove( Classifier instance, Feature related )
        throws JmiException; 

    
}
