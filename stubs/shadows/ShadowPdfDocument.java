// Stand-in for a part of the host: Robolectric has no native side for PdfDocument. This shadow,
// named in robolectric.properties, lets PdfDocument's own code run and writes a real PDF whose
// pages have the sizes asked for; what is drawn on a page is not rendered into it.
package shadows;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @RealObject
    private PdfDocument document;

    // Any handle but 0, which PdfDocument and Canvas take for closed.
    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    // A canvas handle that Robolectric's canvas has registered, as the page's canvas releases it.
    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right,
            int bottom) throws ReflectiveOperationException {
        Method initRaster = Canvas.class.getDeclaredMethod("nInitRaster", long.class);
        initRaster.setAccessible(true);
        return (long) initRaster.invoke(null, 0L);
    }

    @Implementation
    protected void nativeWriteTo(long handle, OutputStream out, byte[] chunk) throws IOException {
        List<PdfDocument.PageInfo> pages = document.getPages();
        StringBuilder kids = new StringBuilder();
        String[] objects = new String[pages.size() + 2];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        for (int i = 0; i < pages.size(); i++) {
            kids.append(i + 3).append(" 0 R ");
            objects[i + 2] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + pages.get(i).getPageWidth() + " "
                    + pages.get(i).getPageHeight() + "] >>";
        }
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }
}
