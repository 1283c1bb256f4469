package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Implements the association class - and is referenced by the corresponding proxy.
 */
public class OwnedElementContentImpl implements IMMRObject,IMMRAssociation,org.omg.cwm.resource.xml.OwnedElementContent {

	static final long serialVersionUID = 906805506;

	/**
	 * The logging location is keyed to RefBaseObject, not to this class. The class object is
	 * resolved through class$ on first use and then reused from the static field.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(OwnedElementContentImpl.class$javax$jmi$reflect$RefBaseObject == null ? (OwnedElementContentImpl.class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) : OwnedElementContentImpl.class$javax$jmi$reflect$RefBaseObject);

	protected String ___mofId;

	/**
	 * Transient fields are not serialized. After deserialization, the repository, state, container
	 * and cached ends must be set again.
	 */
	protected transient StateEnum ___state;

	protected final String ___generatorVersion;

	protected transient IRepository ___repository;

	protected transient RefObject ___metaObject;

	protected transient RefFeatured ___composite;

	protected transient IMMRObject ___instantiator;

	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;

	protected String ___qualifiedName;

	protected String ___qualifiedNameImmediatePackage;

	//This member is not persistent, was initialized by the repository using the information in ___qualifiedNameImmediatePackage. 
	protected transient RefPackage ___immediatePackage;

	protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

	/**
	 * The id stays null until setAssociationImpl assigns it from the qualified name.
	 */
	protected transient String ___associationId = null;

	protected transient AssociationEnd ___aeFirst;

	protected transient AssociationEnd ___aeSecond;


	static Class class$javax$jmi$reflect$RefBaseObject;

	static Class class$org$omg$cwm$resource$xml$ElementContent;

	/**
	 * Creates an association class instance.
	 */
	public OwnedElementContentImpl() {
		super();
		// Every new instance starts in the new state. Later changes go through set___State.
		___state = StateEnum.STATE_NEW;
		___generatorVersion = "1.1.1";
		___composite = null;
		___immediatePackage = null;
		___associationId = null;
	}

	public OwnedElementContentImpl(IRepository repository) {
		this();
		___repository = repository;
		// Only this constructor assigns a fresh MOF id. After the no-arg constructor the id stays
		// null until set___MofId or ___copy sets it, and equals and hashCode need it.
		___mofId = Repository.createMofId();
	}

	/**
	 * Returns true if a link exists, i.e. if the AssociationElement relates OwnerContent to OwnedContent.  
	 *
	 * @see javax.jmi.reflect.RefAssociation#exists(java.lang.Object, java.lang.Object)
	 */
	public boolean exists(org.omg.cwm.resource.xml.ElementContent OwnerContent, org.omg.cwm.resource.xml.ElementContent OwnedContent) throws JmiException {
		return refLinkExists(OwnerContent, OwnedContent);
	}

	/**
	 * Returns the OwnerContent objects associated with the given OwnedContent.  
	 *
	 * @see javax.jmi.reflect.RefAssociation#query1(java.lang.Object)
	 */
	public java.util.Collection getOwnerContent(org.omg.cwm.resource.xml.ElementContent OwnedContent) throws JmiException {
		// Owners are found by matching the given owned element against the second end. So this
		// uses querySecondEnd, and getOwnedContent uses queryFirstEnd the other way round.
		return ___associationImpl.querySecondEnd(___associationId, OwnedContent);
	}

	/**
	 * Returns the OwnedContent objects associated with the given OwnerContent.  
	 *
	 * @see javax.jmi.reflect.RefAssociation#query2(java.lang.Object)
	 */
	public java.util.Collection getOwnedContent(org.omg.cwm.resource.xml.ElementContent OwnerContent) throws JmiException {
		return ___associationImpl.queryFirstEnd(___associationId, OwnerContent);
	}

	/**
	 * Link an OwnerContent and an OwnedContent object.
	 *
	 * @see javax.jmi.reflect.RefAssociation#add(java.lang.Object, java.lang.Object)
	 */
	public boolean add(org.omg.cwm.resource.xml.ElementContent OwnerContent, org.omg.cwm.resource.xml.ElementContent OwnedContent) throws JmiException {
		return refAddLink(OwnerContent, OwnedContent);
	}

	/**
	 * Unlink an OwnerContent and an OwnedContent object.
	 *
	 * @see javax.jmi.reflect.RefAssociation#remove(java.lang.Object, java.lang.Object)
	 */
	public boolean remove(org.omg.cwm.resource.xml.ElementContent OwnerContent, org.omg.cwm.resource.xml.ElementContent OwnedContent) throws JmiException {
		return refRemoveLink(OwnerContent, OwnedContent);
	}

	/**
	 * Prints the attributes of the association class.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// The output has the form qualifiedName::mofId followed by the Object.toString text in
		// parentheses. For example, with name a.B and id 7 it gives "a.B::7
		// (OwnedElementContentImpl@1f) ".
		buffer.append(___qualifiedName).append("::").append(___mofId);
		buffer.append(" (").append(super.toString()).append(") ");
		return buffer.toString();
	}

	/**
	 * See api doc.
	 * 
	 * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
	 */
	public RefObject refMetaObject() {
		// The metaobject is looked up by its fixed qualified name on every call, so it depends on
		// the repository being set.
		return ___repository.selectM2ByName("org.omg.cwm.resource.XML.OwnedElementContent", false);
	}

	/**
	 * See api doc.
	 * 
	 * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
	 */

	public RefPackage refImmediatePackage() {
		// The immediate package is resolved lazily from its qualified name and cached. The root
		// package name is a sentinel, so an object whose package is the root reports no immediate
		// package and gets null.
		if (___immediatePackage != null) {
			// A cached package that turns out to be the root is still reported as null. This
			// matches set___ImmediatePackage, which never stores the root.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) //unequal
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}

	/**
	 * See api doc.
	 * 
	 * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
	 */

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no enclosing package the repository's M1 top-level package is outermost.
		if (rp == null) return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();

		if (rp != null && !rp.equals(this)) {
			RefPackage outerPackage = rp.refOutermostPackage();
			if (outerPackage != null) rp = outerPackage;
		}
		return rp;
	}

	/**
	 * See api doc.
	 * 
	 * @see javax.jmi.reflect.RefBaseObject#refMofId()
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * See api doc.
	 * 
	 * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer verifyer = Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Test the MofIds of the 2 objects for equality.
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// The comparison is by MOF id only. The other object may be any RefBaseObject or the id
		// string itself. Anything else compares against null and is unequal. ___mofId must be
		// non-null here.
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String)
			otherMofId = (String)other;

		return ___mofId.equals(otherMofId);
	}

	/**
	 * See java doc.
	 * 
	 * @see java.lang.Object#hashCode
	 */
	public int hashCode() {
		// The hash is derived from the MOF id so that it stays consistent with equals. Changing
		// the id through set___MofId while the object is in a hash collection makes it unreachable
		// there.
		return ___mofId.hashCode();
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.StateEnum)
	 */
	public void set___State(StateEnum state) {
		// The requested state is not stored directly. StateEnum.changeState combines it with the
		// current state, so the stored result can differ from the argument.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(java.lang.String)
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(java.lang.String)
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(java.lang.String)
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(java.lang.String)
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(java.lang.String)
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(RefFeatured)
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(IMMRObject)
	 */
	public void ___copy(IMMRObject o) {
		// The identity, the repository, the package information and the audit fields are taken
		// from the source.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is reset rather than copied. State, instantiator, association container
		// and cached ends keep their current values.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(java.lang.String)
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(java.lang.String)
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(java.lang.String)
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(RefPackage)
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null. That way refImmediatePackage and
		// get___ImmediatePackage give null for objects that sit directly under the root.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
	 */
	public List get___ListOfInstantiators() {
		// This builds the instantiator chain with the outermost first. For example, if this
		// object's instantiator is A, A's is B and B's is C, the result is [C, B, A]. With no
		// instantiator the list is empty.
		ArrayList list = new ArrayList(1);

		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			// The first parent is appended and every later one is inserted at index 0. This puts
			// the more distant instantiators in front.
			if (list.size() == 0) list.add(parent);
			else
				list.add(0, parent); //Add the parent at beginning
			parent = parent.get___Instantiator();
		}

		return list;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(IMMRObject)
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Setter for instance of association class implementation.
	 *
	 * @param associationImpl
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		// The association id is the current qualified name. So set___QualifiedName must run before
		// this setter, or links get registered under a null id.
		setAssociationId(___qualifiedName);
		// Both ends are registered with lower bound 0 and upper bound -1, under the same qualified
		// name used as the association id. The two boolean flags are the same for both ends.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0,
				-1, false, true), false, false);
	}

	/**
	 * Returns the instances that have a link with the instance that is set as queryObject. - end of the endName must not have a multiplicity upper of 1 or lower of 0.
	 * 
	 * @see javax.jmi.reflect.RefAssociation#refQuery(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
	 */
	public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		setAssociationEnds();

		if (!(queryObject instanceof org.omg.cwm.resource.xml.ElementContent || queryObject instanceof ElementContent))
			throw new TypeMismatchException(class$org$omg$cwm$resource$xml$ElementContent == null ? (class$org$omg$cwm$resource$xml$ElementContent = class$("org.omg.cwm.resource.xml.ElementContent")) : class$org$omg$cwm$resource$xml$ElementContent, queryObject, queryObject.refMetaObject());
		else if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());

		// The end object is reduced to its name and passed on to the name-based refQuery. That
		// method repeats the end lookup and the type check.
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}

	/**
	 * Returns the list of instances of the MOF class that is connected to the 2nd association end, 
	 * and for which the instance that is set as queryObject. is a member of the 1st association end. - end of the endName must not have a multiplicity upper of 1 or lower of 0.
	 * 
	 * @see javax.jmi.reflect.RefAssociation#queryFirstEnd(java.lang.Object)
	 */
	public List queryFirstEnd(RefObject queryObject) {
		// A query object of the wrong type is rejected before the ends are resolved.
		if (!(queryObject instanceof org.omg.cwm.resource.xml.ElementContent)) throw new TypeMismatchException(class$org$omg$cwm$resource$xml$ElementContent == null ? (class$org$omg$cwm$resource$xml$ElementContent = class$("org.omg.cwm.resource.xml.ElementContent")) : class$org$omg$cwm$resource$xml$ElementContent, queryObject,
				queryObject.refMetaObject());
		else
			setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * Returns the list of instances of the MOF class that is connected to the 1st association end, 
	 * and for which the instance that is set as queryObject. is a member of the 2nd association end. - end of the endName must not have a multiplicity upper of 1 or lower of 0.
	 * 
	 * @see javax.jmi.reflect.RefAssociation#querySecondEnd(java.lang.Object)
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof org.omg.cwm.resource.xml.ElementContent)) throw new TypeMismatchException(class$org$omg$cwm$resource$xml$ElementContent == null ? (class$org$omg$cwm$resource$xml$ElementContent = class$("org.omg.cwm.resource.xml.ElementContent")) : class$org$omg$cwm$resource$xml$ElementContent, queryObject,
				queryObject.refMetaObject());

		else
			setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * Returns true, if firstEnd is a member of the first association end 
	 * and secondEnd is a member of the second association end and firstEnd
	 * and secondEnd are linked by this association.
	 * 
	 * @see javax.jmi.reflect.RefAssociation#refLinkExists(java.lang.Object, java.lang.Object)
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end passes the type check and is handed on to the container unchanged. Only a
		// non-null object of the wrong type raises TypeMismatchException.
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.resource.xml.ElementContent))
			throw new TypeMismatchException(class$org$omg$cwm$resource$xml$ElementContent == null ? (class$org$omg$cwm$resource$xml$ElementContent = class$("org.omg.cwm.resource.xml.ElementContent")) : class$org$omg$cwm$resource$xml$ElementContent, firstEnd, firstEnd.refMetaObject());
		else if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.resource.xml.ElementContent))
			throw new TypeMismatchException(class$org$omg$cwm$resource$xml$ElementContent == null ? (class$org$omg$cwm$resource$xml$ElementContent = class$("org.omg.cwm.resource.xml.ElementContent")) : class$org$omg$cwm$resource$xml$ElementContent, secondEnd, secondEnd.refMetaObject());

		else
		    setAssociationEnds();

		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Adds a link between firstEnd and secondEnd to this association.
	 * 
	 * @see javax.jmi.reflect.RefAssociation#refAddLink(java.lang.Object, java.lang.Object)
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		// The same type rules as refLinkExists apply. A null end is forwarded, and a wrong type is
		// rejected before the container is touched.
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.resource.xml.ElementContent))
			throw new TypeMismatchException(class$org$omg$cwm$resource$xml$ElementContent == null ? (class$org$omg$cwm$resource$xml$ElementContent = class$("org.omg.cwm.resource.xml.ElementContent")) : class$org$omg$cwm$resource$xml$ElementContent, firstEnd, firstEnd.refMetaObject());
		else if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.resource.xml.ElementContent))
			throw new TypeMismatchException(class$org$omg$cwm$resource$xml$ElementContent == null ? (class$org$omg$cwm$resource$xml$ElementContent = class$("org.omg.cwm.resource.xml.ElementContent")) : class$org$omg$cwm$resource$xml$ElementContent, secondEnd, secondEnd.refMetaObject());

		else
			setAssociationEnds();

		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Removes the link between firstEnd and secondEnd from this association.
	 * 
	 * @see javax.jmi.reflect.RefAssociation#refRemoveLink(java.lang.Object, java.lang.Object)
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.resource.xml.ElementContent))
			throw new TypeMismatchException(class$org$omg$cwm$resource$xml$ElementContent == null ? (class$org$omg$cwm$resource$xml$ElementContent = class$("org.omg.cwm.resource.xml.ElementContent")) : class$org$omg$cwm$resource$xml$ElementContent, firstEnd, firstEnd.refMetaObject());
		else if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.resource.xml.ElementContent))
			throw new TypeMismatchException(class$org$omg$cwm$resource$xml$ElementContent == null ? (class$org$omg$cwm$resource$xml$ElementContent = class$("org.omg.cwm.resource.xml.ElementContent")) : class$org$omg$cwm$resource$xml$ElementContent, secondEnd, secondEnd.refMetaObject());

		// The ends are resolved before the removal, just as in the other link operations.
		setAssociationEnds();

		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 *  set the associationEnds, 
	 */
	private void setAssociationEnds() {
		// The ends are looked up once and cached in the transient fields. They are the first two
		// AssociationEnd entries of the metaobject's contents, in iteration order. That order
		// decides which end counts as first and which as second.
		if (___aeFirst == null || ___aeSecond == null) {

			Association assocMeta = (Association) refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// The loop stops as soon as both ends are found. Any further contents are ignored.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) ___aeFirst = (AssociationEnd)o;
					else if (___aeSecond == null) ___aeSecond = (AssociationEnd)o;
				}
			}
		}
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#getAssociationId()
	 */
	public String getAssociationId() {
		return ___associationId;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationId(java.lang.String)
	 */
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
	 */
	public boolean throwsConstraintViolations(){
		// This association always reports constraint violations by throwing.
		return true;
	}

	/**
	 * Returns the MOF layer, the AssociationElement instance belongs to.
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#getMofLayer()
	 */
	protected int getMofLayer() {
		// Association instances of this kind belong to MOF layer 1.
		return 1;
	}

	/**
	 * Returns all links of this association.
	 * 
	 * @see javax.jmi.reflect.RefAssociation#refAllLinks()
	 */
	public java.util.Collection refAllLinks() {
		// The ends are resolved first, so the metaobject lookup runs before links are read from
		// the container.
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * Returns the instances that have a link with the instance that is set as queryObject. - end of the endName must not have a multiplicity upper of 1 or lower of 0.
	 * 
	 * @see javax.jmi.reflect.RefAssociation#refQuery(java.lang.String, java.lang.Object)
	 */
	public java.util.Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();

		Collection c = null;

		// The end name is matched against the first end before the second. A name matching neither
		// end raises InvalidNameException, not an empty result.
		if (___aeFirst.getName().compareTo(endName) == 0) c = queryFirstEnd(queryObject);
		else if (___aeSecond.getName().compareTo(endName) == 0) c = querySecondEnd(queryObject);
		else
			throw new InvalidNameException(endName);

		return c;
	}

	/**
	 * Queries the first end of the association for the instance with mofId.
	 */
	public List queryFirstEnd(String mofId)
	{
	    setAssociationEnds();
		// The lookup here is by MOF id string, so no type check is possible. Only the ends are
		// resolved.
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/**
	 * Queries the second end of the association for the instance with mofId.
	 */
	public List querySecondEnd(String mofId)
	{   setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	/**
	 * See api doc.
	 * 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer()
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

    /**
     * A class name that cannot be loaded is turned into NoClassDefFoundError. The callers
     * therefore need no checked exception handling.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
