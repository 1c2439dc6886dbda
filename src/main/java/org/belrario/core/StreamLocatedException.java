/*
 * Concrete StreamException whose public constructors take a message and location, optionally with
 * a cause.
 */
package org.belrario.core;

public final class StreamLocatedException extends StreamException
{
    public StreamLocatedException(final String s, final StreamLocation streamLocation) {
        super(s, streamLocation);
    }    
    public StreamLocatedException(final String s, final StreamLocation streamLocation, final Throwable t) {
        super(s, streamLocation, t);
    }
}
