/*
 * A model object for one sort definition. It stores six plain attributes (id, label, description,
 * active flag, sort direction and breaking-hierarchy flag) and reaches related member sets, tuple
 * sets and an input reference only through the repository's associations container, so those links
 * live outside the object. Every attribute setter, and refSetValue, records a change through
 * set___State, so the repository can tell new objects from changed ones. Reflective access by
 * attribute name (refGetValue, refSetValue, toString) and the package, class and delete lookups
 * all depend on ___repository being set and on ___qualifiedName holding the dotted class name.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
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

import java.io.IOException;
import java.io.ObjectInputStream;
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

public class IBISortImpl
	implements Serializable, IMMRObject, IBISort {

	//define serialversion unique identifier
	static final long serialVersionUID = 512555854L;

	//Location instance to be used for tracing/logging
	protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

	/**
	 * Identity of the object: equals and hashCode depend only on this value, and ___copy takes it
	 * over from the source, so a copy is equal to its source.
	 */
	protected String ___mofId;
	/**
	 * Transient, like the other transient fields here, so it is not written during serialization;
	 * readObject sets it back to STATE_NEW.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;

	/**
	 * Set through set___ImmediateComposite and returned by refImmediateComposite; ___copy and
	 * refDelete both reset it to null.
	 */
	protected transient RefFeatured ___composite = null;
	
	/**
	 * Link to the object this one was instantiated from; get___ListOfInstantiators walks these
	 * links to the top of the chain.
	 */
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/**
	 * Dotted type name. toString prints it first, refIsInstanceOf compares it against the
	 * requested type, and refClass uses the text after its last dot.
	 */
	protected String ___qualifiedName;
	/**
	 * Name of the containing package, kept so that refImmediatePackage can resolve and cache
	 * ___immediatePackage when only the name is known.
	 */
	protected String ___qualifiedNameImmediatePackage;
	
	protected transient RefPackage ___immediatePackage = null;
	private String __id;
	private String __label;
	private String __description;
	private boolean __active = false;
	private IBISortDirectionType __sortDirection;
	private boolean __breakingHierarchy = false;

	/**
	 * Leaves ___repository and ___mofId null, so set___Repository and set___MofId (or ___copy)
	 * must run before association lookups, equals or hashCode are used.
	 */
	public IBISortImpl() {
		super();
	}

	/**
	 * Transient fields such as ___repository, ___metaObject and ___composite come back null after
	 * deserialization, so the repository has to be attached again with set___Repository before any
	 * association getter runs.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.___state = StateEnum.STATE_NEW;
	}

	/**
	 * Gives the object a fresh id from Repository.createMofId; ___state keeps its initializer
	 * value STATE_NEW, because no setter is called here.
	 */
	public IBISortImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	public String getId() {
		return this.__id;
	}

	/**
	 * Each setter in this group stores the value and then asks StateEnum.changeState to combine
	 * the current state with STATE_CHANGED, rather than overwriting the state directly.
	 */
	public void setId(String newValue) {
		this.__id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public String getLabel() {
		return this.__label;
	}

	public void setLabel(String newValue) {
		this.__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public String getDescription() {
		return this.__description;
	}

	public void setDescription(String newValue) {
		this.__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public boolean isActive() {
		return this.__active;
	}

	public void setActive(boolean newValue) {
		this.__active = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public IBISortDirectionType getSortDirection() {
		return this.__sortDirection;
	}

	public void setSortDirection(IBISortDirectionType newValue) {
		this.__sortDirection = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public boolean isBreakingHierarchy() {
		return this.__breakingHierarchy;
	}

	public void setBreakingHierarchy(boolean newValue) {
		this.__breakingHierarchy = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Looks up, in the repository's associations container, the objects at the second end of the
	 * member-set reference association for this object. A null or empty result gives null; if
	 * several are linked, only the first one the list's iterator returns is used. The next three
	 * getters follow the same pattern with other associations.
	 */
	public IBIMemberSet getMemberSet() {
		IBIMemberSet model = null;
		int sortType = 1;
		AssociationsContainer container = this.___repository.getAssociationsContainer(sortType);
		String assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBIMemberSetReferenceMemberSetExpression = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression";
		List result = container.querySecondEnd(assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBIMemberSetReferenceMemberSetExpression, this);
		if(result != null && result.size() > 0) {
			model = (IBIMemberSet) result.iterator().next();
		}
		return model;
	}

	public IBICompositeMemberSetExpression getCompositeMemberSetExpression() {
		IBICompositeMemberSetExpression model = null;
		int sortType = 1;
		AssociationsContainer container = this.___repository.getAssociationsContainer(sortType);
		String assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBICompositeMemberSetExpressionOwnsMemberSetExpression = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression";
		List result = container.querySecondEnd(assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBICompositeMemberSetExpressionOwnsMemberSetExpression, this);
		if(result != null && result.size() > 0) {
			model = (IBICompositeMemberSetExpression) result.iterator().next();
		}
		return model;
	}

	public IBITupleSet getTupleSet() {
		IBITupleSet model = null;
		int sortType = 1;
		AssociationsContainer container = this.___repository.getAssociationsContainer(sortType);
		String assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBITupleSetReferenceTupleSetExpression = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleSetReferenceTupleSetExpression";
		List result = container.querySecondEnd(assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBITupleSetReferenceTupleSetExpression, this);
		if(result != null && result.size() > 0) {
			model = (IBITupleSet) result.iterator().next();
		}
		return model;
	}

	public IBICompositeTupleSetExpression getCompositeTupleSetExpression() {
		IBICompositeTupleSetExpression model = null;
		int sortType = 1;
		AssociationsContainer container = this.___repository.getAssociationsContainer(sortType);
		String assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBICompositeTupleSetExpressionOwnsTupleSetExpression = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeTupleSetExpressionOwnsTupleSetExpression";
		List result = container.querySecondEnd(assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBICompositeTupleSetExpressionOwnsTupleSetExpression, this);
		if(result != null && result.size() > 0) {
			model = (IBICompositeTupleSetExpression) result.iterator().next();
		}
		return model;
	}

	/**
	 * Unlike the four getters above, this one queries the first end of its association. As with
	 * them, a null or empty result yields null and only the first element is returned.
	 */
	public IBIInputReference getExpression() {
		IBIInputReference model = null;
		int sortType = 1;
		AssociationsContainer container = this.___repository.getAssociationsContainer(sortType);
		String assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBISortReferenceInputReference = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISortReferenceInputReference";
		List result = container.queryFirstEnd(assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBISortReferenceInputReference, this);
		if(result != null && result.size() > 0) {
			model = (IBIInputReference) result.iterator().next();
		}
		return model;
	}

	/**
	 * Adds a link through the associations container instead of storing a field; unlike the
	 * attribute setters, it does not call set___State.
	 */
	public void setExpression(IBIInputReference newValue) {
		int sortType = 1;
		AssociationsContainer container = this.___repository.getAssociationsContainer(sortType);
		String assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBISortReferenceInputReference = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISortReferenceInputReference";
		container.refAddLink(assoc_com_sap_ip_bi_sdk_dac_olap_query_assoc_IBISortReferenceInputReference, this, newValue);
	}

	/**
	 * Sets all six attributes directly, without going through the setters, so the object still
	 * starts in STATE_NEW.
	 */
	public IBISortImpl(IRepository repository, String id, String label, String description, boolean active, IBISortDirectionType sortDirection, boolean breakingHierarchy) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		this.__id = id;
		this.__label = label;
		this.__description = description;
		this.__active = active;
		this.__sortDirection = sortDirection;
		this.__breakingHierarchy = breakingHierarchy;
	}

	/**
	 * Builds text of the form qualifiedName::mofId(id='…',label='…',…). Each value is read through
	 * refGetValue, so the booleans print as true or false and null values print as null.
	 */
	public String toString() {
		int ___MAX_VALUE_LEN = 20;
		String ___buffer = this.___qualifiedName + "::" + this.___mofId + "(";
		Object ___value = null;
		String ___theString = null;

		___value = this.refGetValue("id");
		if(___value == null) {
			___theString = null;
		} else {
			___theString = ___value.toString();
		}
		// Cuts values longer than 20 characters: a 25-character label prints as its first 20
		// characters followed by "...". Values of 20 characters or fewer print whole.
		if(___theString != null && ___theString.length() > ___MAX_VALUE_LEN) {
			___theString = ___theString.substring(0, ___MAX_VALUE_LEN) + "...";
		}
		___buffer += "id='" + ___theString + "'";
		___buffer += ',';

		___value = this.refGetValue("label");
		if(___value == null) {
			___theString = null;
		} else {
			___theString = ___value.toString();
		}
		if(___theString != null && ___theString.length() > ___MAX_VALUE_LEN) {
			___theString = ___theString.substring(0, ___MAX_VALUE_LEN) + "...";
		}
		___buffer += "label='" + ___theString + "'";
		___buffer += ',';

		___value = this.refGetValue("description");
		if(___value == null) {
			___theString = null;
		} else {
			___theString = ___value.toString();
		}
		if(___theString != null && ___theString.length() > ___MAX_VALUE_LEN) {
			___theString = ___theString.substring(0, ___MAX_VALUE_LEN) + "...";
		}
		___buffer += "description='" + ___theString + "'";
		___buffer += ',';

		___value = this.refGetValue("active");
		if(___value == null) {
			___theString = null;
		} else {
			___theString = ___value.toString();
		}
		if(___theString != null && ___theString.length() > ___MAX_VALUE_LEN) {
			___theString = ___theString.substring(0, ___MAX_VALUE_LEN) + "...";
		}
		___buffer += "active='" + ___theString + "'";
		___buffer += ',';

		___value = this.refGetValue("sortDirection");
		if(___value == null) {
			___theString = null;
		} else {
			___theString = ___value.toString();
		}
		if(___theString != null && ___theString.length() > ___MAX_VALUE_LEN) {
			___theString = ___theString.substring(0, ___MAX_VALUE_LEN) + "...";
		}
		___buffer += "sortDirection='" + ___theString + "'";
		___buffer += ',';

		___value = this.refGetValue("breakingHierarchy");
		if(___value == null) {
			___theString = null;
		} else {
			___theString = ___value.toString();
		}
		if(___theString != null && ___theString.length() > ___MAX_VALUE_LEN) {
			___theString = ___theString.substring(0, ___MAX_VALUE_LEN) + "...";
		}
		___buffer += "breakingHierarchy='" + ___theString + "'";
		___buffer += ',';
		___buffer += ")";
		return ___buffer;
	}

	/**
	 * Looks the metaclass up by its fixed qualified name in the M2 layer on every call;
	 * refIsInstanceOf relies on the result being a MofClass.
	 */
	public RefObject refMetaObject() {
		return (RefObject) ((IRepositoryM2) this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort", false);
	}

	/**
	 * The root package is never reported: a cached root package or the root name both give null.
	 * When nothing is cached but the name is known, the package is resolved from the top-level M1
	 * package and cached. When neither is known, the method returns null.
	 */
	public RefPackage refImmediatePackage() {
		if((this.___immediatePackage) != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if(this.___qualifiedNameImmediatePackage != null) {
			// Tested before resolution, so the root package itself is never looked up or cached
			// here.
			if(this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
				return null;
			} else {
				this.___immediatePackage = ((IRepositoryM1) this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
			}
		}
		return this.___immediatePackage;
	}

	/**
	 * Returns this object, cast to RefPackage, when there is no immediate package or when that
	 * package is the root. Otherwise it asks the immediate package for its own outermost package
	 * and uses that result when it is not null.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage ___rp = this.refImmediatePackage();
		if(___rp == null) {// no composite object,return this
			return (RefPackage) this;
		}
		// has composite, check if it is the root package
		else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___rp).get___QualifiedName())) {
			return (RefPackage) this;
		} else // again, the problem is with circular asso, here the compsite of
		// a package will be itself

		if(___rp != null && !((RefBaseObject) ___rp).equals(this)) {
			// try to find its composite
			RefPackage ___rp_2 = ((RefBaseObject) ___rp).refOutermostPackage();
			// check if its composite is a package, or itself
			if(___rp_2 != null) {// is a package
				// find its outermost package recursively
				___rp = ___rp_2;
			}
		}
		return ___rp;
	}

	public String refMofId() {
		return this.___mofId;
	}

	/**
	 * Constraint checking goes entirely to a new Verifyer, which receives this object and the
	 * requested depth.
	 */
	public Collection refVerifyConstraints(boolean verifyDepth) {
		Verifyer ___verifyer = Verifyer.createVerifyer();
		return ___verifyer.refVerifyConstraints(this, verifyDepth);
	}

	public IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(IRepository ___repository) {
		this.___repository = ___repository;
	}

	/**
	 * Accepts another RefBaseObject (compared by its refMofId) or a raw String id. Any other type
	 * leaves other null, and String.equals(null) is false, so the result is false.
	 */
	public boolean equals(Object o) {
		String other = null;
		if(o instanceof RefBaseObject) {
			other = ((RefBaseObject) o).refMofId();
		} else if(o instanceof String) {
			other = (String) o;
		}
		return this.___mofId.equals(other);
	}

	/**
	 * Hashes the same field that equals compares, so equal objects share a hash code.
	 */
	public int hashCode() {
		return this.___mofId.hashCode();
	}

	public boolean is___Changed() {
		return this.___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return this.___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
		return this.___state;
	}

	/**
	 * The new state comes from StateEnum.changeState applied to the old and requested states, so
	 * calling this with a given value does not necessarily produce exactly that value.
	 */
	public void set___State(StateEnum ___state) {
		this.___state = StateEnum.changeState(this.___state, ___state);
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

	public void set___ImmediateComposite(RefFeatured composite) {
		this.___composite = composite;
	}

	/**
	 * Copies identity, repository, package names and audit fields from src. The composite link is
	 * reset, while ___state and ___instantiator are left as they were. The six attributes are
	 * copied only when src is an IBISort, because only that interface exposes them.
	 */
	public void ___copy(IMMRObject src) {
		// copy IMMRObject specific information
		this.___mofId = src.get___MofId();
		this.___repository = src.get___Repository();
		this.___qualifiedName = src.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = src.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = src.get___ImmediatePackage();
		// The copy does not take over its source's place inside a composite;
		// set___ImmediateComposite has to be called again.
		this.___composite = null;
		this.___createdAt = src.get___CreatedAt();
		this.___createdBy = src.get___CreatedBy();
		this.___lastChangedAt = src.get___LastChangedAt();
		this.___lastChangedBy = src.get___LastChangedBy();
		this.___release = src.get___Release();
		this.___deprecated = src.get___Deprecated();

		// we have to cast the parameter formal class type down to real
		// object type
		if(src instanceof IBISort) {
			this.__id = ((IBISort) src).getId();
			this.__label = ((IBISort) src).getLabel();
			this.__description = ((IBISort) src).getDescription();
			this.__active = ((IBISort) src).isActive();
			this.__sortDirection = ((IBISort) src).getSortDirection();
			this.__breakingHierarchy = ((IBISort) src).isBreakingHierarchy();
		}
	}

	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String ___mofId) {
		this.___mofId = ___mofId;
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

	public void set___QualifiedName(String ___qualifiedName) {
		this.___qualifiedName = ___qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String ___qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = ___qualifiedNameImmediatePackage;
	}

	/**
	 * Maps the root package to null, matching refImmediatePackage, which never returns the root.
	 */
	public void set___ImmediatePackage(RefPackage ___qualifiedNameImmediatePackage) {
		if(___qualifiedNameImmediatePackage != null && ((IMMRObject) ___qualifiedNameImmediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = ___qualifiedNameImmediatePackage;
		}
	}

	/**
	 * Builds the list with the topmost instantiator first. For example, with A as this object's
	 * instantiator, B as A's and C as B's, the list grows from [A] to [B, A] to [C, B, A]. An
	 * object with no instantiator yields an empty list.
	 */
	public List get___ListOfInstantiators() {
		// we need all instantiators in the right order
		ArrayList currentInstances = new ArrayList(1);
		IMMRObject parentInstance = this.get___Instantiator();
		while(parentInstance != null) {
			// Adding at index 0 on an empty list would give the same result; both branches simply
			// prepend each newly found ancestor.
			if(currentInstances.size() == 0) {
				currentInstances.add(parentInstance); // add at end
			} else {
				currentInstances.add(0, parentInstance); // add at start
			}
			parentInstance = parentInstance.get___Instantiator();
		}
		return currentInstances;
	}

	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator(IMMRObject immrObject) {
		this.___instantiator = immrObject;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * An attribute that is not a ModelElement is ignored without an error; otherwise the
	 * attribute's name selects the field through the String overload.
	 */
	public void refSetValue(RefObject ___attribute, Object ___value) {
		if(___attribute != null && ___attribute instanceof ModelElement) {
			refSetValue(((ModelElement) ___attribute).getName(), ___value);
		}
	}

	/**
	 * Attribute names must match exactly (compareTo equal to zero). A null name throws
	 * InvalidNameException, and unknown names throw InvalidCallException. memberSet, tupleSet and
	 * the two composite expressions can be read but are rejected here.
	 */
	public void refSetValue(String attributeName, Object newValue) {
		if(attributeName == null)
			throw new InvalidNameException(attributeName);
		if(attributeName.compareTo("id") == 0) {
			this.__id = (String) newValue;
			set___State(StateEnum.STATE_CHANGED);
		} else if(attributeName.compareTo("label") == 0) {
			this.__label = (String) newValue;
			set___State(StateEnum.STATE_CHANGED);
		} else if(attributeName.compareTo("description") == 0) {
			this.__description = (String) newValue;
			set___State(StateEnum.STATE_CHANGED);
		} else if(attributeName.compareTo("active") == 0) {
			// Expects a Boolean: a null value throws NullPointerException at booleanValue(), and
			// another type throws ClassCastException.
			this.__active = ((Boolean) newValue).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		} else if(attributeName.compareTo("sortDirection") == 0) {
			this.__sortDirection = (IBISortDirectionType) newValue;
			set___State(StateEnum.STATE_CHANGED);
		} else if(attributeName.compareTo("breakingHierarchy") == 0) {
			this.__breakingHierarchy = ((Boolean) newValue).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		} else if(attributeName.compareTo("expression") == 0) {
			setExpression((IBIInputReference) newValue);
		} else {
			throw new InvalidCallException(attributeName, null, "refSetValue()");
		}
	}

	/**
	 * Returns null for an attribute that is not a ModelElement; otherwise it delegates to the
	 * name-based lookup.
	 */
	public Object refGetValue(RefObject ___attribute) {
		Object ___value = null;
		if(___attribute instanceof ModelElement) {
			___value = refGetValue(((ModelElement) ___attribute).getName());
		}
		return ___value;
	}

	/**
	 * Plain attributes come from fields, with the booleans wrapped as Boolean objects. The five
	 * association names run a lookup in the associations container on each call, so they need
	 * ___repository to be set.
	 */
	public Object refGetValue(String attributeName) {
		if(attributeName == null)
			throw new InvalidNameException(attributeName);
		if(attributeName.compareTo("id") == 0) {
			return this.__id;
		} else if(attributeName.compareTo("label") == 0) {
			return this.__label;
		} else if(attributeName.compareTo("description") == 0) {
			return this.__description;
		} else if(attributeName.compareTo("active") == 0) {
			return new Boolean(this.__active);
		} else if(attributeName.compareTo("sortDirection") == 0) {
			return this.__sortDirection;
		} else if(attributeName.compareTo("breakingHierarchy") == 0) {
			return new Boolean(this.__breakingHierarchy);
		} else if(attributeName.compareTo("memberSet") == 0) {
			return this.getMemberSet();
		} else if(attributeName.compareTo("compositeMemberSetExpression") == 0) {
			return this.getCompositeMemberSetExpression();
		} else if(attributeName.compareTo("tupleSet") == 0) {
			return this.getTupleSet();
		} else if(attributeName.compareTo("compositeTupleSetExpression") == 0) {
			return this.getCompositeTupleSetExpression();
		} else if(attributeName.compareTo("expression") == 0) {
			return this.getExpression();
		} else {
			throw new InvalidCallException(attributeName, null, "refGetValue");
		}
	}

	public Object refInvokeOperation(RefObject operation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String operation, List args) throws RefException {
		return null;
	}

	/**
	 * First compares the encoded qualified name of the requested type with ___qualifiedName. Only
	 * when that fails and subtypes are allowed does it walk all supertypes of this object's
	 * metaclass, comparing their unencoded qualified names. The loop stops at the first match.
	 */
	public boolean refIsInstanceOf(RefObject ___ofType, boolean ___considerSubTypes) {
		boolean ___result = false;
		MofClass ___typeToCompare = (MofClass) ___ofType;
		String ___qname = Utilities.getUtilities().encodeQualifiedName(((ModelElement) ___typeToCompare).getQualifiedName());
		___result = this.___qualifiedName.compareTo(___qname) == 0;
		if(!___result && ___considerSubTypes) { // check supertypes
			MofClass ___myMofClass = (MofClass) this.refMetaObject();
			Iterator i = ((GeneralizableElement) ___myMofClass).allSupertypes().iterator();
			MofClass typeToCheckAgainst = null;
			while(i.hasNext() && !___result) {
				typeToCheckAgainst = (MofClass) i.next();
				___result = ((ModelElement) ___typeToCompare).getQualifiedName().equals(((ModelElement) typeToCheckAgainst).getQualifiedName());
			}
		}
		return ___result;
	}

	/**
	 * Resolves the class by its simple name within the immediate package. For "a.b.IBISort" the
	 * name is "IBISort"; when there is no dot, lastIndexOf returns -1 and the whole name is used.
	 */
	public RefClass refClass() {
		RefPackage ___model = this.refImmediatePackage();
		int ___namePos = this.___qualifiedName.lastIndexOf('.');
		String ___name = ___qualifiedName.substring(___namePos + 1);
		return ___model.refClass(___name);
	}

	public RefFeatured refImmediateComposite() {
		return this.___composite;
	}

	public RefFeatured refOutermostComposite() {
		return (RefFeatured) this;
	}

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Removes links and then deregisters this object from its RefClass; refClass needs
	 * ___qualifiedName and a resolvable immediate package at this point.
	 */
	public void refDelete() {
		// clean composite link of objects composed by this object
		this.___composite = null;

		List ___toDelete = new LinkedList();
		Collection ___compositeElements = null;
		Iterator ___i = null;
		RefObject ___refObject = null;
		// The work list holds only this object, so the loop runs once.
		___toDelete.add(this);
		___i = ___toDelete.iterator();
		while(___i.hasNext()) {
			___refObject = (RefObject) ___i.next();
			if(___refObject != null) {
				// The object itself is skipped here to avoid calling refDelete recursively; only
				// its links are removed.
				if(!((RefBaseObject) ___refObject).equals(this)) {
					___refObject.refDelete();
				}
				// get rid of external links
				((IRepositoryM1) this.___repository).removeAllLinksM1(___refObject);
			}
		}

		// remove this entry from its RefClass
		RefClass ___rcl = this.refClass();
		((IRefClass) ___rcl).deleteInstance(this);
	}
}
