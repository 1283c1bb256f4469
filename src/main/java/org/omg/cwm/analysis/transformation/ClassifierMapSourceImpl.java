/*
 * Implements a JMI association whose first end is a Classifier and whose second end is a
 * ClassifierMap, keeping no links itself but passing every store and query to a shared
 * AssociationsContainer under an association id. The typed methods exists, add and remove go
 * through refLinkExists, refAddLink and refRemoveLink, which check argument types, resolve the two
 * AssociationEnd metaobjects on first use and then call the container. setAssociationImpl must run
 * after the qualified name is set, because that name becomes the association id and the key for
 * the registered end multiplicities. Equality and hashing rest on the MOF id, and the remaining
 * fields carry bookkeeping that ___copy transfers between objects.
 */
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

public class ClassifierMapSourceImpl implements IMMRObject, IMMRAssociation, ClassifierMapSource {

   static final long serialVersionUID = -1281793386L; 
   /**
    * Cached Class object for RefBaseObject; null until the first use, when class$ loads it and the
    * assignment inside the conditional stores it.
    */
   static Class class$javax$jmi$reflect$RefBaseObject;
   
/**
* @poseidon-type com.sap.tc.logging.Location
*/
   protected static final Location ___location = Utilities.getUtilities().getLocation(class$javax$jmi$reflect$RefBaseObject == null 
				? (class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) : class$javax$jmi$reflect$RefBaseObject);   

   protected String ___mofId;
   /**
    * Starts as NEW, so is___New is true until set___State moves the state through
    * StateEnum.changeState.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
/**
* @poseidon-type com.sap.ip.mmr.IRepository
*/
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   /**
    * Transient fields such as this are not serialized and come back null after deserialization;
    * the composite is also cleared by ___copy.
    */
   protected transient RefFeatured ___composite = null; 
   protected transient IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   protected String ___qualifiedName;
   /**
    * Kept as a name so that refImmediatePackage can re-resolve the transient package reference
    * below when it is null.
    */
   protected String ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage = null;   
/**
* @poseidon-type com.sap.ip.mmr.foundation.AssociationsContainer
*/
   protected transient AssociationsContainer ___associationImpl;
   /**
    * Set from the qualified name in setAssociationImpl; every container call passes this id to
    * select this association's links.
    */
   protected transient String ___associationId;
   /**
    * Both ends are filled lazily by setAssociationEnds from the metamodel; the first
    * AssociationEnd found is treated as the Classifier end.
    */
   protected transient AssociationEnd ___aeFirst; 
   protected transient AssociationEnd ___aeSecond; 
   static Class class$org$omg$cwm$objectmodel$core$Classifier;
   static Class class$org$omg$cwm$analysis$transformation$ClassifierMap;
   
   /**
    * Leaves the repository and MOF id null, so set___Repository and set___MofId (or ___copy) must
    * run before equals, hashCode or any metamodel lookup.
    */
   public ClassifierMapSourceImpl() {
   }
   
   /**
    * Each instance built this way gets a new MOF id from the repository, which then fixes its
    * equality and hash code.
    */
   public ClassifierMapSourceImpl(IRepository repository) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }

   /**
    * @see ClassifierMapSource#exists(Classifier, ClassifierMap)
    * @throws javax.jmi.reflect.JmiException
    */
   public boolean exists(Classifier Source, ClassifierMap ClassifierMap) throws JmiException {
      // Goes through the reflective path so the same type checks and end resolution apply as for
      // refLinkExists.
      return refLinkExists(Source, ClassifierMap);
   }

   /**
    * @see ClassifierMapSource#getSource(ClassifierMap)
    * @throws javax.jmi.reflect.JmiException
    */
   public Collection getSource(ClassifierMap ClassifierMap) throws JmiException {
      // Returns the classifiers linked to the given map; unlike the reflective queries it neither
      // type-checks nor resolves the ends first.
      return ___associationImpl.querySecondEnd(___associationId, ClassifierMap);
   }

   /**
    * @see ClassifierMapSource#getClassifierMap(Classifier)
    * @throws javax.jmi.reflect.JmiException
    */
   public Collection getClassifierMap(Classifier Source) throws JmiException {
      // Mirror of getSource: the classifier is the query object for the first end and the result
      // holds the linked maps.
      return ___associationImpl.queryFirstEnd(___associationId, Source);
   }

   /**
    * @see ClassifierMapSource#add(Classifier, ClassifierMap)
    * @throws javax.jmi.reflect.JmiException
    */   
   public boolean add(Classifier Source, ClassifierMap ClassifierMap) throws JmiException {
      // The boolean result comes straight from the container's refAddLink after the type checks in
      // refAddLink.
      return refAddLink(Source, ClassifierMap);
   }

   /**
    * @see ClassifierMapSource#remove(Classifier, ClassifierMap)
    * @throws JmiException
    */   
   public boolean remove(Classifier Source, ClassifierMap ClassifierMap) throws JmiException {
      // Removal uses the same checks as adding, so passing null for either end reaches the
      // container unchecked.
      return refRemoveLink(Source, ClassifierMap);
   }
      
   public String toString() {
      // With qualified name "A::B" and MOF id "X1" this yields "A::B::X1 (" followed by Object's
      // default text and ") ".
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   public RefObject refMetaObject() {
      // Looks the metaobject up by its fixed qualified name on every call; the ___metaObject field
      // is not used as a cache here.
      return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.ClassifierMapSource", false);
   }

   /**
    * A cached package that is the M1 root is reported as null; with nothing cached, the stored
    * package name is resolved through the top-level M1 package and cached, unless it is null or
    * the root name.
    */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
      } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage); 

      return ___immediatePackage;
   }

   public RefPackage refOutermostPackage() {
      // Resolution starts from the immediate package, so the root normalisation done there also
      // applies here.
      RefPackage rp = refImmediatePackage();
      // With no enclosing package, or only the root, the repository's M1 top-level package is
      // returned as the outermost package.
      if (rp == null)
         return ___repository.getTopLevelPackageM1();
      else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
         return ___repository.getTopLevelPackageM1();
         
      // Holds the enclosing package's own outermost package; the comparison with this keeps the
      // call from being made on an object equal to this one.
      RefPackage rp_ = null;
      if (rp != null) {
         if (!rp.equals(this)) {
            rp_ = rp.refOutermostPackage();
            // A null answer from the enclosing package keeps the immediate package as the result.
            if (rp_ != null)
               rp = rp_;
         }
      }

      // Reached only with a non-root immediate package, so the result is either that package or
      // its outermost ancestor.
      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   public Collection refVerifyConstraints(boolean deepVerify) {
      // Constraint checking runs in a new Verifyer for each call, with deepVerify passed through.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      ___repository = repository;      
   }
      
   /**
    * Equal to any RefBaseObject with the same MOF id and also to a String holding that id, so
    * equals("X1") is true when the id is "X1"; any other argument leaves otherMofId null and gives
    * false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof RefBaseObject)
         otherMofId = ((RefBaseObject)other).refMofId();
      else if (other instanceof String)
         otherMofId = (String)other;

      return ___mofId.equals(otherMofId);
   }
      
   /**
    * Hashes the MOF id only, matching equals for RefBaseObject arguments.
    */
   public int hashCode() {
      return ___mofId.hashCode();
   }
      
   public boolean is___Changed() {
      return ___state == StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return ___state == StateEnum.STATE_NEW;
   }

   public StateEnum get___State() {
      return ___state;
   }

   public void set___State(StateEnum state) {
      // The requested state is not stored directly; StateEnum.changeState decides the result from
      // the current and the requested state.
      ___state = StateEnum.changeState(___state, state);
   }
   
   public String get___GeneratorVersion() {
         return ___generatorVersion;   
   }      
      
   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }
   
   public String get___CreatedAt() {
      return ___createdAt;
   }
   
   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }
   
   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }
   
   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }
   
   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }
   
   public void set___Release(String release) {
      ___release = release;
   }
   
   public String get___Release() {
      return ___release;
   }

   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }
   
   public int get___Deprecated() {
      return ___deprecated;
   }   

   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;      
   }     

   /**
    * Copies identity, repository, names, package and bookkeeping from another object; the
    * composite is reset to null, while state, instantiator, association container, id and ends
    * keep their current values.
    */
   public void ___copy(IMMRObject o) {
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();
   }
   
   public String get___MofId() {
      return ___mofId;
   }
   
   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }     

   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }   

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    * The M1 root package is stored as null, which refImmediatePackage then treats as having no
    * enclosing package.
    */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
         ___immediatePackage = null;
      else
         ___immediatePackage = immediatePackage;
   }
   
   /**
    * Walks up the instantiator chain and puts each parent at the front, so the list runs from the
    * farthest ancestor to the direct instantiator; for this → A → B the result is [B, A].
    */
   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while(parent != null) {
         if (list.size() == 0)
            list.add(parent);
         else
            list.add(0, parent);

         // The walk stops at the first object whose instantiator is null, and an empty list means
         // this object has no instantiator.
         parent = parent.get___Instantiator(); 
      }

      return list;
   }
   
   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }
   
   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }
   
   /**
    * Always true, declaring that constraint violations on this object are raised as exceptions.
    */
   public boolean throwsConstraintViolations() {
      return true;
   }                  


   public void setAssociationImpl(AssociationsContainer associationImpl) {
      ___associationImpl = associationImpl;
      // The id is taken from the qualified name at this moment, so a name set later does not
      // change it.
      setAssociationId(___qualifiedName);
      // Registers multiplicities for the two ends, lower bound 1 for the first and 0 for the
      // second, with -1 as the upper bound (unbounded in JMI), unordered and unique.
      ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, -1, false, true),  new MultiplicityTypeImpl(0, -1, false, true), false, false );
   }

/**
* @see javax.jmi.reflect.RefAssociation#refQuery(RefObject, RefObject)
* @throws javax.jmi.reflect.TypeMismatchException
* @throws javax.jmi.reflect.InvalidCallException
*/
   public Collection refQuery(final RefObject queryEnd, final RefObject queryObject) {
      // Either end type is accepted here, because the exact type is checked again by queryFirstEnd
      // or querySecondEnd after dispatch; the exception always names Classifier.
      if (!(queryObject instanceof Classifier) && !(queryObject instanceof ClassifierMap))
         throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$Classifier == null 
				? (class$org$omg$cwm$objectmodel$core$Classifier = class$("org.omg.cwm.objectmodel.core.Classifier")) : class$org$omg$cwm$objectmodel$core$Classifier, queryObject, queryObject.refMetaObject());

      setAssociationEnds();
      // The end must be one of the two resolved AssociationEnd objects; after this check the query
      // is passed on by the end's name.
      if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
         throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());

      return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
   }
   
/**
* @throws javax.jmi.reflect.TypeMismatchException
*/
   public List queryFirstEnd(final RefObject queryObject) {
      // Only a Classifier may query the first end; the container returns the linked objects as a
      // List.
      if (!(queryObject instanceof Classifier))
         throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$Classifier == null 
				? (class$org$omg$cwm$objectmodel$core$Classifier = class$("org.omg.cwm.objectmodel.core.Classifier")) : class$org$omg$cwm$objectmodel$core$Classifier, queryObject, queryObject.refMetaObject());

      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
   }

/**
* @throws javax.jmi.reflect.TypeMismatchException
*/   
   public List querySecondEnd(final RefObject queryObject) {
      // Only a ClassifierMap may query the second end.
      if (!(queryObject instanceof ClassifierMap))
         throw new TypeMismatchException(class$org$omg$cwm$analysis$transformation$ClassifierMap == null 
				? (class$org$omg$cwm$analysis$transformation$ClassifierMap = class$("org.omg.cwm.analysis.transformation.ClassifierMap")) : class$org$omg$cwm$analysis$transformation$ClassifierMap, queryObject, queryObject.refMetaObject());

      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
   }

/**
* @see javax.jmi.reflect.RefAssociation#refLinkExists(RefObject, RefObject)
* @throws javax.jmi.reflect.TypeMismatchException
*/
   public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
      // A null end skips the type check and is passed to the container unchanged.
      if (firstEnd != null && !(firstEnd instanceof Classifier)) 
         throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$Classifier == null 
				? (class$org$omg$cwm$objectmodel$core$Classifier = class$("org.omg.cwm.objectmodel.core.Classifier")) : class$org$omg$cwm$objectmodel$core$Classifier, firstEnd, firstEnd.refMetaObject());

      if (secondEnd != null && !(secondEnd instanceof ClassifierMap)) 
         throw new TypeMismatchException(class$org$omg$cwm$analysis$transformation$ClassifierMap == null 
				? (class$org$omg$cwm$analysis$transformation$ClassifierMap = class$("org.omg.cwm.analysis.transformation.ClassifierMap")) : class$org$omg$cwm$analysis$transformation$ClassifierMap, secondEnd, secondEnd.refMetaObject());

      // Ends are resolved before the container is consulted, even though only the association id
      // is passed to it.
      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
   }

/**
* @see javax.jmi.reflect.RefAssociation#refAddLink(RefObject, RefObject)
* @throws javax.jmi.reflect.TypeMismatchException
*/      
   public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
      if (firstEnd != null && !(firstEnd instanceof Classifier)) 
         throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$Classifier == null 
				? (class$org$omg$cwm$objectmodel$core$Classifier = class$("org.omg.cwm.objectmodel.core.Classifier")) : class$org$omg$cwm$objectmodel$core$Classifier, firstEnd, firstEnd.refMetaObject());

      if (secondEnd != null && !(secondEnd instanceof ClassifierMap)) 
         throw new TypeMismatchException(class$org$omg$cwm$analysis$transformation$ClassifierMap == null 
				? (class$org$omg$cwm$analysis$transformation$ClassifierMap = class$("org.omg.cwm.analysis.transformation.ClassifierMap")) : class$org$omg$cwm$analysis$transformation$ClassifierMap, secondEnd, secondEnd.refMetaObject());

      setAssociationEnds();
      return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
   }

/**
* @see javax.jmi.reflect.RefAssociation#refRemoveLink(RefObject, RefObject)
* @throws javax.jmi.reflect.TypeMismatchException
*/
   public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
      if (firstEnd != null && !(firstEnd instanceof Classifier)) 
         throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$Classifier == null 
				? (class$org$omg$cwm$objectmodel$core$Classifier = class$("org.omg.cwm.objectmodel.core.Classifier")) : class$org$omg$cwm$objectmodel$core$Classifier, firstEnd, firstEnd.refMetaObject());

      if (secondEnd != null && !(secondEnd instanceof ClassifierMap)) 
         throw new TypeMismatchException(class$org$omg$cwm$analysis$transformation$ClassifierMap == null 
				? (class$org$omg$cwm$analysis$transformation$ClassifierMap = class$("org.omg.cwm.analysis.transformation.ClassifierMap")) : class$org$omg$cwm$analysis$transformation$ClassifierMap, secondEnd, secondEnd.refMetaObject());

      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
   }
   
   /**
    * Runs the metamodel scan only while an end is missing; once both are cached, later calls
    * return at once.
    */
   private void setAssociationEnds() {
      if (___aeFirst == null || ___aeSecond == null) {
         Association assocMeta = (Association)refMetaObject();
         Iterator iter = assocMeta.getContents().iterator();
         while (iter.hasNext()) {
            Object o;
            if ((___aeFirst != null) && (___aeSecond != null))
               break;
            // Contents that are not AssociationEnd objects are skipped; if the metamodel holds
            // fewer than two ends, the missing one stays null and the scan repeats on the next
            // call.
            if ((o = iter.next()) instanceof AssociationEnd) 
               if  (___aeFirst == null)
                  ___aeFirst = (AssociationEnd)o;
               else if  (___aeSecond == null)
                  ___aeSecond = (AssociationEnd)o;                     
         }
      }      
   }      

   public String getAssociationId() {
      return ___associationId;
   }

   public void setAssociationId(String associationId) {
      ___associationId = associationId;
   }

   /**
    * Instances of this class live on the M1 (model) layer.
    */
   protected int getMofLayer() {
      return 1;
   }

	/**
	* @see javax.jmi.reflect.RefAssociation#refAllLinks()
	*/
	public Collection refAllLinks() {
		// All links come from the container for this association id.
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}
	
	/**
	* @see javax.jmi.reflect.RefAssociation#refQuery(String, RefObject)
	* @throws InvalidNameException if endName matches neither association end
	*/
	public Collection refQuery(final String endName, final RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		
		// Ends are matched by name, first end first, so if both names were equal the first end
		// would always win; a name matching neither throws InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0)
			c = queryFirstEnd(queryObject);
		else if (___aeSecond.getName().compareTo(endName) == 0)
			c = querySecondEnd(queryObject);
		else
			throw new InvalidNameException(endName);
		
		return c;
	}

	/**
	 * The MOF-id variants do no type check and query the container by identifier instead of by
	 * object.
	 */
	public List queryFirstEnd(final String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public List querySecondEnd(final String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
	
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
	
	/**
	 * Loads a class by name for the cached Class fields above, turning a ClassNotFoundException
	 * into NoClassDefFoundError so that static initializers need no checked exception handling.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
