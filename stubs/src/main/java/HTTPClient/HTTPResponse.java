// Stand-in for the HTTPClient library's HTTPResponse, over the JDK's HttpURLConnection, with the
// members this project calls.
package HTTPClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class HTTPResponse
{
  private final HttpURLConnection m_conn;

  private InputStream m_body = null;

  HTTPResponse(HttpURLConnection conn)
  {
    m_conn = conn;
  }

  public int getStatusCode() throws IOException, ModuleException
  {
    return m_conn.getResponseCode();
  }

  public String getReasonLine() throws IOException, ModuleException
  {
    return m_conn.getResponseMessage();
  }

  /** The body; a status of 400 or more still gives its body. */
  public InputStream getInputStream() throws IOException, ModuleException
  {
    if (m_body == null)
    {
      m_body = m_conn.getResponseCode() >= 400 ? m_conn.getErrorStream() : m_conn.getInputStream();
      if (m_body == null)
      {
        m_body = new ByteArrayInputStream(new byte[0]);
      }
    }
    return m_body;
  }

  public String getText() throws IOException, ModuleException, ParseException
  {
    InputStream is = getInputStream();
    try
    {
      return new String(is.readAllBytes(), StandardCharsets.UTF_8);
    }
    finally
    {
      is.close();
    }
  }
}
