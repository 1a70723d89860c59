/*
 * One glyph of a font: its character, size, advance width and the shape groups that draw it,
 * identified by the character, family and style.
 */
package app.animation3;

import java.util.List;

import com.airbnb.lottie.model.content.ShapeGroup;

public class FontCharacter {

  private final List<ShapeGroup> shapes;
  private final double width;
  private final char character;
  private final double size;
  private final String fontFamily;
  private final String style;

  public FontCharacter(List<ShapeGroup> shapes, char character, double size, double width, String style, String fontFamily) {
    this.shapes = shapes;
    this.character = character;
    this.size = size;
    this.width = width;
    this.style = style;
    this.fontFamily = fontFamily;
  }

  /**
   * Builds the same 31-multiplier hash that hashCode uses, so a key can be computed without an
   * instance; fontFamily and style must be non-null. For 'A' the first step gives 65, then 65*31
   * plus the family hash.
   */
  public static int hash(char character, String fontFamily, String style) {
    int result = 0;
    result = 31 * result + character;
    result = 31 * result + fontFamily.hashCode();
    result = 31 * result + style.hashCode();
    return result;
  }

  public List<ShapeGroup> getShapes() {
    return shapes;
  }

  public double getWidth() {
    return width;
  }

  @Override
  public int hashCode() {
    return hash(character, fontFamily, style);
  }

}
