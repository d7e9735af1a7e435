/*
 * Renders every page of a PDF file on one shared background thread into a bitmap as wide as the
 * view, or as wide as the screen before layout, keeping each page's aspect ratio. It then adds one
 * ImageView per page to a vertical LinearLayout inside this ScrollView on the main thread. A
 * generation counter lets the newest load win. The listener hears onLoadStart at once on the
 * calling thread, then onLoadEnd or onError through the main handler.
 */
package com.belrania.develop.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a local PDF file as a vertical list of its pages, rendered off the main thread to the
 * view's width with the platform's PdfRenderer.
 */
public class PdfView extends ScrollView {
    /**
     * Static and single-threaded, so renders from every PdfView in the process run one after
     * another in submission order.
     */
    private static final ExecutorService RENDER = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout pagesView;
    /**
     * Incremented by each load; a posted result is applied only if the number it captured still
     * matches.
     */
    private int loadGeneration;

    public PdfView(Context context) {
        this(context, null);
    }

    public PdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagesView = new LinearLayout(context);
        pagesView.setOrientation(LinearLayout.VERTICAL);
        addView(pagesView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The number of pages shown. */
    public int getPageCount() {
        // Counts the ImageViews added so far, so it is 0 while a load runs or after one fails, not
        // the file's own page count.
        return pagesView.getChildCount();
    }

    public void loadPdfFile(String path, IPdfViewLoadListener listener) {
        // Old pages are removed at once, so the view stays empty while the new ones render.
        pagesView.removeAllViews();
        final int generation = ++loadGeneration;
        if (listener != null) {
            listener.onLoadStart();
        }
        // Read on the calling thread before the task runs; if the view has no width yet, the
        // screen width is used.
        final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        RENDER.execute(() -> {
            List<Bitmap> pages = new ArrayList<>();
            try {
                File file = new File(path);
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer renderer = new PdfRenderer(fd);
                try {
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        PdfRenderer.Page page = renderer.openPage(i);
                        int w = Math.max(1, width);
                        // Height keeps the page's ratio, with long math to avoid int overflow: a
                        // 612x792 page at width 1080 gives 1080*792/612 = 1397 pixels.
                        int h = Math.max(1, (int) ((long) w * page.getHeight() / Math.max(1, page.getWidth())));
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        // The bitmap is cleared to white first, because a new ARGB_8888 bitmap is
                        // transparent where the page draws nothing.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        page.close();
                        pages.add(bitmap);
                    }
                } finally {
                    // The renderer closes before its descriptor, and both close even when a page
                    // fails; that failure still reaches the catch below.
                    renderer.close();
                    fd.close();
                }
                mainHandler.post(() -> {
                    // A newer loadPdfFile has started since this one, so these pages are dropped
                    // and onLoadEnd is not called.
                    if (generation != loadGeneration) {
                        return;
                    }
                    for (Bitmap bitmap : pages) {
                        ImageView imageView = new ImageView(getContext());
                        // adjustViewBounds lets the ImageView take the bitmap's aspect ratio for
                        // its height under WRAP_CONTENT.
                        imageView.setAdjustViewBounds(true);
                        imageView.setImageBitmap(bitmap);
                        pagesView.addView(imageView, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    if (listener != null) {
                        listener.onLoadEnd();
                    }
                });
            } catch (Throwable t) {
                // Unlike a success, an error is posted without the generation check.
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onError(t);
                    }
                });
            }
        });
    }
}
