/*
 * Represents a deployment machine in a metadata repository. Name, visibility, machine id and the
 * ipAddress and hostName lists are held in fields. Links to dependencies, constraints, importers,
 * namespace, owned elements, site and deployed components are read and written through the
 * repository's associations container on every call. The reflective refGetValue and refSetValue
 * dispatch by feature name to those same fields and accessors, and toString and refDelete are
 * built on them. Value setters pass a changed state through StateEnum.changeState, and the mofId
 * is the identity behind equals and hashCode.
 */
package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.AttributeMultipleValues;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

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

/**
 * Only the mofId, the audit fields, the qualified names and the attribute values are serialized.
 * Repository, state, composite, instantiator and immediate package are transient, and field
 * initializers do not run on deserialization, so a deserialized instance has a null state until
 * set___State is called and needs set___Repository before any association query.
 */
public class MachineImpl implements Serializable,IMMRObject,Machine {

	static final long serialVersionUID = 1449412327L;

	/**
	 * The RefBaseObject class is loaded once and cached in refBaseObjectClass. That field is
	 * declared further down without an initializer, so the value assigned here during static
	 * initialization is kept.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(MachineImpl.refBaseObjectClass == null ? (MachineImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : MachineImpl.refBaseObjectClass);

	/**
	 * Sole identity of the object: it must be set, by the repository constructor, set___MofId or
	 * ___copy, before equals or hashCode is called, since both dereference it.
	 */
	protected String ___mofId;
	/**
	 * Starts as NEW, and later states are combined through StateEnum.changeState rather than
	 * assigned directly.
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

	/**
	 * refClass takes the text after the last dot of this name, and refIsInstanceOf compares it
	 * with an encoded MOF qualified name.
	 */
	protected String ___qualifiedName;
	/**
	 * Lets refImmediatePackage resolve and cache the package lazily when only its name is known.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;


	private String __name;
	private VisibilityKind __visibility;
	/**
	 * The getters hand out these live lists, so callers change the attribute by editing them, and
	 * refSetValue and ___copy append to them instead of replacing them.
	 */
	private List __ipAddress = new AttributeMultipleValues(new MultiplicityTypeImpl(0, -1, true, false), false,this);
	private List __hostName = new AttributeMultipleValues(new MultiplicityTypeImpl(0, -1, true, false), false,this);
	private String __machineId = null;

	/**
	 * Leaves the repository and mofId null, so set___Repository and set___MofId, or ___copy, must
	 * come before association access, equals or hashCode.
	 */
	public MachineImpl() {

	}


	public MachineImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public String getName() {
		return __name;
	}
	/**
	 * Value setters mark the object changed, while the association setters setNamespace and
	 * setSite leave the state alone.
	 */
	public void setName(String newValue) {
		__name = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public VisibilityKind getVisibility() {
		return __visibility;
	}
	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public List getIpAddress() {
		return __ipAddress;
	}
	public List getHostName() {
		return __hostName;
	}
	public String getMachineId() {
		return __machineId;
	}
	public void setMachineId(String newValue) {
		__machineId = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public Collection getClientDependency() {
		// Nothing is cached here: each association getter asks the repository's container anew,
		// passing this object as the query key.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}
	public Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}
	public Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}
	public Namespace getNamespace() {
		// Only the first result is used, and a null or empty result gives a null namespace.
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Namespace) o;
	}
	public void setNamespace(Namespace newValue) {
		// The machine is passed first and the namespace second, matching getNamespace, which
		// queries the first end.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}
	public Collection getOwnedElement() {
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}
	public Site getSite() {
		List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.SiteMachines", this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Site) o;
	}
	public void setSite(Site newValue) {
		// Here the machine is passed second, matching getSite, which queries the second end of
		// SiteMachines.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.SoftwareDeployment.SiteMachines", newValue, this);
	}
	public Collection getDeployedComponent() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.SoftwareDeployment.ComponentsOnMachine", this);
	}
	/**
	 * Unlike the setters, this constructor does not touch the state, so the object stays NEW.
	 */
	public MachineImpl(IRepository repository,String name, VisibilityKind visibility, List ipAddress, List hostName, String machineId) {
		___repository = repository;
		___mofId = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		__ipAddress.addAll(ipAddress);
		__hostName.addAll(hostName);
		this.__machineId = machineId;
	}
	public String toString() {
		// Each shown value is cut to 20 characters plus "...". A 25-character name prints its
		// first 20 characters and "...", a null prints as 'null', and the output ends with ",)"
		// after machineId.
		int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		Object atrV;
		String atrValue;
		atrV = refGetValue("name");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}

		str = str + "name='" + atrValue + "'" ;
		str += ',';
		atrV = refGetValue("visibility");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}

		str = str + "visibility='" + atrValue + "'" ;
		str += ',';
		atrV = refGetValue("ipAddress");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}

		str = str + "ipAddress='" + atrValue + "'" ;
		str += ',';
		atrV = refGetValue("hostName");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}

		str = str + "hostName='" + atrValue + "'" ;
		str += ',';
		atrV = refGetValue("machineID");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}

		str = str + "machineId='" + atrValue + "'" ;
		str += ',';
		str += ")";
		return str;
	}

	public RefObject refMetaObject(){
		// The metaobject is looked up by name in the M2 layer on every call.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.Machine",false);
	}

	public RefPackage refImmediatePackage(){
		// A cached package is returned unless it is the M1 root, which is reported as null.
		// Otherwise the package is resolved once from its stored qualified name and cached, while
		// a null name or the root name leaves it null.
		if (___immediatePackage != null){
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
				return null;
			}
		}else{
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			} 
		}
		return ___immediatePackage;
	}
	public RefPackage refOutermostPackage(){
		RefPackage rp = refImmediatePackage();
		// With no immediate package, or the M1 root as it, the repository's M1 top-level package is
		// returned.
		if (rp == null){
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
			return ___repository.getTopLevelPackageM1();
		}
		if (rp != null && !rp.equals(this)){
			RefPackage outerPackage = rp.refOutermostPackage();
			if (outerPackage != null){
				rp = outerPackage;
			}
		}
		return rp;
	}
	public String refMofId(){
		return ___mofId;
	}
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}
	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * A RefBaseObject is compared by its mofId and a String is taken as a mofId, so
	 * machine.equals(machine.refMofId()) is true. Any other argument leaves otherMofId null and
	 * gives false.
	 */
	public boolean equals(Object other) {
		String otherMofId=null;
		if (other instanceof RefBaseObject) {
			otherMofId=((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId=(String) other;
		}
		return ___mofId.equals(otherMofId);
	}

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

	public void set___State(StateEnum state) {
		// The stored state is whatever StateEnum.changeState returns for the current state and the
		// requested one.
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
	 * Identity, repository, qualified names, package and audit fields are copied and the composite
	 * is cleared, while state and instantiator are kept. Attribute values are copied only from a
	 * Machine, and the two lists are appended, so entries already present remain.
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
		if (o instanceof Machine) {
			this.__name = ((Machine)o).getName();
			this.__visibility = ((Machine)o).getVisibility();
			__ipAddress.addAll(((Machine)o).getIpAddress());
			__hostName.addAll(((Machine)o).getHostName());
			this.__machineId = ((Machine)o).getMachineId();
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
		// The M1 root is stored as null, so refImmediatePackage reports no package for it.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
			___immediatePackage = null;
		}else{
			___immediatePackage = immediatePackage;
		}
	}
	/**
	 * Walks the instantiator chain and inserts each ancestor at index 0, so the list runs from the
	 * outermost instantiator down to the direct one. For example, if this object came from B and B
	 * came from C, the result is [C, B]. With no instantiator the list is empty.
	 */
	public List get___ListOfInstantiators(){
		
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null){
			if (list.size() == 0){
				list.add(parent);
			}else{
				list.add(0,parent);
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
		return true;
	}
	public void refSetValue(RefObject feature, Object value) {
		// A feature that is null or not a ModelElement is ignored without an error.
		if  (feature != null && feature instanceof ModelElement){
			refSetValue(((ModelElement)feature).getName(),value);
		}
	}
	public void refSetValue(String featureName, Object value) {
		// A null name raises InvalidNameException and an unknown name raises InvalidCallException.
		// A single-valued attribute is replaced through a cast, so a value of the wrong type fails
		// with ClassCastException, while associations are only added to and do not change the
		// state.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		if(featureName.compareTo("name") == 0){

			__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}else
		if(featureName.compareTo("visibility") == 0){

			__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}else
		if(featureName.compareTo("ipAddress") == 0){
			// A Collection adds each of its elements, and any other value, null included, is added
			// as one element. This method never clears the list.
			if (value instanceof Collection){
				__ipAddress.addAll((Collection) value);
			}else{
				__ipAddress.add(value);
			}
			set___State(StateEnum.STATE_CHANGED);
		}else
		if(featureName.compareTo("hostName") == 0){
			if (value instanceof Collection){
				__hostName.addAll((Collection) value);
			}else{
				__hostName.add(value);
			}
			set___State(StateEnum.STATE_CHANGED);
		}else
		if(featureName.compareTo("machineID") == 0){

			__machineId = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}else
		if(featureName.compareTo("clientDependency") == 0){
			___addLinks(getClientDependency(), value);
		}else
		if(featureName.compareTo("constraint") == 0){
			___addLinks(getConstraint(), value);
		}else
		if(featureName.compareTo("importer") == 0){
			___addLinks(getImporter(), value);
		}else
		if(featureName.compareTo("namespace") == 0){
			setNamespace((Namespace) value);
		}else
		if(featureName.compareTo("ownedElement") == 0){
			___addLinks(getOwnedElement(), value);
		}else
		if(featureName.compareTo("site") == 0){
			setSite((Site) value);
		}else
		if(featureName.compareTo("deployedComponent") == 0){
			___addLinks(getDeployedComponent(), value);
		}
		else{
			throw new InvalidCallException(featureName,null,"refSetValue()");
		}
	}
	/**
	 * The association lists link what is added to them: a collection adds each of its members,
	 * a single object is added itself.
	 */
	private static void ___addLinks(Collection target, Object value) {
		// A null value is not a Collection, so it is passed to add as a single element.
		if (value instanceof Collection){
			target.addAll((Collection) value);
		}else{
			target.add(value);
		}
	}
	public Object refGetValue(RefObject feature) {

		// Here an unusable feature gives null, while the String form throws for an unknown name.
		if  (feature instanceof ModelElement){
			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}
	/**
	 * Attributes come back as field values or the live lists, and associations as fresh repository
	 * query results.
	 */
	public java.lang.Object refGetValue(java.lang.String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		if(featureName.compareTo("name") == 0){

			return __name;
		}else
		if(featureName.compareTo("visibility") == 0){

			return __visibility;
		}else
		if(featureName.compareTo("ipAddress") == 0){

			return __ipAddress;
		}else
		if(featureName.compareTo("hostName") == 0){

			return __hostName;
		}else
		if(featureName.compareTo("machineID") == 0){

			return __machineId;
		}else
		if(featureName.compareTo("clientDependency") == 0){

			return getClientDependency();
		}else
		if(featureName.compareTo("constraint") == 0){

			return getConstraint();
		}else
		if(featureName.compareTo("importer") == 0){

			return getImporter();
		}else
		if(featureName.compareTo("namespace") == 0){

			return getNamespace();
		}else
		if(featureName.compareTo("ownedElement") == 0){

			return getOwnedElement();
		}else
		if(featureName.compareTo("site") == 0){

			return getSite();
		}else
		if(featureName.compareTo("deployedComponent") == 0){

			return getDeployedComponent();
		}
		else{
			throw new InvalidCallException(featureName,null,"refGetValue");
		}
	}
	/**
	 * Both forms return null for any operation and arguments.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}
	public Object refInvokeOperation(java.lang.String requestedOperation, List args) throws RefException {
		return null;
	}
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes){
		boolean flag = false;
		MofClass mc = (MofClass)objType;
		// The exact check encodes the requested type's qualified name before comparing. The
		// supertype check compares unencoded qualified names of the metaobject's allSupertypes and
		// stops at the first match. objType must be a MofClass, or the cast fails.
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName((mc.getQualifiedName()))) == 0;
		if (!flag && considerSubtypes){
			MofClass mo = (MofClass)refMetaObject();
			Collection all = mo.allSupertypes();
			Iterator i = all.iterator();
			MofClass mcs;
			while (i.hasNext() && !flag){
				mcs = (MofClass)i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}
	public RefClass refClass(){
		RefPackage p = refImmediatePackage();
		// With the qualified name "a.b.Machine" the last dot is at index 3, and "Machine" is
		// looked up. A name without a dot gives -1 and is used whole. The immediate package must
		// not be null here.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}
	public RefFeatured refImmediateComposite(){
		return ___composite;
	}
	public RefFeatured refOutermostComposite(){
		// The composite chain is walked up; an uncomposited object returns itself.
		RefFeatured outer = this;
		// The walk stops at the first composite that is not a RefObject or that has no composite
		// of its own.
		while (outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null){
			outer = ((RefObject)outer).refImmediateComposite();
		}
		return outer;
	}
	public AssociationsContainer get___AssociationsContainer() {
		// The class reaches associations through ___repository.getAssociationsContainer(1), not
		// through this method, which returns null.
		return null;
	}
	public void refDelete(){
		___composite = null;
		// Owned elements and deployed components are first collected into this list, so the
		// deletions below work on a fixed list rather than on the query results they change.
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		c = (Collection) refGetValue("ownedElement");
		i = c.iterator();
		while (i.hasNext()){
			ro = (RefObject)i.next();
			if (ro != null){
				list.add(ro);
			}
		}
		c = (Collection) refGetValue("deployedComponent");
		i = c.iterator();
		while (i.hasNext()){
			ro = (RefObject)i.next();
			if (ro != null){
				list.add(ro);
			}
		}
		// This object goes last, so its own links are removed after every collected object has
		// been deleted. The equals check keeps refDelete from recursing into itself.
		list.add(this);
		i = list.iterator();
		while (i.hasNext()){
			ro = (RefObject)i.next();
			if (ro != null){
				if (!ro.equals(this)){
					ro.refDelete();
				}
				___repository.removeAllLinksM1(ro);
			}
		}
		// The instance is then removed from its class, which needs the immediate package that
		// refClass resolves.
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
	}
	static Class refBaseObjectClass;

	/**
	 * The checked ClassNotFoundException is turned into NoClassDefFoundError, so this can run
	 * inside the static initializer of ___location.
	 */
	static Class loadClass(String s){
		try{
			return Class.forName(s);
		}catch(ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}


}
