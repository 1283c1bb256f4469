package org.omg.cwm.foundation.typemapping;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.Classifier;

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
public class MappingSourceImpl
   implements IMMRObject, IMMRAssociation, MappingSource
{
   static final long serialVersionUID = 453493801L;
   static Class refBaseObjectClass;
   /**
    * The class reference is loaded on first use and cached in a static field. Static initializers
    * run in order, so refBaseObjectClass is still null here, and this line always loads it and
    * stores it.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass));
   /**
    * the 'mofId' is serialized and NOT set to transient.
    */
   protected String ___mofId;
   /**
    * the state of the MOF object
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   /**
    * the version of the generator
    */
   protected final String ___generatorVersion = "1.1.1";
   /**
    * the reference to the repository. Is not serialized
    */
   protected transient IRepository ___repository;
   /**
    * a transient reference to the meta model. Is not serialized
    */
   protected transient RefObject ___metaObject;
   /**
    * the reference to the object/association which holds this object as part. Is not serialized
    */
   protected transient RefFeatured ___composite = null;
   /**
    * to provide a default implementation the ___Instantiator is held.
    */
   protected transient IMMRObject ___instantiator;
   /**
    * attribute ___CreatedAt of the MOF object
    */
   protected String ___createdAt;
   /**
    * attribute ___CreatedBy of the MOF object
    */
   protected String ___createdBy;
   /**
    * attribute ___LastChangedAt of the MOF object
    */
   protected String ___lastChangedAt;
   /**
    * attribute ___LastChangedBy of the MOF object
    */
   protected String ___lastChangedBy;
   /**
    * attribute ___Release of the MOF object
    */
   protected String ___release;
   /**
    * attribute ___Deprecated of the MOF object
    */
   protected int ___deprecated;
   /**
    * attribute (Tag) ___QualifiedName holds the QualifiedName
    */
   protected String ___qualifiedName;
   /**
    * attribute (Tag) ___QualifiedNameImmediatePackage holds the QualifiedNameImmediatePackage
    */
   protected String ___qualifiedNameImmediatePackage;
   /**
    * attribute ___ImmediatePackage holds the ImmediatePackage. It is not serialized and
    * is looked up lazily from the qualified name in refImmediatePackage
    */
   protected transient RefPackage ___immediatePackage = null;
   /**
    * the associations container holding the links
    */
   protected transient AssociationsContainer ___associationImpl;
   /**
    * association id (fully qualified name of the association)
    */
   protected transient String ___associationId;
   /**
    * cached MetaObject for first AssociaionEnd
    */
   protected transient AssociationEnd ___aeFirst;
   /**
    * cached MetaObject for second AssociaionEnd
    */
   protected transient AssociationEnd ___aeSecond;
   static Class classifierClass;
   static Class typeMappingClass;

   public MappingSourceImpl()
   {
   }

   public MappingSourceImpl(IRepository repository)
   {
      ___repository = repository;
      // Only this constructor assigns a fresh mofId. An instance built with the no-argument
      // constructor has a null mofId until set___MofId or ___copy runs, and equals, hashCode and
      // toString depend on that id.
      ___mofId = Repository.createMofId();
   }

   /**
    * Returns true if association link exists between the association ends.
    * @param SourceType null SourceType in this association
    * @param MappingFrom null MappingFrom in this association
    * @return true if association link exists between the association ends.
    * @throws javax.jmi.reflect.JmiException Failed jmi operation
    */
   public boolean exists(Classifier SourceType, TypeMapping MappingFrom)
      throws JmiException 
   {
      return refLinkExists(SourceType, MappingFrom);
   }

   /**
    * get SourceType connected to the specified MappingFrom.
    * @param MappingFrom null MappingFrom in this association
    * @return null SourceType connected to the specified MappingFrom.
    * @throws javax.jmi.reflect.JmiException Failed jmi operation
    */
   public Classifier getSourceType(TypeMapping MappingFrom)
      throws JmiException 
   {
      // delegate processing to internal implementation
      Collection col = ___associationImpl.querySecondEnd(___associationId, MappingFrom);
      Classifier o = null;

      if ((col != null) && (col.size() > 0))
      {
         Iterator iter = col.iterator();
         o = (Classifier) iter.next();
      }

      return o;
   }

   /**
    * get all MappingFrom connected to the specified SourceType.
    * @param SourceType null SourceType in this association
    * @return null MappingFrom connected to the specified SourceType.
    * @throws javax.jmi.reflect.JmiException Failed jmi operation
    */
   public Collection getMappingFrom(Classifier SourceType)
      throws JmiException 
   {
      // delegate processing to internal implementation
      return ___associationImpl.queryFirstEnd(___associationId, SourceType);
   }

   /**
    * create link between specified MappingFrom and SourceType
    * @param SourceType null SourceType in this association
    * @param MappingFrom null MappingFrom in this association
    * @return true if the link could be created successfully
    * @throws javax.jmi.reflect.JmiException Failed jmi operation
    */
   public boolean add(Classifier SourceType, TypeMapping MappingFrom)
      throws JmiException 
   {
      return refAddLink(SourceType, MappingFrom);
   }

   /**
    * remove specified link
    * @param SourceType null SourceType in this association
    * @param MappingFrom null MappingFrom in this association
    * @return true if the link could be removed successfully
    * @throws javax.jmi.reflect.JmiException Failed jmi operation
    */
   public boolean remove(Classifier SourceType, TypeMapping MappingFrom)
      throws JmiException 
   {
      return refRemoveLink(SourceType, MappingFrom);
   }

   /**
    * provide a toString method that is easy to use
    * @return a string representation of the code
    */
   public String toString()
   {
      // Built from the qualified name, the mofId and Object's default string; either of the first
      // two may appear as "null".
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   /**
    * @return the meta-object of the instance
    */
   public javax.jmi.reflect.RefObject refMetaObject()
   {
      // The meta-object is looked up by its fixed qualified name on every call and is not kept in
      // ___metaObject.
      return ___repository.selectM2ByName("org.omg.cwm.foundation.TypeMapping.MappingSource", false);
   }

   /**
    * @return the RefPackage object.
    */
   public javax.jmi.reflect.RefPackage refImmediatePackage()
   {
      // The root package is never kept. A cached root is reported as null. An unresolved name
      // equal to the root name is never looked up.
      if (___immediatePackage != null)
      {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
         {
            return null;
         }
      }
      else
      {
         // the root package is never resolved
         if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
         {
            // The package is resolved by name from the top-level package the first time it is
            // needed and then cached. If the qualified name is null or is the root name, the field
            // stays null and this method returns null every time.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         }
      }
      return ___immediatePackage;
   }

   /**
    * get the outermost package (i.e. the top level package)
    * @return the outermost package (i.e. the top level package)
    */
   public javax.jmi.reflect.RefPackage refOutermostPackage()
   {
      RefPackage rp = refImmediatePackage();
      if (rp == null)
      {
         // Without a resolvable package, or directly under the root, the M1 top-level package is
         // returned as the outermost package.
         return ___repository.getTopLevelPackageM1();
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      {
         return ___repository.getTopLevelPackageM1();
      }
      if ((rp != null) && (!rp.equals(this)))
      {
         // The outermost package of the immediate package is used only when it is not null;
         // otherwise the immediate package itself is returned.
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null)
         {
            rp = rp_;
         }
      }
      return rp;
   }

   /**
    * @return the mofId
    */
   public String refMofId()
   {
      return ___mofId;
   }

   /**
    * verify the constraints of this instance
    * @param deepVerify true if the verify has to include the verifications of all 
    * parts of this object's composition tree
    * @return the constraint violations reported by the verifyer
    */
   public java.util.Collection refVerifyConstraints(boolean deepVerify)
   {
      // A new verifyer is created on each call, so no verification state is shared between calls.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   /**
    * Returns the Repository to which this object belongs.
    * @return the Repository to which this object belongs.
    */
   public IRepository get___Repository()
   {
      return ___repository;
   }

   /**
    * Sets the Repository to which this object belongs.
    * @param repository the Repository to which this object shall belong.
    */
   public void set___Repository(IRepository repository)
   {
      ___repository = repository;
   }

   /**
    * @param o the object to compare with
    * @return true if the two objects are the same
    */
   public boolean equals(Object o)
   {
      // Two objects are equal when their mofIds match. The other object may be any RefBaseObject
      // or a plain String holding a mofId. Anything else compares against null and gives false.
      // This object's own mofId must not be null.
      String otherMofId = null;
      if (o instanceof RefBaseObject)
      {
         otherMofId = ((RefBaseObject) o).refMofId();
      }
      else if (o instanceof String)
      {
         otherMofId = (String) o;
      }
      return ___mofId.equals(otherMofId);
   }

   /**
    * Returns a hash code for the object.
    * @return a hash code for the object.
    */
   public int hashCode()
   {
      // Consistent with equals: the hash comes only from the mofId.
      return ___mofId.hashCode();
   }

   /**
    * Returns true if the object must be changed in the persistent store.
    * @return true if the object must be changed in the persistent store.
    */
   public boolean is___Changed()
   {
      return (___state == StateEnum.STATE_CHANGED);
   }

   /**
    * Returns true if the object is new. That is its initial state has not yet been
    * persisted.
    * @return true if the object is new. That is its initial state has not yet been
    * persisted.
    */
   public boolean is___New()
   {
      return (___state == StateEnum.STATE_NEW);
   }

   /**
    * Returns the state of the MOF object
    * @return the state of the MOF object
    */
   public StateEnum get___State()
   {
      return ___state;
   }

   /**
    * Sets the state of the MOF object
    */
   public void set___State(StateEnum state)
   {
      // The new state goes through StateEnum.changeState together with the current state, so the
      // stored state may not be the value passed in.
      ___state = StateEnum.changeState(___state, state);
   }

   /**
    * Returns the version of the generator which generated the implementation.
    * @return the version of the generator which generated the implementation.
    */
   public String get___GeneratorVersion()
   {
      return ___generatorVersion;
   }

   /**
    * Sets the CreatedAt of this object.
    * @param createdAt the time string when the object has been created
    */
   public void set___CreatedAt(String createdAt)
   {
      ___createdAt = createdAt;
   }

   /**
    * Returns the CreatedAt of this object.
    * @return the time string when the object has been created
    */
   public String get___CreatedAt()
   {
      return ___createdAt;
   }

   /**
    * Sets the CreatedBy of this object.
    * @param createdBy the creator of the object
    */
   public void set___CreatedBy(String createdBy)
   {
      ___createdBy = createdBy;
   }

   /**
    * Returns the CreatedBy of this object.
    * @return the CreatedBy of this object
    */
   public String get___CreatedBy()
   {
      return ___createdBy;
   }

   /**
    * Sets the LastChangedAt of this object.
    * @param lastChangedAt the time string when the object has been changed last
    */
   public void set___LastChangedAt(String lastChangedAt)
   {
      ___lastChangedAt = lastChangedAt;
   }

   /**
    * Returns the LastChangedAt of this object. 
    * @return the LastChangedAt of this object
    */
   public String get___LastChangedAt()
   {
      return ___lastChangedAt;
   }

   /**
    * Sets the LastChangedBy of this object.
    * @param lastChangedBy the last changer of the object
    */
   public void set___LastChangedBy(String lastChangedBy)
   {
      ___lastChangedBy = lastChangedBy;
   }

   /**
    * Returns the LastChangedBy of this object. 
    * @return the LastChangedBy of this object
    */
   public String get___LastChangedBy()
   {
      return ___lastChangedBy;
   }

   /**
    * Sets the Release of this object.
    * @param release the release of the object
    */
   public void set___Release(String release)
   {
      ___release = release;
   }

   /**
    * Returns the Release of this object. 
    * @return the Release of this object
    */
   public String get___Release()
   {
      return ___release;
   }

   /**
    * Sets the Deprecated state of this object.
    * @param deprecated the deprecated state of the object
    */
   public void set___Deprecated(int deprecated)
   {
      ___deprecated = deprecated;
   }

   /**
    * Returns the Deprecated state of this object. 
    * @return the Deprecated state of this object
    */
   public int get___Deprecated()
   {
      return ___deprecated;
   }

   /**
    * Sets the immediate composite of this object.
    * @param immediateComposite the immediateComposite of this elemenet
    */
   public void set___ImmediateComposite(RefFeatured immediateComposite)
   {
      ___composite = immediateComposite;
   }

   /**
    * Copies the identifying and administrative attributes of the given object; the composite is reset.
    * @param from the object to copy from
    */
   public void ___copy(IMMRObject from)
   {
      ___mofId = from.get___MofId();
      ___repository = from.get___Repository();
      ___qualifiedName = from.get___QualifiedName();
      ___qualifiedNameImmediatePackage = from.get___QualifiedNameImmediatePackage();
      ___immediatePackage = from.get___ImmediatePackage();
      // The composite is not copied, so the copy starts out unattached. The repository, package
      // and administrative attributes are copied from the source.
      ___composite = null;
      ___createdAt = from.get___CreatedAt();
      ___createdBy = from.get___CreatedBy();
      ___lastChangedAt = from.get___LastChangedAt();
      ___lastChangedBy = from.get___LastChangedBy();
      ___release = from.get___Release();
      ___deprecated = from.get___Deprecated();
   }

   /**
    * Returns the mofId of this object.
    * @return the mofId of this object.
    */
   public String get___MofId()
   {
      return ___mofId;
   }

   /**
    * Sets the mofId of this object.
    */
   public void set___MofId(String mofId)
   {
      ___mofId = mofId;
   }

   /**
    * Get the qualified name
    * @return the qualified name 
    */
   public String get___QualifiedName()
   {
      return ___qualifiedName;
   }

   /**
    * Get the qualified name of the immediate package
    * @return the qualified name of the immediate package
    */
   public String get___QualifiedNameImmediatePackage()
   {
      return ___qualifiedNameImmediatePackage;
   }

   /**
    * Provides an explicit backpointer to the immediate package
    * @return the RefPackage as backpointer
    */
   public javax.jmi.reflect.RefPackage get___ImmediatePackage()
   {
      return ___immediatePackage;
   }

   /**
    * Sets the qualified name of this object.
    * @param qualifiedName the (new) qualified name
    */
   public void set___QualifiedName(String qualifiedName)
   {
      ___qualifiedName = qualifiedName;
   }

   /**
    * Sets the qualified name of the immediate package.
    * @param qualifiedNameImmediatePackage the (new) qualified name
    */
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
   {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    * Sets the immediate package; the root package is stored as null.
    * @param value the (new) immediate package
    */
   public void set___ImmediatePackage(javax.jmi.reflect.RefPackage value)
   {
      if (value != null)
      {
         // The root package is stored as null, which matches what refImmediatePackage reports for
         // it. The value must implement IMMRObject and have a qualified name that is not null.
         if (((IMMRObject) value).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
         {
            ___immediatePackage = null;
            return;
         }
      }
      ___immediatePackage = value;
   }

   /**
    * This method provides a List with all ListOfInstantiators (without an entry for NULL!)
    * @return the list of the instantiators
    */
   public List get___ListOfInstantiators()
   {
      // Walks the instantiator chain and puts each parent at the front of the list, so the
      // outermost instantiator comes first and this object is not included. Example: this → A → B
      // gives [B, A]. An object with no instantiator gives an empty list. A cycle in the chain
      // would make the loop run forever.
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while (parent != null)
      {
         if (list.size() == 0)
         {
            list.add(parent);
         }
         else
         {
            list.add(0, parent);
         }
         parent = parent.get___Instantiator();
      }
      return list;
   }

   /**
    * Returns the instantiator of this object.
    * @return the instantiator of this object.
    */
   public IMMRObject get___Instantiator()
   {
      return ___instantiator;
   }

   /**
    * Set the the ___Instantiator.
    * @param instantiator (new) the instantiator of the object
    */
   public void set___Instantiator(IMMRObject instantiator)
   {
      ___instantiator = instantiator;
   }

   /**
    * @return true if this meta object throws constraint violation exceptions during immediate run-time checks
    */
   public boolean throwsConstraintViolations()
   {
      // Always true for this association.
      return true;
   }

   /**
    * Sets the association implementation.
    * @param associationImpl implementation instance.
    */
   public void setAssociationImpl(AssociationsContainer associationImpl)
   {
      ___associationImpl = associationImpl;
      setAssociationId(___qualifiedName);
      // The association id is taken from the qualified name, so set___QualifiedName must run
      // before this method. The first end (Classifier) is registered with multiplicity 1..1. The
      // second end (TypeMapping) is registered with lower bound 0 and upper bound -1, the JMI
      // value for an unbounded upper limit.
      ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false), new MultiplicityTypeImpl(0, -1, false, true), false, false);
   }

   /**
    * Returns all links to the specified object.
    * @param queryEnd the object's association end of interest.
    * @param queryObject the object of interest.
    * @return all links to the specified object.
    */
   public Collection refQuery(RefObject queryEnd, RefObject queryObject)
   {
      // The query object must belong to one of the two end types before the end is compared. A
      // wrong type is reported against Classifier even when the other end was meant.
      if (!((queryObject instanceof Classifier) || (queryObject instanceof TypeMapping)))
      {
         throw new TypeMismatchException((classifierClass == null ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass), queryObject, queryObject.refMetaObject());
      }

      // compare the association ends
      setAssociationEnds();
      // The given end must equal one of the two cached ends, or InvalidCallException is raised.
      // Otherwise the end's name is resolved by refQuery(String, RefObject).
      if (!___aeFirst.equals(queryEnd))
      {
         if (!___aeSecond.equals(queryEnd))
         {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
         }
      }

      return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
   }

   public List queryFirstEnd(RefObject _object)
   {
      // Only a Classifier is accepted on the first end, so a TypeMapping passed here is rejected
      // and not queried on the wrong side.
      if (!(_object instanceof Classifier))
      {
         throw new TypeMismatchException((classifierClass == null ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass), _object, _object.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), _object);
   }

   public List querySecondEnd(RefObject _object)
   {
      // Only a TypeMapping is accepted on the second end.
      if (!(_object instanceof TypeMapping))
      {
         throw new TypeMismatchException((typeMappingClass == null ? (typeMappingClass = loadClass("org.omg.cwm.foundation.typemapping.TypeMapping")) : typeMappingClass), _object, _object.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), _object);
   }

   public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
   {
      // firstEnd and secondEnd may be null for unset links
      if (!((firstEnd == null) || (firstEnd instanceof Classifier)))
      {
         throw new TypeMismatchException((classifierClass == null ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass), firstEnd, firstEnd.refMetaObject());
      }
      if (!((secondEnd == null) || (secondEnd instanceof TypeMapping)))
      {
         throw new TypeMismatchException((typeMappingClass == null ? (typeMappingClass = loadClass("org.omg.cwm.foundation.typemapping.TypeMapping")) : typeMappingClass), secondEnd, secondEnd.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
   {
      // firstEnd and secondEnd may be null for unset links
      if (!((firstEnd == null) || (firstEnd instanceof Classifier)))
      {
         throw new TypeMismatchException((classifierClass == null ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass), firstEnd, firstEnd.refMetaObject());
      }
      if (!((secondEnd == null) || (secondEnd instanceof TypeMapping)))
      {
         throw new TypeMismatchException((typeMappingClass == null ? (typeMappingClass = loadClass("org.omg.cwm.foundation.typemapping.TypeMapping")) : typeMappingClass), secondEnd, secondEnd.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
   {
      // firstEnd and secondEnd may be null for unset links
      if (!((firstEnd == null) || (firstEnd instanceof Classifier)))
      {
         throw new TypeMismatchException((classifierClass == null ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")) : classifierClass), firstEnd, firstEnd.refMetaObject());
      }
      if (!((secondEnd == null) || (secondEnd instanceof TypeMapping)))
      {
         throw new TypeMismatchException((typeMappingClass == null ? (typeMappingClass = loadClass("org.omg.cwm.foundation.typemapping.TypeMapping")) : typeMappingClass), secondEnd, secondEnd.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
   }

   /**
    * Fills each cached end only while it is still null, so the meta-model is read at most until
    * both ends are found. The fields are transient, so after deserialization they are rebuilt on
    * the next call.
    */
   private void setAssociationEnds()
   {
      if ((___aeFirst == null) || (___aeSecond == null))
      {
         Association assocMeta = (Association) refMetaObject();
         Iterator iter = assocMeta.getContents().iterator();
         while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null)))
         {
            Object o = iter.next();
            if (o instanceof AssociationEnd)
            {
               if (___aeFirst == null)
               {
                  // The first AssociationEnd in the meta-object's contents becomes the first end,
                  // and the second one becomes the second end. Every typed check in this class
                  // assumes this order: first end is Classifier, second end is TypeMapping. If the
                  // order in the contents changed, the checks would no longer line up with the
                  // ends.
                  ___aeFirst = (AssociationEnd) o;
                  continue;
               }
               if (___aeSecond == null)
               {
                  ___aeSecond = (AssociationEnd) o;
               }
            }
         }
      }
   }

   public String getAssociationId()
   {
      return ___associationId;
   }

   public void setAssociationId(String associationId)
   {
      ___associationId = associationId;
   }

   /**
    * Returns the layer of the MOF meta-model in which this object lives
    * @return the layer of the MOF meta-model in which this object lives
    */
   protected int getMofLayer()
   {
      // Association instances of this class live on layer 1 of the MOF meta-model.
      return 1;
   }

   /**
    * Returns all links of this association.
    * @return all links of this association.
    */
   public Collection refAllLinks()
   {
      // Makes sure the ends are cached before the container is asked for all links under this
      // association id.
      setAssociationEnds();
      return ___associationImpl.refAllLinks(getAssociationId());
   }

   public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject)
   {
      setAssociationEnds();
      Collection c = null;
      // When both ends have the same name, the first end wins. A name that matches neither end
      // raises InvalidNameException.
      if (___aeFirst.getName().compareTo(endName) == 0)
      {
         c = queryFirstEnd(queryObject);
      }
      else if (___aeSecond.getName().compareTo(endName) == 0)
      {
         c = querySecondEnd(queryObject);
      }
      else
      {
         throw new InvalidNameException(endName);
      }
      return c;
   }

   /**
    * This String overload skips every type check and passes the value straight to the container.
    */
   public List queryFirstEnd(String _object)
   {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), _object);
   }

   public List querySecondEnd(String _object)
   {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), _object);
   }

   public AssociationsContainer get___AssociationsContainer()
   {
      return this.___associationImpl;
   }

   /**
    * A missing class is turned into NoClassDefFoundError, so callers of the lazy class fields do
    * not have to handle a checked exception.
    */
   static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
