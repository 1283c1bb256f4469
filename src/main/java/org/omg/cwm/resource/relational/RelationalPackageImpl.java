/*
 * Implements a JMI reflective package for relational metadata. It hands out nested packages, class
 * proxies and association proxies by simple name or by dotted qualified name. Each proxy is
 * fetched from the repository on first use and cached in one of three lazily built tables. The
 * typed getters only call refPackage, refClass or refAssociation with a fixed name. A lookup tries
 * the local table first, then each nested package whose qualified name prefixes the request;
 * package lookups can also fall back to the top-level M1 package and, last, to a newly built
 * RefPackageImpl. Every fetched proxy is linked back to this package by initInstance, and equality
 * and hashing depend only on the MOF id.
 */
package org.omg.cwm.resource.relational;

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
import com.sap.tc.logging.Location;

import java.util.ArrayList;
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
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.foundation.datatypes.DataTypesPackage;
import org.omg.cwm.foundation.keysindexes.KeysIndexesPackage;
import org.omg.cwm.objectmodel.behavioral.BehavioralPackage;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.instance.InstancePackage;
import org.omg.cwm.resource.relational.enumerations.EnumerationsPackage;

/**
 * This class implements the interface <code>RelationalPackage</code> and its refXXX() methods.
 * In order to provide this functionality, the class implementing this interface internally
 * stores the transient information for package and contained RefClass and RefAssociation objects.
 */
 
public class RelationalPackageImpl implements java.io.Serializable, IMMRObject, RelationalPackage
{
  /**
   * Only the non-transient fields (id, names, audit strings, deprecation flag) are serialized.
   * Field initializers do not run on deserialization, so the repository, state, parent and
   * instantiator come back null and must be set again. The three lookup tables are rebuilt by
   * initialize() on the next lookup.
   */
  static final long                  serialVersionUID = -127546945;
  // location object for logger 
  protected final static Location    ___location      =   Utilities.getUtilities().getLocation(RefBaseObject.class);
  // unique id
  protected                          String         ___mofId;
  // state of this object
  protected transient                StateEnum      ___state                 =StateEnum.STATE_NEW;
  // generator version
  protected final                    String         ___generatorVersion      ="1.1.1";
  // reference back to the top level repository
  protected transient                IRepository    ___repository;
  // reference to the M2 meta object
  protected transient                RefObject      ___metaObject;
  // immediate composite
  protected transient                RefFeatured    ___composite             =null;
  // instantiator instance
  protected transient                IMMRObject     ___instantiator;
  // creation date and last changes
  protected                          String         ___createdAt;
  /**
   * These audit values are written and read only through the set___/get___ accessors and ___copy;
   * nothing in this class fills them itself.
   */
  protected                          String         ___createdBy;
  protected                          String         ___lastChangedAt;
  protected                          String         ___lastChangedBy;
  protected                          String         ___release;
  protected                          int            ___deprecated;
  // qualifiedname of this package
  protected                          String         ___qualifiedName;
  // qualifiedname of my immediate package (or null, if top level)
  protected                          String         ___qualifiedNameImmediatePackage;
  // if it exists: the immediate package of this package (my parent)
  protected transient                RefPackage     ___immediatePackage      =null;

  // List of Sub-RefPackages
  private   transient                List           ___refPackages           =null;
  // List of RefClasses
  private   transient                List           ___refClasses            =null;
  // List of RefAssociations
  private   transient                List           ___refAssociations       =null;

 

  // ==== CONSTRUCTORS ==========================================================  

  /**
   * This constructor is used by the Java reflection mechanism. It does NOT initialize the transient
   * model pointer package.
   */
  public RelationalPackageImpl()
  {
  }

  /**
   * This constructor is transparently called by the repository implementation. 
   * @param repository this is the repository object.
   */
  public RelationalPackageImpl(IRepository repository)
  {
    // The repository is needed by every lookup, by refMetaObject and by refDelete, so an instance
    // made with the no-arg constructor must get one through set___Repository or ___copy first.
    ___repository      =repository;
    // equals and hashCode dereference ___mofId, so an instance made with the no-arg constructor
    // needs set___MofId or ___copy before it is compared or hashed.
    ___mofId           =Repository.createMofId();
  }

  // ==== OPERATIONS ============================================================
    public CorePackage getCore() {
		// Sub-package getters pass the simple name, which must equal a RefPackageAndName.name
		// entry built in initialize().
		return (CorePackage)refPackage("Core");
	}

		public DataTypesPackage getDataTypes() {
		return (DataTypesPackage)refPackage("DataTypes");
	}

		public BehavioralPackage getBehavioral() {
		return (BehavioralPackage)refPackage("Behavioral");
	}

		public InstancePackage getInstance() {
		return (InstancePackage)refPackage("Instance");
	}

		public KeysIndexesPackage getKeysIndexes() {
		return (KeysIndexesPackage)refPackage("KeysIndexes");
	}

			public EnumerationsPackage getEnumerations() {
		return (EnumerationsPackage)refPackage("Enumerations");
	}

		  /**
		   * Class getters pass the model's simple class name, which must equal a
		   * RefClassAndName.name entry in initialize(); the cast assumes the repository returns
		   * the matching typed proxy.
		   */
		  public CatalogClass getCatalog() {
	    return (CatalogClass)refClass("Catalog");
  	}  
  
  		  public SchemaClass getSchema() {
	    return (SchemaClass)refClass("Schema");
  	}  
  
  		  public ColumnSetClass getColumnSet() {
	    return (ColumnSetClass)refClass("ColumnSet");
  	}  
  
  		  public NamedColumnSetClass getNamedColumnSet() {
	    return (NamedColumnSetClass)refClass("NamedColumnSet");
  	}  
  
  		  public TableClass getTable() {
	    return (TableClass)refClass("Table");
  	}  
  
  		  public ViewClass getView() {
	    return (ViewClass)refClass("View");
  	}  
  
  		  public QueryColumnSetClass getQueryColumnSet() {
	    return (QueryColumnSetClass)refClass("QueryColumnSet");
  	}  
  
  		  public SqldataTypeClass getSqldataType() {
	    // The key is the model name with an upper-case SQL prefix ("SQLDataType"), not the
	    // Java-style spelling of the method; the other SQL getters follow the same rule.
	    return (SqldataTypeClass)refClass("SQLDataType");
  	}  
  
  		  public SqldistinctTypeClass getSqldistinctType() {
	    return (SqldistinctTypeClass)refClass("SQLDistinctType");
  	}  
  
  		  public SqlsimpleTypeClass getSqlsimpleType() {
	    return (SqlsimpleTypeClass)refClass("SQLSimpleType");
  	}  
  
  		  public SqlstructuredTypeClass getSqlstructuredType() {
	    return (SqlstructuredTypeClass)refClass("SQLStructuredType");
  	}  
  
  		  public ColumnClass getColumn() {
	    return (ColumnClass)refClass("Column");
  	}  
  
  		  public ProcedureClass getProcedure() {
	    return (ProcedureClass)refClass("Procedure");
  	}  
  
  		  public TriggerClass getTrigger() {
	    return (TriggerClass)refClass("Trigger");
  	}  
  
  		  public SqlindexClass getSqlindex() {
	    return (SqlindexClass)refClass("SQLIndex");
  	}  
  
  		  public UniqueConstraintClass getUniqueConstraint() {
	    return (UniqueConstraintClass)refClass("UniqueConstraint");
  	}  
  
  		  public ForeignKeyClass getForeignKey() {
	    return (ForeignKeyClass)refClass("ForeignKey");
  	}  
  
  		  public SqlindexColumnClass getSqlindexColumn() {
	    return (SqlindexColumnClass)refClass("SQLIndexColumn");
  	}  
  
  		  public PrimaryKeyClass getPrimaryKey() {
	    return (PrimaryKeyClass)refClass("PrimaryKey");
  	}  
  
  		  public RowClass getRow() {
	    return (RowClass)refClass("Row");
  	}  
  
  		  public ColumnValueClass getColumnValue() {
	    return (ColumnValueClass)refClass("ColumnValue");
  	}  
  
  		  public CheckConstraintClass getCheckConstraint() {
	    return (CheckConstraintClass)refClass("CheckConstraint");
  	}  
  
  		  public RowSetClass getRowSet() {
	    return (RowSetClass)refClass("RowSet");
  	}  
  
  		  public SqlparameterClass getSqlparameter() {
	    return (SqlparameterClass)refClass("SQLParameter");
  	}  
  
  		  public TriggerUsingColumnSet getTriggerUsingColumnSet() {
	    // Association getters pass a name that must equal a RefAssociationAndName.name entry in
	    // initialize().
	    return (TriggerUsingColumnSet)refAssociation("TriggerUsingColumnSet");
  	}  
  
  		  public TableOwningTrigger getTableOwningTrigger() {
	    return (TableOwningTrigger)refAssociation("TableOwningTrigger");
  	}  
  
  		  public ColumnSetOfStructuredType getColumnSetOfStructuredType() {
	    return (ColumnSetOfStructuredType)refAssociation("ColumnSetOfStructuredType");
  	}  
  
  		  public ColumnRefStructuredType getColumnRefStructuredType() {
	    return (ColumnRefStructuredType)refAssociation("ColumnRefStructuredType");
  	}  
  
  		  public ColumnOptionsColumnSet getColumnOptionsColumnSet() {
	    return (ColumnOptionsColumnSet)refAssociation("ColumnOptionsColumnSet");
  	}  
  
  		  public DistinctTypeHasSimpleType getDistinctTypeHasSimpleType() {
	    return (DistinctTypeHasSimpleType)refAssociation("DistinctTypeHasSimpleType");
  	}  
  

  // ==== INTERFACE javax.jmi.reflect.RefPackage ================================
  public String toString()
  {
    // super is Object here, because the class only implements interfaces, so the tail is the class
    // name plus identity hash; this tells apart two instances that share a MOF id.
    return(___qualifiedName+"::"+___mofId+" ("+super.toString()+") ");
  }

  public RefObject refMetaObject()
  {
    // Looked up in the repository by the fixed M2 package name on every call rather than read from
    // a stored field.
    return(___repository.selectM2ByName("org.omg.cwm.resource.Relational",false));
  }

  public RefPackage refImmediatePackage()
  {
    // A cached parent that is the M1 root is hidden, so callers see null for a top-level package.
    if(___immediatePackage!=null)
    {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        return(null);
      }
    }
    else if(___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
    {
      // Resolved lazily from the stored parent name through the top-level M1 package and then
      // cached. For example, a parent name of "a.b" triggers
      // getTopLevelPackageM1().refPackage("a.b") once. A null name or the root name leaves the
      // parent null.
      ___immediatePackage=___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return(___immediatePackage);
  }

  public RefPackage refOutermostPackage()
  {
    // Walks upward one level per recursive call; a package with no visible parent is its own
    // outermost package.
    RefPackage rp=refImmediatePackage();
    if(rp==null)
    {
      return((RefPackage)this);
    }
    // A parent that is the M1 root also makes this package the outermost one, so the root itself
    // is never returned.
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return((RefPackage)this);
    }
    if(rp!=null && !rp.equals(this))
    {
      // The parent's own outermost package wins; if that call yields null, the immediate parent is
      // returned instead.
      RefPackage rp_=rp.refOutermostPackage();
      if(rp_!=null)
      {
        rp=rp_;
      }
    }
    return(rp);
  }

  // ==== INTERFACE javax.jmi.reflect.RefBaseObject =============================
  public String refMofId()
  {
    return(___mofId);
  }
  
  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    // A new Verifyer is built for each call, and deepVerify is passed through unchanged.
    Verifyer v=Verifyer.createVerifyer();
    return(v.refVerifyConstraints(this,deepVerify));
  }
  
  // ==== INTERFACE com.sap.ip.mmr.m1layer.IMMRObject ===========================

  public IRepository get___Repository()
  {
  	return(___repository);
  }
  
  public void set___Repository(IRepository repository)
  {
  	___repository=repository;
  }
  
  /**
   * Equality is by MOF id only. Any RefBaseObject with the same id is equal, and so is a String
   * holding that id. Any other argument, including null, leaves otherMofId null and gives false.
   */
  public boolean equals(Object other)
  {
    String otherMofId=null;
    if(other instanceof RefBaseObject)
    {
      otherMofId=((RefBaseObject)other).refMofId();
    }
    else if(other instanceof String)
    {
      otherMofId=(String)other;
    }
    return(___mofId.equals(otherMofId));
  }
  
  public int hashCode()
  {
    // Hashes only the MOF id, which matches equals for RefBaseObject peers.
    return(___mofId.hashCode());
  }
  
  public boolean is___Changed()
  {
    return(___state==StateEnum.STATE_CHANGED);
  }
  
  public boolean is___New()
  {
    return(___state==StateEnum.STATE_NEW);
  }
  
  public StateEnum get___State()
  {
  	return(___state);
  }
  
  public void set___State(StateEnum state)
  {
    // StateEnum.changeState decides the new state from the current state and the requested one, so
    // the stored value may differ from the argument.
    ___state=StateEnum.changeState(___state,state);
  }
  
  public String get___GeneratorVersion()
  {
    return(___generatorVersion);
  }

  public void set___CreatedAt(String createdAt)
  {
    ___createdAt=createdAt;
  }

  public String get___CreatedAt()
  {
    return(___createdAt);
  }

  public void set___CreatedBy(String createdBy)
  {
    ___createdBy=createdBy;
  }

  public String get___CreatedBy()
  {
    return(___createdBy);
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt=lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return(___lastChangedAt);
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy=lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return(___lastChangedBy);
  }

  public void set___Release(String release)
  {
    ___release=release;
  }

  public String get___Release()
  {
    return(___release);
  }

  public void set___Deprecated(int deprecated)
  {
    ___deprecated=deprecated;
  }

  public int get___Deprecated()
  {
    return(___deprecated);
  }

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
  {
    ___composite=feature;
  }

  public void ___copy(IMMRObject o)
  {
    // Copies identity, repository, naming, parent and audit data from another object. The
    // composite is reset to null, and the state, instantiator and cached lookup tables are left as
    // they were.
    ___mofId                         =o.get___MofId();
    ___repository                    =o.get___Repository();
    ___qualifiedName                 =o.get___QualifiedName();
    ___qualifiedNameImmediatePackage =o.get___QualifiedNameImmediatePackage();
    ___immediatePackage              =o.get___ImmediatePackage();
    ___composite                     =null;
    ___createdAt                     =o.get___CreatedAt();
    ___createdBy                     =o.get___CreatedBy();
    ___lastChangedAt                 =o.get___LastChangedAt();
    ___lastChangedBy                 =o.get___LastChangedBy();
    ___release                       =o.get___Release();
    ___deprecated                    =o.get___Deprecated();
  }
  
  public String get___MofId()
  {
    return(___mofId);
  }

  public void set___MofId(String mofId)
  {
    ___mofId=mofId;
  }

  public String get___QualifiedName()
  {
    return(___qualifiedName);
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return(___qualifiedNameImmediatePackage);
  }
  
  public RefPackage get___ImmediatePackage()
  {
    return(___immediatePackage);
  }
  
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName=qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
  {
    // The M1 root is stored as null, so refImmediatePackage reports this package as top level. A
    // non-null argument must be an IMMRObject, or the cast fails.
    if(immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      ___immediatePackage=null;
    }
    else
    {
      ___immediatePackage=immediatePackage;
    }
  }

  public List get___ListOfInstantiators()
  {
    // Follows the instantiator chain from the nearest to the farthest object and inserts each one
    // at the front, so the list runs from farthest to nearest. For example, if B created this and
    // A created B, the list becomes [B] and then [A, B]; with no instantiator the list is empty.
    ArrayList list=new ArrayList(1);
    for(IMMRObject parent=get___Instantiator();parent!=null;parent=parent.get___Instantiator())
    {
      if(list.size()==0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0,parent);
      }
    }
    return(list);
  }

  public IMMRObject get___Instantiator()
  {
    return(___instantiator);
  }
  
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator=instantiator;
  }

  // ==== further IMMR methods ==================================================
  public boolean throwsConstraintViolations()
  {
    // Always true for this package.
    return(true);
  }
  
  public RefEnum refGetEnum(String enumName,String name)
  {
    RefEnum re=null;
    return(re);
  }


  // ==== INTERNAL HELPERS ======================================================
  private void initialize()
  {
    // Builds each table only while it is null, so repeated calls from every lookup cost nothing
    // after the first. Each entry starts with a null proxy that the lookups fill in. Table order
    // matters: the first match wins, and prefix delegation walks the entries in this order.
    if(___refPackages==null)
    {
      ___refPackages=new LinkedList();
      // Enumerations is the only entry marked not imported; getRefPackage fetches both kinds the
      // same way.
      ___refPackages.add(new RefPackageAndName("Enumerations","org.omg.cwm.resource.Relational.Enumerations",false,null));
      ___refPackages.add(new RefPackageAndName("Core","org.omg.cwm.objectmodel.Core",true,null));
      ___refPackages.add(new RefPackageAndName("DataTypes","org.omg.cwm.foundation.DataTypes",true,null));
      ___refPackages.add(new RefPackageAndName("Behavioral","org.omg.cwm.objectmodel.Behavioral",true,null));
      ___refPackages.add(new RefPackageAndName("Instance","org.omg.cwm.objectmodel.Instance",true,null));
      ___refPackages.add(new RefPackageAndName("KeysIndexes","org.omg.cwm.foundation.KeysIndexes",true,null));
    }

    if(___refClasses==null)
    {
      ___refClasses=new LinkedList();
    	  // Each row pairs the simple name used by the typed getters with the repository's
    	  // qualified name under this package's prefix.
    	  ___refClasses.add(new RefClassAndName("Catalog","org.omg.cwm.resource.Relational.Catalog",null));
  	  ___refClasses.add(new RefClassAndName("Schema","org.omg.cwm.resource.Relational.Schema",null));
  	  ___refClasses.add(new RefClassAndName("ColumnSet","org.omg.cwm.resource.Relational.ColumnSet",null));
  	  ___refClasses.add(new RefClassAndName("NamedColumnSet","org.omg.cwm.resource.Relational.NamedColumnSet",null));
  	  ___refClasses.add(new RefClassAndName("Table","org.omg.cwm.resource.Relational.Table",null));
  	  ___refClasses.add(new RefClassAndName("View","org.omg.cwm.resource.Relational.View",null));
  	  ___refClasses.add(new RefClassAndName("QueryColumnSet","org.omg.cwm.resource.Relational.QueryColumnSet",null));
  	  ___refClasses.add(new RefClassAndName("SQLDataType","org.omg.cwm.resource.Relational.SQLDataType",null));
  	  ___refClasses.add(new RefClassAndName("SQLDistinctType","org.omg.cwm.resource.Relational.SQLDistinctType",null));
  	  ___refClasses.add(new RefClassAndName("SQLSimpleType","org.omg.cwm.resource.Relational.SQLSimpleType",null));
  	  ___refClasses.add(new RefClassAndName("SQLStructuredType","org.omg.cwm.resource.Relational.SQLStructuredType",null));
  	  ___refClasses.add(new RefClassAndName("Column","org.omg.cwm.resource.Relational.Column",null));
  	  ___refClasses.add(new RefClassAndName("Procedure","org.omg.cwm.resource.Relational.Procedure",null));
  	  ___refClasses.add(new RefClassAndName("Trigger","org.omg.cwm.resource.Relational.Trigger",null));
  	  ___refClasses.add(new RefClassAndName("SQLIndex","org.omg.cwm.resource.Relational.SQLIndex",null));
  	  ___refClasses.add(new RefClassAndName("UniqueConstraint","org.omg.cwm.resource.Relational.UniqueConstraint",null));
  	  ___refClasses.add(new RefClassAndName("ForeignKey","org.omg.cwm.resource.Relational.ForeignKey",null));
  	  ___refClasses.add(new RefClassAndName("SQLIndexColumn","org.omg.cwm.resource.Relational.SQLIndexColumn",null));
  	  ___refClasses.add(new RefClassAndName("PrimaryKey","org.omg.cwm.resource.Relational.PrimaryKey",null));
  	  ___refClasses.add(new RefClassAndName("Row","org.omg.cwm.resource.Relational.Row",null));
  	  ___refClasses.add(new RefClassAndName("ColumnValue","org.omg.cwm.resource.Relational.ColumnValue",null));
  	  ___refClasses.add(new RefClassAndName("CheckConstraint","org.omg.cwm.resource.Relational.CheckConstraint",null));
  	  ___refClasses.add(new RefClassAndName("RowSet","org.omg.cwm.resource.Relational.RowSet",null));
  	  ___refClasses.add(new RefClassAndName("SQLParameter","org.omg.cwm.resource.Relational.SQLParameter",null));
    }
    if(___refAssociations==null)
    {
      ___refAssociations=new LinkedList();
    	  // Association rows pair the simple name used by the typed getters with the repository's
    	  // qualified name.
    	  ___refAssociations.add(new RefAssociationAndName("TriggerUsingColumnSet","org.omg.cwm.resource.Relational.TriggerUsingColumnSet",null));
  	  ___refAssociations.add(new RefAssociationAndName("TableOwningTrigger","org.omg.cwm.resource.Relational.TableOwningTrigger",null));
  	  ___refAssociations.add(new RefAssociationAndName("ColumnSetOfStructuredType","org.omg.cwm.resource.Relational.ColumnSetOfStructuredType",null));
  	  ___refAssociations.add(new RefAssociationAndName("ColumnRefStructuredType","org.omg.cwm.resource.Relational.ColumnRefStructuredType",null));
  	  ___refAssociations.add(new RefAssociationAndName("ColumnOptionsColumnSet","org.omg.cwm.resource.Relational.ColumnOptionsColumnSet",null));
  	  ___refAssociations.add(new RefAssociationAndName("DistinctTypeHasSimpleType","org.omg.cwm.resource.Relational.DistinctTypeHasSimpleType",null));
    }
  }
  
  // ---- RefClass -------------------------------------------------------------
  /**
   * Returns a RefClass from this package, according to its argument.
   *
   * @param type   the Classifier whose name refers to one of the RefClasses in this package
   *
   * @return the RefClass for the given argument
   *
   * @throws javax.jmi.reflect.InvalidCallException  thrown if the argument is not a Classifier.
   */
  public RefClass refClass(javax.jmi.reflect.RefObject type)
  {
    // Only the Classifier's simple name is used, so a classifier from another package with the
    // same name resolves to the entry here.
    if(type instanceof Classifier)
    {
      return(refClass(((Classifier)type).getName()));
    }
    throw new InvalidCallException(type,null,"refClass()");
  }
  
  public javax.jmi.reflect.RefClass refClass(String typeName)
  {
    // Must run before the null check and the scans, because the tables do not exist until it is
    // called.
    initialize();
    if(typeName==null)
    {
      throw new InvalidCallException(typeName,null,"refClass()");
    }
    RefClass rc  =null;
    RefClassAndName rcan=null;
    // A dot after the first character selects qualified-name matching; otherwise the simple name
    // is matched. For example, "Table" matches by name, and
    // "org.omg.cwm.resource.Relational.Table" matches by qualified name.
    if(typeName.indexOf('.')>0)
    {
      for(java.util.Iterator i=___refClasses.iterator();i.hasNext() && rcan==null;)
      {
        RefClassAndName rcanTemp=(RefClassAndName)i.next();
        if(typeName.equals(rcanTemp.qualifiedName))
        {
          rcan=rcanTemp;
        }
      }
    }
    else
    {
      for(java.util.Iterator i=___refClasses.iterator();i.hasNext() && rcan==null;)
      {
        RefClassAndName rcanTemp=(RefClassAndName)i.next();
        if(typeName.equals(rcanTemp.name))
        {
          rcan=rcanTemp;
        }
      }
    }
    if(rcan!=null)
    {
      // Fetched from the repository only on first use and then linked to this package. If the
      // repository returns null, the entry stays empty and the fetch is retried on the next call.
      if(rcan.refClass==null)
      {
        rcan.refClass=___repository.refClassM1(rcan.qualifiedName);
        if(rcan.refClass!=null)
        {
          initInstance(rcan.refClass,rcan.qualifiedName);
        }
      }
      rc=rcan.refClass;
    }
    if(rc==null)
    {
      // Falls back to each nested package whose qualified name starts the requested name. For
      // example, "org.omg.cwm.objectmodel.Core.X" is handed to Core. Simple names never start with
      // a dotted qualified name, so they skip this step.
      for(java.util.Iterator i=___refPackages.iterator();i.hasNext() && rc==null;)
      {
        RefPackageAndName rpanTemp=(RefPackageAndName)i.next();
        if(typeName.indexOf(rpanTemp.qualifiedName)==0)
        {
          getRefPackage(rpanTemp);
          RefClass rcTemp=rpanTemp.refPackage.refClass(typeName);
          if(rcTemp!=null)
          {
            rc=rcTemp;
          }
        }
      }
    }
    if(rc==null)
    {
      // An unresolved name always ends in InvalidNameException, so callers never receive null.
      throw new InvalidNameException(typeName,null);
    }
    return(rc);
  }
  
  private void initInstance(Object instance,String qualifiedName)
  {
    // Objects that are not IMMRObject are left untouched. Otherwise the object gets this package
    // as parent, this package's qualified name as its parent name, its own qualified name, this
    // package as instantiator, the shared repository, and the NEW state (applied through its own
    // set___State).
    if(instance!=null && instance instanceof IMMRObject)
    {
      IMMRObject mmro=(IMMRObject)instance;
      mmro.set___ImmediatePackage((javax.jmi.reflect.RefPackage)this);
      mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
      mmro.set___QualifiedName(qualifiedName);
      mmro.set___Instantiator((IMMRObject)this);
      mmro.set___Repository(___repository);
      mmro.set___State(StateEnum.STATE_NEW);
    }
  }
  
  // ---- RefPackage -----------------------------------------------------------
  /**
   * Returns a RefPackage from this RefPackage, according to its argument.
   *
   * @param ro  the ModelElement whose encoded qualified name specifies the RefPackage to be returned.
   *
   * @return Returns a RefPackage from this RefPackage, according to its argument.
   */
  public javax.jmi.reflect.RefPackage refPackage(javax.jmi.reflect.RefObject ro)
  {
    String method="refPackage(RefObject ro)";
    RefPackage rp=null;
    if(ro instanceof ModelElement)
    {
      // The ModelElement's qualified name is encoded into the single string form that
      // refPackage(String) matches.
      rp=refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
      return(rp);
    }
    else
    {
      // Arguments that are not ModelElements are logged with message text "0000", resolved for the
      // repository connection, before the exception below is thrown.
      Repository.getCategory().errorT(___location,method,MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"0000"));
    }
    throw new InvalidCallException(ro,null,"refPackage()");
  }
  
  public javax.jmi.reflect.RefPackage refPackage(String packageName)
  {
    initialize();
    if(packageName==null)
    {
      throw new InvalidCallException(packageName,null,"refPackage()");
    }
    Object o=null;
    RefPackageAndName rpan=null;
    // The same dot rule as refClass chooses between qualified-name and simple-name matching.
    if(packageName.indexOf('.')>0)
    {
      for(java.util.Iterator i=___refPackages.iterator();i.hasNext() && rpan==null;)
      {
        RefPackageAndName rpanTemp=(RefPackageAndName)i.next();
        if(packageName.equals(rpanTemp.qualifiedName))
        {
          rpan=rpanTemp;
        }
      }
    }
    else
    {
      for(java.util.Iterator i=___refPackages.iterator();i.hasNext() && rpan==null;)
      {
        RefPackageAndName rpanTemp=(RefPackageAndName)i.next();
        if(packageName.equals(rpanTemp.name))
        {
          rpan=rpanTemp;
        }
      }
    }
    if(rpan!=null)
    {
      // getRefPackage fetches and caches the sub-package on first use; a null result falls through
      // to the steps below.
      o=getRefPackage(rpan);
    }
    if(o==null)
    {
      // Hands the request to each nested package whose qualified name prefixes it; this step only
      // helps dotted names.
      for(java.util.Iterator i=___refPackages.iterator();i.hasNext() && o==null;)
      {
        RefPackageAndName rpanTemp=(RefPackageAndName)i.next();
        if(packageName.indexOf(rpanTemp.qualifiedName)==0)
        {
          getRefPackage(rpanTemp);
          RefPackage rpTemp=rpanTemp.refPackage.refPackage(packageName);
          if(rpTemp!=null)
          {
            o=rpTemp;
          }
        }
      }
    }
    // Dotted names still unresolved are asked of the top-level M1 package, unless this object is
    // that package, in which case the call would only come back here.
    if(o==null && packageName.indexOf('.')>0 && this!=___repository.getTopLevelPackageM1())
    {
      o=___repository.getTopLevelPackageM1().refPackage(packageName);
    }
    if(o==null)                                 // dynamic instantiation of non generated packages
    {
    // As a last resort a new RefPackageImpl is built under the requested name. It is not cached,
    // so each such call creates another object with a fresh MOF id. refAllPackages relies on this
    // to return a placeholder for a sub-package the repository lacks.
    o=new RefPackageImpl(___repository);
      ((RefPackageImpl)o).set___QualifiedName(packageName);
      RefPackage ip=null;
      MofPackage           mp=(MofPackage)refMetaObject();
      if(mp!=null)
      {
        Namespace container=mp.getContainer();
        if(container!=null && ! container.equals(___repository.getMofPackageRootM2()))
        {
          // The placeholder is parented to this package only if this package's M2 container exists
          // and is not the M2 root; otherwise, or when no meta object is found, it gets no parent.
          ip=(RefPackage)this;
        }
        else
        {
          ip=null;
        }
      }
      ((RefPackageImpl)o).set___ImmediatePackage(ip);
    }
    if(o==null)
    {
      throw new InvalidNameException(packageName,null);
    }
    return((javax.jmi.reflect.RefPackage)o);
  }

  private RefPackage getRefPackage(RefPackageAndName rpan)
  {
    // Fetches the repository proxy once per entry, caches it and links it through initInstance. A
    // null result is not cached, so the next call tries again.
    if(rpan.refPackage==null)
    {
      if(rpan.imported)
      {
        rpan.refPackage=___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage,rpan.qualifiedName);
      }
      else
      {
        rpan.refPackage=___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage,rpan.qualifiedName);
      }
    }
    return(rpan.refPackage);
  }

  // ---- RefAssociation -------------------------------------------------------
  /**
   * Returns a RefAssociation from this Package, according to its argument.
   *
   * @param association the Association whose name specifies the RefAssociation to be returned.
   *
   * @return the RefAssociation for the given argument
   *
   * @throws javax.jmi.reflect.InvalidCallException  thrown if the argument is not an Association.
   */
  public javax.jmi.reflect.RefAssociation refAssociation(javax.jmi.reflect.RefObject association)
  {
    if(association instanceof Association)
    {
      // Only the Association's simple name is used for the lookup.
      return(refAssociation(((Association)association).getName()));
    }
    throw new InvalidCallException(association,null,"refAssociation()");
  }

  public javax.jmi.reflect.RefAssociation refAssociation(String associationName)
  {
    initialize();
    if(associationName==null)
    {
      throw new InvalidCallException(associationName,null,"refAssociation()");
    }
    RefAssociation ra=null;
    RefAssociationAndName raan   =null;
    if(associationName.indexOf('.')>0)
    {
      for(java.util.Iterator i=___refAssociations.iterator();i.hasNext() && raan==null;)
      {
        RefAssociationAndName raanTemp=(RefAssociationAndName)i.next();
        if(associationName.equals(raanTemp.qualifiedName))
        {
          raan=raanTemp;
        }
      }
    }
    else
    {
      for(java.util.Iterator i=___refAssociations.iterator();i.hasNext() && raan==null;)
      {
        RefAssociationAndName raanTemp=(RefAssociationAndName)i.next();
        if(associationName.equals(raanTemp.name))
        {
          raan=raanTemp;
        }
      }
    }
    if(raan!=null)
    {
      // First use fetches the proxy from the repository and links it to this package, as refClass
      // does.
      if(raan.refAssociation==null)
      {
        raan.refAssociation=___repository.refAssociationM1(raan.qualifiedName);
        if(raan.refAssociation!=null)
        {
          initInstance(raan.refAssociation,raan.qualifiedName);
        }
      }
      ra=raan.refAssociation;
      // Each successful local lookup, not only the first, hands the proxy the top-level package's
      // AssociationsContainer, so all association proxies share one container. A proxy that is
      // both types receives it twice.
      if(raan.refAssociation instanceof IMMRAssociation)
      {
        ((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
      }
      if(raan.refAssociation instanceof RefAssociationImpl)
      {
        ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
      }
    }
    if(ra==null)
    {
      // Hands dotted names to each nested package whose qualified name is a prefix, as refClass
      // does.
      for(java.util.Iterator i=___refPackages.iterator();i.hasNext() && ra==null;)
      {
        RefPackageAndName rpanTemp=(RefPackageAndName)i.next();
        if(associationName.indexOf(rpanTemp.qualifiedName)==0)
        {
          getRefPackage(rpanTemp);
          RefAssociation raTemp=rpanTemp.refPackage.refAssociation(associationName);
          if(raTemp!=null)
          {
            ra=raTemp;
          }
        }
      }
    }
    if(ra==null)
    {
      // Unresolved names always raise InvalidNameException, so callers never receive null.
      throw new InvalidNameException(associationName,null);
    }
    return(ra);
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    // The container belongs to the top-level M1 package, which must be an IMMRObject; this package
    // keeps none of its own.
    return(((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer());
  }
  
  // ---- other methods --------------------------------------------------------
  public java.util.Collection refAllPackages()
  {
    // Returns one element per package row, in table order. Entries not fetched yet go through
    // refPackage(simple name), which yields a new placeholder package when the repository has
    // none, so no element is null.
    initialize();
    java.util.List list=new java.util.LinkedList();
    for(java.util.Iterator i=___refPackages.iterator();i.hasNext();)
    {
      RefPackageAndName rpan=(RefPackageAndName)i.next();
      RefPackage           rp=rpan.refPackage;
      if(rp==null)
      {
        rp=refPackage(rpan.name);
      }
      list.add(rp);
    }
    return(list);
  }

  public java.util.Collection refAllClasses()
  {
    // Entries not fetched yet go through refClass(simple name). If any class is missing from the
    // repository, that call throws InvalidNameException and the whole listing fails.
    initialize();
    java.util.List list=new java.util.LinkedList();
    for(java.util.Iterator i=___refClasses.iterator();i.hasNext();)
    {
      RefClassAndName rcan=(RefClassAndName)i.next();
      RefClass rc=rcan.refClass;
      if(rc==null)
      {
        rc=refClass(rcan.name);
      }
      list.add(rc);
    }
    return(list);
  }

  public java.util.Collection refAllAssociations()
  {
    // Entries not fetched yet go through refAssociation, which also attaches the shared container.
    // A missing association makes the whole call throw InvalidNameException.
    initialize();
    java.util.List list=new java.util.LinkedList();
    for(java.util.Iterator i=___refAssociations.iterator();i.hasNext();)
    {
      RefAssociationAndName raan=(RefAssociationAndName)i.next();
      RefAssociation     ra=raan.refAssociation;
      if(ra==null)
      {
        ra=refAssociation(raan.name);
      }
      list.add(ra);
    }
    return(list);
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(RefObject struct,List params)
   throws TypeMismatchException
  {
    if(struct instanceof Classifier)
    {
      // Only the Classifier's simple name is used, and that name is then qualified with this
      // package's name.
      return(refCreateStruct(((Classifier)struct).getName(),params));
    }
    throw new InvalidCallException(struct,null,"refCreateStruct()");
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(String structName,List params)
   throws TypeMismatchException
  {
    // Dotted names are used as given. Simple names get this package's qualified name and a dot in
    // front: "Foo" under "org.omg.cwm.resource.Relational" becomes
    // "org.omg.cwm.resource.Relational.Foo".
    String sn=structName;
    if(structName.indexOf('.')>0)
    {
      sn=structName;
    }
    else
    {
      sn=new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return(___repository.refCreateStructM1(sn,params));
  }

  public javax.jmi.reflect.RefEnum refGetEnum(RefObject object,String name)
  {
    // An EnumerationType supplies its own name; any other object supplies the name of its meta
    // object when that is a ModelElement. Both cases go on to refGetEnum(String,String); anything
    // else gives null.
    if(object instanceof EnumerationType)
    {
      return(refGetEnum(((EnumerationType)object).getName(),name));
    }
    RefObject mo=object.refMetaObject();
    if(mo!=null && (mo instanceof ModelElement))
    {
      String nameEnum=((ModelElement)mo).getName();
      return(refGetEnum(nameEnum,name));
    }
    return(null);
  }

  public void refDelete()
  {
    // Deletes this package from the repository first, then empties the tables. Because they are
    // cleared and not nulled, initialize() will not refill them: a later refClass("Table") finds
    // no row and no prefix package, and throws InvalidNameException.
    ___repository.refDeleteM1(this);
    // the lists only exist once initialize() has run
    if(___refPackages!=null)
    {
      ___refPackages.clear();
    }
    if(___refClasses!=null)
    {
      ___refClasses.clear();
    }
    if(___refAssociations!=null)
    {
      ___refAssociations.clear();
    }
  }

  // ==== INNER CLASSES =========================================================
  private class RefPackageAndName                                                                        // inner class
  {
    /**
     * One row of the sub-package table: simple name, qualified name, import flag and the cached
     * proxy, which stays null until getRefPackage fetches it.
     */
    public String     name=null;
    public String     qualifiedName=null;
    /**
     * Read only by getRefPackage, whose two branches fetch in the same way.
     */
    public boolean    imported=false;
    public RefPackage    refPackage=null;

    public RefPackageAndName(String name,String qualifiedName,boolean imported,RefPackage refPackage)
    {
      this.name=name;
      this.qualifiedName=qualifiedName;
      this.imported=imported;
      this.refPackage=refPackage;
    }
  }                                                                                                      // inner class

  private class RefClassAndName                                                                          // inner class
  {
    /**
     * One row of the class table; refClass is null until the first lookup fetches it from the
     * repository.
     */
    public String     name=null;
    public String     qualifiedName=null;
    public RefClass      refClass=null;

    public RefClassAndName(String name,String qualifiedName,RefClass refClass)
    {
      this.name=name;
      this.qualifiedName=qualifiedName;
      this.refClass=refClass;
    }
  }                                                                                                      // inner class

  private class RefAssociationAndName                                                                    // inner class
  {
    public String     name=null;
    public String     qualifiedName=null;
    /**
     * Cached association proxy; it stays null until refAssociation fetches it, and it is re-linked
     * to the shared container on each local lookup.
     */
    public RefAssociation refAssociation=null;

    public RefAssociationAndName(String name,String qualifiedName,RefAssociation refAssociation)
    {
      this.name=name;
      this.qualifiedName=qualifiedName;
      this.refAssociation=refAssociation;
    }
  }                                                                                                      // inner class

} // of class
