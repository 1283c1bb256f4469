/*
 * Represents a relational table as a repository model object. Six plain attributes live in fields,
 * while every association (namespace, owned elements, features, type, triggers and others) is read
 * and written through the repository's associations container and is not stored here. Setters and
 * refSetValue push the object's state toward changed through set___State. The reflective
 * refGetValue and refSetValue dispatch by feature name to the same fields and accessors, and
 * toString and refDelete are built on them. Equality and hashing rest on the MOF id; the
 * no-argument constructor leaves both the repository and the id unset, so set___Repository and
 * set___MofId, or ___copy, must follow it before association calls or comparisons.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TableImpl implements java.io.Serializable, IMMRObject, org.omg.cwm.resource.relational.Table {

	static final long serialVersionUID = 15112942l;

	static Class class$javax$jmi$reflect$RefBaseObject;

/**
 * Logging location created once when the class loads, keyed by the RefBaseObject interface; the
 * conditional loads that class through class$ only while the cache field is still null.
 */
protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((class$javax$jmi$reflect$RefBaseObject == null ? (class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) : class$javax$jmi$reflect$RefBaseObject));

	protected String ___mofId;
	/**
	 * Objects start as new. Being transient, the field is not restored by Java deserialization and
	 * comes back null, because field initializers do not run for a deserialized Serializable
	 * object.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Runtime links to the repository and related objects are transient, so after deserialization
	 * they must be set again, for example through set___Repository.
	 */
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	/**
	 * Set by set___ImmediateComposite and cleared by ___copy and refDelete; refImmediateComposite
	 * returns it unchanged.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	protected String ___qualifiedName;
	/**
	 * Persisted name of the immediate package; refImmediatePackage resolves the transient package
	 * object below from it on first use.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	private String __name;
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	private boolean __isAbstract = false;
	private boolean __isTemporary = false;
	private String __temporaryScope = null;
	private boolean __isSystem = false;

	public TableImpl() {
	}

	public TableImpl(com.sap.ip.mmr.IRepository repository) {

		___repository = repository;
		// A fresh MOF id is created here. It is the identity used by equals and hashCode, and the
		// state stays new.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public String getName() {

		return this.__name;
	}

	public void setName(String newValue) {

		// Other attribute setters follow the same pattern.
		__name = newValue;
		// StateEnum.changeState merges the requested state with the current one, so the result
		// follows that rule and is not simply changed.
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {

		return __visibility;
	}

	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {

		__visibility = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public boolean isAbstract() {

		return __isAbstract;
	}

	public void setAbstract(boolean newValue) {

		__isAbstract = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public boolean isTemporary() {

		return __isTemporary;
	}

	public void setTemporary(boolean newValue) {

		__isTemporary = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public String getTemporaryScope() {

		return __temporaryScope;
	}

	public void setTemporaryScope(String newValue) {

		__temporaryScope = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public boolean isSystem() {

		return __isSystem;
	}

	public void setSystem(boolean newValue) {

		__isSystem = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public java.util.Collection getClientDependency() {

		// Queries the association with this table at the first end. refSetValue adds to the
		// collection returned here for the multi-valued association features.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	public java.util.Collection getConstraint() {

		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	public java.util.Collection getImporter() {

		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {

		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		// Only the first entry of the ownership query is used; a null or empty result yields a
		// null namespace.
		if (list != null && list.size() > 0)
			o = list.iterator().next(); 
		return (org.omg.cwm.objectmodel.core.Namespace)o; 
	}

	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {

		// Adds an ElementOwnership link with this table as first end and the namespace as second;
		// getNamespace reads the first entry of that same query.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	public java.util.Collection getOwnedElement() {

		// Owned elements sit on the second end of the same ownership association whose first end
		// getNamespace queries.
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}

	public java.util.List getFeature() {

		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
	}

	public java.util.Collection getOptionScopeColumn() {

		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Relational.ColumnOptionsColumnSet", this);
	}

	public SqlstructuredType getType() {

		// Here the table is the second end of the association, the opposite of most other getters,
		// and the first match is the structured type.
		java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Relational.ColumnSetOfStructuredType", this);
		Object o = null;
		if (list != null && list.size() > 0)
			o = list.iterator().next(); 
		return (SqlstructuredType)o; 
	}

	public void setType(SqlstructuredType newValue) {

		// The type is passed as the first end and the table as the second, matching the query in
		// getType.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.resource.Relational.ColumnSetOfStructuredType", newValue, this);
	}

	public java.util.Collection getUsingTrigger() {

		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Relational.TriggerUsingColumnSet", this);
	}

	public java.util.List getTrigger() {

		// Returned as a List, so the owned triggers keep their order; it is the same association
		// TableOwningTrigger describes.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Relational.TableOwningTrigger", this);
	}

	public TableImpl(com.sap.ip.mmr.IRepository repository, String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, boolean isTemporary, String temporaryScope, boolean isSystem) {

		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__isAbstract = isAbstract;
		__isTemporary = isTemporary;
		__temporaryScope = temporaryScope;
		// Attributes are assigned directly without set___State, so an object built here is still
		// new.
		__isSystem = isSystem;
	}

	public String toString() {

		// Example: a 25-character name prints as its first 20 characters followed by "...".
		int maxValueLen = 20; // cut longer outputs
		String atrValue;
		String atrName;
		String result;
		Object atrV;

		// Output looks like qualifiedName::mofId(name='x',visibility='y',...), and a null
		// qualified name prints as "null".
		result = ___qualifiedName + "::" + ___mofId + "(";

		atrName = "name";
		atrV = refGetValue(atrName);

		// Values are read through refGetValue, so booleans arrive boxed and print as true or
		// false; a null value prints as 'null'.
		if (atrV == null) { atrValue = null; } else { atrValue = atrV.toString(); };
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		result += atrName + "='" + atrValue + "'";
		result += ',';

		atrName = "visibility";
		atrV = refGetValue(atrName);

		if (atrV == null) { atrValue = null; } else { atrValue = atrV.toString(); };
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		result += atrName + "='" + atrValue + "'";
		result += ',';

		atrName = "isAbstract";
		atrV = refGetValue(atrName);

		if (atrV == null) { atrValue = null; } else { atrValue = atrV.toString(); };
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		result += atrName + "='" + atrValue + "'";
		result += ',';

		atrName = "isTemporary";
		atrV = refGetValue(atrName);

		if (atrV == null) { atrValue = null; } else { atrValue = atrV.toString(); };
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		result += atrName + "='" + atrValue + "'";
		result += ',';

		atrName = "temporaryScope";
		atrV = refGetValue(atrName);

		if (atrV == null) { atrValue = null; } else { atrValue = atrV.toString(); };
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		result += atrName + "='" + atrValue + "'";
		result += ',';

		atrName = "isSystem";
		atrV = refGetValue(atrName);

		if (atrV == null) { atrValue = null; } else { atrValue = atrV.toString(); };
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		// The last attribute gets no trailing comma before the closing parenthesis.
		result += atrName + "='" + atrValue + "'";

		result += ")";
		return result;
	}

	public javax.jmi.reflect.RefObject refMetaObject() {

		// Looks the metaclass up by name in the repository on every call; the ___metaObject field
		// is not used for this.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Table", false);
	}

	public javax.jmi.reflect.RefPackage refImmediatePackage() {

		if (___immediatePackage != null) {
			// A cached root package is reported as no package at all.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null) {
			// Resolves the package from its stored name only when nothing is cached and the name
			// is not the root; once resolved it is cached for later calls.
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage); 
			}
		}

		return ___immediatePackage;
	}

	/**
	 * With no immediate package, or with the root package, the repository's M1 top-level package
	 * is outermost.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {

		javax.jmi.reflect.RefPackage outer;
		javax.jmi.reflect.RefPackage rp;

		rp = refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// Delegates to the immediate package's own outermost package and keeps the immediate
		// package when that call yields null.
		if (rp != null && !rp.equals(this)) {
			outer = rp.refOutermostPackage();

			if (outer != null) {
				rp = outer;
			}
		}

		return rp;
	}

	public String refMofId() {

		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {

		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		// A new verifier is created on each call; deepVerify is passed through unchanged.
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {

		return ___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {

		___repository = repository;
	}

	public boolean equals(Object other) {

		String otherMofId = null;
		// Compares MOF ids and accepts either a repository object or the id as a String. Any other
		// argument compares the id with null, so it gives false when the id is set.
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();

		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		return (___mofId.equals(otherMofId));
	}

	public int hashCode() {

		// Consistent with equals, because both depend only on the MOF id.
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {

		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {

		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	public com.sap.ip.mmr.StateEnum get___State() {

		return ___state;
	}

	public void set___State(com.sap.ip.mmr.StateEnum state) {

		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {

		___composite = feature;
	}

	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {

		// Copies identity, repository link, naming and bookkeeping from the source object. State,
		// instantiator and links held in the repository are not copied here.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();

		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is cleared, not copied, so the copy starts with no containing composite.
		___composite = null;

		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

		// Plain attributes are copied only when the source is also a Table; otherwise they keep
		// their current values.
		if (o instanceof org.omg.cwm.resource.relational.Table) {
			__name = ((org.omg.cwm.resource.relational.Table) o).getName();
			__visibility = ((org.omg.cwm.resource.relational.Table) o).getVisibility();
			__isAbstract = ((org.omg.cwm.resource.relational.Table) o).isAbstract();
			__isTemporary = ((org.omg.cwm.resource.relational.Table) o).isTemporary();
			__temporaryScope = ((org.omg.cwm.resource.relational.Table) o).getTemporaryScope();
			__isSystem = ((org.omg.cwm.resource.relational.Table) o).isSystem();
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

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {

		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {

		if (immediatePackage != null) {
			// The root package is stored as null, matching how refImmediatePackage reports it.
			if ((((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
				___immediatePackage = null;
			}else {
				___immediatePackage = immediatePackage;
			}
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	public java.util.List get___ListOfInstantiators() {

		// Walks the instantiator chain upward and inserts each further ancestor at the front, so
		// the list runs from the outermost instantiator to the direct one. Example: this created
		// by A, and A created by B, gives [B, A]; the object itself is never included.
		java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			}else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {

		return ___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {

		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {

		// Always reports that constraint violations are thrown.
		return true;
	}

	public void refSetValue(final javax.jmi.reflect.RefObject feature, Object value) {

		// Only features that are model elements are handled, by dispatching on their name; any
		// other feature is ignored without error.
		if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
	}

	public void refSetValue(String featureName, Object value) {

		if (featureName == null) {
			// A null name is rejected before any comparison.
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}

		if (featureName.compareTo("name") == 0) {
			__name = (String)value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else 

		if (featureName.compareTo("visibility") == 0) {
			__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else 

		if (featureName.compareTo("isAbstract") == 0) {
			// The value must be a Boolean; it is unboxed into the primitive field.
			__isAbstract = ((Boolean)value).booleanValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else 

		if (featureName.compareTo("isTemporary") == 0) {
			__isTemporary = ((Boolean)value).booleanValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else 

		if (featureName.compareTo("temporaryScope") == 0) {
			__temporaryScope = (String)value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else 

		if (featureName.compareTo("isSystem") == 0) {
			__isSystem = ((Boolean)value).booleanValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else 

		if (featureName.compareTo("clientDependency") == 0) {
			// Multi-valued features add the value, or each member of a collection value, to the
			// existing links; no existing link is removed.
			addToLinks(getClientDependency(), value);
		} else

		if (featureName.compareTo("constraint") == 0) {
			addToLinks(getConstraint(), value);
		} else

		if (featureName.compareTo("importer") == 0) {
			addToLinks(getImporter(), value);
		} else

		if (featureName.compareTo("namespace") == 0) {
			// Single-valued associations go through their setters, which add a link and do not
			// change the object's state.
			setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		} else

		if (featureName.compareTo("ownedElement") == 0) {
			addToLinks(getOwnedElement(), value);
		} else

		if (featureName.compareTo("feature") == 0) {
			addToLinks(getFeature(), value);
		} else

		if (featureName.compareTo("optionScopeColumn") == 0) {
			addToLinks(getOptionScopeColumn(), value);
		} else

		if (featureName.compareTo("type") == 0) {
			setType((org.omg.cwm.resource.relational.SqlstructuredType)value);
		} else

		if (featureName.compareTo("usingTrigger") == 0) {
			addToLinks(getUsingTrigger(), value);
		} else

		if (featureName.compareTo("trigger") == 0) {
			addToLinks(getTrigger(), value);
		} else {
			// A name matching no feature of Table is reported as an invalid call.
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	/** A collection adds each of its members to the links, a single object is added itself. */
	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection)
			links.addAll((java.util.Collection) value);
		else
			links.add(value);
	}

	public Object refGetValue(final javax.jmi.reflect.RefObject feature) {

		// Unlike the String overload, a feature that is not a model element yields null and does
		// not throw.
		if (feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		}

		return null;
	}

	public Object refGetValue(final String featureName) {

		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}

		if (featureName.compareTo("name") == 0)
			return __name;
		if (featureName.compareTo("visibility") == 0)
			return __visibility;
		// Primitive flags are returned as new Boolean objects.
		if (featureName.compareTo("isAbstract") == 0)
			return new Boolean(__isAbstract);
		if (featureName.compareTo("isTemporary") == 0)
			return new Boolean(__isTemporary);
		if (featureName.compareTo("temporaryScope") == 0)
			return __temporaryScope;
		if (featureName.compareTo("isSystem") == 0)
			return new Boolean(__isSystem);

		if (featureName.compareTo("clientDependency") == 0)
			return getClientDependency();
		if (featureName.compareTo("constraint") == 0)
			return getConstraint();
		if (featureName.compareTo("importer") == 0)
			return getImporter();
		if (featureName.compareTo("namespace") == 0)
			return getNamespace();
		if (featureName.compareTo("ownedElement") == 0)
			return getOwnedElement();
		if (featureName.compareTo("feature") == 0)
			return getFeature();
		if (featureName.compareTo("optionScopeColumn") == 0)
			return getOptionScopeColumn();
		if (featureName.compareTo("type") == 0)
			return getType();
		if (featureName.compareTo("usingTrigger") == 0)
			return getUsingTrigger();
		if (featureName.compareTo("trigger") == 0)
			return getTrigger();

		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(final javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {

		// Both operation overloads return null for any operation and arguments.
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {

		return null;
	}

	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {

		boolean flag = false;
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;

		// First tries an exact match of this object's stored qualified name against the requested
		// metaclass name in encoded form.
		flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		if (!flag && considerSubtypes) {
			// With subtypes considered, the supertypes of this table's own metaclass are compared
			// by their plain qualified names and the loop stops at the first match.
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();

			Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}

		return flag;
	}

	public javax.jmi.reflect.RefClass refClass() {

		javax.jmi.reflect.RefPackage p = refImmediatePackage();
		// Takes the text after the last dot, so a qualified name ending in ".Table" asks the
		// immediate package for "Table". With no dot, lastIndexOf gives -1 and the whole name is
		// used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}

	public javax.jmi.reflect.RefFeatured refImmediateComposite() {

		return ___composite;
	}

	public javax.jmi.reflect.RefFeatured refOutermostComposite() {

		// Returns this object itself and does not walk the composite.
		return this;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {

		return null;
	}

	public void refDelete() {

		List list = new LinkedList();
		java.util.Collection c = null;
		Iterator i = null;
		javax.jmi.reflect.RefObject ro = null;
		
		// The composite is cleared before the dependents are collected.
		___composite = null;
		
		// Owned elements and features are collected first, because removing links below would
		// empty these association queries.
		c = (java.util.Collection) this.refGetValue("ownedElement");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null) {
				list.add(ro);
			}
		}
		
		c = (java.util.Collection) this.refGetValue("feature");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null) {
				list.add(ro);
			}
		}	
		
		// add self
		list.add(this);
		
		i = list.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null) {
				if (!ro.equals(this)) {
					// avoid endless recursion
					ro.refDelete();
				}
				
				// Remove ALL links
				___repository.removeAllLinksM1(ro);
			}
		}
		
		// The class is found from the qualified name and the immediate package, not from links, so
		// it can still be resolved after the links are gone.
		javax.jmi.reflect.RefClass rcl = refClass();		
		((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
	}

/**
 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError; the static
 * logging location uses it.
 */
static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
