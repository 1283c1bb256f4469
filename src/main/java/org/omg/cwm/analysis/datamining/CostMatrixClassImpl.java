package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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
import javax.jmi.reflect.TypeMismatchException;

public class CostMatrixClassImpl
    implements java.io.Serializable, IMMRObject, IRefClass, CostMatrixClass {

  static final long serialVersionUID = -1462349494L;

    /**
     * The static initializer runs before any instance exists, so refBaseObjectClass is still null
     * here; the conditional loads RefBaseObject once and caches it in the field for reuse.
     */
    protected static final Location ___location =
        Utilities.getUtilities().getLocation(
            CostMatrixClassImpl.refBaseObjectClass != null ?
              CostMatrixClassImpl.refBaseObjectClass
              : (CostMatrixClassImpl.refBaseObjectClass = CostMatrixClassImpl.classForName(
                  "javax.jmi.reflect.RefBaseObject")));

    protected String ___mofId;
    
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;

  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

  protected transient List ___refInstances;

  static Class refBaseObjectClass;

    /** 
     * Default constructor creates an empty instance.
     */
    public CostMatrixClassImpl() {
      this.___refInstances = new java.util.LinkedList();
    }

    /**
     * Creates an instance bound to the given repository with a new mofId.
     */
    public CostMatrixClassImpl(final com.sap.ip.mmr.IRepository repository) {
      ___refInstances = new java.util.LinkedList();
      ___repository = repository;
      ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

          public CostMatrix createCostMatrix() {
           return (CostMatrix)refCreateInstance((java.util.List)null);
          }

          public CostMatrix createCostMatrix(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract) {
           java.util.List args = new java.util.ArrayList(3);
           args.add( name );
           args.add( visibility );
           args.add( new Boolean(isAbstract)  );
           return (CostMatrix)refCreateInstance(args);
          }

        
          private boolean isSingleton() {
           return false;
          }

          /* true if I am abstract, false otherwise */
          private boolean isAbstract() {
           return false;
          }

    /**
     * Overwrite object.toString to also show the qualified name and mofId.
     */
  public String toString() {
    return ___qualifiedName + "::" + ___mofId + " (" +
    	super.toString() + ") ";
    }

    /**
     * Return the meta object that defines this object.
     */
  public javax.jmi.reflect.RefObject refMetaObject() {
    return ___repository.selectM2ByName(
    	"org.omg.cwm.analysis.DataMining.CostMatrix", false);
    }

    /**
     * Return the package I am directly in.
     * If my containing package is the m1 root package
     * I will return null.
     */
  public RefPackage refImmediatePackage() {
    // check if a package instance is already cached
    if(___immediatePackage != null)  {
      // The m1 root package counts as "no package", so a cached root yields null rather than the
      // root itself.
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
      else
        return ___immediatePackage;
    }
    
    // no cached package instance, check if there is no package or it is the m1 root
    if(___qualifiedNameImmediatePackage == null
      || ___qualifiedNameImmediatePackage.compareTo(
      		"MOF_PACKAGE_M1_ROOT") == 0) {
      return null;
    }
    
    // all set to instantiate package instance - if it exists
    ___immediatePackage = 
      ___repository.getTopLevelPackageM1().refPackage(
        ___qualifiedNameImmediatePackage);
    return ___immediatePackage;
    
    }

    /**
     * Return the outermost package I am in.
     * If I have no containing package or it is the m1 root package
     * I will return the M1 top-level package of the repository.
     */
  public RefPackage refOutermostPackage() {
    // With no package, or inside the m1 root, the M1 top-level package of the repository is
    // returned.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    else {
      // if we are in top level package, we return the M1 top-level package
      if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        return ___repository.getTopLevelPackageM1();
      }
      else if (rp != null && ! rp.equals(this)) {
        RefPackage rp_ = rp.refOutermostPackage();
        if (rp_ != null)
          return rp_;
        }
      }
      return rp;
    }
    
    /**
     * Return the mofId of my instance.
     */
  public String refMofId() {
    return ___mofId;
    }

    /**
     * Invokes all constraints defined for this class and returns a collection of
     * constraint descriptions of constraints that have been violated.
     *
     * @param deepVerify  passed on to the verifyer
     * @returns the collection of violated constraints
     */
  public java.util.Collection refVerifyConstraints(
    boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Return the repository associated with this object.
     */
  public IRepository get___Repository() {
    return ___repository;
    }

    /**
     * Set the repository associated with this object.
     */
  public void set___Repository(final com.sap.ip.mmr.IRepository rep) {
    ___repository = rep;
    }

    /**
     * Compares object with other.
     *
     * @returns true if mofIds are equal, otherwise false.
     */
  public boolean equals(final java.lang.Object other) {
    // Equality is by mofId only, and a plain String holding the mofId also compares equal;
    // ___mofId must not be null or equals and hashCode throw.
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId();
    else if (other instanceof String)
      otherMofId = (String)other;

    return ___mofId.equals(otherMofId);
    }

    /**
     * Return the hashcode of this object based on its mofId.
     */
  public int hashCode() {
    return ___mofId.hashCode();
    }

    /**
     * Tests the state to be changed.
     *
     * @return true if object was changed, false is object is new or unchanged.
     */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Tests the state to be new.
     *
     * @return true if object is new, false otherwise.
     */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Returns current state.
     */
  public StateEnum get___State() {
    return ___state;
    }

    /**
     * Set state according to allowed transitions.
     */
  public void set___State(StateEnum newstate) {
    // StateEnum decides whether the transition is allowed; the result of changeState is stored,
    // not newstate itself.
    ___state = StateEnum.changeState(___state, newstate);
    }

    /**
     * Returns the version of the generator that created this source file.
     */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
    }

    /**
     * Set the created at information of this object.
     */
  public void set___CreatedAt(String info) {
    ___createdAt = info;
    }

    /**
     * Return the created at information of this object.
     */
  public String get___CreatedAt() {
    return ___createdAt;
    }

    /**
     * Set the created by information of this object.
     */
  public void set___CreatedBy(String info) {
    ___createdBy = info;
    }

    /**
     * Return the created by information of this object.
     */
  public String get___CreatedBy() {
    return ___createdBy;
    }

    /**
     * Set the last changed at information of this object.
     */
  public void set___LastChangedAt(String info) {
    ___lastChangedAt = info;
    }

    /**
     * Return the last changed at information of this object.
     */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
    }

    /**
     * Set the last changed by information of this object.
     */
  public void set___LastChangedBy(String info) {
    ___lastChangedBy = info;
    }

    /**
     * Return the last changed by information of this object.
     */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
    }

    /**
     * Set the release information of this object.
     */
  public void set___Release(String info) {
    ___release = info;
    }

    /**
     * Return the release information of this object. 
     */
  public String get___Release() {
    return ___release;
    }

    /**
     * Set the deprecated info of this object. 
     */
  public void set___Deprecated(int info) {
    ___deprecated = info;
    }

    /**
    * Return the deprecated info of this object.
     */
  public int get___Deprecated() {
    return ___deprecated;
    }

    /**
     * Set the immediate composite of this object.
     */
  public void set___ImmediateComposite(RefFeatured immediateComposite) {
    ___composite = immediateComposite;
    }

    /**
     * Copies the read data of the given object into this one.
     */
  public void ___copy(IMMRObject o) {

    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is not copied but cleared; the CostMatrix branch copies nothing extra because
    // this class keeps no attribute values.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if(o instanceof CostMatrix) {

      }
    }

    public String get___MofId() {
      return ___mofId;
      }

    public void set___MofId(final String mofId) {
      ___mofId = mofId;
      }

    public String get___QualifiedName() {
      return ___qualifiedName;
      }

    public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
      }

    public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
      }

    public void set___QualifiedName(final String immediatePackageQualifiedName) {
        ___qualifiedName = immediatePackageQualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(final String immediatePackageQualifiedName) {
        ___qualifiedNameImmediatePackage = immediatePackageQualifiedName;
    }

    /**
     * Passing the m1 root package stores null, matching refImmediatePackage which treats the root
     * as no package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if(immediatePackage != null) {
          if(((IMMRObject)immediatePackage).get___QualifiedName().equals(
            "MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
            return;
              }
            }
          ___immediatePackage = immediatePackage;
          return;
        }

    /**
     * Return the list of instantiators for this object starting with the
     * createInstance invoked on the metaobject at the beginning.
     */
  public List get___ListOfInstantiators() {
    // Each instantiator further up the chain is put at the front, so the list runs from the
    // outermost instantiator down to the direct one.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if(list.size()==0)
        list.add(parent);
      else
        list.add(0, parent);

      parent = parent.get___Instantiator();
      }

    return list;
    }

    /**
     * Return the instantiator of this object.
     */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
    }

    /**
     * Set the instantiator of this object.
     */
  public void set___Instantiator(IMMRObject newInstantiator) {
    ___instantiator = newInstantiator;
    }

    /**
     * Return true if this object throws ConstraintViolations
     *
     */
  public boolean throwsConstraintViolations() {
    return true;
    }

  /**
   * Attempts to set feature <code>value</code> using
   * <code>feature</code>.
   *
   * @param  feature - an object representing Feature
   */
  public void refSetValue(RefObject feature, Object value) {
    // Features that are not ModelElements are silently ignored; named ones always end in an
    // exception, as no attributes are settable.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * Attempts to set an <em>attribute</em> feature with a name <em>featureName</em>.
   * This class has no settable features.
   *
   * @param  featureName name of the feature
   * @param  value       new value of the feature
   *
   * @throws InvalidNameException if name is null.
   * @throws InvalidCallException otherwise.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null)
      throw new InvalidNameException(featureName);

    throw new InvalidCallException(
      featureName, null, "refSetValue()");
    }

  /**
   * Returns feature <code>value</code> using
   * <code>feature argument</code>.
   *
   * @param  feature   - an object representing Feature
   */
  public Object refGetValue(RefObject feature)
  {
    // Non-ModelElement features return null instead of throwing.
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());
    else
      return null;
  }


  /**
   * Attempts to get an <em>attribute</em> feature with a name <em>featureName</em>.
   * This class has no readable features.
   *
   * @param  featureName name of the feature
   *
   * @throws InvalidNameException if name is null.
   * @throws InvalidCallException otherwise.
   */
  public Object refGetValue(String featureName)
    {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    throw new InvalidCallException(
      featureName, null, "refGetValue");
    }

  /**
   * Invokes an operation given as a meta object.
   * No operations are defined here, so null is returned.
   *
   * @param requestedOperation the requested operation
   * @param args               the arguments to this method as a List
   *
   * @throws RefException
   * @return Object            The result of invocation
  */
  public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException {
    return null;
    }
	
  /**
   * Invokes an operation given by name.
   * No operations are defined here, so null is returned.
   *
   * @param requestedOperation the requested operation name
   * @param args               the arguments to this method as a List
   *
   * @throws RefException
   * @return Object            The result of invocation
   */
  public Object refInvokeOperation(String requestedOperation, List args)
    throws RefException {
    return null;
    }

    // copies the first three constructor arguments, a missing third one becomes false
    private List correctConstructorArgs(List args) {

        if (args == null)
            return null;

        List list = new java.util.LinkedList();
        Object o = null;

        Iterator i = args.iterator();
        if(i.hasNext()){
            o = i.next();
            if(o == null)
                list.add(null);
            else
                list.add(o);
            }

        if(i.hasNext())
            list.add(i.next());

        if(i.hasNext()){
            o = i.next();
            if(o == null)
                list.add(new Boolean(false));
            else
                list.add(o);
            }

        return list;

        }


  /**
   * Creates an instance of this class and registers it with the repository.
   *
   * @param args
   * @exception TypeMismatchException  rethrown from the instantiator
   */
  public RefObject refCreateInstance(List args) {

    Object retValue = null;

    if(isAbstract())
      throw new InvalidCallException(null, null, "Abstract class");

    if (isSingleton() && ___refInstances.size() > 0)
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));

    try {
      List list = correctConstructorArgs(args);

      retValue = (RefObject)Instantiator.getInstantiator().
                              createInstanceByClass(___repository, this, list);
      // If the instantiator returns null, a generic MMRObject is built from the original args, not
      // from the corrected list.
      if(retValue == null)
        retValue = new MMRObject(___repository, args);
    }
    // added to refer to the TypeMismatchException according to interface
    catch (TypeMismatchException tme)
    {
        throw tme;
    }
    // any other problem is reported as an instance creation error
    catch (Exception e)
    {
       throw new CreateException (
         "2601", new Object[]{this.getClass().getName(), e.toString()});
    }
    // Reached only when both the instantiator and the MMRObject fallback yield null; the message
    // then lists every argument with its index and class name.
    if(retValue == null)
    {
          String stra = "";
          if (args != null)
          {
               int i = 0,
                   len;
               Object arg;
               Iterator iter = args.iterator();
               while (iter.hasNext())
               {
                     arg = iter.next();
                     // String arguments longer than 30 characters are cut to 30 and get " ... "
                     // appended, so a 45 character name shows as its first 30 characters plus "
                     // ... ".
                     if (arg != null && arg instanceof String)
                     {
                            len = ((String)arg).length();
                            if (len > 30)
                                len = 30;
                            if (len > 0)
                               arg = new StringBuffer(
                                 ((String)arg).substring(0,len)).
                                 append(" ... ").toString();
                     }
                     // Each argument adds " i: [class] = value"; a null argument would fail at
                     // getClass(), so callers should not expect a message built from null entries.
                     stra = new StringBuffer(stra).
                       append(" ").append(i).append(": [").
                       append(arg.getClass().getName()).append("] = ").
                       append(arg).toString();
                     i++;
               }
          }
          throw new CreateException ("2601", new Object[]{this.getClass().getName(), stra});
    }


    // The new instance inherits qualified name, immediate package and instantiator from this class
    // object, so later refImmediatePackage and get___ListOfInstantiators calls on it resolve
    // through this object.
    if(retValue instanceof IMMRObject) {
      ((IMMRObject)retValue).set___Instantiator(this);
      ((IMMRObject)retValue).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)retValue).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)retValue).set___ImmediatePackage(get___ImmediatePackage());
        }

    // The instance is added to the local list before it is inserted into the repository;
    // refAllOfClass sees it even if insertM1 then throws.
    ___refInstances.add(retValue);
    List l = new LinkedList();
    l.add(retValue);
    ___repository.insertM1(l);

    return (RefObject)retValue;

    }

    /**
     * Return the collection of direct and indirect instances.
     * User should check the return collection of this method
     * for known types
     *
     * @return     unmodifiable Collection of instances
     */
  public java.util.Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();

    // The meta object must be a MofClassImpl; allSubtypes is extended with the class itself so
    // direct instances are included, which also changes the collection returned by allSubtypes.
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    java.util.Collection col = mo.allSubtypes();

    col.add(mo);

    java.util.Iterator iter = col.iterator();

    while(iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      // Each type's qualified name is encoded before lookup in the top-level m1 package; a class
      // with no instances contributes nothing when refAllOfClass returns null.
      RefClass rc = root.refClass(
        Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

      java.util.Collection c = rc.refAllOfClass();
      if (c != null)
        l.addAll(c);
      }

    return java.util.Collections.unmodifiableCollection(l);
    }

  /**
   * Return a Collection containing the direct instances of this class.
   * Returns an immutable Collection.
   *
   * @return     unmodifiable Collection of instances
   */
  public java.util.Collection refAllOfClass() {
    return java.util.Collections.unmodifiableCollection(___refInstances);
    }

   /**
     * Creates an instance of javax.jmi.reflect.RefStruct for the struct type
     * given as a Classifier.
    */
    public javax.jmi.reflect.RefStruct refCreateStruct(RefObject struct, List params) 
    throws TypeMismatchException {
    	if(struct instanceof javax.jmi.model.Classifier) {
    			return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
      }
      else 
        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
      }

    /**
     * @returns an instance of RefStruct as described in the JMI interface
    */
    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params)
    throws TypeMismatchException {
        String sn = structName;
        // A name with a dot after the first character is taken as already qualified; otherwise it
        // is prefixed with this class's qualified name, so "Entry" becomes qualifiedName +
        // ".Entry". A null structName throws NullPointerException.
        if (structName.indexOf('.') > 0)
          sn = structName;
        else
          sn = ___qualifiedName + '.' + structName;
          
        return ___repository.refCreateStructM1(sn, params);
        }

    /**
     * Returns instance of RefEnum as described in JMI interface.
     * This method implements JMI methods, which are called at the class
     * instance like XXXClass.refGetEnum(...)
     *
     * @param object  the EnumerationType, or an object whose meta object names the enum
     * @param name    the name of the RefEnum to return
     *
     * @returns RefEnum, or null if no enum name can be determined
     */
  public RefEnum refGetEnum(RefObject object, String name) {

    if(object instanceof EnumerationType) 
      return refGetEnum(((EnumerationType)object).getName(), name);
    else {
      // A null object throws NullPointerException here; a meta object that is not a ModelElement
      // yields null.
      RefObject mo = object.refMetaObject();
      if(mo == null || !(mo instanceof ModelElement))
        return null;
      else {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);
        }
      }
    }

    public RefEnum refGetEnum(String enumName, String name) { 

        // Every call builds a new enum value and inserts it into the repository, so repeated calls
        // insert repeated entries.
        RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
            
        if(impl != null) {
          List l = new LinkedList();
          l.add(impl);
          ___repository.insertM1(l);
          }
          
        return impl;
        }
        
    /**
     * Returns no associations container.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
        }

    /**
     * Releases the given instance.
     */
  public void deleteInstance(RefBaseObject rbo) {
    
    // first we must delete from repository mirror
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
      
    // now we can delete from class local list
    ___refInstances.remove(rbo);
    
    }

    /**     
     * Deletes all direct instances of this class from the repository.
     */    
    public void deleteInstances() {
    
    // first we must delete from repository mirror
    ___repository.deleteM1(refAllOfClass());
    
    // now we can delete from class local list
    ___refInstances.clear();
    
    }

    static Class classForName(String className) {
        try{
          return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
          // A missing class becomes an Error, which also fails the static initializer of this
          // class.
          throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
