/*
 * Mutable holder for a connection factory provider descriptor backed by an SJO file. It adds a
 * user name and password to the file name, content, library, version and label fields. Every field
 * has a setter, so an instance can be filled entirely after the no-argument constructor.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings {
   
   private java.lang.String SJOFileName = null;
   /**
    * User name and password have no constructor parameter and stay null until their setters are
    * called.
    */
   private java.lang.String UserName = null;
   private java.lang.String Password = null;
   private java.lang.String LibraryName = null;
	private java.lang.String Version = null;
   /**
    * Stored and returned by reference, without a copy, so the array a caller passes in stays
    * shared with this object.
    */
   private byte[] SJOFileContent = null;
	private java.lang.String Caption = null;
   private java.lang.String Description = null;
   private java.lang.String ElementName = null;
   
   public SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings(){
      super();
   }

   /**
    * Fills only version, caption, description and element name; file name, content, credentials
    * and library name remain null.
    */
   public SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings(java.lang.String Version, java.lang.String Caption, java.lang.String Description, java.lang.String ElementName){
      this.Version = Version;
		this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }

   public java.lang.String getSJOFileName(){
      return this.SJOFileName; 
   }
   
   public byte[] getSJOFileContent(){
      return this.SJOFileContent; 
   }

   public java.lang.String getUserName(){
      return this.UserName; 
   }
   
   public java.lang.String getPassword(){
      return this.Password; 
   }

   public java.lang.String getLibraryName(){
      return this.LibraryName; 
   }

   public java.lang.String getCaption(){
		return this.Caption;
	}
	
	public java.lang.String getDescription(){
		return this.Description;
	}
	
	public java.lang.String getElementName(){
		return this.ElementName;
	}  

   public void setSJOFileName(java.lang.String fileName){
      this.SJOFileName = fileName; 
   }
   
   public void setSJOFileContent(byte[] fileContent){
      this.SJOFileContent = fileContent; 
   }
   
   public void setUserName(java.lang.String userName){
      this.UserName = userName; 
   }
   
   public void setPassword(java.lang.String password){
      this.Password = password; 
   }
   
   public void setLibraryName(java.lang.String libraryName){
      this.LibraryName = libraryName; 
   }
   
   public void setCaption(java.lang.String caption){
      this.Caption = caption; 
   }
   
   public void setDescription(java.lang.String description){
		this.Description = description;
	}

   public void setElementName(java.lang.String elementName){
		this.ElementName = elementName;
   }
	
	public java.lang.String getVersion(){
		return this.Version;
	}
	
	public void setVersion(java.lang.String version){
		this.Version = version;
   }

}
