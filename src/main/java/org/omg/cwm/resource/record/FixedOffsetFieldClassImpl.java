/*
 * Class proxy for fixed-offset fields: it creates instances, tracks the ones it made, and answers
 * the reflective queries a repository class object must support. Creation runs from the typed
 * factory methods through refCreateInstance, which normalises the argument list, asks the
 * repository instantiator to build the object, stamps it with this proxy's naming and package
 * data, records it locally and registers it with the repository. Identity rests on the MOF id,
 * which drives equals and hashCode, so it must be set by the repository constructor, set___MofId
 * or ___copy before the object is compared or hashed. Package lookups resolve lazily from the
 * stored qualified package name.
 */
package org.omg.cwm.resource.record;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefPackage;

public  class FixedOffsetFieldClassImpl
  implements java.io.Serializable, IMMRObject, IRefClass , FixedOffsetFieldClass {
    static final long serialVersionUID = 1280600261L;
                    
    protected static final com.sap.tc.logging.Location ___location =
    com.sap.ip.mmr.foundation.Utilities.getUtilities().
      getLocation(javax.jmi.reflect.RefBaseObject.class);
    
    	/** mandatory because the method is declared in RefObject  */
	public FixedOffsetFieldClassImpl() {
	  
	}

	/**
	 * Assigns a fresh MOF id; the no-argument constructor leaves the id null until set___MofId or
	 * ___copy supplies one.
	 */
	public FixedOffsetFieldClassImpl(IRepository repository) {
	   ___repository = repository;
	   ___mofId = com.sap.ip.mmr.Repository.createMofId();
	}
    

    public FixedOffsetField createFixedOffsetField () {
 
      // A null list stays null through correctConstructorArgs, so the instantiator receives no
      // initial values at all.
      return (FixedOffsetField) refCreateInstance(null);
    }
	   
	public FixedOffsetField createFixedOffsetField(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind ownerScope, org.omg.cwm.objectmodel.core.ChangeableKind changeability, org.omg.cwm.objectmodel.core.Multiplicity multiplicity, org.omg.cwm.objectmodel.core.OrderingKind ordering, org.omg.cwm.objectmodel.core.ScopeKind targetScope, org.omg.cwm.objectmodel.core.Expression initialValue, Integer length, Integer precision, Integer scale, int offset, int offsetUnitBits) {
	   // Order matters: correctConstructorArgs reads the entries by position, and the last two
	   // must be the boxed offset and offsetUnitBits so that they can receive their zero defaults.
	   java.util.ArrayList ___list = new java.util.ArrayList(13);
	   ___list.add(name);
	   ___list.add(visibility);
	   ___list.add(ownerScope);
	   ___list.add(changeability);
	   ___list.add(multiplicity);
	   ___list.add(ordering);
	   ___list.add(targetScope);
	   ___list.add(initialValue);
	   ___list.add(length);
	   ___list.add(precision);
	   ___list.add(scale);
	   ___list.add(new Integer(offset));
	   ___list.add(new Integer(offsetUnitBits));
	 
	   return (FixedOffsetField)refCreateInstance(___list); 
	}

    private boolean isSingleton() {
      return false;
    }
    
    private boolean isAbstract() {
      return false;
    }

	public String toString() {
	  // Gives "qualifiedName::mofId (Object.toString)", e.g. "A.B::id1 (...)"; both parts print as
	  // "null" while unset.
	  return  ___qualifiedName + "::" +  ___mofId +" ("+super.toString()+") ";
	}
	
    public String refMofId() {
		return ___mofId;
    }

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}

	public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks the metaclass up by its fixed qualified name; refAllOfType casts the result to
        // MofClassImpl.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Record.FixedOffsetField",false);
	}	  

    /** query the immediate package of this object
     * if not necessary create the immediate package object from its 
     * qualified name
     */ 
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
	  if (___immediatePackage != null) {
	    // The M1 root is never reported as an enclosing package, so callers get null instead.
	    if ( "MOF_PACKAGE_M1_ROOT".equals(  ((IMMRObject)___immediatePackage).get___QualifiedName()))    {
          return null;
        } 
       } else
       if ( (___qualifiedNameImmediatePackage != null) 
             && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)){
         // Resolved once through the M1 top-level package and cached; a null or root qualified
         // name leaves the field null.
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
       }	   
      return ___immediatePackage;
	}	  
    
    /** query the outermost package of this object
     */	  
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // With no enclosing package, or only the M1 root, the repository's M1 top-level package
        // is outermost.
        RefPackage rp, rp_;
	    rp = refImmediatePackage();
        if (rp == null)
           return ___repository.getTopLevelPackageM1();
           // A root returned here would make the recursion below stop at the root, so the
           // top-level package replaces it.
           if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))      
            return ___repository.getTopLevelPackageM1();
	    if (rp != null) {
	      // the immediate package may point to the object itself
	      if (! rp.equals(this)) {
	        // Recursion climbs one enclosing package per call; a null answer keeps the last
	        // package found.
	        rp_ = rp.refOutermostPackage();
	        if (rp_ != null) rp = rp_;
	      }
	    }
	    return rp;
	}


    public com.sap.ip.mmr.IRepository get___Repository(){
		return ___repository;
   
    }
    

    public void set___Repository(com.sap.ip.mmr.IRepository repository){
		___repository = repository;
    }
    
    public  boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        } else if (other instanceof  String) {
            otherMofId = (String)other;
        }
        // A plain String is compared as a MOF id, so this object equals the string of its own id;
        // any other type compares against null and fails.
        return  ___mofId.equals(otherMofId);
	}
    
    public int hashCode() {
       
        // Matches equals, which also relies only on the MOF id.
        return  ___mofId.hashCode();
	}
    
    public boolean is___Changed() {
        return  ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED ? true : false;
	}
    
    public boolean is___New() {
        return  ___state == com.sap.ip.mmr.StateEnum.STATE_NEW ? true : false;
	}
    
    public com.sap.ip.mmr.StateEnum get___State() {
        return  ___state;
	}
    
    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The new state is merged with the current one by changeState rather than simply replacing
        // it.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);  
	}
    
    public String get___GeneratorVersion() {
        return  ___generatorVersion;
	}
    
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt; 
	}
    
    public String get___CreatedAt() {
        return  ___createdAt;
	}
    
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy; 
	}
    
    public String get___CreatedBy() {
        return  ___createdBy;
	}
    
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;  
	}
    
    public String get___LastChangedAt() {
        return  ___lastChangedAt;
	}
    
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy; 
	}
    
    public String get___LastChangedBy() {
        return  ___lastChangedBy;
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
    
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
	}
    
    /**
     * Copies identity, naming and audit data but not state, instantiator or created instances; the
     * composite link is cleared, not copied.
     */
    public void ___copy(IMMRObject o) {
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
        if (o instanceof org.omg.cwm.resource.record.FixedOffsetField) {

         }
    }
    
    public String get___MofId() {
        return  ___mofId;
	}
    
    public void set___MofId(String mofId) {
       ___mofId = mofId;                
    }
    
    public String get___QualifiedName() {
        return ___qualifiedName; 
  	}

    public String get___QualifiedNameImmediatePackage () {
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
       // Mirrors refImmediatePackage: the M1 root is stored as null so it is never handed out as a
       // real package.
       if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
              ___immediatePackage = null;
          else 
             ___immediatePackage = immediatePackage;
	}

    public java.util.List get___ListOfInstantiators() {
      
       java.util.ArrayList list = new java.util.ArrayList(1);
       IMMRObject parent = get___Instantiator();
       // Each ancestor is inserted at the front, so the list runs from the outermost instantiator
       // down to the direct one; for this proxy made by B, which was made by C, the result is [C,
       // B].
       while (parent != null) {
          if (list.size() == 0)
            list.add(parent);
          else
            list.add(0,parent);
         parent = parent.get___Instantiator(); 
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

	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) 
      {
      // A feature that is not a ModelElement is ignored silently, with no exception.
      if ((feature != null) && (feature instanceof ModelElement))
       refSetValue(((ModelElement)feature).getName(),value);
      return;
	}

    public void refSetValue(String featureName, Object value) 
    {
    if ( featureName == null )
       throw new InvalidNameException(featureName);
    // Every non-null name reaches this line, so no value can be set through this proxy; a null
    // name gets InvalidNameException instead.
    throw new InvalidCallException(featureName,null,"refSetValue()");
	}

    public Object refGetValue(javax.jmi.reflect.RefObject feature) 
    {
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());
      return null;
	}

	public Object refGetValue(String featureName) 
    {
	if ( featureName == null )
       throw new InvalidNameException(featureName);
    throw new InvalidCallException(featureName,null,"refGetValue");
	}

    public Object refInvokeOperation (
       javax.jmi.reflect.RefObject requestedOperation,
       java.util.List args) throws javax.jmi.reflect.RefException {
       // Any operation, by object or by name, answers null without running anything.
       return null;
    }
    
    public Object refInvokeOperation (
       String requestedOperation,
       java.util.List args) throws javax.jmi.reflect.RefException {
       return null; 
    }
    
    /**
     * Copies at most the first 13 entries in constructor order and drops any beyond; a shorter
     * list just stops early, so ["x"] becomes ["x"].
     */
    private java.util.List correctConstructorArgs(java.util.List args ) {
      if (args == null)
       return null;
      
      java.util.List list = new java.util.LinkedList();
      java.util.Iterator i;
      Object o;
      i = args.iterator();
          	       
        // name
	    if (i.hasNext()) {
	       o = i.next();
	       // Both branches add o, so a null name is passed through unchanged.
	       if (o==null)
	         list.add(null);
	       else
  	     	 list.add(o);
  	     }
  	   
        // visibility
	    if (i.hasNext())
	      list.add(i.next());
	        
        // ownerScope
	    if (i.hasNext())
	      list.add(i.next());
	        
        // changeability
	    if (i.hasNext())
	      list.add(i.next());
	        
        // multiplicity
	    if (i.hasNext())
	      list.add(i.next());
	        
        // ordering
	    if (i.hasNext())
	      list.add(i.next());
	        
        // targetScope
	    if (i.hasNext())
	      list.add(i.next());
	        
        // initialValue
	    if (i.hasNext())
	      list.add(i.next());
	        
        // length
	    if (i.hasNext())
	      list.add(i.next());
	        
        // precision
	    if (i.hasNext())
	      list.add(i.next());
	        
        // scale
	    if (i.hasNext())
	      list.add(i.next());
	        
        // offset, defaults to 0
	    if (i.hasNext()) {
	      o = i.next();
	      // A null offset becomes Integer 0, e.g. [..., null, 8] ends up as [..., 0, 8].
	      if (o==null)
	        list.add(new Integer(0));
	      else
	        list.add(o);
	    }      
        
        // offsetUnitBits, defaults to 0
	    if (i.hasNext()) {
	       o = i.next();
	      // A missing offsetUnitBits entry is not added at all; only an explicit null is replaced
	      // by 0.
	      if (o==null)
	        list.add(new Integer(0));
	      else
	        list.add(o);
    	}      
        
        return list;
    }
 	
	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
	   
	   // Both checks are fixed to false here, so neither exception is raised by this class.
	   if (isAbstract()) 
           throw new javax.jmi.reflect.InvalidCallException(null,null,"Abstract class");        
           
        if (isSingleton() && (___refInstances.size() >0))
          throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
          
	    javax.jmi.reflect.RefObject o = null;
	    try {
	       // The corrected list goes to the instantiator, while the fallback below receives the
	       // caller's original list.
	       java.util.List list = correctConstructorArgs(args);
		   o = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
		   if(o==null)
		   {
		   	o = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
		   }
    	} catch (javax.jmi.reflect.TypeMismatchException tme) {
	      // Type mismatches propagate unchanged; every other failure is wrapped in a
	      // CreateException with code 2601 carrying the class name and the cause text.
	      throw tme;
	    } catch (Exception e) {
            Object [] oo= new Object[2];
            oo[0]=this.getClass().getName();
            oo[1]=e.toString();
            throw new com.sap.ip.mmr.foundation.CreateException("2601",oo);
	    } 
        if(o==null)
	    {
           Object[] ooo=new Object[2];
           java.lang.String stra = "";
	       int i = 0;
	       if(args!=null)
	       {
	          java.util.Iterator iter = args.iterator();
              while(iter.hasNext())
              {
              	Object arg = iter.next();
              	if(arg!=null)
              	  if(arg instanceof String)
              	  {
              	  	// String arguments are cut for the message: a 40-character string becomes its
              	  	// first 30 characters plus " ... ", and an empty string stays as it is.
              	  	int len = ((String)arg).length();	
              	  	if(len>30)
                      len = 30;
                    if(len>0)
                       arg =((String)arg).substring(0,len) + " ... ";
              	  }  
                // Each entry reads " index: [type] = value", e.g. " 0: [java.lang.String] = abc".
                stra = stra+" " + i + ": [" + arg.getClass().getName() + "] = " + arg;
                i++;
	          }	
	        }  
            ooo[0] =this.getClass().getName();
            ooo[1] = stra;
            com.sap.ip.mmr.foundation.CreateException e = new com.sap.ip.mmr.foundation.CreateException("2601",ooo);	     		
	    	throw e;
	    } else {
	       // The new object inherits this proxy's qualified names and package, and remembers this
	       // proxy as its instantiator, which get___ListOfInstantiators walks.
	       if (o instanceof IMMRObject) {
	          ((IMMRObject)o).set___Instantiator(this);  
	          ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
	          ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
	          ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
	       }	  	  
	       // Local tracking feeds refAllOfClass, deleteInstance and deleteInstances.
	       ___refInstances.add(o);	    
	    }	    
    	java.util.List l = new java.util.LinkedList();
	    l.add(o);
	    // Registration happens after local tracking, so an exception from insertM1 leaves the
	    // object listed here anyway.
	    ___repository.insertM1(l);
	    return o;
	}

	public java.util.Collection refAllOfType() {
		java.util.LinkedList l = new java.util.LinkedList();
		javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
		
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		
    	
		// collect the instances of this class and of all its subtypes
		java.util.Collection col = mo.allSubtypes();
		// The metaclass itself is added so that its own instances are gathered alongside every
		// subtype's.
		col.add(mo);
        java.util.Iterator iter = col.iterator();
        while (iter.hasNext()){
          ModelElement ge = (ModelElement) iter.next();
	      // Each type's class proxy is found in the M1 root by its encoded qualified name, and its
	      // own refAllOfClass supplies the instances.
	      javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName())); 
		  java.util.Collection c = rc.refAllOfClass();
		  if (c != null) l.addAll(c);
		}
		// The result is a fresh list, so later creations do not appear in it.
		return java.util.Collections.unmodifiableCollection(l);
	}

	public java.util.Collection refAllOfClass() {
      // A read-only view of the live list: instances created or deleted later show through it.
      return java.util.Collections.unmodifiableCollection(___refInstances);
	}

    
	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		if(struct instanceof javax.jmi.model.Classifier)
			return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
		else
			throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		String sn = structName;
		// A name with a dot after its first character is taken as qualified; otherwise this
		// proxy's name is prefixed, so "Point" under "A.B" becomes "A.B.Point", and ".x" becomes
		// "A.B..x".
		if(structName.indexOf('.')>0)
			 sn = structName;
		else 
			sn = ___qualifiedName + '.' + structName;
		return ___repository.refCreateStructM1(sn, params);
	}

	public javax.jmi.reflect.RefEnum refGetEnum( javax.jmi.reflect.RefObject object, String name ) {
      // An EnumerationType gives its own name; any other object is resolved through its
      // metaobject's name, and null results when that is not a ModelElement.
      if(object instanceof javax.jmi.model.EnumerationType) 
        return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
      // hopefully the object is a metaobject of an enumeration
      javax.jmi.reflect.RefObject mo = object.refMetaObject();
      if( mo != null && mo instanceof javax.jmi.model.ModelElement ) {
        String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);	  
      } 
      return null;
	}
    
	public javax.jmi.reflect.RefEnum refGetEnum( String enumName, String name ) {
      
	  // The literal is qualified by this proxy's name, e.g. enum "Kind" under "A.B" gives
	  // "A.B.Kind", and a new enum value is registered with the repository on every call.
	  javax.jmi.reflect.RefEnum impl =new RefEnumImpl(___qualifiedName + "." + enumName, name);
        
      if(impl!=null)
      {	
        java.util.List l = new java.util.LinkedList();
	    l.add(impl);
	    ___repository.insertM1(l);
      }	   
      return impl;
	}
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
	   return null;
	   			
	}	
	
    public void deleteInstance ( javax.jmi.reflect.RefBaseObject rbo ) {
		java.util.Collection objects = new java.util.ArrayList(1);
		objects.add(rbo);
		// Removed from the repository first, then from local tracking.
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);	
    }
    public void deleteInstances () {
      // The live view is handed to the repository before the list is cleared, so the repository
      // must not hold on to it.
      ___repository.deleteM1(refAllOfClass());
      ___refInstances.clear();
    }
    protected String ___mofId;
    /**
     * Transient fields, including the repository and the instance list, are not serialized and
     * come back with their default values after deserialization.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    
    protected final String ___generatorVersion = "1.1.1";
    
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    
    protected String ___createdAt;
    
    protected String ___createdBy;
    
    protected String ___lastChangedAt;
    
    protected String ___lastChangedBy;
    
    protected String ___release;
    
    protected int ___deprecated;
    
    protected String ___qualifiedName;
    /**
     * Serialized, unlike the cached package below, so refImmediatePackage can resolve the package
     * again from this name.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    
    /**
     * Holds only instances created through refCreateInstance by this proxy.
     */
    protected transient java.util.List ___refInstances = new java.util.LinkedList();
    
}
