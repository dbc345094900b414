/*
 * Makes Glide hand out GlideRequestBuilder objects. as() builds one directly, and asDrawable()
 * relies on the parent routing through as(). setRequestOptions converts any plain RequestOptions
 * into GlideRequestOptions before storing them.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link GlideRequestBuilder}s and keeps its options as
 * {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public void setRequestOptions(RequestOptions toSet) {
        // Options that are already GlideRequestOptions are stored as given. Any others are copied
        // by applying them onto a fresh GlideRequestOptions, so options set through this method
        // are always of that subclass.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }
}
