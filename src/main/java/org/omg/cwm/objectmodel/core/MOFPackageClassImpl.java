/*
 * Acts as the class proxy for the Package metaclass in a JMI repository: it creates, tracks and
 * deletes M1 instances and also carries the repository bookkeeping that every repository object
 * holds (mofId, state, audit strings, qualified names, immediate package). refCreateInstance trims
 * the arguments and asks the Instantiator for a bound instance class, falling back to MMRObject.
 * It copies this proxy's naming and package onto the new object, records it in ___refInstances and
 * registers it through insertM1. refAllOfType gathers refAllOfClass from the proxy of the
 * metaclass and from the proxy of each of its subtypes. Identity is the mofId alone, so equals and
 * hashCode need ___mofId set before the object goes into hashed collections.
 */
package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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
 * The MOF generated Metaclass implementation class for the Static Features of a Package element. 
 */
public class MOFPackageClassImpl  
	implements Serializable, IMMRObject, IRefClass, MOFPackageClass  {

  static final long serialVersionUID = -786529002L;   
  /**
   * Runs during static initialization, when refBaseObjectClass still holds its default null, so
   * the RefBaseObject class is loaded through loadClass and cached in that field before the
   * logging location is obtained for it.
   */
  protected static final Location ___location =
    Utilities.getUtilities().getLocation((MOFPackageClassImpl.refBaseObjectClass == null)
      ? (refBaseObjectClass =loadClass("javax.jmi.reflect.RefBaseObject")) : MOFPackageClassImpl.refBaseObjectClass);
  protected String ___mofId;
	/**
	 * Starts as new; set___State only moves it through the transitions StateEnum.changeState
	 * permits.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	/**
	 * The proxy that created this object; get___ListOfInstantiators follows these links upward
	 * until it reaches null.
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
	/**
	 * Lazily resolved cache for ___qualifiedNameImmediatePackage; refImmediatePackage fills it on
	 * first use.
	 */
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * Every instance created through this proxy; refAllOfClass exposes it read-only, and the
	 * delete methods remove entries from it.
	 */
	protected transient List ___refInstances = new LinkedList();

	/**
	 * Leaves ___mofId and ___repository null, so a caller must set both (for example via
	 * set___MofId and set___Repository, or ___copy) before equals, hashCode or any repository call
	 * is used.
	 */
	public MOFPackageClassImpl() {

  }
  
  public MOFPackageClassImpl(IRepository repository) {
	  ___repository = repository;
	  // Each proxy gets a fresh mofId from the repository, which is what equals and hashCode
	  // compare.
	  ___mofId = Repository.createMofId();  
  }
	
	/* (non-Javadoc)
	 * @see org.omg.cwm.objectmodel.core.MOFPackageClass#createMOFPackage()
	 */
	public MOFPackage createMOFPackage() {
	  // A null list passes through correctConstructorArgs unchanged, so the instantiator sees no
	  // constructor arguments.
	  return (MOFPackage)refCreateInstance(null);
	}
	
	/* (non-Javadoc)
	 * @see org.omg.cwm.objectmodel.core.MOFPackageClass#createMOFPackage(java.lang.String, org.omg.cwm.foundation.datatypes.VisibilityKind)
	 */
	public MOFPackage createMOFPackage(String name, VisibilityKind visibility) {
	  // Positional order matters: name first, then visibility, because correctConstructorArgs
	  // keeps only the first two entries in order.
	  ArrayList ___list = new ArrayList(2);
	  ___list.add(name);
	  ___list.add(visibility);
	  return (MOFPackage)refCreateInstance(___list);
	}
  
  /**
   * Fixed false, so the singleton check in refCreateInstance never rejects a second instance.
   */
  private boolean isSingleton() {
    return false;
  }
  
	/**
	 * Fixed false, so refCreateInstance never refuses with the abstract-class error.
	 */
	private boolean isAbstract() {
	  return false;
	}


	/**
	 * inherit
	 */
	public String toString() {
	  // For qualified name "a.B" and mofId "X" this yields "a.B::X (" followed by Object's default
	  // text and ") ".
	  return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}


  /**
   * inherit
   */
  public RefObject refMetaObject() {
  	// Looks up the M2 element by a fixed qualified name; refAllOfType relies on the result being a
  	// MofClassImpl.
  	return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Package", false);
  }


	/**
	 * inherit
	 */
	public RefPackage refImmediatePackage() {
		// A cached package that is the M1 root is reported as null, so root-level objects look
		// package-less to callers.
		if (___immediatePackage != null) {
		  // test, ob TopLevel-Package
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
			  return null;
			}
		} else {
			// Resolves from the stored name only when the cache is empty and the name is not the
			// root; a null name leaves the result null, and a resolved package is cached for later
			// calls.
			if (___qualifiedNameImmediatePackage != null) {
				if ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
				}
			}
		}

		return ___immediatePackage;
	}

	
	/**
	 * inherit
	 */
	public RefPackage refOutermostPackage() {
    // With no immediate package, or with the root as immediate package, this object is treated as
    // the outermost package.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return((RefPackage)this);
    }
    
		// test, ob TopLevel-Package
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
		  return((RefPackage)this);
		}

    // Recurses one level up; if the parent reports no outer package, the parent itself is
    // returned.
    if (rp != null && !rp.equals(this)) {
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null) rp = outer;
    }

    return rp;
	}
	


	/**
	 * inherit
	 */
	public String refMofId() {
		return ___mofId;
	}


  /**
   * inherit
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    // Constraint checking is handed entirely to a new Verifyer, which receives this object and the
    // deep flag.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }


	/**
	 * inherit
	 */
	public IRepository get___Repository() {
		return ___repository;
	}


	/**
	 * inherit
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}


  /**
   * inherit
   */
  public boolean equals(Object other) {
    // Accepts another repository object or a bare mofId string: with mofId "X", equals("X") is
    // true. Any other type leaves otherMofId null and gives false.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }


	/**
	 * inherit
	 */
	public int hashCode() {
	  // Hashes the same field equals compares, keeping the two consistent.
	  return ___mofId.hashCode();
	}


	/**
	 * inherit
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}


	/**
	 * inherit
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}


	/**
	 * inherit
	 */
	public StateEnum get___State() {
		return ___state;
	}


	/**
	 * inherit
	 */
	public void set___State(StateEnum state) {
		// Objektstatus entsprechend den erlaubten Statustwechsel aendern
		___state = StateEnum.changeState(___state,state);
	}


  /**
   * inherit
   */
  public String get___GeneratorVersion() {
    // Returns the literal rather than the field; both hold the same text.
    return "1.1.1";
  }


	/**
	 * inherit
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}


	/**
	 * inherit
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}


	/**
	 * inherit
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}


	/**
	 * inherit
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}


	/**
	 * inherit
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}


	/**
	 * inherit
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}


	/**
	 * inherit
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}


	/**
	 * inherit
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}


	/**
	 * inherit
	 */
	public void set___Release(String release) {
		___release = release;
	}


	/**
	 * inherit
	 */
	public String get___Release() {
			return ___release;
	}


	/**
	 * inherit
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}


	/**
	 * inherit
	 */
	public int get___Deprecated() {
	  return ___deprecated;
	}
	


	/**
	 * inherit
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}



	/**
	 * inherit
	 */
  public void ___copy(IMMRObject o) {
    // Takes over the source's mofId, so the copy compares equal to and hashes like the original.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
   	___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The copy is detached from any composite even when the source had one.
    ___composite = null; // Kopie wird nicht in eine Beziehung aufgenommen
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    
    if (o instanceof MOFPackage) {
	    
    }
    
  }




	/**
	 * inherit
	 */
	public String get___MofId() {
		return ___mofId;
	}

	
	/**
	 * inherit
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}



	/**
	 * inherit
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}


	/**
	 * inherit
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}


	/**
	 * inherit
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}


	/**
	 * inherit
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}


	/**
	 * @inheritDoc
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}


	/**
	 * @inheritDoc
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Spezialbehandlung für das TopLevelPackage
		if ((immediatePackage!=null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}


  /**
   * @inheritDocs
   */
  public List get___ListOfInstantiators() {
    // Builds the chain outermost first: if this object's instantiator is A and A's is B, each
    // parent is inserted at index 0, giving [B, A].
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator();
         parent != null;
         parent = parent.get___Instantiator()) {
      if (list.size() == 0) list.add(parent); else list.add(0, parent);
    }
    return list;
  }


	/**
	 * @inheritDocs
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;	
	}

	
	/**
	 * @inheritDoc
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}


	/**
	 * @inheritDocs
	 */
  public boolean throwsConstraintViolations() {
 		// Always true, telling callers that constraint violations are raised rather than only
 		// collected.
 		return true;
  }


	/**
	 * @see javax.jmi.reflect.RefObject#refSetValue(javax.jmi.reflect.RefObject, java.lang.Object)
	 */
	public void refSetValue(RefObject feature, Object value) {
		// Null or non-ModelElement features are ignored without error; otherwise the feature's
		// name goes to the string overload.
		if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
			// Referenz auf die Methode refSetValue für Features 
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
	}


	/**
	 * @see javax.jmi.reflect.RefObject#refSetValue(java.lang.String, java.lang.Object)
	 */
	public void refSetValue(String featureName, Object value)  {
		// No feature is settable here: a null name raises InvalidNameException and any other name
		// raises InvalidCallException.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} 
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}


	/**
	 * @see javax.jmi.reflect.RefObject#refGetValue(javax.jmi.reflect.RefObject)
	 */
	public Object refGetValue(RefObject feature) {
		// Features that are not ModelElements yield null instead of an exception.
		if (feature instanceof javax.jmi.model.ModelElement) {
			// Referenz auf die Methode refGetValue für Features
		  return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		} 

	  return null;		
	}


	/**
	 * @see javax.jmi.reflect.RefObject#refGetValue(java.lang.String)
	 */
	public Object refGetValue(String featureName) {
		// As with refSetValue, a null name raises InvalidNameException and every other name raises
		// InvalidCallException.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} 
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	
	/**
	 * inherit
	 */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
	  // No operations are dispatched; the result is null whatever is requested.
	  return null;
	}
	

	/**
	 * inherit
	 */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
	  return null;
	}

	
  /**
   * Copies at most the first two arguments into a new list: [name, vis, extra] becomes [name,
   * vis], an empty list stays empty, and null stays null. Null elements are kept in place.
   */
  private List correctConstructorArgs(List args) {
    if (args == null) {
      return null;
    } else {
      List list = new LinkedList();
      Object o = null;
      Iterator i = args.iterator();
      if (i.hasNext()) {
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
      return list;
    }
  }


	/**
	 * @see javax.jmi.reflect.RefClass#refCreateInstance(java.util.List)
	 */
	public RefObject refCreateInstance(List args) {
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton() && (___refInstances.size() > 0)) {
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		}
		
		Object o = null;
		
		try {
      List list = correctConstructorArgs(args);
      // Es wird geprüft, ob eine Instanzklasse angebunden ist.
      o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
		    
		    if (o == null) {
		    // Es ist keine Klasse angebunden, _o_ wird ein Exemplar von MMRObject angelegt.
		    	o = new MMRObject(___repository, args);
		    }
		} catch (TypeMismatchException tme) {
			// Type mismatches pass through unchanged; any other failure is wrapped in a
			// CreateException with code 2601, this class name and the cause text.
			throw tme;
		} catch (Exception e) {
		  throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
		}
		
		if (o == null) {
			// Beim Instanziieren ist ein Fehler aufgetreten
			String argsDescription = "";
			// Builds a per-argument description: a 40-character string is shown as its first 30
			// characters followed by " ... ", while an empty string is left as it is.
			if (args != null) {
			  int index = 0;
			  Iterator iter = args.iterator();
			  while (iter.hasNext()) {
			    Object arg = iter.next();
			    if (arg != null && arg instanceof String) {
			      int len = ((String)arg).length();
			      if (len > 30) len = 30;
			      if (len > 0) {
			        arg = ((String)arg).substring(0, len) + " ... ";
			      }
			    }
          argsDescription += " " + index + ": ["	+ arg.getClass().getName() + "] = " + arg;
          index++;
			  }
			}
		  throw new CreateException("2601", new Object[] {this.getClass().getName(), argsDescription});
		}
		
		// The new object inherits this proxy's qualified names and immediate package, so it
		// resolves the same package as the proxy.
		if (o instanceof IMMRObject) {
      ((IMMRObject)o).set___Instantiator(this);
      ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
		}
		
		// Recorded locally first, then registered with the repository; insertM1 takes a list,
		// hence the one-element wrapper.
		___refInstances.add(o);
		
		List l = new LinkedList();		// Liste wird nur benötigt, da insertM1() als Argument eine Liste erwartet.
		l.add(o);
		___repository.insertM1(l);
		return (RefObject)o;
	}

	
	/**
	 * @see javax.jmi.reflect.RefClass#refAllOfType()
	 */
	public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    // Adding the metaclass itself to its subtypes makes instances of this exact class part of the
    // result.
    MofClassImpl mo = (MofClassImpl)this.refMetaObject();
    
    Collection col = mo.allSubtypes();
    col.add(mo);

    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
      // Each qualified name is encoded before the class proxy is looked up under the M1 root; a
      // proxy returning null for refAllOfClass adds nothing.
      RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }

	  // The result is a fresh list wrapped read-only, so later creations do not change it.
	  return Collections.unmodifiableCollection(l);
	}


	/**
	 * @see javax.jmi.reflect.RefClass#refAllOfClass()
	 */
	public Collection refAllOfClass() {
	  // A live read-only view: creates and deletes through this proxy are visible in a collection
	  // returned earlier.
	  return Collections.unmodifiableCollection(___refInstances);
	}


	/**
	 * @see javax.jmi.reflect.RefClass#refCreateStruct(javax.jmi.reflect.RefObject, java.util.List)
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		// Only Classifiers are resolved, by simple name; anything else raises
		// InvalidCallException.
		if (struct instanceof javax.jmi.model.Classifier) {
		  return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(),  params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}


	/**
	 * @see javax.jmi.reflect.RefClass#refCreateStruct(java.lang.String, java.util.List)
	 */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// Prüfen, ob der Name schon Qualified ist
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
		  // Qualifiziere den Namen
		  sn = ___qualifiedName + '.' + structName;
		}
		return ___repository.refCreateStructM1(sn, params);
	}


	/**
	 * @see javax.jmi.reflect.RefClass#refGetEnum(javax.jmi.reflect.RefObject, java.lang.String)
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		// EnumerationTypes are named directly; other objects fall back to the name of their
		// metaobject, and null is returned when that is not a ModelElement.
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), name);
	  } else {
	  	// versuche die Meta-Klasse zu finden...
	  	RefObject mo = object.refMetaObject();
	  	if ((mo != null) && (mo instanceof javax.jmi.model.ModelElement)) {
	  	  String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
	  	  return refGetEnum(nameEnum, name);
	  	}
	  }
		return null;
	}


	/**
	 * @see javax.jmi.reflect.RefClass#refGetEnum(java.lang.String, java.lang.String)
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		// Every call builds a new enum literal under this proxy's qualified name and registers it
		// in the repository before returning it.
		RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
		if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
		}
		return impl;
	}

  /**
   * inherit
   */
  public AssociationsContainer get___AssociationsContainer() {
        // This proxy keeps no associations container and reports null.
        return null;
  }
  
  /**
   *  inherit
   */
  public void deleteInstance(RefBaseObject rbo) {
    // Deletes the object from the repository first, then drops it from the local instance list.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  /**
   *  inherit 
   */  
  public void deleteInstances() {
    // The repository delete must come before clear, because refAllOfClass is a view of the same
    // list and would be empty afterwards.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  static Class refBaseObjectClass;
  
  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the static
   * initializer above can call this without a try block.
   */
  static Class loadClass(String className) {
    try{ 		
      return(Class.forName(className));
    } catch(ClassNotFoundException e) { 
      throw new NoClassDefFoundError(e.getMessage());
    } 
  }
}
