/*
 * Builds the wallet's fixed catalogue of coin types: one main Ethereum entry from
 * EthereumMain.get(), followed by ERC-20 token entries from EthereumErc20Token.get, each held by
 * one enum constant. When the enum class initializes, the static block walks the constants in
 * declaration order. It rejects duplicate symbols, duplicate ids and ids of the wrong form, then
 * fills three lookup maps and an immutable ordered list. The static lookup methods read only those
 * shared structures and resolve a coin type from an id, a symbol, a URI scheme or a full URI,
 * throwing IllegalArgumentException when nothing matches. If any check fails, class initialization
 * aborts, so no lookup works until the declarations are consistent.
 */
package com.ixvimex.walletcore.coin;

import com.ixvimex.walletcore.eth.EthereumErc20Token;
import com.ixvimex.walletcore.eth.EthereumMain;
import com.google.common.collect.ImmutableList;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Registry of the supported coin types, indexed by id, symbol and URI scheme.
 */
public enum CoinID {
    /**
     * Declared first, so it is the first element of values() and of supportedCoins, because the
     * static block registers constants in exactly this declaration order.
     */
    ETHEREUM_COIN(EthereumMain.get()),
    /**
     * Each token constant passes its arguments unchanged to EthereumErc20Token.get. The resulting
     * CoinType needs a symbol and an id that no other constant uses, or the static block throws
     * when the enum initializes.
     */
    ETHEREUM_QTUM(
        EthereumErc20Token.get(
            "ethereum.qtum", "Qtum", "QTUM", 18, BigInteger.valueOf(90000), "0x9a642d6b3368ddc662CA244bAdf32cDA716005BC", "Qtum")),
    /**
     * To add a token, declare another constant in this shape before the closing semicolon. Its
     * CoinType id must start with "ethereum", or end in "main" or "test", to pass the form check
     * in the static block.
     */
    ETHEREUM_EOS(
        EthereumErc20Token.get(
            "ethereum.eos", "EOS", "EOS", 18, BigInteger.valueOf(90000), "0x86fa049857e0209aa7d9e616f7eb3b3b78ecfdb0", "EOS")),
    ETHEREUM_OMG(
        EthereumErc20Token.get(
            "ethereum.omg", "OmiseGO", "OMG", 18, BigInteger.valueOf(90000), "0xd26114cd6EE289AccF82350c8d8487fedB8A0C07", "OmiseGO")),
    ETHEREUM_REP(
        EthereumErc20Token.get(
            "ethereum.rep", "Reputation", "REP", 18, BigInteger.valueOf(120000), "0x1985365e9f78359a9B6AD760e32412f4a445E862", "Augur")),
    ETHEREUM_MKR(
        EthereumErc20Token.get(
            "ethereum.mkr", "Maker", "MKR", 18, BigInteger.valueOf(90000), "0xc66ea802717bfb9833400264dd12c2bceaa34a6d", "Maker")),
    ETHEREUM_GNT(
        EthereumErc20Token.get(
            "ethereum.gnt", "Golem Network Token", "GNT", 18, BigInteger.valueOf(90000), "0xa74476443119A942dE498590Fe1f2454d7D4aC0d", "Golem")),
    ETHEREUM_SNT(
        EthereumErc20Token.get(
            "ethereum.snt", "Status Network Token", "SNT", 18, BigInteger.valueOf(120000), "0x744d70fdbe2ba4cf95131626614a1763df805b9e", "Status")),
    ETHEREUM_PAY(
        EthereumErc20Token.get(
            "ethereum.pay", "TenX Pay Token", "PAY", 18, BigInteger.valueOf(90000), "0xB97048628DB6B661D4C2aA833e95Dbe1A905B280", "TenX")),
    ETHEREUM_DGD(
        EthereumErc20Token.get(
            "ethereum.dgd", "DigixDAO", "DGD", 9, BigInteger.valueOf(90000), "0xe0b7927c4af23765cb51314a0e0521a9645f0e2a", "DigixDAO")),
    ETHEREUM_BAT(
        EthereumErc20Token.get(
            "ethereum.bat", "Basic Attention Token", "BAT", 18, BigInteger.valueOf(90000), "0x0d8775f648430679a709e98d2b0cb6250d2887ef", "Basic Attention Token")),
    ETHEREUM_KNC(
        EthereumErc20Token.get(
            "ethereum.knc", "Kyber Network Crystal", "KNC", 18, BigInteger.valueOf(90000), "0xdd974d5c2e2928dea5f71b9825b8b646686bd200", "Kyber Network")),
    ETHEREUM_ICN(
        EthereumErc20Token.get("ethereum.icn", "ICONOMI", "ICN", 18, BigInteger.valueOf(90000), "0x888666CA69E0f178DED6D75b5726Cee99A87D698", "Iconomi")),
    ETHEREUM_SAN(
        EthereumErc20Token.get(
            "ethereum.san", "SANtiment network token", "SAN", 18, BigInteger.valueOf(90000), "0x7c5a0ce9267ed19b22f8cae653f198e3e8daf098", "Santiment Network Token")),
    ETHEREUM_GNO(
        EthereumErc20Token.get(
            "ethereum.gno", "Gnosis Token", "GNO", 18, BigInteger.valueOf(90000), "0x6810e776880c02933d47db1b9fc05908e5386b96", "Gnosis")),
    ETHEREUM_MTL(
        EthereumErc20Token.get(
            "ethereum.mtl", "Metal", "MTL", 8, BigInteger.valueOf(90000), "0xF433089366899D83a9f26A773D59ec7eCF30355e", "Metal")),
    ETHEREUM_CVC(
        EthereumErc20Token.get(
            "ethereum.cvc", "Civic", "CVC", 8, BigInteger.valueOf(90000), "0x41e5560054824ea6b0732e656e3ad64e20e94e45", "Civic")),
    ETHEREUM_EDG(
        EthereumErc20Token.get(
            "ethereum.edg", "Edgeless", "EDG", 0, BigInteger.valueOf(90000), "0x08711d3b02c8758f2fb3ab4e80228418a7f8e39c", "Edgeless")),
    ETHEREUM_FUN(
        EthereumErc20Token.get(
            "ethereum.fun", "FunFair", "FUN", 8, BigInteger.valueOf(90000), "0x419d0d8bdd9af5e606ae2232ed285aff190e711b", "FunFair")),
    ETHEREUM_ETHOS(
        EthereumErc20Token.get(
            "ethereum.ethos", "Ethos", "ETHOS", 8, BigInteger.valueOf(90000), "0x5af2be193a6abca9c8817001f45744777db30756", "Ethos")),
    ETHEREUM_ZRX(
        EthereumErc20Token.get(
            "ethereum.zrx", "0x Protocol Token", "ZRX", 18, BigInteger.valueOf(90000), "0xe41d2489571d322189246dafa5ebde1f4699f498", "0x")),
    ETHEREUM_BNT(
        EthereumErc20Token.get(
            "ethereum.bnt", "Bancor Network Token", "BNT", 18, BigInteger.valueOf(90000), "0x1f573d6fb3f13d689ff844b4ce37794d79a7ff1c", "Bancor")),
    ETHEREUM_SNGLS(
        EthereumErc20Token.get("ethereum.sngls", "SingularDTV", "SNGLS", 0, BigInteger.valueOf(90000), "0xaec2e87e0a235266d9c5adc9deb4b2e29b54d009", "SingularDTV")),
    ETHEREUM_STROJ(
        EthereumErc20Token.get("ethereum.stroj", "StorjToken", "STORJ", 8, BigInteger.valueOf(90000), "0xb64ef51c888972c908cfacf59b47c1afbc0ab8ac", "Storj")),
    ETHEREUM_MCO(
        EthereumErc20Token.get(
            "ethereum.mco", "Monaco", "MCO", 8, BigInteger.valueOf(90000), "0xb63b606ac810a52cca15e44bb630fd42d8d1d83d", "Monaco")),
    ETHEREUM_ANT(
        EthereumErc20Token.get("ethereum.ant", "Aragon Network Token", "ANT", 18, BigInteger.valueOf(120000), "0x960b236A07cf122663c4303350609A66A7B288C0", "Aragon")),
    ETHEREUM_WINGS(
        EthereumErc20Token.get(
            "ethereum.wings", "WINGS", "WINGS", 18, BigInteger.valueOf(90000), "0x667088b212ce3d06a1b553a7221E1fD19000d9aF", "Wings")),
    ETHEREUM_MLN(
        EthereumErc20Token.get(
            "ethereum.mln", "Melon Token", "MLN", 18, BigInteger.valueOf(90000), "0xBEB9eF514a379B997e0798FDcC901Ee474B6D9A1", "Melon")),
    ETHEREUM_CFI(
        EthereumErc20Token.get(
            "ethereum.cfi", "Cofoundit", "CFI", 18, BigInteger.valueOf(90000), "0x12fef5e57bf45873cd9b62e9dbd7bfb99e32d73e", "Cofound.it")),
    ETHEREUM_RLC(
        EthereumErc20Token.get(
            "ethereum.rlc", "iEx.ec Network Token", "RLC", 9, BigInteger.valueOf(90000), "0x607F4C5BB672230e8672085532f7e901544a7375", "iExec RLC")),
    ETHEREUM_TRST(
        EthereumErc20Token.get(
            "ethereum.trst", "Trustcoin", "TRST", 6, BigInteger.valueOf(90000), "0xcb94be6f13a1182e4a4b6140cb7bf2025d28e41b", "TRUSTCOIN")),
    ETHEREUM_MANA(
        EthereumErc20Token.get(
            "ethereum.mana", "Decentraland MANA", "MANA", 18, BigInteger.valueOf(90000), "0x0f5d2fb29fb7d3cfee444a200298f468908cc942", "Decentraland")),
    ETHEREUM_AST(
        EthereumErc20Token.get("ethereum.ast", "AirSwap Token", "AST", 4, BigInteger.valueOf(90000), "0x27054b13b1b798b345b591a4d22e6562d47ea75a", "AirSwap")),
    ETHEREUM_1ST(
        EthereumErc20Token.get("ethereum.1st", "FirstBlood Token", "1ST", 18, BigInteger.valueOf(90000), "0xaf30d2a7e90d7dc361c8c4585e9bb7d2f6f15bc7", "FirstBlood")),
    ETHEREUM_TAAS(
        EthereumErc20Token.get("ethereum.taas", "Token-as-a-Service", "TAAS", 6, BigInteger.valueOf(90000), "0xe7775a6e9bcf904eb39da2b68c5efb4f9360e08c", "TaaS")),
    ETHEREUM_GUP(
        EthereumErc20Token.get("ethereum.gup", "Guppy", "GUP", 3, BigInteger.valueOf(90000), "0xf7b098298f7c69fc14610bf71d5e02c60792894c", "GUPPY")),
    ETHEREUM_NMR(
        EthereumErc20Token.get("ethereum.nmr", "Numeraire", "NMR", 18, BigInteger.valueOf(90000), "0x1776e1f26f98b1a5df9cd347953a26dd3cb46671", "Numeraire")),
    ETHEREUM_DNT(
        EthereumErc20Token.get("ethereum.dnt", "district0x Network Token", "DNT", 18, BigInteger.valueOf(130000), "0x0abdace70d3790235af448c88547603b945604ea", "district0x")),
    ETHEREUM_HMQ(
        EthereumErc20Token.get(
            "ethereum.hmq", "Humaniq", "HMQ", 8, BigInteger.valueOf(90000), "0xcbcc0f036ed4788f63fc0fee32873d6a7487b908", "Humaniq")),
    ETHEREUM_XAUR(
        EthereumErc20Token.get(
            "ethereum.xaur", "Xaurum", "XAUR", 8, BigInteger.valueOf(90000), "0x4DF812F6064def1e5e029f1ca858777CC98D2D81", "Xaurum")),
    ETHEREUM_TKN(EthereumErc20Token.get("ethereum.tkn", "Monolith TKN", "TKN", 8, BigInteger.valueOf(90000), "0xaaaf91d9b90df800df4f55c205fd6989c977e73a", "TokenCard")),
    ETHEREUM_ROL(EthereumErc20Token.get("ethereum.rol", "Etheroll", "DICE", 16, BigInteger.valueOf(90000), "0x2e071D2966Aa7D8dECB1005885bA1977D6038A65", "Etheroll")),
    ETHEREUM_SWT(EthereumErc20Token.get("ethereum.swt", "Swarm City Token", "SWT", 18, BigInteger.valueOf(120000), "0xb9e7f8568e08d5659f5d29c4997173d84cdf2607", "Swarm City")),
    ETHEREUM_BCAP(EthereumErc20Token.get("ethereum.bcap", "Blockchain Capital", "BCAP", 0, BigInteger.valueOf(90000), "0xff3519eeeea3e76f1f699ccce5e23ee0bdda41ac", "BCAP")),
    ETHEREUM_ADT(EthereumErc20Token.get("ethereum.adt", "AdToken", "ADT", 9, BigInteger.valueOf(90000), "0xd0d6d6c5fe4a677d343cc433536bb717bae167dd", "adToken")),
    ETHEREUM_NET(
        EthereumErc20Token.get("ethereum.net", "Nimiq Network Interim Token", "NET", 18, BigInteger.valueOf(90000), "0xcfb98637bcae43C13323EAa1731cED2B716962fD", "Nimiq")),
    ETHEREUM_TIME(
        EthereumErc20Token.get(
            "ethereum.time", "ChronoBank", "TIME", 8, BigInteger.valueOf(90000), "0x6531f133e6deebe7f2dce5a0441aa7ef330b4e53", "Chronobank")),
    ETHEREUM_LUN(
        EthereumErc20Token.get("ethereum.lun", "Lunyr Token", "LUN", 18, BigInteger.valueOf(90000), "0xfa05A73FfE78ef8f1a739473e462c54bae6567D9", "Lunyr")),
    ETHEREUM_PLU(
        EthereumErc20Token.get("ethereum.plu", "Pluton", "PLU", 18, BigInteger.valueOf(90000), "0xD8912C10681D8B21Fd3742244f44658dBA12264E", "Pluton")),
    ETHEREUM_VSLICE(
        EthereumErc20Token.get(
            "ethereum.vslice", "vSlice", "VSL", 18, BigInteger.valueOf(90000), "0x5c543e7AE0A1104f78406C340E9C64FD9fCE5170", "vSlice")),
    ETHEREUM_LRC(
        EthereumErc20Token.get(
            "ethereum.lrc", "LoopringCoin", "LRC", 18, BigInteger.valueOf(90000), "0xef68e7c694f40c8202821edf525de3782458639f", "Loopring")),
    ETHEREUM_TNB(
        EthereumErc20Token.get("ethereum.tnb", "Time New Bank", "TNB", 18, BigInteger.valueOf(120000), "0xF7920B0768Ecb20A123fAc32311d07D193381d6f", "Time New Bank")),
    ETHEREUM_YOYOW(
        EthereumErc20Token.get("ethereum.yoyow", "YOYOW Token", "YOYOW", 18, BigInteger.valueOf(120000), "0xcbeAEc699431857FDB4d37aDDBBdc20E132D4903", "YOYOW")),
    ETHEREUM_BNB(
        EthereumErc20Token.get("ethereum.bnb", "Binance Coin", "BNB", 18, BigInteger.valueOf(90000), "0xB8c77482e45F1F44dE1745F52C74426C631bDD52", "Binance Coin")),
    ETHEREUM_TRX(
        EthereumErc20Token.get("ethereum.trx", "Tronix", "TRX", 6, BigInteger.valueOf(90000), "0xf230b790E05390FC8295F4d3F60332c93BEd42e2", "TRON")),
    ETHEREUM_GTO(
        EthereumErc20Token.get(
            "ethereum.gto", "Gifto", "GTO", 5, BigInteger.valueOf(90000), "0xC5bBaE50781Be1669306b9e001EFF57a2957b09d", "Gifto")),
    ETHEREUM_PST(
        EthereumErc20Token.get(
            "ethereum.pst", "Primas", "PST", 18, BigInteger.valueOf(90000), "0xe3fedaecd47aa8eab6b23227b0ee56f092c967a9", "Primas")),
    ETHEREUM_EVX(
        EthereumErc20Token.get("ethereum.evx", "Everex", "EVX", 4, BigInteger.valueOf(90000), "0xf3db5fa2c66b7af3eb0c0b782510816cbe4813b8", "Everex")),
    ETHEREUM_ELF(
        EthereumErc20Token.get("ethereum.elf", "aelf", "ELF", 18, BigInteger.valueOf(90000), "0xbf2179859fc6D5BEE9Bf9158632Dc51678a4100e", "aelf")),
    ETHEREUM_LIT(
        EthereumErc20Token.get("ethereum.lit", "Litium", "LIT", 8, BigInteger.valueOf(90000), "0x14b3371d7a12544a2616277bbaa0e4d892fc6dfb", "")),
    ETHEREUM_NAS(
        EthereumErc20Token.get(
            "ethereum.nas", "Nebulas Token", "NAS", 18, BigInteger.valueOf(90000), "0x5d65d971895edc438f465c17db6992698a52318d", "Nebulas")),
    ETHEREUM_ENG(
        EthereumErc20Token.get("ethereum.eng", "Enigma", "ENG", 8, BigInteger.valueOf(90000), "0xf0ee6b27b759c9893ce4f094b49ad28fd15a23e4", "Enigma")),
    ETHEREUM_FC(
        EthereumErc20Token.get(
            "ethereum.fc", "FaceCoin", "FC", 2, BigInteger.valueOf(90000), "0xe6923e9b56db1eed1c9f430ea761da7565e260fe", "FACECOIN")),
    ETHEREUM_FILC(
        EthereumErc20Token.get(
            "ethereum.filc", "FileCoin Candy", "FILC", 18, BigInteger.valueOf(90000), "0x0ef27c7606a021457f161859d4952396aff9a92b", "")),
    ETHEREUM_LATIX(
        EthereumErc20Token.get(
            "ethereum.latix", "LatiumX", "LATIX", 8, BigInteger.valueOf(90000), "0x2f85e502a988af76f7ee6d83b7db8d6c0a823bf9", "")),
    ETHEREUM_STK(
        EthereumErc20Token.get("ethereum.stk", "StellarToken", "STK", 18, BigInteger.valueOf(60000), "0xaE73B38d1c9A8b274127ec30160a4927C4d71824", "STK")),
    ETHEREUM_CRE(
        EthereumErc20Token.get(
            "ethereum.cre", "Cybereits Token", "CRE", 18, BigInteger.valueOf(90000), "0x61f33Da40594cEc1E3Dc900FaF99F861D01e2e7D", "")),
    ETHEREUM_YEE(
        EthereumErc20Token.get("ethereum.yee", "Yee", "YEE", 18, BigInteger.valueOf(90000), "0x922105fad8153f516bcfb829f56dc097a0e1d705", "Yee")),
    ETHEREUM_POLY(
        EthereumErc20Token.get(
            "ethereum.poly", "Polymath", "POLY", 18, BigInteger.valueOf(90000), "0x9992ec3cf6a55b00978cddf2b27bc6882d88d1ec", "Polymath")),
    ETHEREUM_RUFF(
        EthereumErc20Token.get("ethereum.ruff", "RUFF", "RUFF", 18, BigInteger.valueOf(90000), "0xf278c1ca969095ffddded020290cf8b5c424ace2", "Ruff")),
    ETHEREUM_CHSB(
        EthereumErc20Token.get("ethereum.chsb", "SwissBorg", "CHSB", 8, BigInteger.valueOf(130000), "0xba9d4199fab4f26efe3551d490e3821486f135ba", "SwissBorg")),
    ETHEREUM_STQ(
        EthereumErc20Token.get("ethereum.stq", "Storiqa Token", "STQ", 18, BigInteger.valueOf(130000), "0x5c3a228510d246b78a3765c20221cbf3082b44a4", "")),
    ETHEREUM_BITS(
        EthereumErc20Token.get("ethereum.bits", "Bitcoinus", "BITS", 18, BigInteger.valueOf(130000), "0xcc53C2E5e2421cb5a5307Ed1C229816d71266292", "")),
    ETHEREUM_MTRc(
        EthereumErc20Token.get("ethereum.mtrc", "ModulTrade Token", "MTRc", 18, BigInteger.valueOf(90000), "0x1e49fF77c355A3e38D6651ce8404AF0E48c5395f", "")),
    ETHEREUM_WPR(
        EthereumErc20Token.get("ethereum.wpr", "WePower", "WPR", 18, BigInteger.valueOf(90000), "0x4CF488387F035FF08c371515562CBa712f9015d4", "WePower")),
    ETHEREUM_SWP(
        EthereumErc20Token.get("ethereum.swp", "SWAP", "SWP", 18, BigInteger.valueOf(90000), "0x4b35e0ab998ebe8414871c13cf778f9d0bbdf609", "SWAP")),
    ETHEREUM_SETH(
        EthereumErc20Token.get("ethereum.seth", "Sether", "SETH", 18, BigInteger.valueOf(130000), "0x78b039921e84e726eb72e7b1212bb35504c645ca", "Sether")),
    ETHEREUM_TNT(
        EthereumErc20Token.get("ethereum.tnt", "Tierion Network Token", "TNT", 8, BigInteger.valueOf(90000), "0x08f5a9235b08173b7569f83645d2c7fb55e8ccd8", "Tierion")),
    ETHEREUM_UTNP(
        EthereumErc20Token.get("ethereum.utnp", "Universa Token", "UTNP", 18, BigInteger.valueOf(90000), "0x9e3319636e2126e3c0bc9e3134aec5e1508a46c7", "Universa")),
    ETHEREUM_MIC(
        EthereumErc20Token.get("ethereum.mic", "Mindexcoin", "MIC", 18, BigInteger.valueOf(90000), "0x3a1237d38d0fb94513f85d61679cad7f38507242", "MINDEXCOIN")),
    ETHEREUM_GSGC(
        EthereumErc20Token.get("ethereum.gsgc", "GSG coin", "GSGC", 0, BigInteger.valueOf(90000), "0x151bc71a40c56c7cb3317d86996fd0b4ff9bd907", "")),
    ETHEREUM_CNN(EthereumErc20Token.get("ethereum.cnn", "CNN Token", "CNN", 18, BigInteger.valueOf(90000), "0x8713d26637cf49e1b6b4a7ce57106aabc9325343", "")),
    ETHEREUM_TEN(EthereumErc20Token.get("ethereum.ten", "Tokenomy", "TEN", 18, BigInteger.valueOf(90000), "0xdd16ec0f66e54d453e6756713e533355989040e4", "Tokenomy")),
    ETHEREUM_LCASH(
        EthereumErc20Token.get(
            "ethereum.lcash", "LitecoinCash", "LCASH", 8, BigInteger.valueOf(90000), "0x7747aeb32d89e527e5ebbf646871ca79805989ad", "LITECOINCASH")),
    ETHEREUM_ICX(
        EthereumErc20Token.get("ethereum.icx", "ICON", "ICX", 18, BigInteger.valueOf(90000), "0xb5a5f22694352c15b00323844ad545abb2b11028", "ICON")),
    ETHEREUM_HAV(
        EthereumErc20Token.get(
            "ethereum.hav", "Havven", "HAV", 18, BigInteger.valueOf(260000), "0xf244176246168f24e3187f7288edbca29267739b", "Havven")),
    ETHEREUM_SCC(
        EthereumErc20Token.get("ethereum.scc", "StockChain Coin", "SCC", 18, BigInteger.valueOf(90000), "0x355a458d555151d3b27f94227960ade1504e526a", "StockChain")),
    ETHEREUM_BTM(
        EthereumErc20Token.get("ethereum.btm", "Bytom", "BTM", 8, BigInteger.valueOf(90000), "0xcb97e65f07da24d46bcdd078ebebd7c6e6e3d750", "Bytom")),
    ETHEREUM_BELA(
        EthereumErc20Token.get("ethereum.bela", "Bela", "BELA", 18, BigInteger.valueOf(90000), "0x2e98a6804e4b6c832ed0ca876a943abd3400b224", "Bela")),
    ETHEREUM_BANCA(
        EthereumErc20Token.get("ethereum.banca", "Banca", "BANCA", 18, BigInteger.valueOf(130000), "0x998b3b82bc9dba173990be7afb772788b5acb8bd", "Banca")),
    ETHEREUM_CTR(
        EthereumErc20Token.get("ethereum.ctr", "Centra", "CTR", 18, BigInteger.valueOf(90000), "0x96A65609a7B84E8842732DEB08f56C3E21aC6f8a", "Centra")),
    ETHEREUM_NTK(
        EthereumErc20Token.get("ethereum.ntk", "Netkoin", "NTK", 18, BigInteger.valueOf(90000), "0x5d4d57cd06fa7fe99e26fdc481b468f77f05073c", "Netkoin")),
    ETHEREUM_BWX(
        EthereumErc20Token.get("ethereum.bwx", "Blue Whale Token", "BWX", 18, BigInteger.valueOf(90000), "0xbd168cbf9d3a375b38dc51a202b5e8a4e52069ed", "Blue Whale Token")),
    ETHEREUM_ABLX(
        EthereumErc20Token.get("ethereum.ablx", "ABLE X Token", "ABLX", 18, BigInteger.valueOf(120000), "0x865bfD8232778F00CAe81315bf75ef1Fe6E30CDD", "ABLE")),
    ETHEREUM_NOAH(
        EthereumErc20Token.get("ethereum.noah", "Noah Coin", "NOAH", 18, BigInteger.valueOf(90000), "0x58a4884182d9E835597f405e5F258290E46ae7C2", "Noah Coin")),
    ETHEREUM_DOR(
        EthereumErc20Token.get("ethereum.dor", "DoradoToken", "DOR", 15, BigInteger.valueOf(90000), "0x906b3f8b7845840188Eab53c3f5AD348A787752f", "Dorado")),
    ETHEREUM_NPXS(
        EthereumErc20Token.get("ethereum.npxs", "Pundi X Token", "NPXS", 18, BigInteger.valueOf(120000), "0xA15C7Ebe1f07CaF6bFF097D8a589fb8AC49Ae5B3", "Pundi X")),
    ETHEREUM_BC(
        EthereumErc20Token.get("ethereum.bc", "Block-Chain.com", "BC", 18, BigInteger.valueOf(90000), "0x2ecB13A8c458c379c4d9a7259e202De03c8F3D19", "Block-Chain.com")),
    ETHEREUM_ODMC(
        EthereumErc20Token.get("ethereum.odmc", "ODMCoin", "ODMC", 18, BigInteger.valueOf(90000), "0xfb217C1201374Ecfb15F7E018fE820baD2190f5A", "ODMCoin")),
    ETHEREUM_PAI(
        EthereumErc20Token.get("ethereum.pai", "PCHAIN", "PAI", 18, BigInteger.valueOf(90000), "0xB9bb08AB7E9Fa0A1356bd4A39eC0ca267E03b0b3", "PCHAIN")),
    ETHEREUM_TIC(
        EthereumErc20Token.get("ethereum.tic", "Thingschain", "TIC", 8, BigInteger.valueOf(90000), "0x72430A612Adc007c50e3b6946dBb1Bb0fd3101D1", "Thingschain")),
    ETHEREUM_CARE(
        EthereumErc20Token.get("ethereum.care", "Token Care", "CARE", 8, BigInteger.valueOf(90000), "0xbF18F246B9301F231e9561B35A3879769BB46375", "Token Care")),
    ETHEREUM_XRT(EthereumErc20Token.get("ethereum.xrt", "XRT Token", "XRT", 18, BigInteger.valueOf(90000), "0x37D404A072056EDA0Cd10Cb714D35552329F8500", "XRT Token")),
    ETHEREUM_BLISS(
        EthereumErc20Token.get("ethereum.bliss", "Bliss Exchange Token", "BLISS", 8, BigInteger.valueOf(90000), "0x54bFd2c33B252F6C959688bb1Ef2169A96DcEE8f", "Bliss Exchange Token")),
    ETHEREUM_BRZC(
        EthereumErc20Token.get("ethereum.brzc", "BreezeCoin", "BRZC", 18, BigInteger.valueOf(90000), "0xe12128D653B62F08fbED56BdeB65dB729B6691C3", "BreezeCoin")),
    ETHEREUM_FNK(
        EthereumErc20Token.get("ethereum.fnk", "FunkeyCoin", "FNK", 18, BigInteger.valueOf(90000), "0x06404399e748CD83F25AB163711F9F4D61cfd0e6", "FunkeyCoin")),
    ETHEREUM_GSTAR(
        EthereumErc20Token.get("ethereum.gstar", "GSTAR Token", "GSTAR", 18, BigInteger.valueOf(90000), "0xE64DE17aC4c1AdA2902c652464bb38d44d95d3F7", "GSTAR Token")),
    ETHEREUM_GVINE(EthereumErc20Token.get("ethereum.gvine", "GVINE", "GVINE", 18, BigInteger.valueOf(60000), "0x0c31f4AC8f7D6958E9226b4fAF5dD7F235b9d552", "GVINE")),
    ETHEREUM_HRBE(
        EthereumErc20Token.get("ethereum.hrbe", "Harambee", "HRBE", 18, BigInteger.valueOf(60000), "0x189cfD37E7372b16616ee673679c97Ca9BA03571", "Harambee")),
    ETHEREUM_IXE(EthereumErc20Token.get("ethereum.ixe", "IXE Token", "IXE", 18, BigInteger.valueOf(90000), "0x7A07E1a0c2514D51132183EcfeA2A880Ec3b7648", "IXE Token")),
    ETHEREUM_IZX(EthereumErc20Token.get("ethereum.izx", "IZX TokenUpdate", "IZX", 18, BigInteger.valueOf(90000), "0x2Ad180cBAFFbc97237F572148Fc1B283b68D8861", "IZX TokenUpdate")),
    ETHEREUM_LPC(EthereumErc20Token.get("ethereum.lpc", "Little Phil Coin", "LPC", 18, BigInteger.valueOf(90000), "0x808508AcB3f5f9AeF7950375bedb8f001cCCAb77", "Little Phil Coin")),
    ETHEREUM_MEDIBIT(
        EthereumErc20Token.get("ethereum.medibit", "MEDIBIT", "MEDIBIT", 18, BigInteger.valueOf(90000), "0x737fA0372c8D001904Ae6aCAf0552d4015F9c947", "MEDIBIT")),
    ETHEREUM_QZT(EthereumErc20Token.get("ethereum.qzt", "QZ Token", "QZT", 18, BigInteger.valueOf(90000), "0x955fe846C726D5E4AA0a9EEa65417DC7394E8Dbf", "QZ Token")),
    ETHEREUM_TBL(EthereumErc20Token.get("ethereum.tbl", "Tombola", "TBL", 18, BigInteger.valueOf(60000), "0x54257FcaAA8e50ae9a47Bf3afe054756fB1230F6", "Tombola")),
    ETHEREUM_VXR(
        EthereumErc20Token.get("ethereum.vxr", "Versara Trade", "VXR", 18, BigInteger.valueOf(90000), "0xB8E068919a254C88ad4F2274D7226204843f22Fb", "Versara Trade")),
    ETHEREUM_WKC(EthereumErc20Token.get("ethereum.wkc", "WANKCOIN", "WKC", 18, BigInteger.valueOf(60000), "0x4304bD6506Aa9D2708eeD2aea1cfcb0aDAf652E5", "WANKCOIN")),
    ETHEREUM_ETHSECURE(
        EthereumErc20Token.get(
            "ethereum.ethsecure", "Ethereum Secure", "ETHSecure", 18, BigInteger.valueOf(60000), "0x212ae2172439358C588170166fdE7D57BcA9d4a8", "Ethereum Secure")),
    ETHEREUM_LEND(EthereumErc20Token.get("ethereum.lend", "EthLendToken", "LEND", 18, BigInteger.valueOf(60000), "0x80fB784B7eD66730e8b1DBd9820aFD29931aab03", "EthLendToken")),
    ETHEREUM_LATX(EthereumErc20Token.get("ethereum.latx", "LatiumX", "LATX", 8, BigInteger.valueOf(60000), "0x2f85E502a988AF76f7ee6D83b7db8d6c0A823bf9", "LatiumX")),
    ETHEREUM_BTO(
        EthereumErc20Token.get("ethereum.bto", "BTOCoin", "BTO", 18, BigInteger.valueOf(60000), "0x36905Fc93280f52362A1CBAB151F25DC46742Fb5", "BTOCoin")),
    /**
     * The semicolon ends the constant list and separates it from the static fields and methods, so
     * new constants must go before it.
     */
    ETHEREUM_STKTOKEN(EthereumErc20Token.get("ethereum.stktoken", "STK Token", "STKToken", 18, BigInteger.valueOf(60000), "0xaE73B38d1c9A8b274127ec30160a4927C4d71824", "STK Token"));

    // Map of id => CoinType for all supported coins
    public static HashMap<String, CoinType> coinsById = new HashMap<>();
    // Map of symbol => CoinType for all supported coins
    public static HashMap<String, CoinType> coinsBySymbol = new HashMap<>();
    // Map of URI scheme => CoinType for all supported coins
    public static HashMap<String, ArrayList<CoinType>> coinsByUriScheme = new HashMap<>();
    // List of supported coin types
    public static List<CoinType> supportedCoins;

    static {
        // All enum constants are constructed before this block runs. The static maps above are
        // initialized in textual order just before it. Registration happens here rather than in
        // the constructor because Java does not let an enum constructor read non-constant static
        // fields.
        ImmutableList.Builder<CoinType> builder = ImmutableList.builder();
        // values() returns the constants in declaration order, so each coinsByUriScheme list and
        // supportedCoins keep that order.
        for (CoinID item : values()) {
            // Symbols are compared exactly, so "ABC" and "abc" count as different. The first
            // constant with a symbol is kept, and a second one makes initialization fail with
            // ExceptionInInitializerError. After that, any later use of the class raises
            // NoClassDefFoundError.
            if (coinsBySymbol.containsKey(item.type.symbol)) {
                throw new IllegalStateException("Coin currency codes must be unique, double found: " + item.type.symbol);
            }
            coinsBySymbol.put(item.type.symbol, item.type);

            // Only symbols and ids are checked for repeats. Other arguments, such as the
            // 0x-prefixed string, are never compared, so two constants may share one as long as
            // their symbol and id differ. The duplicate test runs before the form test below.
            if (coinsById.containsKey(item.type.getId())) {
                throw new IllegalStateException("Coin IDs must be unique, double found: " + item.type.getId());
            }
            // The check passes when any one of three case-sensitive tests holds: the id ends in
            // "main", ends in "test", or starts with "ethereum". An id such as "ethereum.abc"
            // passes on its prefix alone, "foomain" passes on its suffix, and "foo.bar" matches
            // none and throws.
            if (!item.type.getId().endsWith("main") && !item.type.getId().endsWith("test") && !item.type.getId().startsWith("ethereum")) {
                throw new IllegalStateException("Coin IDs must end with 'main' or 'test': " + item.type.getId());
            }
            // The put comes after both id checks, so each new id is compared only against
            // constants declared earlier.
            coinsById.put(item.type.getId(), item.type);

            // Unlike symbols and ids, URI schemes may repeat. Constants that share a scheme are
            // grouped in one list, which is created when that scheme first appears.
            if (!coinsByUriScheme.containsKey(item.type.uriScheme)) {
                coinsByUriScheme.put(item.type.uriScheme, new ArrayList<>());
            }
            // Appends in declaration order, so if tokens share the main entry's scheme, the main
            // entry's type comes first in that scheme's list.
            coinsByUriScheme.get(item.type.uriScheme).add(item.type);

            builder.add(item.type);
        }
        // build() yields an immutable list, so callers of getSupportedCoins cannot add or remove
        // entries. It is assigned only after every constant has passed the checks.
        supportedCoins = builder.build();
    }

    /**
     * Finds the coin types whose registered scheme starts the URI and is followed by "://" or ":".
     * The input is lower-cased with Locale.ROOT, but keys are compared as stored, so "ABC:xyz"
     * matches a key "abc". A null uri throws NullPointerException at toLowerCase.
     */
    public static List<CoinType> fromUri(String uri) {
        String u = uri.toLowerCase(Locale.ROOT);
        for (String key : coinsByUriScheme.keySet()) {
            if (u.startsWith(key + "://") || u.startsWith(key + ":")) {
                // Returns the map's own list rather than a copy, so changes a caller makes to it
                // alter what later lookups return.
                return coinsByUriScheme.get(key);
            }
        }
        // Reached for any URI that starts with no registered scheme plus colon. This includes the
        // empty string and a bare scheme written without a colon.
        throw new IllegalArgumentException("Unsupported URI: " + uri);
    }

    /**
     * Matches a bare scheme with no colon or path. For example, "ABC" is lower-cased to "abc" and
     * must equal a stored key exactly, while "abc:" fails. Like fromUri, it returns the shared
     * list itself.
     */
    public static List<CoinType> fromUriScheme(String coin) {
        String u = coin.toLowerCase(Locale.ROOT);
        if (coinsByUriScheme.containsKey(u)) {
            return coinsByUriScheme.get(u);
        } else {
            // The message shows the caller's original spelling, not the lower-cased key that was
            // looked up.
            throw new IllegalArgumentException("Unsupported URI scheme: " + coin);
        }
    }

    /**
     * Returns the immutable list built in the static block, with one entry per constant in
     * declaration order. Two constants cannot hold the same CoinType, because its symbol would
     * repeat and initialization would fail.
     */
    public static List<CoinType> getSupportedCoins() {
        return supportedCoins;
    }

    /**
     * Check whether given coin symbol is supported.
     */
    public static boolean isSymbolSupported(String symbol) {
        // The match is exact and case-sensitive, unlike typeFromSymbol, which also tries the
        // upper-cased input. So "qtum" returns false here even though typeFromSymbol("qtum") succeeds.
        return coinsBySymbol.containsKey(symbol);
    }

    /**
     * An exact, case-sensitive lookup by id, with no case retry as in typeFromSymbol. HashMap
     * accepts a null key in containsKey, so a null id reaches the exception rather than failing
     * earlier.
     */
    public static CoinType typeFromId(String id) {
        if (!coinsById.containsKey(id)) {
            throw new IllegalArgumentException("Unsupported ID: " + id);
        }
        return coinsById.get(id);
    }

    /**
     * Parse and convert from string symbol to coin type, matching the exact or upper-cased symbol.
     */
    public static CoinType typeFromSymbol(String symbol) {
        // The exact input is tried first, then the upper-cased input, so "qtum" and "QTUM" find
        // the same entry. Stored symbols are compared exactly as declared.
        String key = coinsBySymbol.containsKey(symbol) ? symbol : symbol.toUpperCase();
        // Reached when neither the exact nor the upper-cased input is stored. A stored symbol that
        // contains lower-case letters, say "MTRc", is found only by its exact spelling, because
        // "mtrc" upper-cases to "MTRC". This toUpperCase uses the JVM default locale, unlike the
        // Locale.ROOT calls in the URI lookups.
        if (!coinsBySymbol.containsKey(key)) {
            throw new IllegalArgumentException("Unsupported coin symbol: " + symbol);
        }
        // Looks up the key that just matched, so this never returns null.
        return coinsBySymbol.get(key);
    }

    /**
     * The CoinType given at declaration is set once and is the same object stored in every lookup
     * map, so all lookups for this constant return this instance.
     */
    private final CoinType type;

    /**
     * Runs once per constant during class initialization, before the static block. It only stores
     * the type, since the static maps are not yet usable here.
     */
    CoinID(CoinType type) {
        this.type = type;
    }

    /**
     * Gives the same object the maps hold, so identity comparisons with results of typeFromId or
     * typeFromSymbol hold.
     */
    public CoinType getCoinType() {
        return type;
    }

    /**
     * Prints the CoinType id, not the constant name, so the text is what typeFromId accepts.
     * name() still returns the Java identifier, and Enum.valueOf expects that identifier rather
     * than this text.
     */
    @Override
    public String toString() {
        return this.type.getId();
    }
}
