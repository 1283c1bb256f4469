/*
 * Represents a telephone entry in a model repository. The name, visibility, phone number and phone
 * type live in this object's own fields. Its links (client dependencies, constraints, importers,
 * owning namespace, contacts) live in associations container 1 of the repository and are queried
 * again on every call. Typed setters and the reflective refSetValue both mark the state as
 * changed, while refGetValue serves toString and generic callers from the same fields and queries.
 * Equality, hashing, package lookup, refClass and refDelete all depend on the MOF id, the
 * repository and the qualified names being set first.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TelephoneImpl implements Serializable, IMMRObject, Telephone{
	static final long serialVersionUID = 1076828196;

	// Lazily resolved class used for the logging location
	static Class refBaseObjectClass;

	/**
	 * While the class is being initialized the cache field is still null, so classForName runs
	 * here; a missing class becomes a NoClassDefFoundError rather than a checked exception.
	 */
	protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? ( refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
	/**
	 * Sole identity of the object: equals, hashCode and refMofId all read it, so it must be
	 * non-null before any of them is called.
	 */
	protected String ___mofId;

	/**
	 * Starts as NEW for constructed objects; being transient, a deserialized instance gets null
	 * here because field initializers do not run for a Serializable class.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Every association getter dereferences this, so after deserialization set___Repository must
	 * run before those getters.
	 */
	protected transient IRepository ___repository;

	protected transient RefObject ___metaObject;

	/**
	 * Set only through set___ImmediateComposite; ___copy and refDelete reset it to null.
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * Head of the chain walked by get___ListOfInstantiators.
	 */
	protected transient IMMRObject ___instantiator;

	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;

	/**
	 * No constructor sets this; toString, refIsInstanceOf and refClass read it, so
	 * set___QualifiedName or ___copy must supply it first.
	 */
	protected String ___qualifiedName;

	/**
	 * Name from which refImmediatePackage resolves and caches ___immediatePackage on first use.
	 */
	protected String ___qualifiedNameImmediatePackage;

	protected transient RefPackage ___immediatePackage = null;

	private String __name;

	private VisibilityKind __visibility;

	private String __phoneNumber;

	private String __phoneType;

	/**
	 * Leaves the repository and MOF id null; the caller must supply both, for example through
	 * ___copy.
	 */
	public TelephoneImpl(){
		super();
	}

	/**
	 * Gives the object a fresh MOF id; attributes stay null and the state stays NEW.
	 */
	public TelephoneImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public String getName(){
		return __name;
	}

	/**
	 * The new state comes from StateEnum.changeState combining the current state with CHANGED, so
	 * it is not a plain overwrite.
	 */
	public void setName(String newValue){
		__name = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public VisibilityKind getVisibility(){
		return __visibility;
	}

	public void setVisibility(VisibilityKind newValue){
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public String getPhoneNumber(){
		return __phoneNumber;
	}

	public void setPhoneNumber(String newValue){
		__phoneNumber = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public String getPhoneType(){
		return __phoneType;
	}

	public void setPhoneType(String newValue){
		__phoneType = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Queries the first end of the association for this object; no result is cached.
	 */
	public Collection getClientDependency(){
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	public Collection getConstraint(){
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	public Collection getImporter(){
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	public Namespace getNamespace(){
		// Takes the first owner found; an empty or null result yields null.
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if( list != null && list.size() > 0){
			o = list.iterator().next();
		}
		return (Namespace)o;
	}

	/**
	 * Adds a link in the repository; unlike the attribute setters it records no state change on
	 * this object.
	 */
	public void setNamespace(Namespace newValue){
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	public Collection getContact(){
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.BusinessInformation.ContactTelephone", this);
	}

	/**
	 * Fields are assigned directly without set___State, so a fully initialized object still
	 * reports NEW.
	 */
	public TelephoneImpl(IRepository repository, String name, VisibilityKind visibility, String phoneNumber, String phoneType){
		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__phoneNumber = phoneNumber;
		__phoneType = phoneType;
	}

	/**
	 * Produces qualifiedName::mofId(name='…',visibility='…',phoneNumber='…',phoneType='…',) with a
	 * trailing comma before the parenthesis; values longer than 20 characters are cut, so
	 * "Headquarters switchboard line" shows as "Headquarters switchb...", and null values print as
	 * null.
	 */
	public String toString(){
		int maxValueLen = 20;
		String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
		Object atrV = refGetValue("name");
		String atrValue;
		if( atrV == null){
			atrValue = null;
		}else{
			atrValue = atrV.toString();
		}
		if( atrValue != null && atrValue.length() > maxValueLen){
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("visibility");
		if( atrV == null){
			atrValue = null;
		}else{
			atrValue = atrV.toString();
		}
		if( atrValue != null && atrValue.length() > maxValueLen){
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("phoneNumber");
		if( atrV == null){
			atrValue = null;
		}else{
			atrValue = atrV.toString();
		}
		if( atrValue != null && atrValue.length() > maxValueLen){
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("phoneNumber='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("phoneType");
		if( atrV == null){
			atrValue = null;
		}else{
			atrValue = atrV.toString();
		}
		if( atrValue != null && atrValue.length() > maxValueLen){
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("phoneType='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		str = new StringBuffer().append(str).append(")").toString();
		return str;
	}

	public RefObject refMetaObject(){
		// Looks the metaobject up by fixed name on each call instead of reading ___metaObject.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Telephone", false);
	}

	/**
	 * A cached root package reports null. Otherwise, if nothing is cached and a non-root package
	 * name is stored, the package is resolved from the M1 top-level package and cached. In every
	 * other case the cached field, possibly null, is returned.
	 */
	public RefPackage refImmediatePackage(){
		if( ___immediatePackage != null){
			if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
				return null;
			}
		}else if( ___qualifiedNameImmediatePackage != null){
			if( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * Without an immediate package, or under the root, the M1 top-level package is returned;
	 * otherwise it climbs through the parent's own refOutermostPackage and keeps the parent when
	 * that returns null.
	 */
	public RefPackage refOutermostPackage(){
		RefPackage p;
		RefPackage outermost;
		p = refImmediatePackage();
		if( p == null){
			return ___repository.getTopLevelPackageM1();
		}else{
			if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)p).get___QualifiedName())){
				return ___repository.getTopLevelPackageM1();
			}else{
				if( p != null && !p.equals(this)){
					outermost = p.refOutermostPackage();
					if( outermost != null){
						p = outermost;
					}
				}
			}
		}
		return p;
	}

	public String refMofId(){
		return ___mofId;
	}

	/**
	 * Hands this object to a newly created Verifyer on each call.
	 */
	public Collection refVerifyConstraints(boolean deepVerify){
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository(){
		return ___repository;
	}

	public void set___Repository(IRepository repository){
		___repository = repository;
	}

	/**
	 * A RefBaseObject is compared by its refMofId, and a plain String is treated as an id, so
	 * equals("X") is true when the MOF id is "X"; any other type gives false.
	 */
	public boolean equals(Object other){
		String otherMofId = null;
		if( other instanceof RefBaseObject){
			otherMofId = ((RefBaseObject)other).refMofId();
		}else if( other instanceof String){
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode(){
		return ___mofId.hashCode();
	}

	public boolean is___Changed(){
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New(){
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State(){
		return ___state;
	}

	public void set___State(StateEnum state){
		// The transition rule lives in StateEnum.changeState; every attribute change in this class
		// goes through here.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion(){
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt){
		___createdAt = createdAt;
	}

	public String get___CreatedAt(){
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy){
		___createdBy = createdBy;
	}

	public String get___CreatedBy(){
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt){
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt(){
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy){
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy(){
		return ___lastChangedBy;
	}

	public void set___Release(String release){
		___release = release;
	}

	public String get___Release(){
		return ___release;
	}

	public void set___Deprecated(int deprecated){
		___deprecated = deprecated;
	}

	public int get___Deprecated(){
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature){
		___composite = feature;
	}

	/**
	 * Copies identity, repository, package data and audit fields. The composite is cleared, and
	 * the state and instantiator are left as they are. The four attributes are copied only when
	 * the source is a Telephone.
	 */
	public void ___copy(IMMRObject o){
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
		if( o instanceof Telephone){
			__name = ((Telephone)o).getName();
			__visibility = ((Telephone)o).getVisibility();
			__phoneNumber = ((Telephone)o).getPhoneNumber();
			__phoneType = ((Telephone)o).getPhoneType();
		}
	}

	public String get___MofId(){
		return ___mofId;
	}

	public void set___MofId(String mofId){
		___mofId = mofId;
	}

	public String get___QualifiedName(){
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage(){
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage(){
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName){
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage){
		// Stores the root package as null, so that refImmediatePackage treats it as having no
		// package.
		if( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
			___immediatePackage = null;
		}else{
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator links and inserts each parent at the front, so the outermost comes
	 * first; if this object was instantiated by B and B by A, the result is [A, B].
	 */
	public List get___ListOfInstantiators(){
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while( parent != null){
			if( list.size() == 0){
				list.add(parent);
			}else{
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public IMMRObject get___Instantiator(){
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator){
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations(){
		// Fixed answer for every instance.
		return true;
	}

	public void refSetValue(RefObject feature, Object value){
		// A null or non-ModelElement feature is ignored silently, with no exception.
		if( feature == null || !(feature instanceof ModelElement)){
			;
		}else{
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}

	/**
	 * A null name throws InvalidNameException and an unknown name throws InvalidCallException.
	 * Attribute names replace the field and mark the state changed. Multi-valued links are added
	 * with addAll into the live query result, and namespace goes through setNamespace; a value of
	 * the wrong type fails its cast with ClassCastException.
	 */
	public void refSetValue(String featureName, Object value){
		if( featureName == null){
			throw new InvalidNameException(featureName);
		}else{
			if( featureName.compareTo("name") == 0){
				__name = (String)value;
				set___State(StateEnum.STATE_CHANGED);
			}else if( featureName.compareTo("visibility") == 0){
				__visibility = (VisibilityKind)value;
				set___State(StateEnum.STATE_CHANGED);
			}else if( featureName.compareTo("phoneNumber") == 0){
				__phoneNumber = (String)value;
				set___State(StateEnum.STATE_CHANGED);
			}else if( featureName.compareTo("phoneType") == 0){
				__phoneType = (String)value;
				set___State(StateEnum.STATE_CHANGED);
			}else if( featureName.compareTo("clientDependency") == 0){
				getClientDependency().addAll((Collection)value);
			}else if( featureName.compareTo("constraint") == 0){
				getConstraint().addAll((Collection)value);
			}else if( featureName.compareTo("importer") == 0){
				getImporter().addAll((Collection)value);
			}else if( featureName.compareTo("namespace") == 0){
				setNamespace((Namespace)value);
			}else if( featureName.compareTo("contact") == 0){
				getContact().addAll((Collection)value);
			}else{
				throw new InvalidCallException(featureName, null, "refSetValue()");
			}
		}
	}

	public Object refGetValue(RefObject feature){
		// A non-ModelElement feature, null included, yields null instead of an exception.
		if(feature instanceof ModelElement){
			return refGetValue(((ModelElement)feature).getName());
		}else{
			return null;
		}
	}

	/**
	 * Uses the same feature names as refSetValue; links are read through the getters, so each read
	 * queries the repository.
	 */
	public Object refGetValue(String featureName){
		if( featureName == null){
			throw new InvalidNameException(featureName);
		}else{
			if( featureName.compareTo("name") == 0){
				return __name;
			}else if( featureName.compareTo("visibility") == 0){
				return __visibility;
			}else if( featureName.compareTo("phoneNumber") == 0){
				return __phoneNumber;
			}else if( featureName.compareTo("phoneType") == 0){
				return __phoneType;
			}else if( featureName.compareTo("clientDependency") == 0){
				return getClientDependency();
			}else if( featureName.compareTo("constraint") == 0){
				return getConstraint();
			}else if( featureName.compareTo("importer") == 0){
				return getImporter();
			}else if( featureName.compareTo("namespace") == 0){
				return getNamespace();
			}else if( featureName.compareTo("contact") == 0){
				return getContact();
			}else{
				throw new InvalidCallException(featureName, null, "refGetValue");
			}
		}
	}

	/**
	 * Has no operations to dispatch, so null is returned for any request.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
		return null;
	}

	/**
	 * Returns null for any name and arguments, like the overload above.
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
		return null;
	}

	/**
	 * objType must be a MofClass, otherwise the cast throws. The exact check compares the stored
	 * qualified name with objType's name encoded by Utilities. The subtype check scans this
	 * object's metaobject supertypes and stops at the first whose qualified name matches.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes){
		boolean flag = false;
		MofClass mc = (MofClass)objType;
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		if( !flag && considerSubtypes){
			MofClass mo = (MofClass)refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			for( ; i.hasNext() && !flag; ){
				MofClass mcs = (MofClass)i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	/**
	 * The class name is the part after the last dot of the qualified name, and refClass looks it
	 * up in the immediate package; when there is none, the whole qualified name is looked up in
	 * the root package.
	 */
	public RefClass refClass(){
		int n;
		String name;
		RefPackage p = refImmediatePackage();
		if( p == null){
			return ___repository.getTopLevelPackageM1().refClass(___qualifiedName);
		}
		// lastIndexOf gives -1 when there is no dot, so substring(0) keeps the whole name;
		// "a.b.Telephone" becomes "Telephone".
		n = ___qualifiedName.lastIndexOf('.');
		name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}

	public RefFeatured refImmediateComposite(){
		return ___composite;
	}

	public RefFeatured refOutermostComposite(){
		// Returns this object even when ___composite has been set.
		return this;
	}

	public AssociationsContainer get___AssociationsContainer(){
		return null;
	}

	/**
	 * The worklist holds only this object, so the loop never recurses into refDelete and just
	 * removes this object's M1 links. The class lookup that follows still needs the qualified name
	 * and package data to be intact.
	 */
	public void refDelete(){
		___composite = null;
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		list.add(this);
		i = list.iterator();
		for( ; i.hasNext(); ){
			ro = (RefObject)i.next();
			if( ro != null){
				if( !ro.equals(this)){
					ro.refDelete();
				}
				___repository.removeAllLinksM1(ro);
			}
		}
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
	}

	/**
	 * Turns the checked ClassNotFoundException into an error so the static field initializer can
	 * call it.
	 */
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch( ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
