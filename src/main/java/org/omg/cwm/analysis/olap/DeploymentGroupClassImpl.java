/*
 * Acts as the reflective class proxy for DeploymentGroup objects in a metadata repository: it
 * builds instances, keeps track of them and answers the JMI reflective queries about them. Both
 * create methods feed refCreateInstance, which trims the arguments, has the repository
 * instantiator build the object, stamps it with this proxy's qualified name and package, records
 * it in ___refInstances and inserts it into the repository. That list is the shared state behind
 * refAllOfClass, refAllOfType and the two delete methods. Identity rests only on the MOF id, which
 * equals and hashCode read, so the MOF id must be set before the proxy is compared or hashed. It
 * can be set by the repository constructor, by ___copy or by set___MofId. Structs and enums are
 * resolved under this proxy's qualified name.
 */
package org.omg.cwm.analysis.olap;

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
import java.util.Collection;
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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class DeploymentGroupClassImpl implements java.io.Serializable, IMMRObject ,IRefClass , DeploymentGroupClass {
  static final long serialVersionUID = -1017710018;
  
  /**
   * The logging location is keyed on the RefBaseObject class, which is loaded once and cached in
   * refBaseObjectClass. Because that field has no initializer of its own, the value stored here is
   * kept even though the field is declared further down.
   */
  protected static final Location ___location =  Utilities.getUtilities().getLocation((DeploymentGroupClassImpl.refBaseObjectClass == null) ? DeploymentGroupClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"):DeploymentGroupClassImpl.refBaseObjectClass);
  /**
   * Sole identity of the proxy: equals, hashCode and toString all read it, and the no-argument
   * constructor leaves it null.
   */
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
  /**
   * Instances created through this proxy. It is added to by refCreateInstance and removed from by
   * the delete methods, and refAllOfClass exposes it as a read-only view.
   */
  protected transient List ___refInstances = new LinkedList() ;
  
  public DeploymentGroupClassImpl() { }
  
  public DeploymentGroupClassImpl(IRepository repository) { ___repository = repository; ___mofId = com.sap.ip.mmr.Repository.createMofId(); }
  
  public org.omg.cwm.analysis.olap.DeploymentGroup createDeploymentGroup ( ) {
    // A null list passes through correctConstructorArgs as null, so the instantiator receives no
    // arguments.
    return (org.omg.cwm.analysis.olap.DeploymentGroup) refCreateInstance( null);
  }
  
  public org.omg.cwm.analysis.olap.DeploymentGroup createDeploymentGroup ( java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility ) {
    // The position matters: name goes first and visibility second, because only the first two
    // entries survive correctConstructorArgs.
    ArrayList ___list = new ArrayList(2);
    ___list.add(name);
    ___list.add(visibility);
    return (org.omg.cwm.analysis.olap.DeploymentGroup) refCreateInstance( ___list);
  }
  
  private boolean isSingleton() { return false; }
  
  private boolean isAbstract() { return false; }
  
  /**
   * With qualified name P and MOF id M the result reads "P::M (" + Object.toString() + ") ".
   */
  public String toString() { return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString(); }
  
  public javax.jmi.reflect.RefObject refMetaObject ( ) {
    // The M2 element is looked up by its fixed qualified name on every call and is not cached.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DeploymentGroup", false);
  }
  
  public javax.jmi.reflect.RefPackage refImmediatePackage ( ) {
    // A package reference that is already cached is reused, but the M1 root package counts as
    // having no enclosing package.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null; 
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // When nothing is cached, the package is resolved lazily from the top-level M1 package by
      // its stored qualified name, and the result is kept for later calls.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage ( ) {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    // With no enclosing package, or only the root, the M1 top-level package of the repository is
    // the outermost package.
    if (rp == null)  return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    else if (rp != null && !(rp.equals(this))) {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) rp = rp_;
    }
    return rp;
  }
  
  public java.lang.String refMofId ( ) {
    return ___mofId;
  }
  
  public java.util.Collection refVerifyConstraints ( boolean deepVerify ) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  public IRepository get___Repository ( ) { return ___repository; }
  
  public void set___Repository ( IRepository repository ) { ___repository = repository; }
  
  /**
   * Equality is by MOF id alone, so a proxy also matches a plain String holding the same MOF id.
   * If ___mofId is null, this throws NullPointerException.
   */
  public boolean equals( Object other ) {
    String otherMofId = null;
    if (other instanceof RefBaseObject ) otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String ) otherMofId = (String) other;
    return ___mofId.equals(otherMofId);
  }
  
  public int hashCode () { return ___mofId.hashCode(); }
  
  public boolean is___Changed ( ) { return ___state == StateEnum.STATE_CHANGED; }
  
  public boolean is___New ( ) { return ___state == StateEnum.STATE_NEW; }
  
  public StateEnum get___State ( ) { return ___state; }
  
  /**
   * The new state is not assigned directly: StateEnum.changeState combines it with the current
   * state.
   */
  public void set___State ( StateEnum state ) { ___state = StateEnum.changeState(___state, state); }
  
  public String get___GeneratorVersion ( ) { return ___generatorVersion; }
  
  public void set___CreatedAt ( String createdAt ) { ___createdAt = createdAt; }
  
  public String get___CreatedAt ( ) { return ___createdAt; }
  
  public void set___CreatedBy ( String createdBy ) { ___createdBy = createdBy; }
  
  public String get___CreatedBy ( ) { return ___createdBy; }
  
  public void set___LastChangedAt ( String lastChangedAt ) { ___lastChangedAt = lastChangedAt; }
  
  public String get___LastChangedAt ( ) { return ___lastChangedAt; }
  
  public void set___LastChangedBy ( String lastChangedBy ) { ___lastChangedBy = lastChangedBy; }
  
  public String get___LastChangedBy ( ) { return ___lastChangedBy; }
  
  public void set___Release ( String release ) { ___release = release; }
  
  public String get___Release ( ) { return ___release; }
  
  public void set___Deprecated ( int deprecated ) { ___deprecated = deprecated; }
  
  public int get___Deprecated ( ) { return ___deprecated; }
  
  public void set___ImmediateComposite ( RefFeatured feature ) { ___composite = feature; }
  
  /**
   * Takes over identity, package and audit data from another object. The composite link is
   * cleared, and state, instantiator and the instance list are left as they were.
   */
  public void ___copy ( IMMRObject o ) {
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
    if (o instanceof DeploymentGroup) {
    }
  }
  
  public String get___MofId ( ) { return ___mofId; }
  
  public void set___MofId ( String mofId ) { ___mofId = mofId; }
  
  public String get___QualifiedName ( ) { return ___qualifiedName; }
  
  public String get___QualifiedNameImmediatePackage ( ) { return ___qualifiedNameImmediatePackage; }
  
  public RefPackage get___ImmediatePackage ( ) { return ___immediatePackage; }
  
  public void set___QualifiedName ( String qualifiedName ) { ___qualifiedName = qualifiedName; }
  
  public void set___QualifiedNameImmediatePackage ( String qualifiedNameImmediatePackage ) { ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; }
  
  public void set___ImmediatePackage ( RefPackage immediatePackage ) {
    // The root package is stored as null, so refImmediatePackage can fall back to resolving by
    // name.
    if (immediatePackage != null && (((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }
  
  public List get___ListOfInstantiators ( ) {
    ArrayList list = new ArrayList(1);
    // Walks up the instantiator chain and puts each ancestor at the front, so the list runs from
    // the outermost ancestor to the direct instantiator. For example, if A created this and B
    // created A, the list becomes [B, A].
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) list.add(parent); else list.add(0,parent);
    }
    return list;
  }
  
  public IMMRObject get___Instantiator ( ) { return ___instantiator; }
  
  public void set___Instantiator ( IMMRObject instantiator ) {
    ___instantiator = instantiator;
  }
  
  public boolean throwsConstraintViolations ( ) { return true; }
  
  public void refSetValue ( RefObject feature, Object value ) {
    if (feature != null && feature instanceof ModelElement ) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }
  
  public void refSetValue ( String featureName, Object value ) {
    // A class proxy exposes no settable features: a null name gives InvalidNameException and any
    // other name gives InvalidCallException.
    if (featureName == null) {
      throw ( new InvalidNameException(featureName));
    }
    throw ( new InvalidCallException(featureName, null ,"refSetValue()")
      );
  }
  
  public Object refGetValue ( RefObject feature ) {
    // When the feature is not a ModelElement, no name is available and null is returned without an
    // exception.
    if (feature instanceof ModelElement ) return refGetValue(((ModelElement)feature).getName());
    return null;
  }
  
  public Object refGetValue ( String featureName ) {
    if (featureName == null) {
      throw ( new InvalidNameException(featureName));
    }
    throw ( new InvalidCallException(featureName, null,"refGetValue")
      );
  }
  
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException {
     // Operation invocation returns null for any operation and arguments.
     return null;
  }
  
  public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
     return null;
  }
  
  // Copies at most the first two constructor arguments into a new list.
  private List correctConstructorArgs(List args) {
    // A null list stays null and an empty list becomes an empty list. A list of one to three
    // elements keeps only its first two, in order.
    if (args == null) return null;
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext()) {
      o = i.next();
      if (o == null) list.add(null);
      else list.add(o);
    }
    if (i.hasNext()) {
      list.add(i.next());
    }
    return list;
  }

  public RefObject refCreateInstance ( List args ) {
    // For this class isAbstract() and isSingleton() both return false, so these guards let every
    // call through.
    if (isAbstract()) {
      throw ( new InvalidCallException(null, null,"Abstract class")
        );
    }
    if (isSingleton() && ___refInstances.size() > 0) {
      throw ( new AlreadyExistsException((RefObject) ___refInstances.get(0))
        );
    }
    RefObject o = null;

    try {
      List list = correctConstructorArgs(args);
      // The instantiator receives the trimmed list. If it returns null, the fallback MMRObject is
      // built from the untrimmed args.
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
    if ( o == null ) {
      o = (RefObject) new MMRObject(___repository,args);
    }
    }
    catch (TypeMismatchException tme) {
       // A type mismatch in the arguments reaches the caller unchanged. Any other failure is
       // wrapped in a CreateException that carries this class name and the exception text.
       throw tme;
    }
    catch (Exception e) {
      throw ( new CreateException("2601",new Object[]{((Object)this).getClass().getName(),e.toString()})
      );
    }
    if ( o == null ) {
      // Builds a readable list of the arguments for the error. Each non-empty String is cut to at
      // most 30 characters followed by " ... ", so ["abc"] yields " 0: [java.lang.String] = abc
      // ... ".
      String stra = "";
      if (args != null) {
        int i = 0;
        for (Iterator iter = args.iterator(); iter.hasNext();) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
             int len = ((String)arg).length();
             if (len > 30) len = 30; 
             if (len > 0)  arg = new StringBuffer().append(((String)arg).substring(0, len  )).append(" ... ").toString(); 
          } 
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }
      throw ( new CreateException("2601",new Object[]{((Object)this).getClass().getName(),stra})
        );
    }
    // The new instance inherits this proxy's naming and package, and records this proxy as its
    // instantiator so that get___ListOfInstantiators can walk back to it.
    if (o instanceof IMMRObject) {
      ((IMMRObject) o).set___Instantiator(this);
      ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The instance is recorded locally before it is inserted into the repository, so refAllOfClass
    // lists it as soon as this method returns.
    ___refInstances.add(o);
    List l = new LinkedList();
    l.add(o);
    ___repository.insertM1(l);
    return o;
  }
  
  public java.util.Collection refAllOfType ( ) {
     LinkedList l = new LinkedList();
     RefPackage root = ___repository.getTopLevelPackageM1();
     MofClassImpl mo = (MofClassImpl)refMetaObject();
     // Covers every subtype of the DeploymentGroup metaclass as well as the metaclass itself. The
     // class proxy for each one is found in the top-level M1 package by its encoded qualified
     // name, and their instances are merged.
     Collection col = mo.allSubtypes();
     col.add(mo);
     Iterator iter = col.iterator();
     while (iter.hasNext()) {
       ModelElement ge = (ModelElement)iter.next();
       RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
       Collection c = rc.refAllOfClass();
       if (c != null) l.addAll(c);
     }
     return java.util.Collections.unmodifiableCollection(l);
  }
  
  public java.util.Collection refAllOfClass ( ) {
    // The result is a live read-only view, so later creates and deletes show up in it.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }
  
  public javax.jmi.reflect.RefStruct refCreateStruct (RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    if ( struct instanceof Classifier ) {
      return refCreateStruct(((Classifier)struct).getName(),params);
    }
    throw ( new InvalidCallException(struct, null,"refCreateStruct()")
        );
  }
  
  public javax.jmi.reflect.RefStruct refCreateStruct (java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character is taken as already qualified. Any other name is
    // prefixed, so "Foo" under qualified name "X" becomes "X.Foo".
    if ( structName.indexOf('.') > 0 ) sn = structName;
    else sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    return ___repository.refCreateStructM1(sn,params);

  }

  public javax.jmi.reflect.RefEnum refGetEnum (RefObject object, java.lang.String name) {
    // An EnumerationType supplies its own name. Any other object is resolved through the name of
    // its metaobject, and null is returned when that metaobject is not a ModelElement.
    if  ( object instanceof EnumerationType ) return refGetEnum(((EnumerationType)object).getName(), name);
    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {    
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum,name);
    }
    return null;  
  }
  
  public javax.jmi.reflect.RefEnum refGetEnum (java.lang.String enumName, java.lang.String name) {
    // The enum name is qualified under this proxy, and every call creates a new RefEnumImpl and
    // inserts it into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }
  
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void deleteInstance ( RefBaseObject rbo ) {
    // The object is deleted from the repository first and only then dropped from the local
    // instance list.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    
    ___refInstances.remove(rbo);
  }
  
  public void deleteInstances ( ) {
    // The repository receives the live view of ___refInstances, and the list is cleared only after
    // deleteM1 returns.
    ___repository.deleteM1(refAllOfClass());

    ___refInstances.clear();
  }
  
  static java.lang.Class refBaseObjectClass;
  
  // Resolves a class by name, turning a missing class into a NoClassDefFoundError.
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
