package oracle.sysman.eml.sec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.util.crypt.Verifier;

import org.apache.log4j.Appender;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;

  /*
   * Include all utilities for security related operations which will be used by 
   * other classes.
   */
  public class SecUtil implements SecConstants
  {    
    // Returns the MD5 format of the given string
    public static String getMD5Str(String szStr)
    {      
      // A null or empty input returns null without calling Verifier, and so does a missing digest
      // algorithm after the message is printed, so callers must handle null.
      String szMD5Str = null;

      if ((szStr != null) && (!szStr.equals("")))
      {
        try
        {
          // Verifier.getMD5String takes an array of strings, so the single value is wrapped in a
          // one-element array.
          String[] szAry = new String[1];
          szAry[0] = szStr;
          szMD5Str = Verifier.getMD5String(szAry);
        }
        catch(NoSuchAlgorithmException e)
        {           
          System.out.println("getMD5Str: error:" + e.getMessage());
        }   
      }
      
      return szMD5Str;
    }
 
    // Constructs the property URL for the agent property server
    public static String constructPropURL(String szBase,
                                          ArrayList alStrPair)
    {
      return OMSConnect.constructPropURL(szBase, alStrPair);  
    } 

    // Constructs the wallet URL for Gen Wallet 
    public static String constructWalletURL(String szBase, 
                                            String szHost,
                                            String szPort,
                                            String pwdSelector)
    {
      String szBaseURL = null;

      StringBuffer szURL = new StringBuffer();
      if (szURL != null)
      {
        // szBase is joined directly to "genwallet", so it must already end with a separator. For
        // example, base "x/" with host "h", port "1" and selector "s" gives
        // "x/genwallet/?host=h&port=1&pwdSelect=s". Values are appended as given.
        szURL = szURL.append(szBase);
        szURL = szURL.append("genwallet");
        szURL = szURL.append("/?");
        szURL = szURL.append("host");
        szURL = szURL.append("=");
        szURL = szURL.append(szHost);
        szURL = szURL.append("&");
        szURL = szURL.append("port");
        szURL = szURL.append("=");
        szURL = szURL.append(szPort);
        szURL = szURL.append("&");
        szURL = szURL.append("pwdSelect");
        szURL = szURL.append("=");
        szURL = szURL.append(pwdSelector);

        szBaseURL = szURL.toString();
      }
      
      return szBaseURL;
    }

    // Requests the OMS on the given URL and get back the property list as a String
    public static String requestServer(String szURL) 
      throws IOException              
    {
      // Calls through with no proxy host and port 80, the same defaults the one-argument
      // downloadFile uses.
      return OMSConnect.requestServer(szURL, null, 80);         
    } 

    // Requests the OMS on the given URL and get back the property list as a String
    public static String requestServer(String szURL, 
                                       String proxyHost,
                                       int proxyPort) 
      throws IOException    
    {
      return OMSConnect.requestServer(szURL, proxyHost, proxyPort);         
    }
    
    // Download a file from the internet and store it on local disk
    public static void downloadFile(String url, 
                                    String destination) 
      throws IOException    
    {
      downloadFile(url, destination, null, 80);    
    } 

    // Download a file from the internet and store it on local disk
    public static void downloadFile(String url, 
                                    String destination, 
                                    String proxyHost, 
                                    int proxyPort) 
      throws IOException    
    {
      OMSConnect.downloadFile(url, destination, proxyHost, proxyPort);
    } 
 
    // Get all of the certificates from the given certificate file and store them 
    // in an Certificate array.
    public static Certificate[] getCertificateList(String certFileName)        
      throws IOException
    {      
      CertificateFactory cf = null;
      Vector certCollection = new Vector(); 
      byte[] bytes = null;
      FileInputStream fis = null;
      DataInputStream dis = null;
      ByteArrayInputStream bais = null;
      Certificate oneCert = null;      
      Certificate[] retCertList = null;
      
      try
      {
        cf = CertificateFactory.getInstance("X.509");
        fis = new FileInputStream(certFileName);
        dis = new DataInputStream(fis);
      
        // The buffer is sized from available(), then readFully fills it, so the whole file is held
        // in memory before any parsing.
        bytes = new byte[dis.available()];
        dis.readFully(bytes);
        bais = new ByteArrayInputStream(bytes);
        
        // Each generateCertificate call consumes one certificate from the stream. A file of
        // concatenated certificates therefore yields one entry per certificate, in file order.
        while (bais.available() > 0)
        {
          oneCert = cf.generateCertificate(bais);
          if (oneCert != null)
          {
            certCollection.addElement(oneCert);
          }
        }    
      } 
      catch (FileNotFoundException fnfe)
      {
        // Both failure types are rethrown as IOException, so callers handle a single checked type;
        // the original exception text is kept in the message.
        throw new IOException("FileNotFoundException caught : " + 
                              fnfe.toString());
      } 
      catch (CertificateException ce)
      {
        throw new IOException("CertificateException caught : " + 
                              ce.toString());
      }  
      finally
      {    
        // The wrapper is closed first, then the underlying file stream, in both the normal and the
        // failing path.
        if (dis != null)
        {
          dis.close();
        }
        if (fis != null)
        {
          fis.close();      
        }
      }
      
      if (certCollection != null)
      {
        // A readable file with no bytes gives a zero-length array, not null.
        retCertList = new Certificate[certCollection.size()];
        certCollection.copyInto(retCertList);
      }
      
      return retCertList;
    }

    // Initializes the logging.
    public static void initLogging()
    {
      // Create a console appender    
      Layout layout = new PatternLayout("[%t] %-5p %c %x - %m%n");
      Appender appender = new ConsoleAppender(layout);
      // BasicConfigurator adds this appender to the root logger. Calling this method again adds
      // another appender, and each message is then printed once per appender.
      BasicConfigurator.configure(appender);  
    } 
    
    private static boolean isDebug = false;    
  }
