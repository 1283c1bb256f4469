package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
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

/**
 * Implementation of abstract class {@link IBIFilterClass} for MetaObject
 * {@link com.sap.ip.bi.sdk.dac.olap.query.msx.IBIFilter}.
 *
 */
public class IBIFilterClassImpl implements Serializable, IMMRObject, IRefClass, IBIFilterClass {

	static final long serialVersionUID = 2072081072L;

    /**
     * Variable that holds the location of this class.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(IBIFilterClassImpl.refBaseObjectClass == null ? IBIFilterClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : IBIFilterClassImpl.refBaseObjectClass);

    /**
     * Variable that holds the mofId of this MOF Class Object.
     */
    protected String ___mofId;


    /**
     * State of the MOF Object.
     * 
     * @see com.sap.ip.mmr.StateEnum
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * Version of the generator that created the classes.
     */
    protected final String  ___generatorVersion = "1.1.1";

    /**
     * Variable that holds the {@link com.sap.ip.mmr.Repository} of this MOF Class Object.
     */
    protected transient IRepository ___repository;

    /**
     * Representation of this MOF Class in Layer M2.
     */
    protected transient RefObject ___metaObject;

    /**
     * Variable that holds the {@link javax.jmi.reflect.RefFeatured} of this MOF Object.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Variable that holds the object that instantiated this MOF Object.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * Attribute of the MOF Object.
     */
    protected String ___createdAt;

    /**
     * Attribute of the MOF Object.
     */
    protected String ___createdBy;

    /**
     * Attribute of the MOF Object.
     */
    protected String ___lastChangedAt;

    /**
     * Attribute of the MOF Object.
     */
    protected String ___lastChangedBy;

    /**
     * Attribute of the MOF Object.
     */
    protected String ___release;

    /**
     * Attribute of the MOF Object.
     */
    protected int ___deprecated;

    /**
     * Attribute of the MOF Object.
     */
    protected String ___qualifiedName;

    /**
     * Attribute of the MOF Object.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Attribute of the MOF Object.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * List of all instances of this MetaObject.
     */
    protected transient List ___refInstances;

	/** Creates a new IBIFilterClassImpl. */
	public IBIFilterClassImpl() {
       ___refInstances = new LinkedList();
	}

    /** Creates a new IBIFilterClassImpl.
      * @param repository The repository this MOFClass belongs to.
     */
	public IBIFilterClassImpl(IRepository repository) {
       ___refInstances = new LinkedList();
       this.___repository = repository;
       ___mofId = Repository.createMofId();
    }

	private boolean isSingleton(){
		return false;
	}

	private boolean isAbstract(){
		return true;
	}

    /** Build a human-readable string for this object */
    public String toString() {
      return new StringBuffer()
        .append(___qualifiedName)
        .append("::")
        .append(___mofId)
        .append(" (")
        .append(super.toString())
        .append(") ")
        .toString();
    }
    /**
    * Returns the metaobject
     * @return
     * @see javax.jmi.reflect.RefObject#refMetaObject()
    */
    public RefObject refMetaObject() {
        // The meta object is looked up on each call and not cached.
        return (RefObject) (((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIFilter", false));
    }

    /**
    * Returns the immediatePackage
     * @return
     * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
    */
    public RefPackage refImmediatePackage() {
        // A cached package whose qualified name is the M1 root is reported as null, so callers
        // never see the root package as a parent.
        if ( ___immediatePackage != null ) {
            if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()) ) {
                return null;
            } else {
                return ___immediatePackage;
            }
        } else if ( ___qualifiedNameImmediatePackage != null &&
                    ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) { // Create on demand
            ___immediatePackage = ( (IRepositoryM1) ___repository ).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            return ___immediatePackage;    
        }

        return null;
    }

    /**
    * Returns the outermostPackage
     * @return
     * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
    */
    public RefPackage refOutermostPackage() {
        // When there is no immediate package, or it is the root package, null is returned, as
        // this class object is not a package itself.
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) return null;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return null;
        }
        // Recursion climbs through the parent packages; a null result from the parent keeps the
        // current package as the answer.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) rp = rp_;
        }
        return rp;
    }
    
    /**
    * Returns the mofId
     * @return
     * @see javax.jmi.reflect.RefBaseObject#refMofId()
    */
    public String refMofId() {
        return ___mofId;
    }

    /**
    * Performs the validation of any configured OCL Constraints.
    * @param deepVerify Determines whether verification is deep (if deep = true,then
    * a verification of all reachable objects is performed, otherwise only
    * this object is verified.
    * @return Collection with RefConstraintViolationInfo-objects.
     * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
    */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    /** getter fuer das Attribut repository */
    public IRepository get___Repository() {
        return ___repository;
    }


    /** setter fuer das Attribut repository */
    public void set___Repository(IRepository repository) {
       this.___repository = repository;
    }

    /**
     * Return whether RefObjects are equal. Two objects are equal if their mofIds are equal;
     * a String argument is compared as a mofId.
     * @param other
     * @return
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return ___mofId.equals(otherMofId);
    }

	public int hashCode(){
		// hashCode only depends on mofId, as there is always only one MofObject with the same mofId
		return ___mofId.hashCode();
	}

    /** returns true, if the object has been changed, otherwise it returns false
     * @return Whether the MOF Object is in the changed state
     */
    public boolean is___Changed() {
        return ___state==StateEnum.STATE_CHANGED;
    }

    /** returns true, if the object is new, otherwise it returns false
     * @return Whether the MOF Object is in the new state
     */
    public boolean is___New() {
        return ___state==StateEnum.STATE_NEW;
    }

    /** get the state of the MOF Object
     * @return The current state of the MOF Object
     */
    public StateEnum get___State() {
        return ___state;
    }

    /** set the state of the MOF Object
     *
     * The new result state is calculated by calling the state function
     *
     * @param state New state of the MOF Object
     */
    public void set___State(StateEnum state) {
       // The state is not overwritten directly; StateEnum.changeState combines the old and
       // requested state, so the stored result may differ from the argument.
       this.___state = StateEnum.changeState(this.___state,state);
    }

    /** get the version of the generator that created this class
     * @return A String with the version of the generator
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /** setter method for attribute createdAt
     * @param createdAt The new createdAt of the MOF Object
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /** getter method for attribute createdAt
     * @return The String createdAt
     */
    public String get___CreatedAt() {
        return this.___createdAt;
    }

    /** setter method for attribute createdBy
     * @param createdBy The new createdBy of the MOF Object
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /** getter method for attribute createdBy
     * @return The String createdBy
     */
    public String get___CreatedBy() {
        return this.___createdBy;
    }

    /** setter method for attribute lastChangedAt
     * @param lastChangedAt The new lastChangedAt of the MOF Object
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /** getter method for attribute lastChangedAt
     * @return The String lastChangedAt
     */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    /** setter method for attribute lastChangedBy
     * @param lastChangedBy The new lastChangedBy of the MOF Object
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /** getter method for attribute lastChangedBy
     * @return The String lastChangedBy
     */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    /** setter method for attribute release
     * @param release The new release of the MOF Object
     */
    public void set___Release(String release) {
        this.___release = release;
    }

    /** getter method for attribute release
     * @return The String release
     */
    public String get___Release() {
        return this.___release;
    }

    /** setter method for attribute deprecated
     * @param deprecated The new deprecated of the MOF Object
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /** getter method for attribute deprecated
     * @return The int deprecated
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }

    /** setter method for the parent Featured.
     * @param feature referenceName to the featured
     */
    public void set___ImmediateComposite(RefFeatured feature){
       this.___composite = feature;
    }

    /** copies the attributes of the given MOF Object into this object;
     * the composite is reset
     */
    public void ___copy(IMMRObject o) {
       // set mofId
       this.___mofId = o.get___MofId();
       // set repository
       this.___repository=o.get___Repository();
       //set qualifiedname and ImmediatePacckage
       this.___qualifiedName=o.get___QualifiedName();
       this.___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
       this.___immediatePackage=o.get___ImmediatePackage();
       // nullify the composite
       this.___composite=null;
       // set several attributes
       this.___createdAt=o.get___CreatedAt();
       this.___createdBy=o.get___CreatedBy();
       this.___lastChangedAt=o.get___LastChangedAt();
       this.___lastChangedBy=o.get___LastChangedBy();
       this.___release=o.get___Release();
       this.___deprecated=o.get___Deprecated();

       if (o instanceof IBIFilter) {
        // no stateful attributes to copy
		   }
    }

    /** gets the mofId of the MOF Object   **/
    public String get___MofId() {
        return ___mofId;
    }

    /** sets the mofId of the MOF Object   **/
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /** gets the qualifiedName of the MOF Object   **/
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /** gets the qualifiedNameImmediatePackage of the MOF Object   **/


    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    /** sets the qualifiedName of the MOF Object   **/
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }
    
    /** sets the qualifiedNameImmediatePackage of the MOF Object   **/
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    public void set___ImmediatePackage(RefPackage immediatePackage){
        // The root package is stored as null, matching refImmediatePackage, which also hides it.
        if (immediatePackage!=null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
            this.___immediatePackage=null;
        } else {
            this.___immediatePackage = immediatePackage;
        }

    }



    /**
     * Builds the chain of instantiators with the outermost first: each parent found further up is
     * inserted at index 0, so for this <- A <- B the result is [B, A]. A cycle in the instantiator
     * links would never end this loop.
     */
    public List get___ListOfInstantiators() {
	    ArrayList list = new ArrayList(1);
	    IMMRObject parent = get___Instantiator();
	    while (parent!=null) {
	        if (list.size()==0) {
	            list.add(parent);
	        } else {
	            list.add(0,parent);
	        }
			parent=parent.get___Instantiator();
	    }
        return list;
    }

    /** gets the instantiator of the MOF Object   **/
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /** set the instantiator of the MOF Object   **/
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /**
     * this class never throws constraint violations
     */
	public boolean throwsConstraintViolations() { 
		return false;
	}

    /**
     * sets the value of the feature by its name; features that are no ModelElement are ignored
     */
	public void refSetValue(RefObject feature, Object value) {
        // Features that are null or not a ModelElement are ignored without error; named features
        // always fail below.
        if (feature == null || !(feature instanceof ModelElement))
            return;
        refSetValue(((ModelElement)feature).getName(), value);
	}
  	/**
  	 * always fails, as this class has no settable features
  	 */
  	public void refSetValue(String featureName, Object value) {
        // A null name gives InvalidNameException; any other name gives InvalidCallException
        // because this class has no features.
        if(featureName == null) throw new InvalidNameException(featureName);
  		throw new InvalidCallException(featureName,// Caller
  			null,  							  // Source
  			"refSetValue()");                // Cause
  	}


   	/**
   	 * Non-ModelElement features return null instead of throwing, unlike the name-based overload.
   	 */
   	public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement)
    		return refGetValue(((ModelElement)feature).getName());
        return null;
    }
  	public Object refGetValue(String featureName) {
        if(featureName == null) throw new InvalidNameException(featureName);
  	  	throw new InvalidCallException(featureName,	// Caller
  	  		null,  										// Source
  	  		"refGetValue");								// Cause
  	}
		public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Returns null for null input. Keeps at most the first five arguments in order and drops the
	 * rest; only a null in the fourth position is replaced by Boolean.FALSE, so [a, b, c, null, e,
	 * f] becomes [a, b, c, false, e].
	 */
	private List correctConstructorArgs(List args) {
		if (args == null) {
			return null;
		}
		List list = new LinkedList();
		// copies up to five arguments; a null fourth argument is replaced by Boolean.FALSE
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) {
			o = i.next();
			if (o == null) {
				list.add(new Boolean(false));
			} else {
				list.add(o);
			}
		}
		if (i.hasNext()) list.add(i.next());
		return list;
	}



  /** create instance of this Class
   * the created object is returned as result.
   * Fails, as this class is abstract.
   * @param args content depends on the Type
   */
    public RefObject refCreateInstance(List args) {
		// check if this Object can be instantiated at all (abstract, singleton)
		if (isAbstract()) {
			throw new InvalidCallException(null, // Caller
							null, // Source
							"Abstract class"); // Cause
		}
		if (isSingleton()){
			if (___refInstances.size() > 0) {
				throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
			}
		}
    	RefObject result = null;
		try {
			// The corrected list goes to the generated instantiator, but the MMRObject fallback
			// below receives the caller's original args, so the Boolean substitution applies only
			// to the first path.
			List list = correctConstructorArgs(args);
    		result = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, IBIFilterClassImpl.this, list);
            if (result == null) {
				// for non generated commands the arguments are simply passed by thru with the args list.
   	    		result = new MMRObject(___repository,args);
			} 
		} catch(TypeMismatchException tme){
			// TypeMismatchException is rethrown as is so callers keep the JMI type error; every
			// other exception is wrapped into a CreateException with code 2601 and the exception
			// text.
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
		}

   		// Reached only when the instantiator returned null and the MMRObject fallback also yielded
   		// null; the message lists each argument as "index: [class] = value", with strings cut to
   		// their first 30 characters plus " ... ", so an argument of 45 characters shows only 30. A
   		// null argument fails here on getClass() before the exception is built.
   		if (result==null){
   			String argsText = "";
   			if (args!=null){
   				int i=0;
   				for (Iterator iter = args.iterator(); iter.hasNext();) {
   					Object arg = iter.next();
   					if (arg!=null && arg instanceof String){
   						int len = ((String)arg).length();
   						if (len > 30) len= 30;
   						if (len > 0){
   							arg = new StringBuffer()
   								.append(((String)arg).substring(0,len))
   								.append(" ... ")
   								.toString();
   						}
   					}
   					argsText = new StringBuffer()
   									.append(argsText)
   					     			.append(" ")
   					     			.append(i)
   					     			.append(": [")
   					     			.append(arg.getClass().getName())
   					     			.append("] = ")
   					     			.append(arg)
   					     			.toString();
   					i++;
	   			}
   			}
		 	throw new CreateException("2601", new Object[]{this.getClass().getName(),argsText});
   		}

        // The new object inherits instantiator, qualified name and package from this class object,
        // which is what lets get___ListOfInstantiators walk back to this class.
        if (result instanceof IMMRObject) {
            ((IMMRObject)result).set___Instantiator(IBIFilterClassImpl.this);
            ((IMMRObject)result).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject)result).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject)result).set___ImmediatePackage(this.get___ImmediatePackage());
         }

		// The instance is recorded locally before it is inserted into the repository;
		// refAllOfClass and deleteInstances read this local list, not the repository.
		___refInstances.add(result);
    	List l = new LinkedList();
    	l.add(result);
    	((IRepositoryM1)___repository).insertM1(l);

    	return result;
    }

    /**
     * Returns all instances of this RefClass.
     * 
     * Instances of sub types are included, too.
     * 
     * @return Collection with all instances.
     * @see javax.jmi.reflect.RefClass#refAllOfType()
     */
    public Collection refAllOfType() {

        // Collects instances of this class and of all its subtypes by looking up each subtype's
        // RefClass in the root package under its encoded qualified name; a subtype without a
        // registered RefClass causes a NullPointerException.
        LinkedList l = new LinkedList();
        
        // Get root package
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        
        // Meta object = model element of this class
        MofClassImpl mo = (MofClassImpl) this.refMetaObject();
        
        // Get all sub types of this class
        Collection col = mo.allSubtypes();
        // Add our meta object itself
        col.add(mo);
        
        // For all subtypes, call refAllOfClass():
        for(Iterator iter = col.iterator();iter.hasNext();) {
            ModelElement ge = (ModelElement)iter.next();
            
            // Get RefClass for this class by its encoded qualified name.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName()));
            
            // All instances of this class
            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
       }
       // The result is a read-only snapshot copy; later creations do not show up in it.
       return Collections.unmodifiableCollection(l);
    }


    /**
     * RefClass.refAllOfClass
     *
     * Returns an unmodifiable view of the instances created by this class.
     *
     * @return
     * @see javax.jmi.reflect.RefClass#refAllOfClass()
     */
    public Collection refAllOfClass(){
		// This is a live read-only view: it reflects later creations and deletions, and callers
		// cannot modify it.
		return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException{
        if(struct instanceof Classifier){
            return refCreateStruct(((Classifier)struct).getName(), params);
        }else{
            throw new InvalidCallException(struct,	// Caller
                    null,  							// Source
                    "refCreateStruct()");	// Cause
        }
    }


    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException{
        String sn = structName;
        // A name containing a dot after its first character is taken as already qualified;
        // otherwise it is prefixed with this class's qualified name, e.g. "Range" becomes
        // "<qualifiedName>.Range".
        if (structName.indexOf('.') > 0){
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name){
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        } else {
            // For objects that are not enumeration types the enum name comes from the object's
            // meta object; a null object fails on this cast with NullPointerException.
            RefObject mo = ((RefBaseObject)object).refMetaObject();
            if (mo != null && mo instanceof ModelElement){
                String nameEnum=((ModelElement)mo).getName();
                return refGetEnum(nameEnum, name);
            } else {
                return null;
            }
        }
    }

    /**
     * Get the RefEnum specified by the enum name and the label.
     *
     * @param enumName The enum name.
     * @param name     Name of the enum element.
     * @return RefEnum The corresponding value.
     */
    public RefEnum refGetEnum (String enumName,String name)
    {
        // Every call creates a new RefEnumImpl and inserts it into the repository; the enum name
        // is always prefixed with this class's qualified name.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        return impl;
    }

    /**
     *
     * @return
     */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}


    /**
     * Will delete a single instance of this class
     * @param rbo
     */
	public void deleteInstance(RefBaseObject rbo) {
		// The instance is removed from the repository first and then from the local list, so
		// refAllOfClass no longer returns it.
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		((IRepositoryM1)___repository).deleteM1(objects);
		___refInstances.remove(rbo);
	}

    /**
     * Will delete all instances of this class from the repository
     */
	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1(this.refAllOfClass());
		___refInstances.clear();
	}

	static Class refBaseObjectClass;
	
	static Class loadClass(String className) {
		try {
		   return Class.forName(className);
		}catch(ClassNotFoundException e) {
		   // A missing class is turned into NoClassDefFoundError, so the failure surfaces during
		   // static initialization rather than as a checked exception.
		   throw new NoClassDefFoundError(e.getMessage());
		} 
	}

}
