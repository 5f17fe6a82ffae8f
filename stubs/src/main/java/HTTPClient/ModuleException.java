// Stand-in for the HTTPClient library's ModuleException, written for this project's calls.
package HTTPClient;

public class ModuleException extends Exception
{
  public ModuleException(String msg)
  {
    super(msg);
  }
}
