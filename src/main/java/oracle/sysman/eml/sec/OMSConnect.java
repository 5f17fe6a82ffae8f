package oracle.sysman.eml.sec;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Builds the URLs sent to the OMS and makes the HTTP requests to it.
 */
public class OMSConnect implements SecConstants
{
  // Appends the pairs as name=value, joined by "&", to the base as given
  public static String constructPropURL(String szBase,
                                        ArrayList alStrPair)
  {
    StringBuffer szURL = new StringBuffer(szBase);
    for (int i = 0; i < alStrPair.size(); i++)
    {
      // Any element that is not a StrPair throws ClassCastException.
      StrPair pair = (StrPair) alStrPair.get(i);
      // No separator goes before the first pair, so szBase must already end in "?" or "&". For
      // example, base "x?" with a=1 and b=2 gives "x?a=1&b=2". Names and values go in as given,
      // without URL encoding.
      if (i > 0)
      {
        szURL.append("&");
      }
      szURL.append(pair.getName());
      szURL.append("=");
      szURL.append(pair.getValue());
    }
    return szURL.toString();
  }

  // Requests the OMS on the given URL and gets back the response body as a String
  public static String requestServer(String szURL,
                                     String proxyHost,
                                     int proxyPort)
    throws IOException
  {
    try
    {
      // get throws for any status of 300 or above, so only the body of a 2xx response comes back.
      return get(szURL, proxyHost, proxyPort).getText();
    }
    catch (ParseException pe)
    {
      throw new IOException("caught ParseException " + pe.toString());
    }
    catch (ModuleException me)
    {
      throw new IOException("caught ModuleException " + me.toString());
    }
  }

  // Downloads the given URL and stores the body in the file destination
  public static void downloadFile(String url,
                                  String destination,
                                  String proxyHost,
                                  int proxyPort)
    throws IOException
  {
    try
    {
      InputStream is = get(url, proxyHost, proxyPort).getInputStream();
      FileOutputStream fos = new FileOutputStream(destination);
      // A failed copy still closes both streams, but the part already written stays in
      // destination.
      try
      {
        is.transferTo(fos);
      }
      finally
      {
        fos.close();
        is.close();
      }
    }
    catch (ModuleException me)
    {
      throw new IOException("caught ModuleException " + me.toString());
    }
  }

  // Sends a GET for the URL, through the proxy when proxyHost is set; any status of 300 or above
  // is an error
  private static HTTPResponse get(String szURL, String proxyHost, int proxyPort)
    throws IOException, ModuleException
  {
    // The proxy is set through a static call, not on this connection. A null proxyHost changes
    // nothing.
    if (proxyHost != null)
    {
      HTTPConnection.setProxyServer(proxyHost, proxyPort);
    }

    HTTPResponse rsp = null;
    try
    {
      URI url = new URI(szURL);
      HTTPConnection conn = new HTTPConnection(url);
      conn.setAllowUserInteraction(false);

      String reqPath = url.getPath();
      if (url.getQuery() != null)
      {
        reqPath = reqPath + "?" + url.getQuery();
      }
      rsp = conn.Get(reqPath);
    }
    catch (ParseException pe)
    {
      throw new IOException("invalid URL " + szURL + ": " + pe.getMessage());
    }
    catch (ProtocolNotSuppException pnse)
    {
      throw new IOException("unsupported protocol in " + szURL + ": " + pnse.getMessage());
    }

    // 3xx counts as an error too. The message carries the status code, which callers can match, as
    // the 404 test does.
    if (rsp.getStatusCode() >= 300)
    {
      throw new IOException("HTTP error " + rsp.getStatusCode() + " " + rsp.getReasonLine() +
                            " for " + szURL);
    }
    return rsp;
  }
}
