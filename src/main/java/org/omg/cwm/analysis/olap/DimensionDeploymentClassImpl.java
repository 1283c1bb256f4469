package org.omg.cwm.analysis.olap;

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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
  * generated implementation for ClassObject: DimensionDeploymentClassImpl
  */
public class DimensionDeploymentClassImpl implements java.io.Serializable, IMMRObject, IRefClass, DimensionDeploymentClass  {

 static final long serialVersionUID = 1173188429L;

 /** Identifier for trace information */
 protected static final Location ___location = Utilities.getUtilities().getLocation( (DimensionDeploymentClassImpl.refBaseObjectClass != null ? DimensionDeploymentClassImpl.refBaseObjectClass : (DimensionDeploymentClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))) );
 
 /** The mofID */
 protected String ___mofId;
 
 /** The state of the object */
 protected transient StateEnum ___state = StateEnum.STATE_NEW;
 
 /** The CWM Version of the implementation */
 protected final String ___generatorVersion = "1.1.1";
 
 /** The repository */
 protected transient IRepository ___repository;
 
 /** The MetaObject */
 protected transient RefObject ___metaObject;
 
 /** if instance this is the direct composite */
 protected transient RefFeatured ___composite = null;
 
 /** Instantiator */
 protected transient IMMRObject ___instantiator;
 
 
 /** CreatedAt */
 protected String ___createdAt;
 
 /** CreatedBy */
 protected String ___createdBy;
 
 /** LastChangedAt */
 protected String ___lastChangedAt;
 
 /** LastChangedBy */
 protected String ___lastChangedBy;
 
 /** Release */
 protected String ___release;
 
 /** Deprecated */
 protected int ___deprecated;
 
 
 /** Qualified Name */
 protected String ___qualifiedName;
 
 /** Qualified Name of Immediate Package */
 protected String ___qualifiedNameImmediatePackage;
 
 /** Reference to Immediate Package */
 protected transient RefPackage ___immediatePackage = null;
  
 
 /** List of instances of this class */
 protected transient List ___refInstances = new LinkedList();
 

 
  /** 
   * Constructs a new DimensionDeploymentClassImpl.
   */
  public DimensionDeploymentClassImpl() {
  }
 
  /**
   * Constructs a new DimensionDeploymentClassImpl with an IRepository
   */
  public DimensionDeploymentClassImpl(IRepository repository) {
     // Only this constructor assigns a MOF id. The no-argument constructor leaves it null until
     // set___MofId or ___copy is called, and equals and hashCode fail on a null id.
     ___repository = repository;
     ___mofId = Repository.createMofId();
  }
  
  
 /**
  * creates new DimensionDeploymentImpl with the paramaters from DimensionDeploymentClass
  * @return DimensionDeployment
  */
 public DimensionDeployment createDimensionDeployment() {
   // A null argument list selects the no-argument constructor of the instance.
   return (DimensionDeployment)refCreateInstance(null);
 } 
 
 
 /**
  * creates new DimensionDeploymentImpl with the paramaters from DimensionDeploymentClass
  * @param _name _name
  * @param _vsKind _vsKind
  * @param _isRoot _isRoot
  * @return DimensionDeployment
  */
 public DimensionDeployment createDimensionDeployment( String _name, org.omg.cwm.objectmodel.core.VisibilityKind _vsKind, boolean _isRoot ) {
  
   // Argument order must match correctConstructorArgs: name, visibility kind, then isRoot boxed as
   // a Boolean.
   ArrayList ___list = new ArrayList(3);
  ___list.add( _name ); 
  
  
  ___list.add( _vsKind ); 
  
  
  ___list.add( new Boolean( _isRoot ) ); 

  //delegate
  return (DimensionDeployment)refCreateInstance(___list);
 }

 
  /**
   * determines whether the class is singleton
   * @return boolean
   */
  private boolean isSingleton() {
  return false;                          
  }
 
 /**
  * determines whether the class is abstract
  * @return boolean
  */
 private boolean isAbstract() {
     return false;                          
 }
 
 /**
  * returns the String-Representation of the Object
  * @return String
  */
  public String toString() {
    // Format is "qualifiedName::mofId (Object.toString) ".
    return new StringBuffer().append(___qualifiedName).append("::").append (___mofId).append(" (").append(super.toString()).append(") ").toString();
   }


    
 /** 
  * @return RefObject the metaobject
  */
  public RefObject refMetaObject() {
  return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DimensionDeployment", false);
  }
  
  
  /**
   * Returns the immediate package. 
   * @return RefPackage The immediate package, which contains this RefClass. 
   */
  public RefPackage refImmediatePackage() {
    
     // A cached package that is the M1 root is reported as null, so callers treat the root as "no
     // immediate package". Otherwise the package is resolved lazily from its qualified name on
     // first use and cached.
     if (___immediatePackage != null) {
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
           return null;
        }
     } else if ((___qualifiedNameImmediatePackage != null) &&
                (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
           
           ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
     }
     
     return ___immediatePackage;
     
  }  
  /**
   * Returns the outermost package. 
   * The outermost package is the package which has no immediate package. 
   * Recursively the outermost package is returned. 
   * @return RefPackage The outermost package.
   */
  public RefPackage refOutermostPackage() {
     // A null or root immediate package means the M1 top-level package of the repository is
     // returned. Otherwise the search recurses upward, falling back to the immediate package if
     // the recursion yields null.
     RefPackage pkg = refImmediatePackage();
     if (pkg == null) {
        return ___repository.getTopLevelPackageM1();
     }
     if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) {
        return ___repository.getTopLevelPackageM1();
     }
     if ((pkg != null) && (!pkg.equals(this))) {
        RefPackage outer = pkg.refOutermostPackage();
        if (outer != null)
           return outer;
     }
     return pkg;
  }
  /**
   * Returns this object's MOF Id. 
   * The MOF Id is the unique persistence identifier of the object and 
   * is used to serialize references between classes. 
   * @return String The MOF Id of the object.
   */
  public String refMofId() {
   return ___mofId;
  } 
   
  
  /**
   * Checks all element's definitions of the meta-object for
   * constraint violations. Optionally recursively descends
   * to contained RefObjects.
   * @param  deepVerify Indicates whether contained objects are verified as well.
   * @return Collection of constraint violations. 
   *         The result collection may be empty if no 
   *         constraint violations are found. 
   *         The result collection contains immediate constraint 
   *         violations, as well as constraint violations from 
   *         descending a recursive verification. 
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
 
     Verifyer verifyer = Verifyer.createVerifyer();
     return verifyer.refVerifyConstraints(this,deepVerify);
 
  }
  
  
   /**
    * get the Repository of the Object
    *@return The Repository
    */
   public IRepository get___Repository(){
    return ___repository;
   }
  
  
   /**
    * Set the Repository of the object 
    *@param repository the Repository
    */
   public void set___Repository(IRepository repository){
    ___repository = repository;
   }
  
  
  /**
   * Overriding the java.lang.Object method to handle
   * object identity correctly in interplay with 
   * other repository implementations
   * that map objects to instances in other ways.
   */
  public boolean equals(Object other) {

     // Identity is by MOF id only, so objects from other repository implementations, and even a
     // plain String holding the id, compare equal. This is not symmetric with String.equals. A
     // null ___mofId here causes a NullPointerException.
     String otherMofId = null;

     if (other instanceof RefBaseObject)
        otherMofId = ((RefBaseObject)other).refMofId();
     else if (other instanceof String)
        otherMofId = (String)other;

     return (___mofId.equals(otherMofId));
  }

  /**
   * Overriding the java.lang.Object method to handle
   * object identity correctly in interplay with 
   * other repository implementations
   * that map objects to instances in other ways.
   */
  public int hashCode() {
     // Consistent with equals: objects with the same MOF id share a hash code.
     return ___mofId.hashCode();
  }  
  
  /** Returns the changed state of the object 
   *  true = changed
   *@return boolean Changed?
   */
  public boolean is___Changed() {
   return (___state == StateEnum.STATE_CHANGED);
  }
 
 
  /** Returns the new state of the object 
   *  true = new
   *@return boolean New?
   */
  public boolean is___New() {
   return (___state == StateEnum.STATE_NEW);
  }
  
  
  /** Returns the state of the object 
   *@return StateEnum Value of the State
   */
  public StateEnum get___State() {
   return ___state;
  }
 
 
  /** Sets the new state
    *@param state New state of the Object
    */
  public void set___State(StateEnum state) {
   // The state transition is decided by StateEnum.changeState from the current and requested
   // states, so the stored state may differ from the argument.
   ___state = StateEnum.changeState(___state,state);
  }
   
  
  /** Returns the generator version
     *@return String Value of the version
     */
  public String get___GeneratorVersion() {
   return ___generatorVersion;
  }
  
  
  /** Sets the value of  attribute <code>CreatedAt</code> 
     *@param createdAt Value of the attribute
     */
   public void set___CreatedAt(String createdAt) {
     ___createdAt = createdAt;
   }
   
   
   
   /** Returns the value of  attribute <code>CreatedAt</code> 
     *@return String Value of the attribute
     */
   public String get___CreatedAt() { 
     return ___createdAt;
   }
  
  
   
   /** Sets the value of  attribute <code>CreatedBy</code> 
     *@param createdBy Value of the attribute
     */
   public void set___CreatedBy(String createdBy) {
     ___createdBy = createdBy;
   }
   
   
   
   /** Returns the value of  attribute <code>CreatedBy</code> 
     *@return String Value of the attribute
     */
   public String get___CreatedBy() { 
     return ___createdBy;
   }
  
  
   
   /** Sets the value of  attribute <code>LastChangedAt</code> 
     *@param lastChangedAt Value of the attribute
     */
   public void set___LastChangedAt(String lastChangedAt) {
     ___lastChangedAt = lastChangedAt;
   }
   
   
   
   /** Returns the value of  attribute <code>LastChangedAt</code> 
     *@return String Value of the attribute
     */
   public String get___LastChangedAt() { 
     return ___lastChangedAt;
   }
  
  
   
   /** Sets the value of  attribute <code>LastChangedBy</code> 
     *@param lastChangedBy Value of the attribute
     */
   public void set___LastChangedBy(String lastChangedBy) {
     ___lastChangedBy = lastChangedBy;
   }
   
   
   
   /** Returns the value of  attribute <code>LastChangedBy</code> 
     *@return String Value of the attribute
     */
   public String get___LastChangedBy() { 
     return ___lastChangedBy;
   }
  
  
   
   /** Sets the value of  attribute <code>Release</code> 
     *@param release Value of the attribute
     */
   public void set___Release(String release) {
     ___release = release;
   }
   
   
   
   /** Returns the value of  attribute <code>Release</code> 
     *@return String Value of the attribute
     */
   public String get___Release() { 
     return ___release;
   }
  
  
   
   /** Sets the value of  attribute <code>Deprecated</code> 
     *@param deprecated Value of the attribute
     */
   public void set___Deprecated(int deprecated) {
     ___deprecated = deprecated;
   }
   
   
   
   /** Returns the value of  attribute <code>Deprecated</code> 
     *@return int Value of the attribute
     */
   public int get___Deprecated() { 
     return ___deprecated;
   }
  
  
  
 
  /** Sets the RefObject which is the composite
     *@param feature The RefObject which is refContainer
     */
  public void set___ImmediateComposite(RefFeatured feature) {
   ___composite = feature;
  }
 
   
 
  
  
  /**
   * copies the <code>MofId</code>, <code>Repository</code>, <code>QualifiedName</code>, <code>QualifiedNameImmediatePackage</code>, <code>ImmediatePackage</code>, <code>CreatedAt</code>, <code>CreatedBy</code>, <code>LastChangedAt</code>, <code>LastChangedBy</code>, <code>Release</code> and <code>Deprecated</code>
   * of the source object into target; the composite is reset.
   *@param source the ClassObject to be copied 
   */
  public void ___copy(IMMRObject source) {
  
     // The MOF id is taken over as well, so after copying, this object equals the source under
     // equals and hashCode.
     ___mofId = source.get___MofId();
     ___repository = source.get___Repository();
     
     ___qualifiedName = source.get___QualifiedName();
     ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage(); 
     ___immediatePackage = source.get___ImmediatePackage();
     // The composite is deliberately cleared rather than copied; the copy starts without a
     // container.
     ___composite = null;
     
     ___createdAt = source.get___CreatedAt();
 
     ___createdBy = source.get___CreatedBy();
 
     ___lastChangedAt = source.get___LastChangedAt();
 
     ___lastChangedBy = source.get___LastChangedBy();
 
     ___release = source.get___Release();
 
     ___deprecated = source.get___Deprecated();
 
  
     // References to DimensionDeployment instances are unidirectional and are intentionally not
     // copied.
     if (source instanceof DimensionDeployment ) {
        // unidirectional - copy not allowed!!!
      
     }
  }
   
   
  /** Returns the mofID
   *  @return String the MofId
   */
   public String get___MofId() {
      return ___mofId;
    }  
    
    
    /** Sets the MofId
     */
    public void set___MofId(String mofId) {
       ___mofId = mofId;
     } 
    
     
    /** Returns the qualifiedName
     */
    public String get___QualifiedName() {
       return ___qualifiedName;
    }
    
    
    /** Returns the qualifiedNameImmediatePackage
     */
    public String get___QualifiedNameImmediatePackage() {
       return ___qualifiedNameImmediatePackage;
    }
    
    
    /** Returns the reference to the immediate package
     */
    public RefPackage get___ImmediatePackage() {
       return ___immediatePackage;
    }
    
    
    /** Sets the qualified name
     *@param qualifiedName qualifiedName
     */
    public void set___QualifiedName(String qualifiedName) {
       ___qualifiedName = qualifiedName;
    }  
    
    
    /** Sets the qualified name of the immediate package
     *@param qualifiedNameImmediatePackage qualifiedNameImmediatePackage
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
       ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }  
    
    
    /** Sets the immediate package; the M1 root package is stored as null
     *@param immediatePackage reference
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
       // Storing the M1 root as null keeps refImmediatePackage and refOutermostPackage consistent,
       // since both treat null as "top level".
       if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
          ___immediatePackage = null;
       } else {   
          ___immediatePackage = immediatePackage;
       }
    }
    
    
    /**
     * Returns the list of instantiators
     * @return List
     */
    public List  get___ListOfInstantiators() {
       // Walks the instantiator chain upward, inserting each parent at the front, so the result is
       // ordered from the outermost instantiator down to the direct one. An object without an
       // instantiator yields an empty list.
       ArrayList list = new ArrayList(1);
       
       IMMRObject parent = get___Instantiator();
       
       while (parent != null) {
          if (list.size() == 0) {
             list.add(parent);
          } else {
             list.add(0,parent);
          }
          parent = parent.get___Instantiator();
       } 
       
       return list;
    }
   
   
   /** Returns the instantiator
    */ 
    public IMMRObject get___Instantiator() {
       return ___instantiator;
    }
    
    
    /** Sets the instantiator
    */
    public void set___Instantiator(IMMRObject instantiator) {
       ___instantiator = instantiator;
    }
   
   
   /** Determine whether constraints are thrown in refSetValue method
     */
     public boolean throwsConstraintViolations() {
      return true;
     }
  
  
   /**
      * Set the value of a feature.
      *                @param feature  The feature whose value is to be set.
      *                @param value    The value the feature is to be set to.
      * @exception TypeMismatchException Thrown if the specified value is not correct.
      *                @exception javax.jmi.reflect.RefException Generic exception.
    */
   public void refSetValue(RefObject feature, Object value) {
 
     // Features that are not ModelElements, and a null feature, are ignored without error.
     if (feature != null && (feature instanceof ModelElement)) {
         refSetValue(((ModelElement)feature).getName(),value);
     }
 
   }
  
  
   /**
      * Set the value of a feature.
      * @param featureName  The name of the Feature whose value is to be set.
      * @param value The value the feature is to be set to.
      * @exception javax.jmi.reflect.RefException Generic exception.
    */
   public void refSetValue(String featureName, Object value) {
 
     // This class object has no settable features. A null name raises InvalidNameException; every
     // other name raises InvalidCallException.
     if (featureName == null) {
        throw new InvalidNameException(featureName);
     }
 
     // should never happen - but just in case...
     throw new InvalidCallException(featureName,null,"refSetValue()");
 
   }
  
  
  
   /**
      * Get the value of an attribute.
      * For multi-valued features it can be a collection or a list.
      * For single-valued features it is the value.
      *                @param feature  The feature whose value for this object is to be
      *                                get.
      * @exception javax.jmi.reflect.RefException
    */
   public Object refGetValue(RefObject feature) {
     // Only ModelElement features are resolved by name; any other feature, including null, yields
     // null.
     if (feature instanceof ModelElement) {
        return refGetValue(((ModelElement)feature).getName());
     }
 
     return null;
   }
   
   
   
   /**
      * Get the value of an attribute.
      * For multi-valued features it can be a collection or a list.
      * For single-valued features it is the value.
      *                @param featureName  The name of the feature whose value for this object is to be
      *                                get.
      * @exception javax.jmi.reflect.RefException
    */
   public Object refGetValue(String featureName) {
       // This class object has no readable features; the exceptions follow the same rules as
       // refSetValue.
       if (featureName == null) {
          throw new InvalidNameException(featureName);
       }
 
       // should never happen - but just in case...
       throw new InvalidCallException(featureName,null,"refGetValue");
   } 
  
  
   /**
    *  No operations are defined; always returns null.
    */
   public Object refInvokeOperation(RefObject requestedOperation, List arguments) throws javax.jmi.reflect.RefException {
 
      return null;
      
   }
   
    /**
    *  No operations are defined; always returns null.
    */
   public Object refInvokeOperation(String requestedOperation, List arguments) throws javax.jmi.reflect.RefException {
 
    return null;
  
   }
 
 
   /**
    * Normalizes the positional arguments for the generated instance constructor: slot 0 is the
    * name, slot 1 the visibility kind, slot 2 the isRoot flag. A null isRoot becomes Boolean false
    * so the primitive boolean parameter can be filled. A null list stays null so the no-argument
    * constructor path is taken; extra arguments beyond the third are silently dropped, and a
    * shorter list yields a shorter result.
    */
   private List correctConstructorArgs(List args) {
      
      if ( args == null ) {
         return null;
      }
      
      List list = new LinkedList();
      
      Object arg = null;
      
      Iterator it = args.iterator();
      
      if (it.hasNext()) {
         arg = it.next();
         if (arg == null) {
            list.add(null);
         } else {
            list.add(arg);
         }
      }
      
      
      if (it.hasNext()) {
         list.add(it.next());
      }
      
      
      if (it.hasNext()) {
         arg = it.next();
         if (arg == null) {
            list.add(new Boolean(false));
         } else {
            list.add(arg);
         }
      }
            
      return list;
   }

 
   
  /**
    * Create an instance of a class by calling the standard constructor.
    *                @param args The arguments for the standard constructor.
    *                @return An instance of the RefClass.
    * @exception javax.jmi.reflect.RefException
    */
   public RefObject refCreateInstance(List args) {
 
      if (this.isAbstract()) {
 	       throw new InvalidCallException(null,null,"Abstract class");
      }
 
      // Singleton classes allow only one instance in the extent; the existing one is reported in
      // the AlreadyExistsException. isSingleton currently always returns false, so this check
      // never fires for this class.
      if (this.isSingleton()) {
          if (___refInstances.size() > 0) {
             throw new AlreadyExistsException((RefObject)___refInstances.get(0));
          }
      }
 
      Object instance = null;
 
      try {
 
       List list = correctConstructorArgs(args);
      
       // The instantiator receives the normalized list, but the MMRObject fallback below receives
       // the raw args; the two paths can therefore see different argument lists.
       instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this, list);
       
       if (instance == null) 
          instance = new MMRObject(___repository, args); 
       
      } catch (TypeMismatchException tme) {
         
         // TypeMismatchException is rethrown unchanged so callers can tell a wrong argument type
         // apart from other creation failures; every other exception is wrapped in CreateException
         // with message key 2601.
         throw tme;
      
      } catch (Exception e) {
            
         throw new CreateException("2601",new Object[] { this.getClass().getName(),e.toString() });
       }
 
      // Builds a readable argument summary for the error. Strings longer than 30 characters are
      // cut to 30 and marked with " ... "; for example a 45-character name shows only its first 30
      // characters. Each entry reads " index: [class] = value".
      if (instance == null) {
         String argsText = "";
         if (args != null) {
            int index = 0;
            Iterator iter = args.iterator();
            while (iter.hasNext()) { 
               Object arg = iter.next();
               if (arg != null && (arg instanceof String)) {
                  int len = ((String)arg).length();
                  if (len > 30) len = 30;
                  if (len > 0)
                     arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
               }   
               argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
               index++;
            }
         }
         throw new CreateException("2601",new Object[] { this.getClass().getName(),argsText });
      }
      
      // The new instance inherits the instantiator link, qualified name and immediate package of
      // this class object, so its package lookup and get___ListOfInstantiators resolve through
      // this class.
      if (instance instanceof IMMRObject) {
         ((IMMRObject)instance).set___Instantiator(this);   
         ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
         ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
         ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
      }
      
      // The instance is recorded in the local extent before being inserted into the repository;
      // refAllOfClass, deleteInstance and the singleton check all rely on this list.
      ___refInstances.add(instance);
 
      List list = new LinkedList();
      list.add(instance);  
      ___repository.insertM1(list);
      
 
      return (RefObject)instance;
 
   }
 
 
  /**  
    * Return a collection of instances of a class.
    * Includes any instances of sub-classes declared to be in this class' extent.
    * If there are no instances, an empty list is returned.
    *                @return List of instances of a class.
    * @exception javax.jmi.reflect.RefException
    */
   public Collection refAllOfType() {
 
     LinkedList l = new LinkedList();
 
     // Collects instances of this class and of every subtype by looking up each type's class proxy
     // in the M1 root package. The metaobject itself is added to its subtype collection so its own
     // instances are included. The result is read-only.
     RefPackage root = ___repository.getTopLevelPackageM1();
     MofClassImpl mo = (MofClassImpl)this.refMetaObject();
     Collection subtypes = mo.allSubtypes();
     // start each class which collects all instances
     subtypes.add(mo);
     
     Iterator iter = subtypes.iterator();
     
     while (iter.hasNext()) {
        
        ModelElement element = (ModelElement)iter.next();
        RefClass refClass = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
        Collection instances = refClass.refAllOfClass();
        if (instances != null) {
           l.addAll(instances);
        }
     }
     
    return Collections.unmodifiableCollection(l);
    
   }
 
 
   /**
    * Return a collection of instances of this class.
    * If there are no instances, an empty list is returned.
    *                @return List of instances of a class.
    * @exception javax.jmi.reflect.RefException
    */
   public Collection refAllOfClass() {
    // Read-only view of the live extent list; it reflects later creations and deletions rather
    // than being a snapshot.
    return Collections.unmodifiableCollection(___refInstances);
   }
  
  
  
   /**
    * Create an instance of a struct.
    * Each parameter must be described by a StructField element.
    *                @param struct  The struct which describes the structure.
    *                @param args The arguments for the constructor.
    *                @return An instance of the RefStruct.
    * @exception javax.jmi.reflect.RefException
    */
   public RefStruct refCreateStruct(RefObject struct, List args) throws TypeMismatchException {
 
     if (struct instanceof Classifier) {
        return refCreateStruct(((Classifier)struct).getName(),args);
     }
 
     throw  new InvalidCallException(struct,null,"refCreateStruct()");
 
    }
  
  
  
   /**
    * Create an instance of a struct.
    * Each parameter must be described by a StructField element.
    *                @param structName  The name of the struct; unqualified names are prefixed with the qualified name of this class.
    *                @param args The arguments for the constructor.
    *                @return An instance of the RefStruct.
    * @exception javax.jmi.reflect.RefException
    */
   public RefStruct refCreateStruct(String structName, List args) throws TypeMismatchException {
       String sn = structName;
 
       // A name containing a dot after its first character is taken as already qualified. Any
       // other name is prefixed with this class's qualified name; for example "S" under "A.B"
       // becomes "A.B.S". A null structName causes a NullPointerException.
       if (structName.indexOf('.') > 0) {
          sn = structName;
       } else {
          sn  = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
       }
 
       return ___repository.refCreateStructM1(sn,args);
  
   }
  
  
  
   /**
    * Get a private data type which is associated with a meta-object.
    * The results are valid only within the scope of the JVM that created the instance.
    * These values cannot be serialized.
    *                 @param enu  The meta-object that describes the enumeration.
    *                 @param literalName   The literal name string.
    *                @return An instance of the RefEnum.
    * @exception javax.jmi.reflect.RefException
    */
   public RefEnum refGetEnum(RefObject enu, String literalName) {
 
     // An EnumerationType is resolved by its own name; any other object is resolved through its
     // metaobject's name. A null enu causes a NullPointerException at refMetaObject.
     if (enu instanceof EnumerationType) {
        return refGetEnum(((EnumerationType)enu).getName(),literalName);
     }
 
    RefObject metaObject = enu.refMetaObject();
    if (metaObject != null && (metaObject instanceof ModelElement)) {
       String nameEnum = ((ModelElement)metaObject).getName();
       return refGetEnum(nameEnum,literalName);
    }
 
    return null;
  
    }
  
  
  
   /**
    * Get a private data type which is associated with a meta-object.
    * The results are valid only within the scope of the JVM that created the instance.
    * These values cannot be serialized.
    *                 @param enuName   The name of the	meta-objects that describes the enumeration.
    *                 @param literalName   The literal name string.
    *                 @return An instance of the RefEnum.
    * @exception javax.jmi.reflect.RefException
    */
  public RefEnum refGetEnum(String enuName, String literalName) {
    // The enum name is qualified with this class's qualified name, and each call also inserts the
    // new enum value into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enuName).toString(), literalName);
   
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
     
    }
   
    return (RefEnum)impl;
  } 
   
   
    /** 
     * Returns the container for associations
     */
    public AssociationsContainer get___AssociationsContainer() {
      return null;
    }
      
      
    /** Deletes the given instance from the repository. 
     *  It is no longer usable by the application and may not be deleted twice. */
     public void deleteInstance(RefBaseObject rbo) {
        	
   	  // The instance is removed from the repository first, then from the local extent.
   	  Collection objects = new ArrayList(1);
   	  objects.add(rbo);
   	  ___repository.deleteM1(objects);
   	  ___refInstances.remove(rbo);
     }
    
    
    /** Deletes all instances of this class from the repository. 
     *  They are no longer usable by the application and may not be deleted twice. */
     public void deleteInstances() {
        	
   	  // Repository deletion receives the live read-only view, and the extent is cleared only
   	  // afterwards; reversing the order would delete nothing.
   	  ___repository.deleteM1(this.refAllOfClass());
   	  ___refInstances.clear();
     }
    
    
    
    static Class refBaseObjectClass;
 
 static Class classForName(String className) {
   try {
     return Class.forName( className);
   } catch (ClassNotFoundException e) {
     throw new NoClassDefFoundError(e.getMessage());
   }
 }

  
}
