/*
 * Acts as the class-level factory for Measure objects in an MMR repository: the createMeasure
 * methods pack their arguments into a list for refCreateInstance, which trims it to eight entries,
 * asks the shared Instantiator for an object, stamps it with this factory and its package names,
 * records it in the in-memory instance list and inserts it into the repository. refAllOfClass and
 * both delete methods work on that same list, and only these methods keep it in step with the
 * repository's M1 store. Identity rests on the mofId, which equals, hashCode, toString and
 * refMofId all read. The other members hold audit metadata, resolve packages by qualified name and
 * answer reflective calls, where reading or writing a feature by name always throws.
 */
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

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class MeasureClassImpl
         implements Serializable, IMMRObject, IRefClass, MeasureClass {
	static final long serialVersionUID = -1338971110;
	/** Cached class object of RefBaseObject, resolved lazily. */
	static Class refBaseObjectClass;
	/**
	 * Runs once at class initialization; the ternary fills refBaseObjectClass on first use, and
	 * classForName turns a missing class into NoClassDefFoundError, so initialization fails
	 * instead of producing a location for a null class.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass != null ? refBaseObjectClass : (refBaseObjectClass = MeasureClassImpl.classForName("javax.jmi.reflect.RefBaseObject"))));
	protected String ___mofId;
	/**
	 * Starts as STATE_NEW, so is___New is true until set___State moves it on; like every transient
	 * field here, it is not restored by deserialization, and field initializers do not run then,
	 * so it is null afterwards.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Set only through set___ImmediateComposite, and reset to null by ___copy.
	 */
	protected transient RefFeatured ___composite = (RefFeatured)null;
	/**
	 * The factory that created this object; get___ListOfInstantiators walks this link upward.
	 */
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/** Contains the qualified name of the Reflective M1 instance */
	protected String ___qualifiedName;
	/** Contains the qualified name of the current package */
	protected String ___qualifiedNameImmediatePackage;
	/** Contains the immediate package of the Reflective M1 instance. (Maybe null, if it does not belong to a package.) */
	protected transient RefPackage ___immediatePackage = null;
	/** This list contains the instances of this class. */
	transient protected List ___refInstances = new LinkedList();

	/**
	 * Leaves the repository and mofId null, so set___MofId and set___Repository (or ___copy) must
	 * run before equals, hashCode, toString's identity part or any repository call.
	 */
	public MeasureClassImpl() {
		super();
	}
	/**
	 * Each object built this way gets a fresh id from Repository.createMofId, and that id is what
	 * equals and hashCode compare.
	 */
	public MeasureClassImpl(IRepository repository) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	/**
	 * Passes null, so correctConstructorArgs returns null and the Instantiator gets no argument
	 * list.
	 */
	public Measure createMeasure() {
		return (Measure)refCreateInstance(null);
	}
	/**
	 * This operation is required for creating Reflective M1 instances
	 * from the parameters that are specified in the Factory interface.
	 */
	public Measure createMeasure(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue) {
		// Entries are positional and nulls are kept, so this order must match the factory
		// signature; correctConstructorArgs keeps only the first eight.
		java.util.ArrayList ___list = new java.util.ArrayList(8);
		___list.add(name);
		___list.add(visibility);
		___list.add(ownerScope);
		___list.add(changeability);
		___list.add(multiplicity);
		___list.add(ordering);
		___list.add(targetScope);
		___list.add(initialValue);
		return (Measure)refCreateInstance(___list);
	}
	/**
	 *	Returns whether only one instance of this class may exist.
	 */
	private boolean isSingleton() {
		// Constant false, so refCreateInstance never reaches its AlreadyExistsException branch.
		return false;
	}
	private boolean isAbstract() {
		// Constant false, so refCreateInstance never throws its abstract-class error.
		return false;
	}
	public String toString() {
		// Example: qualified name A.B and mofId 42 give "A.B::42
		// (org.omg.cwm.analysis.olap.MeasureClassImpl@hex) ", where hex is the mofId's hash
		// because Object.toString uses the overridden hashCode; a null qualified name prints as
		// "null".
		return new StringBuffer(50).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	public RefObject refMetaObject() {
		// Queried on every call without caching; refAllOfType casts the result to MofClassImpl.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Measure",false);
	}
	public RefPackage refImmediatePackage() {
		// A cached package is returned unless it is the root package, which reads as null; only an
		// unset cache is filled lazily from the stored package name.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// compareTo here is only an inequality test; with a null or root name the field stays
			// null and null is returned.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}
	public RefPackage refOutermostPackage() {
		// No immediate package, or the root package, means the top-level M1 package is the
		// outermost one.
		RefPackage pkg = this.refImmediatePackage();
		if (pkg == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		if (pkg == null || pkg.equals(this)) {
			return pkg;
		} else {
			// Otherwise the package is asked for its own outermost package, and the immediate
			// package is the fallback when that answer is null.
			RefPackage outer = pkg.refOutermostPackage();
			if (outer != null) {
				return outer;
			}
		}
		return pkg;
	}
	public String refMofId() {
		return ___mofId;
	}
	/** 
	 * Verifies the constraints of the current object.
	 * @param deepVerify passed on to the verifier
	 * @return a collection of constraint violations
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new verifier is created on each call, and deepVerify is handed on to it unchanged.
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
 * Two objects are equal when the passed object is a RefBaseObject with the
 * same mofid, or a String equal to the mofid.
 */
public boolean equals(Object other) {
	// A RefBaseObject compares by its refMofId and a String by its text; any other type, or null,
	// leaves otherMofId null and gives false.
	String otherMofId = null;
	if (other instanceof RefBaseObject) {
		otherMofId = ((RefBaseObject)other).refMofId();
	} else if (other instanceof String) {
		otherMofId = (String)other;
	}
	return ___mofId.equals(otherMofId);
}
   /**
    * If we override "equals", we have to override "hashCode" as well.
    * See java.lang.Object for details.
    */
   public int hashCode() {
	 // Agrees with equals because both rest on the mofId alone, so two objects with the same id
	 // hash alike.
	 return ___mofId.hashCode();
   }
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
		// The stored state is whatever StateEnum.changeState returns for the current and requested
		// states, which need not be the argument itself.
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
	public  void ___copy(IMMRObject o) {
		// Copies identity, package and audit fields from o, but not state, instantiator or the
		// instance list; the composite is cleared rather than copied.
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
		if (o instanceof Measure) {
		}
	}
	public String get___MofId() {
		return ___mofId;
	}
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}
	/** Returns the qualified name of the Reflective M1 instance */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}
	/** Returns the qualified name of the immediate package */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}
	/** Returns the immediate package of the Reflective M1 instance */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}
	/** Sets the qualified name of the Reflective M1 instance */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}
	/** Sets the qualified name of the immediate package */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	/** Sets the immediate package of the Reflective M1 instance */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// A non-null argument must be an IMMRObject, or the cast throws ClassCastException.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			// Immediate package points to MOF_PACKAGE_M1_ROOT,
			// which is stored as no package at all
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}
	public List get___ListOfInstantiators() {
		// Builds the creator chain from farthest to nearest; both branches put each newly found
		// ancestor at the front. Example: if F1 made this object and F0 made F1, the loop adds F1,
		// then inserts F0 before it, giving [F0, F1]. The walk ends only at a null instantiator.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
		while(parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}
	/**
	 *	Returns the factory that created the object.
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	/**
	 *	Sets the factory that created the object.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	/**
	 *	Tells if the contraint checker will throw ConstraintViolation Exeptions.
	 */
	public boolean throwsConstraintViolations() {
		// Constant true, for the constraint checker.
		return true;
	}
	public void refSetValue(RefObject feature, Object value) {
		// Features that are not ModelElements, null included, are ignored; others are dispatched
		// by name.
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}
	public void refSetValue(String featureName, Object value) {
		// Every name is refused: null gives InvalidNameException and any other name
		// InvalidCallException, so nothing can be written through this class.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}
	/**
	 *	Returns the value of a feature, looked up by the feature's name.
	 */
	public Object refGetValue(RefObject feature) {
		// A feature that is not a ModelElement yields null; any other is looked up by name, which
		// throws.
		Object retValue = null;
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		return retValue;
	}
	public Object refGetValue(String featureName) {
		// Same refusal as refSetValue: null gives InvalidNameException, any other name
		// InvalidCallException.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refGetValue");
	}
	public Object refInvokeOperation(RefObject requestedOperation, List args) 
	 	throws RefException {
		return null;
	}
	public Object refInvokeOperation(String requestedOperation, List args) 
			throws RefException {
		return null;
	};

	/**
	 * Copies the constructor arguments into a new list, keeping at most
	 * the eight arguments of the factory signature.
	 */
	private List correctConstructorArgs(List args) {
		// Example: a list of ten items gives a new LinkedList holding the first eight; a shorter
		// list is copied whole, and null stays null.
		if (args == null) {
			return null;
		}
		List list = new LinkedList();
		for (Iterator it = args.iterator(); it.hasNext() && list.size() < 8;) {
			list.add(it.next());
		}
		return list;
	}
	public RefObject refCreateInstance(List args) {
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}
		RefObject result = null;
		Object instance = null;
		try {
			// Only the trimmed copy goes to the Instantiator; the MMRObject fallback below is
			// built from the untrimmed args.
			List list = correctConstructorArgs(args);
			instance = ((RefObject)(Instantiator.getInstantiator().createInstanceByClass(___repository, this, list)));
			if (instance == null) {
				instance =  new MMRObject(___repository, args);
			}
		} catch(TypeMismatchException tme) { 
			// seems to be a real constructor argument type mismatch
			throw tme;
		} catch(Exception e) {
			// Any other failure, checked or runtime, is wrapped in CreateException 2601 carrying
			// this class name and the exception text.
			throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
		}
		// Builds a readable argument summary for the error. Example: a 40-character string is cut
		// to its first 30 characters plus " ... ", so entry 0 prints as " 0: [java.lang.String] =
		// <30 chars> ... "; an empty string is left as is.
		if (instance == null) {
			String argsText = "";
			if (args != null) {
				int index = 0;
				for (Iterator iter = args.iterator(); iter.hasNext();) {
					Object arg = iter.next();
					if (arg != null && arg instanceof String) {
						int len = ((String) arg).length();
						if (len > 30) {
							len = 30;
						}
						if (len > 0) {
							arg = new StringBuffer(((String) arg).substring(0, len)).append(" ... ").toString();;
						}
					}
					argsText = new StringBuffer(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					index++;  
				}
			}
			throw new CreateException("2601", new Object[]{this.getClass().getName(), argsText});
		}
		// The new object takes this factory as its instantiator and copies this factory's
		// qualified names and package, so it reports the class-level qualified name.
		if (instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator((IMMRObject)this);
			((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
		}
		// Added to the local list before the repository insert, so an exception from insertM1
		// still leaves the object in refAllOfClass.
		___refInstances.add(instance);
		List l = new LinkedList();
		l.add(instance);
		// insertM1 takes a list, so the single object is wrapped in a one-element list.
		___repository.insertM1(l);
		return (RefObject)instance;
	}
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		// Collects instances of the Measure M2 class and of each type from allSubtypes, through
		// the M1 class proxy found under each encoded qualified name, and returns them as one
		// read-only collection.
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		Collection col = mo.allSubtypes();
		col.add(mo);
		for (Iterator iter = col.iterator(); iter.hasNext();) {
			ModelElement ge = (ModelElement) iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null) {
				l.addAll(c);
			}
		}
		return Collections.unmodifiableCollection(l);
	}
	public Collection refAllOfClass() {
		// An unmodifiable view rather than a copy, so later creations and deletions show through
		// it.
		return Collections.unmodifiableCollection(___refInstances);
	}
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String qualifiedStructName = structName;
		// Example: "Pkg.S" is used as is, while "S" becomes this qualified name plus ".S"; a dot
		// at index 0 does not count as qualifying.
		if (structName.indexOf('.') > 0) {
			// there is a qualified name
			qualifiedStructName = structName;
		} else {
			// try to find it in the same package
			qualifiedStructName = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(qualifiedStructName, params);
	}
	public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType resolves by its own name; any other object resolves by its
		// meta-object's name, or gives null when that meta-object is not a ModelElement.
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), name);
		}
		RefObject metaObject = object.refMetaObject();
		if (metaObject != null && metaObject instanceof ModelElement) {
			String nameEnum = ((ModelElement)metaObject).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}
	public RefEnum refGetEnum(String enumName, String name) {
		// The enum's qualified name is this class's qualified name, a dot and enumName; each
		// lookup builds a new RefEnumImpl and passes it to insertM1.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return (RefEnum)impl;
	}
	/**
 *	Gets the AssociationsContainer that contains all association informations of this object.
 */
public AssociationsContainer get___AssociationsContainer() {
	return null;
}
	/**
	 * Explicit removal of single instances from repository.
	 */
	public void deleteInstance(RefBaseObject rbo) {
		java.util.Collection objects = new java.util.ArrayList(1);
		objects.add(rbo);
		// The repository deletion runs first, and the object leaves the local list only after it
		// returns.
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}
	/**
	 * Removes all instances of this class from the repository.
	 */
	public void deleteInstances() {
		// refAllOfClass is a live view of the list that is cleared next, so deleteM1 must run
		// first to see the current instances.
		___repository.deleteM1(this.refAllOfClass());
		___refInstances.clear();
	}
  static Class classForName(String className) {
    // Used by the static location initializer; it rethrows a missing class as NoClassDefFoundError
    // with the original message.
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
