// Stand-in for the HTTPClient library's ProtocolNotSuppException, written for this project's calls.
package HTTPClient;

public class ProtocolNotSuppException extends Exception
{
  public ProtocolNotSuppException(String msg)
  {
    super(msg);
  }
}
