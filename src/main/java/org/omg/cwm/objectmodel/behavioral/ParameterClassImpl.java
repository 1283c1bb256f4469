package org.omg.cwm.objectmodel.behavioral;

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

import java.io.IOException;
import java.io.ObjectInputStream;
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

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * This class is responsible for instantiating objects of type Parameter.
 * It is also used to keep information about all instances of Parameter.
 */
public class ParameterClassImpl implements Serializable, IMMRObject, IRefClass, ParameterClass {

	//
	// attributes to fulfill interface Serializable
	//

	/**
	 * Needed for Serialization.
	 */
	static final long serialVersionUID = 1014184495L;

	//
	// attributes to hold general meta data
	//

	/**
	 * Location for logging.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(ParameterClassImpl.refBaseObjectClass == null ? (ParameterClassImpl.refBaseObjectClass = ParameterClassImpl.classForName("javax.jmi.reflect.RefBaseObject")) : ParameterClassImpl.refBaseObjectClass);

	/**
	 * MofId of this object.
	 */
	protected String ___mofId;

	/**
	 * State of this object.
	 */
	transient protected StateEnum ___state = StateEnum.STATE_NEW;

	//
	// attributes for M1 and M2 objects
	//

	/**
	 * Version number of the code generator used to generate this Java class.
	 */

	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Repository in which this object lives.
	 */
	transient protected IRepository ___repository;

	/**
	 * Metaobject of this object.
	 */
	transient protected RefObject ___metaObject;

	//
	// attributes to hold tagged value data
	//

	/**
	 * Immediate composite of this object.
	 */
	transient protected RefFeatured ___composite = null;

	//
	// attributes for M1 objects
	//

	/**
	 * This variable specifies which objects of the Repository 'own' this object in
	 * the sense of the Composite concept.
	 */
	transient protected IMMRObject ___instantiator;

	//
	// attributes to hold data about history
	//

	/**
	 * Date and time when the instance was created and the instance was stored.
	 */
	protected String ___createdAt;

	/**
	 * Identifier of the user that created the instance of the class
	 * and the instance was stored.
	 */
	protected String ___createdBy;

	/**
	 * Date and time when the instance was changed the last time.
	 */
	protected String ___lastChangedAt;

	/**
	 * Identifier of the user that changed the instance
	 * the last time.
	 */
	protected String ___lastChangedBy;

	/**
	 * The release of the application in which the instance was changed
	 * the last time.
	 */
	protected String ___release;

	/**
	 * Indicator whether instance of this class is deprecated.
	 */
	protected int ___deprecated;

	//
	// attributes to hold composite and containment data from Namespace
	//

	/**
	 * Qualified Name of the object.
	 */
	protected String ___qualifiedName;

	/**
	 * Qualified Name of the immediate Package of the object.
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * Reference to the immediate Package of the object.
	 */
	transient protected RefPackage ___immediatePackage = null;

	/**
	 * RefInstances holds all ref objects of this class.
	 */
	transient protected List/*of IMMRObject, in order of creation, LinkedList*/ ___refInstances = new LinkedList();

	/**
	 * Cache for the RefBaseObject class, filled on first use by the initializer of ___location; it
	 * must stay declared even though nothing else reads it.
	 */
	static Class refBaseObjectClass;

	/**
	 * Default constructor.
	 */
	public ParameterClassImpl() {
		super();
	}

	/**
	 * Restores the transient fields that have initial values.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		___state = StateEnum.STATE_NEW;
		___refInstances = new LinkedList();
	}

	/**
	 * Constructor creating a new instance of this class in a Repository.
	 */
	public ParameterClassImpl(IRepository repository) {
		super();
		___repository = repository;

		// Create mofId for this instance
		___mofId = Repository.createMofId();
	}

	/**
	 * Create an instance of Parameter
	 * with default values.
	 */
	public Parameter createParameter() {
		return (Parameter) refCreateInstance(null);
	}

	/**
	 * Create an instance of Parameter
	 * with specified values.
	 */
	public Parameter createParameter(String name, VisibilityKind visibility, Expression defaultValue, ParameterDirectionKind kind) {
		ArrayList ___list = new ArrayList(4);
		___list.add(name);
		___list.add(visibility);
		___list.add(defaultValue);
		___list.add(kind);
		return (Parameter) refCreateInstance(___list);
	}

	/**
	 * ParameterClassImpl is not a singleton.
	 */
	private boolean isSingleton() {
		return false;
	}

	/**
	 * Instances of ParameterClassImpl are not abstract.
	 */
	private boolean isAbstract() {
		return false;
	}

	/**
	 * For debugging purposes only.
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	 * Returns the M2 meta object describing Parameter.
	 */
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.Parameter", /*M3*/false);
	}

	/**
	 * Returns the package in which this element is defined.
	 */
	public RefPackage refImmediatePackage() {
		// A cached package is returned unchanged except for the M1 root, which is reported as
		// null; otherwise the package is resolved lazily from its qualified name.
		if (___immediatePackage != null) {
			// Assumes every package held here is an IMMRObject; any other RefPackage causes a
			// ClassCastException.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}


	/**
	 * Returns the outermost package of this element. If there is no
	 * immediate package or it is the M1 root package, the M1 top-level package is returned.
	 */
	public RefPackage refOutermostPackage() {
		// Follow the immediate packages outwards
		RefPackage rp = refImmediatePackage();
		// With no immediate package, or with the M1 root as the package, the M1 top-level package
		// of the repository is returned.
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		if (rp != null) {
			// Recursion stops at a package equal to this object or at one whose own outermost
			// package is null; the nearer package is kept in both cases.
			if (!rp.equals(this)) {
				RefPackage rp_ = rp.refOutermostPackage();
				if (rp_ != null)
					rp = rp_;
			}
		}
		return rp;
	}


	/**
	 * This method is defined in M1 and M2 objects. For every object
	 * in a Repository, the mofid attribute (defined in RefBaseObject interface)
	 * specifies its identity within the Repository.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Verifies the constraints of this object.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * This method is defined in M1 and M2 objects. It returns
	 * the Repository to which the object belongs.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * This method sets the Repository of a object.
	 * It should be ensured that this method is invoked only when
	 * a new object is being created.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Compares this object with another one via the mofId. The other
	 * object may be a RefBaseObject or a mofId string.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		// Any other type, or null, yields a null id and so compares unequal; a null ___mofId, as
		// left by the default constructor, throws a NullPointerException.
		return ___mofId.equals(otherMofId);
	}

	/**
	 * This method is used as a criteria by a hash code algorithm.
	 */
	public int hashCode() {
		// Uses the same mofId as equals, so instances with equal ids hash alike; it throws a
		// NullPointerException when the mofId is unset.
		return ___mofId.hashCode();
	}

	/**
	 * True if object is in state changed.
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * True if object is in state new.
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Returns the StateEnum of the instance.
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * Sets the StateEnum of the instance. The new state is transformed
	 * according to the rules of state changes.
	 */
	public void set___State(StateEnum state) {
		// The transition rules live in StateEnum, so the stored state may differ from the
		// requested one.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * This method is defined in M1 and M2 object.
	 */
	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	//
	// getter and setter for attributes to hold data about history
	//

	/**
	 * Sets date and time when the instance was created.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * Returns date and time when the instance was created.
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * Sets identifier of the user that created the instance of the class.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * Returns identifier of the user that created the instance of the class.
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Sets date and time when the instance was changed the last time.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * Returns date and time when the instance was changed the last time.
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * Sets identifier of the user that changed the instance
	 * the last time.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * Returns identifier of the user that changed the instance
	 * the last time.
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Sets the release of the application in which the instance was
	 * changed the last time.
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * Returns the release of the application in which the instance was
	 * changed the last time.
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * Sets indicator whether instance of this class is deprecated.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * Returns indicator whether instance of this class is deprecated.
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	//
	// setter and forwarding method to set Tagged Values
	//

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}


	/**
	 * The copy method.
	 */
	public void ___copy(IMMRObject o) {
		// copy M1 & M2 relevant data
		___mofId = o.get___MofId();
		___repository = o.get___Repository();

		// copy immediate package
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();

		// the composite is not copied
		___composite = null;

		// copy information about history
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

		if (o instanceof Parameter) {
		}
	}


	//
	// getter und setter for composite / composition data
	//

	/**
	 * Return unique identifier.
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * Sets unique identifier.
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * Return qualified name of instance.
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * Return qualified name of immediate package.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Return the immediate package.
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * Sets new qualified name of instance.
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * Sets new name of immediate package of instance.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Sets new immediate package of instance.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, in line with refImmediatePackage, so it never
		// appears as a real package.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	/**
	 * Returns the chain of instantiators, outermost first.
	 */
	public List get___ListOfInstantiators() {
		// Create list with initial capacity 1
		ArrayList list = new ArrayList(1);

		// Loop through parents
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			// Each further parent is put in front
			if (list.size() == 0) {
				list.add(parent);
			} else {
				// Each parent found further out is inserted at the front, so the first element is
				// the outermost instantiator and the last is the direct one.
				list.add(0, parent);
			}
			// Get next parent
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/**
	 * Return the object that instantiated this object.
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Set the object that instantiated this object.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	// ************** end methods concerning composition tree of instances **************

	//
	// methods of interface RefBaseObject
	//

	/**
	 * This method is defined in M1 and M2 objects only. It is used to decide whether a setAttributeValue()
	 * operation throws a constraint  violation in case an attribute is changed and the
	 * object have currently attributes that violates constraints.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}


	/**
	 * Set value of a feature.
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}

	/**
	 * Set value of a feature.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
			// A null name gets InvalidNameException; every other name fails because no features
			// are settable here.
			throw new InvalidNameException(featureName);
		} else {
			// Parameter classes have no settable features
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	/**
	 * Return value of a feature.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}

	/**
	 * Return value of a feature.
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} else {
			throw new InvalidCallException(featureName, null, "refGetValue");
		}
	}

	/**
	 * Invoke an operation. No operations are defined, so null is returned.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Invoke an operation. No operations are defined, so null is returned.
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}


	/**
	 * Copies up to the first four constructor arguments into a new list.
	 *
	 * @param args The input argument list.
	 * @return The new argument list.
	 */
	private List correctConstructorArgs(List args) {
		// Null args stay null so that the instantiator receives no argument list, as
		// createParameter() does.
		if (args == null)
			return null;
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();

		// insert name attribute
		if (i.hasNext()) {
			o = i.next();
			if (o == null) {
				list.add(null);
			} else {
				list.add(o);
			}
		}
	
		// insert remaining arguments
		if (i.hasNext())
			list.add(i.next());
		if (i.hasNext())
			list.add(i.next());
		if (i.hasNext())
			list.add(i.next());

		return list;
	}

	/**
	 * RefCreateInstance creates the RefObject on M1 layer.
	 */
	public RefObject refCreateInstance(List args) {
		if (this.isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		// Always false for this class, but if it were true a second create would fail with the
		// first instance as the existing object.
		if (this.isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}

		// Create instance
		RefObject o = null;
		Object o1;
		try {
			// correct list for constructor
			List list = correctConstructorArgs(args);
			o1 = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			// Create JMI implementation of RefObject
			if (o1 == null) {
				// If the instantiator yields null, a generic MMRObject is built from the original
				// args rather than the corrected list, so any elements past the fourth still reach
				// it.
				o1 = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			// Not only CreateException but also types mismatch error possible
			throw tme;
		} catch (Exception e) {
			// Any other failure, including the ClassCastException when the instantiator returns a
			// non-RefObject, is wrapped in a CreateException with code "2601" that carries this
			// class name and the cause text.
			throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});
		}

		// Reached only if both the instantiator and the MMRObject fallback produced nothing; the
		// message then lists each argument with its runtime class.
		if (o1 == null) {
			// Check parameter
			String stra = "";
			if (args != null) {
				int i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext()) {
					Object arg = iter.next();
					// String arguments are cut to at most 30 characters for the message; for
					// example a 45-character name shows its first 30 characters followed by " ...
					// ", and an empty string stays empty.
					if (arg != null && arg instanceof String) {
						int len = ((String) arg).length();
						if (len > 30)
							len = 30;
						if (len > 0)
							arg = ((String) arg).substring(0, len) + " ... ";
					}
					// A null element in args makes arg.getClass() throw a NullPointerException
					// here, which replaces the CreateException.
					stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
					i++;
				}
			}
			throw new CreateException("2601", new Object[] {getClass().getName(), stra});
		}

		// Only repository objects inherit this class's qualified name and package and record this
		// class as their instantiator; other RefObjects skip this step.
		if (o1 instanceof IMMRObject) {
			((IMMRObject) o1).set___Instantiator((IMMRObject) this);

			// Set immediate packages
			((IMMRObject) o1).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject) o1).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject) o1).set___ImmediatePackage(this.get___ImmediatePackage());
		}

		// Remember the new instance
		___refInstances.add(o1);

		// Insert object into model
		List l = new LinkedList();
		l.add(o1);
		___repository.insertM1(l);

		// Return RefBaseObject
		return (RefObject) o1;
	}

	/**
	 * refAllOfType returns all instances of the RefObject's type and subtypes in a RefPackage.
	 */
	public Collection refAllOfType() {
		// Prepare collection of objects
		LinkedList l = new LinkedList();

		// Top-level M1 package as starting point
		RefPackage root = ___repository.getTopLevelPackageM1();

		// Get all subtypes from M2 model
		MofClassImpl mo = (MofClassImpl) this.refMetaObject();
		Collection col = mo.allSubtypes();
		// allSubtypes does not include the type itself, so it is added here; the collection is
		// modified in place.
		col.add(mo);

		// Loop through subtypes
		java.util.Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ModelElement ge = (ModelElement) iter.next();
			// Each type's class proxy is looked up in the top-level M1 package by its encoded
			// qualified name; a type with no proxy there causes a NullPointerException.
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null)
				l.addAll(c);
		}

		// The wrapper is read-only but holds a snapshot taken at the time of the call.
		return Collections.unmodifiableCollection(l);
	}

	/**
	 * refAllOfClass returns all instances of this RefClass.
	 */
	public Collection refAllOfClass() {
		// A live read-only view, so later creates and deletes show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}

	//
	// methods of interface RefClass
	//

	/**
	 * Create a refstruct.
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier) struct).getName(), params);
		} else {
			// InvalidCallException
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}

	/**
	 * Create a refstruct.
	 */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A name that contains a dot after its first character is treated as already qualified;
		// any other name is prefixed with this class's qualified name.
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = this.___qualifiedName + '.' + structName;
		}
		return ___repository.refCreateStructM1(sn, params);
	}

	/**
	 * Return enum Literals.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType) object).getName(), name);
		} else {
			RefObject mo = object.refMetaObject();
			// Type exists and has a name?
			if (mo != null && mo instanceof ModelElement) {
				String nameEnum = ((ModelElement) mo).getName();
				return refGetEnum(nameEnum, name);
			}
			return null;
		}
	}

	/**
	 * Return enum Literals.
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." + enumName, name);
		// The constructor never returns null, so each call inserts a fresh enum object into the
		// repository.
		if (impl != null) {
			// Insert object into model
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}


	/**
	 * This method is defined in M1 instances only
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}


	/**
	 * Deletes an instance of a RefBaseObject
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);

		// Remove instance from list
		___refInstances.remove(rbo);
	}

	/**
	 * Deletes all instance of a refObject
	 */
	public void deleteInstances() {
		// The repository delete comes first and reads the live view, so the local list is cleared
		// only after it succeeds.
		___repository.deleteM1(refAllOfClass());

		// Clear list
		___refInstances.clear();
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// A missing class is turned into an Error, so a lookup failure in the static
			// initializer stops this class from loading.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
