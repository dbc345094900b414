package com.tornetra.client.base

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import dagger.android.AndroidInjection
import androidx.viewbinding.ViewBinding
import moxy.MvpAppCompatActivity
import navigation.Navigator
import ru.tornetra.nnov.R
import views.setVisible

/**
 * Base of the app's activities: injects them, shows the binding's root with the toolbar as action
 * bar, and binds the app's navigator while the activity is on screen.
 */
abstract class BaseToolbarActivity : MvpAppCompatActivity() {

    abstract val binding: ViewBinding

    abstract var navigator: Navigator

    /** RxJava 2 subscriptions (RxBinding3, PermissionsDelegate); cleared in onDestroy. */
    val disposable = io.reactivex.disposables.CompositeDisposable()

    /** RxJava 3 subscriptions (RxBinding4); cleared in onDestroy. */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    val analytics = Analytics()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate: Moxy asks @ProvidePresenter for the presenter in there.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        navigator.bind(this)
        setContentView(binding.root)
        initView()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        navigator.bind(this)
    }

    override fun onDestroy() {
        disposable.clear()
        disposables.clear()
        navigator.unbind(this)
        super.onDestroy()
    }

    open fun initView() {}

    open fun initViews() {}

    open fun providePresenterNavigator(): Navigator = navigator

    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    open fun dismissLoading() = hideProgress()

    /** Shows the screen's view with id progressBar, if it has one. */
    open fun showProgress() {
        findViewById<View>(R.id.progressBar)?.setVisible(true)
    }

    open fun hideProgress() {
        findViewById<View>(R.id.progressBar)?.setVisible(false)
    }
}
