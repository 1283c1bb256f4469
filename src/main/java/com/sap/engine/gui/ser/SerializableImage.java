package com.sap.engine.gui.ser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * A serializable wrapper for the ImageIcon.
 */
 
public class SerializableImage implements Serializable {

  /** java 2 rules for serialization */
  final static long serialVersionUID = 100600685252571804l;
  /** name of the image file */
  public String imageFileName;
  /** content of the image file */
  public byte [] imageData;

  public SerializableImage () {
  }

  public SerializableImage (String imageFileName) {
    initImageData (imageFileName);
  }

  /**
   * On a null name, a missing file or a read error, imageData becomes null and imageFileName still
   * keeps the given name.
   */
  protected void initImageData (String imageFileName) {
    this.imageFileName = imageFileName;

    if (imageFileName == null) {
      imageData = null;
      return;
    }

    File f = new File (imageFileName);
    if (f.exists ()) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream (f);
        // The buffer is sized by available(), and a single read() fills it; for a plain file this
        // normally reads the whole file.
        imageData = new byte [fis.available ()];
        fis.read (imageData);
        fis.close ();
      } catch (IOException ioe) {
        if (fis != null) {
          try {
            fis.close ();
          } catch (IOException ee) {}
        }
        imageData = null;
      }
    } else {
      imageData = null;
    }
  }

  /**
   * Gets an ImageIcon object according to the content of this SerializableImage
   *
   * @return ImageIcon object created from the content of this SerializableImage
   */
  public ImageIcon getImageIcon () {
    if (imageData != null) {
      return new ImageIcon (imageData);
    }
    return null;
  }

  /**
   * Gets an ImageIcon object according to the content of the specified image file
   *
   * @param   imageFileName     the name of the image file
   * @return ImageIcon object created from the content of this SerializableImage
   */
  public ImageIcon getImageIcon (String imageFileName) {
    // Replaces this object's name and data with those of the given file; it is not a lookup that
    // leaves the object unchanged.
    initImageData (imageFileName);
    if (imageData != null) {
      return new ImageIcon (imageData);
    }
    return null;
  }
  /**
   * Return image file name
   *
   * @return imageFileName
   */
  public String getIconName () {
    return imageFileName;
  }
  /**
   * Create a copy of this object
   *
   * @return a copy of this object
   */
  public Object clone () {
    SerializableImage si = new SerializableImage ();

    si.imageFileName = imageFileName;
    if (imageData == null) {
      si.imageData = null;
    } else {
      // The byte array is copied, so the clone and the original do not share image data.
      si.imageData = new byte [imageData.length];
      System.arraycopy (imageData, 0, si.imageData, 0, imageData.length);
    }
    return si;
  }
  /**
   * Does the image represented by this object equal to that represented by the specified object.
   * This means that both have the same file name and the same content.
   *
   * @return true or false depending on equality of SerializableImage object
   */
  public boolean equals (Object ob) {
    if (ob == null)
      return false;

    if (ob instanceof SerializableImage) {
      SerializableImage si = (SerializableImage) ob;

      if (imageFileName != null) {
        if (si.imageFileName == null)
          return false;
        if (!imageFileName.equals (si.imageFileName))
          return false;
      } else {
        if (si.imageFileName != null)
          return false;
      }

      if (imageData != null) {
        if (si.imageData == null)
          return false;

        if (imageData.length != si.imageData.length)
          return false;

        for (int i = 0; i < imageData.length; i++) {
          if (imageData [i] != si.imageData [i])
            return false;
        }

        return true;
      } else {
        if (si.imageData != null)
          return false;
        return true;
      }
    } else {
      return false;
    }
  }
  /**
   * Returns a hash code based on the image file name, consistent with equals
   *
   * @return the hash code of this object
   */
  public int hashCode () {
    return imageFileName == null ? 0 : imageFileName.hashCode ();
  }
}
