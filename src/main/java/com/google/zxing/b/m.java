/*
 * Turns text into a one-row barcode image. Subclasses supply the bars as a boolean array of
 * modules through a(String), usually built with the static run writer. encode checks the input and
 * takes the side margin from a(), or from the MARGIN hint if one is given. It then scales the
 * modules into a BitMatrix of the requested size.
 */
package com.google.zxing.b;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public abstract class m implements Writer {
	
	  /**
	   * Writes the pattern runs into result starting at pos and flips the color after each run. It
	   * returns the number of cells written, so the caller can advance its own position. For
	   * pattern {2,1} with startColor true it writes true,true,false and returns 3. result must
	   * have room for every cell.
	   */
	  protected static int a(boolean[] result, int pos, int[] pattern,
	      boolean startColor) {
	    int width = 0;
	    boolean color = startColor;
	    for (int i = 0, len = pattern.length; i < len; i++) {
	      int len2 = pattern[i];
	      for (int j = 0; j < len2; j++) {
	        result[pos++] = color;
	      }
	      width += len2;
	      color = !color;
	    }
	    
	    return width;
	  }
	  
	  public abstract boolean[] a(String text);
	  
	  @Override
	  public BitMatrix encode(String text,
	                            BarcodeFormat format,
	                            int width,
	                            int height,
	                            Map<EncodeHintType,?> hints) {
	    if (text.isEmpty()) {
	      throw new IllegalArgumentException("Found empty contents");
	    }

	    if (width < 0 || height < 0) {
	      throw new IllegalArgumentException(
	          "Negative size is not allowed. Input: " + width + 'x' + height);
	    }

	    int sidesMargin = a();
	    if (hints != null) {
	        // The hint value is cast, so a MARGIN hint given as anything other than an Integer
	        // throws ClassCastException.
	        Integer quietZone = (Integer) hints.get(EncodeHintType.MARGIN);
	        if (quietZone != null) {
	        	sidesMargin = quietZone;
	        }
		    }

	    boolean[] code = a(text);
	    return a(code, width, height, sidesMargin);
	  }

	  public int a() {
		    return 10;
		  }
	  
	  private static BitMatrix a(boolean[] input, int width, int height,
	      int sidesMargin) {
	    int inputWidth = input.length;
	    int fullWidth = inputWidth + sidesMargin;
	    int outputWidth = Math.max(width, fullWidth);
	    int outputHeight = Math.max(1, height);

	    // Every module gets the same whole number of pixels, and the leftover is split as padding.
	    // For 95 modules, margin 10 and width 300: fullWidth is 105, multiple is 2 and leftPadding
	    // is (300-190)/2 = 55.
	    int multiple = outputWidth / fullWidth;
	    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;

	    BitMatrix output = new BitMatrix(outputWidth, outputHeight);
	    for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
	      if (input[inputX]) {
	        output.setRegion(outputX, 0, multiple, outputHeight);
	      }
	    }
	    return output;
	  }

}
