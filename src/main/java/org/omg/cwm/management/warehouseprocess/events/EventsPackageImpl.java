/*
 * Implements the JMI reflective package for the warehouse-process Events metamodel on top of a
 * repository backend. The typed getters all go through refClass(String), which matches a name
 * against a lazily built table of short name, qualified name and cached proxy. On first use a
 * proxy is fetched from the repository and stamped by initInstance with this package as its parent
 * and instantiator. Package and association lookups follow the same pattern, then try nested
 * packages whose qualified name is a prefix of the request. Identity is the mofId alone, and
 * transient fields come back null after deserialization, so the repository must be re-attached
 * before any lookup.
 */
package org.omg.cwm.management.warehouseprocess.events;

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

public class EventsPackageImpl implements Serializable, IMMRObject, EventsPackage {
  /**
   * Fixed value, so serialized instances stay readable as long as the class shape is compatible.
   */
  static final long serialVersionUID = 1503724685L;
  /* lazily loaded RefBaseObject class used for the logging location */
  static Class refBaseObjectClass;
  /**
   * The conditional loads RefBaseObject once during class initialization; a missing class surfaces
   * as NoClassDefFoundError from loadClass. The location is only used when logging the error in
   * refPackage(RefObject).
   */
  protected static final Location ___location = 
    Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

  /* attributes of the RefBaseObject implementation */
  protected String ___mofId;
  /**
   * Starts as NEW, but being transient it is null after deserialization; set___State does not
   * assign requests directly and routes them through StateEnum.changeState.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /**
   * get___GeneratorVersion returns the same literal rather than reading this field.
   */
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Every lookup and create call dereferences this handle, so it must be set by the constructor,
   * set___Repository or ___copy first; being transient it is null after deserialization.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;		
  protected transient RefFeatured ___composite	= null;
  /**
   * Parent in the instantiator chain that get___ListOfInstantiators walks upward.
   */
  protected transient IMMRObject ___instantiator;

  /* attributes of the CommonImpl implementation */  
   protected String ___createdAt;
  /**
   * Audit values are stored and returned verbatim as strings, with no parsing or validation.
   */
  protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;

  /* attributes of the ObjectImpl implementation */
   protected String ___qualifiedName;
   /**
    * Qualified name of the parent package, used by refImmediatePackage to resolve the parent
    * lazily; the sentinel "MOF_PACKAGE_M1_ROOT" marks the root and resolves to null.
    */
   protected String ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage	= null;
   
   
   /* local copies of reference objects (for optimization) */
   private transient List ___refPackages = null;
   /**
    * Each list is null until initialize runs and is transient, so after deserialization it is
    * rebuilt and every proxy is fetched again on demand.
    */
   private transient List ___refClasses = null;
   private transient List ___refAssociations = null;

  /**
   * Leaves repository and mofId null; equals and hashCode dereference the mofId, so callers must
   * set it (set___MofId or ___copy) before using instances in collections.
   */
  public EventsPackageImpl() { }

  public EventsPackageImpl(IRepository repository) 
  {
	  ___repository = repository;
	  // Each instance built this way gets a fresh id from Repository, and that id is its identity
	  // for equals and hashCode.
	  this.___mofId = Repository.createMofId();
  }

  /**
   * Each typed getter resolves its class by short name, e.g. "WarehouseEvent" matches the first
   * entry initialize adds; an unresolvable name throws InvalidNameException instead of returning
   * null, and the cast relies on the repository handing back the typed proxy.
   */
  public WarehouseEventClass getWarehouseEvent() { return (WarehouseEventClass)refClass("WarehouseEvent");  }
  public ScheduleEventClass getScheduleEvent() { return (ScheduleEventClass)refClass("ScheduleEvent");  }
  public PointInTimeEventClass getPointInTimeEvent() { return (PointInTimeEventClass)refClass("PointInTimeEvent");  }
  public CustomCalendarEventClass getCustomCalendarEvent() { return (CustomCalendarEventClass)refClass("CustomCalendarEvent");  }
  public CustomCalendarClass getCustomCalendar() { return (CustomCalendarClass)refClass("CustomCalendar");  }
  public CalendarDateClass getCalendarDate() { return (CalendarDateClass)refClass("CalendarDate");  }
  public IntervalEventClass getIntervalEvent() { return (IntervalEventClass)refClass("IntervalEvent");  }
  public ExternalEventClass getExternalEvent() { return (ExternalEventClass)refClass("ExternalEvent");  }
  public InternalEventClass getInternalEvent() { return (InternalEventClass)refClass("InternalEvent");  }
  public CascadeEventClass getCascadeEvent() { return (CascadeEventClass)refClass("CascadeEvent");  }
  public RetryEventClass getRetryEvent() { return (RetryEventClass)refClass("RetryEvent");  }
  public RecurringPointInTimeEventClass getRecurringPointInTimeEvent() { return (RecurringPointInTimeEventClass)refClass("RecurringPointInTimeEvent");  }
  

   // methods implementing RefBaseObject
  public String toString() 
  {   
      // Produces "qualifiedName::mofId (Object.toString) "; unset fields print as "null".
      return (this.___qualifiedName + "::"+  this.___mofId + " (" + super.toString() + ") ");
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // The metaobject is looked up by its fixed M2 qualified name on every call instead of being
    // read from ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    // Three cases: a cached parent that is the M1 root gives null; no cache plus a non-root name
    // resolves the parent through the top-level M1 package and caches it; otherwise the cache,
    // possibly null, is returned.
    if (___immediatePackage != null)  {
       if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
         return null;
       }
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") !=0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    // Climbs the hierarchy: with no parent, or the root as parent, this package is outermost;
    // otherwise the parent's answer is used, keeping the parent itself if it answers null.
    RefPackage rp	= refImmediatePackage();
		
    if (rp == null) {
      return this;
    }

    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return this;
    }
		
    // The comparison is by mofId, so a package registered as its own parent does not recurse.
    if ((rp != null) && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
	rp = rp_;
      }
    }		
    return rp;
  }

   public java.lang.String refMofId()
   {
     return ___mofId;
   }

   public java.util.Collection refVerifyConstraints(boolean depthAll)
   {   
	   // A new Verifyer is created per call and does all constraint checking; depthAll is passed
	   // through unchanged.
	   Verifyer v = Verifyer.createVerifyer();
	   return v.refVerifyConstraints(this, depthAll);
   } 
   
  public com.sap.ip.mmr.IRepository get___Repository() { 
     return ___repository;
  }  
  
  public void set___Repository(IRepository repository)
  {
	  ___repository = repository; 
  }  
  
  /**
   * Compares only mofIds and also accepts a plain String holding a mofId, so equals("id") is true
   * when this mofId is "id"; a null argument gives false.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    
    if (other instanceof RefBaseObject) {
      RefBaseObject ro = (RefBaseObject)other;    
      otherMofId = ro.refMofId();
   } else if (other instanceof String) {
      otherMofId = (String)other;
   }
    
    return ___mofId.equals(otherMofId);
  }
  
  /**
  * if for some reason equals will be overwritten for an JMI class the hashCode method must be overwritten too
  * 
  * see also java.lang.Object#hashCode()
  *
  * @return mofId as hashCode 
  */
  public int hashCode() {
      // Matches equals for RefBaseObject arguments because both derive from the mofId.
      return ___mofId.hashCode();
  }

   public boolean is___Changed() {
      return ___state == StateEnum.STATE_CHANGED;
   }
   
   public boolean is___New() {
      return ___state == StateEnum.STATE_NEW;
   }

   public com.sap.ip.mmr.StateEnum get___State() {
      return ___state;
   }

   public void set___State(StateEnum state) {
      // The stored state is whatever StateEnum.changeState derives from the current and requested
      // states, which need not be the requested one.
      ___state = StateEnum.changeState(___state, state);
   }   

   public java.lang.String get___GeneratorVersion() {
      return ("1.1.1");
   }      

   public void set___CreatedAt(java.lang.String textDate) {
      ___createdAt = textDate;
   }
   
   public java.lang.String get___CreatedAt() {
     return (___createdAt);
   }      
   
   public void set___CreatedBy(java.lang.String user) {
      ___createdBy = user;
   }         
   
   public java.lang.String get___CreatedBy() {
     return (___createdBy);
   }           

   public void set___LastChangedAt(java.lang.String textDate) {
      ___lastChangedAt = textDate;
   }
   
   public java.lang.String get___LastChangedAt() {
     return (___lastChangedAt);
   }      
   
   public void set___LastChangedBy(java.lang.String user) {
      ___lastChangedBy = user;
   }         
   
   public java.lang.String get___LastChangedBy() {
     return (___lastChangedBy);
   }           
   
   public void set___Release(java.lang.String release) {
      ___release = release;
   }         
   
   public java.lang.String get___Release() {
     return (___release);
   }           
   
   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }         
   
   public int get___Deprecated() {
     return (___deprecated);
   }        
		
   public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)   	{
      ___composite = feature;
   }
	
   /**
    * Copies identity, naming, parent and audit fields from another object; the composite is reset
    * to null rather than copied, and state, instantiator and lookup caches are left as they were.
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
   }
   
   public String get___MofId() {
      return ___mofId;         
   }   

   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }      
  
	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
   }

  public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
   }
   
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
  }
  
  public void set___QualifiedName(java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
   }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
	    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The root sentinel is stored as null so the package reports no parent; a non-null argument
    // must implement IMMRObject or the cast fails.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }else {
       ___immediatePackage = immediatePackage;
    }
  }
  
  public List get___ListOfInstantiators() {
     // Builds the chain outermost first by inserting each ancestor at index 0: if A instantiated
     // this and B instantiated A, the result is [B, A]; with no instantiator it is empty.
     ArrayList list = new ArrayList(1);        
     IMMRObject parent = get___Instantiator();
     while (parent != null) {
        if (list.size() == 0) {
           list.add(parent);
        } else {
           list.add(0, parent);            
        }
        parent = parent.get___Instantiator();
     }
     return list;
  }
  
  public IMMRObject get___Instantiator()	{
     return ___instantiator; 
  }
  
  public void set___Instantiator(IMMRObject instantiator) { 
     ___instantiator = instantiator;
  }

  /**
   * Always true here, so callers that consult it treat constraint violations as raised.
   */
  public boolean throwsConstraintViolations() { return true; }

  // methods implementing javax.jmi.reflect.RefPackage
  public RefEnum refGetEnum(String enumName, String name) {
    return null;
  }

   /* initializes the reference objects for optimization
    * the array will only be created in the case they are needed
    */
  private void initialize() {
    // Each list is created only when null, so repeated calls keep existing entries and their
    // cached proxies; no entries are added for packages or associations here.
    if (___refPackages == null) {
      ___refPackages = new LinkedList();
    }
    if (___refClasses == null) {
      ___refClasses = new LinkedList();
      // Short name, fully qualified M2 name, and a null proxy that refClass fills on first
      // request.
      ___refClasses.add(new RefClassAndName("WarehouseEvent", "org.omg.cwm.management.WarehouseProcess.Events.WarehouseEvent", null));
      ___refClasses.add(new RefClassAndName("ScheduleEvent", "org.omg.cwm.management.WarehouseProcess.Events.ScheduleEvent", null));
      ___refClasses.add(new RefClassAndName("PointInTimeEvent", "org.omg.cwm.management.WarehouseProcess.Events.PointInTimeEvent", null));
      ___refClasses.add(new RefClassAndName("CustomCalendarEvent", "org.omg.cwm.management.WarehouseProcess.Events.CustomCalendarEvent", null));
      ___refClasses.add(new RefClassAndName("CustomCalendar", "org.omg.cwm.management.WarehouseProcess.Events.CustomCalendar", null));
      ___refClasses.add(new RefClassAndName("CalendarDate", "org.omg.cwm.management.WarehouseProcess.Events.CalendarDate", null));
      ___refClasses.add(new RefClassAndName("IntervalEvent", "org.omg.cwm.management.WarehouseProcess.Events.IntervalEvent", null));
      ___refClasses.add(new RefClassAndName("ExternalEvent", "org.omg.cwm.management.WarehouseProcess.Events.ExternalEvent", null));
      ___refClasses.add(new RefClassAndName("InternalEvent", "org.omg.cwm.management.WarehouseProcess.Events.InternalEvent", null));
      ___refClasses.add(new RefClassAndName("CascadeEvent", "org.omg.cwm.management.WarehouseProcess.Events.CascadeEvent", null));
      ___refClasses.add(new RefClassAndName("RetryEvent", "org.omg.cwm.management.WarehouseProcess.Events.RetryEvent", null));
      ___refClasses.add(new RefClassAndName("RecurringPointInTimeEvent", "org.omg.cwm.management.WarehouseProcess.Events.RecurringPointInTimeEvent", null));
    }
    if (___refAssociations == null) {
      ___refAssociations = new LinkedList();
    }
   }

  public RefClass refClass(RefObject type) 
  {
    // Only Classifier metaobjects are accepted, and they are resolved by short name, not qualified
    // name.
    if (type instanceof Classifier) {
       return refClass(((Classifier)type).getName());
    } else {
       throw new InvalidCallException(type,null,"refClass()");
    }
 }

  public RefClass refClass(String typeName) 
  {
    // A '.' after the first character selects matching on qualified name, otherwise on short name:
    // "org.omg.cwm.management.WarehouseProcess.Events.CalendarDate" matches by qualifiedName,
    // "CalendarDate" by name, and ".X" (index 0) is treated as a short name.
    initialize();
    if (typeName == null) {
      throw new InvalidCallException(typeName,null,"refClass()");
    }
    RefClass rc = null;
    RefClassAndName rcan = null;
    if (typeName.indexOf('.') > 0) {
      Iterator i = ___refClasses.iterator();
      while (i.hasNext() && rcan==null) {
          RefClassAndName rcanTemp = (RefClassAndName)i.next();
          if (typeName.equals(rcanTemp.qualifiedName)) {
             rcan = rcanTemp;
          }
      }
    } else {
      Iterator i = ___refClasses.iterator();
      while (i.hasNext() && rcan==null) {
          RefClassAndName rcanTemp = (RefClassAndName)i.next();
          if (typeName.equals(rcanTemp.name)) {
             rcan = rcanTemp;
          }
       }
    }
    if (rcan != null) {
        // The proxy is fetched once and kept in the entry; initInstance runs only on a non-null
        // result, so a null from the repository leaves the entry empty and is retried on the next
        // call.
        if (rcan.refClass == null) {
          rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
		  if (rcan.refClass != null) {
		      initInstance(rcan.refClass, rcan.qualifiedName);
		  }
	    }
      	rc = rcan.refClass;
    }
   
    if (rc == null) {
       // Fallback: each nested package whose qualified name starts the requested name is loaded
       // through getRefPackage and asked for the class.
       Iterator i = ___refPackages.iterator();
       while (i.hasNext() && rc==null) {
          RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
          if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
             getRefPackage(rpanTemp);
             RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
             if (rcTemp != null) {
                rc = rcTemp;
             }
          }
       }
     }
     // The method never returns null; an unresolved name always ends in this exception.
     if (rc == null) {
        throw new InvalidNameException(typeName,null);
    }
    return rc;
 }
  
  /**
   * Attaches a freshly fetched proxy to this package: parent, parent name, own qualified name,
   * instantiator and repository, then requests the NEW state; objects that are not IMMRObject are
   * left untouched.
   */
  private void initInstance(Object instance, String qualifiedName) {
    if (instance != null && (instance instanceof IMMRObject)) {
	    IMMRObject mmro = (IMMRObject)instance;
	    mmro.set___ImmediatePackage(this);
	    mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
	    mmro.set___QualifiedName(qualifiedName);
	    mmro.set___Instantiator(this);
	    mmro.set___Repository(___repository);
	
	    mmro.set___State(StateEnum.STATE_NEW);
	}
  }

  public RefPackage refPackage(RefObject ro) 
  {
    // Method label recorded in the log entry below.
    final String method = "refPackage(RefObject ro)";
    RefPackage rp = null;
        
    if (ro instanceof ModelElement) {
       // The metaobject's qualified-name path is encoded into one string by Utilities and then
       // resolved through the string overload.
       rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
    } else {
        // Logs message "0000" from the resource accessor before throwing, so the failure is
        // recorded even if the caller swallows the exception.
        Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
        throw new InvalidCallException(ro,null,"refPackage()");
    }
    
    return rp;
  }

 public RefPackage refPackage(String packageName) {
    // Same two-mode matching as refClass: qualified name when a '.' follows the first character,
    // short name otherwise.
    initialize();
    if (packageName == null) {
       throw new InvalidCallException(packageName,null,"refPackage()");
    }
    Object o = null;
    RefPackageAndName rpan = null;
    if (packageName.indexOf('.') > 0) {
       Iterator i = ___refPackages.iterator();
       while (i.hasNext() && rpan==null) {
          RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
          if (packageName.equals(rpanTemp.qualifiedName)) {
             rpan = rpanTemp;
          }
       }
    } else {
		Iterator i = ___refPackages.iterator();
		while (i.hasNext() && rpan==null) {
		   RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
		   if (packageName.equals(rpanTemp.name)) {
		       rpan = rpanTemp;
		   }
		}
	}
	if (rpan != null) {
	  o = getRefPackage(rpan);
	}
	// Prefix fallback into nested packages, as in refClass.
	if (o == null) {
	  Iterator i = ___refPackages.iterator();
	  while (i.hasNext() && o==null) {
		 RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
		 if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
              getRefPackage(rpanTemp);
		      RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
	          if(rpTemp != null) {
		          o = rpTemp;
			  }
		  }
	  }
	}
	if (o == null) {
	   // Qualified names not found locally go to the top-level M1 package, except when this is the
	   // top-level package, which avoids asking itself again.
	   if ((packageName.indexOf('.') > 0) && (this != ___repository.getTopLevelPackageM1())) {
	      o = ___repository.getTopLevelPackageM1().refPackage(packageName);
	   }
	}		
	// Instead of failing, a bare RefPackageImpl carrying the requested name is created; its parent
	// is this package unless this package's metaobject has no container or sits directly in the M2
	// root, in which case it is null.
	if (o == null) {
		o = new RefPackageImpl(___repository);
		((RefPackageImpl)o).set___QualifiedName(packageName);
	    RefPackage ip = null;
	    MofPackage mp = (MofPackage)refMetaObject();
	    if (mp != null) {
		Namespace container = mp.getContainer();
			if ((container == null)|| container.equals(___repository.getMofPackageRootM2())) {
			  ip = null;
			} else {
		       ip = this;
			}
		}
	    ((RefPackageImpl)o).set___ImmediatePackage(ip);
	}
	if (o == null) {
       throw new InvalidNameException(packageName,null);
	}
  	return (RefPackage)o;
 }

 /**
  * Fetches and attaches the package on first use and reuses the cached instance afterwards.
  */
 private RefPackage getRefPackage(RefPackageAndName rpan) {
	if (rpan.refPackage == null)  {
	   if (rpan.imported) {
          rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
          initInstance(rpan.refPackage, rpan.qualifiedName);
	   } else {
    	   rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
           initInstance(rpan.refPackage, rpan.qualifiedName);
	   }
	}
	return rpan.refPackage;
 }
 
 public RefAssociation refAssociation(RefObject association) 
 {
	// Only Association metaobjects are accepted, resolved by short name.
	if (association instanceof Association) {
       return refAssociation(((Association)association).getName());
    } else {
	   throw new InvalidCallException(association,null,"refAssociation()");
	}
 }

 public RefAssociation refAssociation(String associationName) 
 {
	// Same lookup scheme as refClass and refPackage, applied to the association table.
	initialize();
	if (associationName == null) {
	   throw new InvalidCallException(associationName,null,"refAssociation()");
	}
	RefAssociation ra = null;
	RefAssociationAndName raan = null;
	if (associationName.indexOf('.') > 0) {
	   Iterator i = ___refAssociations.iterator();
	   while (i.hasNext() && raan==null) {
		   RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
		   if (associationName.equals(raanTemp.qualifiedName)) {
			   raan = raanTemp;
		   }
	   }
	} else {
	   Iterator i = ___refAssociations.iterator();
	   while (i.hasNext() && raan==null) {
		   RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
		   if (associationName.equals(raanTemp.name)) {
			   raan = raanTemp;
		   }
	   }
	}
	if (raan != null) {
	   if (raan.refAssociation == null) {
		  raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
		  if (raan.refAssociation != null) {
		    initInstance(raan.refAssociation, raan.qualifiedName);
		  }
	   }
	   ra = raan.refAssociation;
	   // On every call, not only the first fetch, the association is wired to the shared
	   // associations container through whichever of the two types it implements.
	   if (raan.refAssociation instanceof IMMRAssociation) {
	     ((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
       }
	   if (raan.refAssociation instanceof RefAssociationImpl) {
        ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
      }
	}
   
	if (ra == null) {
	   Iterator i = ___refPackages.iterator();
	   while (i.hasNext() && ra==null) {
		  RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
		  if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
              getRefPackage(rpanTemp);
			  RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
			  if (raTemp != null) {
				ra = raTemp;
			  }
		  }
	   }
	}    
	// As with classes, an unresolved association name always throws.
	if (ra == null) {
	   throw new InvalidNameException(associationName,null);
	}
    return ra;
 }
 
  public AssociationsContainer get___AssociationsContainer(){
      // The container belongs to the top-level M1 package, so associations reached through any
      // package share one link store; the top-level package must implement IMMRObject.
      return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
  }

 public Collection refAllPackages() 
 {
	// Returns one package per table entry, resolving uncached ones by short name, which also
	// caches them; the list is empty unless entries are added to the table.
	initialize();
	List list = new LinkedList();
	Iterator i = ___refPackages.iterator();
	while (i.hasNext())
	{
	    RefPackageAndName rpan = (RefPackageAndName)i.next();
	    
	    RefPackage rp = rpan.refPackage;
	    if (rp == null) {
	       rp = refPackage(rpan.name);
	    }
		list.add(rp);
	}
	return list;
}
  
 public Collection refAllClasses() 
 {
	// Resolves all twelve class proxies; any the repository cannot supply makes refClass throw
	// InvalidNameException, so the whole call fails.
	initialize();
	List list = new LinkedList();
	Iterator i = ___refClasses.iterator();
	while (i.hasNext())
	{
		RefClassAndName rcan = (RefClassAndName)i.next();
		RefClass rc = rcan.refClass;
		if (rc == null) {
			rc = refClass(rcan.name);
		}
		list.add(rc);
	}
	return list;
 } 

 public Collection refAllAssociations() 
 {
	// Same pattern for associations; uncached entries are resolved and wired to the container by
	// refAssociation.
	initialize();
	List list = new LinkedList();
	Iterator i = ___refAssociations.iterator();
	while (i.hasNext())
	{
		RefAssociationAndName raan = (RefAssociationAndName)i.next();
		RefAssociation ra = raan.refAssociation;
		if (ra == null) {
			ra = refAssociation(raan.name);
		}
		list.add(ra);
	}
	return list;
 }

 public RefStruct refCreateStruct(RefObject struct, java.util.List params)throws TypeMismatchException 
 {
	if (struct instanceof Classifier) {
	   return refCreateStruct(((Classifier)struct).getName(), params);
	} else {
	   throw new InvalidCallException(struct,null,"refCreateStruct()");
	}
 }

 public RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException 
 {
	// Short names are qualified with this package's name, e.g. "Foo" under "a.b" becomes
	// "a.b.Foo"; a name with a '.' after its first character passes through unchanged.
	String sn = structName;
	if (structName.indexOf('.') > 0) {
	   sn = structName;
	} else {
	   sn = ___qualifiedName + '.'+structName;
	}
	return ___repository.refCreateStructM1(sn,params);
 }

 public RefEnum refGetEnum(RefObject object, String name) 
 {
	// An EnumerationType is resolved by its own name; any other object by its metaobject's name,
	// giving null when that metaobject is not a ModelElement.
	if ( object instanceof EnumerationType) {
	  return refGetEnum(((EnumerationType)object).getName(), name);
	}
	RefObject mo = object.refMetaObject();
	String nameEnum = null;
	if ((mo != null) && (mo instanceof ModelElement)) {
        nameEnum = ((ModelElement)mo).getName();
       return refGetEnum(nameEnum,name);
	} else {
	   return null;
	}    
 }
 
  /**
   * Deletes this package in the repository and clears the cached references.
   */
   public void refDelete() {
       // The repository deletion runs first, then the caches are emptied; initialize only acts on
       // null lists, so cleared lists are not refilled afterwards.
       ___repository.refDeleteM1(this);
       if (___refPackages != null) {
           ___refPackages.clear();
       }
       if (___refClasses != null) {
           ___refClasses.clear();
       }
       if (___refAssociations != null) {
           ___refAssociations.clear();
       }
    }
  
  /**
   * Loads a class by name, turning a missing class into a NoClassDefFoundError.
   */
  static Class loadClass(String className) 
  {
    // Wraps the checked ClassNotFoundException so it can be used in the static field initializer.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }    
  }

  /**
   * Non-static inner entry types, so each instance holds a reference to the enclosing package; the
   * proxy field starts null and is filled lazily.
   */
  private class RefAssociationAndName {
    public String name = null;
    public String qualifiedName = null;
    public RefAssociation refAssociation = null;
	public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation){
		this.name = name;
		this.qualifiedName = qualifiedName;
		this.refAssociation = refAssociation;
	}
  }

  private class RefClassAndName {
    public String name = null;
    public String qualifiedName = null;
    public RefClass refClass = null;
    public RefClassAndName(String name, String qualifiedName, RefClass refClass) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.refClass = refClass;
    }
  }

  private class RefPackageAndName {
    public String name = null;
    public String qualifiedName = null;
    /**
     * Read by getRefPackage to choose its loading branch.
     */
    public boolean imported = false;
	public RefPackage refPackage = null;
    public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage){
		this.name = name;
		this.qualifiedName = qualifiedName;
		this.imported = imported;
		this.refPackage = refPackage;
	}
  }

    
}
