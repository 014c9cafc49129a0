/*
 * Forwards calls on a candidate-iterator engine object to native interface functions. Every public
 * method checks the target for null and reads the native engine and target references. It then
 * resolves the interface through Library.getInterface, fills a parameter record and invokes one
 * function by its fixed index. Strings are fetched in two calls: the first learns the byte count
 * and the second fills a buffer of that size. Pointer results are wrapped as engine objects by
 * EngineObjectFactory. Apart from the static constants, the methods share no state.
 */
package com.evtatec.internal.text;

import com.evtatec.engine.Charset;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.IIteratorInvoker;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.TypeSafeBitFlags;
import com.evtatec.internal.engine.voString;
import com.evtatec.text.CandidateFlags;
import com.evtatec.text.CandidateIterator;
import com.evtatec.text.LinguisticKnowledge;
import com.evtatec.text.SegmentIterator;

import java.io.UnsupportedEncodingException;

public final class ICandidateIteratorInvoker extends IIteratorInvoker {
	/**
	 * Interface identifier given to Library.getInterface in every method, so each call works on
	 * the candidate-iterator interface of its target.
	 */
	private static final int IFACE = VO_TEXT_I.VO_ICandidateIterator.getValue();
	/**
	 * Function indices within that interface, passed as the third argument of the Library.invoke
	 * calls; each method uses exactly one of them.
	 */
	private static final int DUMP = 0xC;
	private static final int GET_FLAGS = 6;
	private static final int GET_LABEL = 2;
	private static final int GET_NORMALIZED_RECOGNITION_SCORE = 3;
	private static final int GET_RESEMBLANCE_SCORE = 5;

	public ICandidateIteratorInvoker() {
	}

	/**
	 * Returns the dump bytes, or null when either native call fails or the size pass reports zero
	 * bytes. Unlike the other methods, it returns instead of consulting Library.getError.
	 */
	public final byte[] dump(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		long engine = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engine, targetRef, IFACE);

		ICandidateIteratorInvoker.DumpParameters parameters = new ICandidateIteratorInvoker.DumpParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetRef);
		voString string = new voString();
		string.byteCount.set(0L);
		parameters.string.set(string);

		// the first call only reports the byte count, the second one fills the buffer
		if (!Library.invokeBooleanInterfaceFunction(engine, iface, DUMP, parameters)) {
			return null;
		}
		int byteCount = (int) string.byteCount.get();
		if (byteCount == 0) {
			return null;
		}
		// Example: if the first call set byteCount to 40, a 40-element Int8 array is allocated and
		// the buffer pointer is set to its first element. The second call with the same parameters
		// then writes the 40 bytes into it.
		Int8[] bytes = Int8.newArray(byteCount);
		string.bytes.set(bytes[0]);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, DUMP, parameters)) {
			return null;
		}
		return Int8.toByteArray(bytes);
	}

	/**
	 * A negative native result marks failure and leads to Library.getError. Any value of zero or
	 * above goes straight to TypeSafeBitFlags.valueOf to become a CandidateFlags.
	 */
	public final CandidateFlags getFlags(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		long engine = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engine, targetRef, IFACE);

		ICandidateIteratorInvoker.GetParameters parameters = new ICandidateIteratorInvoker.GetParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetRef);
		int raw = Library.invokeIntInterfaceFunction(engine, iface, GET_FLAGS, parameters);

		if (raw < 0) {
			Library.getError(engine);
		}
		Class flagsClass = CandidateFlags.class;
		return (CandidateFlags) TypeSafeBitFlags.valueOf(flagsClass, raw);
	}

	/**
	 * Fetches the label decoded as UTF-8, using the size-then-fill pair of calls. A reported size
	 * of zero returns an empty string without the second call, and the charset field of the
	 * parameters is not set here.
	 */
	public final String getLabel(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		long engine = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engine, targetRef, IFACE);

		ICandidateIteratorInvoker.GetStringParameters parameters = new ICandidateIteratorInvoker.GetStringParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetRef);
		voString string = new voString();
		string.byteCount.set(0L);
		parameters.string.set(string);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_LABEL, parameters)) {
			Library.getError(engine);
		}
		// The size the native side wrote into the record is a long and is narrowed to int before
		// the array is sized.
		int byteCount = (int) string.byteCount.get();
		if (byteCount == 0) {
			return "";
		}
		Int8[] bytes = Int8.newArray(byteCount);
		string.bytes.set(bytes[0]);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_LABEL, parameters)) {
			Library.getError(engine);
		}
		try {
			return new String(Int8.toByteArray(bytes), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			throw new AssertionError("unreachable code");
		}
	}

	/**
	 * Like the UTF-8 variant, but a caller-chosen Charset reference is put into the parameters and
	 * the bytes are returned without decoding. An empty label yields a zero-length array rather
	 * than null.
	 */
	public final byte[] getLabel(EngineObject target, Charset charset) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		if (charset == null) {
			throw new NullPointerException("invalid charset: null is not allowed");
		}
		// Both objects go to Library.checkEngine before any native reference is read, because the
		// charset reference travels in the same call as the target.
		Library.checkEngine(target, charset);
		long engine = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long charsetRef = charset.getNativeReference();
		long iface = Library.getInterface(engine, targetRef, IFACE);

		ICandidateIteratorInvoker.GetStringParameters parameters = new ICandidateIteratorInvoker.GetStringParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetRef);
		parameters.charset.set(charsetRef);
		voString string = new voString();
		string.byteCount.set(0L);
		parameters.string.set(string);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_LABEL, parameters)) {
			Library.getError(engine);
		}
		int byteCount = (int) string.byteCount.get();
		if (byteCount == 0) {
			return new byte[0];
		}
		Int8[] bytes = Int8.newArray(byteCount);
		string.bytes.set(bytes[0]);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_LABEL, parameters)) {
			Library.getError(engine);
		}
		return Int8.toByteArray(bytes);
	}

	/**
	 * A negative score marks failure and leads to Library.getError. Zero and positive scores are
	 * returned unchanged.
	 */
	public final float getNormalizedRecognitionScore(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		long engine = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engine, targetRef, IFACE);

		ICandidateIteratorInvoker.GetParameters parameters = new ICandidateIteratorInvoker.GetParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetRef);
		float raw = Library.invokeFloatInterfaceFunction(engine, iface, GET_NORMALIZED_RECOGNITION_SCORE, parameters);

		if (raw < 0.0F) {
			Library.getError(engine);
		}
		return raw;
	}

	/**
	 * Same pattern as getNormalizedRecognitionScore: a negative result leads to Library.getError,
	 * and the raw float is returned.
	 */
	public final float getResemblanceScore(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		long engine = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engine, targetRef, IFACE);

		ICandidateIteratorInvoker.GetParameters parameters = new ICandidateIteratorInvoker.GetParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetRef);
		float raw = Library.invokeFloatInterfaceFunction(engine, iface, GET_RESEMBLANCE_SCORE, parameters);

		if (raw < 0.0F) {
			Library.getError(engine);
		}
		return raw;
	}

	/**
	 * Further function indices in the same interface, used by the methods that follow.
	 */
	private static final int GET_SEGMENTS = 4;
	private static final int GET_SELECTED_TRANSLITERATION_CANDIDATE_INDEX = 10;
	private static final int GET_SOURCE_LINGUISTIC_KNOWLEDGE = 8;
	private static final int GET_SOURCE_LINGUISTIC_KNOWLEDGE_NAME = 9;
	private static final int GET_SPELLING_DISTORTION_RATIO = 7;
	private static final int GET_TRANSLITERATION_CANDIDATES = 0xB;

	/**
	 * A zero pointer marks failure. With assertions enabled, the native type of the reference is
	 * checked against VO_SegmentIterator before EngineObjectFactory wraps it with that type and
	 * the target's Engine.
	 */
	public final SegmentIterator getSegments(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		Engine engine = target.getEngine();
		long engineRef = engine.getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engineRef, targetRef, IFACE);

		ICandidateIteratorInvoker.GetParameters parameters = new ICandidateIteratorInvoker.GetParameters();
		parameters.engine.set(engineRef);
		parameters.target.set(targetRef);
		long reference = Library.invokePointerInterfaceFunction(engineRef, iface, GET_SEGMENTS, parameters);

		if (reference == 0L) {
			Library.getError(engineRef);
		}
		assert (VO_TEXT_T.VO_SegmentIterator.getValue() == Library.getType(engineRef, reference));
		return (SegmentIterator) EngineObjectFactory.create(engine, VO_TEXT_T.VO_SegmentIterator
				.getValue(), reference);
	}

	/**
	 * Only -1 is treated as failure; any other value, including other negatives, is returned as
	 * is. Example: a native result of 3 returns 3 without reaching Library.getError.
	 */
	public final int getSelectedTransliterationCandidateIndex(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		long engine = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engine, targetRef, IFACE);

		ICandidateIteratorInvoker.GetParameters parameters = new ICandidateIteratorInvoker.GetParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetRef);
		int raw = Library.invokeIntInterfaceFunction(engine, iface, GET_SELECTED_TRANSLITERATION_CANDIDATE_INDEX,
				parameters);

		if (raw == -1) {
			Library.getError(engine);
		}
		return raw;
	}

	/**
	 * Unlike getSegments, no type is asserted or passed. EngineObjectFactory receives only the
	 * Engine and the reference, and the result is cast to LinguisticKnowledge.
	 */
	public final LinguisticKnowledge getSourceLinguisticKnowledge(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		Engine engine = target.getEngine();
		long engineRef = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engineRef, targetRef, IFACE);

		ICandidateIteratorInvoker.GetParameters parameters = new ICandidateIteratorInvoker.GetParameters();
		parameters.engine.set(engineRef);
		parameters.target.set(targetRef);
		long reference = Library.invokePointerInterfaceFunction(engineRef, iface, GET_SOURCE_LINGUISTIC_KNOWLEDGE,
				parameters);

		if (reference == 0L) {
			Library.getError(engineRef);
		}
		return (LinguisticKnowledge) EngineObjectFactory.create(engine, reference);
	}

	/**
	 * Same two-call UTF-8 string retrieval as getLabel, but through the
	 * GET_SOURCE_LINGUISTIC_KNOWLEDGE_NAME function. An empty name comes back as an empty string.
	 */
	public final String getSourceLinguisticKnowledgeName(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		long engine = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engine, targetRef, IFACE);

		ICandidateIteratorInvoker.GetStringParameters parameters = new ICandidateIteratorInvoker.GetStringParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetRef);
		voString string = new voString();
		string.byteCount.set(0L);
		parameters.string.set(string);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_SOURCE_LINGUISTIC_KNOWLEDGE_NAME, parameters)) {
			Library.getError(engine);
		}
		int byteCount = (int) string.byteCount.get();
		if (byteCount == 0) {
			return "";
		}
		Int8[] bytes = Int8.newArray(byteCount);
		string.bytes.set(bytes[0]);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_SOURCE_LINGUISTIC_KNOWLEDGE_NAME, parameters)) {
			Library.getError(engine);
		}
		try {
			return new String(Int8.toByteArray(bytes), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			throw new AssertionError("unreachable code");
		}
	}

	/**
	 * A negative ratio marks failure and leads to Library.getError, as for the scores. Otherwise
	 * the raw float is returned.
	 */
	public final float getSpellingDistortionRatio(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		long engine = target.getEngine().getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engine, targetRef, IFACE);

		ICandidateIteratorInvoker.GetParameters parameters = new ICandidateIteratorInvoker.GetParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetRef);
		float raw = Library.invokeFloatInterfaceFunction(engine, iface, GET_SPELLING_DISTORTION_RATIO, parameters);

		if (raw < 0.0F) {
			Library.getError(engine);
		}
		return raw;
	}

	/**
	 * Returns the transliteration candidates as a new CandidateIterator. It uses the same
	 * zero-pointer check, type assertion and factory wrapping as getSegments, this time with
	 * VO_CandidateIterator.
	 */
	public final CandidateIterator getTransliterationCandidates(EngineObject target) {
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}
		Engine engine = target.getEngine();
		long engineRef = engine.getNativeReference();
		long targetRef = target.getNativeReference();
		long iface = Library.getInterface(engineRef, targetRef, IFACE);

		ICandidateIteratorInvoker.GetParameters parameters = new ICandidateIteratorInvoker.GetParameters();
		parameters.engine.set(engineRef);
		parameters.target.set(targetRef);
		long reference = Library.invokePointerInterfaceFunction(engineRef, iface, GET_TRANSLITERATION_CANDIDATES,
				parameters);

		if (reference == 0L) {
			Library.getError(engineRef);
		}
		assert (VO_TEXT_T.VO_CandidateIterator.getValue() == Library.getType(engineRef, reference));
		return (CandidateIterator) EngineObjectFactory.create(engine, VO_TEXT_T.VO_CandidateIterator
				.getValue(), reference);
	}
}
