// Replacement for GPUImage 1.x's Gaussian blur (see GPUImageFilter): the blur size is sigma in px.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    @Override
    float[] weights() {
        int radius = (int) Math.ceil(3 * blurSize);
        float[] weights = new float[radius + 1];
        for (int k = 0; k <= radius; k++) {
            weights[k] = (float) Math.exp(-k * k / (2.0 * Math.max(blurSize * blurSize, 0.01)));
        }
        return weights;
    }
}
