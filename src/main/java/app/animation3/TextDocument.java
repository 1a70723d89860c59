/*
 * Mutable bag of text styling values: string, font, size, alignment, spacing, line height,
 * baseline shift, and fill and stroke settings. The full constructor delegates to setValues, so an
 * instance can be refilled in place with the same argument order.
 */
package app.animation3;

public class TextDocument {
  public String text;
  public String fontName;
  public float size;
  public Justification justification;

  /**
   * 字符间距
   */
  public int tracking;
  public float lineHeight;
  public float baselineShift;
  public int fillColor;

  public int strokeColor;
  public float strokeWidth;
  public boolean strokeOverFill;

  public TextDocument(String text, String fontName, float size, Justification justification, int tracking, float lineHeight, float baselineShift, int fillColor, int strokeColor, float strokeWidth, boolean strokeOverFill) {
    setValues(text, fontName, size, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill);
  }

  public void setValues(String text, String fontName, float size, Justification justification, int tracking, float lineHeight, float baselineShift, int fillColor, int strokeColor, float strokeWidth, boolean strokeOverFill) {
    this.text = text;
    this.fontName = fontName;
    this.size = size;
    this.justification = justification;
    this.tracking = tracking;
    this.lineHeight = lineHeight;
    this.baselineShift = baselineShift;
    this.fillColor = fillColor;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    this.strokeOverFill = strokeOverFill;
  }

  /**
   * Mixes text, font name, size, justification, tracking, line height and fill color;
   * baselineShift and the stroke fields take no part. text, fontName and justification must be
   * non-null, so an instance from the no-argument constructor cannot be hashed until setValues
   * runs.
   */
  @Override
  public int hashCode() {
    int result = text.hashCode();
    result = 31 * result + fontName.hashCode();
    // The sum is computed as a float and narrowed back to int, which drops the fractional part of
    // size.
    result = (int) (31 * result + size);
    result = 31 * result + justification.ordinal();
    result = 31 * result + tracking;
    long lineHeightBits = Float.floatToRawIntBits(lineHeight);
    result = 31 * result + (int) (lineHeightBits ^ (lineHeightBits >>> 32));
    result = 31 * result + fillColor;
    return result;
  }

  public enum Justification {
    LEFT_ALIGN, RIGHT_ALIGN, CENTER
  }

  public TextDocument() {
  }
}
