package org.omg.cwm.management.warehouseprocess;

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

import org.omg.cwm.management.warehouseprocess.events.CustomCalendar;
import org.omg.cwm.management.warehouseprocess.events.CustomCalendarEvent;

/**
 * Class representing M1 association EventUsesCustomCalendar.
 * Different roles:
 * <ul>
 * <li>Role CustomCalendar - min. multiplicity 1 - max. multiplicity 1
 * <li>Role CustomCalendarEvent - min. multiplicity 0 - max. multiplicity multiple
 * </ul>
 */
public class EventUsesCustomCalendarImpl implements IMMRObject, IMMRAssociation, EventUsesCustomCalendar 
{
	static final long serialVersionUID = 1110623381L;

	/**
	 * The logger is bound to the RefBaseObject class, which is loaded lazily and cached in
	 * refBaseObjectClass; a missing class surfaces as NoClassDefFoundError during class
	 * initialisation.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation( EventUsesCustomCalendarImpl.refBaseObjectClass == null ? EventUsesCustomCalendarImpl.refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject" )  : EventUsesCustomCalendarImpl.refBaseObjectClass );

	protected String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject; //we dont need this member !!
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



	public EventUsesCustomCalendarImpl()
	{
	}

	public EventUsesCustomCalendarImpl( IRepository repository )
	{
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	
	public boolean exists( CustomCalendar CustomCalendar,CustomCalendarEvent CustomCalendarEvent )
		throws JmiException
	{
		return refLinkExists( CustomCalendar,CustomCalendarEvent );
	}
	
	/**
	 * Returns the <code>CustomCalendar</code> connected to this <code>CustomCalendarEvent</code>.
	 * @param CustomCalendarEvent The object for which the <code>CustomCalendar</code> has to be returned.
	 * @return CustomCalendar object for given <code>CustomCalendarEvent</code> object, null if
	 * <code>CustomCalendarEvent</code> unknown.
	 * @throws JmiException Thrown if errors occur during the execution of this method.
	 */
	public CustomCalendar getCustomCalendar( CustomCalendarEvent CustomCalendarEvent )
			throws JmiException
	{
		// The container is asked with the association id rather than an end object; this needs
		// setAssociationImpl to have run first, or the container reference is null.
		Collection col = ___associationImpl.querySecondEnd( ___associationId, CustomCalendarEvent );
		CustomCalendar o = null;
		// Because the calendar end has a multiplicity of exactly one, only the first element is
		// returned; an empty or null result gives null.
		if ( col != null && col.size() > 0 )
		{
			Iterator iter = col.iterator();
			o = ( CustomCalendar ) iter.next();
		}
		return o;
	}
	
	/**
	 * Returns all <code>CustomCalendarEvent</code> objects connected to <code>CustomCalendar</code>.
	 * @param CustomCalendar object for which <code>CustomCalendarEvent</code> objects have to be returned.
	 * @return All <code>CustomCalendarEvent</code> connected to <code>CustomCalendar</code>.
	 * @throws JmiException Thrown if errors occur during the execution of this method.
	 */
	public Collection getCustomCalendarEvent( CustomCalendar CustomCalendar )
			throws JmiException
	{
		// Unlike queryFirstEnd(RefObject), this skips the type check and the lazy end lookup and
		// hands the calendar straight to the container.
		return ___associationImpl.queryFirstEnd( ___associationId, CustomCalendar );
	}


	public boolean add( CustomCalendar CustomCalendar,CustomCalendarEvent CustomCalendarEvent )
				throws JmiException
	{
		return refAddLink( CustomCalendar,CustomCalendarEvent );
	}
	
	public boolean remove( CustomCalendar CustomCalendar,CustomCalendarEvent CustomCalendarEvent )
				throws JmiException
	{
		return refRemoveLink( CustomCalendar,CustomCalendarEvent );
	}

	// ------------ begin RefBaseObject Methods
	public String toString()
	{
		return new StringBuffer().append( ___qualifiedName ).append( "::" ).append( ___mofId ).append( " (" ).append( super.toString() ).append( ") " ).toString();
	}
	
	public RefObject refMetaObject()
	{
		return ___repository.selectM2ByName( "org.omg.cwm.management.WarehouseProcess.EventUsesCustomCalendar", false );
	}

	public RefPackage refImmediatePackage()
	{
		if( ___immediatePackage != null ) {
			// The M1 root package is never exposed as a parent; reaching it gives null, as if
			// there were no enclosing package.
			if( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) ___immediatePackage ).get___QualifiedName() ) ) {
				return null;
			}
		} else {
			// The package is resolved lazily from its qualified name and cached; once
			// ___immediatePackage is set, later calls skip the root check in this branch.
			if( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 ) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
			}
		}

		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage()
	{
		// With no immediate package, or the M1 root as it, the repository's M1 top-level package is
		// returned.
		RefPackage rp = refImmediatePackage();
		if( rp == null ) {
			return ___repository.getTopLevelPackageM1();
		}
		if( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) rp ).get___QualifiedName() ) ) {
			return ___repository.getTopLevelPackageM1();
		}
		// The walk recurses up through the parents; a null result from a parent keeps the nearer
		// package rather than dropping to null.
		if( rp != null && ! rp.equals( this ) ) {
			RefPackage rp_ = rp.refOutermostPackage();
			if ( rp_ != null )
				rp = rp_;
		}
		return rp;
	}

	public String refMofId()
	{
		return ___mofId;
	}

	public Collection refVerifyConstraints( boolean deepVerify )
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints( this, deepVerify );
	}
	// ------------ end RefBaseObject Methods

	// ------------ begin IMMRObject Methods
	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository( IRepository repository )
	{
		___repository = repository;
	}
	/**
	 * Equality is by MOF id only, and a plain String id also counts as equal; hashCode follows
	 * suit. A null ___mofId, as left by the no-arg constructor, throws here.
	 */
	public boolean equals ( Object other )
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else if (other instanceof String)
		{
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}
	
	public int hashCode()
	{
		return ___mofId.hashCode();
	}
	
	public boolean is___Changed()
	{
		return ( ___state == StateEnum.STATE_CHANGED );
	}

	public boolean is___New()
	{
		return ( ___state == StateEnum.STATE_NEW );
	}

	public StateEnum get___State()
	{
		return ___state;
	}

	public  void set___State( StateEnum state )
	{
		// State changes go through StateEnum.changeState, so the stored state can differ from the
		// one requested.
		___state = StateEnum.changeState( ___state, state );
	}

	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt( String createdAt )
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy( String createdBy )
	{
		___createdBy = createdBy;
	}

	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt( String lastChangedAt )
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy( String lastChangedBy )
	{
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release( String release)
	{
		___release = release;
	}

	public String get___Release()
	{
		return ___release;
	}

	public void set___Deprecated( int deprecated )
	{
		___deprecated = deprecated;
	}

	public int get___Deprecated()
	{
		return ___deprecated;
	}
	
	public void set___ImmediateComposite( RefFeatured feature )
	{
		___composite = feature;
	}
	
	public void ___copy( IMMRObject o )
	{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is not copied and is cleared, so the copy starts detached from any owner
		// even though its id and package are taken over.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	public String get___MofId()
	{
		return ___mofId;
	}

	public void set___MofId( String mofId )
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

	public void set___QualifiedName( String qualifiedName )
	{
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage( RefPackage immediatePackage )
	{
		// The M1 root is stored as null, in line with refImmediatePackage, which never returns the
		// root.
		if( immediatePackage != null && ( ( IMMRObject ) immediatePackage ).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) ) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	public List get___ListOfInstantiators()
	{
		IMMRObject parent;
		ArrayList list = new ArrayList( 1 );
		// Each ancestor is put at the front, so the list runs from the outermost instantiator to
		// the direct one; a chain with a cycle never ends.
		for ( parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator() ) {
			if( list.size() == 0 ) {
				list.add( parent );
			} else {
				list.add( 0, parent );
			}
 		}

		return list;
	}

	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	public void set___Instantiator( IMMRObject instantiator )
	{
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return true;
	}

	
	/**
	 * Sets the association model implementation for this association.
	 */
	public void setAssociationImpl( AssociationsContainer associationImpl )
	{
		// Order matters: the association id is taken from ___qualifiedName, so set___QualifiedName
		// must run before this, or the container registers the ends under a null id.
		___associationImpl = associationImpl;
		setAssociationId( ___qualifiedName );
		// Registers the multiplicities: the first end (CustomCalendar) is exactly one, and the
		// second end (CustomCalendarEvent) is zero to unbounded, with -1 standing for no upper
		// limit.
		___associationImpl.addAssociationEndInfo(
			___qualifiedName,
			new MultiplicityTypeImpl( 1, 1, false, false ),		// FirstEnd
			new MultiplicityTypeImpl( 0, -1, false, true ),	// SecondEnd
			false,
			false
			);
	}

	

	/**
	 * This method is used when an association end is to be queried.
	 * If queryEnd is not one of the ends of this association
	 * InvalidCallException is thrown.
	 * @param queryEnd AssociationEnd to follow for query
	 * @param queryObject RefObject to query for
	 * @return Collection of RefObjects specified for given attribute
	 * @throw InvalidCallException is thrown, if queryEnd is not one of the
	 *        ends of this association
	 */
	public Collection refQuery( RefObject queryEnd, RefObject queryObject )
	{
		// Either end type is accepted here; whether the object matches the chosen end is checked
		// later by queryFirstEnd or querySecondEnd.
		if ( ! (   ( queryObject instanceof CustomCalendar ) || ( queryObject instanceof CustomCalendarEvent ) ) )
			throw new TypeMismatchException( ( customCalendarClass == null ? customCalendarClass = loadClass( "org.omg.cwm.management.warehouseprocess.events.CustomCalendar" ) : customCalendarClass ), queryObject, queryObject.refMetaObject() );

		// ___aeFirst and ___aeSecond are only set by setAssociationEnds, so it is called before
		// the ends are compared.
		setAssociationEnds();
		if ( ! ( ( ___aeFirst.equals( queryEnd ) ) || ( ___aeSecond.equals( queryEnd ) ) ) )
			throw new InvalidCallException( queryEnd, queryEnd.refMetaObject() );
		
		return refQuery( ( ( AssociationEnd ) queryEnd ).getName(), queryObject );
	}

	/**
	 * Returns a collection of the objects based on queryObject in the first
	 * end of this association.
	 * @param queryObject RefObject for which to search
	 * @return Collection of RefObjects, which are related to queryobject
	 * @throws TypeMismatchException is thrown, if queryObject is not of correct
	 *         type
	 */

	public List queryFirstEnd( RefObject queryObject )
	{
	
		if ( ! ( queryObject instanceof CustomCalendar ) )
			throw new TypeMismatchException( ( customCalendarClass == null ? customCalendarClass = loadClass( "org.omg.cwm.management.warehouseprocess.events.CustomCalendar" ) : customCalendarClass ), queryObject, queryObject.refMetaObject() );
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd( getAssociationId(), queryObject );
	}

	/**
	 * Returns a collection of the objects based on queryObject in the second
	 * end of this association.
	 * @param queryObject RefObject for which to search
	 * @return Collection of RefObjects, which are related to queryobject
	 * @throws TypeMismatchException is thrown, if queryObject is not of correct
	 *         type
	 */

	public List querySecondEnd( RefObject queryObject )
	{
		if ( ! ( queryObject instanceof CustomCalendarEvent ) )
			throw new TypeMismatchException( ( customCalendarEventClass == null ? customCalendarEventClass = loadClass( "org.omg.cwm.management.warehouseprocess.events.CustomCalendarEvent" ) : customCalendarEventClass ), queryObject, queryObject.refMetaObject() );
		setAssociationEnds();
		return ___associationImpl.querySecondEnd( getAssociationId(), queryObject );
	}

	/**
	 * This method determines, if the link between two given RefObjects exists.
	 * If a value is null no type checking is performed.
	 * <br><br>
	 * <pre>
	 * boolean b = association.refLinkExists( first_end, second_end );
	 *
	 * </pre>
	 * @param  firstEnd first object to be checked
	 * @param  secondEnd object to be checked
	 * @return true if link exists
	 * @throw  TypeMismatchException if firstEnd or secondEnd is not of correct
	 *         type
	 */
	public boolean refLinkExists( RefObject firstEnd, RefObject secondEnd )
	{
		// A null end skips the type check, so null works as a wildcard passed on to the container,
		// for example when asking whether a calendar has any event at all.
		if ( ( firstEnd != null ) && ! ( firstEnd instanceof CustomCalendar) )
			throw new TypeMismatchException( ( customCalendarClass == null ? customCalendarClass = loadClass( "org.omg.cwm.management.warehouseprocess.events.CustomCalendar" ) : customCalendarClass ), firstEnd, firstEnd.refMetaObject() );
			if ( ( secondEnd != null ) && ! ( secondEnd instanceof CustomCalendarEvent) )
			throw new TypeMismatchException( ( customCalendarEventClass == null ? customCalendarEventClass = loadClass( "org.omg.cwm.management.warehouseprocess.events.CustomCalendarEvent" ) : customCalendarEventClass ), secondEnd, secondEnd.refMetaObject() );
		
				setAssociationEnds();
		
		return ___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd );
	}

	/**
	 * This method adds a link between two given RefObjects. If an attribute is
	 * null, no type checking will take place.
	 * <br><br>
	 * <pre>
	 * association.refAddLink( first_end, second_end );
	 *
	 * </pre>
	 * @param firstEnd first object to be added
	 * @param secondEnd second object to be added
	 * @return true if the link could be added
	 */
	public boolean refAddLink( RefObject firstEnd, RefObject secondEnd )
	{
		// As in refLinkExists, a null end is passed on unchecked; whether the container accepts a
		// half-null link depends on the container.
		if ( ( firstEnd != null ) && ! ( firstEnd instanceof CustomCalendar) )
			throw new TypeMismatchException( ( customCalendarClass == null ? customCalendarClass = loadClass( "org.omg.cwm.management.warehouseprocess.events.CustomCalendar" ) : customCalendarClass ), firstEnd, firstEnd.refMetaObject() );
			if ( ( secondEnd != null ) && ! ( secondEnd instanceof CustomCalendarEvent) )
			throw new TypeMismatchException( ( customCalendarEventClass == null ? customCalendarEventClass = loadClass( "org.omg.cwm.management.warehouseprocess.events.CustomCalendarEvent" ) : customCalendarEventClass ), secondEnd, secondEnd.refMetaObject() );
		
				setAssociationEnds();
		return ___associationImpl.refAddLink( getAssociationId(), firstEnd, secondEnd );
	}

	/**
	 * This method removes a link between two given RefObjects. If a value is
	 * null, no type checking will take place.
	 * <br><br>
	 * <pre>
	 * association.refRemoveLink( first_end, second_end );
	 *
	 * </pre>
	 * @param firstEnd first object to be removed
	 * @param secondEnd second object to be removed
	 * @return true if object could be removed
	 * @throw TypeMismatchException if firstEnd or secondEnd is not of correct
	 *        type
	 */
	public boolean refRemoveLink( RefObject firstEnd, RefObject secondEnd )
	{
		if ( ( firstEnd != null ) && ! ( firstEnd instanceof CustomCalendar) )
			throw new TypeMismatchException( ( customCalendarClass == null ? customCalendarClass = loadClass( "org.omg.cwm.management.warehouseprocess.events.CustomCalendar" ) : customCalendarClass ), firstEnd, firstEnd.refMetaObject() );
			if ( ( secondEnd != null ) && ! ( secondEnd instanceof CustomCalendarEvent) )
			throw new TypeMismatchException( ( customCalendarEventClass == null ? customCalendarEventClass = loadClass( "org.omg.cwm.management.warehouseprocess.events.CustomCalendarEvent" ) : customCalendarEventClass ), secondEnd, secondEnd.refMetaObject() );
		
				setAssociationEnds();
		
		return ___associationImpl.refRemoveLink( getAssociationId(), firstEnd, secondEnd );
	}
	// ------------ end IMMRObject Methods

	// ------------ begin IMMRAssociation Methods
	private void setAssociationEnds()
	{
		// The ends are resolved once from the M2 association and then cached; the first
		// AssociationEnd found in getContents becomes ___aeFirst and the second becomes
		// ___aeSecond, so this relies on the metamodel listing the calendar end first.
		if( ___aeFirst == null || ___aeSecond == null ) {
			Association assocMeta = ( Association ) refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// The loop stops as soon as both ends are found; if the metamodel holds fewer than two
			// ends, one field stays null and later equals or getName calls fail.
			while ( iter.hasNext() && ( ___aeFirst == null || ___aeSecond == null ) )
			{
				Object o = iter.next();
				if ( o instanceof AssociationEnd )
				{
					if ( ___aeFirst == null )
						___aeFirst = ( AssociationEnd ) o;
					else if ( ___aeSecond == null )
						___aeSecond = ( AssociationEnd ) o;
				}
			}
		}
	}
				
	/**
	 * This method returns the id for this specific association.
	 * @return the id of this association
	 */
	public String getAssociationId()
	{
		return ___associationId;
	}
	
	/**
	 * Sets the id for this association instance.
	 * @param associationId Id for this association instance.
	 */
	public void setAssociationId( String associationId )
	{
		___associationId = associationId;
	}
	
	protected int getMofLayer()
	{
		return 1;
	}

	/**
	 * This method returns all links of this association.
	 */
	public Collection refAllLinks()
	{
		setAssociationEnds();
		return ___associationImpl.refAllLinks( getAssociationId() );
	}
	
	/**
	 * This method is used when an association end is to be queried.
	 * @param  endName AssociationEnd to follow for query
	 * @param  queryObject RefObject to query for
	 * @return Collection of RefObjects specified for given attribute
	 * @throw  InvalidNameException if endName does not match any of the two
	 *         association ends
	 */
	public Collection refQuery( String endName, RefObject queryObject )
	{
		setAssociationEnds();
		Collection c = null;

		// End names are matched exactly and case-sensitively; a name matching neither end raises
		// InvalidNameException.
		if ( ___aeFirst.getName().compareTo( endName ) == 0 )
			c = queryFirstEnd( queryObject );
		else if ( ___aeSecond.getName().compareTo( endName ) == 0 )
			c = querySecondEnd( queryObject );
		else
			throw new InvalidNameException( endName );
		
		return c;
	}

	/**
	 * For given MofId a list of the related objects of the first end of this
	 * association is returned.
	 * @param mofId MOF-Id of the RefObject for which to search
	 * @return List of RefObjects, which are related to queryobject
	 */
	public List queryFirstEnd( String mofId )
	{
			setAssociationEnds();
		return ___associationImpl.queryFirstEnd( getAssociationId(), mofId );
	}

	/**
	 * For given MofId a list of the related objects of the second end of this
	 * association is returned.
	 * @param mofId RefObject for which to search
	 * @return List of RefObjects, which are related to queryobject
	 */
	public List querySecondEnd( String mofId )
	{
				setAssociationEnds();
		return ___associationImpl.querySecondEnd( getAssociationId(), mofId );
	}

	public AssociationsContainer get___AssociationsContainer()
	{
		return ___associationImpl;
	}
	// ------------ end IMMRAssociation Methods

	// ------------ begin Class classobjects
	static Class refBaseObjectClass;


	static Class customCalendarClass;
	
	static Class customCalendarEventClass;
	
	// ------------ end Class classobjects

    static Class loadClass( String className )
    {
        try
        {
          return Class.forName( className );
        }
        catch( ClassNotFoundException e )
        {
          // A missing metamodel class is turned into an Error, so callers of loadClass do not deal
          // with a checked exception.
          throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
