/*
 * Implements a repository-held metadata object for a composite member set expression. It keeps
 * five model attributes (id, label, description, active flag, join type) and the bookkeeping a
 * repository object needs: MOF id, change state, persistence stamps, package, composite and
 * instantiator. Links to the referenced member set, the owning composite and the owned expressions
 * are not kept in fields; each call looks them up by association name in the repository's
 * associations container 1. The reflective refGetValue and refSetValue calls route feature names
 * to the same fields, and toString reads through refGetValue. Identity is the MOF id alone, which
 * equals, hashCode and refDelete all depend on.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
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

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBICompositeMemberSetExpressionImpl implements Serializable, IMMRObject, IBICompositeMemberSetExpression 
{
	static final long  serialVersionUID = -1243354551L;


	/** The tracing object for this class. */
	protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

	/** The unique MOF id which identify every object uniquely. */
	protected String ___mofId;

	/** The state of the object. */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/** The used generator version. */
	protected  final String  ___generatorVersion = "1.1.1";

	/** The repository the object belongs to. */
	protected transient  IRepository  ___repository;

	/** The meta object describing this object. */
	protected transient  RefObject  ___metaObject;

	/** The mother of this object. */
	protected transient  RefFeatured  ___composite = null;

	/** The instantiatior of this object. */
	protected transient IMMRObject ___instantiator;

	/** The creation time stamp for persistency. */
	protected String ___createdAt;

	/** The creator of this structured element for persistency. */
	protected String ___createdBy;

	/** The last changed date for persistency. */
	protected String ___lastChangedAt;

	/** The last changer for persistency. */
	protected String ___lastChangedBy;

	/** The release number of this element for persistency. */
	protected String ___release;

	/** The deprecation number of this element for persistency. */
	protected int ___deprecated;

	/** The qualified name of the element. */
	protected String ___qualifiedName;

	/** The qualified name of the parent package including subpackage information. */
	protected String ___qualifiedNameImmediatePackage;

	/** The parent package of the element. */
	protected transient  RefPackage  ___immediatePackage = null;

	/**
	 * Model attributes. The setters and refSetValue write them and pass STATE_CHANGED to
	 * set___State, but the full constructor assigns them directly, so a newly built object keeps
	 * its initial state.
	 */
	private String __id;
	private String __label;
	private String __description;
	private boolean __active = false;
	private IBIJoinType __joinType;

	/**
	 * Leaves the repository and MOF id null. One must be supplied through set___Repository and
	 * set___MofId, or through ___copy, before any association getter, equals or hashCode is used,
	 * since those dereference them.
	 */
	public IBICompositeMemberSetExpressionImpl()
	{
	}

	/**
	 * Binds the object to the repository and gives it a fresh MOF id from Repository.createMofId.
	 */
	public IBICompositeMemberSetExpressionImpl(IRepository repository)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public String getId()
	{
		return __id;
	}

	public void setId(String newValue)
	{
		// The state is not overwritten outright: set___State combines STATE_CHANGED with the
		// current state through StateEnum.changeState.
		__id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public String getLabel()
	{
		return __label;
	}

	public void setLabel(String newValue)
	{
		__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public String getDescription()
	{
		return __description;
	}

	public void setDescription(String newValue)
	{
		__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public boolean isActive()
	{
		return __active;
	}

	public void setActive(boolean newValue)
	{
		__active = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public IBIJoinType getJoinType()
	{
		return __joinType;
	}

	public void setJoinType(IBIJoinType newValue)
	{
		__joinType = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public IBIMemberSet getMemberSet()
	{
		// Looks up the second end of the member-set reference association with this object at the
		// other end. Only the first element of the result is returned, and a null or empty result
		// gives null.
		java.util.List  list = (___repository.getAssociationsContainer(1)).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);

		Object o = null;
		if ((list != null) && (list.size() > 0))
		{
			java.util.Iterator iter = list.iterator();
			o = iter.next();
		}
		return (IBIMemberSet)o;
	}

	public IBICompositeMemberSetExpression getCompositeMemberSetExpression()
	{
		// Uses the same lookup as getMemberSet on the ownership association, giving the composite
		// that owns this expression, or null if none is found.
		java.util.List  list = (___repository.getAssociationsContainer(1)).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);

		Object o = null;
		if ((list != null) && (list.size() > 0))
		{
			java.util.Iterator iter = list.iterator();
			o = iter.next();
		}
		return (IBICompositeMemberSetExpression)o;
	}

	public java.util.List getMemberSetExpression()
	{
		// Queries the opposite end of the ownership association to get the expressions this object
		// owns. The container's list is handed back as is, and refSetValue adds to it directly.
		java.util.List list =  (___repository.getAssociationsContainer(1)).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);

		return list;
	}

	/**
	 * Sets every attribute without calling set___State, so the object keeps its initial STATE_NEW
	 * rather than being marked changed.
	 */
	public IBICompositeMemberSetExpressionImpl(IRepository repository, String id, String label, String description, boolean active, IBIJoinType joinType)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
		__id = id;
		__label = label;
		__description = description;
		__active = active;
		__joinType = joinType;

	}

	/**
	 * Builds "qualifiedName::mofId(id='…',label='…',description='…',active='…',joinType='…',)" and
	 * leaves a comma before the closing parenthesis. A null value prints as 'null', and active
	 * prints as 'true' or 'false' because refGetValue boxes it.
	 */
	public String toString() {
		int maxValueLen = 20;
		String str = this.___qualifiedName + "::" + this.___mofId + "(";
		{
			Object atrV = this.refGetValue("id");
			String atrValue;
			if (atrV == null) {
			atrValue = null;
			} else {
			atrValue = atrV.toString();
			}
			// Values longer than 20 characters are shortened. A label of 25 characters keeps its
			// first 20 and gets "..." appended, for 23 characters in all; a value of exactly 20 is
			// left unchanged.
			if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
		      atrValue = atrValue.substring(0, maxValueLen) + "...";
		      }
			str = str + "id='" + atrValue + "'";
			str = str + ',';

		}
		{
			Object atrV = this.refGetValue("label");
			String atrValue;
			if (atrV == null) {
			atrValue = null;
			} else {
			atrValue = atrV.toString();
			}
			if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
		      atrValue = atrValue.substring(0, maxValueLen) + "...";
		      }
			str = str + "label='" + atrValue + "'";
			str = str + ',';

		}
		{
			Object atrV = this.refGetValue("description");
			String atrValue;
			if (atrV == null) {
			atrValue = null;
			} else {
			atrValue = atrV.toString();
			}
			if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
		      atrValue = atrValue.substring(0, maxValueLen) + "...";
		      }
			str = str + "description='" + atrValue + "'";
			str = str + ',';

		}
		{
			Object atrV = this.refGetValue("active");
			String atrValue;
			if (atrV == null) {
			atrValue = null;
			} else {
			atrValue = atrV.toString();
			}
			if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
		      atrValue = atrValue.substring(0, maxValueLen) + "...";
		      }
			str = str + "active='" + atrValue + "'";
			str = str + ',';

		}
		{
			Object atrV = this.refGetValue("joinType");
			String atrValue;
			if (atrV == null) {
			atrValue = null;
			} else {
			atrValue = atrV.toString();
			}
			if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
		      atrValue = atrValue.substring(0, maxValueLen) + "...";
		      }
			str = str + "joinType='" + atrValue + "'";
			str = str + ',';

		}

		str = str + ")";
		return str;
	}

	public RefObject refMetaObject()
	{
		// Resolves the meta class by its fixed qualified name from the repository's M2 layer; the
		// repository must be usable as an IRepositoryM2.
		return (RefObject)((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression", false);
	}

	public RefPackage refImmediatePackage()
	{
		// A cached package equal to the M1 root counts as no package and gives null. With no
		// cached package, the package is resolved from its qualified name through the M1 top-level
		// package and cached, unless that name is null or the root name.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
			___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage()
	{
		// When there is no immediate package, or it is the M1 root, this object itself is returned
		// as the outermost package.
		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			return (RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) this;
		}
		// Otherwise the search climbs through the immediate package's own refOutermostPackage. If
		// that returns null, the immediate package itself is kept as the result.
		if ((rp != null) && (!rp.equals(this))) {
			RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
			if (rp_ != null) {
				rp = rp_; }
			}
		return rp;
	}

	public String refMofId()
	{
		return this.___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// Each call hands constraint checking to a newly created Verifyer, with deepVerify passed
		// through unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	public boolean equals (Object other)
	{
		// Equality rests on the MOF id alone. The other side may be any RefBaseObject or a bare
		// MOF id string; any other type leaves otherMofId null and gives false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
			} else if (other instanceof String) {
			otherMofId = ((String) other);
		}
		return (this.___mofId.equals(otherMofId));
	}

	public int hashCode ()
	{
		// Derived from the same MOF id that equals compares, so the two agree.
		return this.___mofId.hashCode();
	}

	public boolean is___Changed () {
		return this.___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New () {
		return this.___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State () {
		return this.___state;
	}

	public void set___State (StateEnum state) {
		this.___state = StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion () {
		return this.___generatorVersion;
	}

	public void set___CreatedAt (String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt () {
		return this.___createdAt;
	}

	public void set___CreatedBy (String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy () {
		return this.___createdBy;
	}

	public void set___LastChangedAt (String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt () {
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy (String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy () {
		return this.___lastChangedBy;
	}

	public void set___Release (String release) {
		this.___release = release;
	}

	public String get___Release () {
		return this.___release;
	}

	public void set___Deprecated (int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated () {
		return this.___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		this.___composite = feature;
	}

	/**
	 * Copies identity, repository, naming, package and persistence stamps from o, but clears the
	 * composite so the copy has no owner. The model attributes are copied only when o is an
	 * IBICompositeMemberSetExpression; the change state and instantiator are not copied.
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

		if (o instanceof IBICompositeMemberSetExpression) {
			this.__id=((IBICompositeMemberSetExpression) o).getId();
			this.__label=((IBICompositeMemberSetExpression) o).getLabel();
			this.__description=((IBICompositeMemberSetExpression) o).getDescription();
			this.__active=((IBICompositeMemberSetExpression) o).isActive();
			this.__joinType=((IBICompositeMemberSetExpression) o).getJoinType();
		}
	}

	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	public String get___QualifiedName()
	{
		return this.___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage()
	{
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

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, so refImmediatePackage treats it as having no
		// package.
		if ((immediatePackage != null) &&
			(((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			this.___immediatePackage = null;

		} else {
			this.___immediatePackage = immediatePackage;
		}

	}

/**
 * Follows get___Instantiator up the chain, inserting each parent at the front. If this object was
 * instantiated by A and A by B, the result is [B, A]: outermost first, direct instantiator last.
 * An object with no instantiator gives an empty list.
 */
public java.util.List get___ListOfInstantiators() {
	java.util.List list = new ArrayList(1);
	IMMRObject parent = get___Instantiator();
	while (parent != null) {
		if (list.size() == 0) {
			list.add(parent);
		} else { //Entries must be in reverse order
			list.add(0, parent);
		}
		parent = parent.get___Instantiator();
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

public void refSetValue (javax.jmi.reflect.RefObject feature, Object value) {
	// A feature that is not a ModelElement is silently ignored. Otherwise the feature's name is
	// passed to the string overload.
	if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
		refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
	}
}

public void refSetValue (String featureName, Object value) {
	// A null name throws InvalidNameException, and any name not handled below throws
	// InvalidCallException. That includes the read-only features memberSet and
	// compositeMemberSetExpression.
	if (featureName == null) { throw new javax.jmi.reflect.InvalidNameException(featureName); }

	if (featureName.compareTo("id") == 0) {
		this.__id = (String) value;
		this.set___State(StateEnum.STATE_CHANGED);
		return;
	}
	if (featureName.compareTo("label") == 0) {
		this.__label = (String) value;
		this.set___State(StateEnum.STATE_CHANGED);
		return;
	}
	if (featureName.compareTo("description") == 0) {
		this.__description = (String) value;
		this.set___State(StateEnum.STATE_CHANGED);
		return;
	}
	if (featureName.compareTo("active") == 0) {
		// The value must be a Boolean. A null value makes the unboxing throw NullPointerException,
		// and another type throws ClassCastException.
		this.__active = ((Boolean) value).booleanValue();
		this.set___State(StateEnum.STATE_CHANGED);
		return;
	}
	if (featureName.compareTo("joinType") == 0) {
		this.__joinType = (IBIJoinType) value;
		this.set___State(StateEnum.STATE_CHANGED);
		return;
	}
	if (featureName.compareTo("memberSetExpression") == 0) {
		// The elements of the value list are added as the contents; this
		// fails if getMemberSetExpression returns null.
		this.getMemberSetExpression().addAll((java.util.List) value);
		// Unlike the attribute branches, this one does not call set___State, so adding owned
		// expressions leaves the change state as it was.
		return;
	}

	throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
}

public Object refGetValue (javax.jmi.reflect.RefObject feature) {
	// A feature that is not a ModelElement gives null instead of an exception.
	if (feature instanceof javax.jmi.model.ModelElement) {
		return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
	}
	return null;
}

public Object refGetValue (String featureName) {
	// Attributes come straight from the fields, with active boxed into a new Boolean. The three
	// association features go through their getters and need the repository set. Unknown names
	// throw InvalidCallException, and a null name throws InvalidNameException.
	if (featureName == null) { throw new javax.jmi.reflect.InvalidNameException(featureName); }

	if (featureName.compareTo("id") == 0) {
		return this.__id;
	}
	if (featureName.compareTo("label") == 0) {
		return this.__label;
	}
	if (featureName.compareTo("description") == 0) {
		return this.__description;
	}
	if (featureName.compareTo("active") == 0) {
		return new Boolean(this.__active);
	}
	if (featureName.compareTo("joinType") == 0) {
		return this.__joinType;
	}
	if (featureName.compareTo("memberSet") == 0) {
		return this.getMemberSet();
	}
	if (featureName.compareTo("compositeMemberSetExpression") == 0) {
		return this.getCompositeMemberSetExpression();
	}
	if (featureName.compareTo("memberSetExpression") == 0) {
		return this.getMemberSetExpression();
	}

	throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
}

/**
 * No operation is dispatched; both overloads return null for any request and any arguments.
 */
public Object refInvokeOperation (String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
	return null;
}

public Object refInvokeOperation (RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
	return null;
}

public boolean refIsInstanceOf (javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
	boolean flag = false;
	// objType must be a MofClass, or the cast throws ClassCastException. The first test compares
	// this object's stored qualified name with the encoded form of objType's qualified name.
	javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
	{
		flag = (this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((javax.jmi.model.ModelElement) mc).getQualifiedName())) == 0);
	}
	// Only when that test fails and subtypes are allowed does the method walk every supertype of
	// this object's meta class. Each one is compared by its unencoded qualified name, and the walk
	// stops at the first match.
	if ((! flag) && (considerSubtypes)) {
		javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) this.refMetaObject();
		java.util.Iterator i = ((javax.jmi.model.GeneralizableElement) mo).allSupertypes().iterator();
		while ((i.hasNext()) && (!flag)) {
			javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
			{
				flag = (((javax.jmi.model.ModelElement) mc).getQualifiedName().equals(((javax.jmi.model.ModelElement) mcs).getQualifiedName()));
			}
}
	}
	return flag;
}

public javax.jmi.reflect.RefClass refClass () {
	javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
	// Keeps the simple name after the last dot, so "a.b.C" gives "C"; a name with no dot gives -1
	// + 1 = 0 and keeps the whole name. The class proxy of that name is then fetched from the
	// immediate package, which must not be null.
	int n = this.___qualifiedName.lastIndexOf('.');
	String name = this.___qualifiedName.substring(n + 1);
	return p.refClass(name);
}

public javax.jmi.reflect.RefFeatured refImmediateComposite()
{
	return this.___composite;
}

public javax.jmi.reflect.RefFeatured refOutermostComposite()
{
	// This object itself is always reported as the outermost composite, whatever
	// refImmediateComposite holds.
	return (RefObject) this;
}

public AssociationsContainer get___AssociationsContainer()
{
	// Returns null; association data is reached through the repository's container 1 instead.
	return null;
}

public void refDelete()
{
	// The owner link is cleared before anything else is removed.
	this.___composite = null;

	java.util.List list = new java.util.LinkedList();
	java.util.Collection c = null;
	java.util.Iterator i = null;
	javax.jmi.reflect.RefObject ro = null;

	// The work list starts with this object only. Parts added to it are deleted in turn, and links
	// are removed for every entry.
	list.add(this);
	{
		// Delete composite parts and remove all links of those parts
		for (i = list.iterator(); i.hasNext(); ) {
			ro = (RefObject) i.next();
			if (ro != null) {
				// The object itself is skipped so refDelete does not call itself again; its links
				// are still removed below. The instance is then deleted through the class proxy
				// from refClass, so the qualified name and package must resolve at that point.
				if (!ro.equals(this)) {
					ro.refDelete();
				}
				((IRepositoryM1) this.___repository).removeAllLinksM1(ro);
			}
		}
	}
	{
		// Finally delete the element itself
		RefClass rcl = this.refClass();
		((IRefClass) rcl).deleteInstance(this);
	}

}

}
