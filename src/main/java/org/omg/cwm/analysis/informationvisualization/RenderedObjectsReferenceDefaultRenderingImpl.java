package org.omg.cwm.analysis.informationvisualization;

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
 * The base implementation of the association 'RenderedObjectsReferenceDefaultRendering'.
 * @see org.omg.cwm.analysis.informationvisualization.RenderedObjectsReferenceDefaultRendering
 */
public class RenderedObjectsReferenceDefaultRenderingImpl
	implements IMMRObject, IMMRAssociation, RenderedObjectsReferenceDefaultRendering {
	
	/** the serialVersionUID is part of the class '<<JMI Reflect>>RenderedObjectsReferenceDefaultRendering' */
	static final long serialVersionUID = -2102229065L;
	/** the location of this class */
	protected final static Location ___location =
		Utilities.getUtilities()
			.getLocation(
				org
					.omg
					.cwm
					.analysis
					.informationvisualization
					.RenderedObjectsReferenceDefaultRenderingImpl
					.refBaseObjectClass
					== null
					? (RenderedObjectsReferenceDefaultRenderingImpl.refBaseObjectClass =
						classForName("javax.jmi.reflect.RefBaseObject"))
					: org
						.omg
						.cwm
						.analysis
						.informationvisualization
						.RenderedObjectsReferenceDefaultRenderingImpl
						.refBaseObjectClass);
	/** retrieves the mof id (this is part of the class) */
	protected String ___mofId;
	/** the state of the current object (is changed whenever a value changed, only for AllObjects attached to Rep) */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/** the version of the generator */
	protected final String ___generatorVersion = "1.1.1";
	/** the repository that holds this object (only for M1 objects attached to Repositories) */
	protected transient IRepository ___repository;
	/** the meta object of this object */
	protected transient RefObject ___metaObject;
	/** object that holds that current object as a component */
	protected transient RefFeatured ___composite = null;
	/** the instantiator of the object if available (only objects in M2 and higher layers) */
	protected transient IMMRObject ___instantiator;
	/** the timestamp when the modelled object was created (always available) */
	protected String ___createdAt;
	/** the author who created the modelled object (always available) */
	protected String ___createdBy;
	/** the timestamp when the modelled object was last changed */
	protected String ___lastChangedAt;
	/** the author who changed the modelled object */
	protected String ___lastChangedBy;
	/** the version of the repository that supports the current object (always available) */
	protected String ___release;
	/** the deprecation state of the object */
	protected int ___deprecated;
	/** the qualified name of of this object (only for M1 objects attached to Repositories) */
	protected String ___qualifiedName;
	/** the qualified name of the immediate parent of this object (parent can be a package or a classifier, this holds only for MofClass and MofAssociation) */
	protected String ___qualifiedNameImmediatePackage;
	/** retrieves the immediate package, there is a direct reference only if the container is a MofPackage object */
	protected transient RefPackage ___immediatePackage = null;
	/** the association implementation that holds the links of this object, only available for M1 objects attached to Repositories */
	protected transient AssociationsContainer ___associationImpl;
	/** the association id (only for M1 objects attached to Repositories) */
	protected transient String ___associationId;
	/** a cache for the first association end */
	protected transient AssociationEnd ___aeFirst;
	/** a cache for the second association end */
	protected transient AssociationEnd ___aeSecond;
	/** the reference to the Class RefBaseObject */
	static Class refBaseObjectClass;
	/** the reference to the Class Rendering */
	static Class renderingClass;
	/** the reference to the Class RenderedObject */
	static Class renderedObjectClass;
	
	/** default constructor */
	public RenderedObjectsReferenceDefaultRenderingImpl() {
	}

	/** constructor for create*/
	public RenderedObjectsReferenceDefaultRenderingImpl(IRepository repository) {
		___repository = repository;
		// Each instance created through a repository gets a fresh mofId. The default constructor
		// leaves it null.
		___mofId = Repository.createMofId();
	}
	
	/** Returns true if an link (instance of this AssociationType) containing both 'first' and 'second' exists. */
	public boolean exists(Rendering DefaultRendering, RenderedObject DefaultedRenderedObject)  throws JmiException {
		return refLinkExists(DefaultRendering, DefaultedRenderedObject);
	}
	
	/** Returns the Rendering that is linked to the RenderedObject. */
	public Rendering getDefaultRendering(RenderedObject DefaultedRenderedObject)  throws JmiException {
		// The container is queried by the RenderedObject end. This is the side that yields at most
		// one Rendering under the 0..1 multiplicity.
		Collection col = ___associationImpl.querySecondEnd(___associationId, DefaultedRenderedObject);
		Rendering o = null;
		// Returns null when nothing is linked or the container returns null. Otherwise only the
		// first element is returned; any further entries are ignored.
		if (col != null && col.size() > 0){
			Iterator iter = col.iterator();
			o = (Rendering) iter.next();
		}
		return o;
	}
	
	/** Returns a List containing the RenderedObjects which are linked to the Rendering. */
	public Collection getDefaultedRenderedObject(Rendering DefaultRendering)
		throws JmiException {
		// Unlike queryFirstEnd(RefObject), this goes straight to the container. It does no type
		// check and does not resolve the association ends.
		return ___associationImpl.queryFirstEnd(___associationId, DefaultRendering);
	}
	
	/** Add a link (instance of this AssociationType) which represents the given Rendering and RenderedObject. */
	public boolean add(Rendering DefaultRendering, RenderedObject DefaultedRenderedObject)  throws JmiException {
		return refAddLink(DefaultRendering, DefaultedRenderedObject);
	}
	
	/** Remove the link representing the association between the given Rendering and the given RenderedObject. */
	public boolean remove(Rendering DefaultRendering, RenderedObject DefaultedRenderedObject)  throws JmiException {
		return refRemoveLink(DefaultRendering, DefaultedRenderedObject);
	}
	
	/** for debugging to see different objects */
	public String toString() {
		// ___qualifiedName and ___mofId may be null here; StringBuffer appends them as "null".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/** retrieves the meta object, should be overwritten by implementors */
	public RefObject refMetaObject() {
		// The meta object is looked up by its fixed qualified name on every call; it is not cached
		// here.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceDefaultRendering", false);
	}

	/** retrieves the immediate package, there is a direct reference only if the container (composite) MofPackage object, othwise the whole tree is build */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null){
			// The M1 root package is never reported as a parent; callers get null instead.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ___repository
						.getTopLevelPackageM1()
						.refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/** retrieves the outermost package; to do this the method will be called until the composite is from type MOF_PACKAGE_M1_ROOT */
	public RefPackage refOutermostPackage() {
		// A null immediate package ends the walk. So does one named MOF_PACKAGE_M1_ROOT.
		RefPackage rp = refImmediatePackage();
		if (rp == null){
			return ___repository.getTopLevelPackageM1();
		} else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
			return ___repository.getTopLevelPackageM1();
		} else if (rp != null && !rp.equals(this)){
			// recursively call the method to find the outer most package
			RefPackage rp_ = rp.refOutermostPackage();
			// A null result from the parent keeps the parent itself as the answer.
			if (rp_ != null) rp  = rp_;
		}
		return rp;
	}

	/** retrieves the mof Id */
	public String refMofId() {
		return ___mofId;
	}

	/** retrieves the constraint violations that were detected; if deepVerify is true all linked objects will be verified too */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/** retrieves the repository */
	public IRepository get___Repository() {
		return ___repository;
	}

	/** sets the repository for this Object */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/** compares this RefBaseObject with another one */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject){
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String){
			otherMofId = (String)other;
		}
		// Equality is by mofId only, and a plain String holding a mofId also counts as equal.
		// ___mofId must be set first: it stays null after the default constructor until
		// set___MofId or ___copy runs.
		return ___mofId.equals(otherMofId);
	}

	/** retrieves the hashCode, this is based on the MofId and corresponds to equals */
	public int hashCode() {
		// Uses the same mofId as equals, so equal objects hash alike. This also needs a non-null
		// mofId.
		return(___mofId.hashCode());
	}

	/** checks if this object is changed, only for M1 object attached to Repositories */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/** returns true if this object is new, only for M1 object attached to Repositories */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/** retrieves the state of this object, only for M1 object attached to Repositories */
	public StateEnum get___State() {
		return ___state;
	}

	/** changes the state to the given state, only for M1 object attached to Repositories */
	public void set___State(StateEnum state) {
		// The new state is whatever StateEnum.changeState derives from the current and requested
		// states. It is not simply the given value.
		___state = StateEnum.changeState(___state, state);
	}

	/** retrieves the version of the generator */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/** set the timestamp  when the object was created */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/** retrieves the timestamp when the object was created */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/** set the author who created the object */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/** retrieves the author who created the object */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/** set the timestamp when the object is last changed */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/** retrieves the timestamp when the object was last changed */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/** set the author who last changed the object */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/** retrieves the author who last changed the object */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/** set the release/version of the repository in which the object is available */
	public void set___Release(String release) {
		___release = release;
	}

	/** retrieves the release/version of the repository in which the object is available */
	public String get___Release() {
		return ___release;
	}

	/** set the deprecated flag of the object */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/** retrieves the deprecated flag of the object */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/** sets the composite object (holds the component) that included this object */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/** Sets all fields the same as attached object (including the mofId, the composite is reset) */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is not copied. The state, instantiator, association container and cached
		// ends also keep their current values.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	/** retrieves the mofId of the underlying M1 object */
	public String get___MofId(){
		return ___mofId;
	}
	
	/** if this object holds a value as MofId the mofId has to be provided */
	public void set___MofId(String mofId){
		___mofId = mofId;
	}

	/** returns the Qualified name of this object */
	public String get___QualifiedName(){
		return ___qualifiedName;
	}

	/** returns the qualified name of the immediate package in which this object want be uses; this is used for MofClass and MofAssociations */
	public String get___QualifiedNameImmediatePackage(){
		return ___qualifiedNameImmediatePackage;
	}
	
	/** retrieves the immediate package (may be null), there is a direct reference only if the container is a MofPackage object */
	public RefPackage get___ImmediatePackage(){
		return ___immediatePackage;
	}
	
	/** sets the Qualified name of this object */
	public void set___QualifiedName(String qualifiedName){
		___qualifiedName = qualifiedName;
	}

	/** sets the Qualified name of the immediate package */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	/** sets the immediate package as the container that uses this object as a component (may be null) */
	public void set___ImmediatePackage(RefPackage immediatePackage){
		// Mirrors refImmediatePackage: the root package is stored as null, so the object counts as
		// having no immediate package.
		if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))){
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}		
	}
	
	/** retrieves a list of the instantiators of the current object */
	public List get___ListOfInstantiators(){
		// The chain is walked from the direct instantiator upward. Each further parent is inserted
		// at the front.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		// An empty list is returned when there is no instantiator.
		while (parent != null){
			if (list.size() == 0){
				list.add(parent);
			} else {
				// Inserting at index 0 orders the result from the topmost instantiator down to the
				// direct one. For a chain A to B to C, the list of C is [A, B].
				list.add(0, parent);
			}		
			parent = parent.get___Instantiator();
		}
		return list;
	}
	
	/** retrieves the instantiator of the current object */
	public IMMRObject get___Instantiator(){
		return ___instantiator;
	}
	
	/** sets the instantiator for the current object */
	public void set___Instantiator(IMMRObject instantiator){
		___instantiator = instantiator;
	}
	
	/** defines if the object throws constraint violations, this is used to optionaly throw ConstraintViolationExceptions*/
	public boolean throwsConstraintViolations(){
		return true;
	}
	
	/** set the association implementation */
	public void setAssociationImpl(AssociationsContainer associationImpl){
		___associationImpl = associationImpl;
		// The association id is taken from ___qualifiedName. The qualified name must therefore be
		// set before this call, or links are stored and queried under a null id.
		setAssociationId(___qualifiedName);
		// The first end (Rendering) is registered as 0..1 and the second end (RenderedObject) as
		// 0..-1 and unique. So each RenderedObject has at most one default Rendering, while a
		// Rendering can be the default for many RenderedObjects.
		___associationImpl.addAssociationEndInfo(___qualifiedName,
											 	 new MultiplicityTypeImpl(0,1,false, false),
				 								 new MultiplicityTypeImpl(0,-1,false, true),
												 false,
												 false); 
	}

	/** retrieves from both ends a Collection of objects linked to the query object, the queryEnd has to be provided */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject){
		// check the type of both ends
		if (!(queryObject instanceof Rendering) && !(queryObject instanceof RenderedObject)) {
			// The exception always names Rendering as the expected type, even though a
			// RenderedObject would also be accepted.
			throw new TypeMismatchException(((renderingClass == null) ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		// queryEnd must be one of the two cached ends, compared by equals. Only then is the query
		// delegated by the end's name.
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		// default the query is called.
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}

	/** retrieves from the first ends a Collection of objects linked to the query object */
	public List queryFirstEnd(RefObject queryObject) {
		// check the type
		if (!(queryObject instanceof Rendering)){
			throw new TypeMismatchException(((renderingClass == null) ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/** retrieves from the second ends a Collection of objects linked to the query object */
	public List querySecondEnd(RefObject queryObject) {
		// check the second end
		if (!(queryObject instanceof RenderedObject)){
			throw new TypeMismatchException(((renderedObjectClass == null) ? (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")) : renderedObjectClass), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/** checks if the link between the two provided keys exists */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// check the type of both ends
		if (!(firstEnd == null) && !(firstEnd instanceof Rendering)) {
			throw new TypeMismatchException(((renderingClass == null) ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass), firstEnd, firstEnd.refMetaObject());
		}
		if (!(secondEnd == null) && !(secondEnd instanceof RenderedObject)) {
			throw new TypeMismatchException(((renderedObjectClass == null) ? (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")) : renderedObjectClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/** adds a link */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		// check the type of both ends
		if (!(firstEnd == null) && !(firstEnd instanceof Rendering)) {
			throw new TypeMismatchException(((renderingClass == null) ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass), firstEnd, firstEnd.refMetaObject());
		}
		if (!(secondEnd == null) && !(secondEnd instanceof RenderedObject)) {
			throw new TypeMismatchException(((renderedObjectClass == null) ? (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")) : renderedObjectClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/** removes a link */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		// check the type of both ends
		if (!(firstEnd == null) && !(firstEnd instanceof Rendering)) {
			throw new TypeMismatchException(((renderingClass == null) ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass), firstEnd, firstEnd.refMetaObject());
		}
		if (!(secondEnd == null) && !(secondEnd instanceof RenderedObject)) {
			throw new TypeMismatchException(((renderedObjectClass == null) ? (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")) : renderedObjectClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}
	
	/** finds the AssociationEnds for this Link */
	private void setAssociationEnds(){
		// The ends are resolved lazily from the meta object and then cached. Later calls only read
		// the cached fields.
		if (___aeFirst == null || ___aeSecond == null){
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// The first two AssociationEnd entries in the meta object's contents become first and
			// second, in that order. The contents order therefore decides which end queryFirstEnd
			// and querySecondEnd address.
			while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd){
					if (___aeFirst == null){
						___aeFirst = (AssociationEnd)o;
					} else if (___aeSecond == null) {
						___aeSecond = (AssociationEnd)o;
					}
				}
			}
		}
	}
	
	/** retrieves the associationId that is required to query links for the caching */
	public String getAssociationId(){
		return ___associationId;
	}

	/** sets the associationId that is required to query links for the caching */
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}
	
	/** returns the mof layer of the object */
	protected int getMofLayer(){
		return 1;		
	}
	
	/** retrieves all objects linked to this association */
	public Collection refAllLinks(){
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/** retrieves all objects linked to this association (for this side of the link) */
	public Collection refQuery(String endName, RefObject queryObject){
		// take care this is called correctly
		setAssociationEnds();
		
		Collection c = null;
		// End names must match exactly. The first end is checked before the second, and any other
		// name throws InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0){
			c = queryFirstEnd(queryObject);
		} else if (___aeSecond.getName().compareTo(endName) == 0){
			c = querySecondEnd(queryObject);
		} else {
			// throw exception, the given query object doesnt have such an end		
			throw new InvalidNameException(endName);
		}
		return c;
	}

	/** Retrieves a List of the objects attached to the first end, the mofId is accepted as an exception, this is used for a mof id query, it is better to call the queryFirstEnd(RefObject key)*/
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/** Retrieves a List of the objects attached to the second end, the mofId is accepted as an exception, this is used for a mof id query, it is better to call the querySecondEnd(RefObject key)*/
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

/** Retrieves the AssociationsContainer of this Association*/
	public AssociationsContainer get___AssociationsContainer(){
		return ___associationImpl;		
	}

	/**
	 * A missing class is turned into NoClassDefFoundError. The checked ClassNotFoundException
	 * never reaches callers.
	 */
	static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
