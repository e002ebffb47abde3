package com.startapp.a.a.c;

import java.util.Arrays;

/**
 * Base for block encoders: a block of a input bytes maps to d output bytes, with optional line
 * splitting.
 */
public abstract class b {

    /**
     * Working state of one transformation run.
     */
    static class a_2 {
        /**
         * Integer bit work area.
         */
        int a;

        /**
         * Long bit work area.
         */
        long b;

        /**
         * Output buffer.
         */
        byte[] c;

        /**
         * Position where the next byte is written in the buffer.
         */
        int d;

        /**
         * Position where the next byte is read from the buffer.
         */
        int e;

        /**
         * End-of-input flag.
         */
        boolean f;

        /**
         * Characters written to the current line.
         */
        int g;

        /**
         * Modulus counter.
         */
        int h;

        @Override
        public String toString() {
            return String
                    .format(
                            "%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, "
                                    + "modulus=%s, pos=%s, readPos=%s]", this.getClass().getSimpleName(),
                            Arrays.toString(c), g, f, a, b, h, d,
                            e);
        }
    }

    /**
     * Padding byte.
     */
    protected final byte b = 61; // =

    /**
     * Unencoded bytes per block.
     */
    private final int a;

    /**
     * Encoded bytes per block.
     */
    private final int d;

    /**
     * Number of encoded bytes in a line, 0 when lines are not split.
     */
    protected final int c;

    /**
     * Number of bytes in a line separator.
     */
    private final int e;

    /**
     * @param unencodedBlockSize the size of an unencoded block
     * @param encodedBlockSize   the size of an encoded block
     * @param lineLength         if > 0 (and lineSeparatorLength > 0), lines are split at this length
     * @param lineSeparatorLength the line separator length
     */
    protected b(final int unencodedBlockSize, final int encodedBlockSize,
                        final int lineLength, final int lineSeparatorLength) {
        this.a = unencodedBlockSize;
        this.d = encodedBlockSize;
        final boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
        // Rounded down to whole encoded blocks, e.g. 76 with block 4 -> 76, 78 -> 76; lengths
        // below one block give 0 and turn splitting off.
        this.c = useChunking ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.e = lineSeparatorLength;
    }

    /**
     * Returns the number of buffered bytes still available for reading.
     *
     * @param context the context to be used
     * @return the number of bytes available for reading.
     */
    int a(final a_2 context) {
        // Bytes written but not yet read; 0 when no buffer exists.
        return context.c != null ? context.d - context.e : 0;
    }

    /**
     * Makes sure the buffer has room for size more bytes.
     */
    protected byte[] a(final int size, final a_2 context){
        // Grows at most once per call; it is doubled or created only once, not to fit size
        // exactly.
        if ((context.c == null) || (context.c.length < context.d + size)){
            return b(context);
        }
        return context.c;
    }


    /**
     * Creates the buffer, or doubles its size.
     *
     * @param context the context to be used
     * @return the resized buffer
     */
    private byte[] b(final a_2 context) {
        if (context.c == null) {
            // A new buffer resets both positions; doubling keeps them and copies the unread bytes.
            context.c = new byte[a()];
            context.d = 0;
            context.e = 0;
        } else {
            final byte[] b = new byte[context.c.length * 2];
            System.arraycopy(context.c, 0, b, 0, context.c.length);
            context.c = b;
        }
        return context.c;
    }

    /**
     * Extracts buffered data into the provided byte[] array, starting
     * at position bPos, up to a maximum of bAvail bytes. Returns how
     * many bytes were actually extracted.
     *
     * @param b
     *            byte[] array to extract the buffered data into.
     * @param bPos
     *            position in byte[] array to start extraction at.
     * @param bAvail
     *            amount of bytes we're allowed to extract. We may extract
     *            fewer (if fewer are available).
     * @param context
     *            the context to be used
     * @return The number of bytes extracted, or -1 at the end of input when nothing is buffered.
     */
    int b(final byte[] b, final int bPos, final int bAvail, final a_2 context) {
        if (context.c != null) {
            final int len = Math.min(a(context), bAvail);
            System.arraycopy(context.c, context.e, b, bPos, len);
            context.e += len;
            // Once everything has been read the buffer is dropped, so the next write starts a
            // fresh one.
            if (context.e >= context.d) {
                context.c = null;
            }
            return len;
        }
        // With no buffer: -1 after end of input, otherwise 0 meaning nothing yet.
        return context.f ? -1 : 0;
    }

    /**
     * Processes a part of the input into the context's buffer.
     */
    abstract void a(byte[] pArray, int i, int length, final a_2 context);

    /**
     * Returns the default buffer size - can be overridden.
     *
     * @return the default buffer size.
     */
    protected int a() {
        return 8192;
    }

    /**
     * Returns whether or not the value is in the current alphabet.
     *
     * @param value The value to test
     *
     * @return <code>true</code> if the value is defined in the current alphabet, <code>false</code> otherwise.
     */
    protected abstract boolean a(byte value);

    /**
     * Tests whether a byte array contains any pad byte or any byte of the alphabet.
     *
     * @param arrayOctet byte array to test
     *
     * @return <code>true</code> if such a byte is found; <code>false</code> otherwise or for null
     */
    protected boolean c(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            // Any pad or alphabet byte is enough; whitespace-only input returns false.
            if (b == element || a(element)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Calculates the amount of space needed to encode the supplied array.
     *
     * @param pArray byte[] array which will later be encoded
     *
     * @return amount of space needed to encoded the supplied array.
     */
    public long d(final byte[] pArray) {
        // Non-chunked size, rounded up to whole blocks
        // cast to long is needed to avoid possibility of overflow
        long len = ((pArray.length + a - 1) / a) * (long) d;
        if (c > 0) { // We're using chunking
            // Round up to nearest multiple
            len += ((len + c - 1) / c) * e;
        }
        return len;
    }

    /**
     * Transforms the whole array; null or empty input is returned as is.
     *
     * @param binaryData data to transform
     * @return byte[] containing the transformed data.
     */
    public byte[] b(final byte[] binaryData) {
        if (binaryData == null || binaryData.length == 0) {
            return binaryData;
        }

        final a_2 context = new a_2();
        // Passing -1 as length marks end of input so the last partial block and padding are
        // flushed.
        a(binaryData, 0, binaryData.length, context);
        a(binaryData, 0, -1, context);

        // Sized to exactly what is buffered, so one read empties it.
        final byte[] buf = new byte[context.d - context.e];
        b(buf, 0, buf.length, context);
        return buf;
    }
}
