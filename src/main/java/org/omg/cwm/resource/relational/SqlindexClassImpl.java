/*
 * Implements the class proxy for SQL index objects in a metadata repository: it creates instances,
 * keeps track of them, and answers reflective queries about them. Creation runs from
 * createSqlindex through refCreateInstance. That method fills missing boolean arguments with
 * false, asks the Instantiator for an object (falling back to a generic MMRObject), links the
 * result to this proxy's name and package, records it in ___refInstances and inserts it into the
 * repository. Identity rests only on ___mofId, which equals and hashCode both use. The enclosing
 * package is resolved lazily from its stored qualified name, and the M1 root is reported as no
 * package.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class SqlindexClassImpl implements Serializable,IMMRObject,IRefClass,SqlindexClass{
    public SqlindexClassImpl(){
super();
}
    /**
     * Only this constructor assigns a fresh MOF id; after the no-argument one, equals and hashCode
     * fail on the null id until set___MofId or ___copy supplies one.
     */
    public SqlindexClassImpl(IRepository repository) {
super();
this.___repository=repository;
this.___mofId=Repository.createMofId();
}

    /**
     * A null list makes correctConstructorArgs return null, so the instantiator gets no arguments
     * at all rather than defaulted ones.
     */
    public Sqlindex createSqlindex(){
    return ((Sqlindex) this.refCreateInstance((List) null));
}

    public Sqlindex createSqlindex(java.lang.String name,VisibilityKind visibility,boolean isPartitioning,boolean isSorted,boolean isUnique,String filterCondition,boolean isNullable,boolean autoUpdate){
    // The order is positional and must match correctConstructorArgs: name, visibility,
    // isPartitioning, isSorted, isUnique, filterCondition, isNullable, autoUpdate; boxing the
    // primitives means none of the flags arrives null.
    ArrayList ___list=new ArrayList(8);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(new Boolean(isPartitioning));
    ___list.add(new Boolean(isSorted));
    ___list.add(new Boolean(isUnique));
    ___list.add(filterCondition);
    ___list.add(new Boolean(isNullable));
    ___list.add(new Boolean(autoUpdate));
    return ((Sqlindex) this.refCreateInstance(___list));
}

    /**
     * Returning false here disables the singleton guard in refCreateInstance.
     */
    private boolean isSingleton(){
return false;
}

    /**
     * Returning false here disables the abstract-class guard in refCreateInstance.
     */
    private boolean isAbstract(){
return false;
}

    /**
     * The result has the form qualified name, "::", MOF id, then Object's default string in
     * parentheses, for example "a.b::X (…) ".
     */
    public java.lang.String toString(){
    return (new StringBuffer(500)).append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
}


    public RefObject refMetaObject(){
  // The M2 element is looked up by its fixed qualified name on every call rather than cached in
  // ___metaObject.
  return (RefObject) this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.SQLIndex",false);
}

    public RefPackage refImmediatePackage(){
    // A cached package that is the M1 root is reported as null; with no cached package, the
    // package is resolved once from the stored name and cached, unless that name is null or the
    // root marker.
    if(___immediatePackage != null) {
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
            return null;
        }
    } else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
        ___immediatePackage= this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
}

    public RefPackage refOutermostPackage(){
    // With no package, or with the M1 root as its package, the repository's top-level M1 package
    // is returned; otherwise the enclosing package is asked for its own outermost package.
    RefPackage rp=this.refImmediatePackage();
    // With no enclosing package the repository's M1 top-level package is outermost.
    if(rp==null){ return this.___repository.getTopLevelPackageM1(); }
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())){
        return this.___repository.getTopLevelPackageM1();
    }
    // Skipping the delegation when the package equals this object avoids asking itself; if the
    // enclosing package answers null, it is itself returned as outermost.
    if(rp!=null && !(rp.equals(this))){
        RefPackage rp_=rp.refOutermostPackage();
        if(rp_!=null){
            rp=rp_;
        }
    }
    return rp;
}

    public java.lang.String refMofId(){
  return this.___mofId;
}

	public Collection refVerifyConstraints(boolean deepVerify) {
    // Checking is delegated to a fresh Verifyer on each call, and deepVerify is passed through
    // unchanged.
    Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints( this,deepVerify);
	}

 // core implementation of interface IMMRObject

    public IRepository get___Repository(){
    return this.___repository;
}

    public void set___Repository(IRepository repository){
    this.___repository=repository;
}

    /**
     * Matching is by MOF id only: a repository object matches through its refMofId, and a plain
     * String matches when it equals this id; any other type leaves otherMofId null and gives
     * false.
     */
    public boolean equals(java.lang.Object other){
    String otherMofId=null;
    if(other instanceof RefBaseObject){
        otherMofId=((RefBaseObject) other).refMofId();
    }else if(other instanceof String){
        otherMofId=(String) other;
    }
    return ___mofId.equals(otherMofId);
}

    public int hashCode(){
    // This agrees with equals, so changing the id through set___MofId also changes the hash of an
    // object already held in a hashed collection.
    return this.___mofId.hashCode();
}

    public boolean is___Changed(){
  return this.___state==StateEnum.STATE_CHANGED;
}

    public boolean is___New(){
  return this.___state==StateEnum.STATE_NEW;
}

    public StateEnum get___State(){
  return this.___state;
}

    public void set___State(StateEnum state){
  // The requested state is not assigned directly; StateEnum.changeState derives the new state from
  // the current one and the request.
  this.___state=StateEnum.changeState(this.___state,state);
}

    public java.lang.String get___GeneratorVersion(){
  return this.___generatorVersion;
}

    public void set___CreatedAt(String createdAt){
    ___createdAt = createdAt;
}

    public  String get___CreatedAt(){
  return ___createdAt;
}

    public void set___CreatedBy(String createdBy){
    ___createdBy = createdBy;
}

    public  String get___CreatedBy(){
  return ___createdBy;
}

    public void set___LastChangedAt(String lastChangedAt){
    ___lastChangedAt = lastChangedAt;
}

    public  String get___LastChangedAt(){
  return ___lastChangedAt;
}

    public void set___LastChangedBy(String lastChangedBy){
    ___lastChangedBy = lastChangedBy;
}

    public  String get___LastChangedBy(){
  return ___lastChangedBy;
}

    public void set___Release(String release){
    ___release = release;
}

    public  String get___Release(){
  return ___release;
}

    public void set___Deprecated(int deprecated){
    ___deprecated = deprecated;
}

    public  int get___Deprecated(){
  return ___deprecated;
}

    public void set___ImmediateComposite(RefFeatured feature){
    ___composite = feature;
}

    /**
     * Identity, repository, naming, package and audit fields are copied; the composite is reset to
     * null, and state, instantiator and tracked instances keep this object's values.
     */
    public void ___copy(IMMRObject o){
    ___mofId=o.get___MofId();
    ___repository=o.get___Repository();
    ___qualifiedName=o.get___QualifiedName();
    ___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
    ___immediatePackage=o.get___ImmediatePackage();
    ___composite=null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy= o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy= o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if(o instanceof Sqlindex){
        
    }
}

    public java.lang.String get___MofId(){
  return this.___mofId;
}

    public void set___MofId(java.lang.String mofId){
    this.___mofId=mofId;
}

    public String get___QualifiedName(){
  return this.___qualifiedName;
}

    public String get___QualifiedNameImmediatePackage(){
  return this.___qualifiedNameImmediatePackage;
}

    public RefPackage get___ImmediatePackage(){
  return this.___immediatePackage;
}

    public void set___QualifiedName(String qualifiedName){
    this.___qualifiedName=qualifiedName;
}

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
    this.___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
}

    public void set___ImmediatePackage(RefPackage immediatePackage){
    // A package named as the M1 root is stored as null, matching refImmediatePackage, which
    // reports the root as no package.
    if(immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        this.___immediatePackage = null;
    } else {
        this.___immediatePackage=immediatePackage;
    }
}

    /**
     * The loop walks up the instantiator chain and inserts each ancestor at the front; if this was
     * made by A, A by B and B by C, the result is [C, B, A].
     */
    public List get___ListOfInstantiators(){
    // outermost instantiator first
    ArrayList list=new ArrayList(1);
    IMMRObject parent=this.get___Instantiator();
    while (parent!=null){
        if(list.size()==0){
            list.add(parent);
        }else{
            list.add(0,parent);
        }
        parent=parent.get___Instantiator();
    }
    return list;
}

    public IMMRObject get___Instantiator(){
    return this.___instantiator;
}

    public void set___Instantiator(IMMRObject instantiator){
    this.___instantiator=instantiator;
}

    public boolean throwsConstraintViolations(){
      return true;
}

// methods from interface RefFeatured

    public void refSetValue(RefObject feature, Object value) {
    // note: does not verify the value
    if (feature == null || !(feature instanceof ModelElement)) {
        // A null feature, or one that is not a ModelElement, returns without effect, unlike the
        // String overload, which throws.
        return;// no exception
    }
    refSetValue(((ModelElement) feature).getName(), value);
}

    public void refSetValue(String featureName,Object value) {
    // note: does not verify the value
    if (featureName == null) {
        // This proxy has no settable features: a null name gives InvalidNameException and any
        // other name gives InvalidCallException.
        throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
}

    public java.lang.Object refGetValue(RefObject feature){
    // A feature that is not a ModelElement yields null; otherwise its name goes to the String
    // overload, which throws for every name.
    if(feature instanceof ModelElement){
        return refGetValue(((ModelElement) feature).getName());
    }
    return null;
}

    public java.lang.Object refGetValue(java.lang.String featureName){
    if (featureName == null) {
        throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
}

    public java.lang.Object refInvokeOperation(RefObject requestedOperation,java.util.List args)
throws RefException{
    return null; // operations are not supported
}

    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation,java.util.List args)
throws RefException{
    return null; // operations are not supported
}

/**
 * 
 * @param args The given arguments; the list itself is not changed.
 * @return A copy of the arguments in which missing boolean values are replaced by false.
 */
private List correctConstructorArgs(List args){
	// Arguments are read by position, so a shorter list gives a shorter result and entries past
	// the eighth are dropped; for example [n, v, null] becomes [n, v, false].
	if(args==null){ return null; }
	List list=new LinkedList();
	Object value=null;
	Iterator i=args.iterator();
	
	// The name is passed on unchanged, including null.
	if(i.hasNext()){ //name
		value=i.next();
		if(value==null){
			list.add(null);
		}else{
			list.add(value);
		}
	}
	// Visibility is copied as given, null included, unlike the boolean flags.
	if(i.hasNext()){ //visibility
		list.add(i.next());
	}
	// Each missing boolean flag (null) becomes false here and in the flag blocks below.
	if(i.hasNext()){ //isPartitioning
		value=i.next();
		if(value==null){
			list.add(new Boolean(false));
		}else{
			list.add(value);
		}
	}
	if(i.hasNext()){ //isSorted
		value=i.next();
		if(value==null){
			list.add(new Boolean(false));
		}else{
			list.add(value);
		}
	}
	if(i.hasNext()){ //isUnique
		value=i.next();
		if(value==null){
			list.add(new Boolean(false));
		}else{
			list.add(value);
		}
	}
	// The filter condition is copied as given and may stay null.
	if(i.hasNext()){ //filterCondition
		list.add(i.next());
	}
	if(i.hasNext()){ //isNullable
		value=i.next();
		if(value==null){
			list.add(new Boolean(false));
		}else{
			list.add(value);
		}
	}
	if(i.hasNext()){ //autoUpdate
		value=i.next();
		if(value==null){
			list.add(new Boolean(false));
		}else{
			list.add(value);
		}
	}
	
	return list;
}

    public RefObject refCreateInstance(List args){
    if (isAbstract()) {
        throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton() && ___refInstances.size() > 0) {
        throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }
    RefObject o = null;
	try{
		// Only the instantiator sees the corrected list; the MMRObject fallback receives the
		// caller's original args.
		List list=correctConstructorArgs(args);
	    o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
	    if (o == null) {
	        // fall back to a generic instantiation
	        o = new MMRObject(___repository, args);
	    }
    } catch(TypeMismatchException tme){
    	// Type mismatches are rethrown unchanged so callers see argument errors directly; any
    	// other failure is wrapped in CreateException "2601" with the class name and the cause.
    	throw tme;
    }catch (Exception e) {
        throw new CreateException("2601",new Object[] { this.getClass().getName(), e.toString() });
    }
    // The argument dump lists each argument's index, class and value, and cuts strings longer than
    // 30 characters; a 45-character name shows its first 30 characters followed by " ... ".
    if (o == null) {
        String stra = "";
        if (args != null) {
            int i = 0;
            Iterator iter = args.iterator();
            while (iter.hasNext()) {
                Object arg = iter.next();
                // reduce the size of the used String
                if (arg != null && (arg instanceof String)) {
                    int len = ((String) arg).length();
                    if (len > 30) {
                        len = 30;
                    }
                    if (len > 0) {
                        arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                    }
                }
                stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                i++;
            }
        }
        throw new CreateException("2601",new Object[] { this.getClass().getName(), stra});
    }
    if (o instanceof IMMRObject) {
        // link the new instance to this class and its package
        ((IMMRObject) o).set___Instantiator(this);
        ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
        ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
    }
    // the type of the result is not checked
    ___refInstances.add(o);
    // The new object is tracked locally first and then inserted into the repository as a
    // one-element list.
    List l=new LinkedList();
    l.add(o);
    this.___repository.insertM1(l);
    return o;
}

    /**
     * Instances are gathered for this metaclass and all its subtypes: each type's class proxy is
     * resolved from the top-level M1 package by its encoded qualified name, and its refAllOfClass
     * results are merged into a read-only collection.
     */
    public Collection refAllOfType(){
    LinkedList l=new LinkedList();
    RefPackage root=this.___repository.getTopLevelPackageM1();
    MofClassImpl mo=(MofClassImpl) refMetaObject();
    Collection col=mo.allSubtypes();
    col.add(mo);
    Iterator iter=col.iterator();	
    while(iter.hasNext()){
        ModelElement ge=(ModelElement) iter.next();
        RefClass rc=root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        Collection c=rc.refAllOfClass();
        if(c!=null){	
            l.addAll(c);
        }
    }
    return Collections.unmodifiableCollection(l);
}

    public Collection refAllOfClass(){
    // The result is a read-only view over the live list, so later creations and deletions show
    // through it.
    return Collections.unmodifiableCollection(this.___refInstances);
}

    public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException{
    // A Classifier is resolved by its simple name; any other object is rejected with
    // InvalidCallException.
    if(struct instanceof Classifier) {
       return refCreateStruct(((Classifier) struct).getName(), params);
    } else {
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
}

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
	    String sn=structName;
	    // A name with a dot after its first character is taken as fully qualified; otherwise it is
	    // prefixed with this proxy's name, so "Foo" under "a.b" becomes "a.b.Foo", and ".Foo" is
	    // treated as unqualified.
	    if(structName.indexOf('.')>0){
	        sn=structName;
	    }else{
	        sn=new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();		
	    }
	    return this.___repository.refCreateStructM1(sn, params);
	}

    public RefEnum refGetEnum(RefObject object,String name){
	    // An EnumerationType gives its own name, and any other object gives the name of its
	    // metaobject; if neither applies the result is null.
	    if(object instanceof EnumerationType){
	        return refGetEnum(((EnumerationType) object).getName(),name);
	    }
	    RefObject mo=object.refMetaObject();
	    if(mo!=null && mo instanceof ModelElement){
	        String nameEnum=((ModelElement) mo).getName();
		    return refGetEnum(nameEnum,name);
	    }			
		return null;
	}

    public RefEnum refGetEnum(String enumName,String name){
	    // The literal is scoped under this proxy's qualified name plus enumName and is inserted
	    // into the repository on every call.
	    RefEnumImpl impl= new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(),name);
	    if(impl!=null){
	        List l=new LinkedList();
	        l.add(impl);
	        this.___repository.insertM1(l);
	    }
	    return impl;
	}

    public AssociationsContainer get___AssociationsContainer(){
	    return null;
	}

    public void deleteInstance(RefBaseObject rbo) {
	    // The instance is deleted from the repository and then dropped from the local list, which
	    // keeps refAllOfClass in step.
	    Collection objects = new ArrayList(1);
		objects.add(rbo);
	    this.___repository.deleteM1(objects);
	    this.___refInstances.remove(rbo);
	}

    public void deleteInstances(){
	    // Deletion must come before clear: the collection passed is a view over ___refInstances,
	    // so clearing first would delete nothing.
	    this.___repository.deleteM1(refAllOfClass());
	    this.___refInstances.clear();
	}
 // fields defined in this class, except associations

    final static long serialVersionUID = 2049999924L;

    protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);


    /**
     * This id alone backs equals, hashCode and refMofId.
     */
    protected java.lang.String ___mofId;

// ***** is___... fields *****
    protected transient  StateEnum ___state=StateEnum.STATE_NEW;
    /**
     * This constant is what get___GeneratorVersion returns.
     */
    protected final String ___generatorVersion="1.1.1";

// ***** instantiaton fields *****
    protected transient IRepository ___repository;

    // information about M2 type of the instance
    protected  transient RefObject ___metaObject;

    // information about the composite
    protected  transient RefFeatured ___composite=null;

// ***** instantiation stuff *****

    protected transient IMMRObject ___instantiator;

// ***** other meta model information *****

    protected String ___createdAt;

    /**
     * The audit fields are plain strings, stored and copied as given with no format checked.
     */
    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

// ***** package information *****

    // qualified name separated by "." (like Java: org.omg.cwm ...)
    protected String ___qualifiedName;
    /**
     * The package's name is serialized while the package object is transient, so after
     * deserialization refImmediatePackage can resolve the package again from this name.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage=null;

// ***** helper fields for this class ***** 
    protected transient List ___refInstances=new LinkedList();
}
