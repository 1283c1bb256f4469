package org.omg.cwm.analysis.olap;

/**
 * Repository-backed CWM model element. Identity is the MOF id alone, so two instances with the
 * same id count as equal whatever their attribute values.
 */
public class MemberSelectionGroupImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.analysis.olap.MemberSelectionGroup
{

	static final long serialVersionUID = -1989289619L;

	/**
	 * The RefBaseObject class is looked up once and cached in refBaseObjectClass; if that class is
	 * absent at load time, classForName throws NoClassDefFoundError.
	 */
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(MemberSelectionGroupImpl.refBaseObjectClass == null ? ( MemberSelectionGroupImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : MemberSelectionGroupImpl.refBaseObjectClass);
	protected java.lang.String ___mofId;
	/**
	 * Transient, so a deserialized instance gets the field default null rather than STATE_NEW.
	 * Until set___State is called, both is___New and is___Changed then return false.
	 */
	transient protected com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

	final protected java.lang.String ___generatorVersion = "1.1.1";

	transient protected com.sap.ip.mmr.IRepository ___repository;

	transient protected javax.jmi.reflect.RefObject ___metaObject;

	transient protected javax.jmi.reflect.RefFeatured ___composite = null;

	transient protected com.sap.ip.mmr.m1layer.IMMRObject ___instantiator; 

	protected java.lang.String ___createdAt;

	protected java.lang.String ___createdBy;

	protected java.lang.String ___lastChangedAt;

	protected java.lang.String ___lastChangedBy;

	protected java.lang.String ___release;

	protected int ___deprecated; 

	protected java.lang.String ___qualifiedName;

	protected java.lang.String ___qualifiedNameImmediatePackage;

	transient protected javax.jmi.reflect.RefPackage ___immediatePackage = null;
	// Attributes
	private java.lang.String __name; 
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility; 
	private boolean __isAbstract = false; 

	/**
	 * Creates an instance of the <code>MemberSelectionGroup</code> class.
	 *
	 */
	public MemberSelectionGroupImpl() {
	}
	/**
	 * Creates an instance of the <code>MemberSelectionGroup</code> class with a new MOF identifier.
	 *
	 * @param a_repository   the <code>Repository</code> used for storage
	 */
	public MemberSelectionGroupImpl(com.sap.ip.mmr.IRepository a_repository) {
		___repository = a_repository;
		// Only this constructor and the full-attribute one assign an id. The no-argument
		// constructor leaves ___mofId null, and equals and hashCode then throw
		// NullPointerException until set___MofId or ___copy runs.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}
	/**
	 * Get the name Attribute of a MemberSelectionGroup instance.
	 *
	 * @return value of the name attribute.
	 */
	public java.lang.String getName()
	{
		return __name;
	}
	/**
	 * Set the name Attribute to the value specified.
	 *
	 * @param a_value new value for the name attribute.
	 */
	public void setName(java.lang.String a_value)
	{
		__name = a_value;
		// Notify the instance that is has changed
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	/**
	 * Get the visibility Attribute of a MemberSelectionGroup instance.
	 *
	 * @return value of the visibility attribute.
	 */
	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
	{
		return __visibility;
	}
	/**
	 * Set the visibility Attribute to the value specified.
	 *
	 * @param a_value new value for the visibility attribute.
	 */
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind a_value)
	{
		__visibility = a_value;
		// Notify the instance that is has changed
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	/**
	 * Get the isAbstract Attribute of a MemberSelectionGroup instance.
	 *
	 * @return value of the isAbstract attribute.
	 */
	public boolean isAbstract()
	{
		return __isAbstract;
	}
	/**
	 * Set the isAbstract Attribute to the value specified.
	 *
	 * @param a_value new value for the isAbstract attribute.
	 */
	public void setAbstract(boolean a_value)
	{
		__isAbstract = a_value;
		// Notify the instance that is has changed
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns all instances of the <code>clientDependency</code> role
	 *
	 * @return Collection of instances of <code>org.omg.cwm.objectmodel.core.Dependency</code>.
	 */
	public java.util.Collection getClientDependency()
	{
		// The association getters return the repository's live query result without copying it.
		// Nothing in this class catches a null result, so a caller may see null instead of an
		// empty collection.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}
	/**
	 * Returns all instances of the <code>constraint</code> role
	 *
	 * @return Collection of instances of <code>org.omg.cwm.objectmodel.core.Constraint</code>.
	 */
	public java.util.Collection getConstraint()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}
	/**
	 * Returns all instances of the <code>importer</code> role
	 *
	 * @return Collection of instances of <code>org.omg.cwm.objectmodel.core.Package</code>.
	 */
	public java.util.Collection getImporter()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}
	/**
	 * Fetches the instance that is associated via the <code>namespace</code> role
	 *
	 * @return The <code>org.omg.cwm.objectmodel.core.Namespace</code> instance connected via the <code>namespace</code> role.
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace()
	{
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		java.lang.Object o = null;
		// The ownership association is read as single-valued. When several links exist, only the
		// first returned by the query is used, and an empty or null result yields null.
		if ((list != null) && (list.size() > 0)) {
			java.util.Iterator i = list.iterator();
			o = i.next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)o;
	}
	/**
	 * Assigns an instance to the <code>namespace</code> role
	 *
	 * @param a_namespace The Namespace instace to connect via the namespace role to this instance.
	 */
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace a_namespace)
	{
		// This adds a link; it does not replace one. An earlier namespace link is not removed
		// here, so getNamespace may keep returning the older owner.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, a_namespace);
	}
	/**
	 * Returns all instances of the <code>ownedElement</code> role
	 *
	 * @return Collection of instances of <code>org.omg.cwm.objectmodel.core.ModelElement</code>.
	 */
	public java.util.Collection getOwnedElement()
	{
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}
	/**
	 * Returns all instances of the <code>feature</code> role
	 *
	 * @return Collection of instances of <code>org.omg.cwm.objectmodel.core.Feature</code>.
	 */
	public java.util.List getFeature()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
	}
	/**
	 * Returns all instances of the <code>memberSelection</code> role
	 *
	 * @return Collection of instances of <code>org.omg.cwm.analysis.olap.MemberSelection</code>.
	 */
	public java.util.Collection getMemberSelection()
	{
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.MemberSelectionGroupReferencesMemberSelections", this);
	}
	/**
	 * Fetches the instance that is associated via the <code>cubeRegion</code> role
	 *
	 * @return The <code>org.omg.cwm.analysis.olap.CubeRegion</code> instance connected via the <code>cubeRegion</code> role.
	 */
	public org.omg.cwm.analysis.olap.CubeRegion getCubeRegion()
	{
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.CubeRegionOwnsMemberSelectionGroups", this);
		java.lang.Object o = null;
		if ((list != null) && (list.size() > 0)) {
			java.util.Iterator i = list.iterator();
			o = i.next();
		}
		return (org.omg.cwm.analysis.olap.CubeRegion)o;
	}
	/**
	 * Assigns an instance to the <code>cubeRegion</code> role
	 *
	 * @param a_cubeRegion The CubeRegion instace to connect via the cubeRegion role to this instance.
	 */
	public void setCubeRegion(org.omg.cwm.analysis.olap.CubeRegion a_cubeRegion)
	{
		// Like setNamespace, this adds a link and does not drop an existing cubeRegion link.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.CubeRegionOwnsMemberSelectionGroups", this, a_cubeRegion);
	}

	/**
	 * Instantiates an instance of the <code>MemberSelectionGroup</code> class with the given
	 * parameters for all attributes.
	 *
	 * @param a_repository   the <code>Repository</code> used for storage
	 * @param a_name   Initial value of the name attribute.
	 * @param a_visibility   Initial value of the visibility attribute.
	 * @param a_isAbstract   Initial value of the isAbstract attribute.
	 */
	public MemberSelectionGroupImpl(com.sap.ip.mmr.IRepository a_repository, java.lang.String a_name, org.omg.cwm.objectmodel.core.VisibilityKind a_visibility, boolean a_isAbstract) {
		___repository = a_repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = a_name; 
		__visibility = a_visibility; 
		__isAbstract = a_isAbstract; 
	}
	/**
	 * Returns a string representation of the instance
	 *
	 * @return String describing the instance.
	 */
	public java.lang.String toString() 
	{
		// Each value longer than 20 characters is cut to 20 and "..." is appended, so a
		// 25-character name prints as its first 20 characters followed by "...". A null value
		// prints as 'null'.
		final int maxValueLen = 20; // Truncate attribute values at this length
		java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
		// Add the attributes values
		java.lang.String atrValue; // Current attribute value
		java.lang.Object atrV = refGetValue("name");
		if (atrV == null) atrValue = null; else atrValue = atrV.toString();
		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			// Elide to maxValueLen
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str = str + "name='" + atrValue + "'";
		str = str + ',';
		atrV = refGetValue("visibility");
		if (atrV == null) atrValue = null; else atrValue = atrV.toString();
		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			// Elide to maxValueLen
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str = str + "visibility='" + atrValue + "'";
		str = str + ',';
		atrV = refGetValue("isAbstract");
		if (atrV == null) atrValue = null; else atrValue = atrV.toString();
		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			// Elide to maxValueLen
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str = str + "isAbstract='" + atrValue + "'";
		// A comma also follows the last attribute, so the output ends with ",)".
		str = str + ',';
		str = str + ")";
		return str;
	}

	/**
	 * Returns the meta object for this instance
	 *
	 * @return The meta object.
	 */
	public javax.jmi.reflect.RefObject refMetaObject()
	{
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.MemberSelectionGroup",false);
	}
	/**
	 * Returns the immediate package this instance is part of.
	 *
	 * @return The immediate package of this instance.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null)
		{
			// The M1 root package counts as no package: null is returned when the cached package
			// is the root.
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())){
				return null;
			}
		}else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){ 
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
	/**
	 * Returns the top-level package this instance is part of.
	 *
	 * @return The top-level package of this instance.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage()
	{
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		if (rp == null){
			// With no immediate package, the repository's M1 top-level package is returned.
			return ___repository.getTopLevelPackageM1();
		}else if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())){
			return ___repository.getTopLevelPackageM1();
		}else if (rp != null && !rp.equals(this)) {
			javax.jmi.reflect.RefPackage outerPackage = rp.refOutermostPackage();
			if (outerPackage != null) {
				rp = outerPackage;
			}
		}
		return rp;
	}
	/**
	 * Returns the MOF identifier for this instance
	 *
	 * @return The MOF identifier.
	 */
	public java.lang.String refMofId()
	{
		return ___mofId;
	}

	/**
	 * Verfies integrity constraints.
	 *
	 * @param	verifyMandatoryNoLink  Verification flag passed on to the verifier.
	 * @return	A  collection of integrity constraint violations
	 */
	public java.util.Collection refVerifyConstraints(boolean verifyMandatoryNoLink)
	{
		com.sap.ip.mmr.m1layer.Verifyer verifyer = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this,verifyMandatoryNoLink);
	}

	/**
	 * Get the MMR repository.
	 *
	 * @return The MMR repository.
	 */
	public com.sap.ip.mmr.IRepository get___Repository(){
		return ___repository;
	}

	/**
	 * Set the MMR repository.
	 *
	 */
	public void set___Repository(com.sap.ip.mmr.IRepository a_repository){
		___repository = a_repository;
	}

	/**
	 * Compare the class with other instances.
	 *
	 */	
	public boolean equals(java.lang.Object other)
	{
		java.lang.String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject)
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		else if (other instanceof java.lang.String)
			otherMofId = (java.lang.String)other;
		// A String argument is compared directly as a MOF id, so equals accepts a bare id string.
		// The reverse comparison, string.equals(this), is false, so the relation is not symmetric.
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Returns a hash code value for the instance
	 *
	 * @return The hash code.
	 */
	public int hashCode()
	{
		return ___mofId.hashCode();
	}

	/**
	 * Is the instance changed?
	 *
	 * @return Is the instance changed?
	 */	
	public boolean is___Changed(){
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	/**
	 * Is the instance new?
	 *
	 * @return Is the instance new?
	 */	
	public boolean is___New(){
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	/**
	 * @return get_state.
	 */	
	public com.sap.ip.mmr.StateEnum get___State(){
		return ___state;
	}

	/**
	 * set state.
	 * @param    a_new
	 *
	 */	
	public void set___State(com.sap.ip.mmr.StateEnum a_new){
		// StateEnum.changeState decides the resulting state from the current and requested states.
		// The requested state is not simply assigned.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state,a_new);
	}

	public java.lang.String get___GeneratorVersion(){
		return ___generatorVersion;
	}

	public void set___CreatedAt(java.lang.String a_value){
		___createdAt = a_value;
	}

	public java.lang.String get___CreatedAt(){
		return ___createdAt;
	}

	public void set___CreatedBy(java.lang.String a_value){
		___createdBy = a_value;
	}

	public java.lang.String get___CreatedBy(){
		return ___createdBy;
	}

	public void set___LastChangedAt(java.lang.String a_value){
		___lastChangedAt= a_value;
	}

	public java.lang.String get___LastChangedAt(){
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(java.lang.String a_value){
		___lastChangedBy = a_value;
	}

	public java.lang.String get___LastChangedBy(){
		return ___lastChangedBy;
	}

	public void set___Release(java.lang.String a_value){
		___release = a_value;		
	}

	public java.lang.String get___Release(){
		return ___release;
	}

	public void set___Deprecated(int a_value){
		___deprecated = a_value;
	}

	public int get___Deprecated(){
		return ___deprecated;	
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured a_value){
		___composite = a_value;
	}

	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject a_source){
		___mofId = a_source.get___MofId();
		___repository = a_source.get___Repository();
		___qualifiedName = a_source.get___QualifiedName();
		___qualifiedNameImmediatePackage = a_source.get___QualifiedNameImmediatePackage(); 
		___immediatePackage = a_source.get___ImmediatePackage(); 
		// The composite link is cleared and not copied; the copy starts without an owner.
		// Attribute values are copied only when the source is a MemberSelectionGroup.
		___composite= null;
		___createdAt = a_source.get___CreatedAt();
		___createdBy = a_source.get___CreatedBy();
		___lastChangedAt = a_source.get___LastChangedAt();
		___lastChangedBy = a_source.get___LastChangedBy();
		___release = a_source.get___Release();
		___deprecated = a_source.get___Deprecated();
		if (a_source instanceof org.omg.cwm.analysis.olap.MemberSelectionGroup){
			__name= ((org.omg.cwm.analysis.olap.MemberSelectionGroup)a_source).getName();
			__visibility= ((org.omg.cwm.analysis.olap.MemberSelectionGroup)a_source).getVisibility();
			__isAbstract= ((org.omg.cwm.analysis.olap.MemberSelectionGroup)a_source).isAbstract();
		}	
	}

	/**
	 *
	 * @return The instance's MOF identifyer
	 */
	public java.lang.String get___MofId(){
		return ___mofId;
	}

	/**
	 * @param java.lang.String
	 * Sets the Mof Id for the instance
	 */
	public void set___MofId(java.lang.String a_mofId){
		___mofId = a_mofId;
	}

	/**
	 *
	 * @returns The qualified name of the instance
	 */
	public java.lang.String get___QualifiedName(){
		return  ___qualifiedName;
	}

	/**
	 *
	 * @returns The qualified name of the immediate package
	 */
	public java.lang.String get___QualifiedNameImmediatePackage(){
		return  ___qualifiedNameImmediatePackage;
	}

	/**
         *
         * @returns The cached immediate package. 
	 * Use refImmediatePackage() instead to ensure consistency of the data.
         */
	public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
		return  ___immediatePackage;
	}

	/**
	 *
	 * Sets the value of _qualifiedName.
	 */
	public void set___QualifiedName(java.lang.String a_qualifiedName){
		___qualifiedName = a_qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String a_qualifiedName){
		___qualifiedNameImmediatePackage = a_qualifiedName;
	}

	/**
	 *
	 * Sets the value of immediate package.
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage a_pckg){
		// Setting the M1 root package stores null, which matches how refImmediatePackage treats
		// the root.
		if (a_pckg != null && ((com.sap.ip.mmr.m1layer.IMMRObject)a_pckg).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
			___immediatePackage = null;
		}else{
			___immediatePackage = a_pckg;
		}
	}

	public java.util.List get___ListOfInstantiators(){
		java.util.ArrayList list = new java.util.ArrayList(1);
		com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
		// This walks up the instantiator chain and inserts each parent at the front, so the
		// outermost instantiator comes first and the direct one last. A cycle in the chain would
		// loop forever.
		while (parent != null){
			if (list.size() == 0){
				list.add(parent);
			}else{
				list.add(0,parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
		return ___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject a_instantiator){
		___instantiator = a_instantiator;
	}

	public boolean throwsConstraintViolations(){
		return true;
	}

	public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value)
	{
		if (feature!= null && feature instanceof javax.jmi.model.ModelElement)
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
	}

	public void refSetValue(java.lang.String featureName, java.lang.Object value) 
	{
		if (featureName == null) {
			// A null name is rejected before any comparison, which would otherwise throw
			// NullPointerException.
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		if (featureName.compareTo("name") == 0) {
			__name = (java.lang.String)value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility") == 0) {
			__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("isAbstract") == 0) {
			// A null value for isAbstract throws NullPointerException on unboxing. A value of the
			// wrong type throws ClassCastException.
			__isAbstract = ((java.lang.Boolean)value).booleanValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("clientDependency") == 0) {
			// A collection adds its members one by one; a single object is added itself.
			addToLinks(getClientDependency(), value);
		}
		else if (featureName.compareTo("constraint") == 0) {
			addToLinks(getConstraint(), value);
		}
		else if (featureName.compareTo("importer") == 0) {
			addToLinks(getImporter(), value);
		}
		else if (featureName.compareTo("namespace") == 0) {
			setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		}
		else if (featureName.compareTo("ownedElement") == 0) {
			addToLinks(getOwnedElement(), value);
		}
		else if (featureName.compareTo("feature") == 0) {
			addToLinks(getFeature(), value);
		}
		else if (featureName.compareTo("memberSelection") == 0) {
			addToLinks(getMemberSelection(), value);
		}
		else if (featureName.compareTo("cubeRegion") == 0) {
			setCubeRegion((org.omg.cwm.analysis.olap.CubeRegion)value);
		}
		else {
			throw new javax.jmi.reflect.InvalidCallException(featureName,null, "refSetValue()");
		}
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}

	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature)
	{
		if (feature instanceof javax.jmi.model.ModelElement)
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		else
			return null;
	}

	public java.lang.Object refGetValue(java.lang.String featureName) 
	{
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		if (featureName.compareTo("name") == 0) {
			return __name;
		}
		else if (featureName.compareTo("visibility") == 0) {
			return __visibility;
		}
		else if (featureName.compareTo("isAbstract") == 0) {
			return new java.lang.Boolean(__isAbstract);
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
		else if (featureName.compareTo("feature") == 0) {
			return getFeature();
		}
		else if (featureName.compareTo("memberSelection") == 0) {
			return getMemberSelection();
		}
		else if (featureName.compareTo("cubeRegion") == 0) {
			return getCubeRegion();
		}
		else {
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
		}
	}

	public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject _requestedOperation, java.util.List _args) throws javax.jmi.reflect.RefException
	{
		return null;
	}

	public java.lang.Object refInvokeOperation(java.lang.String _requestedOperation, java.util.List _args) throws javax.jmi.reflect.RefException
	{
		return null;
	}

	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes)
	{
		boolean flag = false;
		final javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;

		// An exact type match compares this instance's stored qualified name with the encoded form
		// of the requested type's name. The supertype check below compares unencoded names.
		flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		if (!flag && considerSubtypes){
			final javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
			for (final java.util.Iterator i = mo.allSupertypes().iterator();i.hasNext() && !flag;){
				javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();

				flag = flag | mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	public javax.jmi.reflect.RefClass refClass() {
		final javax.jmi.reflect.RefPackage p = refImmediatePackage();
		// The class name is the part after the last '.'. For "a.b.C" that is "C". With no dot,
		// lastIndexOf returns -1 and the whole name is used. If refImmediatePackage returns null,
		// p.refClass throws NullPointerException.
		final int n = ___qualifiedName.lastIndexOf('.');
		final java.lang.String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}

	public javax.jmi.reflect.RefFeatured refImmediateComposite(){
		return ___composite;
	}

	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		return this;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	public void refDelete() 
	{
		// Remove the link to my composite
		___composite = null;

		// Remove all objects that are part of the composition of this instance.
		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null;
		javax.jmi.reflect.RefObject ro = null;	
		// All owned elements and features are gathered before any are deleted, so the deletions do
		// not change the collections while they are being iterated.
		c = (java.util.Collection)refGetValue("ownedElement");
		i = c.iterator();
		while (i.hasNext()){
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null){
				list.add(ro);
			}
		}

		c = (java.util.Collection)refGetValue("feature");
		i = c.iterator();
		while (i.hasNext()){
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null){
				list.add(ro);
			}
		}

		// This instance goes last so that its own links are removed after its parts are deleted.
		// It is skipped by the recursive refDelete call, which prevents infinite recursion.
		list.add(this);

		// Delete every deletable instance
		i = list.iterator();
		while (i.hasNext()){
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null){
				if (! ro.equals(this)) {
					ro.refDelete();
				}
				___repository.removeAllLinksM1(ro);
			}
		}

		// The instance is removed from its class last, after all links are gone.
		javax.jmi.reflect.RefClass rcl = refClass();
		((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
	}


	
	/**
	 * Cached RefBaseObject class used for the logging location.
	 *
	 */
	static Class refBaseObjectClass;	
	
	/**
	 * Maps a class name to a class instance.
	 *
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	

}
