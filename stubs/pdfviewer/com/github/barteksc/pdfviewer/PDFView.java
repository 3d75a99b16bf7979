/*
 * Stand-in for the PDF viewer library's PDFView (com.github.barteksc:android-pdf-viewer), a
 * renderer whose native pdfium libraries can't load here. It reads the document from the stream
 * off the main thread, counts its pages and reports the count to the load listener, or the failure
 * to the error listener, on the main thread. It draws nothing of the document.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public void load() {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int pages = countPages();
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                if (onLoadCompleteListener != null) {
                                    onLoadCompleteListener.loadComplete(pages);
                                }
                            }
                        });
                    } catch (final IOException e) {
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                if (onErrorListener != null) {
                                    onErrorListener.onError(e);
                                }
                            }
                        });
                    }
                }
            }).start();
        }

        private int countPages() throws IOException {
            if (stream == null) {
                throw new IOException("No document to show");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            String document = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            if (!document.startsWith("%PDF-")) {
                throw new IOException("Not a PDF document");
            }
            int pages = 0;
            // Pages are counted by matching /Type /Page markers in the raw bytes. Page objects
            // kept inside compressed object streams are missed. The library instead gets the count
            // from the page tree through pdfium.
            for (Matcher page = PAGE.matcher(document); page.find(); ) {
                pages++;
            }
            return pages;
        }
    }
}
