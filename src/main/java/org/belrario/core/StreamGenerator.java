/*
 * Abstract base for generators: it declares write methods for object and array markers, field
 * names, numbers, strings, booleans, nulls, characters and raw text, plus flush and close, which
 * concrete subclasses implement. The only state kept here is the pretty printer.
 * setCharacterEscapes does nothing in this base and returns this, so escapes take effect only
 * where a subclass overrides it.
 */
package org.belrario.core;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

import org.belrario.core.io.CharacterEscapes;

public abstract class StreamGenerator implements Closeable
{
    protected PrettyPrinter prettyPrinter;
    
    protected StreamGenerator() {
    }
    
    public abstract StreamGenerator useDefaultPrettyPrinter();
    
    public StreamGenerator setCharacterEscapes(final CharacterEscapes escapes) {
        return this;
    }
    
    public final StreamGenerator setPrettyPrinter(final PrettyPrinter prettyPrinter) {
        // Stores the printer as given, null included, and returns this for chaining.
        this.prettyPrinter = prettyPrinter;
        return this;
    }
    
    public abstract void writeChar(final char value);
    
    public abstract void writeNumber(final double value);
    
    public abstract void writeNumber(final float value);
    
    public abstract void writeNumber(final int value);
    
    public abstract void writeNumber(final long value);
    
    public abstract void writeRaw(final String text);
    
    public abstract void writeNumber(final BigDecimal value);
    
    public abstract void writeNumber(final BigInteger value);
    
    public abstract void writeBoolean(final boolean value);
    
    public abstract void writeChars(final char[] buffer, final int offset, final int length);
    
    public abstract void writeStartObject();
    
    public abstract void writeFieldName(final String name);
    
    public abstract void writeEndObject();
    
    public abstract void writeString(final String text);
    
    @Override
    public abstract void close() throws IOException;
    
    public abstract void writeStartArray();
    
    public abstract void writeRawValue(final String text);
    
    public abstract void writeEndArray();
    
    public abstract void flush();
    
    public abstract void writeNull();
}
