/*
 * Checks that Glide gives out the app's GlideRequestManager, and that chained builder and options
 * calls, clone included, keep returning the app's typed subclasses.
 */
package app.di

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GlideTest {

    @Test
    fun glideHandsOutTheTypedManagerBuildersAndOptions() {
        val manager = Glide.with(RuntimeEnvironment.getApplication())
        assertEquals(GlideRequestManager::class.java, manager.javaClass)
        val glideManager = manager as GlideRequestManager

        // After load, override, centerCrop and clone, the result must still be a
        // GlideRequestBuilder.
        val builder: Any = glideManager.asDrawable().load("x").override(8, 8).centerCrop().clone()
        assertEquals(GlideRequestBuilder::class.java, builder.javaClass)
        val options: BaseRequestOptions<*> = GlideRequestOptions().override(4, 4).centerCrop().clone()
        assertEquals(GlideRequestOptions::class.java, options.javaClass)

        glideManager.setRequestOptions(RequestOptions().override(3, 5))
        // Reads the private requestOptions field by reflection to see what setRequestOptions
        // stored: it must be a GlideRequestOptions that kept the width of 3.
        val kept = RequestManager::class.java.getDeclaredField("requestOptions")
            .apply { isAccessible = true }.get(glideManager) as BaseRequestOptions<*>
        assertEquals(GlideRequestOptions::class.java, kept.javaClass)
        assertEquals(3, kept.overrideWidth)
    }
}
