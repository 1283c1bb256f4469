package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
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
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collections;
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
     * Defining the methods of the IChildren class.
     */
public class IBIChildrenClassImpl
  implements java.io.Serializable,
             IMMRObject, IRefClass, IBIChildrenClass {

    /**
         SerialVersionUID
    */
  static final long serialVersionUID = -908057591L;

    /**
         The MMR location object.
    */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBIChildrenClassImpl.refBaseObjectClass == null ? IBIChildrenClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : IBIChildrenClassImpl.refBaseObjectClass);

    /**
         The MofId of this Object.
    */
  protected String ___mofId;

    /**
         The State of this object.
    */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
         The GeneratorVersion of this object.
    */
  protected final String ___generatorVersion = "1.1.1";

    /**
         The Repository this Object belongs to.
    */
  protected transient IRepository ___repository;

    /**
         Reference to the metaobject of this object.
    */
  protected transient RefObject ___metaObject;

    /**
         Reference to the composition this object is part of.
    */
  protected transient RefFeatured ___composite = null;

    /**
         The repository instantiator.
    */
  protected transient IMMRObject ___instantiator;

    /**
         MDD attribute CreatedAt.
    */
  protected String ___createdAt;

    /**
         MDD attribute CreatedBy.
    */
  protected String ___createdBy;

    /**
         MDD attribute LastChangedAt.
    */
  protected String ___lastChangedAt;

    /**
         MDD attribute LastChangedBy.
    */
  protected String ___lastChangedBy;

    /**
         MDD attribute Release.
    */
  protected String ___release;

    /**
         MDD attribute Deprecated.
    */
  protected int ___deprecated;

    /**
         MDD attribute Qualified Name.
    */
  protected String ___qualifiedName;

    /**
         MDD attribute Qualified Name of the immediate package (container).
    */
  protected String ___qualifiedNameImmediatePackage;

    /**
         Reference to the package (container) this object is located in.
    */
  protected transient RefPackage ___immediatePackage = null;

    /**
         References for all the instances of this class.
    */
  protected transient List ___refInstances = new LinkedList();
  
  /**
   * Cached on first use when the ___location initialiser runs.
   */
  static Class refBaseObjectClass;

    /**
         Default constructor.
    */
  public IBIChildrenClassImpl() {
    super ();

  }

    /**
         Default constructor for new object instances.
         Sets the repository and a new ID.
         @param repository The repository of this object.
    */
  public IBIChildrenClassImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

    /**
     * Constructor for mandatory parameters of IChildren
     *
     * @return IBIChildren
     */
  public IBIChildren createIBIChildren() {
        
    // A null argument list skips the positional args, so the instance is created without id, label
    // or other field values.
    IBIChildren newIBIChildren = (IBIChildren)this.refCreateInstance(null);
                            
        
    return newIBIChildren;
        
  }

    /**
     * Create an instance of class IBIChildren.
     *
          * @param id id
          * @param label label
          * @param description description
          * @param active active
          * @param joinType joinType
          @return IBIChildren
     */
  public IBIChildren createIBIChildren(String id, 
                                            String label, 
                                            String description, 
                                            boolean active, 
                                            IBIJoinType joinType) {
        
    // Order matters: correctConstructorArgs reads these entries by position.
    ArrayList __list = new ArrayList(5);

                __list.add(id); 
                __list.add(label); 
                __list.add(description); 
                __list.add(new Boolean(active)); 
                __list.add(joinType);
            

    IBIChildren newIBIChildren = (IBIChildren)this.refCreateInstance(__list);
        

        
    return newIBIChildren;
        
  }

    /**
         Indicates whether this class is a singleton.
         By definition a singleton can only be instantiated once.
         'refCreateInstance()' will fail for singletons.
    */
  private boolean isSingleton() {
    return false;
  }

    /**
         Indicates whether this class is abstract.
         By definition an abstract class cannot be instantiated.
    */
  private boolean isAbstract() {
    return false;
  }
    /**
         Returns the class name, the mofId and its hashcode.
         @return String containing the class name, the mofId and its hashcode.
    */
  @Override
  public String toString() {
    return new StringBuffer(). append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

////////////////////////////////////////////////
// generic ML3 implementation of system specific methods
////////////////////////////////////////////////

    /**
         Returns the meta object representing the M2 Class of this MOF object.
         @return The meta object representing this MOF Object.
    */
  public RefObject refMetaObject() {
    RefObject refobject = ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren", false);
    
    
    return refobject;
  }

    /**
         Returns the package the modified instance is immediately within.
         Returns null if the instance is not within a package
         but exists directly within the repository.
         @return The package the instance is immediately within.
     */
  public RefPackage refImmediatePackage() {
    // A cached package whose qualified name is MOF_PACKAGE_M1_ROOT is reported as null, meaning
    // the instance sits directly in the repository.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
              
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null) {
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
              
        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

    /**
         Returns the outermost package that contains the instance.
         @return The outermost package that contains the instance.
     */
  public RefPackage refOutermostPackage() {
    // With no enclosing package, this object is taken as outermost and cast to RefPackage. That
    // cast throws ClassCastException unless the runtime object implements RefPackage.
    RefPackage rp = this.refImmediatePackage();

    if (rp == null) {
      return (RefPackage)this;
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        
      // this object is an outermost package
      return (RefPackage)this;
    }

    // Walks up through the immediate package's own outermost lookup, keeping rp if that lookup
    // yields null.
    if (rp != null && ! ((RefBaseObject)rp).equals(this)) {
      
        
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
        
      if (rp_ != null) {
        rp = rp_;
      }
        
    }
    return rp;
  }

    /**
         The mofId of this MofObject.
         @return String The mofid.
     */
  public String refMofId() {
    return ___mofId;
  }

    /**
         Verify constraints.
    **/
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

    /**
         Get repository.
    
         @return The repository.
    */
  public IRepository get___Repository() {
    return ___repository;
  }

    /**
         Set repository.
    
         @param rep The repository.
    */
  public void set___Repository(IRepository rep) {
    ___repository = rep;
  }
    /**
         Two objects are equal if the MofIds are equal.
         @param obj of type Object.
         @return If otherObject is equal to this.
     */
  public boolean equals(Object obj) {
    String otherMofID = null;

    if (obj instanceof RefBaseObject) {
        
      otherMofID = ((RefBaseObject)obj).refMofId();
    }
    else if (obj instanceof String) {
        
      otherMofID = (String)obj;
    }
    return ___mofId.equals(otherMofID);
  }

    /**
         Get hash code of the object.
         @return The hash code of the Mof object.
    */
  public int hashCode() {
    return ___mofId.hashCode();
  }

    /**
         Returns true if the object was changed after its creation or last save call.
    
         @return Returns true if the object was changed after its creation or last save call.
    */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

    /**
         Returns true if the object is new.
    
         @return Returns true if the object is new.
    */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

    /**
         Class: Returns the state of this object.
    
         @return The state of this object.
    */
  public StateEnum get___State() {
    return ___state;
  }

    /**
         Class: Sets the state of this object.
    
         @param state The new state of this object.
    */
  public void set___State(StateEnum state) {

    // The transition is decided by StateEnum.changeState from the current and requested state, so
    // the stored state may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }

    /**
         Get version of the generator.
    
         @return The version of the generator.
    */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

    /**
         Set the MDD attribute CreatedAt.
    */
  public void set___CreatedAt (String newVal) {
    ___createdAt = newVal;
  }

    /**
         @return The MDD attribute CreatedAt.
    */
  public String get___CreatedAt() {
    return ___createdAt;
  }

    /**
         Set the MDD attribute CreatedBy.
    */
  public void set___CreatedBy (String newVal) {
    ___createdBy = newVal;
  }

    /**
         @return The MDD attribute CreatedBy.
    */
  public String get___CreatedBy() {
    return ___createdBy;
  }

    /**
         Set the MDD attribute LastChangedAt.
    */
  public void set___LastChangedAt (String newVal) {
    ___lastChangedAt = newVal;
  }

    /**
         @return The MDD attribute LastChangedAt.
    */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

    /**
         Set the MDD attribute LastChangedBy.
    */
  public void set___LastChangedBy (String newVal) {
    ___lastChangedBy = newVal;
  }

    /**
         @return The MDD attribute LastChangedBy.
    */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

    /**
         Set the MDD attribute Release.
    */
  public void set___Release (String newVal) {
    ___release = newVal;
  }

    /**
         @return The MDD attribute Release.
    */
  public String get___Release() {
    return ___release;
  }

    /**
         Set the MDD attribute Deprecated.
    */
  public void set___Deprecated (int newVal) {
    ___deprecated = newVal;
  }

    /**
         @return The MDD attribute Deprecated.
    */
  public int get___Deprecated() {
    return ___deprecated;
  }

    /**
         Reference to the composite (Container) this attribute is part of.
         @param comp The composite (container) RefObject.
    */
  public void set___ImmediateComposite(RefFeatured comp) {
    ___composite = comp;
  }

    /**
         Copy method to replace the implementation.
    
         @param obj An implementation of IMMRObject.
    */
  public void ___copy(IMMRObject obj) {
    // Takes over identity, repository, naming and MDD attributes from obj. The composite is reset,
    // while state, instantiator and the instance list are left as they were.
    ___mofId = obj.get___MofId();
    ___repository = obj.get___Repository();

    ___qualifiedName = obj.get___QualifiedName();
    ___qualifiedNameImmediatePackage = obj.get___QualifiedNameImmediatePackage();
    ___immediatePackage = obj.get___ImmediatePackage();
    ___composite = null;

    ___createdAt = obj.get___CreatedAt();
    ___createdBy = obj.get___CreatedBy();
    ___lastChangedAt = obj.get___LastChangedAt();
    ___lastChangedBy = obj.get___LastChangedBy();
    ___release = obj.get___Release();    ___deprecated = obj.get___Deprecated();
    if (obj instanceof IBIChildren) {	
    }
  }

  public String get___MofId() {
    return ___mofId;
  }
  public void set___MofId(String mofId) {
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

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * The root package is stored as null, so refImmediatePackage treats such objects as having no
   * package.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null) {
      if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
      }
      else {
        ___immediatePackage = immediatePackage;
      }
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward and inserts each one at the front. The result runs from
   * the outermost instantiator down to this object's direct one, and is empty if none is set.
   */
  public java.util.List get___ListOfInstantiators() {
    ArrayList erg = new ArrayList(1);

    for (IMMRObject currentObj = this.get___Instantiator(); currentObj != null; currentObj = currentObj.get___Instantiator()) {
      if (erg.size() == 0) {
        erg.add(currentObj);
      }
      else {
        erg.add(0, currentObj);
      }
    }
    return erg;
  }

  public IMMRObject get___Instantiator(){
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator){
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return false;
  }

////////////////////////////////////////////////  
// generic RepositoryCreate
////////////////////////////////////////////////  

  public void refSetValue(RefObject feature, Object value) {
    if (feature != null) {
      if (feature instanceof ModelElement) {
        String name = ((ModelElement)feature).getName();
        this.refSetValue(name, value);
      }
    }
  }

  /**
   * This class exposes no attributes: a null name throws InvalidNameException and any other name
   * throws InvalidCallException.
   */
  public void refSetValue(String attrName, Object value) {
    if(attrName == null) {
      throw new InvalidNameException(attrName);
    }
    else {
      throw new InvalidCallException(attrName, null, "refSetValue()");
    }
  }

  /**
   * A feature that is not a ModelElement yields null instead of an exception.
   */
  public Object refGetValue(RefObject feature) {
    Object obj = null;

    if (feature instanceof ModelElement) {
      String name = ((ModelElement) feature).getName();

      obj = this.refGetValue(name);
    }
    return obj;
  }

  /**
   * As with refSetValue, every name fails: null with InvalidNameException, anything else with
   * InvalidCallException.
   */
  public Object refGetValue(String attrName) {
    if(attrName == null) {
      throw new InvalidNameException(attrName);
    }
    else {
      throw new InvalidCallException(attrName, null, "refGetValue");
    }
  }

  /**
     * Invoke an operation of this MOF Class
     * @param operation
     * the operation to be invoked
     * @param args
     * the list of arguments
     * 
     */
  public Object refInvokeOperation(RefObject operation, List args)
    throws RefException {
    return null;
  } 

  /**
     * Invoke an operation of this MOF Class
     * 
     * @param operation
     * the name of the operation to be invoked
     * @param args
     * the list of arguments
     */
  public Object refInvokeOperation(String operation, List args)
    throws RefException {
    return null;
  } 

  /**
   * Normalises the positional constructor args before the instantiator sees them. It copies at
   * most five entries in order (id, label, description, active, joinType) and drops any extra
   * ones. A null in the fourth slot becomes Boolean false, so the primitive "active" field never
   * gets null. A null list stays null, and a shorter list gives a shorter result.
   */
  private List correctConstructorArgs(List args) {

    if (args == null) {
      return null;
    }
        
    List newArgs = new LinkedList();

    java.util.Iterator iter = args.iterator();
        
    Object value = null;

    if (iter.hasNext()) {
      value = iter.next();
      newArgs.add(value);
    }
    if (iter.hasNext()) {
      value = iter.next();
      newArgs.add(value);
    }
    if (iter.hasNext()) {
      value = iter.next();
      newArgs.add(value);
    }
    if (iter.hasNext()) {
      value = iter.next();
			
      // The fourth positional argument is the boolean "active"; a null here is replaced by false.
      if (value == null) {
        // Boolean werden als 'null' erzeugt - die sollen aber 'false' sein 
        newArgs.add(new Boolean(false));
      }
      else {
        newArgs.add(value);
      }
    }
    if (iter.hasNext()) {
      value = iter.next();
      newArgs.add(value);
    }
    return newArgs;
  }


////////////////////////////////////////////////  
// generic ML3 implementation of Class methods
////////////////////////////////////////////////
    /**
         Create an instance of this class.
         @return RefObject The created object.
    */
  public RefObject refCreateInstance(List args) {
    // Both checks are constant false here, so creation is never rejected as abstract or singleton.
    if (this.isAbstract()) {
        
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (this.isSingleton()) {
        
      if (___refInstances.size() > 0) {
        throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      }
    }
    RefObject o = null;

    // A TypeMismatchException is passed through unchanged; any other failure during instantiation
    // is wrapped in CreateException "2601" along with the exception text.
    try {
      List newArgs = this.correctConstructorArgs(args);

      o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, newArgs);

      // If the instantiator returns null, a generic MMRObject is built instead. It is given the
      // original args, not the corrected ones, so a null "active" stays null there.
      if (o == null) {
        o = new MMRObject(___repository, args);
      }
    }
    catch (TypeMismatchException tme) {
      throw tme;
    }
    catch (Exception e) {
      throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
        
    }
    // Builds a readable argument dump for the error message. Each String is cut to its first 30
    // characters plus " ... "; an arg of 45 chars shows 30 chars then " ... ". A null element
    // would throw NullPointerException at b.getClass().
    if (o == null) {
      String stra = "";

      if (args != null) {
        java.util.Iterator iter = args.iterator();
        int i = 0;

        while (iter.hasNext()) {
          Object b = iter.next();

          if (b != null && b instanceof String) {
            int len = ((String)b).length();
                
            if (len > 30)
              len = 30;
            if (len > 0) {
              b = new StringBuffer().append(((String)b).substring(0, len)).append(" ... ").toString();
            }
          }
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(b.getClass().getName()).append("] = ").append(b).toString();
          i++;
        }
      }
      throw new CreateException("2601", new Object[]{this.getClass().getName(), stra});
    }
    // The new instance inherits this class proxy's qualified names and immediate package, and
    // records this object as its instantiator.
    if (o instanceof IMMRObject) {

      ((IMMRObject)o).set___Instantiator(this);
      ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
    }
    // The instance is tracked locally so refAllOfClass and deleteInstances can find it, and it is
    // also inserted into the M1 repository.
    ___refInstances.add(o);
    List mofObjects = new LinkedList();
        
    mofObjects.add(o);
    ((IRepositoryM1)___repository).insertM1(mofObjects);
        
    return o;
  }

    /**
         Get all instances of this class including its subclasses.
         @return Collection A collection of instances.
    */
  public java.util.Collection refAllOfType() {
    // Collects instances of the meta class and all of its subtypes, looking up each subtype's
    // class proxy by its encoded qualified name under the M1 top-level package. This adds the meta
    // class itself to the collection returned by allSubtypes.
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)this.refMetaObject();
    java.util.Collection col = ((GeneralizableElementImpl)mo).allSubtypes();

    col.add(mo);
    java.util.Iterator iter = col.iterator();

    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();

      if (c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }

    /**
         Get all instances of this class.
         @return Collection A collection of instances.
    */
  public java.util.Collection refAllOfClass() {
    // A read-only view that reflects later additions and removals on ___refInstances.
    return Collections.unmodifiableCollection(___refInstances);
  }

    /**
         Create a struct.
         @param aStructure The struct type; must be a <code>Classifier</code>.
         @param structurefieldNamesAndValues The field values of the struct.
         @return A new struct instance as a <code>RefStruct</code>.
         @throws InvalidCallException if the struct type is not a <code>Classifier</code>.
    */
  public RefStruct refCreateStruct(RefObject aStructure,
                                   List structurefieldNamesAndValues)
    throws TypeMismatchException {
    if (aStructure instanceof Classifier) {
      return refCreateStruct(((Classifier)aStructure).getName(), structurefieldNamesAndValues);
    }
    else {
      throw new InvalidCallException(aStructure, null, "refCreateStruct()");
    }        
  }

  public RefStruct refCreateStruct(String structName, List fieldNamesAndValues)
    throws TypeMismatchException {
    String sn = structName;

    // A name containing a dot after its first character is used as given. Otherwise it is prefixed
    // with this class's qualified name, e.g. "S" becomes qualifiedName + ".S".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ((IRepositoryM1)___repository).refCreateStructM1(sn, fieldNamesAndValues);
  }

    /**
         Retrieve a specific enumeration.
         @param aEnumerationType The requested enumeration type.
         @param aLiteral Name of the requested literal.
         @return The requested enumeration.
    */
  public RefEnum refGetEnum(RefObject aEnumerationType,
                            String aLiteral) {
    // EnumerationType args resolve by their own name, other objects by their meta object's name;
    // if neither applies, the result is null.
    if (aEnumerationType instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)aEnumerationType).getName(), aLiteral);
    }
    RefObject mo = ((RefBaseObject)aEnumerationType).refMetaObject();

    if (mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();

      return this.refGetEnum(nameEnum, aLiteral);
    }
    return null;
  }

  /**
   * The enum literal is qualified with this class's name and inserted into the M1 repository on
   * every call.
   */
  public RefEnum refGetEnum(String nameEnum, String nameLiteral) {
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(nameEnum).toString(), nameLiteral);

    if (impl != null) {
      List mofElements = new LinkedList();

      mofElements.add(impl);
      ((IRepositoryM1)___repository).insertM1(mofElements);
    }
    return impl;
  }

  public AssociationsContainer get___AssociationsContainer(){
    return null;
  }
   
  /**
   * The object is removed from the repository first and then from the local instance list.
   */
  public void deleteInstance(RefBaseObject reffi){
    java.util.Collection col = new java.util.ArrayList(1);
        
    col.add(reffi);
    ((IRepositoryM1)___repository).deleteM1(col);
    ___refInstances.remove(reffi);        
  }

  /**
   * Deletes every tracked instance from the repository, then empties the list.
   */
  public void deleteInstances(){
    ((IRepositoryM1)___repository).deleteM1(this.refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * Converts a missing class into NoClassDefFoundError, so static initialisation fails instead of
   * throwing a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
