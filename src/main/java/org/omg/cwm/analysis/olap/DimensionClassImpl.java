/*
 * Acts as the class proxy for Dimension objects in a metadata repository. refCreateInstance builds
 * each instance through the shared Instantiator, falling back to an MMRObject when the
 * Instantiator returns null, stamps it with this proxy's naming and package fields, and records it
 * both in a local list and in the repository through insertM1. Identity rests on the mof id alone,
 * which drives equals and hashCode; audit fields are plain properties that ___copy transfers
 * between objects. Reflective value access always throws and operation calls return null. The
 * repository, state, package and instance list are transient, so a deserialized proxy needs
 * set___Repository before repository calls.
 */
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

import java.io.IOException;
import java.io.ObjectInputStream;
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

public  class DimensionClassImpl implements Serializable, IMMRObject, IRefClass, DimensionClass {

  /**
   * Always false, so refCreateInstance never refuses a second instance.
   */
  private boolean isSingleton() {
    return false;
  }

  
  /**
   * Always false, so refCreateInstance never throws the abstract-class error.
   */
  private boolean isAbstract() {
    return false;
  }

  /**
   * With qualified name "A.B" and mof id "m1" this yields "A.B::m1 (" plus Object's own text plus
   * ") ".
   */
  public String toString() {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  /**
   * Leaves the mof id and repository null; set them through set___MofId, set___Repository or
   * ___copy before equals, hashCode or any repository call.
   */
  public DimensionClassImpl() {
  }
  
  /**
   * Each proxy built here gets a fresh mof id from the repository.
   */
  public DimensionClassImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  // Own Factory methods
  public Dimension createDimension() {
    // Passes null, so correctConstructorArgs returns null and the Instantiator gets no argument
    // list.
    return (Dimension) refCreateInstance(null);
  }

  public Dimension createDimension(String name, VisibilityKind visibility, boolean isAbstract, boolean isTime, boolean isMeasure) {
    // Order is positional: correctConstructorArgs reads name, visibility, then the three flags in
    // exactly this order.
    ArrayList ___list = new ArrayList(5);
	___list.add(name);
	___list.add(visibility);
	___list.add(new Boolean(isAbstract));
	___list.add(new Boolean(isTime));
	___list.add(new Boolean(isMeasure));
    return (Dimension) refCreateInstance(___list);
  }

  // inherited RefObject Interface
  public RefObject refMetaObject() {
  	return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Dimension", false);
  }
  
  public RefPackage refImmediatePackage(){
    // A cached root package is reported as null; with nothing cached, the package is resolved from
    // its qualified name and cached, except for the root name, which stays null.
    if(___immediatePackage != null) {
	    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
		  return null;
	    }
    } else {
	    if(___qualifiedNameImmediatePackage != null) {
	      if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
		    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		  }
	    }
    }
    return ___immediatePackage;
  }

  /**
   * Falls back to the top-level M1 package when there is no immediate package; otherwise asks the
   * immediate package for its outermost package and uses the immediate one if that returns null.
   */
  public RefPackage refOutermostPackage() {
	  // find immediate package
	  RefPackage rp = refImmediatePackage();
	  if(rp == null) {
		return ___repository.getTopLevelPackageM1();
	  }
	  // no package
	  if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
		return ___repository.getTopLevelPackageM1();
	  }
	  if(rp == null || rp.equals(this)) {
		return rp;
	  }
	  RefPackage rp_ = rp.refOutermostPackage();
	  return (rp_ != null ? rp_ : rp);
  }
  public String refMofId() {
    return ___mofId;
  }

  /**
   * A new Verifyer is created for every call; nothing is cached between checks.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v =  Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Only the mof id counts: a String argument is compared directly as a mof id, and any other type
   * never matches.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return (___mofId).equals(otherMofId);
  }
  
  /**
   * Uses the mof id, like equals, so proxies with the same id hash alike.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }
  
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State(){
    return ___state;
  }

  /**
   * The new state comes from StateEnum.changeState applied to the current and requested states,
   * not from plain assignment.
   */
  public void set___State(StateEnum state){
    this.___state = StateEnum.changeState(___state, state);
  }
  
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt){
    this.___createdAt = createdAt;
  }
  public String get___CreatedAt(){
    return ___createdAt;
  }
  
  public void set___CreatedBy(String createdBy){
    this.___createdBy = createdBy;
  }
  public String get___CreatedBy(){
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt){
    this.___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt(){
    return ___lastChangedAt;
  }
  
  public void set___LastChangedBy(String lastChangedBy){
    this.___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy(){
    return this.___lastChangedBy;
  }

  public void set___Release(String release){
    this.___release = release;
  }
  public String get___Release(){
    return ___release;
  }
  
  public void set___Deprecated(int deprecated){
    this.___deprecated = deprecated;
  }
  public int get___Deprecated(){
    return ___deprecated;
  }
  
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }
  
  /**
   * Takes identity, repository, naming, package and audit fields from o; state, instantiator and
   * the instance list keep their current values.
   */
  public void ___copy(IMMRObject o) {
    // MMRObject 
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is cleared rather than taken from o.
    this.___composite = null; 
    this.___createdAt = o.get___CreatedAt();
	this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
	this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
	this.___deprecated = o.get___Deprecated();
	if(o instanceof Dimension) {
    }
  }
  
  public String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }
  
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root package is stored as null, so it is never kept as a parent.
    if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
  	  this.___immediatePackage = null;
	}
	else {
	  this.___immediatePackage = immediatePackage;
	}
  }
  
  /**
   * Walks up the instantiator chain, inserting each ancestor at the front, so the list runs from
   * the outermost instantiator to the immediate one. Example: this made by A, A made by B gives
   * [B, A]; with no instantiator the list is empty.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
	  parent = parent.get___Instantiator();
    }
    return list;
  }
  
  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }
  
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }
  
  /**
   * No associations container exists for this proxy; callers receive null.
   */
  public AssociationsContainer get___AssociationsContainer() {
      return null;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  // classifier
  public void refSetValue(RefObject feature, Object value){
    // A null or non-ModelElement feature is ignored without error.
    if ((feature != null) && (feature instanceof ModelElement)) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }
  // classifier
  public void refSetValue(String featureName, Object value) {
    // This proxy has no settable features: a null name raises InvalidNameException and any other
    // name InvalidCallException.
    if (featureName == null) throw new InvalidNameException(featureName);
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }
  
  // classifier
  public Object refGetValue(RefObject feature){
    // A non-ModelElement feature yields null instead of an exception.
    if(feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }
  // classifier
  public Object refGetValue(String featureName) {	
		if(featureName == null) throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refGetValue");
  }

  // classifier
  public Object refInvokeOperation(RefObject requestedOperation, List args)
            throws RefException {
    // Not implemented
    return null;
  }

  // classifier
  public Object refInvokeOperation(String requestedOperation, List args)
            throws RefException{ 
    // Not implemented
    return null;
  } 
  
  // ignore extra argument values(!) and no arguments for last ones and empty list (null ok)
  private List correctConstructorArgs(List args) {
	// Copies the first two entries as given and replaces a null in positions three to five with
	// Boolean false; entries past five are dropped and shorter lists stay short. Example: ["d", v,
	// null, TRUE] becomes ["d", v, FALSE, TRUE].
	if(args == null) return null;
	List list = new LinkedList();
	Object o = null;
	Iterator i = args.iterator();
	if(i.hasNext()) {
      o = i.next();	
	  if(o == null) {
        list.add(null);
	  }
	  else {
        list.add(o);
	  }
	}
	// The second entry is kept even when null, unlike the flags after it.
	if(i.hasNext()) list.add(i.next());
	if(i.hasNext()) {
      o = i.next();	
	  if(o == null) {
        list.add(new Boolean(false));
	  }
	  else {
        list.add(o);
	  }
	}
	if(i.hasNext()) {
      o = i.next();	
	  if(o == null) {
        list.add(new Boolean(false));
	  }
	  else {
        list.add(o);
	  }
	}
	if(i.hasNext()) {
      o = i.next();	
	  if(o == null) {
        list.add(new Boolean(false));
	  }
	  else {
        list.add(o);
	  }
	}
	return list;
   }
  
  // classifier
  public RefObject refCreateInstance(List args) {
    // Creation order: reject abstract or filled singleton, build the object, stamp it, then record
    // and insert it.
    RefObject o = null;
    if(isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if((isSingleton()) && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }
    try {
      List list = correctConstructorArgs(args);
      // The Instantiator receives the corrected list, whereas the MMRObject fallback below
      // receives the caller's original args.
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      
	  if(o == null) {
        o = new MMRObject(___repository, args);
      }
    }
    catch(TypeMismatchException tme) {
      // Rethrown unchanged so callers can tell type errors apart from other failures, which are
      // wrapped under code "2601".
      throw tme;
    }
    catch(Exception e) {
      throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()} );
    }
	
	Object a = o;
	if (a == null) {
	  String stra = "";
	  if (a == null && args != null) {
		int i = 0;
		Iterator iter = args.iterator();
		while (iter.hasNext()) {
          Object arg = iter.next();
		  if (arg != null && arg instanceof String) {
		    int len = ((String)arg).length();
			// Each non-empty string is cut to at most 30 characters and followed by " ... ", so a
			// 40-character name shows its first 30.
			if (len > 30) len = 30;
		    if (len > 0) {	    
              arg = ((String)arg).substring(0, len) + " ... ";
			}
		  }
		  stra += " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
		  i++;
		}
	  }
      throw new CreateException("2601", new Object[] {this.getClass().getName(), stra} );
	}
	// The new object inherits this proxy's qualified name and package fields and points back to it
	// as instantiator, which get___ListOfInstantiators later walks.
	if (a instanceof IMMRObject) {
	  // Set immediate Instantiator
	  ((IMMRObject)a).set___Instantiator(this);
	  // copy parameters
	  ((IMMRObject)a).set___QualifiedName(get___QualifiedName());	
	  ((IMMRObject)a).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());	
	  ((IMMRObject)a).set___ImmediatePackage(get___ImmediatePackage());	
	}
	
	// Recorded locally for refAllOfClass and registered in the repository as a one-element list.
	___refInstances.add(a);
	List l = new LinkedList();
	l.add(a);
    ___repository.insertM1(l);
    return o;
  }

  // classifier
  public Collection refAllOfType() { 
    // Gathers instances of the metaclass and each of its subtypes by looking up every class proxy
    // in the top-level M1 package under its encoded qualified name; null results are skipped.
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement) iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }

  // classifier
  public Collection refAllOfClass() {
    // A read-only view of the live list, so later creations and deletions show through; it covers
    // only instances made by this proxy since construction or deserialization.
    return Collections.unmodifiableCollection(___refInstances);
  }

  // classifier
  public RefStruct refCreateStruct(RefObject struct, List params)
          throws TypeMismatchException{
    // Anything other than a Classifier is rejected with InvalidCallException.
    if(struct instanceof Classifier) {
      return refCreateStruct(((Classifier) struct).getName(), params);
    }
    throw  new InvalidCallException(struct, null, "refCreateStruct()");
  }

  // classifier
  public RefStruct refCreateStruct(String structName, List params)
           throws TypeMismatchException{
    String sn = structName; 
    // Names with a dot after the first character count as qualified. With qualified name "A.B",
    // "Point" becomes "A.B.Point" and ".X" becomes "A.B..X".
    if(structName.indexOf('.') > 0) {
      sn = structName;
    } 
    else {
      // prefix unqualified names with this class's qualified name
      sn = ___qualifiedName + '.' + structName;
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  // classifier
  public RefEnum refGetEnum(RefObject object, String name) {
    // An EnumerationType supplies its own name; any other object supplies the name of its
    // metaobject.
    if(object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType) object).getName(), name);
    }
    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
      // get name of enumeration class
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  // classifier
  public RefEnum refGetEnum(String enumName, String name) {
    // Each call creates and inserts a new enum value named qualifiedName.enumName; equal calls are
    // not merged.
    RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
    if (impl != null) {
	  List l = new LinkedList();
	  l.add(impl);
      ___repository.insertM1(l);
	}
	return impl;
  }
  
   /**
    * The repository deletion runs first, then the local list drops the object.
    */
   public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
   }

   public void deleteInstances() {	
    // deleteM1 receives a view backed by the live list, so it must finish reading before clear
    // empties it.
    ___repository.deleteM1(refAllOfClass());    
    ___refInstances.clear();
   } 

  // implementation of reference must not be serializable!
  protected transient IRepository ___repository;
  protected String ___mofId;
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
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
  protected transient List ___refInstances = new LinkedList();
  
  static Class class$javax$jmi$reflect$RefBaseObject;
  /**
   * The logging location is resolved once at class load, caching the RefBaseObject class in the
   * static field.
   */
  protected static final Location ___location  = Utilities.getUtilities().getLocation(class$javax$jmi$reflect$RefBaseObject == null ? (class$javax$jmi$reflect$RefBaseObject = classForName("javax.jmi.reflect.RefBaseObject")) : class$javax$jmi$reflect$RefBaseObject);
  /**
   * Fixed so serialized proxies stay readable while this value is unchanged.
   */
  static final long serialVersionUID = 581903634L;

  
  /**
   * Field initializers do not run during deserialization, so only the instance list is rebuilt;
   * repository, state and package stay null until set.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the static initializer
   * can call it.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }

  
}
