/*
 * Base behaviour shared by every MOF model element held in the repository: identity, name,
 * annotation and change-tracking properties, plus generic reflective read, write, delete and
 * verify access. Navigation (container, required elements, constraints) is delegated to the
 * association objects of the top-level package chosen by the element's MOF layer, so a repository
 * and a valid layer must be set first. Mutators skip their work while the element is frozen and
 * report changes through setState. The qualified name is computed once from the container chain
 * and cached until the name or container changes. Identity, equality, hashing and ordering all
 * rest on the MOF id.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.generate.jmi.Generator;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.AggregationKind;
import javax.jmi.model.AggregationKindEnum;
import javax.jmi.model.Contains;
import javax.jmi.model.DirectionKind;
import javax.jmi.model.DirectionKindEnum;
import javax.jmi.model.EvaluationKind;
import javax.jmi.model.EvaluationKindEnum;
import javax.jmi.model.ModelElement;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofPackage;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.Namespace;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.VisibilityKind;
import javax.jmi.model.VisibilityKindEnum;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Base implementation of a MOF ModelElement. It holds the properties common to
 * all model elements (name, annotation, MOF id, change information) and
 * provides the reflective RefObject access to them.
 */
@SuppressWarnings("unchecked")
public abstract class ModelElementImpl implements IModelElement {
	
	static final long serialVersionUID = -8613734516674657039L;
	
	//names
	public static final String NAME = "name";
	/**
	 * Together with NAME, these are the feature names matched by refSetValue and refGetValue;
	 * QUALIFIEDNAME is only handled by refGetValue, and the names with a ___ prefix carry change
	 * and release information.
	 */
	public static final String ANNOTATION = "annotation";
	public static final String QUALIFIEDNAME = "qualifiedName";
	public static final String CONTAINER = "container";
	public static final String REQUIREDELEMENTS = "requiredElements";
	public static final String CONSTRAINTS = "constraints";
	public static final String CREATEDAT = "___createdAt";
	public static final String CREATEDBY = "___createdBy";
	public static final String LASTCHANGEDAT = "___lastChangedAt";
	public static final String LASTCHANGEDBY = "___lastChangedBy";
	public static final String RELEASE = "___release";
	public static final String DEPRECATED = "___deprecated";
	
	/* logging */
	protected transient final static Location location =  Utilities.getUtilities().getLocation(ModelElementImpl.class); 

	/**
	 * Set through setImmediatePackage and returned by refImmediatePackage; it is not derived from
	 * the container.
	 */
	private transient RefPackage 	        immediatePackage = null;
	/**
	 * Starts as STATE_NEW; later values come from StateEnum.changeState in setState.
	 */
	private transient StateEnum							state = StateEnum.STATE_NEW;
	/**
	 * Selects the top-level package in getModelPackage and the layer searched by refMetaObject
	 * (this value plus one); only 2 and 3 give a package.
	 */
	private transient int 								mofLayer = 2;
	/**
	 * When true, the setters that call isFrozen return at once and leave the element unchanged.
	 */
	private transient boolean	        		frozen = false;
	protected transient IRepository					repository = null;
	/**
	 * Cache for getQualifiedName; setting it to null forces a rebuild on the next call.
	 */
	protected	transient List				  		___qualifiedName = null;
	
	/**
	 * Key for equals, hashCode and compareTo; the no-argument constructor leaves it null until
	 * setMofId is called.
	 */
	protected String									mofId;
	protected String									name;
	protected String 									annotation;	
	protected String 									lastChangedAt;// ZEITSTEMPEL
	protected String 									lastChangedBy; // UseraccName
	protected String 									createdAt;// ZEITSTEMPEL
	protected String 									createdBy; // UseraccName
	/**
	 * Kept as an int; refGetValue returns it boxed, while refSetValue expects its decimal string.
	 */
	protected int											deprecated = 0;
	protected String									release = "<unknown>";
		
	/**
	 * Leaves repository and mofId null, so equals falls back to identity and compareTo logs an
	 * error until they are set.
	 */
	public ModelElementImpl() {}
	
	public ModelElementImpl(IRepository repository){
		this.repository = repository;
		// Each constructor with a repository draws a fresh id from Repository.createMofId, so two
		// elements built with the same name are still unequal.
		mofId = Repository.createMofId();
	}
	
	public ModelElementImpl(IRepository repository, String name) {
		this.repository = repository;
		this.name = name;
		mofId = Repository.createMofId();
	}

	public ModelElementImpl(IRepository repository, String name, String annotation) {
		this.repository = repository;
		this.name = name;
		mofId = Repository.createMofId();
		// Goes through setAnnotation, so a null or empty annotation is dropped, while a non-empty
		// one also passes through setState.
		setAnnotation(annotation);
	}

	public void setRepository(IRepository repository) {
		this.repository = repository;
	}

	public IRepository getRepository() {
		return repository;
	}

	/**
	 * Copies repository, annotation, package, name, change information and a separate list for the
	 * cached qualified name; mofId, state, layer and the frozen flag stay as they are. Since the
	 * setters are used, a frozen target keeps its values, and a null name or empty annotation in
	 * the source does not overwrite the target's.
	 */
	public void copy(ModelElementImpl modelElement) {
		if (modelElement != null) {
			this.repository = modelElement.repository;
			this.setAnnotation(modelElement.getAnnotation());
			this.setImmediatePackage(modelElement.immediatePackage);
			this.setName(modelElement.name);
			this.setLastChangedAt(modelElement.getLastChangedAt());
			this.setLastChangedBy(modelElement.getLastChangedBy());
			this.setCreatedAt(modelElement.getCreatedAt());
			this.setCreatedBy(modelElement.getCreatedBy());
			this.setDeprecated(modelElement.getDeprecated());
			this.setRelease(modelElement.getRelease());
			if (modelElement.___qualifiedName != null) { 
				this.___qualifiedName = new ArrayList(modelElement.___qualifiedName);
			}
		}
	}

	public void copy(ModelElementImpl modelElement,Collection newMEs,boolean deepCopy) {
		// Only the shallow copy is made here; subclasses that need the extra arguments must
		// override.
		copy(modelElement);//newMEs and deepCopy are ignored
	}

	/**
	 * Climbs recursively until the next superclass is java.lang.Object and returns the class just
	 * below it; a null argument starts from this object's class. For any subclass of
	 * ModelElementImpl this yields ModelElementImpl, since it extends Object directly.
	 */
	public Class getMyTopSuperClass(Class aClass) {
		Class c = aClass;
		if(c == null) c = this.getClass();
		Class superClass = c.getSuperclass();
		if(superClass != null && superClass.getName().compareTo("java.lang.Object") != 0) {
			superClass = getMyTopSuperClass(superClass);
		}else {
			superClass = c;
		}
		return superClass;
	}

	/**
	 * Not supported: logs an error and returns null.
	 */
	public Collection findRequiredElements(Collection kinds,boolean recursive) {
		String method = "findRequiredElements(java.util.Collection kinds,boolean recursive)";
		Repository.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(),"0000"));
		return null;
	}

	/**
	 * Not supported: logs an error and returns false.
	 */
	public boolean isRequiredBecause(ModelElement otherElement, String[] reason) {
		String method = "isRequiredBecause(ModelElement otherElement,String reason[])";
		Repository.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(),"0000"));
		return false;
	}

	/**
	 * Visibility between elements is not checked; every element is
	 * considered visible.
	 */
	public boolean isVisible(ModelElement otherElement) {
		return true;
	}

	public boolean isFrozen() {
		return frozen;
	}
	
	/**
	 * See ModelElement
	 */
	 public String getName() {
		return name;
	}
	
	public final void setName(String newValue) {
		if(isFrozen()) return;
		// A null value, or one equal to the current name, changes nothing; otherwise the state is
		// marked changed and the cached qualified name is dropped so it is rebuilt with the new
		// last segment.
		if (newValue != null && (name == null || ( name.compareTo(newValue) != 0))){
			setState(StateEnum.STATE_CHANGED);
			name = newValue;
			this.___qualifiedName = null;
		}
	}
	
	/**
	 * Cuts the simple class name at the first "Impl", drops a leading three-character prefix when
	 * it matches the text Generator.convertFirstCharToUpper makes from "mof", and prepends
	 * "Model.". For example a class AttributeImpl whose name lacks that prefix yields
	 * "Model.Attribute".
	 */
	public String get___QualifiedNameOfType() {
		String qn = this.getClass().getName();
		int n = qn.lastIndexOf('.');
		int m = qn.indexOf("Impl");
		if (n > 0 && m > 0) {
			qn = qn.substring(n + 1, m);
		}
		String prefix = Generator.convertFirstCharToUpper("MOF".toLowerCase());
		n = qn.indexOf(prefix);
		if (n == 0) {
			qn = qn.substring(3);
		}
		qn = "Model." + qn;
		return qn;
	} 
	/**
	 * See ModelElement
	 */
	public List getQualifiedName() {
	  // Callers always get a new copy, so changing the returned list never touches the cache.
	  if (this.___qualifiedName != null) return new ArrayList(___qualifiedName);
	  List list = new ArrayList();
	  Namespace ns = getContainer();
	  if (ns != null) {
		  // A package named MOF_PACKAGE_M2_ROOT adds no segment, so elements directly under it get
		  // a one-part name; any other container contributes its full qualified name first. For an
		  // element A in class C in package P under that root the result is [P, C, A].
		  if (ns instanceof MofPackage) { 
			  if ( ns.getName().compareTo("MOF_PACKAGE_M2_ROOT") != 0) {
			  	list.addAll(ns.getQualifiedName());
			  }
		  } else {
			  list.addAll(ns.getQualifiedName());
		  }
	  }
	  list.add(getName());
	  // Only this element's cache is filled; renaming a container clears that container's cache,
	  // not the caches already built in its contents.
	  ___qualifiedName = list;
	  return new ArrayList(___qualifiedName);
	}

	/**
	 * See ModelElement
	 */
	public String getAnnotation() {
		return annotation;
	}
	/**
	 * See ModelElement
	 */
	public final void setAnnotation(String newValue) {
		if(isFrozen()) return;
		// Null and empty strings are ignored, so this setter cannot clear an existing annotation.
		if (newValue == null || newValue.length() < 1) return;
		if (annotation == null || !annotation.equals(newValue)) {
			annotation = newValue;
			setState(StateEnum.STATE_CHANGED);			
		}
	}

	//-------------------- associations -----------------------
	/**
	 * See ModelElement
	 */
	public Collection getRequiredElements() {
		// Resolved through the DependsOn association of the layer's model package; fails with a
		// NullPointerException when getModelPackage returns null.
		return getModelPackage().getDependsOn().getDependent(this);
	}
	
	/**
	 * See ModelElement
	 */
	public Namespace getContainer() {
		Contains contains = getModelPackage().getContains();
		// Without a Contains association the element simply has no container, which
		// getQualifiedName treats as a top-level name.
		if (contains == null) return null;
		return getModelPackage().getContains().getContainer(this);
	}
	
	/**
	 * See ModelElement
	 */
	public void setContainer(Namespace newValue) {
		if(isFrozen()) return;
		// The link is added to the Contains association before the cache is cleared, so the next
		// getQualifiedName reads the new container.
		getModelPackage().getContains().add(newValue,this);
		this.___qualifiedName = null;
	}
	
	/**
	 * See ModelElement
	 */
	public Collection getConstraints() {
		return getModelPackage().getConstrains().getConstraint(this);
	}

	//-----------------------------------------------------------------
	//---           RefObject - interface                           ---
	//-----------------------------------------------------------------
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean res = false;
		if ( (objType instanceof ModelElement)){
			if ( (Utilities.getUtilities().encodeQualifiedName(getQualifiedName()).compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)objType).getQualifiedName())) == 0))
				res = true;
		}
		return res;
	}

	/**
	 * Returns the Reflective
	 * interface on this object.
	 *
	 * @return a RefClass specifying the classifier which
	 *         this object is an instance of.
	 */
	public RefClass refClass() {
		String method = "refClass()";
		Class cls = this.getClass();
		String name = cls.getName();
		// Walks up from the runtime class to the first class whose full name contains the model
		// package name, so subclasses defined elsewhere resolve to their nearest ancestor in that
		// package.
		while(name != null && name.indexOf("com.sap.ip.mmr.m2layer.model") < 0) {
			cls = cls.getSuperclass();
			if(cls != null) {
				name = cls.getName();
			}else {
				name = null;
			}
		}
		if(name == null) {
			Repository.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(),"2612"),new Object[]{this});
			return null;
		}
		// Everything from the first "Impl" on is dropped, keeping the package, so
		// com.sap.ip.mmr.m2layer.model.AttributeImpl asks the model package for
		// "com.sap.ip.mmr.m2layer.model.Attribute".
		int n = name.indexOf("Impl");
		if(n > 0) {
			name = name.substring(0,n);
		}
		return getModelPackage().refClass(name);
	}

	public RefFeatured refImmediateComposite() {
		return getContainer();
	}

	public RefFeatured refOutermostComposite() {
		// Returns the element itself, unlike refImmediateComposite, which follows the container.
		return this;
	}

	/**
	 * See RefObject
	 */
	public void refDelete() {
		// The instance is first removed from its class extent when that extent is a DefaultClass,
		// then passed to the repository as a one-element collection with false as the second
		// argument.
		RefClass rcl = refClass();
		if (rcl != null && rcl instanceof DefaultClass) {
			((DefaultClass)rcl).deleteInstance(this);
		}
		Collection objects = new ArrayList(1);
		objects.add(this);
		repository.deleteM2(objects,false);
	}

	public void refSetValue(RefObject feature, Object value) {
		if(isFrozen()) return;
		// A feature that is not a ModelElement yields the empty name, which matches no branch
		// below, so the call has no effect.
		String featureName = "";
		if (feature instanceof ModelElement) {
			featureName = ((ModelElement)feature).getName();
		}
		refSetValue(featureName, value);
	}

	public void refSetValue(String featureName, Object value) {
		if(isFrozen()) return;
		// Dispatches on exact feature name; unknown names are ignored, a null name throws from
		// compareTo, and a value of the wrong type throws ClassCastException. DEPRECATED needs a
		// decimal string, since non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		if (featureName.compareTo(ModelElementImpl.NAME) == 0) 
			setName((String) value);
		else if (featureName.compareTo(ModelElementImpl.ANNOTATION) == 0) 
			setAnnotation((String) value);
		else if (featureName.compareTo(ModelElementImpl.CONTAINER) == 0) 
			setContainer((Namespace) value);
		else if (featureName.compareTo(ModelElementImpl.REQUIREDELEMENTS) == 0) 
			getRequiredElements().add(value);
		else if (featureName.compareTo(ModelElementImpl.CONSTRAINTS) == 0) 
			getConstraints().add(value);
		else if (featureName.compareTo(ModelElementImpl.LASTCHANGEDAT) == 0) 
			setLastChangedAt((String) value);
		else if (featureName.compareTo(ModelElementImpl.LASTCHANGEDBY) == 0) 
			setLastChangedBy((String) value);
		else if (featureName.compareTo(ModelElementImpl.CREATEDAT) == 0) 
			setCreatedAt((String) value);
		else if (featureName.compareTo(ModelElementImpl.CREATEDBY) == 0) 
			setCreatedBy((String) value);
		else if (featureName.compareTo(ModelElementImpl.RELEASE) == 0) 
			setRelease((String) value);
		else if (featureName.compareTo(ModelElementImpl.DEPRECATED) == 0) 
			setDeprecated(Integer.parseInt((String) value));
	}

	public Object refGetValue(RefObject feature) {
		Object retVal = null;
		// Only features implemented by ModelElementImpl are resolved; any other RefObject gives
		// null.
		if(feature instanceof ModelElementImpl) {
			retVal = refGetValue(((ModelElement)feature).getName());
		}
		return retVal;		
	}

	public Object refGetValue(String featureName) {
		// Unknown feature names give null; a null name throws from compareTo.
		if (featureName.compareTo(ModelElementImpl.NAME) == 0)
			return getName();
		else if (featureName.compareTo(ModelElementImpl.ANNOTATION) == 0) 
			return getAnnotation();
		else if (featureName.compareTo(ModelElementImpl.QUALIFIEDNAME) == 0) 
			return getQualifiedName();
		else if (featureName.compareTo(ModelElementImpl.CONTAINER) == 0) {
			return getContainer();
		}
		else if (featureName.compareTo(ModelElementImpl.REQUIREDELEMENTS) == 0) {
			return getRequiredElements();
		}
		else if (featureName.compareTo(ModelElementImpl.CONSTRAINTS) == 0) {
			return getConstraints();
		}
		else if (featureName.compareTo(ModelElementImpl.LASTCHANGEDAT) == 0) 
			return getLastChangedAt();
		else if (featureName.compareTo(ModelElementImpl.LASTCHANGEDBY) == 0) 
			return getLastChangedBy();
		else if (featureName.compareTo(ModelElementImpl.CREATEDAT) == 0) 
			return getCreatedAt();
		else if (featureName.compareTo(ModelElementImpl.CREATEDBY) == 0) 
			return getCreatedBy();
		else if (featureName.compareTo(ModelElementImpl.RELEASE) == 0) 
			return getRelease();
		else if (featureName.compareTo(ModelElementImpl.DEPRECATED) == 0) 
			return new Integer(getDeprecated());
		else return null;
	}

  /**
   * Operation invocation is not supported in either overload: an error is logged and null
   * returned.
   */
  public Object refInvokeOperation(RefObject requestedOperation,List args) throws RefException {
	String method = "refInvokeOperation(RefObject requestedOperation, List args)";
	Repository.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(),"0000"));
	return null;
  }

  /**
   * Operation invocation is not supported: logs an error and returns null.
   * @param requestedOperation The operation in the
   * metamodel to be performed.
   * @param args The arguments to the operation.
   * @return always null.
   */
  public Object refInvokeOperation (String requestedOperation,List args) throws RefException{
	String method = "refInvokeOperation(String requestedOperation, List args)";
	Repository.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(),"0000"));
	return null;
  }	 

  public RefObject refMetaObject() {
	// Derives the bare type name as get___QualifiedNameOfType does but without the "Model."
	// prefix, and looks it up by name one layer above this element, so an M2 element finds its
	// describing M3 element.
	String name = this.getClass().getName();
	int n = name.lastIndexOf('.');
	int m = name.indexOf("Impl");
	if (n > 0 && m > 0) {
		name = name.substring(n + 1, m);
	}
	String prefix = Generator.convertFirstCharToUpper("MOF".toLowerCase());
	n = name.indexOf(prefix);
	if (n == 0) {
		name = name.substring(3);
	}
	return (RefObject)repository.selectByName(getMofLayer() + 1,name,false);
  }

	public RefPackage refImmediatePackage() {
		return immediatePackage;
	}

	public void setImmediatePackage(RefPackage newValue) {
		if(isFrozen()) return;
		// A null argument while no package is set is ignored; once a package is set, any different
		// value, including null, replaces it and marks the state changed.
		if (immediatePackage == null) {
			if (newValue != null) {
				immediatePackage = newValue;
				setState(StateEnum.STATE_CHANGED);			
			}
		} else if( !immediatePackage.equals(newValue)) {
			immediatePackage = newValue;
			setState(StateEnum.STATE_CHANGED);			
		}
	}
	
  	/**
	 * See ModelElement
	 */
  	public ModelPackage getModelPackage(){
		// The default layer 2 gives the M2 top-level package and layer 3 the M3 one; any other
		// layer gives null, which makes the association getters above throw.
		if(getMofLayer() == 2) {
			return repository.getTopLevelPackageM2();
		}
		if(getMofLayer() == 3) {
			return repository.getTopLevelPackageM3();
		}
		return null;
	}
	
  /**
   * This operation is designed to make it possible
   * to return a handle on the outermost Package that is visible in the Repository.
   * @return RefPackage the extent in the context of which this
   * is searched.
   */
	public RefPackage refOutermostPackage(){
		return getModelPackage();
	}
	
  /**
   * This operation allows a unique Id to be obtained.
   * @return String the unique Id for this instance of ModelElement.
   */
	public String refMofId(){
		return mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		Collection col = null;
		Namespace container = getContainer();
		// Packages may stand alone; any other element without a container reports MOF_CONSTR_1.
		// The result is null when nothing is found.
		if(!(this instanceof MofPackage) && container == null) {
			col = addException(col,new JmiVerifyException("MOF_CONSTR_1",new Object[]{this}));
		}
		return col;
	}
	
	/**
	 * Each failing rule adds its own exception, so one multiplicity can report several. Lower 2
	 * and upper 1 gives MOF_CONSTR_55; upper 0 gives MOF_CONSTR_56; upper 1 marked ordered or
	 * unique gives MOF_CONSTR_57. A negative upper bound is skipped by the lower-above-upper test.
	 */
	protected Collection checkMultipliticy(Collection col,MultiplicityType multiplicity) {
		Collection colNew = col;
		if(multiplicity.getLower() < 0) {
			colNew = addException(colNew,new JmiVerifyException("MOF_CONSTR_54",new Object[]{this}));
		}
		if( (multiplicity.getLower() > multiplicity.getUpper()) && multiplicity.getUpper() >= 0) {
			colNew = addException(colNew,new JmiVerifyException("MOF_CONSTR_55",new Object[]{this}));
		}
		if(multiplicity.getUpper() == 0) {
			colNew = addException(colNew,new JmiVerifyException("MOF_CONSTR_56",new Object[]{this}));
		}
		if(multiplicity.getUpper() == 1 && (multiplicity.isOrdered() || (multiplicity.isUnique() ))) {
			colNew = addException(colNew,new JmiVerifyException("MOF_CONSTR_57",new Object[]{this}));
		}
		return colNew;
	}
	
	/**
	 * Creates the list on first use, so callers must keep the returned collection rather than the
	 * one passed in, which may be null.
	 */
	public Collection addException(Collection col,JmiException e) {
		Collection colNew = null;
		if(col == null) {
			colNew = new LinkedList();
		}else {
			colNew = col;
		}
		colNew.add(e);
		return colNew;
	}
	
	public boolean equals(Object other) {
		boolean result = false;
		// Without a MOF id only the same instance is equal, matching the hashCode fallback below.
		if ( mofId == null) {
			System.out.println("null");
			return this == other;
		}
		if (other != null) {
			if(other instanceof ModelElement){
				// Another element is equal when its refMofId matches; a String is equal when it
				// holds this element's id.
				result = (mofId.compareTo(((ModelElement)other).refMofId()) == 0);
			}else if(other instanceof String) {
				result = (mofId.compareTo((String)other) == 0);
			}
		}
		return result;
	}
	
	/**
	 * Hashes the MOF id so that elements equal by id land in the same bucket.
	 */
	public int hashCode() {
		if(this.mofId != null) {
			return this.mofId.hashCode();
		}else {
			return super.hashCode();
		}
	}
	
	public String getModelElementName() {
		String name = this.getClass().getName();
		int index1 = name.lastIndexOf('.');
		// Uses the last "Impl", so AttributeImpl in any package gives "Attribute"; a name without
		// "Impl" is returned in full, package included.
		int index2 = name.lastIndexOf("Impl");
		if ((index1 >= 0) && (index2 >= 0)) {
			name = name.substring(index1 + 1, index2);
		}
		return name;
	}
	
	public String toString() {
		// Produces, for example, "Attribute::" plus the encoded qualified name, then the MOF id in
		// parentheses with a trailing space.
		StringBuffer buf = new StringBuffer(1000);
		buf.append(this.getModelElementName());
	    buf.append("::");
		buf.append(Utilities.getUtilities().encodeQualifiedName(getQualifiedName()));
		buf.append(" (");
		buf.append(refMofId());
		buf.append(") ");
		return buf.toString();
	}
	
	public void toString(StringBuffer sb) {
		sb.append("MetaModel Repository Acme (C) 2002,2003");
		sb.append(Utilities.SystemLineSeparator);
		sb.append(this.getModelElementName());
	  sb.append("::");
		sb.append(Utilities.getUtilities().encodeQualifiedName(getQualifiedName()));
		sb.append(Utilities.SystemLineSeparator);
		sb.append("   MOF ID = ");
		sb.append(refMofId());
		sb.append(Utilities.SystemLineSeparator);
		sb.append("   Annotation:");
		sb.append(Utilities.SystemLineSeparator);
		String annot = getAnnotation();
		if(annot == null) {
			annot = "<no annotation found>";
		}else {
			boolean cut = false;
			// The annotation is cut to 60 characters and then at the first line separator; if
			// either cut applies, " ..." is appended, so an 80-character single-line text shows
			// its first 60 characters plus " ...".
			if(annot.length() > 60) {
				annot = annot.substring(0,60);
				cut = true;
			}
			int n = annot.indexOf(Utilities.SystemLineSeparator);
			if(n >= 0) {
				annot = annot.substring(0,n);
				cut = true;
			}
			if(cut) {
				annot = annot + " ...";
			}
		}
		sb.append("      ");
		sb.append(annot);
		sb.append(Utilities.SystemLineSeparator);
	}
	
	/**
	 * Null maps to public; text matching none of the three constants' toString values gives null.
	 */
	public static VisibilityKind stringToVisibility(String visibility) {
		VisibilityKind vk = null;
		if(visibility == null) {
			vk = VisibilityKindEnum.PUBLIC_VIS;
		}else if(visibility.compareTo(VisibilityKindEnum.PUBLIC_VIS.toString()) == 0) {
			vk = VisibilityKindEnum.PUBLIC_VIS;
		}else if(visibility.compareTo(VisibilityKindEnum.PROTECTED_VIS.toString()) == 0) {
			vk = VisibilityKindEnum.PROTECTED_VIS;
		}else if(visibility.compareTo(VisibilityKindEnum.PRIVATE_VIS.toString()) == 0) {
			vk = VisibilityKindEnum.PRIVATE_VIS;
		}
		return vk;
	}
	
	/**
	 * Null maps to instance level; any unmatched text gives null.
	 */
	public static ScopeKind stringToScope(String scope) {
		ScopeKind sk = null;
		if(scope == null) {
			sk = ScopeKindEnum.INSTANCE_LEVEL;
		}else if(scope.compareTo(ScopeKindEnum.INSTANCE_LEVEL.toString()) == 0) {
			sk = ScopeKindEnum.INSTANCE_LEVEL;
		}else if(scope.compareTo(ScopeKindEnum.CLASSIFIER_LEVEL.toString()) == 0) {
			sk = ScopeKindEnum.CLASSIFIER_LEVEL;
		}
		return sk;
	}
	
	/**
	 * Null maps to NONE; any unmatched text gives null.
	 */
	public static AggregationKind stringToAggregation(String aggregation) {
		AggregationKind ak = null;
		if(aggregation == null) {
			ak = AggregationKindEnum.NONE;
		}else if(aggregation.compareTo(AggregationKindEnum.NONE.toString()) == 0) {
			ak = AggregationKindEnum.NONE;
		}else if(aggregation.compareTo(AggregationKindEnum.SHARED.toString()) == 0) {
			ak = AggregationKindEnum.SHARED;
		}else if(aggregation.compareTo(AggregationKindEnum.COMPOSITE.toString()) == 0) {
			ak = AggregationKindEnum.COMPOSITE;
		}
		return ak;
	}
	
	/**
	 * Unlike the other conversions, anything that is neither null nor DEFERRED becomes IMMEDIATE,
	 * so this never returns null.
	 */
	public static EvaluationKind stringToEvaluation(String evaluation) {
		EvaluationKind ek = null;
		if(evaluation == null) {
			ek = EvaluationKindEnum.DEFERRED;
		}else if(evaluation.compareTo(EvaluationKindEnum.DEFERRED.toString()) == 0) {
			ek = EvaluationKindEnum.DEFERRED;
		}else {
			ek = EvaluationKindEnum.IMMEDIATE;
		}
		return ek;
	}
	
	/**
	 * Null maps to IN_DIR; unmatched text gives null.
	 */
	public static DirectionKind stringToDirection(String direction) {
		DirectionKind dk = null;
		if(direction == null) {
			dk = DirectionKindEnum.IN_DIR;
		}else if(direction.compareTo(DirectionKindEnum.IN_DIR.toString()) == 0) {
			dk = DirectionKindEnum.IN_DIR;
		}else if(direction.compareTo(DirectionKindEnum.OUT_DIR.toString()) == 0) {
			dk = DirectionKindEnum.OUT_DIR;
		}else if(direction.compareTo(DirectionKindEnum.INOUT_DIR.toString()) == 0) {
			dk = DirectionKindEnum.INOUT_DIR;
		}else if(direction.compareTo(DirectionKindEnum.RETURN_DIR.toString()) == 0) {
			dk = DirectionKindEnum.RETURN_DIR;
		}
		return dk;
	}
	
	/**
	 * Not guarded by the frozen flag and does not change the state; equals, hashCode and compareTo
	 * follow the new id immediately.
	 */
	public void setMofId(String newMofId) {
		mofId = newMofId;
	}
	
	/**
	 * Joins the segments with '.', so [P, C, A] gives "P.C.A"; a null or empty list gives the
	 * empty string. Each element must be a String or the cast throws.
	 */
	public static String qualifiedNameToString(List nameAsList) {
		StringBuffer buf = new StringBuffer(200);
		if(nameAsList != null) {
			Iterator iter = nameAsList.iterator();
			while(iter.hasNext()) {
				String str = (String)iter.next();
				buf.append(str);
				buf.append('.');
			}
			// drop the trailing separator, if any
			if(buf.length() > 0) {
				buf.deleteCharAt(buf.length()-1);
			}
		}
		return buf.toString();
	}
  	
	public void setRefClass(RefClass refClass) {
		if(isFrozen()) return;
	}
	
	/**
	 * Compares MOF ids with the result clamped to -1, 0 or 1; a null argument gives 0, an object
	 * that is neither a ModelElement nor a String gives -1, and a missing own id logs an error and
	 * gives -1.
	 */
	public int compareTo(Object o) {
	  String method = "compareTo(java.lang.Object o)";
	  int res = -1;
	  if(o == null) {
		return 0;
	  }
	  if(mofId != null) {
		if(o instanceof ModelElement) {
		  int n = mofId.compareTo(((ModelElement)o).refMofId());
		  if(n < 0) {
			res = -1;
		  }else if(n > 0){
			res = 1;	
		  }else {
			res = 0;
		  }
		}else if(o instanceof String) {
		  int n = this.mofId.compareTo((String)o);
		  if(n < 0) {
			res = -1;
		  }else if(n > 0){
			res = 1;	
		  }else {
			res = 0;
		  }
		}
	  }else {
		Repository.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(),"2613"),new Object[]{this});
	  }
	  return res;
	}

	public int getMofLayer() {
		return mofLayer;
	}
	
	public void setMofLayer(int mofLayer) {
		if(isFrozen()) return;
		this.mofLayer = mofLayer;
	}
	
	public String getMofId(){
		return mofId;
	}
		  
	public int getDeprecated(){
		return deprecated;
	}

	public String getLastChangedAt(){
		return lastChangedAt;
	}

	public String getLastChangedBy(){
		return lastChangedBy;
	}

	public String getRelease(){
		return this.release;
	}

	/**
	 * Only a different value marks the state changed.
	 */
	public void setDeprecated(int deprecated){
		if(isFrozen()) return;
		if(this.deprecated != deprecated) {
			this.deprecated = deprecated;
			setState(StateEnum.STATE_CHANGED);			
		}
	}
	
	/**
	 * This setter and the other change-information and release setters below store the value
	 * without calling setState.
	 */
	public void setLastChangedAt(String lastChangedAt){
		if(isFrozen()) return;
		this.lastChangedAt = lastChangedAt;
	}

	public void setLastChangedBy(String lastChangedBy){
		if(isFrozen()) return;
		this.lastChangedBy = lastChangedBy;
	}

	public void setRelease(String release){
		if(isFrozen()) return;
		this.release = release;
	}

	public String getCreatedAt() {
		return createdAt;
	}
	
	public String getCreatedBy() {
		return createdBy;
	}
	
	public void setCreatedAt(String createdAt) {
		if(isFrozen()) return;
		this.createdAt = createdAt;
	}
	
	public void setCreatedBy(String createdBy) {
		if(isFrozen()) return;
		this.createdBy = createdBy;
	}

	public StateEnum getState() {
		return state;
	}

  	/**
  	 * The flag is ignored; the same state as getState() is returned.
  	 */
  	public StateEnum getState(boolean deepCheck) {
		return state;
  	}
   	
   	public void setState(StateEnum state) {
		// The new state is the result of StateEnum.changeState applied to the current and the
		// requested state, not simply the requested one.
		this.state = StateEnum.changeState(this.state,state);
   	}
    
	/**
	 * Orders elements by name ignoring case, and other objects by their toString text ignoring
	 * case; a null on either side compares as equal.
	 */
	public static class ModelElementComparatorName implements Comparator {
	
		public int compare(Object o1, Object o2) {
			int res = 0;
			if(o1 != null && o2 != null) {
				if(o1 instanceof ModelElement && o2 instanceof ModelElement) {
					res = ((ModelElement)o1).getName().toLowerCase().compareTo(((ModelElement)o2).getName().toLowerCase());
				}else {
					res = o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
				}
			}
			// The raw string comparison is clamped to -1, 0 or 1.
			if(res < 0) {
				res = -1;
			}else if(res > 0) {
				res = 1;
			}else {
				res = 0;
			}
			return res;
		}
	}

}
