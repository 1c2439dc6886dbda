/*
 * StreamException carrying only a message, with no location or cause.
 */
package org.belrario.core;

public final class StreamSimpleException extends StreamException
{
    public StreamSimpleException(final String s) {
        super(s, null);
    }
}
