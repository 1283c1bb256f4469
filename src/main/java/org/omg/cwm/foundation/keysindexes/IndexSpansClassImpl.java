/*
 * Represents, as a repository M1 object, the links between MOFClass objects and the Index objects
 * that span them, but holds no links itself: each link operation is forwarded to an
 * AssociationsContainer under an association id. The typed methods (exists, add, remove, getIndex,
 * getSpannedClass) and the reflective ones all end in that container, with the MOFClass on the
 * first end and the Index on the second. The qualified name must be set before setAssociationImpl,
 * which copies it into the association id, and setAssociationImpl must run before any link call.
 * The two association ends are read lazily from the M2 metaobject and cached. The remaining
 * members keep identity, state and bookkeeping data exposed through IMMRObject.
 */
package org.omg.cwm.foundation.keysindexes;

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

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.MOFClass;

public class IndexSpansClassImpl 
    implements IMMRObject, IMMRAssociation, IndexSpansClass
{
        static final long serialVersionUID = 1756150945;
	protected	String					     ___mofId;
	/**
	 * A fresh object starts as STATE_NEW; being transient, this initializer does not rerun if the
	 * object is deserialized, so the field would then be null.
	 */
	protected transient StateEnum					     ___state = StateEnum.STATE_NEW;			       
	final protected String					     ___generatorVersion = "1.1.1";			       
	/**
	 * Needed by refMetaObject, and so by setAssociationEnds, and by package resolution in
	 * refImmediatePackage and refOutermostPackage.
	 */
	protected transient   IRepository 			       ___repository;                      
	protected transient RefObject					     ___metaObject;                      
	protected transient RefFeatured ___composite = null;
	/**
	 * Object this one was instantiated from; get___ListOfInstantiators follows these links upward.
	 */
	protected transient   IMMRObject 			       ___instantiator;                    							    
	protected  String			       ___createdAt;		   
	protected  String			       ___createdBy;			   
	protected  String			       ___lastChangedAt;			   
	protected  String			       ___lastChangedBy;			   
	protected  String 			       ___release;			   
	protected  int					     ___deprecated;			   
	protected	String			       ___qualifiedName;			           
        /**
         * Qualified name of the immediate package; refImmediatePackage resolves it to a RefPackage
         * on first need and caches the result in the next field.
         */
        protected	String			       ___qualifiedNameImmediatePackage;
        /**
         * Null means either not yet resolved or the M1 root, which set___ImmediatePackage stores
         * as null.
         */
        protected transient	RefPackage		       ___immediatePackage = null;
	// =========== ASSOCIATION PROPERTIES BEGIN ========================================                                                              
	protected transient AssociationsContainer ___associationImpl;
	/**
	 * Key under which this association's links live in the container; setAssociationImpl fills it
	 * from ___qualifiedName.
	 */
	protected transient String				    ___associationId;
	/**
	 * Filled by setAssociationEnds in the order the metaobject lists its ends; the first end is
	 * typed against MOFClass and the second against Index.
	 */
	protected transient AssociationEnd		    	    ___aeFirst;
	protected transient AssociationEnd			    ___aeSecond;
	// =========== ASSOCIATION PROPERTIES END ========================================                                                              

	// =========== CONSTRUCTOR  ============================================
	public IndexSpansClassImpl() {
		super();
	}

	public IndexSpansClassImpl(IRepository repository) {
		super();
		___repository = repository;
		// Each object built this way gets a fresh MOF id, on which equals and hashCode rely.
		___mofId = Repository.createMofId();
	}
	

	public boolean exists(org.omg.cwm.objectmodel.core.MOFClass SpannedClass, org.omg.cwm.foundation.keysindexes.Index Index) throws JmiException
	{
         	// Goes through refLinkExists, so each non-null end is type-checked first.
         	return refLinkExists(SpannedClass, Index);         
	}
	

	public org.omg.cwm.objectmodel.core.MOFClass getSpannedClass(org.omg.cwm.foundation.keysindexes.Index Index) throws JmiException
	{
		// Queries with the Index as the second-end object and keeps only the first returned
		// element; a null or empty result gives null. Needs setAssociationImpl to have run.
		java.util.Collection col = ___associationImpl.querySecondEnd(___associationId,Index);
		org.omg.cwm.objectmodel.core.MOFClass o = null;
		if(null != col && col.size() > 0)
		{
			Iterator iter = col.iterator();
			o = (org.omg.cwm.objectmodel.core.MOFClass)iter.next();
		}              
		return o;
	}
	

	public java.util.Collection getIndex(org.omg.cwm.objectmodel.core.MOFClass SpannedClass) throws JmiException
	{
            // Unlike the reflective queryFirstEnd, this passes the argument to the container with
            // no type check and without loading the association ends.
            return ___associationImpl.queryFirstEnd(___associationId,SpannedClass);
	}
	

	public boolean add(org.omg.cwm.objectmodel.core.MOFClass SpannedClass, org.omg.cwm.foundation.keysindexes.Index Index) throws JmiException
	{
            return refAddLink(SpannedClass, Index);
	}
	

	public boolean remove(org.omg.cwm.objectmodel.core.MOFClass SpannedClass, org.omg.cwm.foundation.keysindexes.Index Index) throws JmiException
	{
            return refRemoveLink(SpannedClass, Index);
	}
	

	public String toString()
	{
		// super.toString() is Object's, which prints the class name and hashCode() in hex, and
		// hashCode here is the MOF id's hash.
		return ___qualifiedName + "::" + ___mofId + " (" +  super.toString() + ") "; 
	}
	
	/**
	 * The M2 association is looked up by its fixed qualified name on every call; the result is not
	 * stored, and setAssociationEnds calls this only until both ends are cached.
	 */
	public RefObject refMetaObject( ) 
	{
		// m1 is association
		return ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.IndexSpansClass", false);		
	}
	
	public RefPackage refImmediatePackage()
	{
		// A cached package that is the M1 root, which ___copy can store because it assigns the
		// field directly, is reported as null.
		if (___immediatePackage != null ) 
		{
		   if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) 
		   {
		        return null;
		   }	
		}
		else if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
		{
			// Resolution runs only while the cache is empty and the stored name is neither null
			// nor the root; the result is cached, and a null result means the lookup repeats on
			// the next call.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Returns the outermost package of this object, reached through the
	 * immediate package.
	 * If there is no immediate package, the outermost package is the repository's M1 top-level package.
	 *
	 * @return the outermost package
	 */
	public RefPackage refOutermostPackage() 
	{
	    // With no immediate package, or when it is the root, the repository's M1 top-level package
	    // is returned.
	    RefPackage rp = refImmediatePackage();
	    if (rp == null) return ___repository.getTopLevelPackageM1();
	    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) 
	    {
	            return ___repository.getTopLevelPackageM1();
	    }
	    // Otherwise the immediate package is asked for its own outermost package, which replaces
	    // it unless null; the equals test stops a package that is this very object from being
	    // asked.
	    if (rp != null && !rp.equals(this))
	    {
	        RefPackage outer = rp.refOutermostPackage();
                if(null != outer)
                {
                    rp = outer;
                }
	    }

	    return rp;
	}

        
	public String refMofId( )
	{
		return ___mofId;
	}

        /**
	 * The method verifies all constraints of the refererence this is called
	 * on.  Depending on the value of the <code>deepVerify</code> flag, only
	 * the constraints defined immediately in the reference this is called
	 * on are verified, or, all constraints of reference type and all contained
	 * featured are verified.
	 *
	 * @param deepVerify  whether constraints of deeply contained objects
	 * shall be checked also.
	 * @return the verification results
	 */
	public Collection refVerifyConstraints(boolean deepVerify) 
        {
            // A new Verifyer is created for each call and checks this object with the given depth.
            Verifyer v = Verifyer.createVerifyer();
            return v.refVerifyConstraints(this,deepVerify);
	}
	

	public IRepository get___Repository()
	{
		return ___repository;
	}
	
	public void set___Repository(IRepository repository){
		___repository = repository;
	}	
	
	public boolean equals(Object other)
	{
		// Accepts another repository object or a bare MOF id string: equals("id42") is true when
		// this id is "id42". Any other type leaves otherMofId null, which String.equals answers
		// with false.
		String otherMofId = null; 
		if(other instanceof RefBaseObject)
		{
			otherMofId = (((RefBaseObject)other).refMofId());
		}
		else if (other instanceof String)
		{
			otherMofId = (String)other;
		}
        return (___mofId.equals(otherMofId));
    }
    
    public int hashCode()
    {
    	// Matches equals, since both use only the MOF id.
    	return ___mofId.hashCode();
    }

	// State
	
	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}
	
	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;		
	}

	public StateEnum get___State()
	{
		return ___state;
	}
	
	public void set___State(StateEnum state)
	{
		// The stored state is whatever StateEnum.changeState derives from the current and
		// requested states, not simply the requested one.
		___state = StateEnum.changeState(___state,state);
	}
	
	// GeneratorVersion
	
	public String get___GeneratorVersion()
	{
		return ___generatorVersion;	
	}
	


	// Attributes

	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}
	
	public String get___CreatedAt()
	{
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
		
	public String get___LastChangedAt()
	{
		return ___lastChangedAt;	
	}

	public void set___LastChangedBy(String lastChangedBy){
		___lastChangedBy = lastChangedBy;
	}
		
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;	
	}

	public void set___Release(String release){
		___release = release;
	}
		
	public String get___Release()
	{
		return ___release;	
	}

	public void set___Deprecated(int deprecated){
		___deprecated = deprecated;
	}
		
	public int get___Deprecated()
	{
		return ___deprecated;	
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}

	// copies identity and bookkeeping attributes from another object

	public void ___copy( IMMRObject o)
	{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		// Assigned directly, so unlike set___ImmediatePackage a root package is kept;
		// refImmediatePackage still reports it as null.
		___immediatePackage = o.get___ImmediatePackage();

		// The composite is cleared rather than copied, and state, instantiator and association
		// fields keep their current values.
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
	
	public void set___MofId(String mofId)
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
          // Storing the M1 root as null makes refImmediatePackage and refOutermostPackage treat
          // this object as having no immediate package.
          if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) 
          {       
          	___immediatePackage = null;
          }
          else
          {
          	___immediatePackage = immediatePackage;	
          }
	}

	public java.util.List get___ListOfInstantiators()
	{
		java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = get___Instantiator();
		// Walks up until an instantiator returns null; the chain must end that way for the loop to
		// stop. With no instantiator the list is empty.
		while(parent != null)
		{
			if(list.size() == 0)
			{
				list.add(parent);						
			}
			else
			{
				// Each ancestor goes to the front, so the farthest comes first: for this to A to
				// B, the list is [A], then [B, A].
				list.add(0, parent);									
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}
	
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}
	
	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return true;
	}

//-----------------------------------------------------------------------
//------------------------ASSOCIATION----------------------------- 
// ---------------- association functionality (begin)
//-----------------------------------------------------------------------

	public void setAssociationImpl(AssociationsContainer associationImpl)
	{
		// Must run before any link operation, and after set___QualifiedName, since the association
		// id is copied from the qualified name.
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		// End information is registered under the same qualified name used as the association id,
		// so later calls with getAssociationId find it.
		___associationImpl.addAssociationEndInfo( ___qualifiedName
			,new MultiplicityTypeImpl(1,1,false,false)
			,new MultiplicityTypeImpl(0,-1,false,true)
			,false,false);    
	}

	/**
	 * Resolved at class initialization and used only as the expected type reported in
	 * TypeMismatchException.
	 */
	private final static Class mofClassType = loadClass("org.omg.cwm.objectmodel.core.MOFClass");
        private final static Class indexType = loadClass("org.omg.cwm.foundation.keysindexes.Index");
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) 
	{
            // Either end type passes here; the exact match comes later in queryFirstEnd or
            // querySecondEnd. A MOFClass given with the second end passes this test, reaches
            // querySecondEnd and fails there with a TypeMismatchException naming Index.
            if(false == (queryObject instanceof MOFClass) && false == (queryObject instanceof Index))
            {
                //queryObject is neither a MOFClass nor an Index
                throw new javax.jmi.reflect.TypeMismatchException(mofClassType , queryObject, queryObject.refMetaObject()); 
            }

            // check if queryEnd is first or second assoc end
            setAssociationEnds();
            if(!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
            {
                // queryEnd must be one of the cached ends, which setAssociationEnds fills just
                // before this comparison.
                throw new javax.jmi.reflect.InvalidCallException(queryEnd , queryEnd.refMetaObject());
            }     

            // From here the end is matched by name, through refQuery(String, RefObject).
            return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    
	}

	public java.util.List queryFirstEnd(RefObject queryObject)
	{
            if(false == (queryObject instanceof MOFClass))
            {
                    //queryObject is not a MOFClass
                    throw new javax.jmi.reflect.TypeMismatchException(mofClassType , queryObject, queryObject.refMetaObject()); 
            }
            setAssociationEnds();
            return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public java.util.List querySecondEnd(RefObject queryObject)
	{
            if(false == (queryObject instanceof Index))
            {
                    //queryObject is not an Index
                    throw new javax.jmi.reflect.TypeMismatchException(indexType , queryObject, queryObject.refMetaObject()); 
            }
            setAssociationEnds();
            return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
	{
            // A null end skips its type check and reaches the container unchanged.
            if( null != firstEnd)
            {
                if (false == (firstEnd instanceof MOFClass) )
                {
                    //first is not a MOFClass
                    throw new javax.jmi.reflect.TypeMismatchException(mofClassType , firstEnd, firstEnd.refMetaObject()); 
                }
            }
            if(null != secondEnd)
            {
                if (false == (secondEnd instanceof Index) )
                {
                    //second is not an Index
                    throw new javax.jmi.reflect.TypeMismatchException(indexType , secondEnd, secondEnd.refMetaObject()); 
                }			
            }
            setAssociationEnds();
            return ___associationImpl.refLinkExists(getAssociationId(), firstEnd ,  secondEnd);
	}

	/**
	 * Same checks as refLinkExists before the link is added.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
	{
            if( null != firstEnd)
            {
                if (false == (firstEnd instanceof MOFClass) )
                {
                    //first is not a MOFClass
                    throw new javax.jmi.reflect.TypeMismatchException(mofClassType , firstEnd, firstEnd.refMetaObject()); 
                }
            }
            if(null != secondEnd)
            {
                if (false == (secondEnd instanceof Index) )
                {
                    //second is not an Index
                    throw new javax.jmi.reflect.TypeMismatchException(indexType , secondEnd, secondEnd.refMetaObject()); 
                }			
            }
            setAssociationEnds();
            return ___associationImpl.refAddLink(getAssociationId(), firstEnd ,  secondEnd);

	}

	/**
	 * Same checks as refLinkExists before the link is removed.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
	{
            if( null != firstEnd)
            {
                if (false == (firstEnd instanceof MOFClass) )
                {
                    //first is not a MOFClass
                    throw new javax.jmi.reflect.TypeMismatchException(mofClassType , firstEnd, firstEnd.refMetaObject()); 
                }
            }

            if(null != secondEnd)
            {
                if (false == (secondEnd instanceof Index) )
                {
                    //second is not an Index
                    throw new javax.jmi.reflect.TypeMismatchException(indexType , secondEnd, secondEnd.refMetaObject()); 
                }			
            }
            setAssociationEnds();
            return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd ,  secondEnd);

	}

	/**
	 * Loads the ends lazily: once both are cached, later calls return at once.
	 */
	private void setAssociationEnds()
	{
            // set association ends ----------------------------------------------------
            if(null == ___aeFirst || null == ___aeSecond)
            {
                // Comes from refMetaObject, so ___repository must be set.
                Association assocMeta = (Association)refMetaObject();
                java.util.Iterator iter = assocMeta.getContents().iterator();
                // The first two AssociationEnd entries in iteration order become first and second
                // end, and other contents are skipped; with fewer than two, the missing field
                // stays null and the scan repeats next call.
                while (iter.hasNext() && (null == ___aeFirst || null == ___aeSecond))
                {
                        Object o = iter.next();
                        if(o instanceof AssociationEnd)
                        {
                                if(null == ___aeFirst)
                                {
                                    ___aeFirst =(AssociationEnd)o;
                                }
                                else if(null == ___aeSecond)
                                {
                                    ___aeSecond =(AssociationEnd)o;
                                }
                        }
                }
            }
	}

	public String getAssociationId()
	{
		return ___associationId;
	}

	public void setAssociationId(String associationId)
	{
		___associationId = associationId;
	}

	protected int getMofLayer()
	{
			return 1;		
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refAllLinks()
	 */
	public java.util.Collection refAllLinks() 
	{
            setAssociationEnds();
            return ___associationImpl.refAllLinks(getAssociationId());		
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refQuery(java.lang.String, javax.jmi.reflect.RefObject)
	 */
	public Collection refQuery(String endName, RefObject queryObject)
	{
            setAssociationEnds();
            Collection c = null;		            
            // End names must match exactly; if both ends had the same name, the first end would
            // win. A name matching neither throws InvalidNameException.
            if(___aeFirst.getName().compareTo(endName) == 0)
            {
                c = queryFirstEnd(queryObject);
            }
            else if(___aeSecond.getName().compareTo(endName) == 0)
            {
                c = querySecondEnd(queryObject);
            }
            else
            {
                //no association end named 'endName'
                throw new javax.jmi.reflect.InvalidNameException(endName);
            }
            return c;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#queryFirstEnd(java.lang.String)
	 */
	public List queryFirstEnd(String mofId) 
	{
            setAssociationEnds();
            // These MOF-id variants apply none of the type checks that the RefObject overloads
            // make.
            return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);		
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#querySecondEnd(java.lang.String)
	 */
	public List querySecondEnd(String mofId) 
	{
            setAssociationEnds();
            return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#get___AssociationsContainer()
	 */
	public AssociationsContainer get___AssociationsContainer() 
	{
		return ___associationImpl;
	}

//-----------------------------------------------------------------------
//------------------------ASSOCIATION----------------------------- 
// ---------------- association functionality (end)
//-----------------------------------------------------------------------
	
	static Class loadClass(String className)
	{
		try
		{
			// Static field initializers cannot throw checked exceptions, so a
			// ClassNotFoundException is turned into NoClassDefFoundError, which stops class
			// initialization.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

        /**
         * refBaseObjectType, declared below, still holds its default null here, so the ternary
         * loads RefBaseObject, stores it in that field and gets the logging Location for that
         * class; the field has no initializer, so the stored value stays.
         */
        protected final static Location ___location = Utilities.getUtilities().getLocation(IndexSpansClassImpl.refBaseObjectType == null ? (IndexSpansClassImpl.refBaseObjectType = loadClass("javax.jmi.reflect.RefBaseObject")) : IndexSpansClassImpl.refBaseObjectType);
        static Class refBaseObjectType;
}
