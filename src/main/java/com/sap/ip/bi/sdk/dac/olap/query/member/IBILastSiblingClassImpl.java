/*
 * Acts as a JMI class proxy for IBILastSibling objects in a metadata repository: it creates
 * instances, keeps the ones it created, and answers the reflective queries the repository expects
 * of a RefClass. Both create methods funnel into refCreateInstance. It trims the arguments to at
 * most five and asks the repository's Instantiator for an object, falling back to a plain
 * MMRObject. It then stamps the result with this proxy's names and package, records it in
 * ___refInstances and inserts it into the repository. Many methods cast ___repository to its M1 or
 * M2 interface, so the repository and mofId must be set before they are used. Feature get and set
 * calls on the proxy itself are always rejected, because it defines no settable or readable
 * features.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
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

public class IBILastSiblingClassImpl implements Serializable,
		com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass,
		com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSiblingClass {

    static final long serialVersionUID = -262707140L;
		
	/**
	 * Resolved once at class load. refBaseObjectClass is still null then, so loadClass fills it,
	 * and a missing class surfaces as NoClassDefFoundError.
	 */
	protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation((IBILastSiblingClassImpl.refBaseObjectClass == null ? (IBILastSiblingClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBILastSiblingClassImpl.refBaseObjectClass));
		
	/**
	 * Sole identity of the proxy, because equals and hashCode read only this value; it must be
	 * non-null before either is called.
	 */
	protected String ___mofId;
	/**
	 * Starts as new. Later changes go through StateEnum.changeState rather than plain assignment.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient fields are not serialized. After deserialization they are null, including ___state
	 * and ___refInstances, since field initializers do not run then; set___Repository restores the
	 * repository.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	
	/**
	 * Audit values kept as plain strings, never parsed here; ___copy transfers them together.
	 */
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	
	/**
	 * Used as the prefix for struct and enum names and copied onto every instance this proxy
	 * creates.
	 */
	protected String ___qualifiedName;
	/**
	 * Package name that refImmediatePackage resolves lazily into ___immediatePackage.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Instances created by this proxy, in creation order; refAllOfClass exposes them and the
	 * delete methods shrink the list.
	 */
	protected transient List ___refInstances = new java.util.LinkedList();
	
	/**
	 * Leaves ___mofId and ___repository null, so a setter or ___copy must run before equals,
	 * hashCode or any repository call.
	 */
	public IBILastSiblingClassImpl() {
	}

	public IBILastSiblingClassImpl(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	/**
	 * Passes null arguments, which correctConstructorArgs returns unchanged to the Instantiator.
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling createIBILastSibling() {
		return (com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling) refCreateInstance(null);
	}
	
	/**
	 * Arguments are packed positionally as ID, LABEL, DESCRIPTION, NAME, VISIBILITY. Nulls are
	 * added too, so each value keeps its position.
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling createIBILastSibling(

java.lang.String ID,
java.lang.String LABEL,
java.lang.String DESCRIPTION,
java.lang.String NAME,
org.omg.cwm.objectmodel.core.VisibilityKind VISIBILITY) {
		java.util.ArrayList ___list = new java.util.ArrayList(5);

___list.add(ID);
___list.add(LABEL);
___list.add(DESCRIPTION);
___list.add(NAME);
___list.add(VISIBILITY);
		return (com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling) refCreateInstance(___list);
	}
	
	/**
	 * Fixed to false, so the singleton guard in refCreateInstance never fires for this class.
	 */
	private boolean isSingleton() {
		return false;
	}
	
	/**
	 * Fixed to false, so refCreateInstance never rejects creation as abstract.
	 */
	private boolean isAbstract() {
		return false;
	}
	
	/**
	 * Example: with qualified name "a.B" and mofId "M1", the result is "a.B::M1 (" followed by
	 * Object's class-and-hash text and ") ".
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}
		
	/**
	 * Looks the M2 definition up by its fixed qualified name on every call rather than caching it.
	 */
	public RefObject refMetaObject() {
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling", false);
	}

	/**
	 * A cached root package is reported as null. If only the package name is known and it is not
	 * the root name, the package is fetched from the top-level M1 package and cached for later
	 * calls. A root name leaves the result null.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		} else if (___qualifiedNameImmediatePackage !=null) {
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * With no immediate package, or with the root package, null is returned, since a class proxy
	 * is not a package. Otherwise the search recurses upward and keeps the nearer package when
	 * the parent returns null.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = null;
		RefPackage rp_ = null;
		rp = refImmediatePackage();
		if (rp==null) {
			return null;
		} else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return null;
		} else if (rp!=null && !((RefBaseObject)rp).equals(this)) {
			rp_ = ((RefBaseObject) rp).refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}
	
	/**
	 * Creates a fresh Verifyer for each check and passes deepVerify through unchanged.
	 */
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
	 * Accepts either a RefBaseObject or a bare mofId string. Any other argument compares against
	 * null and gives false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
		return ___mofId.equals(otherMofId);
	}
	
	/**
	 * Matches equals, since both depend on the mofId alone.
	 */
	public int hashCode() {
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
	 * Copies identity, repository, names, package and audit data from o. The composite is reset to
	 * null so the copy is not attached to o's owner. The instantiator and instance list stay as
	 * they were, and the IBILastSibling branch copies nothing extra.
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
		if (o instanceof IBILastSibling) {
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

	/**
	 * The root package is stored as null, matching how refImmediatePackage reports it.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage !=null && ((IMMRObject)immediatePackage)
				.get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}
	
	/**
	 * Walks up the instantiator chain and inserts each ancestor at the front, so the outermost
	 * comes first. Example: if A created B and B created this proxy, B is added first and A is
	 * then inserted before it, giving [A, B]. The list is empty when there is no instantiator.
	 */
	public List get___ListOfInstantiators() {
		IMMRObject parent;
		ArrayList list = new ArrayList(1); 
		parent = get___Instantiator();
		while (parent != null) {
			if (list.size()==0) {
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
	 * A null or non-ModelElement feature is ignored silently; otherwise the call is delegated by
	 * the feature's name.
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature == null || (!(feature instanceof ModelElement))) {
					return;
		}
		refSetValue( ((ModelElement) feature).getName(), value);
	}

	/**
	 * A null name raises InvalidNameException; any other name raises InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * A non-ModelElement feature yields null instead of an exception.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}

	public Object refGetValue(String featureName) {
		if (featureName == null)
			throw new InvalidNameException(featureName);

		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Both overloads return null for any operation and arguments.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}
	

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}
	
	/**
	 * Copies the first five elements in order into a new list, nulls included; extra elements are
	 * dropped. Example: seven arguments yield the first five, and a null list stays null.
	 */
	private List correctConstructorArgs(List args) {
		if (args == null) { return null; }
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) list.add(i.next());		
		if (i.hasNext()) list.add(i.next());		
		if (i.hasNext()) list.add(i.next());		
		if (i.hasNext()) {o=i.next(); if ( o == null ) {list.add(null);} else {list.add(o);}}
		if (i.hasNext()) list.add(i.next());		
		return list;
	}
	
	public RefObject refCreateInstance(List args) {
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton() && (___refInstances.size()>0)) {
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		}

		Object instance=null;
		
		try {
			List list = correctConstructorArgs(args);
			// The trimmed list goes to the Instantiator; the MMRObject fallback below receives the
			// caller's original args.
			instance  = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (instance == null) {
				instance = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[] { getClass().getName(), e.toString()});	
		}

		if (instance == null ) {
			 String stra = "";
			 if (args!=null) {
					int i = 0 ;
					Iterator iter = args.iterator();
					while(iter.hasNext()) {
						Object arg = iter.next();
						if (arg !=null && arg instanceof String) {
							int len = ((String)arg).length();	
							if (len > 30) len= 30;
							if (len>0) arg = new StringBuffer().append(((String) arg).substring(0,len)).append(" ... ").toString();
						}	
						stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();	
						i++;	
					}
			 }
			 throw new CreateException("2601", new Object[] { getClass().getName(), stra});	
		}

		// Stamping this proxy as instantiator puts it at the end of the new object's
		// get___ListOfInstantiators chain. The object also takes this proxy's names and package.
		if (instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());

		}

		// Recorded locally first, then inserted into the repository as a one-element list.
		___refInstances.add(instance);
		List l = new LinkedList();
		l.add(instance);
		((IRepositoryM1)___repository).insertM1(l);		
		return (RefObject) instance;
	}
	
	/**
	 * Collects the instances of this class and of every subtype. Each type from allSubtypes, plus
	 * the metaobject itself, is resolved to its class proxy through its encoded qualified name.
	 * The refAllOfClass results of all these proxies are then merged into one read-only
	 * collection.
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
		col.add (mo); 
		Iterator iter = col.iterator();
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
	
	/**
	 * A live read-only view: later creations and deletions show through it, but callers cannot
	 * modify it.
	 */
	public Collection refAllOfClass() {
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}
	
	/**
	 * Only a Classifier is accepted and looked up by name; anything else raises
	 * InvalidCallException.
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier) struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}
	
	/**
	 * A dot after the first character marks the name as already qualified. Example: with qualified
	 * name "a.B", "Point" becomes "a.B.Point" and "x.Point" is used as is. ".Point" has its dot at
	 * index 0, so it is prefixed and becomes "a.B..Point".
	 */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn;
		sn= structName;
		if (structName.indexOf('.')>0) {
			sn =structName;
		} else {
			sn= new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}		
		return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
	}
	
	/**
	 * An EnumerationType supplies its own name. Any other object uses its metaobject's name, and
	 * null is returned when that metaobject is not a ModelElement.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) { 			
			return refGetEnum(((EnumerationType) object).getName(), name);
		}
		RefObject mo = ((RefBaseObject)object).refMetaObject();
		if (mo !=null && (mo instanceof ModelElement)) {	
			String nameEnum = ((ModelElement) mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}
	
	/**
	 * Qualifies the enum name with this proxy's qualified name. A new literal object is built and
	 * inserted into the repository on every call.
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);	
			((IRepositoryM1)___repository).insertM1(l);
		}
		return impl; 
	}	
	
/**
 * Deletes from the repository first, then from the local list; removal matches by equals, which
 * compares mofIds.
 */
public void deleteInstance(RefBaseObject rbo) {
		java.util.Collection objects = new java.util.ArrayList(1);
		objects.add(rbo);
		((IRepositoryM1)___repository).deleteM1(objects);
		___refInstances.remove(rbo);
	}
	
	/**
	 * The view passed to deleteM1 is backed by ___refInstances, so clearing must come after the
	 * delete or the repository would receive an empty collection.
	 */
	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}
	
	/**
	 * Converts the checked ClassNotFoundException into an error so the static initializer can call
	 * it.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	static Class refBaseObjectClass;
}
