package com.sap.engine.services.ejb.entity.pm.multiple;

/**
 *  Runnable that loads the elements of the collection.
 */
public class LoadingThread implements Runnable {

  private ReferenceCollection coll;

  public LoadingThread(ReferenceCollection coll){
    this.coll = coll;
  }

  public void run() {
    coll.loadCollection();
  }

}
