// Replacement for GPUImage 1.x's GPUImageFilter (1.x is not served, 2.x renders with OpenGL,
// which has no host here): a blur given as the weights of one side of a symmetric kernel.
package jp.co.cyberagent.android.gpuimage;

public abstract class GPUImageFilter {

    protected float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    // weights[0] is the centre, weights[k] the pixels k away on either side.
    abstract float[] weights();
}
