/*
 * Holds one association-rules settings record in a metadata repository. The seven plain attributes
 * live in fields here, while each association-valued feature (namespace, constraints, data
 * specification, item and transaction ids and others) is read from and written to the repository's
 * associations container at call time. The attribute setters and refSetValue request the changed
 * state through set___State, and refGetValue/refSetValue map feature names onto the typed
 * accessors so reflective callers and toString share the same paths. Identity is the MOF id alone:
 * equals and hashCode compare and hash only it. Package lookups resolve lazily from a stored
 * qualified name, treating the root package name as having no package, and refDelete removes
 * contained elements, links and finally the instance itself.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

public class AssociationRulesSettingsImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, AssociationRulesSettings {

	static final long serialVersionUID = -2121427687L;

	/**
	 * Logging location keyed on the JMI RefBaseObject class rather than on this class.
	 */
	protected final static com.sap.tc.logging.Location 
	___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation( javax.jmi.reflect.RefBaseObject.class );

	/**
	 * Identity of the object. equals, hashCode and refMofId depend on it, so it must be set
	 * through a repository constructor, set___MofId or ___copy before any of them is called.
	 */
	protected String ___mofId;

	/**
	 * Lifecycle state. It starts as new and afterwards moves only through set___State, which lets
	 * StateEnum.changeState decide the resulting value.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Every association query, link update and deletion goes through this repository, so it must
	 * be set before any of those calls.
	 */
	protected transient com.sap.ip.mmr.IRepository ___repository;

	protected transient javax.jmi.reflect.RefObject ___metaObject;

	/**
	 * Set by set___ImmediateComposite and reported by refImmediateComposite. ___copy and refDelete
	 * both clear it.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;

	/**
	 * Head of the chain that get___ListOfInstantiators walks upward.
	 */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	/**
	 * Audit metadata kept as opaque strings and an int. Nothing here interprets it; ___copy
	 * carries it across.
	 */
	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;

	/**
	 * Used as the prefix in toString, for the exact-type test in refIsInstanceOf, and by refClass,
	 * which takes the text after its last dot as the class name.
	 */
	protected String ___qualifiedName;

	/**
	 * Name from which refImmediatePackage resolves and caches ___immediatePackage on first use.
	 */
	protected String ___qualifiedNameImmediatePackage;

	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	private String __name;

	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

	private boolean __isAbstract = false;

	private String __function;

	private String __algorithm;

	/**
	 * Both thresholds default to 0 and are stored without range checks by the setter, the full
	 * constructor and refSetValue.
	 */
	private float __minimumSupport = 0;

	private float __minimumConfidence = 0;

	/**
	 * Leaves repository and MOF id null, so they must be supplied through set___Repository and
	 * set___MofId, or through ___copy, before the object is used.
	 */
	public AssociationRulesSettingsImpl() {
	}

	/**
	 * Each instance built this way gets a fresh MOF id from the repository. All attributes keep
	 * their field defaults.
	 */
	public AssociationRulesSettingsImpl(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public String getName() {
		return __name;
	}

	/**
	 * Each attribute setter stores the value unchecked, then requests STATE_CHANGED. The state
	 * actually kept is whatever StateEnum.changeState returns for the current state.
	 */
	public void setName(String newValue) {
		__name = newValue;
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

	public String getFunction() {
		return __function;
	}

	public void setFunction(String newValue) {
		__function = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public String getAlgorithm() {
		return __algorithm;
	}

	public void setAlgorithm(String newValue) {
		__algorithm = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public float getMinimumSupport() {
		return __minimumSupport;
	}

	public void setMinimumSupport(float newValue) {
		__minimumSupport = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public float getMinimumConfidence() {
		return __minimumConfidence;
	}

	public void setMinimumConfidence(float newValue) {
		__minimumConfidence = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	/**
	 * Association features are not stored on this object. Each call queries the repository's
	 * associations container by association name with this object as the end, so the result
	 * reflects the links as they stand at that moment.
	 */
	public java.util.Collection getClientDependency() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);

	}

	public java.util.Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);

	}

	public java.util.Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);

	}

	/**
	 * Single-valued read: the first element of the query result, or null when the result is null
	 * or empty. If several links exist, only the first in iteration order is seen.
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)(o);
	}

	/**
	 * Adds a link through refAddLink and does not touch the attribute state. This method removes
	 * no existing ElementOwnership link itself.
	 */
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
	}

	/**
	 * Same association as getNamespace, but this object is matched at the second end instead of
	 * the first.
	 */
	public java.util.Collection getOwnedElement() {
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);

	}

	/**
	 * The only association getter typed as a List, so callers may rely on the order the container
	 * returns.
	 */
	public java.util.List getFeature() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);

	}

	public java.util.Collection getAttributeUsage() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.ContainsAttributeUsage",this);

	}

	/**
	 * Same first-element pattern as getNamespace: null when no UsesAsInput link exists.
	 */
	public org.omg.cwm.analysis.datamining.MiningDataSpecification getDataSpecification() {
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsInput",this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.analysis.datamining.MiningDataSpecification)(o);
	}

	public void setDataSpecification(org.omg.cwm.analysis.datamining.MiningDataSpecification newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesAsInput",this,newValue);
	}

	/**
	 * Same first-element pattern; getTransactionId below differs only in the association name.
	 */
	public org.omg.cwm.analysis.datamining.MiningAttribute getItemId() {
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesItemId",this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.analysis.datamining.MiningAttribute)(o);
	}

	public void setItemId(org.omg.cwm.analysis.datamining.MiningAttribute newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesItemId",this,newValue);
	}

	public org.omg.cwm.analysis.datamining.MiningAttribute getTransactionId() {
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesTransactionId",this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.analysis.datamining.MiningAttribute)(o);
	}

	public void setTransactionId(org.omg.cwm.analysis.datamining.MiningAttribute newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesTransactionId",this,newValue);
	}

	/**
	 * Assigns fields directly instead of calling the setters, so the state stays STATE_NEW after
	 * construction.
	 */
	public AssociationRulesSettingsImpl(com.sap.ip.mmr.IRepository repository, String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, String function, String algorithm, float minimumSupport, float minimumConfidence) {
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__isAbstract = isAbstract;
		__function = function;
		__algorithm = algorithm;
		__minimumSupport = minimumSupport;
		__minimumConfidence = minimumConfidence;
	}

	/**
	 * Reads each attribute back through refGetValue and cuts its text to 20 characters plus "...".
	 * Null values print as null. For name "abc" with all other fields at their defaults, the
	 * result is
	 * qn::id(name='abc',visibility='null',isAbstract='false',function='null',algorithm='null',minimumSupport='0.0',minimumConfidence='0.0',)
	 * with a trailing comma before the closing parenthesis.
	 */
	public String toString() {
		final int maxValueLen = 20;
		String result = ___qualifiedName + "::" + ___mofId + "(";
		String valueText;
		Object featureValue;
		featureValue = refGetValue("name");
		valueText = (featureValue == null ? null : featureValue.toString());
		// Example: a 25-character name keeps its first 20 characters and becomes 23 characters
		// long with the "..." suffix.
		if (valueText != null && valueText.length() > maxValueLen) {
			valueText = valueText.substring(0,maxValueLen) + "...";
		}
		result+= ("name='" + valueText + "'");
		result+= ',';
		featureValue = refGetValue("visibility");
		valueText = (featureValue == null ? null : featureValue.toString());
		if (valueText != null && valueText.length() > maxValueLen) {
			valueText = valueText.substring(0,maxValueLen) + "...";
		}
		result+= ("visibility='" + valueText + "'");
		result+= ',';
		featureValue = refGetValue("isAbstract");
		valueText = (featureValue == null ? null : featureValue.toString());
		if (valueText != null && valueText.length() > maxValueLen) {
			valueText = valueText.substring(0,maxValueLen) + "...";
		}
		result+= ("isAbstract='" + valueText + "'");
		result+= ',';
		featureValue = refGetValue("function");
		valueText = (featureValue == null ? null : featureValue.toString());
		if (valueText != null && valueText.length() > maxValueLen) {
			valueText = valueText.substring(0,maxValueLen) + "...";
		}
		result+= ("function='" + valueText + "'");
		result+= ',';
		featureValue = refGetValue("algorithm");
		valueText = (featureValue == null ? null : featureValue.toString());
		if (valueText != null && valueText.length() > maxValueLen) {
			valueText = valueText.substring(0,maxValueLen) + "...";
		}
		result+= ("algorithm='" + valueText + "'");
		result+= ',';
		featureValue = refGetValue("minimumSupport");
		valueText = (featureValue == null ? null : featureValue.toString());
		if (valueText != null && valueText.length() > maxValueLen) {
			valueText = valueText.substring(0,maxValueLen) + "...";
		}
		result+= ("minimumSupport='" + valueText + "'");
		result+= ',';
		featureValue = refGetValue("minimumConfidence");
		valueText = (featureValue == null ? null : featureValue.toString());
		if (valueText != null && valueText.length() > maxValueLen) {
			valueText = valueText.substring(0,maxValueLen) + "...";
		}
		result+= ("minimumConfidence='" + valueText + "'");
		result += ',';
		result += ")";
		return result;
	}

	/**
	 * Looks the metaobject up by its qualified name on every call instead of caching it.
	 */
	public javax.jmi.reflect.RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.AssociationRulesSettings",false);
	}

	/**
	 * A cached package whose qualified name is the root gives null. With no cache, the package is
	 * resolved once from the stored name, unless that name is null or the root. In those cases
	 * null is returned and resolution is tried again on the next call.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		} else {
			// Resolution goes through the repository's M1 top-level package, and the result is
			// cached in ___immediatePackage.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * With no immediate package, or with the root package, the repository's M1 top-level package is
	 * returned. Otherwise the outermost package of the immediate package is returned, falling
	 * back to the immediate package when that call gives null.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		javax.jmi.reflect.RefPackage rp, outermost;
		rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		if (rp != null && !rp.equals(this)) {
			outermost = rp.refOutermostPackage();
			if (outermost != null) rp = outermost;
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Creates a fresh Verifyer per call and returns whatever constraint results it reports for
	 * this object.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	/**
	 * Accepts another repository object (compared by its MOF id) or a bare String (compared as a
	 * MOF id). Any other argument, including null, is compared with null and gives false. Example:
	 * with MOF id "X", equals("X") is true.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject)(other)).refMofId();
		} else
		if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Hashes the same MOF id that equals compares, so equal objects share a hash code.
	 */
	public int hashCode() {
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

	/**
	 * The requested state is not stored directly; changeState maps the current state and the
	 * request to the new one.
	 */
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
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

	/**
	 * Takes identity, repository, names, package cache and audit data from the source, and clears
	 * the composite. Attribute values are copied only when the source is an
	 * AssociationRulesSettings. State and instantiator are left untouched.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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
		if (o instanceof AssociationRulesSettings) {
			__name = ((AssociationRulesSettings)o).getName();
			__visibility = ((AssociationRulesSettings)o).getVisibility();
			__isAbstract = ((AssociationRulesSettings)o).isAbstract();
			__function = ((AssociationRulesSettings)o).getFunction();
			__algorithm = ((AssociationRulesSettings)o).getAlgorithm();
			__minimumSupport = ((AssociationRulesSettings)o).getMinimumSupport();
			__minimumConfidence = ((AssociationRulesSettings)o).getMinimumConfidence();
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

	/**
	 * A package whose qualified name is the root is stored as null, which makes
	 * refImmediatePackage fall back to the stored name.
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks upward from the immediate instantiator and inserts each further parent at the front,
	 * so the list runs outermost first. Example: this created by A, and A created by B, gives [A]
	 * and then [B, A]. With no instantiator the list is empty.
	 */
	public java.util.List get___ListOfInstantiators() {
		java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) list.add(parent); else list.add(0,parent);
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
		return true;
	}

	/**
	 * Only features that are ModelElements are dispatched by name; any other feature, or null, is
	 * ignored.
	 */
	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
		if (feature != null && feature instanceof javax.jmi.model.ModelElement) refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
	}

	/**
	 * A null name raises InvalidNameException, and an unknown name raises InvalidCallException.
	 * Attribute values are cast, so a wrong type throws ClassCastException, and null for
	 * isAbstract or a threshold fails on unboxing. Multi-valued associations are appended to,
	 * single-valued ones go through the typed setters, and neither path requests a state change.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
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
			__isAbstract = ((Boolean)value).booleanValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo("function") == 0) {
			__function = (String)value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo("algorithm") == 0) {
			__algorithm = (String)value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo("minimumSupport") == 0) {
			__minimumSupport = ((Float)value).floatValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo("minimumConfidence") == 0) {
			__minimumConfidence = ((Float)value).floatValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else
		if (featureName.compareTo("clientDependency") == 0) {
			addToLinks(getClientDependency(), value);
		} else
		if (featureName.compareTo("constraint") == 0) {
			addToLinks(getConstraint(), value);
		} else
		if (featureName.compareTo("importer") == 0) {
			addToLinks(getImporter(), value);
		} else
		if (featureName.compareTo("namespace") == 0) {
			setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		} else
		if (featureName.compareTo("ownedElement") == 0) {
			addToLinks(getOwnedElement(), value);
		} else
		if (featureName.compareTo("feature") == 0) {
			addToLinks(getFeature(), value);
		} else
		if (featureName.compareTo("attributeUsage") == 0) {
			addToLinks(getAttributeUsage(), value);
		} else
		if (featureName.compareTo("dataSpecification") == 0) {
			setDataSpecification((org.omg.cwm.analysis.datamining.MiningDataSpecification)value);
		} else
		if (featureName.compareTo("itemId") == 0) {
			setItemId((org.omg.cwm.analysis.datamining.MiningAttribute)value);
		} else
		if (featureName.compareTo("transactionId") == 0) {
			setTransactionId((org.omg.cwm.analysis.datamining.MiningAttribute)value);
		} else {
			throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
		}
	}

	/**
	 * A Collection value has each of its elements added; any other value, null included, is added
	 * as a single element.
	 */
	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}

	/**
	 * A feature that is not a ModelElement yields null instead of an exception.
	 */
	public Object refGetValue(javax.jmi.reflect.RefObject feature) {
		if (feature instanceof javax.jmi.model.ModelElement) return refGetValue(((javax.jmi.model.ModelElement)feature).getName()); else return null;
	}

	/**
	 * Same name dispatch as refSetValue. Primitive attributes come back as new wrapper objects,
	 * and association features come back as live query results.
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		if (featureName.compareTo("name") == 0) {
			return __name;
		} else
		if (featureName.compareTo("visibility") == 0) {
			return __visibility;
		} else
		if (featureName.compareTo("isAbstract") == 0) {
			return new Boolean(__isAbstract);
		} else
		if (featureName.compareTo("function") == 0) {
			return __function;
		} else
		if (featureName.compareTo("algorithm") == 0) {
			return __algorithm;
		} else
		if (featureName.compareTo("minimumSupport") == 0) {
			return new Float(__minimumSupport);
		} else
		if (featureName.compareTo("minimumConfidence") == 0) {
			return new Float(__minimumConfidence);
		} else
		if (featureName.compareTo("clientDependency") == 0) {
			return getClientDependency();
		} else
		if (featureName.compareTo("constraint") == 0) {
			return getConstraint();
		} else
		if (featureName.compareTo("importer") == 0) {
			return getImporter();
		} else
		if (featureName.compareTo("namespace") == 0) {
			return getNamespace();
		} else
		if (featureName.compareTo("ownedElement") == 0) {
			return getOwnedElement();
		} else
		if (featureName.compareTo("feature") == 0) {
			return getFeature();
		} else
		if (featureName.compareTo("attributeUsage") == 0) {
			return getAttributeUsage();
		} else
		if (featureName.compareTo("dataSpecification") == 0) {
			return getDataSpecification();
		} else
		if (featureName.compareTo("itemId") == 0) {
			return getItemId();
		} else
		if (featureName.compareTo("transactionId") == 0) {
			return getTransactionId();
		} else {
			throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
		}
	}

	/**
	 * No operations are supported; both overloads return null for any request.
	 */
	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	/**
	 * objType must be a MofClass, or the cast throws. The exact test compares this object's
	 * qualified name with the encoded qualified name of objType. The subtype test then walks every
	 * supertype of this object's own metaobject, comparing raw qualified names, and stops at the
	 * first match.
	 */
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
		flag = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
		if (!flag && considerSubtypes) {
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
			java.util.Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	/**
	 * Example: qualified name "a.b.C" gives class name "C". A name with no dot is used whole,
	 * since lastIndexOf returns -1. A null immediate package makes the final call throw.
	 */
	public javax.jmi.reflect.RefClass refClass() {
		javax.jmi.reflect.RefPackage p = refImmediatePackage();
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}

	public javax.jmi.reflect.RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/**
	 * Always this object, whatever ___composite holds.
	 */
	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		return this;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * The contents of ownedElement, feature and attributeUsage are copied into a separate list
	 * first, and the loop then works only on that list while links are being removed. Each
	 * collected object is deleted recursively and then unlinked; this object is only unlinked.
	 * Finally the instance is removed through its class.
	 */
	public void refDelete() {
		___composite = null;

		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null;
		javax.jmi.reflect.RefObject ro = null;

		c = (java.util.Collection)refGetValue("ownedElement");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null) list.add(ro);
		}

		c = (java.util.Collection)refGetValue("feature");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null) list.add(ro);
		}

		c = (java.util.Collection)refGetValue("attributeUsage");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null) list.add(ro);
		}

		// Added last, so every contained object is deleted and unlinked before this object's own
		// links are removed.
		list.add(this);
		i = list.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null) {
				if (!ro.equals(this)) ro.refDelete();
				___repository.removeAllLinksM1(ro);
			}
		}

		// refClass needs a resolvable immediate package at this point, after all links have been
		// removed.
		javax.jmi.reflect.RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
	}

}
