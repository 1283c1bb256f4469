/*
 * Implements the repository object for an OLAP level. Three attributes (name, visibility,
 * isAbstract) are held in fields. Every association is read and written through the repository's
 * associations container, so association getters return query results rather than stored state.
 * Attribute setters and refSetValue mark the object changed through set___State, while association
 * setters do not. The reflective refGetValue and refSetValue dispatch on feature names to the same
 * fields, getters and setters, and toString reads through refGetValue. Identity is the MOF id
 * alone, and a repository must be set, by constructor or set___Repository, before any association
 * is touched.
 */
package org.omg.cwm.analysis.olap;

import java.util.Collection;

public class LevelImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, Level {

    // field created for serialization independent of implementation changes in the class
    static final long serialVersionUID = 347418532L;

    /**
     * Built once when the class is initialized; the RefBaseObject class is loaded through
     * loadClass on first use and cached in refBaseObjectClass, so a missing class fails
     * initialization with NoClassDefFoundError.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((LevelImpl.refBaseObjectClass == null ? LevelImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : LevelImpl.refBaseObjectClass));

	protected java.lang.String ___mofId;
	/**
	 * Starts as STATE_NEW and in this class changes only through set___State; being transient, it
	 * is not restored by deserialization, nor are the repository, meta object, composite,
	 * instantiator and cached package below.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final java.lang.String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;

	/**
	 * Set by set___ImmediateComposite and cleared by ___copy and refDelete; refOutermostComposite
	 * follows it upward.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;

	/**
	 * refClass takes the part after the last dot of this name, and refIsInstanceOf compares it
	 * with the encoded qualified name of a type.
	 */
	protected java.lang.String ___qualifiedName;
	/**
	 * Resolved lazily into ___immediatePackage by refImmediatePackage; the M1 root name is never
	 * resolved and stands for no package.
	 */
	protected java.lang.String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;


	private java.lang.String __name;
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	private boolean __isAbstract = false;

    /**
     * Leaves the repository and MOF id null; equals and hashCode dereference the id, so it must be
     * set through set___MofId or ___copy before the object is compared or hashed.
     */
    public LevelImpl(){
    }
    
    /**
     * Draws a new MOF id for identity; the attributes keep their defaults of null name, null
     * visibility and isAbstract false.
     */
    public LevelImpl(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public java.lang.String getName() {
		return __name;
	}

	public void setName(java.lang.String newValue) {
		__name = newValue;
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
		return __visibility;
	}

	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
		__visibility = newValue;
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public boolean isAbstract() {
		return __isAbstract;
	}

	public void setAbstract(boolean newValue) {
		__isAbstract = newValue;
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public java.util.Collection getClientDependency() {

		// Queries the DependencyClient association with this object at the first end; nothing is
		// cached in this object, so each call asks the container again.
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

	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {

		// With a null or empty result the method returns null, and with several links only the
		// first one returned is used.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

		java.lang.Object o = null;
		if ( list != null && list.size() > 0 )
			o = list.iterator().next();
    
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}

	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		// Passes this object first and the namespace second, the same end order getNamespace
		// queries; the object's state is not set to changed.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	public java.util.Collection getOwnedElement() {

		// Reads the second end of the same ElementOwnership association that getNamespace reads
		// from the first end.
		java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    
		return list;
	}

	public java.util.List getFeature() {

		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    
		return list;
	}

	public org.omg.cwm.analysis.olap.Dimension getDimension() {

		// Here this object is matched at the second end, mirroring the ownership getters; a null
		// or empty result gives null and only the first link counts.
		java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DimensionOwnsMemberSelections", this);

		java.lang.Object o = null;
		if ( list != null && list.size() > 0 )
			o = list.iterator().next();
    
		return (org.omg.cwm.analysis.olap.Dimension) o;
	}

	public void setDimension(org.omg.cwm.analysis.olap.Dimension newValue) {
		// The dimension goes first and this level second, the same order getDimension queries.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionOwnsMemberSelections", newValue, this);
	}

	public java.util.Collection getMemberSelectionGroup() {

		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.MemberSelectionGroupReferencesMemberSelections", this);
    
		return list;
	}

	public java.util.Collection getHierarchyLevelAssociation() {

		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.HierarchyLevelAssocsReferenceLevel", this);
    
		return list;
	}

	public LevelImpl(
         com.sap.ip.mmr.IRepository repository
		,java.lang.String name
		,org.omg.cwm.objectmodel.core.VisibilityKind visibility
		,boolean isAbstract
	){
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__isAbstract = isAbstract;
	}

	public java.lang.String toString() {
		int maxValueLen = 20;
		// Produces, for example,
		// qualifiedName::mofId(name='Year',visibility='…',isAbstract='false',) with a comma after
		// every value; a null value prints as null.
		java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
		java.lang.Object atrV;
		java.lang.String atrValue;
		atrV = refGetValue("name");
		if (atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		// A value longer than 20 characters is cut to its first 20 characters followed by "...",
		// so a 25-character name shows 20 characters and the dots.
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		str += "name='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("visibility");
		if (atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		str += "visibility='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("isAbstract");
		if (atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		str += "isAbstract='" + atrValue + "'";
		str += ',';
		str += ")";
		return str;
	}

	public javax.jmi.reflect.RefObject refMetaObject() {
		// Resolved from the repository by the metaclass name on every call; nothing is cached.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Level",false);
	}

	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// A cached package that is the M1 root yields null. Without a cache, the package is looked
		// up by qualified name in the top-level M1 package and stored, unless the name is null or
		// the root, in which case null is returned.
		if (___immediatePackage != null) {
			if ( "MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName() ) )
				return null;
		} else {
			if ( (___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) )
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * With no immediate package, or with the M1 root, the repository's M1 top-level package is
	 * returned.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		} else if ( "MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName() ) ) {
			return ___repository.getTopLevelPackageM1();
		}
		// Otherwise the immediate package is asked for its own outermost package, and a null
		// answer falls back to the immediate package itself.
		if (rp != null && !rp.equals(this) ) {
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if( rp_ != null )
				rp = rp_;
		}
		return rp;
	}

	public java.lang.String refMofId() {
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new verifier is created on each call and deepVerify is passed through unchanged.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository(){
		return ___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository){
		___repository = repository;
	}

	/**
	 * Compares MOF ids only, so a String holding the same id also counts as equal; any other type
	 * leaves the other id null, which gives false.
	 */
	public boolean equals(java.lang.Object other) {
		java.lang.String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject)
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		else if (other instanceof java.lang.String)
			otherMofId = (java.lang.String)other;
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed(){
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	public boolean is___New(){
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	public com.sap.ip.mmr.StateEnum get___State(){
		return ___state;
	}

	public void set___State( com.sap.ip.mmr.StateEnum state){
		// The new state is not stored directly but combined with the current one by
		// StateEnum.changeState, so the result depends on what the object was before.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
	}

	public java.lang.String get___GeneratorVersion(){
		return ___generatorVersion;
	}

	public void set___CreatedAt(java.lang.String createdAt){
		___createdAt = createdAt;
	}

	public java.lang.String get___CreatedAt(){
		return ___createdAt;
	}

	public void set___CreatedBy(java.lang.String createdBy){
		___createdBy = createdBy;
	}

	public java.lang.String get___CreatedBy(){
		return ___createdBy;
	}

	public void set___LastChangedAt(java.lang.String lastChangedAt){
		___lastChangedAt = lastChangedAt;
	}

	public java.lang.String get___LastChangedAt(){
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(java.lang.String lastChangedBy){
		___lastChangedBy = lastChangedBy;
	}

	public java.lang.String get___LastChangedBy(){
		return ___lastChangedBy;
	}

	public void set___Release(java.lang.String release){
		___release = release;
	}

	public java.lang.String get___Release(){
		return ___release;
	}

	public void set___Deprecated(int deprecated){
		___deprecated = deprecated;
	}

	public int get___Deprecated(){
		return ___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}

	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o){

		// Takes over identity and bookkeeping from the other object, so equals and hashCode then
		// match it; the composite is reset to null instead of copied, and state and instantiator
		// stay as they were.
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

		// Attribute values are copied only from another Level; for any other type, name,
		// visibility and isAbstract keep their current values.
		if (o instanceof org.omg.cwm.analysis.olap.Level) {
			__name = ((org.omg.cwm.analysis.olap.Level)o).getName();
			__visibility = ((org.omg.cwm.analysis.olap.Level)o).getVisibility();
			__isAbstract = ((org.omg.cwm.analysis.olap.Level)o).isAbstract();
		}
	}

	public java.lang.String get___MofId(){
		return ___mofId;
	}

	public void set___MofId(java.lang.String mofId){
		___mofId = mofId;
	}

	public java.lang.String get___QualifiedName(){
		return ___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}


	public void set___QualifiedName(java.lang.String qualifiedName){
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage ) {
		// The M1 root is stored as null, so refImmediatePackage reports no package for it; a
		// non-null package must be a repository object or the cast throws.
		if ( (immediatePackage != null) && ( ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) ) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	public java.util.List get___ListOfInstantiators() {
		// Walks the instantiator chain upward, inserting each one at the front, so the list runs
		// from the outermost instantiator to the direct one: if C instantiated B and B
		// instantiated this object, the result is [C, B]. An object with no instantiator gets an
		// empty list.
		java.util.ArrayList list = new java.util.ArrayList(1);

		com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();

		while ( parent != null ) {
			if (list.size() == 0) {
				list.add( parent );
			} else {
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
		return true;
	}
    
    public void refSetValue( javax.jmi.reflect.RefObject feature, java.lang.Object value ) {
        // Only features that are model elements are handled, by name; a null or other feature is
        // ignored without error.
        if (feature != null) {
            if (feature instanceof javax.jmi.model.ModelElement)
				refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
    }

    /**
     * Setting an attribute marks the object changed; setting an association does not. A
     * multi-valued feature adds the members of a collection, or a single object itself. The
     * casts throw ClassCastException on wrong types, and isAbstract throws NullPointerException on
     * null.
     */
    public void refSetValue( java.lang.String featureName, java.lang.Object value) {
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		// Names are matched exactly and case-sensitively; an unknown name throws
		// InvalidCallException.
		if (featureName.compareTo("name") == 0) {
			__name = (java.lang.String)value;
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility") == 0) {
			__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("isAbstract") == 0) {
			__isAbstract = ((Boolean)value).booleanValue();
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("clientDependency") == 0) {
			addToLinks(this.getClientDependency(), value);
		}
		else if (featureName.compareTo("constraint") == 0) {
			addToLinks(this.getConstraint(), value);
		}
		else if (featureName.compareTo("importer") == 0) {
			addToLinks(this.getImporter(), value);
		}
		else if (featureName.compareTo("namespace") == 0) {
			// Single-valued associations go through setNamespace and setDimension, which add a
			// link instead of adding to a collection.
			this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		}
		else if (featureName.compareTo("ownedElement") == 0) {
			addToLinks(this.getOwnedElement(), value);
		}
		else if (featureName.compareTo("feature") == 0) {
			addToLinks(this.getFeature(), value);
		}
		else if (featureName.compareTo("dimension") == 0) {
			this.setDimension((org.omg.cwm.analysis.olap.Dimension)value);
		}
		else if (featureName.compareTo("memberSelectionGroup") == 0) {
			addToLinks(this.getMemberSelectionGroup(), value);
		}
		else if (featureName.compareTo("hierarchyLevelAssociation") == 0) {
			addToLinks(this.getHierarchyLevelAssociation(), value);
		}
		else
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	}

    private static void addToLinks(java.util.Collection links, Object value) {
        // A Collection value contributes its elements; anything else, null included, is added as
        // one element.
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    public java.lang.Object refGetValue( javax.jmi.reflect.RefObject feature) {
        // A feature that is not a model element, null included, reads as null rather than failing.
        if( feature instanceof javax.jmi.model.ModelElement ) {
            return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        }
        return null;
    }
    
    public java.lang.Object refGetValue( java.lang.String featureName) {
    	if (featureName == null)
    		throw new javax.jmi.reflect.InvalidNameException(featureName);
    	// A null name throws InvalidNameException and an unknown one InvalidCallException;
    	// isAbstract comes back boxed, and associations return the same query results as their
    	// getters.
    	if (featureName.compareTo("name") == 0) {
    		return __name;
    	}
    	else if (featureName.compareTo("visibility") == 0) {
    		return __visibility;
    	}
    	else if (featureName.compareTo("isAbstract") == 0) {
    		return (new java.lang.Boolean(__isAbstract));
    	}
    	else if (featureName.compareTo("clientDependency") == 0) {
    		return this.getClientDependency();
    	}
    	else if (featureName.compareTo("constraint") == 0) {
    		return this.getConstraint();
    	}
    	else if (featureName.compareTo("importer") == 0) {
    		return this.getImporter();
    	}
    	else if (featureName.compareTo("namespace") == 0) {
    		return this.getNamespace();
    	}
    	else if (featureName.compareTo("ownedElement") == 0) {
    		return this.getOwnedElement();
    	}
    	else if (featureName.compareTo("feature") == 0) {
    		return this.getFeature();
    	}
    	else if (featureName.compareTo("dimension") == 0) {
    		return this.getDimension();
    	}
    	else if (featureName.compareTo("memberSelectionGroup") == 0) {
    		return this.getMemberSelectionGroup();
    	}
    	else if (featureName.compareTo("hierarchyLevelAssociation") == 0) {
    		return this.getHierarchyLevelAssociation();
    	}
		else
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}
    
    public java.lang.Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }
    
    public java.lang.Object refInvokeOperation( java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }
    
    public boolean refIsInstanceOf( javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		// objType must be a MofClass or the cast throws. The exact check compares ___qualifiedName
		// with the encoded form of the type's name; with considerSubtypes, the metaclass's
		// supertypes are searched, comparing unencoded names, and the search stops at the first
		// match.
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
		flag = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
		if (!flag && considerSubtypes) {
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
			java.util.Iterator i = mo.allSupertypes().iterator();
			while(i.hasNext() && !flag) {
				javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
				flag = flag | (mc.getQualifiedName().equals(mcs.getQualifiedName()));
			}
		}
		return flag;
	}

    public javax.jmi.reflect.RefClass refClass() {
    	javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
	    // Takes the simple name after the last dot, so "x.y.Level" gives "Level"; without a dot
	    // lastIndexOf returns -1 and the whole name is used. The immediate package must be
	    // non-null, since refClass is called on it.
	    int n = ___qualifiedName.lastIndexOf('.');
	    java.lang.String name = ___qualifiedName.substring(n+1);
	    return p.refClass(name);
	}

    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return ___composite;
    }
	
	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		javax.jmi.reflect.RefFeatured rf = this.refImmediateComposite();
		// With no composite the object is its own outermost composite; a RefObject composite other
		// than this one is asked recursively, and any other composite is returned as it is.
		if (rf == null)
			return this;
		if (rf instanceof javax.jmi.reflect.RefObject && !rf.equals(this))
			return ((javax.jmi.reflect.RefObject)rf).refOutermostComposite();
		return rf;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

    public void refDelete() {
        this.___composite = null;

        // Contained objects from ownedElement and feature are gathered into a separate list before
        // anything is deleted, and this object is added last, so the iteration does not run over
        // query results while links are being removed.
        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;
        c = (java.util.Collection)this.refGetValue("ownedElement");
        i = c.iterator();
        while( i.hasNext() ) {
            ro = (javax.jmi.reflect.RefObject)i.next();
            if( ro != null ) {
                list.add(ro);
            }
        }
        c = (java.util.Collection)this.refGetValue("feature");
        i = c.iterator();
        while( i.hasNext() ) {
            ro = (javax.jmi.reflect.RefObject)i.next();
            if( ro != null ) {
                list.add(ro);
            }
        }

		list.add(this);
        i = list.iterator();
        while( i.hasNext() ) {
	        ro = (javax.jmi.reflect.RefObject)i.next();          
            if( ro != null ) {
                // Each contained object deletes itself recursively, while this object is skipped
                // to avoid re-entering refDelete; every entry, this one included, then has all its
                // links removed.
                if( ! ro.equals( this ) ) { 
                    ro.refDelete();
				}
                ___repository.removeAllLinksM1(ro);
            }
        }
        
        // Last, the class proxy found through refClass removes the instance, so the immediate
        // package and qualified name must still resolve at this point.
        javax.jmi.reflect.RefClass rcl = this.refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
    }
    
    
    /**
     * Cache for the RefBaseObject class, filled by the ___location initializer.
     */
    static Class refBaseObjectClass;  
   
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so it can be called
     * from a static field initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
