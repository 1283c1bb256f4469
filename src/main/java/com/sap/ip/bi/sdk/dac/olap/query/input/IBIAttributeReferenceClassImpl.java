package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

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
 * M1-layer implementation class for meta object
 * {@link com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference <i>IBIAttributeReference</i>}.
 */
public class IBIAttributeReferenceClassImpl  implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, IBIAttributeReferenceClass {
  static final long serialVersionUID = 1435515897L;
  /**
   * The RefBaseObject class is loaded lazily and cached in refBaseObjectClass; the logging
   * location is keyed on it, not on this class.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBIAttributeReferenceClassImpl.refBaseObjectClass == null ? IBIAttributeReferenceClassImpl.refBaseObjectClass = IBIAttributeReferenceClassImpl.classForName("javax.jmi.reflect.RefBaseObject") : IBIAttributeReferenceClassImpl.refBaseObjectClass);
  protected String ___mofId;
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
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
  /* Qualified name of the meta class */
  protected String ___qualifiedName;
  /* Qualified name of the package of the meta class */
  protected String ___qualifiedNameImmediatePackage;
  /* Package that contains this meta object */
  protected transient RefPackage ___immediatePackage = null;
  /* Feature: all instances of this class */
  protected transient List ___refInstances = new LinkedList();

/**
 * Leaves repository and MOF ID unset; equals and hashCode throw until set___MofId or ___copy
 * supplies a MOF ID.
 */
public IBIAttributeReferenceClassImpl() {
  }

  public IBIAttributeReferenceClassImpl(final IRepository repository) {
    ___repository = repository;
    // Each instance created through this constructor receives a fresh MOF ID, which then drives
    // equals and hashCode.
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

    public IBIAttributeReference createIBIAttributeReference() {
    return (IBIAttributeReference)refCreateInstance(null);
  }

    public IBIAttributeReference createIBIAttributeReference(String id,String label,String description) {
    // Arguments are passed positionally as id, label, description; refCreateInstance keeps at most
    // three of them.
    final ArrayList ___list = new ArrayList(3);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    return (IBIAttributeReference)refCreateInstance(___list);
  }

/**
 * Return flag indicating whether this class instance is actually singleton.
 * Checked by {@link #refCreateInstance <i>refCreateInstance</i>}.
 * Returns <i>false</i>!
 * 
 * @return Always false.
 */private boolean isSingleton() {
return false;
}
    
/**
 * Return flag indicating whether this class instance is actually abstract.
 * Checked by {@link #refCreateInstance <i>refCreateInstance</i>}.
 * Returns <i>false</i>!
 * 
 * @return Always false.
 */private boolean isAbstract() {
return false;
}

  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
 * Meta-meta object (M2) of this meta object, looked up by name in the repository.
 * @return RefObject Meta-meta object instance
 */public RefObject refMetaObject() {
    return ((com.sap.ip.mmr.m2layer.IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference", false);
  }

  /**
 * Return package that immediate (direct) contains the element.
 * 
 * @return Immediate package, resolved by its qualified name if not yet set; null for the M1 root package.
 */public RefPackage refImmediatePackage() {
  
    // A cached immediate package is only ever returned or hidden, never re-resolved; the M1 root
    // package reports as null.
    if ( ___immediatePackage != null ) {
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
        return null;
      }
    }
    else if ( ___qualifiedNameImmediatePackage != null &&
                    ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
   return ___immediatePackage;
  }
      
  /**
 * Return element's outermost package in its containment hierarchy.
 * 
 * @return Outermost package of the immediate package.
 */public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    
    // With no enclosing package, or only the root, there is no outermost package and null is returned.
    if ( rp == null ) return null;
    if ( ("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)rp).get___QualifiedName()) ) return null;
    
    // The equals check stops recursion when the immediate package is this element itself; a null
    // result from the outer lookup keeps the immediate package.
    if ( rp != null && !rp.equals(this) ) {
      RefPackage outer = rp.refOutermostPackage();
      if ( outer != null ) rp = outer;
    }
    return rp;
  }
       
  /**
 * Return element mofId as unique identification.
 * 
 * @return Element MOF ID.
 */public String refMofId() {
    return ___mofId;
  }
   
  public Collection refVerifyConstraints(boolean deepVerify) {
    final com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
    
  public IRepository get___Repository() {
    return ___repository;
  }
  public void set___Repository(final IRepository repository) {
    ___repository = repository;
  }
  public boolean equals(final Object other) {
    String otherMofId = null;
    
    if ( other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if ( other instanceof String ) {
      otherMofId = (String)other;
    }
   // Equality is by MOF ID only: a RefBaseObject or a String holding the same MOF ID compares
   // equal, anything else compares against null and is unequal. Throws NullPointerException if
   // this element has no MOF ID yet, as after the no-argument constructor.
   return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Must stay consistent with equals, so it hashes only the MOF ID; it fails the same way when
    // the MOF ID is null.
    return ___mofId.hashCode();
  }

  /**
 * Returns value indicating whether element state is {@link com.sap.ip.mmr.StateEnum <i>STATE_CHANGED</i>}.
 */public boolean is___Changed() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }
 
  /**
 * Returns value indicating whether element state is {@link com.sap.ip.mmr.StateEnum <i>STATE_NEW</i>}.
 */public boolean is___New() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }
 
  /**
 * Obtain element current state.
 */public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }
  
  /**
 * Set element current state. 
 */public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is not assigned directly; StateEnum.changeState decides the resulting state
    // from the current and requested ones.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }

  
  /**
 * Return version of the generator.
 */public String get___GeneratorVersion() {
	return "1.1.1";
  }

  /**
 * Set on this element the creation timestamp. 
 */public void set___CreatedAt(final String createdAt) {
    ___createdAt = createdAt;
  }
 
  /**
 * Obtain element creation timestamp.
 */public String get___CreatedAt() {
    return ___createdAt;
  }
 
  /**
 * Set on this element the creator's user name.
 */public void set___CreatedBy(final String createdBy) {
    ___createdBy = createdBy;
  }
 
  /**
 * Obtain the creator's user name.
 */public String get___CreatedBy() {
    return ___createdBy;
  }
 
  /**
 * Set on this element the last change timestamp. 
 */public void set___LastChangedAt(final String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
 
  /**
 * Obtain element last change timestamp.
 */public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
 
  /**
 * Set on this element the user name of the last change.
 */public void set___LastChangedBy(final String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
 
  /**
 * Obtain the user name of the last change.
 */public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
 
  /**
 * Set on this element release.
 */public void set___Release(final String release) {
    ___release = release;
  }
 
  /**
 * Obtain element release.
 */public String get___Release() {
    return ___release;
  }
  
  /**
 * Set on this element deprecated int flag.
 */public void set___Deprecated(final int deprecated) {
    ___deprecated = deprecated;
  }
 
  /**
 * Obtain element deprecated int flag.
 */public int get___Deprecated() {
    return ___deprecated;
  }

  /**
 * Set immediate composite meta object.
 * 
 * @param feature Object (instance of meta class which meta object is JAVA representation) 
 */public void set___ImmediateComposite(final RefFeatured feature) {
    ___composite = feature;
  }

  /**
 * Copy MOF ID, repository, qualified name, qualified name of immediate package, immediate package,
 * creation and change data, release and deprecated flag from another instance to this one.
 * The immediate composite is reset.
 * 
 * @param o Instance to be copy to this.
 */public void ___copy(final IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is not copied, so the copy starts detached from any enclosing object even
    // though it shares the MOF ID and therefore equals the source.
    ___composite = null;

    ___createdAt = o.get___CreatedAt();  
    ___createdBy = o.get___CreatedBy();
    	
    ___lastChangedAt = o.get___LastChangedAt();  
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();  
    ___deprecated = o.get___Deprecated();
    if ( o instanceof IBIAttributeReference ) {
    }
  }
    
  /**
 * Obtain element MOF identifier. 
 * 
 * @return Element MOF ID.
 */public String get___MofId() {
    return ___mofId;
  }

  /**
 * Set on this element MOF ID. 
 */public void set___MofId(final String mofId) {
    ___mofId = mofId;
  }

  /**
 * Return qualified name of meta class corresponding object.
 * 
 * @return DOT separated String as qualified name.
 */public String get___QualifiedName() {
    return ___qualifiedName;
  }
      
  /**
 * Return demanded the qualified name of package the element is member in.
 * 
 * @return Qualified name (DOT separated).
 */public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
 * Return back reference of immediate package containing this meta object. 
 * 
 * @return Package the element is member in.
 */public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  
  /**
 * Set qualified name of meta class corresponding object.
 * 
 * @param qualifiedName DOT separated String as qualified name.
 */public void set___QualifiedName(final String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
      
  /**
 * Set qualified name of package this meta object has been added to as package member. 
 * 
 * @param qualifiedNameImmediatePackage Qualified name of package the element is member in.
 */public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
 * Set back reference of immediate package containing this meta object.
 * The M1 root package is stored as null.
 * 
 * @param immediatePackage Package the element is member in.
 */public void set___ImmediatePackage(final RefPackage immediatePackage) {
    // The M1 root package is normalised to null here, matching refImmediatePackage, which also
    // hides it.
    if ( immediatePackage != null && ((IMMRObject)immediatePackage).
         get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
      ___immediatePackage = null;
    }
	else {
      ___immediatePackage = immediatePackage;
    }
  }
      
  /**
 * Builds list of the element's instantiator chain.
 * First list element is the ultimate instantiator, last one is the immediate instantiator.
 * 
 * @return List of elements parents if any (without model element itself).
 */public List get___ListOfInstantiators() {
    final ArrayList list = new ArrayList(1);
    
    // Walks up the instantiator chain, inserting each parent at the front, so for this <- A <- B
    // the list becomes [B, A]. A cycle in the chain would loop forever.
    for ( IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator() ) {
      if ( list.size() == 0 ) list.add(parent);
      else list.add(0, parent);
    }
    
    return list;
  }

  /**
 * Return back reference the immediate creator (instantiator) of the element if any, otherwise null.
 * 
 * @return Object (instance of meta class which meta object is JAVA representation).
 */public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
 * Set back reference to the immediate creator (instantiator) of the element.
 * 
 * @param instantiator Element creator.
 */public void set___Instantiator(final IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
 * Return value indicating whether element instantiation throws constraint violation. 
 * 
 * @return Always false.
 */public boolean throwsConstraintViolations() {
    return false;
  }
   
  /**
 * Set feature value; only model elements are handled, by their name.
 * @param feature Feature in meta object
 * @param value - New value
 */public void refSetValue(final RefObject feature, final Object value) {
     // Features that are not ModelElements are silently ignored instead of rejected.
     if ( feature != null && feature instanceof ModelElement ) {
        refSetValue(((ModelElement)feature).getName(), value);
     }
  }

  public void refSetValue(final String featureName, final Object value) {
    if ( featureName == null ) {
      throw new InvalidNameException(featureName);
    }
    // This class exposes no settable features: every non-null name ends in InvalidCallException.
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }
   
  /**
 * Get feature value by reference; only model elements are handled, by their name.
 * @param feature Feature in meta object
 * @return Feature value, or null if the feature is not a model element.
 * @throws InvalidNameException Bad feature name  
 * @throws InvalidCallException Class has no features
 */public Object refGetValue(final RefObject feature) {
    if ( feature instanceof ModelElement ) {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
   }

  public Object refGetValue(final String featureName) {
    if ( featureName == null ) {
      throw new InvalidNameException(featureName);
    }
    // Like refSetValue, every non-null feature name is rejected because the class has no readable
    // features.
    throw new InvalidCallException(featureName, null, "refGetValue");
  }
   
  /**
 * Operation invocation is not supported by this class.
 * 
 * @return Always null.
 */public Object refInvokeOperation(final RefObject requestedOperation, List args) 
              throws RefException {
    return null;
  }

	/**
	 * Operation invocation is not supported by this class.
	 * 
	 * @return Always null.
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {

		return null;
	}

	/**
	 * Copies at most the first three constructor arguments into a new list.
	 * 
	 * @param args
	 *            Arguments, may be null
	 * @return List Converted arguments, or null if args is null.
	 */private List correctConstructorArgs(List args) {
    if (args == null) {
      return null;
    }

    final List list = new LinkedList();
    Object o = null;
    Iterator iterator = args.iterator();

         // Copies at most three elements; for a list of five, only the first three are passed on
         // and the rest are dropped.
         if (iterator.hasNext()) {
           list.add(iterator.next());
         }
         if (iterator.hasNext()) {
           list.add(iterator.next());
         }
         if (iterator.hasNext()) {
           o = iterator.next();
           list.add(o);
         }
         
    return list;
  }
   
  /**
 * Create instance of this class and register it in the repository.
 * 
 * @param args Constructor arguments, may be null
 * 
 * @return Created instance.
 * @throws AlreadyExistsException Singleton class already has an instance
 * @throws CreateException Instance could not be created
 */public RefObject refCreateInstance(List args) {
    // Both checks are inert here since isAbstract and isSingleton always return false, but they
    // keep the guard order used by refCreateInstance.
    if ( isAbstract() ) throw new InvalidCallException(null, null, "Abstract class");
    if ( isSingleton() && ___refInstances.size() > 0 ) {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }

    Object created = null;
    
    try {
      List list = correctConstructorArgs(args);
      
      // The trimmed argument list goes to the instantiator, while the MMRObject fallback receives
      // the original, untrimmed args.
      created = (RefObject)Instantiator.getInstantiator().createInstanceByClass (___repository, this, list);
      if ( created == null ) created = new MMRObject (___repository, args);
    }
    catch (TypeMismatchException tme) {
      // Type mismatches propagate unchanged; every other failure is wrapped in CreateException
      // with message key 2601.
      throw tme;
    }
    catch (Exception e) {
      throw new CreateException("2601", new Object[] { this.getClass().getName(), 
                                e.toString() });
    }
    
    // Reached only if both creation paths yield null; builds an argument summary for the error.
    if ( created == null ) {
      String argsDescription = "";
      if ( args != null ) {
        int index = 0;
        Object arg;
      
        for ( Iterator iter = args.iterator(); iter.hasNext(); ++index ) {
          arg = iter.next();
        	
          if ( arg != null && arg instanceof String ) {
            int len = ((String)arg).length();
            // String arguments are cut to 30 characters and tagged with " ... "; an empty string
            // is left as is. For a 45-character id, only its first 30 characters appear.
            if (len > 30) len = 30;
          
            if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
          }
        	
          // A null argument reaches arg.getClass() here and throws NullPointerException instead of
          // the CreateException.
          argsDescription = new StringBuffer().append(argsDescription).append(" ").append(index).append(": [").
                            append(arg.getClass().getName()).append("] = ").append(arg).toString();
  	}
      }
      
      throw new CreateException("2601", new Object[] { this.getClass().getName(), 
                                argsDescription });
    }

    // The new instance inherits this class's instantiator link, qualified names and package before
    // it is recorded, so repository insertion sees a fully populated object.
    if ( created instanceof IMMRObject ) {
      ((IMMRObject)created).set___Instantiator(this);
      ((IMMRObject)created).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
    }
    
    // The instance is tracked locally before being inserted into the repository; if insertM1
    // throws, the local list still holds it.
    ___refInstances.add(created);

    List l = new LinkedList();
    l.add(created);
    ((IRepositoryM1)___repository).insertM1(l);

    return (RefObject)created;
  }

  public Collection refAllOfType() {
    final LinkedList l = new LinkedList();
    final RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    final MofClassImpl mo = (MofClassImpl)refMetaObject();
    // The meta class is added to its own subtypes so instances of the exact class are included;
    // this mutates the collection returned by allSubtypes.
    Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
    col.add(mo); // add the meta class itself to its subtypes
    
    for ( Iterator iter = col.iterator(); iter.hasNext(); ) {
      final ModelElement ge = (ModelElement)iter.next();
      final RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().
                                        encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();

      if ( c != null ) {
        l.addAll(c);
      }
    }

    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass() {
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if ( struct instanceof Classifier ) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }    

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    
    // A name containing a dot after its first character is taken as already qualified; otherwise
    // it is prefixed with this class's qualified name, so "Foo" becomes "<qualifiedName>.Foo". A
    // null structName throws NullPointerException.
    if ( structName.indexOf('.') > 0 ) sn = structName;
    else sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    
    return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
  }
   
  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    
    // Non-enumeration objects are resolved through their meta object's name; a null object throws
    // NullPointerException at this cast-and-call.
    RefObject mo = ((RefBaseObject)object).refMetaObject();
    if ( mo != null && mo instanceof ModelElement ) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // The enum name is always prefixed with this class's qualified name, even if already
    // qualified, and every call inserts a new enum object into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

     if ( impl != null ) {
       List l = new LinkedList();
       l.add(impl);
       ((IRepositoryM1)___repository).insertM1(l);
     }
    return impl;
   }
  
  /**
 * Obtain element AssociationsContainer.
 */public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void deleteInstance(final javax.jmi.reflect.RefBaseObject rbo) {
    final java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1)___repository).deleteM1(objects);
    // Removal from the local list relies on equals, which matches by MOF ID, so any RefBaseObject
    // or String with the same MOF ID removes the entry.
    ___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  private void readObject(final java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }

  static Class classForName(final String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /* Cached class used for the logging location */
  static Class refBaseObjectClass;
}
