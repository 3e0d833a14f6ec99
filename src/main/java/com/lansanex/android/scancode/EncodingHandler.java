/*
 * Encodes text into QR or CODE_128 barcodes with ZXing and turns the resulting bit matrix into an
 * opaque black-and-white ARGB_8888 bitmap; both public methods share toBitmap.
 */
package com.lansanex.android.scancode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码和一维码（CODE_128）图片
 */
public class EncodingHandler {

	private static final int BLACK = 0xff000000;
	private static final int WHITE = 0xffffffff;

	/**
	 * 二维码，边长 widthAndHeight 像素
	 */
	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// UTF-8 lets non-ASCII text such as Chinese be encoded, and a margin of 1 keeps the blank
		// border around the symbol narrow.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight,
				widthAndHeight, hints);
		return toBitmap(matrix);
	}

	/**
	 * 一维码，宽 width 像素，高为宽的三分之一
	 */
	public static Bitmap CreateOneDCode(String content, int width) throws WriterException {
		// Height is a third of the width, so 600 wide gives 200 high; no hints are passed here.
		BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, width / 3);
		return toBitmap(matrix);
	}

	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major order: pixel (x, y) lands at y * width + x, which matches the stride
				// of width given to setPixels.
				pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
