/*
 * Reads an image resource from the class path into memory and builds an AWT image from its bytes,
 * returning null if the resource is missing or reading fails. Because the toolkit may decode the
 * image later, callers can pass the result to waitForImage to block until it is ready.
 */
package com.sap.miniapps.graphics;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ImageLoader {

	public static final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/ImageLoader.java#2 $";

	public static Image loadImage(Component component, String imageName) {
		Image image = null;
		try {
			// The lookup uses the class loader of the component's class, so the name is resolved
			// against that class path.
			InputStream imageStream = component.getClass().getClassLoader().getResourceAsStream(imageName);
			if (imageStream == null) {
				System.err.println("Image not found");
				return null;
			}
			
			try {
			ByteArrayOutputStream imageBuffer = new ByteArrayOutputStream();
			
			byte imageBytes[] = new byte[ 256 ];
			int readBytes;
			
			// Reading stops at the first read that returns 0 or -1; the stream is closed afterwards.
			while ((readBytes = imageStream.read(imageBytes)) > 0) {
				imageBuffer.write(imageBytes, 0, readBytes);
			}
			
			imageBytes = imageBuffer.toByteArray();
			image = Toolkit.getDefaultToolkit().createImage(imageBytes, 0 , imageBytes.length);
			}
			finally {
				imageStream.close();
			}
		}
		catch (IOException e) {
			System.err.println("Unable to read image");
			e.printStackTrace();
		}

		return image;
	}

	//waits for the image to load by checking via the media tracker
	public static void waitForImage(Component component, Image image) {
		MediaTracker mediaTracker = new MediaTracker(component);
		mediaTracker.addImage(image, 0);
		try {
			// This blocks until every image under ID 0 finishes or fails; if interrupted, it
			// returns early and the image may be incomplete.
			mediaTracker.waitForID(0);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
