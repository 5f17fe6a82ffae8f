// Stand-in for the HTTPClient library's HTTPConnection, over the JDK's HttpURLConnection and
// HttpsURLConnection, with the members this project calls.
package HTTPClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HTTPConnection
{
  private static Proxy s_proxy = Proxy.NO_PROXY;

  private final String m_scheme;
  private final String m_host;
  private final int m_port;
  private boolean m_allowUserInteraction = true;
  private int m_timeout = 0;
  private final Vector m_trustPoints = new Vector();

  public HTTPConnection(URI uri) throws ProtocolNotSuppException
  {
    m_scheme = uri.getScheme().toLowerCase();
    if (!m_scheme.equals("http") && !m_scheme.equals("https"))
    {
      throw new ProtocolNotSuppException("protocol " + m_scheme + " not supported");
    }
    m_host = uri.getHost();
    m_port = uri.getPort();
  }

  /** Used by every connection made after this call. */
  public static void setProxyServer(String host, int port)
  {
    // A null host fails here in InetSocketAddress, whereas the library takes a null host to turn
    // proxying off.
    s_proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
  }

  public void setAllowUserInteraction(boolean allow)
  {
    m_allowUserInteraction = allow;
  }

  /** In milliseconds, for connecting and for reading. */
  public void setTimeout(int timeout)
  {
    m_timeout = timeout;
  }

  /** Once a connection has trust points, https trusts exactly those certificates. */
  public void addTrustPoint(Certificate cert) throws CertificateEncodingException
  {
    m_trustPoints.addElement(cert);
  }

  /** Sends a GET for the path; redirects are not followed. */
  public HTTPResponse Get(String path) throws IOException, ModuleException
  {
    if (path == null || path.length() == 0)
    {
      path = "/";
    }
    HttpURLConnection conn =
      (HttpURLConnection) new URL(m_scheme, m_host, m_port, path).openConnection(s_proxy);
    // The library's default modules follow redirects before the caller sees a response; here a 3xx
    // is returned to the caller as it is.
    conn.setInstanceFollowRedirects(false);
    conn.setAllowUserInteraction(m_allowUserInteraction);
    conn.setConnectTimeout(m_timeout);
    conn.setReadTimeout(m_timeout);
    if (conn instanceof HttpsURLConnection && !m_trustPoints.isEmpty())
    {
      ((HttpsURLConnection) conn).setSSLSocketFactory(trustPointContext().getSocketFactory());
    }
    conn.getResponseCode();
    return new HTTPResponse(conn);
  }

  private SSLContext trustPointContext() throws ModuleException
  {
    try
    {
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      ks.load(null, null);
      for (int i = 0; i < m_trustPoints.size(); i++)
      {
        ks.setCertificateEntry("trust" + i, (Certificate) m_trustPoints.elementAt(i));
      }
      TrustManagerFactory tmf =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tmf.init(ks);
      SSLContext ctx = SSLContext.getInstance("TLS");
      ctx.init(null, tmf.getTrustManagers(), null);
      return ctx;
    }
    catch (GeneralSecurityException | IOException e)
    {
      throw new ModuleException("cannot set up the trust points: " + e);
    }
  }
}
