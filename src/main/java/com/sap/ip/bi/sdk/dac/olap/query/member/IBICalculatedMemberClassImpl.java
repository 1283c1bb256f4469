package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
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


public class IBICalculatedMemberClassImpl implements Serializable, IMMRObject, IRefClass, IBICalculatedMemberClass {
  static final long serialVersionUID = 1816346672L;
  
  protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
    
  /** Unique MOF identifier of this object instance. */
  protected String ___mofId;
  /** State of current type instance. @see com.sap.ip.mmr.StateEnum. */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /** Adoption generator version. @see com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMemberClassImpl.get___GeneratorVersion. */
  protected final String ___generatorVersion = "1.1.1";
  /** Reference to the metadata repository. */
  protected transient IRepository ___repository;
  /** Reference to the appropriate meta model class. */
  protected transient RefObject ___metaObject;
  
  /** If this object is part of a composite, this is the link to the outer composite container. */
  protected transient RefFeatured ___composite = null;
  
  /** Instantiator object for getListOfInstantiators(). */
  protected transient IMMRObject ___instantiator;
  
  /** Creation time. */
  protected String ___createdAt;
  /** Created by. */
  protected String ___createdBy;
  /** Last changed. */
  protected String ___lastChangedAt;
  /** Last changed by. */
  protected String ___lastChangedBy;
  /** Release number. */
  protected String ___release;
  /** Deprecated (if > 0). */
  protected int ___deprecated;

  /** Qualified wrapper attribute */
  protected String ___qualifiedName;
   
  /** Qualified wrapper attribute for immediate package */
  protected String ___qualifiedNameImmediatePackage;
  
  /** Immediate package wrapper attribute */
  protected transient RefPackage ___immediatePackage = null;
  
  /** Instances created by this class. */
  protected transient List ___refInstances = new LinkedList();
           
  /***************************************************************************************
   * Constructors
   ***************************************************************************************/
  
  public IBICalculatedMemberClassImpl() {
    super();
  }
  
  
  /**
   * Only this constructor assigns a MOF id. The no-argument form leaves it null until ___copy
   * supplies one.
   */
  public IBICalculatedMemberClassImpl(IRepository repository) {
    super();
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  
  /***************************************************************************************
   * Factory methods
   ***************************************************************************************/
  
  /**
   * Default constructor factory.
   */
  public IBICalculatedMember createIBICalculatedMember() {
    // A null argument list skips argument correction and is passed on unchanged to the
    // instantiator.
    return (IBICalculatedMember)this.refCreateInstance(null);
  }
  
  
  /**
   * Full atrribute values constructor factory.
   */
  public IBICalculatedMember createIBICalculatedMember(java.lang.String _getUniqueName, java.lang.String _getCaption, java.lang.String _getDefaultCaption, java.lang.String _getFormula, VisibilityKind _getVisibility, int _getSolveOrder) {
    
    // The order must match the one correctConstructorArgs expects: unique name, caption, default
    // caption, formula, visibility, solve order. The int solve order is boxed because the list
    // only holds objects.
    ArrayList ___list = new ArrayList(6);
    ___list.add(_getUniqueName);
    ___list.add(_getCaption);
    ___list.add(_getDefaultCaption);
    ___list.add(_getFormula);
    ___list.add(_getVisibility);
    ___list.add(new Integer(_getSolveOrder));
    
    return (IBICalculatedMember)this.refCreateInstance(___list);
  }

   
  
  /**
   * A singleton can only be instantiated once.
   * @see javax.jmi.model.GeneralizableElement.getIsSingleton(), 
   * @return true, if this object is unique.
   */
  private boolean isSingleton() {
    return false;
  }
  
  
  /**
   * Defines whether this class is abstract (it can not be instantiated) or not.
   * @see javax.jmi.model.GeneralizableElement.getIsAbstract()
   * @return true, if this object can not be instantiated.
   */
  private boolean isAbstract() {
    return false;
  }

  
  /**
   * @see java.lang.Object.toString()
   * @return qualified name, MOF id and default string of this object instance 
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  
  
  /***************************************************************************************
   * RefBaseObject methods
   ***************************************************************************************/
  
  /**
   * @return the M2 meta object of this class
   */
  public RefObject refMetaObject() {
    // The meta object is looked up by name on each call rather than taken from ___metaObject.
    return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember", false);
  }
  
  
  /**
   * @return the immediate container package
   */
  public RefPackage refImmediatePackage() {
  	// A cached package is returned as is unless it is the M1 root, which is hidden by returning
  	// null. With no cached package, it is looked up by qualified name, unless that name is null or
  	// the root name, and the result is cached.
  	if(___immediatePackage != null) {
  		if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
  			// do not return the M1 root package
  			return null;
  		}		
  	}
  	else if( !((___qualifiedNameImmediatePackage == null) || (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0))) {
 			___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);  			
  	}
  	
    return ___immediatePackage;
  }
  
  
  /**
   * @return the outermost package containing this object.
   */
  public RefPackage refOutermostPackage() {
    // With no immediate package, or with the root package, this object itself is cast to
    // RefPackage and returned, so a ClassCastException results unless it also implements
    // RefPackage.
    RefPackage rp = this.refImmediatePackage(); 
    if(rp == null) {
    	return (RefPackage)this;
    }
    if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      // do not return the M1 root package
    	return (RefPackage)this;
    }
    // The recursion stops at a package equal to this object, and a null outer result keeps the
    // current package.
    if(rp != null && !((RefBaseObject)rp).equals(this)) {
      RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
      if(outer != null) {
        rp = outer;
      }
    }
    return rp;
  }
  
  
  public String refMofId() {
    return this.___mofId;
  }
  

  /**
   * Verifies that this instance does not contradict its model description and does not violate any structural/OCL constraint.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  
  public IRepository get___Repository() {
    return this.___repository;
  }
  
  
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }
    

  /**
   * Two RefBaseObjects are the same if they have the same mofId.
   * A String is compared as a mofId.
   * @param other java.lang.Object
   * @return true, if two RefBaseObjects are the same.
   */
  public boolean equals(Object other) {
    // Equality is by MOF id only, and a plain String is treated as a MOF id. Any other type
    // compares against null and yields false. A null ___mofId, as after the no-argument
    // constructor, makes both equals and hashCode throw.
    String otherMofId = null;
    if(other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if(other instanceof String) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }
  
  
  /**
   * @return the hashCode of the internal object identifier.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }
  
  
  /***************************************************************************************
   * Global MMR settings
   ***************************************************************************************/

  /** 
   * State of current type instance.
	 * @return true, if wrapped instance has been changed.
   */
  public boolean is___Changed() {
    return (this.___state == StateEnum.STATE_CHANGED);
  }

  
  /**
	 * Current instance state change.
	 * @return true, if wrapped instance is new.
	 */
  public boolean is___New() {
    return (this.___state == StateEnum.STATE_NEW);
  }
  
  
  /**
   * @return the current state of this object/type instance.
   */
  public StateEnum get___State() {
    return this.___state;
  }

  
  /**
   * @param state the new requested state
   */
  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state from the current and requested ones, so
    // the requested state is not necessarily stored.
    this.___state = StateEnum.changeState(this.___state, state);
  }
  
  
  /**
	 * @return the version string of the generator.
	 */
  public String get___GeneratorVersion() {
  	return this.___generatorVersion;
  }    
  

  /**
   * @param String _createdAt.
   */
  public void set___CreatedAt(String _createdAt) {
    this.___createdAt = _createdAt;
  }
  
  
  /**
   * @return the value loaded into this instance. 
   */
   public String get___CreatedAt() {
    return this.___createdAt;
  }
  
  
  /**
   * @param String _createdBy.
   */
  public void set___CreatedBy(String _createdBy) {
    this.___createdBy = _createdBy;
  }
  
  
  /**
   * @return the value loaded into this instance. 
   */
  public String get___CreatedBy() {
    return this.___createdBy;
  }
    
  
  /**
   * @param String _lastChangedAt.
   */
  public void set___LastChangedAt(String _lastChangedAt) {
    this.___lastChangedAt = _lastChangedAt;
  }
  
  /**
   * @return the value loaded into this instance. 
   */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }
   
  
  /**
   * @param String _lastChangedBy.
   */
  public void set___LastChangedBy(String _lastChangedBy) {
    this.___lastChangedBy = _lastChangedBy;
  }
  
  
  /**
   * @return the value loaded into this instance. 
   */
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }
     
  
  /**
   * @param String _release.
   */
  public void set___Release(String _release) {
    this.___release = _release;
  }
  
  
  /**
   * @return the value loaded into this instance. 
   */
  public String get___Release() {
    return this.___release;
  }
  
  
  /**
   * @param int _deprecated.
   */
  public void set___Deprecated(int _deprecated) {
    this.___deprecated = _deprecated;
  }
  
  
  /**
   * @return the value loaded into this instance. 
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }
    

  /**
   * Sets the direct parent link. 
   */
  public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
  }
  
  
  /**
   * Copies all attribute values from an existing instance to this (new) one.
   * There is not check for type or state equality.
   */
  public void ___copy(IMMRObject source) {
    // M1 properties:
  	___mofId        	        = source.get___MofId();
  	___repository   					= source.get___Repository();
  	___qualifiedName 					= source.get___QualifiedName();
  	___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
  	___immediatePackage 			= source.get___ImmediatePackage();
  	// The composite link is never copied. The copy starts with no outer container.
  	___composite                = null;
  	
  	// predefined, global M1 tagged Element Values:
  	___createdAt                = source.get___CreatedAt();
		___createdBy                = source.get___CreatedBy();
		___lastChangedAt            = source.get___LastChangedAt();
		___lastChangedBy            = source.get___LastChangedBy();
		___release                  = source.get___Release(); 
		___deprecated               = source.get___Deprecated();
		
		if(source instanceof IBICalculatedMember) {
  	}
	}
      
  /**
	 * @return the MOF id.
	 */
	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}
	
  
  /**
   * @return the qualified name.
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }
  
  /**
   * @return the qualified name of the immediate package
   */
  public String get___QualifiedNameImmediatePackage() {
  	return this.___qualifiedNameImmediatePackage;
  }
  
  /**
   * @return the immediate container package
   */
  public RefPackage get___ImmediatePackage() {
  	return this.___immediatePackage;
  }
  
  
  /**
   * @param qualifiedName the qualified name.
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }  

  
  /**
   * @param qualifiedNameImmediatePackage the qualified name of the immediate package
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
  	this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  /**
   * @param immediatePackage the immediate container package
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
  	// The M1 root package is stored as null, so refImmediatePackage never caches it.
  	if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
  		// ignore the M1 root package
  		this.___immediatePackage = null;	
  	}
  	else {
  		this.___immediatePackage = immediatePackage;
  	}
  }


	/**
	 * @return a list of instantiators in call stack as objects from type IMMRObject.
	 */
	public List get___ListOfInstantiators() {
    // Walks the instantiator chain from the nearest to the farthest and inserts each at the front.
    // The result runs outermost first, so the direct instantiator ends up last.
    ArrayList list = new ArrayList(1);
    
    for(IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if(list.size() == 0) {
        list.add(parent);
      } 
      else {
         list.add(0, parent);
      }
    }
    return list;
  }
  

	/**
	 * @return the instantiator of this type.
	 */
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	
	/**
	 * Setter for instantiator references.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}
  
    
  /***************************************************************************************
   * Constraint access API methods of the repository for this instance
   ***************************************************************************************/
  
  /**
   * @return true, if constraint violations are thrown immediately, not saved.
   */
	public boolean throwsConstraintViolations() {
    return false;
  }
     
  
  /***************************************************************************************
   * Attribute access API methods of the repository for this instance
   ***************************************************************************************/
  
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null && feature instanceof ModelElement) {
      this.refSetValue(((ModelElement)feature).getName(), value);
    }
  }
  
  
  public void refSetValue(String featureName, Object value)  {
    // Any name, null or not, is rejected. Null names get InvalidNameException, and all other names
    // get InvalidCallException, because this class object exposes no settable features.
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }
  
  
  /**
   * Feature objects that are not ModelElements yield null instead of an exception.
   */
  public Object refGetValue(RefObject feature) {
    if(feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    else {
      return null;
    }
  }
  
  
  /**
   * Like refSetValue, every name fails: null raises InvalidNameException and anything else
   * InvalidCallException.
   */
  public Object refGetValue(String featureName) {
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }
  
  
  /***************************************************************************************
   * Container management methods 
   ***************************************************************************************/
	
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }
  
  
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  } 
  
  
  /**
   * Corrects the number of constructor arguments.
   * Takes at most six arguments and replaces a missing solve order (sixth) with zero.
   * @return a list of initial argument values
   */
  private List correctConstructorArgs(List args) {
    // A null argument list stays null so the instantiator receives no values at all. Otherwise at
    // most six values are copied in order, and any beyond the sixth are dropped. A null sixth
    // value (solve order) becomes Integer 0, so a list of [name, caption, default, formula,
    // visibility, null] is passed on as [..., visibility, 0]. A shorter list is passed on
    // shortened, with no padding.
    if(args == null) {
      return null;
    }    
    
    List list = new LinkedList();
    Object element = null;
    Iterator iterator = args.iterator();
    
    if(iterator.hasNext()) {
      list.add(iterator.next());
    }
    
    if(iterator.hasNext()) {
      list.add(iterator.next());
    }
    
    if(iterator.hasNext()) {
      list.add(iterator.next());
    }

    // The fourth value (formula) is copied unchanged whether or not it is null.
    if(iterator.hasNext()) {
      element = iterator.next();
      if(element == null) {
        list.add(null);
      }
      else {
        list.add(element);
      }
    }
    
    if(iterator.hasNext()) {
      list.add(iterator.next());
    }
      
    if(iterator.hasNext()) {
      element = iterator.next();
      if(element == null) {
        list.add(new Integer(0));
      }
      else {
        list.add(element);
      }
    }
  
    return list;
  }
  
  
  /**
   * @return a new instance of this type.
   */
  public RefObject refCreateInstance(List args) {       
    if(this.isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    else if(this.isSingleton() && this.___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
    }
    
    RefObject created = null;
    
    Object instance;
    try {
      List list = this.correctConstructorArgs(args);
      
      // If the instantiator returns null, a generic MMRObject is built from the uncorrected args,
      // so the zero solve-order default does not apply on that path.
      instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
      if (instance == null) {
        instance = new MMRObject(this.___repository, args);
      }
    } catch(TypeMismatchException tme) {
        throw tme;
    } catch(Exception e) {
      throw new CreateException("2601",
                  new Object[] {getClass().getName(),e.toString() });
    }


    // The new instance inherits this class's qualified names and package, and records this class
    // as its instantiator, so get___ListOfInstantiators can walk back to it.
    if(instance != null) {
      if(instance instanceof IMMRObject) {
        ((IMMRObject)instance).set___Instantiator(this);
        
        ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
        ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
        ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
      }
  
      // store this object in repository:
      this.___refInstances.add(instance);    
      List l = new LinkedList();
      l.add(instance);
      ((IRepositoryM1)this.___repository).insertM1(l);
  
      return (RefObject)instance;
    }
    else {
      // Each argument is reported as " index: [class] = value". Strings longer than 30 characters
      // are cut to their first 30, and any non-empty string gets " ... " appended, so "abc" is
      // shown as "abc ... ".
      String argsDescription = "";
      
      if(args != null) {
        int index = 0;
        for(Iterator iter = args.iterator(); iter.hasNext(); index++) {
          Object arg = iter.next();
          if(arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            if(len > 30) len = 30;
            if(len > 0) {
              arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
            }
          }
          // A null argument reaches arg.getClass() here, so it raises NullPointerException instead
          // of being described.
          argsDescription = new StringBuffer().append(argsDescription).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
        }
      }
      
      throw new CreateException("2601",
                    new Object[] {getClass().getName(), argsDescription });
    }
  }
  
  
  /**
   * Return all instances of this class and of all subclasses
   */
  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1)this.___repository).getTopLevelPackageM1();
    Collection col;
    
    // The collection from allSubtypes is modified by the add below. The class itself is added so
    // that its own instances are included.
    MofClassImpl mo = (MofClassImpl)this.refMetaObject();
    col = ((GeneralizableElementImpl)mo).allSubtypes();
    col.add(mo);
    
    for(Iterator iter = col.iterator(); iter.hasNext(); ) {
      ModelElement ge = (ModelElement)iter.next();
      // Each type is resolved through the top-level M1 package by its encoded qualified name, and
      // only the instances known to that class object are collected.
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if(c != null) {
        l.addAll(c);
      }
    }
    
    return Collections.unmodifiableCollection(l);
  }
    
  
  /** 
   * Get all instances (which are managed in this process space) of this class
   */
  public Collection refAllOfClass() {
    // This is a read-only view of the live list, so later creations and deletions show through it.
    return Collections.unmodifiableCollection(this.___refInstances);
  }
 
  
  /**
   * Return a struct from its classifier and the values of its attributes
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof Classifier) {
      return this.refCreateStruct(((Classifier)struct).getName(),params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }
  
  
  /**
   * Return a struct from its name and the values of its attributes.
   * @param structName a qualified name, or a name relative to the qualified name of this class.
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    // A dot after the first character marks a qualified name. Otherwise the name is taken relative
    // to this class, so "S" becomes "<qualifiedName>.S".
    if(structName.indexOf('.') > 0) {
      // qualifiedName
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
    }
    
    return ((IRepositoryM1)this.___repository).refCreateStructM1(sn, params);
  }
  
 
  /**
   * Return an enumeration value for the specified enumType name and value name
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType)
     return refGetEnum(((EnumerationType)object).getName(),name);
    
    // A non-enumeration object is resolved through its meta object's simple name. A null object
    // throws here.
    RefObject mo = ((RefBaseObject)object).refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
    	String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }
  
  
  /**
   * Return an enumeration value for the specified enumType name and value name.
   * The enumType name is prefixed with the qualified name of this class.
   */
  public RefEnum refGetEnum(String enumName, String name) {
    // The enum name is always prefixed with this class's qualified name, and every call inserts a
    // new enum value into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
    if(impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ((IRepositoryM1)this.___repository).insertM1(l);
    }
    return impl;
  }
  
  
  // Composite API Methods
  /**
   * @return the AssociationsContainer
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  
  
  /** 
   * Deletes the given instance from the repository and from the instances of this class.
   */
  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1)this.___repository).deleteM1(objects);
    this.___refInstances.remove(rbo);
  }
  
  
  public void deleteInstances() {
    ((IRepositoryM1)this.___repository).deleteM1(this.refAllOfClass());
    this.___refInstances.clear();
  }
  
}
