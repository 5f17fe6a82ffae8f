// Stand-in for the HTTPClient library's CookieModule: this replacement keeps no cookies, so a
// policy handler has nothing to decide.
package HTTPClient;

public class CookieModule
{
  public static void setCookiePolicyHandler(Object handler)
  {
  }
}
