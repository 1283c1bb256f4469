package org.omg.cwm.analysis.datamining;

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
 * This class implements every RefClass interface a user can interact with.
 * It creates the Classes with an ID, which is unique within the Repository 
 * instance. The IDs are stored in the instance variable ___mofID.
 * 
 * Every method invoked at this interface is delegated to the class implementation 
 * in the com.sap.ip.mmr.m1layer package. These classes act as implementation
 * of the class, i.e. having the metadata information.
 */

  public class AssociationRulesSettingsClassImpl implements Serializable, IMMRObject, IRefClass, AssociationRulesSettingsClass {

	/**
	 * Transient fields such as the repository, state, instance list and package are not
	 * serialized. After deserialization they hold null, or the default from field initializers for
	 * a freshly constructed object.
	 */
	static final long serialVersionUID = -222247841L;

  /** The buffered location object from the logging system. */
  protected final static Location ___location = Utilities.getUtilities().getLocation( 
                                                  (AssociationRulesSettingsClassImpl.refBaseObjectClass != null ? AssociationRulesSettingsClassImpl.refBaseObjectClass : 
                                                  (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))) 
                                                );
  
  /** The Mof id of the instance of the RefFeatured interface. */
	protected  String ___mofId;
	/** The state of the instance. */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /** The version of the generator that produced this class. */
  final protected String ___generatorVersion = "1.1.1";
  /** The referenced repository to which this instance belongs to. */
	protected transient IRepository ___repository;
	/** The meta object (or meta class) of this instance. */    
	protected transient RefObject ___metaObject;
  /** The composite object of this instance or null
  * if no composite exists for this object.
  */
  protected transient RefFeatured ___composite = null;      
	/**
	 * The RefFeatured instance that created this instance.
	 */
	protected transient IMMRObject ___instantiator;
	/**
	 * The time, as a String, when this instance was created.
	 */
	protected String ___createdAt;
	/**
	 * The user who created this instance.
	 */
	protected String ___createdBy;
	/**
	 * The time, as a String, when this instance was changed the last time.
	 */
	protected String ___lastChangedAt;
	/**
	 * The user who changed this instance the last time.
	 */
	protected String ___lastChangedBy;
	/**
	 * The current version the instance is known to. 
	 */
	protected String ___release;
	/**
	 * The deprecation flag of the instance.
	 */
	protected  int ___deprecated;
	  /** The virtual attribute representing the absolte name of this RefBaseObject */
  protected String ___qualifiedName;
  /** The virtual attribute representing the absolute name of the immediate package.*/
  protected String ___qualifiedNameImmediatePackage;
  /** The immediate package to which this instance belongs to. */
  protected transient RefPackage ___immediatePackage = null;

 
    
	/** All instances created by refCreateInstance().
	 */
  protected transient List ___refInstances = new LinkedList();

	/** No-arg constructor for serialize interface.
	 */
	public AssociationRulesSettingsClassImpl() {
	}

	/**
	 * @param repository the repository this instance belongs to. 
	 */
	public AssociationRulesSettingsClassImpl(IRepository repository) {
		___repository = repository;
		// Every instance built with a repository gets a fresh MofId. equals and hashCode rely on
		// it entirely. The no-arg constructor leaves it unset until set___MofId or ___copy
		// supplies one.
		___mofId = Repository.createMofId();
	}
	/**
	 * Creates an instance of AssociationRulesSettings with same logic as refCreateInstance(List). 
	* @return A new instance of type AssociationRulesSettings.
	*/
	public AssociationRulesSettings createAssociationRulesSettings() { 
		// A null argument list passes through correctConstructorArgs unchanged, so the
		// instantiator receives null and creates an instance with no attribute values set.
		return (AssociationRulesSettings)refCreateInstance(null);
	}  
	/**
	 * Creates an instance of AssociationRulesSettings with same logic as refCreateInstance(List). 
	 */
	public AssociationRulesSettings createAssociationRulesSettings( 
			String name,
			VisibilityKind visibility,
			boolean isAbstract,
			String function,
			String algorithm,
			float minimumSupport,
			float minimumConfidence
								) { 
		// The order here is a contract with correctConstructorArgs, which reads by position: 0
		// name, 1 visibility, 2 isAbstract, 3 function, 4 algorithm, 5 minimumSupport, 6
		// minimumConfidence. Reordering would apply the defaults to the wrong slots.
		ArrayList ___list = new ArrayList(7);
		___list.add( name);
		___list.add( visibility);
		___list.add( new Boolean( isAbstract));
		___list.add( function);
		___list.add( algorithm);
		___list.add( new Float( minimumSupport));
		___list.add( new Float( minimumConfidence));
		return (AssociationRulesSettings)refCreateInstance(___list);
	}
	private boolean isSingleton() {
		
		return false;
	}
	private boolean isAbstract() {
		
		return false;
	}
    
    /**
     * String representation of this quantity.
     * returns the qualified name and the mofId followed by the
     * default object representation, enclosed by parenthesis.
     * @return String representation of this quantity.
     */
    public String toString() {
    // The output takes the form "qualifiedName::mofId (Object.toString) ".
    return new StringBuffer()
        .append( ___qualifiedName ).append("::")
        .append( ___mofId)
        .append( " (").append(  super.toString() ).append( ") ")
        .toString();
    }


  /**
   * Retrieves the immediate declaring metaobject.
   * May be null for objects directly on the repository level.
   * @return the meta object.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.AssociationRulesSettings",false);
  }

  /**
   * Retrieves the RefPackage containing the declaration of this object.
   * If the declaration belongs to the root package the result  
   * will be "null". Otherwise the package is looked up by its qualified name
   * when it is not yet known.
   */
  public RefPackage refImmediatePackage() {
    if ( ___immediatePackage != null) {
      // The M1 root package is reported as null, meaning the declaration belongs to no package.
      // Any other known package is returned directly.
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
        return null;
    }
    else if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		
    return ___immediatePackage;
  }


public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if ( rp == null)
    return ___repository.getTopLevelPackageM1();
    if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
    return ___repository.getTopLevelPackageM1();
    if ( rp != null &&  ! rp.equals(this) )
    {
        RefPackage outer = rp.refOutermostPackage();
        if(outer != null ) rp = outer;
    }
    return rp;
}

	
  /**
   * Retrieves the MofId of this quantity.
   */
  public String refMofId() {
    return ___mofId;
  }
  
  /**
   * Verifies the constraints of this object.
   * @param deepVerify passed on to the verifier.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }


  /**
   * Retrieves the repository that created this RefObject.
   */
  public IRepository get___Repository() {
    return ___repository;
  }
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }



   /**
     * Checks the equality of two RefBaseObjects.
     * The objects are equals if their mofId's are equal.
     * @param other the other object to compare to this one.
     * @return if both object's mofId's are equals.
     */

   public boolean equals( java.lang.Object other ) {
    // A String is compared directly as a MofId, so a String equal to the MofId counts as equal.
    // Any other type compares against null and yields false.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
     otherMofId = ((RefBaseObject)other).refMofId();
    } else
    if (other instanceof String) {
      otherMofId  = (String)other;
    }
		return ___mofId.equals( otherMofId );
	}
  /**
   * Return a hash code for this object.
   * The hashcode is computed from the mofId string
   * @return the mofId's hashcode.
   */

   public int hashCode() {
	  return ___mofId.hashCode();
	}
  
	
 /**
   * Determines if the state of the Object is STATE_CHANGED.
   * @return is the Object changed.
   */
  
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }
  /**
   * Determines if the state of the Object is STATE_NEW.
   * @return is the Object new.
   */
  
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW; 
  }
 /**
   * Returns the actual state of the instance
   */
  public StateEnum get___State() {
    return ___state;
  }
  /**
   * Sets the state of the instance.
   * The new state is derived by StateEnum.changeState().
   */
  
  public void set___State(StateEnum state) {
		// The stored state is the transition computed by StateEnum.changeState from the current
		// and requested state, not necessarily the argument itself.
		___state = StateEnum.changeState(___state,state);
	}
	
	public String get___GeneratorVersion() {
	  return ___generatorVersion;
	}

  /**
   * Sets the attribute representing the date when
   * this instance was created.
   */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

  /**
   * Gets the attribute representing the date when
   * this instance was created.
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }
  /**
   * Sets the attribute representing the user who
   * created this instance.
   */
  public void set___CreatedBy(String createdBy) { 
    ___createdBy = createdBy;
  }
  /**
   * Gets the attribute representing the user who
   * created this instance.
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }
  /**
   * Sets the attribute representing the date when
   * this instance was changed the last time.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  /**
   * Gets the attribute representing the date when
   * this instance was changed the last time.
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  /**
   * Sets the attribute representing the user who
   * changed this instance the last time.
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  /**
   * Gets the attribute representing the user who
   * changed this instance the last time.
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  /**
   * Sets the attribute representing the release
   * this instance is known to.
   */
  public void set___Release(String release) {
    ___release = release;
  }
  /**
   * Gets the attribute representing the release
   * this instance is known to.
   */
  public String get___Release() {
    return ___release;
  }
  /**
   * Sets the deprecation attribute.
   *
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  /**
   * Gets the deprecation attribute.
   * @return the deprecation flag.
   */
  public int get___Deprecated() {
    return ___deprecated;
  }


 /**
  * Sets the composite handle.
  */
  public void set___ImmediateComposite(RefFeatured feature ) {
    ___composite = feature;
  }


  /**
   * Copies all attributes from the given RefObject to this one.
   */
  public void ___copy(IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is deliberately reset instead of copied, so the copy starts with no owning
    // composite.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if (o instanceof AssociationRulesSettings) {
		  }
  }




 /**
   * Retrieves the Mof id of this instance.
   * @return the Mof id of this instance.
   */
	public String get___MofId() {
  	return ___mofId;
  }

 /**
   * Sets the Mof id.
   */
	public void set___MofId(String mofId) {
		___mofId = mofId;
  }

 /**
   * Retrieves the qualified name of this instance.
   * @return the qualified name of this instance.
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * Sets the qualified name of this instance.
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  public void set___ImmediatePackage(RefPackage immediatePackage) {
	  // The M1 root package is never stored. It becomes null here, which matches
	  // refImmediatePackage.
	  if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		  ___immediatePackage = null;
	  else
	  ___immediatePackage = immediatePackage;
  }

 /**
   * Retrieves the chain of instantiators for this instance,
   * the outermost instantiator first.
   */	
public List get___ListOfInstantiators() {
    // Each parent found while walking up is inserted at the front, so the result runs from the
    // outermost instantiator down to the direct one. With no instantiator the list is empty.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
    	if ( list.size() == 0)
    		list.add( parent);
    	else
    		list.add( 0, parent);
    	parent = parent.get___Instantiator();
    }
    return list;
}
	



  /**
   * Retrieves the declaring instance for RefObjects.
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  /**
   * Sets the declaring instance for RefObjects.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  /**
   * Specifies in general if updates to this quantity are check for
   * constraint violations. Always true here.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  
  
  public void refSetValue(RefObject feature, Object value) {
    // A feature that is not a ModelElement, including null, is ignored without an error.
    if ((feature != null) && (feature instanceof ModelElement)) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * This class object has no settable features. A null name raises InvalidNameException, and any
   * other name raises InvalidCallException.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }
  
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }
	/**
	 * Reads behave the same way: a null name raises InvalidNameException, and any other name
	 * raises InvalidCallException.
	 */
	public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName,null,"refGetValue");
  
	}
	
	
	/**
	 * No operations are defined at class level, so both overloads return null for any request.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args)
	throws RefException {
    return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args)
    throws RefException {
    return null;
  }
	
	
    /**
   * Copies the constructor arguments, replacing null values of the
   * boolean and float attributes by their default values.
   *
   */
  
  private List correctConstructorArgs(List args) {
    // This works by position, not by type. Only slots 2, 5 and 6 get defaults: null becomes false,
    // 0.0 and 0.0. Other nulls are kept. A short list stops early, and entries past the seventh
    // are dropped. For example, ["n", null, null, "f", "a", null, 0.5] becomes ["n", null, false,
    // "f", "a", 0.0, 0.5].
    if(args == null)
      return null;
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    if(i.hasNext()) {
      o = i.next();
      if(o == null)
        list.add(null);
      else
        list.add(o);
    }
    if(i.hasNext())
      list.add(i.next());
    if(i.hasNext()) {
      o = i.next();
      if(o == null)
        list.add(new Boolean(false));
      else
        list.add(o);
    }
    if(i.hasNext())
      list.add(i.next());
    if(i.hasNext())
      list.add(i.next());
    if(i.hasNext()) {
      o = i.next();
      if(o == null)
        list.add(new Float(0));
      else
        list.add(o);
    }
    if(i.hasNext()) {
      o = i.next();
      if(o == null)
        list.add(new Float(0));
      else
        list.add(o);
    }
    return list;
  }

	public RefObject refCreateInstance( List args) { 
		// In this class isAbstract and isSingleton both return false, so neither guard ever
		// throws. The guards only matter if those methods change.
		if ( isAbstract())
			throw new InvalidCallException(null, null, "Abstract class");
		if ( isSingleton() && ___refInstances.size() > 0)
			throw new AlreadyExistsException( (RefObject)___refInstances.get(0));

		RefObject result = null;
    Object o = null;
    try {
      List list = correctConstructorArgs(args);
      // The instantiator gets the corrected list. The MMRObject fallback below receives the
      // caller's original args, with no defaults applied.
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list );
      if (o == null) {
        o = new MMRObject(___repository, args);
      }
    }
    catch( TypeMismatchException tme ) {
      // A TypeMismatchException reaches the caller unchanged, so argument type errors stay
      // distinguishable. Any other failure is wrapped as CreateException 2601, carrying the class
      // name and the cause's text.
      throw tme;
    }
    catch ( Exception e ) {
      throw new CreateException( "2601", 
                      new Object[] { 
                        getClass().getName(), 
                        e.toString() 
                      });
    }
    if ( o == null ) {

    	// The error text lists each argument as " index: [type] = value".
    	String argText = ""; 
    	if ( args != null ) {
    		int i = 0;
    		Iterator iter = args.iterator();
    		while (iter.hasNext()) {
    			Object arg = iter.next();
    			
    			if ( arg != null && arg instanceof String) {
    				// Shorten long strings in the error text.
    				int len = ((String)arg).length();
    				// Strings are capped at 30 characters. Every non-empty string gets " ... "
    				// appended, even a short one. For example, a 45-character name becomes its
    				// first 30 characters plus " ... ", and "abc" becomes "abc ... ". An empty
    				// string is left as is.
    				if ( len > 30)
    					len = 30;
    				if ( len > 0)
    				  arg = new StringBuffer().append( ((String)arg).substring(0, len)).append(" ... ").toString();
    			}
    			
    			argText = new StringBuffer().append(argText).append(" ").append(i).append(": [")
    				 								  .append( arg.getClass().getName())
    				 								  .append("] = ").append(arg).toString();
    			i++;
    		}
    	}
      throw new CreateException( "2601", new Object[] {getClass().getName(), argText });
    }
		// A new instance takes this class as its instantiator and copies its qualified name and
		// package. get___ListOfInstantiators and refImmediatePackage on the instance depend on
		// this.
		if ( o instanceof IMMRObject) {
			((IMMRObject)o).set___Instantiator( this);
		  ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
	      ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
          ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
		}
    // The instance is recorded locally before it is inserted into the repository. refAllOfClass
    // reflects it even if insertM1 fails.
    ___refInstances.add( o);
    List l = new LinkedList();
    l.add(o);
    ___repository.insertM1(l);
    return (RefObject)o;
  }

	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		Collection col = mo.allSubtypes();
		// The meta object itself is added, so instances of this exact class are included alongside
		// those of all subtypes.
		col.add(mo);
		
		for ( Iterator iter = col.iterator(); iter.hasNext();) {
			ModelElement ge = (ModelElement) iter.next();
			// Qualified names are encoded before the lookup, because the top-level package
			// resolves classes by encoded name.
			RefClass rc = (root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName())));
			Collection c = rc.refAllOfClass();
			if ( c != null)
				l.addAll(c);
		}
		// Results are gathered into a fresh list. The caller gets a read-only snapshot that later
		// creations do not change.
		return Collections.unmodifiableCollection(l);
	}
	
	public Collection refAllOfClass() {
		// This returns a read-only view of the live list, not a copy. It reflects later creates
		// and deletes, and callers cannot modify it.
		return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params)
      throws TypeMismatchException {
    // Only a Classifier supplies a struct name. Anything else raises InvalidCallException.
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  public RefStruct refCreateStruct(String structName, List params)
      throws TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character is taken as already qualified. Otherwise it is
    // prefixed with this class's qualified name. For example, "Foo" becomes qualifiedName +
    // ".Foo", and ".Foo" is prefixed too.
    if(structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }

	public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    else {
      // use the name of the object's meta object as enumeration name
      RefObject mo = object.refMetaObject();
      if (mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);
      }
    }
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // The enum is named relative to this class's qualified name. Each call inserts a new
    // RefEnumImpl into the repository, even for a literal requested before.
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

 



 




public void deleteInstance(RefBaseObject rbo) {
	 // The object is removed from the repository first, then from the local list.
	 Collection objects = new ArrayList(1);
	 objects.add(rbo);
	 ___repository.deleteM1(objects);
	 ___refInstances.remove(rbo);
}

public void deleteInstances() {
	// The repository receives the live view of ___refInstances. The local list is cleared only
	// after deleteM1 returns.
	___repository.deleteM1(refAllOfClass());
	___refInstances.clear();
}




  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      // The checked exception is turned into an error because this method runs from a static
      // initializer, which cannot throw checked exceptions.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

 static Class refBaseObjectClass; 
 
 
 
 



 
 



}
