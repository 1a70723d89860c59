package app.animation.parse;

import a1.JsonReader;
import w0.NamedHidden;

class NamedHiddenParser {
  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");

  /**
   * Reads keys from an object the caller has already begun; it neither begins nor ends that
   * object.
   */
  static NamedHidden parse(JsonReader reader) {
    String name = null;
    NamedHidden.MergeMode mergeMode = null;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)){
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // The merge mode arrives as an integer code, not a string.
          mergeMode= NamedHidden.MergeMode.fromString(reader.nextInt());
          break;
        case 2:
          hidden=reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new NamedHidden(name, mergeMode, hidden);
  }
}
