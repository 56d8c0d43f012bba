package com.ixvimex.walletcore.eth;

import com.ixvimex.walletcore.coin.CoinType;

import org.bitcoinj.core.ECKey;
import org.spongycastle.crypto.digests.SHA3Digest;
import org.spongycastle.util.encoders.Hex;

import java.util.Arrays;

/**
 * An Ethereum address: "0x" and the last 20 bytes of the keccak-256 hash of the public key.
 */
public class EthAddress {
    private final String address;

    private EthAddress(String address) {
        this.address = address;
    }

    public static EthAddress from(CoinType coinType, ECKey key) {
        byte[] publicKey = key.getPubKeyPoint().getEncoded(false);
        byte[] hash = keccak256(Arrays.copyOfRange(publicKey, 1, publicKey.length));
        return new EthAddress("0x" + Hex.toHexString(hash, 12, 20));
    }

    public String getAddress() {
        return address;
    }

    public static boolean isValidAddress(String address) {
        return address != null && address.matches("0x[0-9a-fA-F]{40}");
    }

    /**
     * Keccak-256 as Ethereum uses it (spongycastle's SHA3Digest predates the final SHA-3 padding).
     */
    public static byte[] keccak256(byte[] input) {
        SHA3Digest digest = new SHA3Digest(256);
        digest.update(input, 0, input.length);
        byte[] hash = new byte[32];
        digest.doFinal(hash, 0);
        return hash;
    }
}
