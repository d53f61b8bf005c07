// Stand-in for the consent SDK's renamed text property (styling.TextStyle): text, alignment,
// shown flag, colour, font and extra data.
package styling;

import com.lansano.otpublishers.headless.UI.UIProperty.d_2;

public class TextStyle {
  public String text, alignment, shown, color;
  public d_2 font = new d_2();
  public Object data;
}
