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

import org.omg.cwm.analysis.olap.Dimension;

/**
 * DimensionMembers represents an container for MemberSets in a composite
 * structure to be used with member sets by using one operation e.g.
 * union.
 */
public class IBIDimensionMembersImpl
		implements
			Serializable,
			IMMRObject,
			IBIDimensionMembers
{
	static final long serialVersionUID = 864514051L;

	/**
	 * The class literal is resolved once through classForName and cached in refBaseObjectClass
	 * during static initialization.
	 */
	protected static final Location ___location = Utilities.getUtilities()
			.getLocation(IBIDimensionMembersImpl.refBaseObjectClass != null
					? IBIDimensionMembersImpl.refBaseObjectClass
					: (IBIDimensionMembersImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

	protected String ___mofId;

	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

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

	private String __id;

	private String __label;

	private String __description;

	private boolean __active = false;

	private IBIJoinType __joinType;

	static Class refBaseObjectClass;

	/**
	 * Instantiates a new IBIDimensionMembersImpl object.
	 */
	public IBIDimensionMembersImpl()
	{
	}

	/**
	 * Instantiates a new IBIDimensionMembersImpl object.
	 * 
	 * @param repository
	 *            reference to the Santiago repository.
	 */
	public IBIDimensionMembersImpl(IRepository repository)
	{
		___repository = repository;
		// Each repository-bound instance gets a fresh MofId, and equals and hashCode depend on it.
		// The no-argument constructor leaves both the repository and the MofId null.
		___mofId = Repository.createMofId(); // use MofId generator of
												// Repository
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId()
	{
		return __id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param newValue
	 *            the id
	 */
	public void setId(String newValue)
	{
		__id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Gets the label.
	 * 
	 * @return the label
	 */
	public String getLabel()
	{
		return __label;
	}

	/**
	 * Sets the label.
	 * 
	 * @param newValue
	 *            the label
	 */
	public void setLabel(String newValue)
	{
		__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Gets the description.
	 * 
	 * @return the description
	 */
	public String getDescription()
	{
		return __description;
	}

	/**
	 * Sets the description.
	 * 
	 * @param newValue
	 *            the description
	 */
	public void setDescription(String newValue)
	{
		__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Tells whether this is an active element or not.
	 * 
	 * @return true if active
	 */
	public boolean isActive()
	{
		return __active;
	}

	/**
	 * Sets the active flag.
	 * 
	 * @param newValue
	 *            true for active.
	 */
	public void setActive(boolean newValue)
	{
		__active = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Gets the join type.
	 * 
	 * @return the join type
	 */
	public IBIJoinType getJoinType()
	{
		return __joinType;
	}

	/**
	 * Sets the join type.
	 * 
	 * @param newValue
	 *            the join type
	 */
	public void setJoinType(IBIJoinType newValue)
	{
		__joinType = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Ends:&quot;full compositeRole memberSet
	 * IBIMemberSetExpressionImpl&quot; Begins:&quot;iferable memberSet
	 * IBIMemberSetExpressionImpl&quot;
	 */
	public IBIMemberSet getMemberSet()
	{
		// query for referenced object if exists
		java.util.List list = ___repository.getAssociationsContainer(
				1).querySecondEnd(
				"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression",
				this);
		Object o = null;
		// The association may yield several entries; only the first one is returned, and null is
		// returned when the list is null or empty.
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (IBIMemberSet) o;

	}

	/**
	 * Ends:&quot;full compositeRole compositeMemberSetExpression
	 * IBICompositeMemberSetExpressionImpl&quot; Begins:&quot;iferable
	 * memberSet IBIMemberSetExpressionImpl&quot;
	 */
	public IBICompositeMemberSetExpression getCompositeMemberSetExpression()
	{
		// query for referenced object if exists
		java.util.List list = ___repository
				.getAssociationsContainer(1)
				.querySecondEnd(
						"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression",
						this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (IBICompositeMemberSetExpression) o;

	}

	/**
	 * Ends:&quot;full compositeRole dimension DimensionImpl&quot;
	 * Begins:&quot;iferable dimensionMembers IBIDimensionMembersImpl&quot;
	 */
	public Dimension getDimension()
	{
		// query for referenced object if exists
		java.util.List list = ___repository.getAssociationsContainer(
				1).queryFirstEnd(
				"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDimensionMembersReferenceDimension",
				this);
		// Here the dimension is read from the first end, while setDimension adds this object as
		// the first link argument.
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Dimension) o;

	}

	/**
	 * Ends:&quot;full compositeRole dimension DimensionImpl&quot;
	 * Begins:&quot;iferable dimensionMembers IBIDimensionMembersImpl&quot;
	 */
	public void setDimension(Dimension newValue)
	{
		// create a new reference
		___repository
				.getAssociationsContainer(1)
				.refAddLink(
						"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDimensionMembersReferenceDimension",
						this, newValue);

	}

	/**
	 * for creating wrap objects
	 * 
	 * @param __repository
	 * @param id
	 * @param label
	 * @param description
	 * @param active
	 * @param joinType
	 */
	public IBIDimensionMembersImpl(IRepository __repository, String id,
			String label, String description, boolean active,
			IBIJoinType joinType)
	{
		// Unlike the setters, this wrap constructor sets the fields directly, so ___state keeps
		// its initial STATE_NEW.
		___repository = __repository;
		___mofId = Repository.createMofId();
		this.__id = id;
		this.__label = label;
		this.__description = description;
		this.__active = active;
		this.__joinType = joinType;

	}

	/**
	 * @return Print: QualifiedName::MofId ( AttrName=value ...)
	 */
	public String toString()
	{
		// Each printed value is cut to 20 characters plus "..."; a 25-character id prints as its
		// first 20 characters followed by "...".
		int maxValueLen = 20; // limit the number of characters of value
		// beginn with internal information
		String str = new StringBuffer().append(___qualifiedName).append("::")
				.append(___mofId).append("(").toString();

		// Values are read through refGetValue by feature name, so every name used here must also
		// be handled there; otherwise InvalidCallException is thrown.
		Object atrV = refGetValue("id");
		String atrValue;
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(
					atrValue.substring(0, maxValueLen)).append("...")
					.toString();
		}
		str = new StringBuffer().append(str).append("id='").append(atrValue)
				.append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();

		atrV = refGetValue("label");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(
					atrValue.substring(0, maxValueLen)).append("...")
					.toString();
		}
		str = new StringBuffer().append(str).append("label='")
				.append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();

		atrV = refGetValue("description");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(
					atrValue.substring(0, maxValueLen)).append("...")
					.toString();
		}
		str = new StringBuffer().append(str).append("description='").append(
				atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();

		atrV = refGetValue("active");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(
					atrValue.substring(0, maxValueLen)).append("...")
					.toString();
		}
		str = new StringBuffer().append(str).append("active='")
				.append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();

		atrV = refGetValue("joinType");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(
					atrValue.substring(0, maxValueLen)).append("...")
					.toString();
		}
		str = new StringBuffer().append(str).append("joinType='")
				.append(atrValue).append("'").toString();
		// The last attribute also gets a trailing comma, giving output such as
		// "...joinType='x',)".
		str = new StringBuffer().append(str).append(',').toString();

		// end with internal information
		str = new StringBuffer().append(str).append(")").toString();
		return str;
	}

	/**
	 * Return MetaObject associated with this instance
	 */
	public RefObject refMetaObject()
	{
		return ((IRepositoryM2) ___repository)
				.selectM2ByName(
						"com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers",
						false);
	}

	/**
	 * Returns the package of this IMMRObject.
	 * 
	 * @return the package of this IMMRObject.
	 */
	public RefPackage refImmediatePackage()
	{
		// ___immediatePackage is transient, so after deserialization it is null and gets rebuilt
		// from the persisted qualified name on the next call.
		if (___immediatePackage != null) { // ___immediatePackage is transient
			// A cached reference to the M1 root container is reported as no package, which matches
			// how set___ImmediatePackage stores null for the root.
			if ("MOF_PACKAGE_M1_ROOT"
					.equals(((IMMRObject) ___immediatePackage)
							.get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage
						.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// The looked-up package is cached here, so later changes to
			// ___qualifiedNameImmediatePackage are ignored until the cached reference is cleared.
			___immediatePackage = ((IRepositoryM1) ___repository)
					.getTopLevelPackageM1()
					.refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Returns the instance of the main package that holds this instance
	 * (directly or indirectly).
	 * 
	 * @return the instance of the main package that holds this instance.
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			// With no enclosing package, this object is returned cast to RefPackage; when the
			// object is not a RefPackage this throws ClassCastException.
			return (RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT"
				.equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) this;
		}
		// The equality test stops the recursion when the package resolves back to this same MofId.
		if (rp != null && !((RefBaseObject) rp).equals(this)) {
			RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	/**
	 * Returns the M1 MofId.
	 * 
	 * @return the M1 MofId.
	 */
	public String refMofId()
	{
		return this.___mofId;
	}

	/**
	 * validate this object according to the M2 models and OCL expressions.
	 * 
	 * @return violated constraints or null if no violations.
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Gets the repository
	 * 
	 * @return repository
	 */
	public IRepository get___Repository()
	{
		return ___repository;
	}

	/**
	 * Sets the Repository
	 */
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

	/**
	 * compare MofId's to distinct equality
	 * the ownerRepository of both objects is not considered
	 * it is assumed that two MofId's compare only equal if
	 * they refer to the same Santiago ClassifierImpl
	 * 
	 * @return true if the MofId's are equal, false otherwise.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		// Equality rests only on the MofId, so objects from different repositories with the same
		// MofId compare equal, and a plain String holding the MofId also matches. A null ___mofId,
		// as left by the no-argument constructor, makes this and hashCode throw
		// NullPointerException.
		return this.___mofId.equals(otherMofId);
	}

	/**
	 * return the MofId.hashCode() as hashcode.
	 * 
	 * @return integer value of MofId.hashCode().
	 */
	public int hashCode()
	{
		return this.___mofId.hashCode();
	}

	/**
	 * @return true if object is assumed to be changed. The attributes
	 *         ___state gets set to STATE_CHANGED by any invocation of a set
	 *         method of an attribute or of a reference-role, or of any method
	 *         that changes the content or behavior of an object.
	 */
	public boolean is___Changed()
	{
		// STATE_NEW and STATE_CHANGED are distinct states, so a new object reports false here
		// until its state changes.
		return (___state == StateEnum.STATE_CHANGED) ? true : false;
	}

	/**
	 * @return true if this element is assumed to be newly created, i.e. it is
	 *         not already part of the repository.
	 */
	public boolean is___New()
	{
		return (___state == StateEnum.STATE_NEW) ? true : false;
	}

	/**
	 * @return the ___state of this object. get___State returns value valid
	 *         for the repository, set___State with attributes value _valid
	 *         for the repository
	 */
	public StateEnum get___State()
	{
		return ___state;
	}

	/**
	 * set the ___state of this object valid for the repository; whereas a
	 * new state is valid for the repository in case either no state is set
	 * (STATE_NEW) or STATE_CHANGED is set and a delete or create is
	 * performed; whereas the new state corresponds to the action performed
	 * on the reference.<br />
	 * A new state, that is valid for the repository, deletes any existing
	 * state information!<br />
	 * Load and serialization are not affected by that.
	 */
	public void set___State(StateEnum state)
	{
		// The new state is combined with the current one through StateEnum.changeState instead of
		// being assigned directly, so a STATE_CHANGED request may leave another state in place.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * @returns the version of the cwm-codegenerator.
	 */
	public String get___GeneratorVersion()
	{
		return this.___generatorVersion;
	}

	/**
	 * set the timestamp of creation
	 */
	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}

	/**
	 * @return the timestamp of creation
	 */
	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	/**
	 * set the name of the creating user
	 * 
	 * @param createdBy
	 *            name of the creating user
	 */
	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}

	/**
	 * @return the name of the creating user
	 */
	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	/**
	 * set tye timestamp of last change
	 */
	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * @return the timestamp of last change
	 */
	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	/**
	 * set the name of the last changing user
	 * 
	 * @param lastChangedBy
	 *            name of the last changing user
	 */
	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * @return the name of the last changing user
	 */
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	/**
	 * set the name of the release where the element was inserted in the
	 * repository
	 * 
	 * @param release
	 *            name of the release
	 */
	public void set___Release(String release)
	{
		___release = release;
	}

	/**
	 * @return the name of the release where the element was inserted in the
	 *         repository
	 */
	public String get___Release()
	{
		return ___release;
	}

	/**
	 * set the status of deletion (>0 if deleted)
	 * 
	 * @param deprecated
	 *            status of deletion (>0 if deleted)
	 */
	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}

	/**
	 * @return the status of deletion (>0 if deleted)
	 */
	public int get___Deprecated()
	{
		return ___deprecated;
	}

	/**
	 * set the composite object if this is a component, null if none
	 */
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}

	/**
	 * (Syntactic) object is copied to this object including MofId.<br>
	 * This includes all contents, besides the Repository!<br>
	 * Syntactic means an object identity of an f.e. Instance is lost.
	 */
	public void ___copy(IMMRObject o)
	{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o
				.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is never copied and is always reset, while the repository, the cached
		// immediate package and the MofId are taken from o.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		// Model attributes are copied only when o is also an IBIDimensionMembers; otherwise the
		// old values stay in place.
		if (o instanceof IBIDimensionMembers) {
			__id = ((IBIDimensionMembers) o).getId();
			__label = ((IBIDimensionMembers) o).getLabel();
			__description = ((IBIDimensionMembers) o).getDescription();
			__active = ((IBIDimensionMembers) o).isActive();
			__joinType = ((IBIDimensionMembers) o).getJoinType();

		}
	}

	/**
	 * @return the element's MofId
	 */
	public String get___MofId()
	{
		return ___mofId;
	}

	/**
	 * set the element's MofId to the passed string<br>
	 * Note: Do not use this, until you are an expert.
	 */
	public void set___MofId(String mofId)
	{
		this.___mofId = mofId;
	}

	/**
	 * @return the element's QualifiedName
	 */
	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}

	/**
	 * @return the qualified name of the immediate package, empty string for
	 *         top level packages
	 */
	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * @return the element's immediate package null for the top level
	 *         packages
	 */
	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}

	/**
	 * set the element's QualifiedName to the passed string<br>
	 * Note: Do not use this, until you are an expert.
	 */
	public void set___QualifiedName(String qualifiedName)
	{
		this.___qualifiedName = qualifiedName;
	}

	/**
	 * set the qualified name of the immediate package<br>
	 * Note: Do not use this, until you are an expert.
	 */
	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage)
	{
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * set the immediate package to the passed package<br>
	 * Note: Do not use this, until you are an expert.<br>
	 * In case the passed package is the root container, the immediate
	 * package is set to null, that does not result in an error state.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// immediate packages of root level packagea are not allowed (=
		// null)
		if (immediatePackage != null
				&& ((IMMRObject) immediatePackage).get___QualifiedName()
						.equals("MOF_PACKAGE_M1_ROOT")) {
			// A root-container package is stored as null, so refImmediatePackage treats the object
			// as top-level.
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * @return a collection containing all classes that are parent objects
	 *         instantiated this object. This means it is a way up to the
	 *         rootContainer
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);

		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				// Each higher ancestor is inserted at the front, so the list ends up ordered from
				// the root down to the direct instantiator. A cycle in the instantiator chain
				// would make this loop never end.
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/**
	 * @return the direct parent object of the object
	 */
	public IMMRObject get___Instantiator()
	{
		return this.___instantiator;
	}

	/**
	 * sets an instantiator at the class object.
	 * 
	 * @param instantiator
	 *            instantiator of the class.
	 */
	public void set___Instantiator(IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}

	/**
	 * implementation to avoid empty colletion objects of one to many
	 * references because of static sub types.<br>
	 * If this returns true, all collections of OneToMany lists has to be
	 * transaction save.
	 */
	public boolean throwsConstraintViolations()
	{
		return false;
	}

	/**
	 * assign the value to the feature of the object<br>
	 * features are based on the attributes of he instance.
	 * 
	 * @exception InvalidNameException
	 *                - if featureName is null
	 * @exception InvalidCallException
	 *                - if featureName doesn't match object type or object
	 *                supports no features
	 */
	public void refSetValue(RefObject feature, Object value)
	{
		// Features that are not ModelElements, and null features, are silently ignored.
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}

	/**
	 * assign the value to the feature of the object<br>
	 * features are based on the attributes of he instance.
	 * 
	 * @exception InvalidNameException
	 *                - if featureName is null
	 * @exception InvalidCallException
	 *                - if featureName doesn't match object type or object
	 *                supports no features
	 */
	public void refSetValue(String featureName, Object value)
	{
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		if (featureName.compareTo("id") == 0) {
			__id = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("label") == 0) {
			__label = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("description") == 0) {
			__description = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("active") == 0) {
			// A null or non-Boolean value for "active" throws NullPointerException or
			// ClassCastException before the state is changed.
			__active = ((Boolean) value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("joinType") == 0) {
			__joinType = (IBIJoinType) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("dimension") == 0) {
			// Setting "dimension" only adds a link and does not mark this object as changed,
			// unlike the attribute branches.
			setDimension((Dimension) value);
		} else {
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	/**
	 * return the value for the feature of the object<br>
	 * features are based on the attributes of the instance.
	 * 
	 * @exception InvalidNameException
	 *                - if featureName is null
	 * @exception InvalidCallException
	 *                - if featureName doesn't match object type or object
	 *                supports no features
	 */
	public Object refGetValue(RefObject feature)
	{
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}

	/**
	 * return the value for the feature of the object<br>
	 * features are based on the attributes of the instance.
	 * 
	 * @exception InvalidNameException
	 *                - if featureName is null
	 * @exception InvalidCallException
	 *                - if featureName doesn't match object type or object
	 *                supports no features
	 */
	public Object refGetValue(String featureName)
	{
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		if (featureName.compareTo("id") == 0) {
			return __id;
		}
		if (featureName.compareTo("label") == 0) {
			return __label;
		}
		if (featureName.compareTo("description") == 0) {
			return __description;
		}
		if (featureName.compareTo("active") == 0) {
			// The primitive flag is boxed to the shared Boolean constants so callers always get a
			// non-null object.
			return __active ? Boolean.TRUE : Boolean.FALSE;
		}
		if (featureName.compareTo("joinType") == 0) {
			return __joinType;
		}
		// memberSet and compositeMemberSetExpression can be read by name but have no matching
		// branch in refSetValue.
		if (featureName.compareTo("memberSet") == 0) {
			return getMemberSet();
		}
		if (featureName.compareTo("compositeMemberSetExpression") == 0) {
			return getCompositeMemberSetExpression();
		}
		if (featureName.compareTo("dimension") == 0) {
			return getDimension();
		} else {
			throw new InvalidCallException(featureName, null, "refGetValue");
		}
	}

	/**
	 * invoke operation for the object<br>
	 * Note: not implemented yet!
	 * 
	 * @exception InvalidCallException
	 *                - if operationName doesn't match object type
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException
	{
		// Any operation name returns null without checking it; no InvalidCallException is thrown
		// here.
		return null;
	}

	/**
	 * invoke operation for the object<br>
	 * Note: not implemented yet!
	 * 
	 * @exception InvalidCallException
	 *                - if operationName doesn't match object type
	 */
	public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException
	{
		return null;
	}

	/**
	 * return true if RefObject is instance of MofClass<br>
	 * Supertypes are considered if param considerSubtypes is true.
	 * 
	 * @see javax.jmi.reflect.RefBaseObject#refIsInstanceOf(javax.jmi.reflect.RefObject,
	 *      boolean)
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		boolean flag = false;

		// The cast assumes objType is a MofClass; any other RefObject throws ClassCastException,
		// and a null ___qualifiedName on this object throws NullPointerException in the exact-name
		// check below.
		MofClass mc = (MofClass) objType; // this is the desired (sub)
											// class

		// check if classname is truly equal, don't consider subtypes!
		flag = ___qualifiedName.compareTo(Utilities.getUtilities()
				.encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;
		// Supertypes are taken from this object's own meta object, so the walk answers whether
		// objType is one of this class's ancestors, not whether it is a subtype of objType.
		if (!flag && considerSubtypes) {
			MofClass mo = (MofClass) refMetaObject();
			Iterator i = ((GeneralizableElement) mo).allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				MofClass mcs = (MofClass) i.next();

				// This comparison uses the raw qualified names on both sides, while the exact
				// check above encodes mc's name before comparing with ___qualifiedName.
				flag = flag = ((ModelElement) mc).getQualifiedName().equals(
						((ModelElement) mcs).getQualifiedName());
			}
		}
		return flag;
	}

	/**
	 * get the instance of the refClass this object was created in
	 * 
	 * @see javax.jmi.reflect.RefObject#refClass()
	 */
	public RefClass refClass()
	{
		RefPackage p = refImmediatePackage();
		// Only the part after the last '.' is used as the class name; a name without any dot is
		// used whole, because lastIndexOf gives -1 and substring(0) is taken.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		// refImmediatePackage returns null for root-level objects and for a missing package name,
		// and then this call throws NullPointerException.
		return p.refClass(name);
	}

	/**
	 * @see javax.jmi.reflect.RefFeatured#refImmediateComposite()
	 * @return the instance of the immediate composite
	 */
	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	/**
	 * @see javax.jmi.reflect.RefFeatured#refOutermostComposite()
	 * @return the instance of the outermost composite. If there is no
	 *         composite, the outermost composite is the instance itself
	 */
	public RefFeatured refOutermostComposite()
	{
		// This always returns the object itself, even when ___composite is set.
		return this;
	}

	/**
	 * @return the instance of the AssociationsContainer for the current
	 *         model object containing all associations
	 */
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	/**
	 * @see javax.jmi.reflect.RefBaseObject#refDelete() delete the object
	 *      from the package it is in.
	 */
	public void refDelete()
	{
		// The composite is cleared first, so the object no longer reports a container while its
		// links are being removed.
		___composite = null; // remove from composite
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;

		// only this object itself is processed
		list.add(this);

		// remove links to all of this objects
		i = list.iterator();
		// The list only ever holds this object, so the loop runs once: the recursive refDelete is
		// skipped for it, and only its links are removed.
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) {
				// call refDelete() for subclasses of RefObject only and
				// for other but RefBaseObject like refContainer!
				// Prevent from endless loop...
				if (!((RefBaseObject) ro).equals(this)) {
					ro.refDelete();
				}
				// remove all links to the object anyway
				((IRepositoryM1) ___repository).removeAllLinksM1(ro);
			}
		}
		// finally mark object as deleted
		RefClass rcl = refClass();
		((IRefClass) rcl).deleteInstance(this);
	}

	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException _x) {
			// A missing class is turned into an Error, so a failure during static initialization
			// prevents this class from loading at all.
			throw new NoClassDefFoundError(_x.getMessage());
		}
	}
}
