/*
 * Implements a repository-backed model object for a classification scheme, with reflective read,
 * write and delete access to its features by name. Name and visibility are held in fields. Every
 * association feature is queried anew from association container 1 of the repository on each call,
 * with this object as the looked-up end. refGetValue and refSetValue dispatch on feature-name
 * strings to those accessors, and toString and refDelete go through refGetValue. Identity,
 * qualified names, audit strings, package and instantiator links are filled through the ___
 * setters or ___copy, and equals and hashCode rely only on the MOF id.
 */
package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Taxonomy - A Taxonomy organizes Concepts according to a system of classification.  (pack)
 */
public class TaxonomyImpl
	implements java.io.Serializable, IMMRObject, org.omg.cwm.analysis.businessnomenclature. Taxonomy
{
	static final long serialVersionUID = 275533105L;

	/**
	 * Resolved once at class load. The RefBaseObject class object is cached in the static
	 * refBaseObjectClass, and classForName turns a missing class into NoClassDefFoundError.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(TaxonomyImpl.refBaseObjectClass == null ? TaxonomyImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"):TaxonomyImpl.refBaseObjectClass);

	/**
	 * The only value used by equals and hashCode, so it must be non-null before either is called.
	 */
	protected String ___mofId;
	/**
	 * Transient fields are not restored on deserialization, so state, repository and package links
	 * come back null and must be set again before association queries or state changes.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Cleared by ___copy and refDelete; refImmediateComposite returns it as is.
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * Parent link walked by get___ListOfInstantiators; copying with ___copy leaves it untouched.
	 */
	protected transient IMMRObject ___instantiator;

	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/**
	 * Dotted name: refClass takes the text after the last dot, and refIsInstanceOf compares it
	 * with the encoded name of the requested type.
	 */
	protected String ___qualifiedName;
	/**
	 * Used to resolve ___immediatePackage lazily; the marker MOF_PACKAGE_M1_ROOT stands for no
	 * enclosing package.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	private String __name;
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
		
	/**
	 * Leaves repository and MOF id null, so set___Repository and set___MofId (or ___copy) must run
	 * before association access, equals or hashCode.
	 */
	public TaxonomyImpl()
    {
	}

	/**
	 * Generates a fresh MOF id; state stays NEW.
	 */
	public TaxonomyImpl(IRepository repository)
   	{
		___repository = repository;
		___mofId = Repository.createMofId();
	}

    /**
     * Gets the value of the name property.
     * The name of the ModelElement.
     */
    public String getName(){
    	return __name;
    }
	/**
	 * Sets the value of the name property.
	 */
    public void setName(String newValue){
    	// set___State lets StateEnum.changeState combine the current and requested state instead
    	// of overwriting it.
    	__name = newValue;
    	set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Gets the value of the visibility property.
     * The visibility of the ModelElement.
     */
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility(){
    	return __visibility;
    }
	/**
	 * Sets the value of the visibility property.
	 */
    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue){
    	__visibility = newValue;
    	set___State(StateEnum.STATE_CHANGED);
    }

	/**
	 * This is the role of the client modelElements in the Dependency association.
	 */
    public java.util.Collection getClientDependency(){
		// Nothing is cached here, so the result reflects the repository links at call time.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

	/**
	 * This is the role of the constrained element in the Elementconstraint association.
	 */
    public java.util.Collection getConstraint(){
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

	/**
	 * This is the role of the importer in the Import association.
	 */
    public java.util.Collection getImporter(){
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

	/**
	 * This is the namespace of a ModelElement.  A ModelElement must have a name unique witin its namespace. In general a ModelElement is not meaningful unless it has a namespace.
	 */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace(){
		// Yields the first linked namespace, or null when the query returns null or an empty list.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue){
    		// Adds a link through refAddLink; this code does not remove an earlier
    		// ElementOwnership link.
    		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/**
	 * This is a ModelElement ownd by the Namespace.
	 */
    public java.util.Collection getOwnedElement(){
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

	/**
	 * This is the role of the imported element in the Import association.
	 */
    public java.util.Collection getImportedElement(){
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

	/**
	 * This is the Namespace for which a given concept defines an element.
	 */
    public org.omg.cwm.objectmodel.core.Namespace getDomain(){
		// Runs the same ElementOwnership query as getNamespace, so domain and namespace always
		// give the same object.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}
    public void setDomain(org.omg.cwm.objectmodel.core.Namespace newValue){
    		// Same link as setNamespace, so setting domain also sets namespace.
    		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/**
	 * This is a ModelElement ownd by the Namespace.
	 */
    public java.util.Collection getConcept(){
		// Same query as getOwnedElement, so refDelete collects each owned element twice, once
		// under each name.
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public java.util.Collection getSubtaxonomy(){
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.BusinessNomenclature.NomenclatureHierarchy", this);
    }

	/**
	 * Assigns the fields directly instead of using the setters, so a new object keeps state NEW.
	 */
	public TaxonomyImpl(IRepository repository, String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility)
   	{
		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
	}

    public String toString(){
    	// Values longer than 20 characters are cut to their first 20 plus "...". A name of "Sales"
    	// gives qualifiedName::mofId(name='Sales',visibility='...',), with a null value printed as
    	// 'null' and a trailing comma before the parenthesis.
    	int maxValueLen = 20;
    	
    	String str = ___qualifiedName + "::" + ___mofId + "(";
    
    	// Attribute: name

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
		str += "name=\'" + atrValue + "\'";
		str += ',';
    
    	// Attribute: visibility

		atrV = refGetValue("visibility");
	    if (atrV == null) {
 			atrValue = null;
   		} else {
        	atrValue = atrV.toString();
   		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "visibility=\'" + atrValue + "\'";
		str += ',';
    	str += ")";
    
		return str;
	}
 
	public RefObject refMetaObject(){
		// Looked up by its fixed qualified name on every call.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.Taxonomy", false);
	}

	/**
	 * A cached root package is reported as null. With no cached package, it is resolved from the
	 * qualified package name and cached, unless that name is null or the root marker.
	 */
	public RefPackage refImmediatePackage(){

		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject )___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * With no package or a root package, this object itself is returned. Otherwise the package's
	 * own outermost package is used, falling back to the immediate one when that returns null.
	 */
	public RefPackage refOutermostPackage(){
		RefPackage rp = refImmediatePackage();
		if (rp == null ) {
			return (RefPackage )this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject )rp).get___QualifiedName())) {
			return (RefPackage )this;
		}
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	public String refMofId(){
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify){
            // A new Verifyer is created on each call.
            Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository(){
		return ___repository;
	}

	public void set___Repository(IRepository repository){
		___repository = repository;
	}

	/**
	 * Also accepts a bare MOF id string, so equals("id") is true when the ids match. Any other
	 * type compares the id with null and gives false.
	 */
	public boolean equals(Object other){
		String otherMofId = null;
		if (other instanceof RefBaseObject ) {
			otherMofId = ((RefBaseObject )other).refMofId();
		}
		else if (other instanceof java.lang.String ) {
			otherMofId = (java.lang.String )other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode(){
		// Consistent with equals for RefBaseObject arguments; a null id throws
		// NullPointerException.
		return ___mofId.hashCode();
	}

	public boolean is___Changed(){
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New(){
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State(){
		return ___state;
	}

	public void set___State(StateEnum state){
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion(){
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt){
		___createdAt = createdAt;
	}

	public String get___CreatedAt(){
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy){
		___createdBy = createdBy;
	}

	public String get___CreatedBy(){
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt){
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt(){
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy){
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy(){
		return ___lastChangedBy;
	}

	public void set___Release(String release){
		___release = release;
	}

	public String get___Release(){
		return ___release;
	}

	public void set___Deprecated(int deprecated){
		___deprecated = deprecated;
	}

	public int get___Deprecated(){
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature){
		___composite = feature;
	}

	public void ___copy(IMMRObject o){
		// Copies identity and bookkeeping only. Composite is reset, and state and instantiator
		// keep their current values.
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

    	// Name and visibility are taken only from another Taxonomy, otherwise they keep their
    	// current values.
    	if (o instanceof org.omg.cwm.analysis.businessnomenclature.Taxonomy) {
        	__name = ((Taxonomy )o).getName();  	    __visibility = ((Taxonomy )o).getVisibility();       	}
	}

	public String get___MofId(){
		return ___mofId;
	}

	public void set___MofId(String mofId){
		___mofId = mofId;
	}

	public String get___QualifiedName(){
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage(){
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage(){
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName){
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage){

		// Stores null for the root package, matching refImmediatePackage, which reports the root
		// as no package.
		if (immediatePackage != null && ((IMMRObject )immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Each ancestor is inserted at index 0, so the outermost comes first. If this was created by B
	 * and B by A, the result is [A, B]; with no instantiator, the result is empty.
	 */
	public java.util.List get___ListOfInstantiators(){
		ArrayList list = new ArrayList(1);
		
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
		}

	public IMMRObject get___Instantiator(){
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator){
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Sets the value of a feature.  Supports both settable and modifiable features.
	 */
	public void refSetValue(RefObject feature, java.lang.Object value) {
		// A null or non-ModelElement feature is ignored without error.
		if (feature == null || !(feature instanceof ModelElement)) {
			return;
		}
		refSetValue(((ModelElement )feature).getName(), value);
	}
	/**
	 * Only name and visibility are stored directly and mark the object changed. Association
	 * features add each member of the given collection to the queried list, and namespace and
	 * domain add a link, so they do not replace an existing one.
	 */
	public void refSetValue(java.lang.String featureName, java.lang.Object value) {
		// A null name throws InvalidNameException and an unknown name throws InvalidCallException.
		// A value of the wrong type fails with ClassCastException in the matching branch.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		if (featureName.compareTo("name") == 0) {
				__name = (java.lang.String )value;
				set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility") == 0) {
				__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind )value;
				set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("clientDependency") == 0) {
			getClientDependency().addAll((java.util.Collection )value);
		}
		else if (featureName.compareTo("constraint") == 0) {
			getConstraint().addAll((java.util.Collection )value);
		}
		else if (featureName.compareTo("importer") == 0) {
			getImporter().addAll((java.util.Collection )value);
		}
		else if (featureName.compareTo("namespace") == 0) {
			setNamespace((org.omg.cwm.objectmodel.core.Namespace )value);
		}
		else if (featureName.compareTo("ownedElement") == 0) {
			getOwnedElement().addAll((java.util.Collection )value);
		}
		else if (featureName.compareTo("importedElement") == 0) {
			getImportedElement().addAll((java.util.Collection )value);
		}
		else if (featureName.compareTo("domain") == 0) {
			setDomain((org.omg.cwm.objectmodel.core.Namespace )value);
		}
		else if (featureName.compareTo("concept") == 0) {
			getConcept().addAll((java.util.Collection )value);
		}
		else if (featureName.compareTo("subtaxonomy") == 0) {
			getSubtaxonomy().addAll((java.util.Collection )value);
		}
		else {
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	public java.lang.Object refGetValue(RefObject feature) {
		// Unlike the string overload, a null or non-ModelElement feature yields null instead of an
		// exception.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement )feature).getName());
		}
		return null;
	}

	public java.lang.Object refGetValue(java.lang.String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		// Only name and visibility come from fields; every other feature triggers a repository
		// query.
		if (featureName.compareTo("name") == 0) {
				return __name;
		}
		else if (featureName.compareTo("visibility") == 0) {
				return __visibility;
		}
		else if (featureName.compareTo("clientDependency") == 0) {
			return getClientDependency(); 
		}
		else if (featureName.compareTo("constraint") == 0) {
			return getConstraint(); 
		}
		else if (featureName.compareTo("importer") == 0) {
			return getImporter(); 
		}
		else if (featureName.compareTo("namespace") == 0) {
			return getNamespace();
		}
		else if (featureName.compareTo("ownedElement") == 0) {
			return getOwnedElement(); 
		}
		else if (featureName.compareTo("importedElement") == 0) {
			return getImportedElement(); 
		}
		else if (featureName.compareTo("domain") == 0) {
			return getDomain();
		}
		else if (featureName.compareTo("concept") == 0) {
			return getConcept(); 
		}
		else if (featureName.compareTo("subtaxonomy") == 0) {
			return getSubtaxonomy(); 
		}
		else {
			throw new InvalidCallException(featureName, null, "refGetValue");
		}
	}

	public java.lang.Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		// Returns null for any operation and arguments.
		return null;
	}

	public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	// Matches the own qualified name first, then optionally the supertypes of the meta object.
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;

		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass )objType;

		// Throws NullPointerException when ___qualifiedName is unset. The supertype check below
		// compares the raw qualified names of the meta classes, not the encoded form.
		flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

		if (!flag && considerSubtypes) {
			// Walks every supertype of this object's meta class until one has the requested
			// qualified name.
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass )refMetaObject();

			java.util.Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass )i.next();

				flag =  flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	public javax.jmi.reflect.RefClass refClass() {
		RefPackage p = refImmediatePackage();
		// For a qualified name "a.b.Taxonomy", the class name is "Taxonomy". A name without a dot
		// is used whole, since -1 + 1 is 0. A null immediate package makes this throw
		// NullPointerException.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
 	}

	public RefFeatured refImmediateComposite(){
		return ___composite;
	}

	public RefFeatured refOutermostComposite(){
		// Returns this object, not the chain above ___composite.
		return this;
	}

	public AssociationsContainer get___AssociationsContainer(){
		// Returns null; the association containers are reached through the repository instead.
		return null;
	}

	/**
	 * Children are collected before any links are removed, since removing links would empty the
	 * queried collections.
	 */
	public void refDelete(){
		___composite = null;
		List list = new LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null;
		RefObject ro = null;

		// Collect the owned elements, concepts and subtaxonomies.
		c =  (java.util.Collection )refGetValue("ownedElement");
		// Each collection is assumed non-null; null entries are skipped.
		i = c.iterator();
		while (i.hasNext()) {
			ro = (RefObject )i.next();
			if (ro != null) { list.add(ro); }
		}
		c =  (java.util.Collection )refGetValue("concept");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (RefObject )i.next();
			if (ro != null) { list.add(ro); }
		}
		c =  (java.util.Collection )refGetValue("subtaxonomy");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (RefObject )i.next();
			if (ro != null) { list.add(ro); }
		}

		// Delete the collected objects and remove the links of each, including this one.
		list.add(this);
		i = list.iterator();
		while(i.hasNext()) {
			ro = (RefObject )i.next();
			if(ro != null){
				// Skips refDelete on this object to avoid recursing into itself, while its links
				// are still removed.
				if(!ro.equals(this)) {
					ro.refDelete();
				}
				___repository.removeAllLinksM1(ro);
			}
		}
		// refClass needs the package and qualified name, which are still set at this point, so the
		// instance can be dropped from its class.
		RefClass rcl = refClass();
		((IRefClass )rcl).deleteInstance(this);

	}
static Class refBaseObjectClass;
	/**
	 * Used by the static initializer of ___location, turning ClassNotFoundException into
	 * NoClassDefFoundError.
	 */
	static Class classForName(String className) {

		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
