/*
 * Checks the encoder through its b, c and d calls. It covers the RFC 4648 test vectors, line
 * splitting with a separator after every line including the last, the matching length, and which
 * bytes c accepts.
 */
package com.startapp.a.a.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64Test {

    static String encode(Base64 encoder, String text) {
        return new String(encoder.b(text.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.US_ASCII);
    }

    @Test
    public void encodesRfc4648Vectors() {
        Base64 encoder = new Base64(0, null);
        // The vectors cover input lengths 0 to 6, so the input ends on each of the three block
        // remainders twice, giving two pads, one pad or none.
        String[][] vectors = {{"", ""}, {"f", "Zg=="}, {"fo", "Zm8="}, {"foo", "Zm9v"},
                {"foob", "Zm9vYg=="}, {"fooba", "Zm9vYmE="}, {"foobar", "Zm9vYmFy"}};
        for (String[] vector : vectors) {
            assertEquals(vector[1], encode(encoder, vector[0]));
        }
    }

    @Test
    public void splitsLinesWithSeparatorAfterEachAndPredictsLength() {
        byte[] data = new byte[50];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 37);
        }
        // A line length of 18 rounds down to 16 characters, four whole blocks. The 68 characters
        // for 50 bytes split as 16, 16, 16, 16 and 4, each followed by CRLF.
        Base64 encoder = new Base64(18, "\r\n".getBytes(StandardCharsets.US_ASCII));
        byte[] encoded = encoder.b(data);

        String plain = java.util.Base64.getEncoder().encodeToString(data);
        String expected = plain.substring(0, 16) + "\r\n" + plain.substring(16, 32) + "\r\n"
                + plain.substring(32, 48) + "\r\n" + plain.substring(48, 64) + "\r\n" + plain.substring(64) + "\r\n";
        assertEquals(expected, new String(encoded, StandardCharsets.US_ASCII));
        // The output is 68 characters plus five 2-byte separators, 78 bytes, and d(data) must give
        // the same number.
        assertEquals(encoded.length, encoder.d(data));
    }

    @Test
    public void findsAlphabetOrPadButNotWhitespace() {
        Base64 encoder = new Base64(0, null);
        assertTrue(encoder.c("QUJD".getBytes(StandardCharsets.US_ASCII)));
        assertTrue(encoder.c("==".getBytes(StandardCharsets.US_ASCII)));
        // Whitespace alone gives false while "==" alone gives true, so pad bytes count as well as
        // the alphabet.
        assertFalse(encoder.c(" \t\r\n".getBytes(StandardCharsets.US_ASCII)));
    }
}
