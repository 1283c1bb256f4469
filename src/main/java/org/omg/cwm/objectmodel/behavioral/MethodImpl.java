/*
 * Holds the attribute values of a CWM Method element in fields and reaches its links (namespace,
 * owner, parameters, specification, dependencies, constraints, importers) through the repository's
 * associations container 1, so a repository must be set before any link accessor runs. Attribute
 * setters and the attribute branches of refSetValue mark the object changed through set___State.
 * refGetValue and refSetValue dispatch on exact feature names and reject unknown ones, and
 * toString reads its values through refGetValue. refDelete deletes the parameters first, then
 * removes the M1 links of each deleted object, and finally asks the class proxy to drop this
 * instance.
 */
package org.omg.cwm.objectmodel.behavioral;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 *	Repository implementation of the CWM Method model element.
 */
public class MethodImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.objectmodel.behavioral.Method {
	// Content management part
	static final long serialVersionUID = 1270164161L;
	/**
	 * Logging location keyed by the RefBaseObject interface; the static class field is filled once
	 * through class$ and reused after that.
	 */
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(MethodImpl.class$javax$jmi$reflect$RefBaseObject == null ? (MethodImpl.class$javax$jmi$reflect$RefBaseObject = MethodImpl.class$("javax.jmi.reflect.RefBaseObject")) : MethodImpl.class$javax$jmi$reflect$RefBaseObject);
	/**
	 * Repository identity; equals and hashCode use only this value, so it must be non-null before
	 * either is called, and the no-argument constructor leaves it null until set___MofId or
	 * ___copy fills it.
	 */
	protected String ___mofId;
	/**
	 * Starts as new, but the field is transient, so a deserialized instance holds null here
	 * because field initializers do not run on deserialization.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient, so after deserialization it stays null until set___Repository or ___copy supplies
	 * it; every association accessor dereferences it.
	 */
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	/**
	 * Returned by refImmediateComposite; an owner's setter records itself here through
	 * set___ImmediateComposite, and refDelete and ___copy reset it to null.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	/**
	 * Audit values are only stored and returned here; ___copy carries them over from another
	 * object.
	 */
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/**
	 * refClass takes the part after its last dot, and refIsInstanceOf compares the whole name with
	 * a type's encoded qualified name.
	 */
	protected String ___qualifiedName;
	/**
	 * Parent package name that refImmediatePackage resolves lazily while ___immediatePackage is
	 * still null.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cached parent package; set___ImmediatePackage stores null in place of the M1 root package.
	 */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	//attributes
	private java.lang.String __name;	
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;	
	private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;	
	private boolean __isQuery = false;	
	private org.omg.cwm.objectmodel.core.ProcedureExpression __body;

	/**
	 * Class cache that the ___location initializer fills on first use through class$.
	 */
	static Class class$javax$jmi$reflect$RefBaseObject;

	public MethodImpl() {};
	/**
	 * Binds the repository and draws a fresh MOF id; the attributes keep their defaults and the
	 * state stays new.
	 */
	public MethodImpl(com.sap.ip.mmr.IRepository repository) { ___repository = repository; ___mofId = com.sap.ip.mmr.Repository.createMofId(); }

	public java.lang.String getName() { return __name; }
	public void setName(java.lang.String newValue) { __name = newValue; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED); }	

	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() { return __visibility; }
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) { __visibility = newValue; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED); }	

	public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope() { return __ownerScope; }
	public void setOwnerScope(org.omg.cwm.objectmodel.core.ScopeKind newValue) { __ownerScope = newValue; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED); }	

	public boolean isQuery() { return __isQuery; }
	public void setQuery(boolean newValue) { __isQuery = newValue; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED); }	

	public org.omg.cwm.objectmodel.core.ProcedureExpression getBody() { return __body; }
	/**
	 * A null body clears the field without any check; a body that is already composed in a
	 * different object raises CompositionViolationException, otherwise its composite is pointed at
	 * this object.
	 */
	public void setBody(org.omg.cwm.objectmodel.core.ProcedureExpression newValue) { 
		if (newValue != null) {
			// Verify composition rules
			if (((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null && ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != this)
				throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
			((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite(this);
		} 
		// Assigned only after the composition check passes, so a rejected body leaves the previous
		// value in place.
		__body = newValue; 
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED); 
	}	

	//reference associations
	public java.util.Collection getClientDependency() {
		// Queries DependencyClient with this object on the first end; refSetValue adds new values
		// directly to the collection returned here.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}	
	public java.util.Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);

	}	
	public java.util.Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);

	}	
	/**
	 * Returns the first element of the ElementOwnership query, or null when the query gives null
	 * or an empty list; any further elements are ignored.
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		java.util.List list =  ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if (list != null) 
			if (list.size() > 0)
				o = list.iterator().next();
		return (org.omg.cwm.objectmodel.core.Namespace)o; 
	}	
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		// Adds a link with this object on the first end, the same end getNamespace queries; no
		// existing link is removed here.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this, newValue);
	}	
	
	public org.omg.cwm.objectmodel.core.Classifier getOwner() {
		// In ClassifierFeature this object is the second end, so this query and setOwner both put
		// the classifier first.
		java.util.List list =  ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
		Object o = null;
		if (list != null) 
			if (list.size() > 0)
				o = list.iterator().next();
		return (org.omg.cwm.objectmodel.core.Classifier)o; 
	}	
	public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
	}	

	public java.util.List getParameter() {
		// refDelete walks this same list to delete each parameter before this object.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.BehavioralFeatureParameter", this);
	}	

	public org.omg.cwm.objectmodel.behavioral.Operation getSpecification() {
		// Same first-or-null rule as getNamespace, with the operation on the first end of
		// OperationMethod.
		java.util.List list =  ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Behavioral.OperationMethod", this);
		Object o = null;
		if (list != null) 
			if (list.size() > 0)
				o = list.iterator().next();
		return (org.omg.cwm.objectmodel.behavioral.Operation)o; 
	}	
	public void setSpecification(org.omg.cwm.objectmodel.behavioral.Operation newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Behavioral.OperationMethod", newValue, this);
	}	

	/**
	 * Assigns the fields directly instead of through the setters, so the state stays new and the
	 * body gets no composition check and no composite link.
	 */
	public MethodImpl(	com.sap.ip.mmr.IRepository repository, 
		java.lang.String name, 
		org.omg.cwm.objectmodel.core.VisibilityKind visibility, 
		org.omg.cwm.objectmodel.core.ScopeKind ownerScope, 
		boolean isQuery, 
		org.omg.cwm.objectmodel.core.ProcedureExpression body
	)
	{
		___repository = repository; 
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		this.__name = name ; 
		this.__visibility = visibility ; 
		this.__ownerScope = ownerScope ; 
		this.__isQuery = isQuery ; 
		this.__body = body ; 
	 }
	/**
	 * Builds qualifiedName::mofId( followed by key='value' for each attribute, each value cut to
	 * 20 characters; a 25-character name shows its first 20 characters plus "...", and a null
	 * value prints as 'null'.
	 */
	public java.lang.String toString() {
		final int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		Object atrV;
		String atrValue;
		// Values come through refGetValue, so isQuery prints from a Boolean as 'true' or 'false'.
		atrV = refGetValue("name");
		if (atrV == null) {atrValue = null;} else {atrValue = atrV.toString();}
		if (atrValue != null) 
		{
			if (atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str += "name='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("visibility");
		if (atrV == null) {atrValue = null;} else {atrValue = atrV.toString();}
		if (atrValue != null) 
		{
			if (atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str += "visibility='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("ownerScope");
		if (atrV == null) {atrValue = null;} else {atrValue = atrV.toString();}
		if (atrValue != null) 
		{
			if (atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str += "ownerScope='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("isQuery");
		if (atrV == null) {atrValue = null;} else {atrValue = atrV.toString();}
		if (atrValue != null) 
		{
			if (atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str += "isQuery='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("body");
		if (atrV == null) {atrValue = null;} else {atrValue = atrV.toString();}
		if (atrValue != null) 
		{
			if (atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str += "body='" + atrValue + "'";
		str += ',';
		str += ")";
		return str;
	}
	public javax.jmi.reflect.RefObject refMetaObject() {
		// Looks the M2 metaclass up by name on every call; refIsInstanceOf walks its supertypes.
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.Method", false);
	}
	/**
	 * Returns the cached package, null for the M1 root, or, when nothing is cached and a non-root
	 * parent name is known, resolves that name through the top-level M1 package and caches it;
	 * with neither, the result is null.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if(___immediatePackage != null) {
			// The cache can still hold the root when ___copy filled it, because ___copy assigns
			// the field without set___ImmediatePackage's filtering.
			if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if ((___qualifiedNameImmediatePackage != null) 
				&& (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
	/**
	 * With no parent package, or with the M1 root as parent, the M1 top-level package is returned.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())){
			return ___repository.getTopLevelPackageM1();
		}
		// For a real parent, that parent's outermost package replaces it when non-null, so nested
		// packages are climbed; otherwise the parent itself is returned.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}
	public java.lang.String refMofId() {
		return ___mofId;
	}
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new verifier is created per call and deepVerify is passed through unchanged.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();		
		return v.refVerifyConstraints(this, deepVerify);
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Loads a class by name and turns a missing class into NoClassDefFoundError, so a failure
	 * surfaces while the static ___location field is being initialized.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
			} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public com.sap.ip.mmr.IRepository get___Repository() {return ___repository;};
	public void set___Repository(com.sap.ip.mmr.IRepository repository) { ___repository = repository; }
	/**
	 * Equal to any RefBaseObject with the same MOF id and to a String equal to that id; any other
	 * argument, null included, compares against null and is unequal.
	 */
	public boolean equals(Object other) { 
		String otherMofId = null;
		if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String) otherMofId = (String)other;
		return ___mofId.equals(otherMofId); 
	}
	/**
	 * Matches equals, since both depend only on the MOF id.
	 */
	public int hashCode ( ) { return ___mofId.hashCode();}
	public boolean is___Changed() { return (___state == StateEnum.STATE_CHANGED); };
	public boolean is___New() { return (___state == StateEnum.STATE_NEW); };
	public StateEnum get___State() { return ___state; }
	/**
	 * The requested state is combined with the current one by StateEnum.changeState instead of
	 * replacing it outright.
	 */
	public void set___State(StateEnum state) { ___state = StateEnum.changeState(___state, state); }
	public java.lang.String get___GeneratorVersion() { return ___generatorVersion; }
	public void set___CreatedAt(String createdAt) { ___createdAt = createdAt; }	
	public java.lang.String get___CreatedAt() { return ___createdAt; }	
	public void set___CreatedBy(String createdBy) { ___createdBy = createdBy; }	
	public java.lang.String get___CreatedBy() { return ___createdBy; }	
	public void set___LastChangedAt(String lastChangedAt) { ___lastChangedAt = lastChangedAt; }	
	public java.lang.String get___LastChangedAt() { return ___lastChangedAt; }	
	public void set___LastChangedBy(String lastChangedBy) { ___lastChangedBy = lastChangedBy; }	
	public java.lang.String get___LastChangedBy() { return ___lastChangedBy; }	
	public void set___Release(String release) { ___release = release; }	
	public java.lang.String get___Release() { return ___release; }	
	public void set___Deprecated(int deprecated) { ___deprecated = deprecated; }	
	public int get___Deprecated() { return ___deprecated; }	
	public void set___ImmediateComposite(RefFeatured feature) { ___composite = feature; }
	/**
	 * Copies identity, repository, package and audit fields, plus the five attributes only when
	 * the source is a Method; the composite is cleared, state and instantiator are left as they
	 * were, and the body is assigned without setBody's composition step.
	 */
	public void ___copy(IMMRObject o ) {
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

		if (o instanceof org.omg.cwm.objectmodel.behavioral.Method) {
			__name = ((org.omg.cwm.objectmodel.behavioral.Method)o).getName();
			__visibility = ((org.omg.cwm.objectmodel.behavioral.Method)o).getVisibility();
			__ownerScope = ((org.omg.cwm.objectmodel.behavioral.Method)o).getOwnerScope();
			__isQuery = ((org.omg.cwm.objectmodel.behavioral.Method)o).isQuery();
			__body = ((org.omg.cwm.objectmodel.behavioral.Method)o).getBody();
		}
	}
	public java.lang.String get___MofId() { return ___mofId; }
	public void set___MofId(java.lang.String mofId) { ___mofId = mofId; }
	public java.lang.String get___QualifiedName() { return ___qualifiedName; }
	public java.lang.String get___QualifiedNameImmediatePackage() { return ___qualifiedNameImmediatePackage; }
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() { return ___immediatePackage; }
	public void set___QualifiedName(java.lang.String qualifiedName) { ___qualifiedName = qualifiedName; }
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) { ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; }
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) 
		{ 
		// A parent that is the M1 root is stored as null, which refImmediatePackage and
		// refOutermostPackage treat as having no parent.
		if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}
	/**
	 * Walks the instantiator chain from the direct one upward and inserts each at the front, so
	 * the list runs outermost first; if A is the direct instantiator and B instantiated A, the
	 * result is [B, A]. The walk stops only at a null instantiator.
	 */
	public java.util.List get___ListOfInstantiators() {
		java.util.List list = new java.util.ArrayList(1);
		for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if(list.size() == 0) list.add(parent);
			else list.add(0, parent);
		} return list;
	}
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() { return ___instantiator; }
	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) { ___instantiator = instantiator; }

    /**
     * Resolves a metamodel feature to its name and delegates; a feature that is not a
     * ModelElement, null included, is ignored without error.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
		if(feature != null && feature instanceof javax.jmi.model.ModelElement) {
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
 	} 
    /**
     * Attribute branches set fields and mark the object changed, body goes through setBody,
     * single-valued links go through their setters, and multi-valued links are extended through
     * ___addValues; the link branches never call set___State themselves.
     */
    public void refSetValue(String featureName, java.lang.Object value) {
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
       
		if (featureName.compareTo("name") == 0) {
			this.__name = (java.lang.String)value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED); 
		} else 
		if (featureName.compareTo("visibility") == 0) {
			this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED); 
		} else 
		if (featureName.compareTo("ownerScope") == 0) {
			this.__ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind)value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED); 
		} else 
		if (featureName.compareTo("isQuery") == 0) {
			// Unboxing means a null or non-Boolean value throws here before the state changes.
			this.__isQuery = ((java.lang.Boolean)value).booleanValue(); 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED); 
		} else 
		if (featureName.compareTo("body") == 0) { 
            setBody((org.omg.cwm.objectmodel.core.ProcedureExpression)value); 
        } else             
        if (featureName.compareTo("clientDependency") == 0) {
			// The members of a collection are merged into the live list; a single object is added as is.
			___addValues(getClientDependency(), value); 
		} else 
		if (featureName.compareTo("constraint") == 0) {
			___addValues(getConstraint(), value); 
		} else 
		if (featureName.compareTo("importer") == 0) {
			___addValues(getImporter(), value); 
		} else 
		if (featureName.compareTo("namespace") == 0) {
			setNamespace((org.omg.cwm.objectmodel.core.Namespace)value); 
		} else 
		if (featureName.compareTo("owner") == 0) {
			setOwner((org.omg.cwm.objectmodel.core.Classifier)value); 
		} else 
		if (featureName.compareTo("parameter") == 0) {
			___addValues(getParameter(), value); 
		} else 
		if (featureName.compareTo("specification") == 0) {
			setSpecification((org.omg.cwm.objectmodel.behavioral.Operation)value); 
		} else 
		{ 
		 	// Names are matched exactly and case-sensitively; any other name is rejected with
		 	// InvalidCallException.
		 	throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()"); 
		}
	}
	/**
	 * A Collection value is added element by element, so a list of three parameters adds three
	 * entries; any other value, null included, is added as one element.
	 */
	private static void ___addValues(java.util.Collection target, java.lang.Object value) {
		if (value instanceof java.util.Collection) target.addAll((java.util.Collection)value);
		else target.add(value);
	}

    /**
     * Unlike the string form, a feature that is not a ModelElement yields null rather than an
     * exception.
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
		if(feature instanceof javax.jmi.model.ModelElement) {
 			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
  		}
 		return null;
    }
	/**
	 * Uses the same names as refSetValue; link features are queried from the repository on each
	 * call.
	 */
	public java.lang.Object refGetValue(String f) {
		if (f == null) {
			throw new javax.jmi.reflect.InvalidNameException(f);
		}		
		if (f.compareTo("name") == 0) {
			return (java.lang.Object)__name;
		} else 
		if (f.compareTo("visibility") == 0) {
			return (java.lang.Object)__visibility;
		} else 
		if (f.compareTo("ownerScope") == 0) {
			return (java.lang.Object)__ownerScope;
		} else 
		if (f.compareTo("isQuery") == 0) {
			// isQuery is boxed into a new Boolean on each read.
			return (java.lang.Object)(new java.lang.Boolean(__isQuery));
		} else 
		if (f.compareTo("body") == 0) { 
            return (java.lang.Object)__body; 
        } else
		if (f.compareTo("clientDependency") == 0) {
			return (java.lang.Object)getClientDependency();
		} else 
		if (f.compareTo("constraint") == 0) {
			return (java.lang.Object)getConstraint();
		} else 
		if (f.compareTo("importer") == 0) {
			return (java.lang.Object)getImporter();
		} else 
		if (f.compareTo("namespace") == 0) {
			return (java.lang.Object)getNamespace();
		} else 
		if (f.compareTo("owner") == 0) {
			return (java.lang.Object)getOwner();
		} else 
		if (f.compareTo("parameter") == 0) {
			return (java.lang.Object)getParameter();
		} else 
		if (f.compareTo("specification") == 0) {
			return (java.lang.Object)getSpecification();
        } else
		{ 
		 	throw new javax.jmi.reflect.InvalidCallException(f, null, "refGetValue"); 
		}
	}
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
    }
    public java.lang.Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
    }
	/**
	 * Matches first on this object's qualified name against objType's encoded qualified name; with
	 * considerSubtypes it then compares objType's name with each supertype of the metaclass until
	 * one matches. objType must be a MofClass, or the cast throws.
	 */
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
		flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		if (!flag && considerSubtypes) {
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();
			java.util.Iterator i = mo.allSupertypes().iterator();
			javax.jmi.model.MofClass mcs = null;
			// The comparison sits in the update clause, so each supertype fetched in the body is
			// tested before the condition checks flag again.
			for (; i.hasNext() && !flag; flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName())) {
				mcs = (javax.jmi.model.MofClass)i.next();
			}
		}
		return flag;
	}
	/**
	 * Takes the simple name after the last dot, so "a.b.Method" asks the parent package for
	 * "Method"; with no dot lastIndexOf gives -1 and the whole name is used. A non-null immediate
	 * package is required.
	 */
	public javax.jmi.reflect.RefClass refClass() {
		RefPackage p = refImmediatePackage();
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}
	public RefFeatured refOutermostComposite() {
		// The composite chain is walked up; an uncomposited object returns itself.
		RefFeatured outer = this;
		// Stops at the first object that is not a RefObject or has no composite.
		while (outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null)
			outer = ((RefObject)outer).refImmediateComposite();
		return outer;
	}
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() { return null; }
	/**
	 * Clears the composite, deletes each non-null parameter through its own refDelete, removes the
	 * M1 links of every collected object including this one, and finally removes this instance
	 * from its class proxy.
	 */
	public void refDelete() {
		___composite = null;
		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null;
		RefObject ro = null;

		// Parameters are first copied into a separate list, so the deletions below walk that copy
		// rather than the association result.
		c = (java.util.Collection)refGetValue("parameter");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (RefObject)i.next();
			if(ro != null) list.add(ro);
		}
		// This object goes last, so its links are removed after those of its parameters, and the
		// equals check keeps it from deleting itself recursively.
		list.add(this);
		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject)i.next();
			if (ro != null) {
				if(!(ro.equals(this))) ro.refDelete();
				/**
				* M1 objects associations have to be notified
				*/
				___repository.removeAllLinksM1(ro);
			}
		}
		// refClass needs the immediate package and the qualified name, so both must still be set
		// at this point.
		javax.jmi.reflect.RefClass rcl = refClass();
		((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
	}
}
