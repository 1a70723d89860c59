/*
 * Contract for content that matches key paths at a depth into an accumulator and takes property
 * value callbacks.
 */
package app.animation3;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

import app.animation.ValueCallback;

public interface KeyPathElement {
  void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

  <T> void addValueCallback(T property, ValueCallback<T> callback);
}
