/*
 * Implements a repository-managed metadata object that holds a name, a visibility and one composed
 * Hierarchy, exposed both through typed getters and setters and through the reflective
 * refGetValue/refSetValue by attribute name. Plain attribute writes record a change through
 * StateEnum.changeState. Namespace, classifier, client dependency, constraint and importer are not
 * kept in fields; they are read from and written to associations container 1 of ___repository, so
 * that reference must be set first. Identity for equals and hashCode is the MOF id alone. The
 * immediate package is resolved lazily from its qualified name, and the M1 root package counts as
 * no package.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBISapHierarchyValueImpl implements Serializable, IMMRObject, IBISapHierarchyValue {

    //Version for serialization
    static final long serialVersionUID = -1857729650L;
  
    //Location
    protected static final Location ___location = Utilities.getUtilities().getLocation(IBISapHierarchyValueImpl.refBaseObjectClass == null ? (IBISapHierarchyValueImpl.refBaseObjectClass = IBISapHierarchyValueImpl.classForName("javax.jmi.reflect.RefBaseObject")) : IBISapHierarchyValueImpl.refBaseObjectClass);
  
    //Cache
    protected String ___mofId;
    /**
     * Starts as STATE_NEW; being transient, it is not written by serialization, and
     * deserialization leaves it null because field initializers do not run then.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Every association accessor, refMetaObject, refImmediatePackage and refDelete go through this
     * reference; it is transient, so after deserialization it stays null until set___Repository is
     * called.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Owning object, set from outside through set___ImmediateComposite; ___copy and refDelete
     * reset it to null.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Start of the chain that get___ListOfInstantiators walks upward.
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Dotted qualified name read by toString, refIsInstanceOf and refClass; no constructor sets
     * it, only set___QualifiedName or ___copy.
     */
    protected String ___qualifiedName;
    /**
     * Name from which refImmediatePackage resolves and caches ___immediatePackage on first use.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    
    //Attributes
    private String __name;
    private VisibilityKind __visibility;
    /**
     * Composed part; setHierarchy enforces single ownership of it, the field assignments elsewhere
     * do not.
     */
    private Hierarchy __hierarchy;

    //Lazily resolved class used for the logging location
    static Class refBaseObjectClass;
  
    //Constructors
  
    public IBISapHierarchyValueImpl() {
            super();
    }

    /**
     * Gives the object a fresh MOF id and leaves the attributes null and the state NEW.
     */
    public IBISapHierarchyValueImpl(   
        IRepository _repository) { 
            super();   
            ___repository = _repository;
            // Each call yields a new id, and that id alone decides equals and hashCode.
            ___mofId = Repository.createMofId();
    }
    
    //Attribute access methods
    public String getName() {
            return __name;
    }

    /**
     * changeState merges the requested state with the current one instead of overwriting it, so
     * the resulting state depends on where the object started.
     */
    public void setName(String newValue) {
            __name = newValue;
            set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility() {
            return __visibility;
    }

    public void setVisibility(VisibilityKind newValue) {
            __visibility = newValue;
            set___State(StateEnum.STATE_CHANGED);
    }

    public Hierarchy getHierarchy() {
            return __hierarchy;
    }

    /**
     * A hierarchy may belong to only one composite: if it already belongs to another object,
     * CompositionViolationException is thrown before anything changes, while one that belongs to
     * this object or to nothing is accepted. Passing null stores null.
     */
    public void setHierarchy(Hierarchy newValue) {
            if (newValue != null) {
              if (((RefObject) newValue).refImmediateComposite() != null) {
                if (((RefObject) newValue).refImmediateComposite() != this) {
                  throw new CompositionViolationException(newValue, null);
                }
              }
              ((IMMRObject) newValue).set___ImmediateComposite(this);
            }
            __hierarchy = newValue;
            set___State(StateEnum.STATE_CHANGED);
    }

    //Association access methods
    public Collection getClientDependency() {
            // Each call queries container 1 of the repository for the named association with this
            // object as the argument; no result is cached here.
            return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",   
            this);  
    }

    public Collection getConstraint() {
            return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",   
            this);  
    }

    public Collection getImporter() {
            return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",   
            this);  
    }

    //Link object access methods
    public Namespace getNamespace() {
            // Only the first element of the query result is used; a null or empty result gives
            // null.
            List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",   
            this);  
            Object o = null;  
            if(list != null && list.size() > 0)  
              o = list.iterator().next();  
            return (Namespace) o;
    }
    
    public void setNamespace(Namespace newValue) {
            // Adds a link through the container; this method itself removes no existing ownership
            // link.
            ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }
    
    public Classifier getClassifier() {
            List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier",   
            this);  
            Object o = null;  
            if(list != null && list.size() > 0)  
              o = list.iterator().next();  
            return (Classifier) o;
    }
    
    public void setClassifier(Classifier newValue) {
            ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
    }
    
  
    //Constructor
    public IBISapHierarchyValueImpl(   
        IRepository _repository,   
        java.lang.String _name,   
        VisibilityKind _visibility,   
        Hierarchy _hierarchy) { 
            // Unlike the setters, this stores the values directly: it runs no composition check,
            // does not claim the hierarchy, and leaves the state NEW.
            super();   
            ___repository = _repository;   
            ___mofId = Repository.createMofId();  
            __name = _name;  
            __visibility = _visibility;  
            __hierarchy = _hierarchy;
    }

    //String method
    public String toString() {
            // Builds "qualifiedName::mofId(name='…',visibility='…',hierarchy='…')", reading each
            // value through refGetValue. A missing value prints as null, and a value over 20
            // characters is cut. For example, a 25-character name shows its first 20 characters
            // followed by "...".
            int maxValueLen = 20;
            String str = ___qualifiedName + "::" + ___mofId + "(";
            String attrV;
            Object attrObj;
        
            // name attribute
            attrV = (String) refGetValue("name");
        
            if(attrV==null)
              attrV = "null";
              
            if(attrV != null && attrV.length() > maxValueLen)
              attrV = attrV.substring(0, maxValueLen) + "...";
        
            str = str + "name='" +  attrV + "'";
            str = str + ',';
            // visibility attribute
            attrObj = refGetValue("visibility");
            attrV = attrObj == null ? null : attrObj.toString();
        
            if(attrV==null)
              attrV = "null";
              
            if(attrV != null && attrV.length() > maxValueLen)
              attrV = attrV.substring(0, maxValueLen) + "...";
        
            str = str + "visibility='" +  attrV + "'";
            str = str + ',';
            // hierarchy attribute
            attrObj = refGetValue("hierarchy");
            attrV = attrObj == null ? null : attrObj.toString();
        
            if(attrV==null)
              attrV = "null";
              
            if(attrV != null && attrV.length() > maxValueLen)
              attrV = attrV.substring(0, maxValueLen) + "...";
        
            str = str + "hierarchy='" +  attrV + "'";
            str = str + ")";
            return str;
    }

    //Interface Object method
    public RefObject refMetaObject() {
            // The M2 class is looked up by its fully qualified name on every call; nothing is
            // cached.
            return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValue",false);
    }

    //Interface RefBaseObject methods
    public RefPackage refImmediatePackage() {
            // A cached root package reports null. Without a cache, the package is resolved from
            // ___qualifiedNameImmediatePackage unless that name is null or the root, so the name
            // "MOF_PACKAGE_M1_ROOT" leaves the cache empty and null is returned.
            if(___immediatePackage != null) {
              if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
                return null;
            }
            else {
              if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)  
                ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }  
            return ___immediatePackage;
    }

    /**
     * With no immediate package, or only the root, null is returned as the outermost
     * package. Otherwise the search continues through the parent's own outermost package, falling
     * back to the parent when that returns null.
     */
    public RefPackage refOutermostPackage() {
            RefPackage rp = refImmediatePackage();
  
            if(rp == null)
              return null;
  
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
              return null;
  
            // Because equals compares MOF ids, this check skips the recursive call when the
            // package has the same id as this object.
            if(rp != null && !((RefBaseObject)rp).equals(this)) {
              RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();  
              if(rp_ != null)    
                rp = rp_;
            }
        
            return rp;
    }

    public String refMofId() {
            return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean includingImplicit) {
            // A new Verifyer is created for each call, and the whole check is handed to it.
            Verifyer v = Verifyer.createVerifyer();
            return v.refVerifyConstraints(this, includingImplicit);
    }

    //non-Interface methods
    public IRepository get___Repository() {
            return ___repository;
    }

    public void set___Repository(IRepository repository) {
            ___repository = repository;
    }
    
    /**
     * Accepts a RefBaseObject or a bare MOF id string, so x.equals(x.refMofId()) is true, and any
     * other type compares against null and gives false. The no-argument constructor leaves
     * ___mofId null, so it must be set through set___MofId or ___copy before equals or hashCode is
     * used.
     */
    public boolean equals(Object o) {
            String otherMofId = null;
  
            if(o instanceof RefBaseObject)
              otherMofId = ((RefBaseObject) o).refMofId();
            else if(o instanceof String)
              otherMofId = (String)o;
  
            return ___mofId.equals(otherMofId);
    }

    /**
     * Derived from the same MOF id as equals, so equal objects hash alike.
     */
    public int hashCode() {
            return ___mofId.hashCode();
    }

    public boolean is___Changed() {
            return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
            return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
            return ___state;
    }

    public void set___State(StateEnum state) {
            ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
            return ___generatorVersion;
    }

    public void set___CreatedAt(String s) {
            ___createdAt = s;
    }

    public String get___CreatedAt() {
            return ___createdAt;
    }

    public void set___CreatedBy(String s) {
            ___createdBy = s;
    }

    public String get___CreatedBy() {
            return ___createdBy;
    }

    public void set___LastChangedAt(String s) {
            ___lastChangedAt = s;
    }

    public String get___LastChangedAt() {
            return ___lastChangedAt;
    }

    public void set___LastChangedBy(String s) {
            ___lastChangedBy = s;
    }

    public String get___LastChangedBy() {
            return ___lastChangedBy;
    }

    public void set___Release(String s) {
            ___release = s;
    }

    public String get___Release() {
            return ___release;
    }

    public void set___Deprecated(int i) {
            ___deprecated = i;
    }

    public int get___Deprecated() {
            return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured composite) {
            ___composite = composite;
    }

    /**
     * Takes the source's MOF id and bookkeeping, so the copy equals the source. The composite is
     * reset so that the copy is not owned by anything. The state is not copied.
     */
    public void ___copy(IMMRObject source) {
            ___mofId = source.get___MofId();
            ___repository = source.get___Repository();    
            ___qualifiedName = source.get___QualifiedName();    
            ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();    
            ___immediatePackage = source.get___ImmediatePackage();    
            ___composite = null;      
            ___createdAt = source.get___CreatedAt();   
            ___createdBy = source.get___CreatedBy();   
            ___lastChangedAt = source.get___LastChangedAt();   
            ___lastChangedBy = source.get___LastChangedBy();   
            ___release = source.get___Release();   
            ___deprecated = source.get___Deprecated();   
      
            // Attributes are copied only from an IBISapHierarchyValue source; the hierarchy is
            // taken as the source's getter returns it, without a composition check and without
            // claiming it.
            if(source instanceof IBISapHierarchyValue) {
  
              __name = ((IBISapHierarchyValue)source).getName(); 
              __visibility = ((IBISapHierarchyValue)source).getVisibility(); 
              __hierarchy = ((IBISapHierarchyValue)source).getHierarchy(); 
            }
    }

    public String get___MofId() {
            return ___mofId;
    }

    public void set___MofId(String s) {
            ___mofId = s;
    }

    public String get___QualifiedName() {
            return ___qualifiedName;
    }
    
    public String get___QualifiedNameImmediatePackage() {
            return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
            return ___immediatePackage;
    }    

    public void set___QualifiedName(String s) {
            ___qualifiedName = s;
    }

    public void set___QualifiedNameImmediatePackage(String s) {
            ___qualifiedNameImmediatePackage = s;
    }
    
    public void set___ImmediatePackage(RefPackage immediatePackage) {
            // The root package is stored as null, so a later refImmediatePackage treats it as
            // absent and tries to resolve the package again from its qualified name.
            if(immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
              ___immediatePackage = null;
            else
              ___immediatePackage = immediatePackage;
    }    

    /**
     * Walks from the direct instantiator upward and inserts each one at the front, so the
     * outermost comes first. For example, if this object was made by A and A by B, the list goes
     * [A] and then [B, A]. With no instantiator it is empty.
     */
    public List get___ListOfInstantiators() {
            ArrayList l = new ArrayList(1);          
            IMMRObject ih = get___Instantiator();          
            IMMRObject ih1 = ih;
            IMMRObject ih2 = ih;
  
            while(ih1 != null) {
              ih2 = ih1.get___Instantiator();
              if(l.size() == 0)
                l.add(ih1);
              else
                l.add(0, ih1);
              ih1 = ih2;
            }
  
            return l;
    }

    public IMMRObject get___Instantiator() {
            return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
            ___instantiator = instantiator;
    }
 
    public boolean throwsConstraintViolations() {      
            // Always false for this type.
            return false;
    }    
  
    //Method for generic attribute access
    public void refSetValue(RefObject attr, Object attrValue) {
            // Resolves the attribute by the metaobject's name and delegates to the string form; a
            // null or non-ModelElement attr is ignored without error.
            if(attr != null && attr instanceof ModelElement)        
              refSetValue(((ModelElement)attr).getName(), attrValue);
    }

    //Method for generic attribute access
    public void refSetValue(String attrName, Object attrValue) {
            // A null name throws InvalidNameException.
            if (attrName == null)
              throw new InvalidNameException(attrName);
            // Dispatch by exact name. The three plain attributes are assigned directly, so
            // "hierarchy" skips setHierarchy's ownership check, and a value of the wrong type
            // throws ClassCastException. Collection members are added to whatever collection the
            // getter returns, and nothing is removed. namespace and classifier only add links and
            // leave the state unchanged. Any other name throws InvalidCallException.
            if(attrName.compareTo("name") == 0) {
            __name = (String)attrValue;
            set___State(StateEnum.STATE_CHANGED);
    }
    else if(attrName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind)attrValue;
            set___State(StateEnum.STATE_CHANGED);
    }
    else if(attrName.compareTo("hierarchy") == 0) {
            __hierarchy = (Hierarchy)attrValue;
            set___State(StateEnum.STATE_CHANGED);
    }
    else if(attrName.compareTo("clientDependency") == 0) {
        getClientDependency().addAll((Collection)attrValue);  
    }
    else if(attrName.compareTo("constraint") == 0) {
        getConstraint().addAll((Collection)attrValue);  
    }
    else if(attrName.compareTo("importer") == 0) {
        getImporter().addAll((Collection)attrValue);  
    }
    else if(attrName.compareTo("namespace") == 0) {
       setNamespace((Namespace)attrValue);
    }
    else if(attrName.compareTo("classifier") == 0) {
       setClassifier((Classifier)attrValue);
    }
    else {
            throw new InvalidCallException(attrName, null, "refSetValue()");
    }
    }

    //Method for generic attribute access
    public Object refGetValue(RefObject attr) {
            // Unlike the string form, an attr that is not a ModelElement gives null rather than an
            // exception.
            if(attr instanceof ModelElement)
              return refGetValue(((ModelElement)attr).getName());

		return null;    
    }
  
    //Generated method for attribute access
    public Object refGetValue(String attrName) {
            if (attrName == null)
              throw new InvalidNameException(attrName);
    // Recognises the same eight names as refSetValue, and association members come from fresh
    // repository queries.
    if(attrName.compareTo("name") == 0) {
        return __name;  
    }
    
    if(attrName.compareTo("visibility") == 0) {
        return __visibility;  
    }
    
    if(attrName.compareTo("hierarchy") == 0) {
        return __hierarchy;  
    }
    
    if(attrName.compareTo("clientDependency") == 0) {
        return getClientDependency();  
    }
    
    if(attrName.compareTo("constraint") == 0) {
        return getConstraint();  
    }
    
    if(attrName.compareTo("importer") == 0) {
        return getImporter();  
    }
    
    if(attrName.compareTo("namespace") == 0) {
        return getNamespace();  
    }
    
    if(attrName.compareTo("classifier") == 0) {
        return getClassifier();  
    }
       throw new InvalidCallException(attrName, null, "refGetValue");
    }
  
    //Method for generic operation call
    public Object refInvokeOperation(RefObject operationName, List argList) throws RefException {
            // No operations are dispatched; both overloads return null for any name and argument
            // list.
            return null;
    }

    //Method for generic operation call
    public Object refInvokeOperation(java.lang.String operationName, List argList) throws RefException {
            return null;
    }  
    
    /**
     * A direct match compares ___qualifiedName with the encoded qualified name of type. With
     * considerSubtypes, the loop instead compares type's raw qualified name with each supertype of
     * this object's metaobject and stops at the first match. A type that is not a MofClass throws
     * ClassCastException.
     */
    public boolean refIsInstanceOf(RefObject type, boolean considerSubtypes) {
            boolean flag = false;
            MofClass mc = (MofClass)type;
  
            flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName((((ModelElement)mc).getQualifiedName()))) == 0;
  
            if(!flag && considerSubtypes) {
              MofClass mo = (MofClass)refMetaObject();
              MofClass mcs;
              
              for(Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator(); i.hasNext() && !flag;) {
                mcs = (MofClass)i.next();
                flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
              }
            }  
            return flag;
    }

    public RefClass refClass() {
            RefPackage p = refImmediatePackage();
            // The class name is the text after the last dot, so "a.b.C" gives "C"; with no dot,
            // lastIndexOf returns -1 and the whole name is used. The immediate package must
            // resolve to a non-null value.
            int n = ___qualifiedName.lastIndexOf('.');
            String name = ___qualifiedName.substring(n + 1);
            return p.refClass(name);
    }

    public RefFeatured refImmediateComposite() {
            return ___composite;
    }
    
    public RefFeatured refOutermostComposite() {
            // Returns the object itself, whatever ___composite holds.
            return this;
    }
    
    public AssociationsContainer get___AssociationsContainer() {
            // Returns null; associations are reached through the repository instead.
            return null;
    }

    public void refDelete() {      
            // Ownership is dropped first, then links are removed, and the instance is unregistered
            // from its class last.
            ___composite = null;
        
            List list = new LinkedList();
            Collection c = null;
            Iterator i = null;
            RefObject ro = null;
            
            // The list holds only this object, so the loop removes this object's M1 links from the
            // repository; the equals guard keeps refDelete from calling itself.
            list.add(this);
            i = list.iterator();
            
            while(i.hasNext()) {      
              ro = (RefObject) i.next();                         
              if(ro != null) {         
                if(!((RefBaseObject)ro).equals(this)) 
                  ro.refDelete();
                ((IRepositoryM1)___repository).removeAllLinksM1(ro);
              } 
            }
      
            // Needs the qualified name and the immediate package to resolve the class; if they are
            // unset, the deletion fails at this step after the links have already been removed.
            RefClass rcl = refClass();
            ((IRefClass)rcl).deleteInstance(this);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the static
     * ___location initializer can call it without a try block.
     */
    static Class classForName(String className) {
            try {
              return Class.forName(className);
            }
            catch(ClassNotFoundException localClassNotFoundException) {
              throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
            }
    }

}
