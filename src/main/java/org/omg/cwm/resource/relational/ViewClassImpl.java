package org.omg.cwm.resource.relational;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * A View is a virtual table.
 *
**/
public class ViewClassImpl
  implements Serializable, IMMRObject, IRefClass, ViewClass {
  ////////////////////////////////////////////////////////////////////////////
  // CONSTANTS
  ////////////////////////////////////////////////////////////////////////////

  static final long serialVersionUID = 186139251;

  ////////////////////////////////////////////////////////////////////////////
  // FIELDS
  ////////////////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////////////
  // Static Fields (non transient)
  ////////////////////////////////////////////////////////////////////////////

  /** Cached class object of RefBaseObject, resolved lazily */
  static Class refBaseObjectClass;

  /** Location for tracing */
  protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass != null) ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

  ////////////////////////////////////////////////////////////////////////////
  // INTERNAL (non transient)
  ////////////////////////////////////////////////////////////////////////////

  /** The MOF id */
  protected String ___mofId;

  ////////////////////////////////////////////////////////////////////////////
  // INTERNAL (transient)
  ////////////////////////////////////////////////////////////////////////////

  /** State of the object */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /** The generator version */
  protected final String ___generatorVersion = "1.1.1";

  /** The Repository */
  protected transient IRepository ___repository;

  /** The MetaObject */
  protected transient RefObject ___metaObject;

  /** Composite */
  protected transient RefFeatured ___composite = null;

  /** The instantiator */
  protected transient IMMRObject ___instantiator;

  ////////////////////////////////////////////////////////////////////////////
  // ATTRIBUTES (non transient)
  ////////////////////////////////////////////////////////////////////////////

  /** Modification properties */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  ////////////////////////////////////////////////////////////////////////////
  // MOF (non transient)
  ////////////////////////////////////////////////////////////////////////////

  /** The qualified name */
  protected String ___qualifiedName;

  /** The qualified name of the package */
  protected String ___qualifiedNameImmediatePackage;

  ////////////////////////////////////////////////////////////////////////////
  // MOF (transient)
  ////////////////////////////////////////////////////////////////////////////

  /** The package that contains this class, needed to resolve some references */
  protected transient RefPackage ___immediatePackage = null;

  ////////////////////////////////////////////////////////////////////////////
  // GENERAL REFERENCES (transient)
  ////////////////////////////////////////////////////////////////////////////

  /** All instances of this class, not needed if this is an abstract/singleton */
  protected transient List ___refInstances = (List) new LinkedList();

  ////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ////////////////////////////////////////////////////////////////////////////

  /** Creates a new object */
  public ViewClassImpl() {
  }

  /** Creates a new class instance */
  public ViewClassImpl(IRepository repository) {
    // set the repository
    ___repository = repository;

    // set the MOF id
    ___mofId = Repository.createMofId();
  }

  ////////////////////////////////////////////////////////////////////////////
  // METHODS
  ////////////////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////////////
  // CREATE INSTANCE
  ////////////////////////////////////////////////////////////////////////////

  /** Creates a new view. */
  public View createView() {
    // Passing null rather than an empty list makes correctConstructorArgs return null, so no
    // default flags are filled in.
    return (View) refCreateInstance(null);
  }

  /** Creates a new view with the given attributes. */
  public View createView(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, boolean isReadOnly, boolean checkOption, org.omg.cwm.foundation.datatypes.QueryExpression queryExpression) {
    // create an array list with the attributes of the constructors
    ArrayList ___list = new ArrayList(6);
    ___list.add(name);
    ___list.add(visibility);
    // The boolean flags must sit at indexes 2 to 4, where correctConstructorArgs substitutes false
    // for null.
    ___list.add(new Boolean(isAbstract));
    ___list.add(new Boolean(isReadOnly));
    ___list.add(new Boolean(checkOption));
    ___list.add(queryExpression);

    // create the instance
    return (View) refCreateInstance(___list);
  }

  /** Is the model element a singleton? */
  private boolean isSingleton() {
    return false;
  }

  /** Is the model element abstract? */
  private boolean isAbstract() {
    return false;
  }

  ////////////////////////////////////////////////////////////////////////////
  // INTERFACES
  ////////////////////////////////////////////////////////////////////////////

  /** Returns a string representation */
  public String toString() {
    StringBuffer ___sb = new StringBuffer();
    ___sb.append(___qualifiedName)
       .append("::")
       .append(___mofId)
       .append(" (")
       .append(super.toString())
       .append(") ");
    return ___sb.toString();
  }

  // GENERATED OPERATIONS: RefObject

  /** Returns the RefClass object that defines (classifies) the target object */
  public javax.jmi.reflect.RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.View", false);
  }

  // GENERATED OPERATIONS: RefPackage

  /** Returns the private direct reference of attribute __ImmediatePackage or
   * resolves it using __QualifiedNameImmediatePackage and returns it.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // is the immediate package already known?
    if (___immediatePackage != null) {
      // check if the immediate package is not the root package
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        // A cached root package is reported as null so callers treat root-level classes as having
        // no enclosing package; the cache itself is kept.
        return null;
      }
    }
    // check that there is a qualified package name other than the root
    else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      // retrieve the package using the package name
      ___immediatePackage = (___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    // return it
    return ___immediatePackage;
  }

  /** Returns the outermost package. If there is no immediate package, or it
   * is the root package, the top-level package is returned.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // get the immediate package
    RefPackage rp = refImmediatePackage();

    if (rp == null) {
      // Without an enclosing package the top-level package stands as the outermost package.
      return (___repository).getTopLevelPackageM1();
    }

    // is the package the root package
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return (___repository).getTopLevelPackageM1();
    }

    // is the immediate package null or this package?
    if ((rp != null) && !rp.equals(this)) {
      // Delegates upward, keeping the immediate package when the parent reports no outer package.
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }

    // return the RefPackage object
    return rp;
  }

  // GENERATED OPERATIONS: RefBaseObject

  /** The MOF id of this object, returns the private reference of the attribute
   * __MOF_Id.
   */
  public String refMofId() {
    return ___mofId;
  }

  /** Verifies the constraints of this object using the verifyer.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /** Returns the repository where this object is in.
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /** Sets the repository. This method is used by the generated code only.
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /** Tests whether obj references the same instance. This is based on the
   * MOF id.
   */
  public boolean equals(Object obj) {
    // Objects compare equal by MOF id, and a plain String holding the same id also counts as
    // equal. This fails with a NullPointerException while ___mofId is unset, as after the
    // no-argument constructor.
    String o = null;
    if (obj instanceof RefBaseObject) {
      o = ((RefBaseObject) obj).refMofId();
    }
    // do we have a String object or a string?
    else if (obj instanceof String) {
      o = (String) obj;
    }
    return ___mofId.equals(o);
  }

  /** Returns a hash code for the instance, based on the MOF id.
   */
  public int hashCode() {
    // Consistent with equals, since both use only the MOF id; the id must be set before the object
    // is put in a hashed collection.
    return ___mofId.hashCode();
  }

  /** Is the object changed?
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /** Is the object new?
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /** Returns the state of the object.
   */
  public StateEnum get___State() {
    // return the state
    return ___state;
  }

  /** This is used to change the state, the new state is combined with the old
   * one.
   */
  public void set___State(StateEnum state) {
    // change the state of the objects
    ___state = StateEnum.changeState(___state, state);
  }

  /** Returns the generator version
   */
  public String get___GeneratorVersion() {
    // return the version
    return ___generatorVersion;
  }

  /** Modification properties */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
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

  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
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

  /** Sets the immediate composite
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /** Copies the internal attributes of the specified object into this one.
   */
  public void ___copy(IMMRObject object) {
    // copy the mof id
    ___mofId = object.get___MofId();
    ___repository = object.get___Repository();

    ___qualifiedName = object.get___QualifiedName();
    ___qualifiedNameImmediatePackage = object.get___QualifiedNameImmediatePackage();
    ___immediatePackage = object.get___ImmediatePackage();

    // The composite is deliberately not copied, so the copy starts detached from any owner.
    ___composite = null;

    ___createdAt = object.get___CreatedAt();
    ___createdBy = object.get___CreatedBy();
    ___lastChangedAt = object.get___LastChangedAt();
    ___lastChangedBy = object.get___LastChangedBy();
    ___release = object.get___Release();
    ___deprecated = object.get___Deprecated();

    // is the specified object a view? (no view attributes to copy)
    if (object instanceof View) {
    }
  }

  /** Returns the __ID attribute.
   */
  public String get___MofId() {
    return ___mofId;
  }

  /** Sets the __ID attribute.
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /** Returns the __QualifiedName attribute.
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /** Returns the __QualifiedNameImmediatePackage attribute.
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /** Returns the __Package reference.
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /** Sets the __QualifiedName attribute.
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /** Sets the __QualifiedNameImmediatePackage attribute.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /** Sets the __Package reference.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // is this the root package
    if ((immediatePackage != null) && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      // The root package is never cached; storing null makes refImmediatePackage resolve again
      // from the qualified name, which also stops at the root.
      ___immediatePackage = null;
    }
    // no, keep the given package
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /** Creates the list of instantiators.
   */
  public List get___ListOfInstantiators() {
    // create a new object
    ArrayList list = new ArrayList(1);

    // loop over the instantiator references
    IMMRObject parent = get___Instantiator();

    // Walks up the instantiator chain and prepends each level, so the outermost instantiator ends
    // up first and the direct instantiator last. A missing instantiator gives an empty list.
    while (parent != null) {
      // change the order based on number of elements
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }

      // go to the next level
      parent = parent.get___Instantiator();
    }

    // return the list
    return list;
  }

  /** Returns the field __instantiator
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /** Sets the field __instantiator
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /** Throws one or more verification exceptions.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  // REFLECTIVE INTERFACE: RefObject

  /** Sets the value of the attribute specified. Since modelelement have to
   * derive from RefObject this interface is here implemented
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    // is the feature a model element?
    if ((feature != null) && (feature instanceof ModelElement)) {
      // set the value
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /** Sets the value of the attribute specified. This class has no settable
   * attributes, so the call always fails.
   */
  public void refSetValue(String name, java.lang.Object value) {
    // do we have a name of an attribute?
    if (name == null) {
      // A null name gets its own exception type; any other name is rejected because this class
      // exposes no attributes.
      throw new InvalidNameException(name);
    }

    // invalid attribute
    throw new InvalidCallException(name, null, "refSetValue()");
  }

  /** INTERFACE: RefObject
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    // is the feature a model element?
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  /** Returns the value of the attribute specified. This class has no
   * readable attributes, so the call always fails.
   */
  public java.lang.Object refGetValue(String name) {
    // do we have a name of an attribute?
    if (name == null) {
      throw new InvalidNameException(name);
    }

    // attribute name is unknown
    throw new InvalidCallException(name, null, "refGetValue");
  }

  /** Invokes the operation specified. Since ModelElements have to derive from
   * RefObject, this interface is here implemented.
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject operation, java.util.List arguments)
    throws javax.jmi.reflect.RefException {
    return null;
  }
  /** Invokes the operation specified. Since ModelElements have to derive from
   *  RefObject, this interface is here implemented.
   */
  public java.lang.Object refInvokeOperation(String name, java.util.List arguments)
    throws javax.jmi.reflect.RefException {
    return null;
  }

  // INTERNAL REFLECTIVE METHODS

  /** Correct constructor to make reflective interface equivalent to the
   * generated code (fill in default arguments).
   */
  private List correctConstructorArgs(List args) {
    // A null argument list stays null, which the instantiator receives when createView() is called
    // without attributes.
    if (args == null) {
      return null;
    }

    // Arguments are copied positionally in the order name, visibility, isAbstract, isReadOnly,
    // checkOption, queryExpression, matching createView. A null in one of the three flag slots
    // becomes Boolean false, so reflective callers behave like the typed factory. Extra arguments
    // past the sixth are dropped; a shorter list yields a shorter copy.
    List list = new LinkedList();

    Object o = null;
    Iterator i = args.iterator();

    if (i.hasNext()) {
      // get the next argument
      o = i.next();

      if (o == null) {
        list.add(null);
      } else {
        list.add(o);
      }
    }
    if (i.hasNext()) {
      list.add(i.next());
    }
    if (i.hasNext()) {
      // get the next argument
      o = i.next();

      if (o == null) {
        list.add(new Boolean(false));
      } else {
        list.add(o);
      }
    }
    if (i.hasNext()) {
      // get the next argument
      o = i.next();

      if (o == null) {
        list.add(new Boolean(false));
      } else {
        list.add(o);
      }
    }
    if (i.hasNext()) {
      // get the next argument
      o = i.next();

      if (o == null) {
        list.add(new Boolean(false));
      } else {
        list.add(o);
      }
    }
    if (i.hasNext()) {
      list.add(i.next());
    }

    return list;
  }

  /** Creates an instance of this class.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List arguments) {
    // are we an abstract class?
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    // are we a singleton and is there already an instance?
    else if (isSingleton() && (___refInstances.size() > 0)) {
      throw new javax.jmi.reflect.AlreadyExistsException((RefObject) ___refInstances.get(0));
    }

    Object o = null;

    // try to create the instance
    try {
      // copy the list
      List list = correctConstructorArgs(arguments);
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      // The instantiator and the MMRObject fallback both receive the defaulted list, so null
      // flags are filled in with false in either case.
      if (o == null) {
        o = new MMRObject(___repository, list);
      }
    } catch (TypeMismatchException tme) {
      // Type mismatches pass through unchanged so callers see the JMI exception; every other
      // failure is wrapped in a CreateException with code 2601.
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601", new Object[] {
          getClass().getName(),
          e.toString()
        });
    }

    // do we have a valid instance
    if (o == null) {
      // The dump is only built when both the instantiator and the MMRObject fallback produced
      // nothing, to give the error message context.
      String argsDump = "";

      if (arguments != null) {
        int index = 0;
        Iterator iter = arguments.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();

          if ((arg != null) && (arg instanceof String)) {
            int len = ((String) arg).length();

            // Strings are cut to 30 characters plus " ... "; a 45-character name shows its first
            // 30. Empty strings are left unchanged.
            if (len > 30) {
              len = 30;
            }

            if (len > 0) {
              arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
            }
          }

          // A null element in arguments fails here on getClass(), so the dump assumes non-null
          // entries.
          argsDump = new StringBuffer().append(argsDump).append(" ").append(index).append(": ").append('[').append(arg.getClass().getName()).append(']').append(" = ").append(arg).toString();

          index++;
        }
      }

      throw new CreateException("2601", new Object[] {
          getClass().getName(),
          argsDump
        });
    }

    // is this a MOF object and not a reflective one?
    if (o instanceof IMMRObject) {
      ((IMMRObject) o).set___Instantiator(this);
      ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
    }

    // add the instance to the repository
    ___refInstances.add(o);

    // The repository takes a list, so the single new instance is wrapped. It is recorded in
    // ___refInstances first, so refAllOfClass already includes it even if this insert throws.
    List l = new LinkedList();
    l.add(o);

    ___repository.insertM1(l);

    // return the new instance
    return (RefObject) o;
  }

  /** Returns all instances of this class and of all its subtypes.
   */
  public java.util.Collection refAllOfType() {
    LinkedList l = new LinkedList();

    // get the top level package
    RefPackage root = (___repository).getTopLevelPackageM1();

    // get all subtypes of this class
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    // Adding the metaobject itself means the result covers this class as well as every subtype.
    // The collection returned by allSubtypes is modified in place here.
    Collection col = mo.allSubtypes();
    col.add(mo);

    // create all instances for the subtypes
    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement) iter.next();

      // get the ref class
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

      // A subtype class reporting null instances is skipped instead of failing the whole query.
      Collection c = rc.refAllOfClass();

      if (c != null) {
        l.addAll(c);
      }
    }

    // return an unmodifiable list of the elements
    return Collections.unmodifiableCollection((Collection) l);
  }

  /** Returns all instances of this class, not including any subtypes.
   */
  public java.util.Collection refAllOfClass() {
    // return an unmodifiable collection
    return Collections.unmodifiableCollection((Collection) ___refInstances);
  }

  /** Creates an instance of the data type or structure passed into refCreateStruct.
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    // is the argument a classifier
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier) struct).getName(), params);
    }

    // handle the error
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }
  /** Creates an instance of the data type or structure passed into refCreateStruct.
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    // is this a qualified name
    String sn = structName;
    // A name containing a dot after the first character is taken as already qualified; otherwise
    // it is prefixed with this class's qualified name, so "Point" becomes "<qualifiedName>.Point".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }

    // get the struct
    return ___repository.refCreateStructM1(sn, params);
  }

  /** Handles enumerators: For the (meta) enumeration object, the corresponding
   * instance of the class is returned.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(RefObject type, String name) {
    // is the type an enumeration
    if (type instanceof EnumerationType) {
      return refGetEnum(((EnumerationType) type).getName(), name);
    }

    // use the name of the meta object
    RefObject mo = type.refMetaObject();
    // Falls back to the metaobject's name when the type is not itself an enumeration type; a null
    // type fails here.
    if ((mo != null) && (mo instanceof ModelElement)) {
      // get the name of the enumeration
      String nameEnum = ((ModelElement) mo).getName();
      return refGetEnum(nameEnum, name);
    }

    // invalid name
    return null;
  }
  /** Handles enumerators: For the (meta) enumeration object, the corresponding
   * instance of the class is returned.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(String name, String value) {
    // The enumeration name is always qualified with this class's name, and each call inserts a new
    // enum object into the M1 layer.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(name).toString(), value);

    // got it?
    if (impl != null) {
      // create a temporary list
      List l = new LinkedList();
      l.add(impl);
      // save it in the M1 layer
      ___repository.insertM1(l);
    }

    return impl;
  }

  // INTERNAL

  /** Return the associationcontainer */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  // INTERFACE: RefClass

  /** Deletes the given instance from the repository and from the instances
   * of this class.
   */
  public void deleteInstance(RefBaseObject instance) {
    // create a helper list
    Collection objects = new ArrayList(1);
    objects.add(instance);

    // delete the list
    ___repository.deleteM1(objects);

    // remove it also from this object (somewhere else might have remove it)
    ___refInstances.remove(instance);
  }

  /** This method removes all instances of the class.
   */
  public void deleteInstances() {
    // delete it from the repository
    ___repository.deleteM1(refAllOfClass());

    // remove it also from this object (somewhere else might have remove it)
    ___refInstances.clear();
  }

  /** Utility method used by static initialisation blocks for a classname.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Converts a missing class into an Error, so a failure in the static location lookup stops
      // class initialisation.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
};
