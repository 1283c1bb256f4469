/*
 * Acts as the reflective class proxy for QueryColumnSet objects: it creates instances, keeps an
 * in-memory list of the ones it made, registers them with a repository and deletes them again.
 * Both createQueryColumnSet forms pack their arguments into a list and call refCreateInstance.
 * That method pads the list through correctConstructorArgs, asks the Instantiator for an object
 * and falls back to MMRObject if none comes back. It then stamps the object with this proxy's
 * names and package, records it and inserts it into the repository. Identity rests on ___mofId
 * alone, and the repository must be set before any lookup, create or delete.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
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

public class QueryColumnSetClassImpl
    implements Serializable,
                     com.sap.ip.mmr.m1layer.IMMRObject,
					com.sap.ip.mmr.m1layer.IRefClass,
					org.omg.cwm.resource.relational.QueryColumnSetClass  {

  static final long serialVersionUID = -65530188L;
  /**
   * Resolved once, when the class loads. The conditional stores the RefBaseObject Class in
   * refBaseObjectClass through classForName. That field has no initializer of its own, so this
   * assignment is not overwritten later in static initialization.
   */
  protected static final Location ___location =
    Utilities.getUtilities().
      getLocation(QueryColumnSetClassImpl.refBaseObjectClass == null ?
                    refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"): QueryColumnSetClassImpl.refBaseObjectClass);

  /**
   * The only input to equals and hashCode, so it must be non-null before either is called. The
   * default constructor leaves it null; the repository constructor, set___MofId and ___copy fill
   * it.
   */
  protected String ___mofId;
  /**
   * Starts as STATE_NEW on construction. Being transient, it is not restored by deserialization,
   * and field initializers do not rerun then, so it comes back null.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Used by refMetaObject, package lookup, creation, struct and enum creation and deletion. With
   * the default constructor, set___Repository must be called before any of those.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  /**
   * The object that created this one. get___ListOfInstantiators follows this link upward until it
   * reaches null.
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  /**
   * The audit fields from here to ___deprecated are only stored, read back and carried over by
   * ___copy; nothing here checks or derives them.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Used as the prefix when building struct and enum names, and copied into every instance this
   * proxy creates.
   */
  protected String ___qualifiedName;
  /**
   * Qualified name of the enclosing package. refImmediatePackage turns it into a RefPackage on
   * demand, and the value MOF_PACKAGE_M1_ROOT means there is no enclosing package.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Cache for the resolved package. Null means either not resolved yet or that the enclosing
   * package is the M1 root.
   */
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Holds the objects created through this proxy. refAllOfClass returns a read-only view of it.
   * Only refCreateInstance, deleteInstance and deleteInstances change it, so objects added to the
   * repository by other routes do not appear here.
   */
  protected transient List ___refInstances = new LinkedList();

  // ********************************************************
  // ********** Default Constructor *************************
  // ********************************************************
  /**
  * Default Constructor
  */
  public QueryColumnSetClassImpl() {
  }

  // **************************************************************
  // ********** Constructor with Repository parameter *************
  // **************************************************************
  /**
  * Constructor with repository parameter. A new mofId is created here.
  */
  public QueryColumnSetClassImpl(IRepository repository) {
    ___repository = repository;
    // Each proxy built this way gets its own generated id. Two proxies compare equal only if an id
    // is copied in through set___MofId or ___copy.
    ___mofId = Repository.createMofId();
  }

  // **************************************************************
  // ********** createQueryColumnSet **********************
  // **************************************************************

  public org.omg.cwm.resource.relational.QueryColumnSet createQueryColumnSet(
    ) {
    // Passing null makes correctConstructorArgs return null, so the Instantiator receives no
    // argument list at all.
    return (org.omg.cwm.resource.relational.QueryColumnSet)this.refCreateInstance(
        null);

  }
  // **************************************************************
  // ********** createQueryColumnSet **********************
  // **************************************************************

  public org.omg.cwm.resource.relational.QueryColumnSet createQueryColumnSet(
    java.lang.String queryColumnSet_name
    , org.omg.cwm.objectmodel.core.VisibilityKind queryColumnSet_visibility
    , boolean queryColumnSet_isAbstract
    , org.omg.cwm.foundation.datatypes.QueryExpression queryColumnSet_query) {
    // Position matters here. correctConstructorArgs reads slot 2 (counting from 0) as the boolean
    // and defaults it to false when it is null, so the order must stay name, visibility,
    // isAbstract, query.
    java.util.ArrayList $$$list = new ArrayList(4);
    $$$list.add(queryColumnSet_name);
    $$$list.add(queryColumnSet_visibility);
    // Boxed here, so this slot is never null on this path and the false default in
    // correctConstructorArgs does not apply.
    $$$list.add(new Boolean(queryColumnSet_isAbstract));
    $$$list.add(queryColumnSet_query);
    return (org.omg.cwm.resource.relational.QueryColumnSet)this.refCreateInstance(
        $$$list);

  }

  // **************************************************************
  // ********** isSingleton / isAbstract **************************
  // **************************************************************
  /**
  * This class is never a singleton.
  */
  private boolean isSingleton() { return false; }

  /**
   * This class is never abstract.
   */
  private boolean isAbstract() { return false; }

  // **************************************************************
  // ********** toString ******************************************
  // **************************************************************
  /**
  * toString
  */

  public String toString() {
    // Produces, for example, "A.B::id42 (org.omg...QueryColumnSetClassImpl@1f) ". A null qualified
    // name prints as "null", and the bracketed part is Object's class name plus hash.
    return new StringBuffer().append(___qualifiedName)
                             .append("::")
                             .append(___mofId)
                             .append(" (")
                             .append(super.toString())
                             .append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Looks up the metaclass by its fixed qualified name on every call; the result is not cached.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.QueryColumnSet",false);
  }

  // **************************************************************
  // ********** refImmediatePackage ***********************
  // **************************************************************
  /**
  * refImmediatePackage
  */

  public RefPackage refImmediatePackage() {
    // Case one: a package is already cached. If that package reports the root name, null is
    // returned; otherwise the cached package is returned unchanged.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)this.___immediatePackage).get___QualifiedName()))  {
        return null;
      }
    }
    else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  // **************************************************************
  // ********** refOutermostPackage ***********************
  // **************************************************************
  /**
  * refOutermostPackage
  */

  public RefPackage refOutermostPackage() {
    // With no enclosing package the repository's M1 top-level package is outermost.
    RefPackage rp = refImmediatePackage();
    // Having no enclosing package means this proxy sits directly under the repository's top-level
    // M1 package, so that package is reported as outermost.
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }

    // Casts to IMMRObject, so the package must implement it. A package that reports the root name
    // also maps to the top-level M1 package.
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))  {
      return ___repository.getTopLevelPackageM1();
    }


    // Here rp is known to be non-null. The method asks the package for its own outermost package
    // and keeps rp when that call returns null. The equals guard skips the delegation when the
    // package equals this proxy.
    if (rp != null) {
      if (! rp.equals(this)) {
        RefPackage outer = rp.refOutermostPackage();
        if (outer != null) {
          rp = outer;
        }
      }
    }
    else {
      rp = null;
    }
    return rp;
  }

  // ********************************************************
  // ********** refMofId ************************************
  // ********************************************************

  public String refMofId() {
    return this.___mofId;
  }

  // ********************************************************
  // ********** refVerifyConstraints ************************
  // ********************************************************

  public Collection refVerifyConstraints(boolean deepVerify) {
    // Uses a new Verifyer on each call; deepVerify is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  // **************************************************************
  // ********** getRepository *****************************
  // **************************************************************

  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  // **************************************************************
  // ********** setRepository *****************************
  // **************************************************************

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  // ********************************************************
  // ********** equals **************************************
  // ********************************************************
  /**
   * Compares refMofId
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    // Accepts either a reflective object or a raw mofId string. This makes x.equals(x.refMofId())
    // true, while String.equals in the other direction stays false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String)other;
    }

    // Any other type leaves otherMofId null, which gives false. A null ___mofId throws
    // NullPointerException here.
    return(___mofId.equals(otherMofId));
  }

  // ********************************************************
  // ********** hashCode ************************************
  // ********************************************************
  /**
   * hashCode returns mofId.hashCode
   */

  public int hashCode() {
    // Kept consistent with equals, since both use only ___mofId.
    return ___mofId.hashCode();
  }

  // ********************************************************
  // ********** is___Changed ********************************
  // ********************************************************

  public boolean is___Changed(){
    return ___state == StateEnum.STATE_CHANGED;
  }
  // ********************************************************
  // ********** is___New ************************************
  // ********************************************************
  /**
   * true if this instance is in the new state
   */

  public boolean is___New(){
    return ___state == StateEnum.STATE_NEW;
  }

  // ********************************************************
  // ********** get___State *********************************
  // ********************************************************
  /**
   * access to the internal state
   */
  public StateEnum get___State() {
    return ___state;
  }
  // ********************************************************
  // ********** set___State *********************************
  // ********************************************************
  /**
   * set state
   */
  public void set___State(StateEnum required){
  	// Stores whatever StateEnum.changeState returns for the current and requested states. That
  	// result may differ from required.
  	___state = StateEnum.changeState(___state,required);
  }
  // ********************************************************
  // ********** get___GeneratorVersion **********************
  // ********************************************************
  /**
   * simple getter for generator version string
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }
  // ********************************************************
  // ********** set___CreatedAt *****************************
  // ********************************************************
  /**
   * setCreatedAt
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  // ********************************************************
  // ********** get___CreatedAt *****************************
  // ********************************************************
  /**
   * get___CreatedAt
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }
  // ********************************************************
  // ********** set___CreatedBy *****************************
  // ********************************************************
  /**
   * set___CreatedBy
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }
  // ********************************************************
  // ********** get___CreatedBy *****************************
  // ********************************************************
  /**
   * get___CreatedBy
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }
  // ********************************************************
  // ********** set___LastChangedAt *************************
  // ********************************************************
  /**
   * set___LastChangedAt
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  // ********************************************************
  // ********** get___LastChangedAt *************************
  // ********************************************************
  /**
   * get___LastChangedAt
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  // ********************************************************
  // ********** set___LastChangedBy *************************
  // ********************************************************
  /**
   * set___LastChangedBy
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  // ********************************************************
  // ********** get___LastChangedBy *************************
  // ********************************************************
  /**
   * get___LastChangedBy
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  // ********************************************************
  // ********** set___Release *******************************
  // ********************************************************
  /**
   * set___Release
   */
  public void set___Release(String release) {
    ___release = release;
  }
  // ********************************************************
  // ********** get___Release *******************************
  // ********************************************************
  /**
   * get___Release
   */
  public String get___Release() {
    return ___release;
  }
  // ********************************************************
  // ********** set___Deprecated ****************************
  // ********************************************************
  /**
   * set___Deprecated
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  // ********************************************************
  // ********** get___Deprecated ****************************
  // ********************************************************
  /**
   * get___Deprecated
   */
  public int get___Deprecated() {
    return ___deprecated;
  }
  // ********************************************************
  // ********** set___ImmediateComposite ********************
  // ********************************************************
  /**
   * set___ImmediateComposite
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    // There is no getter here. ___copy resets this field to null.
    ___composite = feature;
  }
  // ********************************************************
  // ********** ___copy *************************************
  // ********************************************************
  public void ___copy(IMMRObject o) {
    // Copies identity, repository, names, package and audit fields from o. The instantiator, state
    // and instance list are not copied, so this proxy keeps its own.
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    // Assigned directly, bypassing set___ImmediatePackage. A root package therefore stays cached
    // here, and refImmediatePackage maps it to null when it is read.
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is always cleared here rather than taken from o.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();

    if (o instanceof QueryColumnSet) {
    }
  }
  // ********************************************************
  // ********** get___MofId *********************************
  // ********************************************************
  /**
   * get___MofId
   */
  public String get___MofId() {
    return ___mofId;
  }
  // ********************************************************
  // ********** set___MofId *********************************
  // ********************************************************
  /**
   * set___MofId
   */
  public void set___MofId(String mofId) {
    // Changing the id changes both equals and hashCode, so it must not change while this object
    // sits in a hash-based collection.
    ___mofId = mofId;
  }
  // ********************************************************
  // ********** get___QualifiedName *************************
  // ********************************************************
  /**
   * get___QualifiedName
   */

  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  // ********************************************************
  // ********** get___QualifiedNameImmediatePackage *************************
  // ********************************************************
  /**
   * get___QualifiedNameImmediatePackage
   */

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  // ********************************************************
  // ********** get___ImmediatePackage *************************
  // ********************************************************
  /**
   * get___ImmediatePackage
   */

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  // ********************************************************
  // ********** set___QualifiedName *************************
  // ********************************************************
  /**
   * set___QualifiedName
   */

  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  // ********************************************************
  // ********** set___QualifiedNameImmediatePackage *************************
  // ********************************************************
  /**
   * set___QualifiedNameImmediatePackage
   */

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  // ********************************************************
  // ********** set___ImmediatePackage *************************
  // ********************************************************
  /**
   * set___ImmediatePackage
   */

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null. Later reads then go through
    // ___qualifiedNameImmediatePackage in refImmediatePackage. The cast needs an IMMRObject whose
    // qualified name is non-null.
    if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  // ********************************************************
  // ********** get___ListOfInstantiators *******************
  // ********************************************************
  /**
   * get___ListOfInstantiators
   */

  public List get___ListOfInstantiators() {
    // Builds the chain with the outermost creator first. For example, if this was made by A and A
    // by B, the loop adds A, then puts B in front, giving [B, A]. The chain must end in null for
    // the loop to stop.
    ArrayList list = new ArrayList(1);
    IMMRObject parent=get___Instantiator();
    while (parent != null) {
    	if (list.size()==0)
    	  list.add(parent);
    	else
    	  list.add(0,parent);
    	parent=parent.get___Instantiator();
    }
  	return list;
  }
  // ********************************************************
  // ********** get___Instantiator **************************
  // ********************************************************
  /**
    * get___Instantiator
    */

  public IMMRObject get___Instantiator(){
  	return ___instantiator;
  }
  // ********************************************************
  // ********** set___Instantiator **************************
  // ********************************************************
  /**
    * set___Instantiator
    */

  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  // ********************************************************
  // ********** throwsConstraintViolations ******************
  // ********************************************************
  /**
  * throws if constrained fields are set and violate the
  * constraint.
  * @return true if constraint validation is done.
  */

  public boolean throwsConstraintViolations() {
    // Always reports true.
    return true;
  }

  //-----------------------------------------------------------------------

  // ********************************************************
  // ********** refSetValue *********************************
  // ********************************************************
  /**
  * Generic setter; a class proxy has no settable features.
  */
  public void refSetValue(RefObject feature, Object value) {
    // A null feature or one that is not a ModelElement is ignored silently; no exception is
    // thrown.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }
  /**
  *  @see refSetValue
  */
  public void refSetValue(String featureName, Object value) {
    // Every name fails: null raises InvalidNameException and any other name raises
    // InvalidCallException, because this proxy exposes no settable feature.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }
  // ********************************************************
  // ********** refGetValue *********************************
  // ********************************************************
  /**
  * 'refGetValue' allows the generic access to the attributes and
  * references of this object. The %feature% can be one of the following:
  *
  * -The identifier for one of the generated getter-methods as string, e.g. "position"
  * -A javax.jmi.reflect.RefObject, which represents an attribute or association end.
  *
  * @return the value of the attribute or association end for
  *         the feature .
  */
  public Object refGetValue(RefObject feature) {
    // A non-ModelElement feature returns null instead of throwing.
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());
    else
      return null;
  }
  /**
  *  @see refGetValue
  */
  public Object refGetValue(String featureName) {
    // Mirrors refSetValue: every name throws, because there are no readable features here.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    else {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }
  }
  // **************************************************************
  // ********** refInvokeOperation ********************************
  // **************************************************************
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // Always returns null and ignores the arguments.
    return null;
  }

  // **************************************************************
  // ********** refInvokeOperation ********************************
  // **************************************************************
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    // Always returns null, the same as the RefObject form.
    return null;
  }

  // **************************************************************
  // ********** correctConstructorArgs    *************************
  // **************************************************************
  /**
  * correct missing constructor args; a missing third argument becomes false.
  * @param args arguments for constructor as provided by caller
  * @return corrected args
  */

  private List correctConstructorArgs(List args) {
    // A null list passes through as null. Otherwise at most the first four elements are copied in
    // order, and a null in slot 2 becomes Boolean false. For example, [n, v, null, q] becomes [n,
    // v, false, q], [n, v] stays [n, v], and a six-element list keeps only its first four.
    if (args == null) {
      return null;
    }
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();

    // Slot 0 is copied as is; both branches add the same value.
    if (i.hasNext()) {
      o = i.next();
      if (o == null) {
        list.add(null);
      }
      else {
        list.add(o);
      }
    }

        if (i.hasNext()) {
          list.add(i.next());
        }
        if (i.hasNext()) {
          o = i.next();
          if (o == null) {
            list.add(new Boolean(false));
          }
          else {
            list.add(o);
          }
        }
        if (i.hasNext()) {
          list.add(i.next());
        }
        return list;
  }
  // **************************************************************
  // ********** refCreateInstance *********************************
  // **************************************************************
  /**
  * Declared in javax.jmi.reflect.RefClass
  *
  * The parameters of the constructor call are passed as List elements.
  * @param args a list of arguments of constructor
  */

  public RefObject refCreateInstance(List args) {
    // isAbstract and isSingleton both return false in this class, so neither of these checks
    // throws.
    if (this.isAbstract()) {
      throw new InvalidCallException(null,null,"Abstract class");
    }

    if (this.isSingleton() && (___refInstances.size() > 0)) {
      throw new AlreadyExistsException(((RefObject)___refInstances.get(0)));
    }
    Object instance = null;
    try {
      // try to correct missing args
      List list = correctConstructorArgs(args);
      // The Instantiator receives the corrected list, but the MMRObject fallback receives the
      // caller's original args.
      instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if (instance == null) {
        instance = new MMRObject(___repository, args);
      }
    }
    catch(TypeMismatchException tme) {
      // A type mismatch reaches the caller unchanged. Any other failure, including a
      // ClassCastException from the RefObject cast, is wrapped in CreateException "2601" along
      // with the class name and the exception text.
      throw tme;
    }
    catch(Exception e) {
      throw new CreateException("2601", new Object[]{ this.getClass().getName(), e.toString()});
    }

    // throw, if no Instance is created. This exception should normally NOT occur
    // The message lists the constructor arguments for context.
    if (instance == null) {
      // Builds one " i: [class] = value" entry per argument. A non-empty string is cut to 30
      // characters and has " ... " appended. For example, a 40-character name shows its first 30
      // characters plus " ... ", "abc" becomes "abc ... ", and "" stays "".
      String argText = ""; // added arguments context
      if (args != null) { // only if any args exist
	  int index = 0; // (logging purposes only)
          for(Iterator iter = args.iterator(); iter.hasNext();) { // for each argument

              Object arg = iter.next();

              if (arg != null && arg instanceof String) {

                  int len = ((String)arg).length();
		  if (len > 30) { // if longer than 30 chars
		      len = 30; // cut string value
		  }
		  if (len > 0) { // if new string value nonempty
		      arg = ((String) arg).substring(0, len) + " ... "; // new arg value substring
		  }

	      }
	      argText += " " // read-friendly separator
		  + index+": [" // constructor-index number in brackets (..[0])
		  + arg.getClass().getName() + "]" // verbose constructor-argument classname in rect.brackets ([org.omg.javain...])
		  + " = " + arg; // logging purpose: toString object representation

	      index += 1; // incrementing constructor-index (for logging only)
          }
      }
      // message with text as a formatted message plus the argument array list, which is constructed
      throw new CreateException("2601", new Object[]{ this.getClass().getName(), argText});
    }

    // The new object takes this proxy as its instantiator and inherits its qualified name, package
    // name and package. That lets get___ListOfInstantiators and package lookups on the object lead
    // back here.
    if (instance instanceof IMMRObject) {
      ((IMMRObject)instance).set___Instantiator(this);
      ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
    }

    // The object is recorded locally first and then inserted into the repository as a one-element
    // list. If insertM1 throws, the local list still holds the object.
    ___refInstances.add(instance);

    List l = new LinkedList();
    l.add(instance);
    this.___repository.insertM1(l);

    return (RefObject)instance;
  }

  // **************************************************************
  // ********** refAllOfType **************************************
  // **************************************************************
  /**
  * Declared in javax.jmi.reflect.RefClass
  *
  * Returns a list of all object instances of the type of the
  * reference and its subtypes.
  * @return a list of all object instances of the type and its subtypes of this reference.
  */

  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    // Gathers the metaclass's subtypes plus the metaclass itself. Each one is mapped to its class
    // proxy through the encoded qualified name under the top-level M1 package, and that proxy's
    // refAllOfClass results are concatenated.
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)this.refMetaObject();

    Collection col = mo.allSubtypes();
    col.add(mo);
    for(Iterator iter = col.iterator(); iter.hasNext();) {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    // Returns a read-only snapshot list, so later creations do not show up in it.
    return Collections.unmodifiableCollection(l);
  }
  // **************************************************************
  // ********** refAllOfClass *************************************
  // **************************************************************
  /**
  * Declared in javax.jmi.reflect.RefClass
  *
  * Returns a list of all objects of the given class that are accessible in
  * the repository. In other words, this method should return the complete
  * extent of the class.<BR>
  * Instances of subtypes should not be included in the list. If instances of
  * subtypes should be included in the returned list, <CODE>refAllOfType</CODE> should
  * be used instead.
  * @return a list of all object instances of this reference.
  */

  public Collection refAllOfClass() {
    // A read-only view backed by ___refInstances. It reflects later creations and deletions, but
    // callers cannot modify it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  // **************************************************************
  // ********** refCreateStruct ***********************************
  // **************************************************************

  public RefStruct refCreateStruct(
    RefObject struct
    , List params
  ) throws TypeMismatchException{
    // Uses the Classifier's simple name. Any other object raises InvalidCallException.
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(),params);
    }
    else
      throw new InvalidCallException(struct,null,"refCreateStruct()");

  }
  // **************************************************************
  // ********** refCreateStruct ***********************************
  // **************************************************************

  public RefStruct refCreateStruct(
    String structName
    , List params
  ) throws TypeMismatchException{

    String sn = structName;
    // A dot after the first character marks an already-qualified name, which is used as is.
    // Otherwise the name is prefixed: with qualified name "A.B", "S" becomes "A.B.S" and ".S"
    // becomes "A.B..S".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    // The repository builds the struct from the resolved name and params.
    return ___repository.refCreateStructM1(sn, params);
  }


          // **************************************************************
          // ********** refGetEnum ****************************************
          // **************************************************************

   public RefEnum refGetEnum(
    RefObject object
    , String name
  ) {
    // The enum type name comes either from the EnumerationType itself or from the name of the
    // object's metaobject. If neither applies, null is returned.
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(),name);
    }

    RefObject mo = object.refMetaObject();
    if (mo != null) {
      if (mo instanceof ModelElement) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum,name);
      }
    }
    return null;
  }
          // **************************************************************
          // ********** refGetEnum ****************************************
          // **************************************************************

  public RefEnum refGetEnum(
    String enumName
    , String name
  ) {
    // Qualifies the enum name with this proxy's name. For example, "A.B" with "Kind" gives
    // "A.B.Kind", paired with the literal name.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);

    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      // Each call inserts a new RefEnumImpl into the repository, even when the same literal was
      // requested before.
      this.___repository.insertM1(l);
    }
    return impl;
  }


          // **************************************************************
          // ********** getAssociationsContainer ****************************************
          // **************************************************************
  public AssociationsContainer get___AssociationsContainer() {
    // Always returns null, so callers must handle a missing container.
    return null;
  }


          // **************************************************************
          // ********** deleteInstance ****************************************
          // **************************************************************

  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    // The object is deleted from the repository first and then dropped from the local list. The
    // removal takes the first element that rbo's equals matches, which for objects of this kind
    // means the same mofId.
    this.___repository.deleteM1(objects);
    this.___refInstances.remove(rbo);
  }

          // **************************************************************
          // ********** deleteInstances ****************************************
          // **************************************************************

  public void deleteInstances() {
    // deleteM1 receives the live view backed by ___refInstances, so the list must be cleared only
    // after the repository call.
    this.___repository.deleteM1(this.refAllOfClass());
    this.___refInstances.clear();
  }

  /*
   * Lazily loaded class object of javax.jmi.reflect.RefBaseObject,
   * used to obtain the logging location.
   */
  static Class refBaseObjectClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be used
   * inside the static initializer of ___location.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException notFound) {
      throw new NoClassDefFoundError(notFound.getMessage());
    }
  }
}
