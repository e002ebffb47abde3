package com.startapp.a.a.c;

import java.nio.charset.StandardCharsets;

/**
 * Base64 encoder (RFC 4648's standard alphabet, '=' padding): blocks of 3 bytes to 4 characters,
 * with optional line splitting.
 */
public class Base64 extends b {

    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);

    private final byte[] lineSeparator;

    /**
     * @param lineLength    characters per line, rounded down to whole blocks; 0 for no splitting
     * @param lineSeparator written after each line, the last one included; null or empty for no
     *                      splitting
     */
    public Base64(int lineLength, byte[] lineSeparator) {
        super(3, 4, lineLength, lineSeparator == null ? 0 : lineSeparator.length);
        // The separator is cloned so that later changes by the caller cannot alter the output; a
        // null separator becomes empty.
        this.lineSeparator = lineSeparator == null ? new byte[0] : lineSeparator.clone();
    }

    /**
     * Encodes length bytes from offset; a length of -1 marks the end of input and flushes the last
     * partial block with its padding.
     */
    @Override
    void a(byte[] pArray, int offset, int length, a_2 context) {
        // After an end-of-input call, any further call writes nothing.
        if (context.f) {
            return;
        }
        if (length < 0) {
            context.f = true;
            // This reserves room for one full block plus a separator, the most that a flush can
            // write.
            byte[] buffer = a(4 + lineSeparator.length, context);
            if (context.h == 1) {
                // 8 bits left: two characters and two pads
                buffer[context.d++] = ALPHABET[(context.a >> 2) & 0x3f];
                // Example "f" (0x66): 0x66 >> 2 = 25 gives 'Z', (0x66 << 4) & 0x3f = 32 gives 'g',
                // so the output is "Zg==".
                buffer[context.d++] = ALPHABET[(context.a << 4) & 0x3f];
                buffer[context.d++] = b;
                buffer[context.d++] = b;
                context.g += 4;
            } else if (context.h == 2) {
                // 16 bits left: three characters and one pad
                buffer[context.d++] = ALPHABET[(context.a >> 10) & 0x3f];
                buffer[context.d++] = ALPHABET[(context.a >> 4) & 0x3f];
                // Example "fo" (0x666F): >> 10 = 25 gives 'Z', >> 4 & 0x3f = 38 gives 'm', << 2 &
                // 0x3f = 60 gives '8', so the output is "Zm8=".
                buffer[context.d++] = ALPHABET[(context.a << 2) & 0x3f];
                buffer[context.d++] = b;
                context.g += 4;
            }
            // This closes a partial last line; when the output already ended on a full line, the
            // count is 0 and no second separator is added.
            if (c > 0 && context.g > 0) {
                endLine(buffer, context);
            }
            return;
        }
        for (int i = 0; i < length; i++) {
            byte[] buffer = a(4 + lineSeparator.length, context);
            // The byte counter cycles 1, 2, 0; at 0 a whole 3-byte group is held.
            context.h = (context.h + 1) % 3;
            // Masking to 0..255 keeps sign bits out of the group; only the low 24 bits are read,
            // so the older bits above them do no harm.
            context.a = (context.a << 8) + (pArray[offset + i] & 0xff);
            if (context.h == 0) {
                buffer[context.d++] = ALPHABET[(context.a >> 18) & 0x3f];
                buffer[context.d++] = ALPHABET[(context.a >> 12) & 0x3f];
                buffer[context.d++] = ALPHABET[(context.a >> 6) & 0x3f];
                buffer[context.d++] = ALPHABET[context.a & 0x3f];
                context.g += 4;
                // Lines break only after whole blocks, so a line length of 18 gives lines of 16
                // characters.
                if (c > 0 && context.g >= c) {
                    endLine(buffer, context);
                }
            }
        }
    }

    /**
     * This writes the separator and restarts the count for a new line.
     */
    private void endLine(byte[] buffer, a_2 context) {
        System.arraycopy(lineSeparator, 0, buffer, context.d, lineSeparator.length);
        context.d += lineSeparator.length;
        context.g = 0;
    }

    @Override
    protected boolean a(byte value) {
        // Only the 64 alphabet characters match here; the pad character does not.
        return (value >= 'A' && value <= 'Z') || (value >= 'a' && value <= 'z')
                || (value >= '0' && value <= '9') || value == '+' || value == '/';
    }
}
