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

/**
The default implementation for CubeDeployment
*/
public class CubeDeploymentClassImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, IRefClass,CubeDeploymentClass
{//start of non-abstract class


  static final long serialVersionUID = 795374558;

  // Cached class object of javax.jmi.reflect.RefBaseObject
  static Class refBaseObjectClass;
    
  // Tracing location for class CubeDeploymentClassImpl
  protected static final Location ___location=Utilities.getUtilities().getLocation((refBaseObjectClass==null)?(refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass);

  /**
  The MOF ID for this model element and instance.
  */
  protected String ___mofId;

  /**
  The state of this instance (new, changed or unchanged)
  */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
  The version of the generator for this class
  */
  protected final String ___generatorVersion = "1.1.1";

  /**
  Reference to repository.
  */
  protected transient IRepository ___repository;

  /**
  The meta object of this MOF object.
  */
  protected transient RefObject ___metaObject;

  /**
  The immediate composite of this object.
  */
  protected transient RefFeatured ___composite = null;

  /**
  A parent modelelement within the containment hierarchy
  */
  protected transient IMMRObject ___instantiator;

  /**
  Holds the MODEL attribute 'createdAt'
  */
  protected String ___createdAt;

  /**
  Holds the MODEL attribute 'createdBy'
  */
  protected String ___createdBy;

  /**
  Holds the MODEL attribute 'lastChangedAt'
  */
  protected String ___lastChangedAt;

  /**
  Holds the MODEL attribute 'lastChangedBy'
  */
  protected String ___lastChangedBy;

  /**
  Holds the MODEL attribute 'release'
  */
  protected String ___release;

  /**
  Holds the MODEL attribute 'deprecated'
  */
  protected int ___deprecated;

  /**
  Holds the MODEL attribute 'qualifiedName'
  */
  protected String ___qualifiedName;

  /**
  Holds the name of the immediate package
  */
  protected String ___qualifiedNameImmediatePackage;

  /**
  Holds the MODEL association 'immediatePackage'
  */
  protected transient RefPackage ___immediatePackage = null;

  /**
  A list of RefXY instances created for this class.
  */
  protected transient List ___refInstances = new LinkedList();

  public CubeDeploymentClassImpl()
   {}//end of empty constructor 'CubeDeploymentClassImpl'

  /**
   * Only this constructor assigns a MOF id. The empty one leaves it null until ___copy() or
   * set___MofId() provides one.
   */
  public CubeDeploymentClassImpl(IRepository repository)
   {
    ___repository = repository;
    // Create a MOF Id thru the class Repository
    ___mofId = Repository.createMofId();
  }//end of constructor 'CubeDeploymentClassImpl'



  public CubeDeployment createCubeDeployment()
   {
    return (CubeDeployment) refCreateInstance( null );
  }//end of 'createCubeDeployment()'

  public CubeDeployment createCubeDeployment (String name ,VisibilityKind visibility ,boolean isAbstract )
   {
    // create an ArrayList with the necessary size
    ArrayList ___list = new ArrayList(3);
    // copy parameters
    ___list.add (name);
    ___list.add (visibility);
    // The boolean is boxed so the argument list matches what correctConstructorArgs() and the
    // instantiator expect in the third slot.
    ___list.add (new Boolean (isAbstract));
    return (CubeDeployment) refCreateInstance( ___list );
  }//end of 'createCubeDeployment()'


  private boolean isSingleton() {
  	return false;
  }

  private boolean isAbstract() {
  	return false;
  }


  //
  // Methods from RefBaseObject
  //

  public String toString()
   {
    // The text includes Object.toString() so that two objects with the same MOF id can still be
    // told apart in traces.
    return ___qualifiedName + "::" + ___mofId  + " (" + super.toString() + ") ";
  }

  /**
  Returns the RefObject of the meta object representing the current object.

  @return MOF RefObject of this meta object.

  */
  public RefObject refMetaObject() {
    // The meta object is looked up by name on every call and is not cached in ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeDeployment", false);
  }

  /**
  Return a reference to the immediate package containing this class.
  */
  public RefPackage refImmediatePackage()
   {
    
    // A cached package is returned directly unless it is the M1 root, which is reported as null.
    // With no cache and no name, or the root's name, null is returned. Otherwise the package is
    // resolved by name once and cached.
    if (___immediatePackage != null) {
    	// The root of the M1 package is not reported as immediate package.
    	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
    		return null;
 		} else if ( ___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0 ) {
 			// No package name or the root of M1: nothing to resolve.

    }else{
      // Resolve the package by its qualified name
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    return ___immediatePackage;
  }//end of 'refImmediatePackage()'

  /**
  Return a reference to the outermost package containing this package.
  */
  public RefPackage
  refOutermostPackage()
   {
    RefPackage rp = refImmediatePackage();
    // Without an immediate package, or with the M1 root as immediate package, the M1 top-level
    // package of the repository is returned.
    if (rp == null) {
        return ___repository.getTopLevelPackageM1();
      }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
      return ___repository.getTopLevelPackageM1();
    }
    // rp is non-null here. The recursion climbs the package chain, and a null result keeps the
    // last package found.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) rp=rp_;
      }
    return rp;
  }//end of 'refOutermostPackage()'

  /**
  Return the MofId.
  */
  public String refMofId() {
    return ___mofId;
  }


  /**
  Verifies all constraints set on this class.

  @param deepVerify: When value is true, verification is deep. In this case all
  constraints is returned that's set on the target class itself and constraints
  set on its model parents (the inheritances).

  @return Collection the constraint collection.

  */
  public Collection refVerifyConstraints(boolean deepVerify) {
  	 Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  //
  // Methods from IMMRObject
  //

  /**
  Returns the repository for this object.

  @return Repository

  */
  public IRepository get___Repository(){ return ___repository;  }

  /**
  Sets the repository for this object.

  @param Repository

  */
  public void set___Repository(IRepository repository){ ___repository = repository;  }

  /**
   * Equality is by MOF id only, and a plain String holding the id also counts as equal. That is
   * not symmetric, because String.equals never matches this object. A null ___mofId, as left by
   * the empty constructor, makes this and hashCode() throw.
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


  /**
  Returns true when the state of the instance is changed (!= new).

  @return boolean, true if active class is changed

  */
  public boolean is___Changed(){ return ___state == StateEnum.STATE_CHANGED;  }

  /**
  Returns true when the state of the instance is new (and not changed).

  @return boolean, true if active class is new (and not changed)

  */
  public boolean is___New(){ return ___state == StateEnum.STATE_NEW;  }

  /**
  Returns the state of this instance.

  @return StateEnum State of the instance

  */
  public StateEnum get___State(){ return ___state;  }

  /**
  Set the state of the instance (if possible).

  @param state: possible new state of instance

  */
  public void set___State( StateEnum state )
   {
    // The transition rules live in StateEnum.changeState, so the requested state may be refused or
    // mapped to another one.
    ___state = StateEnum.changeState( ___state , state );
  }

  /**
  Returns the generator's version which created this object.

  @return String which represents the generator's version that created this object

  */
  public String get___GeneratorVersion(){ return ___generatorVersion;  }

  // attributes from interface

  /**
  Set the value of the attribute 'createdAt'

  @param createdAt: New value for this attribute
  */
  public void set___CreatedAt( String createdAt )
   {
    ___createdAt = createdAt;
  }

  /**
  Get the value of the attribute 'createdAt'

  @return String: The value for this attribute

  */
  public String get___CreatedAt(){ return ___createdAt;  }

  /**
  Set the value of the attribute 'createdBy'

  @param createdBy: New value for this attribute
  */
  public void set___CreatedBy( String createdBy )
   {
    ___createdBy = createdBy;
  }

  /**
  Get the value of the attribute 'createdBy'

  @return String: The value for this attribute

  */
  public String get___CreatedBy(){ return ___createdBy;  }

  /**
  Set the value of the attribute 'lastChangedAt'

  @param lastChangedAt: New value for this attribute
  */
  public void set___LastChangedAt( String lastChangedAt )
   {
    ___lastChangedAt = lastChangedAt;
  }

  /**
  Get the value of the attribute 'lastChangedAt'

  @return String: The value for this attribute

  */
  public String get___LastChangedAt(){ return ___lastChangedAt;  }

  /**
  Set the value of the attribute 'lastChangedBy'

  @param lastChangedBy: New value for this attribute
  */
  public void set___LastChangedBy( String lastChangedBy )
   {
    ___lastChangedBy = lastChangedBy;
  }

  /**
  Get the value of the attribute 'lastChangedBy'

  @return String: The value for this attribute

  */
  public String get___LastChangedBy(){ return ___lastChangedBy;  }

  /**
  Set the value of the attribute 'release'

  @param release: New value for this attribute
  */
  public void set___Release( String release )
   {
    ___release = release;
  }

  /**
  Get the value of the attribute 'release'

  @return String: The value for this attribute

  */
  public String get___Release(){ return ___release;  }

  /**
  Set the value of the attribute 'deprecated'

  @param deprecated: New value for this attribute
  */
  public void set___Deprecated( int deprecated )
   {
    ___deprecated = deprecated;
  }

  /**
  Get the value of the attribute 'deprecated'

  @return int: The value for this attribute

  */
  public int get___Deprecated(){ return ___deprecated;  }

  /**
  Set the value of the immediate composite.
  */
  public void set___ImmediateComposite( RefFeatured feature )
   {
    ___composite = feature;
  }

  /**
   * Copies this instance's
   * XMI attributes and references
   * from the parameter <code>source</code>.
   * <br>
   *
   * @param source MMRObject The object to be copied
   */
  public void
  ___copy(
                       final IMMRObject source
                         )
   {
    // Copy xmi.Id
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();

    // Copy fields and references
    ___qualifiedName  = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    // The composite is deliberately not copied, so the copy starts detached from any owner.
    // Instantiator and state are not copied either.
    ___composite = null;

    // Copy attributes
    ___createdAt  = source.get___CreatedAt();
    ___createdBy  = source.get___CreatedBy();
    ___lastChangedAt  = source.get___LastChangedAt();
    ___lastChangedBy  = source.get___LastChangedBy();
    ___release  = source.get___Release();
    ___deprecated  = source.get___Deprecated();

    // CubeDeployment adds no attributes of its own, so nothing beyond the shared ones needs
    // copying.
    if (source instanceof CubeDeployment) {
    }

    }

  /**
  Returns the ID of the instance (in this class).

  @return String, the ID of currently active instance

  */
  public String get___MofId() { return ___mofId;  }

  /**
  Sets the MOF ID of the instance (in this class) to another value.

  @param mofId: New MOF id for this instance

  */
  public void set___MofId( String mofId ) { ___mofId = mofId;  }



  /**
  Returns the qualified name of this class

  @return String, the qualified name of this class

  */
  public String get___QualifiedName() { return ___qualifiedName;  }

  /**
  Returns the qualified name of the immediate package of this class

  @return String, the qualified name of the immediate package

  */
  public String get___QualifiedNameImmediatePackage() { return ___qualifiedNameImmediatePackage;  }


  /**
  Returns a reference to the immediate package of this class

  @return RefPackage, reference to the immediate package
  */
  public RefPackage get___ImmediatePackage() { return ___immediatePackage;  	}


  /**
  Sets the Qualified name of this class to another value.

  @param String, new name for class

  */
  public void set___QualifiedName( String qualifiedName ) { ___qualifiedName = qualifiedName;  }

  /**
  Sets the name of the immediate package of this class to another value.

  @param String, new name for the immediate package

  */
  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) { ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;  }

  /**
  Sets the package of this class to another value.

  @param RefPackage, new package for class

  */
  public void set___ImmediatePackage( RefPackage immediatePackage )
   {
    // The root of the M1 package is stored as no package at all.
    // See note in 'refImmediatePackage()' method.

    if ( immediatePackage!= null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
    	___immediatePackage = null;
    } else {
   	 ___immediatePackage = immediatePackage;
    }
  }

  /**
  Returns the list of instantiators, outermost first.
  */
  public List get___ListOfInstantiators(){
    // Each ancestor is inserted at the front, so the result runs from the outermost instantiator
    // to the direct parent. For example, chain A to B to C gives [C, B, A] when starting at A. A
    // cycle in the instantiator chain would loop forever.
    ArrayList list=new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size()==0){
        list.add(parent);
      }else{
        list.add(0, parent);
      };
      parent = parent.get___Instantiator();
    }
    return list;
  }


  /**
  Returns the IMMRObject of the parent of the current object.

  @return IMMRObject of the parent, <code>null</code> if this is a top object.

  */
  public IMMRObject get___Instantiator(){ return ___instantiator;  }

  /**
  Sets the parent of this object.

  @param instantiator: New parent object.

  */
  public void set___Instantiator( IMMRObject instantiator )
   {
    ___instantiator = instantiator;
  }//end of 'set___Instantiator()'


  public boolean throwsConstraintViolations()
   {
    return true;
  }

  /**
   * Determines the name of the attribute according to the metaobject of
   * the attribute and delegates to <code>refSetValue(String, Object)</code>.
   *
   * @param ofUnit RefObject The whole unit for this attribute (can be complex)
   * @param value (Object) a new value belonging to the unit
   */

  public void
  refSetValue(
                               RefObject ofUnit,
                               Object value
                                 )
   {
    // A unit that is not a ModelElement, including null, is silently ignored instead of raising an
    // error.
    if (ofUnit != null && ofUnit instanceof ModelElement) {
      refSetValue(((ModelElement)ofUnit).getName(), value);
      }
  }

  /**
   * The class has no settable attributes, so an exception is always thrown.
   *
   * @param fieldName String The unit name for this attribute (can be complex)
   * @param value (Object) a new value belonging to the unit
   */

  public void
  refSetValue(
                               String fieldName,
                               Object value
                                 )
   {
    // A null name gets InvalidNameException. Every other name gets InvalidCallException, because
    // no attribute is settable.
    if (fieldName == null) {
      throw new InvalidNameException(fieldName);
      }
    throw new InvalidCallException(fieldName, null, "refSetValue()");
  }

  /**
   * Determines the name of the attribute according to the metaobject of
   * the attribute and delegates to <code>refGetValue(String)</code>.
   *
   * @param ofUnit RefObject The whole unit for this attribute (can be complex)
   * @return Object the value belonging to the unit, <code>null</code> if not a model element
   */

  public Object
  refGetValue(
                               RefObject ofUnit
                                 )
   {
    // A unit that is not a ModelElement gives null instead of an exception.
    if (ofUnit instanceof ModelElement) {
      return refGetValue(((ModelElement)ofUnit).getName());
      }
    return null;
  }

  /**
   * The class has no readable attributes, so an exception is always thrown.
   *
   * @param fieldName String The unit name for this attribute (can be complex)
   */

  public Object
  refGetValue(
                               String fieldName
                                 )
   {
    if (fieldName == null) {
      throw new InvalidNameException(fieldName);
      }
    throw new InvalidCallException(fieldName, null, "refGetValue");
  }

  /**
    The class does not have operations.

    @param RefObject, operation to be invoked
    @param List, arguments for operation to be invoked
    @return Object,  the result of operation
    @exception, RefException
  */
  public Object refInvokeOperation( RefObject requestedOperation, List args )
   throws RefException {
    return null;
  }

  /**
    The class does not have operations.

    @param String, operation name to be invoked
    @param List, arguments for operation to be invoked
    @return Object,  the result of operation
    @exception, RefException
  */
  public Object refInvokeOperation( String requestedOperation, List args )
   throws RefException {
    return null;
  }

  /**
   * Check constructor args. Only the first three arguments are taken over.
   * The first and second parameter are copied unchanged.
   * If a third parameter exists and is null, replace it with 'false' boolean.
   */
  private List
  correctConstructorArgs(
                            List args
                              )
   {
    // A null list stays null so the instantiator can tell "no arguments" apart from an empty list.
    // Any arguments beyond the third are dropped.
    if (args == null) {
      return null;
      }

    Object arg = null;
    List list = new LinkedList();
    Iterator iterator = args.iterator();

    // First parameter, no correction necessary here.
    if (iterator.hasNext()) {
      arg = (iterator.next());
      if (arg == null) {
        list.add(null);
        }
      else {
        list.add(arg);
        }
      }

    // Second parameter, no correction necessary here.
    if (iterator.hasNext()) {
      list.add(iterator.next());
      }

    // Boolean parameter, null is replaced by false.
    if (iterator.hasNext()) {
      // Only the third slot, isAbstract, gets a default: null becomes false. For example, [n, v,
      // null] becomes [n, v, false].
      arg = (iterator.next());
      if (arg == null) {
        list.add(new Boolean(false));
        }
      else {
        list.add(arg);
        }
      }

    return list;
  }

  /**
   * Instantaite the interface of this class.
   * <br>
   *
   * @param args List the arguments
   * @return RefObject The instantiated object
   * @throws TypeMismatchException
   *         The object(s) of the list do not match the constructor parameters
   */

  public RefObject
  refCreateInstance(
                               List args
                                 )
   {
    // Test, if abstract
    if (isAbstract() ) {
      throw new InvalidCallException(null, null, "Abstract class");
      }

    // Test, if singleton
    if (isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
      }

    // The instance to be built
    Object instance = null;
    RefObject o = null;

    try {
      List list = correctConstructorArgs(args);
      // The instantiator is tried first. If it returns null, a generic MMRObject is built from the
      // raw, uncorrected args, so the fallback does not see the boolean default added by
      // correctConstructorArgs().
      instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
       if (instance == null) {
			instance = new MMRObject( ___repository, args );
      }
      }
    catch (TypeMismatchException tme) {
      // Forward this
      throw tme;
      }
    catch (Exception e) {
      Object[] oaa = { this.getClass().getName(), e.toString()};
      // Any failure other than a type mismatch is wrapped into CreateException "2601" with this
      // class name and the cause's text. TypeMismatchException is rethrown unchanged so callers
      // can tell bad arguments apart from other failures.
      throw new CreateException("2601", oaa);
      }

    // A fallback if other constructors couldn't create an instance
    if (instance == null) {

      // Prepare string for exception
      String argsText = "";
      if (args != null) {
        Object arg = null;
        Iterator iter = args.iterator();
        int len = 0;
        int index = 0;
        while (iter.hasNext()) {
          arg = iter.next();
          if (arg != null && arg instanceof String) {
            // Restrict string length for getting the message
            len = ((String)arg).length();
            // String arguments are cut to 30 characters for the message. A 45-character name shows
            // as its first 30 characters followed by " ... ", while an empty string is shown as
            // is.
            if (len > 30) {
              len = 30;
              }
            if (len > 0) {
              arg = ((String)arg).substring(0,len) + " ... ";;
              }
            }
          // A null argument reaches getClass() here and would throw a NullPointerException while
          // the message is being built.
          argsText += " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
          index ++;
          } // end for all incoming args.
        }

      Object[] oa = { this.getClass().getName(), argsText };
      throw new CreateException("2601", oa);
    }


    // The new instance inherits this class's qualified name and package, so its
    // refImmediatePackage() resolves the same way as the class's own. set___ImmediatePackage()
    // maps the M1 root to null.
    if (instance instanceof IMMRObject) {
      ((IMMRObject)instance).set___Instantiator(this);
      ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
    }

    // Add to set of all instances
    ___refInstances.add(instance);

    // Add to global set of all instances
    List l = new LinkedList();
      	l.add(instance);
	    ___repository.insertM1(l);

    return 	(RefObject)instance;

  }

  /**
   * Deliver all instances of this class or subclass instances.
   *
   * @return Collection A collection of all instances
   */

  public Collection
  refAllOfType(
                           )
   {
    // List containing the results
    LinkedList l = new LinkedList();

    // Get the package root or M1 to get all extents
    RefPackage root = ___repository.getTopLevelPackageM1();

    // Iterate thru all subtypes
    Iterator iter= null;
    ModelElement ge= null;
    ModelElement metaObject = (ModelElement)this.refMetaObject();

    // The collection returned by allSubtypes() is changed by the add below. If that collection is
    // shared or immutable, this would alter the metamodel's own collection or fail.
    Collection col = ((MofClassImpl) metaObject).allSubtypes();
    
    // Include instances of the class itself.
    col.add(metaObject);

    // Iterate thru all subclasses and the class itself
    for (iter=col.iterator(); iter.hasNext();){
      // Qualified names are relative and encoded
      ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      // Each subtype is looked up in the M1 root by its encoded qualified name and the cast to
      // RefClass is unchecked, so a subtype with no class extent registered there fails here with
      // a null or cast error. An extent that returns null from refAllOfClass() is skipped.
      Collection c = rc.refAllOfClass();
      if (c != null) {
        	l.addAll(c);
      }
    } // for all this subtypes

    return Collections.unmodifiableCollection(l);
    }

  /**
   * Deliver all instances of this class (no subclass instances!).
   *
   * @return Collection A collection of all instances
   */

  public Collection
  refAllOfClass(
                           )
   {
    return Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * Allow to create a struct instance of this class.
   * This reference is used to get the struct instance
   *
   * @param struct RefObject A reference pointing to the requested struct
   * @param params List The parameter list for the creation
   * @return Object The created struct (throws, if problems occur)
   * @throw Exception
   */
  public RefStruct
  refCreateStruct(
                           RefObject struct,
                           List params
                                      )
   throws TypeMismatchException
   {
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
      }

    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  /**
   * Allow to create a struct instance of this class.
   * This reference is used to get the struct instance
   *
   * @param structName String A reference pointing to the requested struct
   * @param params List The parameter list for the creation
   * @return Object The created struct (throws, if problems occur)
   * @throw Exception
   */
  public RefStruct
  refCreateStruct(
                           String structName,
                           List params
                                      )
   throws TypeMismatchException
   {
    String sn = structName;
		// A name containing a dot after the first character is taken as already qualified.
		// Otherwise it is prefixed with this class's qualified name. A null structName throws a
		// NullPointerException.
		if (structName.indexOf('.') > 0) {
      sn = structName;
			}
    	else {
      sn = ___qualifiedName + '.' + structName;
    }
    	return ___repository.refCreateStructM1(sn, params);
    }

  /**
   * Aquire an enumeration value from a specified enumeration within
    * the class extent associated with this class.
   *
   * @param object RefObject The enumeration type or an object typed by it
   * @param name String The name of the enumeration value
   */
  public RefEnum
  refGetEnum(
                           RefObject object,
                           String name
                                     )
   {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
      }

    // A null object throws here. An object whose meta object is not a ModelElement yields null.
    RefObject mo = object.refMetaObject();
    if (mo != null) {
      if (mo instanceof ModelElement) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);
        }
      }

    return null;
  }

  /**
   * Aquire an enumeration value from a specified enumeration within
    * the class extent associated with this class.
   *
   * @param enumName String The enumeration name
   * @param name String The name of the enumeration value
   */
  public RefEnum
  refGetEnum(
                           String enumName,
                           String name
                                     )
   {
    // Creates a new enumeration value
    RefEnumImpl impl =  new RefEnumImpl( ___qualifiedName + "."  + enumName  , name);
    
   
        // Register the enumeration value in the repository
        if (impl != null) {
        List l = new LinkedList();
      	l.add(impl);
	      ___repository.insertM1(l);
        
    }
    
    return impl;
  }

  /**
   * Return the associations container for this mmrobject instance
   * @see com.sap.ip.mmr.foundation.AssociationsContainer
   * @return
   */
  public AssociationsContainer get___AssociationsContainer(){
  return null;
  }


  /**
  Delete the given instance
  */
  public void deleteInstance(RefBaseObject rbo){
    Collection objects=new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    // The repository copy is deleted before the local list is updated. If deleteM1 throws, the
    // local entry stays.
    ___refInstances.remove(rbo);
    }

  /**
  Delete the given instances
  */
  public void deleteInstances(){
    // refAllOfClass() is a live read-only view of ___refInstances. It is handed to the repository
    // before clear() empties the list, so the repository must not keep the view.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
    }
      /** Static helper method to load a class by name. */
    static Class classForName(String className) {
		try {
	    	return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
	    	throw new NoClassDefFoundError(e.getMessage());
		}
    } //end classForName(String)

}//end class CubeDeploymentClassImpl
