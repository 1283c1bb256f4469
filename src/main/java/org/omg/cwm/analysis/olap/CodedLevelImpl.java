/*
 * Implements a CodedLevel element held in a metadata repository. Its four attributes (name,
 * visibility, isAbstract, encoding) live in fields, while every association end is read and
 * written through the repository's associations container, keyed by association name. Attribute
 * setters and refSetValue request STATE_CHANGED, and StateEnum.changeState decides the resulting
 * state starting from STATE_NEW. The reflective refGetValue and refSetValue dispatch on feature
 * name to the same fields and association methods, and toString reads through refGetValue.
 * Identity is the MOF id, which drives equals and hashCode; refDelete cascades over owned elements
 * and features, removes links, then unregisters this instance from its class proxy.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class CodedLevelImpl implements java.io.Serializable, IMMRObject, CodedLevel
{
	static final long serialVersionUID = -924838515L;
	/**
	 * Logging location for the RefBaseObject interface; that class is loaded once through
	 * loadClass and cached in refBaseObjectClass.
	 */
	protected static final com.sap.tc.logging.Location ___location     =Utilities.getUtilities().getLocation(CodedLevelImpl.refBaseObjectClass == null ? (CodedLevelImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : CodedLevelImpl.refBaseObjectClass);     
	protected String          ___mofId              	=null;
	/**
	 * Java serialization skips transient fields, so after deserialization they hold null until
	 * reassigned, including the state; the repository must be restored with set___Repository
	 * before any association method is used.
	 */
	protected transient StateEnum ___state              =StateEnum.STATE_NEW;
	protected final String    ___generatorVersion       ="1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository   		=null;
	protected transient javax.jmi.reflect.RefObject ___metaObject      	=null;
	protected transient javax.jmi.reflect.RefFeatured ___composite        	=null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator=null;
	protected String          ___createdAt              	=null ;
	protected String          ___createdBy              	=null ;
	protected String          ___lastChangedAt          	=null ;
	protected String          ___lastChangedBy         		=null;
	protected String          ___release                	=null;
	protected int             ___deprecated             	=0;
	/**
	 * refIsInstanceOf and refClass dereference this name, so it must be set first; toString only
	 * concatenates it.
	 */
	protected String          ___qualifiedName          	=null;
	/**
	 * Used by refImmediatePackage to resolve the package lazily when ___immediatePackage is not
	 * yet set.
	 */
	protected String          ___qualifiedNameImmediatePackage =null;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage =null; 
	private String          __name;
	private VisibilityKind  __visibility;
	private boolean         __isAbstract = false;
	private ExpressionNode  __encoding;
	/**
	 * Leaves the repository and MOF id null; equals and hashCode dereference the id, so
	 * set___MofId or ___copy must run before either is used.
	 */
	public CodedLevelImpl(){ }
	public CodedLevelImpl(IRepository repository)
    {
		this.___repository = repository;
		// Each instance built with a repository gets a freshly created MOF id.
		___mofId     = com.sap.ip.mmr.Repository.createMofId();
    } 
    public String getName() {
        return __name;
    }
    /**
     * Each attribute setter requests STATE_CHANGED; the state actually stored is whatever
     * StateEnum.changeState derives from the current state.
     */
    public void setName(String newValue) {
        __name = newValue;set___State(StateEnum.STATE_CHANGED);
    }
    public VisibilityKind getVisibility() {
        return __visibility;
    }
    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;set___State(StateEnum.STATE_CHANGED);
    }
    public boolean isAbstract() {
        return __isAbstract;
    }
    public void setAbstract(boolean newValue) {
        __isAbstract = newValue;set___State(StateEnum.STATE_CHANGED);
    }
    public ExpressionNode getEncoding() {
        return __encoding;
    }
    public void setEncoding(ExpressionNode newValue) {
    	// A non-null encoding must be unowned or already owned by this level. One owned by another
    	// composite raises CompositionViolationException before the field changes; otherwise it is
    	// claimed by setting its immediate composite to this. A null value just clears the field.
    	if( newValue != null )
		{ 
			if ( (((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null)
		    && (((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != this))
		    {
			throw new javax.jmi.reflect.CompositionViolationException(newValue,null);
		    }	
	       ((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite(this);	
		 } 
    	
         __encoding = newValue;set___State(StateEnum.STATE_CHANGED);
    }
	public java.util.Collection getClientDependency()
	{
		// Association reads go to container index 1 of the repository, selected by the
		// association's qualified name with this object as the known end, and the container's
		// result is returned as is.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	public java.util.Collection getConstraint()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	public java.util.Collection getImporter()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	public org.omg.cwm.objectmodel.core.Namespace getNamespace()
	{
		// Single-valued end: the first element of the result is returned, or null when the query
		// gives null or an empty list.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if (list != null && list.size() > 0)
			o = list.iterator().next();
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}

	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
	{
		// Links this object as first end, the end getNamespace queries; unlike the attribute
		// setters, no state change is requested.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	public java.util.Collection getOwnedElement()
	{
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}

	public java.util.List getFeature()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
	}

	public Dimension getDimension()
	{
		java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DimensionOwnsMemberSelections", this);
		Object o = null;
		if (list != null && list.size() > 0)
			o = list.iterator().next();
		return (Dimension) o;
	}

	public void setDimension(Dimension newValue)
	{
		// The dimension is passed as first end and this level as second, the reverse of
		// setNamespace, in line with getDimension using querySecondEnd where getNamespace uses
		// queryFirstEnd.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionOwnsMemberSelections", newValue, this);
	}

	public java.util.Collection getMemberSelectionGroup()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.MemberSelectionGroupReferencesMemberSelections", this);
	}

	public java.util.Collection getHierarchyLevelAssociation()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.HierarchyLevelAssocsReferenceLevel", this);
	}

    /**
     * Fields are assigned directly, so unlike setEncoding there is no composition check and the
     * encoding's composite is not set, and the state stays STATE_NEW.
     */
    public CodedLevelImpl(IRepository repository,
                         String name,
                         VisibilityKind visibility,
                         boolean isAbstract,                         
                         ExpressionNode encoding)
    {
        this.___repository = repository;
        ___mofId     = com.sap.ip.mmr.Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isAbstract = isAbstract;
        __encoding = encoding;
    }
    public java.lang.String toString(){
    	// Builds qualifiedName::mofId(name='..',visibility='..',isAbstract='..',encoding='..')
    	// from refGetValue. Values longer than maxValueLen are cut: a 25-character name shows its
    	// first 20 characters followed by "...", and a null value prints as 'null'.
    	int maxValueLen = 20;
    	String str = ___qualifiedName+"::"+___mofId+"(";
    	Object atrV = null;
    	String atrValue = null;
    	
		atrV = refGetValue("name");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "name='" + atrValue + "'";
		str = str + ',';
		atrV = refGetValue("visibility");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "visibility='" + atrValue + "'";
		str = str + ',';
		atrV = refGetValue("isAbstract");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "isAbstract='" + atrValue + "'";
		str = str + ',';
		atrV = refGetValue("encoding");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "encoding='" + atrValue + "'";
		str = str + ")";
		return str;
    }
    public javax.jmi.reflect.RefObject refMetaObject(){
		// The metaobject is looked up by name in the repository on every call rather than cached.
		return  ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CodedLevel",false);
     }
    /**
     * A cached package is returned unless it is the M1 root, which is reported as null. With
     * nothing cached, the package is resolved from the top-level M1 package by the stored name and
     * kept, unless that name is null or the root marker, in which case null is returned.
     */
    public RefPackage refImmediatePackage() {
		if(___immediatePackage != null)
		{
			String qualifiedName = ((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName();
			if("MOF_PACKAGE_M1_ROOT".equals(qualifiedName))
				return null;
		}
		else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		
		return ___immediatePackage;
	}
	/**
	 * With no immediate package, or the root one, this object itself is returned as the package.
	 * Otherwise the immediate package is asked for its outermost package, and its answer is used
	 * when non-null, else the immediate package is returned.
	 */
	public RefPackage refOutermostPackage() {		
		RefPackage rp = refImmediatePackage();
		if(rp == null)
			return (javax.jmi.reflect.RefPackage)this;
		String qualifiedName = ((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName();
		if("MOF_PACKAGE_M1_ROOT".equals(qualifiedName))
			return (javax.jmi.reflect.RefPackage)this;
		// Ask the immediate package for its outermost package unless it is this object
		if(rp != null && ! rp.equals(this))
		{
			RefPackage rp_= rp.refOutermostPackage();
			if( rp_ != null)
				rp = rp_;
		}
		return rp;
	}
    public String refMofId(){
        return  ___mofId;
    }
	public Collection refVerifyConstraints(boolean deepVerify){
		final Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	public IRepository get___Repository(){
		return ___repository;
	}
	public void set___Repository(IRepository repository){
		this.___repository = repository;
	}
	/**
	 * Compares MOF ids: other may be any RefBaseObject or a plain String id; anything else, null
	 * included, yields a null id and therefore false.
	 */
	public boolean equals(final Object other) 
	{
		String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject)
		{
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
		}	
		else if(other instanceof java.lang.String)
		{
			otherMofId = (String)other;
		}
		return (___mofId.equals(otherMofId));	
	}
	public int hashCode(){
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
        // The new state is combined with the current one by StateEnum.changeState rather than
        // stored as given.
        ___state = StateEnum.changeState(___state,state);
    }
    public String get___GeneratorVersion(){
        return ___generatorVersion;
    }
    public void set___CreatedAt(String createdAt){
        this.___createdAt = createdAt;
    }
    public String get___CreatedAt(){
        return this.___createdAt;
    }
    public void set___CreatedBy(String createdBy){
        this.___createdBy = createdBy;
    }
    public String get___CreatedBy(){
        return this.___createdBy;
    }
    public void set___LastChangedAt(String lastChangedAt){
        this.___lastChangedAt = lastChangedAt;
    }
    public String get___LastChangedAt(){
        return this.___lastChangedAt;
    }
    public void set___LastChangedBy(String lastChangedBy){
        this.___lastChangedBy = lastChangedBy;
    }
    public String get___LastChangedBy(){
        return this.___lastChangedBy;
    }
    public void set___Release(String release){
        this.___release = release;
    }
    public String get___Release(){
        return this.___release;
    }
    public void set___Deprecated(int deprecated){
        this.___deprecated= deprecated;
    }
    public int get___Deprecated(){
        return this.___deprecated;
    }
    public void set___ImmediateComposite(RefFeatured feature){
    	___composite=feature;
    }
	/**
	 * Takes over identity, repository, package and audit data from o but leaves composite
	 * ownership null. The four attribute values are copied only when o is a CodedLevel, and no
	 * state change is requested.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o){
		this.___mofId       = o.get___MofId();
		this.___repository  = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage 	       = o.get___ImmediatePackage();
		this.___composite 				= null;
		this.___createdAt        = o.get___CreatedAt() ;
		this.___createdBy        = o.get___CreatedBy() ;
		this.___lastChangedAt    = o.get___LastChangedAt() ;
		this.___lastChangedBy    = o.get___LastChangedBy();
		this.___release          = o.get___Release();
		this.___deprecated       = o.get___Deprecated();
		 if(o instanceof CodedLevel)
		  {
			this.__name = ((CodedLevel)o).getName();
			this.__visibility = ((CodedLevel)o).getVisibility() ;
			this.__isAbstract = ((CodedLevel)o).isAbstract() ;
			this.__encoding = ((CodedLevel)o).getEncoding() ;
	}
	}
	public String get___MofId(){
		return ___mofId;
	}
	public void set___MofId(String mofId){
		this.___mofId = mofId;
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
		this.___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	/**
	 * The M1 root package is stored as null, matching how refImmediatePackage reports it; a
	 * non-null package must have a non-null qualified name, since equals is called on it.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage){
		if(immediatePackage != null)
		{
			String qualifiedName = ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName();
			if(qualifiedName.equals("MOF_PACKAGE_M1_ROOT"))
			{
				___immediatePackage = null;
				return;
			}
		}
		this.___immediatePackage = immediatePackage;
	}
	/**
	 * Walks the instantiator chain upward. The first found is appended and each later one inserted
	 * at index 0, so this→A→B gives [B, A], with the direct instantiator last; with no
	 * instantiator the list is empty.
	 */
	public java.util.List get___ListOfInstantiators(){
		java.util.ArrayList list = new java.util.ArrayList(1);
		for(Object parent=get___Instantiator(); parent!= null; parent = ((com.sap.ip.mmr.m1layer.IMMRObject)parent).get___Instantiator())
			if(list.size() == 0)
				list.add(parent);
			else
				list.add(0,parent);
		return list;
	}
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
		return ___instantiator;
	}
	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator){
		this.___instantiator = instantiator;
	}
	public boolean throwsConstraintViolations(){
		return true;
	}
	
	/**
	 * Only ModelElement features are dispatched, by their name; a null or any other feature is
	 * ignored without error.
	 */
	public void refSetValue(RefObject feature, Object value){
   	if((feature != null) && (feature instanceof javax.jmi.model.ModelElement)){
   		refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);		
   	}
   }
   		
	/**
	 * A null name raises InvalidNameException and an unknown name InvalidCallException. Attribute
	 * names assign the field and request STATE_CHANGED, skipping the composition check in
	 * setEncoding, while association names delegate to the association methods.
	 */
	public void refSetValue(java.lang.String featureName, java.lang.Object value){
		if(featureName == null){
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		else if(featureName.compareTo("name")==0) {
			__name=((String)value); set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("visibility")==0) {
			__visibility=((VisibilityKind)value); set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("isAbstract")==0) {
			// The value must be a Boolean; a null value throws NullPointerException on
			// booleanValue.
			__isAbstract=((Boolean)value).booleanValue(); set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("encoding")==0) {
			__encoding=((ExpressionNode)value); set___State(StateEnum.STATE_CHANGED);
		}	
		else if (featureName.compareTo("clientDependency") == 0)
		{
			getClientDependency().add(((Collection) value));
		}
		else if (featureName.compareTo("constraint") == 0)
		{
			getConstraint().add(((Collection) value));
		}
		else if (featureName.compareTo("importer") == 0)
		{
			getImporter().add(((Collection) value));
		}
		else if (featureName.compareTo("namespace") == 0)
		{
			setNamespace(((Namespace) value));
		}
		else if (featureName.compareTo("ownedElement") == 0)
		{
			getOwnedElement().add(((Collection) value));
		}
		else if (featureName.compareTo("feature") == 0)
		{
			getFeature().add(((List) value));
		}
		else if (featureName.compareTo("dimension") == 0)
		{
			setDimension(((Dimension) value));
		}
		else if (featureName.compareTo("memberSelectionGroup") == 0)
		{
			getMemberSelectionGroup().add(((Collection) value));
		}
		else if (featureName.compareTo("hierarchyLevelAssociation") == 0)
		{
			getHierarchyLevelAssociation().add(((Collection) value));
		}
		else
		{
			throw new InvalidCallException(featureName,null,"refSetValue()");
		}
		 
	}
	/**
	 * A feature that is not a ModelElement, or null, yields null rather than an exception.
	 */
	public java.lang.Object refGetValue(RefObject feature){
		if(feature instanceof javax.jmi.model.ModelElement){
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		}
		return null;
	}
	
	/**
	 * Mirrors refSetValue's dispatch and exceptions; isAbstract comes back boxed as a Boolean.
	 */
	public java.lang.Object refGetValue(java.lang.String featureName){
		if(featureName == null){
			throw new InvalidNameException(featureName);
		}
		else if(featureName.compareTo("name") == 0)
			return __name;
		else if(featureName.compareTo("visibility") == 0)
			return __visibility;
		else if(featureName.compareTo("isAbstract") == 0)
			return new Boolean(__isAbstract);
		else if(featureName.compareTo("encoding") == 0)
			return __encoding;	
		else if (featureName.compareTo("clientDependency") == 0)
		{
			return getClientDependency();
		}
		else if (featureName.compareTo("constraint") == 0)
		{
			return getConstraint();
		}
		else if (featureName.compareTo("importer") == 0)
		{
			return getImporter();
		}
		else if (featureName.compareTo("namespace") == 0)
		{
			return getNamespace();
		}
		else if (featureName.compareTo("ownedElement") == 0)
		{
			return getOwnedElement();
		}
		else if (featureName.compareTo("feature") == 0)
		{
			return getFeature();
		}
		else if (featureName.compareTo("dimension") == 0)
		{
			return getDimension();
		}
		else if (featureName.compareTo("memberSelectionGroup") == 0)
		{
			return getMemberSelectionGroup();
		}
		else if (featureName.compareTo("hierarchyLevelAssociation") == 0)
		{
			return getHierarchyLevelAssociation();
		}
		else
		{
			throw new InvalidCallException(featureName,null,"refGetValue");
		}
	}
	/**
	 * No operations are dispatched; both overloads return null for every request.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args)throws RefException{
		return null;
	}
	public Object refInvokeOperation(String requestedOperation, List args)throws RefException
	{
		return null;			
	}
	/**
	 * objType must be a MofClass. The exact test compares the stored qualified name with objType's
	 * encoded qualified name. If that fails and considerSubtypes is true, the supertypes of this
	 * element's metaclass are scanned until one has objType's qualified name, so a supertype
	 * matches only when considerSubtypes is true.
	 */
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes){
		boolean flag=false;
		final javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
			
		if(!flag && considerSubtypes){
			final javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
			javax.jmi.model.MofClass mcs = null;
			for(Iterator i=mo.allSupertypes().iterator();i.hasNext() && (flag==false);)
				flag = flag=mc.getQualifiedName().equals((mcs = (javax.jmi.model.MofClass)i.next()).getQualifiedName());
		}
		return flag;
	}
	public RefClass refClass(){
		RefPackage p = refImmediatePackage();
		// The class name is the text after the last '.', so a.b.CodedLevel gives CodedLevel; with
		// no dot lastIndexOf returns -1 and the whole name is used. The immediate package must be
		// resolvable, since refClass is called on it.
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
	public AssociationsContainer get___AssociationsContainer(){
		return null;
	}
	
	public void refDelete(){
		// Ownership is dropped first, so this element no longer reports a composite during the
		// cascade.
		___composite=null;
		java.util.List list = new java.util.LinkedList();
		Collection c        = null;
		RefObject ro        = null;
		Iterator i          = null;
		

    	// Owned elements and features are copied into a separate list before anything is deleted,
    	// so the deletions below run over a fixed snapshot, with this object appended last.
    	c = (Collection)refGetValue("ownedElement");
   		i = c.iterator(); 
	   	while(i.hasNext())
	   	{
	   		ro=(RefObject)i.next();
	   		if(ro!=null){ 
	   			list.add(ro);
	   		}
	   	}

    	c = (Collection)refGetValue("feature");
   		i = c.iterator(); 
	   	while(i.hasNext())
	   	{
	   		ro=(RefObject)i.next();
	   		if(ro!=null){ 
	   			list.add(ro);
	   		}
	   	}
				
		list.add(this);
	   	i = list.iterator(); 
	   	while(i.hasNext())
	   	{
	   		ro=(RefObject)i.next();
	   		if(ro!=null) 
	   		{
	   			// Every collected element except this is deleted recursively before its links are
	   			// removed; for this object only its links are removed here.
	   			if(!ro.equals(this))
	   				ro.refDelete();
	   			___repository.removeAllLinksM1(ro);
	   		}
	   	}

		// refClass depends only on the immediate package and qualified name, not on the links just
		// removed, so the class proxy can still be found to drop this instance.
		IRefClass rcl  = (IRefClass)refClass();
		rcl.deleteInstance(this);
	}

	
	/**
	 * Gateway to load classes
	 */
	static Class loadClass(String className){
		// A missing class surfaces as NoClassDefFoundError, an unchecked Error, so the static
		// initializer of ___location needs no checked-exception handling.
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}	
	}	
	
	/**
	 * Declared without an initializer, so the value assigned while initializing ___location is not
	 * reset later in static initialization.
	 */
	static Class refBaseObjectClass;
	
}
