/*
 * Finds the HTTPS port of a management server and prints it, or an upload URL built from it, from
 * main. The constructor first reads proxy settings from the file named by the propertiesFile
 * system property. It then gets the port in one of three ways: by querying the genwallet servlet
 * under a given URL, by reading a console properties key, or by taking emdWalletSrcUrl from the
 * properties and querying that servlet. The port is kept as text in sslPortFromOMS until
 * getSecurePortForReturn parses it. getSecureURLForReturn builds on walletURL, which only the
 * agent-properties path sets.
 */
package oracle.sysman.eml.sec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class GetSecPort implements SecConstants
{
  String sslPortFromOMS = null;

  String m_proxyHost = null;


  int m_proxyPort = 80;

  String servletURL = null;


  String walletURL = null;

  // for command line param
  private static String LOCAL_OMS = "-localOMS";
  private static String DISPLAY_URL = "-displayURL";

  public GetSecPort(String omsURL, boolean localOMS) throws Exception
  {
    String propertyFileName = (String) System.getProperties().get("propertiesFile");

    initProxyProperties(propertyFileName);

    if (omsURL != null)
    {
      servletURL = constructServletURL(omsURL);

      // Because omsURL is given, the port comes from the server, and the properties file supplies
      // only the proxy settings.
      sslPortFromOMS = getSecurePort(servletURL);
    }
    else if (propertyFileName != null && propertyFileName.length() > 0)
    {
      if (localOMS)
      {
        sslPortFromOMS = getSecurePortByConsolePoperties(propertyFileName);
      }
      else
      {
        sslPortFromOMS = getSecurePortByAgentPoperties(propertyFileName);
      }
    }
    else
    {
      throw new Exception("GetSecPort: missing propertiesFile");
    }
  }
  
  public GetSecPort() throws Exception
  {
    this(null, false);
  }


  public String getSecurePort(String svtURL) throws IOException
  {
    String szRes = null;
    int nIndex = svtURL.indexOf("em/");
    if (nIndex != -1)
    {
      svtURL = svtURL.substring(0, nIndex + "em".length() + 1);
      
      svtURL = constructQueryURL(svtURL);

      // Whatever SecUtil.requestServer returns for the query becomes the port string, with the
      // request sent through the proxy read earlier.
      szRes = SecUtil.requestServer(svtURL, m_proxyHost, m_proxyPort);
    }
    return szRes;
  }



  // read the properties file
  private void initProxyProperties(String propertiesFile) throws IOException
  {
     //read the properties file
   File propfile = new File(propertiesFile);
   FileInputStream fs = new FileInputStream(propfile);
   Properties prop = new Properties();
   try
   {
     prop.load(fs);
   }
   finally
   {
     fs.close();
   }

    //initialize proxy
    m_proxyHost = (String) prop.get("REPOSITORY_PROXYHOST");

    String proxyPortStr = (String) prop.get("REPOSITORY_PROXYPORT");

    // m_proxyPort keeps 80 when the key is absent or its value does not parse.
    if (proxyPortStr != null)
    {
      try
      {
        m_proxyPort = Integer.parseInt(proxyPortStr);
      }
      catch (NumberFormatException nfe)
      {
        System.err.println("invalid proxy port found in propsfile " +propertiesFile);
        m_proxyPort = 80; //we will still try
      }
    }

  }

  // consolePropertiesFile
  public String getSecurePortByConsolePoperties(String propertiesFile) throws IOException
  {
    String ret = null;

     //read the properties file
   File propfile = new File(propertiesFile);
   FileInputStream fs = new FileInputStream(propfile);
   Properties prop = new Properties();
   try
   {
     prop.load(fs);
   }
   finally
   {
     fs.close();
   }

    ret =  (String)prop.get("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort");
    
    return ret;
  }
  
  
  //thinPropertiesFile
  public String getSecurePortByAgentPoperties(String propertiesFile) throws Exception
  {
    String ret = null;
    
    
     //read the properties file
   File propfile = new File(propertiesFile);
   FileInputStream fs = new FileInputStream(propfile);
   Properties prop = new Properties();
   try
   {
     prop.load(fs);
   }
   finally
   {
     fs.close();
   }
   
   // The URL is stored for getSecureURLForReturn, which fails on a null walletURL if this path was
   // not taken.
   walletURL = (String)prop.get("emdWalletSrcUrl");
   servletURL = constructServletURL(walletURL);
   ret = getSecurePort(servletURL);
   
    return ret;
  }
  
  public int getSecurePortForReturn()
  {
    int ret = -1;
    
    // The value is trimmed before parsing, so " 1159\n" gives 1159; a value that does not parse
    // leaves the -1 result.
    if (sslPortFromOMS != null && sslPortFromOMS.trim() != null)
    {
      sslPortFromOMS = sslPortFromOMS.trim();
      try
      {
        ret = Integer.parseInt(sslPortFromOMS);
      }
      catch (NumberFormatException nfe)
      {
        System.err.println("invalid sslPortFromOMS '" + sslPortFromOMS + "'");
      }
    }
      
    return ret;
  }
  
  public String getSecureURLForReturn()
  {
    String ret = null;
    
    int sslPort = getSecurePortForReturn();
    
    if (sslPort > 0)
    {
      int urlLength = walletURL.length();
      int slashIndex = walletURL.indexOf("/");
      
      ret = "https:"+walletURL.substring(slashIndex, urlLength);
      
      int colonIndex = ret.lastIndexOf(":");
      ret = ret.substring(0, colonIndex+1);
      ret = ret+sslPort;
      ret = ret+"/em/upload";
    }
    else
    {
      ret = ""+sslPort;
    }    
    
    return ret;
  }
  
  public static void main(String [] args)
  {
    int ret = 1;
    
    int portOut = -1;
    String outBuf = null;
    
    try
    {
      if((args == null) || (args.length <= 0))
      {
        GetSecPort obj = new GetSecPort();
        
        portOut = obj.getSecurePortForReturn();
        outBuf = ""+portOut;
      }
      else if(args[0].equalsIgnoreCase(DISPLAY_URL))
      {
        GetSecPort obj = new GetSecPort();
        
        portOut = obj.getSecurePortForReturn();
        
        outBuf = obj.getSecureURLForReturn();
      }
      else if(args[0].equalsIgnoreCase(LOCAL_OMS))
      {
        GetSecPort obj = new GetSecPort(null, true);
        
        portOut = obj.getSecurePortForReturn();
        outBuf = ""+portOut;
      }
      else // URL
      {
        String omsURL = args[0];
        
        GetSecPort obj = new GetSecPort(omsURL, false);
        
        portOut = obj.getSecurePortForReturn();
        
        outBuf = ""+portOut;
      }
      
      // Exit code 0 means a port was found and 2 means none parsed. The value stays 1 only when an
      // exception reached the catch below.
      if (portOut < 0)
      {
        ret = 2;
      }
      else
      {
        ret = 0;
      }
    }
    catch (Exception e)
    {
      System.err.println(e.toString());      
    }
    

    // Nothing is printed to stdout after an exception, because the error has already gone to
    // stderr.
    if(ret != 1)
    {
      System.out.println(outBuf);
    }

    System.exit(ret);
  }
  
  private String constructServletURL(String szBase)
  {
    String szURL = szBase;
    // If the base contains no "em/", it is returned unchanged.
    int nIndex = szBase.indexOf("em/");
    if (nIndex != -1)
    {
      szURL = szURL.substring(0, nIndex + "em".length() + 1);
    }
    return szURL;
  }


  private String constructQueryURL(String szBase)
  {
    String szURL = szBase;
    // The "genwallet?" servlet path is appended first, and then OMSConnect.constructPropURL adds
    // the reqstatus=query pair to it.
    szURL += "genwallet?";
    ArrayList alStrPair = new ArrayList();
    alStrPair.add(new StrPair("reqstatus", "query"));
    szURL = OMSConnect.constructPropURL(szURL, alStrPair);
    return szURL;
  }
  
}
