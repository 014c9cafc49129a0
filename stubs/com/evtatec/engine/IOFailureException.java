// Stand-in for the recognition engine's exception of the same name.
package com.evtatec.engine;

public class IOFailureException extends RuntimeException {
}
