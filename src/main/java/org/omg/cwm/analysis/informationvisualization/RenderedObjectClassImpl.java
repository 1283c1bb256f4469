/*
 * Serves as the class proxy, meaning the factory and extent, for RenderedObject instances kept in
 * a metadata repository. Each creation goes through refCreateInstance. The arguments are
 * normalised by correctConstructorArgs and built by the shared Instantiator, with a generic
 * MMRObject as fallback. The new object is stamped with this proxy as its instantiator and with
 * its qualified name and package, then added to the local ___refInstances list and inserted into
 * the repository. That list is the extent that refAllOfClass returns and that the delete methods
 * empty. Identity rests only on ___mofId, which equals and hashCode read, so it must be set before
 * either is called.
 */
package org.omg.cwm.analysis.informationvisualization;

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

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public  class RenderedObjectClassImpl implements java.io.Serializable, IMMRObject
  , IRefClass,RenderedObjectClass  {
  static final long serialVersionUID = 306898340;

  /**
   * Logging location for this class, resolved once during class initialisation from the
   * RefBaseObject class object; that class object is cached in refBaseObjectClass, and
   * classForName turns a missing class into an unchecked error.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(RenderedObjectClassImpl.refBaseObjectClass ==null ? (refBaseObjectClass =
   classForName("javax.jmi.reflect.RefBaseObject")): RenderedObjectClassImpl.refBaseObjectClass);

  /**
   * Sole basis of equals and hashCode; it stays null after the no-argument constructor until
   * ___copy or set___MofId assigns it.
   */
  protected String ___mofId;
  /**
   * Transient fields are not serialised, so after deserialisation they hold default values and the
   * repository, state and package references must be set again before use.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  /**
   * Needed by creation, lookups and deletion; it must come from the one-argument constructor,
   * ___copy or set___Repository before any of those run.
   */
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
  /**
   * Extent of this proxy in creation order, filled by refCreateInstance and shrunk only by
   * deleteInstance and deleteInstances.
   */
  protected transient List ___refInstances = new LinkedList();

  public RenderedObjectClassImpl(){
  }
  /**
   * Gives the proxy a fresh MOF id, unlike the no-argument constructor, which leaves both the id
   * and the repository null.
   */
  public RenderedObjectClassImpl(IRepository repository){
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }
    /**
     * Passes null arguments, so correctConstructorArgs also returns null and the Instantiator
     * receives no argument list.
     */
    public RenderedObject createRenderedObject() {
      return (RenderedObject) refCreateInstance(null);
    }

  public RenderedObject createRenderedObject(
    String name,
    VisibilityKind visibility,
    boolean isAbstract,
    org.omg.cwm.foundation.expressions.ExpressionNode formula,
    String action,
    String fileName,
    String type,
    String url
    ) {
      // The order here must match the positions read by correctConstructorArgs: name first,
      // visibility second, the boxed isAbstract flag third, then formula, action, fileName, type
      // and url.
      ArrayList ___list = new ArrayList(8);
      ___list.add(name);
      ___list.add(visibility);
      ___list.add(new Boolean(isAbstract));
      ___list.add(formula);
      ___list.add(action);
      ___list.add(fileName);
      ___list.add(type);
      ___list.add(url);
      return (RenderedObject) refCreateInstance(___list);
  }
  private boolean isSingleton() {return false;}
  private boolean isAbstract( ) {return false;}
  /**
   * For example, qualified name "A.B" and id "x1" give "A.B::x1 (" followed by Object's default
   * text and ") ".
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.RenderedObject",false);
  }

  /**
   * Resolves lazily. A cached package is returned unless it is the root package, which yields
   * null. With nothing cached, the package is looked up from the top-level package by the stored
   * name, unless that name is null or the root name, and the result is cached.
   */
  public RefPackage refImmediatePackage(){
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    } else {
      if ( ___qualifiedNameImmediatePackage != null &&
               ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        ___immediatePackage =
               ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Climbs through the immediate package's own refOutermostPackage and keeps the immediate package
   * when that call returns null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no enclosing package, or the root as enclosing package, the repository's top-level
    // package is returned.
    if (rp == null) return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    if (rp != null && ! rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) rp = rp_;
    }
    return rp;
  }
  public String refMofId() {
    return ___mofId;
  }
  public Collection  refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository(){
    return ___repository;
  }
    public void set___Repository(IRepository repository) {
      ___repository = repository;
    }

  /**
   * Accepts either a RefBaseObject or a bare String id; for any other type the id is compared with
   * null, which gives false.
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

  public int hashCode() {
    return ___mofId.hashCode();
  }
  public boolean is___Changed(){
    return ___state == StateEnum.STATE_CHANGED ? true : false;
  }
  public boolean is___New(){
    return ___state == StateEnum.STATE_NEW ? true : false;
  }
  public StateEnum get___State(){
    return ___state;
  }
    public void set___State(StateEnum state) {
      // The stored state is whatever StateEnum.changeState derives from the current and the
      // requested state, not the argument itself.
      ___state = StateEnum.changeState(___state, state);
    }
  public String get___GeneratorVersion() {
    return "1.1.1";
  }
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  public String get___CreatedAt() {
    return ___createdAt;
  }
    public void set___CreatedBy(String createdBy){
      ___createdBy = createdBy;
    }
    public String get___CreatedBy() {
      return ___createdBy;
    }
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  public void set___LastChangedBy( String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  public void set___Release( String release) {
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
  public void set___ImmediateComposite(RefFeatured feature){
    ___composite = feature;
  }

  /**
   * Copies identity, location and audit fields from another object. The composite is reset to
   * null, while the state, the instantiator and the extent of this proxy are left unchanged.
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

    if (o instanceof RenderedObject) {
    }
  }

  public String get___MofId() {
    return ___mofId;
  }
  public void set___MofId( String mofId) {
    ___mofId = mofId;
  }

  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  public String get___QualifiedNameImmediatePackage(){
    return ___qualifiedNameImmediatePackage;
  }
  public RefPackage get___ImmediatePackage(){
    return ___immediatePackage;
  }
  public void set___QualifiedName( String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  /**
   * The root package is stored as null, so refImmediatePackage later tries the stored package name
   * instead.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null) {
      if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
        ___immediatePackage = null;
      } else {
        ___immediatePackage = immediatePackage;
      }
    } else {
       ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Builds the instantiator chain from the outermost instantiator down to the nearest one by
   * inserting each ancestor at the front. If this object's instantiator is A and A's is B, the
   * result is [B, A]. The walk ends only when an instantiator returns null.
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

  public IMMRObject get___Instantiator(){
    return ___instantiator;
  }
  public void set___Instantiator(IMMRObject instantiator ) {
     ___instantiator = instantiator;
  }
  public boolean throwsConstraintViolations() {return true;}

  public void refSetValue(
    RefObject feature,
    Object value) {

    // Features that are not ModelElements are ignored without any error.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }
  /**
   * The proxy has no settable features: a null name raises InvalidNameException and every other
   * name raises InvalidCallException.
   */
  public void refSetValue(
    String featureName,
    Object value) {
    if (featureName == null) throw new  InvalidNameException(featureName);
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(
    RefObject feature) {
    // Features that are not ModelElements give null instead of an exception.
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }
  public Object refGetValue(
    String featureName) {
    if (featureName == null)  throw new  InvalidNameException(featureName);
    throw new InvalidCallException(featureName, null, "refGetValue");
  }
  /**
   * No operation is invoked and null is returned for any request.
   */
  public Object refInvokeOperation(
    RefObject requestedOperation,
    List args) throws RefException {
       return null;
  }
  public Object refInvokeOperation(
    String requestedOperation,
    List args) throws RefException {
      return null;
  }

      // copies the constructor arguments, defaulting a missing isAbstract flag to false
      private List correctConstructorArgs(List args) {
        if (args==null)
          return null;
        List list =  new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        // The first element is the name and is kept, null included.
        if (i.hasNext()) {
          o =  i.next();
          if (o == null)
              {list.add( null);}
           else {list.add( o);}
        }
        if (i.hasNext()) {
          list.add( i.next());
        }
        // A null third element, the isAbstract flag, becomes Boolean false, so [n, v, null] yields
        // [n, v, false].
        if (i.hasNext()) {
          o = i.next();
          if (o == null)
               {list.add( new Boolean(false));}
          else {list.add( o);}
        }
        if (i.hasNext()) {
          list.add( i.next());
        }
        if (i.hasNext()) {
          list.add( i.next());
        }
        if (i.hasNext()) {
          list.add( i.next());
        }
        if (i.hasNext()) {
          list.add( i.next());
        }
        // Elements after the eighth are dropped, and a shorter input gives a correspondingly
        // shorter list.
        if (i.hasNext()) {
          list.add( i.next());
        }
        return list;
      }
  public RefObject refCreateInstance(
    List args ) {

    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }
    RefObject o = null;
    try {
      List list= correctConstructorArgs(args);
      // The Instantiator gets the corrected list, but the MMRObject fallback is built from the
      // original, uncorrected arguments.
      o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
      if (o  == null)
        o = new MMRObject(___repository, args);
    } catch (TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601", new Object[]{
          getClass().getName(), e.toString() });
    }
    // Builds a description of the arguments for the error: each entry reads "index: [class] =
    // value", and every non-empty string is cut to 30 characters and gets " ... " appended. For
    // example, ["abc"] becomes " 0: [java.lang.String] = abc ... ".
    if (o  == null) {
      String stra = "";
      if (args != null) {
        int i = 0;
        for(Iterator iter = args.iterator(); iter.hasNext();i++) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            if (len > 30) len = 30;
            if (len > 0)
              arg = ((String)arg).substring(0,len) + " ... ";
          }
          stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
        }
      }
      throw new CreateException("2601", new Object[]{
          getClass().getName(), stra});
    }
    // The new object inherits this proxy as its instantiator, plus its qualified name and package,
    // which refGetEnum and refCreateStruct rely on for naming.
    if (o instanceof IMMRObject) {
      // maintain all the information necessary
      ((IMMRObject)o).set___Instantiator(this);
      ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The object is added to the local extent before it is inserted into the repository as a
    // one-element list.
    ___refInstances.add(o);
    List l = new LinkedList();
    l.add( o);
    ___repository.insertM1(l);
    return o;
  }
  /**
   * Gathers the extents of the metaclass and all its subtypes, finds each class proxy from the
   * root package by its encoded qualified name, and returns a read-only union.
   */
  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    for (Iterator iter = col.iterator(); iter.hasNext();) {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }
  public Collection refAllOfClass() {
    // This is a read-only view backed by ___refInstances, so later creations and deletions show
    // through it.
    return Collections.unmodifiableCollection(___refInstances);
  }
  public RefStruct refCreateStruct(
    RefObject struct,
    List params) throws TypeMismatchException {

    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    } else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }
  public RefStruct refCreateStruct(
    String structName,
    List params) throws TypeMismatchException {
    String sn = structName;
    // Names with a dot after the first character are kept as they are; the rest get this proxy's
    // qualified name as a prefix. With qualified name "Q", "Point" becomes "Q.Point" while
    // "a.Point" stays unchanged.
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }
  public RefEnum refGetEnum(
    RefObject object,
    String name) {

  	// An EnumerationType supplies its own name; any other object supplies the name of its meta
  	// object, and null is returned if that is not a ModelElement.
  	if (object instanceof EnumerationType) {
  		return refGetEnum(((EnumerationType)object).getName(), name);
    }
    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }
  public RefEnum refGetEnum(
    String enumName,
    String name) {

    // Each call builds a new enum literal named "qualifiedName.enumName" and inserts it into the
    // repository, even when an equal literal already exists.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    if ( impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }
public AssociationsContainer get___AssociationsContainer() {
  return null;
}
  public void deleteInstance(
    RefBaseObject rbo)  {
    // The instance is removed from the repository first and then dropped from the local extent.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }
  public void deleteInstances() {
    // The view passed here is backed by ___refInstances, so the list is cleared only afterwards;
    // clearing it first would hand deleteM1 an empty collection.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
static Class refBaseObjectClass;

  /**
   * Converts the checked ClassNotFoundException into an unchecked error so the call can be used in
   * a static field initialiser.
   */
  static Class classForName(String className) {
   try {
    return Class.forName(className);
   } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
   }
  }
}
