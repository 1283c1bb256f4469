/*
 * Holds the attributes of a member variable object in a metadata repository and exposes them both
 * through typed getters and setters and through the reflective refGetValue/refSetValue calls,
 * which dispatch on feature names. Plain attributes sit in private fields. Links such as
 * namespace, owner, type, hierarchy and the default low and high members are not stored here; they
 * live in the repository's associations container 1 and are queried on every call. Attribute
 * setters move the lifecycle state, which starts as STATE_NEW, toward STATE_CHANGED. Equality and
 * hashing depend only on the MOF id, so an object must get one from the repository constructor,
 * ___copy or set___MofId before it is compared or hashed. The package and class are resolved
 * lazily from stored qualified names through the repository.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Represents a member variable.
 */

public class IBISapMemberVariableImpl implements java.io.Serializable, IMMRObject, IBISapMemberVariable {

	static final long serialVersionUID =  -667378296L;
	/**
	 * Logging location keyed on the RefBaseObject class, which is loaded once through loadClass
	 * and cached in refBaseObjectClass. Because refBaseObjectClass has no initializer of its own,
	 * the value stored here during static initialization is not overwritten later.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((IBISapMemberVariableImpl.refBaseObjectClass == null ? (IBISapMemberVariableImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBISapMemberVariableImpl.refBaseObjectClass));

	/* SystemAttributes */
	protected String ___mofId;
	/**
	 * Field initializers do not run again when a Serializable object is deserialized, so a
	 * deserialized instance holds null here rather than STATE_NEW.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Transient, so after deserialization set___Repository must be called before any association
	 * getter or setter, refMetaObject or refDelete, because each of them dereferences this field.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Owner in a composition, set through set___ImmediateComposite by an owning object's setter.
	 * It is cleared by ___copy and refDelete and read by refImmediateComposite and
	 * refOutermostComposite.
	 */
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	/**
	 * Dotted qualified name of the metaclass. toString prints it, refIsInstanceOf compares it and
	 * refClass takes its last segment.
	 */
	protected String ___qualifiedName;
	/**
	 * Qualified name that refImmediatePackage uses to resolve the package lazily when no package
	 * object is cached.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	/* Attributes */
	private String __name;
	private VisibilityKind __visibility;
	private ScopeKind __ownerScope = null;
	private ChangeableKind __changeability;
	private Multiplicity __multiplicity = null;
	private OrderingKind __ordering = null;
	private ScopeKind __targetScope = null;
	private Expression __initialValue;
	private String __id;
	private String __label;
	private String __description;
	private IBISapVariableSelectionType __selectionType;
	private boolean __initialSupported = false;
	private boolean __mandatory = false;

    /**
     * Cache for the class loaded in the ___location initializer.
     */
    static Class refBaseObjectClass;

	/**
	 * Leaves the repository and the MOF id null, so equals and hashCode throw NullPointerException
	 * until set___MofId or ___copy supplies an id.
	 */
	public IBISapMemberVariableImpl(
	) {
    super();
	}

	/**
	 * Binds the object to the repository and gives it a fresh MOF id, which from then on decides
	 * equality.
	 */
	public IBISapMemberVariableImpl(
		IRepository repository
	) {
    super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public java.lang.String getName() {
		return __name;
	}

	/**
	 * Every attribute setter follows this pattern: store the value, then move the state through
	 * StateEnum.changeState with STATE_CHANGED.
	 */
	public void setName(java.lang.String newValue) {
		__name = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public VisibilityKind getVisibility() {
		return __visibility;
	}

	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public ScopeKind getOwnerScope() {
		return __ownerScope;
	}

	public void setOwnerScope(ScopeKind newValue) {
		__ownerScope = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public ChangeableKind getChangeability() {
		return __changeability;
	}

	public void setChangeability(ChangeableKind newValue) {
		__changeability = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public Multiplicity getMultiplicity() {
		return __multiplicity;
	}

	public void setMultiplicity(Multiplicity newValue) {
		// Enforces single ownership of the composed multiplicity. A value that has no composite is
		// adopted by this object. A value already owned by this object is accepted. A value owned
		// by another object throws CompositionViolationException before any field changes. Null
		// skips the check and simply clears the field; the previously held value keeps its
		// composite pointer.
		if (newValue != null) {
			if (((RefObject)newValue).refImmediateComposite() != null) {
				if (((RefObject)newValue).refImmediateComposite() != this) {
          throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
				}
			} else {
				((IMMRObject)newValue).set___ImmediateComposite(this);
			}
		}
		__multiplicity = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public OrderingKind getOrdering() {
		return __ordering;
	}

	public void setOrdering(OrderingKind newValue) {
		__ordering = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public ScopeKind getTargetScope() {
		return __targetScope;
	}

	public void setTargetScope(ScopeKind newValue) {
		__targetScope = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public Expression getInitialValue() {
		return __initialValue;
	}

	public void setInitialValue(Expression newValue) {
		// Same composition rule as setMultiplicity: adopt an unowned expression, accept one
		// already owned by this object, reject one owned elsewhere.
		if (newValue != null) {
			if (((RefObject)newValue).refImmediateComposite() != null) {
				if (((RefObject)newValue).refImmediateComposite() != this) {
          throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
				}
			} else {
				((IMMRObject)newValue).set___ImmediateComposite(this);
			}
		}
		__initialValue = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.lang.String getId() {
		return __id;
	}

	public void setId(java.lang.String newValue) {
		__id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.lang.String getLabel() {
		return __label;
	}

	public void setLabel(java.lang.String newValue) {
		__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.lang.String getDescription() {
		return __description;
	}

	public void setDescription(java.lang.String newValue) {
		__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * selectionType, initialSupported and mandatory have no setters, and refSetValue has no branch
	 * for them. They are filled only by the full constructor or by ___copy.
	 */
	public IBISapVariableSelectionType getSelectionType() {
		return __selectionType;
	}

	public boolean isInitialSupported() {
		return __initialSupported;
	}

	public boolean isMandatory() {
		return __mandatory;
	}

	/**
	 * Asks association container 1 for links of the named association where this object is the
	 * first end. refSetValue("clientDependency") adds to the collection returned here.
	 */
	public java.util.Collection getClientDependency() {
		return ___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	public java.util.Collection getConstraint() {
		return ___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	public java.util.Collection getImporter() {
		return ___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	/**
	 * Single-valued navigation: returns the first linked object, or null when the query yields
	 * null or an empty list. The cast fails if that object is not a Namespace.
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		List list = ___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)o;
	}

	/**
	 * Links this object as the first end and the value as the second end, which is the same
	 * orientation that getNamespace queries.
	 */
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		___repository
			.getAssociationsContainer(1)
			.refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/**
	 * Uses querySecondEnd because setOwner stores ClassifierFeature links with the classifier
	 * first and this object second.
	 */
	public org.omg.cwm.objectmodel.core.Classifier getOwner() {
		List list = ___repository
			.getAssociationsContainer(1)
			.querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Classifier)o;
	}

	/**
	 * The owner goes at the first end, which is the reverse of the other setters here.
	 */
	public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) {
		___repository
			.getAssociationsContainer(1)
			.refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
	}

	/**
	 * Returns the first StructuralFeatureType link partner, or null when there is none.
	 */
	public org.omg.cwm.objectmodel.core.Classifier getType() {
		List list = ___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Classifier)o;
	}

	public void setType(org.omg.cwm.objectmodel.core.Classifier newValue) {
		___repository
			.getAssociationsContainer(1)
			.refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this, newValue);
	}

	/**
	 * Same first-element-or-null lookup, applied to the hierarchy association.
	 */
	public org.omg.cwm.analysis.olap.Hierarchy getHierarchy() {
		List list = ___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceHierarchy", this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.analysis.olap.Hierarchy)o;
	}

	public void setHierarchy(org.omg.cwm.analysis.olap.Hierarchy newValue) {
		___repository
			.getAssociationsContainer(1)
			.refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceHierarchy", this, newValue);
	}

	/**
	 * The default low and high members come from two separate associations, so each bound is
	 * stored and read on its own.
	 */
	public IBIMember getDefaultLow() {
		List list = ___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultLow", this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (IBIMember)o;
	}

	public void setDefaultLow(IBIMember newValue) {
		___repository
			.getAssociationsContainer(1)
			.refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultLow", this, newValue);
	}

	public IBIMember getDefaultHigh() {
		List list = ___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultHigh", this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (IBIMember)o;
	}

	public void setDefaultHigh(IBIMember newValue) {
		___repository
			.getAssociationsContainer(1)
			.refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultHigh", this, newValue);
	}

	/**
	 * Assigns every field directly. It skips the composition checks of setMultiplicity and
	 * setInitialValue and does not touch the state, so the object stays STATE_NEW.
	 */
	public IBISapMemberVariableImpl(
		IRepository repository,
		java.lang.String name,
		VisibilityKind visibility,
		ScopeKind ownerScope,
		ChangeableKind changeability,
		Multiplicity multiplicity,
		OrderingKind ordering,
		ScopeKind targetScope,
		Expression initialValue,
		java.lang.String id,
		java.lang.String label,
		java.lang.String description,
		IBISapVariableSelectionType selectionType,
		boolean initialSupported,
		boolean mandatory
	) {
    super();
		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__ownerScope = ownerScope;
		__changeability = changeability;
		__multiplicity = multiplicity;
		__ordering = ordering;
		__targetScope = targetScope;
		__initialValue = initialValue;
		__id = id;
		__label = label;
		__description = description;
		__selectionType = selectionType;
		__initialSupported = initialSupported;
		__mandatory = mandatory;
	}

	/**
	 * Builds "qualifiedName::mofId(name='…',visibility='…',…,label='…',)" with a comma after every
	 * entry. Each value is read through refGetValue, and null prints as 'null'. Values longer than
	 * 20 characters are cut to their first 20 characters followed by "...", so a 25-character name
	 * shows as 20 characters plus "...".
	 */
	public java.lang.String toString() {
		int maxValueLen = 20;
		java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
    Object atrV;
    java.lang.String atrValue;
		atrV = refGetValue("name");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "name='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("visibility");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "visibility='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("ownerScope");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "ownerScope='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("changeability");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "changeability='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("multiplicity");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "multiplicity='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("ordering");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "ordering='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("targetScope");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "targetScope='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("initialValue");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "initialValue='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("id");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "id='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("label");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
		str += "label='" + atrValue + "'";
		str += ',';

		str += ")";
		return str;
	}

	/**
	 * Looks up the metaclass by qualified name on every call. The repository must also implement
	 * IRepositoryM2.
	 */
	public RefObject refMetaObject() {
		return	((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable", false);
	}

	/**
	 * Returns the cached package, except that a cached root package is reported as null. With
	 * nothing cached, it resolves the package from ___qualifiedNameImmediatePackage through the
	 * top-level M1 package, unless that name is null or the root name, in which case it returns
	 * null.
	 */
	public RefPackage refImmediatePackage() {

		if (___immediatePackage != null) {
			// lazy initialization -- nothing to do
			// root package detection
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}

		} else {
			if (___qualifiedNameImmediatePackage != null) {

				if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {

					___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
				}
			}
		}

		return ___immediatePackage;
	}

	/**
	 * Climbs to the outermost package by asking the immediate package for its own outermost
	 * package. If that call returns null, the immediate package itself is returned.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();

		if (rp == null) {
			return (RefPackage)this;
		}
		// root package detection
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage)this;
		}
		if (rp != null && ((RefBaseObject)rp).equals(this))
			return rp;

		RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
		if (rp_ != null)
			rp = rp_;

		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Constraint checking is delegated to a new Verifyer. deepVerify is passed on unchanged.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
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
	 * Matches on the MOF id alone. The other object may be any RefBaseObject or a bare String, so
	 * equals with a String holding this object's id returns true. Any other type compares against
	 * null and gives false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}

    return ___mofId.equals(otherMofId);
	}

	/**
	 * Hashes the same MOF id that equals compares, which keeps the two consistent.
	 */
	public int hashCode() {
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
	 * Applies a state transition to the current state.
	 */
	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Returns the constant version number of the generator.
	 */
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
	 * Takes over the identity and system attributes of another repository object. The composite is
	 * reset to null rather than copied. State and instantiator are left unchanged. Member-variable
	 * attributes, including the three that have no setters, are copied only when the source is an
	 * IBISapMemberVariable. Multiplicity and initialValue are taken as the source returns them,
	 * without the composition check.
	 */
	public void ___copy(IMMRObject o) {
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

		if (o instanceof IBISapMemberVariable) {
			__name = ((IBISapMemberVariable)o).getName();
			__visibility = ((IBISapMemberVariable)o).getVisibility();
			__ownerScope = ((IBISapMemberVariable)o).getOwnerScope();
			__changeability = ((IBISapMemberVariable)o).getChangeability();
			__multiplicity = ((IBISapMemberVariable)o).getMultiplicity();
			__ordering = ((IBISapMemberVariable)o).getOrdering();
			__targetScope = ((IBISapMemberVariable)o).getTargetScope();
			__initialValue = ((IBISapMemberVariable)o).getInitialValue();
			__id = ((IBISapMemberVariable)o).getId();
			__label = ((IBISapMemberVariable)o).getLabel();
			__description = ((IBISapMemberVariable)o).getDescription();
			__selectionType = ((IBISapMemberVariable)o).getSelectionType();
			__initialSupported = ((IBISapMemberVariable)o).isInitialSupported();
			__mandatory = ((IBISapMemberVariable)o).isMandatory();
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
	 * Stores null in place of the root package. refImmediatePackage will then try to resolve from
	 * the stored qualified name on its next call.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// root package detection
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
	 * from the outermost ancestor to the direct instantiator and excludes this object. If A
	 * instantiated B and B instantiated this object, the result is [A, B].
	 */
	public java.util.List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);

		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0,parent);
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

	/**
	 * A feature that is not a ModelElement is silently ignored.
	 */
	public void refSetValue(RefObject feature, Object value) {

		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}

	/**
	 * Dispatches on the exact feature name. Attribute branches assign the field and mark the
	 * object changed. Association branches delegate to the link setters or collections without a
	 * state change. A null name throws InvalidNameException and an unmatched name throws
	 * InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {

		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}

		if (featureName.compareTo("name") == 0) {
			__name = (java.lang.String)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("visibility") == 0) {
			__visibility = (VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("ownerScope") == 0) {
			__ownerScope = (ScopeKind)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("changeability") == 0) {
			__changeability = (ChangeableKind)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("multiplicity") == 0) {
			__multiplicity = (Multiplicity)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("ordering") == 0) {
			__ordering = (OrderingKind)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("targetScope") == 0) {
			__targetScope = (ScopeKind)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("initialValue") == 0) {
			__initialValue = (Expression)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("id") == 0) {
			__id = (java.lang.String)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("label") == 0) {
			__label = (java.lang.String)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("description") == 0) {
			__description = (java.lang.String)value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("clientDependency") == 0) {
			getClientDependency().add((java.util.Collection)value);
			return;
		}

		if (featureName.compareTo("constraint") == 0) {
			getConstraint().add((java.util.Collection)value);
			return;
		}

		if (featureName.compareTo("importer") == 0) {
			getImporter().add((java.util.Collection)value);
			return;
		}

		if (featureName.compareTo("namespace") == 0) {
			setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
			return;
		}

		if (featureName.compareTo("owner") == 0) {
			setOwner((org.omg.cwm.objectmodel.core.Classifier)value);
			return;
		}

		if (featureName.compareTo("type") == 0) {
			setType((org.omg.cwm.objectmodel.core.Classifier)value);
			return;
		}

		if (featureName.compareTo("hierarchy") == 0) {
			setHierarchy((org.omg.cwm.analysis.olap.Hierarchy)value);
			return;
		}

		if (featureName.compareTo("defaultLow") == 0) {
			setDefaultLow((IBIMember)value);
			return;
		}

		if (featureName.compareTo("defaultHigh") == 0) {
			setDefaultHigh((IBIMember)value);
			return;
		}

		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * A feature that is not a ModelElement returns null instead of throwing.
	 */
	public Object refGetValue(RefObject feature) {

		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}

		return null;
	}

	/**
	 * Covers every attribute, including the three without setters. The boolean attributes come
	 * back boxed, and association features are answered by fresh repository queries.
	 */
	public Object refGetValue(String featureName) {

		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}

		if (featureName.compareTo("name") == 0) {
			return __name;
		}

		if (featureName.compareTo("visibility") == 0) {
			return __visibility;
		}

		if (featureName.compareTo("ownerScope") == 0) {
			return __ownerScope;
		}

		if (featureName.compareTo("changeability") == 0) {
			return __changeability;
		}

		if (featureName.compareTo("multiplicity") == 0) {
			return __multiplicity;
		}

		if (featureName.compareTo("ordering") == 0) {
			return __ordering;
		}

		if (featureName.compareTo("targetScope") == 0) {
			return __targetScope;
		}

		if (featureName.compareTo("initialValue") == 0) {
			return __initialValue;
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

		if (featureName.compareTo("selectionType") == 0) {
			return __selectionType;
		}

		if (featureName.compareTo("initialSupported") == 0) {
			return new Boolean(__initialSupported);
		}

		if (featureName.compareTo("mandatory") == 0) {
			return new Boolean(__mandatory);
		}

		if (featureName.compareTo("clientDependency") == 0) {
			return getClientDependency();
		}

		if (featureName.compareTo("constraint") == 0) {
			return getConstraint();
		}

		if (featureName.compareTo("importer") == 0) {
			return getImporter();
		}

		if (featureName.compareTo("namespace") == 0) {
			return getNamespace();
		}

		if (featureName.compareTo("owner") == 0) {
			return getOwner();
		}

		if (featureName.compareTo("type") == 0) {
			return getType();
		}

		if (featureName.compareTo("hierarchy") == 0) {
			return getHierarchy();
		}

		if (featureName.compareTo("defaultLow") == 0) {
			return getDefaultLow();
		}

		if (featureName.compareTo("defaultHigh") == 0) {
			return getDefaultHigh();
		}

		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Operations are not supported; both overloads return null.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	/**
	 * First compares this object's qualified name with the encoded qualified name of objType. With
	 * considerSubtypes it then walks every supertype of this object's metaclass and compares
	 * unencoded qualified names, stopping at the first match. objType must be a MofClass,
	 * otherwise the cast throws.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {

		boolean flag = false;

		MofClass mc = (MofClass)objType;
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
		if (!flag && considerSubtypes) {
			MofClass mo = (MofClass)refMetaObject();
			Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				MofClass mcs = (MofClass)i.next();
				flag =
				 flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
			}
		}

		return flag;
	}

	public RefClass refClass() {
		RefPackage p = refImmediatePackage();
		// Takes the text after the last dot, so "a.b.X" yields "X". A name without a dot gives
		// index -1 and therefore the whole name. The immediate package must not be null here.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);

		return p.refClass(name);
	}

	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/**
	 * The outermost composite is this object itself when no immediate composite is set;
	 * otherwise it is the outermost composite of the owner.
	 */
	public RefFeatured refOutermostComposite() {
		// Delegates up the owner chain until it reaches an owner that is not a RefObject. With no
		// owner at all, this object is the outermost composite.
		if (___composite instanceof RefObject) {
			return ((RefObject)___composite).refOutermostComposite();
		}
		return ___composite != null ? ___composite : this;
	}

	/**
	 * This object keeps no associations container of its own; links are reached through the
	 * repository.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Deletes the composed multiplicity, removes all links and deletes this instance from its class.
	 */
	public void refDelete() {

		// Detaching from the owner comes first, so this object is no longer reported as a part
		// during the cleanup below.
		___composite = null;

		List list = new LinkedList();
		java.util.Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		// The composed multiplicity is collected before the field is cleared, so it can be deleted
		// together with this object.
		ro = (RefObject)refGetValue("multiplicity");
		if (ro != null) {
			list.add(ro);
		}
		// Goes through refSetValue, which clears the field without composition handling and marks
		// the object changed.
		refSetValue("multiplicity", null);

		list.add(this);

		i = list.iterator();
		// Deletes each collected part recursively, then removes all repository links of the part
		// and of this object. Removing this object from its class happens last because refClass
		// still needs the qualified name and the immediate package.
		while (i.hasNext()) {
			ro = (RefObject)i.next();
			if (ro != null) {
				if (!(((RefBaseObject)ro).equals(this))) {
					ro.refDelete();
				}
				((IRepositoryM1)___repository).removeAllLinksM1(ro);
			}
		} // while

		// delete this object
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
	}

	 /**
	  * Turns the checked ClassNotFoundException into NoClassDefFoundError, which lets the static
	  * field initializer call this method without a try block.
	  */
	 static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
