/*
 * A serializable model object for a union member, held in a repository, with two ways to read and
 * write its state. Typed getters and setters hold plain attribute values directly, and each write
 * marks the object as changed. Relationships such as namespace, owner and type are not stored on
 * the object; they are looked up from, or added to, the repository's association container. The
 * reflective refGetValue/refSetValue pair sends each feature name to the same fields or
 * association calls, and toString, ___copy and refDelete build on that. Identity comes from a MOF
 * id, which equals and hashCode compare and hash.
 */
package org.omg.cwm.foundation.datatypes;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.Iterator;

public class UnionMemberImpl
	implements java.io.Serializable, IMMRObject, org.omg.cwm.foundation.datatypes.UnionMember{ 
	static final long serialVersionUID = 772569065l;
        /** Location for tracing purposes */
        protected static final com.sap.tc.logging.Location ___location =
                com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(UnionMemberImpl.refBaseObjectClass == null ? (UnionMemberImpl.refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")) : UnionMemberImpl.refBaseObjectClass);
	/**
	 * Identity key: equals and hashCode use it, and association queries find this object by it.
	 * Only the repository constructors create it; the no-argument constructor leaves it null until
	 * set___MofId or ___copy sets it.
	 */
	protected String ___mofId;
	/**
	 * Starts as STATE_NEW and is moved only through set___State. Being transient, it is not
	 * serialized, so a deserialized object holds null here.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient, so after deserialization every association getter fails until set___Repository
	 * supplies a repository again.
	 */
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	/**
	 * The owner that claimed this object through a composition setter such as setMultiplicity;
	 * refImmediateComposite returns it, and ___copy and refDelete reset it to null.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite= null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	/**
	 * Used as-is by toString and refIsInstanceOf, and its last dot-separated segment is the class
	 * name that refClass looks up.
	 */
	protected String ___qualifiedName;
	/**
	 * Qualified name that refImmediatePackage uses to resolve and cache ___immediatePackage lazily
	 * when no package object is set yet.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Lazy cache of the resolved package. set___ImmediatePackage stores null in place of the M1
	 * root package, so null also means "at the root".
	 */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage=null;
	private java.lang.String __name;
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;
	private org.omg.cwm.objectmodel.core.ChangeableKind __changeability;
	private org.omg.cwm.objectmodel.core.Multiplicity __multiplicity = null;
	private org.omg.cwm.objectmodel.core.OrderingKind __ordering = null;
	private org.omg.cwm.objectmodel.core.ScopeKind __targetScope = null;
	private org.omg.cwm.objectmodel.core.Expression __initialValue;
	private org.omg.cwm.objectmodel.core.Expression __memberCase;
	private boolean __isDefault = false;

	public UnionMemberImpl() { 
	}

	/**
	 * Binds the object to a repository and takes a new MOF id from it. Attributes stay at their
	 * defaults and the state stays STATE_NEW.
	 */
	public UnionMemberImpl(	com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public java.lang.String getName() {
		return __name;
	}

	public void setName(java.lang.String newValue) {
		__name = newValue;
		// Every setter ends this way; the stored state is whatever StateEnum.changeState derives
		// from the current and the requested state.
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
		return __visibility;
	}

	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope() {
		return __ownerScope;
	}

	public void setOwnerScope(org.omg.cwm.objectmodel.core.ScopeKind newValue) {
		__ownerScope = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.ChangeableKind getChangeability() {
		return __changeability;
	}

	public void setChangeability(org.omg.cwm.objectmodel.core.ChangeableKind newValue) {
		__changeability = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.Multiplicity getMultiplicity() {
		return __multiplicity;
	}

	public void setMultiplicity(org.omg.cwm.objectmodel.core.Multiplicity newValue) {
	        // A null value skips the ownership check, so clearing the multiplicity is always
	        // allowed.
	        if (newValue != null) {
			// Rejects a value already owned by a different composite. A value with no composite,
			// or already owned by this object, passes.
			if (((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null && ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != this) {
				throw new javax.jmi.reflect.CompositionViolationException(newValue,
										null);
			}
			((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite(this);
		}
		// The assignment happens only after the check, so a rejected value leaves the old
		// multiplicity and the state as they were.
		__multiplicity = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.OrderingKind getOrdering() {
		return __ordering;
	}

	public void setOrdering(org.omg.cwm.objectmodel.core.OrderingKind newValue) {
		__ordering = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.ScopeKind getTargetScope() {
		return __targetScope;
	}

	public void setTargetScope(org.omg.cwm.objectmodel.core.ScopeKind newValue) {
		__targetScope = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.Expression getInitialValue() {
		return __initialValue;
	}

	public void setInitialValue(org.omg.cwm.objectmodel.core.Expression newValue) {
	        // Same composition rule as setMultiplicity: a value owned elsewhere raises
	        // CompositionViolationException, otherwise this object becomes its immediate
	        // composite.
	        if (newValue != null) {
			if (((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null && ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != this) {
				throw new javax.jmi.reflect.CompositionViolationException(newValue,
										null);
			}
			((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite(this);
		}
		__initialValue = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.Expression getMemberCase() {
		return __memberCase;
	}

	public void setMemberCase(org.omg.cwm.objectmodel.core.Expression newValue) {
	        // Same composition rule again, for the member case expression.
	        if (newValue != null) {
			if (((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null && ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != this) {
				throw new javax.jmi.reflect.CompositionViolationException(newValue,
										null);
			}
			((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite(this);
		}
		__memberCase = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public boolean isDefault() {
		return __isDefault;
	}

	public void setDefault(boolean newValue) {
		__isDefault = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.util.Collection getClientDependency() {
		// Not a stored field: each call asks the repository for the objects linked to this one in
		// the named association, with this object at the first end.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
	}

	public java.util.Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
	}

	public java.util.Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
	}

	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		// The association can return several entries. Only the first is used, and an empty or null
		// result gives a null namespace.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
		java.lang.Object o = null;
		if ((list != null) && (list.size() > 0)) {
			java.util.Iterator iterator = list.iterator();
			o = iterator.next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}

	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		// Adds a link rather than replacing one, and does not change this object's state. This
		// object goes at the first end, matching the queryFirstEnd lookup in getNamespace.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
	}
		public org.omg.cwm.objectmodel.core.Classifier getOwner() {
		// Here this object sits at the second end of the association, so querySecondEnd is used;
		// the first entry found is returned, or null if there is none.
		java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
		java.lang.Object o = null;
		if ((list != null) && (list.size() > 0)) {
			java.util.Iterator iterator = list.iterator();
			o = iterator.next();
		}
		return (org.omg.cwm.objectmodel.core.Classifier) o;
	}

	public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) {
		// Argument order is reversed compared with setNamespace: the classifier is the first end
		// and this object the second, as getOwner expects.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature",newValue,this);
	}
		public org.omg.cwm.objectmodel.core.Classifier getType() {
		// First entry of the type association with this object at the first end, or null when no
		// link exists.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this);
		java.lang.Object o = null;
		if ((list != null) && (list.size() > 0)) {
			java.util.Iterator iterator = list.iterator();
			o = iterator.next();
		}
		return (org.omg.cwm.objectmodel.core.Classifier) o;
	}

	public void setType(org.omg.cwm.objectmodel.core.Classifier newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this,newValue);
	}
		public UnionMemberImpl(	com.sap.ip.mmr.IRepository repository,
															java.lang.String name,
															org.omg.cwm.objectmodel.core.VisibilityKind visibility,
															org.omg.cwm.objectmodel.core.ScopeKind ownerScope,
															org.omg.cwm.objectmodel.core.ChangeableKind changeability,
															org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
															org.omg.cwm.objectmodel.core.OrderingKind ordering,
															org.omg.cwm.objectmodel.core.ScopeKind targetScope,
															org.omg.cwm.objectmodel.core.Expression initialValue,
															org.omg.cwm.objectmodel.core.Expression memberCase,
															boolean isDefault)
	{
		// Unlike the setters, this constructor assigns attributes directly. It skips the
		// composition checks for multiplicity, initialValue and memberCase, and leaves the state
		// at STATE_NEW.
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__ownerScope = ownerScope;
		__changeability = changeability;
		__multiplicity = multiplicity;
		__ordering = ordering;
		__targetScope = targetScope;
		__initialValue = initialValue;
		__memberCase = memberCase;
		__isDefault = isDefault;
	}

	public String toString() {
		// Each value's text is cut to this many characters plus "...". For example, a 25-character
		// name shows as its first 20 characters followed by "...".
		int maxValueLen = 20;
		// The prefix is qualified name, "::" and MOF id; either prints as "null" when unset.
		java.lang.String text = ___qualifiedName + "::" + ___mofId +"(";
                Object atrV;
                String atrValue;
		// Values are read through refGetValue, so this follows the same feature mapping as
		// reflective access; isDefault comes back as a Boolean and prints true or false.
		atrV = refGetValue("name");
                // A null attribute becomes the text null inside the quotes, as in name='null'.
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "name='" + atrValue +"'";
		text += ',';
		atrV = refGetValue("visibility");
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "visibility='" + atrValue +"'";
		text += ',';
		atrV = refGetValue("ownerScope");
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "ownerScope='" + atrValue +"'";
		text += ',';
		atrV = refGetValue("changeability");
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "changeability='" + atrValue +"'";
		text += ',';
		atrV = refGetValue("multiplicity");
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "multiplicity='" + atrValue +"'";
		text += ',';
		atrV = refGetValue("ordering");
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "ordering='" + atrValue +"'";
		text += ',';
		atrV = refGetValue("targetScope");
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "targetScope='" + atrValue +"'";
		text += ',';
		atrV = refGetValue("initialValue");
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "initialValue='" + atrValue +"'";
		text += ',';
		atrV = refGetValue("memberCase");
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "memberCase='" + atrValue +"'";
		text += ',';
		atrV = refGetValue("isDefault");
                if(atrV == null) atrValue = null;
                else atrValue =  atrV.toString();
 		if(atrValue != null && atrValue.length() > maxValueLen) { atrValue =  atrValue.substring(0, maxValueLen) + "...";}
		text += "isDefault='" + atrValue +"'";
		text += ")";
		return text;

	}	
public javax.jmi.reflect.RefObject refMetaObject() {
                // The metaobject is looked up by a fixed qualified name on each call, not cached
                // in ___metaObject.
                return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.UnionMember",false);
	}

public javax.jmi.reflect.RefPackage refImmediatePackage(){
        // A cached package wins. The only exception is a cached M1 root package, reported as null,
        // meaning no enclosing package.
        if (___immediatePackage !=null) {
             if ( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
		return null;
        }
	else if (___qualifiedNameImmediatePackage != null
		 && ___qualifiedNameImmediatePackage.compareTo(
				"MOF_PACKAGE_M1_ROOT")!=0) {
                // Resolved only when nothing is cached yet and the stored name is not the M1 root.
                // The result is cached for later calls.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
                                           ___qualifiedNameImmediatePackage);
        }
	return ___immediatePackage;
	}

/**
 * With no enclosing package, or only the M1 root, the repository's M1 top-level package is returned.
 * Otherwise the chain is followed through the package's own refOutermostPackage, and the nearer
 * package is kept if that call returns null.
 */
public javax.jmi.reflect.RefPackage refOutermostPackage() {
	javax.jmi.reflect.RefPackage rp;
        rp= refImmediatePackage();
	if(rp==null)
		return ___repository.getTopLevelPackageM1();
        if ( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
		return ___repository.getTopLevelPackageM1();

	// Guard so the object never asks itself for its outermost package when the package compares
	// equal to it.
	if ((rp!= null) && (rp.equals(this)==false)) {
                javax.jmi.reflect.RefPackage outer =
							rp.refOutermostPackage();
                if (outer !=null) {
                        rp = outer;
                }
        }

        return rp;
	}

public String refMofId() {
                return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is made for each call; deepVerify is passed through unchanged.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	public boolean equals(Object other) {
		String otherMofId = null;
		// Another repository object is compared by its MOF id, and a String is taken as a MOF id
		// directly. Any other type leaves otherMofId null, so the result is false. So equals("x")
		// is true when this object's id is "x", even though a String is not a model object.
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
		}
		else if (other instanceof java.lang.String) {
			otherMofId = (java.lang.String) other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Matches equals for object comparisons, since both depend only on the MOF id.
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}
	
	public StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum state) {
		// The new state is not simply assigned: changeState merges the current and the requested
		// state, so the result depends on the state already held.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(java.lang.String createdAt) {
		___createdAt=createdAt;
	}

	public java.lang.String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(java.lang.String createdBy) {
		___createdBy=createdBy;
	}

	public java.lang.String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(java.lang.String lastChangedAt) {
		___lastChangedAt=lastChangedAt;
	}

	public java.lang.String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(java.lang.String lastChangedBy) {
		___lastChangedBy=lastChangedBy;
	}

	public java.lang.String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(java.lang.String release) {
		___release=release;
	}

	public java.lang.String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int deprecated) {
		___deprecated=deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(
		javax.jmi.reflect.RefFeatured feature) {
		___composite=feature;
	}

	/**
	 * Takes over identity, repository, package and audit data from o, but does not take its
	 * ownership. The composite is cleared, so the copy starts unowned.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
		___mofId =o.get___MofId();
		___repository =o.get___Repository();
		___qualifiedName =o.get___QualifiedName();
		___qualifiedNameImmediatePackage =o.get___QualifiedNameImmediatePackage();
		___immediatePackage =o.get___ImmediatePackage();
		___composite = null;
		___createdAt =o.get___CreatedAt();
		___createdBy =o.get___CreatedBy();
		___lastChangedAt =o.get___LastChangedAt();
		___lastChangedBy =o.get___LastChangedBy();
		___release =o.get___Release();
		___deprecated =o.get___Deprecated();
		// Attribute values are copied only when o is a union member; for any other IMMRObject only
		// the common metadata above is copied.
		if(o instanceof UnionMember) {
			__name = ((org.omg.cwm.foundation.datatypes.UnionMember)o).getName();
			__visibility = ((org.omg.cwm.foundation.datatypes.UnionMember)o).getVisibility();
			__ownerScope = ((org.omg.cwm.foundation.datatypes.UnionMember)o).getOwnerScope();
			__changeability = ((org.omg.cwm.foundation.datatypes.UnionMember)o).getChangeability();
			__multiplicity = ((org.omg.cwm.foundation.datatypes.UnionMember)o).getMultiplicity();
			__ordering = ((org.omg.cwm.foundation.datatypes.UnionMember)o).getOrdering();
			__targetScope = ((org.omg.cwm.foundation.datatypes.UnionMember)o).getTargetScope();
			__initialValue = ((org.omg.cwm.foundation.datatypes.UnionMember)o).getInitialValue();
			__memberCase = ((org.omg.cwm.foundation.datatypes.UnionMember)o).getMemberCase();
			__isDefault = ((org.omg.cwm.foundation.datatypes.UnionMember)o).isDefault();
		}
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

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage =
			qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// The M1 root package is stored as null, which refImmediatePackage and refOutermostPackage
		// read as "at the root".
		if ((immediatePackage != null) && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;	
		}
	}

	public java.util.List get___ListOfInstantiators() {
		// Walks the instantiator chain upward and inserts each parent at the front. For this → A →
		// B the result is [B, A]: outermost first, direct instantiator last.
		java.util.ArrayList list = new java.util.ArrayList(
 		                                 1);
		IMMRObject parent;
		parent = get___Instantiator();
		while (parent != null) {
			// Adding to an empty list and adding at index 0 give the same result, so both branches
			// put the newest parent first.
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(
		com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}
	
	public void refSetValue(javax.jmi.reflect.RefObject feature,
				java.lang.Object value) {
		// A feature that is not a ModelElement, including null, is ignored without an error.
		// Otherwise the feature's name is used for the string-based lookup.
		if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
		}
	}				

	public void refSetValue(java.lang.String featureName,
				java.lang.Object value) {
		// A null name is rejected before any comparison. Names are matched exactly and are
		// case-sensitive.
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		if (featureName.compareTo("name") == 0) {
			__name = (java.lang.String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("visibility") == 0) {
			__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("ownerScope") == 0) {
			__ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("changeability") == 0) {
			__changeability = (org.omg.cwm.objectmodel.core.ChangeableKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("multiplicity") == 0) {
			// Assigns directly, without the composition check and ownership claim that
			// setMultiplicity performs. refDelete depends on this to clear the field.
			__multiplicity = (org.omg.cwm.objectmodel.core.Multiplicity) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("ordering") == 0) {
			__ordering = (org.omg.cwm.objectmodel.core.OrderingKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("targetScope") == 0) {
			__targetScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("initialValue") == 0) {
			__initialValue = (org.omg.cwm.objectmodel.core.Expression) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("memberCase") == 0) {
			__memberCase = (org.omg.cwm.objectmodel.core.Expression) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("isDefault") == 0) {
			// Needs a non-null Boolean value. Other attribute branches cast value to the
			// attribute's type, so a value of the wrong type fails with ClassCastException.
			__isDefault = ((java.lang.Boolean) value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		}
		else 
		if (featureName.compareTo("clientDependency") == 0) {
			// Multi-valued references do not replace their content: value, or each element of a
			// Collection value, is added to the collection returned by the getter.
			addToLinks(getClientDependency(), value);
		}
		else 
		if (featureName.compareTo("constraint") == 0) {
			addToLinks(getConstraint(), value);
		}
		else 
		if (featureName.compareTo("importer") == 0) {
			addToLinks(getImporter(), value);
		}
		else 
		if (featureName.compareTo("namespace") == 0) {
			// Single-valued references go through the typed setters, which add an association link
			// and leave the object's state unchanged.
			setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		}
		else 
		if (featureName.compareTo("owner") == 0) {
			setOwner((org.omg.cwm.objectmodel.core.Classifier)value);
		}
		else 
		if (featureName.compareTo("type") == 0) {
			setType((org.omg.cwm.objectmodel.core.Classifier)value);
		}
		else 
		{
			// Any name that is not a known attribute or reference ends here, including operation
			// names.
			throw new javax.jmi.reflect.InvalidCallException(featureName,
														null,
														"refSetValue()");
		}
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		// A Collection value is spread into its elements, so passing a list adds each element and
		// not the list itself.
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}

	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
		// A non-ModelElement feature, including null, yields null rather than an exception.
		if (feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		}
		return null;
	}
	
	public java.lang.Object refGetValue(java.lang.String featureName) {
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		if (featureName.compareTo("name") == 0) {
			return __name;
		}
		else 
		if (featureName.compareTo("visibility") == 0) {
			return __visibility;
		}
		else 
		if (featureName.compareTo("ownerScope") == 0) {
			return __ownerScope;
		}
		else 
		if (featureName.compareTo("changeability") == 0) {
			return __changeability;
		}
		else 
		if (featureName.compareTo("multiplicity") == 0) {
			return __multiplicity;
		}
		else 
		if (featureName.compareTo("ordering") == 0) {
			return __ordering;
		}
		else 
		if (featureName.compareTo("targetScope") == 0) {
			return __targetScope;
		}
		else 
		if (featureName.compareTo("initialValue") == 0) {
			return __initialValue;
		}
		else 
		if (featureName.compareTo("memberCase") == 0) {
			return __memberCase;
		}
		else 
		if (featureName.compareTo("isDefault") == 0) {
			// The primitive flag is boxed into a new Boolean for callers that expect an Object.
			return (new java.lang.Boolean(__isDefault));
		}
		else 
		if (featureName.compareTo("clientDependency") == 0) {
			return getClientDependency();
		}
		else 
		if (featureName.compareTo("constraint") == 0) {
			return getConstraint();
		}
		else 
		if (featureName.compareTo("importer") == 0) {
			return getImporter();
		}
		else 
		if (featureName.compareTo("namespace") == 0) {
			return getNamespace();
		}
		else 
		if (featureName.compareTo("owner") == 0) {
			return getOwner();
		}
		else 
		if (featureName.compareTo("type") == 0) {
			return getType();
		}
		// Reached only when no feature name matched; every known name returns earlier.
		throw new javax.jmi.reflect.InvalidCallException(featureName,
													null,
													"refGetValue");
	}
	
	public java.lang.Object refInvokeOperation(
			javax.jmi.reflect.RefObject requestedOperation,
			java.util.List args)
			throws javax.jmi.reflect.RefException {
		// Returns null for any operation and argument list, without inspecting either.
		return null;						
	}

	public java.lang.Object refInvokeOperation(
			java.lang.String requestedOperation,
			java.util.List args)
			throws javax.jmi.reflect.RefException {
		return null;						
	}

	public boolean refIsInstanceOf( javax.jmi.reflect.RefObject objType,
						boolean considerSubtypes) {
		boolean flag = false;
		javax.jmi.model.MofClass mo;
		javax.jmi.model.MofClass mc;
		// objType must be a MofClass, or this cast throws ClassCastException.
		mc=(javax.jmi.model.MofClass)objType;
		// A direct match compares the stored encoded qualified name with the encoded form of the
		// requested type's name.
		flag = ((this.___qualifiedName.compareTo(
			com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())))==0);
		// Supertypes are checked only when the direct test fails and subtypes are allowed. This
		// loop compares raw qualified names, not encoded ones, and stops at the first match.
		if ((!flag) && (considerSubtypes)) {
			mo = (javax.jmi.model.MofClass)refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				javax.jmi.model.MofClass mcs =
					(javax.jmi.model.MofClass)i.next();
				flag = (mc.getQualifiedName().equals(mcs.getQualifiedName()));
			}
		}
		return flag;
	}

	public javax.jmi.reflect.RefClass refClass() {
		javax.jmi.reflect.RefPackage p;
		String name;
		javax.jmi.reflect.RefClass rcl;
		int n;
		p=refImmediatePackage();
		// For a qualified name such as "a.b.UnionMember" this yields "UnionMember". With no dot,
		// lastIndexOf returns -1 and substring(0) keeps the whole name.
		n = this.___qualifiedName.lastIndexOf('.');
		name = this.___qualifiedName.substring(n + 1);
		// The class proxy is found by simple name in the immediate package, so refImmediatePackage
		// must resolve to a package here.
		rcl = p.refClass(name);
		return rcl;
	}
	
	public javax.jmi.reflect.RefFeatured refImmediateComposite() {	
		return ___composite;
	}
	
	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		// Always reports this object as its own outermost composite, whatever ___composite holds.
		return (javax.jmi.reflect.RefFeatured)this;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	public void refDelete() {
		// Dropping the composite first detaches this object from its owner before anything else is
		// removed.
		___composite = null;
		java.util.List list = new java.util.LinkedList();
		java.util.Collection c=null;
		java.util.Iterator i=null;
		javax.jmi.reflect.RefObject ro=null;
		// Multiplicity is the only attribute collected for cascading deletion; it is read before
		// the field is cleared below.
		ro = (javax.jmi.reflect.RefObject) refGetValue("multiplicity");
		if (ro != null) {
			list.add(ro);
		}
		// Clearing through refSetValue avoids setMultiplicity's composition check and marks the
		// object changed.
		refSetValue("multiplicity", null);
		// This object goes last, so the multiplicity is deleted and unlinked before this object's
		// own links are removed.
		list.add(this);
		i = list.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject) i.next();
			if (ro != null) {				
				// Owned objects are deleted recursively. This object is not, since that would call
				// refDelete again; only its links are removed here.
				if(!ro.equals(this)) {
					ro.refDelete();
				}
				((com.sap.ip.mmr.IRepository)
				 ___repository).removeAllLinksM1(ro);
			}
		}
		// Last, the instance is removed from its class proxy, which refClass looks up from the
		// package and the class name.
		javax.jmi.reflect.RefClass rcl = refClass();
		((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
	}
        /**
         * Lazily filled while the static ___location is initialized. Having no initializer of its
         * own, it keeps that value instead of being reset to null when its declaration is reached.
         */
        static Class refBaseObjectClass;
        static Class loadClass(String className) {
            try {
                return Class.forName(className);
            } catch(ClassNotFoundException e) {
                // A missing class is turned into NoClassDefFoundError, so the failure surfaces as
                // an error while the class is initialized, not as a checked exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

}
