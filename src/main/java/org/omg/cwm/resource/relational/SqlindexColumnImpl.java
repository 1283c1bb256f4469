/*
 * Implements an index-column model element kept in a metadata repository. Its name, visibility and
 * ascending flag live in fields. Its links to dependencies, constraints, importers, owning
 * namespace, indexed feature and index live in the repository's association container and are
 * queried again on each access. The reflective refGetValue and refSetValue dispatch by feature
 * name to those same fields and association methods, and each attribute write marks the object
 * changed through set___State. The repository must be set, by constructor, set___Repository or
 * ___copy, before any association, package, metaobject or delete call. Equality and hashing rest
 * on the MOF id alone.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class SqlindexColumnImpl implements Serializable, IMMRObject,SqlindexColumn {
	static final long serialVersionUID = 1625464218L; 
	
	protected String ___mofId;
	/**
	 * Starts as new. set___State merges later requests with this value through
	 * StateEnum.changeState rather than overwriting it.
	 */
	protected transient StateEnum ___state=StateEnum.STATE_NEW;
	protected final String ___generatorVersion="1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite=null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/**
	 * Used by toString, refIsInstanceOf and refClass. refClass takes the class name from the text
	 * after its last dot.
	 */
	protected String ___qualifiedName;
	/**
	 * Qualified name of the enclosing package, kept so that refImmediatePackage can resolve the
	 * package on first use.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cache for the resolved enclosing package, filled by refImmediatePackage or
	 * set___ImmediatePackage.
	 */
	protected transient RefPackage ___immediatePackage=null;
	// cached class object used to obtain the logging location
	static Class classRefBaseObject;
	/**
	 * classRefBaseObject is null on first class initialisation, so the class is loaded through
	 * classForName and cached before the logging location is looked up.
	 */
	protected final static Location ___location =
		Utilities.getUtilities().getLocation((classRefBaseObject==null)?(classRefBaseObject=classForName("javax.jmi.reflect.RefBaseObject")):classRefBaseObject);
	
	//attributes
	private java.lang.String __name;
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	private java.lang.Boolean __isAscending=null;

	public SqlindexColumnImpl()
	{
	
	}
	
	/**
	 * Gives the object a freshly generated MOF id. Its attributes stay null and its state stays
	 * new.
	 */
	public SqlindexColumnImpl(IRepository repository)
	{
		___repository=repository;
		___mofId=Repository.createMofId();
		
	}
	
	//attributes
public java.lang.String getName(){
	return __name;
}

public void setName(java.lang.String newValue){
	__name=newValue;
	// Routed through set___State, so the resulting state depends on StateEnum.changeState and the
	// current state.
	set___State(StateEnum.STATE_CHANGED);
}

public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility(){
	return __visibility;
}

public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue){
	__visibility=newValue;
	set___State(StateEnum.STATE_CHANGED);
}

public java.lang.Boolean isAscending(){
	return __isAscending;
}

public void setAscending(java.lang.Boolean newValue){
	__isAscending=newValue;
	set___State(StateEnum.STATE_CHANGED);
}


	
//association methods

public java.util.Collection getClientDependency(){

    // The element sits on the first end of the DependencyClient association, so each client
    // dependency is found by querying with this object as that end.
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
}

public java.util.Collection getConstraint(){

    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
}

public java.util.Collection getImporter(){

    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
}

/**
 * The ownership association can yield a list. Only its first element is returned, and null is
 * returned when the list is null or empty.
 */
public org.omg.cwm.objectmodel.core.Namespace getNamespace(){
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
        Object oRet = null;
        if (list != null && list.size() > 0)
            oRet= list.iterator().next();
        
	return (org.omg.cwm.objectmodel.core.Namespace) oRet;
}



public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue){
        
        
	// Adds a link rather than replacing one, with this element on the first end, matching the
	// query in getNamespace.
	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this, newValue);
}

public org.omg.cwm.objectmodel.core.StructuralFeature getFeature() {
// Here the element is on the second end of IndexedFeatures, which is why setFeature passes
// newValue first and this second.
java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.KeysIndexes.IndexedFeatures",this);
Object oRet = null;
if (list != null && list.size() > 0) {
oRet= list.iterator().next();
}
return (org.omg.cwm.objectmodel.core.StructuralFeature)  oRet;
}




public void setFeature(org.omg.cwm.objectmodel.core.StructuralFeature newValue){

    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.KeysIndexes.IndexedFeatures",newValue,this);
}


	
public org.omg.cwm.foundation.keysindexes.Index getIndex() {
java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.KeysIndexes.IndexedFeatureInfo",this);
Object oRet = null;
if (list != null && list.size() > 0) {
oRet= list.iterator().next();
}
return (org.omg.cwm.foundation.keysindexes.Index) oRet;
}



public void setIndex(org.omg.cwm.foundation.keysindexes.Index newValue){

    // The index goes on the first end and this column on the second, matching the querySecondEnd
    // call in getIndex.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.KeysIndexes.IndexedFeatureInfo",newValue,this);
}



/**
 * Fills the attributes directly rather than through the setters, so a freshly built object keeps
 * its new state.
 */
public SqlindexColumnImpl(IRepository repository
,java.lang.String name
,org.omg.cwm.objectmodel.core.VisibilityKind visibility
,java.lang.Boolean isAscending
)
{
	___repository=repository;
	___mofId=Repository.createMofId();
	
	this.__name=name;
	this.__visibility=visibility;
	this.__isAscending=isAscending;
}


public java.lang.String toString(){
	int		 maxValueLen=20;
	java.lang.String str;
	// Builds a text such as qn::id(name='x',visibility='...',isAscending='true',). Values come
	// through refGetValue, and any value longer than 20 characters is cut to its first 20 plus
	// "...".
	str=___qualifiedName+"::"+___mofId+"(";
	java.lang.String atrValue;
		    Object atrV = refGetValue("name");
		    if (atrV == null) atrValue = null; else atrValue = atrV.toString();
	    	
	if (atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0,maxValueLen)+"...";
	str+="name='"+atrValue+"'";
str+=','; 		    atrV = refGetValue("visibility");
		    if (atrV == null) atrValue = null; else atrValue = atrV.toString();
	    	
	if (atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0,maxValueLen)+"...";
	str+="visibility='"+atrValue+"'";
str+=','; 		    atrV = refGetValue("isAscending");
		    if (atrV == null) atrValue = null; else atrValue = atrV.toString();
	    	
	if (atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0,maxValueLen)+"...";
	str+="isAscending='"+atrValue+"'";
	str+=',';
	
	str+=")";
	return str;
}

public javax.jmi.reflect.RefObject refMetaObject(){
	// The metaobject is looked up in the repository by its fixed qualified name on each call
	// rather than taken from ___metaObject.
	return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.SQLIndexColumn", false);
}

public javax.jmi.reflect.RefPackage refImmediatePackage() {
    
      // check for lazy loaded package:
    if(___immediatePackage!=null) {
        // A cached root package counts as no enclosing package.
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
        }
    }
    else if(___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
        //use repository to locate package:
        ___immediatePackage=___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    
    return ___immediatePackage;
    
    
}

/**
 * With no immediate package, or only the root package, the repository's M1 top-level package is returned as
 * the outermost package.
 */
public javax.jmi.reflect.RefPackage refOutermostPackage(){
	javax.jmi.reflect.RefPackage pkg=refImmediatePackage();
	
	//SOME CHECKING 
	if (pkg == null) {
	    return ___repository.getTopLevelPackageM1();
	} else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) {
	    return ___repository.getTopLevelPackageM1();
	}
		        
	
	// At this point pkg is a real, non-root package. Its own outermost package is asked for, and
	// pkg itself is kept when that answer is null.
	if(pkg!=null){
		if(!pkg.equals(this)){
			javax.jmi.reflect.RefPackage tmp=pkg.refOutermostPackage();
			if(tmp!=null)pkg=tmp;
		}
	}
	return pkg;
}


public java.lang.String refMofId(){
	return ___mofId;
}


    
    public Collection refVerifyConstraints(boolean deepVerify){
        // Delegates constraint checking of this object to a new verifier. deepVerify is passed
        // through unchanged.
        Verifyer verifyer=Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints(this,deepVerify);
    }
    
    
    
    public com.sap.ip.mmr.IRepository get___Repository(){
        return ___repository;
    }
    public void set___Repository(com.sap.ip.mmr.IRepository repository){
        ___repository=repository;
    }
    

/**
 * Matches another repository object by its MOF id, or a plain String holding a MOF id. Any other
 * argument compares the id against null and yields false.
 */
public boolean equals(Object obj) {
	String compId = null;
	if (obj instanceof RefBaseObject)
		compId = ((RefBaseObject)obj).refMofId();
	else if (obj instanceof String)
		compId = (String)obj;
	return ___mofId.equals(compId);

}

/**
 * Hashes the MOF id, keeping the result consistent with equals.
 */
public int hashCode() {
	return ___mofId.hashCode();
}


public boolean is___Changed() {
    return ___state==com.sap.ip.mmr.StateEnum.STATE_CHANGED;
}


public boolean is___New() {
   return ___state==com.sap.ip.mmr.StateEnum.STATE_NEW;
}
public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
}
public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The current and requested states are combined, so a request such as STATE_CHANGED may
		// leave a different state than the one passed.
		___state=StateEnum.changeState(___state,state);
}

public String get___GeneratorVersion() {
    return ___generatorVersion;
}

public void set___CreatedAt(String value) {
    ___createdAt=value;
}
public String get___CreatedAt() {
    return ___createdAt;
}

public void set___CreatedBy(String value) {
    ___createdBy=value;
}
public String get___CreatedBy() {
    return ___createdBy;
}
public void set___LastChangedAt(String value) {
    ___lastChangedAt=value;
}
public String get___LastChangedAt() {
    return ___lastChangedAt;
}

public void set___LastChangedBy(String value) {
    ___lastChangedBy=value;
}
public String get___LastChangedBy() {
    return ___lastChangedBy;
}

public void set___Release(String value) {
    ___release=value;
}
public String get___Release() {
    return ___release;
}
public void set___Deprecated(int value) {
    ___deprecated=value;
}
public int get___Deprecated() {
    return ___deprecated;
}
/**
 * Read back by refImmediateComposite. ___copy and refDelete reset it to null.
 */
public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
	___composite=feature;	
}

/**
 * Copies identity, repository, package and audit data from another object, but clears the
 * composite and leaves state and instantiator as they were. The three attributes are copied only
 * when the source is also an index column, so other sources leave them untouched.
 */
public void ___copy(IMMRObject obj) {
    ___mofId=obj.get___MofId();
	___repository=obj.get___Repository();
	___qualifiedName=obj.get___QualifiedName();
	___qualifiedNameImmediatePackage=obj.get___QualifiedNameImmediatePackage();
	___immediatePackage=obj.get___ImmediatePackage();
	___composite=null;
	___createdAt=obj.get___CreatedAt();
	___createdBy=obj.get___CreatedBy();
	___lastChangedAt=obj.get___LastChangedAt();
	___lastChangedBy=obj.get___LastChangedBy();
	___release=obj.get___Release();
	___deprecated=obj.get___Deprecated();
	
	if (obj instanceof SqlindexColumn) {
		
		__name = ((SqlindexColumn)obj).getName();
		__visibility = ((SqlindexColumn)obj).getVisibility();
		__isAscending = ((SqlindexColumn)obj).isAscending();
	}
}



public String get___MofId()
{
    return ___mofId;
}
public String get___QualifiedName()
{
    return ___qualifiedName;
}
public String get___QualifiedNameImmediatePackage()
{
    return ___qualifiedNameImmediatePackage;
}
public RefPackage get___ImmediatePackage()
{
    return ___immediatePackage;
}
public void set___MofId(String mofId) 
{
    ___mofId=mofId; 
}

public void set___QualifiedName(String  qualifiedName) 
{
    
	___qualifiedName=qualifiedName;
}
public void set___QualifiedNameImmediatePackage(String qualifiedName) 
{
    ___qualifiedNameImmediatePackage=qualifiedName;
}
public void set___ImmediatePackage(RefPackage immediatePackage) 
{
    // Stores null instead of the root package, so root never ends up cached here.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ___immediatePackage = null;
    else ___immediatePackage=immediatePackage;
}


/**
 * Walks up the instantiator chain and inserts each ancestor at the front. If this object was
 * instantiated by B and B by A, the result is [A, B], outermost first. With no instantiator the
 * list is empty.
 */
public List get___ListOfInstantiators() {
    ArrayList ret=new ArrayList(1);
    IMMRObject parent=get___Instantiator();
    while(parent!=null) {
        if(ret.size()==0) {
            ret.add(parent);
        }
        else {
            ret.add(0,parent);
        }
        parent=parent.get___Instantiator();
    }
    
    return ret;
}

public IMMRObject get___Instantiator() {
    return ___instantiator;
}

public void set___Instantiator(IMMRObject instantiator) {
	___instantiator=instantiator;
}
public boolean throwsConstraintViolations(){
	return true;
}

public void refSetValue(javax.jmi.reflect.RefObject feature, Object value){

    
    // A feature that is null or not a ModelElement is ignored silently. Otherwise its name selects
    // the feature.
    if((feature!=null) && (feature instanceof ModelElement)) {
    refSetValue(((ModelElement)feature).getName(), value);
    }
}

/**
 * A null name raises InvalidNameException, and an unknown name raises InvalidCallException.
 * Attribute writes cast value to the attribute type and mark the object changed. Multi-valued
 * references add to the collection returned by their getter. Single-valued references go through
 * their setter, which adds a link.
 */
public void refSetValue(String attName, Object value){

    //attributes
    if(attName==null) throw(new InvalidNameException(attName));
        
	if(attName.compareTo("name")==0){
	__name=(java.lang.String)value;
	set___State(StateEnum.STATE_CHANGED);
}
else if(attName.compareTo("visibility")==0){
	__visibility=(org.omg.cwm.objectmodel.core.VisibilityKind)value;
	set___State(StateEnum.STATE_CHANGED);
}
else if(attName.compareTo("isAscending")==0){
	__isAscending=(java.lang.Boolean)value;
	set___State(StateEnum.STATE_CHANGED);
}
  
    //references
	else if(attName.compareTo("clientDependency")==0){
		addToLinks(getClientDependency(), value);
	}		
	else if(attName.compareTo("constraint")==0){
		addToLinks(getConstraint(), value);
	}		
	else if(attName.compareTo("importer")==0){
		addToLinks(getImporter(), value);
	}		
	else if(attName.compareTo("namespace")==0){
		setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
	}		
	else if(attName.compareTo("feature")==0){
		setFeature((org.omg.cwm.objectmodel.core.StructuralFeature)value);
	}		
	else if(attName.compareTo("index")==0){
		setIndex((org.omg.cwm.foundation.keysindexes.Index)value);
	}		

		else throw(new InvalidCallException(attName,null,"refSetValue()"));
}

/** A collection adds each of its members to the links, a single object is added itself. */
private static void addToLinks(Collection links, Object value){
	if(value instanceof Collection) links.addAll((Collection)value);
	else links.add(value);
}


public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature){

    // Non-ModelElement features, null included, yield null rather than an exception.
    return (feature instanceof ModelElement) ? refGetValue(((ModelElement)feature).getName()) : null;

}    
    
/**
 * Mirrors refSetValue's name dispatch. Attributes come from fields and references are queried from
 * the repository, so reference values reflect the repository at call time.
 */
public java.lang.Object refGetValue(String attName){

    //attributes
    if(attName==null) throw(new InvalidNameException(attName));
    
	if(attName.compareTo("name")==0){
		return __name;
}
	if(attName.compareTo("visibility")==0){
		return __visibility;
}
	if(attName.compareTo("isAscending")==0){
		return __isAscending;
}

  
   //references
	if(attName.compareTo("clientDependency")==0){
		return getClientDependency();
}
	if(attName.compareTo("constraint")==0){
		return getConstraint();
}
	if(attName.compareTo("importer")==0){
		return getImporter();
}
	if(attName.compareTo("namespace")==0){
		return getNamespace();
}
	if(attName.compareTo("feature")==0){
		return getFeature();
}
	if(attName.compareTo("index")==0){
		return getIndex();
}

		else  throw(new InvalidCallException(attName,null,"refGetValue"));
}
public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject feature, java.util.List args)throws javax.jmi.reflect.RefException{
    return null;
}

public java.lang.Object refInvokeOperation(String opName, java.util.List args)throws javax.jmi.reflect.RefException{
    return null;
}

public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
{

    boolean ret=false;
    MofClass cls = (MofClass)objType;
    // First compares this object's own qualified name with the encoded qualified name of objType.
    ret=(___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(cls.getQualifiedName()))==0) ? true : false;
    // With subtypes considered, walks every supertype of this object's metaclass and stops at the
    // first whose qualified name equals objType's.
    if(ret!=true && considerSubtypes==true){
        MofClass supCls = (MofClass)refMetaObject();
        Iterator it=supCls.allSupertypes().iterator();
        MofClass element=null;
        while(it.hasNext() && ret==false){
            element=(MofClass)it.next();
            ret=(ret=cls.getQualifiedName().equals(element.getQualifiedName())) ? true : false;
        }
    }
    return ret;
}

public javax.jmi.reflect.RefClass refClass(){

    RefClass refClassId=null;



    RefPackage pkg=refImmediatePackage();
    //get class name:

    int n=___qualifiedName.lastIndexOf('.');
    // If the name holds no dot, lastIndexOf gives -1 and substring(0) keeps the whole name. For
    // example, "a.b.SQLIndexColumn" gives "SQLIndexColumn".
    String refClassName=___qualifiedName.substring(n+1);

    // The class is looked up by that short name in the immediate package, so the package must be
    // resolvable.
    refClassId=pkg.refClass(refClassName);

    return refClassId;
}



public javax.jmi.reflect.RefFeatured refImmediateComposite(){
	return ___composite;
}
public javax.jmi.reflect.RefFeatured refOutermostComposite(){
	// This element is returned as its own outermost composite, whatever ___composite holds.
	return (RefFeatured)this;
}



public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
}



/**
 * Detaches the element from its composite first. Each element in the list other than this one is
 * then deleted recursively, and the repository removes every link of each element. Only after that
 * is the instance removed from its class, which needs refClass and hence the immediate package to
 * resolve.
 */
public void refDelete(){

     //To delete instance element_instance, delete all dependent and it's children:
    //A) delete recursively all deletable children/composition links:
    //1. remove element_instance from refOutermostComposite():
    ___composite=null;

    List all=new LinkedList();
    Collection col=null;
    Iterator iterator=null;
    RefObject next=null;

    all.add(this);

    iterator=all.iterator();
    //go through all elements in the list of all elements in the composition:
    while(iterator.hasNext()){
        next=(RefObject)iterator.next();
        if(next!=null){

            if(!next.equals(this)){
                next.refDelete();
            }

            //2.delete all associations from element: iterate over all associations where element is involved:
            ___repository.removeAllLinksM1(next);

        }
    }

    // 3. B) explicitly delete current element_instance:

    RefClass aclass=refClass();
    ((IRefClass)aclass).deleteInstance(this);
}



    
/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError, because the static
 * initialiser of ___location cannot throw a checked exception.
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
