package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The https side of the server stand-in: the proxy's CONNECT tunnel, ended here with TLS under the
 * test certificate of stubs/server/stub-tls.p12 (made for restapi.amap.com; the test JVM trusts it
 * as its only trust store, see the pom), and the plain requests handed on to the stand-in itself.
 * A host without that certificate fails its handshake, so no https call leaves the machine.
 */
final class HttpsTunnel {

    private final ServerSocket socket;
    private final SSLContext tls;
    private final int target;

    private HttpsTunnel(int target) throws Exception {
        this.target = target;
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "stub-https");
        accept.setDaemon(true);
        accept.start();
    }

    /** The tunnel's port, or -1 when there is no test certificate (https then goes nowhere). */
    static int start(int target) {
        if (System.getProperty("javax.net.ssl.trustStore") == null) return -1;
        try {
            return new HttpsTunnel(target).socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void accept() {
        while (true) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> connect(client), "stub-https-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try (Socket c = client) {
            String head = head(c.getInputStream());
            String[] request = head.split(" ");
            if (request.length < 2 || !"CONNECT".equals(request[0])) return;
            String host = request[1].split(":")[0];
            OutputStream out = c.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(c, host, 443, true);
            secure.setUseClientMode(false);
            secure.startHandshake();
            try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), target)) {
                Thread back = new Thread(() -> pipe(plain, secure), "stub-https-back");
                back.setDaemon(true);
                back.start();
                pipe(secure, plain);
                back.join(10_000);
            }
        } catch (Exception e) {
            // a failed handshake or a closed connection ends the tunnel
        }
    }

    /** The proxy request's head, read byte by byte up to its blank line (nothing of what follows). */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') break;
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }
}
