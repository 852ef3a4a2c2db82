// Stand-in for MuPDF's viewer core (com.artifex.mupdf.viewer.MuPDFCore), which is not served from a
// package registry. It renders nothing: it reads the page count and the first page's size from the
// PDF file so that the document panel can lay out one (blank) page view per page.
package com.artifex.mupdf.viewer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    private final int pageCount;
    private final float pageWidth;
    private final float pageHeight;

    public MuPDFCore(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file: " + path);
        }
        Matcher m = PAGE.matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        pageCount = count;
        Matcher box = MEDIA_BOX.matcher(text);
        if (box.find()) {
            pageWidth = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            pageHeight = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
        } else {
            pageWidth = 595;
            pageHeight = 842;
        }
    }

    public int countPages() {
        return pageCount;
    }

    public float getPageWidth() {
        return pageWidth;
    }

    public float getPageHeight() {
        return pageHeight;
    }

    public void onDestroy() {
    }
}
