/*
 * Builds ERC-20 call data as the 4-byte function selector followed by one 32-byte big-endian word
 * per argument, right-aligned and zero-padded. Each address becomes a number parsed from its hex
 * after the prefix.
 */
package com.app.walletcore.eth.abi;

import org.spongycastle.util.encoders.Hex;

import java.math.BigInteger;

/**
 * ABI call data for the ERC-20 transfer(address,uint256) and transferFrom(address,address,uint256).
 */
public final class TransferDataEncoder {
    /**
     * Each selector is held as its 4 raw bytes.
     */
    private static final byte[] TRANSFER = Hex.decode("a9059cbb");
    private static final byte[] TRANSFER_FROM = Hex.decode("23b872dd");

    private TransferDataEncoder() {
    }

    public static byte[] encodeTransfer(String to, BigInteger amount) {
        return encode(TRANSFER, address(to), amount);
    }

    public static byte[] encodeTransferFrom(String from, String to, BigInteger amount) {
        return encode(TRANSFER_FROM, address(from), address(to), amount);
    }

    private static BigInteger address(String address) {
        // The first two characters are dropped unconditionally, so the address is expected to
        // carry a "0x" prefix.
        return new BigInteger(address.substring(2), 16);
    }

    private static byte[] encode(byte[] selector, BigInteger... words) {
        // transfer gives 4 + 2*32 = 68 bytes and transferFrom gives 100. Bytes that are not copied
        // stay zero, which provides the left padding.
        byte[] data = new byte[4 + 32 * words.length];
        System.arraycopy(selector, 0, data, 0, 4);
        for (int i = 0; i < words.length; i++) {
            // toByteArray can add a leading sign byte, e.g. 0x80 gives [0x00, 0x80]. Copying only
            // the last min(length, 32) bytes drops that byte when the value fills 32 bytes.
            byte[] word = words[i].toByteArray();
            int length = Math.min(word.length, 32);
            // Word i ends at 4 + 32*(i+1). For transfer, an amount of 1000 (0x03e8) goes to bytes
            // 66 and 67.
            System.arraycopy(word, word.length - length, data, 4 + 32 * (i + 1) - length, length);
        }
        return data;
    }
}
