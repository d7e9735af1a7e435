package com.belrania.develop.pdfview;

/**
 * Progress of {@link PdfView#loadPdfFile}; called on the main thread.
 */
public interface IPdfViewLoadListener {
    /**
     * Called synchronously from loadPdfFile, before rendering starts.
     */
    void onLoadStart();

    void onLoadEnd();

    /**
     * Called instead of onLoadEnd when opening or rendering fails; the view is left empty.
     */
    void onError(Throwable t);
}
