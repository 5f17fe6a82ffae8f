// Stand-in for the HTTPClient library's URI, over java.net.URI, with the members this project
// calls.
package HTTPClient;

public class URI
{
  private final java.net.URI m_uri;

  public URI(String uri) throws ParseException
  {
    try
    {
      m_uri = new java.net.URI(uri);
    }
    catch (java.net.URISyntaxException use)
    {
      throw new ParseException(use.getMessage());
    }
    if (m_uri.getScheme() == null || m_uri.getHost() == null)
    {
      throw new ParseException("not an absolute URL with a scheme and host: " + uri);
    }
  }

  public String getScheme()
  {
    return m_uri.getScheme();
  }

  public String getHost()
  {
    return m_uri.getHost();
  }

  /** The scheme's default port, 80 or 443, when the URL names none. */
  public int getPort()
  {
    if (m_uri.getPort() != -1)
    {
      return m_uri.getPort();
    }
    return "https".equalsIgnoreCase(m_uri.getScheme()) ? 443 : 80;
  }

  public String getPath()
  {
    return m_uri.getRawPath();
  }

  /** The query without its "?", or null. */
  public String getQuery()
  {
    return m_uri.getRawQuery();
  }
}
