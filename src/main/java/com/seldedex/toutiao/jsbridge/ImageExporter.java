/*
 * Turns a base64 data-URL image into a one-page PDF in the Documents folder of external storage
 * and reports the outcome through an ExportCallback. saveBase64AsPdf decodes the payload, checks
 * that storage is mounted and hands the bitmap to saveBitmapAsPdf, which sizes the page to the
 * bitmap, draws it, writes the file and calls the callback. All work runs on the caller's thread,
 * and when no exception escapes the callback is called once, before the method returns.
 */
package com.seldedex.toutiao.jsbridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageExporter {
    /**
     * Public and mutable: both the directory check and the file path append it to the storage
     * root, so changing it moves every later export.
     */
    public static String documentsPath = "/Documents";

    /**
     * Bitmap转pdf
     */
    public static void saveBitmapAsPdf(Bitmap bitmap, ExportCallback exportCallback) {
        // 确保目标目录存在
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + documentsPath);
        if (!directory.exists()) {
            directory.mkdirs(); // 创建目录
        }

        PdfDocument pdfDocument = new PdfDocument();
        // The page is sized to the bitmap, so a 1080x1920 image gives a 1080x1920 page with the
        // image drawn at the origin without scaling.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(),
                bitmap.getHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        page.getCanvas().drawBitmap(bitmap, 0f, 0f, null);
        pdfDocument.finishPage(page);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateStr = sdf.format(new Date());

        // 生成文件名和路径
        String fileName = "my_resume_" + dateStr + ".pdf";
        String filePath = Environment.getExternalStorageDirectory().getPath() + documentsPath + "/" + fileName;
        File file = new File(filePath);

        try {
            // Files.newOutputStream needs API 26, so older devices write through FileOutputStream.
            try (OutputStream outputStream = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? Files.newOutputStream(file.toPath()) : new FileOutputStream(file)) {
                pdfDocument.writeTo(outputStream);
            }
            exportCallback.onSuccess("export_success!");
        } catch (IOException e) {
            exportCallback.onFailure("pdf_create_failure");
            e.printStackTrace();
        }

        // Reached after both success and failure, because the catch does not return; it releases
        // the document once the bytes are written.
        pdfDocument.close();
    }

    /**
     * 判断sd卡是否挂载（可用）
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * base64转Bitmap，Bitmap转pdf
     */
    public static void saveBase64AsPdf(String base64, ExportCallback exportCallback) {
        // Expects a data URL such as "data:image/png;base64,<payload>": only the text after the
        // first comma is decoded, so input without a comma throws ArrayIndexOutOfBoundsException
        // before any callback runs.
        byte[] bytes = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The mount check comes after decoding; only the unmounted case reaches onFailure from
        // this method.
        if (isExternalStorageMounted()) {
            saveBitmapAsPdf(bitmap, exportCallback);
        } else {
            exportCallback.onFailure("sdcard_is_not_available!");
        }
    }
}
