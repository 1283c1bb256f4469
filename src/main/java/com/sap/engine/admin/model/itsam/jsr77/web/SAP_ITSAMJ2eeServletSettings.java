/*
 * Describes one servlet's settings: its display name, class name, JSP file, load-on-startup value,
 * initial parameters as SAP_ITSAMJ2eeProperty pairs, and a caption, description and element name.
 * Values are set only through the eight-argument constructor and read through getters.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeServletSettings{
  private String DisplayName = null ;
  private String ClassName = null ;
  private String JSPFile = null ;
  /**
   * Defaults to 0 under the no-argument constructor.
   */
  private int LoadOnStartup ;
  /**
   * Null under the no-argument constructor, so readers must handle a missing array.
   */
  private SAP_ITSAMJ2eeProperty[] InitialParameters ;
  private String Caption = null ;
  private String Description = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeServletSettings(){
  }

  public SAP_ITSAMJ2eeServletSettings( String DisplayName, 
                        String ClassName, 
                        String JSPFile, 
                        int LoadOnStartup, 
                        SAP_ITSAMJ2eeProperty[] InitialParameters, 
                        String Caption, 
                        String Description, 
                        String ElementName ){
    this.DisplayName = DisplayName;
    this.ClassName = ClassName;
    this.JSPFile = JSPFile;
    this.LoadOnStartup = LoadOnStartup;
    // Stores the caller's array itself, so later changes to its elements show through
    // getInitialParameters.
    this.InitialParameters = InitialParameters;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getDisplayName(){
    return DisplayName;
  }

  public String getClassName(){
    return ClassName;
  }

  public String getJSPFile(){
    return JSPFile;
  }

  public int getLoadOnStartup(){
    return LoadOnStartup;
  }

  public SAP_ITSAMJ2eeProperty[] getInitialParameters(){
    return InitialParameters;
  }

  public String getCaption(){
    return Caption;
  }

  public String getDescription(){
    return Description;
  }

  public String getElementName(){
    return ElementName;
  }
}
