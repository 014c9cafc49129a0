// Stand-in for the device SDK's handwriting TextRecognizer. It collects the strokes it is handed and
// reads them with InkDigits: each stroke, left to right, is one digit. Ink it cannot read gives no result.
package com.samsung.android.sdk.handwriting.text;

import com.samsung.android.sdk.handwriting.Recognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextRecognizer {
    public enum RecognitionType {
        TEXT_PLAIN
    }

    public static class Result {
        private final String[] candidates;

        Result(String[] candidates) {
            this.candidates = candidates;
        }

        public String[] getCandidates() {
            return candidates;
        }
    }

    private final List<float[][]> strokes = new ArrayList<>();

    public TextRecognizer(Recognizer recognizer, boolean async) {
    }

    /** Digits read the same in every language: every platform locale with a country, as "en_US". */
    public List<String> getSupportedLanguages() {
        List<String> languages = new ArrayList<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            String code = locale.getLanguage() + "_" + locale.getCountry();
            if (!locale.getCountry().isEmpty() && !languages.contains(code)) {
                languages.add(code);
            }
        }
        return languages;
    }

    public void setLanguage(String language) {
    }

    public void setRecognitionType(RecognitionType type) {
    }

    public void addStroke(float[] xs, float[] ys) {
        strokes.add(new float[][]{xs, ys});
    }

    /** Returns null when the ink cannot be read. */
    public Result recognize() {
        String text = InkDigits.read(strokes, null);
        return text == null ? null : new Result(new String[]{text});
    }

    public void close() {
        strokes.clear();
    }
}
