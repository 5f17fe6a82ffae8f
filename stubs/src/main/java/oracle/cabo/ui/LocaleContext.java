// Stand-in for the page-rendering framework's locale context, as RenderingContext hands it out.
package oracle.cabo.ui;

import java.util.Locale;

public class LocaleContext
{
  private final Locale m_locale;

  public LocaleContext(Locale locale)
  {
    m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }
}
