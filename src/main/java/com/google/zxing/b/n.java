/*
 * Encodes UPC-A by rewriting the digits as an EAN-13 code with a leading zero and passing it to an
 * EAN13Writer, which draws the image.
 */
package com.google.zxing.b;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.Map;

public final class n implements Writer {

	  private final EAN13Writer a;

	  public n() {
		  	a = new EAN13Writer();
	  }

	 
	  /**
	   * Appends the check digit when 11 digits are given. Weights 3 and 1 alternate from the first
	   * digit, and the check digit brings the sum up to a multiple of ten. For 03600029145 the sum
	   * is 58, so 2 is appended and the result is 0036000291452. Twelve digits are taken as given.
	   */
	  private static String a(String contents) {
	    int len = contents.length();
	    if (len == 11) {
	      // No check digit present, calculate it and add it
	      int sum = 0;
	      for (int i = 0; i < 11; i++) {
	        int digit = contents.charAt(i) - '0';
	        sum += ((i % 2 == 0) ? 3 : 1) * digit;
	      }
	      contents += (1000 - sum) % 10;
	    } else if (len == 12) {
	      //do nothing
	    } else {
	      throw new IllegalArgumentException(
	    		  "Requested contents should be 11 or 12 digits long, but got " + contents.length());
	    }
	    
	    return '0' + contents;
	  }

	  @Override
	  public BitMatrix encode(String contents,
	                                BarcodeFormat format,
	                                int width,
	                                int height,
	                                Map<EncodeHintType,?> hints) {
	    // Only UPC_A is accepted, and the delegate is always called with EAN_13.
	    if (format != BarcodeFormat.UPC_A) {
	      throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
	    }
	    return a.encode(a(contents), BarcodeFormat.EAN_13, width, height, hints);
	  }


	  @Override
	  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
	    // Passing null hints makes the delegate use its defaults, including the default margin.
	    return encode(contents, format, width, height, null);
	  }

}
