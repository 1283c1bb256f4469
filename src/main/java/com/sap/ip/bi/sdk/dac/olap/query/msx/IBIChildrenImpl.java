package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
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
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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

public class IBIChildrenImpl
      implements Serializable, IMMRObject, IBIChildren {
	static final long serialVersionUID = -225995985L;
	// cached class object, resolved lazily for the location lookup
	static Class refBaseObjectClass;
	/**
	 * The location is resolved once when the class loads; the ternary fills the cached class field
	 * on first use so later lookups reuse it.
	 */
	protected static final Location ___location = Utilities.getUtilities()
			.getLocation(
					refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
							: refBaseObjectClass);
	protected String ___mofId = null;
	/**
	 * Transient fields are not serialized, so after deserialization the state, repository, meta
	 * object, composite, instantiator and package reference are null. They have to be set again
	 * before any association or package lookup.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository = null; // association to
															// repository
	protected transient RefObject ___metaObject = null;
	protected transient RefFeatured ___composite = null; // immediate composite
	protected transient IMMRObject ___instantiator = null; // instantiation
															// context
	protected String ___createdAt = null;
	protected String ___createdBy = null;
	protected String ___lastChangedAt = null;
	protected String ___lastChangedBy = null;
	protected String ___release = null;
	protected int ___deprecated = 0;
	protected String ___qualifiedName = null;
	protected String ___qualifiedNameImmediatePackage = null;
	protected transient RefPackage ___immediatePackage = null;
	private java.lang.String __id;
	private java.lang.String __label;
	private java.lang.String __description;
	private boolean __active = false;
	private IBIJoinType __joinType;

	/**
	 * Default constructor.
	 */
	public IBIChildrenImpl() {
		super();
	}

	/**
	 * Constructor with repository. Used for new instances.
	 * 
	 * @param repository
	 *            The repository to associate.
	 */
	public IBIChildrenImpl(IRepository repository) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/**
	 * Returns the id.
	 * 
	 * @return String
	 */
	public java.lang.String getId() {
		return __id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param newValue
	 *            The id to set
	 */
	public void setId(java.lang.String newValue) {
		__id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the label.
	 * 
	 * @return String
	 */
	public java.lang.String getLabel() {
		return __label;
	}

	/**
	 * Sets the label.
	 * 
	 * @param newValue
	 *            The label to set
	 */
	public void setLabel(java.lang.String newValue) {
		__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the description.
	 * 
	 * @return String
	 */
	public java.lang.String getDescription() {
		return __description;
	}

	/**
	 * Sets the description.
	 * 
	 * @param newValue
	 *            The description to set
	 */
	public void setDescription(java.lang.String newValue) {
		__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the active.
	 * 
	 * @return boolean
	 */
	public boolean isActive() {
		return __active;
	}

	/**
	 * Sets the active.
	 * 
	 * @param newValue
	 *            The active to set
	 */
	public void setActive(boolean newValue) {
		__active = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the joinType.
	 * 
	 * @return IBIJoinType
	 */
	public IBIJoinType getJoinType() {
		return __joinType;
	}

	/**
	 * Sets the joinType.
	 * 
	 * @param newValue
	 *            The joinType to set
	 */
	public void setJoinType(IBIJoinType newValue) {
		__joinType = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the memberSet.
	 * 
	 * @return IBIMemberSet
	 */
	public IBIMemberSet getMemberSet() {
		// Reads the association through the repository's container 1 and takes the first entry
		// only; an empty or null result gives null. A null repository throws NullPointerException
		// here.
		java.util.List list = ___repository
				.getAssociationsContainer(1)
				.querySecondEnd(
						"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression",
						this);
		Object o = null;
		if (list != null && list.size() > 0)
			o = list.iterator().next();
		return (IBIMemberSet) o;
	}

	/**
	 * Returns the compositeMemberSetExpression.
	 * 
	 * @return IBICompositeMemberSetExpression
	 */
	public IBICompositeMemberSetExpression getCompositeMemberSetExpression() {
		java.util.List list = ___repository
				.getAssociationsContainer(1)
				.querySecondEnd(
						"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression",
						this);
		Object o = null;
		if (list != null && list.size() > 0)
			o = list.iterator().next();
		return (IBICompositeMemberSetExpression) o;
	}

	/**
	 * Returns the member.
	 * 
	 * @return IBIMember
	 */
	public IBIMember getMember() {
		// The member is read from the first end of the association, while memberSet and
		// compositeMemberSetExpression are read from the second end.
		java.util.List list = ___repository
				.getAssociationsContainer(1)
				.queryFirstEnd(
						"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIChildrenReferenceMember",
						this);
		Object o = null;
		if (list != null && list.size() > 0)
			o = list.iterator().next();
		return (IBIMember) o;
	}

	/**
	 * Sets the member.
	 * 
	 * @param newValue
	 *            The member to set
	 */
	public void setMember(IBIMember newValue) {
		// Adds a link and does not mark the object as changed, unlike the attribute setters.
		___repository
				.getAssociationsContainer(1)
				.refAddLink(
						"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIChildrenReferenceMember",
						this, newValue);
	}

	/**
	 * Constructor with repository and attributes. Used for new instances.
	 * 
	 */
	public IBIChildrenImpl(IRepository repository, java.lang.String id,
			java.lang.String label, java.lang.String description,
			boolean active, IBIJoinType joinType) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
		__id = id;
		__label = label;
		__description = description;
		__active = active;
		__joinType = joinType;
	}

	/**
	 * Returns a printable string as description of the instance. Returns a
	 * string in the format:
	 * 
	 * <PRE>
	 * QualifiedName::MofId(&lt;attribute name&gt;='&lt;attribute value&gt;',...)
	 * </PRE>
	 * 
	 * Useful for trace output.
	 * 
	 * @return A printable string as description of the instance.
	 */
	public String toString() {
		// Each attribute value longer than 20 characters is cut to its first 20 characters
		// followed by "...", so a 25-character id prints as 20 characters plus "...".
		final int MAX_VALUE_LEN = 20; // for printable strings
		String str = new StringBuffer().append(___qualifiedName).append("::")
				.append(___mofId).append("(").toString();
		// use refGetValue to catch booleans, values of reference types or value
		// types
		Object atrV = null;
		String atrValue = null;

		// get the value of attribute id
		atrV = refGetValue("id");
		atrValue = (atrV == null) ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > MAX_VALUE_LEN)
			atrValue = new StringBuffer()
					.append(atrValue.substring(0, MAX_VALUE_LEN)).append("...")
					.toString();
		str = new StringBuffer().append(str).append("id='").append(atrValue)
				.append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		// get the value of attribute label
		atrV = null;
		atrValue = null;
		atrV = refGetValue("label");
		atrValue = (atrV == null) ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > MAX_VALUE_LEN)
			atrValue = new StringBuffer()
					.append(atrValue.substring(0, MAX_VALUE_LEN)).append("...")
					.toString();
		str = new StringBuffer().append(str).append("label='")
				.append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		// get the value of attribute description
		atrV = null;
		atrValue = null;
		atrV = refGetValue("description");
		atrValue = (atrV == null) ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > MAX_VALUE_LEN)
			atrValue = new StringBuffer()
					.append(atrValue.substring(0, MAX_VALUE_LEN)).append("...")
					.toString();
		str = new StringBuffer().append(str).append("description='")
				.append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		// get the value of attribute active
		atrV = null;
		atrValue = null;
		atrV = refGetValue("active");
		atrValue = (atrV == null) ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > MAX_VALUE_LEN)
			atrValue = new StringBuffer()
					.append(atrValue.substring(0, MAX_VALUE_LEN)).append("...")
					.toString();
		str = new StringBuffer().append(str).append("active='")
				.append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		// get the value of attribute joinType
		atrV = null;
		atrValue = null;
		atrV = refGetValue("joinType");
		atrValue = (atrV == null) ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > MAX_VALUE_LEN)
			atrValue = new StringBuffer()
					.append(atrValue.substring(0, MAX_VALUE_LEN)).append("...")
					.toString();
		str = new StringBuffer().append(str).append("joinType='")
				.append(atrValue).append("'").toString();
		// A comma follows the last attribute as well, so the text ends with ",)".
		str = new StringBuffer().append(str).append(',').toString();
		str = new StringBuffer().append(str).append(")").toString();
		return str;
	}

	/**
	 * Returns the instance of M2 meta model class describing the classifier of
	 * the current model instance.
	 * 
	 * @return The instance of M2 meta model class describing the classifier of
	 *         the current model instance.
	 */
	public RefObject refMetaObject() {
		// Requires the repository to also implement IRepositoryM2; otherwise the cast throws
		// ClassCastException.
		return ((IRepositoryM2) ___repository)
				.selectM2ByName(
						"com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren",
						false);
	}

	/**
	 * Returns the package with least granularity qualifying this object.
	 * 
	 * @return Returns the package with least granularity qualifying this
	 *         object.
	 */
	public RefPackage refImmediatePackage() {
		// A cached package naming the M1 root is reported as null. Otherwise the package is looked
		// up by qualified name once and cached; a null name or the root name leaves it null.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
					.get___QualifiedName()))
				return null;
		} else if (___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage
						.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			___immediatePackage = ((IRepositoryM1) ___repository)
					.getTopLevelPackageM1().refPackage(
							___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}

	/**
	 * Returns the package with most granularity qualifying this object.
	 * Starting from the immediate package, the outermost package of that
	 * package is returned if it exists.
	 * 
	 * @return The outermost package, or this object if there is no immediate
	 *         package.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = null;
		rp = refImmediatePackage();
		// With no immediate package, or the root package, the object itself is cast to RefPackage
		// and returned, which throws ClassCastException unless the object is also a RefPackage.
		if (rp == null)
			return (RefPackage) this;
		if ("MOF_PACKAGE_M1_ROOT"
				.equals(((IMMRObject) rp).get___QualifiedName()))
			return (RefPackage) this;
		if (rp != null && !(((RefBaseObject) rp).equals(this))) { // pkg has
																	// outer
																	// pkg
			RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Verifies if the instance (and its contained instances, if requested) is
	 * valid with respect to the constraints defined for the meta class of the
	 * instance.
	 * 
	 * @param deepVerify
	 *            <code>true</code> to verify also all contained instances
	 *            recursively.
	 * @return A list with constraint violations, or {}, if no constraint was
	 *         violated.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Getter-method to access the associated repository instance.
	 * 
	 * @return The associated instance of IRepository interface.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Setter-method to access the associated repository instance.
	 * 
	 * @param repository
	 *            The associated instance of IRepository interface.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Overrides the equals() of object. Equality is defined by equality of the
	 * mof id of the element. NOTE: two objects, where one of the objects is of
	 * type String, are equal, if the mofId of the object equals the mofId
	 * represented by the string.
	 * 
	 * @param other
	 *            The object to compare with.
	 * @return true: The object is equal to this one, false: Otherwise.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		// accept either a RefBaseObject or a mofId given as string
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
		// Throws NullPointerException if the mofId is still null, as after the default constructor
		// before set___MofId or ___copy. An object given as a String is equal when its text
		// matches the mofId, so equals is not symmetric with String.equals.
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Overrides the hashCode() of Objects. Returns the hash code of the mofId.
	 */
	public int hashCode() {
		// Must stay consistent with equals: both use only the mofId, so changing the mofId while
		// the object sits in a hash set or map makes it unreachable there.
		return ___mofId.hashCode();
	}

	/**
	 * Returns <code>true</code>, if the meta attributes of the object have
	 * changed.
	 * 
	 * @return <code>true</code>, if the meta attributes of the object have
	 *         changed.
	 */
	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns <code>true</code>, if the object is new. A new object was never
	 * committed to the persistent store (transaction).
	 * 
	 * @return <code>true</code>, if the object is new.
	 */
	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}

	/**
	 * Returns the state of the object.
	 * 
	 * @return The state of the object.
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * Sets the new state of the object according to the transition matrix.
	 * 
	 * @param state
	 *            The new initial state of the object.
	 */
	public void set___State(StateEnum state) {
		// The new state is worked out by StateEnum from the current state and the request, so
		// asking for STATE_CHANGED need not leave the object in STATE_CHANGED.
		___state = StateEnum.changeState(this.___state, state);
	}

	/**
	 * Returns the version of the MMR generator.
	 * 
	 * @return The version of the MMR generator.
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * Sets the object's createdAt attribute.
	 * 
	 * @param createdAt
	 *            The object's createdAt attribute.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * Returns the object's createdAt attribute.
	 * 
	 * @return The object's createdAt attribute.
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * Sets the object's createdBy attribute.
	 * 
	 * @param createdBy
	 *            The object's createdBy attribute.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * Returns the object's createdBy attribute.
	 * 
	 * @return The object's createdBy attribute.
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Sets the object's lastChangedAt attribute.
	 * 
	 * @param lastChangedAt
	 *            The object's lastChangedAt attribute.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * Returns the object's lastChangedAt attribute.
	 * 
	 * @return The object's lastChangedAt attribute.
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * Sets the object's lastChangedBy attribute.
	 * 
	 * @param lastChangedBy
	 *            The object's lastChangedBy attribute.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * Returns the object's lastChangedBy attribute.
	 * 
	 * @return The object's lastChangedBy attribute.
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Sets the object's release attribute.
	 * 
	 * @param release
	 *            The object's release attribute.
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * Returns the object's release attribute.
	 * 
	 * @return The object's release attribute.
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * Sets the object's deprecated time stamp attribute
	 * 
	 * @param deprecated
	 *            The object's deprecated attribute.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * Returns the object's deprecated time stamp attribute.
	 * 
	 * @return The object's deprecated time stamp attribute.
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * Sets the object's immediate composite (owner composition unidirectional
	 * reference)
	 * 
	 * @param feature
	 *            The new owner reference (immediate composite) of the object.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies values of the object into this. NOTE: object references are not
	 * considered!
	 */
	public void ___copy(IMMRObject o) {

		// Only the M1 bookkeeping and the attributes are copied; links held in the repository are
		// not. The composite is cleared, not copied.
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o
				.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();

		// Attribute values are taken only when the source is also an IBIChildren; otherwise the
		// current attribute values stay.
		if (o instanceof IBIChildren) {
			this.__id = ((IBIChildren) o).getId();
			this.__label = ((IBIChildren) o).getLabel();
			this.__description = ((IBIChildren) o).getDescription();
			this.__active = ((IBIChildren) o).isActive();
			this.__joinType = ((IBIChildren) o).getJoinType();
		}
	}

	/**
	 * Return the mofId.
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * Set the mofId.
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * Returns the fully qualified name of the object.
	 * 
	 * @return The fully qualified name of the object.
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * Returns the qualified name of the immediate package of the object.
	 * 
	 * @return The qualified name of the immediate package of the object.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Returns the immediate package of the object.
	 * 
	 * @return The immediate package of the object.
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * Setter-method to set the qualified name of the object.
	 * 
	 * @param qualifiedName
	 *            The qualified name of the object.
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * Setter-method to set the qualified name of the immediate package of the
	 * object.
	 * 
	 * @param qualifiedNameImmediatePackage
	 *            The qualified name of the immediate package of the object.
	 */
	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Setter-method to set the immediate package of the object.
	 * 
	 * @param immediatePackage
	 *            The immediate package of the object.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, matching how refImmediatePackage treats it.
		if (immediatePackage != null
				&& ((IMMRObject) immediatePackage).get___QualifiedName()
						.equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	/**
	 * Returns a list of all instantiators. The list is sorted from the
	 * outermost to the innermost one.
	 */
	public List get___ListOfInstantiators() {
		// Each parent found further out is put at index 0, so the list runs from the outermost to
		// the innermost instantiator. An instantiator chain that loops back on itself never ends.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/**
	 * Returns the instantiator.
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Sets the instantiator.
	 * 
	 * @param instantiator
	 *            The instantiator.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Returns <code>true</code> if the object throws constraint violations on
	 * access or update to the element.
	 */
	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * Update the value of a feature defined for this object's type. For single
	 * valued features, the 'value' parameter represents a new value of the
	 * feature. For collection valued features, the 'value' parameter represents
	 * the item to be added to or altered in the collection.
	 * 
	 * @param feature
	 *            The feature to set.
	 * @param value
	 *            The value of the feature.
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && feature instanceof ModelElement)
			refSetValue(((ModelElement) feature).getName(), value);
	}

	/**
	 * Update the value of a feature (represented as a string) defined for this
	 * object's type. For single valued features, the 'value' parameter
	 * represents a new value of the feature. For collection valued features,
	 * the 'value' parameter represents the item to be added to or altered in
	 * the collection.
	 * 
	 * @param featureName
	 *            The name of the feature to set.
	 * @param value
	 *            The value of the feature.
	 * @throws InvalidNameException
	 *             If the feature name is null.
	 * @throws InvalidCallException
	 *             If the feature is not known or cannot be set.
	 */
	public void refSetValue(String featureName, Object value) {
		// Names are matched exactly and case-sensitively; an unknown name throws
		// InvalidCallException. A value of the wrong type throws ClassCastException, and a null
		// value for "active" throws NullPointerException.
		if (featureName == null)
			throw new InvalidNameException(featureName);
		// set value for feature id
		if (featureName.compareTo("id") == 0) {
			__id = (java.lang.String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		// set value for feature label
		else if (featureName.compareTo("label") == 0) {
			__label = (java.lang.String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		// set value for feature description
		else if (featureName.compareTo("description") == 0) {
			__description = (java.lang.String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		// set value for feature active
		else if (featureName.compareTo("active") == 0) {
			__active = ((Boolean) value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		}
		// set value for feature joinType
		else if (featureName.compareTo("joinType") == 0) {
			__joinType = (IBIJoinType) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		// set value for feature member
		else if (featureName.compareTo("member") == 0) {
			this.setMember((IBIMember) value);
		}

		else
			throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement) feature).getName());
		return null;
	}

	/**
	 * 
	 * @param featureName
	 *            The name of the feature to get.
	 * @return The value of the feature.
	 * @throws InvalidNameException
	 *             If the feature name is null.
	 * @throws InvalidCallException
	 *             If the feature is not known.
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		// get value of feature id
		if (featureName.compareTo("id") == 0) {
			return __id;

		}
		// get value of feature label
		else if (featureName.compareTo("label") == 0) {
			return __label;

		}
		// get value of feature description
		else if (featureName.compareTo("description") == 0) {
			return __description;

		}
		// get value of feature active
		else if (featureName.compareTo("active") == 0) {
			// Boxes the primitive so callers get an Object; memberSet,
			// compositeMemberSetExpression and member can be read but not set through refSetValue,
			// except member.
			return new Boolean(__active);

		}
		// get value of feature joinType
		else if (featureName.compareTo("joinType") == 0) {
			return __joinType;

		} else if (featureName.compareTo("memberSet") == 0) {
			return getMemberSet();
		} else if (featureName
				.compareTo("compositeMemberSetExpression") == 0) {
			return getCompositeMemberSetExpression();
		} else if (featureName.compareTo("member") == 0) {
			return getMember();
		}

		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Operations are not supported; always returns null.
	 * 
	 * @param requestedOperation
	 *            RefObject of the operation requested.
	 * @param args
	 *            List of arguments for the operation.
	 * @return null.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException {
		return null;
	}

	/**
	 * Operations are not supported; always returns null.
	 * 
	 * @param requestedOperation
	 *            Name of the operation requested.
	 * @param args
	 *            List of arguments for the operation.
	 * @return null.
	 */
	public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException {
		return null;
	}

	/**
	 * Returns true if this object/model is an instance of specified type. If
	 * considerSubtypes parameter is set to 'true' this method does consider the
	 * inheritance hierarchy, otherwise exact class is considered.
	 * 
	 * @param objType
	 *            The meta class to check against.
	 * @param considerSubtypes
	 *            true if the supertypes of this object's meta class are to be
	 *            considered too
	 * @return true is class/object is correct
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		// The own qualified name is compared with the encoded qualified name of the requested
		// class; the supertype check below compares the names without encoding.
		flag = this.___qualifiedName.compareTo(Utilities.getUtilities()
				.encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;
		if (!flag && considerSubtypes) {
			MofClass mo = (MofClass) refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			flag = false;
			while (i.hasNext() && !flag) {
				MofClass mcs = (MofClass) i.next();
				// Stops at the first supertype whose qualified name matches.
				flag = flag = ((ModelElement) mc).getQualifiedName().equals(
						((ModelElement) mcs).getQualifiedName());
			}
		}
		return flag;
	}

	/**
	 * Returns the class proxy of this object, looked up in the immediate
	 * package by the simple name of the object's qualified name.
	 * 
	 * @return the Class instance.
	 */
	public RefClass refClass() {
		RefPackage p = this.refImmediatePackage();
		// With no '.' in the name, lastIndexOf gives -1 and the whole qualified name is used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}

	/**
	 * Returns the immediate composite of this object. NOTE: immediate composite
	 * is null for top level objects.
	 */
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/**
	 * Returns the outermost composite of this object.
	 * 
	 * @return The outermost composite.
	 */
	public RefFeatured refOutermostComposite() {
		if (___composite == null)
			return this;
		if (___composite instanceof RefObject)
			return ((RefObject) ___composite).refOutermostComposite();
		return ___composite;
	}

	/**
	 * Returns the associations container.
	 * 
	 * @return The associations container.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return (AssociationsContainer) null;
	}

	/**
	 * Removes the object from the pool.
	 */
	public void refDelete() {

		___composite = null;
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;

		list.add(this);
		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) {
				// The only list entry is this object, so the recursive refDelete is never reached
				// here; only the links of this object are removed through the repository.
				if (!(((RefBaseObject) ro).equals(this)))
					ro.refDelete();
				((IRepositoryM1) ___repository).removeAllLinksM1(ro);
			}
		}

		// remove this instance from its class proxy
		rcl: {
			// Removal from the class proxy comes after the links are dropped; refClass needs both
			// the immediate package and the qualified name, so a null package or name fails here
			// after the links are already gone.
			RefClass rcl = this.refClass();
			((IRefClass) rcl).deleteInstance(this);
		}
	}

	/**
	 * Loads the named class, converting a ClassNotFoundException into a
	 * NoClassDefFoundError.
	 * 
	 * @param className
	 *            The name of the class to find.
	 * @return The class for the specified className.
	 */
	static Class classForName(String className) {
		try {
			// A missing class is turned into an Error so it can be thrown while the static field
			// is initialized.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
