package org.omg.cwm.objectmodel.core;

/** 
* A Subsystem is both a package and a classifier.
*/
public interface Subsystem
extends MOFPackage,Classifier{
}
