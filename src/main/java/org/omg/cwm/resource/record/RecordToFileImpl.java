package org.omg.cwm.resource.record;

import com.sap.ip.mmr.IRepository;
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
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class RecordToFileImpl implements org.omg.cwm.resource.record.RecordToFile, IMMRObject, IMMRAssociation {
   // Serial Version UID
   static final long serialVersionUID=1477677224;
   /**
    * The cached Class field is filled on first use through loadClass. A missing class surfaces as
    * NoClassDefFoundError during class initialization.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation((RecordToFileImpl.class$javax$jmi$reflect$RefBaseObject==null?(class$javax$jmi$reflect$RefBaseObject=loadClass("javax.jmi.reflect.RefBaseObject")):RecordToFileImpl.class$javax$jmi$reflect$RefBaseObject) );
   // Fields for com.sap.ip.mmr.IMMRObject
   /**
    * The unique MOF id of <code>this</code>.
    */
   protected String ___mofId;

   /**
    * Returns the state of <code> this < /code>.
    * @return The state of <code>this</code>.
    * @see com.sap.ip.mmr.StateEnum
    */
   protected transient StateEnum ___state=com.sap.ip.mmr.StateEnum.STATE_NEW;

   /**
    * Defines the version of the java generator.
    */
   protected final String ___generatorVersion="1.1.1";

   /**
    * The repository in which <code>this</code> is evaluated.
    */
   protected transient IRepository ___repository;

   /**
    * Returns the JMI M3 meta object of <code>this</code>.
    */
   protected transient RefObject ___metaObject;

   /**
    * Returns the next highest <code>RefFeatured</code> object
    * of the composite structure.
    * That will be the instance of this objects meta object or package
    * object.
    * @return RefPackage or null
    */
   protected transient RefFeatured ___composite=null;

   /**
    * Returns the <code>IMMRObject</code> that creates this object.
    *
    * @return the <code>IMMRObject</code> that created that instatiates this
    */
   protected transient IMMRObject ___instantiator;

   /**
    * Returns the time stamp when this object was created.
    */
   protected String ___createdAt;

   /**
    * Returns the name of the <code>user</code> who created this object.
    */
   protected String ___createdBy;

   /**
    * Returns the time stamp when this object was last changed.
    */
   protected String ___lastChangedAt;

   /**
    * Returns the name of the <code>user</code> who last changed this object.
    */
   protected String ___lastChangedBy;

   /**
    * Returns the release state of this object.
    */
   protected String ___release;

   /**
    * Returns the deprecation state of this object.
    */
   protected int ___deprecated;

   /**
    * Returns the qualified name of this object.
    */
   protected String ___qualifiedName;

   protected String ___qualifiedNameImmediatePackage;

   /**
    * Returns/sets the <code>RefPackage</code> into which this element is
    * contained (optional).
    */
   protected transient RefPackage ___immediatePackage=null;

   // Fields for RecordToFileImpl Association Implementation
   protected transient AssociationsContainer ___associationImpl;
   protected transient String ___associationId;
   protected transient AssociationEnd ___aeFirst;
   protected transient AssociationEnd ___aeSecond;

   /**
    * Cached class objects, loaded on demand.
    */
   static Class class$javax$jmi$reflect$RefBaseObject;
   static Class class$org$omg$cwm$resource$record$RecordFile;
   static Class class$org$omg$cwm$resource$record$RecordDef;

   /**
    * Defines the default constructor.
    */
   public RecordToFileImpl() {
   }

   /**
    * This constructor draws a fresh MOF id from the repository. The no-argument constructor leaves
    * the id null, so equals and hashCode fail until an id is set.
    */
   public RecordToFileImpl(IRepository repository) {
      this.___repository = repository;
      this.___mofId = com.sap.ip.mmr.Repository.createMofId();
   }

   // Operations for Association Class RecordToFile
   /**
   * <p>Test for the existence of a link between the given objects.</p>
   *
   * @param  File The query object.
   * @param  Record The query object.
   */
   public boolean exists(org.omg.cwm.resource.record.RecordFile File,org.omg.cwm.resource.record.RecordDef Record) throws JmiException {
      return refLinkExists(File,Record);
   }

   /**
   * <p>Query the objects linked to <code>Record</code>.</p>
   *
   * @param  Record The query object.
   */
   public Collection getFile(org.omg.cwm.resource.record.RecordDef Record) throws JmiException {
      // getFile takes a RecordDef but calls querySecondEnd, and getRecord takes a RecordFile but
      // calls queryFirstEnd. Neither path calls setAssociationEnds or performs the type checks
      // that the RefObject overloads do.
      return this.___associationImpl.querySecondEnd(this.___associationId,Record);
   }

   /**
   * <p>Query the objects linked to <code>File</code>.</p>
   *
   * @param  File The query object.
   */
   public List getRecord(org.omg.cwm.resource.record.RecordFile File) throws JmiException {
      return this.___associationImpl.queryFirstEnd(this.___associationId,File);
   }

   /**
   * <p>Add two linked objects.</p>
   *
   * @param  File the source object.
   * @param  Record the target object.
   */
   public boolean add(org.omg.cwm.resource.record.RecordFile File,org.omg.cwm.resource.record.RecordDef Record) throws JmiException {
      return refAddLink(File,Record);
   }

   /**
   * <p>Remove two linked objects.</p>
   *
   * @param  File the source object.
   * @param  Record the target object.
   */
   public boolean remove(org.omg.cwm.resource.record.RecordFile File,org.omg.cwm.resource.record.RecordDef Record) throws JmiException {
      return refRemoveLink(File,Record);
   }

   /**
    * For easy reference of the instance within the event logging.
    * @return String in form <QualifiedName>::<MofId> (<Object.toString()>).
    */
   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer().append(get___QualifiedName()).append("::").append(get___MofId()).append(" (").append(super.toString()).append(") ");
      return sb.toString();
   }

   // Start JMI Methods
   /**
    * Gets the association object that represents the metadata for this
    * association. This method provides access to the M3 details for this
    * particular association.
    * @return The AssociationClass object that represents the M3 metadata for this
    * Association.
    */
   public RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.resource.Record.RecordToFile", false);
   }

   /**
    * Gets the package to which the instance belongs.
    * If the object is not a part of the extent, it returns null.
    * @return the package to which the instance belongs or null.
    */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         // A package whose qualified name is MOF_PACKAGE_M1_ROOT is treated as no package, so
         // callers get null rather than the root.
         if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else if (___qualifiedNameImmediatePackage != null && !___qualifiedNameImmediatePackage.equals("MOF_PACKAGE_M1_ROOT")) {
         // on demand set within repository
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   public RefPackage refOutermostPackage() {
      RefPackage rp=refImmediatePackage();
      if (rp==null) {
         // When there is no enclosing package, the repository's M1 top-level package is the outermost one.
         return ___repository.getTopLevelPackageM1();
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }
      // rp is never null at this point. The equals(this) check, which compares MOF ids, stops the
      // recursion into a package that is this object itself.
      if (rp!=null && !rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         // If the enclosing package reports no outermost package, the immediate package is kept as
         // the answer.
         if (rp_ != null) {
            rp = rp_;
         }
      }
      return rp;
   }

   /**
    * Returns the unique MOF Identifier for this object. The MOF Identifier acts
    * as a unique identifier for this object.
    *
    * @return The unique MOF Identifier for this object.
    */
   public String refMofId() {
      return ___mofId;
   }

   // Start operations for RefFeatured
   /**
    * Verifies constraints for this object.
    *
    * @param deepVerify Whether or not to perform a deep verification
    *
    * @return The collections of exceptions found
    */
   public Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }
   // Operations for com.sap.ip.mmr.IMMRObject

   /**
    * Returns the context in which <code>this</code> class is evaluated.
    * This is an M3 instance!
    * @return The repository instance.
    */
   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      this.___repository = repository;
   }

   @Override
   public boolean equals(Object other) {
      // Equality is by MOF id only. A plain String holding the same id also compares equal,
      // although String.equals will not return true in the other direction. Any other type
      // compares against null, so the result is false.
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String)other;
      }
      // This throws a NullPointerException when ___mofId is unset, which happens after the
      // no-argument constructor until set___MofId or ___copy is called.
      return ___mofId.equals(otherMofId);
   }

   /**
    * @return the hash code of the mofId of this object.
    */
   @Override
   public int hashCode() {
      // This is consistent with equals because both use only ___mofId. Changing the MOF id while
      // the object sits in a hash-based collection makes it unreachable there.
      return ___mofId.hashCode();
   }

   /**
    * Returns true if the object has changed its value.
    * @return true if the object has changed its value.
    */
   public boolean is___Changed() {
      return (this.get___State()==com.sap.ip.mmr.StateEnum.STATE_CHANGED)?true:false;
   }

   /**
    * Returns true if the object is new.
    *
    * @return true if the object is new.
    */
   public boolean is___New() {
      return (this.get___State()==com.sap.ip.mmr.StateEnum.STATE_NEW)?true:false;
   }

   /**
    * Returns the state of <code>this</code>.
    * @return the state of <code>this</code>.
    * @see com.sap.ip.mmr.StateEnum
    */
   public StateEnum get___State() {
      return this.___state;
   }

   /**
    * Sets the state of <code>this</code>.
    * @param state the state to be set.
    * @see com.sap.ip.mmr.StateEnum
    */
   public void set___State(StateEnum state) {
      // The new state is not simply assigned. StateEnum.changeState combines it with the current
      // state, so a request may not end up as the stored value.
      this.___state=StateEnum.changeState(this.___state,state);
   }

   /**
    * Returns the generator version as String.
    */
   public String get___GeneratorVersion() {
      return this.___generatorVersion;
   }

   /**
    * Sets the time stamp for the creation time event.
    *
    * @param createdAt the time stamp to be set.
    */
   public void set___CreatedAt(String createdAt) {
      this.___createdAt = createdAt;
   }

   /**
    * Returns the time stamp of the creation event.
    */
   public String get___CreatedAt() {
      return this.___createdAt;
   }

   /**
    * Sets the name of the user who created this element.
    *
    * @param createdBy the name of the user to be set.
    */
   public void set___CreatedBy(String createdBy) {
      this.___createdBy = createdBy;
   }

   /**
    * Returns the name of the user who created this element.
    */
   public String get___CreatedBy() {
      return this.___createdBy;
   }

   /**
    * Sets the time stamp for the last change time event.
    *
    * @param lastChangedAt the time stamp to be set.
    */
   public void set___LastChangedAt(String lastChangedAt) {
      this.___lastChangedAt = lastChangedAt;
   }

   /**
    * Returns the time stamp of the last change event.
    */
   public String get___LastChangedAt() {
      return this.___lastChangedAt;
   }

   /**
    * Sets the name of the user who changed this element as last.
    *
    * @param lastChangedBy the name of the user to be set.
    */
   public void set___LastChangedBy(String lastChangedBy) {
      this.___lastChangedBy = lastChangedBy;
   }

   /**
    * Returns the name of the user who changed this element as last.
    */
   public String get___LastChangedBy() {
      return this.___lastChangedBy;
   }

   /**
    * Sets the release state of this element.
    *
    * @param release the release state of this element.
    */
   public void set___Release(String release) {
      this.___release = release;
   }

   /**
    * Returns the release state of this element.
    */
   public String get___Release() {
      return this.___release;
   }

   /**
    * Sets the deprecation state of this element.
    *
    * @param deprecated the deprecation state of this element.
    */
   public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
   }

   /**
    * Returns the deprecated state of this element.
    *
    * @return the deprecated state of this element.
    */
   public int get___Deprecated() {
      return this.___deprecated;
   }

   /**
    * Sets the next highest <code>RefFeatured</code> object
    * of the composite structure.
    * That will be the instance of this objects meta object or package
    * object.
    * @param feature the composite object or null
    */
   public void set___ImmediateComposite(RefFeatured feature) {
      this.___composite=feature;
   }

   /**
    * Copies the attributes of the source element into this element.
    *
    * @param o the source element.
    */
   public void ___copy(IMMRObject o) {
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      // The composite is reset rather than copied. State, instantiator and association fields are
      // not touched by the copy.
      this.___composite = null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();
   }

   /**
    * Gets the unique MOF-Id of the element.
    *
    * @return The unique MOF-Id of the element.
    */
   public String get___MofId() {
      return this.___mofId;
   }

   public void set___MofId(String mofId) {
      this.___mofId = mofId;
   }

   /**
    * Returns the identifier of this element within the hierachical structure.
    * @return The qualified name of this element.
    */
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
      this.___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // The root package is stored as null, which matches refImmediatePackage returning null for
      // it.
      if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      } else {
         this.___immediatePackage = immediatePackage;
      }
   }

   /**
    * Returns the list of instantiators beginning with the root instantiator
    * including the direct one (on demand!).
    *
    * @return the list of instantiators.
    */
   public List get___ListOfInstantiators() {
      // The list is built root first. Each higher instantiator is inserted at index 0, so with a
      // chain this → A → B the result is [B, A]. When there is no instantiator, the list is empty.
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while (parent != null) {
         // The list.size() == 0 branch is equivalent to inserting at index 0, so the order does
         // not depend on it.
         if(list.size() == 0) {
            list.add(parent);
         } else {
            list.add(0, parent);
         }
         parent = parent.get___Instantiator();
      }
      return list;
   }

   public IMMRObject get___Instantiator() {
      return this.___instantiator;
   }

   public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
      return true;
   }

   // Start com.sap.ip.mmr.m1layer.IMMRAssociation implementation
   /**
    * Reference to the <code>AssociationsContainer</code> instance, which holds
    * all links.
    */
   public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
      // setAssociationImpl requires that ___qualifiedName is already set. The association id is
      // taken from it, and end info is registered under it. Calling this before
      // set___QualifiedName registers everything under null.
      this.___associationImpl = associationImpl;
      // always: qualified name == association id!
      this.setAssociationId(___qualifiedName);
      // set multiplicities
      this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0,-1,false,true), new MultiplicityTypeImpl(0,-1,true,true), false, false);
   }

   /**
    * Implement a method to query all linked objects belonging to one
    * association end, which are traversables from a single query object.
    *
    * @param queryEnd the association end which data is required.
    * @param queryObject the query object.
    * @return collection of objects associated to <code>queryObject</code>
    * at the <code>queryEnd</code> end.
    * @exception javax.jmi.reflect.InvalidCallException if queryEnd is not
    * sufficient for the association end.
    * @exception javax.jmi.reflect.TypeMismatchException if the queryObject is
    * not sufficient for any end of the association.
    */
   public Collection refQuery(RefObject queryEnd,RefObject queryObject) {
      // test for correct type of queryObject
      if (!(queryObject instanceof RecordFile) && !(queryObject instanceof RecordDef)) {
         // Only the RecordFile class is reported as the expected type, even when the object fails
         // both the RecordFile and the RecordDef checks. A null queryObject fails both instanceof
         // tests, so it reaches this line and throws a NullPointerException from refMetaObject()
         // instead of a TypeMismatchException.
         throw new TypeMismatchException((class$org$omg$cwm$resource$record$RecordFile==null?(class$org$omg$cwm$resource$record$RecordFile=loadClass("org.omg.cwm.resource.record.RecordFile")):class$org$omg$cwm$resource$record$RecordFile), queryObject, queryObject.refMetaObject());
      }
      // The ends must be cached before the comparison below, because ___aeFirst and ___aeSecond
      // stay null until setAssociationEnds() runs.
      this.setAssociationEnds();
      // test for correct type of queryEnd
      if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
         throw new InvalidCallException(queryEnd,queryEnd.refMetaObject());
      }
      // This delegates by end name, so the object is type-checked a second time against that end.
      // A RecordDef passed together with the first end is rejected there.
      return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
   }

   /**
    * Query all objects linked to the given object of the first
    * association end.
    * @param queryObject the query object at the first end.
    * @return List containing all linked objects.
    */
   public List queryFirstEnd(RefObject queryObject) {
      // Check query object class
      if (!(queryObject instanceof RecordFile)) {
         throw new TypeMismatchException((class$org$omg$cwm$resource$record$RecordFile==null?(class$org$omg$cwm$resource$record$RecordFile=loadClass("org.omg.cwm.resource.record.RecordFile")):class$org$omg$cwm$resource$record$RecordFile), queryObject, queryObject.refMetaObject());
      }

      this.setAssociationEnds();
      return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
   }
   /**
    * Query all objects linked to the given object of the second
    * association end.
    * @param queryObject the query object at the second end.
    * @return List containing all linked objects.
    */
   public List querySecondEnd(RefObject queryObject) {
      // Check query object class
      if (!(queryObject instanceof RecordDef)) {
         throw new TypeMismatchException((class$org$omg$cwm$resource$record$RecordDef==null?(class$org$omg$cwm$resource$record$RecordDef=loadClass("org.omg.cwm.resource.record.RecordDef")):class$org$omg$cwm$resource$record$RecordDef), queryObject, queryObject.refMetaObject());
      }

      this.setAssociationEnds();
      return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
   }
   /**
    * Test for existence of a link. Either object may be <code>null</code>.
    * @param firstEnd An object linked to the first end.
    * @param secondEnd An object linked to the second end.
    * @return <code>true</code>, if link between two objects exists, else
    *         <code>false</code> will be returned.
    */
   public boolean refLinkExists(RefObject firstEnd,RefObject secondEnd) {
      // A null end passes the type check, so it can act as a wildcard or a missing side. How nulls
      // are treated is decided by AssociationsContainer.
      if (firstEnd!=null && !(firstEnd instanceof RecordFile)) {
         throw new TypeMismatchException((class$org$omg$cwm$resource$record$RecordFile==null?(class$org$omg$cwm$resource$record$RecordFile=loadClass("org.omg.cwm.resource.record.RecordFile")):class$org$omg$cwm$resource$record$RecordFile), firstEnd, firstEnd.refMetaObject());
      }
      if (secondEnd!=null && !(secondEnd instanceof RecordDef)) {
         throw new TypeMismatchException((class$org$omg$cwm$resource$record$RecordDef==null?(class$org$omg$cwm$resource$record$RecordDef=loadClass("org.omg.cwm.resource.record.RecordDef")):class$org$omg$cwm$resource$record$RecordDef), secondEnd, secondEnd.refMetaObject());
      }

      this.setAssociationEnds();
      return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
   }

   /**
    * Add two linked objects representing the corresponding ends of the
    * association.
    * @param firstEnd The first target of the linking.
    * @param secondEnd The second target of the linking.
    * @return <code>true</code> if the linking was successfull,
    *         <code>false</code> if the linking failed.
    */
   public boolean refAddLink(RefObject firstEnd,RefObject secondEnd) {
      // firstEnd may be null
      if (firstEnd!=null && !(firstEnd instanceof RecordFile)) {
         throw new TypeMismatchException((class$org$omg$cwm$resource$record$RecordFile==null?(class$org$omg$cwm$resource$record$RecordFile=loadClass("org.omg.cwm.resource.record.RecordFile")):class$org$omg$cwm$resource$record$RecordFile), firstEnd, firstEnd.refMetaObject());
      }
      // secondEnd may be null
      if (secondEnd!=null && !(secondEnd instanceof RecordDef)) {
         throw new TypeMismatchException((class$org$omg$cwm$resource$record$RecordDef==null?(class$org$omg$cwm$resource$record$RecordDef=loadClass("org.omg.cwm.resource.record.RecordDef")):class$org$omg$cwm$resource$record$RecordDef), secondEnd, secondEnd.refMetaObject());
      }

      this.setAssociationEnds();
      return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
   }

   /**
    * Remove a link. The corresponding two objects belonging to the
    * association ends, will be deassociated.
    * @param firstEnd The first target of this linking.
    * @param secondEnd The second target of this linking.
    * @return <code>true</code> if the removal was successfull, else
    *         <code>false</code>.
    */
   public boolean refRemoveLink(RefObject firstEnd,RefObject secondEnd) {
      // firstEnd may be null
      if (firstEnd!=null && !(firstEnd instanceof RecordFile)) {
         throw new TypeMismatchException((class$org$omg$cwm$resource$record$RecordFile==null?(class$org$omg$cwm$resource$record$RecordFile=loadClass("org.omg.cwm.resource.record.RecordFile")):class$org$omg$cwm$resource$record$RecordFile), firstEnd, firstEnd.refMetaObject());
      }
      // secondEnd may be null
      if (secondEnd!=null && !(secondEnd instanceof RecordDef)) {
         throw new TypeMismatchException((class$org$omg$cwm$resource$record$RecordDef==null?(class$org$omg$cwm$resource$record$RecordDef=loadClass("org.omg.cwm.resource.record.RecordDef")):class$org$omg$cwm$resource$record$RecordDef), secondEnd, secondEnd.refMetaObject());
      }

      this.setAssociationEnds();
      return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
   }

   // Caches the first two association ends of the meta object on demand.
   private void setAssociationEnds() {
      // The ends are resolved only once per instance, on first use. The fields are transient, so
      // after deserialization they are null again and get filled lazily.
      if (___aeFirst==null || ___aeSecond==null) {
         Association assocMeta = (Association) this.refMetaObject();
         Iterator iter = assocMeta.getContents().iterator();
         // The first AssociationEnd found in the meta object's contents becomes the first end, and
         // the second one found becomes the second end. The order of getContents() therefore
         // decides which end queryFirstEnd serves. Any other content elements are skipped.
         while(iter.hasNext()&&(___aeFirst==null||___aeSecond==null)) {
            Object o = iter.next();
            if (o instanceof AssociationEnd) {
               if (___aeFirst==null) {
                  ___aeFirst = (AssociationEnd) o;
               } else {
                  if (___aeSecond==null) {
                     ___aeSecond = (AssociationEnd) o;
                  }
               }
            }
         }
      }
   }

   public String getAssociationId() {
      return ___associationId;
   }

   public void setAssociationId(String associationId) {
      ___associationId = associationId;
   }

   protected int getMofLayer() {
      return 1;
   }

   /**
    * Returns all links of the association from the
    * <code>AssociationsContainer</code>.
    */
   public Collection refAllLinks() {
      this.setAssociationEnds();
      return this.___associationImpl.refAllLinks(getAssociationId());
   }

   /**
    * Overloaded refQuery() with End name as parameter.
    * Queries all linked objects belonging to association end name
    * which are traversables from a single query end specified
    * by the querying object.
    *
    * @param endName the association end name which data is
    *                required.
    * @param queryObject the querying object.
    * @return a <code>Collection</code> of objects associated
    *         to the <code>queryObject</code>.
    * @exception javax.jmi.reflect.InvalidNameException if
    *            endName matches no association end.
    * @exception javax.jmi.reflect.TypeMismatchException if
    *            the queryObject is not sufficient for the
    *            end of the association.
    */
   public Collection refQuery(String endName, RefObject queryObject) {
      this.setAssociationEnds();
      Collection c = null;
      // getName().compareTo(endName) throws a NullPointerException when endName is null. Names are
      // matched exactly and case-sensitively.
      if (___aeFirst.getName().compareTo(endName) == 0) {
         c = queryFirstEnd(queryObject);
      } else if (___aeSecond.getName().compareTo(endName) == 0) {
         c = querySecondEnd(queryObject);
      } else {
         // error
         throw new javax.jmi.reflect.InvalidNameException(endName);
      }
      return c;
   }

   /**
    * Query all objects linked to the first end object with the given mofId.
    * @param mofId the mofId of the query object at the first end.
    * @return List containing all linked objects.
    */
   public List queryFirstEnd(String mofId) {
      // This uses the MOF id directly and performs no type check, unlike the RefObject overload.
      this.setAssociationEnds();
      return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
   }

   /**
    * Query all objects linked to the second end object with the given mofId.
    * @param mofId the mofId of the query object at the second end.
    * @return List containing all linked objects.
    */
   public List querySecondEnd(String mofId) {
      this.setAssociationEnds();
      return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
   }

   public AssociationsContainer get___AssociationsContainer() {
      return this.___associationImpl;
   }

   /**
    * The checked ClassNotFoundException is turned into an Error, so callers of the lazy class
    * lookups need no throws clause.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Only the message of the original exception is kept. Its stack trace is not chained into
         // the error.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
