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
 * Generated implementation of an association.
 */
public class CompositesReferenceComponentsImpl
    implements IMMRObject, IMMRAssociation, CompositesReferenceComponents
{

    /**
     * Serial Version UID.
     */
    static final long serialVersionUID = -874488331L;

    /**
     * Location instance for logging.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation( ( CompositesReferenceComponentsImpl.refBaseObjectClass == null ) ? ( CompositesReferenceComponentsImpl.refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject" ) ) : CompositesReferenceComponentsImpl.refBaseObjectClass );

    /**
     * MOF Identifier.
     */
    protected String ___mofId;

    /**
     * State of the Object.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * GeneratorVersion is set by the generator.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Repository of the Object.
     */
    protected transient IRepository ___repository;

    /**
     * The next "higher" layer object (reference).
     */
    protected transient RefObject ___metaObject;

    /**
     * Features-Composite (reference).
     */
    protected transient RefFeatured ___composite = null;

    /**
     * The instantiator.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * Creation time
     */
    protected String ___createdAt;

    /**
     * Creator
     */
    protected String ___createdBy;

    /**
     * Last changed
     */
    protected String ___lastChangedAt;

    /**
     * Last changed by
     */
    protected String ___lastChangedBy;

    /**
     * Release identifier
     */
    protected String ___release;

    /**
     * Deprecated
     */
    protected int ___deprecated;

    /**
     * Qualified name
     */
    protected String ___qualifiedName;

    /**
     * Qualified name of immediate package
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Immediate package.
     */
    protected transient RefPackage ___immediatePackage = null;

    protected transient AssociationsContainer ___associationImpl;

    protected transient String ___associationId;

    protected transient AssociationEnd ___aeFirst;

    protected transient AssociationEnd ___aeSecond;

    static Class refBaseObjectClass;

    static Class renderedObjectClass;

    /**
     * Constructs a dynamic M1 instance without repository.
     */
    public CompositesReferenceComponentsImpl()
    {
    }

    /**
     * Constructs a dynamic M1 instance in a repository.
     *
     * @param repository Repository.
     */
    public CompositesReferenceComponentsImpl( IRepository repository )
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public boolean exists(
        RenderedObject Composite,
        RenderedObject Component
    ) throws JmiException
    {
        // Delegates to the reflective check, so a non-RenderedObject end is impossible here but
        // null ends still pass through to the container.
        return refLinkExists( Composite, Component );
    }

    public java.util.Collection getComposite( RenderedObject Component ) throws JmiException
    {
        // Uses ___associationId directly and skips setAssociationEnds, so it works only after
        // setAssociationImpl has set the container and id.
        return ___associationImpl.querySecondEnd( ___associationId, Component );
    }

    public java.util.Collection getComponent( RenderedObject Composite ) throws JmiException
    {
        // Same precondition as getComposite; both ends of this association are RenderedObject, so
        // the query end decides direction.
        return ___associationImpl.queryFirstEnd( ___associationId, Composite );
    }

    public boolean add(
        RenderedObject Composite,
        RenderedObject Component
    ) throws JmiException
    {
        return refAddLink( Composite, Component );
    }

    public boolean remove(
        RenderedObject Composite,
            RenderedObject Component
    ) throws JmiException{
        return refRemoveLink( Composite, Component );
    }

    /**
     * For debugging
     * @return String Informations about the object
     */
    public String toString()
    {
        // Appends super.toString() so two instances sharing a MOF id still print distinguishably.
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * Gets the meta object of this object.
     *
     * @return MetaObject.
     */
    public RefObject refMetaObject()
    {
        // Looked up by name on every call, so the repository must be set; null here makes
        // setAssociationEnds fail on its cast.
        return ___repository.selectM2ByName( "org.omg.cwm.analysis.InformationVisualization.CompositesReferenceComponents", false );
    }


    /**
     * Gets the package of this object which is the immediate composite of this
     * object.
     * @return Package.
     */
    public RefPackage refImmediatePackage()
    {
        // A cached root package reports null, keeping the synthetic root hidden from callers.
        if ( ___immediatePackage != null )
        {
            // Lazily resolves the package by qualified name once, skipping the root name so it is
            // never cached from the name.
            if ( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) ___immediatePackage ).get___QualifiedName() ) ) return null;
        } else if ( ___qualifiedNameImmediatePackage != null ) if ( ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 ) ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );

        return ___immediatePackage;
    }

    /**
     * Gets the outermost package of this object.
     *
     * @return RefPackage.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();

        // With no enclosing package or only the root, this object itself is treated as outermost;
        // the cast fails unless it is also a RefPackage.
        if ( rp == null ) return ( RefPackage ) this;
        if ( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) rp ).get___QualifiedName() ) ) return ( RefPackage ) this;
        // Recurses upward; a null result from the parent keeps the parent as the answer.
        if ( rp != null && !rp.equals( this ) )
        {
            RefPackage rp_ = rp.refOutermostPackage();

            if ( rp_ != null ) rp = rp_;
        }
        return rp;
    }

    /**
     * Refer to the MOF ID.
     * @return Object ID as a string.
     */
    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * Gets the constraint infos of this object.
     *
     * @return Constraint-Infos.
     */
    public Collection refVerifyConstraints( boolean deepVerify )
    {
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints( this, deepVerify );
    }

    /**
     * Get the Repository.
     * @return IRepository.
     */
    public IRepository get___Repository()
    {
        return ___repository;
    }

    /**
     * Set the Repository.
     * @param repository IRepository.
     */
    public void set___Repository( IRepository repository )
    {
        ___repository = repository;
    }

    /**
     *  Compares the MOF ids.
     *
     * @param other Other object.
     *
     * @return <code>true</code> if object is equal.
     */
    public boolean equals( Object other )
    {
        String otherMofId = null;

        if ( other instanceof RefBaseObject )
        {
            otherMofId = ( ( RefBaseObject ) other ).refMofId();
        } else if ( other instanceof String )
        {
            otherMofId = ( String ) other;
        }

        // Equality holds against another object or a plain string with the same MOF id; a null
        // ___mofId throws here, as it does in hashCode.
        return ___mofId.equals( otherMofId );
    }


    /**
     * Gets the hashcode from the MofId.
     * @return Hashcode from the MofId.
     */
    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    /**
     * Is the object changed?
     *
     * @return <code>true</code> if object is changed.
     */
    public boolean is___Changed()
    {
        return ( ___state == StateEnum.STATE_CHANGED );
    }

    /**
     * Is the object new?
     *
     * @return <code>true</code> if object is new.
     */
    public boolean is___New()
    {
        return ( ___state == StateEnum.STATE_NEW );
    }

    /**
     * Gets the internal object state.
     *
     * @return StateEnum.
     */
    public StateEnum get___State()
    {
        return ___state;
    }

    /**
     * Sets the internal object state.
     *
     * @param state State.
     */
    public void set___State( StateEnum state )
    {
        // The new state is filtered through changeState, so the stored state may differ from the
        // argument.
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

    public void set___Release( String release )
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


    /**
     * Sets the immediate composite of this object.
     *
     * @param feature Feature as Composite.
     */
    public void set___ImmediateComposite( RefFeatured feature )
    {
        ___composite = feature;
    }


    /**
     * Copies the values of another object to this object.
     *
     * @param o IMMRObject.
     */
    public void ___copy( IMMRObject o )
    {
        // Copies identity and audit fields but not the composite, which is cleared, nor the state,
        // instantiator or association container.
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
    }

    /**
     * Gets the MofId attribute.
     *
     * @return MofId.
     */
    public String get___MofId()
    {
        return ___mofId;
    }

    /**
     * Sets the MofId attribute.
     *
     * @param mofId MofId.
     */
    public void set___MofId( String mofId )
    {
        ___mofId = mofId;
    }

    /**
     * Gets the qualified name.
     *
     * @return Qualified name.
     */
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    /**
     * Gets the immediate-package qualified name.
     *
     * @return Qualified name of immediate package.
     */
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Gets the RefPackage of the package containing this element.
     *
     * @return Package.
     */
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    /**
     * Sets the Qualified Name.
     *
     * @param qualifiedName Name of the Element
     */
    public void set___QualifiedName( String qualifiedName )
    {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Sets the QualifiedName of the Immediate Package.
     *
     * @param qualifiedNameImmediatePackage The name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the Package of the element.
     *
     * @param immediatePackage Package.
     */
    public void set___ImmediatePackage( RefPackage immediatePackage )
    {
        if ( immediatePackage != null )
        {
            // The M1 root package is stored as null so that refImmediatePackage never returns it.
            if ( ( ( IMMRObject ) immediatePackage ).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) )
            {
                ___immediatePackage = null;
            } else
            {
                ___immediatePackage = immediatePackage;
            }
        } else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns the chain of instantiators of this object, outermost first.
     */
    public List get___ListOfInstantiators()
    {
        List list = new ArrayList( 1 );
        IMMRObject parent = get___Instantiator();

        // Each step prepends, so the farthest instantiator ends up first and the direct one last;
        // a cycle in instantiators never ends this loop.
        while ( parent != null )
        {
            if ( list.size() == 0 )
                list.add( parent );
            else
                list.add( 0, parent );
            parent = parent.get___Instantiator();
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

    public void setAssociationImpl( AssociationsContainer associationImpl )
    {
        ___associationImpl = associationImpl;

        // The association id must be set before registering end info, because both use the
        // qualified name as key; a null qualified name leaves both keyed on null.
        setAssociationId( ___qualifiedName );

        // Registers both ends with multiplicity 0 to -1, which is taken as unbounded on each side.
        ___associationImpl.addAssociationEndInfo( ___qualifiedName, new MultiplicityTypeImpl( 0, -1, false, true ), new MultiplicityTypeImpl( 0, -1, false, true ), false, false );
    }

    public java.util.Collection refQuery( RefObject queryEnd, RefObject queryObject )
        {
        // Both tests check the same type since both ends are RenderedObject; a null queryObject
        // throws NullPointerException when building the exception.
        if ( ( ( !( queryObject instanceof RenderedObject ) && !( queryObject instanceof RenderedObject ) ) ) )
        {
          throw new TypeMismatchException( ( renderedObjectClass==null ? (renderedObjectClass = loadClass("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass), queryObject, queryObject.refMetaObject() );
        }
        else
        {
      // queryEnd must equal one of the two cached ends, which are resolved here before the
      // comparison.
      setAssociationEnds();
      if ( ( ( !( ___aeFirst.equals( queryEnd ) ) && !( ___aeSecond.equals( queryEnd ) ) ) ) )
            {
          throw new InvalidCallException( queryEnd, queryEnd.refMetaObject() );
            }
        }

            // Resolves by end name, so two ends with the same name would always pick the first.
            return refQuery( ( ( AssociationEnd ) queryEnd ).getName(), queryObject );
        }

    public List queryFirstEnd( RefObject queryObject )
    {
        if (( ( !( queryObject instanceof RenderedObject ) )
        ))
        {
          throw new TypeMismatchException( ( renderedObjectClass==null ? (renderedObjectClass = loadClass("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass), queryObject, queryObject.refMetaObject() );
        }

        setAssociationEnds();

        return ( ___associationImpl ).queryFirstEnd( getAssociationId(), queryObject );
    }

    public List querySecondEnd( RefObject queryObject )
    {
        if (( ( !( queryObject instanceof RenderedObject ) )
        ))
        {
          throw new TypeMismatchException( ( renderedObjectClass==null ? (renderedObjectClass = loadClass("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass), queryObject, queryObject.refMetaObject() );
        }

        setAssociationEnds();

        return ( ___associationImpl ).querySecondEnd( getAssociationId(), queryObject );
    }

    public boolean refLinkExists( RefObject firstEnd, RefObject secondEnd )
    {
        // Null ends are let through to the container, unlike the query methods, which reject null
        // as a type mismatch.
        if (( ( !( firstEnd instanceof RenderedObject ) ) && ( firstEnd != null )
        ))
        {
          throw new TypeMismatchException( ( renderedObjectClass==null ? (renderedObjectClass = loadClass("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass), firstEnd, firstEnd.refMetaObject());
        }

            if ( ( ( !( secondEnd instanceof RenderedObject ) ) && ( secondEnd != null ) ) )
            {
                  throw new TypeMismatchException( (renderedObjectClass==null ? (renderedObjectClass = loadClass("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass), secondEnd, secondEnd.refMetaObject());
            }

            // Ends are resolved before every container call so refQuery and refAllLinks see the
            // same cached ends.
            setAssociationEnds();

            return ___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd );
        }

    public boolean refAddLink( RefObject firstEnd, RefObject secondEnd )
    {
        if (( ( !( firstEnd instanceof RenderedObject ) ) && ( firstEnd != null )
        ))
        {
          throw new TypeMismatchException( ( renderedObjectClass==null ? (renderedObjectClass = loadClass("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass), firstEnd, firstEnd.refMetaObject());
        }

            if ( ( ( !( secondEnd instanceof RenderedObject ) ) && ( secondEnd != null ) ) )
            {
                  throw new TypeMismatchException( (renderedObjectClass==null ? (renderedObjectClass = loadClass("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass), secondEnd, secondEnd.refMetaObject());
            }
            setAssociationEnds();

            return ___associationImpl.refAddLink( getAssociationId(), firstEnd, secondEnd );
        }

    public boolean refRemoveLink( RefObject firstEnd, RefObject secondEnd )
    {
        if (( ( !( firstEnd instanceof RenderedObject ) ) && ( firstEnd != null )
        ))
        {
          throw new TypeMismatchException( ( renderedObjectClass==null ? (renderedObjectClass = loadClass("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass), firstEnd, firstEnd.refMetaObject());
        }

            if ( ( ( !( secondEnd instanceof RenderedObject ) ) && ( secondEnd != null ) ) )
            {
                  throw new TypeMismatchException( (renderedObjectClass==null ? (renderedObjectClass = loadClass("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass), secondEnd, secondEnd.refMetaObject());
            }

            setAssociationEnds();

            return ___associationImpl.refRemoveLink( getAssociationId(), firstEnd, secondEnd );
        }

    /**
     * Lazily picks the first two association ends from the meta object.
     */
    private void setAssociationEnds()
    {
      // Runs once in practice: after both ends are found the metadata is never read again, and the
      // fields are transient so deserialization re-triggers it.
      if ( ___aeFirst == null || ___aeSecond == null )
        {
            Association assocMeta = ( Association ) refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();

            // Takes the first two AssociationEnd entries in content order; that order defines
            // which end is "first" for every query.
            while ( iter.hasNext() && ( ( ___aeFirst == null ) || ( ___aeSecond == null ) ) )
            {
                Object o = iter.next();

                if ( o instanceof AssociationEnd )
                {
                    if ( ___aeFirst == null )
                    {
                        ___aeFirst = ( AssociationEnd ) o;
                    } else if ( ___aeSecond == null )
                    {
                        ___aeSecond = ( AssociationEnd ) o;
                    }
                }
            }
        }
      }


    public String getAssociationId()
    {
        return ___associationId;
    }

    public void setAssociationId( String associationId )
    {
        ___associationId = associationId;
    }


    /**
     * Returns the MOF layer of this object.
     */
    protected int getMofLayer()
    {
        return 1;
    }

    public Collection refAllLinks()
    {
        setAssociationEnds();

        return ___associationImpl.refAllLinks( getAssociationId() );
    }

    /**
     *@param endName Name of the end (can be the same as class name)
     *@param queryObject  The object to query for
     *@return List  of RefObjects conforming to the combination of Query Info.
     **/
    public Collection refQuery( String endName, RefObject queryObject )
    {
        setAssociationEnds();

        Collection c = null;

        // Comparing with a null endName throws NullPointerException; an unknown name throws
        // InvalidNameException.
        if ( ___aeFirst.getName().compareTo( endName ) == 0 )
        {
            c = queryFirstEnd( queryObject );
        } else if ( ___aeSecond.getName().compareTo( endName ) == 0 )
        {
            c = querySecondEnd( queryObject );
        } else
        {
            throw new InvalidNameException( endName );
        }
        return c;
    }

    /**
     * Query the first end of association.
     */
    public List queryFirstEnd( String mofId )
    {
        setAssociationEnds();
        return ( ___associationImpl ).queryFirstEnd( getAssociationId(), mofId );
    }

    /**
     * Query the second end of association.
     */
    public List querySecondEnd( String mofId )
    {
        setAssociationEnds();

        return ( ___associationImpl ).querySecondEnd( getAssociationId(), mofId );
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return ___associationImpl;
    }

  /**
   * Converts a missing class into an Error, since the class is expected always to be present.
   */
  static Class loadClass(String className) {
    try
    {
      return  Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Keeps only the message of the cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
