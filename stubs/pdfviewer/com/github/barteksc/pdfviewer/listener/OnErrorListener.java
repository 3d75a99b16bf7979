/*
 * Stand-in for the PDF viewer library's error listener (see PDFView): told why a load failed.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
