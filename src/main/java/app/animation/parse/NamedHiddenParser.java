/*
 * Builds MergePaths from the name "nm", mode "mm" and hidden flag "hd" of the current object,
 * reading until no names remain; it neither opens nor closes the object, which stays with the
 * caller.
 */
package app.animation.parse;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class NamedHiddenParser {
  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");

  static MergePaths parse(JsonReader reader) throws IOException {
    String name = null;
    MergePaths.MergePathsMode mergeMode = null;
    boolean hidden = false;
    while (reader.hasNext()) {
      // selectName gives the option index (0 nm, 1 mm, 2 hd); any other key has both its name and
      // its value skipped.
      switch (reader.selectName(NAMES)){
        case 0:
          name = reader.nextString();
          break;
        case 1:
          mergeMode= MergePaths.MergePathsMode.forId(reader.nextInt());
          break;
        case 2:
          hidden=reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new MergePaths(name, mergeMode, hidden);
  }
}
