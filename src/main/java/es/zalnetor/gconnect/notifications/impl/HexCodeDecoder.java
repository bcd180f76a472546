/*
 * Converts each entry of a string array that holds a "0x"-prefixed code point into the character
 * it denotes and leaves other entries unchanged. decodeAll returns a new array of the same length,
 * with one decoded entry per input index; map delegates to it.
 */
package es.zalnetor.gconnect.notifications.impl;

import es.zalnetor.gconnect.notifications.HexCodeMapper;
import es.zalnetor.gconnect.util.AppLog;

/**
 * Implementation of HexCodeMapper
 */
public class HexCodeDecoder implements HexCodeMapper {

    private static final String TAG = HexCodeDecoder.class.getName();

    @Override
    public String[] map(String[] input) {
        return decodeAll(input);
    }

    public String[] decodeAll(String[] encodedLines) {

        String[] decodedLines = new String[encodedLines.length];

        for (int i = 0; i < encodedLines.length; i++) {
            decodedLines[i] = decodeCode(encodedLines[i]);
        }

        return decodedLines;
    }

    private static String decodeCode(String encodedCode) {

        String decodedCode;

        // Only a lowercase "0x" prefix is recognised; entries such as "0X41" or "41" pass through
        // as given.
        if (encodedCode.startsWith("0x")) {

            try {
                // Integer.decode reads the hex value: "0x41" gives 65, which fits one char and
                // becomes "A". "0x1F600" needs two chars and is turned into a surrogate pair by
                // Character.toChars.
                int codePoint = Integer.decode(encodedCode);

                if (Character.charCount(codePoint) == 1) {
                    //This uses the fact that chars are a subset of ints
                    decodedCode = String.valueOf((char) codePoint);
                } else {
                    decodedCode = new String(Character.toChars(codePoint));
                }
            } catch (NumberFormatException e) {
                // Unparseable text such as "0xZZ" is logged and returned unchanged.
                AppLog.logException(TAG, "Couldn't parse " + encodedCode, e);
                decodedCode = encodedCode;
            }
        } else {
            decodedCode = encodedCode;
        }

        return decodedCode;
    }
}
