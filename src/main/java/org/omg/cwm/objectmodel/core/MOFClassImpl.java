/*
 * Implements a model class element whose name, visibility and abstract flag live in fields, while
 * its client dependencies, constraints, importers, namespace, owned elements and features are read
 * and written as links in association container 1 of the repository. The reflective refGetValue
 * and refSetValue dispatch on feature-name strings to those same fields and association accessors,
 * and toString reads through refGetValue. Identity rests entirely on the mof id, and every
 * association call goes through the repository, so a repository and mof id must be set before use.
 * Set them through the repository constructors, set___Repository, set___MofId or ___copy. Package
 * navigation resolves the immediate package lazily from its stored qualified name and treats the
 * root package name as no package at all.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class MOFClassImpl implements Serializable, IMMRObject, MOFClass{
	static final long serialVersionUID = -2047870668L;
	/**
	 * The RefBaseObject class is loaded on first use through loadClass and cached in
	 * refBaseObjectClass. That static field has no initializer, so the value assigned here during
	 * class initialization is kept.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((MOFClassImpl.refBaseObjectClass == null ? MOFClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : MOFClassImpl.refBaseObjectClass));
	protected String ___mofId;
	/**
	 * Transient fields, including this one and the repository, come back null after
	 * deserialization, because field initializers don't run then. The repository must be set again
	 * with set___Repository before any association accessor is called.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Kept only in memory. It is returned by refImmediateComposite, and both ___copy and refDelete
	 * reset it to null.
	 */
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	/**
	 * The package is kept by qualified name so that refImmediatePackage can resolve the package
	 * object when it is first needed and cache it in the next field.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	private String __name;
  private VisibilityKind __visibility;
  private boolean __isAbstract = false;

	/**
	 * Leaves the mof id and repository null, so equals, hashCode and the association accessors
	 * can't be used until they are set.
	 */
	public MOFClassImpl() {
	}

	/**
	 * Gives the new element a fresh mof id, which equals and hashCode depend on.
	 */
	public MOFClassImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();		
	}
  
	public java.lang.String getName() {    
    return __name;
	}
  
	/**
	 * Attribute setters don't assign the state directly. They pass CHANGED to set___State, which
	 * merges it with the current state.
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
    
	public boolean isAbstract() {
    return __isAbstract;
	}
  
	public void setAbstract(boolean newValue) {
    __isAbstract = newValue;
    set___State(StateEnum.STATE_CHANGED);
	}
    
	/**
	 * Each association getter passes this object and the association name to container 1 and
	 * returns the repository's list without copying it here. refSetValue adds links by adding to
	 * these returned collections.
	 */
	public java.util.Collection getClientDependency() {

    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);

    return list;
	}
    
	public java.util.Collection getConstraint() {

    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);

    return list;
	}
    
	public java.util.Collection getImporter() {

    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);

    return list;
	}
    
	/**
	 * Returns the first element of the ElementOwnership query, or null when the query yields null
	 * or an empty list.
	 */
	public Namespace getNamespace() {

    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (Namespace)o;
	}
  
	/**
	 * Adds an ElementOwnership link through the container. Unlike the attribute setters, it leaves
	 * the state unchanged.
	 */
	public void setNamespace(Namespace newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}
    
	public java.util.Collection getOwnedElement() {

    // Queries the opposite end of the same ElementOwnership association that getNamespace reads
    // with queryFirstEnd.
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

    return list;
	}
    
	public java.util.List getFeature() {

    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);

    return list;
	}
    
  /**
   * Assigns the attributes directly without calling set___State, so a fresh element built this way
   * stays in state NEW.
   */
  public MOFClassImpl(IRepository repository, java.lang.String name, VisibilityKind visibility, boolean isAbstract) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
    
		__name = name;
		__visibility = visibility;
		__isAbstract = isAbstract;
	}
  
	public String toString() {
		// Each attribute value longer than 20 characters is cut to its first 20 characters plus
		// "...". For example, a 25-character name prints as 20 characters and "...", while null
		// prints as 'null'.
		int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		Object atrV = refGetValue("name");
		String atrValue;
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
		atrV = refGetValue("isAbstract");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "isAbstract='" + atrValue + "'";
		str += ',';
		str += ")";
		return str;
	}

	public RefObject refMetaObject() {
		// The meta object is looked up by its M2 name on every call; the ___metaObject field is
		// not used for it.
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Class",false);
	}

	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// A cached root package counts as no package, so the method returns null.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
		else {
			// When nothing is cached, the package is resolved only if a qualified name is stored
			// and it isn't the root. The result is cached for later calls; otherwise the method
			// falls through and returns null.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * With no immediate package, or with the root as parent, the repository's M1 top-level package
	 * is returned.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		else if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if(rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created for every call.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	public boolean equals(Object other) {
		String otherMofId = null;
		// Accepts any RefBaseObject, compared by its mof id, or a plain String holding a mof id.
		// Any other argument leaves otherMofId null and yields false.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Consistent with equals because both use only the mof id.
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

	public StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum state) {
		// StateEnum.changeState decides the resulting state from the current and the requested
		// one, so a request is not always stored as given.
		___state = StateEnum.changeState(___state, state);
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

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	public void ___copy(IMMRObject o) {
		// Copies identity, repository, package data and audit fields from o. The composite is
		// reset, and the state and instantiator stay as they are.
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

    
    // The attributes are taken over only when o is a MOFClass; otherwise this object's own values
    // remain.
    if (o instanceof MOFClass) {

      __name = ((MOFClass)o).getName();
      __visibility = ((MOFClass)o).getVisibility();
      __isAbstract = ((MOFClass)o).isAbstract();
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

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null so that refImmediatePackage and refOutermostPackage
		// treat it as having no parent. A non-null argument must implement IMMRObject because of
		// the cast.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	public java.util.List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		// Walks up the instantiator chain and inserts each ancestor at the front, so the list runs
		// from the outermost to the direct instantiator. For example, with this made by A and A
		// made by B, the result is [B, A]; the first branch only covers the empty list.
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0){
				list.add(parent);
			}else{ 
				list.add(0,parent);
			}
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
		return true;
	}



	public void refSetValue(RefObject feature, Object value) {
		// A feature that is not a ModelElement, null included, is ignored without an error.
		if(feature != null && feature instanceof javax.jmi.model.ModelElement){
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
	}

	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

          
		if (featureName.compareTo("name") == 0) {
      // A wrong value type raises ClassCastException. For isAbstract, a null value raises
      // NullPointerException when unboxed.
      __name = (java.lang.String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
            
		else if (featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}
            
		else if (featureName.compareTo("isAbstract") == 0) {
      __isAbstract = ((Boolean) value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		}
            
		else if (featureName.compareTo("clientDependency") == 0) {
			// Association features are added as links through addLinks, while namespace goes
			// through setNamespace. None of these branches changes the state.
			addLinks(getClientDependency(), value);
		}
            
		else if (featureName.compareTo("constraint") == 0) {
			addLinks(getConstraint(), value);
		}
            
		else if (featureName.compareTo("importer") == 0) {
			addLinks(getImporter(), value);
		}
            
		else if (featureName.compareTo("namespace") == 0) {
			setNamespace((Namespace) value);
		}
            
		else if (featureName.compareTo("ownedElement") == 0) {
			addLinks(getOwnedElement(), value);
		}
            
		else if (featureName.compareTo("feature") == 0) {
			addLinks(getFeature(), value);
		}
            
		else {
			// Any feature name not matched above is rejected here.
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	// The elements of a collection value, or a single value itself, are added to the association
	// list; existing links stay.
	private void addLinks(java.util.Collection list, Object value) {
		if (value instanceof java.util.Collection) {
			list.addAll((java.util.Collection) value);
		} else {
			list.add(value);
		}
	}

	public Object refGetValue(RefObject feature) {
		// Non-ModelElement features, null included, give null here instead of an exception.
		if(feature instanceof javax.jmi.model.ModelElement){
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		}
		return null;
	}

	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
              
		if (featureName.compareTo("name") == 0) {
			return  __name;
		}
              
		if (featureName.compareTo("visibility") == 0) {
			return  __visibility;
		}
              
		if (featureName.compareTo("isAbstract") == 0) {
			// The primitive flag is boxed so that it can be returned as an Object.
			return new Boolean( __isAbstract);
		}
              
		if (featureName.compareTo("clientDependency") == 0) {
			return  getClientDependency();
		}
              
		if (featureName.compareTo("constraint") == 0) {
			return  getConstraint();
		}
              
		if (featureName.compareTo("importer") == 0) {
			return  getImporter();
		}
              
		if (featureName.compareTo("namespace") == 0) {
			return  getNamespace();
		}
              
		if (featureName.compareTo("ownedElement") == 0) {
			return  getOwnedElement();
		}
              
		if (featureName.compareTo("feature") == 0) {
			return  getFeature();
		}
              
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;

		MofClass mc = (MofClass) objType;
		// First compares this object's stored qualified name with the encoded qualified name of
		// objType. objType must be a MofClass, or the cast fails.
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		if (!flag && considerSubtypes) {
		  MofClass mo = (MofClass) refMetaObject();
			// When there is no direct match and subtypes count, the supertypes of this object's M2
			// meta object are searched by plain qualified name. The loop stops at the first match.
			Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				MofClass mcs = (MofClass)i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	public RefClass refClass() {
		RefPackage p = refImmediatePackage();
		// The simple class name is the text after the last dot, so "a.b.Class" gives "Class". With
		// no dot, lastIndexOf returns -1 and the whole name is used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}

	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	public RefFeatured refOutermostComposite() {
		return this;
	}

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	public void refDelete() {
		___composite = null;

		// Owned elements and features are first copied into a separate list, so the deletions
		// below run over this snapshot rather than over the query results.
		java.util.List list = new java.util.LinkedList();
		java.util.Collection c;
		java.util.Iterator i;
		RefObject ro;

    c = (java.util.Collection)refGetValue("ownedElement");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) {
				list.add(ro);
			}
		}    

    c = (java.util.Collection)refGetValue("feature");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) {
				list.add(ro);
			}
		}    

    // This element is added last so that its own links are removed after its children's. The
    // equals check below keeps refDelete from being called again on itself.
    list.add(this);
		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) {
        if (!ro.equals(this)) {
          ro.refDelete();
        }
				___repository.removeAllLinksM1(ro);
			}
		}

		// Removing the instance from its class proxy comes last, after all links are gone, and it
		// needs refClass to resolve through the immediate package.
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
	}
    
	/**
	 * A missing class is rethrown as NoClassDefFoundError, because this runs during static
	 * initialization.
	 */
	static Class loadClass(String _className) {
		try {
			return Class.forName(_className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
  
	static Class refBaseObjectClass;
}
