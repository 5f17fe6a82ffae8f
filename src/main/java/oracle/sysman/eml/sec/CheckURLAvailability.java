/*
 * Checks whether a URL answers an HTTP GET with a status below 300. The constructor does all of
 * the work, so callers only read getStatus or getOutput afterwards. It loads the properties file
 * named by the propertiesFile system property to get an optional proxy and a certificate file.
 * getCertificateList parses that file, and its certificates become trust points before the request
 * is sent. Each caught failure is logged and leaves the URL marked as down; main runs one check on
 * its first argument and exits with the status.
 */
package oracle.sysman.eml.sec;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Properties;
import java.util.Vector;

public class CheckURLAvailability implements SecConstants
{
  private static final org.apache.log4j.Category m_log = org.apache.log4j.Category.getInstance(CheckURLAvailability.class);

  /** For timeouts */
  private static final int DEFAULT_TIMEOUT = 60000; // 60 seconds

  /**
   * Becomes true only when the GET returns a status below 300, and stays false after any caught
   * exception.
   */
  private boolean m_isURLAvailable = false;

  private String m_urlName = null;
  
  /**
   * Constructor
   * 
   * @param urlName String - the URL to check availability
   */
  public CheckURLAvailability(String urlName)
  {
    m_urlName = urlName;

    // read the properties file

    String propertyFileName = System.getProperty("propertiesFile", "");

    // Stays empty when the properties file can't be read, so the URL is then checked with no proxy
    // and no trust points.
    Properties prop = new Properties();
    try
    {
      File propfile = new File(propertyFileName);
      FileInputStream fs = new FileInputStream(propfile);
      try
      {
        prop.load(fs);
      }
      finally
      {
        fs.close();
      }
    }
    catch (IOException ioe)
    {
      m_log.error("caught error while reading " + propertyFileName + ioe.toString());
    }

    // initialize proxy

    String proxyHost = (String) prop.get("REPOSITORY_PROXYHOST");

    String proxyPortStr = (String) prop.get("REPOSITORY_PROXYPORT");

    // Port 80 is used both when the property is absent and when it does not parse, for example
    // "abc".
    int proxyPort = 80;
    if (proxyPortStr != null)
    {
      try
      {
        proxyPort = Integer.parseInt(proxyPortStr);
      }
      catch (NumberFormatException nfe)
      {
        m_log.error("invalid proxy port found in " + propertyFileName);
        proxyPort = 80; // we will still try
      }
    }

    if (proxyHost != null)
    {
      // This is a static call on HTTPConnection, so the proxy is set at class level and is not
      // tied to the connection created below.
      HTTPConnection.setProxyServer(proxyHost, proxyPort);
    }
    
    HTTPConnection  conn     = null;
    HTTPResponse    rsp      = null;
    
    try 
    {
      URI url = new URI(m_urlName);
      String protocol = url.getScheme();
      String hostName = url.getHost();
      int portNum     = url.getPort(); 
      String reqPath  = url.getPath();
      
      URI newUrl = new URI(protocol + "://" + hostName + ":" + portNum);
      conn = new HTTPConnection(newUrl);
	  conn.setAllowUserInteraction(false);

      CookieModule.setCookiePolicyHandler(null);

      conn.setTimeout(DEFAULT_TIMEOUT); // in msecs

	  // set up trust store
      Certificate[] certList = getCertificateList(prop.getProperty("emdRootCertLoc", ""));

      // getCertificateList returns an empty array when the certificate file is missing, so the
      // request then runs with no added trust points.
      if (certList != null && certList.length > 0)
      {
        for (int i = 0; i < certList.length; i++)
        {
          if (certList[i] != null)
          {
            conn.addTrustPoint(certList[i]);
          }
        }
      }


	  rsp = conn.Get(reqPath);

	  // Redirects (3xx) count as down along with errors, and the response body is logged to help
	  // diagnosis.
	  if (rsp.getStatusCode() >= 300)
	  {
      m_isURLAvailable = false;
      m_log.error("caught HTTP error " + rsp.getReasonLine());
      m_log.error(rsp.getText());
	  }
	  else
	  {
	    m_isURLAvailable = true;
	  }
    }
    catch (InterruptedIOException iie)
    {
      m_log.error("caught InterruptedIOException " + iie.toString());
    }
    
    catch (CertificateEncodingException cee)
    {
      m_log.error("caught CertificateEncodingException " + cee.toString());
    }
    catch (ProtocolNotSuppException pnse)
    {
      m_log.error("caught ProtocolNotSuppException  " + pnse.toString());
    }
    catch (ParseException pe)
    {
      m_log.error("caught ParseException " + pe.toString());
    }
    catch (ModuleException me)
    {
      m_log.error("caught ModuleException " + me.toString());
    }
    catch (IOException ioe)
    {
      m_log.error("caught IOException " + ioe.toString());
    }
    finally
    {
      // The response stream is closed whatever the outcome, and close failures are ignored because
      // the result is already recorded.
      try
      {
	    if (rsp != null && rsp.getInputStream() != null)
	    {
	      rsp.getInputStream().close();
	    }
      }
      catch (IOException ioe)
      {
      }
      catch (ModuleException me)
      {
      }
    }
  }

  /**
   * Returns 0 if the URL is available, 1 otherwise
   * 
   * @return int 
   */
  public int getStatus()
  {
    // main passes this value straight to System.exit, so 0 means up and 1 means down.
    return (m_isURLAvailable ? 0 : 1);
  }

  /**
   * Gets the output
   *
   * @return String - the output
   */
  public String getOutput()
  {
    return (m_urlName + " is " + (m_isURLAvailable ? "up" : "down"));
  }

  /*
   * Main method
   */
  public static void main(String[] args)
  {
        org.apache.log4j.Layout    layout =
            new org.apache.log4j.PatternLayout(
                "%t %-5p %c %x - %m%n");
        org.apache.log4j.Appender  appender =
            new org.apache.log4j.ConsoleAppender(layout);
        org.apache.log4j.BasicConfigurator.configure(appender);

    // With no argument the status stays 1, so the process exits as if the URL were down.
    int status = 1;
    if (args.length > 0)
    {
      CheckURLAvailability cua = new CheckURLAvailability(args[0]);
      m_log.debug(cua.getOutput());
      status = cua.getStatus();
    }

    System.exit(status);
  }

  /**
   * Utility function to read a certificate list from a specified file
   * 
   * @param certFileName String - certificate file name
   * @return Certificate[] - the certificates read from the file
   */
  public static Certificate[] getCertificateList(String certFileName) throws IOException
  {
    CertificateFactory cf = null;

    byte[]             bytes = null;
    FileInputStream    fis = null;
    DataInputStream    dis = null;
    ByteArrayInputStream bais = null;

    Certificate oneCert = null;
    
    //array to store certficates from the specified file.
    Certificate[] retCertList = null;
    
    Vector certCollection = new Vector();

    try 
    {

      cf = CertificateFactory.getInstance("X.509");
      fis = new FileInputStream(certFileName);
      dis = new DataInputStream(fis);

      // The whole file is read in one go, into a buffer sized by available(), so the certificates
      // can be parsed from memory.
      bytes = new byte[dis.available()];
      dis.readFully(bytes);
      bais = new ByteArrayInputStream(bytes);

      while(bais.available() > 0) 
      {
        // Each call consumes one certificate from the buffer, and the loop repeats until no bytes
        // remain, which lets a file hold several concatenated certificates. Malformed or trailing
        // data raises a CertificateException, which is rethrown below as an IOException.
        oneCert = cf.generateCertificate(bais);
        if (oneCert != null)
        {
          certCollection.addElement(oneCert);
        }
      } 
    } 
    catch (java.io.FileNotFoundException fnfe) 
    {
      // A missing file is only logged, not thrown, so the caller gets an empty array.
      m_log.error("caught FileNotFoundException " + fnfe.toString());
    }
    catch (CertificateException ce)
    {
      throw new IOException("caught CertificateException " + ce.toString());
    }
    finally
    {
      if (dis != null)
      {
        dis.close();
      }
      if (fis != null)
      {
        fis.close();
      }
    }

    // certCollection is assigned once and is never null, so this method returns an array (possibly
    // empty) unless an exception escapes.
    if (certCollection != null)
    {
      retCertList = new Certificate[certCollection.size()];
      certCollection.copyInto(retCertList);
    }
    
    return retCertList;
  }
}
