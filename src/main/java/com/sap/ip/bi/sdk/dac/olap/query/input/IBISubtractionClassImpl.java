/*
 * Acts as the class-level factory and registry for IBISubtraction objects in a metadata
 * repository. refCreateInstance keeps at most three constructor arguments, has the repository's
 * Instantiator build the object, and stamps it with this object as its instantiator plus this
 * object's qualified name and package. It then records the object in a local list and inserts it
 * into the M1 repository. Identity rests entirely on the MOF id, and meta-object, package and enum
 * lookups all go through the repository. The repository and id must therefore be set, by the
 * repository constructor, the setters or ___copy, before equals, hashCode or any repository-backed
 * call.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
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
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBISubtractionClassImpl implements java.io.Serializable, IMMRObject, IRefClass, IBISubtractionClass {

    static final long serialVersionUID = 1678718996L;
    
    /**
     * The RefBaseObject class is loaded through loadClass and cached in refBaseObjectClass. That
     * field has no initializer of its own, so the cached value is not reset later during static
     * initialization.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(IBISubtractionClassImpl.refBaseObjectClass == null ? (IBISubtractionClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBISubtractionClassImpl.refBaseObjectClass);
	protected String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient fields are not restored on deserialization, so a deserialized object has a null
	 * repository, state and instance list until they are set again.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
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
	 * Holds every object created through refCreateInstance. refAllOfClass exposes it, and
	 * deleteInstance and deleteInstances remove from it.
	 */
	protected transient List ___refInstances = new LinkedList();


	
	public IBISubtractionClassImpl() {
	}

    /**
     * Assigns a fresh MOF id, which equals and hashCode depend on; the no-argument constructor
     * leaves it null.
     */
    public IBISubtractionClassImpl(IRepository repository) {
        super();
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction createIBISubtraction() {
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction)refCreateInstance(null);
    }

    /**
     * The order in which arguments are added matters. correctConstructorArgs keeps the first three
     * positions and the Instantiator receives them in that order: member id, member label, measure
     * label.
     */
    public com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction createIBISubtraction(String IBIMemberIdNavQ, String IBIMemberLabelNavQ, String IBIMeasureLabelNavQ) {
        java.util.ArrayList ___list = new java.util.ArrayList(3);
___list.add(IBIMemberIdNavQ);
___list.add(IBIMemberLabelNavQ);
___list.add(IBIMeasureLabelNavQ);
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction)refCreateInstance(___list);
    }


	/**
	 * Both this flag and isAbstract are read by refCreateInstance; since both return false, its
	 * abstract and singleton checks never throw here.
	 */
	private boolean isSingleton () { 
		return false; 
	}
	private boolean isAbstract () { 
		return false; 
	}
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	public javax.jmi.reflect.RefObject refMetaObject() {
		// Looks up the meta object by a fixed qualified name in the M2 layer, which requires the
		// repository to implement IRepositoryM2.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction", false);
	}
	/**
	 * Treats the M1 root package as "no package". A cached package is returned unless it is the
	 * root, which yields null. When nothing is cached, the package is resolved lazily from the
	 * stored qualified name through the top-level M1 package and then cached; a null or root name
	 * leaves the result null.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) { 
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) 
				return null; 
		} else { 
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage); 
		} 
		return ___immediatePackage;
	}
    /**
     * With no immediate package, or when that package is the root, returns this object itself.
     * Otherwise it asks the package for its own outermost package and keeps the immediate package
     * if that lookup returns null.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
	    RefPackage rp = refImmediatePackage(); 
		if (rp == null) 
			return (RefPackage) this; 			
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) 
			return (RefPackage) this;
		else {
			if ((rp != null) && (!rp.equals(this))) { 
			    RefPackage rpOuter = rp.refOutermostPackage();
			    if (rpOuter != null) {
                    rp = rpOuter; 
				}
			}
			return rp;
		}
    }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean forDeepVerify) {
    	Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, forDeepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }

    /**
     * Compares MOF ids and accepts either a RefBaseObject or a plain id String, so equals("id1")
     * is true for an object whose id is "id1". Any other argument yields a null id and therefore
     * false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Uses the same MOF id as equals, so the two stay consistent.
     */
    public int hashCode() {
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
    /**
     * StateEnum.changeState works out the new state from the current one and the requested one, so
     * the stored value need not equal the argument.
     */
    public void set___State(StateEnum state) {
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
	 * Copies identity and audit metadata from another object. The composite is cleared, while the
	 * state, instantiator and instance list keep their current values.
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if (o instanceof IBISubtraction) { 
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
		// Stores the M1 root package as null, matching how refImmediatePackage treats the root as
		// no package.
		if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) 
			___immediatePackage = null; 
		else 
        ___immediatePackage = immediatePackage;
    }
    /**
     * Follows the instantiator chain upward, inserting each parent at the front, so the list runs
     * outermost first. For example, this→A→B gives [B, A]; with no instantiator the list is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {    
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
		return false; 
	}

    /**
     * Only ModelElement features are forwarded by name; any other feature is silently ignored.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object val) {
        if ((feature != null) && (feature instanceof ModelElement)) {
            refSetValue(((ModelElement)feature).getName(), val);
        }
    }
    /**
     * This class accepts no attribute writes: a null name throws InvalidNameException and any
     * other name throws InvalidCallException.
     */
    public void refSetValue(String attrName, Object val) {
        if (attrName == null) {
            throw new InvalidNameException(attrName);
        }    
        throw new InvalidCallException(attrName, null, "refSetValue()");
    } 
    /**
     * Non-ModelElement arguments return null instead of throwing; names are handled like
     * refSetValue.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject attrObj) {
        if (attrObj instanceof ModelElement) 
            return refGetValue(((ModelElement) attrObj).getName());
        return null;
    }
    public Object refGetValue(String attrName) {
        if (attrName == null) 
            throw new InvalidNameException(attrName);
        throw new InvalidCallException(attrName, null, "refGetValue");
    }

 
    /**
     * Neither refInvokeOperation overload invokes anything; both return null for every operation.
     */
    public Object refInvokeOperation (javax.jmi.reflect.RefObject operation, java.util.List args) throws RefException {
        return null;
    }
    public Object refInvokeOperation(String operationName, java.util.List args) throws RefException {
        return null;
    }

	/**
	 * A null list passes through as null, meaning no constructor arguments. Otherwise only the
	 * first three elements are copied, so five arguments become three and two stay two.
	 */
	private List correctConstructorArgs (List args) {
		if (args == null) 
			return null; 
		List list = new LinkedList(); 
		Object o = null; 
		Iterator iterator = args.iterator(); 
		if (iterator.hasNext()) list.add(iterator.next()); 
		if (iterator.hasNext()) list.add(iterator.next()); 
		if (iterator.hasNext()) list.add(iterator.next()); 
		return list; 
	}

    /**
     * Builds the instance through the Instantiator using the trimmed arguments. If that returns
     * null, it falls back to a generic MMRObject built from the original, untrimmed arguments.
     */
    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton() && ___refInstances.size() > 0) { 
			throw new AlreadyExistsException(((RefObject)___refInstances.get(0)));
		}
		RefObject o = null;
		try {
           List list = correctConstructorArgs(args);
           o = (RefObject) Instantiator.getInstantiator().createInstanceByClass (___repository, this, list);
           if (o == null) {
              o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
           }
        } catch (TypeMismatchException typeMismatchException) {
           throw typeMismatchException; 
        } catch (Exception e) {
           throw new com.sap.ip.mmr.foundation.CreateException("2601", (new Object[] {getClass().getName(), e.toString()}));
        }
        if (o == null) {
            // Builds a description for the error such as " 0: [java.lang.String] = abc ... ".
            // Every non-empty string is cut to at most 30 characters and followed by " ... ", even
            // when it was shorter.
            String argsDescription  = "";
            if (args != null) {
               int index = 0; 
               Iterator iter = args.iterator(); 
               while (iter.hasNext()) {
                  Object arg = iter.next();
                  if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30) { 
                        	len = 30;
                        }
                        if (len > 0) {                        
                           arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                  }
                  argsDescription = new StringBuffer().append(argsDescription).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString(); 
                  index++; 
               }
            }            
            throw new com.sap.ip.mmr.foundation.CreateException("2601", (new Object[] {getClass().getName(), argsDescription}));
        }
        // The new object inherits this object's qualified name and package, which refCreateStruct
        // and refGetEnum also rely on.
        if (o instanceof IMMRObject) {
        	((IMMRObject)o).set___Instantiator(this);
        	((IMMRObject)o).set___QualifiedName(get___QualifiedName());
        	((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        	((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The object is recorded locally before it is inserted into the M1 repository.
        ___refInstances.add(o);
        List l = new LinkedList();
        l.add(o);
        ((IRepositoryM1)___repository).insertM1(l);
        return o;
    }

    /**
     * Collects the meta-class's subtypes plus the meta-class itself. For each, it looks up the
     * class object by encoded qualified name under the top-level package and concatenates their
     * refAllOfClass results into a read-only collection.
     */
    public java.util.Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
	    Iterator iter = col.iterator();
	    while (iter.hasNext()) {
	    	ModelElement ge = (ModelElement)iter.next();
	    	RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
	    	Collection c =  rc.refAllOfClass();
	    	if (c != null) l.addAll(c);
	    }
	    return Collections.unmodifiableCollection(l);
    }

    /**
     * Returns a read-only live view, so instances created or deleted later show up in it.
     */
    public java.util.Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject structType, java.util.List values) throws javax.jmi.reflect.TypeMismatchException {
    	if (structType instanceof Classifier) 
    		return refCreateStruct(((Classifier)structType).getName(), values); 
    	else
			throw new InvalidCallException(structType, null, "refCreateStruct()");
    }    
    public javax.jmi.reflect.RefStruct refCreateStruct(String structTypeName, java.util.List values) throws javax.jmi.reflect.TypeMismatchException {
        String sn = structTypeName;
		// A dot after the first character marks a qualified name, so "x.Range" is used unchanged.
		// "Range" becomes "<qualifiedName>.Range", as does ".Range", since its dot is at index 0.
		if (structTypeName.indexOf('.') > 0) {
			// already a qualified name: used as is
			sn = structTypeName; 
		} else {
			// local name: qualified with this class's qualified name
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structTypeName).toString(); 
		}
        return ((IRepositoryM1)___repository).refCreateStructM1(sn, values);
    }
    /**
     * Uses the name of an EnumerationType directly; for any other argument it uses the name of the
     * argument's meta object, or returns null when that is not a ModelElement.
     */
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject enumLiteral, String enumerationTypeName) {
    	if (enumLiteral instanceof EnumerationType) 
    		return refGetEnum(((EnumerationType)enumLiteral).getName(), enumerationTypeName);
    	RefObject mo = ((RefBaseObject)enumLiteral).refMetaObject();
    	if ((mo != null) && (mo instanceof ModelElement)) {
    		String nameEnum = ((ModelElement)mo).getName();
    		return refGetEnum(nameEnum, enumerationTypeName);
    	}
    	return null;
    }            

    public javax.jmi.reflect.RefEnum refGetEnum(String enumTypeName, String enumName) {
		// Qualifies the type name with this class's name, so "p.C" and "Kind" give "p.C.Kind".
		// Each call inserts a new enum object into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumTypeName).toString(), enumName);
		if (impl != null) { 
			List l = new LinkedList(); 
			l.add(impl); 
			((IRepositoryM1)___repository).insertM1(l); 
		} 
        return impl;
    }
	public AssociationsContainer get___AssociationsContainer() { 
		return null; 
	}	
    /**
     * Removes the object from the repository first and then from the local list.
     */
    public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
 		java.util.Collection objects = new java.util.ArrayList(1); 
 		objects.add(rbo); 
 		((IRepositoryM1)___repository).deleteM1(objects);
    	___refInstances.remove(rbo);
    }
    /**
     * deleteM1 receives the live view of the instance list, so the list must be cleared only
     * afterwards; clearing first would hand deleteM1 an empty collection.
     */
    public void deleteInstances() {    	
 		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
    }    
	static Class refBaseObjectClass;	

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, so a missing class makes the
	 * static initializer fail with an Error.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
