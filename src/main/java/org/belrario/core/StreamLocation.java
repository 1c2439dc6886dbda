/*
 * Immutable, serializable position in a stream: the source object, character offset, line and
 * column, with byteOffset always -1 because the one constructor that assigns fields sets it so. NA
 * marks an unknown location, with source "N/A" and -1 for each number. equals compares all five
 * fields, with two null sources counting as equal, and hashCode mixes the same fields; toString
 * shows only the source, line and column.
 */
package org.belrario.core;

import java.io.Serializable;

public final class StreamLocation implements Serializable
{
    public static final StreamLocation NA;
    final Object source;
    final long byteOffset;
    final long charOffset;
    final int lineNr;
    final int columnNr;
    
    static {
        NA = new StreamLocation("N/A", -1L, -1, -1);
    }
    
    public StreamLocation(final Object o, final long n, final int n2, final int n3) {
        // The byte tag only selects the private constructor, which takes the same arguments and
        // fixes byteOffset at -1.
        this(o, n, n2, n3, (byte) 0);
    }

    private StreamLocation(final Object source, final long charOffset, final int lineNr, final int columnNr, final byte b) {
        this.source = source;
        this.byteOffset = -1L;
        this.charOffset = charOffset;
        this.lineNr = lineNr;
        this.columnNr = columnNr;
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (o != this) {
            if (o == null) {
                b = false;
            }
            else if (!(o instanceof StreamLocation)) {
                b = false;
            }
            else {
                final StreamLocation streamLocation = (StreamLocation)o;
                if (this.source == null) {
                    if (streamLocation.source != null) {
                        return false;
                    }
                }
                else if (!this.source.equals(streamLocation.source)) {
                    return false;
                }
                if (this.lineNr != streamLocation.lineNr || this.columnNr != streamLocation.columnNr || this.charOffset != streamLocation.charOffset || this.byteOffset != streamLocation.byteOffset) {
                    return false;
                }
            }
        }
        return b;
    }
    
    @Override
    public final int hashCode() {
        final int n = 1;
        int hashCode;
        if (this.source == null) {
            hashCode = n;
        }
        else {
            hashCode = this.source.hashCode();
        }
        return ((hashCode ^ this.lineNr) + this.columnNr ^ (int)this.charOffset) + (int)this.byteOffset;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(80);
        sb.append("[Source: ");
        if (this.source == null) {
            sb.append("UNKNOWN");
        }
        else {
            sb.append(this.source.toString());
        }
        return sb.append("; line: ").append(this.lineNr).append(", column: ").append(this.columnNr).append(']').toString();
    }
}
