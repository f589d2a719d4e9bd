// Replacement for GPUImage 1.x's box blur (see GPUImageFilter): the mean of the pixels up to
// blur size px away.
package jp.co.cyberagent.android.gpuimage;

import java.util.Arrays;

public class GPUImageBoxBlurFilter extends GPUImageFilter {

    @Override
    float[] weights() {
        float[] weights = new float[Math.round(blurSize) + 1];
        Arrays.fill(weights, 1f);
        return weights;
    }
}
