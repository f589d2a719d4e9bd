// Replacement for close-pixelate's PixelateLayer (library not served here): one layer of shapes
// on a grid of resolution px shifted by offset, each size px wide, drawn at alpha (0 to 1).
package io.uuddlrlrba.closepixelate;

public class PixelateLayer {

    public enum Shape {
        Square,
        Circle,
        Diamond
    }

    final Shape shape;
    int resolution = 16;
    Integer size;
    int offset;
    float alpha = 1;

    private PixelateLayer(Shape shape) {
        this.shape = shape;
    }

    public static class Builder {
        private PixelateLayer layer;

        public Builder(Shape shape) {
            layer = new PixelateLayer(shape);
        }

        public Builder setResolution(int resolution) {
            layer.resolution = resolution;
            return this;
        }

        public Builder setSize(int size) {
            layer.size = size;
            return this;
        }

        public Builder setOffset(int offset) {
            layer.offset = offset;
            return this;
        }

        public Builder setAlpha(float alpha) {
            layer.alpha = alpha;
            return this;
        }

        public PixelateLayer build() {
            return layer;
        }
    }
}
