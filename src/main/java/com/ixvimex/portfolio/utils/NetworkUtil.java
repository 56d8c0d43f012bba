/*
 * Builds OkHttp clients that use one timeout for connect, read and write. createClient and
 * createCompatClient both start from createClientBuilder. On API 21 and below, the compat path
 * calls enableTls12, which installs TLSSocketFactory and an ordered list of connection specs. The
 * nested trust manager forwards certificate checks to the platform's default X509 trust manager,
 * which it looks up when constructed.
 */
package com.ixvimex.portfolio.utils;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public final class NetworkUtil {

  @NonNull
  public static OkHttpClient createClient(int timeoutSeconds) {
    return createClientBuilder(timeoutSeconds).build();
  }

  @NonNull
  public static OkHttpClient.Builder createClientBuilder(int timeoutSeconds) {
    // Zero or a negative value falls back to 20 seconds; for example, 0 gives 20 and 15 stays 15.
    int timeout = timeoutSeconds <= 0 ? 20 : timeoutSeconds;
    return new OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS);
  }

  @NonNull
  public static OkHttpClient createCompatClient(int timeoutSeconds) {
    OkHttpClient.Builder builder = createClientBuilder(timeoutSeconds);
    try {
      // Applies only on API level 21 (LOLLIPOP) and lower; on those levels any failure is
      // swallowed, and the client keeps the platform's TLS defaults.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
        enableTls12(builder);
      }
    } catch (Exception ignore) {
    }
    return builder.build();
  }

  public static void enableTls12(@NonNull OkHttpClient.Builder builder)
      throws NoSuchAlgorithmException, KeyManagementException {
    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
    // Null key managers, trust managers and random source make the context use the platform
    // defaults.
    sslContext.init(null, null, null);
    builder.sslSocketFactory(new TLSSocketFactory(sslContext.getSocketFactory()));

    // OkHttp tries these specs in order: the TLS 1.2 MODERN_TLS spec first, then COMPATIBLE_TLS.
    // CLEARTEXT keeps plain http URLs allowed.
    List<ConnectionSpec> connectionSpecList = new ArrayList<>();
    connectionSpecList.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_2)
        .build());
    connectionSpecList.add(ConnectionSpec.COMPATIBLE_TLS);
    connectionSpecList.add(ConnectionSpec.CLEARTEXT);
    builder.connectionSpecs(connectionSpecList);
  }

  /**
   * Forwards every call to the wrapped factory and passes each returned socket through patch.
   */
  public static final class TLSSocketFactory extends SSLSocketFactory implements IKeepClass {

    private static final String[] TLS_SUPPORT_VERSION = new String[]{"TLSv1.2"};
    private final SSLSocketFactory delegate;

    public TLSSocketFactory(SSLSocketFactory delegate) {
      this.delegate = delegate;
    }

    /**
     * Only SSLSocket instances change: their enabled protocols become exactly TLSv1.2, replacing
     * whatever the delegate had enabled.
     */
    private Socket patch(Socket socket) {
      if (socket instanceof SSLSocket) {
        ((SSLSocket) socket).setEnabledProtocols(TLS_SUPPORT_VERSION);
      }
      return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
      return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
      return delegate.getSupportedCipherSuites();
    }

    /**
     * Creates a TLS socket layered over the existing socket s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
        throws IOException {
      return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
      return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
        throws IOException, UnknownHostException {
      return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
      return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
        int localPort) throws IOException {
      return patch(delegate.createSocket(address, port, localAddress, localPort));
    }
  }

  // Delegates certificate checks to the platform's default trust manager.
  public static final class UnSafeTrustManager implements X509TrustManager, IKeepClass {

    /**
     * Null when the platform lookup failed.
     */
    private final X509TrustManager systemTrustManager;

    private UnSafeTrustManager() {
      systemTrustManager = findSystemTrustManager();
    }

    /**
     * Initializing with a null KeyStore loads the platform's default trusted certificates, and the
     * first X509TrustManager found is used. The result is null when none is found or a security
     * error occurs.
     */
    private static X509TrustManager findSystemTrustManager() {
      try {
        TrustManagerFactory factory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
          if (manager instanceof X509TrustManager) {
            return (X509TrustManager) manager;
          }
        }
      } catch (GeneralSecurityException ignore) {
      }
      return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
      // With no platform manager, every chain is rejected with CertificateException rather than
      // accepted.
      if (systemTrustManager == null) {
        throw new CertificateException("No system trust manager");
      }
      systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
      if (systemTrustManager == null) {
        throw new CertificateException("No system trust manager");
      }
      systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      // Returns an empty array instead of null when no platform manager exists.
      if (systemTrustManager == null) {
        return new X509Certificate[0];
      }
      return systemTrustManager.getAcceptedIssuers();
    }
  }
}
