/*
 * Runs under Robolectric and reads every public field of DrawableIds by reflection. It checks that
 * each field's value is the app's resource id named drawable/<field name> and equals R.drawable's
 * field of that name.
 */
package resources

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.tornetra.nnov.R

@RunWith(RobolectricTestRunner::class)
class DrawableIdsTest {

    @Test
    fun everyConstantIsTheIdOfTheDrawableItNames() {
        val resources = RuntimeEnvironment.getApplication().resources
        for (field in DrawableIds::class.java.fields) {
            val id = field.getInt(null)
            assertEquals("ru.tornetra.nnov:drawable/${field.name}", resources.getResourceName(id))
            // The field name is the assertion message, so a failure names the constant.
            assertEquals(field.name, id, R.drawable::class.java.getField(field.name).getInt(null))
        }
    }
}
