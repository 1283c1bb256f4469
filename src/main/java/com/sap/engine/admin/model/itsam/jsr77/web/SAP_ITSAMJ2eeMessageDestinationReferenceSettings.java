/*
 * Describes one message destination reference as its description, name, JNDI name, type, usage,
 * link, caption and element name, all held as Strings. They are set only by the eight-argument
 * constructor, which takes the description first and the caption seventh, and are read back
 * through getters. With no setters, the no-argument constructor leaves every field null.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeMessageDestinationReferenceSettings{
  private String Description = null ;
  private String Name = null ;
  private String JNDIName = null ;
  private String Type = null ;
  private String Usage = null ;
  /**
   * Held as given, with no check that it names an existing destination.
   */
  private String Link = null ;
  private String Caption = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeMessageDestinationReferenceSettings(){
  }

  public SAP_ITSAMJ2eeMessageDestinationReferenceSettings( String Description, 
                                            String Name, 
                                            String JNDIName, 
                                            String Type, 
                                            String Usage, 
                                            String Link, 
                                            String Caption, 
                                            String ElementName ){
    this.Description = Description;
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Type = Type;
    this.Usage = Usage;
    this.Link = Link;
    this.Caption = Caption;
    this.ElementName = ElementName;
  }

  public String getDescription(){
    return Description;
  }

  public String getName(){
    return Name;
  }

  public String getJNDIName(){
    return JNDIName;
  }

  public String getType(){
    return Type;
  }

  public String getUsage(){
    return Usage;
  }

  public String getLink(){
    return Link;
  }

  public String getCaption(){
    return Caption;
  }

  public String getElementName(){
    return ElementName;
  }
}
