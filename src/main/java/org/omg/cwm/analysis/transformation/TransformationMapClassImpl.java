package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;

import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class TransformationMapClassImpl implements
	java.io.Serializable,
	com.sap.ip.mmr.m1layer.IMMRObject,
	com.sap.ip.mmr.m1layer.IRefClass,
	TransformationMapClass {

    final static long serialVersionUID = 534938501L;
    protected java.lang.String ___mofId;
    /**
     * The transient fields are not serialized. After deserialization the repository must be
     * restored with set___Repository before any repository-backed call.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    protected java.lang.String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    protected transient java.util.List ___refInstances = new java.util.LinkedList();


    public TransformationMapClassImpl() {
    }

    /**
     * Constructor 
     * @param repository the instance of the repository
     */
    public TransformationMapClassImpl(com.sap.ip.mmr.IRepository repository) {
	this.___repository = repository;
	this.___mofId = com.sap.ip.mmr.Repository.createMofId();	
    }

    /** Creates instance <code>TransformationPackage.TransformationMap</code>
     * by trying to invoke its constructor
     * with parameters defined recursively in the inheritance tree. Calls {@link #refCreateInstance}.			
     * @return the created instance.
     */
    public TransformationMap createTransformationMap() {
	// A null argument list means no constructor parameters. The same creation path is used,
	// including registration in the repository.
	return (TransformationMap)refCreateInstance(null);
    }

    /** Creates instance <code>TransformationPackage.TransformationMap</code>
     * by trying to invoke its constructor
     * with parameters defined recursively in the inheritance tree. Calls {@link #refCreateInstance}.		
     * @param name of type <code>java.lang.String</code>
     * @param visibility of type <code>org.omg.cwm.objectmodel.core.VisibilityKind</code>
     * @param function of type <code>org.omg.cwm.objectmodel.core.ProcedureExpression</code>
     * @param functionDescription of type <code>java.lang.String</code>
     * @param isPrimary of type <code>boolean</code>
     * @return the created instance.
     */
    public TransformationMap createTransformationMap(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ProcedureExpression function, java.lang.String functionDescription, boolean isPrimary) {
	// The order must match the parameter order of the generated constructor: name, visibility,
	// function, functionDescription, isPrimary. The boolean is boxed so it can travel in the list.
	ArrayList ___list = new ArrayList(5);
	___list.add(name);
	___list.add(visibility);
	___list.add(function);
	___list.add(functionDescription);
	___list.add(new Boolean(isPrimary));
	return (TransformationMap)refCreateInstance(___list);
    }


    private boolean isSingleton() {
	return false;
    }
    private boolean isAbstract() {
	return false;
    }

    // returns the qualified name and the mof id of this instance
    public java.lang.String toString() {
	return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

    // from javax.jmi.reflect.RefClass
    // returns a reference to the meta object for this instance
    public javax.jmi.reflect.RefObject refMetaObject() 
    { 
	return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationMap", false);
    }

    // from javax.jmi.reflect.RefObject
    // returns a reference to the package which immediately contains this class proxy,
    // or null if that is the M1 root package
    public javax.jmi.reflect.RefPackage refImmediatePackage() 
    { 
	// The package is resolved lazily from its qualified name and then cached. The M1 root package
	// is never reported: it maps to null, whether it is cached or only named.
	if (___immediatePackage != null) 
	{
	    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
		return null;
	}
	else if (___qualifiedNameImmediatePackage != null 
	    && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
	    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);    
	}			
	return ___immediatePackage;   
    }

    // from javax.jmi.reflect.RefObject
    // returns a reference to the outermost package containing this class proxy
    public javax.jmi.reflect.RefPackage refOutermostPackage()
    { 	
	javax.jmi.reflect.RefPackage rp = refImmediatePackage();			
	// When this proxy sits directly under the M1 root, the proxy itself counts as the outermost
	// package.
	if (rp == null) 
	    return (javax.jmi.reflect.RefPackage)this;			
	else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
	    return (javax.jmi.reflect.RefPackage)this;

	if (rp != null && !rp.equals(this))  		
	{     			
	    // Otherwise the search delegates upward. If the parent has no outer package, the parent is
	    // kept.
	    javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();				
	    if (rp_ != null)				
		rp = rp_;     									    			 
	}				
	return rp; 
    }										

    // returns the mofid of this object
    public java.lang.String refMofId() 
    { 
	return ___mofId;
    }

    // from javax.jmi.reflect.RefObject
    // verifies the mofclass constraints for this instance
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    { 
	// A new verifier is created for each call. deepVerify is passed through unchanged.
	Verifyer v = Verifyer.createVerifyer();    
	return v.refVerifyConstraints(this,deepVerify);
    }


    // returns the repository instance
    public com.sap.ip.mmr.IRepository get___Repository() 
    { 
	return ___repository;
    }

    // used for restoring the repository instance:
    // important for deserialized objects
    public void set___Repository(com.sap.ip.mmr.IRepository repository) 
    { 
	___repository = repository;	
    }

    // check object equality
    public boolean equals(Object other) 
    { 
	// Equality is by MOF id only. The other side may be any RefBaseObject or the bare MOF id
	// string. Any other type, or null, gives false because otherMofId stays null.
	java.lang.String otherMofId = null;
	if (other instanceof javax.jmi.reflect.RefBaseObject)
	    otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
	else if (other instanceof java.lang.String)    		
	    otherMofId = (java.lang.String)other;
	return ___mofId.equals(otherMofId);   	
    }

    // calculates a hash code value from the mof id
    public int hashCode() 
    { 
	// Consistent with equals: two objects with the same MOF id hash alike, whatever their other
	// fields.
	return ___mofId.hashCode(); 
    }

    // returns true if this instance is in state CHANGED
    public boolean is___Changed() 
    { 
	return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED; 
    }

    // returns true if this instance is in state NEW
    public boolean is___New() 
    { 
	return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW; 
    }

    // gets the current state of this instance
    public com.sap.ip.mmr.StateEnum get___State() 
    { 
	return ___state; 
    }

    // sets the state of this object to the desired state
    public void set___State(com.sap.ip.mmr.StateEnum state) 
    {  
	// The new state goes through StateEnum.changeState together with the current state, so the
	// stored state is whatever that transition yields rather than the requested value as given.
	___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
    }	


    // returns the version of the generator
    public java.lang.String get___GeneratorVersion() 
    { 
	return ___generatorVersion; 
    }

    // gets the timestamp of creation
    public void set___CreatedAt(java.lang.String createdAt) { this.___createdAt = createdAt; }
    public java.lang.String get___CreatedAt() { return ___createdAt;}

    // gets the user id of the user who created this object
    public void set___CreatedBy(java.lang.String createdBy) { this.___createdBy = createdBy; }
    public java.lang.String get___CreatedBy() { return ___createdBy;}

    // gets the timestamp of last change
    public void set___LastChangedAt(java.lang.String lastChangedAt) { this.___lastChangedAt = lastChangedAt; }
    public java.lang.String get___LastChangedAt() { return ___lastChangedAt;}

    // gets the user id of the person who changed this object for the last time
    public void set___LastChangedBy(java.lang.String lastChangedBy) { this.___lastChangedBy = lastChangedBy; }
    public java.lang.String get___LastChangedBy() { return ___lastChangedBy;}

    // gets the release of this instance
    public void set___Release(java.lang.String release) { this.___release = release; }
    public java.lang.String get___Release() { return ___release;}

    // gets the deprecation flag of this instance
    public void set___Deprecated(int deprecated) { this.___deprecated = deprecated; }
    public int get___Deprecated() { return ___deprecated;}	


    // sets the unique composite of this object (IMMRObject interface SetI/O)
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) 
    { 
	___composite = feature; 
    }		

    /**
     * Copies identity, naming and audit data from another object. The composite is reset to null,
     * and state, instantiator and instance list are left as they were.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {	    	 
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
    	
	if (o instanceof TransformationMap) {
	}
    }
    
    public java.lang.String get___MofId() { return ___mofId;}
    public void set___MofId(java.lang.String mofId) { this.___mofId = mofId; }


    public java.lang.String get___QualifiedName() { return ___qualifiedName;}
    public java.lang.String get___QualifiedNameImmediatePackage() { return ___qualifiedNameImmediatePackage;}
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() { return ___immediatePackage;}


    public void set___QualifiedName(java.lang.String qualifiedName) { this.___qualifiedName = qualifiedName; }
    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) 
    { 
	this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;			
    }
    /**
     * Storing the M1 root as the immediate package is normalised to null, matching
     * refImmediatePackage.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) 
    {
	if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
	    ___immediatePackage = null;	    
	}
	else
	    ___immediatePackage =  immediatePackage;		
    }


	/**
	 * Builds a <code>java.util.List</code> containing all instantiators (whole delegation path) for
	 * this object.
	 * The list starts with the outermost instantiator and ends with the instantiator of this instance.
	 * When not using delegation the list contains only one element the instantiator of this instance.
	 */
    public java.util.List get___ListOfInstantiators() 
    { 
	// The list is built outermost first by inserting each further parent at index 0. For example,
	// with chain this -> C -> B -> A, where A has no instantiator, the result is [A, B, C]. With
	// no instantiator the list is empty.
	java.util.List list = new java.util.ArrayList(1);
	
	IMMRObject parent = get___Instantiator();
	
	while (parent != null) 
	{
	    if (list.size() == 0)
		list.add(parent);
	    else
		list.add(0,parent);		
	    
	    parent = parent.get___Instantiator(); 
	}
	return list;	    
    }


    // gets the unique instantiator of this object (IMMRObject interface SetI/O)
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() 
    { 
	return ___instantiator; 
    }
    // sets the instantiator of this object
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) 
    { 
	___instantiator = instantiator; 		
    }   

    // flag for throwing constraint violations
    public boolean throwsConstraintViolations() 
    { 
	// Constraint violations found for this proxy are to be thrown rather than only collected.
	return true; 
    }

    
    // methods
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value)  {
	    // Features that are not ModelElements are ignored without error. Named lookups always
	    // fail, because this proxy exposes no attributes.
	    if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
		refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
	    }
	}
        
    // the class proxy has no settable features
    public void refSetValue(java.lang.String featureName, java.lang.Object value) {
	    // A null name raises InvalidNameException. Any other name raises InvalidCallException.
	    if (featureName == null)
		throw new javax.jmi.reflect.InvalidNameException(featureName);
	    throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
    }

    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
	// Non-ModelElement features yield null instead of an exception.
	if (feature instanceof javax.jmi.model.ModelElement)
		return refGetValue(((javax.jmi.model.ModelElement)feature).getName());		
	    else
		return null;		
    }

    // the class proxy has no readable features
    public java.lang.Object refGetValue(java.lang.String featureName) {
	if (featureName == null)
		throw new javax.jmi.reflect.InvalidNameException(featureName);
	throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
    }


    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
	return null;
    }
    

    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
	return null;
    }
    


    /** Aligns the list of constructor parameters: the arguments are copied in order,
     * a missing (null) last argument is replaced by <code>Boolean.FALSE</code>.
     * @param args - parameters of <code>java.util.List</code> type
     * @return the aligned list
     * */
    private java.util.List correctConstructorArgs(java.util.List args) {
	// A null list stays null, which is the no-argument create path. The result has the same length
	// as the input up to five elements. A shorter list stays short, and elements after the fifth
	// are dropped.
	if (args == null)
	    return null;

	java.util.List list = new java.util.LinkedList();	
	java.lang.Object o   = null;
	java.util.Iterator i = args.iterator();

	// copy first argument
	if (i.hasNext()) {			
	    o = i.next();
	    
	    if (o == null)
		list.add(null);
	    else 
		list.add(o);
	}

 	
 	// copy second argument	
 	if (i.hasNext()) 	    
 	    list.add(i.next());	    	 	       

 	// copy third argument
 	if (i.hasNext()) 	    
 	    list.add(i.next());	    	 	       
   
	// copy fourth argument
	if (i.hasNext()) 	    
	    list.add(i.next());	    	 	       
   
   
	// correct last argument
	if (i.hasNext()) { 	       
	    o = i.next();
	    if (o == null)
		list.add(new java.lang.Boolean(false));
	    else 
		list.add(o);
	}   


	return list;
   }


    protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);
     /** Creates an instance of this class from the given constructor arguments
     * and registers it with the repository.
     * @param args - arguments for a generated constructor call
     * @return the created instance
     */
    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {    	
			// abstract class ?
			if (isAbstract())
			    throw new javax.jmi.reflect.InvalidCallException(null,null,"Abstract class");
			// singleton ?
			if (isSingleton() && ___refInstances.size() > 0)
			    throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));
			RefObject o = null;
			try {				
    	    		// create class instance with the corrected constructor args
    	    		java.util.List list = correctConstructorArgs(args);    	    	
    	    		// Arguments go through correctConstructorArgs first, so a null fifth argument
    	    		// reaches the generated constructor as Boolean.FALSE. The MMRObject fallback
    	    		// below gets the raw, uncorrected args.
    	    		o =  (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
				    if (o == null) // create default dynamic instance
					o = new MMRObject(___repository,args);				    								  
				} catch (javax.jmi.reflect.TypeMismatchException tme) { 
					throw tme;
				} 
				catch (Exception e) {
				    throw new CreateException("2601",new Object[]{this.getClass().getName(),e.toString() });    		
				}				
				if (o == null) {
				    // Builds a readable argument dump for the error message, numbered from 0.
				    // Strings are cut to at most 30 characters and then get " ... " appended. For
				    // example, a 45-character name shows as its first 30 characters plus " ... ".
				    // An empty string is shown as it is.
				    java.lang.String stra = "";
				    if (args != null) {
					int i = 0;
					for (java.util.Iterator iter = args.iterator(); iter.hasNext(); ) {
					    java.lang.Object arg = iter.next();
					    if (arg != null && arg instanceof java.lang.String) {
						int len = ((String)arg).length();
						if (len > 30) len = 30;
						if (len > 0)
						    arg = ((String)arg).substring(0,len) + " ... ";
					    }			
	    
					    stra += " " + i +": [" + arg.getClass().getName() + "] = " + arg;
					    i++;
					}
				    }
				    
				    throw new CreateException("2601",new Object[]{this.getClass().getName(),stra });    		
				}
				// The new instance inherits this proxy as its instantiator, along with the proxy's
				// qualified name and immediate package. get___ListOfInstantiators and
				// refImmediatePackage on the instance depend on these values.
				if (o instanceof IMMRObject) {
				    ((IMMRObject)o).set___Instantiator(this);
				    ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
				    ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
				    ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());

				}
				// add instance to list				
				___refInstances.add(o);
				java.util.List l = new java.util.LinkedList();
				// The instance is added to the local list before the repository insert. If
				// insertM1 fails, refAllOfClass still lists the instance.
				l.add(o);
				___repository.insertM1(l);				
				return o;
    	    	
   }

     

   /** Returns a reference to all instances of this class type.
    * @return a <code>java.util.Collection</code> of instances. 
    */
   public java.util.Collection refAllOfType() {
       // collect the instances of this type and of all its subtypes
       java.util.LinkedList l = new java.util.LinkedList();
       RefPackage root = ___repository.getTopLevelPackageM1();
       MofClassImpl mo = (MofClassImpl)refMetaObject();
       java.util.Collection col = mo.allSubtypes();
       // The type itself is added to its subtypes, so instances of the exact class are included.
       // Each class proxy is looked up from the root by its encoded qualified name.
       col.add(mo); // contained in all of type
     
       for (java.util.Iterator it = col.iterator(); it.hasNext();) {
	  // Retrieve the name and the meta object
	  javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)it.next();
          // retrieve the class proxy
	  javax.jmi.reflect.RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
	  // Retrieve the refAllOfClass content and add it to the result list
	  Collection c = rc.refAllOfClass();
	  
	  // A proxy returning null contributes nothing. The result is an unmodifiable snapshot list.
	  if (c != null) { l.addAll(c); }
       }

       // Encapsulate l
       return java.util.Collections.unmodifiableCollection(l);    	
   }
    
   /** Returns a <code>java.util.Collection</code> containing all instances 
    *      of this <code>RefClass</code>.
    * @return a <code>java.util.Collection</code> of instances. 
    */
   public java.util.Collection refAllOfClass() {
    // Encapsulate the _refInstances list
       return java.util.Collections.unmodifiableCollection(___refInstances);
   }

   /** 
    * Refer to interface {@link javax.jmi.reflect.RefClass#refCreateStruct}.
    * @param struct - the structure label object
    * @param params - the arguments of the structure
    * @return - the created <code>RefStruct</code> instance*/   
   public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)throws javax.jmi.reflect.TypeMismatchException    {
       if (struct instanceof javax.jmi.model.Classifier)
		return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);	   
	   else
	       throw new javax.jmi.reflect.InvalidCallException(struct,null,"refCreateStruct()");
   }
   /** 
    * Refer to interface {@link javax.jmi.reflect.RefClass#refCreateStruct}.
    * @param structName - the structure name
    * @param params   - the arguments of the structure
    * @return - the created <code>RefStruct</code> instance*/   
   public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params)throws javax.jmi.reflect.TypeMismatchException  {
	String sn = structName;
	// A name containing a dot after its first character is taken as already qualified. Otherwise
	// it is prefixed with this class's qualified name. For example, "Foo" under "X.Y" becomes
	// "X.Y.Foo". A leading dot still gets the prefix.
	if (structName.indexOf('.') > 0) 
	    sn = structName;
	else 
	    sn = ___qualifiedName + '.' + structName ;
	return ___repository.refCreateStructM1(sn,params);		 
   }

   /** 
    * Refer to interface {@link javax.jmi.reflect.RefClass#refGetEnum}.
    * @param object - the enumeration label object
    * @param name   - the name of the enumeration literal
    * @return - the referenced <code>RefEnum</code> instance*/   
   public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name)    {
    	// For a non-enumeration label object, the enumeration name is taken from the label's meta
    	// object. If that is not a ModelElement, null is returned.
    	if (object instanceof javax.jmi.model.EnumerationType)
    		return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(),name);
    	else {
    	    	javax.jmi.reflect.RefObject mo = object.refMetaObject();
    	    	if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
					java.lang.String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
					return refGetEnum(nameEnum,name);
    	    	}
    	    	else return null;
    }
    }
   /** 
    * Refer to interface  {@link javax.jmi.reflect.RefClass#refGetEnum}.
    * @param enumName - the name of the enumeration label object
    * @param name   - the name of the enumeration literal
    * @return - the referenced <code>RefEnum</code> instance*/   
   public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name){
	// The enum literal is qualified with this class's name, and every lookup inserts a new
	// RefEnumImpl into the repository.
	RefEnum impl = new RefEnumImpl(___qualifiedName+"."+enumName,name);
	if (impl != null) {
	    java.util.List l = new java.util.LinkedList();
	    l.add(impl);
	    ___repository.insertM1(l);
	}
	return impl;
   }
 
    
   // gets the association's container
   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
	return null;
   }	
   

   // deletes the given instance
   public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
	java.util.Collection objects = new java.util.ArrayList(1);
	// The repository deletion happens first. The local list is updated only if deleteM1 returns
	// normally.
	objects.add(rbo);
	___repository.deleteM1(objects);
	___refInstances.remove(rbo);
   }
   
    // deletes (marks for deletion) the instances of this class
   public void deleteInstances() {
	// refAllOfClass is an unmodifiable view over the instance list, so the repository receives the
	// current instances before clear empties it.
	___repository.deleteM1(refAllOfClass());
	___refInstances.clear();		
   }
}
