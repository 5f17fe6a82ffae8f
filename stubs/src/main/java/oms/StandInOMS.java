// Stand-in for the management server (OMS), which can't be had here: a small HTTP server on
// localhost for GetSecPort, CheckURLAvailability and SecUtil to talk to.
// Start: java StandInOMS PORT HTTPS_PORT FOLDER
// GET /em/genwallet?reqstatus=query answers HTTPS_PORT; any other path serves the file under
// FOLDER, or 404 when there is none.
package oms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInOMS
{
  public static void main(String[] args) throws IOException
  {
    final String httpsPort = args[1];
    final File folder = new File(args[2]);
    HttpServer server = HttpServer.create(
      new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
    server.createContext("/", (HttpExchange ex) ->
    {
      String path = ex.getRequestURI().getPath();
      File file = new File(folder, path);
      byte[] body;
      int status = 200;
      if (path.equals("/em/genwallet") && "reqstatus=query".equals(ex.getRequestURI().getQuery()))
      {
        body = httpsPort.getBytes(StandardCharsets.UTF_8);
      }
      else if (file.isFile())
      {
        body = Files.readAllBytes(file.toPath());
      }
      else
      {
        status = 404;
        body = ("no file " + path).getBytes(StandardCharsets.UTF_8);
      }
      ex.sendResponseHeaders(status, body.length);
      OutputStream os = ex.getResponseBody();
      os.write(body);
      os.close();
    });
    server.start();
  }
}
