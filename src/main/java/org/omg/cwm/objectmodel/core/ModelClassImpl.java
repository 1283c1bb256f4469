/*
 * Acts as the reflective class proxy for CWM Model objects held in a repository. refCreateInstance
 * builds each instance through the shared Instantiator, stamps it with this proxy's names and
 * package, records it in ___refInstances and inserts it into the repository. Identity rests only
 * on the MOF id, and the immediate package is resolved lazily from its stored qualified name.
 * Transient fields are not restored by deserialization: readObject rebuilds only the instance
 * list, so the repository stays null until set___Repository or ___copy sets it.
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

import java.io.IOException;
import java.io.ObjectInputStream;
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
import javax.jmi.reflect.TypeMismatchException;

public class ModelClassImpl implements Serializable, 
	IMMRObject, IRefClass, ModelClass
{
	/**
	 * Fixed serial version; default serialization writes every non-transient field below.
	 */
	static final long serialVersionUID = -1611042129L;

	/**
	 * The static Class field caches RefBaseObject so that classForName runs only while it is still
	 * null.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(ModelClassImpl.refBaseObjectClass == null ? ModelClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : ModelClassImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Field initializers do not run on deserialization, so on a deserialized object this is null;
	 * state changes go through set___State.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Cleared by ___copy and set by set___ImmediateComposite; nothing in this class reads it.
	 */
	protected transient RefFeatured ___composite = null;
	/**
	 * Parent link of the instantiator chain walked by get___ListOfInstantiators.
	 */
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/**
	 * Used in toString, as the prefix for struct and enum names, and copied onto each created
	 * instance.
	 */
	protected String ___qualifiedName;
	/**
	 * Lets refImmediatePackage look the package up when ___immediatePackage is still null.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * Instances created here; refAllOfClass exposes it read-only and the delete methods shrink it.
	 */
	protected transient List ___refInstances = new LinkedList();
	static Class refBaseObjectClass;

	public ModelClassImpl() {
		super();
	}

	/**
	 * Only this constructor assigns a MOF id; with the no-arg one the id stays null, and equals
	 * and hashCode need it set first.
	 */
	public ModelClassImpl(IRepository repository) {
		super();
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	/**
	 * A null argument list stays null through correctConstructorArgs.
	 */
	public Model createModel() {
		return (Model)refCreateInstance(null);
	}

	/**
	 * Name first, then visibility; correctConstructorArgs passes on exactly these two.
	 */
	public Model createModel(String name, VisibilityKind visibility) {
		ArrayList ___list = new ArrayList(2);
		___list.add(name);
		___list.add(visibility);
		return (Model)refCreateInstance(___list);
	}

	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract() {
		return false;
	}

	public String toString() {
		// Prints the qualified name, the MOF id and Object's class@hash form, e.g. "x.Model::id
		// (…ModelClassImpl@1a2b) ".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject() {
		// Looked up on every call by the fixed M2 qualified name; refAllOfType casts the result to
		// MofClassImpl.
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Model", false);
	}

	/**
	 * A cached M1 root counts as no parent and gives null. With no cache, the package is fetched
	 * and cached only when the stored name is non-null and not the root; otherwise null is
	 * returned.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
		} else {
			if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * With no parent, or the root as parent, the repository's M1 top-level package is returned.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
		// Climbs further by asking the parent for its own outermost package; a null answer keeps
		// the immediate package as the result.
		if ((rp != null) && (rp.equals(this) == false)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) rp = rp_;
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository()
	{
		return this.___repository;
	}

	public void set___Repository(IRepository repository)
	{
		this.___repository = repository;
	}

	/**
	 * Compares MOF ids only: a RefBaseObject by its refMofId, a String as the id itself, and any
	 * other type as null, which is unequal.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return (___mofId.equals(otherMofId));
	}

	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed()
	{
		return this.___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New()
	{
		return this.___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State()
	{
		return this.___state;
	}

	public void set___State(StateEnum state)
	{
		// StateEnum.changeState picks the resulting state from the current and the requested one.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion()
	{
		return this.___generatorVersion;
	}

	public void set___CreatedAt(String createdAt)
	{
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy()
	{
		return this.___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return this.___lastChangedBy;
	}

	public void set___Release(String release)
	{
		this.___release = release;
	}

	public String get___Release()
	{
		return this.___release;
	}

	public void set___Deprecated(int deprecated)
	{
		this.___deprecated = deprecated;
	}

	public int get___Deprecated()
	{
		return this.___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		this.___composite = feature;
	}

	/**
	 * Takes identity, names, package and audit fields from o; the composite is reset to null,
	 * while instantiator, state and instance list keep their values.
	 */
	public void ___copy(IMMRObject o)	{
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
		if (o instanceof Model) {
		}
	}
	public String get___MofId()
	{
		return this.___mofId;
	}

	public void set___MofId(String mofId)
	{
		this.___mofId = mofId;
	}

	public String get___QualifiedName()
	{
		return this.___qualifiedName;
	}
	public String get___QualifiedNameImmediatePackage()
	{
		return this.___qualifiedNameImmediatePackage;
	}
	public RefPackage get___ImmediatePackage()
	{
		return this.___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName)
	{
		this.___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	/**
	 * The M1 root is stored as null, matching how refImmediatePackage treats the root as no
	 * parent.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		if ((immediatePackage != null) && 
			(((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			this.___immediatePackage = null;
		} else {		
			this.___immediatePackage = immediatePackage;
		}
	}
	/**
	 * Walks up the instantiator chain and puts each ancestor at the front, so the outermost comes
	 * first: for this→A→B the result is [B, A]. It is empty when there is no instantiator.
	 */
	public List get___ListOfInstantiators()	{
		ArrayList list = new ArrayList(1);
		for ( IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator() ) {
			if( 0 == list.size() )
				list.add(parent);
			else
				list.add(0, parent);
		}
		return list;
	}

	public IMMRObject get___Instantiator()
	{
		return this.___instantiator;
	}
	public void set___Instantiator(IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Only a ModelElement feature is forwarded, by its name; anything else, including null, does
	 * nothing.
	 */
	public void refSetValue(RefObject feature, Object value)	{
		if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
	}

	/**
	 * The proxy has no settable features: a null name gives InvalidNameException and any other
	 * name gives InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value)
	{
		if (featureName == null) {throw new InvalidNameException(featureName); }
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * A feature that is not a ModelElement yields null instead of an exception.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue( ((javax.jmi.model.ModelElement)feature).getName());
		}
		return null;
	}

	/**
	 * Same rule as refSetValue: null gives InvalidNameException, any name gives
	 * InvalidCallException.
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null) {throw new InvalidNameException(featureName); }
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args)
		throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args)
		throws RefException {
		return null;
	}

	// Passes on at most the first two constructor arguments.
	private List correctConstructorArgs(List args) {
		// An empty list gives an empty list, and [name, vis, extra] gives [name, vis].
		if (args == null) return null;
	    List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) {
			o = i.next();
			if (o == null)
				list.add(null);
			else
				list.add(o);
		}
		if (i.hasNext()) {
			list.add(i.next());			
		}
		return list;
	}

	/**
	 * Order: reject abstract or singleton cases, create through the Instantiator with the trimmed
	 * arguments, stamp the instance, record it locally, then insert it into the repository. A
	 * TypeMismatchException passes through unchanged; any other exception becomes CreateException
	 * "2601" carrying the class name and the cause text.
	 */
	public RefObject refCreateInstance(List args)	{
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
	 	if (isSingleton() && (___refInstances.size() > 0)) {
			throw new AlreadyExistsException( (RefObject)___refInstances.get(0));
		}
		Object instance;
		try {
			List list = correctConstructorArgs(args);
			instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (instance == null)
				instance = new MMRObject(___repository, args);
		} catch (TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
		}
		if (instance == null) {
			// Each argument is rendered as " i: [type] = value"; every non-empty string is cut to
			// at most 30 characters and followed by " ... ".
			String argsText = "";
			if (args != null) {
				int i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext()) {
					Object arg = iter.next();
					if((arg != null) && (arg instanceof String)) {
						int len = ((String)arg).length();
						if(len > 30) {
							len = 30;
						}
						if(len > 0) {
							arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
						}
					}
					argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException("2601", new Object[] { getClass().getName(), argsText });
		}
		// Copying names and package lets the instance resolve its package the same way this proxy
		// does.
		if (instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
		___refInstances.add(instance);
		// insertM1 takes a list, so the single instance is wrapped in one.
		List l = new LinkedList();
		l.add(instance);
		___repository.insertM1(l);
		return (RefObject)instance;
	}

	/**
	 * Gathers instances of Model and of all its subtypes. For each meta class it resolves the
	 * class proxy in the M1 root by its encoded qualified name and adds that proxy's
	 * refAllOfClass. The result is a read-only copy taken at call time.
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		Collection col = mo.allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();
		while(iter.hasNext()) {
			javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null)
				l.addAll(c);
		}
		return Collections.unmodifiableCollection(l);
	}

	public Collection refAllOfClass() {
		// A read-only live view: later creates and deletes show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof javax.jmi.model.Classifier)
			return refCreateStruct( ((javax.jmi.model.Classifier)struct).getName(), params);
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params)	throws TypeMismatchException {
		// A dot at any position after the first marks a qualified name; otherwise this class's
		// name is prefixed, e.g. "Pos" becomes "<qualifiedName>.Pos", and so does ".Pos".
		String sn = structName;
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn, params);
	}

	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum( ((EnumerationType)object).getName(), name);
		}
		// Otherwise the enum name is taken from the object's meta object; null is returned when
		// that is missing or not a ModelElement.
		RefObject mo = object.refMetaObject();
		if ((mo == null) || !(mo instanceof javax.jmi.model.ModelElement)) return null;
		String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
		return refGetEnum(nameEnum, name);
	}

	public RefEnum refGetEnum(String enumName, String name) {
		// The enum type name is this class's qualified name, ".", and enumName; every call inserts
		// a new enum value into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return (RefEnum)impl;
	}

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		// LinkedList.remove matches with rbo's equals against each stored instance.
		___refInstances.remove(rbo);
	}

	public void deleteInstances() {
		// deleteM1 receives the live view before the clear; clearing first would hand it an empty
		// collection.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient, so it would be null after default reading; the other transient fields stay
		// null.
		___refInstances = new LinkedList();
	}


	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called from
	 * the ___location initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
 		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
