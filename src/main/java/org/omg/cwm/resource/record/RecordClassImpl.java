/*
 * Acts as the class-level proxy for Record objects in a metadata repository. It creates Record
 * instances, registers each in the repository, keeps a list of those it created, and answers
 * reflective queries about packages, metaobject, enums and structs. Creation goes through
 * refCreateInstance, which delegates to the repository's Instantiator, stamps the new object with
 * this proxy's names and package, then caches and inserts it. The immediate package is resolved
 * lazily from a stored qualified name and cached. Equality and hashing rest on the MOF id, so it
 * must be set before the proxy is compared or hashed.
 */
package org.omg.cwm.resource.record;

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

public class RecordClassImpl implements Serializable , IMMRObject, IRefClass, org.omg.cwm.resource.record.RecordClass {
	static final long serialVersionUID = -1461994937L;
	
  // Supports Tracing
  protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
  
  // Managed Attributes
  protected String ___mofId;
  /**
   * Starts as new; set___State merges later states through StateEnum.changeState rather than
   * overwriting.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion="1.1.1";
  /**
   * Transient, so after deserialization the repository must be supplied again through
   * set___Repository before any method that reaches the repository is called.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;

  // variables for composite parent
  protected transient RefFeatured ___composite = null;
  /**
   * Link to the object that created this one; get___ListOfInstantiators follows these links upward
   * until one is null.
   */
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  // for caching (store ImmediatePackage)
  protected String ___qualifiedName;
  /**
   * Name used to look up the immediate package on first use; null or the M1 root marker means no
   * package is looked up.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Lazily filled by refImmediatePackage and not serialized, so it is looked up again by name
   * after deserialization.
   */
  protected transient RefPackage ___immediatePackage = null;

  // for caching (store instances)
  protected transient List ___refInstances = new LinkedList();

  // constructor

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Field initializers do not run during deserialization, so without this line the transient
    // list would be null and creating, listing or deleting instances would fail.
    ___refInstances = new LinkedList();
  }

  public RecordClassImpl() {
    // default constructor
  }
  /**
   * Gives the proxy a fresh MOF id; the no-argument constructor leaves it null until set___MofId
   * or ___copy supplies one.
   */
  public RecordClassImpl(IRepository repository)
  {
  	this.___repository = repository ;
  	this.___mofId = Repository.createMofId();
  }

  // Creation

  public org.omg.cwm.resource.record.Record createRecord()  {
    return(org.omg.cwm.resource.record.Record) refCreateInstance(null);
  }

  /**
   * Arguments are passed positionally as name then visibility, the only two values
   * correctConstructorArgs keeps.
   */
  public org.omg.cwm.resource.record.Record createRecord(
      String name,
      VisibilityKind visibility
      )  {
    ArrayList ___list = new ArrayList(2);
    ___list.add(name);
    ___list.add(visibility);
    return(org.omg.cwm.resource.record.Record) refCreateInstance(___list);
	
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  public String toString() {
    return (___qualifiedName+"::"+___mofId+" ("+super.toString()+") ");
  }

  // RefBaseObject interface

  public RefObject refMetaObject() {
    // Looks up the Record metaclass by its fixed qualified name on every call; nothing is cached.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Record.Record", false);
  }

  /**
   * A cached package equal to the M1 root yields null. With no cached package, a stored name other
   * than the root marker is resolved through the top-level M1 package and cached. Otherwise the
   * result is null.
   */
  public RefPackage refImmediatePackage() {

    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
      if (___qualifiedNameImmediatePackage != null &&
        ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = (this.___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }

    return ___immediatePackage;
  }

  /**
   * With no package above it, the top-level package of the repository is returned as the outermost
   * package.
   */
  public RefPackage refOutermostPackage() {

    // Example: no immediate package returns the repository's top-level M1 package. A package P
    // whose own outermost package is Q returns Q, and P itself when that lookup yields null.
    RefPackage rp = refImmediatePackage();

    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    } else if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }

    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {

    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }
  
 public void set___Repository(IRepository repository) {
  this.___repository = repository ;
}

  /**
   * Accepts either another repository object or a bare MOF id string, so a proxy equals the plain
   * string of its own id. Any other type compares against null and gives false.
   */
  public boolean equals(Object other) {
    String otherMofId=null;

    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }

    return (this.___mofId.equals(otherMofId));
  }
  
@Override
public int hashCode() {
	// Uses the same MOF id as equals, keeping hash-based collections consistent with it.
	return this.___mofId.hashCode();
}

  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return ___state;
  }

public void set___State(StateEnum state) {
    this.___state = StateEnum.changeState(this.___state,state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {

    this.___composite = feature;
  }

  /**
   * Copies identity, names, package and audit data from the source. The composite is cleared, and
   * the instantiator, state and cached instance list are left as they were.
   */
  public void ___copy(IMMRObject source) {
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();
    ___qualifiedName = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = source.get___CreatedAt();
    ___createdBy = source.get___CreatedBy();
    ___lastChangedAt = source.get___LastChangedAt();
    ___lastChangedBy = source.get___LastChangedBy();
    ___release = source.get___Release();
    ___deprecated = source.get___Deprecated();

    if (source instanceof Record) {
    }
  }


  public String get___MofId() {
    return ___mofId;
  }

 public void set___MofId( String mofId ) {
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

  public void set___QualifiedName( String qualifiedName ) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage( RefPackage immediatePackage ) {
    // Normalizes the M1 root package to null, matching refImmediatePackage, which reports the root
    // as no package.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }



  /**
   * Walks the instantiator chain upward and inserts each one at the front, so the outermost comes
   * first. Example: this created by A, A created by B gives [B, A]. An object with no instantiator
   * gives an empty list.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);

    for (IMMRObject parent = get___Instantiator();parent != null;parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0,parent);
      }
    }

    return list;
  }
  
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }


/**
 * Features that are null or not ModelElements are ignored without an error. Others are dispatched
 * by name.
 */
public void refSetValue(RefObject feature,Object value) {
    if (feature != null && feature instanceof ModelElement) {
      this.refSetValue(((ModelElement)feature).getName(),value);
    }
  }

  /**
   * Default implementation should be overwritten by objects with values
   */
  public void refSetValue(String featureName, Object value) {
    // A null name is reported as invalid. Every other name is rejected, since this proxy exposes
    // no settable attributes.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }


  public Object refGetValue(RefObject feature) {

    // Non-ModelElement features, null included, yield null instead of an exception.
    if (feature instanceof ModelElement) {
      return this.refGetValue(((ModelElement)feature).getName());
    }

    return null;
  }


  /**
   * Default implementation should be overwritten by objects with values
   */
  public Object refGetValue(String featureName){
    // Mirrors refSetValue: null names are invalid, and all others are unsupported calls.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");

  }

  public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException {
    // No operations are defined, so every invocation returns null.
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args)
    throws RefException {
    return null;
  }

  /**
   * Copies at most the first two arguments, which are name and visibility. Example: [name, vis,
   * extra] becomes [name, vis], an empty list stays empty, and a null list stays null.
   */
  private List correctConstructorArgs(List args) {
    if (args == null) {
      return null;
    }

    List list = new LinkedList();
    Object first = null;
    Iterator iterator = args.iterator();

    if (iterator.hasNext()) {
      first = iterator.next();
      if (first == null) {
        list.add(null);
      } else {
        list.add(first);
      }
    }

    if (iterator.hasNext()) {
      list.add(iterator.next());
    }

    return list;
  }

  /**
   * Abstract and singleton checks are kept, but both predicates here return false.
   */
  public RefObject refCreateInstance(List args)  {
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }

    if (isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }

    Object ___instance = null;

    try {
      List list = correctConstructorArgs(args);
      // The Instantiator receives the trimmed argument list. If it returns null, a generic
      // MMRObject is built from the caller's untrimmed list instead.
      ___instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

      if ( ___instance == null ) {
        ___instance = new MMRObject(___repository, args);
      }
    } catch (TypeMismatchException tme) {
      // Type mismatches propagate unchanged, while any other failure is wrapped in a
      // CreateException carrying this class name and the cause text.
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601",new Object[] { this.getClass().getName(),e.toString()});
    }


    if (___instance == null) {
     String text = "";
      if (args != null) {
       int index = 0;

       for (Iterator iter=args.iterator();iter.hasNext();) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            int ___x = 30;
            if (len > ___x) {
               len = ___x;
            }
            if (len > 0) {
              arg = ((String)arg).substring(0,len) + " ... ";
            }
          }

         text += " "+index+": [" + arg.getClass().getName() + "] = " + arg;
         index++;
        }

      }
      throw new CreateException("2601",new Object[] { this.getClass().getName(),text});
    }

    // The new object inherits this proxy's instantiator link, qualified names and package, so its
    // own package lookups resolve to the same package.
    if (___instance instanceof IMMRObject) {
      ((IMMRObject)___instance).set___Instantiator(this);
      ((IMMRObject)___instance).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)___instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)___instance).set___ImmediatePackage(this.get___ImmediatePackage());
    }

    // Cached before the repository insert, so refAllOfClass lists it even if the insert throws.
    ___refInstances.add(___instance); // Store objects in class

    // Save object in repository
    List l = new LinkedList();
    l.add(___instance);
    ___repository.insertM1(l);

    return(RefObject) ___instance;

  }

  /**
   * Gathers instances of the Record metaclass and all its subtypes. Each type's class proxy is
   * located under the top-level package by its encoded qualified name, and that proxy's own
   * instances are added. The result is an unmodifiable snapshot.
   */
  public Collection refAllOfType() {

    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) this.refMetaObject(); // It must be an class!
    Collection col = mo.allSubtypes();
    col.add(mo);
    for(Iterator iter = col.iterator(); iter.hasNext();) {
        ModelElement ge = (ModelElement) iter.next();

        RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        Collection c = rc.refAllOfClass();
        if (c != null) {
            l.addAll(c);
        }
    }

    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass(){
    // Returns a read-only live view, so later creates and deletes through this proxy show up in
    // it. It covers only instances created since construction or deserialization.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params)
    throws TypeMismatchException {
    if (struct instanceof Classifier) {
     return refCreateStruct(((Classifier)struct).getName(),params);
    }

    throw new InvalidCallException(struct, null,"refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params)
    throws TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character is taken as already qualified. Otherwise it is
    // prefixed with this proxy's qualified name. Example: "Foo" under "a.b" becomes "a.b.Foo".
    if (structName.indexOf('.') > 0) {
     sn = structName;
    } else {
     sn = this.___qualifiedName + '.' + structName;
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    // Enumeration types supply their own name. For other objects, the name of their metaobject is
    // used, and null is returned when that is not a ModelElement.
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(),name);
    }

    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum,name);
    }
    
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // The enum name is always prefixed with this proxy's qualified name. Each call builds a new
    // enum value and inserts it into the repository.
    RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." + enumName,name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  public AssociationsContainer get___AssociationsContainer() {
    // This proxy keeps no association data.
    return null;
  }

  
  /* (non-Javadoc)
 * @see javax.jmi.reflect.RefClass#deleteInstance(javax.jmi.reflect.RefBaseObject)
 */
public void deleteInstance(RefBaseObject rbo) {
	   // Removes the object from the repository first, then from the local cache, so refAllOfClass
	   // no longer returns it.
	   Collection objects = new ArrayList(1) ;
	   objects.add(rbo) ;
	  
	   ___repository.deleteM1(objects) ;
	   ___refInstances.remove(rbo) ;
  }


  public void deleteInstances() {
	   // The repository receives the live view of the cache. Clearing before this call would pass
	   // an empty collection and leave the repository entries undeleted.
	   ___repository.deleteM1(refAllOfClass());
	   ___refInstances.clear();
  }

  
  
}
