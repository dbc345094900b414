package app.di;

import com.bumptech.glide.Priority;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends w3.f_2 implements Cloneable {
    /**
     * Each override below only narrows the return type. The cast throws ClassCastException if the
     * superclass call returns an object that is not a GlideRequestOptions.
     */
    @Override
    public GlideRequestOptions a(w3.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * This cast holds only while the superclass copy keeps the runtime class, as Object.clone
     * does.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions d(Class<?> clazz) {
        return (GlideRequestOptions) super.d(clazz);
    }

    @Override
    public GlideRequestOptions e(g3.j_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public GlideRequestOptions J() {
        return (GlideRequestOptions) super.J();
    }

    @Override
    public GlideRequestOptions K(int width, int height) {
        return (GlideRequestOptions) super.K(width, height);
    }

    @Override
    public GlideRequestOptions L(Priority priority) {
        return (GlideRequestOptions) super.L(priority);
    }

    @Override
    public GlideRequestOptions O(e3.f_2 signature) {
        return (GlideRequestOptions) super.O(signature);
    }

    @Override
    public GlideRequestOptions P(float sizeMultiplier) {
        return (GlideRequestOptions) super.P(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions Q(boolean flag) {
        return (GlideRequestOptions) super.Q(flag);
    }

    @Override
    public GlideRequestOptions R(e3.l_2 transformation) {
        return (GlideRequestOptions) super.R(transformation);
    }

    @Override
    public GlideRequestOptions W(boolean flag) {
        return (GlideRequestOptions) super.W(flag);
    }
}
