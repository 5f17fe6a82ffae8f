/*
 * Starts one StandInOMS HTTP server for the whole class on a free localhost port and keeps its
 * base URL in s_oms, which every test reads. Each test writes a properties file into the class's
 * temporary folder and launches a command class in a new JVM with -DpropertiesFile set to that
 * file. It then compares the child's exit status and trimmed standard output. The SecUtil tests
 * call the helpers directly in this JVM against the same server. Because the server and folder are
 * static, startOMS must run before any test, which @BeforeClass guarantees.
 */
package oracle.sysman.eml.sec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;

import oms.StandInOMS;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs GetSecPort and CheckURLAvailability as a user does, in a child JVM, against the stand-in
 * OMS, and calls the SecUtil helpers.
 */
public class SecCommandsTest
{
  /**
   * Created before startOMS and deleted after the last test, so every file written here lasts for
   * the whole class.
   */
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  /**
   * The port the server reports for /em/genwallet?reqstatus=query; nothing in this test listens on
   * it, it is only echoed back.
   */
  private static final String HTTPS_PORT = "4443";

  private static File s_served;
  private static String s_oms;

  @BeforeClass
  public static void startOMS() throws Exception
  {
    // Binding port 0 lets the system choose a free port; the socket is closed at once so
    // StandInOMS can bind the same number.
    ServerSocket ss = new ServerSocket(0);
    int port = ss.getLocalPort();
    ss.close();
    s_served = s_tmp.newFolder("served");
    // Served as /hello.txt with body hello, the one file path that answers 200.
    Files.writeString(new File(s_served, "hello.txt").toPath(), "hello");
    // main returns once the HttpServer has started; its threads keep answering for the rest of the
    // run.
    StandInOMS.main(new String[] {"" + port, HTTPS_PORT, s_served.getPath()});
    s_oms = "http://localhost:" + port;
  }

  /**
   * Each call creates a new file, so tests never share properties; every line, the last included,
   * ends with a newline.
   */
  private static String props(String... lines) throws IOException
  {
    File f = s_tmp.newFile();
    Files.writeString(f.toPath(), String.join("\n", lines) + "\n");
    return f.getPath();
  }

  private static String agentProps() throws IOException
  {
    // Sets the wallet URL to the server, names a root-certificate file that is never created, and
    // sets the console HTTPS port to 5443, which -localOMS must print.
    return props("emdWalletSrcUrl=" + s_oms + "/em/wallets/emd",
                 "emdRootCertLoc=" + new File(s_tmp.getRoot(), "none.txt"),
                 "oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort=5443");
  }

  /** Runs CLASS with args in a child JVM; returns its exit status and what it printed. */
  private static String[] run(String propsFile, Class cls, String... args) throws Exception
  {
    java.util.List cmd = new java.util.ArrayList();
    // The child uses this JVM's java binary and class path, so it loads the same classes as the
    // test.
    Collections.addAll(cmd, System.getProperty("java.home") + "/bin/java", "-cp",
                       System.getProperty("java.class.path"), "-DpropertiesFile=" + propsFile,
                       cls.getName());
    Collections.addAll(cmd, args);
    File out = s_tmp.newFile();
    // Standard error is discarded, so only standard output is compared; the file is read after
    // waitFor, once the child has exited.
    Process p = new ProcessBuilder(cmd).redirectOutput(out)
      .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    int status = p.waitFor();
    return new String[] {"" + status, Files.readString(out.toPath()).trim()};
  }

  @Test
  public void getSecPortAsksTheOMSNamedOnTheCommandLine() throws Exception
  {
    // A URL under /em gives status 0 and the port the server answered; the same host without /em
    // gives status 2 and -1.
    assertArrayEquals(new String[] {"0", HTTPS_PORT},
                      run(agentProps(), GetSecPort.class, s_oms + "/em/console"));
    assertArrayEquals(new String[] {"2", "-1"},
                      run(agentProps(), GetSecPort.class, s_oms + "/console"));
  }

  @Test
  public void getSecPortAsksTheOMSOfThePropertiesFile() throws Exception
  {
    // With no argument the OMS is taken from emdWalletSrcUrl in the properties.
    assertArrayEquals(new String[] {"0", HTTPS_PORT}, run(agentProps(), GetSecPort.class));
  }

  @Test
  public void getSecPortDisplaysTheUploadURL() throws Exception
  {
    assertArrayEquals(new String[] {"0", "https://localhost:" + HTTPS_PORT + "/em/upload"},
                      run(agentProps(), GetSecPort.class, "-displayURL"));
  }

  @Test
  public void getSecPortReadsTheLocalConsolePort() throws Exception
  {
    assertArrayEquals(new String[] {"0", "5443"},
                      run(agentProps(), GetSecPort.class, "-localOMS"));
    // A file without the console port key gives status 2 and -1 for -localOMS.
    assertArrayEquals(new String[] {"2", "-1"},
                      run(props("emdWalletSrcUrl=" + s_oms + "/em/"), GetSecPort.class, "-localOMS"));
  }

  @Test
  public void checkURLAvailabilityExitsZeroOnlyForAURLThatIsUp() throws Exception
  {
    String props = agentProps();
    // Status 0 only when the GET answers 200; a 404, a port nothing listens on, an ftp URL, text
    // that is not a URL and no argument all give 1.
    assertEquals("0", run(props, CheckURLAvailability.class, s_oms + "/hello.txt")[0]);
    assertEquals("1", run(props, CheckURLAvailability.class, s_oms + "/missing.txt")[0]);
    ServerSocket ss = new ServerSocket(0);
    // The port is free when chosen and is closed again, so a connection to it is expected to be
    // refused.
    String closed = "http://localhost:" + ss.getLocalPort() + "/";
    ss.close();
    assertEquals("1", run(props, CheckURLAvailability.class, closed)[0]);
    assertEquals("1", run(props, CheckURLAvailability.class, "ftp://localhost/x")[0]);
    assertEquals("1", run(props, CheckURLAvailability.class, "not a url")[0]);
    assertEquals("1", run(props, CheckURLAvailability.class)[0]);
  }

  @Test
  public void checkURLAvailabilityGoesOnWithoutItsProperties() throws Exception
  {
    String missing = new File(s_tmp.getRoot(), "none.properties").getPath();
    // Neither a missing properties file nor one lacking the proxy keys stops the check.
    assertEquals("0", run(missing, CheckURLAvailability.class, s_oms + "/hello.txt")[0]);
    assertEquals("0", run(props("x=1"), CheckURLAvailability.class, s_oms + "/hello.txt")[0]);
  }

  @Test
  public void theProxyOfThePropertiesFileIsUsed() throws Exception
  {
    // The proxy is StandInOMS itself; names under .invalid never resolve, so success shows the
    // request went through the proxy, which answers from the path alone.
    String port = s_oms.substring(s_oms.lastIndexOf(':') + 1);
    String props = props("REPOSITORY_PROXYHOST=localhost", "REPOSITORY_PROXYPORT=" + port,
                         "emdRootCertLoc=" + new File(s_tmp.getRoot(), "none.txt"));
    assertArrayEquals(new String[] {"0", HTTPS_PORT},
                      run(props, GetSecPort.class, "http://oms.invalid/em/"));
    assertEquals("0", run(props, CheckURLAvailability.class, "http://oms.invalid/hello.txt")[0]);
  }

  @Test
  public void secUtilHelpers() throws Exception
  {
    // The expected value is the lowercase hex MD5 digest of hello; an empty string gives null.
    assertEquals("5d41402abc4b2a76b9719d911017c592", SecUtil.getMD5Str("hello"));
    assertNull(SecUtil.getMD5Str(""));
    // The base, then genwallet/, then host, port and pwdSelect in that order after ?, joined by &.
    assertEquals("x/genwallet/?host=h&port=1&pwdSelect=s",
                 SecUtil.constructWalletURL("x/", "h", "1", "s"));

    assertEquals("hello", SecUtil.requestServer(s_oms + "/hello.txt"));
    File dest = new File(s_tmp.getRoot(), "copy.txt");
    SecUtil.downloadFile(s_oms + "/hello.txt", dest.getPath());
    assertEquals("hello", Files.readString(dest.toPath()));
    try
    {
      SecUtil.requestServer(s_oms + "/missing.txt");
      fail("a 404 must fail");
    }
    catch (IOException expected)
    {
      // A 404 must surface as an IOException whose message names the status.
      assertTrue(expected.getMessage().contains("404"));
    }
  }

  @Test
  public void certificatesAreReadBackToBack() throws Exception
  {
    // The JDK's cacerts store supplies real certificates; the test needs at least two aliases in
    // it.
    KeyStore ks = KeyStore.getInstance(
      new File(System.getProperty("java.home"), "lib/security/cacerts"), "changeit".toCharArray());
    java.util.List aliases = Collections.list(ks.aliases());
    Certificate first = ks.getCertificate((String) aliases.get(0));
    Certificate second = ks.getCertificate((String) aliases.get(1));
    File certs = s_tmp.newFile();
    FileOutputStream fos = new FileOutputStream(certs);
    // The DER encodings are written back to back with no separator, so getCertificateList must
    // find where each one ends and keep their order.
    fos.write(first.getEncoded());
    fos.write(second.getEncoded());
    fos.close();

    assertArrayEquals(new Certificate[] {first, second}, SecUtil.getCertificateList(certs.getPath()));
    try
    {
      // A file that does not exist must raise IOException rather than give an empty array.
      SecUtil.getCertificateList(new File(s_tmp.getRoot(), "none.txt").getPath());
      fail("a missing file must fail");
    }
    catch (IOException expected)
    {
    }
  }
}
