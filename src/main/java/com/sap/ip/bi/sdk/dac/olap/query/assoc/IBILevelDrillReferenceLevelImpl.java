package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.analysis.olap.Level;

/**
 * Repository-backed implementation of the association linking IBILevelDrill objects (first end) to
 * Level objects (second end). Links are stored in a shared AssociationsContainer under an id equal
 * to this object's qualified name, so setAssociationImpl must run after the qualified name is set
 * and before any link or query method is called.
 */
public class IBILevelDrillReferenceLevelImpl implements
		IMMRObject,
		IMMRAssociation,
		IBILevelDrillReferenceLevel {

	static final long serialVersionUID = -1081006400L;

	/**
	 * The Class literal is cached in a static field and loaded lazily through loadClass, which
	 * turns a ClassNotFoundException into a NoClassDefFoundError during class initialization.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((IBILevelDrillReferenceLevelImpl.refBaseObjectClass == null) ? (IBILevelDrillReferenceLevelImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBILevelDrillReferenceLevelImpl.refBaseObjectClass);

	protected String ___mofId;

	/**
	 * Starts as STATE_NEW; set___State merges transitions through StateEnum.changeState instead of
	 * overwriting, so the stored state is not always the argument passed in.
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

	protected transient AssociationsContainer ___associationImpl;

	protected transient String ___associationId;

	protected transient AssociationEnd ___aeFirst;

	protected transient AssociationEnd ___aeSecond;

	/**
	 * Leaves the mofid and repository null, so equals and hashCode throw NullPointerException
	 * until set___MofId or ___copy supplies a mofid.
	 */
	public IBILevelDrillReferenceLevelImpl() {
		super();
	}

	public IBILevelDrillReferenceLevelImpl(IRepository repository) {
		super();
		this.___repository = repository;
		___mofId = Repository.createMofId();
	}

	public boolean exists(
		IBILevelDrill LevelDrill,
		Level Level)
			 throws JmiException {
		return refLinkExists(
			LevelDrill,
			Level);
	}

	public Collection getLevelDrill(
		Level Level)
			 throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, Level);
	}

	public Level getLevel(
		IBILevelDrill LevelDrill)
			 throws JmiException {
		// The Level end has multiplicity 0..1 (see setAssociationImpl), so at most one element is
		// expected; only the first is returned, and null is returned when there is no link.
		Collection col = ___associationImpl.queryFirstEnd(___associationId, LevelDrill);
		Level o = null;
		if (col != null &&
			col.size() > 0)
		{
			Iterator iter = col.iterator();
			o = (Level)iter.next();
		}
		return o;
	}

	public boolean add(
		IBILevelDrill LevelDrill,
		Level Level)
			 throws JmiException {
		return refAddLink(
			LevelDrill,
			Level);
	}

	public boolean remove(
		IBILevelDrill LevelDrill,
		Level Level)
			 throws JmiException {
		return refRemoveLink(
			LevelDrill,
			Level);
	}

	public String toString()
	{
		// A null qualified name or mofid prints as "null" and does not throw.
		return "" + ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	/**
	* Return the meta object that corresponds to this instance. 
	* @return A descriptor of the meta object.
	**/
	public RefObject refMetaObject()
	{
		return((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILevelDrillReferenceLevel",false);
	}

	/**
	* Return the immediate Package that corresponds to this instance. 
	* @return Instance of <CODE>RefPackage</CODE>, null if assignment to 
	* 				   metamodel package is missing.
	**/
	public RefPackage refImmediatePackage()
	{
		if (___immediatePackage!=null)
		{
			// The M1 root package is treated as "no package", so null is returned even though the
			// field is set.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
		{
			// Resolved lazily by name and cached; if the qualified package name is null or names
			// the M1 root, null is returned and nothing is cached.
			___immediatePackage = (((IRepositoryM1)___repository).getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	* Return the outermost Package that corresponds to this instance. 
	* @return Instance of <CODE>RefPackage</CODE>, this instance if there is 
	* 				   no immediate package or it is the M1 root package.
	**/
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if (rp==null)
		{
			// Without a real enclosing package, this association acts as its own outermost
			// package; the cast assumes the runtime type also implements RefPackage.
			return (RefPackage)this;
		}
		else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
			return (RefPackage)this;
		}
		// The equality check keeps the recursion from calling refOutermostPackage on itself.
		if (rp!=null && !(((RefBaseObject)rp).equals(this)))
		{
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	/**
	* Return the mofid of this instance. 
	* @return String representing the mofid by which this instance can be 
	* 				   accessed in the given environment.
	**/
	public String refMofId()
	{
		return ___mofId;
	}

	/**
	* Retrieves the object's constraints and invokes them. 
	* @return Collection of verification errors. If empty: everything went fine.
	**/
	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return(v.refVerifyConstraints( this,deepVerify));
	}

	/**
	* Returns the repository of this object. 
	* @return The repository of this object.
	**/
	public IRepository get___Repository()
	{
		return ___repository;
	}

	/**
	* Sets the repository of this object. 
	**/
	public void set___Repository (IRepository repository)
	{
		___repository = repository;
	}

	/**
	* Two objects are equal if their mofid's are equal. 
	* A String is compared directly against the mofid.
	* @algorithm Compares the MofIds.
	**/
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String) otherMofId = (String)other;
		// A String argument is compared with the mofid directly, so equals is not symmetric with
		// String.equals. Any other type, or null, compares the mofid with null and returns false.
		return (___mofId.equals(otherMofId));
	}

	/**
	* Hash code of the mofid.
	**/
	public int hashCode()
	{
		return ___mofId.hashCode();
	}

	/**
	* IMMRObject interface
	**/
	public boolean is___Changed( )
	{
		if (___state == StateEnum.STATE_CHANGED) return true;
		return false;
	}

	/**
	* IMMRObject interface
	**/
	public boolean is___New( )
	{
		if (___state == StateEnum.STATE_NEW) return true;
		return false;
	}

	/**
	* IMMRObject interface
	**/
	public StateEnum get___State( )
	{
		return ___state;
	}

	/**
	* IMMRObject interface
	**/
	public void set___State(StateEnum state)
	{
		this.___state = StateEnum.changeState(___state, state);
	}

	/**
	* IMMRObject interface
	**/
	public String get___GeneratorVersion( )
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt( String createdAt )
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt( )
	{
		return ___createdAt;
	}

	public void set___CreatedBy( String createdBy )
	{
		___createdBy = createdBy;
	}

	public String get___CreatedBy( )
	{
		return ___createdBy;
	}

	public void set___LastChangedAt( String lastChangedAt )
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt( )
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy( String lastChangedBy )
	{
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy( )
	{
		return ___lastChangedBy;
	}

	public void set___Release( String release )
	{
		___release = release;
	}

	public String get___Release( )
	{
		return ___release;
	}

	public void set___Deprecated( int deprecated )
	{
		___deprecated = deprecated;
	}

	public int get___Deprecated( )
	{
		return ___deprecated;
	}

	public void set___ImmediateComposite ( RefFeatured feature )
	{
		___composite = feature;
	}

	/**
	* Establish this object as a copy 
	* 		   of given other M1 object.<BR>
	* 			    Both will have identical mofid. 
	**/
	public void ___copy ( IMMRObject o )
	{
		// The copy shares the mofid and so is equal to the original. The composite is reset
		// instead of copied, and state, instantiator and association fields are left unchanged.
		___mofId = o.get___MofId( );
		___repository = o.get___Repository( );
		___qualifiedName = o.get___QualifiedName( );
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage( );
		___immediatePackage = o.get___ImmediatePackage( );
		___composite = null;
		___createdAt = o.get___CreatedAt( );
		___createdBy = o.get___CreatedBy( );
		___lastChangedAt = o.get___LastChangedAt( );
		___lastChangedBy = o.get___LastChangedBy( );
		___release = o.get___Release( );
		___deprecated = o.get___Deprecated( );
	}

	/**
	* IMMRObject interface
	**/
	public String get___MofId( )
	{
		return ___mofId;
	}

	/**
	* Sets the mofid of this object.
	**/
	public void set___MofId(String mofId)
	{
		___mofId = mofId;
	}

	public String get___QualifiedName( )
	{
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage( )
	{
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage( )
	{
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// Storing the M1 root is normalised to null, the same as refImmediatePackage does when
		// reading it back.
		if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		}
		else
		{
			___immediatePackage = immediatePackage;
		}
	}

	/**
	* IMMRObject interface
	**/
	public List get___ListOfInstantiators( )
	{
		// Walks the instantiator chain and inserts each ancestor at the front, so the result runs
		// from the outermost instantiator to the direct one; it is empty when there is no
		// instantiator.
		ArrayList list = new ArrayList( 1 );
		for( IMMRObject parent = get___Instantiator( ); parent != null; parent = parent.get___Instantiator( ) )
		{
			if( list.size( ) == 0 )
				list.add( parent );
			else
				list.add( 0, parent );
		}
		return list ;
	}

	/**
	* IMMRObject interface
	**/
	public IMMRObject get___Instantiator( ) {
		return ___instantiator;
	}

	/**
	* IMMRObject interface
	**/
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return false;
	}

	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		// First end is 0..-1 (unbounded, apparently for IBILevelDrill) and second end is 0..1
		// (Level), so each drill refers to at most one Level.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
	}

	/**
	* Query the association based on any of the M1 object participating.
	* @algorithm (1) Use underlying Collection implementation for
	* 			   queries.
	**/
	public Collection refQuery(
		RefObject queryEnd,
		RefObject queryObject)
	{
		// The argument only has to match one end's type here; the end-specific query below checks
		// it again against the chosen end.
		if (queryObject instanceof IBILevelDrill || queryObject instanceof Level) {
		}
		else {
			// The exception always reports IBILevelDrill as the expected type, even when the query
			// targets the Level end. A null queryObject fails the instanceof check and then throws
			// NullPointerException when refMetaObject is called.
			throw new TypeMismatchException((ibiLevelDrillClass == null) ? (ibiLevelDrillClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill")) : IBILevelDrillReferenceLevelImpl.ibiLevelDrillClass,queryObject,((RefBaseObject)queryObject).refMetaObject());
		}
		setAssociationEnds();
		if (
			((RefBaseObject)___aeFirst).equals (queryEnd) ||
			((RefBaseObject)___aeSecond).equals (queryEnd)
		   ) {
		}
		else {
			throw new InvalidCallException(queryEnd,((RefBaseObject)queryEnd).refMetaObject());
		}
		return (refQuery(
			((AssociationEnd)queryEnd).getName(),
			queryObject));
	}

	/**
	* Query the first end.
	* @algorithm Use Underlying Collection implementation.
	**/
	public List queryFirstEnd(RefObject queryObject)
	{
		if (queryObject instanceof IBILevelDrill) {
		}
		else {
			throw new TypeMismatchException((ibiLevelDrillClass == null) ? (ibiLevelDrillClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill")) : IBILevelDrillReferenceLevelImpl.ibiLevelDrillClass,queryObject,((RefBaseObject)queryObject).refMetaObject());
		}
		setAssociationEnds();
		return(___associationImpl.queryFirstEnd(getAssociationId(),queryObject));
	}

	/**
	* Query the second end.
	* @algorithm Use Underlying Collection implementation.
	**/
	public List querySecondEnd(RefObject queryObject)
	{
		if (queryObject instanceof Level) {
		}
		else {
			throw new TypeMismatchException((levelClass == null) ? (levelClass = loadClass("org.omg.cwm.analysis.olap.Level")) : IBILevelDrillReferenceLevelImpl.levelClass,queryObject,((RefBaseObject)queryObject).refMetaObject());
		}
		setAssociationEnds();
		return(___associationImpl.querySecondEnd(getAssociationId(),queryObject));
	}

	/**
	* Checks and returns whether or not a link between the two objects exists in the
	* association.
	**/
	public boolean refLinkExists(
		RefObject firstEnd,
		RefObject secondEnd) {
		// A null end skips the type check and is passed on to the container, which decides what
		// null means for that end.
		if (firstEnd != null &&
			!(firstEnd instanceof IBILevelDrill))
		{
			throw new TypeMismatchException((ibiLevelDrillClass == null) ? (ibiLevelDrillClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill")) : IBILevelDrillReferenceLevelImpl.ibiLevelDrillClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd != null &&
			!(secondEnd instanceof Level))
		{
			throw new TypeMismatchException((levelClass == null) ? (levelClass = loadClass("org.omg.cwm.analysis.olap.Level")) : IBILevelDrillReferenceLevelImpl.levelClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return (___associationImpl.refLinkExists(
			getAssociationId(),
			firstEnd,
			secondEnd));
	}

	/**
	* Adds a link between the two specified objects in the association.
	**/
	public boolean refAddLink(
		RefObject firstEnd,
		RefObject secondEnd) {
		if (firstEnd != null &&
			!(firstEnd instanceof IBILevelDrill))
		{
			throw new TypeMismatchException((ibiLevelDrillClass == null) ? (ibiLevelDrillClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill")) : IBILevelDrillReferenceLevelImpl.ibiLevelDrillClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd != null &&
			!(secondEnd instanceof Level))
		{
			throw new TypeMismatchException((levelClass == null) ? (levelClass = loadClass("org.omg.cwm.analysis.olap.Level")) : IBILevelDrillReferenceLevelImpl.levelClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return (___associationImpl.refAddLink(
			getAssociationId(),
			firstEnd,
			secondEnd));
	}

	/**
	* Removes a link between the two specified objects in the association.
	**/
	public boolean refRemoveLink(
		RefObject firstEnd,
		RefObject secondEnd) {
		if (firstEnd != null &&
			!(firstEnd instanceof IBILevelDrill))
		{
			throw new TypeMismatchException((ibiLevelDrillClass == null) ? (ibiLevelDrillClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill")) : IBILevelDrillReferenceLevelImpl.ibiLevelDrillClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd != null &&
			!(secondEnd instanceof Level))
		{
			throw new TypeMismatchException((levelClass == null) ? (levelClass = loadClass("org.omg.cwm.analysis.olap.Level")) : IBILevelDrillReferenceLevelImpl.levelClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return (___associationImpl.refRemoveLink(
			getAssociationId(),
			firstEnd,
			secondEnd));
	}

	/**
	* Initialize the association ends.
	**/
	private void setAssociationEnds() {
		// Ends are resolved once from the metamodel and cached. The first AssociationEnd in the
		// metamodel contents becomes ___aeFirst and the second becomes ___aeSecond, so end names
		// depend on that order.
		if ((___aeFirst == null) ||
			(___aeSecond == null)) {
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = ((Namespace)assocMeta).getContents().iterator();

			while (iter.hasNext() &&
				((___aeFirst == null) ||
					(___aeSecond == null))) {
				Object o = iter.next();

				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd)o;
					}
					else if (___aeSecond == null) {
						___aeSecond = (AssociationEnd)o;
					}
				}
			}
		}
	}

	/**
	* Set from the qualified name when the associations container is linked.
	**/
	public String getAssociationId() {
		return ___associationId;
	}

	/**
	* Set from the qualified name when the associations container is linked.
	**/
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	/**
	* Returns the MOF layer of this association.
	**/
	protected int getMofLayer() {
		return (1);
	}

	/**
	* Query all links of the association.
	* @algorithm Use Underlying Association implementation.
	**/
	public Collection refAllLinks() {
		setAssociationEnds();
		return (___associationImpl.refAllLinks(getAssociationId()));
	}

	/**
	* Query the association based on any of the M1 object participating.
	* @algorithm (1) Use underlying Collection implementation for
	* 			   queries.
	**/
	public Collection refQuery(
		String endName,
		RefObject queryObject) {
		setAssociationEnds();

		Collection c = null;

		// Throws NullPointerException if endName is null; an unknown name throws
		// InvalidNameException.
		if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		}
		else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		}
		else {
			throw new InvalidNameException(endName);
		}

		return c;
	}

	/**
	* Query the first end.
	* @algorithm Use Underlying Collection implementation.
	**/
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return (___associationImpl.queryFirstEnd(getAssociationId(),mofId));
	}

	/**
	* Query the second end.
	* @algorithm Use Underlying Collection implementation.
	**/
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return (___associationImpl.querySecondEnd(getAssociationId(),mofId));
	}

	/**
	* Getter for the associations container.
	**/
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	static Class refBaseObjectClass;

	static Class ibiLevelDrillClass;

	static Class levelClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Turns a checked lookup failure into an Error, because the loader is used in static
			// initializers and expressions.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
