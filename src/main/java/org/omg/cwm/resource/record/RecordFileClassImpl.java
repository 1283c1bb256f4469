package org.omg.cwm.resource.record;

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

public class RecordFileClassImpl implements Serializable, IMMRObject, IRefClass, RecordFileClass {

	static final long serialVersionUID = -1268223829l;

	/**
	 * Looks up the RefBaseObject class lazily through the static cache field. The field is still
	 * null while this initializer runs, so the first use fills it in.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((RecordFileClassImpl.refBaseObjectClass==null ? RecordFileClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : RecordFileClassImpl.refBaseObjectClass));
	protected String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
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

	protected transient List ___refInstances = new LinkedList();

	/** Default: no instances */
	public RecordFileClassImpl() {
	}

	/**
	 * Constructor.
	 * Default: no instances. The given repository is the container for all instances.
	 */
	public RecordFileClassImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/** Creates an element with default values. */
	public  RecordFile createRecordFile() {
		return (RecordFile)refCreateInstance(null);
	}

	/** Creates an element with the given attribute values. */
	public  RecordFile createRecordFile(String name, VisibilityKind visibility, boolean isSelfDescribing, Integer recordDelimiter, Integer skipRecords) {
		// The element order must match the positional order expected by correctConstructorArgs.
		ArrayList ___list = new ArrayList(5);
		___list.add(name);
		___list.add(visibility);
		// The primitive is boxed because the argument list holds objects only.
		___list.add(new Boolean(isSelfDescribing));
		___list.add(recordDelimiter);
		___list.add(skipRecords);
		return (RecordFile)refCreateInstance(___list);
	}

	/**
	 * @return true if this class is a singleton.
	 */
	private boolean isSingleton() {
		return false;
	}

	/**
	 * @return true if this class is an abstract class.
	 */
	private boolean isAbstract() {
		return false;
	}

	/**
	 * @return the string with the mofId and the qualified name of the object
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	 * Returns the meta object associated with this instance
	 * @return RefMetaObject
	 */
	public RefObject refMetaObject() {
		// The M2 meta class is looked up by its fixed qualified name on every call, not cached.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Record.RecordFile", false);
	}

	/**
	 * Returns the package that immediately contains this object.
	 *
	 * @return The immediately containing package.
	 */
	public RefPackage refImmediatePackage() {
		if(___immediatePackage != null) {
			// The M1 root package is never reported as a containing package; callers get null
			// instead.
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		} else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// Resolves the package lazily from its stored qualified name and caches it. A null
			// name or the root name leaves the field null.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Returns the outermost package in the package hierarchy which
	 * contains this object.
	 *
	 * @return The outermost package in the package hierarchy.
	 */
	public RefPackage refOutermostPackage() {
		// With no containing package, or only the root, the repository's M1 top-level package is
		// outermost.
		RefPackage rp = refImmediatePackage();
		if(rp == null)
			return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// Walks upward one level and keeps the current package if the parent yields null.
		if(rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if(rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	/**
	 * Returns the unique mofId of this object.
	 *
	 * @return The mofId.
	 */
	public String refMofId() {
		return ___mofId;
	}
	
	/** Collects the verification errors by delegating to the Verifyer. */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created for each call.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * @return the repository this object is attached to
	 */
	public  IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Sets the reference to the repository
	 */
	public  void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * @return true if the passed object is a RefBaseObject with the same mofId or a String equal to the mofId
	 */
	public boolean equals(Object other) {
		// A plain String equal to the mofId also counts as equal. The hash is the mofId's hash, so
		// such a String hashes the same way.
		String otherMofId = null;
		if(other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if(other instanceof String)
			otherMofId = (String)other;
		return ___mofId.equals(otherMofId);
	}

	/**
	 * @return a the hashcode
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}

	/**
	 * @return true if this object has changed, otherwise false
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * @return true if this object is new, otherwise false
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * return the state of the object
	 */
	public StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum state) {
		// The new state is resolved through StateEnum.changeState rather than assigned directly,
		// so the transition depends on the current state.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Returns the version of the generator that generated this object.
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * Sets the time of creation.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * Returns the time of creation.
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * Sets the name of the creator.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * Returns the name of the creator.
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Sets the time of a change.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * Returns the time of the last change.
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * Sets the name of the last changer.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * Returns the name of the last changer.
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Sets the repository release.
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * Returns the repository release.
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * Sets the deprecated.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * Returns the deprecated.
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * Sets the reference to the immediate composite.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/** Copies the administrative data of the given object; the composite is reset. */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is not copied; a copied object starts with no immediate composite.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if(o instanceof RecordFile) {
		}
	}

	/**
	 * returns the unique mof id.
	 * The mofId is the repository wide unique string representing the instance.
	 */
	public  String get___MofId() {
		return ___mofId;
	}

	/**
	 * sets the mofId of the object.
	 */
	public  void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * @return the name of the reflective object.
	 */
	public  String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * @return the full path of the immediate package containing this object.
	 */
	public  String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * @return a reference to the immediate package containing this object.
	 */
	public  RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/** sets the qualified name of this object */
	public  void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/** sets the qualified name of immediate package containing this object */
	public  void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/** sets the immediate package containing this object */
	public  void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null so that refImmediatePackage reports no container.
		if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
		___immediatePackage = immediatePackage;
	}

	/**
	 * Returns the chain of instantiators of this object, outermost first.
	 * The number of elements in the list determines the level of the instantiation.
	 */
	public List get___ListOfInstantiators() {
		// Each step up the instantiator chain is inserted at the front, so the outermost
		// instantiator comes first. The list size equals the instantiation level.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while(parent != null) {
			if(list.size() == 0)
				list.add(parent);
			else
			list.add(0, parent);
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/** return the parent element */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/** Sets the parent element */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * @return true if errors throws JMI constraint errors instead of constraint violation objects
	 */
	public boolean throwsConstraintViolations() {
		// Constraint errors are thrown as JMI exceptions instead of being returned as violation
		// objects.
		return true;
	}

// RefObject
/**
 * Delegates to refSetValue(String, Object) using the name of the given model element.
 */
	public void refSetValue(RefObject feature, Object value) {
		if(feature != null && feature instanceof ModelElement)
			refSetValue(((ModelElement)feature).getName(), value);
	}

/**
 * Not supported on the class proxy: always throws InvalidCallException
 * (InvalidNameException if the name is null).
 */
	public void refSetValue(String featureName, Object value) {
		// A null name gives InvalidNameException; any other name gives InvalidCallException.
		if(featureName == null)
			throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

/**
 * Delegates to refGetValue(String) using the name of the given model element;
 * returns null for other objects.
 */
	public Object refGetValue(RefObject feature) {
		if(feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());
		else
			return null;
	}

/**
 * Not supported on the class proxy: always throws InvalidCallException
 * (InvalidNameException if the name is null).
 */
	public Object refGetValue(String featureName) {
		if(featureName == null)
			throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

/**
 * Not supported; always returns null.
 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

/**
 * Not supported; always returns null.
 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Normalizes the positional arguments in the order name, visibility, isSelfDescribing,
	 * recordDelimiter, skipRecords. Only a null isSelfDescribing is replaced, with false. A
	 * shorter list stays shorter and extra elements are dropped. A null list stays null so the
	 * instantiator uses default values.
	 */
	private List correctConstructorArgs(List args) {
		if(args == null)
			return null;
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		// String name
		if(i.hasNext()) {
			o = i.next();
			if(o == null)
				list.add(null);
			else
				list.add(o);
		}
		// VisibilityKind visibility
		if(i.hasNext())
			list.add(i.next());
		// boolean isSelfDescribing
		if(i.hasNext()) {
			o = i.next();
			if(o == null)
				list.add(new Boolean(false));
			else
				list.add(o);
		}
		// Integer recordDelimiter
		if(i.hasNext())
			list.add(i.next());
		// Integer skipRecords
		if(i.hasNext())
			list.add(i.next());
		return list;
	}

	/**
	 * Creates an instance of a JMI from this meta class.
	 * If 'args' is null, the created instance has default values.
	 * If the instantiator creates no instance, a MMRObject will be instantiated.
	 *
	 * @param args List of arguments, where each element is an attribute value of the instance:
	 *
	 * String name, VisibilityKind visibility, boolean isSelfDescribing, Integer recordDelimiter, Integer skipRecords
	 * @return The instance that is created
	 */
	public RefObject refCreateInstance(List args) {
		if(isAbstract())
			throw new InvalidCallException(null, null, "Abstract class");
		if(isSingleton() && ___refInstances.size() > 0)
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));

		Object o = null;
		try {
			// The instantiator receives the corrected list, but the MMRObject fallback below gets
			// the original args.
			List list = correctConstructorArgs(args);
			o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if(o == null) {
				o = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			// Type mismatches pass through unchanged. Any other failure is wrapped in a
			// CreateException with code 2601.
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString()});
		}
		if(o == null) {
			// Builds a readable argument dump for the error. Each String longer than 30 characters
			// is cut to its first 30 characters followed by " ... ". For example, a 45-character
			// name appears as 30 characters plus " ... ".
			String stra = "";
			if(args != null) {
				int i = 0;
				for(Iterator iter=args.iterator(); iter.hasNext();) {
					Object arg = iter.next();
					if(arg != null && arg instanceof String) {
						int len = ((String)arg).length();
						if(len>30)
							len = 30;
						if(len > 0)
							arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException("2601", new Object[] { this.getClass().getName(), stra});
		}

		// The new instance inherits its instantiator, qualified name and package data from this
		// class proxy, so refImmediatePackage works on it.
		if(o instanceof IMMRObject) {
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The instance is tracked locally before it is inserted into the repository; refAllOfClass
		// reads this list.
		___refInstances.add(o);
		
		// store instance in repository
		List l = new LinkedList();
		l.add(o);
		___repository.insertM1(l);
				
		return (RefObject)o;
	}

	/**
	 * @return Collection - of Class
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		// Gathers the instances of the meta class and of all its subtypes. Each type is resolved
		// through the top-level M1 package by its encoded qualified name.
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		Collection col = mo.allSubtypes();
		col.add(mo);
		for(Iterator iter = col.iterator(); iter.hasNext();) {
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if(c != null) {
				l.addAll(c);
			}
		}
		// The result is a snapshot list wrapped read-only.
		return Collections.unmodifiableCollection(l);
	}

	/**
	 * @return Collection - of Class
	 */
	public Collection refAllOfClass() {
		// This is an unmodifiable view backed by the instance list, so later creations and
		// deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}

	/** This operation creates a reflective type representing struct. The struct must be contained within a package extent. */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if(struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		} else
			throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/** This operation creates a reflective type representing struct. The struct must be contained within a package extent. */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A name with a dot after its first character is taken as already qualified. Otherwise it
		// is prefixed with this class's qualified name, so "Foo" becomes qualifiedName + ".Foo".
		if(structName.indexOf('.') > 0)
			sn = structName;
		else
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		return ___repository.refCreateStructM1(sn, params);
	}

	/** This operation creates a reflective instance of type enumType with enumerationLiteralName as its enumeration literal label. The enumType must be contained within a package extent. */
	public RefEnum refGetEnum(RefObject object, String name) {
		if(object instanceof EnumerationType)
			return refGetEnum(((EnumerationType)object).getName(), name);
		else {
			// For a non-enumeration object, the enum type name is taken from its meta object. If
			// that is not a ModelElement, null is returned.
			RefObject mo = object.refMetaObject();
			if(mo != null && mo instanceof ModelElement) {
				String nameEnum = ((ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);
			}
			return null;
		}
	}

	/** This operation creates a reflective instance of type enumType with enumerationLiteralName as its enumeration literal label. The enumType must be contained within a package extent. */
	public RefEnum refGetEnum(String enumName, String name) {
		// Every call creates a new enum object and inserts it into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if(impl != null) {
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
		// The repository deletion happens before the local list is updated.
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}

	public void deleteInstances() {
		// The live view of the instances goes to the repository before the list is cleared.
		// Clearing first would hand deleteM1 an empty collection.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}
	 static Class refBaseObjectClass;

static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		// The checked exception is turned into an error because this method is called from a
		// static initializer.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
