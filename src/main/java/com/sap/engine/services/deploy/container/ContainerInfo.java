package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.container.rtgen.Generator;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.CAConvertor;

import java.io.Serializable;

/**
 * General information about a container.
 */
public class ContainerInfo implements Serializable {

  private static final long serialVersionUID = 2422504036739970918L;

  /**
   * Priorities run from 0 to 100 inclusive. setPriority enforces this range.
   */
  public static final int MIN_PRIORITY = 0;
  public static final int MAX_PRIORITY = 100;
  public static final int NORM_PRIORITY = 35;

  private String name;
  private boolean isJ2EEContainer;
  private String j2eeModuleName;
  private String moduleName;
  private int priority = MIN_PRIORITY;
  /**
   * Any negative value means unset, and getClassLoadPriority then falls back to the priority.
   */
  private int classLoadPriority = -1; // not set.
  private String[] fileNames;
  private String[] fileExtensions;
  private String[] conditionalFileNames;
  private String[] resourceTypes = null;
  private String[] softwareTypes = null;
  protected Generator generator;
  protected ModuleDetector moduleDetecter;
  private boolean supportsSingleFileUpdate = false;
  private boolean supportsLazyStart = false;
  /**
   * Parallel start-up defaults to supported, unlike the other capability flags, which default to
   * false.
   */
  private boolean supportingParallelism = true;
  private boolean needStartInitially = false;

  private Component component = null;

  private String[] softwareSubTypes = null;

  private boolean isContentHandler = false;

  public boolean isContentHandler() {
    return isContentHandler;
  }

  public void setContentHandler(boolean isContentHandler) {
    this.isContentHandler = isContentHandler;
  }

  /**
   * @return null if container doesn't support software sub types.
   */
  public String[] getSoftwareSubTypes() {
    return softwareSubTypes;
  }

  /**
   * File extensions or other file related information. 
   */
  public void setSoftwareSubTypes(String[] softwareSubTypes) {
    this.softwareSubTypes = softwareSubTypes;
  }

  public Component getComponent(){
    return component;
  }

  public void setComponent(Component component){
    this.component = component;
  }

  /**
   * Container name.
   * 
   * @return
   */
  public String getName() {
    return name;
  }

  /**
   * Sets container name.
   * 
   * @param name
   *          container name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets service name.
   * 
   * @param sName
   *          service name
   */
  public void setServiceName(String sName) {
    // This replaces any component set earlier with a SERVICE component of the given name.
    this.setComponent(new Component(sName, ComponentReference.SERVICE));
  }

  /**
   * Returns container (service) name.
   * 
   * @return container name
   */
  public String getServiceName() {
    // The name of whatever component was set is returned, even if it is not a service. Null is
    // returned when no component is set.
    if(this.component != null)
      return this.component.getName();
    return null;
  }

  /**
   * This method is used only for non j2ee containers
   * 
   * Gets non j2ee module name that provides this container.
   * 
   * @return
   */
  public String getModuleName() {
    return moduleName;
  }

  /**
   * This method is used only for non j2ee containers
   * 
   * Sets non j2ee module name that provides this container.
   * 
   * @param moduleName
   */
  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  /**
   * Gets value that defines the type of provider.
   * 
   * @return true if provider is a J2EE module.
   */
  public boolean isJ2EEContainer() {
    return isJ2EEContainer;
  }

  /**
   * Sets value that defines container type.
   * 
   * @param isJ2EEContainer
   *          true if container is J2EE type.
   */
  public void setJ2EEContainer(boolean isJ2EEContainer) {
    this.isJ2EEContainer = isJ2EEContainer;
  }

  /**
   * This method is used only for j2ee containers
   * 
   * Gets j2ee module name that provides this container.
   * 
   * @return
   */
  public String getJ2EEModuleName() {
    return j2eeModuleName;
  }

  /**
   * This method is used only for j2ee containers
   * 
   * Sets j2ee module name that provides this container.
   * 
   * @param j2eeModuleName
   *          j2ee module name
   */
  public void setJ2EEModuleName(String j2eeModuleName) {
    this.j2eeModuleName = j2eeModuleName;
  }

  /**
   * Gets the file extensions supported by the container.
   * 
   * @return the file extensions.
   */
  public String[] getFileExtensions() {
    return fileExtensions;
  }

  /**
   * Sets the file extensions supported by the container.
   * 
   * @param fileExtensions
   */
  public void setFileExtensions(String[] fileExtensions) {
    this.fileExtensions = fileExtensions;
  }

  /**
   * This method is used only for non j2ee module
   * 
   * Gets the file names supported by the container.
   * 
   * @return the file names.
   */
  public String[] getFileNames() {
    return fileNames;
  }

  /**
   * This method is used only for non j2ee module
   * 
   * Sets the file names supported by the container.
   * 
   * @param fileNames
   */
  public void setFileNames(String[] fileNames) {
    this.fileNames = fileNames;
  }

  /**
   * returns the names of conditional package items
   * 
   * @return String[]
   */
  public String[] getConditionalFileNames() {
    return conditionalFileNames;
  }

  /**
   * sets the names of conditional package items
   * 
   * @param fileNames
   */
  public void setConditionalFileNames(String[] fileNames) {
    this.conditionalFileNames = fileNames;
  }

  /**
   * Returns whether the container supports single file updates.
   * 
   * @return
   */
  public boolean isSupportingSingleFileUpdate() {
    return supportsSingleFileUpdate;
  }

  /**
   * A container can support single file updates.
   * 
   * @param value
   */
  public void setSupportingSingleFileUpdate(boolean value) {
    this.supportsSingleFileUpdate = value;
  }

  /**
   * Returns resource types which container handles.
   * 
   * @return
   */
  public String[] getResourceTypes() {
    return resourceTypes;
  }

  /**
   * Sets resource types which container handles.
   * 
   * @param resTypes
   *          Resource types
   */
  public void setResourceTypes(String[] resTypes) {
    this.resourceTypes = resTypes;
  }

  /**
   * Sets value that defines container Priority.
   * 
   * @param priority
   *          container priority
   */
  public void setPriority(int priority) {
    // A value outside 0 to 100 is ignored silently and the previous priority is kept. For example,
    // setPriority(150) leaves the default 0 in place.
    if ((priority >= MIN_PRIORITY) && (priority <= MAX_PRIORITY)) {
      this.priority = priority;
    }
  }

  /**
   * Returns value that defines container Priority.
   * 
   * @return Container Priority
   */
  public int getPriority() {
    return priority;
  }

  /**
   * returns container Class Load Priority, or the container Priority if it is not set
   * 
   * @return
   */
  public int getClassLoadPriority(){
    // For example, with classLoadPriority -1 and priority 35, this returns 35.
    // setClassLoadPriority applies no range check, so any value of 0 or more is returned as given.
    if (classLoadPriority < 0) {
      return this.getPriority(); 
    }
    return classLoadPriority;
  }

  /**
   *  Sets container Class Load Priority, default -1 not set 
   *  
   * @param classLoadPriority
   */
  public void setClassLoadPriority(int classLoadPriority) {
    this.classLoadPriority = classLoadPriority;
  }

  /**
   * Returns if it is supporting Lazy start.
   * 
   * @return true if lazy start is supported
   */
  public boolean isSupportingLazyStart() {
    return supportsLazyStart;
  }

  /**
   * Allows container implementation to define whenever it supports lazy start
   * now for the specified application. By default this method call <code>isSupportingLazyStart</code>
   * of ContainerInfo.  
   * 
   * @param appName the application name.
   * 
   * @return true if it supports lazy start now.
   */
  public boolean isSupportingLazyStart(String appName) {
    // The default ignores appName. Overrides may decide per application.
    return this.isSupportingLazyStart();
  }

  /**
   * Sets if supports lazy start.
   * 
   * @param supportsLazyStart
   */
  public void setSupportingLazyStart(boolean supportsLazyStart) {
    this.supportsLazyStart = supportsLazyStart;
  }

  /**
   * Sets software types which container handles. Example
   * j2ee,ear,war,jar,ejb,rar etc
   * 
   * @param softwareTypes
   *          software type which the container supports
   */
  public void setSoftwareTypes(String[] softwareTypes) {
    this.softwareTypes = softwareTypes;
  }

  /**
   * Returns software types which container handles. Example
   * j2ee,ear,war,jar,ejb,rar etc
   * 
   * @return String [] software type which the container supports
   */
  public String[] getSoftwareTypes() {
    return softwareTypes;
  }

  /**
   * Returns boolean value whenever the software type is supported, compared
   * case insensitively with the software types of the container.
   * 
   * @param softType
   *          software type
   * @return <code>true</code> if supports software type, otherwise <code>false</code>
   */
  public boolean isSoftwareTypeSupported(String softType) {
    // A null type, or a container with no software types, is never supported. Types are compared
    // ignoring case, and a null entry in the array would throw.
    if (softType != null) {
      if (getSoftwareTypes() == null) {
        return false;
      }
      for (int i = 0; i < getSoftwareTypes().length; i++) {
        if (getSoftwareTypes()[i].equalsIgnoreCase(softType)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Returns boolean value whenever the software type is supported or one of the file extensions
   * of the container matches softSubType (with or without a leading dot), ignoring case.
   * 
   * @param softType
   *          software type
   * @param softSubType
   *          software sub type
   * @return <code>true</code> if supports software type, otherwise <code>false</code>
   */
  public boolean isSoftwareTypeSupported(String softType, String softSubType) {
    // A matching software type is enough, and the extensions are only consulted when it fails.
    if(isSoftwareTypeSupported(softType)) {
      return true;
    }

    // The subtype must be given without a dot. With extensions {".war", "jar"}, "WAR" matches the
    // first and "Jar" the second, but ".jar" matches neither.
    if(softSubType != null && getFileExtensions()!=null) {
      for(int i=0; i<getFileExtensions().length; i++) {
        if(getFileExtensions()[i].startsWith(".")) {
          if(getFileExtensions()[i].equalsIgnoreCase("."+softSubType)) {
            return true;
          }
        } else if(getFileExtensions()[i].equalsIgnoreCase(softSubType)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Returns generator instance of the container
   * 
   * @return Generator
   */
  public Generator getGenerator() {
    return this.generator;
  }

  /**
   * Sets generator of the container
   * 
   * @see Generator
   * @param aGenerator
   */
  public void setGenerator(Generator aGenerator) {
    this.generator = aGenerator;
  }

  /**
   * Returns module detecter instance of the container
   * 
   * @return ModuleDetector
   */
  public ModuleDetector getModuleDetector() {
    return this.moduleDetecter;
  }

  /**
   * Sets module detecter of the container
   * 
   * @see ModuleDetector
   * @param aModuleDetected
   */
  public void setModuleDetector(ModuleDetector aModuleDetected) {
    this.moduleDetecter = aModuleDetected;
  }

  /**
   * Tells whether the container supports parallel start-up
   * 
   * @return true if container supports parallel start
   */
  public boolean isSupportingParallelism() {
    return this.supportingParallelism;
  }

  /**
   * Sets whether the container supports parallel start-up
   * @param supportingParallelism
   */
  public void setSupportingParallelism(boolean supportingParallelism) {
    this.supportingParallelism = supportingParallelism;
  }

  /**
   * Methods checks if the updated container needs to start initially
   * 
   * @return boolean value whether the container needs to start initially
   */
  public boolean isNeedStartInitially() {
    return needStartInitially;
  }

  /**
   * sets the flag if the updated container needs to start in the beginnning 
   *
   * @param needStartInitially whether the container needs to start initially
   */
  public void setNeedStartInitially(boolean needStartInitially) {
    this.needStartInitially = needStartInitially;
  }

  /**
   * Describes the container without its generator and module detecter.
   * 
   */
  public String toStringSimple() {
    StringBuilder sb = new StringBuilder();
    sb.append("ContainerName: ").append(this.getName()).append(CAConstants.EOL);
    // For J2EE containers the empty prefix leaves a double space before "Java EE container".
    sb.append("Type: ").append(this.isJ2EEContainer() ? "" : "non").append(" Java EE container").append(CAConstants.EOL);
    sb.append("Provided by service: ").append(this.getServiceName()).append(CAConstants.EOL);
    sb.append("Deploys component  : ").append(this.isJ2EEContainer() ? this.getJ2EEModuleName() : this.getModuleName()).append(CAConstants.EOL);
    sb.append("Priority: ").append(this.getPriority()).append(CAConstants.EOL);
    sb.append("Class loading Priority: ").append(this.getClassLoadPriority()).append(CAConstants.EOL);
    sb.append("Deploys specific files: ").append(CAConvertor.toString(this.getFileNames(), "")).append(CAConstants.EOL);
    sb.append("Deploys files with specific extensions: ").append(CAConvertor.toString(this.getFileExtensions(), "")).append(CAConstants.EOL);
    sb.append("Handles resources of type: ").append(CAConvertor.toString(this.getResourceTypes(), "")).append(CAConstants.EOL);
    sb.append("Deploys components of software type: ").append(CAConvertor.toString(this.getSoftwareTypes(), "")).append(CAConstants.EOL);
    sb.append("isSupportingSingleFileUpdate: ").append(this.isSupportingSingleFileUpdate()).append(CAConstants.EOL);
    // Only the general lazy-start flag is shown. The per-application overload is not evaluated
    // here.
    sb.append("isSupportingLazyStart:        ").append(this.isSupportingLazyStart()).append(" (How about a specific application?)").append(CAConstants.EOL);
    sb.append("isSupportingParallelism:      ").append(this.isSupportingParallelism()).append(CAConstants.EOL);
    sb.append("needStartInitially: ").append(this.isNeedStartInitially()).append(CAConstants.EOL);
    sb.append("ConditionalFileNames: ").append(CAConvertor.toString(this.getConditionalFileNames(), "")).append(CAConstants.EOL);
    sb.append("Supports Software Subtypes: ").append(CAConvertor.toString(this.getSoftwareSubTypes(), "")).append(CAConstants.EOL);
    sb.append("Is ContentHandler: ").append(this.isContentHandler()).append(CAConstants.EOL);
    return sb.toString();
  }

  @Override
  public String toString(){
      StringBuilder sb = new StringBuilder();
      sb.append(this.toStringSimple());
      sb.append("Generator: ").append(this.getGenerator()).append(CAConstants.EOL);
      sb.append("Module Detecter: ").append(this.getModuleDetector()).append(CAConstants.EOL);
      return sb.toString();
  }
}
