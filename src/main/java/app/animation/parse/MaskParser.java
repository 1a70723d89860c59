/*
 * Reads one mask object from the JSON reader into a Mask, taking the mode from a one-letter code,
 * the shape from "pt", the opacity from "o" and inversion from "inv". Other keys are skipped, and
 * the object is opened and closed here.
 */
package app.animation.parse;

import a1.JsonReader;
import b1.Logger;
import com.airbnb.lottie.LottieComposition;
import app.animation4.AnimatableIntegerValue;
import app.animation4.AnimatableShapeValue;
import w0.Mask;

class MaskParser {
  static Mask parseMask(JsonReader reader, LottieComposition composition) {
    // Keys absent from the JSON leave these defaults, so the Mask can get a null mode, shape or
    // opacity and inverted false.
    boolean inverted = false;
    Mask.MaskMode maskMode = null;
    AnimatableShapeValue shapePoints = null;
    AnimatableIntegerValue opacity = null;

    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (name) {
        case "mode":
          String maskModeName = reader.nextString();
          switch (maskModeName) {
            case "a":
              maskMode = Mask.MaskMode.MASK_MODE_ADD;
              break;
            case "s":
              maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
              break;
            case "n":
              maskMode = Mask.MaskMode.MASK_MODE_NONE;
              break;
            // Intersect adds a warning to the composition and is kept as its own mode.
            case "i":
              composition.addWarning(
                  "Animation contains intersect masks. They are not supported but will be treated"
                      + " like add masks."
              );
              maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
              break;
            // Any other code is logged and falls back to add, e.g. "x" gives MASK_MODE_ADD.
            default:
              Logger.warning("Unknown mask mode " + maskModeName + ". Defaulting to Add.");
              maskMode = Mask.MaskMode.MASK_MODE_ADD;
          }
          break;
        case "pt":
          shapePoints = AnimatableValueParser.parseAnimatableShape(reader, composition);
          break;
        case "o":
          opacity = AnimatableValueParser.parseAnimatableInteger(reader, composition);
          break;
        case "inv":
          inverted = reader.nextBoolean();
          break;
        // Skipping the whole value keeps the reader positioned on the next key.
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return new Mask(maskMode, shapePoints, opacity, inverted);
  }
}
