package app.di;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request builder whose chained calls keep returning this type.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * The requestType class object must match TranscodeType. It is forwarded unchanged, with the
     * other arguments, to RequestBuilder.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager,
                               Class<TranscodeType> requestType, Context context) {
        super(glide, requestManager, requestType, context);
    }

    /**
     * These overrides only narrow the return type, so call chains stay typed as
     * GlideRequestBuilder. The cast checks the class but not the erased TranscodeType, so a
     * superclass result of another class throws ClassCastException here.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> X(w3.e_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.X(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(w3.a_2<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * The copy passes this cast only while the superclass keeps the runtime class, as Object.clone
     * does.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.d(clazz);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(g3.j_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.e(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> J() {
        return (GlideRequestBuilder<TranscodeType>) super.J();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> K(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.K(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> L(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.L(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> O(e3.f_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.O(signature);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> P(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.P(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Q(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.Q(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.W(flag);
    }
}
