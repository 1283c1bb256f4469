/*
 * Acts as the JMI class proxy for the Document metaclass: it creates Document instances, keeps
 * them in its own list and registers them with, or removes them from, the repository.
 * refCreateInstance trims the arguments with correctConstructorArgs, asks Instantiator for an
 * object and falls back to a generic MMRObject if that yields null, then stamps the new object
 * with this proxy's names, package and instantiator link before adding it to ___refInstances and
 * calling insertM1. Identity is the MOF id alone, so equals and hashCode depend on it. The
 * immediate package is resolved lazily from its qualified name through the repository's top-level
 * M1 package. A repository must be set before creating, looking up or deleting anything.
 */
package org.omg.cwm.resource.xml;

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

public class DocumentClassImpl implements Serializable, IMMRObject, IRefClass, DocumentClass {
    
	static final long serialVersionUID = -287661891L;
	protected static final Location ___location =  Utilities.getUtilities().getLocation(RefBaseObject.class);
	
    /**
     * Sole identity of the proxy, used by equals, hashCode and toString; the no-argument
     * constructor leaves it null until set___MofId or ___copy assigns it.
     */
    protected String ___mofId;

    /**
     * Changed only through set___State, which lets StateEnum.changeState derive the new state from
     * the old one.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so it is null after deserialization until set___Repository is called again.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    
    /**
     * Written by set___ImmediateComposite and reset to null by ___copy.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * The object that created this one; get___ListOfInstantiators follows these links upward.
     */
    protected transient IMMRObject ___instantiator;
    
    /*
 	* values from meta object
 	*/
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    
    
    /*
     * fields from upper layer
     */
    protected String ___qualifiedName;
    /**
     * Used by refImmediatePackage to look the package up when ___immediatePackage is still null.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    
    /**
     * Instances created through this proxy, in creation order; refAllOfClass exposes it read-only,
     * and the delete methods shrink it.
     */
    protected transient List ___refInstances = new java.util.LinkedList();
    
    
    /**
     * Leaves the repository and MOF id null; both must be set before the proxy is used.
     */
    public DocumentClassImpl() {
    }
    
    /**
     * Gets a fresh MOF id from Repository.createMofId.
     */
    public DocumentClassImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	/**
	 * Passes null arguments, which correctConstructorArgs returns unchanged as null.
	 */
	public Document createDocument() {
        return (Document)refCreateInstance(null);
	}
	/**
	 * The instantiator receives the arguments in this order, name first and then visibility.
	 */
	public Document createDocument(String name , VisibilityKind visibility) {
        ArrayList ___list = new ArrayList(2);
        ___list.add(name);
        ___list.add(visibility);
        return (Document)refCreateInstance(___list);
	}
	/**
	 * Both flags are fixed to false, so the abstract and singleton checks in refCreateInstance
	 * never throw.
	 */
	private boolean isSingleton(){return false;}
	private boolean isAbstract(){return false;}
	
	/**
	 * Produces qualifiedName::mofId followed by Object.toString() in parentheses; with no
	 * qualified name set the text starts with "null::".
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId)
			.append(" (").append(super.toString()).append(") ").toString();
	}
	/**
	 * Looks the metaclass up by name on every call; refAllOfType casts the result to MofClassImpl.
	 */
	public RefObject refMetaObject(){
		return ___repository.selectM2ByName("org.omg.cwm.resource.XML.Document",false);
	}
    /**
     * With no cached package but a qualified name other than the M1 root, it resolves the package
     * through the top-level M1 package and caches it; a cached root package yields null.
     */
    public RefPackage refImmediatePackage(){
    	if(___immediatePackage != null){
    		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
    			return null;
    	} else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    	
    	return ___immediatePackage;
    }
    /**
     * With no package, or with the root package, the repository's M1 top-level package is outermost;
     * otherwise the search moves up through the package's own refOutermostPackage.
     */
    public RefPackage refOutermostPackage(){
    	RefPackage rp = refImmediatePackage();
    	if(rp == null)
    		return ___repository.getTopLevelPackageM1();
    	if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
    	if((rp != null) && (!rp.equals(this))){
        	RefPackage rp_ = rp.refOutermostPackage();
        	// If the parent package reports no outermost package, rp itself is returned as the
        	// outermost one.
        	if (rp_ != null)
        		rp = rp_;
    	}
    	return rp;
    }
	
	public String refMofId(){
		return ___mofId;	
	}
    /**
     * Delegates to a new Verifyer and passes deepVerify through unchanged.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify){
    	Verifyer v = Verifyer.createVerifyer();
    	return v.refVerifyConstraints(this,deepVerify);
    }
	
	public IRepository get___Repository() {
		return ___repository;
	}
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}    
	/**
	 * Besides other repository objects, it accepts a bare MOF id String, so a proxy whose id is
	 * "abc" equals "abc".
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String)
			otherMofId = (String)other;
		return ___mofId.equals(otherMofId);
	}
	public int hashCode() {
		return ___mofId.hashCode();
	}
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	public StateEnum get___State() {
		return ___state;
	}
	/**
	 * The stored state is what changeState returns, which need not be the requested state.
	 */
	public void set___State(StateEnum state) {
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
	public void set___ImmediateComposite(RefFeatured feature){
		___composite = feature;
	}
	
	/**
	 * Copies identity, repository, names, package and metadata from o, while the composite is
	 * reset to null; state, instantiator and the instance list keep their values.
	 */
	public void ___copy(IMMRObject 	o){
	___mofId = o.get___MofId();

	___repository = o.get___Repository();
	___qualifiedName = o.get___QualifiedName();
	___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	___immediatePackage = o.get___ImmediatePackage();

	___composite = (RefFeatured)null;
	___createdAt = o.get___CreatedAt();
	___createdBy = o.get___CreatedBy();
	___lastChangedAt = o.get___LastChangedAt();
	___lastChangedBy = o.get___LastChangedBy();
	___release = o.get___Release();
	___deprecated = o.get___Deprecated();

	if(o instanceof Document){
	}
}
	
	public String get___MofId() {
		return ___mofId;
	}
    public void set___MofId(String mofId){
       ___mofId = mofId;
    }   
	public String get___QualifiedName() {
		return ___qualifiedName;
	}
	public String get___QualifiedNameImmediatePackage() {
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
		// the M1 root package is not kept as immediate package
		if (immediatePackage != null){
			// The package must implement IMMRObject and have a non-null qualified name, or the
			// cast or equals call throws.
			if((((IMMRObject) immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT"))
				___immediatePackage = null;
			else ___immediatePackage = immediatePackage;
		} else ___immediatePackage = immediatePackage;
	}
    
	/**
	 * Builds the chain with the outermost creator first and leaves this object out: if A created
	 * this proxy and B created A, the result is [B, A]. With no instantiator the list is empty.
	 */
	public java.util.List get___ListOfInstantiators(){
    		java.util.ArrayList  list = new java.util.ArrayList(1);
    		IMMRObject  parent = get___Instantiator();
    		while(parent != null){
    			if(list.size() == 0)
    				list.add(parent);
    			else
    				list.add(0,parent);
    			parent = parent.get___Instantiator(); 
    		}
    		return list;
    }
	
	public IMMRObject get___Instantiator(){
		return ___instantiator;
	}
	public void set___Instantiator(IMMRObject  instantiator) {
		___instantiator = instantiator;
	}
	public boolean 	throwsConstraintViolations(){return true;}    
	
	/**
	 * Only ModelElement features are forwarded by name; any other feature, including null, is
	 * ignored.
	 */
	public void refSetValue(RefObject feature,Object value){
		if((feature != null) && (feature instanceof ModelElement))
			refSetValue( 	((ModelElement)feature).getName(), value);
		return;
	}
    
	/**
	 * The proxy has no settable features: a null name raises InvalidNameException, and every other
	 * name raises InvalidCallException.
	 */
	public void refSetValue(String featureName,Object value){
		if(featureName == null)
			throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName,null,"refSetValue()");
	}
    
	/**
	 * Non-ModelElement features, including null, yield null instead of an exception.
	 */
	public Object refGetValue(RefObject feature){
		if(feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());
		return null;
	}
    
	public Object refGetValue(String featureName){
		if(featureName == null)
			throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName,null,"refGetValue");
	}
    
	/**
	 * Any operation returns null, because the class proxy defines none.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException{
		return null;
	}
  
	public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException{
		return null;
	}
    /*
     *  private methods
     */
    
    private List correctConstructorArgs(List args) {
        // Null stays null, and only the first two elements are kept in their order, so [name,
        // visibility, x] becomes [name, visibility].
        if (args == null)
            return null;
        List list = new LinkedList();
        Iterator i = args.iterator();
        Object o = null;
        if (i.hasNext()) {
            o = i.next();
            if (o == null)
                list.add(null);
            else
                list.add(o);
        }
        if (i.hasNext()) {
            o = i.next();
            list.add(o);
        }
        return list;           
    }
	
	public RefObject refCreateInstance(java.util.List args){
		if(isAbstract())
			throw new InvalidCallException(null, null,"Abstract class");
		if(isSingleton() && (___refInstances.size() > 0))
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		
		RefObject o = null;
          
        try {
            List list = correctConstructorArgs(args);
        	// The trimmed list goes to the instantiator, but the fallback MMRObject below receives
        	// the untrimmed args.
        	o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
        	// fall back to a generic M1 object when no specific class is instantiated
        	if (o == null)
 				o = new MMRObject(___repository,args);
        } catch(TypeMismatchException tme) {
        	// Rethrown unchanged so callers see the type error; any other failure is wrapped in a
        	// CreateException carrying this class name and the exception text.
        	throw tme;
        } catch (Exception e){
        	throw new CreateException("2601",
        			new Object[] {  (this.getClass()).getName(),e.toString()});
        }
        if (o == null){
        	// Describes each argument as " i: [class] = value"; a non-empty string is cut to at
        	// most 30 characters and followed by " ... ", so a 45-character name shows its first
        	// 30 characters.
        	String stra = "";
        	if(args != null){
        		int i = 0;
        		for (Iterator iter = args.iterator(); iter.hasNext();i++){
        			Object arg = iter.next();
        			if((arg != null) && (arg instanceof String)){
        				int len = ((String)arg).length();
        				if(len > 30)
        					len = 30;
        				if(len > 0)
        					arg = new StringBuffer(((String)arg).substring(0,len)).append(" ... ").toString();
        			}
        			stra = new StringBuffer(stra).append(" ").append(i).append(": [")
        			.append(arg.getClass().getName()).append("] = ").append(arg).toString();
        		}
        	}
        	throw new CreateException("2601",
        			new Object[] {  (this.getClass()).getName(),stra});
        }
        // The new object inherits this proxy's qualified names and package and records the proxy
        // as its instantiator, so its get___ListOfInstantiators ends with this proxy.
        if (o instanceof IMMRObject){
        	((IMMRObject)o).set___Instantiator((IMMRObject)this);
        	((IMMRObject)o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
        }   
        ___refInstances.add(o);

        java.util.List l = new java.util.LinkedList();
        l.add(o);
        // insertM1 takes a list, so the single new object is wrapped in one.
        ___repository.insertM1(l);
 	
		return o;
	}
    
	public java.util.Collection refAllOfType(){
	
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)refMetaObject();

		// The metaclass itself is added next, so its own instances are included alongside those of
		// its subtypes.
		java.util.Collection col = mo.allSubtypes();
		col.add(mo);
		
		
		java.util.Iterator iter = col.iterator();
		
		while(iter.hasNext()){
			ModelElement ge = (ModelElement)iter.next();
			// Finds the class proxy of each type in the top-level M1 package by its encoded
			// qualified name, skips null results and concatenates the rest into a read-only
			// collection.
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			java.util.Collection c = rc.refAllOfClass();
			if(c != null)
				l.addAll(c);
		}
		
		return(Collections.unmodifiableCollection((java.util.Collection)l));
	}
    	
	/**
	 * A live read-only view that reflects later creations and deletions.
	 */
	public java.util.Collection refAllOfClass(){
		return Collections.unmodifiableCollection(___refInstances);
	}
    
	/**
	 * A Classifier is forwarded by its name; anything else raises InvalidCallException.
	 */
	public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException{
		if(struct instanceof Classifier)
			return refCreateStruct(((Classifier)struct).getName(),params);
	throw new InvalidCallException(struct,null,"refCreateStruct()");
	}
    
	public RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException{
		String sn = structName;
		// A name containing a dot after its first character is taken as already qualified;
		// otherwise this class's qualified name is prefixed, so "Point" under "X.Document" becomes
		// "X.Document.Point" and ".Point" becomes "X.Document..Point".
		if(structName.indexOf('.') > 0) {
			sn = structName;
		} else sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		return ___repository.refCreateStructM1(sn,params);
	}

	public RefEnum refGetEnum(RefObject object, String name){
		if(object instanceof EnumerationType)
			return refGetEnum(((EnumerationType)object).getName(),name);
		// Reached for any object that is not an EnumerationType; a null object throws
		// NullPointerException here, and a meta object that is not a ModelElement yields null.
		RefObject mo = object.refMetaObject();
		if((mo != null) && (mo instanceof ModelElement)){
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum,name);
		}
		return null;
	}
	public RefEnum refGetEnum(String enumName, String name){
		// Qualifies the enum name with this class's name, and each call creates a new RefEnumImpl
		// and inserts it into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
		if(impl != null){
			java.util.List l = new java.util.LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return (RefEnum)impl;
	}
	/**
	 * Document proxies provide no associations container.
	 */
	public AssociationsContainer get___AssociationsContainer(){
		return null;
	}

	public void deleteInstance(RefBaseObject rbo){
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		// Removes the object from the repository first, then from the local list.
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}
	public void deleteInstances(){
		// refAllOfClass is a view of the live list, so it must be handed to deleteM1 before the
		// clear; clearing first would pass an empty collection.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}
}
