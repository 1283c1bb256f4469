package org.omg.cwm.foundation.typemapping;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

/**
 * Mapping Source is an association class that specifies the assignment of a Mapping element to a Classifier that represents the source or origin of the mapping.
 * <p>
 * Mapping Target is an association class that specifies the assignment of a Mapping element to a Classifier that represents the target or destination of the mapping.
 * <p>
 * The RefAssociation interface shall be implemented by Association instances.
 * A proxy of the RefAssociation shall also implement the Association interface
 * and the interface of the association instance's meta-type, i.e., the enclosing
 * Association Interface. The same proxy shall also implement the interfaces of
 * the meta-type of the participating meta-objects, i.e., the enclosing interfaces
 * of the association's association-end elements' types as appropriate.
 * <p>
 * A RefAssociation shall define relationship-specific methods, according to the
 * meta-type and multiplicities of its association elements. These methods shall
 * be provided as the enclosing interface for the associations defined in the
 * UML meta-model for the CORBA, IDL, EJB, and Java Metadata interfaces.
 * <p>
 * It is possible to instantiate associations at the instance-level.
 * <p>
 * The lifetime of a RefAssociation is determined by the lifetime of its link
 * elements and shall adhere to the following rules:
 * <p>
 * 
 * <ul>
 *   
 * <li>The lifetime of an association is independent of the lifetime of its related
 * instances. Association instances live on until either their instances or they
 * are deleted.
 * <li>Associations are referenced by their participants in the enclosing RefObject.
 * As such, they are not client-maintained. Therefore, there is no means for an
 * explicit invocation of removal and garbage collection applies. Alternatively,
 * participant-specific operators of the enclosing interface may be used to break
 * links, and finally have all participants released.
 * </ul>
 * <p>
 * RefAssociation defines two attributes:
 * <p>
 * 
 * <ul>
 *   
 * <li>container that returns the enclosing RefPackage where the association is
 * declared.
 * <li>metaObject that returns the RefObject that represents the meta-type of the
 * extent, i.e., the Association meta-object.
 * </ul>
 */
public interface MappingSource
   extends javax.jmi.reflect.RefAssociation
{

   /**
    * Returns true if association link exists between the association ends.
    * @param SourceType null SourceType in this association
    * @param MappingFrom null MappingFrom in this association
    * @return true if association link exists between the association ends.
    * @throws JmiException Failed jmi operation
    */
   public boolean exists(org.omg.cwm.objectmodel.core.Classifier SourceType, org.omg.cwm.foundation.typemapping.TypeMapping MappingFrom) throws JmiException;
   /**
    * get SourceType connected to the specified MappingFrom.
    * @param MappingFrom null MappingFrom in this association
    * @return null SourceType connected to the specified MappingFrom.
    * @throws JmiException Failed jmi operation
    */
   public org.omg.cwm.objectmodel.core.Classifier getSourceType(org.omg.cwm.foundation.typemapping.TypeMapping MappingFrom) throws JmiException;
   /**
    * get all MappingFrom connected to the specified SourceType.
    * @param SourceType null SourceType in this association
    * @return null MappingFrom connected to the specified SourceType.
    * @throws JmiException Failed jmi operation
    */
   public Collection getMappingFrom(org.omg.cwm.objectmodel.core.Classifier SourceType) throws JmiException;
   /**
    * create link between specified MappingFrom and SourceType
    * @param SourceType null SourceType in this association
    * @param MappingFrom null MappingFrom in this association
    * @return true if the link could be created successfully
    * @throws JmiException Failed jmi operation
    */
   public boolean add(org.omg.cwm.objectmodel.core.Classifier SourceType, org.omg.cwm.foundation.typemapping.TypeMapping MappingFrom) throws JmiException;
   /**
    * remove specified link
    * @param SourceType null SourceType in this association
    * @param MappingFrom null MappingFrom in this association
    * @return true if the link could be removed successfully
    * @throws JmiException Failed jmi operation
    */
   public boolean remove(org.omg.cwm.objectmodel.core.Classifier SourceType, org.omg.cwm.foundation.typemapping.TypeMapping MappingFrom) throws JmiException;
}
