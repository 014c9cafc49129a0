/*
 * Runs shape recognition and then beautification on a single shape document. The constructor sets
 * the native library path through a system property, then creates the engine, a recognizer and a
 * beautifier. It attaches a shape knowledge resource to both and creates the document. Strokes
 * pile up in the document until process runs recognition and then beautification on it. dispose
 * frees the objects in order from the document back to the engine.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.session;

import android.content.Context;
import android.util.Log;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.shape.ShapeBeautifier;
import com.evtatec.shape.ShapeDocument;
import com.evtatec.shape.ShapeKnowledge;
import com.evtatec.shape.ShapeRecognizer;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.EngineLicense;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.MsbUtils;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;

public final class ShapeEngine {
    private Engine engine;
    private ShapeRecognizer recognizer;
    private ShapeBeautifier beautifier;
    private ShapeDocument document;

    public ShapeEngine(Context context) {
        // Set before Engine.create so the engine can find the library when it is created.
        System.setProperty("com.evtatec.engine.library", MsbUtils.getVodbLibraryPath(context) + "libMyScriptEngine" + ".so");
        this.engine = Engine.create(EngineLicense.getLicense());
        this.recognizer = ShapeRecognizer.create(this.engine);
        this.beautifier = ShapeBeautifier.create(this.engine);
        String shkPath = context.getFilesDir() + MsbUtils.separator + MsbUtils.getResourceSubPath()
                + MsbUtils.separator + "nlg_analyzer/shk-analyzer.res";
        // The knowledge resource is loaded from a fixed path under the app's files directory.
        ShapeKnowledge knowledge = (ShapeKnowledge) EngineObject.load(this.engine, shkPath);
        this.recognizer.attach(knowledge);
        this.beautifier.attach(knowledge);
        // Disposed right after both attach calls; this local reference is not used again.
        knowledge.dispose();
        this.document = ShapeDocument.create(this.engine);
    }

    public final ShapeDocument getDocument() {
        return this.document;
    }

    /**
     * Each stroke forms its own segment. Runtime exceptions reach the caller, while any other
     * exception is dropped silently.
     */
    public final void addStroke(Stroke stroke) {
        try {
            this.document.startSegment();
            this.document.addStroke(stroke.getXs(), stroke.getYs());
            this.document.endSegment();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
    }

    public final void process() {
        Log.d("MsbShape", "process()");
        if (this.beautifier != null) {
            // The connection strength is set to 1.0 before every run.
            this.beautifier.setConnectionStrength(1.0f);
        }
        // Recognition runs first, and beautification then works on the same document the
        // recognizer just processed.
        this.recognizer.process(this.document);
        this.beautifier.process(this.document);
    }

    public final void dispose() {
        if (this.document != null && !this.document.isDisposed()) {
            this.document.dispose();
            this.document = null;
        }
        if (this.beautifier != null && !this.beautifier.isDisposed()) {
            this.beautifier.dispose();
            this.beautifier = null;
        }
        if (this.recognizer != null && !this.recognizer.isDisposed()) {
            this.recognizer.dispose();
            this.recognizer = null;
        }
        if (this.engine != null && !this.engine.isDisposed()) {
            this.engine.dispose();
            this.engine = null;
        }
    }
}
