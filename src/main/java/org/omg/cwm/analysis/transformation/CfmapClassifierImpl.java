package org.omg.cwm.analysis.transformation;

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
 * M1 implementation of the classifier to feature map association; links are kept in the
 * associations container under the association id.
 */
public class CfmapClassifierImpl implements 
                IMMRObject,
                IMMRAssociation,
	CfmapClassifier
{
   static final long serialVersionUID = 631604794L;
   
   /**
    * The class is looked up once and cached in the static field, so the initializer also fills
    * refBaseObjectClass.
    */
   protected static final Location ___location =
   Utilities.getUtilities().getLocation((CfmapClassifierImpl.refBaseObjectClass == null
         ? CfmapClassifierImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : CfmapClassifierImpl.refBaseObjectClass));

   protected String ___mofId;

   /**
    * State of the object.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   /**
    * Version of the generated code.
    */
   protected final String ___generatorVersion = "1.1.1";

   /**
    * Repository this object belongs to
    */
   protected transient IRepository ___repository;

   /**
    * Meta object
    */
   protected transient RefObject ___metaObject;

   /**
    * Link to logical parent object
    */
   protected transient javax.jmi.reflect.RefFeatured ___composite = null;

   /**
    * Object that instantiated this one
    */
   protected transient IMMRObject ___instantiator;

   /**
    * Date of creation
    */
   protected String ___createdAt;

   /**
    * User that created the object
    */
   protected String ___createdBy;

   /**
    * Date of last change
    */
   protected String ___lastChangedAt;

   /**
    * User that changed the object
    */
   protected String ___lastChangedBy;

   /**
    * Release info
    */
   protected String ___release;

   protected int ___deprecated;

   /**
    * Qualified name, also used as association id
    */
   protected String ___qualifiedName;

   /**
    * Qualified name of the immediate package
    */
   protected String ___qualifiedNameImmediatePackage;

   /**
    * Immediate package, resolved lazily in refImmediatePackage
    */
   protected transient RefPackage ___immediatePackage = null;

   /**
    * Reference to the implementation of the associations
    */
   protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

   /**
    * Association Id
    */
   protected transient String ___associationId;

   /**
    * First end of the association, resolved lazily from the meta object
    */
   protected transient AssociationEnd ___aeFirst;

   /**
    * Second end of the association, resolved lazily from the meta object
    */
   protected transient AssociationEnd ___aeSecond;
   
         static Class refBaseObjectClass;
         static Class classifierClass;
         static Class classifierFeatureMapClass;
         
   /**
    * Creates an instance without a MofId.
    */
   public CfmapClassifierImpl()
   {
   }

   /**
    * Constructor with creating a MofId 
    *@param repository the one to which this object belongs
    */
   public CfmapClassifierImpl(IRepository repository)
   {
      // The repository is set before the MofId is created, so refMetaObject and
      // refImmediatePackage can work from the start.
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }

   /**
    * Checks whether the given classifier is linked to the given map.
    */
   public boolean exists(Classifier Classifier,
                         ClassifierFeatureMap CfMap)
                  throws JmiException
   {
      return refLinkExists(
                  Classifier, 
                  CfMap);
   }

   /**
    * Returns the classifiers linked to the given map.
    */
   public Collection getClassifier(ClassifierFeatureMap CfMap)
            throws JmiException
   {
      // The map is the second end, so the classifiers come from querying by that end. Unlike
      // querySecondEnd, this skips the type check and the association end lookup.
      return ___associationImpl.querySecondEnd(
                  ___associationId, 
                  CfMap);
   }

   /**
    * Returns the maps linked to the given classifier.
    */
   public Collection getCfMap(Classifier Classifier)
            throws JmiException
   {
      // The classifier is the first end, so the maps come from querying by that end. As in
      // getClassifier, there is no type check here.
      return ___associationImpl.queryFirstEnd(
                  ___associationId, 
                  Classifier);
   }

   /**
    * Links the given classifier to the given map.
    */
   public boolean add(Classifier Classifier,
                      ClassifierFeatureMap CfMap)
                throws JmiException
   {
      return refAddLink(
                  Classifier, 
                  CfMap);
   }

   /**
    * Removes the link between the given classifier and the given map.
    */
   public boolean remove(Classifier Classifier,
                         ClassifierFeatureMap CfMap)
                  throws JmiException
   {
      return refRemoveLink(
                  Classifier, 
                  CfMap);
   }

   /**
    * Standard implementation of the toString method
    *@return combined string of qualified name and mofId
    */
   public String toString()
   {
      return new java.lang.StringBuffer()
               .append(___qualifiedName)
               .append("::")
               .append(___mofId)
               .append(" (")
               .append(super.toString())
               .append(") ")
               .toString();
   }

   public javax.jmi.reflect.RefObject refMetaObject()
   {
         return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.CFMapClassifier", false);
   }

   public RefPackage refImmediatePackage()
   {
      if (___immediatePackage != null)
      {
         // The M1 root package is never reported as a package; callers get null instead.
         if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))
            return null;
      }
      else if ( 
            ( ___qualifiedNameImmediatePackage != null )
         && ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ))
            ___immediatePackage = ___repository.getTopLevelPackageM1()  
               .refPackage(___qualifiedNameImmediatePackage);
      // Stays null when no package name is set or the name is the M1 root.
      return ___immediatePackage;
   }

   public RefPackage refOutermostPackage()
   {
      RefPackage rp = refImmediatePackage();

      // Without a real package, or with the M1 root, the M1 top-level package of the repository
      // is returned.
      if ( rp == null )
         return ___repository.getTopLevelPackageM1();

      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()))
         return ___repository.getTopLevelPackageM1();
      
      if (( rp != null ) && ( !rp.equals(this) ))
      {
         // The walk goes up through the packages; a null result keeps the current package.
         RefPackage rp_ =   rp.refOutermostPackage();
         if ( rp_ != null )
            rp = rp_;
      }
      return rp;
   }

   public String refMofId()
   {
      return ___mofId;
   }

   public Collection refVerifyConstraints(boolean deepVerify)
   {
      Verifyer v = Verifyer.createVerifyer();
		 return v.refVerifyConstraints(this, deepVerify);
   }

   public IRepository get___Repository()
   {
      return ___repository;
   }

   public void set___Repository(IRepository repository)
   {
      ___repository = repository;
   }

   /**
    * Equal to any RefBaseObject with the same MofId, or to the MofId string itself; a null MofId
    * here throws NullPointerException.
    */
   public boolean equals(Object other)
   {
      String otherMofId = null;
      if (other instanceof RefBaseObject)
         otherMofId = ((RefBaseObject)other).refMofId();
      else
         if (other instanceof String)
            otherMofId = (String) other;

      return ___mofId.equals(otherMofId);
   }

   public int hashCode()
   {
      // Matches equals, so two objects with the same MofId share one hash code.
      return ___mofId.hashCode();
   }

   public boolean is___Changed()
   {
      return ___state == StateEnum.STATE_CHANGED;         
   }

   public boolean is___New()
   {
      return ___state == StateEnum.STATE_NEW;         
   }

   public StateEnum get___State()
   {
      return ___state;         
   }

   public void set___State(StateEnum state)
   {
      // The transition is chosen by StateEnum.changeState from the old and requested states, not
      // simply taken from the argument.
      ___state = StateEnum.changeState(___state, state);         
   }

   public String get___GeneratorVersion()
   {
      return ___generatorVersion;
   }

   public void set___CreatedAt(String createdAt)
   {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt()
   {
      return ___createdAt;
   }

   public void set___CreatedBy(String createdBy)
   {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy()
   {
      return ___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt)
   {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt()
   {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy)
   {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy()
   {
      return ___lastChangedBy;
   }

   public void set___Release(String release)
   {
      ___release = release;
   }

   public String get___Release()
   {
      return ___release;
   }

   public void set___Deprecated(int deprecated)
   {
      ___deprecated = deprecated;
   }

   public int get___Deprecated()
   {
      return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature)
   {
      ___composite = feature;
   }

   public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
   {
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      // The parent link is not copied; the copy starts with no composite.
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();

   }

   public String get___MofId()
   {
      return ___mofId;
   }

   public void set___MofId(String mofId)
   {
      ___mofId = mofId;
   }

   public String get___QualifiedName()
   {
      return ___qualifiedName;
   }

   public String get___QualifiedNameImmediatePackage()
   {
      return ___qualifiedNameImmediatePackage;
   }

   public RefPackage get___ImmediatePackage()
   {
      return ___immediatePackage;
   }

   public void set___QualifiedName(String qualifiedName)
   {
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
   {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage)
   {
      // Storing the M1 root as null keeps the rule of refImmediatePackage that the root is never a
      // package.
      if (( immediatePackage != null )
      && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName()
            .equals("MOF_PACKAGE_M1_ROOT")))
         ___immediatePackage = null;
      else
         ___immediatePackage = immediatePackage;
   }

   /**
    *@return the chain of instantiators, outermost first; empty but never null
    */
   public List get___ListOfInstantiators()
   {
      ArrayList list = new ArrayList(1);

      for (IMMRObject parent = get___Instantiator();
                     parent!= null;
                     parent = parent.get___Instantiator())
      {
         // Each ancestor found higher up is put at the front, so the outermost instantiator ends
         // up first. For example, for the chain A, then B, then C going up, the list is C, B, A.
         if (list.size() == 0)
            list.add(parent);
         else
            list.add(0, parent);
      }
      return list;
   }

   public IMMRObject get___Instantiator()
   {
      return ___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator)
   {
      ___instantiator = instantiator;
   }

   /**
    *@return always true
    */
   public boolean throwsConstraintViolations()
   {
      return true;
   }

   public void setAssociationImpl(AssociationsContainer associationImpl)
   {
      // Store reference to association implementation and association id
      ___associationImpl = associationImpl;
      // The qualified name serves as the association id, so it has to be set before this is
      // called.
      setAssociationId(___qualifiedName);

      // Register the multiplicities of both association ends
      ___associationImpl.addAssociationEndInfo (___qualifiedName, new MultiplicityTypeImpl(1, -1, false, true)
      , new MultiplicityTypeImpl(0, -1, false, true)   
      , false
      , false
      );

   }

   /**
    * Performs a query on a given end of an association which contains
    * a given end object.
    *@param  queryEnd One end of an association
    *@param  queryObject the object which should be linked as parameter
    *@see #queryFirstEnd
    *@see #querySecondEnd
    */
   public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd,
      javax.jmi.reflect.RefObject queryObject)
   {
   // Either end type is accepted here; the end is checked below and queryFirstEnd or
   // querySecondEnd checks the type again.
   if( !(queryObject instanceof Classifier)
       && !(queryObject instanceof ClassifierFeatureMap))
      throw new TypeMismatchException(((classifierClass == null)
            ? (classifierClass = classForName("org.omg.cwm.objectmodel.core.Classifier"))
            : classifierClass), queryObject, queryObject.refMetaObject());

   // The ends are resolved here, so they are set even before any other query has run.
   setAssociationEnds();
   if( !((Object) ___aeFirst).equals(queryEnd) && !((Object) ___aeSecond).equals(queryEnd))
      throw new InvalidCallException(queryEnd,
         queryEnd.refMetaObject());

      // The end is turned into a query by its name, so the end's type check happens in the method
      // called for that name.
      return refQuery(
                  ((AssociationEnd)queryEnd).getName(), 
                  queryObject);
   }

   /**
    * Returns the links whose first end is the given object.
    *@param  queryObject an object which has to be on the first side of
    *                    the association
    */
   public List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
   {
      if (!(queryObject instanceof Classifier))
         throw new TypeMismatchException(((classifierClass == null)
               ? (classifierClass = classForName("org.omg.cwm.objectmodel.core.Classifier"))
               : classifierClass), queryObject, queryObject.refMetaObject());

      // The ends are resolved before the query so later calls by end name can match them.
      setAssociationEnds();

      return ___associationImpl
         .queryFirstEnd(
            getAssociationId(), 
            queryObject);
   }

   /**
    * Returns the links whose second end is the given object.
    *@param  queryObject an object which has to be on the second side of
    *                    the association
    */
   public List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
   {
      if (!(queryObject instanceof ClassifierFeatureMap))
         throw new TypeMismatchException(((classifierFeatureMapClass == null)
               ? (classifierFeatureMapClass = classForName("org.omg.cwm.analysis.transformation.ClassifierFeatureMap"))
               : classifierFeatureMapClass), queryObject, queryObject.refMetaObject());

      setAssociationEnds();

      return ___associationImpl
         .querySecondEnd(
            getAssociationId(), 
            queryObject);
   }

   /**
    * Checks whether a link between the two given objects exists.
    *@param  firstEnd object on the first side of the association
    *@param  secondEnd object on the second side of the association
    */
   public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd,
                                   javax.jmi.reflect.RefObject secondEnd)
   {
      // A null end passes the type check and goes on to the container.
      if ((firstEnd != null) && !(firstEnd instanceof Classifier))
         throw new TypeMismatchException(((classifierClass == null)
               ? (classifierClass = classForName("org.omg.cwm.objectmodel.core.Classifier"))
               : classifierClass), firstEnd, firstEnd.refMetaObject());
   
      if ((secondEnd != null) && !(secondEnd instanceof ClassifierFeatureMap))
         throw new TypeMismatchException(((classifierFeatureMapClass == null)
               ? (classifierFeatureMapClass = classForName("org.omg.cwm.analysis.transformation.ClassifierFeatureMap"))
               : classifierFeatureMapClass), secondEnd, secondEnd.refMetaObject());
               
      setAssociationEnds();

      return ___associationImpl
         .refLinkExists(
            getAssociationId(), 
            firstEnd, 
            secondEnd);
   }   

   /**
    * Adds a link between the two given objects.
    *@param  firstEnd object on the first side of the association
    *@param  secondEnd object on the second side of the association
    */
   public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd,
                                javax.jmi.reflect.RefObject secondEnd)
   {
      if ((firstEnd != null) && !(firstEnd instanceof Classifier))
         throw new TypeMismatchException(((classifierClass == null)
               ? (classifierClass = classForName("org.omg.cwm.objectmodel.core.Classifier"))
               : classifierClass), firstEnd, firstEnd.refMetaObject());
   
      if ((secondEnd != null) && !(secondEnd instanceof ClassifierFeatureMap))
         throw new TypeMismatchException(((classifierFeatureMapClass == null)
               ? (classifierFeatureMapClass = classForName("org.omg.cwm.analysis.transformation.ClassifierFeatureMap"))
               : classifierFeatureMapClass), secondEnd, secondEnd.refMetaObject());

      setAssociationEnds();

      return ___associationImpl
         .refAddLink(
            getAssociationId(), 
            firstEnd, 
            secondEnd);
   }   

   public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd,
                                   javax.jmi.reflect.RefObject secondEnd)
   {
      if ((firstEnd != null) && !(firstEnd instanceof Classifier))
         throw new TypeMismatchException(((classifierClass == null)
               ? (classifierClass = classForName("org.omg.cwm.objectmodel.core.Classifier"))
               : classifierClass), firstEnd, firstEnd.refMetaObject());
   
      if ((secondEnd != null) && !(secondEnd instanceof ClassifierFeatureMap))
         throw new TypeMismatchException(((classifierFeatureMapClass == null)
               ? (classifierFeatureMapClass = classForName("org.omg.cwm.analysis.transformation.ClassifierFeatureMap"))
               : classifierFeatureMapClass), secondEnd, secondEnd.refMetaObject());

      setAssociationEnds();

      return ___associationImpl
         .refRemoveLink(
            getAssociationId(), 
            firstEnd,
            secondEnd);
   }
   
   /**
    * Resolves the first two association ends from the meta object,
    * if not done yet.
    */
   private void setAssociationEnds()
   {
      // The ends are read once from the meta object's contents and cached. The first
      // AssociationEnd found is taken as the first end and the next one as the second end.
      if ( ___aeFirst == null || ___aeSecond == null )
      {
         Association assocMeta = (Association) refMetaObject();
         Iterator iter = assocMeta.getContents().iterator();
         // Stops as soon as both ends are found, so later contents are never read.
         while ( iter.hasNext() && (___aeFirst == null || ___aeSecond == null) )
         {
            Object o = iter.next();
            if ( o instanceof AssociationEnd )
            {
               if ( ___aeFirst == null )
               {
                  ___aeFirst = (AssociationEnd) o;
               }
               else if ( ___aeSecond == null )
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
   
   protected int getMofLayer()
   {
      return 1;  // This is an M1-object.
   }
   
   /**
    * Method for reading all links of the association.
    */
   public Collection refAllLinks() {
      setAssociationEnds();
      return ___associationImpl.refAllLinks(getAssociationId());
   }
   
   /**
    * Performs a query on the association end with the given name
    * for the given object.
    *@param  endName         the meta association end specified as string
    *@param  queryObject the object for which the links are queried
    *    
    *@see    #querySecondEnd
    *@see    #queryFirstEnd
    */
   public Collection refQuery(String endName,
      RefObject queryObject)
   {
      setAssociationEnds();
      Collection c = null;
      // The names are compared exactly; any other name throws InvalidNameException.
      if ( ___aeFirst.getName().compareTo(endName) == 0 )
         c = queryFirstEnd(queryObject);
      else if ( ___aeSecond.getName().compareTo(endName) == 0 )
         c = querySecondEnd(queryObject);
      else
         throw new InvalidNameException(endName);
      return c;
   }

   /**
    * Returns the links whose first end has the given id.
    *@param  mofId id of the object on the first side of the association
    */
   public List queryFirstEnd(String mofId)
   {
      setAssociationEnds();
      return ___associationImpl
         .queryFirstEnd(
            getAssociationId(), 
            mofId);
   }

   /**
    * Returns the links whose second end has the given id.
    *@param  mofId id of the object on the second side of the association
    */
   public List querySecondEnd(String mofId)
   {
      setAssociationEnds();
      return ___associationImpl
         .querySecondEnd(
            getAssociationId(), 
            mofId);
   }

   /**
    * Returns the AssociationsContainer.
    */
   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
      return ___associationImpl;
   }
   
   static Class classForName (String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         // A missing metamodel class is turned into an Error, so callers do not have to handle a
         // checked exception.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
