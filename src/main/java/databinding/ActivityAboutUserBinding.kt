/*
 * Looks up the about-user layout's views once, when the binding is built, and keeps them in
 * fields. inflate creates the layout without a parent, so the caller attaches root itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.tornetra.nnov.R

/** Binding of activity_about_user. */
class ActivityAboutUserBinding(override val root: View) : ViewBinding {
    /**
     * Found by the include's own id, since that id replaces the id of the toolbar inside it.
     */
    val customToolbarInclude = LayoutCustomToolbarBinding.bind(root.findViewById(R.id.customToolbarInclude))
    /**
     * The students include is also found by its include id, and that view becomes the root in
     * which its spinner is looked up.
     */
    val studentsInclude = ActivityAboutUserStudentsBinding(root.findViewById(R.id.studentsInclude))
    val progressBar: View = root.findViewById(R.id.progressBar)
    val titleLayout: View = root.findViewById(R.id.titleLayout)
    val infoLayout: View = root.findViewById(R.id.infoLayout)
    val avatar: ImageView = root.findViewById(R.id.avatar)
    val name: TextView = root.findViewById(R.id.name)
    val titleClass: TextView = root.findViewById(R.id.titleClass)
    val titleBaseInfoEMail: TextView = root.findViewById(R.id.titleBaseInfoEMail)
    val insuranceNumberValue: TextView = root.findViewById(R.id.insuranceNumberValue)
    val bossValue: TextView = root.findViewById(R.id.bossValue)
    val institutionValue: TextView = root.findViewById(R.id.institutionValue)
    val recycler: RecyclerView = root.findViewById(R.id.recycler)

    companion object {
        // Passing null as parent with false for attaching means the root's layout parameters are
        // not resolved against any parent here.
        fun inflate(inflater: LayoutInflater) =
            ActivityAboutUserBinding(inflater.inflate(R.layout.activity_about_user, null, false))
    }
}

/** Binding of activity_about_user_students (the include's root carries the include's id). */
class ActivityAboutUserStudentsBinding(override val root: View) : ViewBinding {
    val spStudents: Spinner = root.findViewById(R.id.spStudents)
}
