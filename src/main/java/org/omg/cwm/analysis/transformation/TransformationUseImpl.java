package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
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

/**
 * Implementation of analysis::TransformationUse.
 */
public class TransformationUseImpl implements Serializable, IMMRObject, org.omg.cwm.analysis.transformation.TransformationUse
{
    static final long serialVersionUID = -1132689186L;
    
    
    /**
     * The class literal is cached in a static field and resolved by name on first use; a missing
     * class surfaces as NoClassDefFoundError from loadClass during class initialisation.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation( TransformationUseImpl.refBaseObjectClass == null ? TransformationUseImpl.refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject" ) : TransformationUseImpl.refBaseObjectClass );   
    
    /** the unique MOF identifier of this instance. */
    protected String ___mofId;
    
    /** the maintained state of this instance. */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    /** Generator Version 1.1.1 */
    protected final String ___generatorVersion = "1.1.1";
    
    /** the repository this instance belongs to. */
    protected transient IRepository ___repository;
      
    /** the meta object. */
    protected transient RefObject ___metaObject;
       
    /** the composite of this class. */
    protected transient RefFeatured ___composite = null;
    
    /** the instantiator of this class. */
    protected transient IMMRObject ___instantiator;
    
    /** the timestamp of instance generation. */
    protected String ___createdAt;
      
    /** the user who created this instance. */
    protected String ___createdBy;
       
    /** the timestamp of the last change of this instance. */
    protected String ___lastChangedAt;
        
    /** the user who last changed this instance. */
    protected String ___lastChangedBy;
       
    /** the release of this instance. */
    protected String ___release;

    /** indicates the deprecation of the entity. */
    protected int ___deprecated;
    
    /** the qualified name of this instance. */
    protected String ___qualifiedName;

     /** the qualified name of the immediate package. */
    protected String ___qualifiedNameImmediatePackage;
    
    /** the immediate package. */
    protected transient RefPackage ___immediatePackage = null;
     private java.lang.String __name;
    
 
     private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    
 
     private java.lang.String __kind = null;
    
 
     private java.lang.String __type;
    
    
    /**
     * Returns the name.
     * 
     * @return  the name.
     */
    public java.lang.String getName() 
    { 
        return __name; 
    }
    
    
    /**
     * Sets the name.
     * 
     * @param    newValue
     */
    public void setName( java.lang.String newValue ) 
    {
        __name = newValue;
        
        set___State( StateEnum.STATE_CHANGED );
    }
    
    
    /**
     * Returns the visibility.
     * 
     * @return  the visibility.
     */
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() 
    { 
        return __visibility; 
    }
    
    
    /**
     * Sets the visibility.
     * 
     * @param    newValue
     */
    public void setVisibility( org.omg.cwm.objectmodel.core.VisibilityKind newValue ) 
    {
        __visibility = newValue;
        
        set___State( StateEnum.STATE_CHANGED );
    }
    
    
    /**
     * Returns the kind.
     * 
     * @return  the kind.
     */
    public java.lang.String getKind() 
    { 
        return __kind; 
    }
    
    
    /**
     * Sets the kind.
     * 
     * @param    newValue
     */
    public void setKind( java.lang.String newValue ) 
    {
        __kind = newValue;
        
        set___State( StateEnum.STATE_CHANGED );
    }
    
    
    /**
     * Returns the type.
     * 
     * @return  the type.
     */
    public java.lang.String getType() 
    { 
        return __type; 
    }
    
    
    /**
     * Sets the type.
     * 
     * @param    newValue
     */
    public void setType( java.lang.String newValue ) 
    {
        __type = newValue;
        
        set___State( StateEnum.STATE_CHANGED );
    }
    
    
    /**
     * Gets the instances linked by the Dependency Client association.
     * 
     * @return    List of linked instances.
     */
    public java.util.Collection getClientDependency() 
    { 
        // All association getters query container 1 of the repository and return its live result
        // list. A repository that has not been set throws NullPointerException.
        List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient",
                                                                                   ( TransformationUse ) this ); 
        
        return list; 
    }
    
    
    /**
     * Gets the instances linked by the Element Constraint association.
     * 
     * @return    List of linked instances.
     */
    public java.util.Collection getConstraint() 
    { 
        List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint",
                                                                                   ( TransformationUse ) this ); 
        
        return list; 
    }
    
    
    /**
     * Gets the instances linked by the Imported Elements association.
     * 
     * @return    List of linked instances.
     */
    public java.util.Collection getImporter() 
    { 
        List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements",
                                                                                   ( TransformationUse ) this ); 
        
        return list; 
    }
    
    
    /**
     * Gets the namespace linked by the Element Ownership association.
     * 
     * @return    the first linked namespace or <code>null</code>.
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() 
    { 
        List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership",
                                                                                   ( TransformationUse ) this ); 
        
         
        Object o = null;
        
        // An empty or null result yields null; when several namespaces are linked, only the first
        // found is returned.
        if ( list != null && list.size() > 0 )
        {
            o = list.iterator().next();
        }
        
        return ( org.omg.cwm.objectmodel.core.Namespace ) o; 
    }
    
    
    /**
     * Links this instance to the given namespace by the Element Ownership association.
     */
    public void setNamespace( org.omg.cwm.objectmodel.core.Namespace newValue ) 
    {
        ___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership",
                                                                                   ( TransformationUse ) this,
                                                                                   newValue );
    }
    
    
    /**
     * Gets the instances linked by the Dependency Client association.
     * 
     * @return    List of linked instances.
     */
    public java.util.Collection getClient() 
    { 
        List list = ___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.objectmodel.Core.DependencyClient",
                                                                                   ( TransformationUse ) this ); 
        
        return list; 
    }
    
    
    /**
     * Gets the instances linked by the Dependency Supplier association.
     * 
     * @return    List of linked instances.
     */
    public java.util.Collection getSupplier() 
    { 
        List list = ___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.objectmodel.Core.DependencySupplier",
                                                                                   ( TransformationUse ) this ); 
        
        return list; 
    }
    
    
    /**
     * Gets the instances linked by the Dependency Client association.
     * 
     * @return    List of linked instances.
     */
    public java.util.Collection getTransformation() 
    { 
        // Queries the same DependencyClient end as getClient, so both return the same links.
        List list = ___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.objectmodel.Core.DependencyClient",
                                                                                   ( TransformationUse ) this ); 
        
        return list; 
    }
    
    
    /**
     * Gets the instances linked by the Dependency Supplier association.
     * 
     * @return    List of linked instances.
     */
    public java.util.Collection getOperation() 
    { 
        // Queries the same DependencySupplier end as getSupplier, so both return the same links.
        List list = ___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.objectmodel.Core.DependencySupplier",
                                                                                   ( TransformationUse ) this ); 
        
        return list; 
    }
    
    
    /**
     * Leaves the repository and MOF id unset; they must be supplied through set___Repository and
     * set___MofId or ___copy before use.
     */
    public TransformationUseImpl() 
    {
    }
    
    
    /**
     * Constructor.
     * 
     * @param    repository    the repository this instance belongs to.
     */
    public TransformationUseImpl( IRepository repository ) 
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }


    /**
     * Assigns attributes directly without changing state, so the instance stays STATE_NEW, unlike
     * construction followed by setters.
     */
    public TransformationUseImpl( IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String kind, java.lang.String type ) 
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __kind = kind;
        __type = type;
    }
    
    
    /**
     * Returns the string representation of an instance of this class.
     * The attribute values are printed out, shortened to 20 characters.
     * 
     * @return  the <code>String</code> which represents the instance.
     */
    public java.lang.String toString() 
    {
        // Every attribute is read through refGetValue and cut to 20 characters plus "...", e.g. a
        // 25-character name prints as its first 20 characters followed by "...". A trailing comma
        // always comes before ")".
        int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        String atrValue;
        Object atrV;
        
        atrV = refGetValue( "name" );
        
        if ( atrV == null )
        {
            atrValue = null;
        }
        else
        {
            atrValue = atrV.toString();
        }
        
        if ( atrValue != null && atrValue.length() > maxValueLen )
        {
            atrValue = atrValue.substring( 0, maxValueLen ) + "...";
        }
        
        str = str + "name" + "=" + "'" + atrValue + "'";
        
        str = str + ',';
        
        atrV = refGetValue( "visibility" );
        
        if ( atrV == null )
        {
            atrValue = null;
        }
        else
        {
            atrValue = atrV.toString();
        }
        
        if ( atrValue != null && atrValue.length() > maxValueLen )
        {
            atrValue = atrValue.substring( 0, maxValueLen ) + "...";
        }
        
        str = str + "visibility" + "=" + "'" + atrValue + "'";
        
        str = str + ',';
        
        atrV = refGetValue( "kind" );
        
        if ( atrV == null )
        {
            atrValue = null;
        }
        else
        {
            atrValue = atrV.toString();
        }
        
        if ( atrValue != null && atrValue.length() > maxValueLen )
        {
            atrValue = atrValue.substring( 0, maxValueLen ) + "...";
        }
        
        str = str + "kind" + "=" + "'" + atrValue + "'";
        
        str = str + ',';
        
        atrV = refGetValue( "type" );
        
        if ( atrV == null )
        {
            atrValue = null;
        }
        else
        {
            atrValue = atrV.toString();
        }
        
        if ( atrValue != null && atrValue.length() > maxValueLen )
        {
            atrValue = atrValue.substring( 0, maxValueLen ) + "...";
        }
        
        str = str + "type" + "=" + "'" + atrValue + "'";
        
        str = str + ',';
        
        str = str + ")";
        
        return( str );
    }
    
    
    /**
     * Returns the corresponding meta object of this class.
     * 
     * @return    the corresponding meta object.
     */
    public javax.jmi.reflect.RefObject refMetaObject() 
    {
        return ___repository.selectM2ByName( "org.omg.cwm.analysis.Transformation.TransformationUse", false ); 
    }
    
    
    /**
     * Returns the package this class (instance of RefPackage) is immediate
     * associated with.
     * 
     * @return    the immediate <code>RefPackage</code>.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() 
    {
        // The root package "MOF_PACKAGE_M1_ROOT" always reads as no package, whether it comes from
        // the cached reference or from the stored name.
        if ( ___immediatePackage != null )
        {
            if ( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) ___immediatePackage ).get___QualifiedName() ) )
            {
                return( null );
            }
            
            return ( ___immediatePackage );
        }
        else
        {
            if ( ___qualifiedNameImmediatePackage != null )
            {
                if ( ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" )==0 )
                {
                    return null;
                }

                // Resolves the package lazily from its stored qualified name and caches it; the
                // cache is transient, so after deserialisation it is resolved again here.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
            
                return ( ___immediatePackage );
            }
        }

        return( null );
    }
    
    
    /**
     * Returns the outermost package this class (instance of RefPackage) is 
     * associated with.
     * 
     * @return    the outermost <code>RefPackage</code>.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() 
    {
        // With no immediate package, or when it is the root, the M1 top-level package of the
        // repository is returned.
        RefPackage rp = refImmediatePackage();
        
        if ( rp == null )
        { 
            return( ___repository.getTopLevelPackageM1() );
        }
        
        if ( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) rp ).get___QualifiedName() ) )
        {
            return( ___repository.getTopLevelPackageM1() );
        }
        
        if ( rp != null && !rp.equals( this ) )
        {
            RefPackage rp_ = rp.refOutermostPackage();
            
            // A null answer from the parent keeps the immediate package as the result.
            if ( rp_ != null )
            {
                rp = rp_;
            }
        }
        
        return( rp );
    }
    
    
    /**
     * Returns the Mof Id of this class.
     * 
     * @return    the unique Mof Id.
     */
    public String refMofId() 
    {
        return ___mofId;
    }
    
    
    /**
     * Verifies the instance for this class.
     * 
     * @param     deepVerify if <code>true</code> additionally referenced objects are verified otherwise only local verification is performed.
     * @return    a collection of errors found.
     */
    public java.util.Collection refVerifyConstraints( boolean deepVerify )
    {
        Verifyer v = Verifyer.createVerifyer();
        
        return( v.refVerifyConstraints( this, deepVerify ) );
    }
    
    
    /**
     * Returns the repository this instance belongs to.
     * 
     * @return    the <code>Repository</code> this class instance belongs to.
     */
    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }
    
    
    /**
     * for internal use only, sets the repository reference.
     * 
     * @param    repository    the <code>Repository</code> this instance belongs to.
     */
    public void set___Repository( com.sap.ip.mmr.IRepository repository )
    {
        ___repository = repository;
    }
    
    
    /**
     * Compares if this class is equal to an instance of the other class.
     * 
     * @param    other    the other object.
     * @return   <code>true</code> if same <code>mofId</code>.
     */
    public boolean equals( Object other )
    {
        // Equality is by MOF id alone: another RefBaseObject with the same id, or a String holding
        // the id, compares equal, so equals is not symmetric with String. A null ___mofId, as left
        // by the no-argument constructor, throws NullPointerException here and in hashCode.
        String otherMofId = null;
        
        if ( other instanceof RefBaseObject )
        {
            otherMofId = ( ( RefBaseObject ) other ).refMofId();
        }
        else
        if ( other instanceof String )
        {
            otherMofId =( String ) other;
        }
         
        return ___mofId.equals( otherMofId );
    }
    
    
    /**
     * the hash value.
     * 
     * @return    the hash value.
     */
    public int hashCode()
    { 
        return ___mofId.hashCode();
    } 
    
    
    /**
     * tells if this instance is updated or not.
     * 
     * @return    <code>true</code> if this class instance is marked as changed, otherwise <code>false</code>.
     */
    public boolean is___Changed()
    {
         return( ( ___state == StateEnum.STATE_CHANGED ) );
    }
    
    
    /**
     * tells if this instance is new or not.
     * 
     * @return    <code>true</code> if this class instance is marked as new, otherwise <code>false</code>.
     */
    public boolean is___New()
    {
         return( ( ___state == StateEnum.STATE_NEW ) );
    }
    

    /**
     * returns the current maintained state of this object.
     * 
     * @return    the current state.
     * @see StateEnum
     */
    public StateEnum get___State()
    { 
        return ___state ;
    }
    
    
    /**
     * sets the current maintained state of this object.
     * 
     * @param    state    the new state.
     * @see StateEnum
     */
    public void set___State( StateEnum state )
    { 
        // The transition is delegated to StateEnum.changeState, so a request for STATE_CHANGED may
        // leave the state as it was, for example while the instance is still new.
        ___state = StateEnum.changeState( ___state, state );
    }
    

    /**
     * returns the version of the generator
     * used to generate this JMI code.
     * 
     * @return    the version of the Generator which was used to generate this class
     */
    public String get___GeneratorVersion()
    {
         return( ___generatorVersion );
    }
    
    
    /**
     * sets the timestamp of the generation of this instance.
     * 
     * @param    createdAt the generation timestamp of this instance.
     */
    public void set___CreatedAt( String createdAt )
    {
        ___createdAt = createdAt;
    }
    
    
    /**
     * returns the timestamp of the generation of this instance.
     * 
     * @return    the generation timestamp of this instance.
     */
    public String get___CreatedAt()
    {
        return ___createdAt;
    }
    
    
    /**
     * sets the user who created this instance.
     * 
     * @param    createdBy the user who created this instance.
     */
    public void set___CreatedBy( String createdBy )
    {
        ___createdBy = createdBy;
    }
    
    
    /**
     * returns the user who created this instance.
     * 
     * @return    the user who created this instance.
     */
    public String get___CreatedBy()
    {
        return ___createdBy;
    }
    
    
    /**
     * sets the timestamp of the last change of this instance.
     * 
     * @param    lastChangedAt the timestamp of the last change of this instance.
     */
    public void set___LastChangedAt( String lastChangedAt )
    {
        ___lastChangedAt = lastChangedAt;
    }
    
    
    /**
     * returns the timestamp of the last change of this instance.
     * 
     * @return    the timestamp of the last change of this instance.
     */
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }
    
    
    /**
     * sets the user who last changed this instance.
     * 
     * @param    lastChangedBy the user who last changed this instance.
     */
    public void set___LastChangedBy( String lastChangedBy )
    {
        ___lastChangedBy = lastChangedBy;
    }
    
    
    /**
     * returns the user who last changed this instance.
     * 
     * @return    the user who last changed this instance.
     */
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }
    
    
    /**
     * sets the release of this instance.
     * 
     * @param    release    the release of this instance.
     */
    public void set___Release( String release )
    {
        ___release = release;
    }
    
    
    /**
     * returns the release of this instance.
     * 
     * @return    the release of this instance.
     */
    public String get___Release()
    {
        return ___release;
    }
    
    
    /**
     * sets the deprecation of the entity.
     *
     * @param    deprecated    the deprecation of the entity.
     */
    public void set___Deprecated( int deprecated )
    {
        ___deprecated = deprecated;
    }
    
    
    /**
     * returns the deprecation of the entity.
     *
     * @return    the deprecation of the entity.
     */
    public int get___Deprecated( )
    {
        return ___deprecated;
    }

    
    /**
     * sets or resets the childs container reference.
     * If <code>refImmediateComposite</code> is called for an instance of this class
     * its returning the <code>refFeature</code> which comes with this method.
     * If a <code>null</code> is set the immediate composite is reseted.
     * 
     * @param    feature    the <code>RefFeatured</code> which is the immediate composite of this class.
     */
    public void set___ImmediateComposite( RefFeatured feature )
    {
        ___composite = feature;
    }
    
    
    /**
     * Helper method. It copies the attributes of the specified object into this instance.
     * 
     * @param    o    the object which is copied.
     */
    public void ___copy( IMMRObject o )
    {
        // Copies identity and bookkeeping but resets the composite to null. The four attributes
        // are taken only when the source is a TransformationUse, and ___state is not copied.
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
        if( o instanceof TransformationUse )
        {
            __name = ( ( TransformationUse ) o ).getName();
            __visibility = ( ( TransformationUse ) o ).getVisibility();
            __kind = ( ( TransformationUse ) o ).getKind();
            __type = ( ( TransformationUse ) o ).getType();
        }
    }
    
    
    /**
     * Method to retrieve the MofId of an Object.
     * 
     * @return  String with MofId of the Object
     */
    public String get___MofId() 
    {
        return ___mofId;
    }
    
    
    /**
     * for internal use only, sets the mofId.
     * 
     * @param    mofId    the unique MOF identity.
     */
    public void set___MofId( String mofId )
    {
        ___mofId = mofId;
    }
    
    
    /**
     * Method to retrieve the Qualified Name of an Object.
     * 
     * @return  String with Qualified Name of the Object
     */
    public String get___QualifiedName() 
    {
        return ___qualifiedName;
    }
    
   
    /**
     * Method to retrieve the Qualified Name immediate Package of an Object.
     * 
     * @return  String with Qualified Name of the immediate package
     */
    public String get___QualifiedNameImmediatePackage() 
    {
        return ___qualifiedNameImmediatePackage;
    }
    
    
    /**
     * Method to retrieve the immediate package.
     * 
     * @return  the immediate <code>RefPackage</code>.
     * See also <code>refImmediatePackage</code>.
     */
    public RefPackage get___ImmediatePackage() 
    {
        return ___immediatePackage;
    }
    
    
    /**
     * Method to set the Qualified Name of an Object.
     * 
     * @param    qualifiedName    the qualified name of this instance.
     */
    public void set___QualifiedName( String qualifiedName )
    {
        ___qualifiedName = qualifiedName;
    }
    
    
    /**
     * Method to set the Qualified Name immediate Package of an Object.
     * 
     * @param    qualifiedNameImmediatePackage    the qualified name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    
    /**
     * Method to set the immediate package.
     * 
     * @param    immediatePackage    The <code>RefPackage</code> to store.
     * @see #get___ImmediatePackage
     */
    public void set___ImmediatePackage( RefPackage immediatePackage ) 
    {
        // if package is top level then store null as immediate package.
        if( immediatePackage != null && ( ( IMMRObject ) immediatePackage ).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) )
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }
    
    
    /**
     * Returns a <code>list</code> of the instantiators of the M1 instance. The instantiator are
     * belonging to M1 layer as well.
     * 
     * <b>Note:</b> The instantiators have to be <code>IMMRObject</code>'s. Otherwise the
     *              instantiation hierarchy in this direction can not be supported.
     *
     * @return  the list of instantiators. It can be empty but not <code>null</code>.
     */
    public java.util.List get___ListOfInstantiators()
    {
        // Each ancestor is inserted at index 0, so the list runs from the outermost instantiator
        // down to the direct one. The list is empty, never null, when there is no instantiator. A
        // cycle in the chain would loop forever.
        ArrayList list = new ArrayList( 1 );

        IMMRObject parent = get___Instantiator();
        
        while( parent != null )
        {
            if( list.size() == 0 )
            {
                list.add( parent );
            }
            else
            {
                list.add( 0, parent );
            }
            
            parent = parent.get___Instantiator();
        }
        
        return( list );
    }
    

    /**
     * Returns the <code>IMMRObject</code> which is instantiating this instance
     *
     * @return  the instantiating <code>IMMRObject</code> object.
     */
    public IMMRObject get___Instantiator()
    {
            return( ___instantiator );
    }
    
    
    /**
     * Sets the <code>IMMRObject</code> which is instantiating this instance
     * @param instantiator The Instance which is instantiating this one
     */
    public void set___Instantiator( IMMRObject instantiator )
    {
            ___instantiator = instantiator;
    }
    
    
    public boolean throwsConstraintViolations()
    {
          return( true );
    }
    
    
    /**
     * Features that are not ModelElements, or are null, are silently ignored.
     */
    public void refSetValue( RefObject feature, java.lang.Object value ) 
    {
        if( feature != null )
        {
            if( feature instanceof ModelElement )
            {
                refSetValue( ( ( ModelElement ) feature ).getName(), value );    
            }
        }  
    }
    
    
    /**
     * Attribute writes mark the instance changed; association features add the members of the
     * value, cast to Collection, to the live link lists, and do not change the state. An unknown name
     * throws InvalidCallException and a null name throws InvalidNameException.
     */
    public void refSetValue( java.lang.String featureName, java.lang.Object value ) 
    {
        if ( featureName == null )
        {
            throw new InvalidNameException( featureName );
        }
        else if ( featureName.compareTo( "name" ) == 0 ) 
        {
            __name = ( java.lang.String ) value;
            
            set___State( StateEnum.STATE_CHANGED );
        }
        else if ( featureName.compareTo( "visibility" ) == 0 ) 
        {
            __visibility = ( org.omg.cwm.objectmodel.core.VisibilityKind ) value;
            
            set___State( StateEnum.STATE_CHANGED );
        }
        else if ( featureName.compareTo( "kind" ) == 0 ) 
        {
            __kind = ( java.lang.String ) value;
            
            set___State( StateEnum.STATE_CHANGED );
        }
        else if ( featureName.compareTo( "type" ) == 0 ) 
        {
            __type = ( java.lang.String ) value;
            
            set___State( StateEnum.STATE_CHANGED );
        }
        else if ( featureName.compareTo( "clientDependency" ) == 0 ) 
        {
            getClientDependency().addAll( ( Collection ) value );
        }
        else if ( featureName.compareTo( "constraint" ) == 0 ) 
        {
            getConstraint().addAll( ( Collection ) value );
        }
        else if ( featureName.compareTo( "importer" ) == 0 ) 
        {
            getImporter().addAll( ( Collection ) value );
        }
        else if ( featureName.compareTo( "namespace" ) == 0 ) 
        {
            // Adds a link rather than replacing one, so an earlier namespace link stays in place.
            setNamespace( ( org.omg.cwm.objectmodel.core.Namespace ) value );
        }
        else if ( featureName.compareTo( "client" ) == 0 ) 
        {
            getClient().addAll( ( Collection ) value );
        }
        else if ( featureName.compareTo( "supplier" ) == 0 ) 
        {
            getSupplier().addAll( ( Collection ) value );
        }
        else if ( featureName.compareTo( "transformation" ) == 0 ) 
        {
            getTransformation().addAll( ( Collection ) value );
        }
        else if ( featureName.compareTo( "operation" ) == 0 ) 
        {
            getOperation().addAll( ( Collection ) value );
        }
        else 
        {
            throw new InvalidCallException( "" + featureName, null, "refSetValue()" );
        }
    }
    
     
    /**
     * Features that are not ModelElements return null instead of throwing.
     */
    public java.lang.Object refGetValue( RefObject feature ) 
    {
        if( feature instanceof ModelElement )
        {
            return refGetValue( ( ( ModelElement ) feature ).getName() );
        }

        return null;        
    }
    
     
    public java.lang.Object refGetValue( java.lang.String featureName ) 
    {
        if ( featureName == null )
        {
            throw new InvalidNameException( featureName );
        }
        else if ( featureName.compareTo( "name" ) == 0 ) 
        {
            return __name ;
        }
        else if ( featureName.compareTo( "visibility" ) == 0 ) 
        {
            return __visibility ;
        }
        else if ( featureName.compareTo( "kind" ) == 0 ) 
        {
            return __kind ;
        }
        else if ( featureName.compareTo( "type" ) == 0 ) 
        {
            return __type ;
        }
        else if ( featureName.compareTo( "clientDependency" ) == 0 ) 
        {
            return getClientDependency();
        }
        else if ( featureName.compareTo( "constraint" ) == 0 ) 
        {
            return getConstraint();
        }
        else if ( featureName.compareTo( "importer" ) == 0 ) 
        {
            return getImporter();
        }
        else if ( featureName.compareTo( "namespace" ) == 0 ) 
        {
            return getNamespace();
        }
        else if ( featureName.compareTo( "client" ) == 0 ) 
        {
            return getClient();
        }
        else if ( featureName.compareTo( "supplier" ) == 0 ) 
        {
            return getSupplier();
        }
        else if ( featureName.compareTo( "transformation" ) == 0 ) 
        {
            return getTransformation();
        }
        else if ( featureName.compareTo( "operation" ) == 0 ) 
        {
            return getOperation();
        }
        else 
        {
            throw new InvalidCallException( "" + featureName, null, "refGetValue" );
        }
    }
    
    
    /**
     * Operations are not dispatched; both overloads always return null.
     */
    public Object refInvokeOperation( RefObject requestedOperation, List args ) throws RefException 
    {
        return null;
    }
    
    
    public Object refInvokeOperation( String requestedOperation, List args ) throws RefException 
    {
        return null;
    }
    
    
    public boolean refIsInstanceOf( RefObject objType, boolean considerSubtypes ) 
    {
        boolean flag = false;
        MofClass mc = ( MofClass ) objType;

        // Exact type match first: the stored qualified name is compared against the encoded form
        // of the requested class's name. A null qualified name throws NullPointerException here.
        flag = ( ___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName( mc.getQualifiedName() ) ) ) == 0;

        if( !flag && considerSubtypes )
        {
            MofClass mo = ( MofClass ) refMetaObject();
            
            MofClass mcs = null;
            
            // The loop stops at the first supertype whose qualified name matches; supertype names
            // are compared unencoded, unlike the exact match above.
            for( Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag; )
            {
                mcs = ( MofClass ) i.next();
                
                flag = flag = mc.getQualifiedName().equals( mcs.getQualifiedName() );
            }
        }
        
        return flag;
    }
    
    
     /**
      * Derives the class name from the last dot-separated segment of the qualified name, e.g.
      * "a.b.TransformationUse" gives "TransformationUse". With no dot, lastIndexOf returns -1 and
      * the whole name is used. Throws NullPointerException when the immediate package resolves to
      * null, which covers the root package.
      */
     public javax.jmi.reflect.RefClass refClass() 
     {
        RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf( '.' );
        String name = ___qualifiedName.substring( n+1 );
        return p.refClass( name );
    }
    

    public javax.jmi.reflect.RefFeatured refImmediateComposite()
    {
        return ___composite;
    }
    
    
    /**
     * Always returns this instance, independent of ___composite.
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite()
    {
        return( this );
    }
    
    
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() 
    {
        return( null );
    }
    
    
    /**
     * Clears the composite, removes every repository link held by this instance and then removes
     * it from its class. The work list only ever holds this instance, so no other object is
     * deleted here.
     */
    public void refDelete() 
    {  
        java.util.Iterator i = null;
        java.util.Collection c = null;
        java.util.List list = new LinkedList();
        
        RefObject ro = null;                                 
        
        // change the composite to null forcing that this object is no longer 
        // contained in its composite.
        ___composite = null;
        
        list.add( this );  
        
        // delete every listed element other than this one and remove all links 
        // of each listed element from the repository.
        for( i = list.iterator(); i.hasNext(); )
        {
            ro = ( RefObject ) i.next();
            
            if( ro != null )
            {
                // Skips this instance so the loop cannot call refDelete on itself and recurse
                // without end.
                if( !ro.equals( this ) )
                {
                    ro.refDelete();
                }
                
                // Links are dropped before deleteInstance below, so the association container
                // holds no entry that points at an instance its class no longer lists.
                ___repository.removeAllLinksM1( ro );
            }
        }
        
        // finally delete this instance from its class.
        RefClass rcl = refClass(); 
        ( ( IRefClass ) rcl ).deleteInstance( this );
    }    
    
    
    static Class refBaseObjectClass;
    
    
    static Class loadClass(String className) 
    {
        try
        {
            return Class.forName( className );
        }
        catch (ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
