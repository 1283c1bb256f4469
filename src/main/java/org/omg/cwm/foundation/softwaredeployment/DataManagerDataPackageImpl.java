package org.omg.cwm.foundation.softwaredeployment;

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

import org.omg.cwm.objectmodel.core.MOFPackage;

/**
* Association between a MOFPackage (DataPackage end) and a DataManager (DataManager end).
**/
public class DataManagerDataPackageImpl implements IMMRObject
, IMMRAssociation, DataManagerDataPackage {
   static final long serialVersionUID = -99871111L;

   /** Location for tracing / logging. */
   protected final static Location ___location =
      Utilities.getUtilities().getLocation(DataManagerDataPackageImpl.refBaseObjectClass != null ? DataManagerDataPackageImpl.refBaseObjectClass :
         (DataManagerDataPackageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

   /** this MofId is a primary key of an MofObject. */
   protected String ___mofId;

   /**
    * New instances start in STATE_NEW. Being transient, the state is not kept through
    * serialization.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   protected final String ___generatorVersion = "1.1.1";

   /** the repository as reference. */
   protected transient IRepository ___repository;

   /** RefObject. */
   protected transient RefObject ___metaObject;

   /** The object itself has a composite.*/
   protected transient RefFeatured ___composite = null;

   /** Each object is created by someone. This is default non persistent. */
   protected transient IMMRObject ___instantiator;

   /** creation time. */
   protected String ___createdAt;
   /** creation user. */
   protected String ___createdBy;
   /** last changed time. */
   protected String ___lastChangedAt;
   /** last changed user. */
   protected String ___lastChangedBy;
   /** object release. */
   protected String ___release;
   /** marked as DEPRECATED. */
   protected int ___deprecated;
   /** qualified xmi name. */
   protected String ___qualifiedName;
   /** the qualified xmi name of the immediate package. */
   protected String ___qualifiedNameImmediatePackage;

   /** the immediate package. */
   protected transient RefPackage ___immediatePackage = null;

   /** Container that stores the links of this association. */
   protected transient AssociationsContainer ___associationImpl;

   /** The association identifier, set to the qualified name. */
   protected transient String ___associationId;

   /** The first association end. */
   protected transient AssociationEnd ___aeFirst;

   /** The second association end. */
   protected transient AssociationEnd ___aeSecond;

   /** Standard constructor. */
   public DataManagerDataPackageImpl() {
      super();

   }

   /** Creates the association for the given repository with a new mof id. */
   public DataManagerDataPackageImpl(IRepository repository) {
      ___repository = repository;
      // A fresh mof id is created here. The no-arg constructor leaves ___mofId null until
      // set___MofId or ___copy assigns it.
      ___mofId = Repository.createMofId();
   }

   public boolean exists(MOFPackage DataPackage, DataManager DataManager) throws JmiException {
      return refLinkExists(DataPackage, DataManager);
   }

   /**
    * A DataManager sits on the second end, so finding its packages queries the second end.
    */
   public Collection getDataPackage(DataManager DataManager) throws JmiException {
      // The typed wrappers call the container directly. They skip the type checks and
      // setAssociationEnds, and rely on setAssociationImpl having set the container and the id.
      return ___associationImpl.querySecondEnd(___associationId, DataManager);
   }

   /**
    * A MOFPackage sits on the first end, so finding its managers queries the first end.
    */
   public Collection getDataManager(MOFPackage DataPackage) throws JmiException {
      return ___associationImpl.queryFirstEnd(___associationId, DataPackage);
   }

   public boolean add(MOFPackage DataPackage, DataManager DataManager) throws JmiException {
      return refAddLink(DataPackage, DataManager);
   }

   public boolean remove(MOFPackage DataPackage, DataManager DataManager) throws JmiException {
      return refRemoveLink(DataPackage, DataManager);
   }


   /** the minimal toString for the instances. */
   public String toString() {
      // Fields that are still null print as "null", e.g. "null::null (...)" before the names are
      // set.
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   /** Returns the meta object of the particular element. */
   public RefObject refMetaObject() {
      // The meta object is looked up by its fixed qualified name on every call rather than taken
      // from ___metaObject.
      return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DataManagerDataPackage", false);
   }

   /** Returns the immediate package which is the package that contains the element. */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         // The root package, identified by its qualified name MOF_PACKAGE_M1_ROOT, is never
         // returned as an immediate package; callers get null instead.
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) { return null; }
      } else {
         if (___qualifiedNameImmediatePackage != null) {
            // The package is resolved by name from the M1 top-level package only once, then
            // cached. The root name is not resolved and leaves the result null.
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
               ___immediatePackage = (___repository.getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
            }
         }
      }
      return ___immediatePackage;
   }

   /** Returns the outermost package that contains the element. */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      // With no containing package, or when the container is the root, the repository's M1
      // top-level package is returned as the outermost package.
      if (rp == null) { return ___repository.getTopLevelPackageM1(); }
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) { return ___repository.getTopLevelPackageM1(); }
      if (rp != null) {
         // The climb is delegated to the containing package. If that call returns null, the
         // immediate package is kept as the result.
         if (!rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
               rp = rp_;
            }
         }
      }
      return rp;
   }

   /** the mof id.*/
   public String refMofId() {
      return ___mofId;
   }

   /** Returns all contraint violations if the object does not fullfill the constraint.
   * @param deepVerify is true if all referenced objects should be verified as well.
   **/
   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   /** the repository as reference. The repository is not persistent. */
   public IRepository get___Repository() { return ___repository; }

   /** callback method. */
   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }

   /** Equal if the other object or string carries the same mof id. */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String)other;
      }
      // Equality compares only mof ids, and a plain String holding a mof id also counts as equal.
      // ___mofId must be set before equals or hashCode is used, since both dereference it.
      return ___mofId.equals(otherMofId);
   }

   public int hashCode() {
      // The hash is consistent with equals because both use only the mof id.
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

   /**
   * Setter for framework attribute ___state.
   *
   * @param state
   * @see IMMRObject#set___State
   */
   public void set___State(StateEnum state) {
      // The new state is not assigned directly: StateEnum.changeState derives it from the current
      // state and the requested one, so the stored state can differ from the argument.
      ___state = StateEnum.changeState(___state, state);
   }

   /** standard method for info. */
   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   /** The created time.*/
   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return ___createdAt;
   }

   /** user who created. */
   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return ___createdBy;
   }

   /** The last changed time.*/
   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   /** user who changed the object last time. */
   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   /** Release. */
   public void set___Release(String release) {
      ___release = release;
   }

   public String get___Release() {
      return ___release;
   }

   /** marked as deprecated. */
   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }

   /** simple callback method. */
   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   /** Copies the framework attributes of o; the composite is reset. */
   public void ___copy(IMMRObject o) {
      ___mofId =  o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      // The composite is cleared instead of copied. Instantiator, state and the association fields
      // are not copied either.
      ___composite = null;
      ___createdAt =  o.get___CreatedAt();
      ___createdBy =  o.get___CreatedBy();
      ___lastChangedAt =  o.get___LastChangedAt();
      ___lastChangedBy =  o.get___LastChangedBy();
      ___release =  o.get___Release();
      ___deprecated =  o.get___Deprecated();
   }

   /** the primary key. */
   public String get___MofId() {
      return ___mofId;
   }

   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }

   /** the qualified name. */
   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   /** the qualified name of the inner container package. */
   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   /** the immediate package. */
   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /** Callback method to set immediate package. */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      if (immediatePackage != null) {
         // The root package is stored as null, matching what refImmediatePackage returns for the
         // root.
         if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
         } else {
            ___immediatePackage = immediatePackage;
         }
      } else {
         ___immediatePackage = immediatePackage;
      }
   }

   /** Returns the chain of instantiators, walking up from the direct instantiator; the outermost one comes first. */
   public java.util.List get___ListOfInstantiators() {
      // The list starts with room for one entry because most objects have zero or one
      // instantiator.
      java.util.List list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while (parent != null) {
         if (list.size() == 0) {
            list.add(parent);
         } else {
            // Each ancestor is inserted at the front, so the outermost instantiator ends up first.
            // For example, if A was instantiated by B, and B by C, the list is [C, B]. The walk
            // ends at the first null instantiator.
            list.add(0, parent);
         }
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

   public boolean throwsConstraintViolations() {
      // Constraint violations are always reported by throwing.
      return true;
   }

   /** Setting individual assoc end info.*/
   public void setAssociationImpl(AssociationsContainer associationImpl) {
      // The association id is taken from ___qualifiedName at this point, so set___QualifiedName
      // must be called before this method. Calling it later leaves the id stale.
      ___associationImpl = associationImpl;
      setAssociationId(___qualifiedName);
      // Both ends are registered with multiplicity 0..-1, meaning zero or more links per object on
      // either side.
      ___associationImpl.addAssociationEndInfo(
         ___qualifiedName,
         new MultiplicityTypeImpl(0, -1, false, true),
         new MultiplicityTypeImpl(0, -1, false, true),
         false,
         false
      );
   }

   /** Association operation query.
   * @param queryEnd the association end the queryObject belongs to.
   * @param queryObject the object to query with.
   * @return All objects linked to queryObject.
   * @throws TypeMismatchException If queryObject is neither a MOFPackage nor a DataManager.
   * @throws InvalidCallException If queryEnd is not an end of this association.
   **/
   public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
      // Either end type is accepted here, because the end is checked separately below. The
      // exception always names MOFPackage as the expected type.
      if (queryObject instanceof MOFPackage || queryObject instanceof DataManager ) {
         // no other technical checks
      } else {
         throw new TypeMismatchException(
            (moFPackageClass != null ? moFPackageClass : (moFPackageClass = classForName("org.omg.cwm.objectmodel.core.MOFPackage"))),
            queryObject,
            queryObject.refMetaObject());
      }
      setAssociationEnds();
      // The end is matched by equals against the resolved ends. The query is then dispatched by
      // the end's name to the typed query, which checks the object's type against that end.
      if (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)) {
      } else {
         throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      }
      return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
   }

   /** Association operation queryFirstEnd.
   * @param queryObject the MOFPackage to query with.
   * @return All objects linked to queryObject.
   **/
   public List queryFirstEnd(RefObject queryObject) {
      if (queryObject instanceof MOFPackage) {
      } else {
         throw new TypeMismatchException(
            (moFPackageClass != null ? moFPackageClass : (moFPackageClass = classForName("org.omg.cwm.objectmodel.core.MOFPackage"))),
            queryObject,
            queryObject.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
   }

   /** Association operation querySecondEnd.
   * @param queryObject the DataManager to query with.
   * @return All objects linked to queryObject.
   **/
   public List querySecondEnd(RefObject queryObject) {
      if (queryObject instanceof DataManager) {
      } else {
         throw new TypeMismatchException(
            (dataManagerClass != null ? dataManagerClass : (dataManagerClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataManager"))),
            queryObject,
            queryObject.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
   }

   /** Association operation refLinkExists.
   * @param firstEnd the MOFPackage end.
   * @param secondEnd the DataManager end.
   * @return true if exists, false if not.
   * @throws TypeMismatchException If one of two object params are not matching the associationEnd
   **/
   public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
      // A null end passes the type check and is handed to the container unchanged. The same rule
      // applies in refAddLink and refRemoveLink.
      if (firstEnd == null || firstEnd instanceof MOFPackage) {
      } else {
         throw new TypeMismatchException(
            (moFPackageClass != null ? moFPackageClass : (moFPackageClass = classForName("org.omg.cwm.objectmodel.core.MOFPackage"))),
            firstEnd,
            firstEnd.refMetaObject());
      }
      if (secondEnd == null || secondEnd instanceof DataManager) {
      } else {
         throw new TypeMismatchException(
            (dataManagerClass != null ? dataManagerClass : (dataManagerClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataManager"))),
            secondEnd,
            secondEnd.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
   }

   /** Association operation refAddLink.
   * @param firstEnd the MOFPackage end.
   * @param secondEnd the DataManager end.
   * @return the result of the association container.
   * @throws TypeMismatchException If one of the two object params are not matching the associationEnd
   **/
   public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
      if (firstEnd == null || firstEnd instanceof MOFPackage) {
      } else {
         throw new TypeMismatchException(
            (moFPackageClass != null ? moFPackageClass : (moFPackageClass = classForName("org.omg.cwm.objectmodel.core.MOFPackage"))),
            firstEnd,
            firstEnd.refMetaObject());
      }
      if (secondEnd == null || secondEnd instanceof DataManager) {
      } else {
         throw new TypeMismatchException(
            (dataManagerClass != null ? dataManagerClass : (dataManagerClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataManager"))),
            secondEnd,
            secondEnd.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
   }

   /** Association operation refRemoveLink.
   * @param firstEnd the MOFPackage end.
   * @param secondEnd the DataManager end.
   * @return the result of the association container.
   * @throws TypeMismatchException If one of the two object params are not matching the associationEnd
   **/
   public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
      if (firstEnd == null || firstEnd instanceof MOFPackage) {
      } else {
         throw new TypeMismatchException(
            (moFPackageClass != null ? moFPackageClass : (moFPackageClass = classForName("org.omg.cwm.objectmodel.core.MOFPackage"))),
            firstEnd,
            firstEnd.refMetaObject());
      }
      if (secondEnd == null || secondEnd instanceof DataManager) {
      } else {
         throw new TypeMismatchException(
            (dataManagerClass != null ? dataManagerClass : (dataManagerClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataManager"))),
            secondEnd,
            secondEnd.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
   }

   /** Obtains the AssociationEnds for the association. */
   private void setAssociationEnds() {
      // The ends are resolved lazily, on first use, from the meta association's contents. The
      // first AssociationEnd found becomes ___aeFirst (the MOFPackage end) and the second becomes
      // ___aeSecond (the DataManager end). The typed first/second methods rely on the metamodel
      // listing the ends in that order.
      if (___aeFirst == null || ___aeSecond == null) {
         Association assocMeta = (Association)refMetaObject();
         Iterator iter = assocMeta.getContents().iterator();
         // The loop stops as soon as both ends are set, so any later contents are not visited.
         while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
            Object o = iter.next();
            if (o instanceof AssociationEnd) {
               if (___aeFirst == null) {
                  ___aeFirst = (AssociationEnd)o;
               } else if (___aeSecond == null) {
                  ___aeSecond = (AssociationEnd)o;
               }
            }
         }
      }
   }

   /** Get the association id.*/
   public String getAssociationId() {
      return ___associationId;
   }

   /** Set the association id.*/
   public void setAssociationId(String associationId) {
      ___associationId = associationId;
   }

   /** Default layer is M1.*/
   protected int getMofLayer() {
      // Association instances live on the M1 layer.
      return 1;
   }

   /** Returns all links for this association. */
   public Collection refAllLinks() {
      setAssociationEnds();
      return ___associationImpl.
         refAllLinks(getAssociationId());
   }

   /** Association operation query.
   * @param endName name of the association end the queryObject belongs to.
   * @param queryObject the object to query with.
   * @return All objects linked to queryObject.
   * @throws InvalidNameException If the <code>endName</code> parameter could not be resolved.
   **/
   public Collection refQuery(String endName, RefObject queryObject) {
      setAssociationEnds();
      Collection c = null;
      // The end name is matched exactly and is case-sensitive. An unknown name raises
      // InvalidNameException.
      if (___aeFirst.getName().compareTo(endName) == 0) {
         c = queryFirstEnd(queryObject);
      } else if (___aeSecond.getName().compareTo(endName) == 0) {
         c = querySecondEnd(queryObject);
      } else {
         throw new InvalidNameException(endName);
      }
      return c;
   }

   /** Association operation queryFirstEnd.
   * @param mofId of parameter queryEnd.
   * @return All objects,
   * which concerned by this search, are contained in the collection result.
   **/
   public java.util.List queryFirstEnd(String mofId) {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
   }

   /** Association operation querySecondEnd.
   * @param mofId of parameter queryEnd.
   * @return All objects,
   * which concerned by this search, are contained in the collection result.
   **/
   public java.util.List querySecondEnd(String mofId) {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
   }

   /**
   * Getter for framework attribute ___AssociationsContainer.
   *
   * @return AssociationsContainer
   * @see IMMRAssociation#get___AssociationsContainer
   */
   public AssociationsContainer get___AssociationsContainer() {
      return ___associationImpl;
   }

   /**
    * These stay null until the first classForName call that needs each one.
    */
   static Class refBaseObjectClass;
   static Class moFPackageClass;
   static Class dataManagerClass;

   /**
    * This resolves class literals lazily and caches them in the static fields above. A missing
    * class becomes NoClassDefFoundError, an unchecked Error, so callers need no throws clause.
    * Concurrent first calls may each perform the lookup, but they all store the same Class.
    */
   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
