/*
 * Shows a user profile screen: avatar, name, group, boss, institution, a ratings list, and an
 * email and insurance number that copy to the clipboard on tap. A Moxy presenter, obtained from
 * the injected Provider, drives the screen through the AboutUserView callbacks. Choices in the
 * student spinner go to the presenter and trigger a refresh. The chosen index is kept in
 * studentPosition and saved across recreation. Leaving by back or the toolbar home button returns
 * presenter.getResult() under resultKey with RESULT_OK. AboutUserContract launches the screen and
 * hands that result back unchanged.
 */
package com.tornetra.client.feature.aboutUser.view

import analytics.ScreenType
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import clipboard.ClipboardDelegate
import com.tornetra.client.base.BaseToolbarActivity
import com.tornetra.client.feature.aboutUser.presenter.AboutUserPresenter
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.itemSelections
import databinding.ActivityAboutUserBinding
import javax.inject.Inject
import javax.inject.Provider
import list.AboutUserListAdapter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.Navigator
import ru.tornetra.nnov.R
import rxutil.addTo
import snackbar.MessageType
import snackbar.SnackbarDelegate
import spinner.StudentsSpinnerAdapter
import views.SpinnerUtils
import views.setVisible

class AboutUserActivity : BaseToolbarActivity(), AboutUserView {
    @InjectPresenter
    lateinit var presenter: AboutUserPresenter

    @Inject
    lateinit var snackbarDelegate: SnackbarDelegate

    @Inject
    lateinit var presenterProvider: Provider<AboutUserPresenter>

    @Inject
    lateinit var clipboardDelegate: ClipboardDelegate

    @Inject
    override lateinit var navigator: Navigator

    @Inject
    lateinit var studentsSpinnerAdapter: StudentsSpinnerAdapter

    private lateinit var aboutUserListAdapter: AboutUserListAdapter

    override val binding: ActivityAboutUserBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAboutUserBinding.inflate(layoutInflater)
    }

    /**
     * A value of -1 means no student has been chosen yet, so showStudents uses the presenter's
     * position. Otherwise this holds the last handled or restored spinner index.
     */
    private var studentPosition = -1

    /**
     * Copies only when the tag is a non-empty String. setCopyableText stores the plain text there
     * without the icon placeholder and sets it to "" when there is no value, so a tap then does
     * nothing.
     */
    private fun copyEmailToClipboard(emailTitle: String) {
        if (binding.titleBaseInfoEMail.tag as? String != null && binding.titleBaseInfoEMail.tag.toString()
                .isNotEmpty()
        ) {
            clipboardDelegate.copyToClipboard(
                emailTitle,
                binding.titleBaseInfoEMail.tag.toString(),
                getString(R.string.copied_link, emailTitle)
            )
        }
    }

    private fun copyInsuranceNumber(insuranceNumberTitle: String) {
        if (binding.insuranceNumberValue.tag as? String != null && binding.insuranceNumberValue.tag.toString()
                .isNotEmpty()
        ) {
            clipboardDelegate.copyToClipboard(
                insuranceNumberTitle,
                binding.insuranceNumberValue.tag.toString(),
                getString(R.string.copied_link, insuranceNumberTitle)
            )
        }
    }

    /**
     * The top inset goes to the toolbar and the other sides to the root. IME insets are included,
     * so the bottom padding grows while the keyboard is open. Returning CONSUMED stops child views
     * from applying the same insets again.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsAndIme = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.ime()
        )

        binding.customToolbarInclude.customToolbar.updatePadding(top = systemBarsAndIme.top)

        binding.root.updatePadding(
            left = systemBarsAndIme.left,
            right = systemBarsAndIme.right,
            bottom = systemBarsAndIme.bottom
        )

        return WindowInsetsCompat.CONSUMED
    }

    override fun setRootVisible(visible: Boolean) {
        binding.studentsInclude.root.setVisible(visible)
    }

    override fun initViews() = with(binding) {
        setSupportActionBar(customToolbarInclude.customToolbar)

        title = getString(R.string.about_user_title)

        analytics.track(ScreenType.PORTFOLIO)

        binding.studentsInclude.spStudents.adapter = studentsSpinnerAdapter
        // studentPosition is updated before the presenter is told. The filter drops any index
        // equal to the stored one, so re-emitting the current selection (for example after
        // setPosition in showStudents) does not call selectStudent and refresh again.
        studentsInclude.spStudents.itemSelections()
            .filter { studentPosition != it }
            .doOnNext { studentPosition = it }
            .doOnNext { presenter.selectStudent(it) }
            .subscribe {
                presenter.refresh()
            }
            .addTo(disposables)

        recycler.setNestedScrollingEnabled(false)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // The adapter is created with null and gets its rows only when showUserData assigns the
        // ratings.
        aboutUserListAdapter = AboutUserListAdapter(null)
        recycler.adapter = aboutUserListAdapter

        val emailTitle = getString(R.string.about_user_email_copy_notification_title)
        binding.titleBaseInfoEMail.clicks()
            .subscribe {
                copyEmailToClipboard(emailTitle)
            }.addTo(disposables)

        val insuranceNumberTitle =
            getString(R.string.about_user_insurance_number_copy_notification_title)
        binding.insuranceNumberValue.clicks()
            .subscribe {
                copyInsuranceNumber(insuranceNumberTitle)
            }.addTo(disposables)
    }

    /**
     * The spinner's items and count are replaced first, then a position is applied. The
     * presenter's position is used only when nothing has been chosen yet. For example, if index 2
     * was restored after rotation and the presenter passes 0, the spinner is set to 2.
     */
    override fun showStudents(students: List<Any>, position: Int) = with(binding) {
        studentsSpinnerAdapter.items = students
        SpinnerUtils.setCount(studentsInclude.spStudents, studentsSpinnerAdapter.count)
        if (studentPosition == -1) SpinnerUtils.setPosition(
            studentsInclude.spStudents,
            position,
            false
        )
        else SpinnerUtils.setPosition(studentsInclude.spStudents, studentPosition, false)
    }

    /**
     * The title and info blocks are hidden when the name is empty, and the group line when the
     * group is empty. The ratings are copied into a new mutable list for the adapter.
     */
    override fun showUserData(data: AboutUserView.Data) = with(binding) {
        recycler.scheduleLayoutAnimation()
        titleLayout.setVisible(data.name.isNotEmpty())
        infoLayout.setVisible(data.name.isNotEmpty())
        avatar.setImageResource(if (data.isFemale) R.drawable.ic_girl_default_avatar else R.drawable.ic_boy_default_avatar)
        name.text = data.name
        titleBaseInfoEMail.setCopyableText(data.email, R.drawable.ic_copy)
        titleClass.setVisible(data.group.isNotEmpty())
        titleClass.text = data.group
        insuranceNumberValue.setCopyableText(data.insuranceNumber, R.drawable.ic_copy)
        bossValue.text = data.boss
        institutionValue.text = data.institution
        aboutUserListAdapter.items = data.ratings.toMutableList()
    }

    override fun showMessage(type: MessageType, text: String) {
        snackbarDelegate.show(type, text)
    }

    @ProvidePresenter
    fun providePresenter(): AboutUserPresenter {
        return presenterProvider.get()
    }

    /**
     * Back never leaves without a result; it always delivers the presenter's result first.
     */
    override fun onBackPressed() = finishWithResult()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The index is restored before the first spinner emission, so the filter in initViews
        // skips the same index. If the key is missing this becomes 0, not -1.
        savedInstanceState?.let {
            studentPosition = savedInstanceState.getInt("STUDENT_POSITION_SPINNER", 0)
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets,
            ->
            applyWindowInsets(v, insets)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home is handled here and reports true. Every other item falls through to the base
            // class.
            android.R.id.home -> finishWithResult()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The spinner's actual current selection is saved, not studentPosition, so the index shown
        // at save time is the one restored.
        outState.putInt(
            "STUDENT_POSITION_SPINNER",
            binding.studentsInclude.spStudents.selectedItemPosition
        )
    }

    /**
     * The result code is RESULT_OK on every exit path. Callers must read presenter.getResult()
     * under resultKey.
     */
    fun finishWithResult() {
        val intent =
            Intent().putExtra(resultKey, presenter.getResult())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showRefreshing() {
        binding.progressBar.setVisible(true)
    }

    override fun hideRefreshing() {
        binding.progressBar.setVisible(false)
    }

    companion object {
        /**
         * Inside the companion object, javaClass is the companion's own class, so the key is the
         * string CompanionRESULT_STUDENT_CHANGED_KEY. Both the sender and the reader must use this
         * constant.
         */
        val resultKey =
            javaClass.simpleName + "RESULT_STUDENT_CHANGED_KEY"

        /**
         * The contract takes no input and returns the raw ActivityResult, so the caller checks the
         * code and reads resultKey itself.
         */
        class AboutUserContract : ActivityResultContract<Unit, ActivityResult>() {

            override fun createIntent(context: Context, input: Unit): Intent =
                buildIntent(context, input)

            fun buildIntent(context: Context, input: Unit): Intent {
                return Intent(context, AboutUserActivity::class.java)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
                return ActivityResult(resultCode, intent)
            }
        }
    }

    /** Shows the text followed by a copy icon and keeps the plain text in the tag. */
    fun TextView.setCopyableText(linkName: String, drawable: Int) {
        // An empty value clears both the text and the tag, so the copy handlers skip it.
        if (linkName.isNotEmpty()) {
            tag = linkName
            // The trailing "#" is a placeholder that the ImageSpan covers with the icon. For
            // "abc", the text is "abc #" (length 5) and the span covers index 4 to 5.
            val tooltipCopy = "$linkName #"
            try {
                val spannableString =
                    SpannableStringBuilder(tooltipCopy)
                spannableString.setSpan(
                    ImageSpan(
                        context,
                        drawable,
                        ImageSpan.ALIGN_BOTTOM,
                    ), tooltipCopy.length - 1,
                    tooltipCopy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.text = spannableString

            } catch (e: Exception) {
                this.text = linkName
            }
        } else {
            text = ""
            tag = ""
        }
    }
}
