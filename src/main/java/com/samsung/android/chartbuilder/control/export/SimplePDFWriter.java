/*
 * Writes a minimal PDF 1.4 file in which each page shows one JPEG image. writePdf is the entry
 * point: it prepares the file and a fresh writer, then calls writeHeader once, addPage once per
 * image and writeTrailer last, in that order. Every byte passes through write or the raw copy in
 * addPage, and both keep offset equal to the number of bytes written so far. newObject records
 * that offset for each object, and writeTrailer emits the table of those offsets. The page size is
 * kept in static fields set by writePdf.
 */
package com.samsung.android.chartbuilder.control.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class SimplePDFWriter {
    /**
     * These are static, so they hold the size passed to the most recent writePdf call; writeHeader
     * and addPage read them.
     */
    private static int pageWidth = 0;
    private static int pageHeight = 0;
    public static final String ROOT_PATH;
    public static final String EXPORT_PATH;
    public static final String PDF_EXPORT_PATH;
    public static String pdfExtension = ".pdf";
    /**
     * CRLF is two bytes, and write counts every byte, so line endings are included in the offsets
     * that newObject records.
     */
    private static byte[] lineBreak = "\r\n".getBytes();
    private OutputStream outputStream;
    /**
     * Index 0 is the free entry, and object number n sits at index n, so the list size is also the
     * trailer's /Size.
     */
    private List<ExportRecord> xrefEntries;
    private String filePath = null;
    private String title = null;
    private String creator = null;
    private int imageCount = 0;
    private int pageCount = 0;
    private int writtenPages = 0;
    /**
     * The count of bytes written so far. The xref offsets must be exact for readers to locate each
     * object.
     */
    private long offset;
    private int objectNumber;

    static {
        // Computed once, at class load, from the external storage directory.
        StringBuilder builder = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath());
        String separator = "/";
        ROOT_PATH = builder.append(separator).toString();
        EXPORT_PATH = ROOT_PATH + "ChartBuilderExports";
        PDF_EXPORT_PATH = Environment.getExternalStorageDirectory().getPath() + "/.PDF_EXPORT";
    }

    private void writeTrailer() throws IOException {
        // startxref gives the byte offset of the xref line.
        long xrefOffset = this.offset;
        writeLine("xref");
        writeLine("0 " + this.xrefEntries.size());
        for (ExportRecord exportRecord : this.xrefEntries) {
            writeLine(exportRecord.toString());
        }
        writeLine("trailer");
        writeLine("<< /Size " + this.xrefEntries.size() + " /Root 1 0 R /Info 2 0 R >>");
        writeLine("startxref");
        writeLine(Long.toString(xrefOffset));
        write("%%EOF");
        // The stream is closed and nulled before the page check. A mismatch therefore throws only
        // after the file is complete, writePdf's cleanup deletes it, and that cleanup skips a
        // second close.
        this.outputStream.flush();
        this.outputStream.close();
        this.outputStream = null;
        // Fewer written pages than declared means /Count and /Kids name objects that were never
        // written; this happens when some list entries add no page.
        if (this.pageCount != this.writtenPages) {
            throw new IllegalStateException(this.writtenPages + " of " + this.pageCount + " written");
        }
    }

    private void writeLine(String str) throws IOException {
        write(str);
        write(lineBreak);
    }

    private void write(String str) throws IOException {
        write(str.getBytes());
    }

    private void write(byte[] bytes) throws IOException {
        this.outputStream.write(bytes);
        this.offset += (long) bytes.length;
    }

    /** Writes a page object, its JPEG image object and the content stream that places the image. */
    private void addPage(InputStream inputStream, int length, int width, int height, FitOpt fitOpt) throws IOException {
        if (fitOpt == null) {
            fitOpt = FitOpt.StretchFit;
        }
        // pageCount was fixed in the header's /Kids, so a page beyond it would have no reference
        // there.
        if (this.pageCount == this.writtenPages) {
            throw new IllegalStateException("has exceeded max page: " + this.pageCount);
        }
        this.writtenPages++;
        this.imageCount++;
        newObject();
        // The page, image and contents objects are numbered consecutively and match the numbers
        // writeHeader listed: page i (from 0) is 4+3i, its image 5+3i and its contents 6+3i.
        int imageObject = this.objectNumber + 1;
        int contentObject = this.objectNumber + 2;
        write(this.objectNumber + " 0 obj << /Type /Page /Parent 3 0 R ");
        write("/Resources << /ProcSet [ /PDF /ImageB /ImageC /ImageI ] /XObject << /Im" + this.imageCount + " " + imageObject + " 0 R >> >> ");
        write("/MediaBox [0 0 " + pageWidth + " " + pageHeight + "] ");
        writeLine("/Contents " + contentObject + " 0 R >> endobj");
        newObject();
        // DCTDecode lets the JPEG bytes go in unchanged. /Length must equal the byte count the
        // caller passes, which is the compressed size.
        write(this.objectNumber + " 0 obj << /Type /XObject /Subtype /Image /BitsPerComponent 8 /ColorSpace /DeviceRGB /Filter /DCTDecode ");
        writeLine("/Width " + width + " /Height " + height + " /Length " + length + " >>");
        writeLine("stream");
        byte[] buffer = new byte[8192];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                // These bytes bypass write, so offset is advanced here by hand to keep the xref
                // positions right.
                this.outputStream.write(buffer, 0, read);
                this.offset += (long) read;
            } else {
                writeLine("");
                writeLine("endstream");
                writeLine("endobj");
                newObject();
                // The cm matrix from fitOpt maps the image's unit square onto the page. Example:
                // the first image, 800×600 with StretchFit on an 800×600 page, gives "q 800 0 0
                // 600 0 0 cm /Im1 Do Q", which is 30 characters, so /Length is 30.
                String content = "q " + fitOpt.computeTransform(pageWidth, pageHeight, width, height) + " cm /Im" + this.imageCount + " Do Q";
                // /Length counts only the content string; the CRLF that writeLine appends falls
                // outside that length.
                writeLine(this.objectNumber + " 0 obj << /Length " + content.length() + " >>");
                writeLine("stream");
                writeLine(content);
                writeLine("endstream");
                writeLine("endobj");
                return;
            }
        }
    }

    private void writeHeader() throws IOException {
        // Preconditions: title and creator are set and pageCount is above zero. writePdf sets all
        // three before it calls this.
        if (this.title == null || this.creator == null) {
            throw new IllegalStateException("must set title and creator first");
        } else if (this.pageCount <= 0) {
            throw new IllegalArgumentException("must set numOfPages > 0");
        } else {
            writeLine("%PDF-1.4");
            // These three newObject calls start from a list holding only entry 0, so the catalog,
            // info and page-tree objects always get numbers 1, 2 and 3, which the trailer and
            // pages reference.
            newObject();
            writeLine(this.objectNumber + " 0 obj << /Type /Catalog /Pages 3 0 R >> endobj");
            newObject();
            writeLine(this.objectNumber + " 0 obj << /Title (" + this.title + ")");
            writeLine("/Creator (" + this.creator + ")");
            writeLine(">> endobj");
            newObject();
            write(this.objectNumber + " 0 obj << /Type /Pages /Count " + this.pageCount + " /Kids [");
            for (int i = 0; i < this.pageCount; i++) {
                // each page takes three objects (page, image, content), the first page being object 4
                write((i * 3) + 4 + " 0 R ");
            }
            write("] ");
            write("/MediaBox [0 0 " + pageWidth + " " + pageHeight + "] ");
            writeLine(">> endobj");
        }
    }

    /** Starts a new indirect object at the current offset and records it in the cross-reference table. */
    private void newObject() {
        // Callers must call this before writing "n 0 obj", so that the recorded offset is the
        // object's first byte.
        this.xrefEntries.add(new ExportRecord(this.offset, 0, true));
        this.objectNumber = this.xrefEntries.size() - 1;
    }

    /**
     * Writes a PDF with one page per entry of {@code images}, each entry being an image file path
     * (the file is deleted afterwards) or a Bitmap. On failure the partly written file is removed.
     */
    public static boolean writePdf(String path, List images, int width, int height) throws IOException {
        SimplePDFWriter simplePDFWriter = new SimplePDFWriter();
        try {
            pageWidth = width;
            pageHeight = height;
            // The extension check ignores case, so "chart.PDF" passes, while a null path throws.
            if (path == null || !path.toLowerCase().endsWith(pdfExtension)) {
                throw new IllegalArgumentException("invalid file name: " + path);
            }
            File absoluteFile = new File(path).getAbsoluteFile();
            // An existing file is deleted first. A failed delete, or a file that still exists
            // afterwards, aborts before any stream is opened.
            if (!(!absoluteFile.exists() || absoluteFile.delete())) {
                throw new IOException("file overwrite failed.");
            } else if (absoluteFile.exists()) {
                throw new IOException("file exists.");
            } else {
                File parentFile = absoluteFile.getParentFile();
                if (!(parentFile == null || parentFile.exists() || parentFile.mkdirs())) {
                    throw new IOException("mkdirs failed.");
                }
                // filePath is set before the stream is opened, so the catch below removes whatever
                // gets created from here on.
                simplePDFWriter.filePath = absoluteFile.getAbsolutePath();
                simplePDFWriter.outputStream = new BufferedOutputStream(new FileOutputStream(absoluteFile), 16384);
                simplePDFWriter.outputStream.flush();
                simplePDFWriter.xrefEntries = new ArrayList<>();
                // Entry 0 is the head of the free list with generation 65535, as the PDF format
                // requires.
                simplePDFWriter.xrefEntries.add(new ExportRecord(0L, 65535, false));
                simplePDFWriter.offset = 0L;
                simplePDFWriter.title = "EasyChart";
                simplePDFWriter.creator = "ExampleCorp";
                // An empty list ends at the "must be > 0" throw below, after the file has already
                // been opened. The catch then closes and deletes it.
                int size = images.size();
                if (size > 0) {
                    simplePDFWriter.pageCount = size;
                    simplePDFWriter.writeHeader();
                    for (Object next : images) {
                        String imagePath = (String) ExportPaths.castOrNull2(next, String.class);
                        if (imagePath != null) {
                            // A path entry is drawn at its pixel size and centred. Its size comes
                            // from options.outWidth and outHeight, which decodeFile fills.
                            FitOpt fitOpt = FitOpt.Original;
                            File file = new File(imagePath);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1048576);
                            boolean compressed = true;
                            if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)) {
                                compressed = false;
                            }
                            if (compressed) {
                                int jpegSize = byteArrayOutputStream.size();
                                simplePDFWriter.addPage(new ByteArrayInputStream(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size()), jpegSize, options.outWidth, options.outHeight, fitOpt);
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                                // The source file is deleted only after its page has been written,
                                // so an earlier failure leaves it in place.
                                file.delete();
                            } else {
                                throw new IllegalStateException("can not compress bitmap to jpeg ");
                            }
                            continue;
                        }
                        // An entry that is neither a path nor a Bitmap adds no page. writtenPages
                        // then stays below pageCount, writeTrailer throws and the file is removed.
                        Bitmap image = (Bitmap) ExportPaths.castOrNull2(next, Bitmap.class);
                        if (image != null) {
                            FitOpt stretchFit = FitOpt.StretchFit;
                            if (image == null) {
                                throw new IllegalArgumentException();
                            } else if (image.isRecycled()) {
                                throw new IllegalArgumentException("recycled image");
                            } else {
                                ByteArrayOutputStream imageStream = new ByteArrayOutputStream(1048576);
                                if (image.compress(Bitmap.CompressFormat.JPEG, 100, imageStream)) {
                                    int jpegSize = imageStream.size();
                                    simplePDFWriter.addPage(new ByteArrayInputStream(imageStream.toByteArray(), 0, imageStream.size()), jpegSize, image.getWidth(), image.getHeight(), stretchFit);
                                } else {
                                    throw new IllegalStateException("can not compress bitmap to jpeg ");
                                }
                            }
                        }
                    }
                    simplePDFWriter.writeTrailer();
                    return true;
                }
                throw new IllegalArgumentException("must be > 0");
            }
        } catch (Exception e) {
            // Cleanup runs for any failure: the open stream is closed, and the partly written file
            // is deleted.
            if (simplePDFWriter.outputStream != null) {
                try {
                    simplePDFWriter.outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (simplePDFWriter.filePath != null) {
                new File(simplePDFWriter.filePath).delete();
            }
            // The exception is rethrown unchanged, so the caller sees the original IOException or
            // runtime exception.
            throw e;
        }
    }

    /** Ways of placing an image on a page; each gives the matrix used with the "cm" operator. */
    public enum FitOpt {
        Original {
            @Override
            public final String computeTransform(int pageWidth, int pageHeight, int imageWidth, int imageHeight) {
                // Example: a 400×300 image on an 800×600 page gives "400 0 0 300 200 150", centred
                // at native size. An image larger than the page gets negative offsets and
                // overflows about equally on each side, because the integer division truncates.
                return imageWidth + " 0 0 " + imageHeight + " " + ((pageWidth - imageWidth) / 2) + " " + ((pageHeight - imageHeight) / 2);
            }
        },
        BestFit {
            @Override
            public final String computeTransform(int pageWidth, int pageHeight, int imageWidth, int imageHeight) {
                // The aspect ratios decide which side fills. Example: an 800×600 page (1.33) with
                // a 1000×500 image (2.0) is wider in the image, so the width fills. The height
                // becomes ceil(800·500/1000)=400, giving "800 0 0 400 0 100". Otherwise the height
                // fills and the width is centred.
                if (((float) pageWidth) / ((float) pageHeight) < ((float) imageWidth) / ((float) imageHeight)) {
                    int ceil = (int) Math.ceil((double) pageWidth * imageHeight / imageWidth);
                    return pageWidth + " 0 0 " + ceil + " 0 " + ((pageHeight - ceil) / 2);
                }
                int scaledWidth = (int) Math.ceil((double) pageHeight * imageWidth / imageHeight);
                return scaledWidth + " 0 0 " + pageHeight + " " + ((pageWidth - scaledWidth) / 2) + " 0";
            }
        },
        StretchFit {
            @Override
            public final String computeTransform(int pageWidth, int pageHeight, int imageWidth, int imageHeight) {
                // The image size is ignored, so an image whose aspect ratio differs from the
                // page's is distorted to fill it.
                return pageWidth + " 0 0 " + pageHeight + " 0 0";
            }
        };

        public abstract String computeTransform(int pageWidth, int pageHeight, int imageWidth, int imageHeight);
    }
}
