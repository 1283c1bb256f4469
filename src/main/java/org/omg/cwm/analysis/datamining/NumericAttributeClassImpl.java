/*
 * Acts as the class-level proxy for NumericAttribute objects in an MMR repository: it creates
 * instances, keeps the ones it created, and answers JMI reflective queries. Creation runs from
 * createNumericAttribute through refCreateInstance, which fills defaults via
 * correctConstructorArgs, asks the Instantiator for the object, stamps it with this proxy's naming
 * and package data, records it and inserts it into the repository. Package lookups resolve lazily
 * from a stored qualified name, and the package named MOF_PACKAGE_M1_ROOT counts as no package.
 * Identity rests only on the MofId, and most methods need ___repository to be set first.
 */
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

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class NumericAttributeClassImpl implements	Serializable, IMMRObject, IRefClass, NumericAttributeClass {

	static final long serialVersionUID = -1186589111l;

	/** Trace/Log */
	protected static final Location ___location =
			Utilities.getUtilities().getLocation(NumericAttributeClassImpl.refBaseObjectClass == null ? refBaseObjectClass = forClassName("javax.jmi.reflect.RefBaseObject") : NumericAttributeClassImpl.refBaseObjectClass);
	/** Mof Id */
	protected String ___mofId ; 
	/** Object state */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;	
	/** Generator version */
	protected final String ___generatorVersion = "1.1.1";
	/** Repository */
	protected transient IRepository ___repository;	
	/** M2 meta instance */
	protected transient RefObject ___metaObject ;
	/** Containing object */
	protected transient RefFeatured ___composite = null;	
	/** M1 instantiator */
	protected transient IMMRObject ___instantiator;

	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	/**
	 * Qualified name of the owning package; refImmediatePackage uses it to look up
	 * ___immediatePackage when that is not set.
	 */
	protected String ___qualifiedNameImmediatePackage ;
	/**
	 * Transient, so it is null after deserialization and refImmediatePackage looks it up again
	 * from ___qualifiedNameImmediatePackage.
	 */
	protected transient RefPackage ___immediatePackage = null;
	/** RefClass instances */
	protected transient List ___refInstances = new LinkedList();

	// Constructors
	public NumericAttributeClassImpl() {
	}
	
	/**
	 * Only this constructor assigns a MofId; an object built with the no-arg constructor needs
	 * set___MofId or ___copy before equals or hashCode, which dereference ___mofId.
	 */
	public NumericAttributeClassImpl(IRepository r) {
		___repository = r;
		___mofId = Repository.createMofId();
	}
	
	// Methods (non RefObject)
	/** Creator method of class */
	public NumericAttribute createNumericAttribute() {
		// A null list reaches correctConstructorArgs, which passes null on to the Instantiator.
		return (NumericAttribute) refCreateInstance(null);
	}
	
	public NumericAttribute createNumericAttribute(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, float lowerBound, float upperBound, boolean isCyclic, boolean isDiscrete) {
		// The order of the adds must match the positions in correctConstructorArgs: entries 9 and
		// 10 are the float bounds and entries 11 and 12 the boolean flags, boxed so they fit in
		// the list.
		ArrayList ___list = new ArrayList(12);
		___list.add(name);
		___list.add(visibility);
		___list.add(ownerScope);
		___list.add(changeability);
		___list.add(multiplicity);
		___list.add(ordering);
		___list.add(targetScope);
		___list.add(initialValue);
		___list.add(new Float(lowerBound));
		___list.add(new Float(upperBound));
		___list.add(new Boolean(isCyclic));
		___list.add(new Boolean(isDiscrete));
		return (NumericAttribute) refCreateInstance(___list);
	}
	/** M2 class runtime information */
	private boolean isSingleton() {
        return false;
    }
	/** M2 class runtime information */
	private boolean isAbstract() {
        return false;
    }
    
	public String toString() {
		// For example, qualified name "a.B" and MofId "X1" give "a.B::X1 (" plus Object's default
		// text plus ") "; an unset name prints as "null".
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}		

	// Implementation of javax.jmi.reflect.RefBaseObject
	/** Get meta object */
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.NumericAttribute",false);
	}
	/**
	 * Three outcomes: a set package whose qualified name is the root gives null; an unset package
	 * with a non-root name is looked up from the M1 top-level package and kept; otherwise the
	 * current field value, possibly null, is returned.
	 */
	public RefPackage refImmediatePackage() {
		if ( ___immediatePackage != null ) {
			if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}			
		}
		return ___immediatePackage;
	}

	/**
	 * With no immediate package, or the root as parent, the repository's M1 top-level package is
	 * returned.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage(); 
		if ( rp == null ) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// Delegates the climb to the parent package and keeps the parent itself when that call
		// returns null.
		if (rp != null && ! ((Object)rp).equals(this) ) {
			RefPackage rp_ = rp.refOutermostPackage();
			if ( rp_ != null ) {
				rp = rp_;
			}
		}
		return rp;
	}	

	public String refMofId() {
		return ___mofId;
	}
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}	

	public IRepository get___Repository() {
		return ___repository;
	}
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Accepts another RefBaseObject or a MofId given as a String, so equals("X1") is true when
	 * this MofId is "X1"; any other type compares against null and gives false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}
	public int hashCode() {
		return ___mofId.hashCode();
	}
		
	// Implementation of IMMRObject
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	public StateEnum get___State() {
		return ___state;
	}
	public void set___State(StateEnum state) {
		// StateEnum.changeState decides the resulting state from the current and the requested
		// one, so the argument is not always stored as given.
		___state = StateEnum.changeState(___state, state);
	}
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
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
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
	
	/**
	 * Takes over identity, repository, naming, package and audit fields from o, but clears the
	 * composite and leaves the instantiator and the instance list as they are.
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null ;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if ( o instanceof NumericAttribute ) {
		}
	}
	
	public String get___MofId() {
		return ___mofId;
	}
	public void set___MofId(String mofId) {
		 ___mofId = mofId;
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
		___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null; a non-null argument must be an IMMRObject, or the
		// cast throws ClassCastException.
		if ((immediatePackage != null)
		&& (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}			

	/**
	 * Find all instantiators
	 */
	public List get___ListOfInstantiators() {
		// Walks up the instantiator chain and inserts each entry at the front, so the outermost
		// comes first: if A created this and B created A, the result is [B, A].
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if ( list.size() == 0 ) {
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

	public boolean throwsConstraintViolations() {
		return true;
	}	

	// Implementation of IRefClass
    
    /** Setting value */
	public void refSetValue(RefObject attribute, Object value) {
		// A non-ModelElement or null attribute is ignored silently; otherwise the name goes to the
		// String form, which throws.
		if (attribute != null && attribute instanceof ModelElement) {
			refSetValue(((ModelElement)attribute).getName(), value);
		}
	}
	public void refSetValue(String attributeName, Object value) {
		// The class proxy has no settable attributes: a non-null name throws InvalidCallException
		// and a null name throws InvalidNameException.
		if (attributeName != null) {
			throw new InvalidCallException(attributeName, null, "refSetValue()");
		} else {
			throw new InvalidNameException(attributeName);
		}
	}

	
	/** Getting value */
	public Object refGetValue(RefObject attribute) {
		// Non-ModelElement arguments give null instead of throwing; ModelElements reach the String
		// form, which always throws.
		if (attribute instanceof ModelElement) {
			return refGetValue(((ModelElement)attribute).getName());
		} else {
			return null;
		}
	}

	public Object refGetValue(String attributeName) {
		if (attributeName != null) {
			throw new InvalidCallException(attributeName, null, "refGetValue");
		} else {
			throw new InvalidNameException(attributeName);
		}		
	}


	/** Invoke operation */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
		return null;		
    }
    
    /** Copies constructor arguments, substituting defaults for missing primitive values */
    private List correctConstructorArgs(List args) {
		// Null passes through unchanged; otherwise the first eight entries are copied as they are,
		// nulls included, entries 9 and 10 default to 0.0f and entries 11 and 12 to false. Entries
		// past twelve are dropped and a shorter list gives a shorter result, so twelve nulls
		// become eight nulls, 0.0f, 0.0f, false, false.
		if (args == null) {
			return null;
		}
        List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) {
			o = i.next();
			if ( o == null ) {
				list.add(null);
			} else {
				list.add(o);
			}
		}
        if (i.hasNext()) { 
        	list.add(i.next()); 
        }
        if (i.hasNext()) { 
        	list.add(i.next()); 
        }
        if (i.hasNext()) { 
        	list.add(i.next()); 
        }
        if (i.hasNext()) { 
        	list.add(i.next()); 
        }
        if (i.hasNext()) { 
        	list.add(i.next()); 
        }
        if (i.hasNext()) { 
        	list.add(i.next()); 
        }
        if (i.hasNext()) { 
        	list.add(i.next()); 
        }
        // From the ninth entry on, nulls are replaced, because these positions hold the primitive
        // float and boolean arguments of createNumericAttribute.
        if (i.hasNext()) { 
			o = i.next();
			if ( o == null ) {
				list.add(new Float(0.0f));
			} else {
				list.add(o);
			}
        }
        if (i.hasNext()) { 
			o = i.next();
			if ( o == null ) {
				list.add(new Float(0.0f));
			} else {
				list.add(o);
			}
        }
        if (i.hasNext()) { 
			o = i.next();
			if ( o == null ) {
				list.add(new Boolean(false));
			} else {
				list.add(o);
			}
        }
        if (i.hasNext()) { 
			o = i.next();
			if ( o == null ) {
				list.add(new Boolean(false));
			} else {
				list.add(o);
			}
        }										
		return list;
	}
    
	/** Creation of instances */
	public RefObject refCreateInstance(List args) {
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		// isSingleton and isAbstract both return false, so neither check throws here.
		if (isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}
		RefObject o = null;
		try {
			// The normalized list goes to the Instantiator, but the MMRObject fallback receives
			// the caller's original args.
			List list = correctConstructorArgs(args);
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);			
			if (o == null) {
				o = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }
		if ( o == null ) {
			String stra = "";
			if ( args != null ) {
				int i = 0 ;
				Iterator iter = args.iterator() ;
				while ( iter.hasNext() ) {
					Object arg = iter.next() ;
					if ( arg != null && arg instanceof String ) {
						// Each non-empty String is cut to at most 30 characters and gets " ... "
						// appended: a 45-character name shows its first 30 characters, and "abc"
						// shows as "abc ... ".
						int len = ((String)arg).length();
						if ( len > 30  ) {
							len = 30;
						}
						if ( len > 0 ) {
							arg = ( ((String)arg).substring(0,len) ) + " ... ";
						}
					}
					stra += " " + i + ": [" + arg.getClass().getName() + "] = " + arg; 
					i++;
				}
			}
			throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
		}
		// The new object takes this proxy as its instantiator and shares its qualified name and
		// package, so its own package lookups give the same results.
		if ( o instanceof IMMRObject ) {
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The object is recorded locally before the repository insert, so refAllOfClass includes
		// it even if insertM1 throws.
		___refInstances.add(o);
		List l = new LinkedList();
		l.add(o);
		___repository.insertM1(l);
		return o;
	}
	/** Collection of all RefObjects of this class and its subtypes */
	public Collection refAllOfType() {
		// Collects instances of the meta class and of all its subtypes: each one's qualified name
		// is encoded, its class proxy is looked up under the M1 root, and that proxy's
		// refAllOfClass results are merged into a new list.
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
			if (c != null) l.addAll(c);
		}
		return Collections.unmodifiableCollection(l); 
	}
	/** Collection of existing RefObjects */
	public Collection refAllOfClass() {
		// An unmodifiable view of the live list, so later creates and deletes on this proxy show
		// through it.
		return Collections.unmodifiableCollection(___refInstances);
	}
	
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		// Only a Classifier supplies a struct name; any other argument throws
		// InvalidCallException.
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		} else {
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}
 	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A name with a dot after its first character counts as qualified; anything else is
		// prefixed, so "Range" with qualified name "a.B" becomes "a.B.Range".
		if ( structName.indexOf('.') > 0 ) {
			sn = structName;
		} else {
			sn =  ___qualifiedName + '.' + structName;
		}
		return ___repository.refCreateStructM1(sn, params);
	}

    public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType supplies its own name; any other object uses the name of its meta
		// object, and null comes back when that is not a ModelElement.
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), name);
		} else {
			RefObject mo = object.refMetaObject();
			if (mo != null && mo instanceof ModelElement) {
				String nameEnum = ((ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);
			} else {
				return null;
			}
		}
	}
	public RefEnum refGetEnum(String enumName, String name) {
		// The literal is qualified with this class's name and inserted into the repository on each
		// call, so repeated calls insert more than one object.
		RefEnumImpl impl = new RefEnumImpl(___qualifiedName+"."+enumName, name);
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
		// The repository delete comes before the local remove, so an exception from deleteM1
		// leaves the object still listed.
		Collection objects = new ArrayList( 1 );
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}

	public void deleteInstances() {
		// refAllOfClass is a view of ___refInstances, so the repository must receive it before
		// clear(); clearing first would hand deleteM1 an empty collection.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

/**
 * Filled on first use by the ___location initializer with the RefBaseObject class.
 */
static Class refBaseObjectClass;
/**
 * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lookup can
 * run inside a static field initializer.
 */
static Class forClassName(String className) {
	try {
		return(Class.forName(className));
	} catch (ClassNotFoundException e) {
		throw(new NoClassDefFoundError(e.getMessage()));
	}
}
}
