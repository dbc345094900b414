package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Request manager that hands out {@link GlideRequestBuilder}s and keeps its options as
 * {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, t3.l_2 lifecycle,
                               t3.p_2 requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public void s(w3.f_2 toSet) {
        // A null toSet fails instanceof and goes through the wrapping branch like any other
        // options type.
        if (toSet instanceof GlideRequestOptions) {
            super.s(toSet);
        } else {
            super.s(new GlideRequestOptions().a(toSet));
        }
    }

    /**
     * Builds the subtype directly, so callers get a GlideRequestBuilder without a cast.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> i(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(b, this, resourceClass, c);
    }

    @Override
    public GlideRequestBuilder<Drawable> j() {
        return (GlideRequestBuilder<Drawable>) super.j();
    }
}
