/*
 * Implements an OLAP Cube as a repository-backed JMI object that keeps four attributes (name,
 * visibility, isAbstract, isVirtual) in fields and reads or writes every association end through
 * the repository's association container 1. The typed getters and setters share that state with
 * the reflective refGetValue and refSetValue methods, which route feature names to them, and every
 * attribute write passes the lifecycle state through StateEnum.changeState. Identity is the MOF id
 * alone: equals and hashCode use only it, so a constructor, set___MofId or ___copy must set it
 * before the object is compared or hashed. Package and class navigation depend on the
 * qualified-name fields the repository fills in. refDelete uses the association getters to delete
 * owned objects before removing this one.
 */
package org.omg.cwm.analysis.olap;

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

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class CubeImpl implements Serializable,IMMRObject,Cube 
{
    /**
     * Serialized cubes stay readable only while this value is unchanged.
     */
    static final long serialVersionUID = 169139221L;

    
    // Instance variables
    protected static final Location ___location = Utilities.getUtilities().getLocation(CubeImpl.refBaseObjectClass == null ? CubeImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : CubeImpl.refBaseObjectClass);
    /**
     * The equals and hashCode methods rely on this id; it stays null after the empty constructor
     * until set___MofId or ___copy assigns it.
     */
    protected String ___mofId;
    /**
     * New objects start as STATE_NEW, but the field is transient and Java does not rerun field
     * initializers when it deserializes a Serializable class, so a deserialized cube holds null
     * here.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Because this is transient, a deserialized cube has no repository until set___Repository is
     * called, and every association getter, refMetaObject and refDelete need it.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite, cleared by ___copy and refDelete, and returned unchanged by
     * refImmediateComposite.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Points to the object this one was instantiated from; get___ListOfInstantiators follows these
     * links upward.
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used by toString, refIsInstanceOf and refClass; refClass takes the part after the last dot
     * as the class name.
     */
    protected String ___qualifiedName;
    /**
     * Resolved lazily into ___immediatePackage by refImmediatePackage; the value
     * MOF_PACKAGE_M1_ROOT marks the M1 root and is never resolved.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * set___ImmediatePackage stores null instead of the M1 root package, so a non-null value here
     * is normally a package below the root.
     */
    protected transient RefPackage ___immediatePackage = null;
    
    // Empty constructor
    public CubeImpl() 
    {
    }
    


    
    // Constructor taking repository reference and creating a new object id
    public CubeImpl(IRepository repository) 
    {
        // Only the repository and a fresh MOF id are set; the attributes keep their defaults and
        // the state stays STATE_NEW.
        ___repository = repository;     
        ___mofId = Repository.createMofId();
    }
    
    // Attributes
    private String __name;
    
    
    
    
    

    public String getName() 
    {
        return __name;
    }


    
    
    
    
    

    public void setName(String newValue) 
    {
        __name = newValue;
        // Marks the object changed after every write, even when newValue equals the old value; the
        // resulting state is whatever StateEnum.changeState gives for the current state.
        set___State(StateEnum.STATE_CHANGED);
    }


    
    
    
    
    
    // Attribute
    private VisibilityKind __visibility;


    public VisibilityKind getVisibility() 
    {
        return __visibility;
    }


    
    
    
    
    

    public void setVisibility(VisibilityKind newValue) 
    {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }


    
    
    
    
    
    // Attribute
    private boolean __isAbstract = false;


    public boolean isAbstract() 
    {
        return __isAbstract;
    }


    
    
    
    
    

    public void setAbstract(boolean newValue) 
    {
        __isAbstract = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }


    
    
    
    
    
    // Attribute
    private boolean __isVirtual = false;


    public boolean isVirtual() 
    {
        return __isVirtual;
    }


    
    
    
    
    

    public void setVirtual(boolean newValue) 
    {
        __isVirtual = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }


    
    
    
    
    

    /**
     * Read functionality for the clientDependency Collection end     
     */
    public Collection getClientDependency() 
    {
        // Queries association container 1 with this object as argument and returns the container's
        // collection as is; refSetValue and refDelete reuse these getters.
        return ___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }
    



    
    
    
    
    

    /**
     * Read functionality for the constraint Collection end     
     */
    public Collection getConstraint() 
    {
        return ___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }
    



    
    
    
    
    

    /**
     * Read functionality for the importer Collection end     
     */
    public Collection getImporter() 
    {
        return ___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
    



    
    
    
    
    

    /**
     * Read functionality for the namespace One-Side     
     */
    public Namespace getNamespace() 
    {
        // Only the first element of the query result is used; a null or empty result gives null,
        // so a cube with no ElementOwnership link has no namespace.
        List list = 
        ___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if(list != null && list.size() > 0)
        {
            Iterator i = list.iterator();
            o = i.next();
        }
        return (Namespace) o;          
    }
    




    
    
    
    
    

    /**
     * Write functionality for the namespace One-Side: adds an ElementOwnership link
     * between this object and newValue.
     */
     
    public void setNamespace(Namespace newValue) 
    {

        // Nothing here removes an earlier ElementOwnership link or marks the object changed; only
        // the container is touched.
        ___repository.getAssociationsContainer(1)
        .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }




    
    
    
    
    

    /**
     * Read functionality for the ownedElement Collection end     
     */
    public Collection getOwnedElement() 
    {
        // Reads the same association as getNamespace, but with querySecondEnd, so the two methods
        // read opposite ends of ElementOwnership.
        return ___repository.getAssociationsContainer(1)
        .querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }
    



    
    
    
    
    

    /**
     * Read functionality for the feature Collection end     
     */
    public List getFeature() 
    {
        // This end is typed as a List, unlike the other collection ends, and refSetValue casts the
        // value for "feature" to List to match.
        return ___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }
    



    
    
    
    
    

    /**
     * Read functionality for the cubeDimensionAssociation Collection end     
     */
    public Collection getCubeDimensionAssociation() 
    {
        return ___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.analysis.Olap.CubeOwnsCubeDimensionAssociations", this);
    }
    



    
    
    
    
    

    /**
     * Read functionality for the cubeRegion Collection end     
     */
    public Collection getCubeRegion() 
    {
        // Uses querySecondEnd while cubeDimensionAssociation uses queryFirstEnd; refDelete deletes
        // the objects from both ends.
        return ___repository.getAssociationsContainer(1)
        .querySecondEnd("org.omg.cwm.analysis.Olap.CubeOwnsCubeRegions", this);
    }
    



    
    
    
    
    

    /**
     * Read functionality for the schema One-Side     
     */
    public Schema getSchema() 
    {
        // Same pattern as getNamespace: the first SchemaOwnsCubes result, or null when there is
        // none.
        List list = 
        ___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.analysis.Olap.SchemaOwnsCubes", this);
        Object o = null;
        if(list != null && list.size() > 0)
        {
            Iterator i = list.iterator();
            o = i.next();
        }
        return (Schema) o;          
    }
    




    
    
    
    
    

    /**
     * Write functionality for the schema One-Side: adds a SchemaOwnsCubes link
     * between this object and newValue.
     */
     
    public void setSchema(Schema newValue) 
    {

        // Adds the link without marking the object changed.
        ___repository.getAssociationsContainer(1)
        .refAddLink("org.omg.cwm.analysis.Olap.SchemaOwnsCubes", this, newValue);
    }




    
    
    


    /**
     * Constructor for class Cube initializing all attributes
     * @param repository the repository
     * @param name the attribute
     * @param visibility the attribute
     * @param isAbstract the attribute
     * @param isVirtual the attribute
     */              
    public CubeImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract, boolean isVirtual)
    {
        // Unlike the setters, this constructor assigns the fields directly, so the new object
        // remains STATE_NEW rather than changed.
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isAbstract = isAbstract;
        __isVirtual = isVirtual;
    }




    
    /**
     * Returns qualified name, MOF id and the attribute values of this object.
     */
    public String toString()
    {
        // limit displayed width of each value
        String str, atrValue;
        Object atrV;
        // Values longer than 20 characters are cut to their first 20 characters followed by "...",
        // so a 25-character name shows 20 characters and "..."; a null value prints as null.
        int maxValueLen = 20;
        // A qualified name Q and MOF id M start the text as "Q::M(", followed by the attribute
        // pairs.
        str = ___qualifiedName + "::" + ___mofId + "(";

        // Values are read through refGetValue rather than the fields, so the boolean attributes
        // print as "true" or "false" from their Boolean wrappers.
        atrV = refGetValue("name");
        atrValue = (atrV == null ? null : atrV.toString());
        if ((atrValue != null)&&(atrValue.length() > maxValueLen))
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "name='" + atrValue + "'";
        str += ',';

        atrV = refGetValue("visibility");
        atrValue = (atrV == null ? null : atrV.toString());
        if ((atrValue != null)&&(atrValue.length() > maxValueLen))
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "visibility='" + atrValue + "'";
        str += ',';

        atrV = refGetValue("isAbstract");
        atrValue = (atrV == null ? null : atrV.toString());
        if ((atrValue != null)&&(atrValue.length() > maxValueLen))
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "isAbstract='" + atrValue + "'";
        str += ',';

        atrV = refGetValue("isVirtual");
        atrValue = (atrV == null ? null : atrV.toString());
        if ((atrValue != null)&&(atrValue.length() > maxValueLen))
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "isVirtual='" + atrValue + "'";
        str += ',';

        str += ")";
        return str;
    }    


    /**
     * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
     */
    public RefObject refMetaObject() 
    {
        
        // Looks up the metaclass by its fixed qualified name on every call; the ___metaObject
        // field is not consulted.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Cube", false);
        
        
    }
    


    /**
     * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
     */
    public RefPackage refImmediatePackage() 
    {
        // There are three cases. A cached package that is the M1 root gives null. With no cached
        // package, a stored non-root package name is resolved through the M1 top-level package and
        // cached. Otherwise the cached value, possibly null, is returned.
        if(___immediatePackage != null)
        {
            // already set and in real M1 --> return this
            if("MOF_PACKAGE_M1_ROOT".equals(
                ((IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                // new M1 root   
                return null;
            }
        }    
        // not yet set and not elemental package
        else if (___qualifiedNameImmediatePackage != null)
        {
            // Here compareTo serves as an equality test; the M1 root name leaves the cache null,
            // so the method returns null.
            if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            {
                // The resolved package is cached, so later calls skip this lookup.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }    
        return ___immediatePackage;
    }
    

    /**
     * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
     */
    public RefPackage refOutermostPackage() 
    {
        // Holds the result of the recursive call; if that stays null, the immediate package itself
        // is returned.
        RefPackage rp_ = null;
        // A null immediate package, or one that is the M1 root, gives the M1 top-level package of
        // the repository.
        RefPackage rp = this.refImmediatePackage();
        if(rp == null)
        {
            //no enclosing package: the M1 top-level package
            return ___repository.getTopLevelPackageM1();
        }
        else
        {
            // immediate package is M1_ROOT
            if("MOF_PACKAGE_M1_ROOT".equals(
                ((IMMRObject)rp).get___QualifiedName()))
            {
                //no enclosing package: the M1 top-level package
                return ___repository.getTopLevelPackageM1();
            }
        }
        if (rp != null)
        {
            // Keeps the method from recursing into itself when the immediate package is this same
            // object.
            if(! rp.equals(this))
                rp_ =rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }


    /**
     * @see javax.jmi.reflect.RefBaseObject#refMofId()
     */
    public String refMofId()
    {
        return ___mofId;
    }


    /**
     * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean) 
     */
    public Collection refVerifyConstraints(boolean deepVerify) 
    {
        // A new Verifyer is created on each call, and deepVerify is passed on unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }


    // Repository getter and setter
    public IRepository get___Repository() 
    {
        return ___repository;
    }
    public void set___Repository(IRepository repository) 
    {
        // Needed after deserialization, because ___repository is transient.
        ___repository = repository;
    }
    
    
    /**
     * @see javax.jmi.reflect.RefBaseObject#equals(Object)
     */
    public boolean equals(Object other)
    {
        // Accepts either another RefBaseObject or a bare MOF id string, so equals(refMofId()) is
        // true for this cube. Any other type, or null, is compared against null and yields false.
        String otherMofId = null;
        if(other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if(other instanceof String)
            otherMofId = ((String)other);
        // Requires this object's MOF id to be set; a null id makes this line throw
        // NullPointerException.
        return ___mofId.equals(otherMofId);
    }
    
    /**
     * Gets the hash code
     */
    public int hashCode()
    {
        // Matches equals for RefBaseObject arguments, since both use only the MOF id.
        return ___mofId.hashCode();
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
     */
    public boolean is___Changed()
    {
        // True only for STATE_CHANGED; is___New checks STATE_NEW in the same way.
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
     */
    public boolean is___New() 
    {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
     */
    public StateEnum get___State() 
    {
        return ___state;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(StateEnum)
     */
    public void set___State(StateEnum state) 
    {
        // The stored state is what StateEnum.changeState returns for the current and the requested
        // state, not necessarily the requested one.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
     */
    public String get___GeneratorVersion() 
    {
        // Returns the constant string held in ___generatorVersion.
        return ___generatorVersion;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(String)
     */
    public void set___CreatedAt(String createdAt) 
    {
        ___createdAt = createdAt;
        
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
     */
    public String get___CreatedAt() 
    {
        return ___createdAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(String)
     */
    public void set___CreatedBy(String createdBy) 
    {
        ___createdBy = createdBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
     */
    public String get___CreatedBy() 
    {
        return ___createdBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(String)
     */
    public void set___LastChangedAt(String lastChangedAt) 
    {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
     */
    public String get___LastChangedAt() 
    {
        return ___lastChangedAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(String)
     */
    public void set___LastChangedBy(String lastChangedBy) 
    {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
     */
    public String get___LastChangedBy() 
    {
        return ___lastChangedBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(String)
     */
    public void set___Release(String release) 
    {
        ___release = release;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
     */
    public String get___Release() 
    {
        return ___release;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
     */
    public void set___Deprecated(int deprecated) 
    {
        ___deprecated = deprecated;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
     */
    public int get___Deprecated() 
    {
        return ___deprecated;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(RefFeatured)
     */
    public void set___ImmediateComposite(RefFeatured feature) 
    {
        // refImmediateComposite later returns exactly this value.
        ___composite = feature;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(IMMRObject)
     */
    public void ___copy(IMMRObject o) 
    {
        // Takes over the other object's identity, so afterwards this cube equals o and has the
        // same hash code.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is not carried over, and ___state, ___instantiator and ___metaObject are
        // left untouched.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        // Attribute values are copied only from another Cube; for other types only the identity
        // and metadata fields change.
        if(o instanceof Cube)
        {
            __name = ((Cube) o).getName();
            __visibility = ((Cube) o).getVisibility();
            __isAbstract = ((Cube) o).isAbstract();
            __isVirtual = ((Cube) o).isVirtual();
        }    
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId() 
     */
    public String get___MofId() 
    {
        return ___mofId;
    }
 
    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(String) 
     */
    public void set___MofId(String mofId) 
    {
        ___mofId = mofId;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
     */
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
     */
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
     */
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(String)
     */
    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }
    
    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(String)
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(RefPackage)
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Storing null for the M1 root makes refImmediatePackage and refOutermostPackage treat the
        // object as sitting directly under the M1 top level.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
     */
    public List get___ListOfInstantiators()
    {
        // Builds the chain of instantiators from farthest to nearest. If this cube was
        // instantiated by A and A by B, the loop adds A, then inserts B at index 0, giving [B, A];
        // with no instantiator the list is empty.
        List list = new ArrayList(1);

        IMMRObject parent = get___Instantiator();
        while (parent != null)
        {
            if (list.size() == 0)
            {
                list.add(parent);
            }
            else
            {
                list.add(0, parent);
            }

            // The loop ends at the first object whose instantiator is null.
            parent = parent.get___Instantiator();
        }

        return list;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
     */
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(IMMRObject)
     */
    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
     */
    public boolean throwsConstraintViolations()
    {
        // Returns the constant true for every cube.
        return true;
    }

    /**
     * @see javax.jmi.reflect.RefFeatured#refSetValue(RefObject,Object)
     */
    public void refSetValue(RefObject feature,Object value)
    {
        //Delegate feature methods to name methods    
        if(feature != null && feature instanceof ModelElement)
            this.refSetValue(((ModelElement)feature).getName(),value);
    }


    /**
     * @see javax.jmi.reflect.RefFeatured#refSetValue(String,Object)
     */
    public void refSetValue(String featureName,Object value)
    {
        //Do null-pointer check and route to Attribute/Reference:
        if(featureName == null )
        {
            
            // A null name is rejected with InvalidNameException before any dispatch.
            throw new InvalidNameException(featureName);
        }
                
        // Names are matched exactly and case-sensitively, in order, and the first match wins.
        // Attribute branches mark the object changed; association branches go through the getters
        // or the one-side setters and leave the state alone.
        if(featureName.compareTo("name") == 0)
        {
            // is attribute
        
            
            
            
            
            
                __name = (String)value;
                set___State(StateEnum.STATE_CHANGED);
            
        }
        
        
        else if(featureName.compareTo("visibility") == 0)
        {
            // is attribute
        
            
            
            
            
            
                __visibility = (VisibilityKind)value;
                set___State(StateEnum.STATE_CHANGED);
            
        }
        
        
        else if(featureName.compareTo("isAbstract") == 0)
        {
            // is attribute
        
            
            
            
            
            
                __isAbstract = ((Boolean)value).booleanValue();
                // The value must be a Boolean; a null value fails when it is unboxed.
                set___State(StateEnum.STATE_CHANGED);
            
        }
        
        
        else if(featureName.compareTo("isVirtual") == 0)
        {
            // is attribute
        
            
            
            
            
            
                __isVirtual = ((Boolean)value).booleanValue();
                set___State(StateEnum.STATE_CHANGED);
            
        }
        
        
        else if(featureName.compareTo("clientDependency") == 0)
            {
                // is collection end for assoc: DependencyClient
                getClientDependency().add(((Collection)value));   
            }
            
        
        else if(featureName.compareTo("constraint") == 0)
            {
                // is collection end for assoc: ElementConstraint
                getConstraint().add(((Collection)value));   
            }
            
        
        else if(featureName.compareTo("importer") == 0)
            {
                // is collection end for assoc: ImportedElements
                getImporter().add(((Collection)value));   
            }
            
        
        else if(featureName.compareTo("namespace") == 0)
            {
                // is one-side end for assoc: ElementOwnership
                setNamespace((Namespace)value);
            }
        
        
        else if(featureName.compareTo("ownedElement") == 0)
            {
                // is collection end for assoc: ElementOwnership
                getOwnedElement().add(((Collection)value));   
            }
            
        
        else if(featureName.compareTo("feature") == 0)
            {
                // is collection end for assoc: ClassifierFeature
                getFeature().add(((List)value));   
            }
            
        
        else if(featureName.compareTo("cubeDimensionAssociation") == 0)
            {
                // is collection end for assoc: CubeOwnsCubeDimensionAssociations
                getCubeDimensionAssociation().add(((Collection)value));   
            }
            
        
        else if(featureName.compareTo("cubeRegion") == 0)
            {
                // is collection end for assoc: CubeOwnsCubeRegions
                getCubeRegion().add(((Collection)value));   
            }
            
        
        else if(featureName.compareTo("schema") == 0)
            {
                // is one-side end for assoc: SchemaOwnsCubes
                setSchema((Schema)value);
            }
        
        
        else
        {
            // Any name without a branch above ends here, including a known name written in
            // different case.
            throw new InvalidCallException(featureName,null,"refSetValue()");
        }
    }

    
    /**
     * @see javax.jmi.reflect.RefFeatured#refGetValue(RefObject)
     */
    public Object refGetValue(RefObject feature)
    {
        // A null feature, or one that is not a ModelElement, yields null rather than an exception,
        // unlike the String overload.
        if (feature instanceof ModelElement)
        {
            return this.refGetValue(((ModelElement)feature).getName());
        }
        
        return null;
    }


    /**
     * @see javax.jmi.reflect.RefFeatured#refGetValue(String)
     */
    public Object refGetValue(String featureName)
    {
        //Do null-pointer check and route to Attribute/Reference:
        if(featureName == null )
        {
            
            throw new InvalidNameException(featureName);
        }
        if(featureName.compareTo("name") == 0)
        {
            // is attribute
        
            
            
            
            
            
                return __name;
            
        }
        
        if(featureName.compareTo("visibility") == 0)
        {
            // is attribute
        
            
            
            
            
            
                return __visibility;
            
        }
        
        // Boolean attributes are returned wrapped in new Boolean objects.
        if(featureName.compareTo("isAbstract") == 0)
        {
            // is attribute
        
            
            
            
            
            
                return (new Boolean(__isAbstract));
            
        }
        
        if(featureName.compareTo("isVirtual") == 0)
        {
            // is attribute
        
            
            
            
            
            
                return (new Boolean(__isVirtual));
            
        }
        
        // Association ends return the getters' results directly, so callers receive the
        // container's query results.
        if(featureName.compareTo("clientDependency") == 0)
        {
            return getClientDependency();
        }
        
        if(featureName.compareTo("constraint") == 0)
        {
            return getConstraint();
        }
        
        if(featureName.compareTo("importer") == 0)
        {
            return getImporter();
        }
        
        // This is a single-valued end, so it returns one Namespace or null.
        if(featureName.compareTo("namespace") == 0)
        {
            return getNamespace();
        }
        
        if(featureName.compareTo("ownedElement") == 0)
        {
            return getOwnedElement();
        }
        
        if(featureName.compareTo("feature") == 0)
        {
            return getFeature();
        }
        
        if(featureName.compareTo("cubeDimensionAssociation") == 0)
        {
            return getCubeDimensionAssociation();
        }
        
        if(featureName.compareTo("cubeRegion") == 0)
        {
            return getCubeRegion();
        }
        
        if(featureName.compareTo("schema") == 0)
        {
            return getSchema();
        }
        
        // Unknown names raise InvalidCallException, while a null name raised InvalidNameException
        // above.
        throw new InvalidCallException(featureName, null, "refGetValue");
    }



    /**
     * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(RefObject,List)
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
    {
              
        return null;
    }


    /**
     * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(String,List)
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException
    {
        return null;
       
    }

    /**
      @see javax.jmi.reflect.RefObject#refIsInstanceOf(RefObject,boolean)
    */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        // objType must be a MofClass; any other RefObject fails this cast.
        MofClass mc = (MofClass) objType;
        // A direct match compares this object's qualified name with the form of the type's
        // qualified name encoded by Utilities.
        flag = ___qualifiedName.compareTo(
            Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) ==0;
        // Supertypes are checked only when there is no direct match and subtypes are allowed. The
        // loop walks the supertypes of this cube's metaclass and stops at the first whose
        // qualified name equals the requested type's.
        if (! flag && considerSubtypes)
        {
            MofClass mo = (MofClass) this.refMetaObject();
            MofClass mcs;
            Iterator i = mo.allSupertypes().iterator();
            while(i.hasNext() && !flag)
            {
                mcs =(MofClass) i.next();
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName()) ;
            }
        }
        return flag;        
    }


    /** 
      @see javax.jmi.reflect.RefObject#refClass()
    */
    public RefClass refClass()
    {
        RefPackage p = this.refImmediatePackage();
        // For the qualified name "a.b.Cube", lastIndexOf gives 3 and the class name is "Cube";
        // with no dot it gives -1 and the whole name is used.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        // Requires refImmediatePackage to return a package; a null package makes this line throw
        // NullPointerException.
        return p.refClass(name);
    }
    
    
    public RefFeatured  refImmediateComposite(){
        return ___composite;
    }
    
    public RefFeatured refOutermostComposite() {
        return this;
    }
    
    public AssociationsContainer get___AssociationsContainer() {
        // The association getters in this class use ___repository.getAssociationsContainer(1)
        // directly, not this method.
        return null;
    }
    
    



    //******************************************************************
    // Implementation of RefBaseObject interface methods
    //******************************************************************





    /**
     * @see javax.jmi.reflect.RefBaseObject#refDelete()
     */
    public void refDelete() 
    {      
        // The composite reference is cleared before any deletion starts.
        this.___composite = null;


        // All dependents are gathered here before anything is deleted, so removing links cannot
        // change the collections while they are being iterated.
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;

        
        // The objects on these four ends are deleted together with the cube. The clientDependency,
        // constraint, importer, namespace and schema links are only removed, and their objects are
        // not deleted.
        c = (Collection) refGetValue("ownedElement");
        i = c.iterator();
        while(i.hasNext())
        {
            ro = (RefObject)i.next();
            if(ro != null)
                list.add(ro);
        }
        
        c = (Collection) refGetValue("feature");
        i = c.iterator();
        while(i.hasNext())
        {
            ro = (RefObject)i.next();
            if(ro != null)
                list.add(ro);
        }
        
        c = (Collection) refGetValue("cubeDimensionAssociation");
        i = c.iterator();
        while(i.hasNext())
        {
            ro = (RefObject)i.next();
            if(ro != null)
                list.add(ro);
        }
        
        c = (Collection) refGetValue("cubeRegion");
        i = c.iterator();
        while(i.hasNext())
        {
            ro = (RefObject)i.next();
            if(ro != null)
                list.add(ro);
        }


        // set this object as last object to be deleted
        list.add(this);
        i = list.iterator();
        while(i.hasNext())
        {
            ro = (RefObject)i.next();
            if(ro != null)
            {
                // dependent objects are deleted directly; every object in the list,
                // including this one, has all its M1 links removed
                if(! ro.equals(this))
                    ro.refDelete();
                // Each dependent loses its links after its own refDelete, and this cube, which is
                // last in the list, loses its links only after every dependent is handled. The
                // refClass call that follows still works, because it needs only the qualified name
                // and the package, not links.
                ___repository.removeAllLinksM1(ro);
            }
        }

        // remove this instance from its class proxy
        RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }


    
    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError
     */
    static Class loadClass(String className)
    {
        // Turning ClassNotFoundException into NoClassDefFoundError lets the static ___location
        // initializer call this method without a try block. refBaseObjectClass is declared later
        // without an initializer, so it is still null when that initializer runs, and the first
        // load assigns and caches it.
        try
        {
            return Class.forName(className);
        } 
        catch(ClassNotFoundException e)
        {
            // The error keeps only the message of the original exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
     

        
    /** Cached RefBaseObject class, used for the logging location */
    static Class refBaseObjectClass;
        
    
}
