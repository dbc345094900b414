/*
 * Defines what the about-user presenter can ask the screen to do. That covers loading and content
 * state, the student picker, and a single Data snapshot that the screen renders in one pass.
 */
package com.tornetra.client.feature.aboutUser.view

import moxy.MvpView
import app.view.ContentView
import app.view.StateView

interface AboutUserView : MvpView, ContentView, StateView {
    fun setRootVisible(visible: Boolean)
    fun showUserData(data: Data)
    fun showStudents(students: List<Any>, position: Int)

    data class Data(
        val name: String,
        val isFemale: Boolean,
        val group: String,
        val email: String,
        val insuranceNumber: String,
        val boss: String,
        val institution: String,
        val ratings: List<Any>,
    )
}
