// Stand-in for the wallet backend (an Ethereum node with an indexer): balances, nonces, gas, signed transactions checked and recorded, their receipts and history.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.AddressFormatException;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.params.MainNetParams;
import org.spongycastle.crypto.digests.SHA3Digest;
import org.spongycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Paths are wallet/{coin}/... with the coin id ("ethereum.main", "ethereum.trst"...); quantities
 * are "0x" hex. Every address starts with data.json's "wallet.balance" of each coin (smallest
 * units; "default" for coins not listed). A transaction is pending until "wallet.blockSeconds"
 * have passed, then mined into the next block. Token sends go to the contract with ERC-20
 * transfer data and pay their fee in ether; the nonce counts an address's sends of every coin.
 */
final class WalletEndpoints {
    private static final int CHAIN_ID = 1;
    private static final String ETHER = "ethereum.main";

    /** One recorded transaction; block is 0 while it is pending. */
    static final class Tx {
        String hash, coin, from, to, contract;
        BigInteger value, gasPrice, gasUsed, nonce;
        long sentAt, block;
    }

    private final LocalServer server;
    private final JsonObject config;
    private final List<Tx> txs = new ArrayList<>();
    private long head;

    private WalletEndpoints(LocalServer server) {
        this.server = server;
        config = server.data.getAsJsonObject("wallet");
        head = config.get("startBlock").getAsLong();
    }

    static void register(LocalServer server) {
        WalletEndpoints wallet = new WalletEndpoints(server);
        server.route("/wallet/blockNumber", request -> {
            JsonObject block = new JsonObject();
            block.addProperty("blockNumber", hex(BigInteger.valueOf(wallet.mine())));
            return block;
        });
        // Body: a list of hashes; the known transactions in that order, null for unknown ones.
        server.route("/wallet/transactions", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement hash : request.body(JsonArray.class)) {
                Tx tx = wallet.find(hash.getAsString());
                JsonObject item = null;
                if (tx != null) {
                    item = new JsonObject();
                    item.addProperty("hash", tx.hash);
                }
                found.add(item);
            }
            return found;
        });
        // A watch-only address (the address import): what it holds, or why it can't be looked up.
        server.route("/wallet/address/ethereum", request -> wallet.ethereumAddress(request.param("address")));
        server.route("/wallet/address/bitcoin", request -> wallet.bitcoinAddress(request.param("address")));
        server.route("/wallet/", wallet::answer);
    }

    private Object answer(LocalServer.Request request) throws Exception {
        String[] parts = request.path.split("/");
        if (parts.length != 4) throw new LocalServer.HttpError(404, "no endpoint " + request.path);
        String coin = parts[2];
        synchronized (this) {
            mine();
            switch (parts[3]) {
                case "balance":
                    return hex(balance(coin, address(request)));
                case "nonce":
                    return hex(nonce(address(request)));
                case "gasPrice":
                    return hex(gasPrice());
                case "estimateGas":
                    return hex(gas(request.body(JsonObject.class)));
                case "estimateFee":
                    return hex(gas(request.body(JsonObject.class)).multiply(gasPrice()));
                case "sendRawTransaction":
                    return send(coin, request.body(String.class));
                case "receipt":
                    Tx tx = find(request.param("hash"));
                    if (tx == null || tx.block == 0) return null;
                    // This receipt carries only the hash and the block number, while an Ethereum
                    // node's receipt also has status, gasUsed, logs and further fields.
                    JsonObject receipt = new JsonObject();
                    receipt.addProperty("transactionHash", tx.hash);
                    receipt.addProperty("blockNumber", hex(BigInteger.valueOf(tx.block)));
                    return receipt;
                case "transactions":
                    return history(coin, address(request), Integer.parseInt(request.param("page")), Integer.parseInt(request.param("size")));
                default:
                    throw new LocalServer.HttpError(404, "no endpoint " + request.path);
            }
        }
    }

    /** Its ether (in ether) and each token of "wallet.tokens" (in the token's units); an error for a malformed address. */
    private synchronized JsonObject ethereumAddress(String address) {
        JsonObject info = new JsonObject();
        if (address == null || !address.matches("0x[0-9a-fA-F]{40}")) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 104);
            error.addProperty("message", "Invalid address format");
            info.add("error", error);
            return info;
        }
        address = address.toLowerCase();
        mine();
        info.addProperty("address", address);
        JsonObject eth = new JsonObject();
        eth.addProperty("balance", new BigDecimal(balance(ETHER, address)).movePointLeft(18).toPlainString());
        info.add("ETH", eth);
        JsonArray tokens = new JsonArray();
        for (Map.Entry<String, JsonElement> token : config.getAsJsonObject("tokens").entrySet()) {
            JsonObject item = new JsonObject();
            item.add("tokenInfo", token.getValue());
            item.addProperty("balance", balance(token.getKey(), address).toString());
            tokens.add(item);
        }
        info.add("tokens", tokens);
        long count = 0;
        for (Tx tx : txs) {
            if (tx.from.equals(address) || tx.to.equals(address)) count++;
        }
        info.addProperty("countTxs", count);
        return info;
    }

    /** Its balance in satoshi (data.json's "wallet.balance" of "bitcoin"); an error for an address that isn't one. */
    private JsonObject bitcoinAddress(String address) {
        JsonObject info = new JsonObject();
        try {
            Address.fromBase58(MainNetParams.get(), address == null ? "" : address.trim());
            // The balance is always the configured start value, because transactions here are
            // recorded only for Ethereum coins, where a real Bitcoin address balance follows its
            // transactions.
            info.addProperty("final_balance", balance("bitcoin", address));
        } catch (AddressFormatException e) {
            info.addProperty("error", "Invalid Bitcoin Address");
        }
        return info;
    }

    /** Mines every transaction that has waited blockSeconds, one block each; returns the head. */
    private synchronized long mine() {
        long wait = config.get("blockSeconds").getAsLong() * 1000;
        for (Tx tx : txs) {
            // Each waiting transaction gets a block of its own, so the head grows by one per mined
            // transaction, whereas on Ethereum one block holds many transactions and blocks come
            // at a steady pace.
            if (tx.block == 0 && System.currentTimeMillis() - tx.sentAt >= wait) tx.block = ++head;
        }
        return head;
    }

    private synchronized Tx find(String hash) {
        for (Tx tx : txs) {
            if (tx.hash.equalsIgnoreCase(hash)) return tx;
        }
        return null;
    }

    private static String address(LocalServer.Request request) throws LocalServer.HttpError {
        String address = request.param("address");
        if (address == null || !address.matches("0x[0-9a-fA-F]{40}")) throw new LocalServer.HttpError(400, "bad address " + address);
        return address.toLowerCase();
    }

    private BigInteger gasPrice() {
        return new BigInteger(config.get("gasPrice").getAsString());
    }

    /** The start balance plus what came in, less what went out and, in ether, the fees paid. */
    private BigInteger balance(String coin, String address) {
        JsonObject start = config.getAsJsonObject("balance");
        BigInteger balance = new BigInteger((start.has(coin) ? start.get(coin) : start.get("default")).getAsString());
        for (Tx tx : txs) {
            if (tx.coin.equals(coin) && tx.to.equals(address)) balance = balance.add(tx.value);
            if (tx.coin.equals(coin) && tx.from.equals(address)) balance = balance.subtract(tx.value);
            // The fee charged is the intrinsic estimate from gas(data), while Ethereum charges the
            // gas that execution actually consumes.
            if (coin.equals(ETHER) && tx.from.equals(address)) balance = balance.subtract(tx.gasUsed.multiply(tx.gasPrice));
        }
        return balance;
    }

    private BigInteger nonce(String address) {
        long count = 0;
        for (Tx tx : txs) {
            if (tx.from.equals(address)) count++;
        }
        return BigInteger.valueOf(count);
    }

    /** Intrinsic gas: 21000, 16 per non-zero and 4 per zero data byte, plus 30000 to run a contract call. */
    private static BigInteger gas(byte[] data) {
        long gas = 21000;
        for (byte b : data) gas += b == 0 ? 4 : 16;
        // For any call data this adds a flat 30000, while a node's eth_estimateGas runs the call,
        // so its estimate depends on the contract's code.
        return BigInteger.valueOf(data.length == 0 ? gas : gas + 30000);
    }

    private static BigInteger gas(JsonObject tx) {
        String data = tx == null || !tx.has("data") ? "" : tx.get("data").getAsString();
        return gas(Hex.decode(strip(data)));
    }

    /** Checks an EIP-155 signed transaction and records it; returns its hash. */
    private Object send(String coin, String raw) throws LocalServer.HttpError {
        byte[] bytes = Hex.decode(strip(raw));
        List<byte[]> items = Rlp.list(bytes);
        // Only nine-item legacy transactions pass this check; typed transactions that start with a
        // type byte (EIP-2718, EIP-1559) are refused here, while current Ethereum nodes accept
        // them.
        if (items.size() != 9) throw new LocalServer.HttpError(400, "not a signed transaction");
        BigInteger v = number(items.get(6));
        int recId = v.intValue() - 35 - 2 * CHAIN_ID;
        if (recId < 0 || recId > 1) throw new LocalServer.HttpError(400, "not signed for chain " + CHAIN_ID);
        byte[][] unsigned = items.subList(0, 6).toArray(new byte[9][]);
        unsigned[6] = BigInteger.valueOf(CHAIN_ID).toByteArray();
        unsigned[7] = new byte[0];
        unsigned[8] = new byte[0];
        Sha256Hash hash = Sha256Hash.wrap(keccak(Rlp.encode(unsigned)));
        ECKey key = ECKey.recoverFromSignature(recId, new ECKey.ECDSASignature(number(items.get(7)), number(items.get(8))), hash, false);
        if (key == null) throw new LocalServer.HttpError(400, "bad signature");
        byte[] pub = key.getPubKeyPoint().getEncoded(false);

        Tx tx = new Tx();
        tx.from = "0x" + Hex.toHexString(keccak(Arrays.copyOfRange(pub, 1, pub.length)), 12, 20);
        tx.nonce = number(items.get(0));
        tx.gasPrice = number(items.get(1));
        BigInteger gasLimit = number(items.get(2));
        String to = "0x" + Hex.toHexString(items.get(3));
        byte[] data = items.get(5);
        tx.gasUsed = gas(data);
        tx.coin = coin;
        if (coin.equals(ETHER)) {
            tx.to = to;
            tx.value = number(items.get(4));
        } else {
            // ERC-20 transfer(address,uint256)
            if (data.length != 68 || !Hex.toHexString(data, 0, 4).equals("a9059cbb")) throw new LocalServer.HttpError(400, "not a token transfer");
            // The contract address is recorded but never compared with the coin named in the path,
            // while on Ethereum a token contract moves only its own token.
            tx.contract = to;
            tx.to = "0x" + Hex.toHexString(data, 16, 20);
            tx.value = new BigInteger(1, Arrays.copyOfRange(data, 36, 68));
        }
        // A nonce above the count is refused here, while an Ethereum node keeps such a transaction
        // queued until the transactions for the lower nonces arrive.
        if (!tx.nonce.equals(nonce(tx.from))) throw new LocalServer.HttpError(400, "nonce too low or too high: " + tx.nonce);
        if (gasLimit.compareTo(tx.gasUsed) < 0) throw new LocalServer.HttpError(400, "intrinsic gas too low");
        BigInteger fee = tx.gasUsed.multiply(tx.gasPrice);
        BigInteger ether = balance(ETHER, tx.from);
        if (coin.equals(ETHER) ? ether.compareTo(tx.value.add(fee)) < 0
                : ether.compareTo(fee) < 0 || balance(coin, tx.from).compareTo(tx.value) < 0) {
            throw new LocalServer.HttpError(400, "insufficient funds for gas * price + value");
        }
        tx.hash = "0x" + Hex.toHexString(keccak(bytes));
        tx.sentAt = System.currentTimeMillis();
        txs.add(tx);
        return tx.hash;
    }

    /** The mined transactions of the coin to or from the address, newest first, one page. */
    private JsonObject history(String coin, String address, int page, int size) {
        List<JsonObject> transactions = new ArrayList<>(), contracts = new ArrayList<>();
        List<Tx> mined = new ArrayList<>();
        for (Tx tx : txs) {
            if (tx.block > 0 && tx.coin.equals(coin) && (tx.from.equals(address) || tx.to.equals(address))) mined.add(0, tx);
        }
        for (Tx tx : mined.subList(Math.min(page * size, mined.size()), Math.min((page + 1) * size, mined.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("transactionHash", tx.hash);
            item.addProperty("transactionGasPrice", tx.gasPrice.toString());
            item.addProperty("transactionGasUsed", tx.gasUsed.toString());
            // Every recorded transaction reports status "1", meaning success, whereas on Ethereum
            // a mined transaction can fail and report status 0.
            item.addProperty("transactionStatus", "1");
            item.addProperty("blockTimestamp", tx.sentAt / 1000);
            item.addProperty("id", tx.block);
            if (tx.contract == null) {
                item.addProperty("transactionFrom", tx.from);
                item.addProperty("transactionTo", tx.to);
                item.addProperty("transactionValue", tx.value.toString());
                transactions.add(item);
            } else {
                item.addProperty("contractType", "transfer");
                item.addProperty("contractAddress", tx.contract);
                item.addProperty("contractFrom", tx.from);
                item.addProperty("contractTo", tx.to);
                item.addProperty("contractValue", tx.value.toString());
                contracts.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", "1");
        result.add("transactions", LocalServer.GSON.toJsonTree(transactions));
        result.add("contracts", LocalServer.GSON.toJsonTree(contracts));
        return result;
    }

    private static String strip(String hex) {
        return hex.startsWith("0x") ? hex.substring(2) : hex;
    }

    private static String hex(BigInteger value) {
        return "0x" + value.toString(16);
    }

    private static BigInteger number(byte[] bytes) {
        return new BigInteger(1, bytes);
    }

    private static byte[] keccak(byte[] input) {
        SHA3Digest digest = new SHA3Digest(256);
        digest.update(input, 0, input.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    /** RLP of a flat list of byte strings (numbers without leading zeros), encoded or decoded. */
    static final class Rlp {
        static List<byte[]> list(byte[] in) throws LocalServer.HttpError {
            int[] head = header(in, 0);
            if (head[2] != 1) throw new LocalServer.HttpError(400, "not an RLP list");
            List<byte[]> items = new ArrayList<>();
            for (int pos = head[0]; pos < head[0] + head[1]; ) {
                int[] item = header(in, pos);
                items.add(Arrays.copyOfRange(in, item[0], item[0] + item[1]));
                pos = item[0] + item[1];
            }
            return items;
        }

        /** {offset of the payload, its length, 1 for a list} of the item at pos. */
        private static int[] header(byte[] in, int pos) throws LocalServer.HttpError {
            if (pos >= in.length) throw new LocalServer.HttpError(400, "truncated RLP");
            int b = in[pos] & 0xff;
            if (b < 0x80) return new int[]{pos, 1, 0};
            boolean list = b >= 0xc0;
            int base = list ? 0xc0 : 0x80;
            if (b - base <= 55) return new int[]{pos + 1, b - base, list ? 1 : 0};
            int size = b - base - 55, length = 0;
            for (int i = 1; i <= size; i++) length = (length << 8) | (in[pos + i] & 0xff);
            return new int[]{pos + 1 + size, length, list ? 1 : 0};
        }

        static byte[] encode(byte[][] items) {
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            for (byte[] item : items) {
                if (item.length == 1 && (item[0] & 0xff) < 0x80) {
                    payload.write(item[0]);
                } else {
                    length(payload, item.length, 0x80);
                    payload.write(item, 0, item.length);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            length(out, payload.size(), 0xc0);
            byte[] body = payload.toByteArray();
            out.write(body, 0, body.length);
            return out.toByteArray();
        }

        private static void length(ByteArrayOutputStream out, int length, int base) {
            if (length <= 55) {
                out.write(base + length);
                return;
            }
            byte[] size = BigInteger.valueOf(length).toByteArray();
            int start = size[0] == 0 ? 1 : 0;
            out.write(base + 55 + size.length - start);
            out.write(size, start, size.length - start);
        }
    }
}
