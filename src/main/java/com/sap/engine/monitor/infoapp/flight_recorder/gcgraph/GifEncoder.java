package com.sap.engine.monitor.infoapp.flight_recorder.gcgraph;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;

public class GifEncoder {

  /**
   * GIF signature and version
   **/
  private static final byte[] specnum = {'G', 'I', 'F', '8', '7', 'a'};

  /**
   * encode the image to a GIF stream
   *
   */
  public void encode(Image image, OutputStream out) throws AWTException, IOException {
    int width, height;
    byte[] colors, theImage;
    int[] inPixels;
    int numColors;
    int numBits;

    width = image.getWidth(null);
    height = image.getHeight(null);

    inPixels = getImagePixels(image);

    // determine colors and number of bits per pixel
    colors = new byte[256 * 3];
    theImage = new byte[width * height];
    numColors = obtainColors(inPixels, colors, theImage);

    // numBits holds a palette entry count rounded up to a power of two, not a bit count. For
    // example 5 colors give 1<<3 = 8 entries.
    numBits = 1 << getBitsNumber(numColors);

    // resize the palette to the appropiate size
    colors = format(colors, numBits);

    // put out GIF stuff

    out.write(specnum);
    // The GIF header stores the global table size as bits minus one, so 8 entries (3 bits) are
    // written as 2.
    writeGIFHeader(out, width, height, getBitsNumber(numBits) - 1);
    out.write(colors, 0, colors.length);
    writeImageDescriptor(out, width, height);
    writeCompressedImageData(out, theImage, (byte) getBitsNumber(numBits));

    // The zero byte is the empty sub-block that ends the image data before the trailer.
    out.write(0);
    out.write(0x3b);   // GIF trailer
    out.flush();

  }

  /**
   * Gives the number of bits needed for values 0..digit-1, with 0 for digit <= 1. For example 8
   * gives 3 and 9 gives 4.
   */
  private int getBitsNumber(int digit) {
    int n = 0;
    if (digit > 1) {
      digit--;
      n = 1;
      while ((digit >>= 1) != 0) {
        n++;
      }
      return n;
    } else {
      return n;
    }
  }

  private int[] getImagePixels(Image img) throws AWTException {
    int width = img.getWidth(null);
    int height = img.getHeight(null);

    int pixelArray[] = new int[width * height];
    PixelGrabber grabber =
        new PixelGrabber(img, 0, 0, width, height, pixelArray, 0, width);

    try {
      if (grabber.grabPixels() != true) {
        throw new AWTException("Image load failed. PixelGrabber " +
            "status is  " + grabber.status());
      }
      return pixelArray;
    } catch (InterruptedException e) {
      throw new AWTException("Image load failed: " + e.toString());
    }
  }

  /**
   * The palette is cut down to 2^bits entries times 3 bytes. One color still keeps one entry,
   * since 1 << 0 = 1.
   */
  private byte[] format(byte[] arr, int number) {
    int n = getBitsNumber(number);
    int size = (1 << n);

    byte newarr[] = new byte[size * 3];

    System.arraycopy(arr, 0, newarr, 0, size * 3);

    return newarr;
  }

  private int obtainColors(int[] pixels, byte[] colorTable, byte[] bytePixels)
      throws AWTException {
    int i, j;
    int colorsNumber = 0;

    int size = pixels.length;

    for (i = 0; i < size; i++) {
      byte r = (byte) ((pixels[i] >> 16) & 0xff);
      byte g = (byte) ((pixels[i] >> 8) & 0xff);
      byte b = (byte) (pixels[i] & 0xff);

      // linear search in the color table (at most 256 entries)
      for (j = 0; j < colorsNumber; j++) {
        if ((colorTable[j * 3] == r) &&
            (colorTable[j * 3 + 1] == g) &&
            (colorTable[j * 3 + 2] == b)) {
          break;
        }
      }

      // The search ends with j == colorsNumber when no entry matches, so j reaches 256 only when a
      // 257th color is needed, which one index byte cannot hold.
      if (j > 255) {
        throw new AWTException("Too many colors.");
      }

      if (j == colorsNumber) {
        colorTable[j * 3] = r;
        colorTable[j * 3 + 1] = g;
        colorTable[j * 3 + 2] = b;
        colorsNumber++;
      }

      // The byte cast wraps indices above 127 to negative values; the LZW step masks them back
      // with 0xff.
      bytePixels[i] = (byte) j;
    }

    return colorsNumber;
  }

  // Generates the GIF header information
  private void writeGIFHeader(OutputStream out, int width, int height,
                              int bitsPerPixel) throws IOException {
    // logical screen size
    writeGIFShort(out, width);
    writeGIFShort(out, height);

    // packed fields
    byte packedBits = 0;
    packedBits |= 0x80;            // global color table flag = 1 (gct used)
    packedBits |= 0x70;            // color resolution = 7
    packedBits |= (bitsPerPixel & 7); // gct sort flag = 0, gct size
    out.write(packedBits);

    // background color index
    out.write(0);        // background color index

    // pixel aspect ratio - assume 1:1
    out.write(0);
  }

  private void writeGIFShort(OutputStream out, int shortv) throws IOException{
    out.write(shortv & 0xff);
    out.write((shortv & 0xff00) >> 8);
  }

  // Writes the image descriptor
  private void writeImageDescriptor(OutputStream out, int width,
                                    int height) throws IOException {
    out.write(0x2c);        // Image separator

    writeGIFShort(out, 0);  // Image left
    writeGIFShort(out, 0);  // Image top
    writeGIFShort(out, width);
    writeGIFShort(out, height);

    // packed fields
    out.write(0);        // 0 : local color table flag = 0
    // 1 : interlace flag = 0
    // 2 : sort flag = 0
    // 3-4 : reserved
    // 5-7 : lct size = 0
  }

  /**
   * Encode and write the pixels of the image
   */
  private void writeCompressedImageData(OutputStream out, byte[] pixels, byte codeSize)
      throws IOException {
    // GIF needs a minimum LZW code size of at least 2, so 1-bit images are coded as 2-bit.
    if (codeSize == 1) {
      codeSize += 1;
    }
    // write "Initial code size byte"
    out.write(codeSize);

    // Encode the data, output into out
    int clearCode = (1 << codeSize);
    int endInfoCode = clearCode + 1;
    short prefix = -1;
    // 12 bits max output code

    BitFile bitFile = new BitFile(out);
    LZWStringTable strings = new LZWStringTable();

    int numbits = codeSize + 1;

    int limit = (1 << numbits) - 1;
    strings.clearTable(codeSize);
    bitFile.writeBits(clearCode, numbits);

    for (int i = 0; i < pixels.length; i++) {
      short index = strings.findCharString(prefix, pixels[i]);
      if (index != -1) {
        prefix = index;
      } else {
        bitFile.writeBits(prefix, numbits);
        // Once a newly added code no longer fits in numbits, the width grows by one bit. Past 12
        // bits a clear code is sent at the old width and the table restarts.
        if (strings.addCharString(prefix, pixels[i]) > limit) {
          numbits++;
          if (numbits > 12) {
            bitFile.writeBits(clearCode, numbits - 1);
            strings.clearTable(codeSize);
            numbits = codeSize + 1;
          }
          limit = (1 << numbits) - 1;
        }
        // After a miss, the current pixel starts the next string, masked to 0..255.
        prefix = (short) (((short) pixels[i]) & 0x0ff);
      }
    }

    // Output the final code
    if (prefix != -1)
      bitFile.writeBits(prefix, numbits);

    bitFile.writeBits(endInfoCode, numbits);

    bitFile.flush();
  }

}
