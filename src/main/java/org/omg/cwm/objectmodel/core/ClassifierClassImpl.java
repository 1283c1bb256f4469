package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 *  This meta object class implementation is 
 *  pure abstract and does not allow any public, instantiation call.
 * 
 *  @generated
 */
public class ClassifierClassImpl implements Serializable, IMMRObject, 
    IRefClass, ClassifierClass
{ 
    static final long serialVersionUID = -714561929l;     
    protected static final Location ___location =
        Utilities.getUtilities().getLocation((ClassifierClassImpl.refBaseObjectClass == null)
                ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
                : ClassifierClassImpl.refBaseObjectClass );

    protected String ___mofId;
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
    protected transient List ___refInstances = new LinkedList(); 

    static Class refBaseObjectClass;



    public ClassifierClassImpl() { }

    public ClassifierClassImpl(final IRepository repository) 
    {
        super();
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    private boolean isSingleton() 
    {
        return false;
    }

    private boolean isAbstract() 
    {
        return true;
    }

    public String toString() 
    {
        return new StringBuffer().append(___qualifiedName).append("::").append(
                ___mofId).append(" (").append(super.toString()).append(") ").
        toString();
    }

    public RefObject refMetaObject() 
    {
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Classifier", 
                false);
    }

    /**
     *  Package in which this class is immediately contained
     *  (according to JMI spec).
     *
     *   
     * @return RefPackage containing object 
    */

    public RefPackage refImmediatePackage() 
    {
        if (___immediatePackage != null)
        {
            if ( "MOF_PACKAGE_M1_ROOT".equals( 
                    ((IMMRObject) ___immediatePackage).get___QualifiedName() ) )
            {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null &&
                (___qualifiedNameImmediatePackage.compareTo( 
                        "MOF_PACKAGE_M1_ROOT") != 0) )
        {
            ___immediatePackage = ___repository.getTopLevelPackageM1().
                refPackage( ___qualifiedNameImmediatePackage );
        }

        return ___immediatePackage;
    }

    /**
     *  Package in which this class is either immediately contained or
     *  in which the package hierarchy in which it is contained is immediately
     *  contained (according to JMI spec).
     *
     *   
     * @return RefPackage containing object 
    */

    public RefPackage refOutermostPackage() 
    {
        RefPackage pkg = this.refImmediatePackage();
        
        // with no package, or the M1 root as package, the M1 top-level package is returned
        if ( pkg == null )
            return ___repository.getTopLevelPackageM1();
            
        if ( "MOF_PACKAGE_M1_ROOT".equals( 
                ((IMMRObject) pkg).get___QualifiedName() ) )
            return ___repository.getTopLevelPackageM1();
        
        if ( pkg != null && ! pkg.equals( this ) ) 
        {
            final RefPackage outermost = pkg.refOutermostPackage();
            if ( outermost != null ) 
                pkg = outermost;
        }
        
        return pkg;
    }

    /**
     *  MofID is a unique identifier for every object in the whole repository.
     *
     *   
     * @return Unique identifier of this object 
    */

    public String refMofId() 
    {
        return ___mofId;
    }

    /**
     *   
     *  Verifies the constraints that have been defined for a Modelelement.   
     * 
     */

    public Collection refVerifyConstraints(final boolean deep) 
    { 
    	Verifyer v = Verifyer.createVerifyer();
    	return v.refVerifyConstraints(this, deep);
    }
    
    /**
     * @return IRepository
     */
    public IRepository get___Repository() 
    {
        return ___repository;
    }

    /**
     * @param repository The ___repository to set
     */
    public void set___Repository(final IRepository repository) 
    {
        this.___repository = repository;
    }

    public boolean equals(final Object other) 
    {
        String otherMofId = null;

        if (other instanceof RefBaseObject) 
        {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) 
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
        return ( this.___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New()
    {
        return ( this.___state == StateEnum.STATE_NEW); 
    }  

    public StateEnum get___State()
    {
        return this.___state;
    }

    public void set___State( StateEnum state )
    {
        this.___state = StateEnum.changeState(this.___state, state); 
    }


    public String get___GeneratorVersion()
    {
        return this.___generatorVersion; 
    }


    public void set___CreatedAt(final String createdAt)
    {
        this.___createdAt = createdAt; 
    }


    public String get___CreatedAt()
    {
        return this.___createdAt; 
    } 

    public void set___CreatedBy(final String createdBy)
    {
        this.___createdBy = createdBy; 
    }


    public String get___CreatedBy()
    {
        return this.___createdBy; 
    } 

    public void set___LastChangedAt(final String lastChangedAt)
    {
        this.___lastChangedAt = lastChangedAt; 
    } 

    public String get___LastChangedAt()
    {
        return this.___lastChangedAt; 
    } 


    public void set___LastChangedBy(final String lastChangedBy)
    {
        this.___lastChangedBy = lastChangedBy; 
    }


    public String get___LastChangedBy()
    {
        return this.___lastChangedBy; 
    } 

    public void set___Release(final String release)
    {
        this.___release = release; 
    }


    public String get___Release()
    {
        return this.___release; 
    } 


    public void set___Deprecated(final int deprecated)
    {
        this.___deprecated = deprecated; 
    } 


    public int get___Deprecated()
    {
        return this.___deprecated; 
    } 


    /**
     * 
     * @param feature
     */
    public void set___ImmediateComposite( final RefFeatured feature )
    {
        this.___composite = feature; 
    }

    public void ___copy(final IMMRObject source)
    {
        this.___mofId = source.get___MofId();
        this.___repository = source.get___Repository();

        this.___qualifiedName = source.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = source.
            get___QualifiedNameImmediatePackage();
        this.___immediatePackage = source.get___ImmediatePackage();
        this.___composite = null;

        this.___createdAt = source.get___CreatedAt();
        this.___createdBy = source.get___CreatedBy();
        this.___lastChangedAt = source.get___LastChangedAt();
        this.___lastChangedBy = source.get___LastChangedBy();
        this.___release = source.get___Release();
        this.___deprecated = source.get___Deprecated();

        if (source instanceof Classifier) 
        {

        }
    }

    /**
     * @return MofId
     */

    public String get___MofId() 
    {
        return ___mofId;
    }

    /**
     * @param mofId The mofId to set
     */
    public void set___MofId(final String mofId) 
    {
        ___mofId = mofId;
    }

    /**
     * @return QualifiedName
     */

    public String get___QualifiedName() 
    {
        return ___qualifiedName;
    }

    /**
     * @return QualifiedNameImmediatePackage
     */

    public String get___QualifiedNameImmediatePackage() 
    {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * @return ImmediatePackage
     */

    public RefPackage get___ImmediatePackage() 
    {
        return ___immediatePackage;
    }

    /**
     * @param qualifiedName
     */
    public void set___QualifiedName(final String qualifiedName) 
    {
        ___qualifiedName = qualifiedName;
    }


    /**
     * @param qualifiedName
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedName) 
    {
        ___qualifiedNameImmediatePackage = qualifiedName;
    }


    /**
     * @param immediatePackage
     */
    public void set___ImmediatePackage( final RefPackage immediatePackage ) 
    {
        if ( immediatePackage != null && ((IMMRObject) immediatePackage).
                get___QualifiedName().equals( 
                        "MOF_PACKAGE_M1_ROOT") )
        {
            ___immediatePackage = null; // Set to null for the M1 root package
        }
        else 
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * @return List (Index n-1 = parent of index n)
     */
    public List get___ListOfInstantiators()
    {
        // construct list of parents of this class
        List list = new ArrayList(1);

        for ( IMMRObject parent = get___Instantiator(); parent != null; 
            parent = parent.get___Instantiator() )
        {
            if ( list.size() == 0)
                list.add( parent );
            else 
                list.add( 0, parent );
        }

        return list;
    }

    /**
     * @return Instantiator
     */
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    /**
     * @param instantiator The ___instantiator to set.
     */
    public void set___Instantiator( final IMMRObject instantiator )
    {
        this.___instantiator = instantiator;
    }


    public boolean throwsConstraintViolations()
    {
        return true; 
    }


    /**
     * refSetValue()
     *
     * @generated
     */
    public void refSetValue( final RefObject feature, final Object value )
    {
        if ( feature != null && feature instanceof javax.jmi.model.ModelElement )
        {
            refSetValue( ((javax.jmi.model.ModelElement) feature).getName(), value);
        }
    }


    /**
     * refSetValue()
     *
     * @generated
     */
    public void refSetValue( final String featureName, final Object value )
    {
        if ( featureName == null )
        {
            throw new InvalidNameException( featureName );
        }
        throw new InvalidCallException( featureName, null, "refSetValue()");
    }


    /**
     * refGetValue()
     *
     * @generated
     */
    public Object refGetValue(final RefObject feature)
    {
        if (feature instanceof javax.jmi.model.ModelElement) 
        {
            return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        }
        
        return null;
    }


    /**
     * refGetValue()
     *
     * @generated
     */
    public Object refGetValue(final String featureName)
    {
        if ( featureName == null )
        {
            throw new InvalidNameException( featureName );
        }
        throw new InvalidCallException( featureName, null, "refGetValue");
    }


    /**
     * refInvokeOperation()
     *
     * @generated
     */
    public Object refInvokeOperation(final RefObject requestedOperation, 
        final List args)
    throws RefException
    {
        return null;
    }


    /**
     * refInvokeOperation()
     *
     * @generated
     */
    public Object refInvokeOperation(final String requestedOperation, final List args)
    throws RefException
    {
        return null;
    }
    
    /**
     * Copies the constructor arguments; a missing (null) third argument
     * is replaced by Boolean false.
     * 
     * @param args
     * @return List
     */

    private List correctConstructorArgs(final List args)
    {
        if ( args == null )
            return null;

        List list = new LinkedList();
        Object value = null;
        Iterator iterator = args.iterator();

        if ( iterator.hasNext() )
        {
            value = iterator.next();
            if ( value == null ) 
            {
                list.add( null );
            }
            else 
            {
                list.add( value );
            }
        }

        if ( iterator.hasNext() )
            list.add( iterator.next() );

        if ( iterator.hasNext() )
        {
            value = iterator.next();
            if ( value == null ) 
            {
                list.add( new Boolean( false) );
            }
            else 
            {
                list.add( value );
            }
        }

        return list;
    }

    /**
     * refCreateInstance()
     * @generated
     */ 
    public RefObject refCreateInstance(final List args)
    {
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }

        if (isSingleton())
        {
            int listSize = ___refInstances.size();
            if (listSize > 0)
            {
                throw new AlreadyExistsException(
                        (RefObject) ___refInstances.get(0) );                        
            }                  
        }
        
        Object result = null;
                
        try
        {
            List list = correctConstructorArgs(args);
            result = (RefObject) Instantiator.getInstantiator().createInstanceByClass(
                    ___repository, 
                    this, 
                    list);   
            
            if ( result == null ) 
            {
                result = new MMRObject(___repository, args);
            }
        }
        catch (TypeMismatchException tme) 
        {
            throw tme;
        }
        catch (Exception e)
        {
            throw new CreateException( "2601", 
                new Object[] {getClass().getName(), e.toString()} );
        }
        
        if (result == null)
        {
            String argString = "";
            if (args != null)
            {
                int index = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext())
                {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String)
                    {
                        int len = ((String) arg).length();
                        if (len > 30)
                            len = 30;
                        if (len > 0)
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                    }
                    argString = new StringBuffer().append(argString).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    index++;
                }
            }
            throw new CreateException( "2601", new Object[] {getClass().getName(), argString} );
        }
         
        if (result instanceof IMMRObject)
        {
            ((IMMRObject) result).set___Instantiator(this);
            ((IMMRObject) result).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) result).set___QualifiedNameImmediatePackage( 
                get___QualifiedNameImmediatePackage());
            ((IMMRObject) result).set___ImmediatePackage( get___ImmediatePackage());
        }
        
        ___refInstances.add(result);

        List list = new LinkedList();
        list.add(result);

        // insert created object
        ___repository.insertM1(list);
      
        return (RefObject) result;
    }

    /**
     * refAllOfType()
     *
     * return List
     * @generated
     */
    public Collection refAllOfType()
    {
        LinkedList all = new LinkedList();

        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl metaClass = (MofClassImpl) refMetaObject();
        
        Collection subtypes = metaClass.allSubtypes();
        subtypes.add(metaClass);
        
        Iterator iter = subtypes.iterator();
        
        while (iter.hasNext())
        {
            javax.jmi.model.ModelElement element = (javax.jmi.model.ModelElement) iter.next();
            RefClass refClass = root.refClass( 
                    Utilities.getUtilities().encodeQualifiedName( 
                            element.getQualifiedName() ) );
            Collection instances = refClass.refAllOfClass();
            if (instances != null)
                all.addAll( instances );
        }

        return Collections.unmodifiableCollection(all);
    }
 
    /**
     * refAllOfClass()
     *
     * @generated
     */
    public Collection refAllOfClass()
    {
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * refCreateStruct()
     *
     * @generated
     */
    public RefStruct refCreateStruct(final RefObject struct, List params)
            throws TypeMismatchException
    {
        RefStruct result = null;

        if (struct instanceof javax.jmi.model.Classifier) 
        {
            result = refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
        }
        else 
        {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }

        return result;
    }


    /**
     * refCreateStruct()
     *
     * @generated
     */
    public RefStruct refCreateStruct(final String structName, List params)
            throws TypeMismatchException
    {
        String fullName = structName;
        
        if (structName.indexOf('.') > 0)
        {
            fullName = structName;
        }
        else 
        {
            fullName = new StringBuffer().append(
                    ___qualifiedName).append('.').append(structName).toString();
        }
            
        return ___repository.refCreateStructM1(fullName, params);
    }


    /**
     * refGetEnum()
     *
     * @generated
     */
    public RefEnum refGetEnum(final RefObject object, final String name) 
    {
        if (object instanceof EnumerationType)
        {
            return  refGetEnum(((EnumerationType) object).getName(), name);
        }
        else 
        {
            RefObject metaObject = object.refMetaObject();
            if (metaObject != null && metaObject instanceof javax.jmi.model.ModelElement) 
            {
                String nameEnum = 
                    ((javax.jmi.model.ModelElement) metaObject).getName(); 
                return refGetEnum(nameEnum, name);
            }
        }
    
        return null;
    }


    /**
     * refGetEnum()
     *
     * @generated
     */
    public RefEnum refGetEnum(final String enumName, 
        final String name) 
    {
        // Create the enumeration literal and register it in the repository
        RefEnumImpl impl = new RefEnumImpl(
                new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),  
                name  
                );

        if (impl != null)
        {
            List list = new LinkedList();
            list.add(impl);
            ___repository.insertM1(list);
        }

        return impl;
    }

    /**
     * By default, no associations container is provided.
     */

    public AssociationsContainer get___AssociationsContainer() 
    {
        return null;
    }


    public void deleteInstance(final RefBaseObject rbo) 
    {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }


    public void deleteInstances() 
    {
        ___repository.deleteM1( this.refAllOfClass() ); 
        ___refInstances.clear();
    } 

    static Class classForName(final String className) 
    {
        try 
        {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
