/*
 * Acts as the JMI class proxy for BusinessDomain objects. refCreateInstance builds each instance
 * through a repository-wide instantiator and links it back to this proxy with the proxy's
 * qualified name and package. It then keeps the instance in a local list and inserts it into the
 * repository. That list backs refAllOfClass and both delete methods, while refAllOfType merges the
 * lists of the proxies for the meta-object and each of its subtypes. Reflective get and set calls
 * on the proxy itself are rejected, and operation calls return null; identity rests on the MofId,
 * which equals and hashCode use and the repository constructor generates.
 */
package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class BusinessDomainClassImpl
 implements java.io.Serializable, IMMRObject, IRefClass, BusinessDomainClass {

  static final long serialVersionUID = -1990605996L;

  /**
   * Logging location shared by all instances, keyed on the RefBaseObject class; that class is
   * resolved once through classForName and cached in the static refBaseObjectClass field declared
   * at the end of the class.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(BusinessDomainClassImpl.refBaseObjectClass == null ? (BusinessDomainClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : BusinessDomainClassImpl.refBaseObjectClass);
  /**
   * Repository identifier of this proxy; equals and hashCode depend on it, and the no-argument
   * constructor leaves it null until set___MofId or ___copy assigns it.
   */
  protected String ___mofId;
  /**
   * Lifecycle state, starting as new. Transient fields like this one are left out of the
   * serialized form and hold null, not their initializer values, after deserialization.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  final protected String ___generatorVersion = "1.1.1"; 
  /**
   * Repository used for meta-object lookup, package resolution, and instance insertion and
   * deletion; transient, so it is not part of the serialized form.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  /**
   * The object that created this one; get___ListOfInstantiators follows this link upward.
   */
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
   * Instances created through this proxy, in creation order; refAllOfClass exposes a read-only
   * live view of it, and the delete methods remove entries from it.
   */
  protected transient List ___refInstances = new LinkedList();

    /**
     * Constructor of instance.
     */
    public BusinessDomainClassImpl() {
    }

    /**
     * Constructor of instance.
     */
    public BusinessDomainClassImpl(IRepository repository) {
        ___repository = repository;
        // Generates a fresh MofId so the proxy has an identity for equals, hashCode and repository
        // lookups.
        ___mofId      = Repository.createMofId();
    }

  public BusinessDomain createBusinessDomain() {
    // A null argument list passes through correctConstructorArgs as null, so the instantiator
    // receives no constructor arguments.
    return (BusinessDomain) refCreateInstance((List) null);
  }

  public BusinessDomain createBusinessDomain(java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
    // Name first, then visibility, is the positional order the instantiator receives after
    // correctConstructorArgs keeps the first two entries.
    List ___list = new ArrayList(2);
    ___list.add(name);
         ___list.add(visibility);
    return (BusinessDomain) refCreateInstance(___list);
  }

  /**
   * Constant false, so the singleton guard in refCreateInstance never throws and any number of
   * instances can be created.
   */
  private boolean isSingleton() {
    return false;
  }

  /**
   * Constant false, so refCreateInstance never rejects a call as abstract.
   */
  private boolean isAbstract() {
    return false;
  }

  /**
   * Returns the qualified name and the MofId.
   */
  public String toString() {
    // Builds "qualifiedName::mofId (Object.toString()) " with a trailing space; for example,
    // qualified name A.B and MofId 42 give "A.B::42 (<class name>@<hash>) ".
    StringBuffer buf = new StringBuffer();
    buf.append(___qualifiedName);
    buf.append("::");
    buf.append(___mofId);
    buf.append(" (");
    buf.append(super.toString());
    buf.append(") ");
    return buf.toString();
  }

    /**
     * Returns a reference to the objects meta object. The concrete type of the
     * returned object depends on the execution layer:<br>
     * M1: javax.jmi.model.MofClass<br>
     */
    public RefObject refMetaObject() {
        // The meta-object is looked up by its fixed qualified name on every call rather than taken
        // from the ___metaObject field.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.BusinessDomain", false);
    }

    /**
     * Returns a reference to the package that immediately contains the instances
     * of the JMI object, or null if the JMI object is in the root package extent
     * (i.e. the package named "MOF_PACKAGE_M1_ROOT").
     */
    public RefPackage refImmediatePackage() {
    // A cached package is returned as is, unless it is the root package, which is reported as
    // null.
    if((this.___immediatePackage != null)){
      if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName()))) {
        return null;
      }
    }else if(((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0))){
          this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
        // Both branches end here, so a non-root cached package and a freshly resolved one are
        // returned the same way.
        return this.___immediatePackage;
    }

    /**
     * Returns a reference to the outermost package that contains this object, or
     * the root package, if this object is not nested within another package.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();

        // A null or root immediate package means this object lies in the root package extent, so
        // the method returns the root package.
        if ((rp == null)) {
            return ___repository.getTopLevelPackageM1();
        }

       // Maps a root package arriving here to the same top-level package as the null case.
       if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))) {
           return ___repository.getTopLevelPackageM1();
       }

       // The self-check keeps this proxy from asking itself for its outermost package; otherwise
       // the walk climbs through the enclosing package's own refOutermostPackage.
       if (((rp != null) && (!rp.equals(this)))) {
            RefPackage rp_ = rp.refOutermostPackage();

            // If the enclosing package reports no outermost package, the immediate package itself
            // is the answer.
            if ((rp_ != null)) {
                rp = rp_;
            }
        }

        return rp;
    }

    /**
     * Returns the MofId of the JMI object.
     */
    public String refMofId() {
        return this.___mofId;
    }

    /**
     * Verifies the constraints and returns a Collection of ConstraintViolation
     * objects. The method allows you to "test" your object, without throwing
     * an Exception.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
      // A new Verifyer is created on each call, and deepVerify is passed through unchanged.
      Verifyer v = Verifyer.createVerifyer();

      return v.refVerifyConstraints(this, deepVerify);
    }

    /* set/get Repository */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Set repository.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Two objects are equal when their MofIds match. The other object may be any RefBaseObject or
     * a bare MofId string, so equals("42") is true for a proxy whose MofId is 42.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if ((other instanceof RefBaseObject)) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if ((other instanceof String)) {
            otherMofId = (String)other;
        }
        // Any other type, or null, leaves otherMofId null, which never equals a String, so the
        // result is false.
        return ((___mofId.equals(otherMofId)) ? true : false);
    }

    /**
     * Hashes the MofId alone, matching equals, so equal objects share a hash code.
     */
    public int hashCode() {
        return (___mofId.hashCode());
    }

    /* is/set/getState */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The requested state is not stored directly; StateEnum.changeState derives the new state
        // from the current and requested ones.
        ___state = StateEnum.changeState(___state, state);
    }

    /* get GeneratorVersion */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /* set/get CreatedAt */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    /* set/get CreatedBy */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    /* set/get LastChangedAt */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /* set/get LastChangedBy */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /* set/get Release */
    public void set___Release(String release) {
        ___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    /* set/get Deprecated */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    /* set ImmediateComposite */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * Copies the repository data of the given object into this one,
     * so both have the same content.
     */
    public void ___copy(IMMRObject o) {
        // Identity and repository come from o, so after the copy this proxy equals o and hashes
        // the same.
        this.___mofId                       = o.get___MofId();
        this.___repository                  = o.get___Repository();

        this.___qualifiedName                = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage            = o.get___ImmediatePackage();

        // The composite link is cleared rather than copied; state, instantiator and the instance
        // list keep their own values.
        this.___composite                    = null;

        this.___createdAt                    = o.get___CreatedAt();
        this.___createdBy                    = o.get___CreatedBy();
        this.___lastChangedAt                = o.get___LastChangedAt();
        this.___lastChangedBy               = o.get___LastChangedBy();
        this.___release                     = o.get___Release();
        this.___deprecated                  = o.get___Deprecated();
        if (o instanceof BusinessDomain) {
        }
    }

    /**
     * Returns the MofId
     */
    public String get___MofId() {
        return this.___mofId;
    }

    /**
     * Set the MofId
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /**
     * Returns the QualifiedName
     */
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    /**
     * Returns the QualifiedNameImmediatePackage
     */
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    /**
     * Returns the ImmediatePackage
     */
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    /**
     * Set the QualifiedName
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Set the QualifiedNameImmediatePackage
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Set the RefPackage.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
      // The root package is stored as null, the same convention refImmediatePackage uses when
      // reporting it.
      if (((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) ? true : false) {
        this.___immediatePackage = null;
      } else {
        this.___immediatePackage = immediatePackage;
      }
    }

    /**
     * Walks the instantiator chain and returns it outermost first. If this proxy's instantiator is
     * A and A's is B, the result is [B, A]; with no instantiator the list is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();

        while ((parent != null)) {
             // The first entry is appended to an empty list and every later one is inserted at
             // index 0, so each lands at the front, reversing the walk order.
             if (((list.size() == 0) ? true : false)) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }

            parent = parent.get___Instantiator();
        }

        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Always returns true for this class.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

  /**
   * A null feature, or one that is not a ModelElement, is ignored silently; otherwise the call is
   * redirected by the feature's name.
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    if (((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) ? true : false) {
      refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
    }
  }

  /**
   * The class proxy has no settable features: a null name raises InvalidNameException and every
   * other name raises InvalidCallException.
   */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    if ((featureName == null) ? true : false) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    throw new javax.jmi.reflect.InvalidCallException(featureName, (RefObject) null, "refSetValue()");
  }

  /**
   * Non-ModelElement features, including null, yield null instead of an exception.
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * A null name raises InvalidNameException and every other name raises InvalidCallException,
   * mirroring refSetValue(String).
   */
  public java.lang.Object refGetValue(java.lang.String featureName) {
    if ((featureName == null) ? true : false) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    throw new javax.jmi.reflect.InvalidCallException(featureName, (RefObject) null, "refGetValue");
  }

  /**
   * No operations are defined on this proxy, so both overloads return null for any request.
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

    /**
     * Copies the first two arguments for the constructor.
     *
     * @see refCreateInstance
     */
    private List correctConstructorArgs(List args) {
        // Keeps at most the first two arguments for refCreateInstance. For example, [name,
        // visibility, extra] becomes [name, visibility], an empty list stays empty, and null stays
        // null.
        if ((args == null) ? true : false) {
            return null;
        }

        // A new list is returned, so the caller's list is left unchanged.
        List list = new LinkedList();

        Object o = null;
        Iterator i = args.iterator();

        if ((i.hasNext() ? true : false)) {
            o = i.next();

            // Both branches add o, so a null first argument is kept as a null entry and the
            // positions stay aligned.
            if ((o == null) ? true : false) {
                list.add(null);
            } else {
                list.add(o);
            }
        }

        // The second argument is copied as is, null included.
        if ((i.hasNext() ? true : false)) {
            list.add(i.next());
        }

        return list;
    }

  /**
   * Creates one BusinessDomain. After the guards, the instantiator builds the object from the
   * trimmed arguments; the object is then linked back to this proxy, recorded in ___refInstances
   * and inserted into the repository.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
    if ((isAbstract()) ? true : false) {
      throw new javax.jmi.reflect.InvalidCallException((javax.jmi.reflect.RefBaseObject) null, (RefObject) null, "Abstract class");
    }
    if (((isSingleton()) && (___refInstances.size() > 0)) ? true : false) {
      throw new javax.jmi.reflect.AlreadyExistsException((RefObject) ___refInstances.get(0));
    }

    RefObject o = null;
    try{
      List list = correctConstructorArgs(args);
      // The repository-wide instantiator chooses the implementation from this proxy and receives
      // the trimmed list.
      o = (RefObject) (com.sap.ip.mmr.m1layer.Instantiator.getInstantiator()).createInstanceByClass(___repository,this,list);
      // If the instantiator returns nothing, a generic MMRObject is built instead, and it receives
      // the untrimmed args.
      if ((o == null) ? true : false) {
         o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
      }
    }catch(javax.jmi.reflect.TypeMismatchException tme){
      // Type mismatches are rethrown unchanged, so callers see the JMI exception itself.
      throw tme;
    }catch(java.lang.Exception e){
      // Every other exception becomes a CreateException with code 2601, carrying this class name
      // and the cause's text.
      throw new com.sap.ip.mmr.foundation.CreateException( "2601", (new Object[] { this.getClass().getName(), e.toString() }) );
    }
    if ((o == null) ? true : false) {
      String stra = "";

      if ((args != null) ? true : false) {
        int i = 0;

        Iterator iter = args.iterator();

        while ((iter.hasNext()) ? true : false) {
          Object arg = iter.next();

          if (((arg != null) && (arg instanceof java.lang.String)) ? true : false) {
            int len = ((java.lang.String)arg).length();

            if ((len > 30) ? true : false) {
              len = 30;
            }

            if ((len > 0) ? true : false) {
              arg =((java.lang.String)arg).substring(0,len)+ " ... " ;
            }
          }

          StringBuffer argBuff = (new StringBuffer(stra));

          argBuff.append(" ");
          argBuff.append(i);
          argBuff.append(": [");
          argBuff.append(arg.getClass().getName());
          argBuff.append("] = ");
          argBuff.append(arg);
          stra=argBuff.toString();
          i = i + 1;
        }
      }
      throw new com.sap.ip.mmr.foundation.CreateException( "2601", (new Object[] { this.getClass().getName(), stra }) );
    }

    // The new object inherits this proxy's qualified name and immediate package and records the
    // proxy as its instantiator, which get___ListOfInstantiators later follows.
    if((o instanceof com.sap.ip.mmr.m1layer.IMMRObject)){
      ((com.sap.ip.mmr.m1layer.IMMRObject) o).set___Instantiator(this);
      ((com.sap.ip.mmr.m1layer.IMMRObject) o).set___QualifiedName(get___QualifiedName());
      ((com.sap.ip.mmr.m1layer.IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((com.sap.ip.mmr.m1layer.IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
    }

    // Recorded locally first, then handed to the repository.
    ___refInstances.add(o);

    List l = new LinkedList();
    l.add(o);
    // insertM1 takes a list, so the single new object is wrapped in one.
    ___repository.insertM1(l);

    return o;
  }

  /**
   * Collects the instances of the meta-object and of each subtype by asking the matching class
   * proxy in the top-level M1 package for its refAllOfClass. With one subtype, for example, the
   * result merges two proxies' instance lists.
   */
  public java.util.Collection refAllOfType() {
    LinkedList l = new LinkedList();

    RefPackage root = ___repository.getTopLevelPackageM1();

    // The cast requires the object returned by refMetaObject to be a MofClassImpl.
    MofClassImpl mo = ((MofClassImpl) refMetaObject());

    Collection col = mo.allSubtypes();

    // The meta-object is added to its own subtype collection so that its direct instances are
    // included too.
    col.add(mo);

    Iterator iter = col.iterator();

    while ((iter.hasNext()) ? true : false) {
      ModelElement ge = (ModelElement) iter.next();

       // Each type's proxy is found by its encoded qualified name; a proxy whose refAllOfClass
       // returns null contributes nothing.
       RefClass rc =root.refClass( Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()) );
       Collection c = rc.refAllOfClass();
       if ((c != null) ? true : false) {
        l.addAll(c);
       }
    }

    // The list is built anew on each call and returned read-only.
    return Collections.unmodifiableCollection(l);
  }

  public java.util.Collection refAllOfClass() {
    // A read-only view of the live instance list, so later creations and deletions show through
    // it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * Only Classifiers are resolved, by their simple name; any other struct argument raises
   * InvalidCallException.
   */
  public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException{
    if ((struct instanceof javax.jmi.model.Classifier) ? true : false) {
      return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    }

    throw new javax.jmi.reflect.InvalidCallException(struct, (RefObject) null, "refCreateStruct()");
  }

  public javax.jmi.reflect.RefStruct refCreateStruct( java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException{
    String sn = structName;

    // A name with a dot after its first character is treated as already qualified. Otherwise it is
    // prefixed with this proxy's qualified name, so Point becomes A.B.Point for qualified name
    // A.B.
    if ((structName.indexOf('.') > 0) ? true : false) {
      sn = structName;
    } else {
      sn = ___qualifiedName + '.' + structName;
    }

    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * Takes the enumeration name from an EnumerationType directly, or from the meta-object of any
   * other object. Returns null when that meta-object is missing or not a ModelElement.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object,java.lang.String name){
    // if object is an EnumerationType, use its own name
    if ((object instanceof javax.jmi.model.EnumerationType) ? true : false) {
        return refGetEnum( ((javax.jmi.model.EnumerationType) object).getName(), name);
    }

    // if object is not already an EnumerationType, than get the meta-object-type
    RefObject mo = object.refMetaObject();
    if (((mo != null) && (mo instanceof javax.jmi.model.ModelElement)) ? true : false) {
      String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
      return refGetEnum( nameEnum , name);
    }

    return null;
  }

  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName,java.lang.String name){
    // The enum name is qualified with this proxy's qualified name, for example A.B.Color, and each
    // call inserts a new literal object into the repository.
    RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);

    if((impl != null) ? true : false){
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }

    return impl;
  }

  /**
   * No associations container is kept for this proxy, so null is always returned.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes from the repository first, then drops the object from the local instance list; an
   * object not in that list is removed from the repository alone.
   */
  public void deleteInstance(RefBaseObject rbo){
    Collection objects = new ArrayList(1);
    // delete it from the repository and from the instances
    objects.add(rbo);
    ___repository.deleteM1(objects);

    ___refInstances.remove(rbo);
  }

  public void deleteInstances(){
    // The view from refAllOfClass is live, so the repository must receive it before the clear;
    // clearing first would pass an empty collection.
    ___repository.deleteM1(refAllOfClass());

    ___refInstances.clear();
  }

    /**
     * Returns a Class object for the fully qualified Java class name provided.
     *
     * @param className the fully qualified Java class name
     * @return the Class object for a fully qualified Java class name
     * @exception <code>java.lang.NoClassDefFoundError</code> is thrown if the class cannot be found
     */
    static Class classForName(String className) {
        // Wraps ClassNotFoundException in NoClassDefFoundError, so a failed lookup during static
        // initialization surfaces as an error rather than a checked exception.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

  // cached class instances
  static Class refBaseObjectClass;

}
