/*
 * Sets process-wide defaults for HttpsURLConnection that pick the socket factory and hostname
 * verifier by host name. Hosts taken from two Services_Interface URLs get a TLS context built on
 * this trust manager, whose server check accepts any chain, plus a verifier that passes them.
 * Every other host goes to the factory and verifier that were the defaults before the first
 * install. Those defaults are captured once in static fields, so later calls replace the wrapper
 * instead of nesting it. The host set is rebuilt on each call, so calling again after the URLs
 * change updates the routing.
 */
package com.example.achcoasystemad.Utils;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 公司 NotesAPI 服务器用的是自签证书。allowAllSSL() 之后，HttpsURLConnection（Volley 默认所用）连本应用服务器
 * （Services_Interface 当前接口地址的主机）时接受其证书与主机名；连其他主机仍用系统默认的证书与主机名校验。
 */
public class SsX509TrustManager implements X509TrustManager {
    private static final String TAG = "SsX509TrustManager";

    /** 第一次安装前的系统默认值，重复调用时不会层层包裹 */
    private static SSLSocketFactory systemFactory;
    /**
     * Captured in the same branch as systemFactory. Both stay null until the first call in which
     * SSLContext creation and init succeed.
     */
    private static HostnameVerifier systemVerifier;

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // 本应用只作客户端，不接受任何客户端证书
        throw new CertificateException("不校验客户端证书");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        // 只用于连本应用服务器的连接（见 allowAllSSL），接受其自签证书
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The empty array means no list of accepted issuers is offered.
        return new X509Certificate[0];
    }

    /**
     * 放行本应用服务器的 https 证书；每次调用按当前接口地址（服务器切换后也一样）重新安装。
     */
    public static synchronized void allowAllSSL() {
        // Hosts are lower-cased with Locale.US, so matching ignores case and does not depend on
        // the device locale.
        Set<String> hosts = new HashSet<>();
        // A malformed URL is only logged and skipped. If both fail, the set is empty and every
        // host uses the system defaults.
        addHost(hosts, Services_Interface.getCompanyTableName);
        addHost(hosts, Services_Interface.getDeptManager);
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new SsX509TrustManager()}, new SecureRandom());
            // The null check inside this synchronized method captures the pre-install defaults
            // exactly once, even when calls repeat or overlap.
            if (systemFactory == null) {
                systemFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                systemVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            }
            // Only connections created after this point pick up the new default factory and
            // verifier.
            HttpsURLConnection.setDefaultSSLSocketFactory(new OwnHostSocketFactory(context.getSocketFactory(), systemFactory, hosts));
            HttpsURLConnection.setDefaultHostnameVerifier(new OwnHostVerifier(systemVerifier, hosts));
        } catch (GeneralSecurityException e) {
            // 安装失败时保持系统默认校验
            Log.e(TAG, "allowAllSSL", e);
        }
    }

    private static void addHost(Set<String> hosts, String url) {
        try {
            hosts.add(new URL(url).getHost().toLowerCase(Locale.US));
        } catch (MalformedURLException e) {
            Log.e(TAG, "接口地址无效：" + url, e);
        }
    }

    private static boolean isOwnHost(Set<String> hosts, String host) {
        // A null host never counts as one of this app's hosts.
        return host != null && hosts.contains(host.toLowerCase(Locale.US));
    }

    /** 本应用服务器的主机名直接放行，其他交给系统默认校验 */
    private static final class OwnHostVerifier implements HostnameVerifier {
        private final HostnameVerifier system;
        private final Set<String> hosts;

        OwnHostVerifier(HostnameVerifier system, Set<String> hosts) {
            this.system = system;
            this.hosts = hosts;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The system verifier is consulted only for hosts not in the set.
            return isOwnHost(hosts, hostname) || system.verify(hostname, session);
        }
    }

    /** 按要连的主机选连接工厂：本应用服务器用放行自签证书的，其他（含不知主机名的）用系统默认的 */
    private static final class OwnHostSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory own;
        private final SSLSocketFactory system;
        private final Set<String> hosts;

        OwnHostSocketFactory(SSLSocketFactory own, SSLSocketFactory system, Set<String> hosts) {
            this.own = own;
            this.system = system;
            this.hosts = hosts;
        }

        private SSLSocketFactory pick(String host) {
            // Only an exact host-name match counts, so a subdomain of a listed host goes to the
            // system factory.
            return isOwnHost(hosts, host) ? own : system;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Cipher suite lists come from the system factory whatever the host.
            return system.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return system.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Every overload that receives a host name routes through pick.
            return pick(host).createSocket(s, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return pick(host).createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return pick(host).createSocket(host, port, localHost, localPort);
        }

        @Override
        public Socket createSocket() throws IOException {
            // With no host, or only an InetAddress, there is no name to match, so these overloads
            // always use the system factory.
            return system.createSocket();
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return system.createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return system.createSocket(address, port, localAddress, localPort);
        }
    }
}
