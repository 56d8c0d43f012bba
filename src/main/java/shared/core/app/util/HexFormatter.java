/*
 * Turns each byte into two lower-case hex digits, high nibble first.
 */
package shared.core.app.util;

/**
 * Lower-case hex text of bytes.
 */
public final class HexFormatter {
    private HexFormatter() {
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xf drops the sign bits that >> spreads into a negative byte, so -1 becomes
            // "ff".
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
