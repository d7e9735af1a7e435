/*
 * Shadow page sized by its renderer. Its render checks only the closed state and the pixel format,
 * unlike the platform page, which also checks the clip, the transform and the render mode.
 */
package com.belrania.develop.pdfview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * A page of {@link ShadowPdfRenderer}'s stand-in document: its index and MediaBox size; rendering
 * leaves the caller's (white) bitmap as it is.
 */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfPage {
    private int index;
    private int width;
    private int height;
    private boolean closed;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        ShadowPdfRenderer document = Shadow.extract(renderer);
        this.index = index;
        this.width = document.pageWidth();
        this.height = document.pageHeight();
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
        if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Unsupported pixel format");
        }
    }

    @Implementation
    protected void close() {
        closed = true;
    }
}
