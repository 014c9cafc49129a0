package com.samsung.android.chartbuilder.control.export;

/** Ways of placing an image on a page; each gives the matrix used with the "cm" operator. */
public enum SimplePDFWriter$FitOpt {
    /**
     * Draws the image at its pixel size, centred. For example, a 200x100 image on a 600x400 page
     * gives "200 0 0 100 200 150". An image larger than the page gets negative offsets.
     */
    Original {
        @Override
        public final String computeTransform(int pageWidth, int pageHeight, int imageWidth, int imageHeight) {
            return imageWidth + " 0 0 " + imageHeight + " " + ((pageWidth - imageWidth) / 2) + " " + ((pageHeight - imageHeight) / 2);
        }
    },
    BestFit {
        @Override
        public final String computeTransform(int pageWidth, int pageHeight, int imageWidth, int imageHeight) {
            if (((float) pageWidth) / ((float) pageHeight) < ((float) imageWidth) / ((float) imageHeight)) {
                int ceil = (int) Math.ceil((double) pageWidth * imageHeight / imageWidth);
                return pageWidth + " 0 0 " + ceil + " 0 " + ((pageHeight - ceil) / 2);
            }
            int scaledWidth = (int) Math.ceil((double) pageHeight * imageWidth / imageHeight);
            return scaledWidth + " 0 0 " + pageHeight + " " + ((pageWidth - scaledWidth) / 2) + " 0";
        }
    },
    /**
     * Fills the whole page and ignores the aspect ratio.
     */
    StretchFit {
        @Override
        public final String computeTransform(int pageWidth, int pageHeight, int imageWidth, int imageHeight) {
            return pageWidth + " 0 0 " + pageHeight + " 0 0";
        }
    };

    public abstract String computeTransform(int pageWidth, int pageHeight, int imageWidth, int imageHeight);
}
