// Stand-in for the HTTPClient library's ParseException, written for this project's calls.
package HTTPClient;

public class ParseException extends Exception
{
  public ParseException(String msg)
  {
    super(msg);
  }
}
