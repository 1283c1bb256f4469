package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression;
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
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Association object linking a MemberSet (first end) to its MemberSetExpression components (second
 * end). Link storage lives in the AssociationsContainer handed in through setAssociationImpl; this
 * class only checks argument types and forwards calls under its association id, so every query and
 * link method needs setAssociationImpl to have run first.
 */
public class IBIMemberSetReferenceMemberSetExpressionImpl implements IMMRObject, IMMRAssociation, IBIMemberSetReferenceMemberSetExpression {
   /**
    * Serial Version UID.
    */
   static final long serialVersionUID = 1562010029L;


   /**
    * Location used for logging.
    */
   protected static final Location ___location;



   static {
      // The logging location is keyed by the RefBaseObject class, which is looked up once and
      // cached in refBaseObjectClass. A missing class surfaces as NoClassDefFoundError while the
      // class initializes.
      ___location = Utilities.getUtilities().getLocation( IBIMemberSetReferenceMemberSetExpressionImpl.refBaseObjectClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : IBIMemberSetReferenceMemberSetExpressionImpl.refBaseObjectClass);
   }


   /**
    * Instance with MOF identifier.
    */
   protected String ___mofId;

   /**
    * Instance state according to state pattern.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   /**
    * Set the generator version that generated this class.
    */
   protected final String ___generatorVersion = "1.1.1";

   /**
    * The meta data layer which the current instance is part of.
    */
   protected transient IRepository ___repository;

   /**
    * Refers to the according meta object.
    */
   protected transient RefObject ___metaObject;

   /**
    * Refers to the according composite feature if it is nested element.
    */
   protected transient RefFeatured ___composite = null;

   /**
    * Refers to the instantiator of the current instance.
    */
   protected transient IMMRObject ___instantiator;

   /** Attribute+Comment: CreatedAt
    * 
    */
   protected String ___createdAt;

   /** Attribute+Comment: CreatedBy
    * 
    */
   protected String ___createdBy;

   /** Attribute+Comment: LastChangedAt
    * 
    */
   protected String ___lastChangedAt;

   /** Attribute+Comment: LastChangedBy
    * 
    */
   protected String ___lastChangedBy;

   /** Attribute+Comment: Release
    * 
    */
   protected String ___release;

   /** Attribute+Comment: Deprecated
    * 
    */
   protected int ___deprecated;

   /**
    * Attribute QualifiedName.
    * A QualifiedName is an unambiguous reference to a ModelElement.
    **/
   protected String ___qualifiedName;

   /**
    * Qualified name of the immediate package of this instance.
    */
   protected String ___qualifiedNameImmediatePackage;

   /**
    * Refers to the package this instance is part of.
    * It will be detected lazy during first access..
    */
   protected transient RefPackage ___immediatePackage = null;

   /**
    * Implementation to simulate the current association.
    */
   protected transient AssociationsContainer ___associationImpl;

   /**
    * Identifies the current association.
    */
   protected transient String ___associationId;

   /**
    * The current association end.
    */
   protected transient AssociationEnd ___aeFirst;

   /**
    * The current association end.
    */
   protected transient AssociationEnd ___aeSecond;

   /**
    * Cached class objects.
    */
   static Class refBaseObjectClass, memberSetClass, memberSetExpressionClass;

   /**
    * Default constructor.
    */
   public IBIMemberSetReferenceMemberSetExpressionImpl() {
   }

   /**
    * Constructor with given repository.
    * @param rep
    */
   public IBIMemberSetReferenceMemberSetExpressionImpl(final IRepository rep) {
      ___repository = rep;

      // Only this constructor assigns a fresh MOF id. An instance built with the default
      // constructor has a null id until set___MofId or ___copy runs, and equals and hashCode throw
      // NullPointerException until then.
      ___mofId = Repository.createMofId();

   }

   
   
   
   // core operations
   
   /**
    * Return true if this link between MemberSet and MemberSetExpression exists otherwise return false.
    */
   public boolean exists(final IBIMemberSet MemberSet, final IBIMemberSetExpression MemberSetExpression) throws JmiException {
      return this.refLinkExists(MemberSet, MemberSetExpression);
   }

   /**
    * Return the composite associated with the MemberSetExpression element over this association.
    */
   public IBIMemberSet getMemberSet(final IBIMemberSetExpression MemberSetExpression) throws JmiException {
      // querySecondEnd returns the owners of this expression. Because the first end allows at most
      // one (0..1), only the first element is read.
      final Collection col = this.___associationImpl.querySecondEnd(this.___associationId, MemberSetExpression);

      IBIMemberSet o = null;
      // An unlinked expression or a null result yields null here rather than an exception.
      if (col != null && col.size()>0) {
         final Iterator iter = col.iterator();
         o = (IBIMemberSet) iter.next();
      }
      return o;
   }

   /**
    * Return the list of components associated with the MemberSet element over this association.
    */
   public List getMemberSetExpression(final IBIMemberSet MemberSet) throws JmiException {
      // The list comes straight from the container with no type check on MemberSet, unlike
      // queryFirstEnd(RefObject).
      return this.___associationImpl.queryFirstEnd(this.___associationId, MemberSet);
   }

   /**
    * Adds a link between MemberSet and MemberSetExpression.
    */
   public boolean add(final IBIMemberSet MemberSet, final IBIMemberSetExpression MemberSetExpression) throws JmiException {
      return this.refAddLink(MemberSet, MemberSetExpression);
   }

   /**
    * Removes the link between MemberSet and MemberSetExpression.
    */
   public boolean remove(final IBIMemberSet MemberSet, final IBIMemberSetExpression MemberSetExpression) throws JmiException {
      return this.refRemoveLink(MemberSet, MemberSetExpression);
   }


   // internal methods

   /** 
    * Printable format of the current instance.
    */
   public String toString() {
      // A null qualified name prints as "null"; super.toString keeps the identity hash so copies
      // that share a MOF id can still be told apart.
      return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   /**
    * Gets the meta object of the instance.
    * @return RefObject meta object
    */
   public RefObject refMetaObject() {
      final IRepositoryM2 repM2 = (IRepositoryM2) this.___repository;
      return (RefObject) repM2.selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", false);
   }


   // package operations implemented via RefPackage

   /**
    * Lazy implementation of getting the immediate package of the current instance.
    */
   public RefPackage refImmediatePackage() {
      // A cached package that is the M1 root is reported as null, so callers never see the root
      // package as a parent.
      if (this.___immediatePackage != null) {
         // return lazy ImmediatePackage
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else {
         // The package is resolved by name only when one is set and it is not the root. Otherwise
         // the field stays null and the lookup is repeated on the next call.
         if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
         }
      }
      return this.___immediatePackage;
   }

   /**
    * Returns the package at the outer end of a chain of metamodel import relationships.
    * If containment is modeled as an import relationship, the immediate package will be the outermost package.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = this.refImmediatePackage();

      // With no immediate package, this instance counts as its own outermost package. The cast
      // fails with ClassCastException unless the runtime object also implements RefPackage.
      if (rp == null) {
         return (RefPackage) this;
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return (RefPackage) this;
      }
      // The equals check stops the recursion when the package is this instance. An outer result of
      // null leaves the immediate package as the answer.
      if (rp != null && !((RefBaseObject)rp).equals(this)) {
         final RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
         if (outer != null) {
            rp = outer;
         }
      }

      return rp;
   }


   // RefBaseObject-Interface operations

   /**
    * Get the current MOF id.
    */
   public String refMofId() {
      return this.___mofId;
   }

   /** 
    * Returns a Collection of RefVerifyError objects that describe all problems found when
    * examining this object to determine if it fully meets the M1 constraints.
    * Parameter deepVerify determines if a transitive closure verification is desired.
    */
   public Collection refVerifyConstraints(final boolean deepVerify) {
      final Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }


   // IMMR operations

   /**
    * Gets the meta data layer which the current instance is part of.
    */
   public IRepository get___Repository() {
      return this.___repository;
   }

   /**
    * Sets the repository.
    * @param repos Repository
    */
   public void set___Repository(final IRepository repos) {
      this.___repository = repos;
   }

   /**
    * Two instances are equal if they have the same MOF id.
    * A String is compared directly with the MOF id.
    */
   public boolean equals(final Object other) {
      String otherMofId = null;
      // Both a RefBaseObject and a bare String MOF id compare equal to this instance. Any other
      // type, or null, gives false. Such equality is not symmetric with String.equals.
      if (other instanceof RefBaseObject) { 
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String)other;
      }
      return this.___mofId.equals(otherMofId);
   }

   /**
    * Hash code of the MOF id.
    */
   public int hashCode() {
      return this.___mofId.hashCode();
   }

   /**
    * Returns true if the instance is in state changed.
    */
   public boolean is___Changed() {
      return this.___state == StateEnum.STATE_CHANGED;
   }

   /**
    * Returns true if the instance is in state new.
    */
   public boolean is___New() {
      return this.___state == StateEnum.STATE_NEW;
   }

   /**
    * Get instance state.
    * @return StateEnum Instance state
    */
   public StateEnum get___State() {
      return this.___state;
   }

   /**
    * Changes the state.
    * @param status Status
    */
   public void set___State(final StateEnum status) {
      // StateEnum.changeState decides the resulting state from the old and requested ones, so the
      // requested status is not always stored as given.
      this.___state = StateEnum.changeState(this.___state, status);
   }

   /**
    * Gets the generator Version. 
    * @return String  Generator Version.
    */
   public String get___GeneratorVersion() {
      return this.___generatorVersion;
   }

   /**
    *  Set the designated value of the attribute.
    * @param value 
    */
   public void set___CreatedAt(final String value) {
      this.___createdAt = value;    
   }

   /**
    * Get the value of the attribute.
    * @return String
    */
   public String get___CreatedAt() {
      return this.___createdAt;
   }

   /**
    *  Set the designated value of the attribute.
    * @param value 
    */
   public void set___CreatedBy(final String value) {
      this.___createdBy = value;    
   }

   /**
    * Get the value of the attribute.
    * @return String
    */
   public String get___CreatedBy() {
      return this.___createdBy;
   }

   /**
    *  Set the designated value of the attribute.
    * @param value 
    */
   public void set___LastChangedAt(final String value) {
      this.___lastChangedAt = value;    
   }

   /**
    * Get the value of the attribute.
    * @return String
    */
   public String get___LastChangedAt() {
      return this.___lastChangedAt;
   }

   /**
    *  Set the designated value of the attribute.
    * @param value 
    */
   public void set___LastChangedBy(final String value) {
      this.___lastChangedBy = value;    
   }

   /**
    * Get the value of the attribute.
    * @return String
    */
   public String get___LastChangedBy() {
      return this.___lastChangedBy;
   }

   /**
    *  Set the designated value of the attribute.
    * @param value 
    */
   public void set___Release(final String value) {
      this.___release = value;    
   }

   /**
    * Get the value of the attribute.
    * @return String
    */
   public String get___Release() {
      return this.___release;
   }

   /**
    *  Set the designated value of the attribute.
    * @param value 
    */
   public void set___Deprecated(final int value) {
      this.___deprecated = value;    
   }

   /**
    * Get the value of the attribute.
    * @return int
    */
   public int get___Deprecated() {
      return this.___deprecated;
   }

   /**
    * Changes reference to composite.
    */
   public void set___ImmediateComposite(final RefFeatured feature) {
      this.___composite = feature;
   }

   /**
    * Copies all attributes and relationships.
    */
   public void ___copy(final IMMRObject obj) {
      this.___mofId = obj.get___MofId();
      this.___repository = obj.get___Repository();
      this.___qualifiedName = obj.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = obj.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = obj.get___ImmediatePackage();
      // The composite is not copied; the copy starts as a top-level element until
      // set___ImmediateComposite is called. State, instantiator, association container and cached
      // ends are not copied either.
      this.___composite = null;
      this.___createdAt = obj.get___CreatedAt();
      this.___createdBy = obj.get___CreatedBy();
      this.___lastChangedAt = obj.get___LastChangedAt();
      this.___lastChangedBy = obj.get___LastChangedBy();
      this.___release = obj.get___Release();
      this.___deprecated = obj.get___Deprecated();
   }

   /**
    * Gets the MofId of the object.
    */
   public String get___MofId() {
      return this.___mofId;
   }

   /**
    * Refreshes the MOF id of the current instance.
    */
   public void set___MofId(final String mofId) {
      this.___mofId = mofId;
   }

   /**
    * Returns the qualified name of the current instance.
    */
   public String get___QualifiedName() {
      return this.___qualifiedName;
   }

   /**
    * Returns the qualified name of the immediate package.
    */
   public String get___QualifiedNameImmediatePackage() {
      return this.___qualifiedNameImmediatePackage; 
   }

   /**
    * Returns package this instance is part of.
    */
   public RefPackage get___ImmediatePackage() {
      return this.___immediatePackage;
   }

   /**
    * Refreshes the QualifiedName of the current instance.
    */
   public void set___QualifiedName(final String qualifiedName) {
      this.___qualifiedName = qualifiedName;
   }

   /**
    * Refreshes the QualifiedNameImmediatePackage of the current instance.
    */
   public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;  
   }

   /**
    * Sets the immediate package; the M1 root package is stored as null.
    */
   public void set___ImmediatePackage(final RefPackage immediatePackage) {
      // The M1 root package is stored as null, matching refImmediatePackage. A non-null package
      // whose qualified name is null throws NullPointerException here.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      } else {
         this.___immediatePackage = immediatePackage;
      }
   }

   /**
    * Returns the chain of instantiators, the outermost one first.
    */
   public List get___ListOfInstantiators() {
      List list = new ArrayList(1);

      // The walk goes up the instantiator chain, inserting each parent at the front, so the
      // outermost instantiator comes first. For chain this→A→B the result is [B, A]. The loop
      // never ends if the chain contains a cycle.
      for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         if (list.size() == 0) {
            list.add(parent);
         } else {
            list.add(0, parent);
         }
      }
      return list;
   }

   /**
    * Get the instantiator whose creation process causes the instantiation of this instance.
    */
   public IMMRObject get___Instantiator() {
      return this.___instantiator;
   }

   /**
    * Sets the instantiator.
    * @param inst Instantiator
    */
   public void set___Instantiator(final IMMRObject inst) {
      this.___instantiator = inst;
   }

   /**
    * Return if the constraints are evaluated.
    */
   public boolean throwsConstraintViolations() {
      return false;
   }

   /**
    * Set the implementation to simulate this current association.
    * @param impl 
    */
   public void setAssociationImpl(final AssociationsContainer impl) {
      // The qualified name doubles as the association id, so it must be set before this call.
      // Otherwise links are registered under a null id.
      this.___associationImpl = impl;

      // set association ID
      this.setAssociationId(this.___qualifiedName);

      // add association properties (begin)
      this.___associationImpl.addAssociationEndInfo(this.___qualifiedName,
         new MultiplicityTypeImpl(0, 1, false, false),
         new MultiplicityTypeImpl(0, -1, true, true),
         false,
         false);
   }

   // RefAssociation-Interface operations. Must be implemented according to the given interface !

   /**
    * Returns a Collection of ordered pairs satisfying a query in some query language.
    * Returns a collection of ordered pairs, each corresponding to a tuple of instances linked by
    * this RefAssociation, in which queryObject participates as specified by queryEnd.
    */
   public Collection refQuery(final RefObject queryEnd, final RefObject queryObject) {
      // 1) parameter check
      if (!(queryObject instanceof IBIMemberSet)
         && !(queryObject instanceof IBIMemberSetExpression)){
         // The exception names IBIMemberSet as the expected type even when a MemberSetExpression
         // was allowed. A null queryObject fails this check and then throws NullPointerException
         // while building the exception.
         throw new javax.jmi.reflect.TypeMismatchException(IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass = IBIMemberSetReferenceMemberSetExpressionImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet") : IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
      }
      this.setAssociationEnds();
      // queryEnd must be one of this association's own end objects, compared by MOF id. A null
      // queryEnd makes equals return false and then fails with NullPointerException in the throw.
      if (!((RefBaseObject)this.___aeFirst).equals(queryEnd)
          && !((RefBaseObject)this.___aeSecond).equals(queryEnd)) {
         throw new javax.jmi.reflect.InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
      }

      return this.refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
   }
   
   /**
    * Returns a list of ordered pairs or all instances that may be connected to queryObject via the first End.
    */
   public List queryFirstEnd(final RefObject queryObject) {
      // 1) parameter check
      if (!(queryObject instanceof IBIMemberSet)){
         throw new javax.jmi.reflect.TypeMismatchException(IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass = IBIMemberSetReferenceMemberSetExpressionImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet") : IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
      }
      this.setAssociationEnds();
      return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
   }
   
    
   /**
    * Returns a list of ordered pairs or all instances that may be connected to queryObject via the second End.
    */
   public List querySecondEnd(final RefObject queryObject) {
      // 1) parameter check
      if (!(queryObject instanceof IBIMemberSetExpression)){
         // The type reported in this exception is IBIMemberSetExpression, the type checked.
         throw new javax.jmi.reflect.TypeMismatchException(IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass = IBIMemberSetReferenceMemberSetExpressionImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression") : IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
      }
      this.setAssociationEnds();
      return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
   }
    
   /**
    * Returns true if the referenced instances are linked by this association, otherwise false.
    */
   public boolean refLinkExists(final RefObject firstEnd, final RefObject secondEnd) {
      // 1) parameter check
      if (firstEnd != null && !(firstEnd instanceof IBIMemberSet)){
         throw new javax.jmi.reflect.TypeMismatchException(IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass = IBIMemberSetReferenceMemberSetExpressionImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet") : IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof IBIMemberSetExpression)){
         throw new javax.jmi.reflect.TypeMismatchException(IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass = IBIMemberSetReferenceMemberSetExpressionImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression") : IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
      }
      this.setAssociationEnds();
      return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
   }
    
   /**
    * Creates a link between referenced instances via this association.
    */
   public boolean refAddLink(final RefObject firstEnd, final RefObject secondEnd) {
      // 1) parameter check
      if (firstEnd != null && !(firstEnd instanceof IBIMemberSet)){
         throw new javax.jmi.reflect.TypeMismatchException(IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass = IBIMemberSetReferenceMemberSetExpressionImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet") : IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof IBIMemberSetExpression)){
         throw new javax.jmi.reflect.TypeMismatchException(IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass = IBIMemberSetReferenceMemberSetExpressionImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression") : IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
      }
      this.setAssociationEnds();
      return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
   }
    
   /**
    * Removes the link between referenced instances via this association.
    */
   public boolean refRemoveLink(final RefObject firstEnd, final RefObject secondEnd)  {
      // 1) parameter check
      if (firstEnd != null && !(firstEnd instanceof IBIMemberSet)){
         throw new javax.jmi.reflect.TypeMismatchException(IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass = IBIMemberSetReferenceMemberSetExpressionImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet") : IBIMemberSetReferenceMemberSetExpressionImpl.memberSetClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof IBIMemberSetExpression)){
         throw new javax.jmi.reflect.TypeMismatchException(IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass == null ? IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass = IBIMemberSetReferenceMemberSetExpressionImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression") : IBIMemberSetReferenceMemberSetExpressionImpl.memberSetExpressionClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
      }

      this.setAssociationEnds();
      return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
   }

   
   // special methods

   /**
    * Lazily takes the first two association ends from the meta object.
    *
    */
   private void setAssociationEnds() {
      // The ends are taken lazily from the meta object's contents in declaration order. The first
      // AssociationEnd found becomes the first end and the second becomes the second end, so
      // reordering the metamodel contents swaps them. The fields are transient and are resolved
      // again after deserialization.
      if (this.___aeFirst == null || this.___aeSecond == null) {
         final Association assocMeta = (Association) this.refMetaObject(); 

         for (final Iterator iter = ((Namespace) assocMeta).getContents().iterator(); iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null);) {
            final Object o = iter.next();

            if (o instanceof AssociationEnd) {
               if (this.___aeFirst == null) {
                  this.___aeFirst = (AssociationEnd) o;
               } else if (this.___aeSecond == null) {
                  this.___aeSecond = (AssociationEnd) o;
               }
            }
         }
      }
   }

   /**
    * Gets the the identifier of the current association.
    */
   public String getAssociationId() {
      return this.___associationId;
   }

   /**
    * Sets the identifier of the current association.
    */
   public void setAssociationId(final String id) {
      this.___associationId = id;
   }

   /**
    * Gets the MOF layer.
    */
   protected int getMofLayer() {
      return 1;
   }

   /**
    * Returns a collection of linked pairs of the RefAssociation instance.
    */
   public Collection refAllLinks() {
      this.setAssociationEnds();
      return this.___associationImpl.refAllLinks(this.getAssociationId());
   }

   /**
    * Returns a Collection of ordered pairs satisfying a query in some query language.
    * Returns a collection of ordered pairs, each corresponding to a tuple of instances linked 
    * by this RefAssociation, in which queryObject participates as specified by queryEnd.
    */
   public Collection refQuery(final String queryEnd, final RefObject queryObject) {
      this.setAssociationEnds();
      
      Collection c = null;
      // The end name is matched exactly and case-sensitively. Any other name, including one for
      // the wrong association, throws InvalidNameException.
      if (((ModelElement) this.___aeFirst).getName().compareTo(queryEnd) == 0) {
         c = this.queryFirstEnd(queryObject);
      } else if (((ModelElement) this.___aeSecond).getName().compareTo(queryEnd) == 0) {
         c = this.querySecondEnd(queryObject);
      } else {
         throw new javax.jmi.reflect.InvalidNameException(queryEnd);
      }
      return c;
   }

   /**
    * Returns a list of mofId's referencing the instances pointed to by queryObject via the first End.
    */
   public List queryFirstEnd(final String mofId) {
      // This overload skips the type check and does not require the MOF id to belong to a
      // MemberSet.
      this.setAssociationEnds();
      return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
   }

   /**
    * Returns a list of mofId's referencing the instances pointed to by queryObject via the second End.
    */
   public List querySecondEnd(final String mofId) {
      this.setAssociationEnds();
      return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
   }

   /**
    * Gets the implementation to simulate the associations.
    */
   public AssociationsContainer get___AssociationsContainer() {
      return this.___associationImpl;
   }


   // special helper methods

   static Class classForName(final String className) {
      try {
         // ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError so it can be
         // used in static initializers and expressions.
         return Class.forName(className);
      } catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
   }



}
