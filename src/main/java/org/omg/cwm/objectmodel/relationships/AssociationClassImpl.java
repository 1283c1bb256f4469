/*
 * Acts as the class-level proxy for Association objects held in a repository. Both
 * createAssociation methods go through refCreateInstance, which trims the arguments to at most
 * three positions and passes them to the shared Instantiator, falling back to an MMRObject. It
 * then stamps the new object with this proxy and its package names, keeps it in ___refInstances
 * and inserts it into the repository; deleteInstance and deleteInstances remove it from both.
 * Equality and hashing rest on the MOF id. Feature get and set calls are rejected, while package,
 * enum and struct lookups resolve names through the repository's top-level M1 package and this
 * proxy's qualified name.
 */
package org.omg.cwm.objectmodel.relationships;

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

public class AssociationClassImpl implements Serializable, IMMRObject, IRefClass, AssociationClass {
	static final long serialVersionUID = 1594817623L;
	static Class refBaseObjectClass;
	/**
	 * Resolving the class through classForName caches it in refBaseObjectClass, so later uses skip
	 * the lookup.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass == null) ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Transient, like the repository and instance list, so these fields are not written when the
	 * object is serialized; set___Repository lets a caller attach the repository again.
	 */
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
	/**
	 * Holds each object created through refCreateInstance; refAllOfClass exposes it and the delete
	 * methods shrink it.
	 */
	protected transient List ___refInstances = new LinkedList();

	public AssociationClassImpl() {
	}

	/**
	 * Only this constructor assigns a MOF id; after the no-argument one, set___MofId or ___copy
	 * must run before equals or hashCode, since both dereference ___mofId.
	 */
	public AssociationClassImpl(IRepository repository) {
		this.___repository = repository;

		this.___mofId = Repository.createMofId();
	}

  public Association createAssociation()
  {
    return(Association)refCreateInstance(null);
  }

  public Association createAssociation(String name, VisibilityKind visibility, boolean isAbstract)
  {
      // Positions matter: correctConstructorArgs reads them as name, visibility and the abstract
      // flag, in that order.
      ArrayList ___list = new ArrayList(3);
		___list.add(name);
		___list.add(visibility);
		___list.add(new Boolean(isAbstract));
    return(Association)refCreateInstance(___list);
  }

  private boolean isSingleton()
  {
    return false;
  }

  private boolean isAbstract()
  {
    return false;
  }

	public String toString() {
		// Produces "qualifiedName::mofId (identity string) ", with "null" printed for an unset
		// name.
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject() {
		// The metaobject is looked up by its fixed qualified name on each call rather than read
		// from ___metaObject.
		return this.___repository.selectM2ByName("org.omg.cwm.objectmodel.Relationships.Association", false);
	}

	public RefPackage refImmediatePackage() {
		// A cached package that is the M1 root reports as null; otherwise a missing cache is
		// filled once from the stored package name, unless that name is itself the root marker, in
		// which case null is returned.
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName()))
				return null;
		} else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
			this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		}

		return this.___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no enclosing package, or the M1 root, the repository's top level M1 package is
		// returned.
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();

		// Climbs through the package's own outermost package, keeping the immediate package if
		// that call yields null.
		if ((rp != null) && (!rp.equals(this))) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	public String refMofId() {
		return this.___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created for each call; the collection it returns is passed through
		// unchanged.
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
	 * A String argument is taken as a MOF id, so equals("id") is true when ids match; any other
	 * type leaves otherMofId null and the result false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if ((other instanceof RefBaseObject)) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if ((other instanceof String)) {
			otherMofId = (String) other;
		}
		return this.___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}

	public boolean is___Changed() {
		return this.___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return this.___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
		return this.___state;
	}

	public void set___State(StateEnum state) {
		// The new state goes through StateEnum.changeState, so the stored value depends on the
		// current one and may differ from the argument.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return this.___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return this.___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return this.___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Copies identity and audit data but resets the composite to null; state, instantiator and
	 * instance list are left as they were.
	 */
	public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();

		if ((o instanceof Association)) {
		}
	}

	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	public String get___QualifiedName() {
		return this.___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Storing the M1 root as null keeps refImmediatePackage from ever returning the root
		// package.
		if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}

	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
	 * from outermost to nearest: if this proxy's instantiator is A and A's is B, the result is [B,
	 * A]. With no instantiator it is empty.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else {
				list.add(0, parent);
			}

			parent = parent.get___Instantiator();
		}

		return list;
	}

	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * A feature that is not a ModelElement is ignored without error.
	 */
	public void refSetValue(RefObject feature, Object value) {
		if ((feature != null) && ((feature instanceof ModelElement)))
			refSetValue(((ModelElement) feature).getName(), value);
	}

	/**
	 * Every name fails: null gives InvalidNameException, any other name InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * A feature that is not a ModelElement yields null instead of an exception.
	 */
	public Object refGetValue(RefObject feature) {
		if ((feature instanceof ModelElement)) {
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}

	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Copies at most three leading arguments and drops the rest; only the third is altered, a null
	 * there becoming false. Example: ["A", null, null] gives ["A", null, false], a one-element
	 * list stays one element, and null input returns null.
	 */
	private List correctConstructorArgs(List args) {
		if (args == null) {
			return null;
		}

		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) {
			o = i.next();
			if (o == null)
				list.add(null);
			else {
				list.add(o);
			}
		}
		if (i.hasNext()) {
			o = i.next();

			list.add(o);
		}
		if (i.hasNext()) {
			o = i.next();
			if (o == null)
				list.add(new Boolean(false));
			else {
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * Each object created here is registered both in the local list and in the repository, in that
	 * order.
	 */
	public RefObject refCreateInstance(List args) {
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}

		if ((isSingleton()) && (this.___refInstances.size() > 0)) {
			throw new AlreadyExistsException((RefObject) this.___refInstances.get(0));
		}

		RefObject o = null;
		try {
			List list = correctConstructorArgs(args);
			// The normalized list goes to the Instantiator, while the MMRObject fallback receives
			// the caller's original arguments.
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
			if (o == null) {
				o = new MMRObject(this.___repository, args);
			}
		} catch (TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
		}

		if (o == null) {
			String stra = "";
			if (args != null) {
				int i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext()) {
					Object arg = iter.next();
					if ((arg != null) && ((arg instanceof String))) {
						// String arguments are shortened to their first 30 characters plus " ... "
						// for the message: a 40-character name shows 30 characters, while an empty
						// string is left as is.
						int len = ((String) arg).length();
						if (len > 30)
							len = 30;
						if (len > 0) {
							arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
						}
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();

					i++;
				}
			}

			throw new CreateException("2601", new Object[] { getClass().getName(), stra });
		}

		// The new object inherits this proxy's qualified name and package data, so its own package
		// lookups resolve to the same package.
		if ((o instanceof IMMRObject)) {
			((IMMRObject) o).set___Instantiator(this);
			((IMMRObject) o).set___QualifiedName(get___QualifiedName());
			((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
		}
		this.___refInstances.add(o);
		List l = new LinkedList();
		l.add(o);
		// The repository receives the object in a one-element list.
		this.___repository.insertM1(l);
		return o;
	}

	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = this.___repository.getTopLevelPackageM1();
		// Gathers the metaobject's subtypes plus the metaobject itself, looks up each one's class
		// proxy under the top-level M1 package by encoded qualified name, and concatenates their
		// instances.
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		Collection col = mo.allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();
		while (iter.hasNext()) {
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
		// The view is read-only but live, so later creations and deletions show through it.
		return Collections.unmodifiableCollection(this.___refInstances);
	}

	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if ((struct instanceof Classifier)) {
			return refCreateStruct(((Classifier) struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A dot after the first character marks an already qualified name; otherwise this proxy's
		// qualified name is prefixed. Example: with "P.Association", "Point" becomes
		// "P.Association.Point", while "X.Point" is used as given.
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
		}

		return this.___repository.refCreateStructM1(sn, params);
	}

	public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType supplies its own name; any other object supplies the name of its
		// metaobject, and null is returned when that metaobject is not a ModelElement.
		if ((object instanceof EnumerationType)) {
			return refGetEnum(((EnumerationType) object).getName(), name);
		}

		RefObject mo = object.refMetaObject();
		if ((mo != null) && ((mo instanceof ModelElement))) {
			String nameEnum = ((ModelElement) mo).getName();
			return refGetEnum(nameEnum, name);
		}

		return null;
	}

	public RefEnum refGetEnum(String enumName, String name) {
		// The enum name is qualified by this proxy's name, and a new enum object is inserted into
		// the repository on each call.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			this.___repository.insertM1(l);
		}

		return impl;
	}

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Removes the object from the repository first, then from the local list.
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		this.___repository.deleteM1(objects);

		this.___refInstances.remove(rbo);
	}

	public void deleteInstances() {
		// Must run before the clear below: refAllOfClass is a live view, so clearing first would
		// pass an empty collection to the repository.
		this.___repository.deleteM1(refAllOfClass());
		this.___refInstances.clear();
	}

	/**
	 * Turns the checked ClassNotFoundException into an error so the method can be used in a static
	 * field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
