/*
 * Parses a float animation from the reader's next JSON value, building one keyframe through
 * KeyframeParser and wrapping it with the composition.
 */
package app.animation.parse;

import a1.JsonReader;
import b1.ValueFactory;
import app.animation.Keyframe;
import com.airbnb.lottie.LottieComposition;
import app.animation2.FloatAnimation;

class AnimatableFloatParser {
  static FloatAnimation parse(
      JsonReader reader,
      LottieComposition composition) {

    // Peeking consumes nothing, so the keyframe parser still sees the whole value.
    boolean isObject = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    Keyframe keyframe = KeyframeParser.parse(
        reader, composition, ValueFactory.getFloat(), ValueParsers.FLOAT, isObject, false);

    return new FloatAnimation(composition, keyframe);
  }
}
