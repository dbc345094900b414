/*
 * Checks that ProviderFactory's get() returns a new object each time, holding the view its
 * Provider returned for that call.
 */
package factory

import dagger.internal.Provider
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import view.View

class ProviderFactoryTest {

    @Test
    fun eachGetBuildsANewPresenterForTheViewItsProviderReturns() {
        val first = object : View {}
        val second = object : View {}
        // The iterator holds only two views, so a third Provider call throws and fails the test.
        val views = listOf(first, second).iterator()
        val factory = ProviderFactory.create(Provider<View> { views.next() })

        val a = factory.get()
        val b = factory.get()

        assertNotSame(a, b)
        assertSame(first, a.view)
        assertSame(second, b.view)
    }
}
