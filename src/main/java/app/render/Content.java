package app.render;

import java.util.List;

/**
 * A part of a layer's drawing that is told which contents come before and after it.
 */
public interface Content {
    void resolveContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
