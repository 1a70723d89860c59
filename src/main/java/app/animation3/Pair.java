/*
 * Mutable pair of two same-typed values, refilled through set, whose equality and hash treat null
 * as an ordinary value.
 */
package app.animation3;

public class Pair<T> {
  T first;
  T second;

  public Pair() {
  }

  private static boolean objectsEqual(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  public void set(T first, T second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair<?> p = (Pair<?>) o;
    return objectsEqual(p.first, this.first) && objectsEqual(p.second, this.second);
  }

  @Override
  public int hashCode() {
    // XOR makes swapped pairs collide: (a, b) and (b, a) hash alike, and (x, x) or (null, null)
    // hashes to 0.
    return ((this.first == null) ? 0 : this.first.hashCode()) ^ ((this.second == null) ? 0 : this.second
            .hashCode());
  }

  @Override
  public String toString() {
    return "Pair{" + this.first + " " + this.second + "}";
  }
}
