/*
 * Acts as the reflective class proxy for QueryExpression objects in a metadata repository,
 * following the JMI RefClass interfaces. Instance creation runs through refCreateInstance: it
 * trims the arguments, asks the Instantiator to build the object, stamps the new object with this
 * proxy as instantiator plus this proxy's naming and package data, records it in a local instance
 * list and inserts it into the repository. That list backs refAllOfClass and the delete methods,
 * and refAllOfType gathers the lists of this class and its subtypes. Identity rests on the MOF id,
 * and the package is resolved lazily from a stored qualified name. A repository must be set before
 * creating, querying or deleting.
 */
package org.omg.cwm.foundation.datatypes;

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

/**
 * Has no settable or readable features and no operations, so the reflective value and operation
 * calls either reject the name or return null.
 */
public class QueryExpressionClassImpl
        
    implements Serializable, IMMRObject, IRefClass, QueryExpressionClass  {

    /**
     * Serial version UID
     */
    static final long serialVersionUID = 1419266616L;
        
    
    /**
     * The class literal is resolved through class$ and cached in refBaseObjectClass; since that
     * field has no initializer of its own, the value assigned here is kept.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(QueryExpressionClassImpl.refBaseObjectClass == null ? QueryExpressionClassImpl.refBaseObjectClass = QueryExpressionClassImpl.class$("javax.jmi.reflect.RefBaseObject") : QueryExpressionClassImpl.refBaseObjectClass);
     /**
      * The single identity key: equals and hashCode both read it, so it must be set before either
      * is called.
      */
     protected String ___mofId;
    
    
    /**
     * Starts as new, and set___State changes it only through StateEnum.changeState.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    
    protected final String ___generatorVersion = "1.1.1";

    /** Transient attributes
     *
     */

    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite and reset to null by ___copy.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Parent link walked by get___ListOfInstantiators.
     */
    protected transient IMMRObject ___instantiator;

    /** MOFJavaGen Attributes
     *
     */

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    /** MOFJavaGen attributes
     *
     */

    protected String ___qualifiedName;
    /**
     * Qualified name from which refImmediatePackage resolves and caches ___immediatePackage when
     * no package object is held.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    
    // List of reference instances
    
    protected transient List ___refInstances = new LinkedList();
    
 
  /**
   * Leaves the repository and MOF id null, so set___Repository and set___MofId (or ___copy) must
   * be called before use.
   */
  public QueryExpressionClassImpl() {
    
  }

  /** Creates a class proxy bound to the given repository
   *  with a newly generated MOF id.
   *
   */
  public QueryExpressionClassImpl(IRepository repository) {
    this.___repository = repository;
    // Each proxy built this way gets a fresh MOF id and therefore is not equal to any other proxy.
    this.___mofId = Repository.createMofId();
  }

  public QueryExpression createQueryExpression() {
    // A null argument list reaches the Instantiator as null, because correctConstructorArgs
    // returns null for null.
    return (QueryExpression)refCreateInstance(null);
  }
  
  public QueryExpression createQueryExpression(String body, String language) {
    // Body first and language second; correctConstructorArgs keeps exactly these first two
    // positions.
    ArrayList values = new ArrayList(2);
    values.add(body);
    values.add(language);
    return (QueryExpression)refCreateInstance(values);
  }
  
  private boolean isSingleton() {
    return false;
  }
  private boolean isAbstract() {
    return false;
  }
  
  public String toString() {
    // Gives qualifiedName::mofId followed by Object's default text in parentheses, for example
    // "X::id1 (Name@1a2b) ".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  
 
  public RefObject refMetaObject(){
    // Looks the meta object up in the repository by a fixed qualified name on each call instead of
    // reading ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.QueryExpression", false);
  }
  
  public RefPackage refImmediatePackage() {
    
    // A cached package that turns out to be the M1 root counts as having no immediate package.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }    
      return ___immediatePackage;
    }
    else
    {
      if (___qualifiedNameImmediatePackage != null) {
        if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)
          return null;
        else {
          // Resolves the qualified name through the repository's top-level M1 package and caches
          // the result, so later calls skip the lookup.
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
          return ___immediatePackage;
        }
      }
    }
    // Reached when neither a package object nor a package name is set.
    return null;
  }
  
  /**
   * With no immediate package, or one at the M1 root, the repository's top-level M1 package is
   * treated as the outermost package.
   */
  public RefPackage refOutermostPackage() {
    // A null result here covers both a missing package and the M1 root, and both map to the
    // repository's top-level M1 package.
    RefPackage pkg = this.refImmediatePackage();
    if (pkg == null) {
      return this.___repository.getTopLevelPackageM1();
    }
    else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }
    else if ((pkg != null) && !(pkg.equals(this))) {
      // Asks the package for its own outermost package; if that returns null, the immediate
      // package itself is returned.
      RefPackage outer = pkg.refOutermostPackage();
      
      if (outer != null) {
        pkg = outer;
      }
    }
    return pkg;
  }
  
  public String refMofId() {
    return ___mofId;
  }
  
  
  public Collection refVerifyConstraints(boolean deepVerify){

    // A new Verifyer is created on every call, and the whole check is handed to it.
    Verifyer v = Verifyer.createVerifyer();
    
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  
  public IRepository get___Repository () {
    return ___repository;
  }
   
  public void set___Repository (IRepository repository) {
    ___repository = repository;
  }
  
  
  /**
   * Compares MOF ids only, and also accepts a plain String id: a proxy with id "A" equals both
   * another object whose refMofId is "A" and the string "A". Any other type, including null, gives
   * a null id and so false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId();
    else if (other instanceof String)
      otherMofId = (String)other;
    
    return (___mofId.equals(otherMofId));
  }
  
  public int hashCode() {    
    // Matches equals by hashing the same MOF id.
    return ___mofId.hashCode();
  }
  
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
    // The resulting state comes from StateEnum.changeState applied to the current and the
    // requested state, not from the argument alone.
    ___state = StateEnum.changeState(___state, state);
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
  
  public void set___Release(String ___release) {
    this.___release = ___release;
  }
  
  public String get___Release() {
    return ___release;
  }
 
  public void set___Deprecated(int ___deprecated) {
    this.___deprecated = ___deprecated;
  }
  
  public int get___Deprecated() {
    return ___deprecated;
  }
  
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  
  /**
   * Copies identity, repository, naming, package and audit fields from o. The instantiator, the
   * instance list and the state are left as they were.
   */
  public void ___copy(IMMRObject o) {
    
    this.___mofId = o.get___MofId();
    
    this.___repository = o.get___Repository();
    
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // we cannot copy the reference ___composite
    this.___composite = null;
    
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    
    if (o instanceof QueryExpression)
    { }
    
  }  
  
  public String get___MofId() {
    return ___mofId;
  }
  
  public void set___MofId(String mofId){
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
    // A non-null argument must be an IMMRObject because of the cast; an M1 root package is stored
    // as null, so refImmediatePackage then falls back to the package name.
    if ((immediatePackage != null) && 
        (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = immediatePackage;
  }
  
  
  public List get___ListOfInstantiators() {
    // The result is ordered from the outermost ancestor to the direct instantiator. For example,
    // if A instantiated this and B instantiated A, the loop adds A, then inserts B at the front,
    // giving [B, A].
    ArrayList list = new ArrayList(1);
    
    IMMRObject parent = get___Instantiator();
    
    while (parent != null) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
      
      parent  = parent.get___Instantiator();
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
  
  
  
  public void refSetValue(RefObject feature, Object value) {
    // Only ModelElement features are resolved to a name; any other feature, null included, is
    // ignored without an error.
    if ((feature != null) && (feature instanceof ModelElement)) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }
  
  public void refSetValue(String featureName, Object value) {
    
    if (featureName == null) {
      // A null name raises InvalidNameException, and every other name falls through to
      // InvalidCallException, so no value can ever be set.
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
    
  }
    
  public Object refGetValue(RefObject feature) {
    // Non-ModelElement features, including null, yield null rather than an exception.
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    
    return null;
  }
  
  public Object refGetValue(String featureName) {
    
    if (featureName == null) {
      // As with refSetValue, a null name gives InvalidNameException and any other name gives
      // InvalidCallException.
      throw new InvalidNameException(featureName);
    }    
   
    throw new InvalidCallException(featureName, null, "refGetValue");
        
  }
    
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // no operations for this class
    return null;
    
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    // no operations for this class
    return null;
  }
  
  /** 
   *  Corrects the arguments of the constructor for creating new classifier
   *
   */  
  private List correctConstructorArgs(List args) {
    // Keeps at most the first two elements in their order. For example, [body, language, extra]
    // becomes [body, language], [body] stays [body], and an empty list stays empty.
    if (args == null)
      return null;

    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    
    if (i.hasNext())
      list.add(i.next());

    if (i.hasNext())
      list.add(i.next());
    return list;
  }  



  public RefObject refCreateInstance(List args) {
    
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    
    if (isSingleton() && (___refInstances.size() > 0)) {
      RefObject object = (RefObject)___refInstances.get(0);
      throw new AlreadyExistsException(object);
    }

    RefObject result = null;
    
    Object instance;
    
    try {     
      
      List list = correctConstructorArgs(args);
      
      // The Instantiator builds the object for this proxy from the trimmed list; a null result
      // falls back to a generic MMRObject built from the untrimmed args.
      instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);

      if (instance == null)
        instance = new MMRObject(this.___repository, args);       
      
     
    } catch (TypeMismatchException tme) {
        // Type mismatches are passed on unchanged, while any other failure is wrapped in a
        // CreateException carrying this class's name and the error text.
        throw tme;          
    } catch (Exception e) {
          throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()}); 
    }
    
    if (instance == null)  {
        String argDescription = "";
        if (args != null) {
            int index = 0;
            for (Iterator iter = args.iterator(); iter.hasNext(); ) {
                Object arg = iter.next();
                if (arg != null && arg instanceof String) {
                    int len = ((String)arg).length();
                    if (len > 30)
                        len = 30;
                    if (len > 0)
                        arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                }
                argDescription = new StringBuffer().append(argDescription).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                index++;
            }
        }
        throw new CreateException("2601", new Object[] {this.getClass().getName(), argDescription});
    }
    
    // because we created these instances and not on the m1 level, we must set some attributes explicitely 
    if (instance instanceof IMMRObject) {
      ((IMMRObject)instance).set___Instantiator(this);
      ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
      
    }

    // Recording the instance here is what makes it visible to refAllOfClass and removable through
    // deleteInstances.
    this.___refInstances.add(instance);
    
    List list = new LinkedList();
    list.add(instance);
    
    // The repository receives the new object as a one-element list.
    this.___repository.insertM1(list);
  
    return (RefObject)instance;
    
  }

  public Collection refAllOfType() {  
    LinkedList l = new LinkedList();
    // Each subtype's class proxy is looked up from this top-level M1 package.
    final RefPackage root = this.___repository.getTopLevelPackageM1();
    // we have to consider subclasses
    final MofClassImpl mo = (MofClassImpl)this.refMetaObject();
    
    Collection col = mo.allSubtypes();
    // Adds this class's own meta object, so its direct instances are counted along with those of
    // all subtypes.
    col.add(mo);

    Iterator iter = col.iterator();    
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      
      // get reference to factory
      final RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      
      Collection c = rc.refAllOfClass();
      if (c != null) {          
        l.addAll(c);
      }
      
    } 
    // Wraps a freshly built list, so the result is a snapshot that does not follow later creations
    // or deletions.
    return Collections.unmodifiableCollection(l);
  }
  
  public Collection refAllOfClass() {
    // A read-only but live view, so later refCreateInstance and delete calls show through it.
    return Collections.unmodifiableCollection(this.___refInstances);
  }
  
  /**
   * Creates a structure of the given structure type.
   * @param struct The <code>Classifier</code> meta object of the structure to be created.
   * @param params Initial values of the features in the created structure.
   * @return The newly created structure instance.
   */
  public RefStruct refCreateStruct(RefObject struct, List params)
                            throws TypeMismatchException {
    // Only a Classifier is accepted, and only its simple name is passed on; anything else raises
    // InvalidCallException.
    if (struct instanceof Classifier)
      return refCreateStruct(((Classifier)struct).getName(),params);
    else
      throw new InvalidCallException(struct, null, "refCreateStruct()");
  }



  public RefStruct refCreateStruct(String structName, List params)
                            throws TypeMismatchException {

      String qualifiedStructName = structName;
      // A dot after the first character marks the name as already qualified; otherwise, including
      // a leading dot, this class's qualified name is prefixed. For example, "Range" under
      // qualified name "P.C" becomes "P.C.Range".
      if (structName.indexOf('.') > 0) {
          qualifiedStructName = structName; // if the structName is already qualified, we just pass it
      } else {
          qualifiedStructName = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
      }
     
      // The repository itself builds the structure from the resolved name and the parameters.
      return ___repository.refCreateStructM1(qualifiedStructName, params);

  }



  /**
   * Returns a new enum instance with the given name.
   * @param object The <code>EnumerationType</code> for which to return an enum
   * instance, or an object whose meta object names the enumeration.
   * @param name The simple name of the enum value.
   * @return The <code>RefEnum</code> object corresponding to the given enum value.
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    // An EnumerationType gives its own name; any other object gives the name of its meta object,
    // and the result is null when that meta object is missing or is not a ModelElement.
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    
    RefObject mo = object.refMetaObject();
    if ((mo != null) && (mo instanceof ModelElement)) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    else
      return null;
  }
  
  /**
   * Returns a new enum instance with the given name and registers it in the repository.
   * @param enumName The <code>EnumerationType</code> name, relative to this class's
   * qualified name.
   * @param name The simple name of the enum value.
   * @return The <code>RefEnum</code> object corresponding to the given enum value.
   */
  public RefEnum refGetEnum(String enumName, String name) {
    // The enum's name is always prefixed with this class's qualified name, for example "P.C" and
    // "Kind" give "P.C.Kind". Each call builds a new RefEnumImpl and inserts it into the
    // repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      
      ___repository.insertM1(l);
    }
    
    return impl;
  }
  public AssociationsContainer get___AssociationsContainer () {
    return null;
  }
  
  
  //-------------------------------------------------------------------------------
  
 /** Deletes a particular instance of a class
  */
    
  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    
    // Deletes from the repository first and then drops the object from the local list; an object
    // not in the list is removed only from the repository.
    this.___repository.deleteM1(objects);
    this.___refInstances.remove(rbo);
  }
  
  public void deleteInstances() {
    // Must run before the clear: refAllOfClass is a live view, so clearing first would hand an
    // empty collection to deleteM1.
    this.___repository.deleteM1(this.refAllOfClass());
    this.___refInstances.clear();
  }
  
  static Class class$(String s) {
    try {
      // A missing class is rethrown as NoClassDefFoundError with the original message.
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Cache for the RefBaseObject class used in the initialization of ___location.
   */
  static Class refBaseObjectClass;
}
