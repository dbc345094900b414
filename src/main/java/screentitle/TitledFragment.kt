package screentitle

/**
 * A fragment that gives the toolbar its title while it is shown.
 */
interface TitledFragment {
    val titleRes: Int
}
