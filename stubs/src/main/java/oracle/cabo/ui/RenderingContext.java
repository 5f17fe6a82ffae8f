// Stand-in for the page-rendering framework's RenderingContext: it carries only the locale of the
// page being rendered.
package oracle.cabo.ui;

import java.util.Locale;

public class RenderingContext
{
  private final LocaleContext m_localeContext;

  public RenderingContext(Locale locale)
  {
    m_localeContext = new LocaleContext(locale);
  }

  public LocaleContext getLocaleContext()
  {
    return m_localeContext;
  }
}
