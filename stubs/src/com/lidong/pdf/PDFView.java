// Stand-in for lidong's android_pdf PDFView: draws every page of a PDF file with the platform PdfRenderer, one image per page.
package com.lidong.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

public class PDFView extends ScrollView {
	private final LinearLayout pages;

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pages = new LinearLayout(context);
		pages.setOrientation(LinearLayout.VERTICAL);
		addView(pages);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	public class Configurator {
		private final File file;
		private int defaultPage;

		private Configurator(File file) {
			this.file = file;
		}

		public Configurator defaultPage(int page) {
			defaultPage = page;
			return this;
		}

		/**
		 * This option and the swipe and double-tap ones below are ignored in this stub, unlike the
		 * library, which applies them to its page view.
		 */
		public Configurator showMinimap(boolean showMinimap) {
			return this;
		}

		public Configurator swipeVertical(boolean vertical) {
			return this;
		}

		public Configurator enableSwipe(boolean enable) {
			return this;
		}

		public Configurator enableDoubletap(boolean enable) {
			return this;
		}

		/**
		 * Renders every page at screen width at once on the calling thread, unlike the library,
		 * which renders pages in the background as they come into view.
		 */
		public void load() {
			pages.removeAllViews();
			int width = getResources().getDisplayMetrics().widthPixels;
			try {
				PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
				for (int i = 0; i < renderer.getPageCount(); i++) {
					PdfRenderer.Page page = renderer.openPage(i);
					Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
					bitmap.eraseColor(Color.WHITE);
					page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
					page.close();
					ImageView image = new ImageView(getContext());
					image.setAdjustViewBounds(true);
					image.setImageBitmap(bitmap);
					pages.addView(image);
				}
				renderer.close();
			} catch (Exception | LinkageError e) {
				TextView error = new TextView(getContext());
				error.setText("文件无法打开");
				pages.addView(error);
				return;
			}
			post(new Runnable() {
				@Override
				public void run() {
					int page = Math.max(0, Math.min(defaultPage, pages.getChildCount() - 1));
					scrollTo(0, pages.getChildAt(page).getTop());
				}
			});
		}
	}
}
