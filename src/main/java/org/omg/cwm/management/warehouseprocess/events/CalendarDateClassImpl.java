/*
 * Serves as the JMI class proxy for CalendarDate instances. It builds each instance through the
 * repository's instantiator and stamps it with this proxy as instantiator and with the proxy's
 * qualified names and package. It then records the instance in a local list and registers it with
 * the repository through insertM1. Reflective feature access on the proxy itself is refused with
 * exceptions, while struct and enum creation go to the repository under names prefixed by the
 * proxy's qualified name. Identity rests on the MOF id alone, so equals and hashCode need ___mofId
 * set first, by the repository constructor, set___MofId or ___copy.
 */
package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Generated Implementation of the Refclass
 *                  '<tt>CWM::Management::WarehouseProcess::Events::CalendarDateClass</tt>'.
 *                  For details please check the interface.
 */
public class CalendarDateClassImpl
  implements java.io.Serializable, IMMRObject, IRefClass, CalendarDateClass {
  
  /**
   * Generated serial id
   */
  static final long serialVersionUID = 1564094700;
    
  //-------------------------------------------------------------------------
  // Location
  //-------------------------------------------------------------------------
  protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation(
      (CalendarDateClassImpl.refBaseObjectClass == null ?
           CalendarDateClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : CalendarDateClassImpl.refBaseObjectClass)); 
    
   // MMR Implementation details .................................................    
    protected String ___mofId;

    /**
     * Starts as STATE_NEW; later transitions go through StateEnum.changeState in set___State
     * rather than plain assignment.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    
    /**
     * Transient, so a deserialized proxy has no repository until set___Repository is called, and
     * most methods below dereference it.
     */
    protected transient IRepository ___repository; 
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    
    /**
     * Audit strings are stored exactly as given; no format is enforced here.
     */
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Lazily resolved cache for the package named by ___qualifiedNameImmediatePackage; null stands
     * both for "not yet resolved" and for the M1 root package.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    /**
     * Holds the instances created through this proxy and backs refAllOfClass; being transient, it
     * is empty again after deserialization.
     */
    protected transient List ___refInstances = new java.util.LinkedList();

 // end MMR stuff.................................................
    
    public CalendarDateClassImpl() {
    }
    
    
    /**
     * Creates a fresh MOF id, whereas the no-argument constructor leaves ___mofId null, in which
     * case equals and hashCode throw NullPointerException until an id is set.
     */
    public CalendarDateClassImpl(IRepository repository) { 
       ___repository = repository;
       ___mofId  = com.sap.ip.mmr.Repository.createMofId();
    }
  
    /**
     * Generated implementation of an instantiator-method (factory method) without
     * constructor values.
     */
    public CalendarDate createCalendarDate() {
    // A null argument list stays null through correctConstructorArgs, so the instantiator receives
    // no constructor values.
    return (CalendarDate) refCreateInstance(null);
    }
    
  /**
   * Generated implementation of an instantiator-method (factory method), which passes
   * the given constructor values to the new instance.
   */
    public CalendarDate createCalendarDate( String name, VisibilityKind visibility, String specificDate ) {
        // The positions matter: name, visibility and specificDate fill exactly the three slots
        // that correctConstructorArgs keeps.
        java.util.ArrayList ___list = new java.util.ArrayList(3);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(specificDate);
        return (CalendarDate) refCreateInstance(___list);
    }

    /**
     * Both fixed answers are read by refCreateInstance; since both are false, creation is never
     * refused as abstract or because an instance already exists.
     */
    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }

    public String toString() {
      // For qualified name "Q" and MOF id "M" the result is "Q::M (" followed by Object's
      // class-and-hash text and ") ".
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId)
                .append(" (").append(super.toString()).append(") ").toString();
    }
  
    // implementation of RefBaseObject  -----------------------------------------
    public javax.jmi.reflect.RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.CalendarDate",false);
    }
    
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
      // If a package is cached, it is returned unless it is the M1 root, which yields null. With
      // no cache, a qualified name other than the root is resolved through the top-level M1
      // package and cached. Otherwise the null cache is returned.
      if (___immediatePackage != null){
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) return null;
      } else if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
    }
  
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
      javax.jmi.reflect.RefPackage rp = refImmediatePackage();
      // With no enclosing package, or with the M1 root as the enclosing package, the M1 top-level
      // package of the repository is returned.
      if (rp == null) return ___repository.getTopLevelPackageM1();
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))  return ___repository.getTopLevelPackageM1();
      // Climbs by delegating to the enclosing package's own refOutermostPackage, and keeps the
      // immediate package when that call returns null.
      if (rp != null && !rp.equals(this)) {
          javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
          if (rp_ != null) rp = rp_;
      }
      return rp;
    }

    /**
     * Returns the RefObject identifier of this RefObject.
     */
    public java.lang.String refMofId() {
      return ___mofId;
    }
  
    /**
     * Verify the constraints defined for this instance, eventually throws
     * javax.jmi.reflect.ConstraintViolationException.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      // A new Verifyer is created on every call, and the result collection comes straight from it.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,deepVerify);
    }

    public IRepository get___Repository() {
      return ___repository;
    }
    
    public void set___Repository(IRepository repository) {
      ___repository = repository;
    }

    public boolean equals(Object other) {
      String otherMofId = null;
      // Equality accepts another RefBaseObject or a bare MOF id string; any other argument,
      // including null, leaves otherMofId null and gives false.
      if (other instanceof javax.jmi.reflect.RefBaseObject) {
        otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
      }    
      else if (other instanceof String) {
        otherMofId = (String)other;
      }
      return ___mofId.equals(otherMofId);
    }
  
    public int hashCode() {
      // Hashes the MOF id only, matching equals for RefBaseObject arguments.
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

    public void set___State(StateEnum state) {
      // The stored state is whatever changeState derives from the current and requested states, so
      // the requested value is not necessarily stored as given.
      ___state=StateEnum.changeState(___state,state);
    }
      
    public java.lang.String get___GeneratorVersion() {
      return ___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String createdAt) {
      ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
      return ___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy) {
      ___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
      return ___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
      return ___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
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
  
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
      ___composite = feature;
    }
  
    // copies the MMR administration data of another object
    public void ___copy(IMMRObject o) {
      // Copies identity, repository, names, package and audit data, but resets the composite to
      // null and leaves state, instantiator and the instance list untouched.
      ___mofId         = o.get___MofId();  
      ___repository    = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      ___composite     =  null;
      ___createdAt      = o.get___CreatedAt();
      ___createdBy      = o.get___CreatedBy();
      ___lastChangedAt  = o.get___LastChangedAt();
      ___lastChangedBy  = o.get___LastChangedBy();
      ___release       = o.get___Release(); 
      ___deprecated    = o.get___Deprecated();
    }

    public java.lang.String get___MofId() {
       return ___mofId;
    }

    public void set___MofId(java.lang.String mofId) {
       ___mofId = mofId;
    }

  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

   public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
     return ___immediatePackage;
   }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root is normalized to null on store, so refImmediatePackage and refOutermostPackage
    // treat "no package" and "root package" the same way.
    if (immediatePackage != null && 
      ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
       ___immediatePackage = immediatePackage;
    }     
  }
  
  public java.util.List get___ListOfInstantiators() {
      // outermost instantiator first, immediate instantiator last
      java.util.ArrayList list = new java.util.ArrayList(1);
      // Walks up the instantiator chain, inserting each parent at the front; if the immediate
      // instantiator A was made by B, the result is [B, A].
      for (IMMRObject parent = get___Instantiator(); (parent != null); parent = parent.get___Instantiator()) {
        if (list.size() == 0) list.add(parent);
        else list.add(0,parent);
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
   /**
    * Sets a value for a feature.
    */
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
      // Features that are not ModelElements are ignored silently; otherwise the name-based
      // overload is called, and it always throws.
      if (feature == null || !(feature instanceof javax.jmi.model.ModelElement)) return;
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  
  // the class proxy has no settable features
  public void refSetValue(String featureName, Object value) {
    // A null name gives InvalidNameException, any other name InvalidCallException, because the
    // proxy exposes no settable features.
    if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName, (javax.jmi.reflect.RefObject) null, "refSetValue()");
  }

  public Object refGetValue(javax.jmi.reflect.RefObject feature) {
    // Unlike the name-based overload, a feature that is not a ModelElement yields null instead of
    // an exception.
    if (feature instanceof javax.jmi.model.ModelElement)
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    else
       return null;
  }

  // the class proxy has no readable features
  public Object refGetValue(String featureName) {
    if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName, (javax.jmi.reflect.RefObject) null, "refGetValue");
  }
  
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject operation, java.util.List args) throws javax.jmi.reflect.RefException {
    // Operation invocation is not dispatched: both overloads return null without calling anything.
    return null;
  }
  
  public java.lang.Object refInvokeOperation(String operation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  
  // copies the first three constructor arguments into a new list
  private List correctConstructorArgs(List args) {
    // Keeps at most the first three arguments in order and drops the rest; [n, v, d, x] becomes
    // [n, v, d], [n] stays [n], and null stays null.
    if (args==null) return null;
    List list = new java.util.LinkedList();        
    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext()) {
        o = i.next();
        if (o == null) list.add(null);
        else list.add(o);
    }
    if (i.hasNext()) list.add(i.next());
    if (i.hasNext()) {
        o = i.next(); 
        if (o == null) list.add(null);
        else list.add(o);
    }
    return list;
  }


  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
    if (this.isAbstract()) {
      // Raised before any arguments are examined, so an abstract proxy would never reach the
      // instantiator.
      throw new javax.jmi.reflect.InvalidCallException(null, (javax.jmi.reflect.RefObject) null, "Abstract class");
    }
    Object o = null;
    if (this.isSingleton()) {
        if (___refInstances.size() > 0)throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));
    }
    List list = null;
    int i = 0;
    try {      
      list = correctConstructorArgs(args);
      // The instantiator gets the trimmed list; only when it returns null is a generic MMRObject
      // built, and that object gets the untrimmed args.
      o = (javax.jmi.reflect.RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this,list); 
      if (o == null) o = new MMRObject(___repository,args);
    } catch (javax.jmi.reflect.TypeMismatchException tme) { throw tme;
    } catch (Exception e) {
      // TypeMismatchException passes through unchanged, while any other failure is wrapped in a
      // CreateException carrying this class name and the exception text.
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(),e.toString()});
    }
    // Builds a readable argument summary for the error: each entry reads " i: [type] = value", and
    // strings are cut to their first 30 characters followed by " ... ".
    if (o == null) {
       String stra = "";
       if (args != null) {
         Iterator iter = args.iterator();
         int len;
         Object arg;
         while (iter.hasNext()) {
            arg = iter.next();
            if ( arg != null && arg instanceof String ) {
               len = ((String)arg).length();
               // A 40-character string is shortened to 30 characters plus " ... ", and a
               // 5-character one keeps all 5 plus " ... ".
               if ( len > 30 ) len = 30;
               if ( len > 0 ) arg = ((String)arg).substring(0,len) + " ... ";
            }
            stra = stra  + " " + i +": ["+ arg.getClass().getName()+ "] = " + arg;
            i++;
         }
       }
       throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(),stra});
     } 
    // Only IMMRObject results are stamped with instantiator, names and package; any other result
    // is still recorded and inserted.
    if(o instanceof IMMRObject) {
      ((IMMRObject)o).set___Instantiator(this);
      ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The instance is recorded locally before it is handed to the repository, which takes it
    // wrapped in a one-element list.
    ___refInstances.add(o);     
    list = new java.util.LinkedList();
    list.add(o);
    ___repository.insertM1(list);
    return (javax.jmi.reflect.RefObject)o;	
  }
  
  /**
   * Returns all model instances of the type represented by the class
   * including instances of all subclasses.
   */
    public java.util.Collection refAllOfType() {
        // union all instances of all sub-types
        java.util.List l = new java.util.LinkedList();
        javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
        // The cast relies on the repository returning a MofClassImpl for this metaobject name.
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        Collection col = mo.allSubtypes(); // get all subclasses
        // The class itself is added so that its own direct instances are included alongside those
        // of every subtype.
        col.add(mo); // include the class itself
        Iterator iter = col.iterator();
        ModelElement ge = null;
           
        while (iter.hasNext()) {
            ge = (ModelElement) iter.next();
            // Each type's qualified name is encoded and looked up as a class proxy under the
            // top-level M1 package, and that proxy's direct instances are appended.
            javax.jmi.reflect.RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            java.util.Collection c = rc.refAllOfClass();
            if (c!=null) l.addAll(c);
        }
      // Wraps a freshly built list, so the result is a read-only snapshot taken at call time.
      return java.util.Collections.unmodifiableCollection(l);
    }
  
  /**
   * Returns the list of all model instances of the class type ‹this›
   * excluding instances of all subclasses.
   */
    public java.util.Collection refAllOfClass() {
       // A live read-only view of ___refInstances, so later creations and deletions show through
       // in it.
       return java.util.Collections.unmodifiableCollection(___refInstances);
    }
  
  /**
   * Creates a new instance of the struct type given by its metaobject.
   */
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException{
      // Only Classifier metaobjects are resolved, by simple name; anything else raises
      // InvalidCallException.
      if (struct instanceof javax.jmi.model.Classifier) {
        return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(),params);
      }
      throw new javax.jmi.reflect.InvalidCallException(struct, (javax.jmi.reflect.RefObject) null, "refCreateStruct()");
    }
  
  public javax.jmi.reflect.RefStruct refCreateStruct(String structName,
                                                     java.util.List params)
      throws javax.jmi.reflect.TypeMismatchException
  {
      String sn = structName;
      // A name with a '.' after its first character is taken as already qualified; otherwise it is
      // prefixed, so "Foo" under "A.B" becomes "A.B.Foo".
      if (structName.indexOf('.')>0) sn = structName;
      else sn = (new StringBuffer()).append(get___QualifiedName()).append('.').append(structName).toString();
      return ___repository.refCreateStructM1(sn,params);
  }

  /**
   * Returns the instance of the enumeration specified by 'object' with the
   * enumeration literal 'name'.
   */
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name) {
      // Enumeration types supply their own name; for other objects the name comes from their
      // metaobject, and null is returned when that is not a ModelElement.
      if  (object instanceof javax.jmi.model.EnumerationType )
          return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
      javax.jmi.reflect.RefObject mo = object.refMetaObject();
      if( (mo != null) &&
          (mo instanceof javax.jmi.model.ModelElement) ) {
          String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
          return refGetEnum(nameEnum,name);
      }
      return null;
    }
  
    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name ) {
      // Every call builds a new enum object named by this proxy's qualified name plus "." plus
      // enumName, holding the literal name, and inserts it into the repository.
      javax.jmi.reflect.RefEnum impl = new com.sap.ip.mmr.m1layer.RefEnumImpl((new StringBuffer()).append(get___QualifiedName()).append(".").append(enumName).toString(),name);
      if( impl != null ) {
        java.util.List l = new java.util.LinkedList();
        l.add(impl);
        ___repository.insertM1(l);
      }
      return impl;
    }

   /**
   * Returns the container of changed associations; this class has none.
   */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      // Returns null because the class proxy tracks no association changes.
      return null;
    }     
    
    public void deleteInstance( javax.jmi.reflect.RefBaseObject rbo ) {
       // Removes the object from the repository first, then from the local list, so refAllOfClass
       // stops listing it.
       java.util.Collection objects = new java.util.ArrayList(1);
       objects.add(rbo);
       ___repository.deleteM1(objects);
       ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
         // The live view of the instance list is handed to the repository before the list is
         // cleared; clearing first would pass an empty collection.
         ___repository.deleteM1(refAllOfClass());
         ___refInstances.clear();
    }

    // cached class used for the logging location
    static Class refBaseObjectClass;

    // ------------------------------------------------------------------------
    /**
     * Auxiliary method used to cache Class instances statically.
     * 
     * @param className
     *          The name of the class to be loaded
     * @return The corresponding Class instance.
     */
    static Class classForName(String className) {
      try {
        // A missing class is turned into NoClassDefFoundError with the same message, because this
        // is called while the static ___location field is being initialized.
        return (Class.forName(className));
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // ------------------------------------------------------------------------
} // CalendarDateClass
