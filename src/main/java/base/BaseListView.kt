package base

/** Marker type of list screens (app.view.ListView). */
interface BaseListView
