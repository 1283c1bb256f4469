/*
 * Builds the module-level model from annotation scan results. The constructor creates a ModuleImpl
 * marked as annotation-sourced. It finds the scanned file whose name equals the module name and
 * caches that file's class-level annotations for application exceptions, stateless, stateful and
 * message-driven beans. process then sets the EJB version and walks those four caches, handing
 * each annotation record to a dedicated builder and adding the result to the module. Warnings from
 * every child builder are merged into the one list process returns. The caches are filled only in
 * the constructor, so process sees only what was scanned when the builder was created.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.impl.ApplicationExceptionImpl;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.file.FileInfo;
import com.sap.lib.javalang.file.FolderInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ModuleBuilder extends ModelElementAnnotationBuilder
{
  /**
   * Each of the four arrays holds the values of the class-level annotation map for one filter. The
   * process methods read only element 0, cast to a Collection of AnnotationRecord. After the
   * constructor returns, none of them is null, though they may be empty.
   */
  private Object[] applicationExceptionsAnnotations;
  private Object[] statelessAnnotations;
  private Object[] statefulAnnotations;
  private Object[] mdbAnnotations;
  
  
  public ModuleBuilder(ApplicationIdentityImpl appIdentity, String moduleName, ReadResult _annotationsMetadata)
  {
    super(_annotationsMetadata);
    
    // The model element must be set first, because getModuleImpl casts the built element and the
    // lines below depend on it.
    this.setModelElement(new ModuleImpl(appIdentity, moduleName));
    getModuleImpl().getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.annotation);
    getModuleImpl().setAnnotationsMetadata(_annotationsMetadata); 
    
    // Must follow the ModuleImpl creation, because the filter compares file names against
    // getModuleImpl().getModuleName().
    filterEntryPointsAnnotationsOfRelatedModule(_annotationsMetadata);
    
    this.setName("Module annotation builder for module " + this.getModuleImpl());
  }
  
  private void filterEntryPointsAnnotationsOfRelatedModule(ReadResult metadata)
  {
    FileInfo[] modules = metadata.getProcessedFiles();

    // A single folder among the processed files is treated as an enclosing archive, and matching
    // runs against its children instead. For example, one folder holding a.jar and b.war makes
    // those two the candidates.
    if (modules != null && modules.length == 1 && modules[0] instanceof FolderInfo)
    {
      // the module is packaged in an ear; look at the files inside it

      FolderInfo ear = (FolderInfo) metadata.getProcessedFiles()[0];
      modules = ear.getFiles();
    }

    FileInfo relatedModule = null;
    // Matching is an exact, case-sensitive name comparison. The first match wins, and later files
    // with the same name are ignored.
    for ( FileInfo module : modules )
    {
       if (module.getName().equals(this.getModuleImpl().getModuleName()) )
       {
         relatedModule = module;
         break;
       }      
    }
    
    // With no matching file, every cache becomes an empty array, so process adds no beans or
    // exceptions for this module.
    if (relatedModule != null)
    {  
      applicationExceptionsAnnotations = relatedModule.getClassLevelAnnotations(AnnotationFilters.APPLICATION_EXCEPTION).values().toArray();
      statelessAnnotations = relatedModule.getClassLevelAnnotations(AnnotationFilters.STATELESS).values().toArray();
      statefulAnnotations = relatedModule.getClassLevelAnnotations(AnnotationFilters.STATEFUL).values().toArray();
      mdbAnnotations = relatedModule.getClassLevelAnnotations(AnnotationFilters.MESSAGE_DRIVEN).values().toArray();
    }
    else
    {
      applicationExceptionsAnnotations = new Object[0];
      statelessAnnotations = new Object[0];
      statefulAnnotations = new Object[0];
      mdbAnnotations = new Object[0];
    }
  }
  
  /**
   * Returns the element created in the constructor. The cast holds because a ModuleImpl is the
   * model element set here.
   */
  public ModuleImpl getModuleImpl()
  {
    return (ModuleImpl) this.getBuiltModelElement(); 
  }
  
  
  /**
   * Runs four passes in a fixed order: stateless, stateful, message-driven, then application
   * exceptions. All of them append to one list, and a ModelException from any child builder stops
   * the remaining passes.
   */
  @Override
  public List process() throws ModelException
  {
    List warnings = new ArrayList();
    
    // TODO: maybe Module should not have EJBVersion
    getModuleImpl().setEJBVersion(EJBVersion.version_3_0);
    
    processStatelessBeans(warnings);
    
    processStatefulBeans(warnings);
    
    processMessageDrivenBeans(warnings);
    
    processApplicationExceptions(warnings);
    
    return warnings;
  }
  
 

  private void processApplicationExceptions(List warnings) throws ModelException
  {
    Object[] arr = this.applicationExceptionsAnnotations;
    
    if ( arr.length > 0)
    {
      // Only the first map value is read, and each of its elements is cast to AnnotationRecord.
      Collection classInfoObjectsOfApplicationExceptions = (Collection) arr[0];
      
      Iterator appExceptionsIterator = classInfoObjectsOfApplicationExceptions.iterator();
      // The holder gets the result list as its warning storage for the whole loop, so every add
      // below runs with that storage attached.
      getModuleImpl().getApplicationExceptionsHolder().setWarningStorage(warnings);
      while (appExceptionsIterator.hasNext())
      {
        AnnotationRecord appExceptionAnnotation = (AnnotationRecord) appExceptionsIterator.next();
        
        ApplicationExceptionBuilder aeBuilder = new ApplicationExceptionBuilder(appExceptionAnnotation, getModuleImpl());
        
        warnings.addAll(aeBuilder.process());
        
        ApplicationExceptionImpl ae = aeBuilder.getApplicationException();
        
        getModuleImpl().getApplicationExceptionsHolder().add(ae);
      }
      
      // Copies the holder's collected warnings into the result, then sets the storage to null so
      // that later adds to the holder are no longer tied to this call's list.
      warnings.addAll(getModuleImpl().getApplicationExceptionsHolder().getWarnings());
      getModuleImpl().getApplicationExceptionsHolder().setWarningStorage(null);
    }
  }
  
  private void processStatelessBeans(List warnings) throws ModelException
  {
    Object[] arr = this.statelessAnnotations;
    if ( arr.length > 0 )
    {
      Collection classInfoObjectsOfStatelessBeans = (Collection) arr[0];
      
      Iterator beanClassesIterator = classInfoObjectsOfStatelessBeans.iterator();
      while (beanClassesIterator.hasNext())
      {
        AnnotationRecord statelessAnnotation = (AnnotationRecord) beanClassesIterator.next();
        
        // The record's owner is cast to ClassInfo, so the annotation is expected to sit on a
        // class.
        ClassInfo classInfoObject = (ClassInfo) statelessAnnotation.getOwner();
        
        AnnotationRecord.NamedMember beanNameMember = statelessAnnotation.getMember("name");
        
        String beanClass = classInfoObject.getName();
        // The bean name is the annotation's name member when present. Otherwise it is the class
        // name's suffix after the last dot, so a.b.OrderBean becomes OrderBean.
        String beanName = (beanNameMember != null) ? beanNameMember.getStringValue() : ClassUtils.getSuffixAfterLastDot(beanClass);

        StatelessSessionBeanImpl statelessBean = new StatelessSessionBeanImpl(getModuleImpl(), beanName, beanClass);
        
        StatelessSessionBeanBuilder sbBuilder = new StatelessSessionBeanBuilder(classInfoObject, statelessAnnotation, statelessBean, getAnnotationsMetadata());
        
        warnings.addAll(sbBuilder.process());
       
        // The module registers the bean returned by the builder, not the local instance passed
        // into it.
        getModuleImpl().addBean(sbBuilder.getBeanImpl());
      }
    }
  }
  
  private void processStatefulBeans(List warnings) throws ModelException
  {
    Object[] arr = this.statefulAnnotations;
    if ( arr.length > 0 )
    {
      Collection classInfoObjectsOfStatefulBeans = (Collection) arr[0];
      
      Iterator beanClassesIterator = classInfoObjectsOfStatefulBeans.iterator();
      
      while (beanClassesIterator.hasNext())
      {
        AnnotationRecord statefulAnnotation = (AnnotationRecord) beanClassesIterator.next();
        
        ClassInfo classInfoObject = (ClassInfo) statefulAnnotation.getOwner();
        
        AnnotationRecord.NamedMember beanNameMember = statefulAnnotation.getMember("name");
        
        String beanClass = classInfoObject.getName();
        // Same naming rule as for stateless beans: an explicit name member wins, otherwise the
        // simple class name is used.
        String beanName = (beanNameMember != null) ? beanNameMember.getStringValue() : ClassUtils.getSuffixAfterLastDot(beanClass);

        StatefulSessionBeanImpl statefulBean = new StatefulSessionBeanImpl(getModuleImpl(), beanName, beanClass);
        
        StatefulSessionBeanBuilder sbBuilder = new StatefulSessionBeanBuilder(classInfoObject, statefulAnnotation, statefulBean, getAnnotationsMetadata());
        
        warnings.addAll(sbBuilder.process());
       
        getModuleImpl().addBean(sbBuilder.getBeanImpl());
      }
    }
  }
  
  private void processMessageDrivenBeans(List warnings) throws ModelException
  {
    Object[] arr = this.mdbAnnotations;
    if ( arr.length > 0 )
    {
      Collection classInfoObjectsOfMessageBeans = (Collection) arr[0];
      
      Iterator beanClassesIterator = classInfoObjectsOfMessageBeans.iterator();
      while (beanClassesIterator.hasNext())
      {
        AnnotationRecord messageDrivenAnnotation = (AnnotationRecord) beanClassesIterator.next();
        
        ClassInfo classInfoObject = (ClassInfo) messageDrivenAnnotation.getOwner();
        
        AnnotationRecord.NamedMember beanNameMember = messageDrivenAnnotation.getMember("name");
        
        String beanClass = classInfoObject.getName();
        String beanName = (beanNameMember != null) ? beanNameMember.getStringValue() : ClassUtils.getSuffixAfterLastDot(beanClass);
        
        MessageBeanImpl msgBean = new MessageBeanImpl(getModuleImpl(), beanName, beanClass);
        
        // Unlike the session-bean builders, this one receives no ClassInfo and works from the
        // annotation record and the scan metadata.
        MessageBeanBuilder msgBuilder = new MessageBeanBuilder(messageDrivenAnnotation, msgBean, getAnnotationsMetadata());
        
        warnings.addAll(msgBuilder.process());
        
        MessageBeanImpl mb = msgBuilder.getMessageBean();
        
        getModuleImpl().addBean(mb);
      }
    }
  }
}
