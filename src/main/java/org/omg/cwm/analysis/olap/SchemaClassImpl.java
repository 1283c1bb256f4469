/*
 * Acts as the JMI class proxy for Schema objects. refCreateInstance asks Instantiator for an
 * object, or falls back to MMRObject. It stamps the new object with this proxy's qualified names,
 * package and itself as instantiator, keeps it in an in-memory list and inserts it into the
 * repository. Identity is the MOF id, which both equals and hashCode use. The repository and
 * instance list are transient, so after deserialization set___Repository must be called before any
 * repository-backed method. Reflective feature access is rejected, since the proxy exposes no
 * class-level attributes.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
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
 * Class proxy that creates and tracks Schema instances in the repository.
 */
public class SchemaClassImpl implements java.io.Serializable, IMMRObject, IRefClass, SchemaClass {

    /**
     * Fixed stream identifier, so serialized proxies stay readable as long as the field layout
     * stays compatible.
     */
    static final long serialVersionUID = -716805385L;

  // ***** STATIC MEMBERS *************************************************

  protected static final Location ___location = Utilities.getUtilities().getLocation(
                                               (SchemaClassImpl.refBaseObjectClass   != null  ?
                                                SchemaClassImpl.refBaseObjectClass   :
                                               (SchemaClassImpl.refBaseObjectClass   = classForName("javax.jmi.reflect.RefBaseObject"))));

  // ***** PRIVATE MEMBERS *************************************************

  // general
  protected String                                          ___mofId;              // MOF id, used for equality
  /**
   * Transient, so deserialization leaves this null rather than STATE_NEW, because field
   * initializers do not run for serialized classes.
   */
  protected transient StateEnum                             ___state               = StateEnum.STATE_NEW; // object life cycle state
  protected final String                                    ___generatorVersion    = "1.1.1"; // generator version
  /**
   * Dereferenced by refMetaObject, refCreateInstance, refAllOfType, refGetEnum and the delete
   * methods, so it must be set before any of them is called.
   */
  protected transient IRepository                           ___repository;         // the repository implementation
  protected transient RefObject                             ___metaObject;         // meta object
  protected transient RefFeatured                           ___composite           = null;   // the immediate composite
  /**
   * The proxy that created this object; get___ListOfInstantiators walks this chain upward.
   */
  protected transient IMMRObject                            ___instantiator;       // instantiator

  // attributes
  protected String          							        ___createdAt;
  protected String          							        ___createdBy;
  protected String          							        ___lastChangedAt;
  protected String          							        ___lastChangedBy;
  protected String          							        ___release;
  protected int             							        ___deprecated;
  
  // qualified name of this class and of its immediate package
  protected String ___qualifiedName;
  /**
   * Used by refImmediatePackage to resolve the package lazily; the value MOF_PACKAGE_M1_ROOT means
   * there is no enclosing package.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache filled on first successful lookup in refImmediatePackage.
   */
  protected transient RefPackage ___immediatePackage = null;

  // list of all instances of this class (not serializable)
  protected transient List ___refInstances = new LinkedList();


  /**
   * Leaves the repository and MOF id null; equals and hashCode dereference ___mofId, so a MOF id
   * must be assigned (set___MofId or ___copy) before use.
   */
  public SchemaClassImpl() {
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Transient fields come back null after deserialization, so the list is rebuilt here; without
    // it refCreateInstance and refAllOfClass would throw.
    ___refInstances = new LinkedList();
  }

  /**
   * Each proxy built this way gets a fresh MOF id, which then defines its equality.
   */
  public SchemaClassImpl(IRepository repository) {
    this.___repository = repository;
    ___mofId = Repository.createMofId();
  }


  /**
   * Class level constructor.
   *
   * @return the newly created instance
   */
  public Schema createSchema() {
    // Passing null makes correctConstructorArgs return null, so the instantiator and the MMRObject
    // fallback both receive null arguments.
    return (Schema) refCreateInstance(null);
  }

  /**
   * Class level constructor.
   *
   * @return the newly created instance
   */
  public Schema createSchema(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
    // Arguments are positional: name first, then visibility; correctConstructorArgs keeps only
    // these first two.
    ArrayList argList = new ArrayList(2);
    argList.add(name);
    argList.add(visibility);
    return (Schema) refCreateInstance(argList);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }


  /** {@inheritDoc}<br/>
   * MMR specific implementation of toString, which returns the qualifiedName and the mofId.
   */
  public String toString() {
    // Produces "<qualifiedName>::<mofId> (<Object.toString>) ", with a trailing space; a null
    // qualified name appears as "null".
    return new StringBuffer().append(___qualifiedName)
                             .append("::")
                             .append(___mofId)
                             .append(" (")
                             .append(super.toString())
                             .append(") ")
                             .toString();
  }

  /**
   * {@inheritDoc}<br/>
   *
   */
  public RefObject refMetaObject() {
    // Looked up in the M2 layer by fixed name on every call; the ___metaObject field is not
    // consulted.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Schema", false);
  }


  /**
   * {@inheritDoc}<br/>
   *
   */
  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null. With no cache and a non-root
    // package name, the package is resolved through the M1 top-level package and cached. In every
    // other case the cache, possibly null, is returned.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
        }
    }
    else  if (___qualifiedNameImmediatePackage != null)
    	 if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
    		 ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }

  /**
   * {@inheritDoc}<br/>
   *
   */
  public RefPackage refOutermostPackage() {
    // With no enclosing package, or the M1 root, the repository's M1 top-level package is returned;
    // otherwise the search recurses upward and keeps the nearer package if the outer lookup yields null.
    RefPackage rp = refImmediatePackage();
    if (rp == null) return ___repository.getTopLevelPackageM1();
    // check whether reached the repository
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    if (rp != null && !rp.equals(this)) {
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null)
        rp = outer;
    }
    return rp;
  }

  /**
   * {@inheritDoc}<br/>
   *
   */
  public String refMofId() {
    return ___mofId;
  }


  /**
   * {@inheritDoc}<br/>
   *
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
      // A new Verifyer is created per call, and the deep flag is passed through unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
    }

  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Needed after deserialization, because the repository field is transient.
   */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }


  /**
   * {@inheritDoc}<br/>
   * Returns item.refMofId().equals(argument.refMofId());
   */
  public boolean equals(Object other) {
    // Accepts another RefBaseObject or a bare MOF id string; any other type leaves otherMofId
    // null, so the result is false. For example, equals("abc") is true when ___mofId is "abc".
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return (___mofId.equals(otherMofId));
  }


  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // Uses the same MOF id as equals, so objects that are equal by MOF id hash alike.
    return ___mofId.hashCode();
  }



  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return this.___state;
  }

  public void set___State(StateEnum state) {
    // The resulting state is decided by StateEnum.changeState from the old and requested states,
    // not simply assigned.
    this.___state = StateEnum.changeState(this.___state, state);
  }


  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }


  //attributes //////////////////////////////////////////////////////////////
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }
  
  /**
   * Copies the specified object.
   * Note: This method overwrites the current object's identity and attribute values.
   */
  public void ___copy(IMMRObject source) {
  // Takes over the source's identity, so afterwards equals(source) holds. The instantiator, state
  // and instance list stay as they were.
  this.___mofId                        = source.get___MofId();
  this.___repository                   = source.get___Repository();
  this.___qualifiedName                = source.get___QualifiedName();
  this.___qualifiedNameImmediatePackage= source.get___QualifiedNameImmediatePackage();
  this.___immediatePackage             = source.get___ImmediatePackage();
  // The composite is not taken over from the source and is reset instead.
  this.___composite                    = null;
  	
  //attributes
  this.___createdAt                    = source.get___CreatedAt();
  this.___createdBy                    = source.get___CreatedBy();
  this.___lastChangedAt                = source.get___LastChangedAt();
  this.___lastChangedBy                = source.get___LastChangedBy();
  this.___release                      = source.get___Release();
  this.___deprecated                   = source.get___Deprecated();
  	
  //references
  if (source instanceof org.omg.cwm.analysis.olap.Schema) {
}
  }


  /**
   * Method required by interface IMMRObject.
   */
  public String get___MofId() {

    return ___mofId;
  }

  public void set___MofId(String mofId) {

    this.___mofId = mofId;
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

    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
	// Storing the M1 root as null keeps "no enclosing package" in one form; a null argument is
	// stored as null too.
	if( immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
	} 
  }

  /**
   * Builds the creation chain outermost first. For example, if this object was made by A and A by
   * B, the result is [B, A], because each older instantiator is inserted at index 0.
   */
  public List get___ListOfInstantiators() {
      IMMRObject instantiator;

      ArrayList list = new ArrayList(1);
      instantiator   = get___Instantiator();

      while (instantiator != null) {
        if (list.size() == 0) {
          list.add(instantiator);
        }
        else {
          list.add(0, instantiator);
        }

        instantiator   = instantiator.get___Instantiator();
      }

      return list;
    }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  /**
   * Always reports that constraint violations are thrown.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * The feature is resolved to its ModelElement name; a null or non-ModelElement feature is
   * silently ignored.
   */
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /**
   * The proxy has no settable features: a null name raises InvalidNameException, and any other
   * name raises InvalidCallException.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * A non-ModelElement feature yields null instead of an exception.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }

    return null;
  }

  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Operations are not supported at class level; null is returned for any request.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

   /**
    * Copies at most the first two elements into a new list, keeping null elements as null. For
    * example, [name, vis, extra] becomes [name, vis], an empty list stays empty, and null returns
    * null.
    */
   private List correctConstructorArgs(List args) {
     if (args == null)
       return null;
	 	 	
     List list = new LinkedList();
	 Object o = null;
     Iterator i = args.iterator();
     if (i.hasNext()) {
		o = i.next();
		if (o == null) 
		  list.add(null);
        else 
		  list.add(o);
     }
     if (i.hasNext())
       list.add(i.next());
	 	 	
	 return list;
   }

  /**
   * Creation runs in this order: abstract and singleton checks, creation through an instantiator
   * or MMRObject, stamping with this proxy's names, tracking in ___refInstances, then insertion
   * into the repository.
   */
  public RefObject refCreateInstance(List args) {
    // isAbstract and isSingleton both return false here, so neither check ever throws for this
    // class.
    if (isAbstract() == true) {
      throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
    }

    if ((isSingleton() == true) &&
          (this.___refInstances.size() > 0)) {
      throw new javax.jmi.reflect.AlreadyExistsException((RefObject) ___refInstances.get(0));
    }

    RefObject none             = null;
    Object    created         = null;


    try {
      // The trimmed list goes to the instantiator, while the MMRObject fallback below receives the
      // original args.
      List list = correctConstructorArgs(args);
      // artifical generator - if applicable provides an instantiator
      created = (RefObject) Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
      // no artificial generator found - use default generator
      if (created == null) {
        created = new MMRObject(this.___repository, args);
      }
    }
    catch (TypeMismatchException tme) {
      // Type mismatches reach the caller unchanged; every other failure is wrapped in
      // CreateException "2601" with the class name and exception text.
      throw tme;
    }
    catch (Exception e) {
       throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
    }


    if( created == null) {
      String argsText = "";
      if( args != null) {
        int index = 0;
        Object arg;
        // Builds a description such as " 0: [java.lang.String] = abc" for each argument in order.
        for( Iterator iter = args.iterator(); iter.hasNext(); ) {
          arg = iter.next();
          if( arg != null && arg instanceof String ) {
            // Non-empty strings are cut to 30 characters and suffixed with " ... ", so a
            // 45-character name shows its first 30 characters; an empty string is shown as is.
            int len = ((String) arg).length();
            if( len > 30 )
              len = 30;
              if( len > 0) {
                arg = new StringBuffer().append( ((String) arg).substring(0, len) ).append(" ... ").toString();
            }
          }
          argsText = new StringBuffer().append(argsText)
                                       .append(" ")
                                       .append(index)
                                       .append(": [")
                                       .append(arg.getClass().getName())
                                       .append("] = ")
                                       .append(arg)
                                       .toString();
          index++;
        }
      }
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), argsText});
    }


    // New objects inherit this proxy's qualified name and package, and record this proxy as their
    // instantiator.
    if ( created instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
       ((IMMRObject)created).set___Instantiator(this);

      ((IMMRObject)created).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject) created).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject) created).set___ImmediatePackage( this.get___ImmediatePackage());
    }


    // Tracked locally before the repository insert; refAllOfClass and the delete methods rely on
    // this list.
    this.___refInstances.add(created);

    List l = new LinkedList();
    l.add(created);
    this.___repository.insertM1(l);

    return (RefObject) created;
  }

  /**
   * Collects the metaobject's subtypes plus the metaobject itself. It looks up each one's class
   * proxy in the M1 top-level package by encoded qualified name, and concatenates their
   * refAllOfClass results.
   */
  public Collection refAllOfType() {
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

    // Returned read-only, so callers cannot change the collected result.
    return Collections.unmodifiableCollection(l);
  }


  public Collection refAllOfClass() {
    // A live read-only view: later creations and deletions show through it.
    return Collections.unmodifiableCollection(this.___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier) struct).getName(), params);
    }
    else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  /**
   * A name with a dot after its first character is used as given. Otherwise it is prefixed with
   * this class's qualified name, so "Point" becomes "<qualifiedName>.Point", and ".x" is prefixed
   * as well.
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;

    if (structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(this.___qualifiedName)
                             .append('.')
                             .append(structName)
                             .toString();
    }

    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * An enumeration type supplies its own name. For any other object, the name of its metaobject is
   * used, or null is returned when that metaobject is not a ModelElement.
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType) object).getName(), name);
    }

    RefObject mo = object.refMetaObject();

    if ((mo != null) && (mo instanceof ModelElement)) {
      String nameEnum = ((ModelElement) mo).getName();
      return refGetEnum(nameEnum, name);
    }

    return null;
  }

  /**
   * The enum's qualified name is this class's qualified name plus "." plus enumName. Each call
   * inserts a new RefEnumImpl into the repository.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
    RefEnumImpl impl = new RefEnumImpl(
      new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);

    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      this.___repository.insertM1(l);
    }

    return impl;
  }


  /**
   * No associations are held at class level.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes from the repository first, then drops the object from the local list, matching it by
   * MOF id through equals.
   */
  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);

    this.___repository.deleteM1(objects);
    this.___refInstances.remove(rbo);
  }

  /**
   * {@inheritDoc}<br/>
   */
  public void deleteInstances() {
    // Order matters: refAllOfClass is a live view of the list, so clearing it before deleteM1
    // would pass an empty collection.
    this.___repository.deleteM1(this.refAllOfClass());
    this.___refInstances.clear();
  }

  // loads a class by name, rethrowing a missing class as NoClassDefFoundError
  static Class classForName(String className) {
    try {
        return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled by the ___location initializer, which runs while this field is still null, calls
   * classForName and stores the result here; this declaration has no initializer, so the value is
   * kept.
   */
  static Class refBaseObjectClass;
}
