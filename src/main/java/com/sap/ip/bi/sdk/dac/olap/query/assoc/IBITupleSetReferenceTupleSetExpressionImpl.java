/*
 * Implements one repository association that links a tuple set (first end) to tuple set
 * expressions (second end), and also carries the object's MOF id, lifecycle state and audit
 * metadata. Every link and query call checks its argument types, lazily caches the two association
 * ends from the metamodel, and then hands the work to a shared AssociationsContainer keyed by the
 * association id. setAssociationImpl installs that container and id from the qualified name, so
 * the qualified name must be set first and setAssociationImpl must run before any link or query
 * call. Equality and hashing depend only on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBITupleSetReferenceTupleSetExpressionImpl implements
        IMMRObject, IMMRAssociation,
        IBITupleSetReferenceTupleSetExpression {

   /**
    * Leaves the MOF id, repository and qualified name null; the caller must fill them through the
    * setters or ___copy, because equals and hashCode dereference the MOF id.
    */
   public IBITupleSetReferenceTupleSetExpressionImpl() {
   }

   /**
    * Binds the object to a repository and gives it a freshly generated MOF id, its identity for
    * equals and hashCode.
    */
   public IBITupleSetReferenceTupleSetExpressionImpl(IRepository repository) {
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
   }

   public boolean exists(IBITupleSet TupleSet, IBITupleSetExpression TupleSetExpression) throws JmiException {
      return refLinkExists(TupleSet, TupleSetExpression);
   }

   /**
    * Asks the container for the tuple sets linked to this expression and returns only the first
    * one, or null when the result is null or empty.
    */
   public com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet getTupleSet(IBITupleSetExpression TupleSetExpression) throws javax.jmi.reflect.JmiException {
      Collection col = this.___associationImpl.querySecondEnd(___associationId, TupleSetExpression);
      IBITupleSet o = null;
      if (col != null && col.size() > 0) {
         Iterator iter = col.iterator();
         o = (IBITupleSet) iter.next();
      }
      return o;
   }

   /**
    * Returns the expressions on the first end that are linked to the given tuple set; it skips the
    * type check done by queryFirstEnd(RefObject).
    */
   public List getTupleSetExpression(IBITupleSet TupleSet) throws javax.jmi.reflect.JmiException {
      return this.___associationImpl.queryFirstEnd(___associationId, TupleSet);
   }

   public boolean add(IBITupleSet TupleSet, IBITupleSetExpression TupleSetExpression) throws JmiException {
      return refAddLink(TupleSet, TupleSetExpression);
   }

   public boolean remove(IBITupleSet TupleSet, IBITupleSetExpression TupleSetExpression) throws JmiException {
      return refRemoveLink(TupleSet, TupleSetExpression);
   }

   public String toString() {
      // Produces "qualifiedName::mofId (Object.toString) ", so two equal objects can still print
      // differently in the parenthesised part.
      return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
   }

   public RefObject refMetaObject() {
      // Looks up the M2 metaobject by this association's fixed qualified name on every call;
      // setAssociationEnds reads the association ends from it.
      return ((IRepositoryM2) this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleSetReferenceTupleSetExpression", false);
   }

   /**
    * Treats the M1 root package as no package. A cached root returns null. When nothing is cached
    * but a non-root qualified name is stored, it resolves the package through the repository's
    * top-level M1 package and caches it.
    */
   public RefPackage refImmediatePackage() {
      if (this.___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName()))
            return null;
      } else if (this.___qualifiedNameImmediatePackage != null) {
         if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            this.___immediatePackage = ((IRepositoryM1) this.___repository).getTopLevelPackageM1().refPackage(
               this.___qualifiedNameImmediatePackage);
      }
      return this.___immediatePackage;
   }

   /**
    * Climbs from the immediate package to its outermost package and keeps the immediate package
    * when that call returns null.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();

      if (rp == null) {
         return (RefPackage) this;
      }

      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
         return (RefPackage) this;

      // check if it's not the object itself
      if (rp != null && !((RefBaseObject) rp).equals(this)) {
         RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }
      return rp;
   }

   public String refMofId() {
      return this.___mofId;
   }

   public Collection refVerifyConstraints(boolean deepVerify) {
      // Constraint checking goes to a new Verifyer on each call, and deepVerify is passed through
      // unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   public IRepository get___Repository() {
      return this.___repository;
   }

   public void set___Repository(IRepository repository) {
      this.___repository = repository;
   }

   /**
    * Other RefBaseObjects are compared by refMofId and plain strings as MOF ids, so
    * equals(obj.refMofId()) is true. Any other type leaves otherMofId null, which gives false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;

      // accept an instance
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      }
      // accept a string
      else if (other instanceof String) {
         otherMofId = (String) other;
      }
      return this.___mofId.equals(otherMofId);
   }

   public int hashCode() {
      return ___mofId.hashCode();
   }

   public boolean is___Changed() {
      return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
   }

   public com.sap.ip.mmr.StateEnum get___State() {
      return this.___state;
   }

   /**
    * The new state comes from StateEnum.changeState applied to the current state and the requested
    * one, so the requested state is not necessarily stored as given.
    */
   public void set___State(StateEnum state) {
      this.___state = StateEnum.changeState(this.___state, state);
   }

   public String get___GeneratorVersion() {
      return this.___generatorVersion;
   }

   public void set___CreatedAt(String createdAt) {
      this.___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return this.___createdAt;
   }

   public void set___CreatedBy(String createdBy) {
      this.___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return this.___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt) {
      this.___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return this.___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy) {
      this.___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return this.___lastChangedBy;
   }

   public void set___Release(String release) {
      this.___release = release;
   }

   public String get___Release() {
      return this.___release;
   }

   public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return this.___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      this.___composite = feature;
   }

   /**
    * Copies identity, names, package and audit fields from another object. It clears the composite
    * and leaves state, instantiator and the association container as they are.
    */
   public void ___copy(IMMRObject o) {
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      this.___composite = null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();
   }

   public String get___MofId() {
      return this.___mofId;
   }

   public void set___MofId(String mofId) {
      this.___mofId = mofId;
   }

   public String get___QualifiedName() {
      return this.___qualifiedName;
   }

   public String get___QualifiedNameImmediatePackage() {
      return this.___qualifiedNameImmediatePackage;
   }

   public RefPackage get___ImmediatePackage() {
      return this.___immediatePackage;
   }

   public void set___QualifiedName(String qualifiedName) {
      this.___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    * A package whose qualified name is the M1 root is stored as null, matching how
    * refImmediatePackage reports the root.
    */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      if (immediatePackage != null) {
         if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage = null;
         else
            this.___immediatePackage = immediatePackage;
      } else
         this.___immediatePackage = immediatePackage;
   }

   /**
    * Walks the instantiator chain outward and inserts each parent at the front, so the outermost
    * comes first: for this→A→B it returns [B, A]. With no instantiator the list is empty.
    */
   public List get___ListOfInstantiators() {
      List list = new ArrayList(1);
      for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         if (list.size() == 0)
            list.add(parent);
         else
            list.add(0, parent);
      }
      return list;
   }

   public IMMRObject get___Instantiator() {
      return this.___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
      return false;
   }

   public void setAssociationImpl(AssociationsContainer associationImpl) {
      ___associationImpl = associationImpl;
      // Uses the qualified name as the association id, so it must be set before this call; a null
      // name would key every later lookup by null.
      setAssociationId(___qualifiedName);
      // Registers end information under the qualified name. The first end gets
      // MultiplicityTypeImpl(0, 1, false, false) and the second MultiplicityTypeImpl(0, -1, true,
      // true).
      ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, -1, true, true), false, false);
   }

   public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
      // Accepts either end type. On failure the exception still names IBITupleSet as the expected
      // class, loading and caching that class on first use.
      if (!(queryObject instanceof IBITupleSet || queryObject instanceof IBITupleSetExpression)) {
         throw new TypeMismatchException(ibiTupleSetClass == null
            ? ibiTupleSetClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet")
            : ibiTupleSetClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
      }

      setAssociationEnds();
      // The end must be one of the two cached metamodel ends; dispatch then happens by that end's
      // name.
      if (!(___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd))) {
         throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
      }

      return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
   }

   /**
    * Returns the expressions linked to the given tuple set and rejects anything that is not an
    * IBITupleSet.
    */
   public List queryFirstEnd(RefObject queryObject) {
      if (!(queryObject instanceof IBITupleSet)) {
         throw new TypeMismatchException(ibiTupleSetClass == null
            ? ibiTupleSetClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet")
            : ibiTupleSetClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
      }
      setAssociationEnds();
      return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
   }

   /**
    * Returns the tuple sets linked to the given expression and rejects anything that is not an
    * IBITupleSetExpression.
    */
   public List querySecondEnd(RefObject queryObject) {
      if (!(queryObject instanceof IBITupleSetExpression)) {
         throw new TypeMismatchException(ibiTupleSetExpressionClass == null
            ? ibiTupleSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression")
            : ibiTupleSetExpressionClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
      }
      setAssociationEnds();
      return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
   }

   public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
      // Null ends skip the type check and go to the container unchanged. What a null end then
      // matches is up to AssociationsContainer.
      if (firstEnd != null && !(firstEnd instanceof IBITupleSet)) {
         throw new TypeMismatchException(ibiTupleSetClass == null
            ? ibiTupleSetClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet")
            : ibiTupleSetClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof IBITupleSetExpression)) {
         throw new TypeMismatchException(ibiTupleSetExpressionClass == null
            ? ibiTupleSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression")
            : ibiTupleSetExpressionClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
      }
      setAssociationEnds();
      return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
      if (firstEnd != null && !(firstEnd instanceof IBITupleSet)) {
         throw new TypeMismatchException(ibiTupleSetClass == null
            ? ibiTupleSetClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet")
            : ibiTupleSetClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof IBITupleSetExpression)) {
         throw new TypeMismatchException(ibiTupleSetExpressionClass == null
            ? ibiTupleSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression")
            : ibiTupleSetExpressionClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
      }

      setAssociationEnds();
      return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
      if (firstEnd != null && !(firstEnd instanceof IBITupleSet)) {
         throw new TypeMismatchException(ibiTupleSetClass == null
            ? ibiTupleSetClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet")
            : ibiTupleSetClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof IBITupleSetExpression)) {
         throw new TypeMismatchException(ibiTupleSetExpressionClass == null
            ? ibiTupleSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression")
            : ibiTupleSetExpressionClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
      }

      setAssociationEnds();
      return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
   }

   // Sets first and second association end if they are null
   private void setAssociationEnds() {
      if ((___aeFirst == null) || (___aeSecond == null)) {
         Association assocMeta = (Association) refMetaObject();
         // Stops as soon as both ends are set, so any later AssociationEnd entries are ignored.
         for (Iterator iter = ((Namespace) assocMeta).getContents().iterator(); iter.hasNext()
            && ((___aeFirst == null) || (___aeSecond == null));) {
            Object o = iter.next();
            if (o instanceof AssociationEnd) {
               if (___aeFirst == null)
                  ___aeFirst = (AssociationEnd) o;
               else if (___aeSecond == null)
                  ___aeSecond = (AssociationEnd) o;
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

   /**
    * Reports the M1 (model instance) layer.
    */
   protected int getMofLayer() {
      return 1;
   }

   public Collection refAllLinks() {
      setAssociationEnds();
      return this.___associationImpl.refAllLinks(getAssociationId());
   }

   /**
    * Matches the name against the first end and then the second. An unknown name throws
    * InvalidNameException, and a match goes to the typed query for that end.
    */
   public Collection refQuery(String endName, RefObject queryObject) {
      setAssociationEnds();
      Collection c = null;

      if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0)
         c = this.queryFirstEnd(queryObject);
      else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0)
         c = this.querySecondEnd(queryObject);
      else
         throw new InvalidNameException(endName);
      return c;
   }

   /**
    * Queries by MOF id string with no type check, unlike the RefObject overload.
    */
   public List queryFirstEnd(String mofId) {
      setAssociationEnds();
      return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
   }

   public List querySecondEnd(String mofId) {
      setAssociationEnds();
      return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
   }

   public AssociationsContainer get___AssociationsContainer() {
      return ___associationImpl;
   }

   // **********************************************************
   // fields
   // **********************************************************

   protected final static Location ___location = Utilities.getUtilities().getLocation(
        ( ( IBITupleSetReferenceTupleSetExpressionImpl.refBaseObjectClass==null)?( IBITupleSetReferenceTupleSetExpressionImpl.refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject")): IBITupleSetReferenceTupleSetExpressionImpl.refBaseObjectClass));

   protected String ___mofId;

   /**
    * New objects start in STATE_NEW. Being transient, the field comes back null after
    * deserialization.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   protected final String ___generatorVersion = "1.1.1";

   /**
    * Transient fields such as the repository, container, association id and cached ends are not
    * serialized and must be restored after deserialization.
    */
   protected transient IRepository ___repository;

   protected transient RefObject ___metaObject;

   protected transient RefFeatured ___composite = null;

   protected transient IMMRObject ___instantiator;

   protected String ___createdAt;

   protected String ___createdBy;

   protected String ___lastChangedAt;

   protected String ___lastChangedBy;

   protected String ___release;

   protected int ___deprecated;

   protected String ___qualifiedName;

   protected String ___qualifiedNameImmediatePackage;

   protected transient RefPackage ___immediatePackage = null;

   protected transient AssociationsContainer ___associationImpl;

   protected transient String ___associationId;

   /**
    * Caches of the two metamodel ends, filled by setAssociationEnds; first means the tuple set end
    * as the metamodel lists it.
    */
   protected transient AssociationEnd ___aeFirst;

   protected transient AssociationEnd ___aeSecond;

   // **********************************************************
   // Class loading
   // **********************************************************
   static Class refBaseObjectClass;

   static Class ibiTupleSetClass;

   static Class ibiTupleSetExpressionClass;

   static final long serialVersionUID = 539207891L;

   /**
    * Turns a checked ClassNotFoundException into a NoClassDefFoundError so that static
    * initialisers and conditional expressions can call it.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
   }
}
