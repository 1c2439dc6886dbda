package org.belrario.core;

import java.io.IOException;

public class StreamException extends IOException
{
    protected StreamLocation location;
    
    protected StreamException(final String s, final StreamLocation streamLocation) {
        this(s, streamLocation, null);
    }
    
    /**
     * The cause is set only when one is given, because initCause may be called only once per
     * exception.
     */
    protected StreamException(final String message, final StreamLocation location, final Throwable t) {
        super(message);
        if (t != null) {
            this.initCause(t);
        }
        this.location = location;
    }
    
    /**
     * A null message reads "N/A". With a location, the result is the message, a newline, " at "
     * and the location text, e.g. "N/A\n at [Source: N/A; line: -1, column: -1]" for NA.
     */
    @Override
    public String getMessage() {
        String s2;
        final String s = s2 = super.getMessage();
        if (s2 == null) {
            s2 = "N/A";
        }
        final StreamLocation location = this.location;
        String string = s2;
        if (location != null) {
            string = String.valueOf(s2) + "\n at " + location.toString();
        }
        return string;
    }
    
    @Override
    public String toString() {
        // Class name plus the full message, including any location.
        return String.valueOf(this.getClass().getName()) + ": " + this.getMessage();
    }
}
