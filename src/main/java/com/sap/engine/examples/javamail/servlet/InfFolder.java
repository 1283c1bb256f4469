package com.sap.engine.examples.javamail.servlet;

// this class is for internal use; it is not an example, therefore it will not be described here

public class InfFolder {

    public String fullName = null;
    public boolean isOpen = false;   // indicates whether or not this folder is open

    public InfFolder(String name, boolean openFlag) {
	fullName  = name;
	isOpen    = openFlag;
    }

    public void changeOpenFlag(){ 
	isOpen = !isOpen;
    }
}
