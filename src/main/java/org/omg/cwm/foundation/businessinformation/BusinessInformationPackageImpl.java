/*
 * Implements the reflective package proxy for BusinessInformation in a metadata repository. The
 * typed getters cast the results of refPackage, refClass and refAssociation, which look names up
 * in three lazily built tables of short name, qualified name and cached proxy. A proxy is fetched
 * from the repository on first hit, stamped by initInstance with this package as parent and
 * instantiator, and kept in its table row. Names missing from a table are passed to the imported
 * Core package when its qualified name is a prefix, and refPackage has further fallbacks. The
 * remaining fields hold the identity, state and audit data read and written through IMMRObject;
 * equality and hashing go by MOF id.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.CorePackage;

/**
 * Jmi implementation of the BusinessInformation package.
 */
@SuppressWarnings ("unchecked")
public class BusinessInformationPackageImpl implements Serializable, IMMRObject, BusinessInformationPackage
{
	//---Static-Fields-----------------------------------------------------------

	static final long serialVersionUID = 2121965242L;
	
	// The ternary fills the static refBaseObjectClass on first use; that field has no initializer,
	// so the value stored here during class initialization is kept.
	protected static final com.sap.tc.logging.Location ___location =
	    Utilities.getUtilities().getLocation( BusinessInformationPackageImpl.refBaseObjectClass == null ? (BusinessInformationPackageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : BusinessInformationPackageImpl.refBaseObjectClass );

	//---Fields------------------------------------------------------------------
	
	protected String ___mofId = null;

	// Starts as NEW; later changes go through StateEnum.changeState in set___State rather than
	// plain assignment.
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	// Transient fields are not serialized, so after deserialization they read as null and must be
	// supplied again, for example through set___Repository or ___copy.
	protected transient IRepository ___repository = null;

	protected transient RefObject ___metaObject = null;

	protected transient RefFeatured ___composite = null;

	protected transient IMMRObject ___instantiator = null;  
	
	protected String ___createdAt = null;

	protected String ___createdBy = null;

	protected String ___lastChangedAt = null;

	protected String ___lastChangedBy = null;

	protected String ___release = null;

	protected int ___deprecated = 0;

	// Qualified name of this package; initInstance hands it to resolved children as their
	// immediate-package name, and refCreateStruct prefixes short struct names with it.
	protected String ___qualifiedName = null;

	// Lets refImmediatePackage resolve the parent lazily through the top-level package when no
	// parent object is cached.
	protected String ___qualifiedNameImmediatePackage = null;

	// Cached parent package; set___ImmediatePackage stores null instead of the root package.
	protected transient RefPackage ___immediatePackage = null;

	//---Transient-Fields--------------------------------------------------------

	private transient List ___refPackages = null;

	// Row lists for packages, classes and associations, built by initialize on the first
	// reflective call; being transient they are rebuilt after deserialization.
	private transient List ___refClasses = null;

	private transient List ___refAssociations = null;
	
	//---Constructors------------------------------------------------------------

	public BusinessInformationPackageImpl()
	{
    }

	// Assigns a fresh MOF id; the no-arg constructor leaves it null, and equals and hashCode
	// dereference it, so such an instance needs set___MofId or ___copy first.
	public BusinessInformationPackageImpl(IRepository repository)
    {
	    this.___repository = repository;
	    this.___mofId = Repository.createMofId();
    }

	//---Methods for Packages----------------------------------------------------

	public CorePackage getCore()
	{
		// Resolves through the package table, where Core is the one row, marked imported under
		// org.omg.cwm.objectmodel.Core.
		return (CorePackage) this.refPackage("Core");
	}

	//---Methods for Classes-----------------------------------------------------
	
	public ResponsiblePartyClass getResponsibleParty()
	{
		// Each class getter matches a short-name row from initialize; if the repository cannot
		// supply the class, refClass throws InvalidNameException rather than returning null.
		return (ResponsiblePartyClass) this.refClass("ResponsibleParty");
	}

	public TelephoneClass getTelephone()
	{
		return (TelephoneClass) this.refClass("Telephone");
	}

	public EmailClass getEmail()
	{
		return (EmailClass) this.refClass("Email");
	}

	public LocationClass getLocation()
	{
		return (LocationClass) this.refClass("Location");
	}

	public ContactClass getContact()
	{
		return (ContactClass) this.refClass("Contact");
	}

	public DescriptionClass getDescription()
	{
		return (DescriptionClass) this.refClass("Description");
	}

	public DocumentClass getDocument()
	{
		return (DocumentClass) this.refClass("Document");
	}

	public ResourceLocatorClass getResourceLocator()
	{
		return (ResourceLocatorClass) this.refClass("ResourceLocator");
	}

	//---Methods for Associations------------------------------------------------
	
	public ContactEmail getContactEmail()
	{
		// Each association getter also rebinds the association to the top-level associations
		// container on every call, see refAssociation.
		return (ContactEmail) this.refAssociation("ContactEmail");
	}

	public ContactLocation getContactLocation()
	{
		return (ContactLocation) this.refAssociation("ContactLocation");
	}

	public ContactResourceLocator getContactResourceLocator()
	{
		return (ContactResourceLocator) this.refAssociation("ContactResourceLocator");
	}

	public ContactTelephone getContactTelephone()
	{
		return (ContactTelephone) this.refAssociation("ContactTelephone");
	}

	public DocumentDescribes getDocumentDescribes()
	{
		return (DocumentDescribes) this.refAssociation("DocumentDescribes");
	}

	public ModelElementDescription getModelElementDescription()
	{
		return (ModelElementDescription) this.refAssociation("ModelElementDescription");
	}

	public ModelElementResponsibility getModelElementResponsibility()
	{
		return (ModelElementResponsibility) this.refAssociation("ModelElementResponsibility");
	}

	public ResponsiblePartyContact getResponsiblePartyContact()
	{
		return (ResponsiblePartyContact) this.refAssociation("ResponsiblePartyContact");
	}

	//---General-Jmi-Methods-----------------------------------------------------

	public String toString()
	{
		StringBuffer s = new StringBuffer();

		// Gives "qualifiedName::mofId (Object.toString) " with a trailing space; with qualified
		// name "A.B" and id "x" it starts "A.B::x (".
		s.append( ___qualifiedName ).append( "::" ).append( ___mofId ).append( " (" ).append( super.toString() ).append( ")" ).append( " " );
		return s.toString();
	}

	public RefObject refMetaObject()
	{
		// Looked up by a fixed M2 name on every call; the ___metaObject field is not used for
		// caching here.
		return ( ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation", false) );
	}

	public RefPackage refImmediatePackage()
	{
		// A cached parent that is the M1 root reports as no parent; with nothing cached, a
		// non-root qualified name is resolved once through the top-level package and cached.
		if ( ___immediatePackage != null )
		{
			if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName()) )
			{
				return ( null );
			}
		}
		else if ( ( ___qualifiedNameImmediatePackage != null ) && ( ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 ) )
		{
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ( ___immediatePackage );
	}

	public RefPackage refOutermostPackage()
	{
		// Climbs recursively: with no parent, or the root as parent, this package is outermost;
		// otherwise the parent's answer is used, keeping the parent itself if that answer is null.
		RefPackage rp = this.refImmediatePackage();

		if ( rp == null )
		{
			return ( this );
		}
		else if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) rp).get___QualifiedName()) )
		{
			return ( this );
		}
		else if ( ( rp != null ) && ! rp.equals( this ) )
		{
			RefPackage rp_ = rp.refOutermostPackage();

			if( rp_ != null )
			{
				rp = rp_;
			}
		}

		return ( rp );
	}

	public String refMofId()
	{
		return ( ___mofId );
	}
	
	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		// Constraint checking is handed wholly to a new Verifyer; deepVerify is passed on
		// unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return( v.refVerifyConstraints(this, deepVerify) );		
	}
	
	//---Methods-for-IMMRObject-Interface----------------------------------------

	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

	// Matches any RefBaseObject with the same MOF id, and also a bare String equal to the id; any
	// other argument yields a null id and so false.
	public boolean equals(Object other)
    {
        String otherMofId = null;

        if( other instanceof RefBaseObject )
        {
            otherMofId = ( (RefBaseObject) other ).refMofId();
        }
        else if( other instanceof String )
        {
            otherMofId = (String)other;
        }

        return ( ___mofId.equals( otherMofId ) );
    }

    // Hashes the MOF id alone, matching equals for RefBaseObject arguments.
    public int hashCode()
    {
        return( ___mofId.hashCode() );
    }

	public boolean is___Changed()
	{
		return (___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New()
	{
		return (___state == StateEnum.STATE_NEW);
	}

	public StateEnum get___State()
	{
		return (___state);
	}

	public void set___State(StateEnum state)
	{
		// The new state is whatever changeState derives from the current and requested states, so
		// it may differ from the argument.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion( )
	{
		return ( ___generatorVersion );
	}

	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt( )
	{
		return ( ___createdAt );
	}

	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}

	public String get___CreatedBy( )
	{
		return ( ___createdBy );
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt( )
	{
		return ( ___lastChangedAt );
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy( )
	{
		return ( ___lastChangedBy );
	}

	public void set___Release(String release)
	{
		___release = release;
	}

	public String get___Release( )
	{
		return ( ___release );
	}

	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}

	public int get___Deprecated( )
	{
		return ( ___deprecated );
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}

	// Takes identity, repository, names, parent and audit data from the source, clears the
	// composite link, and leaves state, instantiator and the lookup tables as they were.
	public void ___copy(IMMRObject o)
	{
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
		// Storing null for the M1 root lets refImmediatePackage and refOutermostPackage treat this
		// package as top-level.
		if ( (immediatePackage != null) && ( ((IMMRObject) immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) ) )
		{
			___immediatePackage = null;
		}
		else
		{
			___immediatePackage = immediatePackage;
		}
	}

	// Walks the instantiator chain upward and returns it outermost first. If this was made by A
	// and A by B, the loop adds A, then inserts B at index 0, giving [B, A]; with no instantiator
	// the list is empty.
	public java.util.List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(0x00000001);
		IMMRObject parent = this.get___Instantiator();

		while (parent != null)
		{
			if (list.size() == 0)
			{
				list.add(parent);
			}
			else
			{
				list.add(0x00000000, parent);
			}

			parent = parent.get___Instantiator();
		}

		return (list);
	}
	
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }
    
    public void set___Instantiator( IMMRObject instantiator )
    {
        ___instantiator = instantiator;
    }

    // Always true for this package.
    public boolean throwsConstraintViolations()
	{
		return true;
	}

	public RefEnum refGetEnum(String enumName, String name)
	{
		RefEnum re = null;

		// TODO: Hole RefEnum für gegebenen Namen aus gegebenem EnumeratonType und
		// gib ihn zurück

		return re;
	}

	//---Reflection-Api-------------------------------------------------------

	private void initialize()
	{
		// Each table is built once, when null, with every proxy slot null; resolution fills the
		// slots later. Only the Core row is flagged imported.
		if( ___refPackages == null )
		{
			___refPackages = new LinkedList();
			___refPackages.add( new RefPackageAndName(
				"Core",
				"org.omg.cwm.objectmodel.Core",
				true,
				null ) );
		}

		if( ___refClasses == null )
		{
			___refClasses = new LinkedList();
			___refClasses.add( new RefClassAndName(
				"ResponsibleParty",
				"org.omg.cwm.foundation.BusinessInformation.ResponsibleParty",
				null ) );
			___refClasses.add( new RefClassAndName(
				"Telephone",
				"org.omg.cwm.foundation.BusinessInformation.Telephone",
				null ) );
			___refClasses.add( new RefClassAndName(
				"Email",
				"org.omg.cwm.foundation.BusinessInformation.Email",
				null ) );
			___refClasses.add( new RefClassAndName(
				"Location",
				"org.omg.cwm.foundation.BusinessInformation.Location",
				null ) );
			___refClasses.add( new RefClassAndName(
				"Contact",
				"org.omg.cwm.foundation.BusinessInformation.Contact",
				null ) );
			___refClasses.add( new RefClassAndName(
				"Description",
				"org.omg.cwm.foundation.BusinessInformation.Description",
				null ) );
			___refClasses.add( new RefClassAndName(
				"Document",
				"org.omg.cwm.foundation.BusinessInformation.Document",
				null ) );
			___refClasses.add( new RefClassAndName(
				"ResourceLocator",
				"org.omg.cwm.foundation.BusinessInformation.ResourceLocator",
				null ) );
		}

		if( ___refAssociations == null )
		{
			___refAssociations = new LinkedList();
			___refAssociations.add( new RefAssociationAndName(
				"ContactEmail",
				"org.omg.cwm.foundation.BusinessInformation.ContactEmail",
				null ) );
			___refAssociations.add( new RefAssociationAndName(
				"ContactLocation",
				"org.omg.cwm.foundation.BusinessInformation.ContactLocation",
				null ) );
			___refAssociations.add( new RefAssociationAndName(
				"ContactResourceLocator",
				"org.omg.cwm.foundation.BusinessInformation.ContactResourceLocator",
				null ) );
			___refAssociations.add( new RefAssociationAndName(
				"ContactTelephone",
				"org.omg.cwm.foundation.BusinessInformation.ContactTelephone",
				null ) );
			___refAssociations.add( new RefAssociationAndName(
				"DocumentDescribes",
				"org.omg.cwm.foundation.BusinessInformation.DocumentDescribes",
				null ) );
			___refAssociations.add( new RefAssociationAndName(
				"ModelElementDescription",
				"org.omg.cwm.foundation.BusinessInformation.ModelElementDescription",
				null ) );
			___refAssociations.add( new RefAssociationAndName(
				"ModelElementResponsibility",
				"org.omg.cwm.foundation.BusinessInformation.ModelElementResponsibility",
				null ) );
			___refAssociations.add( new RefAssociationAndName(
				"ResponsiblePartyContact",
				"org.omg.cwm.foundation.BusinessInformation.ResponsiblePartyContact",
				null ) );
		}
	}

	//---Classes--------------------------------------------------------------

	public RefClass refClass(RefObject type)
	{
		// Only the classifier's simple name is used, so it is matched against this package's short
		// names before any delegation.
		if (type instanceof Classifier)
		{
			String name = ((Classifier) type).getName();
			return refClass(name);
		}
		else
		{
			throw new InvalidCallException(type, null, "refClass()");
		}
	}

	public RefClass refClass(String typeName)
	{
		initialize();

		if( typeName == null )
		{
			throw new InvalidCallException(typeName, null, "refClass()");
		}

		// A name with a '.' after the first character is matched against qualified names,
		// otherwise against short names; "Telephone" and
		// "org.omg.cwm.foundation.BusinessInformation.Telephone" both find the Telephone row,
		// while ".Telephone" is treated as a short name and misses.
		RefClass rc = null;
		Iterator i;
		RefClassAndName rcan = null;

		// Ist es der voll qualifizierte Name, dann schaue, ob es hier bereits instanziiert ist
		if( typeName.indexOf('.') > 0 )
		{
			i = ___refClasses.iterator();
			while( i.hasNext() && ( rcan == null ) )
			{
				RefClassAndName rcanTemp = (RefClassAndName) i.next();
				if( typeName.equals( rcanTemp.qualifiedName ) )
				{
					rcan = rcanTemp;
				}
			}
		}
		// Ansonsten ist es nur der Name
		else
		{
			i = ___refClasses.iterator();
			while( i.hasNext() && ( rcan == null ) )
			{
				RefClassAndName rcanTemp = (RefClassAndName) i.next();
				if( typeName.equals( rcanTemp.name ) )
				{
					rcan = rcanTemp;
				}
			}
		}

		if( rcan != null )
		{
			// The class proxy is fetched and stamped only on first hit; a null answer from the
			// repository is not cached, so the next call asks again.
			if( rcan.refClass == null )
			{
				// Nicht in diesem Paket selbst, also aus M1-Top-Ebene anfordern
				rcan.refClass = ___repository.refClassM1( rcan.qualifiedName );

				if( rcan.refClass != null )
				{
					initInstance( rcan.refClass, rcan.qualifiedName );
				}
			}

			rc = rcan.refClass;
		}

		// Delegation by prefix: "org.omg.cwm.objectmodel.Core.X" starts with Core's qualified
		// name, so Core's own refClass is asked; short names never match this test.
		if( rc == null )
		{
			// Sonst an das Paket delegieren, dessen qualifizierter Name
			// ein Präfix des gesuchten Namens ist
			i = ___refPackages.iterator();
			while( i.hasNext() && ( rc == null ) )
			{
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if( typeName.indexOf( rpanTemp.qualifiedName ) == 0 )
				{
					// Makes sure the row's package proxy is fetched before it is asked.
					getRefPackage( rpanTemp );
					RefClass rcTemp = rpanTemp.refPackage.refClass( typeName );
					if( rcTemp != null )
					{
					    rc = rcTemp;
					}
				}
			}
		}

		if( rc == null )
		{
			// Unresolved names raise InvalidNameException; this method never returns null.
			throw new InvalidNameException( typeName, null );
		}

		return ( rc );
	}

    // Makes the resolved object a child of this package: parent, parent's qualified name, its own
    // qualified name, instantiator and repository are set, and its state is moved towards NEW
    // through changeState.
    private void initInstance( Object instance, String qualifiedName )
    {
        if( ( instance != null ) && ( instance instanceof IMMRObject ) )
        {
            IMMRObject mmro = (IMMRObject) instance;
            mmro.set___ImmediatePackage( this );
            mmro.set___QualifiedNameImmediatePackage( ___qualifiedName );
            mmro.set___QualifiedName( qualifiedName );
            mmro.set___Instantiator( this );
            mmro.set___Repository( ___repository );
            mmro.set___State( StateEnum.STATE_NEW );
        }
    }

	//---Packages-------------------------------------------------------------

	public RefPackage refPackage(RefObject ro)
	{
		final String method = "refPackage(RefObject ro)";

		RefPackage rp = null;

		if (ro instanceof ModelElement)
		{
			// The element's qualified-name list is turned into one string by Utilities and looked
			// up by name; anything other than a ModelElement is logged and rejected.
			rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()
                ));
		}
		else
		{
            Repository.getCategory().errorT(___location,method, MMRResourceAccessor.getInstance().getMessageText(
                ___repository.getConnection(), "0000"));
			throw new InvalidCallException(ro, null, "refPackage()");
		}

		return (rp);
	}

	public RefPackage refPackage(String packageName)
	{
		// Lookup runs in stages: own table, then delegation to a package whose qualified name is a
		// prefix, then the top-level package for dotted names, and last a new unregistered package
		// object.
		initialize();

		if( packageName == null )
		{
			throw new InvalidCallException(packageName, null, "refPackage()");
		}

		Object o = null;

		RefPackageAndName rpan = null;
		Iterator i;

		// Ist es der voll qualifizierte Name, dann schaue, ob es hier bereits instanziiert ist
		if( packageName.indexOf('.') > 0 )
		{
			i = ___refPackages.iterator();
			while( i.hasNext() && ( rpan == null ) )
			{
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if( packageName.equals( rpanTemp.qualifiedName ) )
				{
					rpan = rpanTemp;
				}
			}
		}
		// Ansonsten ist es nur der Name
		else
		{
			i = ___refPackages.iterator();
			while( i.hasNext() && ( rpan == null ) )
			{
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if( packageName.equals( rpanTemp.name ) )
				{
					rpan = rpanTemp;
				}
			}
		}

		if( rpan != null )
		{
		    o = getRefPackage( rpan );
		}

		if( o == null )
		{
			// Sonst an das Paket delegieren, dessen qualifizierter Name
			// ein Präfix des gesuchten Namens ist
			i = ___refPackages.iterator();
			while( i.hasNext() && ( o == null ) )
			{
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if( packageName.indexOf( rpanTemp.qualifiedName ) == 0 )
				{
					getRefPackage( rpanTemp );
					RefPackage rpTemp = rpanTemp.refPackage.refPackage( packageName );
					if( rpTemp != null )
					{
						o = rpTemp;
					}
				}
			}
		}		

		// Skipped when this object is itself the top-level package, so the lookup is never handed
		// back to the same object.
		if( ( o == null ) && ( packageName.indexOf('.') > 0 ) && this != ___repository.getTopLevelPackageM1() )
		{
			o = ___repository.getTopLevelPackageM1().refPackage( packageName );
		}

		// Unknown names therefore still yield a RefPackageImpl carrying the requested name, not an
		// exception; it is not stored in any table.
		if ( o == null )
		{
			o = new RefPackageImpl(___repository);

			((RefPackageImpl) o).set___QualifiedName(packageName);

			RefPackage ip = null;
			// The new package's parent is this package only when this package's M2 definition sits
			// inside a container other than the M2 root; otherwise, or without a meta object, it
			// has no parent.
			MofPackage mp = (MofPackage) this.refMetaObject();
            if ( mp != null )
            {
                Namespace container = mp.getContainer();

                if (container != null && !container.equals(___repository.getMofPackageRootM2()))
                {
                    ip = this;
                }
                else
                {
                    ip = null;
                }
            }

			((RefPackageImpl ) o).set___ImmediatePackage(ip);
		}

		if ( o == null )
		{
			throw new InvalidNameException( packageName, null );
		}

		return ( (RefPackage) o );
	}

    // Fetches the package from the repository on first use, stamps it through initInstance and
    // caches it in the row; imported and non-imported rows are fetched the same way.
    private RefPackage getRefPackage( RefPackageAndName rpan )
    {
        if( rpan.refPackage == null )
        {
            if( rpan.imported )
            {
                // Ein importiertes Paket aus dem Repository holen
                rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            }
            else
            {
                // Ein nicht importiertes Paket erst bei Anforderung holen
                rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            }
        }

        return rpan.refPackage;
    }

	//---Associations---------------------------------------------------------

	public RefAssociation refAssociation(RefObject association)
	{
		// Matched by the association's simple name only, like refClass(RefObject).
		if (association instanceof Association)
		{
			String name = ((Association) association).getName();
			return refAssociation(name);
		}
		else
		{
			throw new InvalidCallException(association, null, "refAssociation()");
		}
	}

	public RefAssociation refAssociation(String associationName)
	{
		initialize();

		if( associationName == null )
		{
			throw new InvalidCallException(associationName, null, "refAssociation()");
		}

		RefAssociation ra = null;
		Iterator i;
		RefAssociationAndName raan = null;

		// Ist es der voll qualifizierte Name, dann schaue, ob es hier bereits instanziiert ist
		if( associationName.indexOf('.') > 0 )
		{
			i = ___refAssociations.iterator();
			while( i.hasNext() && ( raan == null ) )
			{
				RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
				if( associationName.equals( raanTemp.qualifiedName ) )
				{
					raan = raanTemp;
				}
			}
		}
		// Ansonsten ist es nur der Name
		else
		{
			i = ___refAssociations.iterator();
			while( i.hasNext() && ( raan == null ) )
			{
				RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
				if( associationName.equals( raanTemp.name ) )
				{
					raan = raanTemp;
				}
			}
		}

		// The proxy is fetched and stamped once, but its implementation is rebound to the
		// top-level container on every call, cached or not; an object of both types is rebound
		// twice.
		if( raan != null )
		{
			if( raan.refAssociation == null )
			{
				// Nicht in diesem Paket selbst, also aus M1-Top-Ebene anfordern
				raan.refAssociation = ___repository.refAssociationM1( raan.qualifiedName );

				if( raan.refAssociation != null )
				{
					initInstance( raan.refAssociation, raan.qualifiedName );
				}
			}

			ra = raan.refAssociation;
			if( raan.refAssociation instanceof IMMRAssociation )
			{
				((IMMRAssociation) raan.refAssociation).setAssociationImpl( this.get___AssociationsContainer() );
			}
			if ( raan.refAssociation instanceof RefAssociationImpl )
			{
				((RefAssociationImpl) raan.refAssociation).setAssociationImpl( this.get___AssociationsContainer() );
			}
		}

		// Same prefix delegation as refClass, asking the imported package's refAssociation.
		if( ra == null )
		{
			// Sonst an das Paket delegieren, dessen qualifizierter Name
			// ein Präfix des gesuchten Namens ist
			i = ___refPackages.iterator();
			while( i.hasNext() && ( ra == null ) )
			{
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if( associationName.indexOf( rpanTemp.qualifiedName ) == 0 )
				{
					getRefPackage( rpanTemp );
					RefAssociation raTemp = rpanTemp.refPackage.refAssociation( associationName );
					if( raTemp != null )
					{
					    ra = raTemp;
					}
				}
			}
		}

		if( ra == null )
		{
			throw new InvalidNameException( associationName, null );
		}

		return ( ra );
	}
	
	// This package keeps no association store of its own; it shares the one held by the top-level
	// M1 package.
	public AssociationsContainer get___AssociationsContainer()
	{
		return ((IMMRObject) ___repository.getTopLevelPackageM1()).get___AssociationsContainer();        
	}

	//---Abfragen-------------------------------------------------------------

	public Collection refAllPackages()
	{
		// Returns one element per table row in table order, resolving unfetched rows by short
		// name.
		initialize();

		List list = new LinkedList();

		RefPackage rp;
		Iterator i = ___refPackages.iterator();
		while( i.hasNext() )
		{
			RefPackageAndName rpan = (RefPackageAndName) i.next();
			rp = rpan.refPackage;

			if( rp == null )
			{
				rp = refPackage( rpan.name );
			}

			list.add( rp );
		}

		return ( list );
	}

	public Collection refAllClasses()
	{
		// Unfetched rows go through refClass, so one class the repository cannot supply makes the
		// whole call throw InvalidNameException.
		initialize();

		List list = new LinkedList();

		RefClass rc;
		Iterator i = ___refClasses.iterator();
		while( i.hasNext() )
		{
			RefClassAndName rcan = (RefClassAndName) i.next();
			rc = rcan.refClass;

			if( rc == null )
			{
				rc = refClass( rcan.name );
			}

			list.add( rc );
		}

		return ( list );
	}

	public Collection refAllAssociations()
	{
		// Same as refAllClasses, with each resolved association also rebound to the shared
		// container.
		initialize();

		List list = new LinkedList();

		RefAssociation ra;
		Iterator i = ___refAssociations.iterator();
		while( i.hasNext() )
		{
			RefAssociationAndName raan = (RefAssociationAndName) i.next();
			ra = raan.refAssociation;

			if( ra == null )
			{
				ra = refAssociation( raan.name );
			}

			list.add( ra );
		}

		return ( list );
	}

	//---Strukturen-----------------------------------------------------------

	public RefStruct refCreateStruct(RefObject struct, List params)
	    throws TypeMismatchException
	{
		// Only the classifier's simple name is passed on, so it is qualified with this package's
		// name below.
		if (struct instanceof Classifier)
		{
			String name = ((Classifier) struct).getName();
			return refCreateStruct(name, params);
		}
		else
		{
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}

	public RefStruct refCreateStruct(String structName, List params)
	    throws TypeMismatchException
	{
		String sn = structName;

		// Dotted names go to the repository as given; a short name is prefixed, so "Foo" in
		// package "a.B" becomes "a.B.Foo".
		if( structName.indexOf( '.' ) > 0 )
		{
			sn = structName;
		}
		else
		{
			sn = new StringBuffer().append( ___qualifiedName ).append( '.' ).append( structName ).toString();
		}

		return ___repository.refCreateStructM1( sn, params );
	}

	//---Enums----------------------------------------------------------------

	public RefEnum refGetEnum(RefObject object, String name)
	{
		// The enum name is taken from an EnumerationType directly or from the object's meta object
		// name; with neither, null is returned.
		if (object instanceof EnumerationType)
		{
			String nameEnum = ((EnumerationType) object).getName();
			return refGetEnum(nameEnum, name);
		}
		else
		{
			RefObject mo = object.refMetaObject();
			if ((mo != null) && (mo instanceof ModelElement))
			{
				String nameEnum = ((ModelElement) mo).getName();
				return refGetEnum(nameEnum, name);
			}
			else
			{
				return null;
			}
		}
	}

	//---Delete---------------------------------------------------------------

    public void refDelete()
    {
        // The tables are emptied, not set to null, so initialize does not refill them and later
        // lookups find no rows.
        ___repository.refDeleteM1(this);
        ___refPackages.clear();
        ___refClasses.clear();
        ___refAssociations.clear();
    }

    //---Sonstiges------------------------------------------------------------

    static Class classForName(String className)
	{
		// Turns a checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
		// static ___location initializer can call it.
		Class cls = null;

		try
		{
			cls = Class.forName(className);
		} 
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}

		return (cls);
	}
    
	// Cache for the RefBaseObject class, filled while ___location is initialized.
	static Class refBaseObjectClass;

	// Table row for an association: short name, qualified name, and the proxy, null until first
	// resolved by refAssociation.
	private class RefAssociationAndName
	{
		public String name = null;

		public String qualifiedName = null;

		public RefAssociation refAssociation = null;

		public RefAssociationAndName( String name, String qualifiedName, RefAssociation refAssociation )
		{
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refAssociation = refAssociation;
		}
	}

	// Table row for a class; the proxy stays null until refClass gets a non-null answer from the
	// repository.
	private class RefClassAndName
	{
		public String name = null;

		public String qualifiedName = null;

		public RefClass refClass = null;

		public RefClassAndName( String name, String qualifiedName, RefClass refClass )
		{
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refClass = refClass;
		}
	}

	// Table row for a nested or imported package; getRefPackage reads imported and fills
	// refPackage on first use.
	private class RefPackageAndName
	{
		public String name = null;

		public String qualifiedName = null;

		public boolean imported = false;

		public RefPackage refPackage = null;

		public RefPackageAndName( String name, String qualifiedName, boolean imported, RefPackage refPackage )
		{
		    this.name = name;
			this.qualifiedName = qualifiedName;
			this.imported = imported;
			this.refPackage = refPackage;
        }
    }
}
