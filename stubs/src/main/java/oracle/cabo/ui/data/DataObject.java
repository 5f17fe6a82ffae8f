// Stand-in for the page-rendering framework's DataObject, which FormatNumber implements.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface DataObject
{
  Object selectValue(RenderingContext context, Object select);
}
