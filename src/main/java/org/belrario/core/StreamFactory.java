/*
 * Builds stream parsers and generators over byte streams, character streams and strings,
 * configured by parser and generator feature bitmasks, an optional schema, optional input and
 * output decorators and optional character escapes. Each creation first gets an IOContext holding
 * a per-thread BufferRecycler, then wraps the source or target and hands it to the matching
 * implementation. Parsers share this factory's root symbol tables: reader and string parsers get a
 * child of the char table, while byte input goes through ParserBootstrapper with both roots.
 */
package org.belrario.core;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.ref.SoftReference;

import org.belrario.core.impl.ParserBootstrapper;
import org.belrario.core.impl.ReaderParser;
import org.belrario.core.impl.Utf8Generator;
import org.belrario.core.impl.WriterGenerator;
import org.belrario.core.io.CharacterEscapes;
import org.belrario.core.io.IOContext;
import org.belrario.core.io.InputDecorator;
import org.belrario.core.io.OutputDecorator;
import org.belrario.core.io.Utf8Writer;
import org.belrario.core.sym.ByteSymbolTable;
import org.belrario.core.sym.CharSymbolTable;
import org.belrario.core.util.BufferRecycler;

public final class StreamFactory
{
    /**
     * Both masks start from their enum defaults, and each instance copies them in its constructor,
     * so later changes affect only that instance.
     */
    static final int defaultParserFeatures = ParserFeature.collectDefaults();
    static final int defaultGeneratorFeatures = GeneratorFeature.collectDefaults();
    /**
     * One recycler per thread, held through a soft reference so the garbage collector may reclaim
     * it under memory pressure; createContext builds a new one when it has been cleared.
     */
    protected static final ThreadLocal<SoftReference<BufferRecycler>> recyclerRef;
    /**
     * When non-null, these escapes are set on each generator this factory creates.
     */
    protected CharacterEscapes objectCodec;
    /**
     * When set, parsers read from this decorator's stream or reader instead of the one passed in.
     */
    protected InputDecorator inputDecorator;
    protected OutputDecorator outputDecorator;
    protected CharSymbolTable symbolTable;
    protected ByteSymbolTable rootCharTable;
    protected int parserFeatures;
    protected int generatorFeatures;
    protected StreamSchema schema;
    
    static {
        recyclerRef = new ThreadLocal<SoftReference<BufferRecycler>>();
    }
    
    public StreamFactory() {
        this.symbolTable = CharSymbolTable.createRoot();
        this.rootCharTable = ByteSymbolTable.createRoot();
        this.parserFeatures = StreamFactory.defaultParserFeatures;
        this.generatorFeatures = StreamFactory.defaultGeneratorFeatures;
        this.schema = null;
    }

    /**
     * Reuses this thread's recycler while its soft reference still holds one, otherwise creates
     * and stores a fresh one, so buffers are pooled per thread without locking. Only
     * createParser(String) passes managed as true.
     */
    private static IOContext createContext(final Object source, final boolean managed) {
        final SoftReference<BufferRecycler> softReference = StreamFactory.recyclerRef.get();
        BufferRecycler recycler;
        if (softReference == null) {
            recycler = null;
        }
        else {
            recycler = softReference.get();
        }
        if (recycler == null) {
            recycler = new BufferRecycler();
            // create ref to our new local object
            StreamFactory.recyclerRef.set(new SoftReference<BufferRecycler>(recycler));
        }
        return new IOContext(recycler, source, managed);
    }

    private StreamGenerator newGenerator(final Writer writer, final IOContext context) {
        final WriterGenerator generator = new WriterGenerator(context, this.generatorFeatures, this.schema, writer);
        if (this.objectCodec != null) {
            generator.setCharacterEscapes(this.objectCodec);
        }
        return generator;
    }
    
    private StreamParser newParser(final Reader reader, final IOContext context) {
        // The child symbol table is configured from the CANONICALIZE_FIELD_NAMES and
        // INTERN_FIELD_NAMES bits of parserFeatures.
        return new ReaderParser(context, this.parserFeatures, reader, this.schema, this.symbolTable.makeChild(this.isFeatureEnabled(ParserFeature.CANONICALIZE_FIELD_NAMES), this.isFeatureEnabled(ParserFeature.INTERN_FIELD_NAMES)));
    }
    
    private boolean isFeatureEnabled(final ParserFeature feature) {
        // Tests a single bit: with parserFeatures 0b0110 and a mask of 0b0100 the AND is 0b0100,
        // which is nonzero, so the feature counts as enabled.
        return (this.parserFeatures & feature.getMask()) != 0x0;
    }
    
    public final StreamFactory disableFeature(final GeneratorFeature feature) {
        // Clears only this feature's bit: features 0b0111 with mask 0b0010 become 0b0101. Returns
        // this so calls can be chained.
        this.generatorFeatures &= ~feature.getMask();
        return this;
    }
    
    public final StreamGenerator createGenerator(final OutputStream outputStream, final StreamEncoding encoding) {
        try {
            final IOContext context = createContext(outputStream, false);
            context.setEncoding(encoding);
            StreamGenerator streamGenerator;
            // UTF-8 output goes through Utf8Generator writing bytes; any other encoding is wrapped
            // in an OutputStreamWriter using the encoding's Java charset name and built by the
            // writer-based generator.
            if (encoding == StreamEncoding.UTF8) {
                final OutputStream out = this.outputDecorator != null ? this.outputDecorator.getOutputStream() : outputStream;
                final Utf8Generator generator = new Utf8Generator(context, this.generatorFeatures, this.schema, out);
                streamGenerator = generator;
                if (this.objectCodec != null) {
                    generator.setCharacterEscapes(this.objectCodec);
                }
            }
            else {
                final Writer writer = encoding == StreamEncoding.UTF8 ? new Utf8Writer(context, outputStream) : new OutputStreamWriter(outputStream, encoding.getJavaName());
                streamGenerator = this.newGenerator(this.outputDecorator != null ? this.outputDecorator.getWriter() : writer, context);
            }
            return streamGenerator;
        }
        catch (Throwable thrown) {
            // Any failure, such as an unsupported charset, propagates as the original throwable
            // rather than a wrapper.
            throw rethrow(thrown);
        }
    }
    
    public final StreamGenerator createGenerator(final Writer writer) {
        final IOContext context = createContext(writer, false);
        // A set output decorator's writer replaces the one passed in, while the context still
        // records the original writer.
        return this.newGenerator(this.outputDecorator != null ? this.outputDecorator.getWriter() : writer, context);
    }
    
    public final StreamParser createParser(final InputStream inputStream) {
        final IOContext context = createContext(inputStream, false);
        InputStream input;
        if (this.inputDecorator != null) {
            input = this.inputDecorator.getInputStream();
        }
        else {
            input = inputStream;
        }
        // Byte input goes to ParserBootstrapper along with both root symbol tables, whereas the
        // character-based creators build a ReaderParser directly.
        return new ParserBootstrapper(context, input).constructParser(this.parserFeatures, this.schema, this.rootCharTable, this.symbolTable);
    }
    
    public final StreamParser createParser(final Reader reader) {
        final IOContext context = createContext(reader, false);
        Reader input;
        if (this.inputDecorator != null) {
            input = this.inputDecorator.getReader();
        }
        else {
            input = reader;
        }
        return this.newParser(input, context);
    }
    
    public final StreamParser createParser(final String s) {
        final StringReader stringReader = new StringReader(s);
        // Unlike the other creators this passes true, since the StringReader is made inside this
        // method.
        final IOContext context = createContext(stringReader, true);
        Reader input;
        if (this.inputDecorator != null) {
            input = this.inputDecorator.getReader();
        }
        else {
            input = stringReader;
        }
        return this.newParser(input, context);
    }
    
    // passes checked exceptions such as UnsupportedEncodingException on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
