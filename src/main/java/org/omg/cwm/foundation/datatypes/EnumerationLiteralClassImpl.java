/*
 * Acts as the JMI class proxy for the CWM EnumerationLiteral metaclass inside an MMR repository:
 * it creates, tracks and deletes EnumerationLiteral instances and answers reflective queries about
 * them. refCreateInstance trims the arguments to three, asks the Instantiator for an object (or
 * falls back to a generic MMRObject), stamps it with this proxy's qualified names and package,
 * records it in ___refInstances and inserts it into the repository. ___refInstances is the state
 * shared by refAllOfClass, deleteInstance and deleteInstances, while refAllOfType collects
 * instances from every subtype's proxy through the top-level M1 package. equals and hashCode rest
 * only on ___mofId. Feature get and set throw, and operations return null.
 */
package org.omg.cwm.foundation.datatypes;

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

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class EnumerationLiteralClassImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.foundation.datatypes.EnumerationLiteralClass {

	static final long serialVersionUID = -1097392112L;

	/**
	 * refBaseObjectClass has no initializer of its own, so the Class assigned inside this ternary
	 * during static initialization is kept.
	 */
	protected static final Location		___location = Utilities.getUtilities().getLocation(((EnumerationLiteralClassImpl.refBaseObjectClass==null)?(EnumerationLiteralClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")):EnumerationLiteralClassImpl.refBaseObjectClass));

	protected String                    ___mofId;

	/**
	 * Transient and not restored by deserialization, so a deserialized proxy has null here and
	 * both is___New and is___Changed return false.
	 */
	protected transient StateEnum		___state = StateEnum.STATE_NEW;

	protected final String				___generatorVersion = "1.1.1";

	protected transient IRepository	___repository;

	protected transient RefObject		___metaObject;

	protected transient RefFeatured		___composite = null;

	protected transient IMMRObject		___instantiator;

	protected String					___createdAt;

	protected String					___createdBy;

	protected String					___lastChangedAt;

	protected String					___lastChangedBy;

	protected String					___release;

	protected int					    ___deprecated;

	protected String					___qualifiedName;

	protected String					___qualifiedNameImmediatePackage;

	protected transient RefPackage		___immediatePackage = null;

	/**
	 * Backing list for refAllOfClass. It holds each instance made by refCreateInstance until
	 * deleteInstance or deleteInstances removes it.
	 */
	protected transient List            ___refInstances     = new LinkedList();


	public EnumerationLiteralClassImpl(){
		super();
	}

	/**
	 * Assigns a fresh MOF id. The no-arg constructor leaves the repository and id null, so they
	 * must come from the setters or ___copy before equals, hashCode or any repository call is
	 * used.
	 */
	public EnumerationLiteralClassImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	public org.omg.cwm.foundation.datatypes.EnumerationLiteral createEnumerationLiteral() {
		return (org.omg.cwm.foundation.datatypes.EnumerationLiteral)refCreateInstance(null);
	}

	/**
	 * The list order name, visibility, value is positional. correctConstructorArgs and the
	 * Instantiator receive it in exactly this order.
	 */
	public org.omg.cwm.foundation.datatypes.EnumerationLiteral createEnumerationLiteral(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.Expression value) {
		ArrayList ___list = new ArrayList(3);
		___list.add(name);
		___list.add(visibility);
		___list.add(value);
		return (org.omg.cwm.foundation.datatypes.EnumerationLiteral)refCreateInstance(___list);
	}

	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract()    {
		return false;
	}

	/**
	 * Yields e.g. "Q::ID (SomeClass@1a2b) ", where the bracketed part is Object.toString of this
	 * proxy.
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId)
			.append(" (").append(super.toString()).append(") ")
			.toString();
	}

	/**
	 * Resolved by fixed qualified name on every call, with no caching, so it reflects the
	 * repository's current M2 content.
	 */
	public RefObject refMetaObject() {
		return (RefObject)___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.EnumerationLiteral",false);
	}

	/**
	 * Resolves lazily: when nothing is cached and the stored package name is set and is not the M1
	 * root, the package is looked up once and cached. A cached M1 root package is reported as
	 * null.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		} else {
			if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
				___immediatePackage = ___repository.
					getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no enclosing package, or only the M1 root, the repository's top-level M1 package is
		// the outermost package.
		if (rp == null) return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
		// Delegates to the enclosing package's own outermost lookup. The equals check keeps the
		// method from recursing into this object, and a null answer keeps rp.
		if ((rp != null) && (!rp.equals(this))) {
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null) rp = outer;
		}
		return rp;
	}

	public String refMofId() {
		return this.___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Accepts either a RefBaseObject or a bare MOF id String. Any other type leaves otherMofId
	 * null, so the result is false.
	 */
	public boolean equals(Object other)	{
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return ___mofId.hashCode();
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
		// The new state is whatever StateEnum.changeState derives from the current and requested
		// states, not simply the argument.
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

	public void set___ImmediateComposite(RefFeatured feature)  {
		this.___composite = feature;
	}

	/**
	 * Copies identity and bookkeeping from another object but resets the composite. State,
	 * instantiator, metaobject and the instance list are left as they were.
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
		if (o instanceof org.omg.cwm.foundation.datatypes.EnumerationLiteral) {};
	}

	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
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
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * The M1 root package is stored as null, so refImmediatePackage treats it as having no
	 * enclosing package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			this.___immediatePackage = null;
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
	 * outermost first. For this→A→B the list goes [A], then [B, A]. This object itself is not
	 * included.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);

		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0,parent);
		}
		return list;
	}

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * A feature that is not a ModelElement is silently ignored. A ModelElement is forwarded by
	 * name, which always throws.
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null)
			if (feature instanceof javax.jmi.model.ModelElement) {
				refSetValue(((ModelElement)feature).getName(),value);
				return;
			}
	}

	/**
	 * The class proxy has no settable features: a null name gives InvalidNameException and any
	 * other name gives InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
		throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
	}

	/**
	 * Non-ModelElement features return null. Names go to the String overload, which always throws.
	 */
	public java.lang.Object refGetValue(RefObject feature) {
		if (feature instanceof javax.jmi.model.ModelElement) return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		return null;
	}

	public java.lang.Object refGetValue(String featureName) {
		if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
		throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
	}

	/**
	 * No operations are defined on this proxy, so both overloads return null without looking at
	 * their arguments.
	 */
	public java.lang.Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	public java.lang.Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	/**
	 * Keeps at most the first three arguments in a new list, so [n, v, e, x] becomes [n, v, e]. A
	 * shorter list is copied as is, an empty list gives an empty list, and null stays null.
	 */
	private List correctConstructorArgs(List args) {
		if (args == null) return null;
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) {
			o = i.next();
			if (o == null) list.add(null);
			else list.add(o);
		}
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) list.add(i.next());
		return list;
	}

	public RefObject refCreateInstance(List args) {

		// isAbstract and isSingleton both return false, so neither guard throws for this class.
		if (isAbstract()) throw new javax.jmi.reflect.InvalidCallException(null,null,"Abstract class");

		if (isSingleton() && (___refInstances.size() > 0))
			throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));

		RefObject o = null;
		Object instance = null;

		try {

			List list = correctConstructorArgs(args);

			// The Instantiator gets the trimmed list and this proxy. If it returns null, the
			// MMRObject fallback receives the original, untrimmed args.
			instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);

			if (instance == null) {
				instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
			}
		}
		catch (javax.jmi.reflect.TypeMismatchException tme) {
			// Type mismatches propagate unchanged. Every other exception is wrapped in
			// CreateException 2601 with the class name and the exception text.
			throw tme;
		}
		catch (Exception e) {
			throw new CreateException("2601",new Object[] {this.getClass().getName(),e.toString()});
		}

		if (instance == null) {
			String stra = "";
			if (args!=null) {
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext(); i++) {
					Object arg = iter.next();
					if (arg !=null && arg instanceof String) {
						int len = ((String)arg).length();
						if (len > 30) len = 30;
						if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
				}
			}
			throw new CreateException("2601",new Object[] {this.getClass().getName(),stra});
		}

		// Copies this proxy's naming and package onto the new object. Setting the instantiator
		// lets get___ListOfInstantiators walk back to this proxy.
		if (instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}

		// The instance is recorded locally before the repository insert, so it stays in
		// refAllOfClass even if insertM1 throws.
		___refInstances.add(instance);

		List l = new LinkedList();
		l.add(instance);
		___repository.insertM1(l);

		return (RefObject)instance;
	}

	/**
	 * Gathers instances of the metaclass and all its subtypes. Each type's class proxy is looked
	 * up in the top-level M1 package by its encoded qualified name, and proxies returning null are
	 * skipped.
	 */
	public java.util.Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        // Adds the metaclass itself to the collection returned by allSubtypes, so this class's own
        // instances are included.
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
        }
        // Read-only view over a freshly built list, so later creations do not show through.
        return Collections.unmodifiableCollection(l);
	}

	public java.util.Collection refAllOfClass() {
		// Read-only but live view of ___refInstances: later creates and deletes through this proxy
		// are visible to holders of it.
		return Collections.unmodifiableCollection(___refInstances);
	}

	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier)
			return refCreateStruct(((Classifier)struct).getName(),params);
		throw new InvalidCallException(struct,null,"refCreateStruct()");
	}

	/**
	 * A name with a dot after its first character is taken as already qualified. Otherwise it is
	 * prefixed, so "X" with qualified name "Q" becomes "Q.X", and ".X" becomes "Q..X".
	 */
	public RefStruct refCreateStruct(java.lang.String structName, List params) throws TypeMismatchException {
		String sn = structName;
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn,params);
	}

	/**
	 * An EnumerationType supplies its own name. Any other object supplies its metaobject's name,
	 * and null is returned when that is not a ModelElement.
	 */
	public RefEnum refGetEnum(RefObject object, java.lang.String name) {
		if (object instanceof EnumerationType)
			return refGetEnum(((EnumerationType)object).getName(),name);

		RefObject mo = object.refMetaObject();
		if (mo !=null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum,name);
		}
		return null;
	}

	/**
	 * Builds the enum qualified as qualifiedName.enumName and inserts a new RefEnumImpl into the
	 * repository on each call, even for a repeated pair.
	 */
	public RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName)
													.append(".").append(enumName).toString(),name);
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

	/**
	 * Deletes from the repository first, then removes locally. List.remove matches through equals,
	 * that is by MOF id.
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);

		objects.add(rbo);

		___repository.deleteM1(objects);

		___refInstances.remove(rbo);
	}

	/**
	 * Passes the live view of ___refInstances to deleteM1 and clears only afterwards. Clearing
	 * first would hand the repository an empty collection.
	 */
	public void deleteInstances() {
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called from
	 * a static field initializer.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cache for the RefBaseObject Class, filled by the ___location initializer.
	 */
	static Class refBaseObjectClass;

}
