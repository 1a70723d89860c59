/*
 * Content that receives a shape's path data and returns the data to use in its place.
 */
package app.render;

import com.airbnb.lottie.model.content.ShapeData;

public interface ContentModifier extends Content {
    ShapeData modifyContents(ShapeData shapeData);
}
