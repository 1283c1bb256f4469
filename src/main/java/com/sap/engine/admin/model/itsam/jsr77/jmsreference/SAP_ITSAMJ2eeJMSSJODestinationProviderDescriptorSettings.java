/*
 * Mutable holder for a destination provider descriptor backed by an SJO file: file name, file
 * content, library name, version, caption, description and element name. The four-argument
 * constructor fills version and the three text labels. File name, content and library name are set
 * only through setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings {
   
   private java.lang.String SJOFileName = null;
   private java.lang.String LibraryName = null;
	private java.lang.String Version = null;
   /**
    * The setter stores the caller's array itself and the getter hands back that same array, so a
    * change made through either reference is seen by every holder of it.
    */
   private byte[] SJOFileContent = null;
	private java.lang.String Caption = null;
   private java.lang.String Description = null;
   private java.lang.String ElementName = null;
   
   public SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings(){
      super();
   }

   /**
    * Leaves SJOFileName, LibraryName and SJOFileContent null; set them afterwards where they are
    * needed.
    */
   public SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings(java.lang.String Version, java.lang.String Caption, java.lang.String Description, java.lang.String ElementName){
      this.Version = Version;
		this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }

   public java.lang.String getSJOFileName(){
      return this.SJOFileName; 
   }
   
   public java.lang.String getLibraryName(){
      return this.LibraryName; 
   }
	
	public void setLibraryName(java.lang.String LibraryName){
      this.LibraryName = LibraryName; 
   }
	
	public java.lang.String getVersion(){
		return this.Version;
	}
   
   public byte[] getSJOFileContent(){
      return this.SJOFileContent; 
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
   
   public void setCaption(java.lang.String caption){
      this.Caption = caption; 
   }
   
   public void setDescription(java.lang.String description){
		this.Description = description;
	}

   public void setElementName(java.lang.String elementName){
		this.ElementName = elementName;
   }
	
	public void setVersion(java.lang.String version){
		this.Version = version;
   }

}
