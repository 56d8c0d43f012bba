/*
 * Serializes a transaction into RLP as a list of nine byte strings. encode(tx, v, r, s) turns each
 * field into minimal bytes, writes each as an RLP string and prefixes their concatenation with a
 * list header. The one-argument encode() passes the transaction's own v, r and s and returns the
 * result as hex for sending.
 */
package com.app.walletcore.eth.util;

import com.ixvimex.walletcore.eth.EthRawTransaction;

import org.spongycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * RLP encoding of a transaction: [nonce, gasPrice, gasLimit, to, value, data, v, r, s].
 */
public final class RawTransactionEncoder {
    private RawTransactionEncoder() {
    }

    /** The signed transaction as "0x" hex, ready to broadcast. */
    public static String encode(EthRawTransaction transaction) {
        // v, r and s must already be set, e.g. by TransactionSigner.sign; a null value throws from
        // number().
        return "0x" + Hex.toHexString(encode(transaction, transaction.v, transaction.r, transaction.s));
    }

    /** With v = chain id and r = s = 0 this gives the EIP-155 signing data. */
    public static byte[] encode(EthRawTransaction tx, BigInteger v, BigInteger r, BigInteger s) {
        // Numbers become minimal big-endian bytes. to and data are decoded from hex, and a null to
        // or data becomes an empty string.
        byte[][] items = {number(tx.nonce), number(tx.gasPrice), number(tx.gasLimit), hex(tx.to), number(tx.value), hex(tx.data),
                number(v), number(r), number(s)};
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (byte[] item : items) {
            // A single byte below 0x80 is its own encoding, e.g. nonce 5 is 0x05. Zero has no
            // bytes after number() and encodes as 0x80.
            if (item.length == 1 && (item[0] & 0xff) < 0x80) {
                payload.write(item[0]);
            } else {
                writeLength(payload, item.length, 0x80);
                payload.write(item, 0, item.length);
            }
        }
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        // The list header counts the payload bytes and uses offset 0xc0 instead of the 0x80 used
        // for strings.
        writeLength(list, payload.size(), 0xc0);
        byte[] body = payload.toByteArray();
        list.write(body, 0, body.length);
        return list.toByteArray();
    }

    private static void writeLength(ByteArrayOutputStream out, int length, int offset) {
        // Lengths up to 55 fit in one byte, e.g. a 20-byte address is prefixed 0x94. Longer ones
        // write the length's own byte count and then the length, so 100 data bytes give 0xb8 0x64.
        if (length <= 55) {
            out.write(offset + length);
            return;
        }
        byte[] size = number(BigInteger.valueOf(length));
        out.write(offset + 55 + size.length);
        out.write(size, 0, size.length);
    }

    private static byte[] number(BigInteger value) {
        byte[] bytes = value.toByteArray();
        int start = 0;
        // Strips leading zero bytes, including toByteArray's sign byte, so 256 gives [0x01, 0x00]
        // and zero gives an empty array.
        while (start < bytes.length && bytes[start] == 0) {
            start++;
        }
        return Arrays.copyOfRange(bytes, start, bytes.length);
    }

    private static byte[] hex(String value) {
        if (value == null) {
            return new byte[0];
        }
        // Accepts hex with or without the "0x" prefix.
        return Hex.decode(value.startsWith("0x") ? value.substring(2) : value);
    }
}
