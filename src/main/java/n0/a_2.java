/*
 * Wraps a VersionedParcelable so it can travel in a Bundle, and unwraps it again. Values are
 * stored through c, which skips null, and read back through b, which unwraps them with a. b
 * returns null both for a missing key and for any RuntimeException, including a's
 * IllegalArgumentException for an entry that is not a ParcelImpl, so callers cannot tell an absent
 * value from a bad one.
 */
package n0;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

/**
 * Helpers that store a VersionedParcelable value in a Bundle by wrapping it in a ParcelImpl inside a nested Bundle
 * under key "a".
 */
public class a_2 {
  public static <T extends VersionedParcelable> T a(Parcelable parcelable) {
    if (!(parcelable instanceof ParcelImpl)) {
      throw new IllegalArgumentException("Invalid parcel");
    }
    return ((ParcelImpl) parcelable).getVersionedParcel();
  }

  public static <T extends VersionedParcelable> T b(Bundle bundle, String str) {
    try {
      Bundle bundle2 = (Bundle) bundle.getParcelable(str);
      if (bundle2 == null) {
        return null;
      }
      // The nested Bundle gets this class's loader before its entry is read, so the ParcelImpl can
      // be unmarshalled.
      bundle2.setClassLoader(a_2.class.getClassLoader());
      return a(bundle2.getParcelable("a"));
    } catch (RuntimeException unused) {
      return null;
    }
  }

  public static void c(Bundle bundle, String str, VersionedParcelable value) {
    if (value != null) {
      Bundle bundle2 = new Bundle();
      bundle2.putParcelable("a", d(value));
      bundle.putParcelable(str, bundle2);
    }
  }

  public static Parcelable d(VersionedParcelable value) {
    return new ParcelImpl(value);
  }

  private a_2() {
  }
}
