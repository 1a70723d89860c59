/*
 * Holds a font's name, family, style and ascent as fixed values, alongside a typeface reference
 * exposed through getTypeface.
 */
package app.animation3;

import android.graphics.Typeface;

public class Font {
  private final String name;
  private final String fontFamily;
  private final String style;
  private final float ascent;
  private Typeface typeface;

  public Font(String name, String fontFamily, String style, float ascent) {
    this.name = name;
    this.fontFamily = fontFamily;
    this.style = style;
    this.ascent = ascent;
  }

  public String getName() {
    return name;
  }

  public String getFontFamily() {
    return fontFamily;
  }

  public String getStyle() {
    return style;
  }

  public Typeface getTypeface() {
    return typeface;
  }
}
