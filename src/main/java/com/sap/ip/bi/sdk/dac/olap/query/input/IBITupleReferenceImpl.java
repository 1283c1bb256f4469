/*
 * Repository-managed model object for a tuple reference, holding three string attributes (id,
 * label, description) and a link to an IBITuple. The link is not a field; it lives in the
 * repository's associations container. Typed setters and the reflective refSetValue write the same
 * fields and mark the object changed through StateEnum.changeState, and toString reads back
 * through refGetValue. Identity is the mofId, used by equals and hashCode, so it must be set by
 * the repository constructor, set___MofId or ___copy first. Package, class and meta lookups cast
 * the repository to its M1 or M2 interface and rely on the stored qualified names.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBITupleReferenceImpl implements java.io.Serializable, IMMRObject , IBITupleReference {
	static final long serialVersionUID = -1772689517L;
	/**
	 * The logging location is keyed on the RefBaseObject class, loaded once through classForName
	 * and cached in the static refBaseObjectClass; if that class cannot be loaded, class
	 * initialisation fails with NoClassDefFoundError.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation( IBITupleReferenceImpl.refBaseObjectClass==null
								? (IBITupleReferenceImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject"))
								: IBITupleReferenceImpl.refBaseObjectClass );
	/**
	 * The mofId value for this object
	 */
	protected String ___mofId;
	/**
	 * Every object starts as STATE_NEW. Being transient, this field and the repository, meta
	 * object, composite, instantiator and package references are not serialized and come back as
	 * null after deserialization.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * The repository where the object was instantiated
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * The immediate composite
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
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	private String __id;
	private String __label;
	private String __description;
	/**
	 * Leaves mofId and repository null, so equals and hashCode throw NullPointerException until
	 * set___MofId or ___copy supplies a mofId.
	 */
	public IBITupleReferenceImpl() {
		super();
	}
	public IBITupleReferenceImpl(IRepository repository) {
		super();
		___repository = repository;
		// Each object built with a repository gets a freshly generated mofId, which becomes its
		// identity for equals and hashCode.
		___mofId = Repository.createMofId();
	}
	/**
	 * The attribute id
	 */
	public String getId() {
		return __id;
	}
	public void setId(String newValue) {
		__id = newValue;
		// The new state goes through changeState with the current state, so the resulting state is
		// chosen by that transition rather than simply overwritten.
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * The attribute label
	 */
	public String getLabel() {
		return __label;
	}
	public void setLabel(String newValue) {
		__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}


	/**
	 * The attribute description
	 */
	public String getDescription() {
		return __description;
	}
	public void setDescription(String newValue) {
		__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Accessor for the tuple end of the association IBITupleReferenceReferenceTuple
	 */
	public IBITuple getTuple() {
		// Links are looked up in associations container 1 with this object as the query argument;
		// only the first result is returned, and null comes back when the list is null or empty.
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceReferenceTuple", this); 
		IBITuple ret = null;
		if((list!=null) && (list.size()>0)) {
			ret = (IBITuple) list.iterator().next();
		}
		return ret;
	}
	public void setTuple(IBITuple newValue) {
		// Only adds a link in the container; unlike the attribute setters, it does not call
		// set___State.
		___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceReferenceTuple", this, newValue); 
	}

	/**
	 * Assigns the attributes directly without set___State, so an object built here stays
	 * STATE_NEW.
	 */
	public IBITupleReferenceImpl(IRepository repository, String id, String label, String description) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
		this.__id = id;
		this.__label = label;
		this.__description = description;
	}
	/**
	 * Returns a String that represents the value of this object. It is useful for debugging human readable format.
	 */
	public String toString() {
		// Each attribute is cut to 20 characters plus "..." if longer, so a 25-character id prints
		// as its first 20 characters followed by "...". A null value prints as 'null', and the
		// result looks like qualifiedName::mofId(id='a',label='b',description='c',) with a comma
		// before the closing parenthesis.
		int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		Object atrV;
		String atrValue;
	atrV = refGetValue("id");
	if (atrV == null) {
		atrValue = null;
	} else {
		atrValue = atrV.toString();
	}
	if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
		atrValue = atrValue.substring(0, maxValueLen) + "...";
	}
	str += "id='" + atrValue + "'";
	str += ",";
	atrV = refGetValue("label");
	if (atrV == null) {
		atrValue = null;
	} else {
		atrValue = atrV.toString();
	}
	if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
		atrValue = atrValue.substring(0, maxValueLen) + "...";
	}
	str += "label='" + atrValue + "'";
	str += ",";
	atrV = refGetValue("description");
	if (atrV == null) {
		atrValue = null;
	} else {
		atrValue = atrV.toString();
	}
	if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
		atrValue = atrValue.substring(0, maxValueLen) + "...";
	}
	str += "description='" + atrValue + "'";
	str += ",";
		str += ")";
		return str;
	}
	/**
	 * Returns the meta object for this object.
	 */
	public RefObject refMetaObject() {
		// Looks the meta object up by qualified name on every call, without caching; the
		// repository must implement IRepositoryM2.
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference", false);
	}
	/**
	 * Returns the immediate package of this object.
	 */
	public RefPackage refImmediatePackage() {
		// A cached package that is the M1 root is reported as null, so callers never see the root
		// as an immediate package.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null) {
			if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
				___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}
	/**
	 * Returns the outermost package of this object.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no immediate package, or with the root as immediate package, this object itself is
		// returned as the outermost package.
		if (rp == null) {
			return (RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) this;
		}
		// Otherwise it asks the immediate package for its own outermost package, falling back to
		// the immediate package when that call returns null.
		if ((rp != null) && !((RefBaseObject) rp).equals(this)) {
			RefPackage rp_;
			rp_ = ((RefBaseObject) rp).refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}
	/**
	 * Returns the mofId of this object.
	 */
	public String refMofId() {
		return ___mofId;
	}
	public Collection refVerifyConstraints(boolean deepVerify) {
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
	 * Compares by mofId; a String is taken as a mofId.
	 */
	public boolean equals(Object other) {
		// A RefBaseObject is compared by its refMofId and a String by its text; any other type,
		// including null, leaves otherMofId null and yields false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}
	public int hashCode() {
		// Consistent with equals for repository objects because both use only the mofId.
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
	 * Used to copy the state of another object
	 */
	public void ___copy(IMMRObject o) {
		// Copies identity, repository, names, package and audit metadata; the composite is cleared
		// and the state, instantiator and meta object are left as they were. The tuple link is not
		// a field and is not touched here.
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
		// Attributes are copied only from another IBITupleReference; for any other source the
		// local id, label and description keep their values.
		if (o instanceof IBITupleReference) {
			__id = ((IBITupleReference) o).getId();
			__label = ((IBITupleReference) o).getLabel();
			__description = ((IBITupleReference) o).getDescription();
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
	 * The M1 root package is stored as null.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, matching what refImmediatePackage returns for it.
		if ((immediatePackage == null) || !(((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = immediatePackage;
		} else {
			___immediatePackage = null;
		}
	}
	/**
	 * Returns the chain of instantiators, outermost first.
	 */
	public List get___ListOfInstantiators() {
		// Walks up the instantiator chain, inserting each parent at the front; for this → A → B
		// the result is [B, A], and an empty list when there is no instantiator.
		List list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while(parent!=null) {
			if(list.size()==0) {
				list.add(parent);
			}
			else {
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
		return false;
	}
	public void refSetValue(RefObject feature, Object value) {
		// Features that are null or not ModelElements are ignored without error.
		if (feature != null) {
		    if(feature instanceof ModelElement) {
			    refSetValue( ((ModelElement)feature).getName(), value);
		    }
		}
	}
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
	// Names are matched exactly. Values are cast to String, so a non-String value throws
	// ClassCastException; "tuple" goes through setTuple and does not change the state, and any
	// other name throws InvalidCallException.
	if(featureName.compareTo("id") == 0) {
		__id = (String) value;
		set___State(StateEnum.STATE_CHANGED);
	}
	else if(featureName.compareTo("label") == 0) {
		__label = (String) value;
		set___State(StateEnum.STATE_CHANGED);
	}
	else if(featureName.compareTo("description") == 0) {
		__description = (String) value;
		set___State(StateEnum.STATE_CHANGED);
	}
	else if(featureName.compareTo("tuple") == 0) {
		setTuple((IBITuple) value);
	}
	else {
		throw new InvalidCallException(featureName,null,"refSetValue()");
	}
	}
	public Object refGetValue(RefObject feature) {
	    // Any feature that is not a ModelElement, including null, yields null instead of an
	    // exception.
	    if(feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		else {
			return null;
		}
	}
	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
	if(featureName.compareTo("id") == 0) {
		return __id;
	}
	else if(featureName.compareTo("label") == 0) {
		return __label;
	}
	else if(featureName.compareTo("description") == 0) {
		return __description;
	}
	else if(featureName.compareTo("tuple") == 0) {
		return getTuple();
	}
	else {
		throw new InvalidCallException(featureName,null,"refGetValue");
	}
	}
	public Object refInvokeOperation(RefObject requestedOperation, List args)
	    throws RefException {
		// No operations are defined for this type, so both overloads return null for any request.
		return null;
	}
	public Object refInvokeOperation(String requestedOperation, List args) 
		throws RefException {
		return null;
	}
	/**
	 * Checks whether the underlying meta object is an instance of the given object type.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		// The exact-type test compares the stored qualified name with the encoded form of the
		// requested type's name.
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;
		// Only when that fails and subtypes are allowed does it walk all supertypes of this
		// object's meta object, comparing unencoded qualified names and stopping at the first
		// match.
		if (!flag && considerSubtypes) {
			MofClass mo = (MofClass) refMetaObject();
			Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				MofClass mcs = (MofClass) i.next();
				flag = ((ModelElement) mc).getQualifiedName().equals(((ModelElement) mcs).getQualifiedName());
			}
		}
		return flag;
	}
	/**
	 * Returns the (immediate) class proxy for this instance
	 */
	public RefClass refClass() {
		RefPackage p = this.refImmediatePackage();
		// The simple class name is the text after the last '.', so "a.b.IBITupleReference" gives
		// "IBITupleReference"; with no dot, lastIndexOf returns -1 and the whole name is used. The
		// proxy is then fetched from refImmediatePackage, so that package has to resolve to a
		// non-null value.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}
	public RefFeatured refOutermostComposite() {
		// Always returns this, regardless of the stored composite.
		return this;
	}
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	/**
	 * Delete this object.
	 */
	public void refDelete() {
		// The work list holds only this object, so the loop never calls refDelete on another
		// object; it removes every M1 link of this object, including its tuple link, before the
		// instance is removed from its class proxy.
		___composite = null;
		List list = new java.util.LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		list.add(this);
		for (i = list.iterator(); i.hasNext();) {
			ro = (RefObject) i.next();
			if (ro != null) {
				if (!((RefBaseObject) ro).equals(this)) {
					ro.refDelete();
				}
				((IRepositoryM1) ___repository).removeAllLinksM1(ro);
			}
		}
		RefClass rcl = this.refClass();
		((IRefClass) rcl).deleteInstance(this);
	}
	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, so the static initialiser of
	 * ___location fails with an error rather than a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Filled on first use by the initialiser of ___location and reused afterwards.
	 */
	static Class refBaseObjectClass;
}
