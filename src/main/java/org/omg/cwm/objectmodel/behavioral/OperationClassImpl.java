/*
 * Acts as the JMI class proxy for CWM Operation objects in an MMR repository. refCreateInstance
 * normalizes the constructor arguments and asks the Instantiator for a typed object, falling back
 * to a generic MMRObject. It stamps the new object with this proxy's naming and package, records
 * it in the in-memory instance list and inserts it into the repository. Reflective feature get/set
 * is refused, while extent queries read that list (refAllOfClass) or walk the metaclass and its
 * subtypes (refAllOfType). Identity, equality and hashing rest only on the MOF id, which the
 * no-arg constructor leaves null, so set___MofId or ___copy must run before these are used.
 */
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

import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class OperationClassImpl implements java.io.Serializable, IMMRObject, IRefClass, OperationClass 
{

	static final long serialVersionUID = -1016189391;


	/**
	 * The logging location is keyed by the RefBaseObject class, which is resolved through
	 * classForName on first use and cached in refBaseObjectClass.
	 */
	protected static final Location ___location = Utilities.getUtilities()
		.getLocation((OperationClassImpl.refBaseObjectClass == null) ? OperationClassImpl.refBaseObjectClass = OperationClassImpl.classForName("javax.jmi.reflect.RefBaseObject") : OperationClassImpl.refBaseObjectClass
	);


	protected String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion  = "1.1.1";
	/**
	 * The repository, meta object, composite, instantiator and package cache are transient, so
	 * after deserialization they must be supplied again, for example through set___Repository and
	 * set___ImmediatePackage.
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
	/**
	 * Lazily filled cache; refImmediatePackage resolves it from ___qualifiedNameImmediatePackage
	 * the first time it is asked for.
	 */
	protected transient RefPackage ___immediatePackage = null;

	// Instances
	protected transient List ___refInstances = new LinkedList();



	public OperationClassImpl()
	{
	}
	/**
	 * Binds the proxy to its repository and draws a fresh MOF id, so equals and hashCode are
	 * usable at once.
	 */
	public OperationClassImpl(IRepository repository)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public Operation createOperation()
	{
		return  (Operation) refCreateInstance(null);
	}
	/**
	 * The five values are packed in attribute order (name, visibility, ownerScope, isQuery,
	 * isAbstract); correctConstructorArgs reads them by position, so this order must not change.
	 */
	public Operation createOperation( String name, VisibilityKind visibility, ScopeKind ownerScope, boolean isQuery , boolean isAbstract)
	{
		ArrayList ___list = new ArrayList(5);
		___list.add(name);
		___list.add(visibility);
		___list.add(ownerScope);
		___list.add(new Boolean(isQuery));
		___list.add(new Boolean(isAbstract));
		return (Operation) refCreateInstance( ___list);
	}



	private boolean isSingleton()
	{
		return false;
	}

	private boolean isAbstract()
	{
		return false;
	}

	public String toString()
	{
		// Renders as qualifiedName::mofId followed by Object's default text in parentheses; a null
		// qualified name prints as "null".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject()
	{
		// The metaclass is looked up by its fully qualified M2 name on every call rather than
		// cached.
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.Operation", false);

	}

	/**
	 * A cached package is returned unless it is the M1 root, which reads as no package. With no
	 * cache, the stored qualified name is resolved through the M1 top-level package, except when
	 * it is absent or names the root; the result is cached.
	 */
	public RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null; // do not return this package
			}
		} else {
			if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
			}
		}

		return ___immediatePackage;
	}

	/**
	 * With no package, or only the root above it, the M1 top-level package of the repository
	 * is the outermost package.
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// Guards against asking this object for its own outermost package; a null answer from the
		// parent keeps the immediate package as the result.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;	
			}
		}
		return rp;
	}

	public String refMofId()
	{
		return ___mofId;
	}


	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);

	}

	public IRepository get___Repository()
	{
		return ___repository;
	}
	public void set___Repository(IRepository repository)
	{
		this.___repository = repository;
	}

	/**
	 * Accepts either another RefBaseObject or a raw MOF id string, so equals("abc") is true when
	 * this proxy's id is "abc"; any other type compares against null and gives false.
	 */
	public boolean equals(java.lang.Object other)
	{
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else {
			if (other instanceof String) {
				otherMofId = (String)other;
			}
		}
		return ___mofId.equals(otherMofId);
	}
	public int hashCode()
	{
		return ___mofId.hashCode();
	}

	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State()
	{
		return ___state;
	}
	public void set___State(StateEnum state)
	{
		// StateEnum.changeState decides the resulting state from the current and requested one, so
		// the stored value need not equal the argument.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}
	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}
	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(String release)
	{
		___release = release;
	}
	public String get___Release()
	{
		return ___release;
	}

	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}
	public int get___Deprecated()
	{
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}

	/**
	 * Takes over identity, naming, package and bookkeeping stamps from another object; the
	 * composite is reset to null, while the state and instantiator of this object are left
	 * unchanged.
	 */
	public void ___copy(IMMRObject o)
	{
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

		if (o instanceof Operation) {
		}
	}

	public String get___MofId()
	{
		return ___mofId;
	}
	public void set___MofId(String mofId)
	{
		___mofId = mofId;
	}

	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}
	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}
	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// The M1 root package is stored as null, matching how refImmediatePackage treats the root
		// as no package.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
	 * from the outermost instantiator to the immediate one: if B created A and A created this, the
	 * result is [B, A].
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent=parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
		}
		return list;
	}

	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}
	public void set___Instantiator(IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return true;
	}

	/**
	 * Features that are not ModelElements are silently ignored; named ones are forwarded and end
	 * in an exception.
	 */
	public void refSetValue(RefObject feature, java.lang.Object value)
	{
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}
	/**
	 * Throws on every call: InvalidNameException for a null name, otherwise InvalidCallException,
	 * because this proxy exposes no settable features.
	 */
	public void refSetValue(String featureName, java.lang.Object value)
	{
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} else {
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	/**
	 * Returns null for non-ModelElement features; named ones are forwarded to the string overload,
	 * which throws.
	 */
	public java.lang.Object refGetValue(RefObject feature)
	{
		java.lang.Object o = null;
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		return o;
	}
	public java.lang.Object refGetValue(String featureName)
	{
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refGetValue");
	}


	/**
	 * This proxy defines no operations, and both overloads return null for any request.
	 */
	public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args)
	throws RefException
	{
		return null;
	}
	public java.lang.Object refInvokeOperation(String requestedOperation, List args)
	throws RefException
	{
		return null;
	}

	// copies the constructor arguments, filling missing boolean values with false
	private List correctConstructorArgs(List args) {
		// A null list stays null. Each of the five positions is copied only if present, so ["op",
		// null, null] yields three entries; null isQuery or isAbstract become false, and entries
		// past the fifth are dropped.
		if (args == null) return null;
		List list = new LinkedList(); // copied args
		java.lang.Object o = null;
		Iterator i = args.iterator();

		// going through attributes list
		// attribute 0 (name) is of type String
		if (i.hasNext()) {
			o = i.next(); // name
			if(o == null) {
				list.add(null);
			} else {
				list.add(o);
			}
		}
		// attribute 1 (visibility) is of type VisibilityKind
		if (i.hasNext()) {
			o = i.next(); // visibility
			list.add(o);
		}
		// attribute 2 (ownerScope) is of type ScopeKind
		if (i.hasNext()) {
			o = i.next(); // ownerScope
			list.add(o);
		}
		// attribute 3 (isQuery) is of type boolean
		if (i.hasNext()) {
			o = i.next(); // isQuery
			if(o == null) {
				list.add(new Boolean(false));
			} else {
				list.add(o);
			}
		}
		// attribute 4 (isAbstract) is of type boolean
		if (i.hasNext()) {
			o = i.next(); // isAbstract
			if(o == null) {
				list.add(new Boolean(false));
			} else {
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * Used for creating instances of class but not for creating instances of package
	 */

	public RefObject refCreateInstance(List args)
	{
		// Both isAbstract and isSingleton return false here, so neither of these two checks
		// rejects a call.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class"); // abstract
		}
		if (isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		}
		RefObject o = null;
		try {
			List list = correctConstructorArgs(args);
			// The Instantiator receives the normalized list, while the MMRObject fallback below is
			// built from the caller's original args.
			o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (o == null) {
				// instance has not been returned by Instantiator,
				// simple instance can be generated
				o = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			// A type mismatch is rethrown unchanged; any other failure is wrapped in
			// CreateException with code "2601", this class name and the exception text.
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new java.lang.Object[] {getClass().getName(), e.toString()});
		}
		if (o == null) {
			String stra = "";
			if (args != null) {
				int i = 0;
				java.lang.Object arg;
				for (java.util.Iterator iter = args.iterator(); iter.hasNext();) {
					arg = iter.next();
					if (arg != null && arg instanceof String) {
						int len = ((String)arg).length();
						if (len > 30) len = 30;
						if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException("2601", new java.lang.Object[] {getClass().getName(), stra});
		}
		// The new object inherits this proxy's qualified name and package, so its package lookups
		// resolve the same way as the proxy's.
		if (o instanceof IMMRObject) {
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The object is recorded locally before being inserted into the repository as a
		// one-element batch; refAllOfClass therefore lists it immediately.
		___refInstances.add(o);
		List l = new LinkedList();
		l.add(o);
		___repository.insertM1(l);
		return o;
	}

	/**
	 * Collects the extents of the metaclass and all of its subtypes, looking each class proxy up
	 * by its encoded qualified name under the M1 top-level package; null extents are skipped, and
	 * the result is a read-only snapshot.
	 */
	public Collection refAllOfType()
	{
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = ((MofClassImpl)refMetaObject());
		Collection col = mo.allSubtypes();
		col.add(mo);
		java.util.Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null) {
				l.addAll(c);
			}
		}
		return java.util.Collections.unmodifiableCollection(l);
	}


	public Collection refAllOfClass()
	{
		// Returns a live read-only view, so later creations and deletions through this proxy show
		// up in it.
		return  Collections.unmodifiableCollection(___refInstances);
	}



	// following methods are used for structs only

	public RefStruct refCreateStruct(RefObject struct, List params)
	throws TypeMismatchException
	{
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * A name containing a dot after its first character is taken as already qualified; otherwise
	 * it is prefixed, so "Param" becomes qualifiedName + ".Param". A name that starts with '.' is
	 * also prefixed.
	 */
	public RefStruct refCreateStruct(String structName, List params)
	throws TypeMismatchException
	{
		String sn;
		if (structName.indexOf('.')>0) {
			sn = structName; //fully qualified name already
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn, params);
	}

	/*
	 * returns a RefEnum instance
	 *
	 * @param object the associated Enumeration of this RefEnum
	 */
	public RefEnum refGetEnum(RefObject object, String name)
	{
		// An EnumerationType supplies its own name; any other object is named by its meta object,
		// and null is returned when that meta object is not a ModelElement.
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), name);
		}
		RefObject mo = object.refMetaObject();
		String nameEnum = null;
		if (mo != null && mo instanceof ModelElement) {
			nameEnum = ((ModelElement)mo).getName();
		} else {
			return null;
		}
		return refGetEnum(nameEnum, name);
	}

	/*
	 * returns a RefEnum instance
	 * @param enumName name of enumeration
	 * @param name literal name of a enum value
	 */
	public RefEnum refGetEnum(String enumName, String name)
	{
		// The enum is qualified by this proxy's name and inserted into the repository on every
		// call, so repeated calls each register a new RefEnumImpl.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}


	/**
	 * For composite associations
	 */
	public AssociationsContainer get___AssociationsContainer()
	{
		// This proxy keeps no composite associations and returns null.
		return null;
	}

	/*
	 * removes the given instance
	 */
	public void deleteInstance(RefBaseObject rbo) {
		// The repository deletion runs first; the object is then dropped from the local list, so
		// refAllOfClass stops showing it.
		java.util.Collection objects = new java.util.ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}

	public void deleteInstances() {
		// The repository receives the view over the local list, and the list is cleared only after
		// that call returns.
		___repository.deleteM1(this.refAllOfClass());
		___refInstances.clear();
	}

	/**
	 * Old JDK compatibility
	 */
	static Class refBaseObjectClass;
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class makes
	 * the static ___location initializer fail with an error.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}    

}
