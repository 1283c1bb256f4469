/*
 * Holds one Document model element of a repository: four attribute values live in fields, while
 * every association (client dependencies, constraints, importers, owning namespace, owned
 * elements, described model elements) is read or written through the repository's association
 * container 1 on each call rather than stored locally. Typed setters and the reflective
 * refSetValue both mark the object CHANGED through set___State, which merges the new state with
 * the old via StateEnum.changeState. Identity rests on the MOF id alone, since equals and hashCode
 * use only ___mofId, so it must be assigned before the object is compared or hashed. Package,
 * class and outermost-package lookups are resolved lazily from the stored qualified names, with
 * the M1 root package reported as no package.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Standard class implementation (GeneratedClassFormat) 
 * for the meta object 
 * org::omg::cwm::foundation::businessinformation::Document
 * 
 */
public class DocumentImpl
	implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.foundation.businessinformation.Document {
	/**
	 * Transient fields are not serialized and their initializers do not run on deserialization, so
	 * after reading back, ___state, ___repository and the other transient references are null
	 * until set again; only the qualified-name strings survive for refImmediatePackage to
	 * re-resolve the package from.
	 */
	static final long serialVersionUID = -1309215237L; 
	
	/**
	 * Logging support
	 */
	protected static final com.sap.tc.logging.Location ___location =
		com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
			(DocumentImpl.refBaseObjectClass == null ? (DocumentImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : DocumentImpl.refBaseObjectClass));

	/**
	 * MOF-ID of the object
	 */
	protected String ___mofId;
	/**
	 * State of the object (e.g. NEW, CHANGED)
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/**
	 * Version of generator that created this class.
	*/
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Repository - reference to the repository that this object belongs to
	 */
	protected transient IRepository ___repository;
	/**
	 * Meta object - just to return on reflective call to meta description
	 */
	protected transient RefObject ___metaObject;
	/**
	 * Used for composite structures - reference to immediate composite (e.g. package element)
	 */
	protected transient RefFeatured ___composite = null;
	/**
	 * Reference to instantiator object
	 */
	protected transient IMMRObject ___instantiator;
	/**
	 * Timestamp of creation from generated object
	 */
	protected String ___createdAt;
	/**
	 * Name of creator from generated object
	 */	
	protected String ___createdBy;
	/**
	 * Timestamp of last change from generated object
	 */
	protected String ___lastChangedAt;
	/**
	 * Name of last changer from generated object
	 */
	protected String ___lastChangedBy;
	/**
	 * Release of generated object
	 */
	protected String ___release;
	/** Deprecation status from generated object */
	protected int ___deprecated;
	/** Qualified name of object, used while serialization */
	protected String ___qualifiedName;
	/** Qualified name of immediate package of object, used while serialization */
	protected String ___qualifiedNameImmediatePackage;
	/** Tmp reference object - used while deserialization */
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * Attribute values, reached both by the typed accessors and by name in
	 * refGetValue/refSetValue, so a new attribute must be added to both name switches, to toString
	 * and to ___copy.
	 */
	private String __name;
	private VisibilityKind __visibility;
	private String __reference;
	private String __type;
    
	
	/**
	 * Leaves ___mofId and ___repository null; set___MofId (or ___copy) and set___Repository must
	 * run before equals, hashCode or any association accessor is used.
	 */
	public DocumentImpl() {
	}


	/**
	 * Binds the object to a repository and draws a fresh MOF id; attributes stay null and the
	 * state stays NEW.
	 */
	public DocumentImpl(IRepository repository) {
		___repository = repository;  
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}


	public String getName() {
		return __name;
	}


	/**
	 * Each attribute setter marks the object CHANGED, but the stored state is what
	 * StateEnum.changeState derives from the current one, not a plain overwrite.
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


	public java.lang.String getReference() {
		return __reference;
	}


	public void setReference(java.lang.String newValue) {
		__reference = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}


	public java.lang.String getType() {
		return __type;
	}


	public void setType(java.lang.String newValue) {
		__type = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}


	/**
	 * Getter
	 */
	public Collection getClientDependency() {
		// Not cached: each call runs a fresh first-end query for DependencyClient links;
		// refSetValue writes this association by calling addAll on the collection returned here.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}


	/**
	 * Getter
	 */
	public Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}


	/**
	 * Getter
	 */
	public Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}


	/**
	 * Getter
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		// Returns the first element of the ElementOwnership first-end query, or null when the list
		// is null or empty; with several links only the first in iteration order is seen.
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null; 
		if (list != null && list.size() > 0) o = list.iterator().next();
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}


	/**
	 * Setter
	 */
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		// Adds an ElementOwnership link through the container; it does not remove an existing link
		// itself and leaves ___state untouched.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}


	/**
	 * Getter
	 */
	public Collection getOwnedElement() {
		// Same ElementOwnership association that getNamespace reads, queried from the opposite
		// end.
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}


	/**
	 * Getter
	 */
	public Collection getModelElement() {
		// Queried from the second end of DocumentDescribes on every call, like the other
		// association getters.
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.BusinessInformation.DocumentDescribes", this);
	}


	/**
	 * Synchron constructor
	 */
	public DocumentImpl (
		IRepository repository, 
		String name, 
		org.omg.cwm.objectmodel.core.VisibilityKind visibility, 
		String reference, 
		String type 
	) {
		// Fields are assigned directly rather than through the setters, so the new object keeps
		// state NEW.
		___repository = repository;  
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = name; 
		__visibility = visibility; 
		__reference = reference; 
		__type = type; 
	}
	public String toString() {
		// Each attribute is read back through refGetValue and cut to 20 characters plus "...";
		// e.g. a 25-character name 'abcdefghijklmnopqrstuvwxy' prints as
		// name='abcdefghijklmnopqrst...', and a null value prints as 'null'. The result has the
		// form qualifiedName::mofId(name='…',visibility='…',reference='…',type='…',).
		int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		Object atrV;
		String atrValue;
		
		atrV = refGetValue("name");
		if (atrV == null) atrValue = null; else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
		str += "name='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("visibility");
		if (atrV == null) atrValue = null; else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
		str += "visibility='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("reference");
		if (atrV == null) atrValue = null; else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
		str += "reference='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("type");
		if (atrV == null) atrValue = null; else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
		str += "type='" + atrValue + "'";
		str += ',';
		str += ")";
		return str; 
	}
	/**
	 * Getter
	 * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
	 */
	public RefObject refMetaObject() {
		// Looks up the M2 Document meta class by name in the repository on every call; the
		// ___metaObject field is not consulted.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Document", false);
	}


	/**
	 * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
	 */
	public RefPackage refImmediatePackage() {
		// A package already held is returned unless it is the M1 root, which yields null;
		// otherwise the package is resolved from ___qualifiedNameImmediatePackage and cached, and
		// a null or root name leaves the result null.
		if(___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}
		else if( (___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}


	/**
	 * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
	 */
	public RefPackage refOutermostPackage() {
		// Without an immediate package, or with the root as package, the M1 top-level package of
		// the repository is returned.
		RefPackage rp = refImmediatePackage();
		if(rp == null) return ___repository.getTopLevelPackageM1();
		else if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) 
			return ___repository.getTopLevelPackageM1();
		else if(rp != null && rp.equals(this) == false)  {
		// For any other package the walk is delegated to that package's own refOutermostPackage; a
		// null answer keeps the immediate package as the result.
		RefPackage rp_ = rp.refOutermostPackage();
		if (rp_ != null) rp = rp_;
		}
		return rp;
	}


	/**
	 * IMMRObject
	 */
	public String refMofId() {
		return ___mofId;
	}


	/**
	 * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created per call and deepVerify is passed through unchanged.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}


	/**
	 * IMMRObjectExtension
	 */
	public IRepository get___Repository() {
		return ___repository;
	}


	/**
	 * IMMRObjectExtension
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository; 
	}


	/**
	 * IMMRObject
	 */
	public boolean equals(Object other) {
		// Equal when the MOF ids match: a RefBaseObject is compared by refMofId and a bare String
		// is taken as a MOF id, so equals("<this id>") is true; any other type, including null,
		// leaves otherMofId null and gives false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String) otherMofId = (String) other;
		return ___mofId.equals(otherMofId);
	}


	/**
	 * IMMRObject
	 */
	public int hashCode() {
		// Derived from the MOF id only, matching equals.
		return ___mofId.hashCode();
	}


	/**
	 * IMMRObjectExtension
	 */
	public boolean is___Changed() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}


	/**
	 * IMMRObjectExtension
	 */
	public boolean is___New() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}


	/**
	 * Getter
	 */
	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}


	/**
	 * Setter
	 */
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The new state is combined with the current one by StateEnum.changeState rather than
		// assigned as given.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
	}


	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}


	/**
	 * @see IMMRObject#get___CreatedBy
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release
	 */
	public void set___Release(String release) {
		___release = release;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release
	 */
	public String get___Release() {
		return ___release;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}


	/**
	 * IMMRObjectExtension
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature; 
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
		// Takes over identity, repository, naming, package and audit data from o, so afterwards
		// equals(o) holds; the composite is cleared rather than copied, ___state and
		// ___instantiator keep their current values, and the four attributes are copied only when
		// o is a Document.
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
		if (o instanceof org.omg.cwm.foundation.businessinformation.Document) {
			__name = ((org.omg.cwm.foundation.businessinformation.Document) o).getName();
			__visibility = ((org.omg.cwm.foundation.businessinformation.Document) o).getVisibility();
			__reference = ((org.omg.cwm.foundation.businessinformation.Document) o).getReference();
			__type = ((org.omg.cwm.foundation.businessinformation.Document) o).getType();
		}
	}


	/**
	 * Extended IMMRObject
	 */
	public String get___MofId() {
		return ___mofId;
	}


	/**
	 * Extended IMMRObject
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, matching how refImmediatePackage reports it; a
		// non-null package must implement IMMRObject or the cast fails.
		if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else
			___immediatePackage = immediatePackage;
	}


	/**
	 * IMMRObjectExtension
	 */
	public List get___ListOfInstantiators() {
		// Walks the instantiator chain upward and inserts each ancestor at the front, so the list
		// runs from the outermost instantiator to the direct one: for this→A→B, A is added giving
		// [A], then B is inserted at index 0 giving [B, A]. The object itself is not included, and
		// the list is empty when there is no instantiator.
		IMMRObject parent;
		List list = new ArrayList(1);
		for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0) list.add(parent);
			else list.add(0, parent);
		}
		return list;
	}


	/**
	 * IMMRObjectExtension
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}


	/**
	 * IMMRObjectExtension
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}


	public boolean throwsConstraintViolations() {
		return true;
	}


	/**
	 * IMMRObject
	 */
	public void refSetValue(RefObject feature, Object value) {
		// A null or non-ModelElement feature is ignored silently; otherwise the feature's name
		// selects the branch in refSetValue(String, Object).
		if (feature == null || !(feature instanceof ModelElement)) return;
		refSetValue(((ModelElement) feature).getName(), value);
	}


	/**
	 * @see javax.jmi.reflect.RefFeatured#refSetValue(String, Object)
	 */
	public void refSetValue(String featureName, Object value) {
		// Attribute names replace the field and mark the object CHANGED; multi-valued associations
		// add every element of value (which must be a Collection) to the live query result, and
		// namespace goes through setNamespace, and none of these association writes changes
		// ___state. A value of the wrong type fails with ClassCastException, an unknown name with
		// InvalidCallException and a null name with InvalidNameException.
		if (featureName == null) throw new InvalidNameException(featureName);
		else if (featureName.compareTo("name") == 0) {
			 __name = (String) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility") == 0) {
			 __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("reference") == 0) {
			 __reference = (String) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("type") == 0) {
			 __type = (String) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("clientDependency") == 0) 
			getClientDependency().addAll((Collection) value);
		else if (featureName.compareTo("constraint") == 0) 
			getConstraint().addAll((Collection) value);
		else if (featureName.compareTo("importer") == 0) 
			getImporter().addAll((Collection) value);
		else if (featureName.compareTo("namespace") == 0) 
			setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
		else if (featureName.compareTo("ownedElement") == 0) 
			getOwnedElement().addAll((Collection) value);
		else if (featureName.compareTo("modelElement") == 0) 
			getModelElement().addAll((Collection) value);
		else 
			throw new InvalidCallException(featureName, null, "refSetValue()");
	}


	/**
	 * IMMRObject
	 */
	public Object refGetValue(RefObject feature) {
		// Unlike the String overload, which throws on a null name, a null or non-ModelElement
		// feature here just yields null.
		if (feature instanceof ModelElement) return refGetValue(((ModelElement) feature).getName());
		else return null;
	}


	/**
	 * @see javax.jmi.reflect.RefFeatured#refGetValue(String)
	 */
	public Object refGetValue(String featureName) {
		// Names are matched exactly and case-sensitively; attributes come from the fields,
		// associations from fresh repository queries through the getters.
		if (featureName == null) throw new InvalidNameException(featureName);
		else if (featureName.compareTo("name") == 0)
			return __name;
		else if (featureName.compareTo("visibility") == 0)
			return __visibility;
		else if (featureName.compareTo("reference") == 0)
			return __reference;
		else if (featureName.compareTo("type") == 0)
			return __type;
		else if (featureName.compareTo("clientDependency") == 0)
			return getClientDependency();
		else if (featureName.compareTo("constraint") == 0)
			return getConstraint();
		else if (featureName.compareTo("importer") == 0)
			return getImporter();
		else if (featureName.compareTo("namespace") == 0)
			return getNamespace();
		else if (featureName.compareTo("ownedElement") == 0)
			return getOwnedElement();
		else if (featureName.compareTo("modelElement") == 0)
			return getModelElement();
		else 
			throw new InvalidCallException(featureName, null, "refGetValue");
	}


	/**
	 * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(RefObject, List)
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}


	/**
	 * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(String, List)
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}


	/**
	 * Checks whether object is instance of specified class type
	 * @see javax.jmi.reflect.RefObject#refIsInstanceOf(RefObject, boolean)
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		// First compares the stored qualified name with objType's qualified name as encoded by
		// Utilities; if that fails and considerSubtypes is set, it scans this object's meta class
		// allSupertypes and stops at the first whose qualified name equals objType's, compared
		// unencoded. objType must be a MofClass or the cast fails.
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		if(!flag && considerSubtypes) {
			MofClass mo = (MofClass) refMetaObject();
			MofClass mcs;
			for(Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag; flag = mc.getQualifiedName().equals(mcs.getQualifiedName())) {
				mcs = (MofClass) i.next();
			}
		}
		return flag;
	}


	/**
	 * IMMRObject
	 */
	public RefClass refClass() {
		// The class name is the text after the last '.' of ___qualifiedName, e.g. "a.b.Document"
		// gives "Document"; without a dot lastIndexOf returns -1 and the whole name is used. The
		// name is then looked up in the immediate package.
		RefPackage p = refImmediatePackage();
		int n = ___qualifiedName.lastIndexOf('.');
		String name =  ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}


	/**
	 * @see javax.jmi.reflect.RefObject#refImmediateComposite()
	 */
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}


	/**
	 * @see javax.jmi.reflect.RefObject#refOutermostComposite()
	 */
	public RefFeatured refOutermostComposite() {
		return (RefFeatured) this;
	}


	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer
	 */
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}


	/**
	 * @see javax.jmi.reflect.RefObject#refDelete()
	 */
	public void refDelete() {
		 // Collects the non-null owned elements, then this object, into a separate list, so the
		 // loop below does not iterate the live ownedElement query while links are being removed.
		 // Each owned element is deleted through its own refDelete, all M1 links of every
		 // collected object, this one included, are removed, and finally this instance is removed
		 // from its class proxy.
		 ___composite = null;
		Collection c = null; 
		Iterator i = null;
		RefObject ro = null;
		List list = new LinkedList();
		c = (Collection) refGetValue("ownedElement");
		i = c.iterator(); 
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) 
				list.add(ro);
		}
		list.add(this);
		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) {
				if (ro.equals(this) == false)
					ro.refDelete();
				___repository.removeAllLinksM1(ro);
			}
		}
		// The class proxy returned by refClass must implement IRefClass for the instance to be
		// removed from it.
		RefClass rcl = refClass();
		((IRefClass) rcl).deleteInstance(this);
	}


	/**
	 * Cache for the Class looked up by classForName; it is filled during the static initialization
	 * of ___location, which reads it while it still holds its default null.
	 */
	static Class refBaseObjectClass;

	/**
	 * Converts the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can
	 * run inside the static field initializer of ___location, where checked exceptions cannot be
	 * thrown.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
